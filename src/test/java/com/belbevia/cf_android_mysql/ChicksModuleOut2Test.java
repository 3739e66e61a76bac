/*
 * Tests step two of the chick transfer, started directly with the extras that step one sends. The
 * first test waits for the shed's one batch and its hatch date and dispatches 500 chicks at 50 per
 * box. It then checks the success dialog, the updated totals, the feed table, the rows written on
 * the server, and the exit to AdminGridActivity. The second test checks that changing the chick
 * type reloads the batch spinner with only that type's batches.
 */
package com.belbevia.cf_android_mysql;

import android.content.Intent;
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

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChicksModuleOut2Test {
    @Test
    public void dispatchesChicksAndShowsTheTotalsAndTheShedsFeed() throws Exception {
        StandIn.login("a0048", "ADM02");
        // SelectedDate is always today in d/M/yyyy form. Selected_Docket_ID is empty, so this
        // dispatch is not tied to a docket.
        Intent step1 = new Intent(RuntimeEnvironment.getApplication(), ChicksModuleOut2.class)
                .putExtra("SelectedDate", new SimpleDateFormat("d/M/yyyy").format(new Date())).putExtra("TransferType", "Transfer")
                .putExtra("selectedModuleID", "MD1").putExtra("selectedToBranchID", "B2").putExtra("selectedToFarmerID", "F202")
                .putExtra("selectedToFarmerName", "Sunil Jadhav").putExtra("selectedLedgerID", "LG202").putExtra("SelectedEmpId", "SUP02")
                .putExtra("selectedShedID", "S1").putExtra("SAP_Code", "SAP202").putExtra("Selected_Docket_ID", "")
                .putExtra("Transport_ID", "T1").putExtra("driver", "Ajay Shinde").putExtra("contact", "9822111111")
                .putExtra("SelectedVehNo", "MH12XY9999").putExtra("op_reading", "100").putExtra("total_delivery", "2000")
                .putExtra("DC_NO", "DC-5").putExtra("outTime", "07:15 AM");
        ChicksModuleOut2 screen = Robolectric.buildActivity(ChicksModuleOut2.class, step1).setup().get();
        Spinner batches = screen.findViewById(R.id.sp_batch);
        EditText hatchDate = screen.findViewById(R.id.edt_chkOut_hatchDate);
        // The test waits for both the batch list and the hatch date so that the capacity check
        // does not read a half-filled screen.
        StandIn.waitFor(() -> batches.getCount() == 1 && hatchDate.getText().length() > 0);
        assertEquals("Hatch 48-S", batches.getSelectedItem());
        assertEquals("3000", ((TextView) screen.findViewById(R.id.txt_itemIssue2_capacity)).getText().toString());

        ((EditText) screen.findViewById(R.id.edt_chkOut_qty)).setText("500");
        ((EditText) screen.findViewById(R.id.edt_chkOut_chicks_box)).setText("50");
        // The box count appears as soon as both boxes are set, with no button pressed: 500 chicks
        // / 50 per box = 10.
        assertEquals("10", ((EditText) screen.findViewById(R.id.edt_chkOut_box)).getText().toString());
        screen.findViewById(R.id.btn_chkOut_addmore).performClick();
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Data Submit Successfully", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // 1500 matches the 2000 total_delivery passed in, less the 500 just dispatched. The box
        // total shows this dispatch's 10 boxes.
        assertEquals("1500", ((TextView) screen.findViewById(R.id.txt_itemIssue2_totalDelivery)).getText().toString());
        assertEquals("10", ((TextView) screen.findViewById(R.id.txt_itemIssue2_NoOfBox)).getText().toString());
        TableLayout feed = screen.findViewById(R.id.layout_itemIssue2_details);
        assertEquals(3, feed.getChildCount());
        assertEquals("Pre Starter Feed", ((TextView) ((TableRow) feed.getChildAt(1)).getChildAt(0)).getText().toString());
        // The batch stock and the dispatch row are read straight from the server database; qty
        // comes back formatted with three decimals, as 500.000.
        assertEquals("1500", StandIn.server().db.value("SELECT stock_qty FROM cd_batches WHERE db = 'a0048' AND id = 'HB4'"));
        assertEquals("500.000", StandIn.server().db.value("SELECT qty FROM cd_dispatches WHERE db = 'a0048' AND farmer_id = 'F202' AND dc_no = 'DC-5'"));

        screen.findViewById(R.id.btn_chkOut_exit).performClick();
        assertEquals(AdminGridActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anotherChickTypeListsItsOwnBatches() {
        StandIn.login("a0048", "ADM02");
        // Only the extras needed to list batches are passed here, and outTime is empty.
        Intent step1 = new Intent(RuntimeEnvironment.getApplication(), ChicksModuleOut2.class)
                .putExtra("SelectedDate", new SimpleDateFormat("d/M/yyyy").format(new Date())).putExtra("selectedToBranchID", "B1")
                .putExtra("selectedToFarmerID", "F201").putExtra("selectedShedID", "S1").putExtra("outTime", "");
        ChicksModuleOut2 screen = Robolectric.buildActivity(ChicksModuleOut2.class, step1).setup().get();
        Spinner batches = screen.findViewById(R.id.sp_batch);
        // For shed S1 the default chick type lists two batches; selecting the second type narrows
        // the list to the single batch Hatch 48-K.
        StandIn.waitFor(() -> batches.getCount() == 2);
        ((Spinner) screen.findViewById(R.id.sp_chicks_type)).setSelection(1);
        StandIn.waitFor(() -> batches.getCount() == 1);
        assertEquals("Hatch 48-K", batches.getSelectedItem());
    }
}
