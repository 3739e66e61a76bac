/*
 * Shows a travel summary report for one supervisor, picked by branch. On create it reads the
 * database name and base URL from shared preferences and requests the branch list. Choosing a
 * branch stores its id, clears the supervisor field and requests that branch's supervisors for the
 * autocomplete field. Picking a supervisor name resolves its id through parallel name and id
 * lists. The Show button then posts branch and supervisor to the same Report endpoint, splits the
 * returned rows into per-column lists and builds two tables whose rows line up by index: a frozen
 * date column and a scrollable body. Every reply is a JSON value holding newline-separated records
 * whose fields are split on '#' or ':', plus a trailing record count, and each is handled in a
 * SendDeviceDetails processFinish callback.
 */
package com.belbevia.cf_android_mysql;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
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

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONObject;

/**
 * All state lives in fields shared by the UI listeners and the network callbacks, and lists are
 * read by index, so paired lists must be filled in the same order and to the same length.
 */
public class TravelSummaryRepor extends Activity {
    Button btn_show;
    AutoCompleteTextView auto_emp;
    String SelectedEmp = "";
    String SelectedEmpId = "";
    /**
     * Only Supervisor_id has an initializer here, so branch_id starts as null until get_branch
     * runs; the Show handler checks for both null and empty.
     */
    String branch_id ,Supervisor_id="";
    /**
     * Parallel lists: the spinner shows BranchNameList, and get_branch uses the spinner position
     * as the index into BranchIdList.
     */
    List<String> BranchIdList = new ArrayList<String>();
    List<String> BranchNameList = new ArrayList<String>();
    /**
     * Parallel lists filled by get_Supervisor: the index of a name in EmpNameList is the index of
     * its id in EmpIdList, which getSelectedEmpId relies on.
     */
    List<String> EmpIdList = new ArrayList<String>();
    List<String> EmpNameList = new ArrayList<String>();
    List<String> FarmerIDList = new ArrayList<String>();
    List<String> FarmerList = new ArrayList<String>();
    List<String> shedNoList = new ArrayList<String>();
    List<String> batchNoList =new ArrayList<String>();
    List<String> FarmerIdList = new ArrayList<String>();
    List<String> FarmerNameList = new ArrayList<String>();
    List<String> DistanceList = new ArrayList<String>();
    List<String> ShedList = new ArrayList<String>();
    List<String> batchList = new ArrayList<String>();
    List<String> entryTimeList = new ArrayList<String>();
    /**
     * One entry per report row, appended in the token order of get_Data; setLayout reads entry i-1
     * for table row i.
     */
    List<String> DateList = new ArrayList<String>();
    List<String> ToatlKmList = new ArrayList<String>();
    List<String> opening_kmList = new ArrayList<String>();
    List<String> closingkmList = new ArrayList<String>();
    List<String> onSpotcountList = new ArrayList<String>();
    List<String> OffsiteCountList = new ArrayList<String>();
    List<String> unsoldFarmsList = new ArrayList<String>();
    List<String> SoldFarmsList = new ArrayList<String>();
    List<String> VisitedFarmsList = new ArrayList<String>();
    List<String> AddressList = new ArrayList<String>();
    Spinner sp_branch;
    /**
     * Scratch holders overwritten for each parsed report row before being appended to the lists
     * above.
     */
    String date = "", total_km = "", opening_km = "", closing_km = "", onspot = "", offsite = "", unsold = "", sold = "", visitedFarms = "", address = "";
    SharedPreferences myprefs;
    /**
     * dbName is sent as key "1" in every request, and url is a base to which "Report" is appended
     * for all three requests.
     */
    String dbName, url, url1, SelectedIDType, Entry_type, emp_ID, get_dbName, Emp_ID;
    private ProgressDialog pd;
    final Context context = this;
    public static final String PREF_NAME = "PEOPLE_PREFERENCES";
    String br_ID, br_name,emp_id,emp_name;
    /**
     * s_cnt1 is the last spinner position chosen; selectedEmpCount is the index of the chosen
     * supervisor name found by getSelectedEmpName.
     */
    int s_cnt1 = 0 ,selectedEmpCount=0;
    /**
     * Raised by one on each get_Supervisor call; a reply whose captured number no longer equals
     * this field is dropped.
     */
    int supervisorRequest = 0;
    LinearLayout travelSummaryInputPanel;
    /**
     * tl_FreezeLayout holds the date column and tableLayoutSc the other columns; both are emptied
     * before each load so that row i of one matches row i of the other.
     */
    TableLayout tl_FreezeLayout, ll_DailyReport, tableLayoutSc;
    /**
     * Reallocated in setLayout with S_Count + 1 slots, where slot 0 is the header row.
     */
    TableRow[] tableRow;
    TableRow[] tr_FreezeColumnHeading;
    TextView[] edt_date, edt_farmerName, edt_shed, edt_batchNo, edt_item, edt_cumMortality, edt_address,
            edt_Actual_FCR, edt_Feed_opening, edt_Std_FCR, edt_Std_weightPerBird, edt_cilamte_name, edt_clBalance,
            edt_closingQty, edt_con_qty, edt_cull, edt_cum_mort_per, edt_cumulative_consumption, edt_feed_received,
            edt_feeder_feed, edt_godown, edt_min_feed_intake, edt_mort_per_dail, edt_outQty, edt_soldBirds,
            edt_sold_wt, edt_week_birds, edt_week_birds_weight, edt_weightPerBird;
    /**
     * S_Count is the row count parsed from the report's trailer, and it sizes every array in
     * setLayout.
     */
    int Count = 0, S_Count = 0;
    ProgressDialog mProgressBar;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel_summary_report);
        // Created once here and reused by every setLayout call.
        mProgressBar = new ProgressDialog(this);
        tl_FreezeLayout = (TableLayout) findViewById(R.id.tl_purchaseSale_freeze);
        tableLayoutSc = (TableLayout) findViewById(R.id.tl_purchaseSale_Scrollable);
        auto_emp = (AutoCompleteTextView) findViewById(R.id.auto_emp);
        sp_branch = (Spinner) findViewById(R.id.sp_emp);
        btn_show = (Button) findViewById(R.id.btn_show);
        // Preferences are read only here; the database name, base URL and stored "name" value are
        // not reloaded later in the activity.
        SharedPreferences myprefs = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        dbName = myprefs.getString("admin_dbName", "");
        url = myprefs.getString("URL", "");
        emp_id = myprefs.getString("name", "");

        btn_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is read at click time, so a field emptied by a branch change is
                // detected here.
                String emp_Name = auto_emp.getText().toString();
                // No supervisor id yet, or no branch id: both tables are emptied so an earlier
                // report is not left on screen next to the prompt.
                if (SelectedEmpId.equals("") || branch_id == null || branch_id.equals("") || SelectedEmpId == null) {
                    tableLayoutSc.removeAllViews();
                    tl_FreezeLayout.removeAllViews();
                    Toast.makeText(getApplicationContext(), "Please select Supervisor ", Toast.LENGTH_SHORT).show();
                } else {
                    // auto_emp is emptied on every branch change, so an empty name means no
                    // supervisor was picked for the current branch.
                    if(emp_Name.equals("")){
                        tableLayoutSc.removeAllViews();
                        tl_FreezeLayout.removeAllViews();
                        Toast.makeText(getApplicationContext(), "Please select Supervisor ", Toast.LENGTH_SHORT).show();
                    }else{
                        tableLayoutSc.removeAllViews();
                        tl_FreezeLayout.removeAllViews();
                        // Only sends the request; the table is built later, when the reply reaches
                        // get_Data's callback.
                        get_Data();
                    }
                }
            }
        });
        // Branches load asynchronously, and supervisors are only requested once a branch selection
        // is reported.
        getBranch();
        // Assigned here, before any Show click can reach get_Data, whose callback shows or hides
        // this panel.
        travelSummaryInputPanel = (LinearLayout) findViewById(R.id.travelSummaryInputPanel);
        TextView btnpanelHS = (TextView) findViewById(R.id.btnpanelHS);
        btnpanelHS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the input panel by hand; get_Data also collapses it once a report is
                // shown.
                if (travelSummaryInputPanel.getVisibility() == View.VISIBLE) {
                    travelSummaryInputPanel.setVisibility(View.GONE);
                } else {
                    travelSummaryInputPanel.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void getBranch() {
        try {
            // Request body: "1" carries the database name and "2" names the list wanted, here the
            // branches.
            JSONObject json = new JSONObject();
            json.put("1", dbName);
            json.put("2", "BranchName");
            url1 = url + "Report";
            SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String s_response) {
                    try {
                        JSONObject jsonObject = new JSONObject(s_response);
                        // The "BranchName" value is plain text; the word "EMPTY" means the server
                        // has no branches.
                        String BranchName = jsonObject.get("BranchName").toString();
                        if (BranchName.equals("EMPTY")) {
                            Toast.makeText(getApplicationContext(), "Branch Not Available", Toast.LENGTH_LONG).show();
                        } else {
                            String temp[] = new String[0];
                            String s1 = "";
                            int StudentCount = 0;
                            temp = BranchName.split(";;");
                            s1 = temp[0];
                            // A non-numeric count makes parseInt throw, which lands in the catch
                            // below as a toast.
                            StudentCount = Integer.parseInt(temp[1]);
                            for (int i = 1; i <= StudentCount; i++) {
                                String strDetails[] = s1.split("\n");
                                // StringTokenizer treats each character of "#:#" as a delimiter,
                                // so "10#:#North" yields the tokens "10" and "North".
                                StringTokenizer st = new StringTokenizer(strDetails[i], "#:#");
                                // Each pass takes two tokens, id then name, so a line carrying
                                // extra pairs adds extra branches.
                                while (st.hasMoreElements()) {
                                    br_ID = st.nextElement().toString();
                                    br_name = st.nextElement().toString();
                                    BranchIdList.add(br_ID);
                                    BranchNameList.add(br_name);
                                }
                                // The adapter wraps BranchNameList itself, so positions in the
                                // spinner are positions in both branch lists.
                                ArrayAdapter<String> Country_adapter = new ArrayAdapter<String>(
                                        TravelSummaryRepor.this, android.R.layout.simple_spinner_item,
                                        BranchNameList);
                                Country_adapter
                                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                sp_branch.setAdapter(Country_adapter);
                                // Android's Spinner also reports its initial selection, so the
                                // first branch's supervisors are requested without a tap.
                                sp_branch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position,
                                                               long id) {
                                        s_cnt1 = position;
                                        // This must run before get_Supervisor, because that
                                        // request sends the branch_id set here.
                                        get_branch();
                                        // The text and SelectedEmpId are cleared so a
                                        // supervisor of the previous branch is not reused.
                                        auto_emp.setText("");
                                        SelectedEmpId = "";
                                        get_Supervisor();
                                    }
                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        // Any parse failure, such as a missing key or too few lines for the stated
                        // count, is shown as a toast and leaves the branch lists as they were
                        // filled so far.
                        Toast.makeText(getApplicationContext(), "In Exception :" + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
            // Sends the URL and JSON body; the reply arrives in processFinish above.
            sendDeviceDetails.execute(url1, json.toString());
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    public void get_Supervisor() {
        try {

            // The lists are emptied when the request is sent, not when the reply arrives, so a
            // stale reply dropped below adds nothing.
            EmpIdList.clear();
            EmpNameList.clear();
            // Example: choosing branch A sends request 1 and then branch B sends request 2; if A's
            // reply comes last, 1 != 2 and it is ignored, so B's supervisors stay listed.
            final int request = ++supervisorRequest;
            JSONObject json = new JSONObject();
            json.put("1", dbName);
            json.put("2", "Supervisor_name");
            // branch_id was just set by get_branch from the selected spinner position.
            json.put("branch_id", branch_id);
            String url = this.url + "Report";
            SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String s) {
                    // Drops replies to any request older than the most recent one.
                    if (request != supervisorRequest) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String response = jsonObject.get("Supervisor_name").toString();
                        String temp[] = new String[0];
                        String s_response = "";
                        int studentCount = 0;
                        temp = response.split(";;");
                        s_response = temp[0];
                        // trim allows whitespace or a newline around the count; substring(0)
                        // returns the same text.
                        studentCount = Integer.parseInt(temp[1].trim().substring(0));
                        for (int i = 1; i <= studentCount; i++) {
                            String strService[] = s_response.split("\n");
                            StringTokenizer stringTokenizer = new StringTokenizer(strService[i], "#:#");
                            while (stringTokenizer.hasMoreElements()) {
                                emp_id = stringTokenizer.nextElement().toString();
                                emp_name = stringTokenizer.nextElement().toString();
                                EmpIdList.add(emp_id);
                                EmpNameList.add(emp_name);
                            }
                        }
                    // A new adapter is built on every reply over the refilled EmpNameList.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(TravelSummaryRepor.this, android.R.layout.simple_list_item_1, EmpNameList);
                    auto_emp.setAdapter(adapter);
                    // Picking a suggestion is the only place SelectedEmp and SelectedEmpId are
                    // given a supervisor.
                    auto_emp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                            // The position is within the filtered suggestions, not EmpNameList, so
                            // the name is taken and then searched for rather than the position
                            // being used as an index.
                            SelectedEmp = (String) parent.getItemAtPosition(position);
                            // Order matters: the name index must be found before the id is read at
                            // that index.
                            getSelectedEmpName();
                            getSelectedEmpId();
                        }
                    });

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "In Exception :" + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
        // Sent with a local url that shadows the field, built the same way from the base URL.
        sendDeviceDetails.execute(url, json.toString());
    } catch(Exception e)
    {
        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
    }
}

    //********* GET INDEX OF SELECTED SUPERVISOR NAME *****
    public void getSelectedEmpName() {
        // Linear search for the first equal name: for names ["A","B","C"] and SelectedEmp "B" it
        // stops with selectedEmpCount 1. With duplicate names the first wins, and with no match
        // the count ends equal to the list size.
        selectedEmpCount = 0;
        int l=EmpNameList.size();
        for (int i = 0; i < l ; i++) {
            if (SelectedEmp.equals(EmpNameList.get(i))) {
                break;
            }
            selectedEmpCount++;
        }
    }

    //*** GET ID FOR SELECTED SUPERVISOR *****
    public void getSelectedEmpId() {
        // Reads the id at the same index as the name, since both lists were filled together.
        SelectedEmpId = EmpIdList.get(selectedEmpCount);
    }

    public void get_branch() {
        // Sets branch_id to the entry at index s_cnt1; if s_cnt1 is not below the list size,
        // branch_id keeps its previous value.
        int l = BranchIdList.size();
        for (int i = 0; i < l; i++) {
            if (i == s_cnt1) {
                branch_id = BranchIdList.get(i);
                break;
            }
        }
    }

    public void get_Data() {
        try {
            // Both tables are emptied when the request is sent, so an "EMPTY" reply leaves them
            // blank.
            tableLayoutSc.removeAllViews();
            tl_FreezeLayout.removeAllViews();
            JSONObject json = new JSONObject();
            json.put("1", dbName);
            // Requests this report for the branch and supervisor ids chosen in the two fields.
            json.put("2", "GPSEntry1");
            json.put("branch_id", branch_id);
            json.put("supervisor", SelectedEmpId);
            String url = this.url + "Report";
            SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String s) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // "Exception" and "" are told apart from real data and get different
                        // messages; neither touches the lists.
                        String s_response = jsonObject.get("r_daily_details").toString();
                        System.out.println(":::s_response::" + s_response);
                        if (s_response.equals("Exception")) {
                            Toast.makeText(getApplicationContext(), "Please Contact Administrator.", Toast.LENGTH_SHORT).show();
                        } else if (s_response.equals("")) {
                            Toast.makeText(getApplicationContext(), "Data Not Avaiable", Toast.LENGTH_SHORT).show();
                        } else {
                            // These are the seven lists setLayout reads; clearing them keeps a new
                            // report from being appended to the previous one.
                            DateList.clear();
                            ToatlKmList.clear();
                            opening_kmList.clear();
                            closingkmList.clear();
                            onSpotcountList.clear();
                            OffsiteCountList.clear();
                            AddressList.clear();
                            // "EMPTY" shows nothing and gives no message.
                            if (!s_response.equals("EMPTY")) {
                                String temp[] = new String[0];
                                String cnt = "";
                                temp = s_response.split("::");
                                cnt = temp[1];
                                S_Count = Integer.parseInt(cnt);
                                String[] array = new String[S_Count];
                                // Each line must give ten tokens in this order: date, total,
                                // opening, closing, on-spot, off-site, unsold, sold, visited and
                                // address.
                                for (int i = 1; i <= S_Count; i++) {
                                    String strDetails[] = temp[0].split("\n");
                                    StringTokenizer st = new StringTokenizer(strDetails[i], "#:#");
                                    // With fewer than ten tokens, nextElement throws and the catch
                                    // below shows it as a toast.
                                    while (st.hasMoreElements()) {
                                        date = st.nextElement().toString();
                                        total_km = st.nextElement().toString();
                                        opening_km = st.nextElement().toString();
                                        closing_km = st.nextElement().toString();
                                        onspot = st.nextElement().toString();
                                        offsite = st.nextElement().toString();
                                        unsold = st.nextElement().toString();
                                        sold = st.nextElement().toString();
                                        visitedFarms = st.nextElement().toString();
                                        address = st.nextElement().toString();

                                        DateList.add(date);
                                        ToatlKmList.add(total_km);
                                        opening_kmList.add(opening_km);
                                        closingkmList.add(closing_km);
                                        onSpotcountList.add(onspot);
                                        OffsiteCountList.add(offsite);
                                        unsoldFarmsList.add(unsold);
                                        SoldFarmsList.add(sold);
                                        VisitedFarmsList.add(visitedFarms);
                                        AddressList.add(address);
                                    }
                                }
                                // Parsing produced no rows, so the input panel is reopened with a
                                // prompt instead of a table.
                                if (DateList.size() == 0 || ToatlKmList.size() == 0) {
                                    travelSummaryInputPanel.setVisibility(View.VISIBLE);
                                    Toast.makeText(getApplicationContext(), "Do first daily entry", Toast.LENGTH_LONG).show();
                                } else {
                                    // The input panel is collapsed once a report is shown;
                                    // btnpanelHS opens it again.
                                    travelSummaryInputPanel.setVisibility(View.GONE);
                                    setLayout();
                                }
                            }
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "In Exception :" + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
            // Sent with the local url built above; the reply arrives in processFinish.
            sendDeviceDetails.execute(url, json.toString());
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    
    //********************** Function to Set Data on Table ********
    public void setLayout() {
        try {
            // The dialog cannot be cancelled by the user; it is dismissed on both the normal path
            // and the exception path.
            mProgressBar.setCancelable(false);
            mProgressBar.setMessage("Loading Data...");
            mProgressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressBar.show();
            tableLayoutSc.removeAllViews();
            tl_FreezeLayout.removeAllViews();
            // One slot per row plus the header: with S_Count 3, each table gets four rows, index 0
            // for headings.
            tableRow = new TableRow[S_Count + 1];
            tr_FreezeColumnHeading = new TableRow[S_Count + 1];
            edt_date = new TextView[S_Count + 1];
            edt_farmerName = new TextView[S_Count + 1];
            edt_shed = new TextView[S_Count + 1];
            edt_batchNo = new TextView[S_Count + 1];
            edt_item = new TextView[S_Count + 1];
            edt_cumMortality = new TextView[S_Count + 1];
            edt_address = new TextView[S_Count + 1];


            // Row 0 of both tables holds the column headings.
            tableRow[0] = new TableRow(this);
            tr_FreezeColumnHeading[0] = new TableRow(this);
            tableRow[0].setGravity(Gravity.CENTER);
            TextView lbl_date = new TextView(this);
            TextView lbl_farmerName = new TextView(this);
            TextView lbl_shed = new TextView(this);
            TextView lbl_batchNo = new TextView(this);
            TextView lbl_item = new TextView(this);
            TextView lbl_cumMortality = new TextView(this);
            TextView lbl_address = new TextView(this);

            // Heading cells use grey_whiteborder; data cells below use white_darkgreyborder.
            lbl_date.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            lbl_farmerName.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            lbl_shed.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            lbl_batchNo.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            lbl_item.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            lbl_cumMortality.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            lbl_address.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            lbl_date.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            lbl_farmerName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            lbl_shed.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            lbl_batchNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            lbl_item.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            lbl_cumMortality.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            lbl_address.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            lbl_date.setPadding(10, 10, 10, 10);
            lbl_farmerName.setPadding(10, 10, 10, 10);
            lbl_shed.setPadding(10, 10, 10, 10);
            lbl_batchNo.setPadding(10, 10, 10, 10);
            lbl_item.setPadding(10, 10, 10, 10);
            lbl_cumMortality.setPadding(10, 10, 10, 10);
            lbl_address.setPadding(10, 10, 10, 10);
            lbl_date.setFocusable(false);
            lbl_farmerName.setFocusable(false);
            lbl_shed.setFocusable(false);
            lbl_batchNo.setFocusable(false);
            lbl_item.setFocusable(false);
            lbl_cumMortality.setFocusable(false);
            lbl_address.setFocusable(false);
            // The label texts, not the variable names, give each column's content; data cells in
            // the loop use the matching variables in the same column order.
            lbl_date.setText(" Date ");
            lbl_farmerName.setText("Opening Km");
            lbl_shed.setText("closing Km");
            lbl_batchNo.setText("Total Km");
            lbl_item.setText("On Location");
            lbl_cumMortality.setText(" Out side Location ");
            lbl_address.setText("Travel Place Summary");

            // The date column stays in the frozen table, the rest scrolls
            tr_FreezeColumnHeading[0].addView(lbl_date);
            tableRow[0].addView(lbl_farmerName);
            tableRow[0].addView(lbl_shed);
            tableRow[0].addView(lbl_batchNo);
            tableRow[0].addView(lbl_item);
            tableRow[0].addView(lbl_cumMortality);
            tableRow[0].addView(lbl_address);
            // Only the frozen table's heading row gets explicit layout params, full width and
            // wrapped height.
            tl_FreezeLayout.addView(tr_FreezeColumnHeading[0], new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
            tableLayoutSc.addView(tableRow[0]);

            // Builds data rows 1 to S_Count and adds each to both tables in the same pass.
            for (int i = 1; i <= S_Count; i++) {
                // Table row i shows list entry i-1, e.g. row 1 shows the first parsed record.
                int j = i - 1;
                tableRow[i] = new TableRow(this);
                tr_FreezeColumnHeading[i] = new TableRow(this);
                tableRow[i].setGravity(Gravity.CENTER);
                edt_date[i] = new TextView(this);
                edt_farmerName[i] = new TextView(this);
                edt_shed[i] = new TextView(this);
                edt_batchNo[i] = new TextView(this);
                edt_item[i] = new TextView(this);
                edt_cumMortality[i] = new TextView(this);
                edt_address[i] = new TextView(this);

                edt_date[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_farmerName[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_shed[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_batchNo[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_item[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_cumMortality[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_address[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_date[i].setPadding(10, 10, 10, 10);
                edt_farmerName[i].setPadding(10, 10, 10, 10);
                edt_shed[i].setPadding(10, 10, 10, 10);
                edt_batchNo[i].setPadding(10, 10, 10, 10);
                edt_item[i].setPadding(10, 10, 10, 10);
                edt_cumMortality[i].setPadding(10, 10, 10, 10);
                edt_address[i].setPadding(10, 10, 10, 10);
                edt_date[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_farmerName[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_shed[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_batchNo[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_item[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_cumMortality[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_address[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));

                // The text of each cell comes from its list at index j, matching the heading
                // order: opening, closing and total km, then on-location, outside-location and
                // place.
                edt_date[i].setText(DateList.get(j));
                edt_farmerName[i].setText(opening_kmList.get(j));
                edt_shed[i].setText(closingkmList.get(j));
                edt_batchNo[i].setText(ToatlKmList.get(j));
                edt_item[i].setText(onSpotcountList.get(j));
                edt_cumMortality[i].setText(OffsiteCountList.get(j));
                edt_address[i].setText(AddressList.get(j));

                // Adding row i to both tables in the same pass keeps each date beside its own
                // figures.
                tr_FreezeColumnHeading[i].addView(edt_date[i]);
                tableRow[i].addView(edt_farmerName[i]);
                tableRow[i].addView(edt_shed[i]);
                tableRow[i].addView(edt_batchNo[i]);
                tableRow[i].addView(edt_item[i]);
                tableRow[i].addView(edt_cumMortality[i]);
                tableRow[i].addView(edt_address[i]);
                tableLayoutSc.addView(tableRow[i]);
                tl_FreezeLayout.addView(tr_FreezeColumnHeading[i]);
            }
            // Dismissed only after every row has been added.
            mProgressBar.dismiss();
        } catch (Exception e) {
            // If any list holds fewer than S_Count entries, get throws here, the dialog is
            // dismissed and the error is shown.
            mProgressBar.dismiss();
            Toast.makeText(getApplicationContext(), "In Exception " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

}
