/*
 * Robolectric test of the supervisor kilometre report. It inserts two readings for today for the
 * logged-in supervisor and opens the screen visible so the list lays out. It then checks the day's
 * total and the details dialog that tapping an item opens.
 */
package com.belbevia.cf_android_mysql;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Report_SupervisorKmTest {
    @Test
    public void listsTheDailyKilometresAndShowsADaysDetails() throws Exception {
        StandIn.login("a0062", "SUP03");
        StandIn.server().db.update("INSERT INTO km_readings (db, super_id, vehicle, km, entry_date) VALUES"
                + " ('a0062', 'SUP03', 'WB02EF9012', 23150, CURRENT_DATE), ('a0062', 'SUP03', 'WB02EF9012', 23230, CURRENT_DATE)");
        // visible() attaches the activity's window, so the list can lay out its item views.
        Report_SupervisorKm screen = Robolectric.buildActivity(Report_SupervisorKm.class).setup().visible().get();
        final ListView list = screen.findViewById(R.id.lv_r_super_km);
        StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
        // populateItems creates the item views, so getChildAt(0) returns a row.
        shadowOf(list).populateItems();
        // The day's total is closing minus opening: 23230 − 23150 = 80.0.
        assertEquals("80.0", ((TextView) list.getChildAt(0).findViewById(R.id.txt_km_item_total)).getText().toString());
        shadowOf(list).performItemClick(0);
        // The message shows both readings as decimals beside the total.
        assertEquals(true, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .contains("Total Km :80.0\n Opening Km :23150.0\t Closing Km :23230.0"));
    }
}
