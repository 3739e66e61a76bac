/*
 * Robolectric test of the supervisor daily performance screen's drill-down. The supervisor table
 * loads on opening. Clicking a supervisor's name cell fills the farmer table, and clicking a
 * farmer's name cell fills the daily table for that farmer's batch. Each step waits for the next
 * table's rows before clicking on, because each table is filled by a later reply.
 */
package com.belbevia.cf_android_mysql;

import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Report_SupervisorDailyPerformanceTest {
    private static TextView cell(TableLayout t, int row, int column) {
        // Returns the view itself rather than its text, so tests can both read it and click it.
        return (TextView) ((TableRow) t.getChildAt(row)).getChildAt(column);
    }

    @Test
    public void supervisorsThenFarmersThenTheFarmersDailyTable() throws Exception {
        StandIn.login("a0062", "ADM03");
        Report_SupervisorDailyPerformance a = Robolectric.buildActivity(Report_SupervisorDailyPerformance.class).setup().get();
        // More than one row means data has arrived beyond the heading.
        StandIn.waitFor(() -> a.tableLayout.getChildCount() > 1);
        assertEquals("Gopal Das", cell(a.tableLayout, 1, 2).getText().toString());
        assertEquals("2", cell(a.tableLayout, 1, 3).getText().toString()); // farmers
        assertEquals("1", cell(a.tableLayout, 1, 5).getText().toString()); // open batches with a record since yesterday
        cell(a.tableLayout, 1, 2).performClick();
        // Three rows means the heading and the supervisor's two farmers.
        StandIn.waitFor(() -> a.tableLayout1.getChildCount() == 3);
        assertEquals("Tapan Ghosh", cell(a.tableLayout1, 1, 2).getText().toString());
        assertEquals("6000", cell(a.tableLayout1, 1, 5).getText().toString());
        cell(a.tableLayout1, 1, 2).performClick();
        StandIn.waitFor(() -> a.tableLayoutSc.getChildCount() > 1);
        // heading and a row for each day of batch BT1 entered on the daily record
        assertEquals(StandIn.server().db.value("SELECT COUNT(*) + 1 FROM daily_entries WHERE db = 'a0062' AND farmer_id = 'F301'"
                + " AND batch_no = 'BT1'"), "" + a.tableLayoutSc.getChildCount());
        assertEquals("Std Body Wt. (in gm", cell(a.tableLayoutSc, 0, 12).getText().toString());
        // Each heading is checked beside its first value, so a shifted column fails the test.
        assertEquals("64", cell(a.tableLayoutSc, 1, 12).getText().toString());
        assertEquals("Weight per Bird", cell(a.tableLayoutSc, 0, 13).getText().toString());
        assertEquals("61", cell(a.tableLayoutSc, 1, 13).getText().toString());
        assertEquals("Act  FCR", cell(a.tableLayoutSc, 0, 24).getText().toString());
        assertEquals("0", cell(a.tableLayoutSc, 1, 24).getText().toString()); // no feed entered that day
        assertEquals("Std  FCR", cell(a.tableLayoutSc, 0, 25).getText().toString());
        assertEquals("0.925", cell(a.tableLayoutSc, 1, 25).getText().toString());
    }
}
