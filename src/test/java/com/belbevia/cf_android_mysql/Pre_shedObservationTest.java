/*
 * Robolectric tests drive the pre-shed observation screen. Each test logs in through StandIn,
 * writes the farmer and trip values into the returned preferences, builds the activity and waits
 * for the shed spinner to hold one entry. The first test grants location, feeds a GPS fix, fills
 * the counts, ticks two boxes and saves, then reads the stored row back from the server database
 * as one space-joined string. The second test enables GPS but grants no permission and only waits
 * for the shed list.
 */
package com.belbevia.cf_android_mysql;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Pre_shedObservationTest {
    @Test
    public void savesTheInspectionOfAnEmptyShedWithTheDevicePosition() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only this test grants the two location permissions, so the screen can read the simulated
        // fix; the second test leaves them out to cover the denied path.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(15.3647);
        fix.setLongitude(75.124);
        // The simulated fix is where the saved latitude 15.3647 and longitude 75.124 in the final
        // assertion come from.
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(fix);
        // The fid F103 ties the saved row to the farmer_id queried below, and Km 52 reappears in
        // the expected row. commit writes the values before the activity is built, so the screen
        // sees them when it is created.
        StandIn.login("a0117", "SUP01").edit().putString("fid", "F103").putString("FarmerName", "Irfan Khan")
                .putString("Km", "52").putString("PrevKM", "30").putString("Vehicle", "KA25AB1234").commit();
        Pre_shedObservation screen = Robolectric.buildActivity(Pre_shedObservation.class).setup().get();
        final Spinner shed = screen.findViewById(R.id.sp_observ_shed);
        // The spinner fills after an asynchronous load; its single entry is the S1 that begins the
        // expected row.
        StandIn.waitFor(() -> shed.getAdapter() != null && shed.getAdapter().getCount() == 1);
        int[] counts = {R.id.edt_observ_drinkers, R.id.edt_observ_Big_drinkers, R.id.edt_observ_autodrinkers, R.id.edt_observ_feeder,
                R.id.edt_observ_Big_feeder, R.id.edt_observ_autofeeder};
        // Values follow array order, so drinkers get 1, big drinkers 2, and so on to auto feeders
        // 6, which gives the "1 2 3 4 5 6" run in the expected row.
        for (int i = 0; i < counts.length; i++) ((EditText) screen.findViewById(counts[i])).setText(String.valueOf(i + 1));
        // Only water facility and godown are clicked, and the expected row has YES for those two
        // and NO for road, fumigation and service room.
        screen.findViewById(R.id.cb_observ_waterfacility).performClick();
        screen.findViewById(R.id.cb_observ_Godown).performClick();
        screen.findViewById(R.id.btn_observ_save).performClick();
        // The save reply arrives asynchronously, so the test waits for the dialog before reading
        // its message.
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Data Submit Successfully", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Joining the columns with spaces lets one equality check cover every field of the saved
        // row.
        assertEquals("S1 SUP01 YES NO NO 1 2 3 4 5 6 NO YES 52 15.3647 75.124", StandIn.server().db.value("SELECT shed_no || ' ' || emp_id"
                + " || ' ' || water_facility || ' ' || road_available || ' ' || fumigation || ' ' || drinkers || ' ' || big_drinkers || ' '"
                + " || auto_drinkers || ' ' || feeders || ' ' || big_feeders || ' ' || auto_feeders || ' ' || service_room || ' ' || godown"
                + " || ' ' || km || ' ' || latitude || ' ' || longitude FROM pre_shed_observations WHERE farmer_id = 'F103'"));
    }

    @Test
    public void listsTheShedsWithoutALocationPermission() {
        Application app = RuntimeEnvironment.getApplication();
        // GPS is present and both providers are on, but no permission is granted, so the screen
        // runs with location available yet denied.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION_GPS, true);
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        StandIn.login("a0117", "SUP01").edit().putString("fid", "F103").putString("FarmerName", "Irfan Khan").commit();
        Pre_shedObservation screen = Robolectric.buildActivity(Pre_shedObservation.class).setup().get();
        final Spinner shed = screen.findViewById(R.id.sp_observ_shed);
        // This wait is the test's only check: the shed list must still load one entry without
        // location permission.
        StandIn.waitFor(() -> shed.getAdapter() != null && shed.getAdapter().getCount() == 1);
    }
}
