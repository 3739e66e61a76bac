/*
 * Robolectric tests of the mortality report's weekly, monthly and yearly totals. Each test starts
 * from open, which logs in and waits for the yearly spinner to fill. It then sets dates or
 * spinners through pick and select, presses the matching show button and waits for the result
 * text. The weekly test checks the change that one saved daily entry makes rather than a fixed
 * total.
 */
package com.belbevia.cf_android_mysql;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.Spinner;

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
public class Report_MortalityActivityTest {
    private Report_MortalityActivity a;
    private final LocalDate lastYear = LocalDate.now().minusDays(365); // the sold-out batch's record: 31 dead

    @Before
    public void open() {
        StandIn.login("a0001", "ADM04");
        a = Robolectric.buildActivity(Report_MortalityActivity.class).setup().get();
        // A filled yearly spinner is taken as the sign that the screen's opening requests have
        // been answered.
        StandIn.waitFor(() -> a.sp_yearly.getCount() > 0);
    }

    private void pick(int button, LocalDate day) {
        a.findViewById(button).performClick();
        DatePickerDialog p = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // LocalDate months run 1 to 12 and the picker takes 0 to 11, so one is subtracted.
        p.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        p.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void select(Spinner s, String item) {
        // Every matching position is selected in turn, so with duplicates the last one wins. The
        // looper is then idled so the selection listener runs.
        for (int i = 0; i < s.getCount(); i++) if (s.getItemAtPosition(i).equals(item)) s.setSelection(i);
        ShadowLooper.idleMainLooper();
    }

    private int week() {
        // Clearing the text first means the wait ends only on a fresh reply, not on the previous
        // total.
        a.txt_week_birds.setText("");
        a.findViewById(R.id.btn_r_mortality_week_show).performClick();
        StandIn.waitFor(() -> a.txt_week_birds.getText().length() > 0);
        return Integer.parseInt(a.txt_week_birds.getText().toString());
    }

    @Test
    public void weeklyMortalitySumsTheDailyRecordsBetweenTheDatesWithOneSaved() throws Exception {
        pick(R.id.btn_r_mortality_FromDate, LocalDate.now().minusDays(7));
        pick(R.id.btn_r_mortality_ToDate, LocalDate.now());
        int before = week();
        // Six deaths saved today fall inside a range that ends today, so the week total must rise
        // by exactly 6.
        StandIn.saveDaily("a0001", "SUP04", "F401", "S1", 6, 0);
        assertEquals(before + 6, week());
    }

    @Test
    public void weeklyMortalityIsNotAskedForWithoutAFromDate() {
        pick(R.id.btn_r_mortality_ToDate, LocalDate.now());
        a.findViewById(R.id.btn_r_mortality_week_show).performClick();
        // Nothing is awaited here, so a fixed settle gives any request time to answer before the
        // text is checked to be still empty.
        StandIn.settle(500);
        assertEquals("", a.txt_week_birds.getText().toString());
    }

    @Test
    public void monthlyMortality() {
        // The position is the month value minus one, so the month list must start with January at
        // position 0.
        a.sp_month.setSelection(lastYear.getMonthValue() - 1);
        select(a.sp_mon_year, "" + lastYear.getYear());
        a.findViewById(R.id.btn_r_mortality_month_show).performClick();
        StandIn.waitFor(() -> a.txt_month_birds.getText().length() > 0);
        assertEquals("31", a.txt_month_birds.getText().toString());
    }

    @Test
    public void yearlyMortality() {
        select(a.sp_yearly, "" + lastYear.getYear());
        a.findViewById(R.id.btn_r_mortality_year_show).performClick();
        StandIn.waitFor(() -> a.txt_yearly_birds.getText().length() > 0);
        assertEquals("31", a.txt_yearly_birds.getText().toString());
    }
}
