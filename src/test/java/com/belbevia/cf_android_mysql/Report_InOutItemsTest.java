/*
 * Robolectric test of the in-and-out items report, plus the helpers pickDate, day and cells, which
 * Report_ItemIssueToFarmerTest imports statically. The test waits for the branch, farmer, shed and
 * batch spinners to fill with their first entries. It then picks the same day as both from and to
 * date through the real date dialogs, presses show, and compares each row, joined with '|',
 * against the expected text. The frozen date column tl_freeze is a separate table, and its row
 * count must match the main table's.
 */
package com.belbevia.cf_android_mysql;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Report_InOutItemsTest {
    /** Picks the day `daysAgo` in the date dialog that the button opens. */
    static void pickDate(View button, int daysAgo) {
        // The click has to open the DatePickerDialog first, because the latest shown dialog is
        // taken to be the picker.
        button.performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        // Counting back from today keeps the test independent of the day it runs on.
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the positive button, so the date is
        // applied before the caller goes on.
        ShadowLooper.idleMainLooper();
    }

    static String day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        // Gives the same day that pickDate selects, in the dd-MM-yyyy form the date column shows.
        return new SimpleDateFormat("dd-MM-yyyy").format(c.getTime());
    }

    static String cells(TableLayout table, int row) {
        TableRow r = (TableRow) table.getChildAt(row);
        StringBuilder s = new StringBuilder();
        // Joins every TextView child of the row with '|', with no separator before the first cell.
        for (int i = 0; i < r.getChildCount(); i++) s.append(i == 0 ? "" : "|").append(((TextView) r.getChildAt(i)).getText());
        return s.toString();
    }

    @Test
    public void showsTheShedsMovesAndIssuesOfTheDates() {
        StandIn.login("a0117", "ADM01");
        Report_InOutItems screen = Robolectric.buildActivity(Report_InOutItems.class).setup().get();
        Spinner batch = screen.findViewById(R.id.sp_r_issue_batchNo);
        // The batch spinner is the last to fill, so once it has items the branch, farmer, shed and
        // SAP code above it are in place.
        StandIn.waitFor(() -> batch.getCount() > 0);
        assertEquals("Hubli", ((Spinner) screen.findViewById(R.id.sp_r_issue_branch)).getSelectedItem());
        assertEquals("Mahesh Gowda", ((Spinner) screen.findViewById(R.id.sp_r_issue_farmer)).getSelectedItem());
        assertEquals("SAP101", ((TextView) screen.findViewById(R.id.txt_chkOut_SAP_code)).getText().toString());
        assertEquals("Shed A", ((Spinner) screen.findViewById(R.id.sp_r_issue_shed)).getSelectedItem());
        assertEquals("BT1", batch.getSelectedItem());

        pickDate(screen.findViewById(R.id.btn_r_issue_FromDate), 2);
        pickDate(screen.findViewById(R.id.btn_r_issue_ToDate), 2);
        screen.findViewById(R.id.btn_r_issue_month_show).performClick();
        TableLayout table = screen.findViewById(R.id.layout_issueReport);
        TableLayout dates = screen.findViewById(R.id.tl_freeze);
        // Four rows means one heading and three entries.
        StandIn.waitFor(() -> table.getChildCount() == 4);
        assertEquals(4, dates.getChildCount());
        assertEquals(day(2), cells(dates, 1));
        // to another farmer's shed, back to a godown, and an approved issue into the shed
        assertEquals("Basava Hegde|Shed A|BT3|Pre Starter Feed|Bag|5|250|5|250|1450|7250.00|Yes", cells(table, 1));
        // A godown row has '-' for shed, batch and each second figure, and its amount is 2.5 × 320
        // = 800.00.
        assertEquals("Hubli Medicine Store|-|-|Vitamin Mix|Ltr|2.5|-|2.5|-|320|800.00|Yes", cells(table, 2));
        // The amount follows the first quantity column: 20 × 1400 = 28000.00, although the second
        // column reads 19.5.
        assertEquals("Mahesh Gowda|Shed A|BT1|Starter Feed|Bag|20|1000|19.5|975|1400|28000.00|Yes", cells(table, 3));
        // The issue report layout stays hidden on this screen.
        assertEquals(View.GONE, screen.findViewById(R.id.itemIssueReportLayout).getVisibility());
    }
}
