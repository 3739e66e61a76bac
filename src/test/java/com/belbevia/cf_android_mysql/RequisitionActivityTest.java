package com.belbevia.cf_android_mysql;

import android.app.ProgressDialog;
import android.widget.AutoCompleteTextView;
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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RequisitionActivityTest {
    private RequisitionActivity screen;

    private void open(String fid) {
        // The farmer's id and name go into the same preferences that login() filled, before the
        // activity is built.
        StandIn.login("a0117", "SUP01").edit().putString("fid", fid).putString("FarmerName", "Farmer " + fid).commit();
        screen = Robolectric.buildActivity(RequisitionActivity.class).setup().get();
        table(2);
    }

    /** Waits for the item table of the picked shed (header and first row) with its two items. */
    private void table(final int items) {
        final TableLayout table = screen.findViewById(R.id.layout_requisition_tableLayout);
        // The table counts as ready when it holds exactly the heading and one row, and that row's
        // suggestion list has the given number of entries; the suggestions come from a background
        // reply, so waitFor keeps pumping the main looper until they arrive.
        StandIn.waitFor(() -> table.getChildCount() == 2 && ((AutoCompleteTextView) ((TableRow) table.getChildAt(1)).getChildAt(0))
                .getAdapter().getCount() == items);
    }

    /** Types item and quantity into the last row; Add commits it. */
    private void row(String item, String qty) {
        TableLayout table = screen.findViewById(R.id.layout_requisition_tableLayout);
        // Always types into the last child, so after add() the next row() call goes to whatever
        // row is then last.
        TableRow last = (TableRow) table.getChildAt(table.getChildCount() - 1);
        StandIn.pick((AutoCompleteTextView) last.getChildAt(0), item);
        ((EditText) last.getChildAt(1)).setText(qty);
    }

    private void submit() {
        screen.findViewById(R.id.btn_sbmit_requisition).performClick();
        // A ProgressDialog is itself an AlertDialog, so the wait has to exclude it; otherwise the
        // message check below could read the progress dialog instead of the result.
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("Data Submit Successfully", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    private void add() {
        TableLayout table = screen.findViewById(R.id.layout_requisition_tableLayout);
        ((TableRow) table.getChildAt(1)).getChildAt(2).performClick();
    }

    @Test
    public void submitsTheItemsOfTheShed() throws Exception {
        open("F102");
        assertEquals("BT3", ((TextView) screen.findViewById(R.id.edt_requisition_batchNo)).getText().toString());
        row("Antibiotic Powder", "3");
        add();
        row("Vitamin Mix", "2");
        submit();
        // Ordered by item_id, with Vitamin Mix stored as M1 with qty 2 and Antibiotic Powder as M2
        // with qty 3; shed S1 and batch BT3 are the ones the screen opened with.
        assertEquals("M1 2 M2 3", StandIn.server().db.value("SELECT GROUP_CONCAT(item_id || ' ' || qty ORDER BY item_id SEPARATOR ' ')"
                + " FROM requisitions WHERE farmer_id = 'F102' AND shed_no = 'S1' AND batch_no = 'BT3'"));
    }

    @Test
    public void afterAShedChangeSubmitsOnlyThatShedsItemsWithTheirOwnIds() throws Exception {
        open("F101");
        row("Vitamin Mix", "7");
        add();
        ((Spinner) screen.findViewById(R.id.sp_requisition_shed)).setSelection(1);
        StandIn.settle(500);
        table(2);
        row("Antibiotic Powder", "4");
        submit();
        // Only one row may exist for F101: the Vitamin Mix line typed before the shed change must
        // not be sent, and Antibiotic Powder keeps id M2 in shed S2 with batch BT2.
        assertEquals("S2 BT2 M2 4", StandIn.server().db.value("SELECT GROUP_CONCAT(shed_no || ' ' || batch_no || ' ' || item_id || ' ' || qty"
                + " SEPARATOR ', ') FROM requisitions WHERE farmer_id = 'F101'"));
    }
}
