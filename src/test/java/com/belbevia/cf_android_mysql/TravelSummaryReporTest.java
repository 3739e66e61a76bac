package com.belbevia.cf_android_mysql;

import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TravelSummaryReporTest {
    @Test
    public void showsASupervisorsDailyKmAndTravel() throws Exception {
        StandIn.login("a0117", "ADM01");
        StandIn.server().db.update("INSERT INTO km_readings (db, super_id, vehicle, km, entry_date) VALUES"
                + " ('a0117', 'SUP01', 'KA25AB1234', 12100, CURRENT_DATE), ('a0117', 'SUP01', 'KA25AB1234', 12180, CURRENT_DATE)");
        TravelSummaryRepor screen = Robolectric.buildActivity(TravelSummaryRepor.class).setup().get();
        final Spinner branch = screen.findViewById(R.id.sp_emp);
        final AutoCompleteTextView supervisor = screen.findViewById(R.id.auto_emp);
        StandIn.waitFor(() -> branch.getCount() == 2 && supervisor.getAdapter() != null && supervisor.getAdapter().getCount() == 1);
        StandIn.pick(supervisor, "Ravi Kumar");
        screen.findViewById(R.id.btn_show).performClick();
        final TableLayout table = screen.findViewById(R.id.tl_purchaseSale_Scrollable);
        StandIn.waitFor(() -> table.getChildCount() > 1);
        assertEquals("Opening Km", cell(table, 0, 0));
        assertEquals("12100.0 12180.0 80.0 1 2", cell(table, table.getChildCount() - 1, 0) + " " + cell(table, table.getChildCount() - 1, 1)
                + " " + cell(table, table.getChildCount() - 1, 2) + " " + cell(table, table.getChildCount() - 1, 3)
                + " " + cell(table, table.getChildCount() - 1, 4));
    }

    private static String cell(TableLayout table, int row, int column) {
        return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString().trim();
    }
}
