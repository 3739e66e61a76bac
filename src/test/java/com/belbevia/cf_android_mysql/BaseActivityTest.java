/*
 * Opens BaseActivity after an ADM03 login to a0062 and checks where its navigation goes. Every
 * drawer item is clicked in order and the class each one starts is recorded. Then five shortcut
 * views are clicked and the started classes are compared as one string.
 */
package com.belbevia.cf_android_mysql;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * getNextStartedActivity takes the next intent off the shadow's queue, so each call sees only
     * the latest start; the simple name is everything after the last dot, e.g.
     * com.belbevia.cf_android_mysql.AdminGridActivity gives AdminGridActivity.
     */
    private static String opened(BaseActivity a) {
        String c = shadowOf(a).getNextStartedActivity().getComponent().getClassName();
        return c.substring(c.lastIndexOf('.') + 1);
    }

    @Test
    public void drawerShortcutsAndOtherOpenTheReports() {
        StandIn.login("a0062", "ADM03");
        BaseActivity a = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ListView drawer = (ListView) a.findViewById(R.id.left_drawer);
        List<String> screens = new ArrayList<>();
        for (int p = 0; p < drawer.getAdapter().getCount(); p++) {
            // getView builds the row for position p so performItemClick has a view to hand to the
            // drawer's item listener.
            drawer.performItemClick(drawer.getAdapter().getView(p, null, drawer), p, 0);
            screens.add(opened(a));
        }
        // The drawer is expected to hold 15 items, and the last one opens Report_BirdSale.
        assertEquals(15, screens.size());
        assertEquals("Report_BirdSale", screens.get(14));
        int[] icons = {R.id.imageDailyEntry_id, R.id.imageSale_id, R.id.imageBirdBalance_id, R.id.imageTravelSummary_id, R.id.btn_other};
        List<String> shortcuts = new ArrayList<>();
        for (int id : icons) {
            a.findViewById(id).performClick();
            shortcuts.add(opened(a));
        }
        // The expected names follow the order of the icons array; btn_other is expected to open
        // the admin grid.
        assertEquals("[Report_DailyEntry_1, Report_SaleActivity, Report_BirdBalanceActivity, TravelSummaryRepor, AdminGridActivity]",
                shortcuts.toString());
    }
}
