/*
 * Robolectric tests drive the bill-wise payable and receivable report. Payable and receivable
 * totals load when the screen opens. The show buttons fill one table with a heading row plus bill
 * rows, and touching the table adds the next page. Further tests cover the search box, the ageing
 * dialog, a comma in a party name, a session without admin_dbName, and a receivable request made
 * while a payable reply is pending. row() turns a table row into one space-joined string of its
 * cell texts, and touch() sends a single down event to the table.
 */
package com.belbevia.cf_android_mysql;

import android.app.Dialog;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class Report_BillwisePayableReceivableTest {
    @Test
    public void totalsThenPayableBillsPageByPage() {
        StandIn.login("a0117", "ADM01");
        Report_BillwisePayableReceivable screen = Robolectric.buildActivity(Report_BillwisePayableReceivable.class).setup().get();
        final TextView payable = screen.findViewById(R.id.txt_report_paybleAmt1);
        StandIn.waitFor(() -> payable.getText().length() > 0);
        assertEquals("92000.00", payable.getText().toString());
        assertEquals("47000.00", ((TextView) screen.findViewById(R.id.txt_report_receivableAmt1)).getText().toString());
        final TableLayout table = screen.findViewById(R.id.layout_r_payble_receivable1);
        screen.findViewById(R.id.btn_r_payble_show1).performClick();
        // Eleven children are the heading plus the first ten payable bills.
        StandIn.waitFor(() -> table.getChildCount() == 11);
        assertEquals("Agro Feeds Ltd P101 12000.00 45", row(table, 1));
        assertEquals("City Medicals P110 1200.00 2", row(table, 10));
        // The first touch adds three rows, making fourteen: the heading and thirteen bills.
        touch(table);
        assertEquals(14, table.getChildCount());
        assertEquals("Deccan Transport P111 4000.00 60", row(table, 11));
        assertEquals("Deccan Transport P113 2000.00 0", row(table, 13));
        // A second touch adds nothing and shows no toast, so the end of the list is reached
        // quietly.
        touch(table);
        assertEquals(14, table.getChildCount());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchesOneReceivableParty() {
        StandIn.login("a0117", "ADM01");
        Report_BillwisePayableReceivable screen = Robolectric.buildActivity(Report_BillwisePayableReceivable.class).setup().get();
        final TableLayout table = screen.findViewById(R.id.layout_r_payble_receivable1);
        screen.findViewById(R.id.btn_r_receivable_show1).performClick();
        // Four children are the heading plus three receivable bills.
        StandIn.waitFor(() -> table.getChildCount() == 4);
        StandIn.pick((AutoCompleteTextView) screen.findViewById(R.id.tv_r_payableReceivable1), "Sri Poultry Mart");
        // Picking one party narrows the table to the heading and that party's bill, and the clear
        // button brings back all three.
        assertEquals(2, table.getChildCount());
        assertEquals("Sri Poultry Mart R203 22000.00 50", row(table, 1));
        screen.findViewById(R.id.btn_r_payableReceivable_clear1).performClick();
        assertEquals(4, table.getChildCount());
    }

    @Test
    public void ageingSplitsTheBillsByDueDays() {
        StandIn.login("a0117", "ADM01");
        Report_BillwisePayableReceivable screen = Robolectric.buildActivity(Report_BillwisePayableReceivable.class).setup().get();
        final TableLayout table = screen.findViewById(R.id.layout_r_payble_receivable1);
        screen.findViewById(R.id.btn_r_payble_show1).performClick();
        StandIn.waitFor(() -> table.getChildCount() == 11);
        screen.findViewById(R.id.txt_r_payableReceivable_agewise1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_report_payble_agewise_to)).setText("30");
        dialog.findViewById(R.id.btn_report_payable_add).performClick();
        ((EditText) dialog.findViewById(R.id.edt_report_payble_agewise_to1)).setText("60");
        dialog.findViewById(R.id.btn_r_payble_agewise_show).performClick();
        assertEquals("Party Name Ref. No. <=30days 30 to60days", row(table, 0));
        // In the ageing view the table starts with 9 rows including the heading, and a touch
        // brings it to 12.
        assertEquals(9, table.getChildCount());
        // Each amount goes only in its bucket's column and the other cell stays empty, which is
        // why joined rows have a double or trailing space. P101, due 45 days, lands in 30 to 60,
        // while P102 lands in the first bucket.
        assertEquals("Agro Feeds Ltd P101  12000.00", row(table, 1));
        assertEquals("Agro Feeds Ltd P102 8000.00 ", row(table, 2));
        touch(table);
        assertEquals(12, table.getChildCount());
        // P111, due 60 days, still falls in the 30 to 60 column, so the upper bound is inclusive.
        assertEquals("Deccan Transport P111  4000.00", row(table, 9));
    }

    @Test
    public void aPartyNameWithACommaStaysInItsColumn() throws Exception {
        // The name is changed in the shared server database, and the finally block puts it back so
        // other tests that read R203 see the plain name.
        StandIn.server().db.update("UPDATE party_bills SET party = 'Sri Poultry Mart, Hubli' WHERE ref_no = 'R203'");
        try {
            StandIn.login("a0117", "ADM01");
            Report_BillwisePayableReceivable screen = Robolectric.buildActivity(Report_BillwisePayableReceivable.class).setup().get();
            final TableLayout table = screen.findViewById(R.id.layout_r_payble_receivable1);
            screen.findViewById(R.id.btn_r_receivable_show1).performClick();
            StandIn.waitFor(() -> table.getChildCount() == 4);
            // The comma stays inside the name cell and the following cells keep their columns.
            assertEquals("Sri Poultry Mart, Hubli R203 22000.00 50", row(table, 3));
        } finally {
            StandIn.server().db.update("UPDATE party_bills SET party = 'Sri Poultry Mart' WHERE ref_no = 'R203'");
        }
    }

    @Test
    public void sessionWithoutAdminDbNameUsesDbName() {
        // Removing admin_dbName from the stored session makes the screen fall back to the db name,
        // here a0062 with receivables of 9500.00.
        StandIn.login("a0062", "SUP03").edit().remove("admin_dbName").commit();
        Report_BillwisePayableReceivable screen = Robolectric.buildActivity(Report_BillwisePayableReceivable.class).setup().get();
        final TextView receivable = screen.findViewById(R.id.txt_report_receivableAmt1);
        StandIn.waitFor(() -> receivable.getText().length() > 0);
        assertEquals("9500.00", receivable.getText().toString());
    }

    @Test
    public void receivablePressedWhileThePayableReplyIsPendingShowsOnlyReceivables() throws Exception {
        StandIn.login("a0117", "ADM01");
        Report_BillwisePayableReceivable screen = Robolectric.buildActivity(Report_BillwisePayableReceivable.class).setup().get();
        final TableLayout table = screen.findViewById(R.id.layout_r_payble_receivable1);
        screen.findViewById(R.id.btn_r_payble_show1).performClick();
        Thread.sleep(500); // the Payable request is answered, its reply not yet handled
        // Receivable is requested while the payable reply is still unhandled; the checks below
        // expect the table to end up with receivables only.
        screen.findViewById(R.id.btn_r_receivable_show1).performClick();
        Thread.sleep(500);
        StandIn.waitFor(() -> table.getChildCount() > 0);
        // Settling after the first rows appear gives a late payable reply time to overwrite the
        // table before the counts are checked.
        StandIn.settle(500);
        assertEquals(4, table.getChildCount());
        assertEquals("Green Traders R201 18000.00 30", row(table, 1));
        assertEquals("Sri Poultry Mart R203 22000.00 50", row(table, 3));
    }

    private static void touch(TableLayout table) {
        // The arguments are down time 0, event time 0, ACTION_DOWN at x 1 and y 1, and no meta
        // state.
        table.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    private static String row(TableLayout table, int index) {
        TableRow row = (TableRow) table.getChildAt(index);
        StringBuilder sb = new StringBuilder();
        // Empty cells still get a separating space, so a blank cell shows as two adjacent spaces
        // in the result.
        for (int i = 0; i < row.getChildCount(); i++) sb.append(i == 0 ? "" : " ").append(((TextView) row.getChildAt(i)).getText());
        return sb.toString();
    }
}
