/*
 * Robolectric tests of the travel summary report. The first test inserts km readings, a farmer
 * location and two GPS points dated three days ago, opens the screen, picks the only supervisor
 * offered and checks the header and first data row. The second switches branch after a pick and
 * checks that a name merely typed afterwards is refused with a toast and no table. cell() reads
 * the trimmed text of one cell.
 */
package com.belbevia.cf_android_mysql;

import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TravelSummaryReporTest {
    @Test
    public void showsASupervisorsDailyKmAndTravel() throws Exception {
        StandIn.login("a0062", "ADM03");
        // three days ago, before the seed readings; GPS points of the day lie on his farm and outside it
        StandIn.server().db.update("INSERT INTO km_readings (db, super_id, vehicle, km, entry_date) VALUES"
                + " ('a0062', 'SUP03', 'WB02EF9012', 22900, DATEADD('DAY', -3, CURRENT_DATE)),"
                + " ('a0062', 'SUP03', 'WB02EF9012', 22980, DATEADD('DAY', -3, CURRENT_DATE))");
        StandIn.server().db.update("INSERT INTO farmer_locations (db, farmer_id, lat, lng) VALUES ('a0062', 'F302', 22.85, 88.62)");
        StandIn.server().db.update("INSERT INTO gps_points VALUES ('a0062', 'B1', 'SUP03', DATEADD('DAY', -3, CURRENT_DATE),"
                + " '10.00', '10.30', 22.851, 88.622), ('a0062', 'B1', 'SUP03', DATEADD('DAY', -3, CURRENT_DATE), '12.00', '12.20', 22.70, 88.40)");
        TravelSummaryRepor screen = Robolectric.buildActivity(TravelSummaryRepor.class).setup().get();
        final Spinner branch = screen.findViewById(R.id.sp_emp);
        final AutoCompleteTextView supervisor = screen.findViewById(R.id.auto_emp);
        // The list must hold exactly one supervisor before picking, so the pick never runs against
        // a partial or earlier list.
        StandIn.waitFor(() -> branch.getCount() > 0 && supervisor.getAdapter() != null && supervisor.getAdapter().getCount() == 1);
        StandIn.pick(supervisor, "Gopal Das");
        screen.findViewById(R.id.btn_show).performClick();
        final TableLayout table = screen.findViewById(R.id.tl_purchaseSale_Scrollable);
        // More than one child means the header row and at least one data row have been built.
        StandIn.waitFor(() -> table.getChildCount() > 1);
        assertEquals("Opening Km", cell(table, 0, 0));
        // 80.0 is the closing reading minus the opening one from the rows inserted above: 22980 -
        // 22900.
        assertEquals("22900.0 22980.0 80.0 1 1 Bimal Roy", cell(table, 1, 0) + " " + cell(table, 1, 1) + " " + cell(table, 1, 2)
                + " " + cell(table, 1, 3) + " " + cell(table, 1, 4) + " " + cell(table, 1, 5));
    }

    @Test
    public void aNameTypedAfterABranchChangeDoesNotReuseTheEarlierSupervisor() {
        StandIn.login("a0117", "ADM01");
        TravelSummaryRepor screen = Robolectric.buildActivity(TravelSummaryRepor.class).setup().get();
        final Spinner branch = screen.findViewById(R.id.sp_emp);
        final AutoCompleteTextView supervisor = screen.findViewById(R.id.auto_emp);
        // Three branches and a one-entry supervisor list are the starting state for a0117, and the
        // test relies on both before switching branch.
        StandIn.waitFor(() -> branch.getCount() == 3 && supervisor.getAdapter() != null && supervisor.getAdapter().getCount() == 1);
        StandIn.pick(supervisor, "Ravi Kumar");
        // The adapter object is kept so the wait below can tell when the branch change has
        // replaced the list.
        final Object hubli = supervisor.getAdapter();
        branch.setSelection(2); // Belgaum: no supervisor
        StandIn.waitFor(() -> supervisor.getAdapter() != hubli);
        // setText bypasses the drop-down, so no supervisor is selected even though the text
        // matches the earlier pick.
        supervisor.setText("Ravi Kumar"); // typed, not picked
        screen.findViewById(R.id.btn_show).performClick();
        // The pause before the checks keeps an empty table from passing only because a reply had
        // not arrived yet.
        StandIn.settle(500);
        assertEquals("Please select Supervisor ", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((TableLayout) screen.findViewById(R.id.tl_purchaseSale_Scrollable)).getChildCount());
    }

    private static String cell(TableLayout table, int row, int column) {
        // Every row child must be a TableRow and every cell a TextView, or the casts throw
        // ClassCastException. trim() drops spaces padding the cell text.
        return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString().trim();
    }
}
