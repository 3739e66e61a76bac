/*
 * Records the diesel a generator used. Once the diesel stock spinner has two entries and an
 * available amount is shown, the test picks the second generator and the second stock. It checks
 * the amount shown against the server, enters 20 litres, and then checks the custom success dialog
 * and the stored row.
 */
package com.belbevia.cf_android_mysql;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FuelConsumptionTest {
    @Test
    public void storesTheLitresAGeneratorUsedFromTheChosenStock() throws Exception {
        StandIn.login("a0117", "SUP01");
        FuelConsumption screen = Robolectric.buildActivity(FuelConsumption.class).setup().get();
        final Spinner generator = screen.findViewById(R.id.sp_fuel_generator);
        final Spinner diesel = screen.findViewById(R.id.sp_fuel_diesel);
        final TextView available = screen.findViewById(R.id.txt_fuel_DieselAvail);
        StandIn.waitFor(() -> diesel.getAdapter() != null && diesel.getAdapter().getCount() == 2 && available.length() > 0);
        generator.setSelection(1);
        diesel.setSelection(1);
        // Running the main looper lets the selection listeners update the available amount before
        // it is read.
        ShadowLooper.idleMainLooper();
        // The expected amount is 120.5 less every litre already drawn from DS2, so the check holds
        // however many rows earlier runs left; the 0.001 delta absorbs how the shown number is
        // formatted.
        String left = StandIn.server().db.value("SELECT 120.5 - COALESCE(SUM(litres), 0) FROM fuel_consumption WHERE db = 'a0117' AND stock_id = 'DS2'");
        assertEquals(Double.parseDouble(left), Double.parseDouble(available.getText().toString()), 0.001);
        ((EditText) screen.findViewById(R.id.edt_fuel_Consume)).setText("20");
        screen.findViewById(R.id.btn_fuel_submit).performClick();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("SUCESS", ((TextView) d.findViewById(R.id.txt_custom_toast)).getText().toString());
        // The stored row ties generator G2 and the logged-in SUP01 to stock DS2 for the 20 litres.
        assertEquals("G2 SUP01", StandIn.server().db.value("SELECT generator_id || ' ' || emp_id FROM fuel_consumption"
                + " WHERE db = 'a0117' AND stock_id = 'DS2' AND litres = 20"));
    }
}
