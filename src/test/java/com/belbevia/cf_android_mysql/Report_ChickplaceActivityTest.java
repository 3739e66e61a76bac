/*
 * Robolectric tests drive the chick placement report. The @Before step logs in as a0001, builds
 * the activity, waits for the year spinner and settles so the other start-up loads finish.
 * select() picks a spinner entry by its text, and week() reads a fresh weekly count. The tests
 * check the year lists, the monthly and yearly totals for the batch placed a year back, and that a
 * placement posted to the server raises the weekly count.
 */
package com.belbevia.cf_android_mysql;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.Spinner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Report_ChickplaceActivityTest {
    private Report_ChickplaceActivity a;
    private final LocalDate lastYear = LocalDate.now().minusDays(370); // the sold-out batch: 4000 chicks

    @Before
    public void open() {
        StandIn.login("a0001", "ADM04");
        a = Robolectric.buildActivity(Report_ChickplaceActivity.class).setup().get();
        StandIn.waitFor(() -> a.sp_yearly.getCount() > 0);
        StandIn.settle(300);
    }

    private static void select(Spinner s, String item) {
        // Items are compared with equals against a String, which is why years are passed as text;
        // idling lets the selection listener run.
        for (int i = 0; i < s.getCount(); i++) if (s.getItemAtPosition(i).equals(item)) s.setSelection(i);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachYearIsListedOnceInBothSpinners() {
        // Two entries in each spinner show that each year appears only once.
        assertEquals(2, a.sp_yearly.getCount());
        assertEquals(2, a.sp_mon_year.getCount());
    }

    private int week() {
        // Clearing the field first makes the wait see the new reply instead of the old value.
        a.txt_week_birds.setText("");
        a.findViewById(R.id.btn_r_chickplace_week_show).performClick();
        StandIn.waitFor(() -> a.txt_week_birds.getText().length() > 0);
        return Integer.parseInt(a.txt_week_birds.getText().toString());
    }

    @Test
    public void weeklyChicksPlacedFromTheStartDateWithOneSaved() throws Exception {
        // This test replaces the activity built in @Before with one for session a0117.
        StandIn.login("a0117", "ADM01");
        a = Robolectric.buildActivity(Report_ChickplaceActivity.class).setup().get();
        a.findViewById(R.id.btn_r_chickplace_date).performClick();
        DatePickerDialog p = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate start = LocalDate.now().minusDays(6);
        // The picker takes zero-based months, so the LocalDate month is reduced by one.
        p.updateDate(start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth());
        p.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The count before posting is the baseline for the increase checked at the end.
        int before = week();
        // a placement saved as ChickPlaceActivity_2 posts it: of 100 chicks 2 dead, 98 placed into F101's shed S1
        String dc = StandIn.server().db.value("SELECT MIN(dc_no) FROM cp_dc_numbers WHERE db = 'a0117' AND book_id = 4 AND status = 'OPEN'");
        // The placement is sent as one string of 24 fields separated by "#:#".
        String data = String.join("#:#", "100", "1", "100", "2", "0", "0", dc, "Raju", "9876543210", "KA25AB1234", "09:30 AM",
                "11:30 AM", "ST31", "", "", "", "0.0", "0.0", "", "0", "10", "0.45", "F", "1");
        // Keys 1 to 5 carry the db, the action word, farmer F101, SUP01 and shed S1, with the
        // joined fields under Data.
        StandIn.post("ChickPlace_2", "PLACE", new JSONObject().put("1", "a0117").put("2", "Place").put("3", "F101").put("4", "SUP01")
                .put("5", "S1").put("Data", data));
        // The weekly count grows by 98, that is 100 chicks minus 2 dead.
        assertEquals(before + 98, week());
    }

    @Test
    public void monthlyChicksPlaced() {
        // The spinner position is the month value minus one, so January is position 0.
        a.sp_month.setSelection(lastYear.getMonthValue() - 1);
        select(a.sp_mon_year, "" + lastYear.getYear());
        a.findViewById(R.id.btn_r_chickplace_month_show).performClick();
        StandIn.waitFor(() -> a.txt_month_birds.getText().length() > 0);
        assertEquals("4000", a.txt_month_birds.getText().toString());
    }

    @Test
    public void yearlyChicksPlaced() {
        select(a.sp_yearly, "" + lastYear.getYear());
        a.findViewById(R.id.btn_r_chickplace_year_show).performClick();
        StandIn.waitFor(() -> a.txt_yearly_birds.getText().length() > 0);
        assertEquals("4000", a.txt_yearly_birds.getText().toString());
    }
}
