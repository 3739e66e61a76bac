/*
 * Exercises step one of chick placement as SUP02 on a0048 for farmer F201. Setup waits for the
 * shed spinner to fill with two entries. Tests then fill the form and pick times through the real
 * TimePickerDialog, and check the intent that opens step two; others drive the cancel-DC dialog
 * and read the DC status back from the server database. The cancel tests wait on the activity's
 * selectedDCNumber field. One test checks the time text format under a Chinese default locale.
 */
package com.belbevia.cf_android_mysql;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChickPlaceActivity_1Test {
    private ChickPlaceActivity_1 activity;

    @Before
    public void open() {
        StandIn.login("a0048", "SUP02").edit().putString("fid", "F201").putString("FarmerName", "Ramesh Pawar").commit();
        // visible() comes after setup, so the activity is shown on screen and not only created.
        activity = Robolectric.buildActivity(ChickPlaceActivity_1.class).setup().visible().get();
        final Spinner sheds = activity.findViewById(R.id.sp_place_shed);
        // The shed list arrives asynchronously; waiting for two entries keeps the later
        // setSelection(1) in range.
        StandIn.waitFor(() -> sheds.getCount() == 2);
    }

    /**
     * Opens the picker from the given button, sets the hour with minute 30 and presses OK; hour 9
     * gives 09:30, and hour 15 gives 15:30, shown as 03:30 PM.
     */
    private void pickTime(int button, int hour) {
        activity.findViewById(button).performClick();
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        d.updateTime(hour, 30);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void nextChecksOnTheServerAndOpensStepTwo() {
        ((Spinner) activity.findViewById(R.id.sp_place_shed)).setSelection(1);
        // A short settle after the shed is picked lets any work started by the selection finish
        // before the form is filled; the intent later carries shed S2 with area 2500.
        StandIn.settle(100);
        ((EditText) activity.findViewById(R.id.edt_place1_ref)).setText("1002");
        ((EditText) activity.findViewById(R.id.edt_place1_driver)).setText("Raju More");
        ((EditText) activity.findViewById(R.id.edt_place1_contact)).setText("9876543210");
        ((EditText) activity.findViewById(R.id.edt_place1_vehicle)).setText("MH12AB1234");
        pickTime(R.id.btn_place1_Intime, 9);
        pickTime(R.id.btn_place1_Outtime, 11);
        activity.findViewById(R.id.btn_place1_next).performClick();
        // Next checks with the server first, so the intent appears only after the reply. peek
        // waits without removing it, and getNext then takes it.
        StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChickPlaceActivity_2.class.getName(), next.getComponent().getClassName());
        assertEquals("S2", next.getStringExtra("Shed"));
        assertEquals("2500", next.getStringExtra("Area"));
        assertEquals("1002", next.getStringExtra("Reference"));
        // Hour 9 with minute 30 from pickTime is expected as the zero-padded 12-hour text 09:30
        // AM.
        assertEquals("09:30 AM", next.getStringExtra("InTime"));
    }

    /**
     * Opens the cancel-DC dialog and waits until the number spinner has more than one entry and
     * the activity has a selected number, so callers find the numbers loaded.
     */
    private Dialog openCancelDC() {
        activity.findViewById(R.id.txt_place1_cancelDC).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        final Spinner dcs = d.findViewById(R.id.sp_cancelDC_ReferenceNumber);
        StandIn.waitFor(() -> dcs.getCount() > 1 && activity.selectedDCNumber != null);
        return d;
    }

    @Test
    public void cancelDC() throws Exception {
        Dialog d = openCancelDC();
        ((Spinner) d.findViewById(R.id.sp_cancelDC_ReferenceNumber)).setSelection(2);
        // settle gives the new selection time to update selectedDCNumber before it is read.
        StandIn.settle(100);
        String dc = activity.selectedDCNumber;
        ((EditText) d.findViewById(R.id.edt_cancelDC_reason)).setText("Torn");
        d.findViewById(R.id.btn_cancelDC_submit).performClick();
        // The dialog closing marks the end of the submit round trip; only after that are the alert
        // and the server row checked.
        StandIn.waitFor(() -> !d.isShowing());
        assertEquals("Data Submit Successfully", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The row must show status CANCELLED followed by the typed reason, joined with ||
        // concatenation.
        assertEquals("CANCELLED Torn", StandIn.server().db.value(
                "SELECT status || ' ' || reason FROM cp_dc_numbers WHERE db = 'a0048' AND dc_no = ?", dc));
    }

    @Test
    public void bookWithoutNumbersDoesNotCancelTheOtherBooksDC() throws Exception {
        Dialog d = openCancelDC();
        final Spinner dcs = d.findViewById(R.id.sp_cancelDC_ReferenceNumber);
        ((Spinner) d.findViewById(R.id.sp_cancelDC_ReferenceBook)).setSelection(1);
        StandIn.waitFor(() -> dcs.getCount() == 0);
        ((EditText) d.findViewById(R.id.edt_cancelDC_reason)).setText("Lost");
        d.findViewById(R.id.btn_cancelDC_submit).performClick();
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Data Submit Fail", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // DC 1001, which belongs to the other book, must stay OPEN after the failed submit.
        assertEquals("OPEN", StandIn.server().db.value("SELECT status FROM cp_dc_numbers WHERE db = 'a0048' AND dc_no = '1001'"));
    }

    @Test
    public void pickedTimesReadInEnglishOnADeviceInAnotherLanguage() {
        Locale before = Locale.getDefault();
        // The default locale is switched only around the pick and restored in finally so later
        // tests keep the original; under CHINA the text must still read 03:30 PM rather than a
        // localized form.
        Locale.setDefault(Locale.CHINA);
        try {
            pickTime(R.id.btn_place1_Intime, 15);
            // Idling the main looper runs any posted update to the time text before the locale is
            // restored.
            ShadowLooper.idleMainLooper();
        } finally {
            Locale.setDefault(before);
        }
        assertEquals("03:30 PM", ((TextView) activity.findViewById(R.id.txt_place1_Intime)).getText().toString());
    }
}
