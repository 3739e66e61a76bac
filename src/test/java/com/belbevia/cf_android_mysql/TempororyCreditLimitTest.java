/*
 * Robolectric tests of the temporary credit limit screen. Before each test, open() calls
 * StandIn.login with a0117 and SUP01 and builds a fresh activity. Each test drives the add, update
 * or delete mode through the widgets, reads the dialog or toast the screen raised, and then
 * queries StandIn's server database for the row. pick() and index() choose a customer from the
 * auto-complete list once the server's suggestions have arrived. dialog() waits for the latest
 * alert, takes its message and clears it, so a later call needs a new dialog.
 */
package com.belbevia.cf_android_mysql;

import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TempororyCreditLimitTest {
    private TempororyCreditLimit screen;

    @Before
    public void open() {
        StandIn.login("a0117", "SUP01");
        screen = Robolectric.buildActivity(TempororyCreditLimit.class).setup().get();
    }

    /** Types the first three letters, waits for the server's list and picks the name from the drop-down. */
    static void pick(AutoCompleteTextView field, String name) {
        field.setText(name.substring(0, 3));
        // A non-null adapter alone is not enough, because it may still hold an earlier list. The
        // wait also requires the exact name among the items, which index() finds by equals.
        StandIn.waitFor(() -> field.getAdapter() != null && index(field.getAdapter(), name) >= 0);
        StandIn.pick(field, name);
    }

    static int index(ListAdapter adapter, String name) {
        // Linear search by String equality. It returns -1 when the name is absent or the adapter
        // is empty, so the wait in pick() keeps polling.
        for (int i = 0; i < adapter.getCount(); i++) if (name.equals(adapter.getItem(i))) return i;
        return -1;
    }

    private String dialog() {
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // Resetting makes the next dialog() call wait for a fresh alert instead of returning this
        // one again.
        ShadowAlertDialog.reset();
        return message;
    }

    @Test
    public void addsALimitInTheEmployeesName() throws Exception {
        pick(screen.findViewById(R.id.id_edt_customer), "Sai Traders");
        ((EditText) screen.findViewById(R.id.id_edt_amount)).setText("15000");
        ((EditText) screen.findViewById(R.id.id_edt_days)).setText("1");
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("Data submitted successfully!..", dialog());
        // One concatenated value checks amount, days and the SUP01 given to login together. The
        // amount comes back with two decimals (15000 becomes 15000.00), and the credit_date filter
        // pins the row to today.
        assertEquals("15000.00 1 SUP01", StandIn.server().db.value("SELECT amount || ' ' || days || ' ' || emp_id FROM sale_temp_credit"
                + " WHERE db = 'a0117' AND customer_id = 'T101' AND credit_date = CURRENT_DATE"));
        // the next entry needs a customer again: it does not go to the previous one
        ((EditText) screen.findViewById(R.id.id_edt_amount)).setText("500");
        ((EditText) screen.findViewById(R.id.id_edt_days)).setText("0");
        screen.findViewById(R.id.btn_submit).performClick();
        // The second submit gets a toast instead of a dialog, which shows the customer choice was
        // cleared after the successful save.
        assertEquals("Please Select customer!..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changesALimit() throws Exception {
        screen.findViewById(R.id.rb_update_entry).performClick();
        pick(screen.findViewById(R.id.id_edt_customer), "Nandi Broilers");
        EditText amount = screen.findViewById(R.id.id_edt_amount);
        // In update mode, picking a customer loads the saved limit. Waiting for 20000 ensures the
        // load has finished before the test overwrites the field; otherwise the loaded value could
        // replace the 25000 typed next.
        StandIn.waitFor(() -> "20000".equals(amount.getText().toString()));
        amount.setText("25000");
        screen.findViewById(R.id.btn_update).performClick();
        assertEquals("Data update successfully!..", dialog());
        assertEquals("25000.00", StandIn.server().db.value("SELECT amount FROM sale_temp_credit WHERE db = 'a0117' AND customer_id = 'T104'"));
    }

    @Test
    public void deletesALimit() throws Exception {
        screen.findViewById(R.id.rb_delete_entry).performClick();
        pick(screen.findViewById(R.id.id_edt_customer), "Sangam Meats");
        // Delete is clicked only once the stored limit of 5000 is shown, meaning the screen has
        // loaded that record.
        StandIn.waitFor(() -> "5000".equals(((EditText) screen.findViewById(R.id.id_edt_amount)).getText().toString()));
        screen.findViewById(R.id.btn_delete).performClick();
        assertEquals("Data delete successfully!..", dialog());
        // assertNull checks that no row for T105 is left at all, not merely that its amount
        // changed.
        assertNull(StandIn.server().db.value("SELECT id FROM sale_temp_credit WHERE db = 'a0117' AND customer_id = 'T105'"));
    }
}
