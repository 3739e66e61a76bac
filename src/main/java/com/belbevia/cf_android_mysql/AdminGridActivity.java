/*
 * Shows a grid of report and tool tiles whose labels and target screens depend on the database
 * name saved in shared preferences. onCreate reads that name, picks a label array, inflates the
 * grid layout, then gives the grid an ImageAdapter over the labels and a click listener that turns
 * each tile position into an activity to start. The label array and the listener's position checks
 * are kept in the same order, because the tile position is the only link between a label and the
 * screen it opens. The logout button and the back key both return to MainActivity with the
 * clear-top flag.
 */
package com.belbevia.cf_android_mysql;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

/**
 * The grid view and database name are per-instance fields, while GRID_ICON1 is static, so it is
 * shared by every instance and replaced each time onCreate runs.
 */
public class AdminGridActivity extends Activity
{
    //Declare GridView variable
    GridView gv;
    // menu labels chosen per database
    static String[] GRID_ICON1;


    // default menu labels

    static final String[] GRID_ICON2 = new String[] {
            "Sale Report", "Mortality", "Bird Balance","Chick Placed",
            "Supervisor","Stock","Farmer Batch Performance",
            "Payable-Receivable","Billwise-Payable-Receivable","Daily Entry",
            "GPS Location","GPS Master","Travel Summary Report"};

    /**
     * Public so other screens can read or write the same preference file; emp_id and dbName are
     * only visible here if they were stored under this name.
     */
    public static final String PREF_NAME = "PEOPLE_PREFERENCES";

    /**
     * Filled in onCreate from preferences; when the key is missing it is the empty string, which
     * matches none of the names and so takes the final else branches.
     */
    String dbName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // MODE_PRIVATE keeps the preference file readable only by this app.
        SharedPreferences pref = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        String channel_id_store = pref.getString("emp_id", "");
        // Read before the layout is set because both the label choice and the listener choice
        // below branch on it.
        dbName = pref.getString("dbName","");
        // The same database names are tested again, in the same order, when the adapter is set; a
        // name added to one chain but not the other would pair these labels with a different
        // position-to-screen mapping.
        if (dbName.equals("a0117") || dbName.equals("a0117_136")) {
            // Twelve labels, positions 0 to 11; here GPS Location sits at position 7, ahead of the
            // payable reports, unlike the other lists.
            GRID_ICON1 = new String[] {
                    "Sale Report", "Mortality",
                    "Bird Balance", "Chick Placed",
                    "Supervisor", "Stock",
                    "Farmer Batch Performance",
                    "GPS Location","Payable-Receivable",
                    "Billwise-Payable-Receivable",
                    "Supervisor Performance","Sale Statement Report"
            };
        }
        else if(dbName.equals("a0048") || dbName.equals("a0048copy")){

            // Twenty labels, positions 0 to 19, the longest menu; the listener for this branch
            // checks every one of those positions.
            GRID_ICON1 = new String[] {
                    "Sale Report", "Mortality", "Bird Balance","Chick Placed",
                    "Supervisor","Stock","Farmer Batch Performance",
                    "Payable-Receivable","Billwise-Payable-Receivable",
                    "Supervisor Performance",
                    "GPS Location","GPS Master","Travel Summary Report","Receipt Note Form", "Item Issue To Farmer",
                    "Chicks Dispatch Report", "Item Issue Report", "Receipt", "Item In Out Report", "Chicks Dispatch"
            };

        }
        else if (dbName.equals("a0062") || dbName.equals("a0062copy") || dbName.equals("a0062_151")) {
            // Fifteen labels, positions 0 to 14; Daily Entry keeps position 9 as in the default
            // list.
            GRID_ICON1 = new String[] {
                    "Sale Report", "Mortality", "Bird Balance","Chick Placed",
                    "Supervisor","Stock","Farmer Batch Performance",
                    "Payable-Receivable","Billwise-Payable-Receivable",
                    "Daily Entry","GPS Location","GPS Master","Travel Summary Report",
                    "Daily Supervisor Performance",
                    "Report Sale Statement"
                    };
        }
        else {
            GRID_ICON1 = new String[] {
                    "Sale Report", "Mortality", "Bird Balance","Chick Placed",
                    "Supervisor","Stock","Farmer Batch Performance",
                    "Payable-Receivable","Billwise-Payable-Receivable",
                    "Daily Entry","GPS Location","GPS Master","Travel Summary Report",
                    "Receipt Book","Report Sale Statement", "Report Daily Record", "Bird Balance", "Pre Shed Observation"};
        }

        // Must run before findViewById, since the grid and logout button only exist once this
        // layout is inflated.
        setContentView(R.layout.grid);

        //get grid view
        gv = (GridView) findViewById(R.id.gridView1);

        // set adapter and click handling per database

        if (dbName.equals("a0117") || dbName.equals("a0117_136")) {
            // The adapter receives this activity as context and the label array chosen above, so
            // the number of tiles equals that array's length.
            gv.setAdapter(new ImageAdapter(this, GRID_ICON1));

            // Each if is tested in turn and the positions are distinct, so one tap assigns one
            // intent. Example: tapping the ninth tile, position 8, builds an intent for
            // Report_PaybleReceivable.
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    Intent i = null;
                    if(position==0){
                        i = new Intent(v.getContext(),Report_SaleActivity.class);
                    }
                    if(position==1){
                        i = new Intent(v.getContext(),Report_MortalityActivity.class);
                    }
                    if(position==2){
                        i = new Intent(v.getContext(),Report_BirdBalanceActivity.class);
                    }
                    if(position==3){
                        i = new Intent(v.getContext(),Report_ChickplaceActivity.class);
                    }
                    if(position==4){
                        // The tile labelled Supervisor opens the supervisor performance report;
                        // the same mapping is used in every branch.
                        i = new Intent(v.getContext(),Report_SupervisorPerformance.class);
                    }
                    if(position==5){
                        i = new Intent(v.getContext(),Report_StockAcivity.class);
                    }
                    if(position==6){
                        // Position 6, labelled Farmer Batch Performance, opens
                        // Report_RearingCharges in every branch.
                        i = new Intent(v.getContext(),Report_RearingCharges.class);
                    }
                    if(position==7){
                        i = new Intent(v.getContext(),Location.class);
                    }
                    if(position==8){
                        i = new Intent(v.getContext(),Report_PaybleReceivable.class);
                    }
                    if(position==9){
                        i = new Intent(v.getContext(),Report_BillwisePayableReceivable.class);
                    }
                    if(position==10){
                        // Position 10, labelled Supervisor Performance in this list, opens the
                        // daily supervisor performance screen.
                        i = new Intent(v.getContext(),Report_SupervisorDailyPerformance.class);
                    }
                    if(position==11){
                        // Last tile of this list, labelled Sale Statement Report, opens
                        // Report_BirdSale.
                        i = new Intent(v.getContext(),Report_BirdSale.class);
                    }

                    // The grid stays on the back stack here, so leaving the opened report returns
                    // to this menu.
                    startActivity(i);
                }
            });
        }
         else if(dbName.equals("a0048") || dbName.equals("a0048copy")){
            // Twenty-tile variant; from position 7 onward its order differs from the twelve-tile
            // list, so the checks below follow its own labels.
            gv.setAdapter(new ImageAdapter(this, GRID_ICON1));
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    Intent i = null;
                    if(position==0){
                        i = new Intent(v.getContext(),Report_SaleActivity.class);
                    }
                    if(position==1){
                        i = new Intent(v.getContext(),Report_MortalityActivity.class);
                    }
                    if(position==2){
                        i = new Intent(v.getContext(),Report_BirdBalanceActivity.class);
                    }
                    if(position==3){
                        i = new Intent(v.getContext(),Report_ChickplaceActivity.class);
                    }
                    if(position==4){
                        i = new Intent(v.getContext(),Report_SupervisorPerformance.class);
                    }
                    if(position==5){
                        i = new Intent(v.getContext(),Report_StockAcivity.class);
                    }
                    if(position==6){
                        i = new Intent(v.getContext(),Report_RearingCharges.class);
                    }
                    if(position==7){
                        i = new Intent(v.getContext(),Report_PaybleReceivable.class);
                    }
                    if(position==8){
                        i = new Intent(v.getContext(),Report_BillwisePayableReceivable.class);
                    }
                    if(position==9){            // supervisor daily performance
                        i = new Intent(v.getContext(),Report_SupervisorDailyPerformance.class);
                    }
                    if(position==10){
                        i = new Intent(v.getContext(),Location.class);
                    }
                    if(position==11){
                        i = new Intent(v.getContext(),GPSMaster.class);
                    }
                    if(position==12){
                        i = new Intent(v.getContext(),TravelSummaryRepor.class);
                    }
                    if(position==13){
                        // Position 13, labelled Receipt Note Form, opens adminChiksReceipteNote.
                        i = new Intent(v.getContext(),adminChiksReceipteNote.class);
                    }
                    if (position == 14) {
                        i = new Intent(v.getContext(), ItemIssueToFarmerActivity.class);
                    }
                    if(position==15){
                        // Position 15 is the dispatch report, while position 19 further down opens
                        // the dispatch entry screen ChicksModuleOut1.
                        i = new Intent(v.getContext(),ChicksDispatch_Report.class);
                    }
                    if(position==16){
                        i = new Intent(v.getContext(),Report_ItemIssueToFarmer.class);
                    }
                    if(position==17){
                        // Position 17, labelled Receipt, opens the Receipt screen.
                        i = new Intent(v.getContext(),Receipt.class);
                    }
                    if(position==18){
                        i = new Intent(v.getContext(),Report_InOutItems.class);
                    }
                    if(position==19){
                        // Position 19 is the last label, Chicks Dispatch, so no tile index exceeds
                        // this check.
                        i = new Intent(v.getContext(),ChicksModuleOut1.class);
                    }
                    startActivity(i);
                }
            });
        }
        else if(dbName.equals("a0062")|| dbName.equals("a0062copy") || dbName.equals("a0062_151")) {
            // Fifteen-tile variant; positions 0 to 12 map the same way as the default list, with
            // two extra reports after them.
            gv.setAdapter(new ImageAdapter(this, GRID_ICON1));
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    Intent i = null;
                    if(position==0){
                        i = new Intent(v.getContext(),Report_SaleActivity.class);
                    }
                    if(position==1){
                        i = new Intent(v.getContext(),Report_MortalityActivity.class);
                    }
                    if(position==2){
                        i = new Intent(v.getContext(),Report_BirdBalanceActivity.class);
                    }
                    if(position==3){
                        i = new Intent(v.getContext(),Report_ChickplaceActivity.class);
                    }
                    if(position==4){
                        i = new Intent(v.getContext(),Report_SupervisorPerformance.class);
                    }
                    if(position==5){
                        i = new Intent(v.getContext(),Report_StockAcivity.class);
                    }
                    if(position==6){
                        i = new Intent(v.getContext(),Report_RearingCharges.class);
                    }
                    if(position==7){
                        i = new Intent(v.getContext(),Report_PaybleReceivable.class);
                    }
                    if(position==8){
                        i = new Intent(v.getContext(),Report_BillwisePayableReceivable.class);
                    }
                    if(position==9){
                        // Daily Entry is the only tile in this branch that closes the grid: the
                        // clear-top flag and finish below mean this menu is not left under the
                        // daily entry screen.
                        i = new Intent(v.getContext(),Report_DailyEntry_1.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // finish only schedules this activity to close, so startActivity after the
                        // if chain still runs with the intent built here.
                        finish();
                    }
                    if(position==10){
                        i = new Intent(v.getContext(),Location.class);
                    }
                    if(position==11){
                        i = new Intent(v.getContext(),GPSMaster.class);
                    }
                    if(position==12){
                        i = new Intent(v.getContext(),TravelSummaryRepor.class);
                    }
                    if(position==13){
                        // Position 13, labelled Daily Supervisor Performance, opens the same
                        // screen as position 4 does in no list; it is the daily report, not
                        // Report_SupervisorPerformance.
                        i = new Intent(v.getContext(),Report_SupervisorDailyPerformance.class);
                    }
                    if(position==14){
                        // Position 15 does not exist here; position 14, labelled Report Sale
                        // Statement, is the last tile and opens Report_BirdSale.
                        i = new Intent(v.getContext(),Report_BirdSale.class);
                    }
                    startActivity(i);
                }
            });
        }
         else{


            // This branch passes GRID_ICON2, the thirteen default labels, so the listener below
            // covers positions 0 to 12 to match it.
            gv.setAdapter(new ImageAdapter(this, GRID_ICON2));
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    Intent i = null;
                    if(position==0){
                        i = new Intent(v.getContext(),Report_SaleActivity.class);
                    }
                    if(position==1){
                        i = new Intent(v.getContext(),Report_MortalityActivity.class);
                    }
                    if(position==2){
                        i = new Intent(v.getContext(),Report_BirdBalanceActivity.class);
                    }
                    if(position==3){
                        i = new Intent(v.getContext(),Report_ChickplaceActivity.class);
                    }
                    if(position==4){
                        i = new Intent(v.getContext(),Report_SupervisorPerformance.class);
                    }
                    if(position==5){
                        i = new Intent(v.getContext(),Report_StockAcivity.class);
                    }
                    if(position==6){
                        i = new Intent(v.getContext(),Report_RearingCharges.class);
                    }
                    if(position==7){
                        i = new Intent(v.getContext(),Report_PaybleReceivable.class);
                    }
                    if(position==8){
                        i = new Intent(v.getContext(),Report_BillwisePayableReceivable.class);
                    }
                    if(position==9){
                        i = new Intent(v.getContext(),Report_DailyEntry_1.class);
                        // As in the fifteen-tile branch, Daily Entry clears the top and finishes
                        // the grid before the new screen starts.
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                    }
                    if(position==10){
                        i = new Intent(v.getContext(),Location.class);
                    }
                    if(position==11){
                        i = new Intent(v.getContext(),GPSMaster.class);
                    }
                    if(position==12){
                        i = new Intent(v.getContext(),TravelSummaryRepor.class);
                    }
                    // For every other position the grid stays open beneath the started screen.
                    startActivity(i);
                }
            });
        }
        // The button comes from the grid layout inflated above, so this lookup depends on
        // setContentView having run.
        Button btnlogout = (Button) findViewById(R.id.btn_logout);
        btnlogout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(AdminGridActivity.this, MainActivity.class);
                // With clear-top, an existing MainActivity in the task is brought forward and
                // every activity above it, this grid included, is closed. Only navigation happens;
                // emp_id and dbName stay in preferences.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                AdminGridActivity.this.startActivity(intent);
            }
        });
    }
    /**
     * super is not called, so back does not simply close this screen; it routes to MainActivity
     * the same way the logout button does.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(AdminGridActivity.this, MainActivity.class);
        // Same clear-top behaviour as logout: screens stacked above MainActivity are closed when
        // it is reached.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
