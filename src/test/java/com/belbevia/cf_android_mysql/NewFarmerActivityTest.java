/*
 * Robolectric test that fills the new farmer form as supervisor SUP02 of a0048 and saves it. It
 * then checks both the success dialog and the row the server stored. The trip details come from
 * the preferences set before the screen is built, while the farmer details come from the typed
 * fields.
 */
package com.belbevia.cf_android_mysql;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewFarmerActivityTest {
    @Test
    public void registersTheFarmer() throws Exception {
        // Km and Vehicle set here reappear in the stored row, while PrevKM is set but not checked
        // below.
        StandIn.login("a0048", "SUP02").edit().putString("Km", "120").putString("PrevKM", "100").putString("Vehicle", "MH12CD5678").commit();
        NewFarmerActivity screen = Robolectric.buildActivity(NewFarmerActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edt_newfarmer_fname)).setText("Prakash More");
        ((EditText) screen.findViewById(R.id.edt_newfarmer_village)).setText("Baramati");
        ((EditText) screen.findViewById(R.id.edt_newfarmer_fcontact)).setText("9822999001");
        ((EditText) screen.findViewById(R.id.edt_newfarmer_company)).setText("None");
        ((EditText) screen.findViewById(R.id.edt_newfarmer_NoOfShed)).setText("2");
        ((EditText) screen.findViewById(R.id.edt_newfarmer_ShedSize)).setText("4500");
        screen.findViewById(R.id.btn_newfarmer_save).performClick();
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Data Submit Successfully", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The typed shed size "4500" reads back as 4500.0, so it is stored as a decimal. The
        // contact number is what finds the row.
        assertEquals("SUP02 Prakash More Baramati 2 4500.0 120 MH12CD5678", StandIn.server().db.value("SELECT emp_id || ' ' || name || ' '"
                + " || village || ' ' || no_of_sheds || ' ' || shed_size || ' ' || km || ' ' || vehicle FROM new_farmers WHERE contact = '9822999001'"));
    }
}
