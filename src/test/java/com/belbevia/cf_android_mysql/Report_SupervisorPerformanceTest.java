/*
 * Robolectric tests of the supervisor performance screen by zone and by branch. open logs in,
 * builds the screen and settles. pick types a first letter, waits for the box to get a new
 * suggestion adapter, and calls the item listener with the loaded entries, as a tap would. Each
 * test then presses show and reads cells of the result table, and one test checks that text typed
 * over a picked zone is what the report uses.
 */
package com.belbevia.cf_android_mysql;

import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Report_SupervisorPerformanceTest {
    private Report_SupervisorPerformance a;

    @Before
    public void open() {
        StandIn.login("a0117", "ADM01");
        a = Robolectric.buildActivity(Report_SupervisorPerformance.class).setup().get();
        // Gives the opening requests time to answer before a test starts typing.
        StandIn.settle(300);
    }

    private String cell(int row, int column) {
        return ((TextView) ((TableRow) a.tableLayout.getChildAt(row)).getChildAt(column)).getText().toString();
    }

    /** Types the first letter, then picks the named entry from the loaded list. */
    private static void pick(AutoCompleteTextView box, String name) {
        Object before = box.getAdapter();
        box.setText(name.substring(0, 1));
        // The wait ends only when an adapter other than the one saved before typing is set, not on
        // the old one.
        StandIn.waitFor(() -> box.getAdapter() != before);
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < box.getAdapter().getCount(); i++) items.add(box.getAdapter().getItem(i));
        ListView list = new ListView(box.getContext());
        list.setAdapter(new ArrayAdapter<>(box.getContext(), android.R.layout.simple_list_item_1, items));
        int i = items.indexOf(name);
        // The full name is set before the listener runs, which is how a tap would leave it.
        box.setText(name);
        box.getOnItemClickListener().onItemClick(list, null, i, i);
    }

    @Test
    public void zoneWiseTableWithGrades() {
        pick(a.auto_zone, "North");
        a.findViewById(R.id.btn_r_supervisor_performance_show).performClick();
        StandIn.waitFor(() -> a.tableLayout.getChildCount() > 1);
        assertEquals(4, a.tableLayout.getChildCount()); // heading and the zone's three farmers
        assertEquals("Zone Name", cell(0, 0));
        assertEquals("Hubli", cell(1, 1));
        assertEquals("Mahesh Gowda", cell(1, 2));
        assertEquals("1.44", cell(1, 3));
        assertEquals("277.53", cell(1, 4));
        // Grades are read from column 5: the first farmer gets A and the second C.
        assertEquals("A", cell(1, 5));
        assertEquals("C", cell(2, 5));
        assertEquals("Dharwad", cell(3, 1));
    }

    @Test
    public void aZoneTypedOverThePickedOneDoesNotSendThePickedOne() {
        pick(a.auto_zone, "South");
        a.auto_zone.setText("North"); // typed, not picked from the list
        a.findViewById(R.id.btn_r_supervisor_performance_show).performClick();
        StandIn.waitFor(() -> a.tableLayout.getChildCount() > 1);
        assertEquals(4, a.tableLayout.getChildCount());
        // The zone column shows the typed North, not the picked South.
        assertEquals("North", cell(1, 0));
    }

    @Test
    public void branchWiseTableNamesTheSupervisors() {
        pick(a.auto_branch, "Hubli");
        a.findViewById(R.id.btn_r_supervisor_performance_show).performClick();
        StandIn.waitFor(() -> a.tableLayout.getChildCount() > 1);
        assertEquals(3, a.tableLayout.getChildCount());
        // In the branch table, column 0 names the supervisor and column 1 the farmer.
        assertEquals("Ravi Kumar", cell(1, 0));
        assertEquals("Basava Hegde", cell(2, 1));
        assertEquals("248.75", cell(2, 3));
    }
}
