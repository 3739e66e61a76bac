/*
 * Receives fingerprint results and, on success, logs in with the stored registration. startAuth
 * starts a scan with this object as the callback, and every callback passes a message and a
 * success flag to update. update reads the Register table through DBController, compares the
 * stored imei with this device's Android ID, and opens BaseActivity for an ADMIN flag or
 * SupervisorKmActivity for a SUPERVISOR flag; every other outcome only shows a toast.
 */
package com.belbevia.cf_android_mysql;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {
    private Context context;
    public static SharedPreferences preferences;

    public FingerprintHandler(Context mContext) {
        context = mContext;
    }

    public void startAuth(FingerprintManager fingerprintManager, FingerprintManager.CryptoObject cryptoObject) {
        CancellationSignal cancellationSignal = new CancellationSignal();
        // Without the fingerprint permission no scan starts and no callback ever arrives.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        update("Fingerprint Authentication error\n" + errString, false);
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        update("Fingerprint Authentication help\n" + helpString, false);
    }

    @Override
    public void onAuthenticationFailed() {
        // An unrecognised finger only shows a toast through update; no login is attempted.
        update("Fingerprint Authentication failed.", false);
    }


    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {


        update("Fingerprint Authentication succeeded.", true);

    }

    public void update(String e, Boolean success) {

        //Perform Login Operation here
        if (success) {

            DBController controller = new DBController(context);

            // getRowCount adds one, so n > 1 means at least one registration row; with none, the
            // user is told to sign in with username and password first.
            int n = controller.getRowCount("SELECT * FROM Register");

            if (n > 1) {

                String RegDetails = controller.getRegDetails();

                // Index 2 is the imei and 5 the login flag, following the order getRegDetails
                // joins them in.
                String[] splitString = RegDetails.split("#:#");
                String imei = splitString[2];
                String loginFlag = splitString[5];
                // The login stores this device's Android ID as imei.
                String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

                // Both known flags also need the stored imei to match this device; any other flag
                // shows a generic error.
                if (loginFlag.equals("ADMIN")) {

                    if (imei.equals(deviceId)) {

                        Intent i = new Intent(context, BaseActivity.class);
                        context.startActivity(i);
                    } else {
                        Toast.makeText(context, "Your Are Not Register Employee ! ", Toast.LENGTH_LONG).show();
                    }
                } else if (loginFlag.equals("SUPERVISOR")) {

                    if (imei.equals(deviceId)) {

                        Intent i = new Intent(context, SupervisorKmActivity.class);
                        context.startActivity(i);
                    } else {
                        Toast.makeText(context, "Your Are Not Register Employee ! ", Toast.LENGTH_LONG).show();
                    }

                }
                else {
                    Toast.makeText(context, "Something Went Wrong ", Toast.LENGTH_LONG).show();
                }

            } else {
                Toast.makeText(context, "For First Time Enter Username password Is Compulsory", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(context, e, Toast.LENGTH_LONG).show();
        }


    }

}
