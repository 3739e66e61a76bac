package com.belbevia.cf_android_mysql;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SupervisorKmActivityTest {

    /** The supervisor's home after a login into db as empId, with location allowed. */
    private static SupervisorKmActivity open(String db, String empId, String logFlag) {
        StandIn.login(db, empId).edit().putString("logFlag", logFlag).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SupervisorKmActivity a = Robolectric.buildActivity(SupervisorKmActivity.class).setup().get();
        // With logFlag "1" the wait lasts until FormIdentity is filled; with any other flag the
        // condition holds on the first pass, after one frame.
        StandIn.waitFor(() -> { frame(); return a.FormIdentity.length() > 0 || !logFlag.equals("1"); });
        return a;
    }

    /** Lets a frame pass, so that layout (and the spinner's selection callback) runs. */
    private static void frame() {
        // Moves the looper clock 100 ms ahead, so delayed posts in that span also run, not only
        // those already due.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static void ok() {
        // Expects an alert to be showing; the frame afterwards lets the click's effects run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        frame();
    }

    private static String text(SupervisorKmActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String dialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Gives an empty string when there is no alert or it has no message, so waits can compare
        // with equals.
        return d == null || shadowOf(d).getMessage() == null ? "" : shadowOf(d).getMessage().toString();
    }

    /** The row of the farmer list that shows the text, or null. */
    private static TextView row(SupervisorKmActivity a, String text) {
        TableLayout table = (TableLayout) a.findViewById(R.id.tableLayout_kilometer);
        for (int i = 0; i < table.getChildCount(); i++) {
            // Only the first cell of each row is compared; the first row that matches wins.
            TextView t = (TextView) ((TableRow) table.getChildAt(i)).getChildAt(0);
            if (t.getText().toString().equals(text)) return t;
        }
        return null;
    }

    @Test
    public void branchLoginByKm() throws Exception {
        // Flag "0" means no branch login yet, so the screen opens with the prompt.
        SupervisorKmActivity a = open("a0062", "SUP03", "0");
        assertEquals("Please Do 'Branch Login First'", dialog());
        // the vehicle's last reading: 23110 as seeded, or higher where another test added readings
        String last = StandIn.server().db.value("SELECT CAST(MAX(km) AS INT) FROM km_readings WHERE vehicle = 'WB02EF9012'");
        // The km field is prefilled with the last reading; 50 is added, so 23110 becomes 23160.
        StandIn.waitFor(() -> text(a, R.id.edt_daily_km).equals(last));
        String km = String.valueOf(Integer.parseInt(last) + 50);
        ((EditText) a.findViewById(R.id.edt_daily_km)).setText(km);
        a.findViewById(R.id.btn_km_ok).performClick();
        String stored = "SELECT km FROM km_readings WHERE super_id = 'SUP03' AND km = " + km;
        // The success dialog and the stored reading are awaited together, since neither is known
        // to come first.
        StandIn.waitFor(() -> dialog().equals("Branch Login Success.") && StandIn.server().db.value(stored) != null);
        ok();
        // Confirming the success dialog starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFirstOkRefusesAReadingBelowTheLast() throws Exception {
        SupervisorKmActivity a = open("a0062", "SUP03", "0");
        String last = StandIn.server().db.value("SELECT CAST(MAX(km) AS INT) FROM km_readings WHERE vehicle = 'WB02EF9012'");
        StandIn.waitFor(() -> text(a, R.id.edt_daily_km).equals(last));
        ((EditText) a.findViewById(R.id.edt_daily_km)).setText(String.valueOf(Integer.parseInt(last) - 10));
        a.findViewById(R.id.btn_km_ok).performClick();
        // The toast shows the last reading as a double, so 23110 appears as "23110.0".
        assertEquals("Last Inserted Kilometer : " + Double.parseDouble(last), ShadowToast.getTextOfLatestToast());
        // Waits out any request still running so it cannot reach the next test.
        StandIn.awaitRequests();
    }

    @Test
    public void aBranchLoginTheServerRefusesIsNotAnnounced() throws Exception {
        // The change to ADM03's vehicle is undone in finally, so later tests see the seeded value
        // again.
        StandIn.server().db.update("UPDATE users SET vehicle = 'WB02ZZ0001' WHERE emp_id = 'ADM03'");
        try {
            SupervisorKmActivity a = open("a0062", "SUP03", "0");
            StandIn.waitFor(() -> text(a, R.id.edt_daily_km).length() > 0);
            ((EditText) a.findViewById(R.id.edt_daily_vehicle)).setText("WB02ZZ0001");
            ((EditText) a.findViewById(R.id.edt_daily_km)).setText("30000");
            a.findViewById(R.id.btn_km_ok).performClick();
            StandIn.awaitRequests();
            // The prompt is still the branch-login one, and no reading was stored for the refused
            // vehicle.
            assertEquals("Please Do 'Branch Login First'", dialog());
            assertEquals("0", StandIn.server().db.value("SELECT COUNT(*) FROM km_readings WHERE vehicle = 'WB02ZZ0001'"));
        } finally {
            StandIn.server().db.update("UPDATE users SET vehicle = NULL WHERE emp_id = 'ADM03'");
        }
    }

    @Test
    public void withoutLocationPermissionTheMenuIsStillOffered() {
        // No permission is granted here, only the GPS provider is enabled; the menu spinner must
        // still hold two entries.
        StandIn.login("a0062", "SUP03").edit().putString("logFlag", "0").commit();
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SupervisorKmActivity a = Robolectric.buildActivity(SupervisorKmActivity.class).setup().get();
        assertEquals("Please Do 'Branch Login First'", dialog());
        assertEquals(2, ((Spinner) a.findViewById(R.id.sp_km_menus)).getCount());
    }

    @Test
    public void changeVehicle() throws Exception {
        SupervisorKmActivity a = open("a0001", "SUP04", "1");
        // The screen is ready once it holds km 5120 and vehicle KL07GH3456.
        StandIn.waitFor(() -> a.Kimeter == 5120 && text(a, R.id.edt_daily_vehicle).equals("KL07GH3456"));
        ((Spinner) a.findViewById(R.id.sp_km_menus)).setSelection(7, false);
        // Menu position 7 switches the form to Change Vehicle; the selection is made without
        // animation.
        StandIn.waitFor(() -> a.FormIdentity.equals("Change Vehicle"));
        ((EditText) a.findViewById(R.id.edt_daily_vehicle)).setText("KL07ZZ7777");
        ((EditText) a.findViewById(R.id.edt_daily_km)).setText("5200");
        a.findViewById(R.id.btn_km_ok).performClick();
        StandIn.waitFor(() -> dialog().equals("Vehicle Changed Successfully."));
        assertEquals("KL07ZZ7777", StandIn.server().db.value("SELECT vehicle FROM users WHERE emp_id = 'SUP04'"));
    }

    @Test
    public void opensAFarmersFormFromTheList() {
        SupervisorKmActivity a = open("a0048", "SUP02", "1");
        StandIn.waitFor(() -> row(a, "F202 Sunil Jadhav") != null && text(a, R.id.edt_daily_km).equals("8350"));
        ((Spinner) a.findViewById(R.id.sp_km_menus)).setSelection(1, false);
        // The wait needs the Birds Sale form, both farmers in FarmerNameList and the F202 row
        // shown.
        StandIn.waitFor(() -> a.FormIdentity.equals("Birds Sale") && a.FarmerNameList.size() == 2 && row(a, "F202 Sunil Jadhav") != null);
        StandIn.pick((AutoCompleteTextView) a.findViewById(R.id.id_autoSearch_farmername), "F202 Sunil Jadhav");
        // Picking a farmer in the search hides the other rows.
        assertEquals(View.GONE, row(a, "F201 Ramesh Pawar").getVisibility());
        row(a, "F202 Sunil Jadhav").performClick();
        // Confirming the dialog opens ChickSaleActivity and leaves the farmer's id, name and
        // vehicle in the preferences.
        ok();
        assertEquals(ChickSaleActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        SharedPreferences prefs = a.getSharedPreferences("PEOPLE_PREFERENCES", 0);
        assertEquals("F202", prefs.getString("fid", ""));
        assertEquals("Sunil Jadhav", prefs.getString("FarmerName", ""));
        assertEquals("MH12CD5678", prefs.getString("Vehicle", ""));
    }
}
