/*
 * Robolectric tests of the observation screen, where a supervisor either picks an observation from
 * a list or types a remark when the list has none. open logs in, stores the farmer and trip
 * details in the preferences and waits for the batch number before returning the screen. submit
 * presses submit and expects the success dialog. Each test then reads the stored observation row
 * back from the server.
 */
package com.belbevia.cf_android_mysql;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ObservationActivityTest {
    private ObservationActivity open(String db, String emp, String fid) {
        StandIn.login(db, emp).edit().putString("fid", fid).putString("FarmerName", "Farmer " + fid)
                .putString("Km", "40").putString("Vehicle", "V1").putString("PrevKM", "10").commit();
        ObservationActivity screen = Robolectric.buildActivity(ObservationActivity.class).setup().get();
        final TextView batch = screen.findViewById(R.id.txt_observation_batchNo);
        // A non-empty batch number is taken as the sign that the shed data has loaded.
        StandIn.waitFor(() -> batch.length() > 0);
        return screen;
    }

    private void submit(ObservationActivity screen) {
        screen.findViewById(R.id.btn_observation_submit).performClick();
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Data Submit Successfully", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void submitsAnObservationPickedFromTheList() throws Exception {
        ObservationActivity screen = open("a0117", "SUP01", "F101");
        final Spinner list = screen.findViewById(R.id.sp_observation_list);
        // The list can only be selected from once its adapter is set.
        StandIn.waitFor(() -> list.getAdapter() != null);
        ((Spinner) screen.findViewById(R.id.sp_observation_shed)).setSelection(1);
        // The switch to shed index 1 is awaited until its batch BT2 shows, so the entry is saved
        // against S2.
        StandIn.waitFor(() -> "BT2".contentEquals(((TextView) screen.findViewById(R.id.txt_observation_batchNo)).getText()));
        list.setSelection(1);
        // Running the main looper delivers the list selection before submit is pressed.
        ShadowLooper.idleMainLooper();
        submit(screen);
        // Shed, batch and employee come from the screen and the login. Km 40, vehicle V1 and
        // previous km 10 come from the preferences set by open.
        assertEquals("S2 BT2 SUP01 40 V1 10", StandIn.server().db.value("SELECT shed_no || ' ' || batch_no || ' ' || emp_id || ' ' || km"
                + " || ' ' || vehicle || ' ' || prev_km FROM observation_entries WHERE observation = 'Wet litter'"));
    }

    @Test
    public void takesATypedRemarkWhenTheListIsEmpty() throws Exception {
        ObservationActivity screen = open("a0062", "SUP03", "F301");
        final EditText remark = screen.findViewById(R.id.edt_observation_remark);
        StandIn.settle(300);
        // Farmer F301 of a0062 has no observations listed, so the field for a typed remark is
        // shown instead.
        assertEquals(View.VISIBLE, remark.getVisibility());
        remark.setText("Curtains torn on the east side");
        submit(screen);
        // The typed remark is saved in the observation column, with the first shed S1 and its
        // batch BT1.
        assertEquals("S1 BT1", StandIn.server().db.value("SELECT shed_no || ' ' || batch_no FROM observation_entries"
                + " WHERE db = 'a0062' AND observation = 'Curtains torn on the east side'"));
    }
}
