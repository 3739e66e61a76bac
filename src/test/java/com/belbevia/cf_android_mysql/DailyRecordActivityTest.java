/*
 * Tests the daily farm record screen as it opens after the mortality step. The shed, batch, bird
 * count, age, feed list and mortality come fixed in the intent, while the farmer and vehicle come
 * from the login preferences. Each test sets daysAgo, opens the screen for that day, fills what
 * the day asks for and submits. It then checks the summary and the rows written to daily_entries
 * and its feed and weight tables. open must run first, since every view helper reads the screen
 * field it sets.
 */
package com.belbevia.cf_android_mysql;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DailyRecordActivityTest {
    private DailyRecordActivity screen;

    @Before
    public void permissions() {
        // Location permissions are granted before each test, so every screen is built with them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Opens the screen as MortalityReasonActivity's Next does, for the shed's batch and the day due daysAgo. */
    private void open(String db, String emp, String fid, String batch, String birds, int age, int daysAgo, String feeds,
                      String isWt, int cullsFlag) {
        // The farmer id and name, distance and vehicle go into the login preferences, since the
        // intent below does not carry them.
        StandIn.login(db, emp).edit().putString("fid", fid).putString("FarmerName", "Farmer " + fid).putString("Km", "120")
                .putString("Vehicle", "KA25AB1234").putString("PrevKM", "100").commit();
        // Feed_cnt counts the lines after the leading newline: "\nA\nB" splits into three parts
        // and gives 2, and "" splits into one part and gives 0. date_str is today minus daysAgo in
        // dd/MM/yyyy form, the same day that entry() queries.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DailyRecordActivity.class)
                .putExtra("Shed", "S1").putExtra("Batch", batch).putExtra("Netbirds", birds).putExtra("Agestr", "" + age)
                .putExtra("Feed_cnt", "" + (feeds.split("\n").length - 1)).putExtra("Feed_namelist", feeds)
                .putExtra("Is_wt", isWt).putExtra("MoreShedFlagstr", "0").putExtra("MortReason", "[NATURAL]")
                .putExtra("MortQty", "[4]").putExtra("EncodedImageString", "").putExtra("daily_culls_flag", cullsFlag)
                .putExtra("date_str", LocalDate.now().minusDays(daysAgo).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")))
                .putExtra("color", "black").putExtra("distance", 0.0).putExtra("address", "");
        screen = Robolectric.buildActivity(DailyRecordActivity.class, intent).setup().get();
        // Either the observation spinner gaining items or the remark box becoming visible counts
        // as loaded; settle then lets pending work finish.
        StandIn.waitFor(() -> ((Spinner) screen.findViewById(R.id.sp_daily_observation)).getCount() > 0
                || screen.findViewById(R.id.edt_daily_remark).getVisibility() == View.VISIBLE);
        StandIn.settle(200);
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private EditText feedQuantity(int row) {
        // Feed rows are addressed from 1, as the tests use them, and child 1 of a row is its
        // quantity box.
        return (EditText) ((TableRow) ((TableLayout) screen.findViewById(R.id.tableLayout)).getChildAt(row)).getChildAt(1);
    }

    private void submit() {
        // Clearing old dialogs makes the wait see only the dialog this submit raises; its positive
        // button closes it before any check runs.
        ShadowAlertDialog.reset();
        screen.findViewById(R.id.btn_daily_submit).performClick();
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "All Data Inserted Successfully !".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.settle(100);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private String entry(String db, String fid, String columns) throws Exception {
        // Rows are found by db, farmer and an entry_date of today minus daysAgo, so daysAgo must
        // be set before this runs. The values are bound as parameters, while columns is spliced in
        // as an SQL expression.
        return StandIn.server().db.value("SELECT " + columns + " FROM daily_entries WHERE db = ? AND farmer_id = ?"
                + " AND entry_date = DATEADD('DAY', ?, CURRENT_DATE)", db, fid, -daysAgo);
    }

    /**
     * Set by each test before open and entry; it ties the intent's date to the rows queried.
     */
    private int daysAgo;

    @Test
    public void savesFeedRowsEachByItsOwnUnitRuleAndShowsTheSummary() throws Exception {
        daysAgo = 29;
        // Two feeds are listed. The toast for 42.5 shows that the first feed takes whole
        // quantities only, so 50 is typed before the add button creates the second feed's row.
        open("a0117", "SUP01", "F102", "BT3", "4000", 1, daysAgo,
                "\nPre Starter Feed(300)$FS3$0$0\nStarter Feed(30)$FS4$50$2", "NO", 1);
        type(R.id.edt_daily_culls, "2");
        feedQuantity(1).setText("42.5");
        screen.findViewById(R.id.btn_daily_addfeed).performClick();
        assertEquals("Enter qty of Feed 0 Decimal Pt", ShadowToast.getTextOfLatestToast());
        feedQuantity(1).setText("50");
        screen.findViewById(R.id.btn_daily_addfeed).performClick();
        StandIn.settle(200);
        feedQuantity(2).setText("1.25");
        type(R.id.edt_daily_feeder, "20");
        type(R.id.edt_daily_suggest, "Check drinkers");
        submit();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.todaySummaryLayout).getVisibility());
        // ActMortality 0.10 matches 4 deaths out of 4000 birds given as a percent.
        assertEquals("63", text(R.id.txt_dailySumry_StdBodyWt));
        assertEquals("31", text(R.id.txt_dailySumry_ActFeed));
        assertEquals("0.10", text(R.id.txt_dailySumry_ActMortality));
        assertEquals("2:4:Birds active:Check drinkers", entry("a0117", "F102", "culls || ':' || mortality || ':' || observation || ':' || suggestion"));
        // GROUP_CONCAT ordered by stock_id gives a fixed string whatever order the rows went in;
        // FS4 is stored as 75.000 from the 1.25 typed.
        assertEquals("FS3=50.000,FS4=75.000", StandIn.server().db.value("SELECT GROUP_CONCAT(stock_id || '=' || units ORDER BY stock_id)"
                + " FROM daily_entry_feeds WHERE entry_id = ?", entry("a0117", "F102", "id")));
    }

    @Test
    public void weighsSampleBirdsBeforeSubmitting() throws Exception {
        daysAgo = 4;
        // With these inputs the submit button starts hidden and appears only after the weighing
        // dialog gets a sample.
        open("a0062", "SUP03", "F301", "BT1", "5991", 14, daysAgo, "", "FARMER", 1);
        View submit = screen.findViewById(R.id.btn_daily_submit);
        assertEquals(View.GONE, submit.getVisibility());
        ((LinearLayout) screen.findViewById(R.id.mainlayout)).getChildAt(0).performClick();
        Dialog weights = ShadowDialog.getLatestDialog();
        StandIn.waitFor(() -> ((TextView) weights.findViewById(R.id.weight_txt)).getText().length() > 0);
        assertEquals("Expected weight 473  Between  640  per Bird", ((TextView) weights.findViewById(R.id.weight_txt)).getText().toString());
        ((EditText) weights.findViewById(R.id.edt_week_bqty1)).setText("10");
        ((EditText) weights.findViewById(R.id.edt_week_weight1)).setText("5600");
        weights.findViewById(R.id.btn_week_more).performClick();
        StandIn.waitFor(() -> submit.getVisibility() == View.VISIBLE);
        // The average is total weight over birds: 5600 / 10 = 560.00, and the summary then shows
        // it as 560.
        assertEquals("560.00", ((EditText) weights.findViewById(R.id.edt_week_avgwt)).getText().toString());
        weights.findViewById(R.id.btn_week_exit).performClick();
        type(R.id.edt_daily_culls, "0");
        type(R.id.edt_daily_remark, "Birds active and alert");
        submit();
        assertEquals("560", text(R.id.txt_dailySumry_ActBodyWt));
        assertEquals("10:5600", StandIn.server().db.value("SELECT birds || ':' || weight FROM daily_entry_weights WHERE entry_id = ?",
                entry("a0062", "F301", "id")));
    }

    @Test
    public void savesWithoutCullsWhereTheyAreNotEntered() throws Exception {
        daysAgo = 24;
        // A daily_culls_flag of 0 hides the culls box, and the saved entry gets 0 culls beside the
        // intent's mortality of 4.
        open("a0048", "SUP02", "F201", "BT1", "5000", 1, daysAgo, "\nPre Starter Feed(25)$FS1$50$2", "NO", 0);
        assertEquals(View.GONE, screen.findViewById(R.id.edt_daily_culls).getVisibility());
        submit();
        assertEquals("0:4", entry("a0048", "F201", "culls || ':' || mortality"));
    }
}
