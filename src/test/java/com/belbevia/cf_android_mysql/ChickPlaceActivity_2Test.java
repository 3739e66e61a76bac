/*
 * Tests step two of placement, the supplier lines, as SUP02 on a0048 for farmer F201 and reference
 * 1004, using an intent that carries the step-one fields. Setup grants fine location, turns the
 * GPS provider on and the network provider off, then waits until the supplier spinner has two
 * entries and the activity's suplier1 is non-empty. Tests save one line per supplier and read the
 * placements and stock tables back. They also check the received count worked out on save, and
 * start the screen again without location permission.
 */
package com.belbevia.cf_android_mysql;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChickPlaceActivity_2Test {
    private ChickPlaceActivity_2 activity;
    private LocationManager locations;

    @Before
    public void open() {
        StandIn.login("a0048", "SUP02").edit().putString("fid", "F201").putString("FarmerName", "Ramesh Pawar")
                .putString("Km", "120").putString("Vehicle", "MH12CD5678").putString("PrevKM", "100").commit();
        // Fine location is granted and GPS is declared as a device feature; with the network
        // provider off, any fix can only come from GPS.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION_GPS, true);
        locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChickPlaceActivity_2.class)
                .putExtra("Reference", "1004").putExtra("Shed", "S1").putExtra("Driver", "Raju").putExtra("Contact", "9876543210")
                .putExtra("Vehicle", "MH12AB1234").putExtra("InTime", "09:30 AM").putExtra("OutTime", "11:30 AM").putExtra("Area", "5000");
        activity = Robolectric.buildActivity(ChickPlaceActivity_2.class, i).setup().visible().get();
        // Waits for two supplier entries and a non-empty suplier1 before any test fills the form.
        StandIn.waitFor(() -> ((Spinner) activity.findViewById(R.id.sp_place2_supplier1)).getCount() == 2 && activity.suplier1.length() > 0);
    }

    /**
     * Fills one supplier line and saves it, with culls 3, shortage 0 and a sample of 10 chicks at
     * 0.45 fixed; the confirm alert's positive button submits, and a short settle lets the request
     * go out.
     */
    private void fill(int supplier, String chicks, String boxes, String mortality, String excess) {
        ((Spinner) activity.findViewById(R.id.sp_place2_supplier1)).setSelection(supplier);
        StandIn.settle(100);
        ((EditText) activity.findViewById(R.id.edt_place2_chicks11)).setText(chicks);
        ((EditText) activity.findViewById(R.id.edt_place2_boxes11)).setText(boxes);
        ((EditText) activity.findViewById(R.id.edt_place2_mortality1)).setText(mortality);
        ((EditText) activity.findViewById(R.id.edt_place2_culls1)).setText("3");
        ((EditText) activity.findViewById(R.id.edt_place2_shortage1)).setText("0");
        ((EditText) activity.findViewById(R.id.edt_place2_excess)).setText(excess);
        ((EditText) activity.findViewById(R.id.edt_place2_chicksQty)).setText("10");
        ((EditText) activity.findViewById(R.id.edt_place2_chicksWt)).setText("0.45");
        activity.findViewById(R.id.btn_place2_save).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.settle(100);
    }

    /**
     * Waits for the success alert and closes it with OK, then waits until save is enabled again
     * and suplier1 is refilled, which marks the screen ready for the next line.
     */
    private void saved() {
        StandIn.waitFor(() -> "Data Submit Successfully".equals(
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> activity.save.isEnabled() && activity.suplier1.length() > 0);
    }

    @Test
    public void placesFromTwoSuppliersThenResets() throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(18.5);
        fix.setLongitude(73.9);
        fix.setTime(System.currentTimeMillis());
        // A GPS fix at 18.5, 73.9, stamped with the current time, is fed in before saving; the row
        // is expected to store it with GPS_FLAG 1.
        shadowOf(locations).simulateLocation(fix);
        fill(0, "1000", "10", "5", "20");
        saved();
        fill(1, "500", "5", "0", "0");
        saved();
        Map<String, Object> first = StandIn.server().db.row("SELECT * FROM cp_placements WHERE reference = '1004' AND stock_id = 'ST11'");
        // 1000 chicks + 20 excess - 5 mortality - 3 culls - 0 shortage = 1012 received.
        assertEquals(1012, first.get("RECEIVED"));
        assertEquals("18.5 73.9 1", first.get("LAT") + " " + first.get("LNG") + " " + first.get("GPS_FLAG"));
        // Both supplier lines must share one placement_id for reference 1004.
        assertEquals("1", StandIn.server().db.value("SELECT COUNT(DISTINCT placement_id) FROM cp_placements WHERE reference = '1004'"));
        // Stock is read back for both suppliers, ST12 first, as one string, '1000 2000'.
        assertEquals("1000 2000", StandIn.server().db.value(
                "SELECT (SELECT qty FROM cp_stock WHERE stock_id = 'ST12') || ' ' || (SELECT qty FROM cp_stock WHERE stock_id = 'ST11')"));
        activity.findViewById(R.id.btn_place2_reset).performClick();
        assertEquals(SupervisorGridActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void receivedOnSaveCountsExcessAndLosses() {
        // 10 chicks in 20 boxes is refused by the form check, yet the received field is still
        // filled: 10 + 5 excess - 1 mortality - 3 culls - 0 shortage = 11.
        fill(0, "10", "20", "1", "5");
        assertEquals("Please Enter proper no. of boxes and chicks and other Field", ShadowToast.getTextOfLatestToast());
        assertEquals("11", ((EditText) activity.findViewById(R.id.edt_place2_chickRec1)).getText().toString());
    }

    @Test
    public void loadsTheSuppliersWithoutALocationPermission() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A second screen is built from the same intent after the permission is denied; it must
        // still fill the supplier spinner.
        ChickPlaceActivity_2 again = Robolectric.buildActivity(ChickPlaceActivity_2.class, activity.getIntent()).setup().get();
        StandIn.waitFor(() -> ((Spinner) again.findViewById(R.id.sp_place2_supplier1)).getCount() == 2);
    }
}
