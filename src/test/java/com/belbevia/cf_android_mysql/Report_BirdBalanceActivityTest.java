/*
 * Robolectric tests drive the bird balance report through its fields directly. open() logs in,
 * builds the activity and waits until the total is shown and the branch box is enabled. pick()
 * chooses a suggestion by calling the box's item listener, and left() computes the expected
 * balance straight from the server tables so the screen's figures can be compared with it. show()
 * presses the zone button and waits for a given first-row cell. The tests cover the age and weight
 * totals, drilling from zone to line to farmer tables, and reselecting zones and branches.
 */
package com.belbevia.cf_android_mysql;

import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Report_BirdBalanceActivityTest {
    private Report_BirdBalanceActivity a;

    private void open(String db, String admin) {
        StandIn.login(db, admin);
        a = Robolectric.buildActivity(Report_BirdBalanceActivity.class).setup().get();
        // The branch box being enabled is taken as the sign that the screen has finished its
        // start-up loads.
        StandIn.waitFor(() -> a.txt_totalbirds.getText().length() > 0 && a.auto_branch.isEnabled());
    }

    /** Types the first letter, then picks the named entry from the loaded list. */
    private static void pick(AutoCompleteTextView box, String name) {
        // The old adapter is kept so that the wait ends only when a new suggestion list for the
        // typed letter has been set; for "Hubli" the letter is "H".
        Object before = box.getAdapter();
        box.setText(name.substring(0, 1));
        StandIn.waitFor(() -> box.getAdapter() != before);
        java.util.List<Object> items = new java.util.ArrayList<>();
        for (int i = 0; i < box.getAdapter().getCount(); i++) items.add(box.getAdapter().getItem(i));
        // A ListView over copies of the items gives the listener a parent whose getItemAtPosition
        // returns the same entries, and position and id are both passed as i.
        ListView list = new ListView(box.getContext());
        list.setAdapter(new android.widget.ArrayAdapter<>(box.getContext(), android.R.layout.simple_list_item_1, items));
        for (int i = 0; i < list.getCount(); i++) {
            // If the name is not in the list nothing is picked, and an entry that appears twice is
            // clicked twice.
            if (name.equals(list.getItemAtPosition(i))) {
                box.setText(name);
                box.getOnItemClickListener().onItemClick(list, null, i, i);
            }
        }
    }

    /** The birds left in a0117's open batches of those numbers: placed less the days' losses and the sales recorded. */
    private static String left(String batches) throws Exception {
        // This condition ties each daily or sales row to its placement by db, farmer, shed and
        // batch.
        String batch = "x.db = p.db AND x.farmer_id = p.farmer_id AND x.shed_no = p.shed_no AND x.batch_no = p.batch_no";
        // COALESCE makes a batch with no loss or sales rows subtract 0 rather than turn the sum
        // null. For example, 1000 chicks with losses of 20 and 5 and 300 sold leaves 675. The
        // batches string goes straight into the IN list, as in "'BT1', 'BT2'".
        return StandIn.server().db.value("SELECT SUM(p.chicks - (SELECT COALESCE(SUM(x.mortality + x.culls), 0) FROM rpt_daily x WHERE "
                + batch + ") - (SELECT COALESCE(SUM(x.birds), 0) FROM rpt_sales x WHERE " + batch + ")) FROM rpt_placements p"
                + " WHERE p.db = 'a0117' AND p.batch_no IN (" + batches + ")");
    }

    private static String cell(TableLayout t, int row, int column) {
        return ((TextView) ((TableRow) t.getChildAt(row)).getChildAt(column)).getText().toString();
    }

    private void show(TableLayout table, String firstCell, int column) {
        a.findViewById(R.id.btn_r_birdbalance_zone_show).performClick();
        // Waiting for the expected text in the first data row, not just for rows, keeps a table
        // left from an earlier show from passing.
        StandIn.waitFor(() -> table.getChildCount() > 1 && cell(table, 1, column).equals(firstCell));
    }

    @Test
    public void totalAgeWiseAndWeightWiseBalance() throws Exception {
        open("a0117", "ADM01");
        assertEquals(left("'BT1', 'BT2', 'BT3'"), a.txt_totalbirds.getText().toString());
        a.sp_age.setSelection(2); // 15-21 days
        a.sp_wt.setSelection(0); // 0-500 g: BT2, and BT3 that has no weighed record
        // Idling the looper lets the selection listeners run before the show buttons are pressed.
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.btn_r_birdsbalance_age_show).performClick();
        a.findViewById(R.id.btn_r_birdsbalance_bodywt_show).performClick();
        StandIn.waitFor(() -> a.txt_agewisebirds.getText().length() > 0 && a.txt_wt_birds.getText().length() > 0);
        // The 15 to 21 day bucket covers BT1 only, while the weight bucket covers BT2 and BT3.
        assertEquals(left("'BT1'"), a.txt_agewisebirds.getText().toString());
        assertEquals(left("'BT2', 'BT3'"), a.txt_wt_birds.getText().toString());
    }

    @Test
    public void zoneDrillDownToBranchLineAndFarmerTables() throws Exception {
        open("a0117", "ADM01");
        pick(a.auto_branch, "Hubli");
        pick(a.auto_zone, "North");
        show(a.layout, "North", 1);
        assertEquals(2, a.layout.getChildCount()); // its cost of exactly 125 is shown
        assertEquals("125", cell(a.layout, 1, 3));
        assertEquals(left("'BT1', 'BT2', 'BT3'"), cell(a.layout, 1, 4));
        ((TableRow) a.layout.getChildAt(1)).getChildAt(2).performClick();
        StandIn.waitFor(() -> a.layout1.getChildCount() == 3);
        assertEquals("Unkal Line", cell(a.layout1, 1, 1));
        assertEquals(left("'BT1', 'BT2'"), cell(a.layout1, 1, 2));
        ((TableRow) a.layout1.getChildAt(1)).getChildAt(1).performClick();
        StandIn.waitFor(() -> a.layout2.getChildCount() > 0);
        assertEquals(4, a.layout2.getChildCount()); // heading, two batches (costs 118.5 and 125), totals
        assertEquals("125", cell(a.layout2, 2, 3));
        assertEquals("Total:", cell(a.layout2, 3, 0));
        assertEquals(left("'BT1', 'BT2'"), cell(a.layout2, 3, 6));
    }

    @Test
    public void aZoneCanBePickedAgainAfterABranch() {
        open("a0117", "ADM01");
        pick(a.auto_zone, "North");
        pick(a.auto_branch, "Hubli");
        // A zone is clicked again after a branch, through the box's current adapter at position 0,
        // and the screen must then hold North as the selected zone.
        ListView zones = new ListView(a);
        zones.setAdapter(a.auto_zone.getAdapter());
        a.auto_zone.getOnItemClickListener().onItemClick(zones, null, 0, 0);
        assertEquals("North", a.SelectedZoneId);
    }

    @Test
    public void aSecondBranchTableOpensTheTappedBranch() {
        open("a0048", "ADM02");
        pick(a.auto_branch, "Pune");
        pick(a.auto_zone, "West");
        show(a.layout, "West", 1);
        assertEquals("Satara", cell(a.layout, 2, 2));
        ((Spinner) a.findViewById(R.id.sp_r_birdbalance_agewise)).setSelection(5); // 29-35 days: Satara only
        ShadowLooper.idleMainLooper();
        // Before the age filter Satara was the second row; afterwards it is the first, and tapping
        // that row must open Satara's own lines.
        a.findViewById(R.id.btn_r_birdbalance_zone_show).performClick();
        StandIn.waitFor(() -> a.layout.getChildCount() == 2);
        assertEquals("Satara", cell(a.layout, 1, 2));
        ((TableRow) a.layout.getChildAt(1)).getChildAt(2).performClick();
        StandIn.waitFor(() -> a.layout1.getChildCount() > 1);
        assertEquals("Wai Line", cell(a.layout1, 1, 1));
    }

    @Test
    public void aNewBranchShowsItsOwnLines() {
        open("a0048", "ADM02");
        pick(a.auto_branch, "Pune");
        // The line table shows Pune's line first; after Satara is picked, show must replace it
        // with Satara's line and its balance of 1820.
        show(a.layout1, "Hadapsar Line", 1);
        pick(a.auto_branch, "Satara");
        show(a.layout1, "Wai Line", 1);
        assertEquals("1820", cell(a.layout1, 1, 2));
    }
}
