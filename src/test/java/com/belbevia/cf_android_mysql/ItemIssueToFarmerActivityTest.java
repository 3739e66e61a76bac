/*
 * Robolectric tests for the first step of issuing items to a farmer. The main test confirms the
 * date to load dockets and farmers, picks a docket that fills driver and transport, chooses a
 * farmer that fills batch and SAP code, and taps next, checking the extras passed to the second
 * step. The others check the no-authority toast on Date for another client, that transport
 * suggestions are replaced rather than added, that another branch lists its own dockets, and that
 * close docket shows the docket's opening km.
 */
package com.belbevia.cf_android_mysql;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ItemIssueToFarmerActivityTest {
    @Test
    public void nextTakesTheDocketFarmerAndShedToStep2() {
        StandIn.login("a0048", "ADM02");
        ItemIssueToFarmerActivity screen = Robolectric.buildActivity(ItemIssueToFarmerActivity.class).setup().get();
        screen.findViewById(R.id.btn_itemIssue1_Date).performClick();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Spinner dockets = screen.findViewById(R.id.sp_itemissue1_docketID);
        AutoCompleteTextView farmer = screen.findViewById(R.id.auto_itemIssue1_farmerNm);
        // At least two dockets and exactly one farmer suggestion must be loaded before picking.
        StandIn.waitFor(() -> dockets.getCount() >= 2 && farmer.getAdapter() != null && farmer.getAdapter().getCount() == 1);
        // DK1 is looked up by its label because its position in the list can vary.
        for (int i = 0; i < dockets.getCount(); i++) {
            if ("DK1".equals(dockets.getItemAtPosition(i))) dockets.setSelection(i);
        }
        EditText driver = screen.findViewById(R.id.edt_itemIssue1_driver);
        // Choosing the docket fills the driver field, which is the sign its details have loaded.
        StandIn.waitFor(() -> driver.getText().toString().equals("Ganesh More"));
        assertEquals("Shivneri Carriers", ((TextView) screen.findViewById(R.id.auto_itemIssue1_transport)).getText().toString());

        farmer.setText("Ramesh Pawar");
        // The click listener needs an AdapterView, so a ListView on the farmer adapter acts as the
        // dropdown, and position 0 picks the only suggestion.
        ListView dropDown = new ListView(screen);
        dropDown.setAdapter(farmer.getAdapter());
        farmer.getOnItemClickListener().onItemClick(dropDown, null, 0, 0);
        TextView batch = screen.findViewById(R.id.txt_itemIssue1_batch);
        // Choosing the farmer fills the batch field with BT1 and the SAP code.
        StandIn.waitFor(() -> batch.getText().toString().equals("BT1"));
        assertEquals("SAP201", ((TextView) screen.findViewById(R.id.txt_itemIssue1_SAPcode)).getText().toString());

        ((EditText) screen.findViewById(R.id.edt_itemIssue1_ref)).setText("R-7");
        ((EditText) screen.findViewById(R.id.edt_itemIssue1_narration)).setText("Starter feed");
        ((EditText) screen.findViewById(R.id.edt_itemIssue1_Outtime)).setText("10:30 AM");
        screen.findViewById(R.id.btn_itemIssue1_next).performClick();
        // next starts the second step at once, and the extras are read from that intent.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ItemIssueToFarmerActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals("F201", next.getStringExtra("FarmerId"));
        assertEquals("S1", next.getStringExtra("Shed"));
        assertEquals("BT1", next.getStringExtra("Batch"));
        assertEquals("DK1", next.getStringExtra("docket_id"));
        // The transport id and the delivery total of 200 come from docket DK1.
        assertEquals("T2", next.getStringExtra("transport_id"));
        assertEquals("200", next.getStringExtra("total_delivery"));
        assertEquals("B1", next.getStringExtra("BranchId"));
    }

    @Test
    public void dateNeedsTheFormRight() {
        StandIn.login("a0062", "ADM03");
        ItemIssueToFarmerActivity screen = Robolectric.buildActivity(ItemIssueToFarmerActivity.class).setup().get();
        screen.findViewById(R.id.btn_itemIssue1_Date).performClick();
        // Waits for any toast, then compares its text, which ends in a space.
        StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Sorry! No Authority To This Form ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void transportSuggestionsDoNotPileUp() {
        StandIn.login("a0048", "ADM02");
        ItemIssueToFarmerActivity screen = Robolectric.buildActivity(ItemIssueToFarmerActivity.class).setup().get();
        AutoCompleteTextView transport = screen.findViewById(R.id.auto_itemIssue1_transport);
        transport.setText("Shr");
        StandIn.waitFor(() -> transport.getAdapter() != null);
        // The first adapter is kept so the wait below can tell when a new one has replaced it.
        Object first = transport.getAdapter();
        transport.setText("Shre");
        StandIn.waitFor(() -> transport.getAdapter() != first);
        // The new adapter holds only the one match for the longer text, not the old suggestions as
        // well.
        assertEquals(1, transport.getAdapter().getCount());
    }

    @Test
    public void anotherBranchListsItsOwnDockets() throws Exception {
        StandIn.login("a0048", "ADM02");
        ItemIssueToFarmerActivity screen = Robolectric.buildActivity(ItemIssueToFarmerActivity.class).setup().get();
        screen.findViewById(R.id.btn_itemIssue1_Date).performClick();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Spinner dockets = screen.findViewById(R.id.sp_itemissue1_docketID);
        StandIn.waitFor(() -> dockets.getCount() >= 2);
        ((Spinner) screen.findViewById(R.id.sp_itemissue1_branch)).setSelection(1);
        // none seeded, so an empty list; another test may have opened one there today: "--select--" and it
        String own = "SELECT CASE COUNT(*) WHEN 0 THEN 0 ELSE COUNT(*) + 1 END FROM ii_dockets WHERE db = 'a0048'"
                + " AND branch_id = 'B2' AND docket_date = CURRENT_DATE AND closed = 0";
        // The CASE returns 0 for no open dockets and count + 1 otherwise, so one open docket on B2
        // today means the spinner should hold 2 entries.
        StandIn.waitFor(() -> dockets.getCount() == Integer.parseInt(StandIn.server().db.value(own)));
        // Counting again after a pause catches a late reload that changes the list.
        StandIn.settle(300);
        assertEquals(Integer.parseInt(StandIn.server().db.value(own)), dockets.getCount());
    }

    @Test
    public void closeDocketOpensTheFormWithTheDocketsOpeningKm() {
        StandIn.login("a0048", "ADM02");
        ItemIssueToFarmerActivity screen = Robolectric.buildActivity(ItemIssueToFarmerActivity.class).setup().get();
        screen.findViewById(R.id.txt_itemIssue1_closeDocket).performClick();
        // The wait needs the dialog showing, its close-docket spinner present and the opening km
        // filled before the value is read.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.sp_closeDocket_CloseDocket) != null
                && ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_closeDocket_openingKm)).getText().length() > 0);
        assertEquals("15420", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_closeDocket_openingKm)).getText().toString());
    }
}
