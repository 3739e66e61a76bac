/*
 * Robolectric tests for the item in/out approval screen. open logs in as SUP02 for farmer F201;
 * pickDate taps Date, waits for the date picker, moves it back a given number of days and
 * confirms, which loads that day's issues into a table. The tests approve an issue with one
 * quantity lowered, check that save is disabled on an empty day and enabled again on a day with
 * issues, and check that a user without the form's rights gets a toast on Date.
 */
package com.belbevia.cf_android_mysql;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ItemInOutApprovalTest {
    private ItemInOutApproval open() {
        StandIn.login("a0048", "SUP02").edit().putString("fid", "F201").putString("FarmerName", "Ramesh Pawar").commit();
        return Robolectric.buildActivity(ItemInOutApproval.class).setup().get();
    }

    /** Taps Date and sets the picker daysBack days before today. */
    private static void pickDate(ItemInOutApproval screen, int daysBack) {
        screen.findViewById(R.id.btn_itemIssue1_Date).performClick();
        // Both checks are needed: the latest dialog could be an earlier one, or a picker that
        // isn't showing yet.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Calendar day = Calendar.getInstance();
        // Subtracting days through Calendar crosses month and year ends, so 10 days back from the
        // 3rd lands in the previous month.
        day.add(Calendar.DAY_OF_MONTH, -daysBack);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as updateDate expects, so the month is passed unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void seeDialog(String message) {
        // String.valueOf turns a null message into "null" instead of throwing, so the wait keeps
        // going until the right text appears.
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    @Test
    public void approvesAnIssueWithALoweredQuantity() throws Exception {
        ItemInOutApproval screen = open();
        pickDate(screen, 0);
        TableLayout table = screen.findViewById(R.id.tableLayout_itemInOutApprove);
        // Three children: the heading row and two issue lines.
        StandIn.waitFor(() -> table.getChildCount() == 3);
        assertEquals("DKT-4801", ((Spinner) screen.findViewById(R.id.sp_itemInOutApprove_issueId)).getSelectedItem());
        TableRow heading = (TableRow) table.getChildAt(0);
        TableRow first = (TableRow) table.getChildAt(1);
        // Seven columns, with the editable quantity in the last one, index 6.
        String[] expected = {"Item Name", "Godown Name", "Batch No.", "Unit", "Expiry Date", "Issued Qty.", "Quantity"};
        for (int i = 0; i < expected.length; i++) assertEquals(expected[i], ((TextView) heading.getChildAt(i)).getText().toString());
        assertEquals("Pre Starter Feed", ((TextView) first.getChildAt(0)).getText().toString());
        assertEquals("Pune Godown", ((TextView) first.getChildAt(1)).getText().toString());

        EditText qty = (EditText) first.getChildAt(6);
        qty.requestFocus();
        // The quantity in the first line is lowered to 18 before save.
        qty.setText("18");
        screen.findViewById(R.id.btn_itemInOutApprove_save).performClick();
        seeDialog("Data Submit Successfully");
        // The lowered quantity is stored as the approved quantity of item I1.
        assertEquals("18.000", StandIn.server().db.value("SELECT approved_qty FROM io_issue_lines WHERE db = 'a0048'"
                + " AND issue_id = 'IS1' AND item_id = 'I1'"));
        // Saving also marks the issue IS1 as approved.
        assertEquals("1", StandIn.server().db.value("SELECT approved FROM io_issues WHERE db = 'a0048' AND id = 'IS1'"));
        // The farmer's shed stock of I1 is expected to be 48.000 after approval.
        assertEquals("48.000", StandIn.server().db.value("SELECT qty FROM io_farmer_stock WHERE db = 'a0048'"
                + " AND farmer_id = 'F201' AND shed_no = 'S1' AND item_id = 'I1'"));
    }

    @Test
    public void saveComesBackForADateWithIssues() {
        ItemInOutApproval screen = open();
        pickDate(screen, 10);
        // Ten days back has no issues, so a toast is shown and save is disabled.
        StandIn.waitFor(() -> ShadowToast.showedToast("No Item Issued to this Farmer!"));
        assertFalse(screen.findViewById(R.id.btn_itemInOutApprove_save).isEnabled());
        pickDate(screen, 0);
        TableLayout table = screen.findViewById(R.id.tableLayout_itemInOutApprove);
        // More than one child means at least one issue row besides the heading.
        StandIn.waitFor(() -> table.getChildCount() > 1);
        assertTrue(screen.findViewById(R.id.btn_itemInOutApprove_save).isEnabled());
    }

    @Test
    public void theDateNeedsTheFormRight() {
        // Another client and user, with no farmer set; Date alone shows the no-authority toast,
        // whose expected text ends in a space.
        StandIn.login("a0062", "SUP03");
        ItemInOutApproval screen = Robolectric.buildActivity(ItemInOutApproval.class).setup().get();
        screen.findViewById(R.id.btn_itemIssue1_Date).performClick();
        StandIn.waitFor(() -> "Sorry! No Authority To This Form ".equals(ShadowToast.getTextOfLatestToast()));
    }
}
