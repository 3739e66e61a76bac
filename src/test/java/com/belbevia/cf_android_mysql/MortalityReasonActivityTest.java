/*
 * Robolectric tests of the mortality screen that leads to the daily record. The supervisor tests
 * build up reasons and counts with add, attach camera photos with photo and press Next, then check
 * the extras handed to DailyRecordActivity. The manager tests reach the remark form, either from
 * SupervisorKmActivity after a real login or directly. They check the stored remark, or that the
 * form opens while GPS is off. open sets farmer F101 and the trip details in the preferences
 * before the screen is built, and then waits for shed S1's batch.
 */
package com.belbevia.cf_android_mysql;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MortalityReasonActivityTest {
    /**
     * The helpers act on screen, so each test must build it before calling them.
     */
    private MortalityReasonActivity screen;

    @Before
    public void permissions() {
        // Both location permissions are granted before any screen in these tests is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Opens the "Daily Record" farmer form of SupervisorKmActivity for farmer F101 and waits for shed S1's batch. */
    private void open() {
        StandIn.login("a0117", "SUP01").edit().putString("fid", "F101").putString("FarmerName", "Mahesh Gowda")
                .putString("Km", "120").putString("Vehicle", "KA25AB1234").putString("PrevKM", "100").commit();
        screen = Robolectric.buildActivity(MortalityReasonActivity.class).setup().get();
        TextView batch = screen.findViewById(R.id.edt_mortality_batchNo);
        StandIn.waitFor(() -> "BT1".equals(batch.getText().toString()));
        StandIn.settle(200);
    }

    private void add(int reason, String other, String qty) {
        ((Spinner) screen.findViewById(R.id.sp_mortality_Reason)).setSelection(reason);
        StandIn.settle(100);
        ((EditText) screen.findViewById(R.id.edt_daily_reason)).setText(other);
        ((EditText) screen.findViewById(R.id.edt_mortality_Quantity)).setText(qty);
        screen.findViewById(R.id.btn_mortality_add).performClick();
    }

    private void photo(int size) {
        screen.findViewById(R.id.radio_mortality_camera).performClick();
        // The camera is started for a result, and answering it with RESULT_OK and a size by size
        // bitmap in the "data" extra supplies the captured photo.
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)));
    }

    /** Next, and the extras that DailyRecordActivity is started with. */
    private Bundle next() {
        screen.findViewById(R.id.btn_mortality_next).performClick();
        // Other activities started along the way are skipped, and only the DailyRecordActivity
        // start supplies the extras. If it was never started, the test fails.
        for (Intent i; (i = shadowOf(screen).getNextStartedActivity()) != null; ) {
            if (new ComponentName(screen, DailyRecordActivity.class).equals(i.getComponent())) return i.getExtras();
        }
        throw new AssertionError("DailyRecordActivity not started");
    }

    @Test
    public void passesReasonsQuantitiesAndThePhotoToTheDailyRecord() {
        open();
        assertEquals(2, ((Spinner) screen.findViewById(R.id.sp_mortality_shed)).getCount());
        add(0, "", "3");
        add(2, "Weak legs", "2");
        // Each add appends "reason:qty ," to the details text, e.g. NATURAL with 3 and then Weak
        // legs with 2 give "NATURAL:3 , Weak legs:2 ,".
        assertEquals("NATURAL:3 , Weak legs:2 ,", ((TextView) screen.findViewById(R.id.txt_mortality_details)).getText().toString());
        screen.findViewById(R.id.btn_mortality_next).performClick();
        // Next without a photo shows this toast and does not move on, so a photo is taken before
        // next() is called.
        assertEquals("Please Capture Image of Mortality", ShadowToast.getTextOfLatestToast());
        photo(8);
        Bundle extras = next();
        assertEquals("S1", extras.getString("Shed"));
        assertEquals("BT1", extras.getString("Batch"));
        assertEquals("4892", extras.getString("Netbirds"));
        // Reasons and quantities are passed as the string forms of two lists, in the order they
        // were added.
        assertEquals("[NATURAL, Weak legs]", extras.getString("MortReason"));
        assertEquals("[3, 2]", extras.getString("MortQty"));
        assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date()), extras.getString("date_str"));
        // The image extra must equal what MyDataBase.getImages gives for today's S1, BT1 and F101
        // photos.
        assertEquals(new MyDataBase(screen).getImages("S1", "BT1", "F101"), extras.getString("EncodedImageString"));
    }

    @Test
    public void aShedChangeSendsOnlyTheNewShedsPhotos() {
        open();
        add(0, "", "3");
        photo(8);
        ((Spinner) screen.findViewById(R.id.sp_mortality_shed)).setSelection(1);
        TextView batch = screen.findViewById(R.id.edt_mortality_batchNo);
        StandIn.waitFor(() -> "BT2".equals(batch.getText().toString()));
        add(0, "", "1");
        photo(4);
        String images = next().getString("EncodedImageString");
        assertEquals(new MyDataBase(screen).getImages("S2", "BT2", "F101"), images);
        // getImages puts ":" before each Base64 image and then ">" and the count, and the Base64
        // alphabet has no ':' or '>'. So the pieces before ">", less one, count the images: ":X>1"
        // splits into "" and "X", which is one image. This shows that the S1 photo was not sent.
        assertEquals(1, images.split(">")[0].split(":").length - 1);
    }

    @Test
    public void aManagerLogsInAndRemarksOnTheDaysEntry() throws Exception {
        // a supervisor's login, the manager's home with all the client's farmers for the daily record
        SupervisorKmActivity home = Robolectric.buildActivity(SupervisorKmActivity.class,
                MainActivityTest.login("a0048", "a0048MGR20", "pass21")).setup().get();
        // The farmer list and the km field both have to be loaded before a farmer is tapped, and
        // farmers appear as "id name".
        StandIn.waitFor(() -> home.FarmerNameList.contains("F202 Sunil Jadhav") && home.edt_km.getText().length() > 0);
        // The farmer's text view is found at the same index as its entry in FarmerNameList.
        home.txt[home.FarmerNameList.indexOf("F202 Sunil Jadhav")].performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        // Dialogs are cleared so that the later wait ends only on the dialog raised by the remark
        // submit.
        ShadowAlertDialog.reset();
        screen = Robolectric.buildActivity(MortalityReasonActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The manager form's fields are null until the form is built, hence the null check before
        // its batch is read.
        StandIn.waitFor(() -> screen.edt_manager_batch != null && "BT3".equals(screen.edt_manager_batch.getText().toString()));
        StandIn.settle(200);
        assertEquals("Sunil Jadhav", screen.edt_manager_farmer.getText().toString());
        screen.edt_manager_remark.setText("Litter to be changed");
        screen.dialog2.findViewById(R.id.btn_manager_insert).performClick();
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Data Submit Successfully", shadowOf(done).getMessage().toString());
        // The remark is tied to today's entry for F202 through entry_id. The username MGR20 is the
        // employee part of "a0048MGR20".
        assertEquals("MGR20:Litter to be changed", StandIn.server().db.value("SELECT m.username || ':' || m.remark"
                + " FROM manager_remarks m JOIN daily_entries e ON e.id = m.entry_id WHERE e.db = 'a0048' AND e.farmer_id = 'F202'"
                + " AND e.entry_date = CURRENT_DATE"));
    }

    @Test
    public void theRemarkFormOpensWhileTheGpsIsSwitchedOff() {
        // The device reports GPS hardware but has the GPS provider switched off, and the remark
        // form is still expected to open with the farmer and batch filled.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION_GPS, true);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        StandIn.login("a0048", "MGR20").edit().putString("fid", "F202").putString("FarmerName", "Sunil Jadhav").commit();
        screen = Robolectric.buildActivity(MortalityReasonActivity.class).setup().get();
        StandIn.waitFor(() -> screen.edt_manager_batch != null && "BT3".equals(screen.edt_manager_batch.getText().toString()));
        assertEquals("Sunil Jadhav", screen.edt_manager_farmer.getText().toString());
    }
}
