/*
 * Robolectric tests drive the receipt note screen. open() stores a session for farmer F101, builds
 * the activity and confirms the voucher dialog that appears at start. pickDate opens the date
 * picker from the date button, sets a day and confirms it. One test picks a party, types the
 * reference and quantity, sets yesterday's date, saves, and checks the billable birds and the
 * stored row. The other picks tomorrow and expects a refusal toast.
 */
package com.belbevia.cf_android_mysql;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReceiptNoteActivityTest {
    private ReceiptNoteActivity open() {
        StandIn.login("a0117", "SUP01").edit().putString("fid", "F101").putString("FarmerName", "Mahesh Gowda")
                .putString("Km", "120").putString("Vehicle", "KA25AB1234").commit();
        ReceiptNoteActivity screen = Robolectric.buildActivity(ReceiptNoteActivity.class).setup().get();
        // The voucher dialog shows after start-up; its OK must be pressed before the form is
        // usable.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_voucherIdForm_ok).performClick();
        return screen;
    }

    private static void pickDate(ReceiptNoteActivity screen, Calendar date) {
        screen.findViewById(R.id.btn_receipt_date).performClick();
        // The cast relies on the date button's dialog being the latest dialog shown.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is already zero-based, as updateDate expects, so it is passed through
        // without adjustment.
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        // The positive button fires the date-set handling; the short settle lets any work it posts
        // run before the caller checks the result.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.settle(100);
    }

    @Test
    public void savesAReceiptNoteAgainstAPurchaseOrder() throws Exception {
        ReceiptNoteActivity screen = open();
        final AutoCompleteTextView party = screen.findViewById(R.id.tv_receipt_party_name);
        party.setText("Ven");
        // Typing "Ven" starts a lookup, and the pick waits until both matching parties are in the
        // suggestions.
        StandIn.waitFor(() -> party.getAdapter() != null && party.getAdapter().getCount() == 2);
        StandIn.pick(party, "Venky Hatchery");
        final TextView chicks = screen.findViewById(R.id.txt_receipt_chicks_name);
        // The chick item name arrives asynchronously after the party is picked.
        StandIn.waitFor(() -> chicks.getText().length() > 0);
        assertEquals("Broiler Chicks", chicks.getText().toString());
        ((EditText) screen.findViewById(R.id.edt_receipt_refNo)).setText("INV-9");
        ((EditText) screen.findViewById(R.id.edt_receipt_qty)).setText("1020");
        // A past day is accepted, unlike the future day in the second test.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        pickDate(screen, yesterday);
        // For a typed quantity of 1020 the screen shows 1000.00 billable birds, so the billable
        // figure is not just the quantity.
        assertEquals("1000.00", ((TextView) screen.findViewById(R.id.txt_receipt_billable_birds)).getText().toString());
        screen.findViewById(R.id.btn_receipt_save).performClick();
        // The date picker was the latest alert dialog, so waiting until the latest one is
        // something else means the save reply dialog has appeared.
        StandIn.waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof DatePickerDialog));
        assertEquals("Data Submit Successfully", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The row is found by its quantity of 1020 and must carry the typed reference plus the
        // branch, party, voucher and purchase order ids.
        assertEquals("INV-9 B1 P1 V31 PO101", StandIn.server().db.value("SELECT ref_no || ' ' || branch_id || ' ' || party_id"
                + " || ' ' || voucher_id || ' ' || po_id FROM receipt_notes WHERE qty = 1020"));
    }

    @Test
    public void aFutureDateIsRefusedWhenPicked() {
        ReceiptNoteActivity screen = open();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(screen, tomorrow);
        // Picking tomorrow is refused at once with a toast.
        assertEquals("Please Select Previous Date", ShadowToast.getTextOfLatestToast());
    }
}
