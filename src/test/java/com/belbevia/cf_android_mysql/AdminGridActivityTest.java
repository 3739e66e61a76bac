/*
 * Checks the admin tile grid for several company databases. Each call logs in as ADM01, builds the
 * grid, taps every tile through the supervisor test's helper and counts what it gets back, then
 * the last part checks that the logout button starts MainActivity.
 */
package com.belbevia.cf_android_mysql;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdminGridActivityTest {

    /**
     * The list from tapEveryTile is compared by size only, so each database is expected to show
     * its own fixed number of tiles.
     */
    private static List<String> tiles(String db) {
        StandIn.login(db, "ADM01");
        return SupervisorGridActivityTest.tapEveryTile(Robolectric.buildActivity(AdminGridActivity.class).setup().get());
    }

    @Test
    public void everyTileOfEachGroupOpensItsScreenAndLogoutReturnsToLogin() {
        assertEquals(12, tiles("a0117").size());
        assertEquals(20, tiles("a0048").size());
        List<String> a0062 = tiles("a0062");
        assertEquals(15, a0062.size());
        // a0062copy must give exactly the same list as a0062, entry for entry and in the same
        // order, not just the same count.
        assertEquals(a0062, tiles("a0062copy"));
        assertEquals(13, tiles("a0001").size());
        // A fresh grid is built for logout because tiles() does not keep its activity; the session
        // left is the last login, a0001.
        AdminGridActivity a = Robolectric.buildActivity(AdminGridActivity.class).setup().get();
        a.findViewById(R.id.btn_logout).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
