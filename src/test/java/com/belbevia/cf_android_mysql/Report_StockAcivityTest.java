/*
 * Robolectric tests of the closing-stock report. The first test narrows the stock table by typing
 * into the zone and branch boxes, waiting for two suggestions and picking one. It then checks that
 * picking an item keeps only that item's row. The second test runs the screen under a locale whose
 * decimal separator is a comma and expects the same dot-formatted figures.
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

import java.util.Locale;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Report_StockAcivityTest {
    @Test
    public void showsClosingStockByBranchAndOneItem() {
        StandIn.login("a0117", "ADM01");
        Report_StockAcivity screen = Robolectric.buildActivity(Report_StockAcivity.class).setup().get();
        final AutoCompleteTextView zone = screen.findViewById(R.id.auto_r_report_stock_zone);
        StandIn.waitFor(() -> zone.isEnabled());
        zone.setText("N");
        // Typing a first letter brings up the suggestions, and exactly two must match before one
        // is picked.
        StandIn.waitFor(() -> zone.getAdapter() != null && zone.getAdapter().getCount() == 2);
        StandIn.pick(zone, "North");
        final TableLayout table = screen.findViewById(R.id.tableLayout);
        StandIn.waitFor(() -> table.getChildCount() == 3);
        // Value is quantity times rate: 380 × 1400 = 532000.
        assertEquals("Starter Feed 380.00 532000.00 1400.0", row(table, 2));
        final AutoCompleteTextView branch = screen.findViewById(R.id.auto_r_report_stock_branch);
        branch.setText("D");
        StandIn.waitFor(() -> branch.getAdapter() != null && branch.getAdapter().getCount() == 2);
        StandIn.pick(branch, "Dharwad");
        StandIn.waitFor(() -> table.getChildCount() == 2);
        // For the branch alone: 80 × 1400 = 112000.
        assertEquals("Starter Feed 80.00 112000.00 1400.0", row(table, 1));
        StandIn.pick((AutoCompleteTextView) screen.findViewById(R.id.autoCompleteTextView1), "Starter Feed");
        // Picking the one item already shown leaves the heading and its row.
        assertEquals(2, table.getChildCount());
    }

    @Test
    public void loadsUnderALocaleWithADecimalComma() {
        Locale before = Locale.getDefault();
        // German formatting uses a comma for decimals, and the figures must not come out with one.
        Locale.setDefault(Locale.GERMANY);
        try {
            StandIn.login("a0117", "ADM01");
            Report_StockAcivity screen = Robolectric.buildActivity(Report_StockAcivity.class).setup().get();
            StandIn.settle(300);
            screen.findViewById(R.id.radio_stock_feed).performClick();
            final TableLayout table = screen.findViewById(R.id.tableLayout);
            StandIn.waitFor(() -> table.getChildCount() > 1);
            assertEquals("Starter Feed 380.00 532000.00 1400.0", row(table, 3));
        } finally {
            // Restoring the default in finally keeps the change from reaching other tests, even
            // when an assertion fails.
            Locale.setDefault(before);
        }
    }

    private static String row(TableLayout table, int index) {
        TableRow row = (TableRow) table.getChildAt(index);
        StringBuilder sb = new StringBuilder();
        // Cells are trimmed, so padding in the text views does not affect the comparison.
        for (int i = 0; i < row.getChildCount(); i++) sb.append(i == 0 ? "" : " ").append(((TextView) row.getChildAt(i)).getText().toString().trim());
        return sb.toString();
    }
}
