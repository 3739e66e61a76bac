/*
 * Robolectric tests for the item in/out form. open logs in for farmer F101, confirms the voucher
 * id dialog the screen shows first, and waits until three items and the receiving farmer's batch
 * BT3 are loaded; every test starts from there. fill and type enter the quantity, DC number,
 * driver and vehicle data, and submitAndSee taps add and waits for a given alert message. The
 * tests cover a move to another farmer's shed, a move to a godown, cancelling a DC number and the
 * quantity check with a single item, checking both the screen and rows in the server database.
 */
package com.belbevia.cf_android_mysql;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ItemInOutActivityTest {
    /** Opens the form for farmer F101 and picks the first of the client's two branches. */
    private ItemInOutActivity open() {
        StandIn.login("a0117", "SUP01").edit().putString("fid", "F101").putString("FarmerName", "Mahesh Gowda").commit();
        ItemInOutActivity screen = Robolectric.buildActivity(ItemInOutActivity.class).setup().get();
        // The wait needs both the dialog and its ok button before the button can be clicked.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_voucherIdForm_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_voucherIdForm_ok).performClick();
        // The form's parent layout is expected to be visible only after the voucher dialog's ok is
        // pressed.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_iteminout_parent).getVisibility());
        Spinner items = screen.findViewById(R.id.sp_item_name);
        TextView farmerBatch = screen.findViewById(R.id.edt_framer_batchNo);
        // open returns only after both loads have finished: three items in the spinner and BT3 in
        // the receiving farmer's batch field.
        StandIn.waitFor(() -> items.getCount() == 3 && farmerBatch.getText().toString().equals("BT3"));
        return screen;
    }

    /**
     * Focuses the field before setting its text, as a user would; fill uses this for the contact
     * and vehicle numbers and sets the other fields directly.
     */
    private static void type(ItemInOutActivity screen, int id, String text) {
        EditText field = screen.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    private static void fill(ItemInOutActivity screen, String qty, String dc) {
        ((EditText) screen.findViewById(R.id.edt_quantity)).setText(qty);
        ((EditText) screen.findViewById(R.id.edt_item_ref)).setText(dc);
        ((EditText) screen.findViewById(R.id.edt_iteminout_DriverNm)).setText("Raju");
        type(screen, R.id.edt_iteminout_DriverContactNo, "9876501234");
        type(screen, R.id.edt_iteminout_vehicleNo, "KA25AB1234");
    }

    /**
     * Matching the message as well means an earlier alert with other text can't end the wait.
     */
    private static void submitAndSee(ItemInOutActivity screen, String message) {
        screen.findViewById(R.id.btn_add).performClick();
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
    }

    @Test
    public void movesAnItemToAnotherFarmersShed() throws Exception {
        ItemInOutActivity screen = open();
        Spinner sheds = screen.findViewById(R.id.sp_shed);
        // The defaults after open: the first shed, batch BT1 and the other farmer already
        // selected.
        assertEquals("Shed A", sheds.getSelectedItem());
        assertEquals("BT1", ((TextView) screen.findViewById(R.id.edt_batchNo)).getText().toString());
        assertEquals("Basava Hegde", ((Spinner) screen.findViewById(R.id.sp_farmer_name)).getSelectedItem());

        AutoCompleteTextView creditTo = screen.findViewById(R.id.auto_credit);
        // Typing a prefix brings up the suggestions; the test waits for the adapter, then picks
        // the named entry.
        creditTo.setText("Agr");
        StandIn.waitFor(() -> creditTo.getAdapter() != null);
        StandIn.pick(creditTo, "Agro Traders");
        // picking another item afterwards keeps the credit-to names
        Spinner items = screen.findViewById(R.id.sp_item_name);
        items.setSelection(1);
        StandIn.settle(300);
        // The same name is picked again after the item change, so this fails if the suggestions
        // were lost.
        StandIn.pick(creditTo, "Agro Traders");
        Spinner mainLedger = screen.findViewById(R.id.sp_main_ledger);
        // Choosing the credit-to name is expected to set the main ledger to Item Sales, and the
        // test waits until it does.
        StandIn.waitFor(() -> "Item Sales".equals(mainLedger.getSelectedItem()));
        ((EditText) screen.findViewById(R.id.edt_creditamnt)).setText("250");

        // DC 101 is refused with a toast and nothing is saved; only then is DC 103 used.
        fill(screen, "6.25", "101");
        screen.findViewById(R.id.btn_add).performClick();
        StandIn.waitFor(() -> "Wrong DC Number! ".equals(ShadowToast.getTextOfLatestToast()));

        String stock = "SELECT qty FROM io_farmer_stock WHERE db = 'a0117' AND farmer_id = 'F101' AND shed_no = 'S1'"
                + " AND item_id = 'I2'";
        // The stock is read before the good submit so that its decrease can be checked afterwards.
        BigDecimal before = new BigDecimal(StandIn.server().db.value(stock));
        ((EditText) screen.findViewById(R.id.edt_item_ref)).setText("103");
        submitAndSee(screen, "Data Submit Successfully");
        // Fields in order: to farmer F102, shed S1, batch BT3, item I2, qty 6.250, credit ledger
        // LP1, main ledger ML3, amount 250. The quantity is kept as typed (6.250), while the stock
        // below falls by 6 + 25/50 = 6.500.
        assertEquals("F102:S1:BT3:I2:6.250:LP1:ML3:250", StandIn.server().db.value("SELECT to_farmer_id || ':' || to_shed_no"
                + " || ':' || to_batch_no || ':' || item_id || ':' || qty || ':' || credit_ledger_id || ':' || main_ledger_id"
                + " || ':' || credit_amount FROM io_moves WHERE db = 'a0117' AND dc_no = '103'"));
        // 6.25 is 6 bags and 25 kg of 50 kg bags
        assertEquals(before.subtract(new BigDecimal("6.500")), new BigDecimal(StandIn.server().db.value(stock)));
        // After a successful submit the add button stays disabled.
        assertFalse(screen.findViewById(R.id.btn_add).isEnabled());
    }

    @Test
    public void movesAnItemToAGodown() throws Exception {
        ItemInOutActivity screen = open();
        // The division radio switches the destination to godowns, two of which are listed with the
        // first selected.
        screen.findViewById(R.id.radio_item_in_out_division).performClick();
        Spinner godowns = screen.findViewById(R.id.sp_godown_name);
        StandIn.waitFor(() -> godowns.getCount() == 2);
        assertEquals("Hubli Godown", godowns.getSelectedItem());
        ((Spinner) screen.findViewById(R.id.sp_item_name)).setSelection(2);
        // Lets the third item's selection be handled before the fields are filled.
        StandIn.settle(300);
        fill(screen, "2", "104");
        submitAndSee(screen, "Data Submit Successfully");
        // Fields in order: identity D, module DV1, branch B1, godown GB1, item M1.
        assertEquals("D:DV1:B1:GB1:M1", StandIn.server().db.value("SELECT identity || ':' || module_id || ':' || br_id"
                + " || ':' || godown_id || ':' || item_id FROM io_moves WHERE db = 'a0117' AND dc_no = '104'"));
        // The godown's stock of M1 is expected to be exactly the 2 moved.
        assertEquals("2.000", StandIn.server().db.value("SELECT qty FROM io_godown_stock WHERE db = 'a0117'"
                + " AND godown_id = 'GB1' AND item_id = 'M1'"));
    }

    @Test
    public void cancelsADcNumber() throws Exception {
        ItemInOutActivity screen = open();
        screen.findViewById(R.id.txt_sale_cancelDC).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner books = dialog.findViewById(R.id.sp_cancelDC_ReferenceBook);
        Spinner numbers = dialog.findViewById(R.id.sp_cancelDC_ReferenceNumber);
        // Waits for the two reference books and a selected number before switching the book.
        StandIn.waitFor(() -> books.getCount() == 2 && numbers.getSelectedItem() != null);
        books.setSelection(1);
        // Choosing the second book reloads the numbers, and 201 must be selected before the reason
        // is entered.
        StandIn.waitFor(() -> "201".equals(numbers.getSelectedItem()));
        ((EditText) dialog.findViewById(R.id.edt_cancelDC_reason)).setText("Spoilt leaf");
        dialog.findViewById(R.id.btn_cancelDC_submit).performClick();
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Data Submit Successfully", shadowOf(done).getMessage().toString());
        // The reason is stored against book RB2 and DC 201.
        assertEquals("Spoilt leaf", StandIn.server().db.value("SELECT reason FROM io_cancelled_dcs WHERE db = 'a0117'"
                + " AND book_id = 'RB2' AND dc_no = '201'"));
    }

    @Test
    public void aSingleItemKeepsItsStockCheck() {
        ItemInOutActivity screen = open();
        ((Spinner) screen.findViewById(R.id.sp_shed)).setSelection(1);
        Spinner items = screen.findViewById(R.id.sp_item_name);
        // The second shed has only one item and one farmer, so selecting the item changes nothing;
        // the quantity check must still run for the item selected by default.
        StandIn.waitFor(() -> items.getCount() == 1);
        StandIn.settle(300);
        assertEquals("Finisher Feed(12)", items.getSelectedItem());
        assertEquals(1, ((Spinner) screen.findViewById(R.id.sp_farmer_name)).getCount());
        fill(screen, "20", "105");
        screen.findViewById(R.id.btn_add).performClick();
        // A quantity of 20 for this item is answered with the quantity toast and not submitted.
        StandIn.waitFor(() -> "Please Check Quantity of Item".equals(ShadowToast.getTextOfLatestToast()));
    }
}
