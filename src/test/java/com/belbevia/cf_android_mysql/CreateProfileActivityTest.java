/*
 * Exercises profile registration on a device that reports an internet connection. Users register
 * either by an OTP sent to their contact after passing the privacy policy screen, or by an
 * administrator's key; rejected input is tested as well. A successful registration ends with
 * MainActivity started and the local database holding the server's client URL, a semicolon, and
 * the db code that begins the user name, such as a0048 from a0048SUP02. Failing paths are checked
 * through the dialog or toast text they raise.
 */
package com.belbevia.cf_android_mysql;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateProfileActivityTest {

    /**
     * Gives the active network the internet capability so the screen's connectivity check finds it
     * online; StandIn.server() is touched before any screen is built.
     */
    @Before
    public void online() {
        StandIn.server();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities nc = ShadowNetworkCapabilities.newInstance();
        shadowOf(nc).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), nc);
    }

    private static void type(CreateProfileActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Waits for MainActivity, then checks the url row that the registration stored. */
    private static void assertRegistered(CreateProfileActivity a, String db) {
        // peek leaves the started intent queued, so getNextStartedActivity on the next line can
        // still take and check it.
        StandIn.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        MyDataBaseHelper helper = new MyDataBaseHelper(a);
        helper.openDataBase();
        assertEquals(StandIn.server().clientUrl() + ";" + db, helper.getClientURL(""));
        helper.close();
    }

    @Test
    public void registersByOtpFromThePrivacyPolicy() throws Exception {
        PrivacyPolicy p = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        // Button -1 is AlertDialog.BUTTON_POSITIVE; the policy dialog is accepted before the agree
        // box and next button are used.
        ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
        ((CheckBox) p.findViewById(R.id.checkBox_agree_to)).performClick();
        p.findViewById(R.id.id_btn_next).performClick();
        // The intent that PrivacyPolicy started is used to build CreateProfileActivity, so any
        // extras it carries reach the form.
        Intent next = shadowOf(p).getNextStartedActivity();
        CreateProfileActivity a = Robolectric.buildActivity(CreateProfileActivity.class, next).setup().get();
        type(a, R.id.edt_create_profile_username, "a0048SUP02");
        type(a, R.id.edt_create_profile_contact, "9876500103");
        a.findViewById(R.id.btn_create_profile_ok).performClick();
        // The test reads the newest OTP row for this contact, so an OTP left by an earlier run is
        // never typed in.
        String otp = "SELECT otp FROM otps WHERE contact = '9876500103' ORDER BY id DESC LIMIT 1";
        StandIn.waitFor(() -> StandIn.server().db.value(otp) != null);
        type(a, R.id.edt_create_profile_otp, StandIn.server().db.value(otp));
        a.findViewById(R.id.btn_create_profile_otp_ok1).performClick();
        assertRegistered(a, "a0048");
    }

    @Test
    public void registersByTheAdministratorsKey() {
        CreateProfileActivity a = Robolectric.buildActivity(CreateProfileActivity.class).setup().get();
        type(a, R.id.edt_create_profile_username, "a0117ADM01");
        type(a, R.id.edt_create_profile_contact, "9876500002");
        ((CheckBox) a.findViewById(R.id.checkBoxKey)).setChecked(true);
        // Ticking the key box loads the key to compare into preDefindOTP and shows the
        // call-your-administrator dialog; KEY117A is typed only once that key is present.
        StandIn.waitFor(() -> a.preDefindOTP.length() > 0);
        assertEquals("Please call your Administrator/IT department to get your key.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        type(a, R.id.edt_verifyKey, "KEY117A");
        a.findViewById(R.id.verifyKey).performClick();
        assertRegistered(a, "a0117");
    }

    @Test
    public void anUnknownUserGetsAMessage() {
        CreateProfileActivity a = Robolectric.buildActivity(CreateProfileActivity.class).setup().get();
        // XXX99 is not an employee of a0048, and the server's answer to it leads to the
        // wrong-mobile message.
        type(a, R.id.edt_create_profile_username, "a0048XXX99");
        type(a, R.id.edt_create_profile_contact, "9876500103");
        a.findViewById(R.id.btn_create_profile_ok).performClick();
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Please enter correct mobile number you entered on the Employee Creation form.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aTooShortUserNameGetsAMessageWithOrWithoutTheKey() {
        CreateProfileActivity a = Robolectric.buildActivity(CreateProfileActivity.class).setup().get();
        // a01 is too short to split into a db code and an employee id. Ticking the key box with it
        // gives the generic error toast, and unticking it must bring the OK button back.
        type(a, R.id.edt_create_profile_username, "a01");
        type(a, R.id.edt_create_profile_contact, "9876500103");
        CheckBox key = a.findViewById(R.id.checkBoxKey);
        key.setChecked(true);
        StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Oops! Something went wrong please try again later", ShadowToast.getTextOfLatestToast());
        key.setChecked(false);
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_create_profile_ok).getVisibility());
    }
}
