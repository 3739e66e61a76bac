/*
 * Robolectric tests of the medicine entry screen for one farmer's sheds. open logs in, sets the
 * farmer in the preferences and waits until the table holds its first medicine row. quantity
 * reaches a row's amount field, submit presses submit and returns the message of the resulting
 * dialog, and saved reads back what the server stored for a shed. The tests fill rows, add more,
 * switch sheds and compare the stored stock ids and quantities.
 */
package com.belbevia.cf_android_mysql;

import android.app.AlertDialog;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MedicineActivityTest {
    /**
     * screen is set by open and shared with the helpers, so open must run first in each test.
     */
    private MedicineActivity screen;
    private TableLayout table;

    private void open() {
        StandIn.login("a0117", "SUP01").edit().putString("fid", "F101").putString("FarmerName", "Mahesh Gowda").commit();
        screen = Robolectric.buildActivity(MedicineActivity.class).setup().get();
        table = screen.findViewById(R.id.layout_medicine);
        // Two children are awaited because row 0 is not a medicine row, and the helpers address
        // medicine rows from index 1.
        StandIn.waitFor(() -> table.getChildCount() == 2);
        StandIn.settle(300);
    }

    private EditText quantity(int row) {
        // Column 0 of a medicine row is its medicine spinner, and column 1 is its quantity field.
        return (EditText) ((TableRow) table.getChildAt(row)).getChildAt(1);
    }

    private String submit() {
        // Clearing earlier dialogs makes the wait below end on the dialog raised by this submit.
        ShadowAlertDialog.reset();
        screen.findViewById(R.id.btn_sbmit_medicine).performClick();
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(done).getMessage().toString();
    }

    private String saved(String shed) throws Exception {
        // Rows come back as stock_id=qty joined by commas in stock id order, e.g.
        // "MS1=2.500,MS2=1.000". Quantities are stored with three decimals, so a typed "2.5" reads
        // back as 2.500.
        return StandIn.server().db.value("SELECT GROUP_CONCAT(stock_id || '=' || qty ORDER BY stock_id) FROM medicine_entries"
                + " WHERE db = 'a0117' AND farmer_id = 'F101' AND shed_no = ?", shed);
    }

    @Test
    public void savesEveryMedicineRowWithItsCount() throws Exception {
        open();
        assertTrue(((Spinner) ((TableRow) table.getChildAt(1)).getChildAt(0)).getSelectedItem().toString().startsWith("Vitamin Mix["));
        quantity(1).setText("2.5");
        // Adding a row fills its spinner with the next medicine, which the assertion below checks
        // is the antibiotic.
        screen.findViewById(R.id.btn_medicine_moreMedicine).performClick();
        StandIn.settle(300);
        assertTrue(((Spinner) ((TableRow) table.getChildAt(2)).getChildAt(0)).getSelectedItem().toString().startsWith("Antibiotic Powder["));
        quantity(2).setText("1");
        assertEquals("Data Submit Successfully", submit());
        assertEquals("MS1=2.500,MS2=1.000", saved("S1"));
    }

    @Test
    public void aShedChangeStartsAnewAndAnEmptyLastRowKeepsTheOthers() throws Exception {
        open();
        quantity(1).setText("3");
        screen.findViewById(R.id.btn_medicine_moreMedicine).performClick();
        ((Spinner) screen.findViewById(R.id.sp_medicine_shed)).setSelection(1);
        TextView batch = screen.findViewById(R.id.edt_medicine_batchNo);
        // Selecting shed index 1 reloads the batch as BT2 and shrinks the table back to a single
        // medicine row, so the "3" typed for S1 is dropped.
        StandIn.waitFor(() -> "BT2".equals(batch.getText().toString()) && table.getChildCount() == 2);
        StandIn.settle(300);
        quantity(1).setText("1.25");
        // The added row is left empty, and the stored result shows that it is skipped while the
        // filled row is kept.
        screen.findViewById(R.id.btn_medicine_moreMedicine).performClick();
        StandIn.settle(300);
        assertEquals("Data Submit Successfully", submit());
        assertEquals("MS1=1.250", saved("S2"));
    }

    @Test
    public void submitIsOffForAShedWithoutMedicine() {
        StandIn.login("a0062", "SUP03").edit().putString("fid", "F302").putString("FarmerName", "Bimal Roy").commit();
        screen = Robolectric.buildActivity(MedicineActivity.class).setup().get();
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Farmer F302 of a0062 has no medicine, so the screen says so and disables submit.
        assertEquals("Medicine not available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(screen.findViewById(R.id.btn_sbmit_medicine).isEnabled());
    }
}
