/*
 * Shows a bird sale report for a chosen date range. The from and to buttons open date picker
 * dialogs, and their listeners write the picked dates into two text views. The show button checks
 * those dates with ValidDate and ValidToDate, then BirdSaleReport posts a JSON request built from
 * saved preferences and the two dates. The reply is split into parallel per-field lists, and a
 * table of read-only cells is rebuilt from them: a header row, one row per record and a totals
 * row. These steps share state only through the activity's fields, so onCreate must have bound the
 * views and loaded the preferences before any click is handled.
 */
package com.belbevia.cf_android_mysql;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONObject;

/**
 * Registers itself as the click listener for all three buttons, so onClick dispatches on the view
 * id instead of each button having its own listener.
 */
public class Report_BirdSale extends Activity implements View.OnClickListener {
    /**
     * url is the server base read from preferences. BirdSaleReport appends "Report" to it with no
     * separator, so the stored value must already end with whatever separator the endpoint needs.
     */
    String url, url1;
    /**
     * Filled in onCreate from the "name" preference and sent under the key emp_id in every report
     * request.
     */
    String emp_id = "";
    SharedPreferences myprefs;
    public static final String PREF_NAME = "PEOPLE_PREFERENCES";
    TableLayout layout;
    int y = 0, item_Count = 0;
    Button btn_from, btn_to, btn_show;
    final Context context = this;
    /**
     * enter_date and enter_to_date mirror the text of the two date views. The dialog listeners
     * refresh them, and the validation methods refresh them again before each check.
     */
    String enter_date = "", select_month = "", select_mon_year = "", select_year = "", Key = "Total_sale", enter_to_date = "";
    /**
     * dateFlag is 1 when the from-date lies after the current moment and 2 otherwise. dateToFlag
     * is 1 when the to-date is on or after the from-date and 2 when it is earlier. Both start at 0
     * and keep their last value when a check is skipped or fails, so onClick lets the report run
     * unless a flag holds its rejecting value.
     */
    int dateFlag = 0, cnt = 0, cntFlag = 0, dateToFlag = 0;
    /**
     * Parallel lists: index k in each list belongs to the same record, the k-th record parsed from
     * the last reply. BirdSaleReport clears them before each request, and the table rows read them
     * back by that shared index.
     */
    List<String> DateList = new ArrayList<String>();
    List<String> Total_costList = new ArrayList<String>();
    List<String> VoucherNoList = new ArrayList<String>();
    List<String> InVoiceNoList = new ArrayList<String>();
    List<String> DCNoList = new ArrayList<String>();
    List<String> Shed_BatchList = new ArrayList<String>();
    List<String> Avg_WtList = new ArrayList<String>();
    List<String> Transfer_QtyList = new ArrayList<String>();
    List<String> Sale_WtList = new ArrayList<String>();
    List<String> Transfer_WtList = new ArrayList<String>();
    List<String> FarmerNameList = new ArrayList<String>();
    List<String> TraderNameList = new ArrayList<String>();
    List<String> NubmerOFBirdsList = new ArrayList<String>();
    List<String> WeightList = new ArrayList<String>();
    List<String> RateList = new ArrayList<String>();
    List<String> SaleQtyList = new ArrayList<String>();
    List<String> AmountList = new ArrayList<String>();
    List<String> VehicleList = new ArrayList<String>();
    /**
     * Row and cell arrays are sized item_Count + 1 in BirdSaleReport. Slot 0 is the header row and
     * slots 1 to item_Count are the data rows, so cell i shows list entry i - 1.
     */
    TableRow tr[], tableRow[], tableRow1[];
    TextView txt[], txt1[];
    TextView edt_Sr_No[], edt_Total_cost[], edt_Trader_Name[], edt_DC_No[], edt_Farmer_Name[], edt_Avg_wt[], edt_Sale_Qty[], edt_Sale_Wt[], edt_Rate[], edt_Net_Amount[], edt_vehicle[];
    TextView edt_VoucherNo[], edt_InvoiceNo[], edt_Shed_Batch[], edt_Transfer_Qty[], edt_Transfer_Wt[];
    TextView txt_select_date, txt_to_date;
    DatePicker dpResult;
    private ProgressDialog pd;
    /**
     * Column totals as sent by the server, shown unchanged in the totals row except tot_wt, which
     * is displayed through tot_wt1.
     */
    String dbName, branch, tot_Qty, tot_wt, tot_rate, tot_avg_wt, total_cost;
    ProgressDialog mProgressBar;
    /**
     * Numeric copy of tot_wt. String.valueOf prints it as a double, so "1200" appears as "1200.0"
     * and "12.50" as "12.5".
     */
    double tot_wt1 = 0;
    String Emp_zone_id = "";
    String str[];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_bird_sale);
        txt_select_date = (TextView) findViewById(R.id.txt_r_sale_select_date);
        txt_to_date = (TextView) findViewById(R.id.txt_r_sale_toDate);
        layout = (TableLayout) findViewById(R.id.layout_r_birdSale);
        btn_from = (Button) findViewById(R.id.btn_r_sale_FromDate);
        btn_from.setOnClickListener(this);
        btn_to = (Button) findViewById(R.id.btn_r_sale_ToDate);
        btn_to.setOnClickListener(this);
        dpResult = (DatePicker) findViewById(R.id.dpResult_sale);
        btn_show = (Button) findViewById(R.id.btn_r_sale_show);
        btn_show.setOnClickListener(this);
        SharedPreferences prefs = getSharedPreferences(PREF_NAME, MODE_PRIVATE);

        // Each getString returns the empty string when its key is missing, and the dbName check
        // below relies on that.
        dbName = prefs.getString("dbName", "");
        url = prefs.getString("URL", "");
        prefs.getString("fid", "");
        emp_id = prefs.getString("name", "");
        prefs.getString("FarmerName", "");

        // One progress dialog is created here and reused for every request. BirdSaleReport shows
        // it, and each exit path of the reply handler dismisses it.
        mProgressBar = new ProgressDialog(Report_BirdSale.this);
        // An empty dbName falls back to the admin_dbName preference. If that is missing too,
        // dbName stays empty and is still sent under key "1".
        if (dbName.equals("")) {
            dbName = prefs.getString("admin_dbName", "");

        }
    }

    /**
     * Runs from the show button once both date checks pass. It blocks the screen with the spinner
     * and clears the lists and the table so rows from an earlier range cannot mix with new ones.
     * It then builds the request and hands it to SendDeviceDetails. The table is rebuilt only
     * inside processFinish, with the reply text.
     */
    public void BirdSaleReport() {
        try {
            // Not cancelable, so the spinner stays until a dismiss call in processFinish or in one
            // of the catch blocks.
            mProgressBar.setCancelable(false);
            mProgressBar.setMessage("Loading Data...");
            mProgressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressBar.show();
            DateList.clear();
            DCNoList.clear();
            FarmerNameList.clear();
            TraderNameList.clear();
            NubmerOFBirdsList.clear();
            WeightList.clear();
            RateList.clear();
            AmountList.clear();
            VehicleList.clear();
            InVoiceNoList.clear();
            VoucherNoList.clear();
            Shed_BatchList.clear();
            Avg_WtList.clear();
            SaleQtyList.clear();
            Transfer_QtyList.clear();
            Sale_WtList.clear();
            Transfer_WtList.clear();
            // Removes the header, data and totals rows of the previous report, so an error or
            // "Empty" reply leaves the table blank.
            layout.removeAllViews();
            String fromdate, todate;

            // Dates are sent as the views show them, in the form the dialog listeners write:
            // day/month/year with no zero padding and a trailing space. For example, day 5 in
            // month index 2 gives "5/3/<year> ". If no date was picked, whatever the view already
            // holds is sent.
            fromdate = txt_select_date.getText().toString();
            todate = txt_to_date.getText().toString();

            // Keys "1" and "2" carry the database name and the report name. The reply is read back
            // under that same name, "BirdSale_Report".
            JSONObject json = new JSONObject();
            json.put("1", dbName);
            json.put("2", "BirdSale_Report");
            json.put("emp_id", emp_id);
            json.put("from_date", fromdate);
            json.put("to_date", todate);
            String report_url = url + "Report";
            // execute receives the endpoint URL first and the JSON body second. The callback
            // receives the raw reply text.
            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String response) {
                    try {
                        // The reply must be a JSON object with a BirdSale_Report member. A
                        // non-JSON reply or a missing member throws JSONException and ends in the
                        // catch below, which dismisses the spinner and shows the generic toast.
                        JSONObject jResult = new JSONObject(response);
                        String data = jResult.get("BirdSale_Report").toString();
                        // "E" and "Empty" are status words, not data. Either one shows a toast and
                        // leaves the freshly cleared table empty.
                        if (data.equals("E")) {
                            Toast.makeText(getApplicationContext(), "Please contact administrator", Toast.LENGTH_SHORT).show();

                        } else if (data.equals("Empty")) {
                            Toast.makeText(getApplicationContext(), "Data not available.", Toast.LENGTH_SHORT).show();
                        } else {
                            if (!data.equals("Empty")) {

                                // rows, row count, then the column totals
                                String[] str = data.split("::");
                                // Parts 0 to 6 are required. A reply with fewer "::" sections
                                // throws ArrayIndexOutOfBoundsException and falls to the catch,
                                // while any sections after index 6 are ignored.
                                String countData = str[0];
                                String Count = str[1];
                                total_cost = str[2];
                                tot_Qty = str[3];
                                tot_wt = str[4];
                                // Parsed before any row is read, so a non-numeric total weight
                                // aborts the whole report through the catch even when the rows are
                                // well formed.
                                tot_wt1 = Double.parseDouble(tot_wt);
                                tot_rate = str[5];
                                tot_avg_wt = str[6];
                                item_Count = Integer.parseInt(str[1]);
                                for (int i = 1; i <= item_Count; i++) {

                                    // The block is split again on every pass, and index 0 is never
                                    // read, so the first line is not a record. For example,
                                    // "\nA\nB" splits into "", "A" and "B", and a count of 2 reads
                                    // A and B.
                                    String[] arrData = countData.split("\n");
                                    // StringTokenizer treats "#:#" as a set of delimiter
                                    // characters, not a sequence: every run of '#' or ':'
                                    // separates tokens, and empty fields produce no token. So
                                    // "a#:#b" and "a#:##:#b" both yield only a and b. A value
                                    // containing '#' or ':' becomes two tokens, and either case
                                    // shifts every following field by one position.
                                    StringTokenizer tokens = new StringTokenizer(arrData[i], "#:#");
                                    // Each pass takes exactly 17 tokens in a fixed field order. A
                                    // line with 34 tokens adds two records. A token count that is
                                    // not a multiple of 17 makes nextElement throw
                                    // NoSuchElementException, which aborts the whole report
                                    // through the catch.
                                    while (tokens.hasMoreElements()) {
                                        String Date = tokens.nextElement().toString();
                                        String InvoiceNo = tokens.nextElement().toString();
                                        String voucherNo = tokens.nextElement().toString();
                                        String DCNo = tokens.nextElement().toString();
                                        String farmer_Name = tokens.nextElement().toString();
                                        String shed_No = tokens.nextElement().toString();
                                        String batch_No = tokens.nextElement().toString();
                                        String trader_Name = tokens.nextElement().toString();
                                        String avg_wt = tokens.nextElement().toString();
                                        String rate = tokens.nextElement().toString();
                                        String sale_qty = tokens.nextElement().toString();
                                        String transfer_qty = tokens.nextElement().toString();
                                        String sale_wt = tokens.nextElement().toString();
                                        String transfer_wt = tokens.nextElement().toString();
                                        String net_amount = tokens.nextElement().toString();
                                        String bird_from = tokens.nextElement().toString();
                                        String vehicle = tokens.nextElement().toString();
                                        // zero the quantity/weight columns that don't apply to this record type
                                        if (bird_from.equals("S")) {
                                            // Only the codes "S" and "M" change anything. Any
                                            // other bird_from value keeps all four quantity and
                                            // weight values as received.
                                            transfer_qty = "0";
                                            transfer_wt = "0";
                                        } else if (bird_from.equals("M")) {
                                            sale_qty = "0";
                                            sale_wt = "0";
                                        }
                                        DateList.add(Date);
                                        InVoiceNoList.add(InvoiceNo);
                                        DCNoList.add(DCNo);
                                        VoucherNoList.add(voucherNo);
                                        FarmerNameList.add(farmer_Name);
                                        // Shed and batch are joined with a hyphen into one value,
                                        // so shed 2 and batch 7 give "2-7".
                                        Shed_BatchList.add(shed_No + "-" + batch_No);
                                        TraderNameList.add(trader_Name);
                                        Avg_WtList.add(avg_wt);
                                        RateList.add(rate);
                                        SaleQtyList.add(sale_qty);
                                        Transfer_QtyList.add(transfer_qty);
                                        Sale_WtList.add(sale_wt);
                                        Transfer_WtList.add(transfer_wt);
                                        AmountList.add(net_amount);
                                        VehicleList.add(vehicle);
                                    }
                                }

                                // Allocated anew for each reply that reaches this point, so the
                                // slot count matches the current item_Count.
                                tableRow = new TableRow[item_Count + 1];

                                // EditText arrays are stored in fields declared as TextView
                                // arrays. Java allows this because arrays are covariant and
                                // EditText extends TextView.
                                edt_Sr_No = new EditText[item_Count + 1];
                                edt_Trader_Name = new EditText[item_Count + 1];
                                edt_DC_No = new EditText[item_Count + 1];
                                edt_Farmer_Name = new EditText[item_Count + 1];
                                edt_Avg_wt = new EditText[item_Count + 1];
                                edt_Sale_Qty = new EditText[item_Count + 1];
                                edt_Sale_Wt = new EditText[item_Count + 1];
                                edt_Rate = new EditText[item_Count + 1];
                                edt_Net_Amount = new EditText[item_Count + 1];
                                edt_vehicle = new EditText[item_Count + 1];

                                // The header row is built apart from the data rows because only
                                // the header cells get the grey_whiteborder background and
                                // padding.
                                tableRow[0] = new TableRow(Report_BirdSale.this);
                                tableRow[0].setGravity(Gravity.CENTER);

                                EditText hdr_Sr_No = new EditText(Report_BirdSale.this);
                                EditText hdr_DC_No = new EditText(Report_BirdSale.this);
                                EditText hdr_Farmer_Name = new EditText(Report_BirdSale.this);
                                EditText hdr_Trader_Name = new EditText(Report_BirdSale.this);
                                EditText hdr_Avg_wt = new EditText(Report_BirdSale.this);
                                EditText hdr_Sale_Qty = new EditText(Report_BirdSale.this);
                                EditText hdr_Sale_Wt = new EditText(Report_BirdSale.this);
                                EditText hdr_Rate = new EditText(Report_BirdSale.this);
                                EditText hdr_Net_Amount = new EditText(Report_BirdSale.this);
                                EditText hdr_vehicle = new EditText(Report_BirdSale.this);

                                hdr_Sr_No.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
                                hdr_Trader_Name.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
                                hdr_DC_No.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
                                hdr_Farmer_Name.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
                                hdr_Avg_wt.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
                                hdr_Sale_Qty.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
                                hdr_Sale_Wt.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
                                hdr_Rate.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
                                hdr_Net_Amount.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
                                hdr_vehicle.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));

                                // COMPLEX_UNIT_PX is used because getDimension has already
                                // converted the textSizeLarge resource to pixels. Passing that
                                // value with the default sp unit would scale it a second time.
                                hdr_Sr_No.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                                hdr_Trader_Name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                                hdr_DC_No.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                                hdr_Farmer_Name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                                hdr_Avg_wt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                                hdr_Sale_Qty.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                                hdr_Sale_Wt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                                hdr_Rate.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                                hdr_Net_Amount.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                                hdr_vehicle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));

                                // Padding values are raw pixels on every side.
                                hdr_Sr_No.setPadding(10, 10, 10, 10);
                                hdr_Trader_Name.setPadding(10, 10, 10, 10);
                                hdr_DC_No.setPadding(10, 10, 10, 10);
                                hdr_Farmer_Name.setPadding(10, 10, 10, 10);
                                hdr_Avg_wt.setPadding(10, 10, 10, 10);
                                hdr_Sale_Qty.setPadding(10, 10, 10, 10);
                                hdr_Sale_Wt.setPadding(10, 10, 10, 10);
                                hdr_Rate.setPadding(10, 10, 10, 10);
                                hdr_Net_Amount.setPadding(10, 10, 10, 10);
                                hdr_vehicle.setPadding(10, 10, 10, 10);
                                // Cells are EditText views made non-focusable so they cannot take
                                // keyboard focus, which keeps the table display only.
                                hdr_Sr_No.setFocusable(false);
                                hdr_Trader_Name.setFocusable(false);
                                hdr_DC_No.setFocusable(false);
                                hdr_Farmer_Name.setFocusable(false);
                                hdr_Avg_wt.setFocusable(false);
                                hdr_Sale_Qty.setFocusable(false);
                                hdr_Sale_Wt.setFocusable(false);
                                hdr_Rate.setFocusable(false);
                                hdr_Net_Amount.setFocusable(false);
                                hdr_vehicle.setFocusable(false);

                                // Texts are set in a different order than the cells are added.
                                // Only the addView calls below decide each header's column.
                                hdr_Sr_No.setText("Sr.No");
                                hdr_Farmer_Name.setText("Farmer Name");
                                hdr_DC_No.setText("DC No");
                                hdr_Trader_Name.setText("Trader Name");
                                hdr_Avg_wt.setText("Avg. Weight");
                                hdr_Sale_Qty.setText("Quantity");
                                hdr_Sale_Wt.setText("Total Weight");
                                hdr_Rate.setText("Rate");
                                hdr_Net_Amount.setText("Amount");
                                hdr_vehicle.setText("Vehicle");

                                // This addView order defines the ten columns: Sr.No, Trader Name,
                                // DC No, Farmer Name, Avg. Weight, Quantity, Total Weight, Rate,
                                // Amount and Vehicle. Data rows and the totals row must add their
                                // cells in the same order to line up.
                                tableRow[0].addView(hdr_Sr_No);
                                tableRow[0].addView(hdr_Trader_Name);
                                tableRow[0].addView(hdr_DC_No);
                                tableRow[0].addView(hdr_Farmer_Name);
                                tableRow[0].addView(hdr_Avg_wt);
                                tableRow[0].addView(hdr_Sale_Qty);
                                tableRow[0].addView(hdr_Sale_Wt);
                                tableRow[0].addView(hdr_Rate);
                                tableRow[0].addView(hdr_Net_Amount);
                                tableRow[0].addView(hdr_vehicle);
                                // Added even when the count is 0, so a zero-count reply shows only
                                // this row.
                                layout.addView(tableRow[0]);
                                for (int i = 1; i <= item_Count; i++) {
                                    // Data row i shows list entry j = i - 1, so the serial number
                                    // equals i: the first record is row 1 with Sr.No 1.
                                    int j = i - 1;
                                    tableRow[i] = new TableRow(Report_BirdSale.this);
                                    tableRow[i].setGravity(Gravity.CENTER);
                                    edt_Sr_No[i] = new EditText(Report_BirdSale.this);
                                    edt_Trader_Name[i] = new EditText(Report_BirdSale.this);
                                    edt_DC_No[i] = new EditText(Report_BirdSale.this);
                                    edt_Farmer_Name[i] = new EditText(Report_BirdSale.this);
                                    edt_Avg_wt[i] = new EditText(Report_BirdSale.this);
                                    edt_Sale_Qty[i] = new EditText(Report_BirdSale.this);
                                    edt_Sale_Wt[i] = new EditText(Report_BirdSale.this);
                                    edt_Rate[i] = new EditText(Report_BirdSale.this);
                                    edt_Net_Amount[i] = new EditText(Report_BirdSale.this);
                                    edt_vehicle[i] = new EditText(Report_BirdSale.this);

                                    edt_Sr_No[i].setFocusable(false);
                                    edt_Trader_Name[i].setFocusable(false);
                                    edt_DC_No[i].setFocusable(false);
                                    edt_Farmer_Name[i].setFocusable(false);
                                    edt_Avg_wt[i].setFocusable(false);
                                    edt_Sale_Qty[i].setFocusable(false);
                                    edt_Sale_Wt[i].setFocusable(false);
                                    edt_Rate[i].setFocusable(false);
                                    edt_Net_Amount[i].setFocusable(false);
                                    edt_vehicle[i].setFocusable(false);

                                    edt_Sr_No[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                                    edt_Trader_Name[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                                    edt_DC_No[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                                    edt_Farmer_Name[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                                    edt_Avg_wt[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                                    edt_Sale_Qty[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                                    edt_Sale_Wt[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                                    edt_Rate[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                                    edt_Net_Amount[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                                    edt_vehicle[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                                    // The Quantity and Total Weight columns show the sale-side
                                    // values, so an "M" record displays 0 in both after the
                                    // zeroing above.
                                    edt_Sr_No[i].setText("" + (j + 1));
                                    edt_Trader_Name[i].setText(TraderNameList.get(j));
                                    edt_DC_No[i].setText(DCNoList.get(j));
                                    edt_Farmer_Name[i].setText(FarmerNameList.get(j));
                                    edt_Avg_wt[i].setText(Avg_WtList.get(j));
                                    edt_Sale_Qty[i].setText(SaleQtyList.get(j));
                                    edt_Sale_Wt[i].setText(Sale_WtList.get(j));
                                    edt_Rate[i].setText(RateList.get(j));
                                    edt_Net_Amount[i].setText(AmountList.get(j));
                                    edt_vehicle[i].setText(VehicleList.get(j));

                                    tableRow[i].addView(edt_Sr_No[i]);
                                    tableRow[i].addView(edt_Trader_Name[i]);
                                    tableRow[i].addView(edt_DC_No[i]);
                                    tableRow[i].addView(edt_Farmer_Name[i]);
                                    tableRow[i].addView(edt_Avg_wt[i]);
                                    tableRow[i].addView(edt_Sale_Qty[i]);
                                    tableRow[i].addView(edt_Sale_Wt[i]);
                                    tableRow[i].addView(edt_Rate[i]);
                                    tableRow[i].addView(edt_Net_Amount[i]);
                                    tableRow[i].addView(edt_vehicle[i]);

                                    // Each data row joins the table as soon as it is built, before
                                    // the next one starts.
                                    layout.addView(tableRow[i]);

                                    // totals row after the last item
                                    if (i == item_Count) {
                                        // Built inside the loop on its last pass, so it appears
                                        // only when item_Count is at least 1.
                                        TableRow total = new TableRow(Report_BirdSale.this);

                                        // Ten cells to match the header: the label, three blanks
                                        // under Trader Name, DC No and Farmer Name, five totals,
                                        // and a blank under Vehicle. The label and the totals are
                                        // bold, the blanks are not.
                                        EditText txt1 = new EditText(Report_BirdSale.this);
                                        txt1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                                        txt1.setText("Total:");
                                        txt1.setTypeface(null, Typeface.BOLD);
                                        txt1.setFocusable(false);

                                        EditText txt2 = new EditText(Report_BirdSale.this);
                                        txt2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                                        txt2.setText("");
                                        txt2.setFocusable(false);

                                        EditText txt3 = new EditText(Report_BirdSale.this);
                                        txt3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                                        txt3.setText("");
                                        txt3.setFocusable(false);

                                        EditText txt10 = new EditText(Report_BirdSale.this);
                                        txt10.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                                        txt10.setText("");
                                        txt10.setFocusable(false);

                                        EditText txt4 = new EditText(Report_BirdSale.this);
                                        txt4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                                        txt4.setText(tot_avg_wt);
                                        txt4.setTypeface(null, Typeface.BOLD);
                                        txt4.setFocusable(false);

                                        EditText txt5 = new EditText(Report_BirdSale.this);
                                        txt5.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                                        txt5.setText(tot_Qty);
                                        txt5.setTypeface(null, Typeface.BOLD);
                                        txt5.setFocusable(false);

                                        EditText txt6 = new EditText(Report_BirdSale.this);
                                        txt6.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                                        // Shows the parsed double rather than the server text, so
                                        // its format can differ from tot_wt.
                                        txt6.setText(String.valueOf(tot_wt1));
                                        txt6.setTypeface(null, Typeface.BOLD);
                                        txt6.setFocusable(false);

                                        EditText txt7 = new EditText(Report_BirdSale.this);
                                        txt7.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                                        txt7.setText(tot_rate);
                                        txt7.setTypeface(null, Typeface.BOLD);
                                        txt7.setFocusable(false);

                                        EditText txt8 = new EditText(Report_BirdSale.this);
                                        txt8.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                                        txt8.setText(total_cost);
                                        txt8.setTypeface(null, Typeface.BOLD);
                                        txt8.setFocusable(false);

                                        EditText txt9 = new EditText(Report_BirdSale.this);
                                        txt9.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                                        txt9.setText("");
                                        txt9.setFocusable(false);

                                        // Cells take columns by the order they are added here, not
                                        // by their variable names: txt10 is the third cell and
                                        // txt3 the fourth, so avgWt sits under "Avg. Weight".
                                        total.addView(txt1);
                                        total.addView(txt2);
                                        total.addView(txt10);
                                        total.addView(txt3);
                                        total.addView(txt4);
                                        total.addView(txt5);
                                        total.addView(txt6);
                                        total.addView(txt7);
                                        total.addView(txt8);
                                        total.addView(txt9);
                                        // Added after the last data row, so it closes the table.
                                        layout.addView(total);
                                    }
                                }
                            }
                        }
                        // Reached on the "E", "Empty" and data paths alike, so the spinner is
                        // dismissed once any well-formed reply has been handled.
                        mProgressBar.dismiss();
                    } catch (Exception e) {
                        // Any exception while parsing or building rows lands here. Views already
                        // added stay in the table, and the spinner is dismissed so the screen is
                        // usable again.
                        mProgressBar.dismiss();
                        e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            }).execute(report_url, json.toString());
        } catch (Exception e) {
            // Catches failures while preparing or starting the request, such as a JSONException
            // from put, after the spinner has already been shown.
            mProgressBar.dismiss();
            e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shared by both dialogs and both listeners. setCurrentDateOnView resets them to today, and
     * whichever listener fires last overwrites them with its pick.
     */
    int year;
    int month;
    int day;
    /**
     * Two distinct ids that onCreateDialog maps to the from-date and to-date dialogs.
     */
    static final int DATE_DIALOG_ID = 999;
    static final int DATE_DIALOG_ID1 = 123;

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this, datePickerListener, year, month, day);
            case DATE_DIALOG_ID1:
                return new DatePickerDialog(this, datePickerListener1, year, month, day);
        }
        return null;
    }

    /**
     * From-date listener. DatePicker reports the month zero based, so one is added for display:
     * year Y, month 0 and day 9 give "9/1/Y ".
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            // set selected date into textview
            txt_select_date.setText(new StringBuilder().append(day)
                    .append("/").append(month + 1).append("/").append(year)
                    .append(" "));
            // Kept in step with the text view, although ValidDate reads the view again before
            // checking.
            enter_date = txt_select_date.getText().toString();


            // set selected date into datepicker also
            dpResult.init(year, month, day, null);

        }
    };
    /**
     * To-date listener, the same as the from-date one except that it writes txt_to_date and
     * enter_to_date. Both listeners overwrite the shared year, month and day.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener1 = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            // set selected date into textview
            txt_to_date.setText(new StringBuilder().append(day)
                    .append("/").append(month + 1).append("/").append(year)
                    .append(" "));
            enter_to_date = txt_to_date.getText().toString();


            // set selected date into datepicker also
            dpResult.init(year, month, day, null);

        }
    };

    /**
     * Sets dateFlag from the from-date text. An empty text skips the check and leaves dateFlag as
     * it was. A text that does not parse as day/month/year throws ParseException, shows the
     * generic toast and also leaves the flag unchanged.
     */
    public void ValidDate() {
        try {
            enter_date = txt_select_date.getText().toString();
            if (enter_date.equals("")) {

            } else {
                // DateFormat.parse(String) stops once the date is read, so the trailing space the
                // listeners append does no harm. Unpadded day and month values such as "5/3" still
                // parse under dd and MM.
                SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy");
                Date date = inputFormat.parse(enter_date);
                Date CurrentDate = new Date();
                // The parsed date is midnight at the start of its day and is compared with the
                // current moment. Picking today therefore gives 2, and only a later day gives 1.
                if (date.after(CurrentDate)) {
                    dateFlag = 1;
                } else {
                    dateFlag = 2;
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sets dateToFlag by comparing the to-date with the from-date, re-reading both texts. An empty
     * to-date changes nothing. If the from-date is empty while the to-date is set, parsing it
     * throws, the toast shows and the flag keeps its previous value.
     */
    public void ValidToDate() {
        try {
            enter_to_date = txt_to_date.getText().toString();
            enter_date = txt_select_date.getText().toString();
            if (enter_to_date.equals("")) {

            } else {
                SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy");
                Date date = inputFormat.parse(enter_to_date);
                Date date2 = inputFormat.parse(enter_date);
                // Equal dates are treated the same as a later to-date, so a one-day range is
                // valid: from and to on the same day give 1.
                if (date.after(date2)) {
                    dateToFlag = 1;
                } else if (date.equals(date2)) {
                    dateToFlag = 1;
                } else {
                    dateToFlag = 2;
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    // set current date into the date picker
    public void setCurrentDateOnView() {

        // Calendar.MONTH is zero based, which is what DatePicker.init and DatePickerDialog expect,
        // so no adjustment is made.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        // set current date into datepicker
        dpResult.init(year, month, day, null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_r_sale_FromDate:
                setCurrentDateOnView();
                showDialog(DATE_DIALOG_ID);
                break;
            case R.id.btn_r_sale_ToDate:
                setCurrentDateOnView();
                showDialog(DATE_DIALOG_ID1);
                break;
            case R.id.btn_r_sale_show:
                // ValidDate must run first because ValidToDate compares against the from-date
                // text, and both flags are read only after both calls. The from-date check wins,
                // so a future from-date shows its toast even if the to-date is also wrong. With no
                // dates picked, both flags stay 0 and the report is requested with the views'
                // current text.
                ValidDate();
                ValidToDate();
                if (dateFlag == 1) {
                    Toast.makeText(getApplicationContext(), "Please Check From-Date", Toast.LENGTH_LONG).show();
                } else if (dateToFlag == 2) {
                    Toast.makeText(getApplicationContext(), "Please Check To-Date", Toast.LENGTH_LONG).show();
                } else {
                    BirdSaleReport();
                }
                break;

        }
    }
}
