/*
 * Robolectric tests drive the money receipt screen for session a0048 as ADM02. open() builds the
 * activity, confirms the voucher dialog and waits until the trader box has two suggestions. The
 * tests then pick or type a trader, enter an amount and save. The server database is checked for
 * the stored row or for its absence, or the latest toast is checked.
 */
package com.belbevia.cf_android_mysql;

import android.app.Dialog;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReceiptTest {
    private Receipt open() {
        StandIn.login("a0048", "ADM02");
        Receipt screen = Robolectric.buildActivity(Receipt.class).setup().get();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog vouchers = ShadowDialog.getLatestDialog();
        vouchers.findViewById(R.id.btn_voucherIdForm_ok).performClick();
        final AutoCompleteTextView trader = screen.findViewById(R.id.tv_receipt_supplierName);
        // Callers rely on the trader suggestions being loaded, because picking from an empty
        // adapter would find nothing.
        StandIn.waitFor(() -> trader.getAdapter() != null && trader.getAdapter().getCount() == 2);
        return screen;
    }

    @Test
    public void savesAReceiptFromATrader() throws Exception {
        Receipt screen = open();
        // Picking from the list is what gives the screen a selected trader; the second test only
        // sets text to show the difference.
        StandIn.pick((AutoCompleteTextView) screen.findViewById(R.id.tv_receipt_supplierName), "Shree Traders");
        final TextView remaining = screen.findViewById(R.id.txt_receipt_remainigAmt);
        // The remaining amount is filled asynchronously after the pick and shows one decimal
        // place, as in 111000.0.
        StandIn.waitFor(() -> remaining.getText().length() > 0);
        assertEquals("111000.0", remaining.getText().toString());
        StandIn.pick((AutoCompleteTextView) screen.findViewById(R.id.tv_receipt_enterResponsibleperson), "Suresh Patil");
        ((EditText) screen.findViewById(R.id.edt_receipt_enterAmt)).setText("2500");
        screen.findViewById(R.id.btn_receipt_save).performClick();
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Data Submit Successfully", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The row is matched by db a0048 and amount 2500, and its trader, person, voucher and
        // ledger ids are checked together.
        assertEquals("T1 SUP02 V11 L1", StandIn.server().db.value("SELECT trader_id || ' ' || person_id || ' ' || voucher_id || ' ' || ledger_id"
                + " FROM money_receipts WHERE db = 'a0048' AND amount = 2500"));
    }

    @Test
    public void aTraderTypedButNotPickedIsNotSaved() throws Exception {
        Receipt screen = open();
        ((TextView) screen.findViewById(R.id.tv_receipt_supplierName)).setText("Unknown Party");
        ((EditText) screen.findViewById(R.id.edt_receipt_enterAmt)).setText("300");
        screen.findViewById(R.id.btn_receipt_save).performClick();
        // No dialog is expected here, so the test sleeps for a fixed time instead of waiting for a
        // condition.
        StandIn.settle(500);
        assertEquals("Please Select Trader From The List", ShadowToast.getTextOfLatestToast());
        // The null result means no row with amount 300 was written.
        assertNull(StandIn.server().db.value("SELECT id FROM money_receipts WHERE amount = 300"));
    }

    @Test
    public void anEmptyAmountIsRefusedWithoutACrash() throws Exception {
        Receipt screen = open();
        StandIn.pick((AutoCompleteTextView) screen.findViewById(R.id.tv_receipt_supplierName), "Shree Traders");
        // The amount box is left empty; the test reaching the toast assertion shows the click did
        // not throw.
        screen.findViewById(R.id.btn_receipt_save).performClick();
        StandIn.settle(500);
        assertEquals("Please Enter Valid Amount", ShadowToast.getTextOfLatestToast());
    }
}
