/*
 * Robolectric tests for the generator meter reading screen. open logs in, starts the activity and
 * waits until the meter spinner has an adapter and the reading field holds a value, which the
 * tests treat as the last stored reading. Each test edits that value, taps submit, reads the text
 * of the dialog that answers through message, and then queries the server database to check what
 * was or wasn't stored.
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

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GenMetReadingTest {
    /**
     * Set by open and read by the tests after it returns, so every test must call open first.
     */
    private EditText reading;

    private GenMetReading open() {
        StandIn.login("a0117", "SUP01");
        GenMetReading screen = Robolectric.buildActivity(GenMetReading.class).setup().get();
        final Spinner meter = screen.findViewById(R.id.sp_generatorMeter_read);
        reading = screen.findViewById(R.id.edt_generatorMeter_read);
        // The tests parse or quote the field's prefilled text, so they wait until it is non-empty;
        // parsing earlier could find no number.
        StandIn.waitFor(() -> meter.getAdapter() != null && reading.length() > 0);
        return screen;
    }

    private String message() {
        // The answer to submit arrives later as a Dialog, so this waits for one before reading its
        // txt_custom_toast view.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(R.id.txt_custom_toast)).getText().toString();
    }

    @Test
    public void storesAReadingAboveTheLastOne() throws Exception {
        GenMetReading screen = open();
        // If the field shows 1200.0, the test submits 1225.5, which is strictly above the last
        // reading.
        double next = Double.parseDouble(reading.getText().toString()) + 25.5;
        reading.setText(String.valueOf(next));
        screen.findViewById(R.id.btn_generatorMeter_submit).performClick();
        assertEquals("SUCCESS", message());
        // emp_id and flag are joined with a space, so the row must carry the logged-in SUP01 and
        // flag 1; the ? is bound to next.
        assertEquals("SUP01 1", StandIn.server().db.value("SELECT emp_id || ' ' || flag FROM generator_readings"
                + " WHERE db = 'a0117' AND generator_id = 'G1' AND reading = ?", next));
    }

    @Test
    public void refusesAReadingBelowTheLastOne() throws Exception {
        GenMetReading screen = open();
        String last = reading.getText().toString();
        reading.setText("100");
        screen.findViewById(R.id.btn_generatorMeter_submit).performClick();
        // The message ends with the last reading exactly as the field showed it, so this relies on
        // the seeded last reading being above 100.
        assertEquals("Minimum Reading Should Be:" + last, message());
        assertEquals("0", StandIn.server().db.value("SELECT COUNT(*) FROM generator_readings WHERE reading = 100"));
    }
}
