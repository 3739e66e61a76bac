/*
 * Robolectric tests of the daily-entry report screen and the table view it fills. Each test logs
 * in through StandIn, builds the activity and drives its branch and farmer boxes with pick. It
 * then waits with StandIn.waitFor for the asynchronous replies before it reads cells out of the
 * Supervisor_Report_DailyEntry_2 tables. Expected row counts are computed from the daily_entries
 * count, so they hold however many days the data has.
 */
package com.belbevia.cf_android_mysql;

import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Report_DailyEntry_1Test {
    /** Picks the named entry of a box's loaded list, as a tap on the suggestion does. */
    private static void pick(AutoCompleteTextView box, String name) {
        // Waiting for a non-empty adapter first means the index is taken from the loaded entries
        // rather than from an empty list.
        StandIn.waitFor(() -> box.getAdapter() != null && box.getAdapter().getCount() > 0);
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < box.getAdapter().getCount(); i++) items.add(box.getAdapter().getItem(i));
        ListView list = new ListView(box.getContext());
        // The loaded items are copied into a fresh ListView, so the listener gets a parent that
        // holds the same entries at the same positions as the box's adapter.
        list.setAdapter(new ArrayAdapter<>(box.getContext(), android.R.layout.simple_list_item_1, items));
        int i = items.indexOf(name);
        // indexOf gives -1 for a missing name, and the index is passed as both position and id.
        box.getOnItemClickListener().onItemClick(list, null, i, i);
    }

    private static String cell(Supervisor_Report_DailyEntry_2 t, int row, int header) {
        // Header numbers run two ahead of the right table's child index, so header 5 (Daily
        // Mortality) reads child 3 of the row.
        return ((TextView) ((TableRow) t.BottomRightTable.getChildAt(row)).getChildAt(header - 2)).getText().toString();
    }

    @Test
    public void farmersDailyEntriesWithTheOneSavedAndWeekRowsUnderTheirHeadings() throws Exception {
        // The entry is saved before the screen opens, so the report includes it, and its 4 is what
        // the last row's Daily Mortality must show.
        StandIn.saveDaily("a0062", "SUP03", "F302", "S1", 4, 1);
        StandIn.login("a0062", "ADM03");
        Report_DailyEntry_1 a = Robolectric.buildActivity(Report_DailyEntry_1.class).setup().get();
        pick(a.auto_branch, "Barasat");
        pick(a.auto_farmer, "Bimal Roy");
        StandIn.waitFor(() -> a.ll_DailyReport.getChildCount() > 0);
        Supervisor_Report_DailyEntry_2 t = (Supervisor_Report_DailyEntry_2) a.ll_DailyReport.getChildAt(0);
        // a row for each day entered on the daily record, the saved one last, and a row after each week
        int days = Integer.parseInt(StandIn.server().db.value("SELECT COUNT(*) FROM daily_entries WHERE db = 'a0062'"
                + " AND farmer_id = 'F302' AND batch_no = 'BT2'"));
        // Every seven day rows are followed by one week row, so 10 days give 10 + 10 / 7 = 11
        // rows, with the week row at index 7 and the saved day last at index 10.
        assertEquals(days + days / 7, t.BottomLeftTable.getChildCount());
        assertEquals("4", cell(t, days + days / 7 - 1, 5)); // Daily Mortality
        assertEquals("Week1", ((TextView) ((TableRow) t.BottomLeftTable.getChildAt(7)).getChildAt(0)).getText().toString());
        assertEquals("", cell(t, 7, 4)); // Opening Birds
        assertEquals("41", cell(t, 7, 5)); // Daily Mortality: the week's, counted once
        assertEquals("0", cell(t, 7, 7)); // Sold Birds
        // The week row repeats the standard body weight of the day just above it.
        assertEquals(cell(t, 6, 12), cell(t, 7, 12)); // Std Body Wt.
    }

    @Test
    public void secondBranchPickedBeforeTheFirstsFarmersArriveListsOnlyItsFarmers() {
        StandIn.login("a0117", "ADM01");
        Report_DailyEntry_1 a = Robolectric.buildActivity(Report_DailyEntry_1.class).setup().get();
        pick(a.auto_branch, "Hubli");
        // The second branch is picked without waiting for the first branch's farmers, so both
        // requests are pending at once.
        pick(a.auto_branch, "Dharwad");
        StandIn.waitFor(() -> a.auto_farmer.getAdapter() != null && a.auto_farmer.getAdapter().getCount() > 0);
        // The extra settle lets a late reply for the first branch land before the count is read,
        // so a stale list would show up as more than one farmer.
        StandIn.settle(500);
        assertEquals(1, a.auto_farmer.getAdapter().getCount());
        assertEquals("Irfan Khan", a.auto_farmer.getAdapter().getItem(0));
    }

    @Test
    public void reportWithNoEntriesShowsItsHeadings() {
        // An empty entry list still builds the heading rows but no body rows.
        Supervisor_Report_DailyEntry_2 t = new Supervisor_Report_DailyEntry_2(RuntimeEnvironment.getApplication(), new ArrayList<String>());
        assertEquals(0, t.BottomLeftTable.getChildCount());
        assertEquals(" Supervisor ", ((TextView) ((TableRow) t.TopRightTable.getChildAt(0)).getChildAt(0)).getText().toString());
    }
}
