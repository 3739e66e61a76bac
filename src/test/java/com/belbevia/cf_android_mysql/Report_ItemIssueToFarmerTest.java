/*
 * Robolectric test of the item-issue-to-farmer report, reusing the date and row helpers of
 * Report_InOutItemsTest. It waits for the farmer and batch spinners to take their defaults, picks
 * one day as both ends of the range, presses show and checks the issue rows, each dated with
 * day(2).
 */
package com.belbevia.cf_android_mysql;

import android.widget.Spinner;
import android.widget.TableLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.belbevia.cf_android_mysql.Report_InOutItemsTest.cells;
import static com.belbevia.cf_android_mysql.Report_InOutItemsTest.day;
import static com.belbevia.cf_android_mysql.Report_InOutItemsTest.pickDate;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Report_ItemIssueToFarmerTest {
    @Test
    public void showsTheItemsIssuedToTheShedOnTheDates() {
        StandIn.login("a0117", "ADM01");
        Report_ItemIssueToFarmer screen = Robolectric.buildActivity(Report_ItemIssueToFarmer.class).setup().get();
        Spinner batch = screen.findViewById(R.id.sp_r_issue_batchNo);
        StandIn.waitFor(() -> batch.getCount() > 0);
        assertEquals("Mahesh Gowda", ((Spinner) screen.findViewById(R.id.sp_r_issue_farmer)).getSelectedItem());
        assertEquals("BT1", batch.getSelectedItem());

        pickDate(screen.findViewById(R.id.btn_r_issue_FromDate), 2);
        pickDate(screen.findViewById(R.id.btn_r_issue_ToDate), 2);
        screen.findViewById(R.id.btn_r_issue_month_show).performClick();
        TableLayout table = screen.findViewById(R.id.layout_issueReport);
        // Three rows means a heading and two issues.
        StandIn.waitFor(() -> table.getChildCount() == 3);
        // An issue not yet approved shows '-' in place of the second quantity, and its amount is
        // 10 × 1400 = 14000.00.
        assertEquals(day(2) + "|Hubli Main Store|Starter Feed|Bag|10|-|1400|14000.00|No", cells(table, 1));
        // The amount uses the first quantity, 20 × 1400 = 28000.00, not the 19.5.
        assertEquals(day(2) + "|Hubli Godown|Starter Feed|Bag|20|19.5|1400|28000.00|Yes", cells(table, 2));
    }
}
