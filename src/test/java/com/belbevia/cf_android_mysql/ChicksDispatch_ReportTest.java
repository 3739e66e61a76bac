/*
 * Runs the chicks dispatch report as admin ADM02 of database a0048. The test waits for the branch
 * spinner to load its two entries with Pune selected. It then sets the from and to dates, presses
 * show, and checks that the table holds two dispatch rows in date order, each compared as its
 * pipe-joined cell text.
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
public class ChicksDispatch_ReportTest {
    @Test
    public void showsTheBranchsDispatchesOfTheDates() {
        StandIn.login("a0048", "ADM02");
        ChicksDispatch_Report screen = Robolectric.buildActivity(ChicksDispatch_Report.class).setup().get();
        Spinner branch = screen.findViewById(R.id.sp_r_issue_branch);
        StandIn.waitFor(() -> branch.getCount() == 2);
        assertEquals("Pune", branch.getSelectedItem());

        // The offsets 60 and 8 are passed again to day() below to build each row's expected date,
        // so each seeded dispatch must fall inside the chosen range.
        pickDate(screen.findViewById(R.id.btn_r_issue_FromDate), 60);
        pickDate(screen.findViewById(R.id.btn_r_issue_ToDate), 8);
        screen.findViewById(R.id.btn_r_issue_month_show).performClick();
        TableLayout table = screen.findViewById(R.id.layout_issueReport);
        // Row 0 is never checked; three children means two rows after it, read by cells() as rows
        // 1 and 2.
        StandIn.waitFor(() -> table.getChildCount() == 3);
        assertEquals(day(60) + "|Pune|DC-9701|Ramesh Pawar|Shed A|Hatch 48-Z|4800|48|100|42", cells(table, 1));
        assertEquals(day(8) + "|Pune|DC-9702|Ramesh Pawar|Shed B|Hatch 48-Z|2500|25|100|41", cells(table, 2));
    }
}
