/*
 * Robolectric tests of the login screen, plus the helpers that other test classes use to reach a
 * logged-in state. registered writes the url row that marks the app as registered, and runServices
 * drains the services the app started. login chains these with typing the credentials and pressing
 * login, then returns the next started activity, or null when none was started. The tests check
 * which screen opens and what the PEOPLE_PREFERENCES store holds after password and fingerprint
 * logins, and that an unregistered app goes to PrivacyPolicy.
 */
package com.belbevia.cf_android_mysql;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.fingerprint.FingerprintManager;
import android.provider.Settings;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The url row that CreateProfileActivity stores after a registration for db. */
    static void registered(String db) {
        // CREATE TABLE IF NOT EXISTS lets this run more than once, but each call adds another url
        // row rather than replacing the first one.
        SQLiteDatabase d = RuntimeEnvironment.getApplication().openOrCreateDatabase("AppURL.db", Context.MODE_PRIVATE, null);
        d.execSQL("CREATE TABLE IF NOT EXISTS url (urlname TEXT, clientDb TEXT)");
        // The stored url is the test server's client url, which the supervisor test later expects
        // to find copied into the URL preference.
        d.execSQL("INSERT INTO url VALUES (?, ?)", new Object[]{StandIn.server().clientUrl(), db});
        d.close();
    }

    /** Runs the services that the app started (ConnectionUrl227/170), as the system would. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void runServices() throws Exception {
        Intent i;
        // The queue is read again after each service runs, so a service started while another is
        // being handled is run as well. The loop stops once none are left.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // Each service is rebuilt from its class name as an intent service, and its intent is
            // handled on this thread rather than being started by the system.
            Robolectric.buildIntentService((Class) Class.forName(i.getComponent().getClassName()), i).create().handleIntent();
        }
    }

    static Intent login(String db, String user, String password) {
        registered(db);
        // Location permission is granted before the screen is built, so login does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edt_login_username)).setText(user);
        ((EditText) a.findViewById(R.id.edt_login_password)).setText(password);
        a.findViewById(R.id.btn_login).performClick();
        // Running the services inside the polled condition lets the login's server work go on
        // between checks. The wait ends on either a started screen or a toast.
        StandIn.waitFor(() -> {
            runServices();
            return shadowOf(a).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null;
        });
        // The peek in the condition leaves the intent queued, so this call still returns it. After
        // a failed login nothing was started, and the result is null.
        return shadowOf(a).getNextStartedActivity();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PEOPLE_PREFERENCES", Context.MODE_PRIVATE);
    }

    @Test
    public void supervisorLogsInToTheKmScreen() {
        // The user name is the database name followed by the employee id, e.g. "a0117SUP01" gives
        // dbName "a0117" and name "SUP01".
        Intent next = login("a0117", "a0117SUP01", "pass1");
        assertEquals(SupervisorKmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(StandIn.server().clientUrl(), prefs().getString("URL", ""));
        assertEquals("a0117", prefs().getString("dbName", ""));
        assertEquals("SUP01", prefs().getString("name", ""));
        // A password login leaves logFlag at "0", while the fingerprint test below ends with "1".
        assertEquals("0", prefs().getString("logFlag", ""));
    }

    @Test
    public void adminLogsInToTheAdminHome() {
        Intent next = login("a0048", "a0048ADM02", "pass4");
        // An admin goes to BaseActivity, and its ids are kept under admin_dbName and emp_id
        // instead of dbName and name.
        assertEquals(BaseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("a0048", prefs().getString("admin_dbName", ""));
        assertEquals("ADM02", prefs().getString("emp_id", ""));
    }

    @Test
    public void wrongPasswordStaysWithAMessage() {
        // A rejected login starts nothing, so the only signal is the toast.
        assertNull(login("a0062", "a0062SUP03", "nope"));
        assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutRegistrationOpensPrivacyPolicy() {
        // No url row is written here, so building the screen sends it straight to PrivacyPolicy.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(PrivacyPolicy.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFingerOpensTheHomeOnlyOnTheDeviceThatLoggedIn() {
        Application app = RuntimeEnvironment.getApplication();
        // ANDROID_ID is set so that the device identity compared with the stored imei column is
        // known.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "this-phone");
        DBController register = new DBController(app);
        register.insertRegistration("a0048ADM02", "pass4", "another-phone", "", "", "ADMIN");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This takes the PrivacyPolicy start caused by the missing url row, so the later null
        // check concerns only the fingerprint result.
        shadowOf(a).getNextStartedActivity();
        new FingerprintHandler(a).update("", true);
        assertEquals("Your Are Not Register Employee ! ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        // Once the stored imei equals this device's ANDROID_ID, the same fingerprint success opens
        // BaseActivity.
        register.getWritableDatabase().execSQL("UPDATE Register SET imei = ?", new Object[]{"this-phone"});
        new FingerprintHandler(a).update("", true);
        assertEquals(BaseActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fingerprintLogsInTheStoredUserAfreshAsThePasswordDoes() {
        Application app = RuntimeEnvironment.getApplication();
        registered("a0001");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        new DBController(app).insertRegistration("a0001SUP04", "pass7", "id", "", "", "SUPERVISOR");
        // logFlag starts at "0", so the "1" asserted at the end can only come from the fingerprint
        // login.
        prefs().edit().putString("logFlag", "0").commit();
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        FingerprintManager fm = (FingerprintManager) app.getSystemService(Context.FINGERPRINT_SERVICE);
        ShadowFingerprintManager sfm = Shadow.extract(fm);
        // Hardware and enrolled fingerprints are both reported before the screen is built, and the
        // successful authentication is signalled only after it.
        sfm.setIsHardwareDetected(true);
        sfm.setHasEnrolledFingerprints(true);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        sfm.authenticationSucceeds();
        // As in login, services are run between checks, so the login started by the fingerprint
        // can reach the server before the started screen is checked.
        StandIn.waitFor(() -> {
            runServices();
            return shadowOf(a).peekNextStartedActivity() != null;
        });
        assertEquals(SupervisorKmActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", prefs().getString("logFlag", ""));
    }
}
