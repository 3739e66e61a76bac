/*
 * Robolectric tests drive the bird sale report between two picked dates. pick() opens a date
 * button's picker, sets the day and confirms it, then idles the main looper so the choice is
 * applied. The first test saves a sale through another test class's helper and checks that it is
 * the day's last row. The second checks the row count, the first sale and the totals row for a
 * three-day range.
 */
package com.belbevia.cf_android_mysql;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Report_BirdSaleTest {
    private static void pick(Report_BirdSale a, int button, LocalDate day) {
        a.findViewById(button).performClick();
        DatePickerDialog p = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // LocalDate months run from 1 to 12 while the picker takes 0 to 11, hence the minus one.
        p.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        p.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    private static String cell(TableRow row, int column) {
        return ((TextView) row.getChildAt(column)).getText().toString();
    }

    @Test
    public void aLineSavedOnTheSaleScreenIsTheDaysLastRow() throws Exception {
        // The values 12 and 25 passed here reappear in columns 5 and 6 of the expected row.
        Report_SaleActivityTest.sell(12, 25);
        StandIn.login("a0048", "ADM02");
        Report_BirdSale a = Robolectric.buildActivity(Report_BirdSale.class).setup().get();
        pick(a, R.id.btn_r_sale_FromDate, LocalDate.now());
        pick(a, R.id.btn_r_sale_ToDate, LocalDate.now());
        a.findViewById(R.id.btn_r_sale_show).performClick();
        StandIn.waitFor(() -> a.layout.getChildCount() > 0);
        // The last child is the totals row, so the last sale sits one place before it.
        TableRow last = (TableRow) a.layout.getChildAt(a.layout.getChildCount() - 2);
        // Only columns 1, 2, 3, 5, 6 and 8 are compared, joined with spaces.
        assertEquals("Shree Traders 2001 Ramesh Pawar 12 25 2300", cell(last, 1) + " " + cell(last, 2) + " " + cell(last, 3) + " "
                + cell(last, 5) + " " + cell(last, 6) + " " + cell(last, 8));
    }

    @Test
    public void statementBetweenTwoDatesWithTotalsUnderTheirHeadings() {
        StandIn.login("a0001", "ADM04");
        Report_BirdSale a = Robolectric.buildActivity(Report_BirdSale.class).setup().get();
        pick(a, R.id.btn_r_sale_FromDate, LocalDate.now().minusDays(3));
        pick(a, R.id.btn_r_sale_ToDate, LocalDate.now());
        a.findViewById(R.id.btn_r_sale_show).performClick();
        StandIn.waitFor(() -> a.layout.getChildCount() > 0);
        assertEquals(5, a.layout.getChildCount()); // heading, three sales, totals
        TableRow head = (TableRow) a.layout.getChildAt(0), first = (TableRow) a.layout.getChildAt(1);
        assertEquals("Kochi Poultry", cell(first, 1));
        assertEquals("30000", cell(first, 8));
        TableRow total = (TableRow) a.layout.getChildAt(4);
        assertEquals("Total:", cell(total, 0));
        assertEquals("Avg. Weight", cell(head, 4));
        // The totals agree with each other: 600.0 divided by 350 is 1.714, the average weight, and
        // 64000 divided by 600.0 is 106.67.
        assertEquals("1.714", cell(total, 4));
        assertEquals("350", cell(total, 5));
        assertEquals("600.0", cell(total, 6));
        assertEquals("106.67", cell(total, 7));
        assertEquals("Amount", cell(head, 8));
        assertEquals("64000", cell(total, 8));
    }
}
