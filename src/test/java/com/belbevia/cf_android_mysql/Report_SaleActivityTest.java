/*
 * Robolectric tests of the sale report: today's and yesterday's totals on opening, the day-wise
 * dialog and the month-wise dialog. open logs in and waits for yesterday's weight, and daywise
 * drives the day-wise dialog through its own date picker. sell posts a sale line for account a0048
 * in the format the sale screen sends. today reads that account's totals from a freshly built
 * screen, so one test can compare the totals before and after a sale.
 */
package com.belbevia.cf_android_mysql;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Report_SaleActivityTest {
    private Report_SaleActivity a;

    @Before
    public void open() {
        StandIn.login("a0001", "ADM04");
        a = Robolectric.buildActivity(Report_SaleActivity.class).setup().get();
        // Yesterday's weight is taken as the sign that the opening totals have arrived.
        StandIn.waitFor(() -> a.txt_sale_wt_y.getText().length() > 0);
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private Dialog daywise(LocalDate day) {
        a.findViewById(R.id.btn_report_sale_daywise).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // A null day skips the date picker, so show is pressed with no date chosen.
        if (day != null) {
            d.findViewById(R.id.btn_report_sale_date_daywise).performClick();
            DatePickerDialog p = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // Subtracting one turns the 1 to 12 month into the picker's 0 to 11.
            p.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
            p.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling lets the picker's listener apply the date in the dialog before show is
            // pressed.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        d.findViewById(R.id.btn_report_sale_daywise_show).performClick();
        // The dialog is returned without waiting, and callers wait on its result fields.
        return d;
    }

    @Test
    public void totalsOnOpenShowTodayAndYesterday() {
        assertEquals("100", a.txt_sale_wt.getText().toString());
        assertEquals("120", a.txt_sale_avg_rate.getText().toString());
        assertEquals("500", a.txt_sale_wt_y.getText().toString());
        assertEquals("300", a.txt_sale_birds_y.getText().toString());
        assertEquals("104", a.txt_sale_avg_rate_y.getText().toString());
        // Average weight is weight over birds: 500 / 300 ≈ 1.667.
        assertEquals("1.667", a.txt_sale_avgwt_y.getText().toString());
    }

    /** Sells as ChickSaleActivity does birds of a0048's booking SB/6 (Shree Traders, farmer F201, shed S1) today. */
    static void sell(int birds, int kg) throws Exception {
        // The booking's tr_id is read from the data rather than fixed, so the sale refers to the
        // booking that already exists.
        String tr = StandIn.server().db.value("SELECT tr_id FROM sale_bookings WHERE db = 'a0048' AND voucher_no = 'SB/6'");
        // The fields are joined with '#:#', and birds and kg go in the sixth and seventh places.
        String data = String.join("#:#", "SUP02", "SB/6 Shree Traders", tr, "S1", "BT1", "" + birds, "" + kg, "UNSOLD", "V31", "", "",
                "0", "2001", "1", "1", "Ganesh", "9822012345", "MH12GH3456", "0.0", "0.0", "", "", "", "T201", "1");
        // The reply must begin with '1::' for the insert to count as saved. The account and farmer
        // are sent as keys 1 and 3 beside the joined Data.
        assertEquals("1::", StandIn.post("ChickSale", "insert", new JSONObject().put("1", "a0048").put("2", "SaleInsert")
                .put("3", "F201").put("Data", data)).substring(0, 3));
    }

    /** Today's weight and birds as the screen shows them on opening for a0048. */
    private static int[] today() {
        // Each call logs in as a0048 again and builds a new screen, so every call reads the
        // current totals.
        StandIn.login("a0048", "ADM02");
        Report_SaleActivity s = Robolectric.buildActivity(Report_SaleActivity.class).setup().get();
        StandIn.waitFor(() -> s.txt_sale_wt_y.getText().length() > 0);
        return new int[]{Integer.parseInt(s.txt_sale_wt.getText().toString()), Integer.parseInt(s.txt_sale_birds.getText().toString())};
    }

    @Test
    public void todaysTotalsTakeInALineSavedOnTheSaleScreen() throws Exception {
        int[] before = today();
        sell(10, 20);
        int[] after = today();
        // Selling 10 birds weighing 20 kg must raise today's weight by 20 and its birds by 10.
        assertEquals(before[0] + 20, after[0]);
        assertEquals(before[1] + 10, after[1]);
    }

    @Test
    public void daywiseShowsThePickedDaysSale() {
        Dialog d = daywise(LocalDate.now().minusDays(1));
        StandIn.waitFor(() -> text(d, R.id.txt_report_sale_d_wt).length() > 0);
        assertEquals("500", text(d, R.id.txt_report_sale_d_wt));
        // The day picked, yesterday, gives the same 500 and 104 as yesterday's totals on opening.
        assertEquals("104", text(d, R.id.txt_report_sale_d_avg_rate));
    }

    @Test
    public void newDaywiseDialogAsksForADateAgain() {
        Dialog first = daywise(LocalDate.now().minusDays(1));
        StandIn.waitFor(() -> text(first, R.id.txt_report_sale_d_wt).length() > 0);
        first.dismiss();
        // The second dialog is shown without choosing a date.
        Dialog second = daywise(null);
        StandIn.settle(300);
        // A new dialog does not take over the first one's date: it asks for a date and leaves the
        // weight empty.
        assertEquals("Please click on Date button and select date", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(second, R.id.txt_report_sale_d_wt));
    }

    @Test
    public void monthwiseShowsTheMonthsSale() {
        LocalDate day = LocalDate.now().minusDays(330);
        a.findViewById(R.id.btn_report_sale_monthwise).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        Spinner year = (Spinner) d.findViewById(R.id.sp_r_sale_year);
        StandIn.waitFor(() -> year.getCount() > 0);
        // Selects the year of the day 330 days back, once the year spinner has filled.
        for (int i = 0; i < year.getCount(); i++) if (year.getItemAtPosition(i).equals("" + day.getYear())) year.setSelection(i);
        ((Spinner) d.findViewById(R.id.sp_r_sale_month)).setSelection(day.getMonthValue() - 1);
        // A short settle lets the spinner listeners run before show is pressed.
        StandIn.settle(100);
        d.findViewById(R.id.btn_r_sale_monthwise_show).performClick();
        StandIn.waitFor(() -> text(d, R.id.txt_report_sale_m_wt).length() > 0);
        assertEquals("8580", text(d, R.id.txt_report_sale_m_wt));
        assertEquals("3969", text(d, R.id.txt_report_sale_m_birds));
        assertEquals("88", text(d, R.id.txt_report_sale_m_avg_rate));
        // Average weight is 8580 / 3969 ≈ 2.162.
        assertEquals("2.162", text(d, R.id.txt_report_sale_m_avgwt));
    }
}
