/*
 * Tests the Kwality step two as SUP03 on a0062 for farmer F301. start opens the screen with a
 * reference, shed S1, area 6000 and today's date, and waits for the supplier list. It then enters
 * driver, contact, vehicle and times in the transporter dialog, which must answer with a toast and
 * leave the save button visible. save fills one supplier line and confirms it, and row reads the
 * placement back joined to its transporter. The tests check received, excess and stock id, and
 * that a failed stock check posts nothing while an empty excess is stored as zero.
 */
package com.belbevia.cf_android_mysql;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChickPlaceActivity_2_KwalityTest {
    private ChickPlaceActivity_2_Kwality activity;

    private void start(String reference) {
        StandIn.login("a0062", "SUP03").edit().putString("fid", "F301").putString("FarmerName", "Tapan Ghosh")
                .putString("Km", "40").putString("Vehicle", "WB02EF9012").putString("PrevKM", "20").commit();
        Calendar c = Calendar.getInstance();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChickPlaceActivity_2_Kwality.class)
                .putExtra("Reference", reference).putExtra("Shed", "S1").putExtra("Area", "6000")
                .putExtra("Select_Date", c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR) + " ");
        activity = Robolectric.buildActivity(ChickPlaceActivity_2_Kwality.class, i).setup().visible().get();
        // Waits for two suppliers and a non-empty suplier1 before the transporter dialog is
        // opened.
        StandIn.waitFor(() -> ((Spinner) activity.findViewById(R.id.sp_place2_supplier1)).getCount() == 2 && activity.suplier1.length() > 0);
        activity.findViewById(R.id.trans_button).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edt_place1_driver)).setText("Ramu Das");
        ((EditText) d.findViewById(R.id.edt_place1_contact)).setText("9830012345");
        ((EditText) d.findViewById(R.id.edt_place1_vehicle)).setText("WB02AB1234");
        ((EditText) d.findViewById(R.id.edt_place1_Intime)).setText("9:30 am");
        ((EditText) d.findViewById(R.id.edt_place1_Outtime)).setText("11:30 am");
        // btn_week_more records the transporter and btn_week_exit closes the dialog; after that,
        // save must be visible.
        d.findViewById(R.id.btn_week_more).performClick();
        assertEquals("Transporter details has been added...", ShadowToast.getTextOfLatestToast());
        d.findViewById(R.id.btn_week_exit).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_place2_save).getVisibility());
    }

    /**
     * Boxes 10, mortality 2, culls 1 and a 10-bird sample at 0.4 are fixed; only chicks, shortage
     * and excess vary.
     */
    private void save(String chicks, String shortage, String excess) {
        ((EditText) activity.findViewById(R.id.edt_place2_chicks11)).setText(chicks);
        ((EditText) activity.findViewById(R.id.edt_place2_boxes11)).setText("10");
        ((EditText) activity.findViewById(R.id.edt_place2_mortality1)).setText("2");
        ((EditText) activity.findViewById(R.id.edt_place2_culls1)).setText("1");
        ((EditText) activity.findViewById(R.id.edt_place2_shortage1)).setText(shortage);
        ((EditText) activity.findViewById(R.id.edt_place2_excess)).setText(excess);
        ((EditText) activity.findViewById(R.id.edt_place2_chicksQty)).setText("10");
        ((EditText) activity.findViewById(R.id.edt_place2_chicksWt)).setText("0.4");
        activity.findViewById(R.id.btn_place2_save).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.settle(100);
    }

    private void saved() {
        StandIn.waitFor(() -> "Data Submit Successfully".equals(
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    /**
     * The LEFT JOIN keeps a placement that has no transporter row, with null T_DRIVER and
     * T_VEHICLE; the second test expects null when no placement exists at all.
     */
    private Map<String, Object> row(String reference) throws Exception {
        return StandIn.server().db.row("SELECT p.*, t.driver AS t_driver, t.vehicle AS t_vehicle FROM cp_placements p"
                + " LEFT JOIN cp_transporters t ON t.placement_row = p.id WHERE p.db = 'a0062' AND p.reference = ?", reference);
    }

    @Test
    public void savesPlacementWithTransporter() throws Exception {
        start("3002");
        save("1000", "0", "10");
        saved();
        Map<String, Object> p = row("3002");
        // 1000 chicks + 10 excess - 2 mortality - 1 cull - 0 shortage = 1007 received, stored
        // against supplier stock ST21.
        assertEquals("1007 10 ST21", p.get("RECEIVED") + " " + p.get("EXCESS") + " " + p.get("STOCK_ID"));
        assertEquals("Ramu Das WB02AB1234", p.get("T_DRIVER") + " " + p.get("T_VEHICLE"));
    }

    @Test
    public void failedStockCheckPostsNothingAndEmptyExcessCountsZero() throws Exception {
        start("3003");
        // 4500 chicks is refused by the stock check, so the toast stops the save.
        save("4500", "0", "10");
        assertEquals("Please check Quantity of Birds", ShadowToast.getTextOfLatestToast());
        // After a second of settling, received still shows 4507 (4500 + 10 - 2 - 1), the confirm
        // alert is still the latest one, and no row exists, so nothing reached the server.
        StandIn.settle(1000);
        assertEquals("4507", ((EditText) activity.findViewById(R.id.edt_place2_chickRec1)).getText().toString());
        assertEquals("Click yes to Placement!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(null, row("3003"));
        // An empty excess field must be stored as 0, next to shortage 2.
        save("1000", "2", "");
        saved();
        assertEquals("0 2", row("3003").get("EXCESS") + " " + row("3003").get("SHORTAGE"));
    }
}
