/*
 * Drives the checklist screen as SUP01 on a0117 for farmer F101. It waits until the table has
 * loaded, ticks rows, saves, and reads the saved item ids back from the server database. It also
 * checks that picking a shed again does not add rows twice. The table fills asynchronously, so
 * each test waits for a child count before it touches any rows.
 */
package com.belbevia.cf_android_mysql;

import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckListActivityTest {
    @Test
    public void savesTheTickedItemsOfTheShedsBatch() throws Exception {
        // The farmer id and name are committed before the activity is built, so they are in place
        // when the screen is created.
        StandIn.login("a0117", "SUP01").edit().putString("fid", "F101").putString("FarmerName", "Mahesh Gowda").commit();
        CheckListActivity screen = Robolectric.buildActivity(CheckListActivity.class).setup().get();
        TableLayout table = screen.findViewById(R.id.layout_checklist_tableLayout);
        // Four children are expected once loading ends; rows 1 and 3 each start with a CheckBox,
        // and ticking them is expected to save item ids 11 and 15.
        StandIn.waitFor(() -> table.getChildCount() == 4);
        assertEquals("BT1", ((android.widget.TextView) screen.findViewById(R.id.txt_checklist_batchNo)).getText().toString());
        ((CheckBox) ((TableRow) table.getChildAt(1)).getChildAt(0)).setChecked(true);
        ((CheckBox) ((TableRow) table.getChildAt(3)).getChildAt(0)).setChecked(true);
        screen.findViewById(R.id.btn_checkList_save).performClick();
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Data Submit Successfully", shadowOf(done).getMessage().toString());
        // GROUP_CONCAT with ORDER BY returns the ids as one sorted comma string, so 11,15 means
        // exactly the two ticked items, and no others, for this farmer, shed S1 and batch BT1.
        assertEquals("11,15", StandIn.server().db.value("SELECT GROUP_CONCAT(item_id ORDER BY item_id) FROM checklist_done"
                + " WHERE db = 'a0117' AND farmer_id = 'F101' AND shed_no = 'S1' AND batch_no = 'BT1' AND emp_id = 'SUP01'"));
    }

    @Test
    public void aShedPickedAgainBeforeTheBatchAnswersListsItsItemsOnce() {
        StandIn.login("a0117", "SUP01").edit().putString("fid", "F101").putString("FarmerName", "Mahesh Gowda").commit();
        CheckListActivity screen = Robolectric.buildActivity(CheckListActivity.class).setup().get();
        TableLayout table = screen.findViewById(R.id.layout_checklist_tableLayout);
        StandIn.waitFor(() -> table.getChildCount() == 4);
        Spinner shed = screen.findViewById(R.id.sp_checklist_shed);
        // The listener is called directly with position 1 and then 0, so a second load starts
        // before the reply to the first one is in.
        shed.getOnItemSelectedListener().onItemSelected(shed, null, 1, 1);
        shed.getOnItemSelectedListener().onItemSelected(shed, null, 0, 0);
        // settle(1500) lets both pending replies land; the table must still hold four children,
        // not the rows of both loads.
        StandIn.settle(1500);
        assertEquals(4, table.getChildCount());
    }
}
