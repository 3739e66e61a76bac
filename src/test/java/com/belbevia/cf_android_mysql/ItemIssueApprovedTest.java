/*
 * Robolectric tests for the approval of items issued to farmer F101. pickDate chooses a day, which
 * fills a table with a heading and one row per issued item; cells 6 and 7 take the damaged and
 * short quantities, and cell 8 shows what is left. One test saves damaged and short quantities and
 * checks the stored line; the other checks an empty day and that a damage larger than what is left
 * is reset to 0.
 */
package com.belbevia.cf_android_mysql;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ItemIssueApprovedTest {
    private ItemIssueApproved open() {
        StandIn.login("a0117", "SUP01").edit().putString("fid", "F101").putString("FarmerName", "Mahesh Gowda").commit();
        return Robolectric.buildActivity(ItemIssueApproved.class).setup().get();
    }

    /** Taps Date, sets the picker daysBack days before today and waits for the answer. */
    private static void pickDate(ItemIssueApproved screen, int daysBack) {
        // Unlike the approval test, the latest dialog is cast right after the click with no wait,
        // so this needs the picker to be open at once.
        screen.findViewById(R.id.btn_itemIssue1_Date).performClick();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysBack);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as updateDate expects.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * The cell is focused before its text is set, as a user would do.
     */
    private static void type(TableRow row, int cell, String text) {
        EditText field = (EditText) row.getChildAt(cell);
        field.requestFocus();
        field.setText(text);
    }

    private static String cell(TableRow row, int cell) {
        return ((TextView) row.getChildAt(cell)).getText().toString();
    }

    private static void seeDialog(String message) {
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    @Test
    public void savesDamagedAndShortQuantities() throws Exception {
        ItemIssueApproved screen = open();
        pickDate(screen, 0);
        TableLayout table = screen.findViewById(R.id.tableLayout_itemIssue);
        StandIn.waitFor(() -> table.getChildCount() == 3);
        // The vehicle number of the issue is filled in once the table loads.
        assertEquals("KA25AB1234", ((TextView) screen.findViewById(R.id.edt_itemIssue_vehicle)).getText().toString());
        TableRow first = (TableRow) table.getChildAt(1);
        assertEquals("Starter Feed", cell(first, 0));
        type(first, 6, "5");
        type(first, 7, "3");
        // The left cell matches issued minus damaged minus short: with 5 and 3 entered it shows
        // 92.0, the value that is then stored as approved_qty.
        assertEquals("92.0", cell(first, 8));
        screen.findViewById(R.id.btn_itemIssue_save).performClick();
        seeDialog("Data Submit Successfully");
        assertEquals("92.000:5.000:3.000", StandIn.server().db.value("SELECT approved_qty || ':' || damaged_qty || ':'"
                + " || short_qty FROM io_issue_lines WHERE db = 'a0117' AND issue_id = 'IS1' AND item_id = 'I2'"));
        assertEquals("1", StandIn.server().db.value("SELECT approved FROM io_issues WHERE db = 'a0117' AND id = 'IS1'"));
    }

    @Test
    public void tooMuchDamageKeepsTheQuantityLeftByShort() {
        ItemIssueApproved screen = open();
        pickDate(screen, 10);
        // Here an empty day is answered with an alert, not a toast.
        seeDialog("No Item Issued to this Farmer!");
        assertFalse(screen.findViewById(R.id.btn_itemIssue_save).isEnabled());
        pickDate(screen, 1);
        TableLayout table = screen.findViewById(R.id.tableLayout_itemIssue);
        StandIn.waitFor(() -> table.getChildCount() == 2);
        assertTrue(screen.findViewById(R.id.btn_itemIssue_save).isEnabled());
        TableRow row = (TableRow) table.getChildAt(1);
        // Short is entered first, then damage.
        type(row, 7, "4");
        type(row, 6, "40");
        // A damage of 40 is more than what is left after the short of 4, so the cell is reset to 0
        // and the left cell stays at 26.0.
        assertEquals("0", cell(row, 6));
        assertEquals("26.0", cell(row, 8));
    }
}
