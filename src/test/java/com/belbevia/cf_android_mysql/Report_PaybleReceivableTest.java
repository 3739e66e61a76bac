/*
 * Robolectric tests of the payable and receivable report. Names and amounts sit in two parallel
 * tables, the frozen names table and the amounts table, so each check reads child 0 of the same
 * row index in both and joins the two. The first test checks the totals loaded on opening, the
 * full payable list, filtering to one searched name and clearing back. The second checks that a
 * list shown after an empty one still fills both tables.
 */
package com.belbevia.cf_android_mysql;

import android.widget.AutoCompleteTextView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Report_PaybleReceivableTest {
    @Test
    public void showsTotalsWhoIsPayableAndOneSearchedName() {
        StandIn.login("a0117", "ADM01");
        Report_PaybleReceivable screen = Robolectric.buildActivity(Report_PaybleReceivable.class).setup().get();
        final TextView payable = screen.findViewById(R.id.txt_report_paybleAmt);
        // The payable total arriving is taken as the sign that opening has finished.
        StandIn.waitFor(() -> payable.getText().length() > 0);
        assertEquals("92000.00", payable.getText().toString());
        assertEquals("47000.00", ((TextView) screen.findViewById(R.id.txt_report_receivableAmt)).getText().toString());
        screen.findViewById(R.id.btn_r_payble_show).performClick();
        final TableLayout names = screen.findViewById(R.id.layout_r_payble_receivable_frozenTable);
        TableLayout amounts = screen.findViewById(R.id.layout_r_payble_receivable);
        // The full payable list gives four rows in the names table.
        StandIn.waitFor(() -> names.getChildCount() == 4);
        assertEquals("Bharat Chicks 49000.00", cell(names, 1) + " " + cell(amounts, 1));
        StandIn.pick((AutoCompleteTextView) screen.findViewById(R.id.tv_r_payableReceivable), "City Medicals");
        // Picking one name leaves two rows, with that name at index 1.
        assertEquals(2, names.getChildCount());
        assertEquals("City Medicals 8500.00", cell(names, 1) + " " + cell(amounts, 1));
        screen.findViewById(R.id.btn_r_PayableReceivable_clear).performClick();
        // Clearing restores the full list of four rows.
        assertEquals(4, names.getChildCount());
    }

    @Test
    public void anotherListAfterAnEmptyOne() {
        StandIn.login("a0048", "ADM02");
        Report_PaybleReceivable screen = Robolectric.buildActivity(Report_PaybleReceivable.class).setup().get();
        final TableLayout names = screen.findViewById(R.id.layout_r_payble_receivable_frozenTable);
        final TableLayout amounts = screen.findViewById(R.id.layout_r_payble_receivable);
        screen.findViewById(R.id.btn_r_payble_show).performClick();
        // Waiting for the payable list first keeps its reply apart from the receivable request
        // that follows.
        StandIn.waitFor(() -> names.getChildCount() == 1);
        screen.findViewById(R.id.btn_r_receivable_show).performClick();
        StandIn.waitFor(() -> amounts.getChildCount() == 1);
        // With no receivables, the amounts table holds one plain TextView, not a TableRow.
        assertEquals("No Record Found !!", ((TextView) amounts.getChildAt(0)).getText().toString());
        screen.findViewById(R.id.btn_r_payble_show).performClick();
        StandIn.waitFor(() -> names.getChildCount() == 1);
        // The payable list shown next has its single entry at row 0 in both tables.
        assertEquals("Pune Feed Co 6000.00", cell(names, 0) + " " + cell(amounts, 0));
    }

    private static String cell(TableLayout table, int row) {
        // Reads the first cell of the row.
        return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(0)).getText().toString();
    }
}
