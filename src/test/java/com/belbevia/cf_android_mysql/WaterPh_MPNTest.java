/*
 * Robolectric tests of the water pH and MPN entry screen for farmer F101, set in the preferences
 * returned by StandIn.login. The screen shows the user and farmer in labels, loads the farmer's
 * sheds into a spinner and shows the batch of the chosen shed. The first test saves a reading for
 * the second shed and checks the stored row; the second checks that a lone "." is refused as the
 * pH.
 */
package com.belbevia.cf_android_mysql;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WaterPh_MPNTest {
    @Test
    public void savesTheReadingOfTheChosenShedAndShowsUserAndFarmerInTheirLabels() throws Exception {
        StandIn.login("a0117", "SUP01").edit().putString("fid", "F101").putString("FarmerName", "Mahesh Gowda").commit();
        WaterPh_MPN screen = Robolectric.buildActivity(WaterPh_MPN.class).setup().get();
        final Spinner shed = screen.findViewById(R.id.sp_ph_shed);
        // Both sheds must be loaded before index 1 is selected, or the selection would point past
        // the list.
        StandIn.waitFor(() -> shed.getAdapter() != null && shed.getAdapter().getCount() == 2);
        assertEquals("SUP01", ((TextView) screen.findViewById(R.id.txt_ph_username)).getText().toString());
        assertEquals("FARMER: Mahesh Gowda", ((TextView) screen.findViewById(R.id.txt_ph_fid)).getText().toString());
        shed.setSelection(1);
        // Runs the queued selection callback so the batch label is updated before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("BT2", ((TextView) screen.findViewById(R.id.txt_ph_batchno)).getText().toString());
        ((EditText) screen.findViewById(R.id.edt_ph_waterPh)).setText("7.2");
        ((EditText) screen.findViewById(R.id.edt_ph_mpnCnt)).setText("40");
        screen.findViewById(R.id.btn_ph_submit).performClick();
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Data Submit Successfully", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // One concatenated value checks the second shed and its batch, the logged-in employee and
        // both typed values.
        assertEquals("S2 BT2 SUP01 7.2 40", StandIn.server().db.value("SELECT shed_no || ' ' || batch_no || ' ' || emp_id || ' ' || water_ph"
                + " || ' ' || mpn FROM water_ph_mpn WHERE db = 'a0117' AND farmer_id = 'F101'"));
    }

    @Test
    public void aLonePointAsWaterPhIsRefused() {
        StandIn.login("a0117", "SUP01").edit().putString("fid", "F101").putString("FarmerName", "Mahesh Gowda").commit();
        WaterPh_MPN screen = Robolectric.buildActivity(WaterPh_MPN.class).setup().get();
        final TextView batch = screen.findViewById(R.id.txt_ph_batchno);
        // Waiting for BT1 ensures the batch is loaded, so the refusal comes from the pH check and
        // not from a missing batch.
        StandIn.waitFor(() -> "BT1".equals(batch.getText().toString()));
        ((EditText) screen.findViewById(R.id.edt_ph_waterPh)).setText(".");
        ((EditText) screen.findViewById(R.id.edt_ph_mpnCnt)).setText("40");
        screen.findViewById(R.id.btn_ph_submit).performClick();
        // "." is non-empty text but not a number, and the expected toast shows the screen rejects
        // it as an invalid pH.
        assertEquals("Please enter a valid Water PH", ShadowToast.getTextOfLatestToast());
    }
}
