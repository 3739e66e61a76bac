/*
 * Tests the date-first variant of step one as SUP03 on a0062 for farmer F301. A date is picked
 * through the real DatePickerDialog, the shed spinner is checked and a DC number is typed. Next
 * must either open ChickPlaceActivity_2_Kwality with shed, area, reference and date as extras, or
 * refuse a wrong DC with a toast. A cancel-DC test marks the last listed number CANCELLED on the
 * server.
 */
package com.belbevia.cf_android_mysql;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChickPlaceActivity_1_kwalityTest {
    private ChickPlaceActivity_1_kwality activity;

    @Before
    public void open() {
        StandIn.login("a0062", "SUP03").edit().putString("fid", "F301").putString("FarmerName", "Tapan Ghosh").commit();
        activity = Robolectric.buildActivity(ChickPlaceActivity_1_kwality.class).setup().visible().get();
    }

    /**
     * Sets the picker to today's date from Calendar and confirms it, then settles for 300 ms so
     * whatever the date choice loads can arrive.
     */
    private void pickToday() {
        activity.findViewById(R.id.btn_place1_Date).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.settle(300);
    }

    @Test
    public void nextWithDateShedAndDCOpensStepTwo() {
        pickToday();
        // Picking the date twice must still leave one shed entry, so a repeated pick does not
        // append a second copy of the list.
        pickToday();
        assertEquals(1, ((Spinner) activity.findViewById(R.id.sp_place_shed)).getCount());
        ((EditText) activity.findViewById(R.id.edt_place1_ref)).setText("3001");
        activity.findViewById(R.id.btn_place1_next).performClick();
        StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChickPlaceActivity_2_Kwality.class.getName(), next.getComponent().getClassName());
        // Shed, area and reference are joined with spaces so one assert covers all three: S1, 6000
        // and the typed 3001.
        assertEquals("S1 6000 3001", next.getStringExtra("Shed") + " " + next.getStringExtra("Area") + " " + next.getStringExtra("Reference"));
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1; the extra has no zero padding and ends in a
        // space, so day 5 of month index 2 gives 5/3/, then the year and a space.
        assertEquals(c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR) + " ",
                next.getStringExtra("Select_Date"));
    }

    @Test
    public void wrongDCStopsOnFirstTap() {
        pickToday();
        ((EditText) activity.findViewById(R.id.edt_place1_ref)).setText("9999");
        activity.findViewById(R.id.btn_place1_next).performClick();
        // The toast text ends in a space; it must appear after the first tap, and no activity may
        // be started.
        StandIn.waitFor(() -> "Wrong DC Number! ".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cancelDC() throws Exception {
        activity.findViewById(R.id.txt_place1_cancelDC).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the selected number is awaited here, not a spinner count as in the other step-one
        // test.
        StandIn.waitFor(() -> activity.selectedDCNumber != null);
        Spinner dcs = d.findViewById(R.id.sp_cancelDC_ReferenceNumber);
        // The last listed number is chosen, and its value is read from selectedDCNumber after
        // settle rather than from the spinner.
        dcs.setSelection(dcs.getCount() - 1);
        StandIn.settle(100);
        String dc = activity.selectedDCNumber;
        ((EditText) d.findViewById(R.id.edt_cancelDC_reason)).setText("Damaged");
        d.findViewById(R.id.btn_cancelDC_submit).performClick();
        StandIn.waitFor(() -> !d.isShowing());
        assertEquals("Data Submit Successfully", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("CANCELLED", StandIn.server().db.value("SELECT status FROM cp_dc_numbers WHERE db = 'a0062' AND dc_no = ?", dc));
    }
}
