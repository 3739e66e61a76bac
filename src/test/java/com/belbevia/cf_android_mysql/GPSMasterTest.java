/*
 * Tests the GPS master screen against a simulated device position. Before each test it logs in as
 * ADM01 of a0117, grants location permission, feeds a fixed GPS fix to the location manager and
 * opens the screen. Branch and farmer are chosen through their auto-complete fields by typing an
 * initial and picking the single suggestion. After each test the address lookup threads are
 * joined, so their output lands before teardown.
 */
package com.belbevia.cf_android_mysql;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.AutoCompleteTextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GPSMasterTest {
    private GPSMaster screen;

    @Before
    public void open() {
        StandIn.login("a0117", "ADM01");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.Location here = new android.location.Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(15.3901);
        here.setLongitude(75.1203);
        // The fix is stamped with the current time.
        here.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).simulateLocation(here);
        screen = Robolectric.buildActivity(GPSMaster.class).setup().visible().get();
    }

    /** The screen's address lookups answer on their own threads; a late answer would lay out text after the test's teardown. */
    @After
    public void letTheAddressLookupsAnswer() throws InterruptedException {
        // Lookup threads are found by their class being nested in LocationAddress. Each one is
        // joined, and then the main looper runs whatever they posted.
        for (Thread lookup : Thread.getAllStackTraces().keySet()) {
            if (lookup.getClass().getEnclosingClass() == LocationAddress.class) lookup.join();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pickBranch(String name) {
        final AutoCompleteTextView branch = screen.findViewById(R.id.auto_barnch);
        // Typing the first letter brings up suggestions, and the wait needs exactly one match, so
        // another branch with the same initial would stall it.
        branch.setText(name.substring(0, 1));
        StandIn.waitFor(() -> branch.getAdapter() != null && branch.getAdapter().getCount() == 1);
        StandIn.pick(branch, name);
    }

    private void pickFarmer(String name) {
        final AutoCompleteTextView farmer = screen.findViewById(R.id.auto_farmer_name);
        farmer.setText(name.substring(0, 1));
        StandIn.waitFor(() -> farmer.getAdapter() != null && farmer.getAdapter().getCount() == 1);
        StandIn.pick(farmer, name);
    }

    @Test
    public void setsAShedLocationFromTheDevicesPosition() throws Exception {
        pickBranch("Dharwad");
        pickFarmer("Irfan Khan");
        screen.findViewById(R.id.btn_place1_next).performClick();
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Shed Location Set Successfully. ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The stored coordinates must be the ones simulated in open, joined by a space.
        assertEquals("15.3901 75.1203", StandIn.server().db.value(
                "SELECT lat || ' ' || lng FROM farmer_locations WHERE db = 'a0117' AND farmer_id = 'F103'"));
    }

    @Test
    public void withoutLocationPermissionTheFormWorksAndSendsNoEmptyPosition() throws Exception {
        // open already built a screen with permission granted; denying permission and rebuilding
        // gives a screen that starts without it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        screen = Robolectric.buildActivity(GPSMaster.class).setup().visible().get();
        pickBranch("Dharwad");
        pickFarmer("Irfan Khan");
        screen.findViewById(R.id.btn_place1_next).performClick();
        StandIn.settle(300);
        assertEquals("Current Location Not Getting..!!", ShadowToast.getTextOfLatestToast());
        // No row with lat 0 may exist, since no position is stored when none was found.
        assertNull(StandIn.server().db.value("SELECT lat FROM farmer_locations WHERE db = 'a0117' AND farmer_id = 'F103' AND lat = 0"));
    }

    @Test
    public void opensWithLocationSwitchedOff() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Location is switched off before a fresh screen is built; choosing master data must still
        // show the next button.
        shadowOf(manager).setLocationEnabled(false);
        screen = Robolectric.buildActivity(GPSMaster.class).setup().visible().get();
        screen.findViewById(R.id.radio_master_data).performClick();
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.btn_place1_next).getVisibility());
    }

    @Test
    public void showsTheFarmersOfABranchOnTheMap() {
        pickBranch("Hubli");
        screen.findViewById(R.id.radio_farmer_location).performClick();
        screen.findViewById(R.id.btn_show).performClick();
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map1)).getMapAsync(map::set);
        StandIn.waitFor(() -> map.get().getMarkers().stream().anyMatch(m -> "Mahesh Gowda".equals(m.getTitle())));
    }
}
