/*
 * Robolectric tests of the weak birds entry screen. In each test a farmer is set in the
 * preferences, the test waits for the batch number to load, fills in quantity and weight, and
 * submits. The first test also takes one photo through the camera intent and checks the computed
 * average weight, the image count and the stored row. The second taps submit twice and checks that
 * only one row was stored.
 */
package com.belbevia.cf_android_mysql;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeakBirdsActivityTest {
    @Test
    public void submitsWeakBirdsWithAPhoto() throws Exception {
        StandIn.login("a0117", "SUP01").edit().putString("fid", "F101").putString("FarmerName", "Mahesh Gowda").commit();
        WeakBirdsActivity screen = Robolectric.buildActivity(WeakBirdsActivity.class).setup().get();
        TextView batch = screen.findViewById(R.id.txt_weakBirds_batchNo);
        StandIn.waitFor(() -> "BT1".equals(batch.getText().toString()));
        ((EditText) screen.findViewById(R.id.edt_weakBirds_bqty)).setText("10");
        ((EditText) screen.findViewById(R.id.edt_weakBirds_weight)).setText("8.5");
        // The average is weight divided by quantity, 8.5 / 10 = 0.85, and it is filled in as the
        // fields change, before any submit.
        assertEquals("0.85", ((EditText) screen.findViewById(R.id.edt_weakBirds_avgwt)).getText().toString());
        screen.findViewById(R.id.btn_weakBirds_photo).performClick();
        // The started camera intent is read back so the result can be delivered to that same
        // request.
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        assertEquals("Image Count : 1", ((TextView) screen.findViewById(R.id.txt_weakBirds_imageCnt)).getText().toString());
        screen.findViewById(R.id.btn_weakBirds_submit).performClick();
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Data Submit Successfully", shadowOf(done).getMessage().toString());
        // Weight is stored with three decimals (8.5 becomes 8.500), and image_count holds the one
        // photo delivered above.
        assertEquals("10:8.500:1", StandIn.server().db.value("SELECT qty || ':' || weight || ':' || image_count FROM weak_birds"
                + " WHERE db = 'a0117' AND farmer_id = 'F101' AND shed_no = 'S1' AND batch_no = 'BT1'"));
    }

    @Test
    public void aSecondTapBeforeTheAnswerSavesNothingMore() throws Exception {
        StandIn.login("a0048", "SUP02").edit().putString("fid", "F202").putString("FarmerName", "Sunil Jadhav").commit();
        WeakBirdsActivity screen = Robolectric.buildActivity(WeakBirdsActivity.class).setup().get();
        TextView batch = screen.findViewById(R.id.txt_weakBirds_batchNo);
        StandIn.waitFor(() -> "BT3".equals(batch.getText().toString()));
        ((EditText) screen.findViewById(R.id.edt_weakBirds_bqty)).setText("5");
        ((EditText) screen.findViewById(R.id.edt_weakBirds_weight)).setText("4");
        View submit = screen.findViewById(R.id.btn_weakBirds_submit);
        submit.performClick();
        // The second tap happens only if the first left the button enabled. Either way exactly one
        // row must result, whether the screen disables the button or ignores the repeat.
        if (submit.isEnabled()) submit.performClick();
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The pause lets a second request, if one was sent, reach the server before the rows are
        // counted.
        StandIn.settle(500);
        assertEquals("1", StandIn.server().db.value("SELECT COUNT(*) FROM weak_birds WHERE db = 'a0048' AND farmer_id = 'F202'"));
    }
}
