/*
 * Tests the chick sale screen as SUP01 on a0117, covering the voucher, trader, credit-to and DC
 * flows. open logs in with the farmer and kilometre values, grants fine location and waits for the
 * first voucher's shed name; most tests then confirm the voucher dialog before they act. add types
 * a quantity and weight, presses Add, lets the vehicle check answer and confirms, then returns the
 * alert text. The server's sale_lines, sale_summaries and sale_cancelled_dcs tables are read to
 * check what was stored.
 */
package com.belbevia.cf_android_mysql;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChickSaleActivityTest {
    private ChickSaleActivity screen;

    /** A reply that lands after the test would reach the next test's screen. */
    @After
    public void letTheRequestsAnswer() {
        StandIn.awaitRequests();
    }

    /** Opens the screen for the farmer and waits until the first voucher's shed is shown. */
    private void open(String fid, String shed) {
        StandIn.login("a0117", "SUP01").edit().putString("fid", fid).putString("FarmerName", "Farmer " + fid)
                .putString("Km", "55").putString("PrevKM", "40").putString("Vehicle", "KA25AB1234").commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        screen = Robolectric.buildActivity(ChickSaleActivity.class).setup().get();
        // The shed label is the sign that the screen is ready; callers pass the shed expected for
        // the first voucher.
        StandIn.waitFor(() -> text(R.id.txt_sale_shed).equals(shed));
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void type(int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    /**
     * Waits for a showing alert, reads its message and dismisses it, so the next wait for a
     * showing alert needs a new one.
     */
    private String alert() {
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        return message;
    }

    /** Adds the line: Add, then Yes once the vehicle check has answered. */
    private String add(String qty, String weight) {
        type(R.id.edt_sale_birdsQty1, qty);
        type(R.id.edt_sale_birdsWeight1, weight);
        screen.findViewById(R.id.btn_sale_more).performClick();
        // The confirm alert is captured right after the click and before settle, so a later alert
        // cannot replace the reference; its Yes is pressed only after 500 ms.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        StandIn.settle(500);
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return alert();
    }

    /** Picks the second voucher, whose DC is still open, and agrees to continue it (on Shed B). */
    private void continueTheOpenDc() {
        // The voucher dialog's OK comes first; picking voucher 1 then raises an alert about the
        // open DC, and its positive button continues, after which the shed must switch to Shed B.
        okVoucher();
        ((Spinner) screen.findViewById(R.id.sp_sale_voucher)).setSelection(1);
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> text(R.id.txt_sale_shed).equals("Shed B"));
    }

    private void okVoucher() {
        // Takes the latest dialog, so the voucher form must be the latest dialog when this is
        // called.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_voucherIdForm_ok).performClick();
    }

    @Test
    public void recordsASaleLineToTheChosenTraderAndCreditTo() throws Exception {
        open("F102", "Shed A");
        okVoucher();
        String dc = text(R.id.edt_sale_DCNo);
        assertFalse(dc.isEmpty());
        // The weak-birds box must start ticked for F102, and the stored line is later expected to
        // carry WEAK 1.
        assertTrue(((android.widget.CheckBox) screen.findViewById(R.id.cb_sale_isWeekBirds)).isChecked());
        // The trader is picked through TempororyCreditLimitTest's helper; credit-to must then load
        // two entries, with Sangam Main first, before position 1 is chosen.
        TempororyCreditLimitTest.pick(screen.findViewById(R.id.edt_sale_traderName), "Sangam Meats");
        Spinner creditTo = screen.findViewById(R.id.sp_sale_credit_To);
        StandIn.waitFor(() -> creditTo.getAdapter() != null && creditTo.getAdapter().getCount() == 2 && "Sangam Main".equals(creditTo.getAdapter().getItem(0)));
        creditTo.setSelection(1);
        // Idling the main looper delivers the credit-to selection before the line is added.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Data Submit Successfully", add("100", "240"));
        Map<String, Object> l = StandIn.server().db.row("SELECT * FROM sale_lines WHERE db = 'a0117' AND fid = 'F102'");
        // One string compares trader, sub-ledger, weak flag, the DC shown on screen, voucher,
        // quantity 100, weight 240.000 with three decimals, status UNSOLD, driver and vehicle.
        assertEquals("T105 SL52 1 " + dc + " V21 100 240.000 UNSOLD Suresh KA25XY1111", l.get("TRADER_ID") + " " + l.get("SUB_LEDGER_ID") + " "
                + l.get("WEAK") + " " + l.get("DC_NO") + " " + l.get("VOUCHER_ID") + " " + l.get("QTY") + " " + l.get("WEIGHT") + " "
                + l.get("STATUS") + " " + l.get("DRIVER") + " " + l.get("VEHICLE"));
    }

    @Test
    public void recordsADivisionOutOnItsOwnVoucherId() throws Exception {
        open("F101", "Shed A");
        okVoucher();
        // Division out fills the trader field with the division name and brings the voucher dialog
        // back, which is confirmed again; the driver field is then expected to be filled.
        screen.findViewById(R.id.radio_bird_divisionOut).performClick();
        StandIn.waitFor(() -> text(R.id.edt_sale_traderName).equals("Dharwad"));
        okVoucher();
        assertEquals("Prakash Desai", text(R.id.edt_sale_DriverNm));
        assertEquals("Data Submit Successfully", add("50", "100"));
        // The division line, tr_id 2, must carry voucher V22 and trader B2 with weak 0.
        assertEquals("V22 B2 0", StandIn.server().db.value("SELECT voucher_id || ' ' || trader_id || ' ' || weak FROM sale_lines WHERE db = 'a0117' AND tr_id = 2"));
    }

    @Test
    public void continuingTheOpenDcKeepsItsNumberAndTraderLocked() {
        open("F101", "Shed A");
        continueTheOpenDc();
        AutoCompleteTextView trader = screen.findViewById(R.id.edt_sale_traderName);
        // Continuing keeps DC 1003 and its trader, and both fields must be disabled so they cannot
        // be changed.
        assertEquals("1003 Saleem Chicken", text(R.id.edt_sale_DCNo) + " " + trader.getText());
        assertFalse(trader.isEnabled());
        assertFalse(screen.findViewById(R.id.edt_sale_DCNo).isEnabled());
        assertEquals("Saleem Market", ((Spinner) screen.findViewById(R.id.sp_sale_credit_To)).getSelectedItem());
    }

    @Test
    public void submitsTheSaleSummary() throws Exception {
        open("F101", "Shed A");
        screen.findViewById(R.id.txt_sale_saleSummary).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.edt_saleSumry_mortality)).setText("5");
        ((EditText) form.findViewById(R.id.edt_saleSumry_bqty)).setText("12");
        ((EditText) form.findViewById(R.id.edt_saleSumry_bwt)).setText("20.5");
        ((EditText) form.findViewById(R.id.edt_saleSumry_balFeed)).setText("3");
        form.findViewById(R.id.btn_saleSumry_submit).performClick();
        assertEquals("Data Submit Successfully", alert());
        // Decimal columns come back with three places, so 12 becomes 12.000, 20.5 becomes 20.500
        // and 3 becomes 3.000, joined with shed S1 and batch BT1.
        assertEquals("S1 BT1 5 12.000 20.500 3.000", StandIn.server().db.value("SELECT shed_no || ' ' || batch_no || ' ' || lifting_mort || ' '"
                + " || weak_qty || ' ' || weak_wt || ' ' || bal_feed FROM sale_summaries WHERE db = 'a0117' AND fid = 'F101'"));
    }

    @Test
    public void cancelsADcAndNothingFromABookWithoutNumbers() throws Exception {
        open("F101", "Shed A");
        screen.findViewById(R.id.txt_sale_cancelDC).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        Spinner books = form.findViewById(R.id.sp_cancelDC_ReferenceBook), numbers = form.findViewById(R.id.sp_cancelDC_ReferenceNumber);
        EditText reason = form.findViewById(R.id.edt_cancelDC_reason);
        // The first book's numbers must have loaded before book 1 is picked, so the empty count
        // that follows comes from the new book.
        StandIn.waitFor(() -> numbers.getAdapter() != null && numbers.getAdapter().getCount() > 0);
        books.setSelection(1);
        StandIn.waitFor(() -> numbers.getAdapter().getCount() == 0);
        reason.setText("Wrong book");
        form.findViewById(R.id.btn_cancelDC_submit).performClick();
        assertEquals("Data Submit Fail", alert());
        // The failed submit must leave no cancelled row with that reason.
        assertEquals("0", StandIn.server().db.value("SELECT COUNT(*) FROM sale_cancelled_dcs WHERE reason = 'Wrong book'"));
        // The form is closed and opened again, so the second cancel starts from the default book
        // and its selected number.
        form.dismiss();
        screen.findViewById(R.id.txt_sale_cancelDC).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        Spinner first = again.findViewById(R.id.sp_cancelDC_ReferenceNumber);
        StandIn.waitFor(() -> first.getAdapter() != null && first.getAdapter().getCount() > 0);
        String dc = (String) first.getSelectedItem();
        ((EditText) again.findViewById(R.id.edt_cancelDC_reason)).setText("Leaf torn");
        again.findViewById(R.id.btn_cancelDC_submit).performClick();
        assertEquals("Data Submit Successfully", alert());
        // The stored row must name book RB1 and the typed reason for the number that was selected.
        assertEquals("RB1 Leaf torn", StandIn.server().db.value("SELECT book_id || ' ' || reason FROM sale_cancelled_dcs WHERE db = 'a0117' AND dc_no = ?", dc));
    }

    @Test
    public void opensWithoutALocationPermission() {
        // No permission is granted and no kilometre or vehicle keys are stored; the screen must
        // still reach the first voucher's shed.
        StandIn.login("a0117", "SUP01").edit().putString("fid", "F101").putString("FarmerName", "Farmer F101").commit();
        screen = Robolectric.buildActivity(ChickSaleActivity.class).setup().get();
        StandIn.waitFor(() -> text(R.id.txt_sale_shed).equals("Shed A"));
    }

    @Test
    public void aWeightOverTheBookingIsRefusedAndKeptOnADeviceWithADecimalComma() {
        open("F101", "Shed A");
        continueTheOpenDc();
        type(R.id.edt_sale_birdsQty1, "1000");
        type(R.id.edt_sale_birdsWeight1, "2000");
        screen.findViewById(R.id.btn_sale_more).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        StandIn.settle(500);
        Locale before = Locale.getDefault();
        // GERMANY is set only around the Yes press, so number formatting there uses a decimal
        // comma; the weight over the booking must still be refused with the limit toast, and the
        // typed 2000 must stay in the field.
        Locale.setDefault(Locale.GERMANY);
        try {
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            Locale.setDefault(before);
        }
        assertEquals("Please Enter Limited Weight ", ShadowToast.getTextOfLatestToast());
        assertEquals("2000", text(R.id.edt_sale_birdsWeight1));
    }
}
