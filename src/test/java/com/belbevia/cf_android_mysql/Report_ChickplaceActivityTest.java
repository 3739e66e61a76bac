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
        for (int i = 0; i < s.getCount(); i++) if (s.getItemAtPosition(i).equals(item)) s.setSelection(i);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachYearIsListedOnceInBothSpinners() {
        assertEquals(2, a.sp_yearly.getCount());
        assertEquals(2, a.sp_mon_year.getCount());
    }

    @Test
    public void weeklyChicksPlacedFromTheStartDate() {
        a.findViewById(R.id.btn_r_chickplace_date).performClick();
        DatePickerDialog p = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate start = LocalDate.now().minusDays(18);
        p.updateDate(start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth());
        p.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.btn_r_chickplace_week_show).performClick();
        StandIn.waitFor(() -> a.txt_week_birds.getText().length() > 0);
        assertEquals("4500", a.txt_week_birds.getText().toString());
    }

    @Test
    public void monthlyChicksPlaced() {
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
