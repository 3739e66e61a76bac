/*
 * Checks that step one of the chick transfer form hands its chosen values to step two. Once the
 * shed, docket and transport spinners have loaded, the test selects docket DK1 and waits for the
 * driver and transporter to be filled in from it. It then types a DC number and out time, presses
 * next, and reads the extras of the ChicksModuleOut2 intent that was started.
 */
package com.belbevia.cf_android_mysql;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChicksModuleOut1Test {
    @Test
    public void nextTakesTheDocketFarmerAndShedToStep2() {
        StandIn.login("a0048", "ADM02");
        ChicksModuleOut1 screen = Robolectric.buildActivity(ChicksModuleOut1.class).setup().get();
        Spinner sheds = screen.findViewById(R.id.sp_chkOut1_shed);
        Spinner dockets = screen.findViewById(R.id.sp_chkOut1_docket);
        Spinner transports = screen.findViewById(R.id.sp_chkOut1_transport);
        // Only dockets may have more than two entries; sheds and transports must match exact
        // counts, so adding seed rows for them stalls this wait.
        StandIn.waitFor(() -> sheds.getCount() == 2 && dockets.getCount() >= 2 && transports.getCount() == 4);
        // Spinner items are matched by their display text, and a later match would override an
        // earlier one; the DK1 docket id asserted below comes from this choice.
        for (int i = 0; i < dockets.getCount(); i++) {
            if ("DK1 (150 boxes)".equals(dockets.getItemAtPosition(i))) dockets.setSelection(i);
        }
        EditText driver = screen.findViewById(R.id.edt_chkOut1_driver);
        // Choosing the docket is what fills the driver box and selects the transporter, so the
        // test waits for the driver text instead of reading it at once.
        StandIn.waitFor(() -> driver.getText().toString().equals("Ganesh More"));
        assertEquals("Shivneri Carriers", transports.getSelectedItem());
        ((EditText) screen.findViewById(R.id.edt_chkOut1_dcNo)).setText("DC-9");
        ((EditText) screen.findViewById(R.id.edt_chkOut1_outTime)).setText("07:15 AM");
        screen.findViewById(R.id.btn_chkOut1_next).performClick();

        // None of the branch, farmer, ledger, SAP code, vehicle or module values is typed in this
        // test, so these extras come from data the screen loaded for this login and docket.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChicksModuleOut2.class.getName(), next.getComponent().getClassName());
        assertEquals("B1", next.getStringExtra("selectedToBranchID"));
        assertEquals("F201", next.getStringExtra("selectedToFarmerID"));
        assertEquals("LG201", next.getStringExtra("selectedLedgerID"));
        assertEquals("SUP02", next.getStringExtra("SelectedEmpId"));
        assertEquals("S1", next.getStringExtra("selectedShedID"));
        assertEquals("SAP201", next.getStringExtra("SAP_Code"));
        assertEquals("DK1", next.getStringExtra("Selected_Docket_ID"));
        assertEquals("T2", next.getStringExtra("Transport_ID"));
        assertEquals("MH12AB1234", next.getStringExtra("SelectedVehNo"));
        assertEquals("200", next.getStringExtra("total_delivery"));
        assertEquals("MD1", next.getStringExtra("selectedModuleID"));
        assertEquals("Transfer", next.getStringExtra("TransferType"));
        assertEquals("DC-9", next.getStringExtra("DC_NO"));
    }
}
