/*
 * On start it reads the registered server from the local database, then either hands off to
 * PrivacyPolicy or shows the login form. A login runs as a chain. onClickLogin validates the
 * fields and calls startCheck. A ConnectionUrl service answers through a Messenger into handler.
 * handleMessage either calls login with the returned url or retries once with the second service.
 * login's reply writes the session preferences and the Register row, then opens a home screen.
 * triedSecond is the shared state that limits each tap to one fallback.
 */
package com.belbevia.cf_android_mysql;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * The launcher: without a registered server (no url row in AppURL.db) it opens PrivacyPolicy;
 * otherwise it logs in by user name and password, or by fingerprint as the stored login's user.
 * A login checks the server with ConnectionUrl227 (then ConnectionUrl170), posts the user name and
 * password to url + "Login", writes PEOPLE_PREFERENCES and opens the supervisor's or the admin's home.
 */
public class MainActivity extends Activity {
    public static final String PREF_NAME = "PEOPLE_PREFERENCES";
    EditText edt_username, edt_password;
    Button btn_login;
    TextView txt_status;
    /** "urlname;clientDb" of the registered server, "" when none. */
    String clientURL = "";
    /**
     * The text after ";" in clientURL, sent under key "1" with every Login request.
     */
    String clientDb = "";
    /**
     * False while the first service is being tried and true once ConnectionUrl170 has been
     * started. onClickLogin resets it on each tap.
     */
    boolean triedSecond = false;

    /** Receives "READY##url" (or "FAIL##url") from ConnectionUrl227/170. */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            String[] result = (msg.getData().getString("Result", "FAIL##") + " ").split("##");
            String url = result.length > 1 ? result[1].trim() : "";
            if (result[0].equals("READY") && url.length() > 0) {
                login(url);
            } else if (!triedSecond) {
                triedSecond = true;
                startCheck(ConnectionUrl170.class);
            } else {
                btn_login.setEnabled(true);
                txt_status.setText("Server not reachable, please try again later.");
                Toast.makeText(getApplicationContext(), "Server not reachable, please try again later.", Toast.LENGTH_LONG).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure to open the database or read the url row counts as not registered.
        try {
            MyDataBaseHelper myDbHelper = new MyDataBaseHelper(this);
            myDbHelper.openDataBase();
            clientURL = myDbHelper.getClientURL("");
            myDbHelper.close();
        } catch (Exception e) {
            // no AppURL.db or no url table yet: not registered
            clientURL = "";
        }
        // Without ";" the activity leaves before setContentView, so no view field is ever set and
        // no login can start.
        if (!clientURL.contains(";")) {
            startActivity(new Intent(this, PrivacyPolicy.class));
            finish();
            return;
        }
        // For example, "srv;db1" gives clientDb "db1".
        clientDb = clientURL.split(";")[1];

        setContentView(R.layout.activity_main);
        edt_username = (EditText) findViewById(R.id.edt_login_username);
        edt_password = (EditText) findViewById(R.id.edt_login_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        txt_status = (TextView) findViewById(R.id.txt_login_status);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickLogin();
            }
        });

        // The supervisor's home sends the location with each km reading.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1. The login flow itself does not wait for the answer.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }
        startFingerprint();
    }

    /** Fingerprint login when a login is stored and the device has an enrolled finger. */
    void startFingerprint() {
        // FingerprintManager exists only from API 23 (M). Without the permission, the password
        // form is the only way in.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()
                || !fingerprintManager.hasEnrolledFingerprints()) {
            return;
        }
        // Fingerprint login is offered only when DBController.getRowCount reports more than 1 for
        // the Register query.
        if (new DBController(this).getRowCount("SELECT * FROM Register") > 1) {
            txt_status.setText("Touch the fingerprint sensor to log in");
            new FingerprintHandler(this) {
                @Override
                public void update(String e, Boolean success) {
                    // Failed or unrecognised touches are left to FingerprintHandler's own update.
                    if (!success) {
                        super.update(e, success);
                        return;
                    }
                    // A finger logs in as the stored user, as the password does, so the home
                    // gets the server's current state (today's branch login).
                    String[] stored = new DBController(MainActivity.this).getRegDetails().split("#:#");
                    edt_username.setText(stored[0]);
                    edt_password.setText(stored[1]);
                    onClickLogin();
                }
            }.startAuth(fingerprintManager, null);
        }
    }

    void onClickLogin() {
        // The user name is checked after trimming and the password as typed, so "  " is rejected
        // as a user name but accepted as a password.
        if (edt_username.getText().toString().trim().length() == 0) {
            edt_username.setError("Please enter user name");
        } else if (edt_password.getText().toString().length() == 0) {
            edt_password.setError("Please enter password");
        } else {
            btn_login.setEnabled(false);
            txt_status.setText("Checking server...");
            // Reset so that every tap gets its own fallback to the second service.
            triedSecond = false;
            startCheck(ConnectionUrl227.class);
        }
    }

    void startCheck(Class<?> service) {
        Intent intent = new Intent(this, service);
        // The service replies through this Messenger under the key "handler1". Because handler
        // runs on the main looper, handleMessage can update the views directly.
        intent.putExtra("handler1", new Messenger(handler));
        startService(intent);
    }

    /** Posts the user name and password to url + "Login" and routes by the designation. */
    void login(final String url) {
        // These are the same trim rules as onClickLogin, so the server receives the user name
        // without surrounding spaces.
        final String username = edt_username.getText().toString().trim();
        final String password = edt_password.getText().toString();
        try {
            // Key "1" carries clientDb and key "2" names the request.
            JSONObject json = new JSONObject();
            json.put("1", clientDb);
            json.put("2", "Login");
            json.put("Username", username);
            json.put("Password", password);
            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    // Re-enabled before parsing, so every reply, good or bad, leaves the button
                    // usable.
                    btn_login.setEnabled(true);
                    try {
                        JSONObject reply = new JSONObject(output);
                        // A reply without "designation", "emp_id", "dbName" or "logFlag" throws
                        // here and ends in the catch below. Any designation other than the two
                        // roles is treated as a failed login.
                        String designation = reply.getString("designation");
                        if (!designation.equals("SUPERVISOR") && !designation.equals("ADMIN")) {
                            txt_status.setText("Invalid user name or password");
                            Toast.makeText(getApplicationContext(), "Invalid user name or password", Toast.LENGTH_LONG).show();
                            return;
                        }
                        String empId = reply.getString("emp_id");
                        String db = reply.getString("dbName");
                        // commit writes synchronously before the next screen starts.
                        // ObservationActivity reads "name", "dbName" and "URL" from this file, and
                        // showKmField always starts at "0" for a new login.
                        getSharedPreferences(PREF_NAME, MODE_PRIVATE).edit()
                                .putString("URL", url)
                                .putString("dbName", db)
                                .putString("admin_dbName", db)
                                .putString("name", empId)
                                .putString("emp_id", empId)
                                .putString("logFlag", reply.getString("logFlag"))
                                .putString("showKmField", "0")
                                .commit();
                        // Keep this login as the one fingerprint login uses (row id 1).
                        DBController controller = new DBController(MainActivity.this);
                        SQLiteDatabase regDb = controller.getWritableDatabase();
                        // All Register rows are removed before the insert, so only the latest
                        // successful login remains for fingerprint login.
                        regDb.delete("Register", null, null);
                        regDb.close();
                        // The device's ANDROID_ID is stored as the third value of the registration
                        // row.
                        String imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                        controller.insertRegistration(username, password, imei, "", "", designation);
                        txt_status.setText("");
                        // ADMIN opens BaseActivity. Only SUPERVISOR can reach the other branch.
                        Intent intent = new Intent(MainActivity.this, designation.equals("ADMIN")
                                ? BaseActivity.class : SupervisorKmActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        txt_status.setText("");
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            }).execute(url + "Login", json.toString());
        } catch (Exception e) {
            // Reached when building the request JSON fails. No request was sent, so the button is
            // re-enabled here.
            btn_login.setEnabled(true);
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }
}
