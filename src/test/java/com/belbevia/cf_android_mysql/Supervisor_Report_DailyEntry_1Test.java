package com.belbevia.cf_android_mysql;

import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Supervisor_Report_DailyEntry_1Test {
    private static String cell(Supervisor_Report_DailyEntry_1 a, int row, int column) {
        // Row 0 holds the headings and each row after it holds one day.
        return ((TextView) ((TableRow) a.tableLayoutSc.getChildAt(row)).getChildAt(column)).getText().toString();
    }

    @Test
    public void showDrawsTheBatchsDaysWithTheOneSavedUnderTheirHeadings() throws Exception {
        StandIn.saveDaily("a0117", "SUP01", "F101", "S2", 5, 2);
        StandIn.login("a0117", "SUP01").edit().putString("fid", "F101").putString("FarmerName", "Mahesh Gowda").commit();
        Supervisor_Report_DailyEntry_1 a = Robolectric.buildActivity(Supervisor_Report_DailyEntry_1.class).setup().get();
        // BatchList and batch are filled by replies, so both are awaited before the shed is
        // changed.
        StandIn.waitFor(() -> a.BatchList.size() > 0 && a.batch != null);
        a.sp_shed.setSelection(1);
        StandIn.waitFor(() -> "BT2".equals(a.batch));
        a.findViewById(R.id.btn_dailyReport_Show).performClick();
        StandIn.waitFor(() -> a.tableLayoutSc.getChildCount() > 1);
        // a row for each day entered on the daily record, the saved one last
        int days = Integer.parseInt(StandIn.server().db.value("SELECT COUNT(*) FROM daily_entries WHERE db = 'a0117'"
                + " AND farmer_id = 'F101' AND batch_no = 'BT2'"));
        assertEquals(days + 1, a.tableLayoutSc.getChildCount());
        assertEquals("Daily Mortality", cell(a, 0, 3));
        assertEquals("5", cell(a, days, 3));
        assertEquals("Culls", cell(a, 0, 5));
        assertEquals("2", cell(a, days, 5));
        assertEquals("Std Body Wt. (in gm", cell(a, 0, 13));
        // Row 1, the first day, gives the standard and actual weights 64 and 61.
        assertEquals("64", cell(a, 1, 13));
        assertEquals("Weight per Bird", cell(a, 0, 14));
        assertEquals("61", cell(a, 1, 14));
        assertEquals("Act  FCR", cell(a, 0, 25));
        assertEquals("0", cell(a, 1, 25)); // no feed entered that day
        assertEquals("Std  FCR", cell(a, 0, 26));
        // The first day's standard FCR is 0.925.
        assertEquals("0.925", cell(a, 1, 26));
    }

    @Test
    public void changingTheShedTwiceQuicklyListsOnlyTheLastShedsBatches() throws Exception {
        StandIn.login("a0117", "SUP01").edit().putString("fid", "F101").commit();
        Supervisor_Report_DailyEntry_1 a = Robolectric.buildActivity(Supervisor_Report_DailyEntry_1.class).setup().get();
        StandIn.waitFor(() -> a.BatchList.size() > 0);
        // Shed A then Shed B before either batch list has come back
        a.sp_shed.getOnItemSelectedListener().onItemSelected(a.sp_shed, null, 0, 0);
        a.sp_shed.getOnItemSelectedListener().onItemSelected(a.sp_shed, null, 1, 1);
        StandIn.waitFor(() -> a.BatchList.size() > 0);
        // After the first list arrives, settle gives any slower reply time to land, so the check
        // below would catch a late one overwriting it.
        StandIn.settle(1000);
        // Only shed index 1's batch remains, and it is the one selected.
        assertEquals(Arrays.asList("BT2"), a.BatchList);
        assertEquals("BT2", a.batch);
    }
}
