/*
 * Shows a supervisor's daily entry report for one farmer, fed by three requests to the same server
 * endpoint that run one after another. On creation it reads login and farmer values from shared
 * preferences and asks for the farmer's sheds. Picking a shed stores its number and asks for that
 * shed's batches; picking a batch stores the batch. The Show button then asks for the daily rows
 * of that farmer, shed and batch and splits each row into parallel string lists. setLayout turns
 * those lists into a frozen Date column beside a scrollable table of the other columns, and every
 * failure ends in a toast.
 */
package com.belbevia.cf_android_mysql;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONObject;

/**
 * State passes between the asynchronous reply callbacks through fields. A value one callback
 * stores, such as the selected shed number or batch, is read by the next request this activity
 * sends, so the requests must run in order: sheds, then batches, then details.
 */
public class Supervisor_Report_DailyEntry_1 extends Activity {
    LinearLayout LayoutHideShow;
    TextView txt_supervisorId, txt_fname, txt_fid;
    Spinner sp_shed, sp_batch;
    /**
     * shed_cnt and batch_cnt hold the last spinner positions picked for shed and batch. S_Count
     * holds the row count the server declared in its last details reply, and setLayout sizes every
     * row and cell array from it.
     */
    int branch_cnt = 0, farmer_cnt = 0, shed_cnt = 0, batch_cnt = 0, S_Count = 0;
    Button btn_Show;
    ProgressDialog mProgressBar;
    AutoCompleteTextView auto_branch, auto_farmer;
    TableLayout tl_FreezeLayout, tableLayoutSc;
    Dialog myDialog1;
    private ProgressDialog pd;
    static final int FROM_DATE_DIALOG_ID = 0;
    static final int TO_DATE_DIALOG_ID = 1;
    TableRow tr_FreezeColumnHeading[], tr_DateRow, tableRow[];
    private int pYear, pMonth, pDay;
    /**
     * url is the server base taken from preferences, and each request appends the endpoint name to
     * it. selected_farmer_id comes from the "fid" preference, selected_shed_no is set by
     * get_ShedID, and batch is set by batchNo; those three values go into the request bodies.
     */
    String dbName, branch_id, branch_name, placeDate, get_dbName, farmer_id, farmer_name, shed_no, shed_name,
            url, emp_id, selected_branch_id = "", selected_farmer_id = "",
            selected_shed_no = "", batch_no, farmerId, batch, url1, Selected_Branch = "", Selected_Farmer = "";
    /**
     * Name of the private SharedPreferences file that onCreate reads the database name, server
     * URL, farmer id, login name and farmer name from.
     */
    public static final String PREF_NAME = "PEOPLE_PREFERENCES";
    /**
     * One JSON body object is shared by all three requests. Each request sets keys "1" (database
     * name) and "2" (operation name) plus its own filter keys, then sends json.toString(). Keys an
     * earlier request added are never removed, so a batch request sent after a details request
     * still carries the old "Batch" key.
     */
    JSONObject json = new JSONObject();
    JSONObject json1 = new JSONObject();
    /**
     * The strings declared here and below are scratch holders for one parsed details row. Each
     * pass of the parsing loop overwrites them, so after parsing they hold the last row's values.
     */
    String date = "", supervisor = "", age = "", opBalance = "", mortality = "", cumMortality = "";
    String culls = "", soldBirds = "", clBalance = "", cum_mort_per = "", min_feed_intake = "";
    String Std_weightPerBird = "", weightPerBird = "", mort_per_daily = "", feeder_feed = "";
    String week_birds = "", week_birds_weight = "", Feed_opening = "", feed_received = "", con_qty = "";
    String outQty = "", closingQty = "", cumulative_consumption = "", closing_balance = "", Actual_FCR = "";
    String Std_FCR = "", sold_wt = "", climate_name = "", cum_sold_qty = "", cum_sold_wt = "";
    double FeedOut = 0.0, mort_per_daily1 = 0.0, sold_wt1 = 0.0, clBalance1 = 0.0, feed_received1 = 0.0, feed_recive=0.0;
    List<Supervisor_Report_DailyEntry_3> sampleObjects = new ArrayList<Supervisor_Report_DailyEntry_3>();
    NumberFormat nf = new DecimalFormat("#0.00");
    NumberFormat nf1 = new DecimalFormat("#0.000");
    int width, height, totBirdsSale = 0, totSale = 0, totMortality = 0, totMort = 0, daily_cons = 0, f_received = 0;
    int totSoldBird = 0;
    float totFeedConsumption = 0, FCR1 = 0, Std_FCR1 = 0;
    List<String> BranchIdList = new ArrayList<String>();
    List<String> BranchNameList = new ArrayList<String>();
    List<String> FarmerIdList = new ArrayList<String>();
    List<String> FarmerNameList = new ArrayList<String>();
    /**
     * ShedNoList and ShedNameList are parallel lists. Index i of one matches index i of the other,
     * so the shed spinner shows names while its position is mapped back to a shed number.
     */
    List<String> ShedNoList = new ArrayList<String>();
    List<String> ShedNameList = new ArrayList<String>();
    /**
     * BatchList backs the batch spinner, and the Show button checks it before sending a details
     * request. It is cleared when a batch request starts and refilled only by a non-empty reply.
     */
    List<String> BatchList = new ArrayList<String>();
    /**
     * Counts batch requests so that a reply can tell whether it belongs to the newest request.
     * Each getBatchList call takes the next value before it sends.
     */
    int batchRequestId = 0;
    List<String> DailyReportData = new ArrayList<String>();
    /**
     * DateList through CullsList below are parallel lists with one entry per parsed details row,
     * all at the same index, and setLayout reads entry j-1 for table row j. Go by what each list
     * is filled with, not by its name: ShedList holds the age field and ToBatchList holds the
     * opening bird balance.
     */
    List<String> DateList = new ArrayList<String>();
    List<String> FarmerList = new ArrayList<String>();
    List<String> ShedList = new ArrayList<String>();
    List<String> ToBatchList = new ArrayList<String>();
    List<String> GodownList = new ArrayList<String>();
    List<String> DailyMortList = new ArrayList<String>();
    List<String> CumMortList = new ArrayList<String>();
    List<String> soldBirdList = new ArrayList<String>();
    List<String> SoldWtList = new ArrayList<String>();
    List<String> CumSoldBirdQtyList = new ArrayList<String>();
    List<String> cumSoldWtList = new ArrayList<String>();
    List<String> clbalanceList = new ArrayList<String>();
    List<String> cum_mortPerList = new ArrayList<String>();
    List<String> Min_FeedList = new ArrayList<String>();
    List<String> WeightBirdList = new ArrayList<String>();
    List<String> stdWeightList = new ArrayList<String>();
    List<String> MortPerList = new ArrayList<String>();
    List<String> FeedFeedList = new ArrayList<String>();
    List<String> WeekBirdList = new ArrayList<String>();
    List<String> WeekbirdweightList = new ArrayList<String>();
    List<String> FeedopeningList = new ArrayList<String>();
    List<String> FeedRecievedList = new ArrayList<String>();
    List<String> ConQtyList = new ArrayList<String>();
    List<String> OutQtyList = new ArrayList<String>();
    List<String> closingQtyList = new ArrayList<String>();
    List<String> CumConsumptnList = new ArrayList<String>();
    List<String> ActualFCRList = new ArrayList<String>();
    List<String> StdFCRList = new ArrayList<String>();
    List<String> ClimateList = new ArrayList<String>();
    List<String> CullsList = new ArrayList<String>();
    /**
     * Per-row cell arrays, rebuilt by setLayout with S_Count + 1 slots. Slot 0 is left empty
     * because row 0 is the header, and slots 1 to S_Count hold the data cells of the matching
     * table row.
     */
    TextView edt_date[], edt_farmerName[], edt_shed[], edt_batchNo[], edt_item[], edt_cumMortality[], edt_cull[],
            edt_soldBirds[], edt_clBalance[], edt_cum_mort_per[], edt_min_feed_intake[], edt_weightPerBird[],
            edt_Std_weightPerBird[], edt_mort_per_dail[], edt_feeder_feed[], edt_week_birds[], edt_week_birds_weight[],
            edt_Feed_opening[], edt_feed_received[], edt_con_qty[], edt_outQty[], edt_closingQty[],
            edt_cumulative_consumption[], edt_Actual_FCR[], edt_Std_FCR[], edt_cilamte_name[], edt_sold_wt[],
            edt_CumSoldBirdQty[], edt_cumsold_wt[], edt_godown[];
    private boolean isShown = false;

    /**
     * Builds the screen, loads saved login and farmer values, and starts the shed request. The
     * spinner listeners set up in that request's reply then drive everything up to the Show
     * button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervisor__report__daily_entry_1);
        tl_FreezeLayout = (TableLayout) findViewById(R.id.tl_purchaseSale_freeze);
        tableLayoutSc = (TableLayout) findViewById(R.id.tl_purchaseSale_Scrollable);
        btn_Show = (Button) findViewById(R.id.btn_dailyReport_Show);
        sp_shed = (Spinner) findViewById(R.id.sp_r_daily_shed);
        sp_batch = (Spinner) findViewById(R.id.sp_r_daily_batchNo);
        txt_supervisorId = (TextView) findViewById(R.id.txt_r_dailysession_username);
        txt_fname = (TextView) findViewById(R.id.txt_r_daily_fid);
        // Screen width and height in pixels, taken from the default display when the activity is
        // created.
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();
        mProgressBar = new ProgressDialog(this);
        // pYear, pMonth and pDay hold today's date at creation; Calendar.MONTH is zero-based, so
        // January is 0.
        final Calendar c = Calendar.getInstance();
        pYear = c.get(Calendar.YEAR);
        pMonth = c.get(Calendar.MONTH);
        pDay = c.get(Calendar.DAY_OF_MONTH);
        // Keys missing from the preferences read as empty strings. With an empty URL, every
        // request address is just the endpoint name.
        SharedPreferences pref = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        dbName = pref.getString("dbName", "");
        url = pref.getString("URL", "");
        selected_farmer_id = pref.getString("fid", "");
        emp_id = pref.getString("name", "");
        String fName = pref.getString("FarmerName", "");
        txt_supervisorId.setText(emp_id);
        txt_fname.setText(fName);
        // Sends the shed request here, before the hide/show listener is set up below. The reply
        // arrives through a callback later, and its spinner listener triggers the batch request.
        getShedList();
        LayoutHideShow = (LinearLayout) findViewById(R.id.dailyRecordReportLayout);
        TextView btnHideShow = (TextView) findViewById(R.id.dailyRecordReport);
        // Tapping the heading toggles the filter area between VISIBLE and GONE. GONE also frees
        // the space it took in the layout, so the report tables move up.
        btnHideShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LayoutHideShow.getVisibility() == View.VISIBLE) {
                    LayoutHideShow.setVisibility(View.GONE);
                } else {
                    LayoutHideShow.setVisibility(View.VISIBLE);// Its visible
                }

            }
        });
        // The Show button only sends a details request when at least one batch has been loaded.
        btn_Show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BatchList is empty while a batch request is still pending, after an EMPTY batch
                // reply, and before any shed was picked. In each of these cases the user gets a
                // toast instead of a request.
                if (BatchList.size() == 0) {
                    Toast.makeText(getApplicationContext(), "Data Not Avaiable", Toast.LENGTH_SHORT).show();
                } else {
                        getDailyEntryDetails();
                }
            }
        });
    }

    /**
     * Asks the server for the sheds of the preferred farmer and, when they arrive, fills the shed
     * spinner. Selecting a shed then chains into get_ShedID and getBatchList. Both shed lists are
     * cleared first, so a second call does not append duplicates.
     */
    public void getShedList() {
        try {

            ShedNoList.clear();
            ShedNameList.clear();
            json.put("1", dbName);
            json.put("2", "getShedList");
            json.put("emp_id", emp_id);
            json.put("FarmerId", selected_farmer_id);
            // All three requests go to the same endpoint. Key "2" in the body tells the server
            // which list or report to return.
            String getShedList = url + "SupervisorReport_DailyEntry";
            SendDeviceDetails getShedTask2 = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String returnString) {
                    try {
                        // The reply must be a JSON object with an "r_daily_shed" member. A missing
                        // member or a non-JSON reply throws, and the catch below turns that into a
                        // toast.
                        JSONObject jsonobject = new JSONObject(returnString);
                        String ShedData = jsonobject.get("r_daily_shed").toString();
                        // The literal string "EMPTY" marks a farmer with no sheds. In that case
                        // the spinner keeps its earlier adapter, if it had one.
                        if (ShedData.equals("EMPTY")) {
                            Toast.makeText(getApplicationContext(),
                                    "Shed Not Available!", Toast.LENGTH_LONG).show();

                        } else {
                            int ShedCount, i;
                            String[] arr31, tokens;
                            // Expected format: a newline-separated list, then "#:#", then the
                            // count. For example "\nS1##Shed A\nS2##Shed B#:#2" gives arr31[0]
                            // with the lines and arr31[1] = "2".
                            arr31 = ShedData.split("#:#");

                            // The count drives the loop below. A count larger than the number of
                            // lines makes tokens[i] run past the array, which the catch reports as
                            // a toast.
                            ShedCount = Integer.parseInt(arr31[1]);
                            String[] arrayShed = new String[ShedCount];

                            for (i = 1; i <= ShedCount; i++) {

                                // Lines are read from index 1, so the text before the first
                                // newline is skipped. In the example, tokens is ["", "S1##Shed A",
                                // "S2##Shed B"], and i = 1 and 2 pick the two sheds.
                                tokens = arr31[0].split("\n");
                                // StringTokenizer treats each character of "##" as a delimiter, so
                                // any run of '#' splits the line. Tokens are taken two at a time
                                // as number and name. A line with an odd number of tokens throws
                                // NoSuchElementException on the second nextElement, which ends in
                                // the error toast.
                                StringTokenizer st = new StringTokenizer(tokens[i], "##");

                                while (st.hasMoreElements()) {
                                    shed_no = st.nextElement().toString();
                                    shed_name = st.nextElement().toString();

                                    ShedNoList.add(shed_no);
                                    ShedNameList.add(shed_name);
                                }
                            }
                            // The adapter shows ShedNameList, so a spinner position is also an
                            // index into ShedNoList.
                            ArrayAdapter<String> shedDataAdapter3 = new ArrayAdapter<String>
                                    (Supervisor_Report_DailyEntry_1.this, android.R.layout.simple_spinner_item, ShedNameList);
                            shedDataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_shed.setAdapter(shedDataAdapter3);
                            // The order inside onItemSelected matters: get_ShedID must store the
                            // shed number before getBatchList copies it into the request body.
                            // Reversed, the batch request would carry the previous shed.
                            sp_shed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    shed_cnt = position;
                                    get_ShedID();
                                    getBatchList();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        Toast.makeText(getApplicationContext(),
                                "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            });
            // The body string is made from json at the moment of this call, so later puts by other
            // requests do not change what this request sends.
            getShedTask2.execute(getShedList, json.toString());
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(),
                    "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Turns the selected spinner position into a shed number by scanning ShedNoList for index
     * shed_cnt. With ShedNoList ["S1", "S2"] and shed_cnt = 1, selected_shed_no becomes "S2". If
     * shed_cnt is past the end, selected_shed_no keeps its earlier value.
     */
    public void get_ShedID() {
        int shedCount = ShedNoList.size();
        for (int i = 0; i < shedCount; i++) {
            if (i == shed_cnt) {
                selected_shed_no = ShedNoList.get(i);
                break;
            }
        }
    }

    /**
     * Asks for the batches of the selected farmer and shed and fills the batch spinner. Picking a
     * batch records it through batchNo, which the Show button's details request reads. Replies
     * that arrive out of order are handled through batchRequestId.
     */
    public void getBatchList() {
        try {
            // Clearing first means the Show button refuses until this request's reply has loaded
            // batches, so a report is never requested for a batch list that belongs to another
            // shed.
            BatchList.clear();
            // Captures this request's sequence number in the callback. Example: picking shed A,
            // then shed B, gives ids 1 and 2; if A's reply comes last, it sees 1 != 2 and is
            // dropped.
            final int requestId = ++batchRequestId;
            json.put("1", dbName);
            json.put("2", "getBatchList");
            json.put("emp_id", emp_id);
            json.put("FarmerId", selected_farmer_id);
            json.put("Shed", selected_shed_no);
            String getBatchList = url + "SupervisorReport_DailyEntry";
            SendDeviceDetails getBatchList2 = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String returnString) {
                    // A reply from a superseded request returns before touching BatchList or the
                    // spinner, so only the newest shed's batches are shown.
                    if (requestId != batchRequestId) {
                        return;
                    }
                    try {
                        JSONObject jsonobject = new JSONObject(returnString);
                        String BatchData = jsonobject.get("r_daily_batch").toString();
                        // "EMPTY" leaves BatchList cleared, so Show reports that no data is
                        // available for this shed.
                        if (BatchData.equals("EMPTY")) {
                            Toast.makeText(getApplicationContext(),
                                    "Batch Not Available!", Toast.LENGTH_LONG).show();

                        } else {
                            int BatchCount, i;
                            String[] arr31, tokens;
                            arr31 = BatchData.split("#:#");

                            BatchCount = Integer.parseInt(arr31[1]);
                            String[] arrayBatchList = new String[BatchCount];

                            for (i = 1; i <= BatchCount; i++) {

                                tokens = arr31[0].split("\n");
                                // A StringTokenizer without delimiters splits on whitespace, so
                                // every word on a line becomes its own batch. "B1 B2" on one line
                                // gives two entries.
                                StringTokenizer st = new StringTokenizer(tokens[i]);

                                while (st.hasMoreElements()) {
                                    batch_no = st.nextElement().toString();

                                    BatchList.add(batch_no);
                                }
                            }
                            // The spinner is rebuilt on every reply, so its positions always index
                            // the freshly filled BatchList.
                            ArrayAdapter<String> BatchDataAdapter4 = new ArrayAdapter<String>
                                    (Supervisor_Report_DailyEntry_1.this, android.R.layout.simple_spinner_item, BatchList);
                            BatchDataAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_batch.setAdapter(BatchDataAdapter4);
                            // Each batch pick only records the batch. The report is fetched when
                            // Show is pressed.
                            sp_batch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    batch_cnt = position;
                                    batchNo();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        Toast.makeText(getApplicationContext(),
                                "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            });
            // Sends the body with "Shed" set to the number get_ShedID stored just before this
            // call.
            getBatchList2.execute(getBatchList, json.toString());
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(),
                    "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Turns batch_cnt into the batch string by scanning BatchList. With BatchList ["B1", "B2"] and
     * batch_cnt = 0, batch becomes "B1". A position past the end leaves batch at its earlier
     * value, which starts out null.
     */
    public void batchNo() {
        int batchCount = BatchList.size();
        for (int i = 0; i < batchCount; i++) {
            if (i == batch_cnt) {
                batch = BatchList.get(i);
                break;
            }
        }
    }

    TableLayout ll_DailyReport;


    public void getReportData(String sbString) {
        ll_DailyReport.removeAllViews();
        if (DailyReportData.size() > 0) {
            ll_DailyReport.addView(new Supervisor_Report_DailyEntry_2(getApplicationContext(), DailyReportData));
        } else {
            Toast.makeText(getApplicationContext(), "Data Not Available", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Fetches the daily rows for the selected farmer, shed and batch and, on success, rebuilds the
     * report tables through setLayout. A blocking progress dialog stays up from the request until
     * the reply has been handled.
     */
    public void getDailyEntryDetails() {
        try {
            // Making the dialog non-cancelable keeps the user from pressing Show again while a
            // reply is pending. Both reply paths and the reply's catch dismiss it.
            mProgressBar.setCancelable(false);
            mProgressBar.setMessage("Loading Data...");
            mProgressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressBar.show();
            // Clearing the tables before sending means an old report is not shown while the new
            // one loads or after the reply turns out EMPTY or fails.
            tableLayoutSc.removeAllViews();
            tl_FreezeLayout.removeAllViews();
            json.put("1", dbName);
            json.put("2", "DailyEntryDetails");
            json.put("emp_id", emp_id);
            json.put("FarmerId", selected_farmer_id);
            json.put("Shed", selected_shed_no);
            // batch is whatever batchNo last stored from the batch spinner.
            json.put("Batch", batch);
            String DailyReportdetails = url + "SupervisorReport_DailyEntry";
            SendDeviceDetails DailyReportDetails3 = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String returnString) {
                    try {
                        JSONObject jsonobject = new JSONObject(returnString);
                        // The reply must be a JSON object with an "r_daily_details" member;
                        // otherwise the catch below dismisses the dialog and shows a toast.
                        String DailyDetails = jsonobject.get("r_daily_details").toString();
                        // On "EMPTY" the parallel lists keep the previous report's rows, but the
                        // tables were already cleared, so nothing is shown.
                        if (DailyDetails.equals("EMPTY")) {
                            Toast.makeText(getApplicationContext(),
                                    "Details Not Available!", Toast.LENGTH_LONG).show();

                        } else {
                            // Every parallel list is cleared together, so they all restart at
                            // index 0 and stay aligned with the new rows.
                            DateList.clear();
                            FarmerList.clear();
                            ShedList.clear();
                            ToBatchList.clear();
                            GodownList.clear();
                            DailyMortList.clear();
                            CumMortList.clear();
                            soldBirdList.clear();
                            CumSoldBirdQtyList.clear();
                            cumSoldWtList.clear();
                            clbalanceList.clear();
                            cum_mortPerList.clear();
                            Min_FeedList.clear();
                            WeightBirdList.clear();
                            stdWeightList.clear();
                            MortPerList.clear();
                            FeedFeedList.clear();
                            WeekBirdList.clear();
                            WeekbirdweightList.clear();
                            FeedopeningList.clear();
                            FeedRecievedList.clear();
                            ConQtyList.clear();
                            OutQtyList.clear();
                            closingQtyList.clear();
                            CumConsumptnList.clear();
                            ActualFCRList.clear();
                            StdFCRList.clear();
                            SoldWtList.clear();
                            ClimateList.clear();
                            CullsList.clear();
                            int i;
                            String[] arr31, tokens;
                            // Rows and count are separated by "::" here, unlike the "#:#" used in
                            // the shed and batch replies. arr31[1] becomes S_Count, which
                            // setLayout uses to size its arrays.
                            arr31 = DailyDetails.split("::");
                            S_Count = Integer.parseInt(arr31[1]);
                            String[] arrayBatchList = new String[S_Count];

                            // Starts at 1, skipping the text before the first newline, as in the
                            // shed and batch replies.
                            for (i = 1; i <= S_Count; i++) {

                                tokens = arr31[0].split("\n");
                                // StringTokenizer treats '#' and ':' each as a delimiter, so a
                                // "#:#" separator splits fields. Runs of delimiters collapse, so
                                // an empty field between two separators produces no token, and
                                // every later field in that row moves one column left.
                                StringTokenizer st = new StringTokenizer(tokens[i], "#:#");

                                // Each pass reads exactly 29 tokens in a fixed order: date,
                                // supervisor, age, opening balance, mortality and so on, ending
                                // with climate. A line holding 58 tokens adds two rows. Fewer than
                                // 29 remaining throws NoSuchElementException, which leaves the
                                // lists partly filled and skips setLayout.
                                while (st.hasMoreElements()) {
                                    date = st.nextElement().toString();
                                    supervisor = st.nextElement().toString();
                                    age = st.nextElement().toString();
                                    opBalance = st.nextElement().toString();
                                    mortality = st.nextElement().toString();
                                    cumMortality = st.nextElement().toString();
                                    culls = st.nextElement().toString();
                                    soldBirds = st.nextElement().toString();
                                    sold_wt = st.nextElement().toString();
                                    cum_sold_qty = st.nextElement().toString();
                                    cum_sold_wt = st.nextElement().toString();
                                    clBalance = st.nextElement().toString();
                                    cum_mort_per = st.nextElement().toString();
                                    min_feed_intake = st.nextElement().toString();
                                    Std_weightPerBird = st.nextElement().toString();
                                    weightPerBird = st.nextElement().toString();
                                    mort_per_daily = st.nextElement().toString();
                                    feeder_feed = st.nextElement().toString();
                                    week_birds = st.nextElement().toString();
                                    week_birds_weight = st.nextElement().toString();
                                    Feed_opening = st.nextElement().toString();
                                    feed_received = st.nextElement().toString();
                                    con_qty = st.nextElement().toString();
                                    outQty = st.nextElement().toString();
                                    closingQty = st.nextElement().toString();
                                    cumulative_consumption = st.nextElement().toString();
                                    Actual_FCR = st.nextElement().toString();
                                    Std_FCR = st.nextElement().toString();
                                    climate_name = st.nextElement().toString();

                                    totBirdsSale += Integer.parseInt(soldBirds);
                                    totMortality += Integer.parseInt(mortality);
                                    totMortality += Integer.parseInt(mortality);
                                    totFeedConsumption += Float.parseFloat(cumulative_consumption);
                                    FeedOut += Double.parseDouble(outQty);
                                    feed_recive += Double.parseDouble(feed_received);
                                    mort_per_daily1 += Double.parseDouble(mort_per_daily);
                                    sold_wt1 += Double.parseDouble(sold_wt);
                                    totSoldBird += Integer.parseInt(soldBirds);
                                    feed_received1 += Double.parseDouble(feed_received);

                                    totBirdsSale = totBirdsSale + Integer.parseInt(soldBirds);
                                    totMortality += Integer.parseInt(mortality);
                                    totMortality = totMortality + Integer.parseInt(mortality);
                                    totFeedConsumption = totFeedConsumption + Float.parseFloat(cumulative_consumption);
                                    FeedOut = FeedOut + Double.parseDouble(outQty);
                                    feed_recive = feed_recive + Double.parseDouble(feed_received);
                                    mort_per_daily1 = mort_per_daily1 + Double.parseDouble(mort_per_daily);
                                    sold_wt1 = sold_wt1 + Double.parseDouble(sold_wt);
                                    totSoldBird = totSoldBird + Integer.parseInt(soldBirds);
                                    feed_received1 = feed_received1 + Double.parseDouble(feed_received);


                                    // Each field goes into its own list at the same index.
                                    // setLayout depends on every list growing by exactly one entry
                                    // per row.
                                    DateList.add(date);
                                    FarmerList.add(supervisor);
                                    ShedList.add(age);
                                    ToBatchList.add(opBalance);
                                    DailyMortList.add(mortality);
                                    CumMortList.add(cumMortality);
                                    soldBirdList.add(soldBirds);
                                    SoldWtList.add(sold_wt);
                                    CumSoldBirdQtyList.add(cum_sold_qty);
                                    cumSoldWtList.add(cum_sold_wt);
                                    clbalanceList.add(clBalance);
                                    cum_mortPerList.add(cum_mort_per);
                                    Min_FeedList.add(min_feed_intake);
                                    stdWeightList.add(Std_weightPerBird);
                                    WeightBirdList.add(weightPerBird);
                                    MortPerList.add(mort_per_daily);
                                    FeedFeedList.add(feeder_feed);
                                    WeekBirdList.add(week_birds);
                                    WeekbirdweightList.add(week_birds_weight);
                                    FeedopeningList.add(Feed_opening);
                                    FeedRecievedList.add(feed_received);
                                    ConQtyList.add(con_qty);
                                    OutQtyList.add(outQty);
                                    closingQtyList.add(closingQty);
                                    CumConsumptnList.add(cumulative_consumption);
                                    ActualFCRList.add(Actual_FCR);
                                    StdFCRList.add(Std_FCR);
                                    ClimateList.add(climate_name);
                                    CullsList.add(culls);
                                }
                            }
                            if (DateList.size() >= 0 && FarmerList.size() >= 0) {
                                LayoutHideShow.setVisibility(View.GONE);
                            } else {
                                LayoutHideShow.setVisibility(View.VISIBLE);
                            }
                            // Runs only for a non-EMPTY reply that parsed without an exception.
                            setLayout();
                        }
                        // Reached on both the EMPTY path and the success path, so the dialog never
                        // outlives a handled reply.
                        mProgressBar.dismiss();
                    } catch (Exception e) {
                        mProgressBar.dismiss();
                        e.getMessage();
                        Toast.makeText(getApplicationContext(),
                                "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            });
            DailyReportDetails3.execute(DailyReportdetails, json.toString());
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(),
                    "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Builds the report from the parallel lists as two tables whose rows share index j.
     * tl_FreezeLayout holds only the Date column, and tableLayoutSc holds the other 28 columns.
     * Row 0 of each table is the header, and row j shows list entry j-1. Both tables are cleared
     * first, so a repeated call replaces the report rather than adding to it.
     */
    public void setLayout() {
        try {
            tableLayoutSc.removeAllViews();
            tl_FreezeLayout.removeAllViews();
            // S_Count + 1 slots: slot 0 for the header and slots 1 to S_Count for data rows. With
            // S_Count = 3, each array has 4 slots and the tables get 4 rows.
            tableRow = new TableRow[S_Count + 1];
            tr_FreezeColumnHeading = new TableRow[S_Count + 1];

            edt_date = new TextView[S_Count + 1];
            edt_farmerName = new TextView[S_Count + 1];
            edt_shed = new TextView[S_Count + 1];
            edt_batchNo = new TextView[S_Count + 1];
            edt_item = new TextView[S_Count + 1];
            edt_cumMortality = new TextView[S_Count + 1];
            edt_cull = new TextView[S_Count + 1];
            edt_soldBirds = new TextView[S_Count + 1];
            edt_sold_wt = new TextView[S_Count + 1];
            edt_CumSoldBirdQty = new TextView[S_Count + 1];
            edt_cumsold_wt = new TextView[S_Count + 1];
            edt_clBalance = new TextView[S_Count + 1];
            edt_cum_mort_per = new TextView[S_Count + 1];
            edt_min_feed_intake = new TextView[S_Count + 1];
            edt_weightPerBird = new TextView[S_Count + 1];
            edt_Std_weightPerBird = new TextView[S_Count + 1];
            edt_mort_per_dail = new TextView[S_Count + 1];
            edt_feeder_feed = new TextView[S_Count + 1];
            edt_week_birds = new TextView[S_Count + 1];
            edt_week_birds_weight = new TextView[S_Count + 1];
            edt_Feed_opening = new TextView[S_Count + 1];
            edt_feed_received = new TextView[S_Count + 1];
            edt_con_qty = new TextView[S_Count + 1];
            edt_outQty = new TextView[S_Count + 1];
            edt_closingQty = new TextView[S_Count + 1];
            edt_cumulative_consumption = new TextView[S_Count + 1];
            edt_Actual_FCR = new TextView[S_Count + 1];
            edt_Std_FCR = new TextView[S_Count + 1];
            edt_cilamte_name = new TextView[S_Count + 1];


            // Row 0 of both tables is the header. Only the scrollable row is centred; the frozen
            // header row keeps the default gravity.
            tableRow[0] = new TableRow(this);
            tr_FreezeColumnHeading[0] = new TableRow(this);

            tableRow[0].setGravity(Gravity.CENTER);

            TextView TH1 = new TextView(this);
            TextView TH2 = new TextView(this);
            TextView TH3 = new TextView(this);
            TextView TH4 = new TextView(this);
            TextView TH5 = new TextView(this);
            TextView TH6 = new TextView(this);
            TextView TH7 = new TextView(this);
            TextView TH8 = new TextView(this);
            TextView TH9 = new TextView(this);
            TextView TH10 = new TextView(this);
            TextView TH11 = new TextView(this);
            TextView TH12 = new TextView(this);
            TextView TH13 = new TextView(this);
            TextView TH14 = new TextView(this);
            TextView TH15 = new TextView(this);
            TextView TH16 = new TextView(this);
            TextView TH17 = new TextView(this);
            TextView TH18 = new TextView(this);
            TextView TH19 = new TextView(this);
            TextView TH20 = new TextView(this);
            TextView TH21 = new TextView(this);
            TextView TH22 = new TextView(this);
            TextView TH23 = new TextView(this);
            TextView TH24 = new TextView(this);
            TextView TH25 = new TextView(this);
            TextView TH26 = new TextView(this);
            TextView TH27 = new TextView(this);
            TextView TH28 = new TextView(this);
            TextView TH29 = new TextView(this);

            // All 29 header cells share the same grey background, text size, padding and
            // non-focusable setting, so they look alike. Only the text set below tells them apart.
            TH1.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            TH2.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            TH3.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            TH4.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            TH5.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            TH6.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            TH7.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            TH8.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            TH9.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            TH10.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            TH11.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            TH12.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            TH13.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            TH14.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            TH15.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            TH16.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            TH17.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            TH18.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            TH19.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            TH20.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            TH21.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            TH22.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            TH23.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            TH24.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            TH25.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            TH26.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            TH27.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            TH28.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            TH29.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));

            // COMPLEX_UNIT_PX is used because getDimension already returns the dimension converted
            // to pixels. Passing that value with SP would scale it a second time.
            TH1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            TH2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            TH3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            TH4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            TH5.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            TH6.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            TH7.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            TH8.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            TH9.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            TH10.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            TH11.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            TH12.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            TH13.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            TH14.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            TH15.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            TH16.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            TH17.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            TH18.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            TH19.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            TH20.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            TH21.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            TH22.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            TH23.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            TH24.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            TH25.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            TH26.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            TH27.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            TH28.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            TH29.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));

            TH1.setPadding(10, 10, 10, 10);
            TH2.setPadding(10, 10, 10, 10);
            TH3.setPadding(10, 10, 10, 10);
            TH4.setPadding(10, 10, 10, 10);
            TH5.setPadding(10, 10, 10, 10);
            TH6.setPadding(10, 10, 10, 10);
            TH7.setPadding(10, 10, 10, 10);
            TH8.setPadding(10, 10, 10, 10);
            TH9.setPadding(10, 10, 10, 10);
            TH10.setPadding(10, 10, 10, 10);
            TH11.setPadding(10, 10, 10, 10);
            TH12.setPadding(10, 10, 10, 10);
            TH13.setPadding(10, 10, 10, 10);
            TH14.setPadding(10, 10, 10, 10);
            TH15.setPadding(10, 10, 10, 10);
            TH16.setPadding(10, 10, 10, 10);
            TH17.setPadding(10, 10, 10, 10);
            TH18.setPadding(10, 10, 10, 10);
            TH19.setPadding(10, 10, 10, 10);
            TH20.setPadding(10, 10, 10, 10);
            TH21.setPadding(10, 10, 10, 10);
            TH22.setPadding(10, 10, 10, 10);
            TH23.setPadding(10, 10, 10, 10);
            TH24.setPadding(10, 10, 10, 10);
            TH25.setPadding(10, 10, 10, 10);
            TH26.setPadding(10, 10, 10, 10);
            TH27.setPadding(10, 10, 10, 10);
            TH28.setPadding(10, 10, 10, 10);
            TH29.setPadding(10, 10, 10, 10);

            TH1.setFocusable(false);
            TH2.setFocusable(false);
            TH3.setFocusable(false);
            TH4.setFocusable(false);
            TH5.setFocusable(false);
            TH6.setFocusable(false);
            TH7.setFocusable(false);
            TH8.setFocusable(false);
            TH9.setFocusable(false);
            TH10.setFocusable(false);
            TH11.setFocusable(false);
            TH12.setFocusable(false);
            TH13.setFocusable(false);
            TH14.setFocusable(false);
            TH15.setFocusable(false);
            TH16.setFocusable(false);
            TH17.setFocusable(false);
            TH18.setFocusable(false);
            TH19.setFocusable(false);
            TH20.setFocusable(false);
            TH21.setFocusable(false);
            TH22.setFocusable(false);
            TH23.setFocusable(false);
            TH24.setFocusable(false);
            TH25.setFocusable(false);
            TH26.setFocusable(false);
            TH27.setFocusable(false);
            TH28.setFocusable(false);
            TH29.setFocusable(false);

            // The number in a header's name is not its column position; column order comes from
            // the addView calls below. The data cells added in the loop follow that same order.
            TH1.setText(" Date ");
            TH2.setText("Supervisor");
            TH3.setText("Age");
            TH4.setText("opening bird");
            TH5.setText("Daily Mortality");
            TH6.setText(" Cum. Mort ");
            TH7.setText("Culls");
            TH8.setText("Sold Qty.");
            TH9.setText("Sold weight  ");
            TH10.setText("Cum. Sold Qty.");
            TH11.setText("Cum. Sold weight   ");
            TH12.setText("Closing Birds");
            TH13.setText("Cum. Mort(%)");
            TH14.setText("Min Feed Intake");
            TH15.setText("Std Body Wt. (in gm");
            TH16.setText("Weight per Bird");
            TH17.setText(" Mort(%)");
            TH18.setText("Feeder Feed");
            TH19.setText("weak birds");
            TH20.setText("Weak Birds Weight");
            TH21.setText("Feed Opening  (Bags)");
            TH22.setText("Feed Received (Bags)");
            TH23.setText("Daily Consumption (Bags)");
            TH24.setText("Feed Out");
            TH25.setText("Feed Closing (Bags)");
            TH26.setText("Cumulative  Consumption (Bags)");
            TH27.setText("Std  FCR");
            TH28.setText("Act  FCR");
            TH29.setText("Climate");

            // Climate is hidden but still added as the last header, so the header and data rows
            // keep the same cell count. The data rows hide their climate cell in the same way.
            TH29.setVisibility(View.GONE);


            // Only the Date header goes into the frozen table, so dates stay in place while the
            // other columns scroll.
            tr_FreezeColumnHeading[0].addView(TH1);
            tableRow[0].addView(TH2);
            tableRow[0].addView(TH3);
            tableRow[0].addView(TH4);
            tableRow[0].addView(TH5);
            tableRow[0].addView(TH6);
            tableRow[0].addView(TH7);
            tableRow[0].addView(TH8);
            tableRow[0].addView(TH9);
            tableRow[0].addView(TH10);
            tableRow[0].addView(TH11);
            tableRow[0].addView(TH12);
            tableRow[0].addView(TH13);
            tableRow[0].addView(TH14);
            tableRow[0].addView(TH15);
            tableRow[0].addView(TH16);
            tableRow[0].addView(TH17);
            tableRow[0].addView(TH18);
            tableRow[0].addView(TH19);
            tableRow[0].addView(TH20);
            tableRow[0].addView(TH21);
            tableRow[0].addView(TH22);
            tableRow[0].addView(TH23);
            tableRow[0].addView(TH24);
            tableRow[0].addView(TH25);
            tableRow[0].addView(TH26);
            // Act FCR is added before Std FCR, matching the data rows, which add edt_Actual_FCR
            // before edt_Std_FCR. Swapping only one of the two pairs would put each FCR under the
            // wrong heading.
            tableRow[0].addView(TH28);
            tableRow[0].addView(TH27);
            tableRow[0].addView(TH29);

            // The frozen header row fills the parent's width. The scrollable header row is added
            // with TableLayout's default row parameters.
            tl_FreezeLayout.addView(tr_FreezeColumnHeading[0], new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,
                    TableLayout.LayoutParams.WRAP_CONTENT));
            tableLayoutSc.addView(tableRow[0]);
            // One iteration builds one frozen row and one scrollable row for the same list entry,
            // so the two tables keep the same number of rows.
            for (int j = 1; j <= S_Count; j++) {
                // Converts the 1-based table row to the 0-based list index: row 1 shows list entry
                // 0.
                int j1 = j - 1;
                tableRow[j] = new TableRow(this);
                tr_FreezeColumnHeading[j] = new TableRow(this);
                tableRow[j].setGravity(Gravity.CENTER);

                edt_date[j] = new TextView(this);
                edt_farmerName[j] = new TextView(this);
                edt_shed[j] = new TextView(this);
                edt_batchNo[j] = new TextView(this);
                edt_item[j] = new TextView(this);
                edt_cumMortality[j] = new TextView(this);
                edt_cull[j] = new TextView(this);
                edt_soldBirds[j] = new TextView(this);
                edt_sold_wt[j] = new TextView(this);
                edt_CumSoldBirdQty[j] = new TextView(this);
                edt_cumsold_wt[j] = new TextView(this);
                edt_clBalance[j] = new TextView(this);
                edt_cum_mort_per[j] = new TextView(this);
                edt_min_feed_intake[j] = new TextView(this);
                edt_weightPerBird[j] = new TextView(this);
                edt_Std_weightPerBird[j] = new TextView(this);
                edt_mort_per_dail[j] = new TextView(this);
                edt_feeder_feed[j] = new TextView(this);
                edt_week_birds[j] = new TextView(this);
                edt_week_birds_weight[j] = new TextView(this);
                edt_Feed_opening[j] = new TextView(this);
                edt_feed_received[j] = new TextView(this);
                edt_con_qty[j] = new TextView(this);
                edt_outQty[j] = new TextView(this);
                edt_closingQty[j] = new TextView(this);
                edt_cumulative_consumption[j] = new TextView(this);
                edt_Actual_FCR[j] = new TextView(this);
                edt_Std_FCR[j] = new TextView(this);
                edt_cilamte_name[j] = new TextView(this);


                // Hidden the same way as the Climate header, so the climate value is set and added
                // but not shown.
                edt_cilamte_name[j].setVisibility(View.GONE);


                edt_date[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_farmerName[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_shed[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_batchNo[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_item[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_cumMortality[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_cull[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_soldBirds[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_sold_wt[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_CumSoldBirdQty[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_cumsold_wt[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_clBalance[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_cum_mort_per[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_min_feed_intake[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_weightPerBird[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_Std_weightPerBird[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_mort_per_dail[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_feeder_feed[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_week_birds[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_week_birds_weight[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_Feed_opening[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_feed_received[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_con_qty[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_outQty[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_closingQty[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_cumulative_consumption[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_Actual_FCR[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_Std_FCR[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_cilamte_name[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));


                edt_date[j].setPadding(10, 10, 10, 10);
                edt_farmerName[j].setPadding(10, 10, 10, 10);
                edt_shed[j].setPadding(10, 10, 10, 10);
                edt_batchNo[j].setPadding(10, 10, 10, 10);
                edt_item[j].setPadding(10, 10, 10, 10);
                edt_cumMortality[j].setPadding(10, 10, 10, 10);
                edt_cull[j].setPadding(10, 10, 10, 10);
                edt_soldBirds[j].setPadding(10, 10, 10, 10);
                edt_sold_wt[j].setPadding(10, 10, 10, 10);
                edt_CumSoldBirdQty[j].setPadding(10, 10, 10, 10);
                edt_cumsold_wt[j].setPadding(10, 10, 10, 10);
                edt_clBalance[j].setPadding(10, 10, 10, 10);
                edt_cum_mort_per[j].setPadding(10, 10, 10, 10);
                edt_min_feed_intake[j].setPadding(10, 10, 10, 10);
                edt_weightPerBird[j].setPadding(10, 10, 10, 10);
                edt_Std_weightPerBird[j].setPadding(10, 10, 10, 10);
                edt_mort_per_dail[j].setPadding(10, 10, 10, 10);
                edt_feeder_feed[j].setPadding(10, 10, 10, 10);
                edt_week_birds[j].setPadding(10, 10, 10, 10);
                edt_week_birds_weight[j].setPadding(10, 10, 10, 10);
                edt_Feed_opening[j].setPadding(10, 10, 10, 10);
                edt_feed_received[j].setPadding(10, 10, 10, 10);
                edt_con_qty[j].setPadding(10, 10, 10, 10);
                edt_outQty[j].setPadding(10, 10, 10, 10);
                edt_closingQty[j].setPadding(10, 10, 10, 10);
                edt_cumulative_consumption[j].setPadding(10, 10, 10, 10);
                edt_Actual_FCR[j].setPadding(10, 10, 10, 10);
                edt_Std_FCR[j].setPadding(10, 10, 10, 10);
                edt_cilamte_name[j].setPadding(10, 10, 10, 10);


                edt_date[j].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_farmerName[j].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_shed[j].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_batchNo[j].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_item[j].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_cumMortality[j].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_cull[j].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_soldBirds[j].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_sold_wt[j].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_CumSoldBirdQty[j].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_cumsold_wt[j].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_clBalance[j].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_cum_mort_per[j].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_min_feed_intake[j].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_weightPerBird[j].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_Std_weightPerBird[j].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_mort_per_dail[j].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_feeder_feed[j].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_week_birds[j].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_week_birds_weight[j].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_Feed_opening[j].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_feed_received[j].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_con_qty[j].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_outQty[j].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_closingQty[j].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_cumulative_consumption[j].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_Actual_FCR[j].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_Std_FCR[j].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_cilamte_name[j].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));

                // Cell-to-list mapping, based on how the lists were filled: edt_shed shows the age
                // field, edt_batchNo shows the opening bird balance, and edt_item shows daily
                // mortality. If a list is shorter than S_Count, for example because an empty line
                // in the reply added no row, get(j1) throws and the table stops at the rows
                // already added.
                edt_date[j].setText(DateList.get(j1));
                edt_farmerName[j].setText(FarmerList.get(j1));
                edt_shed[j].setText(ShedList.get(j1));
                edt_batchNo[j].setText(ToBatchList.get(j1));
                edt_item[j].setText(DailyMortList.get(j1));
                edt_cumMortality[j].setText(CumMortList.get(j1));
                edt_cull[j].setText(CullsList.get(j1));
                edt_soldBirds[j].setText(soldBirdList.get(j1));
                edt_sold_wt[j].setText(SoldWtList.get(j1));
                edt_CumSoldBirdQty[j].setText(CumSoldBirdQtyList.get(j1));
                edt_cumsold_wt[j].setText(cumSoldWtList.get(j1));
                edt_clBalance[j].setText(clbalanceList.get(j1));
                edt_cum_mort_per[j].setText(cum_mortPerList.get(j1));
                edt_min_feed_intake[j].setText(Min_FeedList.get(j1));
                edt_weightPerBird[j].setText(WeightBirdList.get(j1));
                edt_Std_weightPerBird[j].setText(stdWeightList.get(j1));
                edt_mort_per_dail[j].setText(MortPerList.get(j1));
                edt_feeder_feed[j].setText(FeedFeedList.get(j1));
                edt_week_birds[j].setText(WeekBirdList.get(j1));
                edt_week_birds_weight[j].setText(WeekbirdweightList.get(j1));
                edt_Feed_opening[j].setText(FeedopeningList.get(j1));
                edt_feed_received[j].setText(FeedRecievedList.get(j1));
                edt_con_qty[j].setText(ConQtyList.get(j1));
                edt_outQty[j].setText(OutQtyList.get(j1));
                edt_closingQty[j].setText(closingQtyList.get(j1));
                edt_cumulative_consumption[j].setText(CumConsumptnList.get(j1));
                edt_Actual_FCR[j].setText(ActualFCRList.get(j1));
                edt_Std_FCR[j].setText(StdFCRList.get(j1));
                edt_cilamte_name[j].setText(ClimateList.get(j1));


                // The date cell goes into the frozen row; every other cell goes into the
                // scrollable row at the same index.
                tr_FreezeColumnHeading[j].addView(edt_date[j]);
                tableRow[j].addView(edt_farmerName[j]);
                tableRow[j].addView(edt_shed[j]);
                tableRow[j].addView(edt_batchNo[j]);
                tableRow[j].addView(edt_item[j]);
                tableRow[j].addView(edt_cumMortality[j]);
                tableRow[j].addView(edt_cull[j]);
                tableRow[j].addView(edt_soldBirds[j]);
                tableRow[j].addView(edt_sold_wt[j]);
                tableRow[j].addView(edt_CumSoldBirdQty[j]);
                tableRow[j].addView(edt_cumsold_wt[j]);
                tableRow[j].addView(edt_clBalance[j]);
                tableRow[j].addView(edt_cum_mort_per[j]);
                tableRow[j].addView(edt_min_feed_intake[j]);
                // Standard weight is added before actual weight per bird, matching the header
                // order of Std Body Wt. then Weight per Bird.
                tableRow[j].addView(edt_Std_weightPerBird[j]);
                tableRow[j].addView(edt_weightPerBird[j]);
                tableRow[j].addView(edt_mort_per_dail[j]);
                tableRow[j].addView(edt_feeder_feed[j]);
                tableRow[j].addView(edt_week_birds[j]);
                tableRow[j].addView(edt_week_birds_weight[j]);
                tableRow[j].addView(edt_Feed_opening[j]);
                tableRow[j].addView(edt_feed_received[j]);
                tableRow[j].addView(edt_con_qty[j]);
                tableRow[j].addView(edt_outQty[j]);
                tableRow[j].addView(edt_closingQty[j]);
                tableRow[j].addView(edt_cumulative_consumption[j]);
                tableRow[j].addView(edt_Actual_FCR[j]);
                tableRow[j].addView(edt_Std_FCR[j]);
                tableRow[j].addView(edt_cilamte_name[j]);
                // Adding row j to both tables in the same iteration keeps each frozen date level
                // with its scrollable row.
                tableLayoutSc.addView(tableRow[j]);
                tl_FreezeLayout.addView(tr_FreezeColumnHeading[j]);
            }
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(),
                    "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Back goes to SupervisorGridActivity instead of the default back handling.
     * FLAG_ACTIVITY_CLEAR_TOP makes Android, when that activity already sits lower in the task,
     * finish every activity above it, including this one, and bring it to the front.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, SupervisorGridActivity.class);
        // Without this flag a new grid screen would be started on top of this one, leaving this
        // report in the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
