package com.belbevia.cf_android_mysql;

import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Supervisor_Report_DailyEntry_1Test {
    private static String cell(Supervisor_Report_DailyEntry_1 a, int row, int column) {
        return ((TextView) ((TableRow) a.tableLayoutSc.getChildAt(row)).getChildAt(column)).getText().toString();
    }

    @Test
    public void showDrawsTheBatchsDaysUnderTheirHeadings() {
        StandIn.login("a0117", "SUP01").edit().putString("fid", "F101").putString("FarmerName", "Mahesh Gowda").commit();
        Supervisor_Report_DailyEntry_1 a = Robolectric.buildActivity(Supervisor_Report_DailyEntry_1.class).setup().get();
        StandIn.waitFor(() -> a.BatchList.size() > 0 && a.batch != null);
        a.findViewById(R.id.btn_dailyReport_Show).performClick();
        StandIn.waitFor(() -> a.tableLayoutSc.getChildCount() > 1);
        assertEquals(21, a.tableLayoutSc.getChildCount()); // heading and 20 days of batch BT1
        assertEquals("Std Body Wt. (in gm", cell(a, 0, 13));
        assertEquals("64", cell(a, 1, 13));
        assertEquals("Weight per Bird", cell(a, 0, 14));
        assertEquals("61", cell(a, 1, 14));
        assertEquals("Act  FCR", cell(a, 0, 25));
        assertEquals("0.082", cell(a, 1, 25));
        assertEquals("Std  FCR", cell(a, 0, 26));
        assertEquals("0.925", cell(a, 1, 26));
    }
}
