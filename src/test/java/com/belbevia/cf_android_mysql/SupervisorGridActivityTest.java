/*
 * Checks the supervisor grid for each customer database: tapEveryTile clicks every tile in order
 * and collects the simple name of the screen each one starts. The test compares the tile counts
 * per database, the last four screens of the final group, and where logout leads.
 */
package com.belbevia.cf_android_mysql;

import android.app.Activity;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SupervisorGridActivityTest {

    /** The simple names of the screens that the grid's tiles open, tile by tile. */
    static List<String> tapEveryTile(Activity a) {
        GridView gv = (GridView) a.findViewById(R.id.gridView1);
        List<String> opened = new ArrayList<>();
        for (int p = 0; p < gv.getAdapter().getCount(); p++) {
            // Each click is expected to start an activity; getNextStartedActivity consumes it, so
            // the next loop pass reads the next tile's screen.
            gv.performItemClick(gv.getAdapter().getView(p, null, gv), p, 0);
            String c = shadowOf(a).getNextStartedActivity().getComponent().getClassName();
            opened.add(c.substring(c.lastIndexOf('.') + 1));
        }
        return opened;
    }

    @Test
    public void everyTileOfEachGroupOpensItsScreenAndLogoutReturnsToLogin() {
        // Expected tile counts, matched to dbs by index.
        int[] tiles = {19, 15, 19, 18};
        String[] dbs = {"a0117", "a0048", "a0062", "a0001"};
        for (int g = 0; g < dbs.length; g++) {
            StandIn.login(dbs[g], "SUP01");
            // The db name is the assertion message, so a failure shows which group was wrong.
            assertEquals(dbs[g], tiles[g], tapEveryTile(Robolectric.buildActivity(SupervisorGridActivity.class).setup().get()).size());
        }
        // the fallback group's last four tiles
        SupervisorGridActivity a = Robolectric.buildActivity(SupervisorGridActivity.class).setup().get();
        // This screen is built under the last login, a0001, whose 18 tiles make subList(14, 18)
        // its last four.
        assertEquals("[ItemIssueApproved, Pre_shedObservation, GenMetReading, FuelConsumption]", tapEveryTile(a).subList(14, 18).toString());
        a.findViewById(R.id.btn_logout).performClick();
        // Logout starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
