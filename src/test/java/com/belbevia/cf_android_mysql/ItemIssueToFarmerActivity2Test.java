/*
 * Robolectric tests for the second step of issuing items to a farmer. The @Before method logs in
 * as ADM02, grants READ_PHONE_STATE, builds the extras the first step would pass and starts the
 * screen, keeping the item and godown spinners in fields. pick selects an item and waits for the
 * batch number of its first godown lot; save clears earlier alerts, enters a quantity, taps save
 * and returns the alert's message; deleteButton finds the delete button of a row in the details
 * table. The tests cover saving, deleting and exiting, an item picked while the items reload, a
 * lone dot, deleting after a failed save and an item with no godown.
 */
package com.belbevia.cf_android_mysql;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ItemIssueToFarmerActivity2Test {
    /**
     * Set anew by open before each test, together with the two spinners.
     */
    private ItemIssueToFarmerActivity2 screen;
    private Spinner items;
    private Spinner godowns;

    @Before
    public void open() {
        StandIn.login("a0048", "ADM02");
        // Granted before setup, so the permission is already held when the activity starts.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // SelectedDate is today's date in d/M/yyyy with a trailing space, and the docket is passed
        // as "--select--"; total_delivery is 100 and total_box is 50.
        Intent step1 = new Intent(RuntimeEnvironment.getApplication(), ItemIssueToFarmerActivity2.class)
                .putExtra("Reference", "R-1").putExtra("Shed", "S1").putExtra("Driver", "Ajay Shinde")
                .putExtra("Contact", "9822111111").putExtra("Vehicle", "MH12XY9999").putExtra("BranchId", "B1")
                .putExtra("FarmerId", "F201").putExtra("Batch", "BT1").putExtra("Narration", "feed")
                .putExtra("SelectedDate", new SimpleDateFormat("d/M/yyyy").format(new Date()) + " ")
                .putExtra("SelectedTime", "10:30 AM").putExtra("SelectedFarmer", "Ramesh Pawar").putExtra("transport_id", "T1")
                .putExtra("opening_km", "100").putExtra("total_delivery", "100").putExtra("total_box", "50")
                .putExtra("docket_id", "--select--").putExtra("SAP_CODE", "SAP201");
        screen = Robolectric.buildActivity(ItemIssueToFarmerActivity2.class, step1).setup().get();
        items = screen.findViewById(R.id.sp_itemIssue2_itemNm);
        godowns = screen.findViewById(R.id.sp_itemIssue2_godownNm);
    }

    /** Picks the item at the position and waits until its first godown lot is shown. */
    private void pick(int item, String batch) {
        // Selecting before all four items are loaded could hit a position that doesn't exist yet.
        StandIn.waitFor(() -> items.getCount() == 4);
        items.setSelection(item);
        EditText batchNo = screen.findViewById(R.id.edt_itemIssue2_batchNo);
        StandIn.waitFor(() -> batchNo.getText().toString().equals(batch));
    }

    private String save(String qty) {
        // Clearing earlier alerts makes the wait below see only the answer to this save.
        ShadowAlertDialog.reset();
        ((EditText) screen.findViewById(R.id.edt_itemIssue2_qty)).setText(qty);
        screen.findViewById(R.id.btn_itemIssue2_save).performClick();
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private Button deleteButton(int row) {
        TableRow line = (TableRow) ((TableLayout) screen.findViewById(R.id.layout_itemIssue2_details)).getChildAt(row);
        // Column 2 of a details row holds its delete button; row 0 is left to the heading.
        return (Button) line.getChildAt(2);
    }

    @Test
    public void savesALineDeletesItAndExits() throws Exception {
        pick(0, "FB101");
        assertEquals("Pune Main Store(120)", godowns.getSelectedItem());
        assertEquals("Bag", ((EditText) screen.findViewById(R.id.edt_itemIssue2_unit)).getText().toString());
        assertEquals("Data Submit Successfully", save("10"));
        // The delivery total falls from 100 to 90 after a line of 10 is saved.
        assertEquals("90", ((TextView) screen.findViewById(R.id.txt_itemIssue2_totalDelivery)).getText().toString());
        assertEquals("10", ((TextView) screen.findViewById(R.id.txt_itemIssue2_NoOfBox)).getText().toString());
        // The regex drops a trailing run of zeros after the point, so 110.000 compares as 110;
        // 110.500 would be left as it is. Saving 10 takes stock ST1 from 120 to 110.
        assertEquals("110", StandIn.server().db.value("SELECT qty FROM ii_stock WHERE db = 'a0048' AND stock_id = 'ST1'").replaceAll("\\.0+$", ""));

        deleteButton(1).performClick();
        // Delete disables its button, which marks the end of the request; stock ST1 is back to 120
        // afterwards.
        StandIn.waitFor(() -> !deleteButton(1).isEnabled());
        assertEquals("120", StandIn.server().db.value("SELECT qty FROM ii_stock WHERE db = 'a0048' AND stock_id = 'ST1'").replaceAll("\\.0+$", ""));

        ShadowAlertDialog.reset();
        screen.findViewById(R.id.btn_itemIssue2_exit).performClick();
        // Exit starts the admin grid at once, while the SMS alert is checked afterwards.
        assertEquals(AdminGridActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("SMS Successfully send", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void anItemPickedWhileTheItemsReloadAfterASaveIsDrawn() throws Exception {
        pick(1, "FB201");
        ShadowAlertDialog.reset();
        ((EditText) screen.findViewById(R.id.edt_itemIssue2_qty)).setText("5");
        screen.findViewById(R.id.btn_itemIssue2_save).performClick();
        CountDownLatch slowNetwork = new CountDownLatch(1);
        // AsyncTask.SERIAL_EXECUTOR runs its tasks one at a time in order, so this blocking task
        // holds back every task queued after it, including the reload that follows the save, until
        // countDown.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> { try { slowNetwork.await(); } catch (InterruptedException e) { } });
        try {
            StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            // the pick's layout pass comes a frame later, before the reloaded items arrive
            items.setSelection(2);
            // measure and layout force the spinner's layout pass now, at its current size, while
            // the reload is still held.
            items.measure(View.MeasureSpec.makeMeasureSpec(items.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(items.getHeight(), View.MeasureSpec.EXACTLY));
            items.layout(items.getLeft(), items.getTop(), items.getRight(), items.getBottom());
        } finally {
            // Released in finally so a failed wait doesn't leave the executor blocked for later
            // tests.
            slowNetwork.countDown();
        }
        StandIn.settle(500);
        // After the release and the reload the spinner still holds all four items.
        assertEquals(4, items.getAdapter().getCount());
    }

    @Test
    public void aLoneDotIsNotSaved() throws Exception {
        pick(1, "FB201");
        assertEquals("Data Submit Successfully", save("5"));
        ((EditText) screen.findViewById(R.id.edt_itemIssue2_qty)).setText(".");
        // A lone dot is refused with the fill-all toast, checked straight after the click with no
        // wait.
        screen.findViewById(R.id.btn_itemIssue2_save).performClick();
        assertEquals("Please Fill All Data", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteStillWorksAfterAFailedSave() throws Exception {
        pick(2, "MB301");
        assertEquals("Data Submit Successfully", save("5"));
        EditText batchNo = screen.findViewById(R.id.edt_itemIssue2_batchNo);
        // After a save the batch field returns to FB101, the first item's lot, so the third item
        // is picked again below.
        StandIn.waitFor(() -> batchNo.getText().toString().equals("FB101"));
        pick(2, "MB301");
        // Setting ST4 to 0 makes the next save of 5 fail.
        StandIn.server().db.update("UPDATE ii_stock SET qty = 0 WHERE db = 'a0048' AND stock_id = 'ST4'");
        assertEquals("Un-Successful", save("5"));
        deleteButton(1).performClick();
        StandIn.waitFor(() -> !deleteButton(1).isEnabled());
        // Deleting the earlier saved line returns its 5 to ST4: 0 + 5 = 5.
        assertEquals("5", StandIn.server().db.value("SELECT qty FROM ii_stock WHERE db = 'a0048' AND stock_id = 'ST4'").replaceAll("\\.0+$", ""));
    }

    @Test
    public void anItemWithoutGodownDoesNotDisableSaveForGood() {
        StandIn.waitFor(() -> items.getCount() == 4);
        items.setSelection(3);
        // The fourth item has no godown, which shows a toast and disables save.
        StandIn.waitFor(() -> "Godown Not Available!".equals(ShadowToast.getTextOfLatestToast()));
        Button save = screen.findViewById(R.id.btn_itemIssue2_save);
        assertFalse(save.isEnabled());
        items.setSelection(0);
        // Selecting the first item must enable save again.
        StandIn.waitFor(save::isEnabled);
    }
}
