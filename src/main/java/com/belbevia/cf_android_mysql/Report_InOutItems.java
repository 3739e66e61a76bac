/*
 * Android screen that reports item transfers to farmers between two picked dates. Once the server
 * confirms the employee may open it, it fills five chained spinners: approval filter, branch,
 * farmer, shed and batch. Each selection stores an id in a field and requests the next level.
 * Every request goes through SendDeviceDetails to the stored base URL plus a servlet name, and
 * processFinish receives the reply text. List replies pack rows into one JSON string field as
 * '#'-delimited lines. On Show, the dates are validated and the report rows are fetched into
 * parallel lists, which setLayout draws as a frozen date column beside a scrolling table.
 */
package com.belbevia.cf_android_mysql;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
 * Activity acting as the click listener for the From, To and Show buttons. All report state lives
 * in instance fields that the callbacks below read and overwrite, so the order in which responses
 * arrive decides what a later request sends.
 */
public class Report_InOutItems extends Activity implements View.OnClickListener {

    /**
     * Raw text of the latest report reply: either "EMPTY" or the row block and row count joined by
     * "::".
     */
    String s_response = "";
    /**
     * The selected_* ids and Selected_Approved are the values sent with requests; batch holds the
     * chosen batch text and is reset to null whenever the shed or farmer list is reloaded.
     */
    String emp_id, dbName, get_dbName, branch_id, branch_name, farmer_name, godrej_code, farmer_id, farmerId, placeDate,
            url, url1, selected_branch_id = "", selected_farmer_id = "", select_sap_code = "", selected_shed_no = "", shed_name, shed_no,
            batch_no, batch, Selected_Branch = "",Selected_Farmer="",enter_date = "",enter_to_date = "",Selected_approved = "",Selected_Approved ="";
    /**
     * The *_cnt fields keep the spinner position last chosen, which the get_*ID methods use to
     * index the matching id list. dateFlag becomes 1 when the From-date lies after now and 2
     * otherwise. issue_Count is the row count the server reported.
     */
    int branch_cnt = 0,farmer_cnt = 0,shed_cnt = 0, approved_cnt = 0,issue_Count = 0,dateFlag = 0;
    /**
     * Incremented by each getFarmerList call; a farmer reply is applied only while its captured
     * number still equals this value, so replies to superseded requests are dropped.
     */
    int farmerRequest = 0;
    /**
     * Row arrays rebuilt by setLayout: index 0 is the header row and indexes 1 to issue_Count hold
     * data rows, with FreezeRow and tableRow at the same index forming one visual row.
     */
    TableRow tr_DateRow, tableRow[], FreezeRow[];
    /**
     * Cell views for the data rows, indexed like tableRow. Only setLayout fills them.
     */
    TextView[] edt_date, edt_farmerName, edt_shed, edt_batchNo, edt_item,edt_unit, edt_qty,edt_qty_in_kg, edt_trans_qty,
            edt_trans_qtykg,edt_rate, edt_cost, edt_appove, edt_godown;
    TableLayout tableLayout, Freeze_tableLayout;
    /**
     * The json field is shared by the farmer, shed, batch and report requests, and keys put by one
     * request stay for the next. The shed request therefore still carries BranchId, and the report
     * request carries every key set before it.
     */
    JSONObject json = new JSONObject(), json1 = new JSONObject();
    Spinner sp_branch, sp_farmer, sp_shed, sp_batch, sp_approved;
    TextView txt_select_date, txt_to_date, txt_chkOut_SAP_code, panelHideshow;
    DatePicker dpResult;
    Button btn_from, btn_to, btn_show;
    /**
     * dateToFlag is 1 when the To-date is on or after the From-date and 2 when it is earlier.
     * year, month and day hold the date fed to the pickers, with month zero-based as Calendar
     * gives it.
     */
    int dateToFlag = 0, year, month, day, width, height;
    /**
     * Ids passed to showDialog and matched in onCreateDialog to pick the From or the To listener.
     */
    static final int DATE_DIALOG_ID = 999;
    static final int DATE_DIALOG_ID1 = 123;
    /**
     * Preferences file read in onCreate for the dbName, URL and name keys that every request is
     * built from.
     */
    public static final String PREF_NAME = "PEOPLE_PREFERENCES";
    private ProgressDialog pd;
    int cnt = 0, cntFlag = 0;
    /**
     * Parallel lists: the id at index n belongs to the branch name shown at spinner position n.
     */
    List<String> BranchIdList = new ArrayList<String>();
    List<String> BranchNameList = new ArrayList<String>();
    /**
     * Parallel lists filled from the same reply line: id, display name and code at one shared
     * index.
     */
    List<String> FarmerIdList = new ArrayList<String>();
    List<String> SapCodeList = new ArrayList<String>();
    List<String> FarmerNameList = new ArrayList<String>();
    /**
     * ApprovedList holds the spinner labels and ApprovedIdList the codes sent to the server,
     * matched by index.
     */
    List<String> ApprovedList = new ArrayList<String>();
    List<String> ApprovedIdList = new ArrayList<String>();
    /**
     * Shed numbers sent with requests and shed names shown in the spinner, matched by index.
     */
    List<String> ShedNoList = new ArrayList<String>();
    List<String> ShedNameList = new ArrayList<String>();
    List<String> BatchList = new ArrayList<String>();
    /**
     * DateList to ActQty_in_kg hold one entry per report row and are appended in the same column
     * order. setLayout reads them all at the same index, so their lengths must stay equal.
     */
    List<String> DateList = new ArrayList<String>();
    List<String> GodownList = new ArrayList<String>();
    List<String> ItemList = new ArrayList<String>();
    List<String> UnitList = new ArrayList<String>();
    List<String> QtyList = new ArrayList<String>();
    List<String> TransferQtyList = new ArrayList<String>();
    List<String> ApprovedFlagList = new ArrayList<String>();
    List<String> RateList = new ArrayList<String>();
    List<String> QtyKgList = new ArrayList<String>();
    List<String> CostList = new ArrayList<String>();
    List<String> ShedList = new ArrayList<String>();
    List<String> ToBatchList = new ArrayList<String>();
    List<String> FarmerList = new ArrayList<String>();
    List<String> ActQty_in_kg = new ArrayList<String>();
    LinearLayout inputPanelLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Wires the views and reads the stored connection values. The spinners stay empty until
        // the authentication reply arrives and calls setApprovedList.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_item_issue_to_farmer);

        tableLayout = (TableLayout)findViewById(R.id.layout_issueReport);
        Freeze_tableLayout = (TableLayout) findViewById(R.id.tl_freeze);
        sp_shed = (Spinner)findViewById(R.id.sp_r_issue_shed);
        sp_batch = (Spinner)findViewById(R.id.sp_r_issue_batchNo);
        sp_branch = (Spinner) findViewById(R.id.sp_r_issue_branch);
        sp_farmer = (Spinner) findViewById(R.id.sp_r_issue_farmer);
        sp_approved = (Spinner)findViewById(R.id.sp_r_issue_approved);
        btn_show = (Button)findViewById(R.id.btn_r_issue_month_show);
        btn_show.setOnClickListener(this);
        pd = new ProgressDialog(Report_InOutItems.this);

        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();
        dpResult = (DatePicker) findViewById(R.id.dpResult_issue);
        btn_from = (Button)findViewById(R.id.btn_r_issue_FromDate);
        btn_from.setOnClickListener(this);
        txt_chkOut_SAP_code = (TextView) findViewById(R.id.txt_chkOut_SAP_code);
        btn_to = (Button)findViewById(R.id.btn_r_issue_ToDate);
        btn_to.setOnClickListener(this);
        txt_select_date = (TextView)findViewById(R.id.txt_r_issue_select_date);
        txt_to_date = (TextView)findViewById(R.id.txt_r_issue_toDate);

        // Read before checkAuthentication because the request path and body are built from url,
        // emp_id and dbName. Missing keys become empty strings, so the request path is then only
        // the servlet name.
        SharedPreferences msharedPreferences =  getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        dbName = msharedPreferences.getString("dbName", "");
        url = msharedPreferences.getString("URL", "");
        emp_id = msharedPreferences.getString("name", "");

        // Starts the whole selection chain; nothing else loads spinner data.
        checkAuthentication();

        panelHideshow=(TextView) findViewById(R.id.itemIssueReportLayoutHS);
        inputPanelLayout = (LinearLayout) findViewById(R.id.itemIssueReportLayout);
        // Tapping the header text folds or unfolds the filter panel. getDailyEntryDetails also
        // hides it after a successful load and shows it again on an empty result.
        panelHideshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputPanelLayout.getVisibility() == View.VISIBLE) {
                    inputPanelLayout.setVisibility(View.GONE);
                } else {
                    inputPanelLayout.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    /**
     * Fills the approval spinner with three fixed labels and hooks its selection into the branch
     * load. It runs only from the authentication callback when access is granted.
     */
    public void setApprovedList(){
        ApprovedList.clear();
        ApprovedList.add("All");
        ApprovedList.add("Approved Data");
        ApprovedList.add("Not Approved Data");

        // Codes sent as Selected_Approved: position 0 "All" maps to a single space, position 1 to
        // "Y" and position 2 to "N".
        ApprovedIdList.add(" ");
        ApprovedIdList.add("Y");
        ApprovedIdList.add("N");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, ApprovedList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Setting an adapter makes the spinner select position 0 and fire onItemSelected after
        // layout, so the branch list loads for "All" without any tap.
        sp_approved.setAdapter(dataAdapter);

        sp_approved.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, android.view.View arg1, int arg2, long arg3) {
                // Every change of the approval filter remaps the code and reloads branches, which
                // in turn reloads farmers, sheds and batches down the chain.
                Selected_approved = (String) arg0.getItemAtPosition(arg2);
                approved_cnt = arg2;
                get_approvedID();
                getBranchList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Looks up the code for the chosen position, for example approved_cnt 2 gives "N". A position
     * beyond the list leaves Selected_Approved unchanged.
     */
    public void get_approvedID() {
        int appral_length = ApprovedList.size();
        for (int i = 0; i < appral_length; i++) {
            if (i == approved_cnt) {
                Selected_Approved = ApprovedIdList.get(i);
                break;
            }
        }
    }

    /**
     * Asks the Authentication servlet whether this employee may open the report. Only a true reply
     * fills the approval spinner and so starts every other load.
     */
    public void checkAuthentication(){

        try{
            String path = url + "Authentication";

            JSONObject json=new JSONObject();
            // Keys "1", "2" and "3" carry the database name, the employee and the report name
            // checked on the server.
            json.put("3","a_InOutItemsReport");
            json.put("2", emp_id);
            json.put("1", dbName);

            SendDeviceDetails sattendaceData = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String data) {
                    try{
                        JSONObject jso=new JSONObject(data);
                        // Boolean.parseBoolean yields true only for the text "true" in any letter
                        // case. A missing "Authentication" key throws and lands in the catch
                        // below, with no message to the user.
                        boolean autherization=Boolean.parseBoolean(jso.get("Authentication").toString());

                        if(autherization){
                            setApprovedList();
                        }
                        else{
                            Toast.makeText(getApplicationContext(),"Sorry! No Authority To This Report  ",Toast.LENGTH_LONG).show();
                        }
                    }catch (Exception e){
                        // Failures here are only printed, so the screen stays with empty spinners
                        // and no toast.
                        e.printStackTrace();
                    }

                }
            });
            sattendaceData.execute(path ,json.toString());
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The date buttons open pickers, and Show validates both dates before loading the report.
        switch (v.getId()) {
            case R.id.btn_r_issue_FromDate:
                // Resets year, month and day to today before the dialog opens.
                setCurrentDateOnView();
                showDialog(DATE_DIALOG_ID);
                break;
            case R.id.btn_r_issue_ToDate:
                setCurrentDateOnView();
                showDialog(DATE_DIALOG_ID1);
                break;
            case R.id.btn_r_issue_month_show:
                // Both checks run before either flag is read. A From-date problem is reported
                // first, and a To-date problem only when the From-date passed.
                ValidDate();
                ValidToDate();
                // 1 means the From-date lies in the future; see ValidDate for how an empty
                // From-date leaves this flag.
                if (dateFlag == 1) {
                    Toast.makeText(getApplicationContext(), "Please Check From-Date", Toast.LENGTH_LONG).show();
                } else if (dateToFlag == 2) {
                    Toast.makeText(getApplicationContext(), "Please Check To-Date", Toast.LENGTH_LONG).show();
                } else {
                    getDailyEntryDetails();

                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads the branches for the employee and approval code, then fills the branch spinner whose
     * selection drives the farmer load. It uses its own local request object, unlike the later
     * loads that share the json field.
     */
    public void getBranchList() {

        try {
            // Cleared before sending so that a reply replaces the previous branches rather than
            // appending to them.
            BranchIdList.clear();
            BranchNameList.clear();
            JSONObject jSendObj = new JSONObject();
            jSendObj.put("1", dbName);
            jSendObj.put("2", "getBranchList");
            jSendObj.put("emp_id",emp_id);
            jSendObj.put("Selected_Approved",Selected_Approved);
            String URL = url+"Report_ItemInOut";
            SendDeviceDetails sentGetBranch = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String data) {
                    try {
                        JSONObject json = new JSONObject(data);
                        Object aObject = json.get("r_issue_branch");
                        String br_res = aObject.toString();
                        if (br_res.equals("EMPTY")) {
                            Toast.makeText(getApplicationContext(), "Branch Not Available!", Toast.LENGTH_LONG).show();
                        } else {
                            String[] br_response = br_res.split("#:#");
                            String branch_count = br_response[1];
                            int bcount = Integer.parseInt(branch_count);
                            String[] bName_GType = new String[bcount];
                            // Starts at 1 because the part before the first newline is skipped.
                            // Each line is read as one record even though the block is split again
                            // on every pass.
                            for (int l = 1; l <= bcount; l++) {
                                bName_GType = (br_response[0].split("\n"));
                                // StringTokenizer treats "##" as the set of delimiter characters
                                // {'#'}, and runs of '#' count as one gap. Each line therefore
                                // yields the id and the name as consecutive tokens.
                                StringTokenizer st = new StringTokenizer(bName_GType[l], "##");
                                while (st.hasMoreElements()) {
                                    branch_id = st.nextElement().toString();
                                    branch_name = st.nextElement().toString();
                                    BranchIdList.add(branch_id);
                                    BranchNameList.add(branch_name);
                                }
                            }
                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Report_InOutItems.this,
                                    android.R.layout.simple_spinner_item, BranchNameList);
                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_branch.setAdapter(dataAdapter);
                            // Picking a branch stores its id and reloads farmers. Assigning the
                            // adapter above fires this for position 0, so the first branch loads
                            // at once.
                            sp_branch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> arg0, android.view.View arg1, int arg2, long arg3) {
                                    Selected_Branch = (String) arg0.getItemAtPosition(arg2);
                                    branch_cnt = arg2;
                                    get_branchID();
                                    getFarmerList();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> arg0) {
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            });
            sentGetBranch.execute(URL, jSendObj.toString());
        }  catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Maps the chosen branch position to its id, for example position 1 gives BranchIdList[1]. An
     * out-of-range position keeps the previous id.
     */
    public void get_branchID() {
        int braCount = BranchIdList.size();
        for (int j = 0; j < braCount; j++) {
            if (j == branch_cnt) {
                selected_branch_id = BranchIdList.get(j);
                break;
            }
        }
    }

    /**
     * Loads farmers for the chosen branch and approval code into the shared json request, fills
     * the farmer spinner and chains to the shed load. Rapid branch changes can send several
     * requests, and only the newest reply is applied.
     */
    public void getFarmerList() {
        try {
            FarmerIdList.clear();
            FarmerNameList.clear();
            SapCodeList.clear();
            // Captures this call's sequence number for the reply check below.
            final int request = ++farmerRequest;
            json.put("1", dbName);
            json.put("2", "getFarmerList");
            json.put("emp_id", emp_id);
            json.put("Selected_Approved",Selected_Approved);
            json.put("BranchId", selected_branch_id);

            String URL = url+"Report_ItemInOut";
            SendDeviceDetails sentFarmerRequest = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String data) {
                    // A reply whose number is no longer the latest belongs to an older branch
                    // choice and is ignored, so it cannot overwrite the newer farmer list.
                    if (request != farmerRequest) {
                        return;
                    }
                    try {
                        JSONObject json = new JSONObject(data);
                        Object fObject = json.get("r_issue_farmer");
                        String frmr_res = fObject.toString();
                        if (frmr_res.equals("EMPTY")) {
                            // With no farmers, the farmer, shed and batch selections are cleared
                            // so that Show does not send ids left over from the previous branch.
                            selected_farmer_id = ""; selected_shed_no = ""; batch = null;
                            Toast.makeText(getApplicationContext(), "Farmer Not Available!", Toast.LENGTH_LONG).show();
                        } else {
                            String[] fNa_Lo = frmr_res.split("#:#");
                            String farmer_count = fNa_Lo[1];
                            int fcount = Integer.parseInt(farmer_count);
                            String[] lName_GType = new String[fcount];
                            for (int l = 1; l <= fcount; l++) {
                                lName_GType = (fNa_Lo[0].split("\n"));
                                StringTokenizer st = new StringTokenizer(lName_GType[l], "##");
                                while (st.hasMoreElements()) {
                                    farmer_id = st.nextElement().toString();
                                    farmer_name = st.nextElement().toString();
                                    // Each farmer line holds three '#'-separated tokens: id,
                                    // display name and code. A line with fewer throws
                                    // NoSuchElementException and ends in the catch toast.
                                    godrej_code = st.nextElement().toString();

                                    FarmerIdList.add(farmer_id);
                                    FarmerNameList.add(farmer_name);
                                    SapCodeList.add(godrej_code);
                                }
                            }
                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Report_InOutItems.this,
                                    android.R.layout.simple_spinner_item, FarmerNameList);
                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_farmer.setAdapter(dataAdapter);
                            // A farmer choice stores the id, shows the farmer's code and reloads
                            // sheds. Position 0 fires as soon as the adapter is set.
                            sp_farmer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> arg0, android.view.View arg1, int arg2, long arg3) {
                                    Selected_Farmer = (String) arg0.getItemAtPosition(arg2);
                                    farmer_cnt = arg2;
                                    get_farmerID();
                                    getShedList();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> arg0) {
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            });
            sentFarmerRequest.execute(URL, json.toString());
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Maps the farmer position to its id and code and writes the code into txt_chkOut_SAP_code, so
     * the label always follows the current farmer.
     */
    public void get_farmerID() {
        int fraCount = FarmerIdList.size();
        for (int j = 0; j < fraCount; j++) {
            if (j == farmer_cnt) {
                selected_farmer_id = FarmerIdList.get(j);
                select_sap_code = SapCodeList.get(j);
                txt_chkOut_SAP_code.setText(select_sap_code);
                break;
            }
        }
    }

    /**
     * Loads the sheds of the chosen farmer, fills the shed spinner and chains to the batch load.
     * The json field still carries BranchId and Selected_Approved from the farmer request.
     */
    public void getShedList() {
        try {
            ShedNoList.clear();
            ShedNameList.clear();
            // The existing adapter wraps ShedNameList itself, so after the clear this notify makes
            // the spinner drop the old sheds while the request is pending.
            if (sp_shed.getAdapter() != null) ((ArrayAdapter) sp_shed.getAdapter()).notifyDataSetChanged();
            // A new farmer invalidates the earlier shed and batch, so the report cannot send them
            // while the new lists load.
            selected_shed_no = ""; batch = null;
            json.put("1", dbName);
            json.put("2", "getShedList");
            json.put("emp_id", emp_id);
            json.put("FarmerId", selected_farmer_id);
            String URL = url+"Report_ItemInOut";
            SendDeviceDetails sentFarmerRequest = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String data) {
                    try {
                        JSONObject json = new JSONObject(data);
                        Object fObject = json.get("r_issue_shed");
                        String shed_res = fObject.toString();
                        if (shed_res.equals("EMPTY")) {
                            Toast.makeText(getApplicationContext(), "Shed Not Available!", Toast.LENGTH_LONG).show();
                        } else {
                            String[] fNa_Lo = shed_res.split("#:#");
                            String farmer_count = fNa_Lo[1];
                            int fcount = Integer.parseInt(farmer_count);
                            String[] lName_GType = new String[fcount];
                            for (int l = 1; l <= fcount; l++) {
                                lName_GType = (fNa_Lo[0].split("\n"));
                                // Lines use the same '#' layout as branches: shed number, then
                                // shed name.
                                StringTokenizer st = new StringTokenizer(lName_GType[l], "##");
                                while (st.hasMoreElements()) {
                                    shed_no = st.nextElement().toString();
                                    shed_name = st.nextElement().toString();
                                    ShedNoList.add(shed_no);
                                    ShedNameList.add(shed_name);
                                }
                            }
                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Report_InOutItems.this,
                                    android.R.layout.simple_spinner_item, ShedNameList);
                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_shed.setAdapter(dataAdapter);
                            // A shed choice stores its number and reloads batches, firing for
                            // position 0 once the adapter is set.
                            sp_shed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> arg0, android.view.View arg1, int arg2, long arg3) {
                                    shed_cnt = arg2;
                                    get_ShedID();
                                    getBatchList();
                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> arg0) {
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            });
            sentFarmerRequest.execute(URL, json.toString());
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Maps the shed position to its number; an out-of-range position keeps the previous value.
     */
    public void get_ShedID() {
        int shedCount = ShedNoList.size();
        for (int j = 0; j < shedCount; j++) {
            if (j == shed_cnt) {
                selected_shed_no = ShedNoList.get(j);
                break;
            }
        }
    }

    /**
     * Loads the batches for the chosen farmer and shed and fills the batch spinner, whose
     * selection is the last filter the report sends.
     */
    public void getBatchList() {
        try {
            BatchList.clear();
            // The adapter wraps BatchList directly, so notifying after the clear empties the
            // spinner until the reply arrives.
            if (sp_batch.getAdapter() != null) ((ArrayAdapter) sp_batch.getAdapter()).notifyDataSetChanged();
            batch = null;
            json.put("1", dbName);
            json.put("2", "getBatchList");
            json.put("emp_id", emp_id);
            json.put("FarmerId", selected_farmer_id);
            json.put("Shed", selected_shed_no);
            String URL = url+"Report_ItemInOut";
            SendDeviceDetails sentFarmerRequest = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String data) {
                    try {
                        JSONObject json = new JSONObject(data);
                        Object fObject = json.get("r_issue_batch");
                        String shed_res = fObject.toString();
                        if (shed_res.equals("EMPTY")) {
                            Toast.makeText(getApplicationContext(), "Batch Not Available!", Toast.LENGTH_LONG).show();
                        } else {
                            String[] fNa_Lo = shed_res.split("#:#");
                            String farmer_count = fNa_Lo[1];
                            int fcount = Integer.parseInt(farmer_count);
                            String[] lName_GType = new String[fcount];
                            for (int l = 1; l <= fcount; l++) {
                                lName_GType = (fNa_Lo[0].split("\n"));
                                // No delimiter is given, so tokens split on whitespace, and every
                                // word on a line becomes its own batch entry.
                                StringTokenizer st = new StringTokenizer(lName_GType[l]);
                                while (st.hasMoreElements()) {
                                    batch_no = st.nextElement().toString();
                                    BatchList.add(batch_no);
                                }
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Report_InOutItems.this,
                                        android.R.layout.simple_spinner_item, BatchList);
                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                sp_batch.setAdapter(dataAdapter);
                                sp_batch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> arg0, android.view.View arg1, int arg2, long arg3) {
                                        // The only place batch gets a value. It stays null until
                                        // the batch spinner reports a selection, which happens
                                        // once an adapter is assigned.
                                        batch = arg0.getItemAtPosition(arg2).toString();
                                    }
                                    @Override
                                    public void onNothingSelected(AdapterView<?> arg0) {
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            });
            sentFarmerRequest.execute(URL, json.toString());
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends every stored filter plus both date texts, parses the reply into the parallel row lists
     * and hands off to setLayout. A modal progress dialog blocks input from send until the reply,
     * or an error while building the request, dismisses it.
     */
    public void getDailyEntryDetails() {

        try {
            pd.setTitle("Processing...");
            pd.setMessage("Please wait.");
            // Not cancelable, so the dialog stays until processFinish or the outer catch dismisses
            // it.
            pd.setCancelable(false);
            pd.setIndeterminate(true);
            pd.show();

            // Tables and lists are emptied first so that an empty or failed reply shows nothing
            // rather than rows from the previous report.
            Freeze_tableLayout.removeAllViews();
            tableLayout.removeAllViews();

            DateList.clear();
            GodownList.clear();
            CostList.clear();
            ItemList.clear();
            UnitList.clear();
            QtyList.clear();
            FarmerList.clear();
            ShedList.clear();
            ToBatchList.clear();
            ApprovedFlagList.clear();
            TransferQtyList.clear();
            RateList.clear();
            QtyKgList.clear();
            ActQty_in_kg.clear();

            // The date texts are sent as shown, in the "d/M/yyyy " form written by the date
            // listeners, trailing space included.
            String From_date = txt_select_date.getText().toString();
            String to_date = txt_to_date.getText().toString();

            json.put("1", dbName);
            json.put("2", "IssueEntryDetails");
            json.put("emp_id", emp_id);
            json.put("BranchId", selected_branch_id);
            json.put("FarmerId", selected_farmer_id);
            json.put("Shed", selected_shed_no);
            // Android's JSONObject.put with a null value removes the key, so before a batch is
            // picked the request carries no Batch key at all.
            json.put("Batch",batch);
            json.put("FromDate", From_date);
            json.put("ToDate", to_date);
            json.put("Selected_Approved",Selected_Approved);

            String PATH = url + "Report_ItemInOut";

            SendDeviceDetails sendData = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String data) {
                    pd.dismiss();
                    try {
                        JSONObject json = new JSONObject(data);
                        Object aObject = json.get("r_issue_details");
                        s_response = aObject.toString();
                        // "EMPTY" reopens the filter panel and shows a dismissible dialog so the
                        // user can change filters and retry.
                        if (s_response.equals("EMPTY")) {
                            inputPanelLayout.setVisibility(View.VISIBLE);
                            AlertDialog.Builder builder = new AlertDialog.Builder(Report_InOutItems.this);
                            builder.setMessage("Details Not Available!");
                            builder.setCancelable(true);
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                            AlertDialog alert11 = builder.create();
                            alert11.show();
                        } else {
                            // The reply is "<rows>::<count>". For example,
                            // "\nA#:#B...\nC#:#D...::2" gives count 2, and the rows split on "\n"
                            // give an empty part 0 followed by rows 1 and 2.
                            String[] res_data = s_response.split("::");
                            String all_rows = res_data[0];
                            String issue_rows = res_data[1];
                            issue_Count = Integer.parseInt(issue_rows);
                            for (int l = 1; l <= issue_Count; l++) {
                                String[] AllValue = all_rows.split("\n");
                                // The delimiter set is {'#', ':'}, so each row must yield exactly
                                // fourteen tokens in the column order below. A ':' or '#' inside
                                // any value would split it and shift every later column.
                                StringTokenizer st = new StringTokenizer(AllValue[l], "#:#");
                                while (st.hasMoreElements()) {
                                    String date = st.nextElement().toString();
                                    String farmer_name = st.nextElement().toString();
                                    String shed_name = st.nextElement().toString();
                                    String batch_No = st.nextElement().toString();
                                    String godown = st.nextElement().toString();
                                    String item = st.nextElement().toString();
                                    String unit = st.nextElement().toString();
                                    String qty = st.nextElement().toString();
                                    String trans_qty = st.nextElement().toString();
                                    String rate = st.nextElement().toString();
                                    String cost = st.nextElement().toString();
                                    String appove = st.nextElement().toString();
                                    String qty_in_kg = st.nextElement().toString();
                                    String act_qty_in_kg = st.nextElement().toString();


                                    DateList.add(date);
                                    FarmerList.add(farmer_name);
                                    ShedList.add(shed_name);
                                    ToBatchList.add(batch_No);
                                    GodownList.add(godown);
                                    ItemList.add(item);
                                    UnitList.add(unit);
                                    QtyList.add(qty);
                                    TransferQtyList.add(trans_qty);
                                    RateList.add(rate);
                                    CostList.add(cost);
                                    ApprovedFlagList.add(appove);
                                    QtyKgList.add(qty_in_kg);
                                    ActQty_in_kg.add(act_qty_in_kg);
                                }
                            }
                            // The filter panel folds away to give the table room, and the table is
                            // drawn only after all rows are parsed.
                            inputPanelLayout.setVisibility(View.GONE);
                            setLayout();

                        }
                    } catch (Exception e) {
                        e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            });
            sendData.execute(PATH, json.toString());
        }  catch (Exception e) {

            pd.dismiss();
            e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Rebuilds both tables from the parallel row lists: one header row, then issue_Count data
     * rows. The frozen table gets only the date cells, and the scrolling table gets the other
     * twelve columns. Both receive rows in the same order, so a date on the left lines up with its
     * data on the right.
     */
    public void setLayout() {

        try {
            tableLayout.removeAllViews();
            Freeze_tableLayout.removeAllViews();

            // Arrays hold issue_Count + 1 slots because slot 0 is the header. For a count of 3,
            // slots 1 to 3 take the list entries 0 to 2.
            FreezeRow = new TableRow[issue_Count + 1];
            tableRow = new TableRow[issue_Count + 1];
            edt_date = new TextView[issue_Count + 1];
            edt_farmerName = new TextView[issue_Count + 1];
            edt_shed = new TextView[issue_Count + 1];
            edt_batchNo = new TextView[issue_Count + 1];
            edt_item = new TextView[issue_Count + 1];
            edt_unit = new TextView[issue_Count + 1];
            edt_qty = new TextView[issue_Count + 1];
            edt_rate = new TextView[issue_Count + 1];
            edt_cost = new TextView[issue_Count + 1];
            edt_trans_qty = new TextView[issue_Count + 1];
            edt_appove = new TextView[issue_Count + 1];
            edt_qty_in_kg = new TextView[issue_Count + 1];
            edt_trans_qtykg = new TextView[issue_Count + 1];


            int j = 0;

            // Header row at index 0 of both tables.
            tableRow[j] = new TableRow(this);
            tableRow[j].setGravity(Gravity.CENTER);

            FreezeRow[j] = new TableRow(this);

            TextView txt_date = new TextView(this);
            TextView txt_farmerName = new TextView(this);
            TextView txt_shed = new TextView(this);
            TextView txt_batchNo = new TextView(this);
            TextView txt_item = new TextView(this);
            TextView txt_unit = new TextView(this);
            TextView txt_qty = new TextView(this);
            TextView txt_qty_in_kg = new TextView(this);
            TextView txt_trans_qty = new TextView(this);
            TextView txt_trans_qtyKg = new TextView(this);
            TextView txt_rate = new TextView(this);
            TextView txt_cost = new TextView(this);
            TextView txt_appove = new TextView(this);


            // Header cells use the grey drawable and data cells the white one, which tells the
            // rows apart.
            txt_date.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            txt_farmerName.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            txt_shed.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            txt_batchNo.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            txt_item.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            txt_unit.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            txt_qty.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            txt_trans_qty.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            txt_rate.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            txt_cost.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            txt_appove.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));

            txt_date.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            txt_farmerName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            txt_shed.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            txt_batchNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            txt_item.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            txt_unit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            txt_qty.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            txt_trans_qty.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            txt_rate.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));

            txt_qty_in_kg.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            txt_trans_qtyKg.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            txt_cost.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            txt_appove.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));

            txt_date.setPadding(10, 8, 10, 10);
            txt_farmerName.setPadding(10, 10, 10, 10);
            txt_shed.setPadding(10, 10, 10, 10);
            txt_batchNo.setPadding(10, 10, 10, 10);
            txt_item.setPadding(10, 10, 10, 10);
            txt_unit.setPadding(10, 10, 10, 10);
            txt_qty.setPadding(10, 10, 10, 10);
            txt_trans_qty.setPadding(10, 10, 10, 10);
            txt_rate.setPadding(10, 10, 10, 10);

            txt_qty_in_kg.setPadding(10, 10, 10, 10);
            txt_trans_qtyKg.setPadding(10, 10, 10, 10);
            txt_cost.setPadding(10, 10, 10, 10);
            txt_appove.setPadding(10, 10, 10, 10);

            txt_date.setFocusable(false);
            txt_farmerName.setFocusable(false);
            txt_shed.setFocusable(false);
            txt_batchNo.setFocusable(false);
            txt_item.setFocusable(false);
            txt_unit.setFocusable(false);

            txt_qty_in_kg.setFocusable(false);
            txt_trans_qty.setFocusable(false);
            txt_trans_qtyKg.setFocusable(false);

            txt_qty.setFocusable(false);
            txt_rate.setFocusable(false);
            txt_cost.setFocusable(false);
            txt_appove.setFocusable(false);


            txt_date.setText(" Date ");
            txt_farmerName.setText("To Farmer Name ");
            txt_shed.setText(" To Shed ");
            txt_batchNo.setText(" To Batch ");
            txt_item.setText("Item Name");
            txt_unit.setText("Unit");
            txt_qty.setText("Quantity in Bag");
            txt_qty_in_kg.setText("Quantity in Kg");
            txt_rate.setText("Rate");
            txt_cost.setText("Cost");
            txt_appove.setText("Approved");
            txt_trans_qty.setText("Act Transfer Qty in Bag");
            txt_trans_qtyKg.setText("Act Transfer Qty in Kg");



            // the date column lives in the frozen table, the rest in the scrolling one
            FreezeRow[j].addView(txt_date);
            tableRow[j].addView(txt_farmerName);
            tableRow[j].addView(txt_shed);
            tableRow[j].addView(txt_batchNo);
            tableRow[j].addView(txt_item);
            tableRow[j].addView(txt_unit);
            tableRow[j].addView(txt_qty);
            tableRow[j].addView(txt_qty_in_kg);
            tableRow[j].addView(txt_trans_qty);
            tableRow[j].addView(txt_trans_qtyKg);
            tableRow[j].addView(txt_rate);
            tableRow[j].addView(txt_cost);
            tableRow[j].addView(txt_appove);


            tableLayout.addView(tableRow[j]);
            // Only the frozen header row gets explicit MATCH_PARENT width and WRAP_CONTENT height;
            // all other rows use the TableLayout defaults.
            Freeze_tableLayout.addView(FreezeRow[j], new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                    TableLayout.LayoutParams.WRAP_CONTENT));


            // i indexes the row arrays from 1, and a = i - 1 indexes the lists from 0.
            for (int i = 1; i <= issue_Count; i++) {
                int a = i - 1;
                tableRow[i] = new TableRow(this);
                tableRow[i].setGravity(Gravity.CENTER);
                FreezeRow[i] = new TableRow(this);

                edt_date[i] = new TextView(this);
                edt_farmerName[i] = new TextView(this);

                edt_shed[i] = new TextView(this);
                edt_batchNo[i] = new TextView(this);
                edt_item[i] = new TextView(this);
                edt_unit[i] = new TextView(this);
                edt_qty[i] = new TextView(this);
                edt_qty_in_kg[i] = new TextView(this);
                edt_trans_qty[i] = new TextView(this);

                edt_trans_qtykg[i] = new TextView(this);
                edt_rate[i] = new TextView(this);
                edt_cost[i] = new TextView(this);
                edt_appove[i] = new TextView(this);


                edt_date[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_farmerName[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_shed[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));

                edt_batchNo[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_item[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_unit[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_qty[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_qty_in_kg[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_trans_qty[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_trans_qtykg[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_rate[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_cost[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_appove[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));


                edt_date[i].setPadding(10, 10, 10, 10);
                edt_farmerName[i].setPadding(10, 10, 10, 10);
                edt_shed[i].setPadding(10, 10, 10, 10);
                edt_batchNo[i].setPadding(10, 10, 10, 10);
                edt_item[i].setPadding(10, 10, 10, 10);
                edt_unit[i].setPadding(10, 10, 10, 10);
                edt_qty[i].setPadding(10, 10, 10, 10);
                edt_qty_in_kg[i].setPadding(10, 10, 10, 10);
                edt_trans_qty[i].setPadding(10, 10, 10, 10);
                edt_trans_qtykg[i].setPadding(10, 10, 10, 10);
                edt_appove[i].setPadding(10, 10, 10, 10);
                edt_rate[i].setPadding(10, 10, 10, 10);
                edt_cost[i].setPadding(10, 10, 10, 10);

                // The quantity, rate and cost columns are right-aligned so their digits line up.
                edt_qty_in_kg[i].setGravity(Gravity.RIGHT);
                edt_qty[i].setGravity(Gravity.RIGHT);
                edt_trans_qty[i].setGravity(Gravity.RIGHT);
                edt_trans_qtykg[i].setGravity(Gravity.RIGHT);
                edt_rate[i].setGravity(Gravity.RIGHT);
                edt_cost[i].setGravity(Gravity.RIGHT);


                edt_date[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_farmerName[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_shed[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_batchNo[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_item[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_unit[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_cost[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_qty[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_qty_in_kg[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_rate[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_trans_qty[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_trans_qtykg[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_appove[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));


                // All thirteen lists are read at index a. If any list is shorter than issue_Count,
                // the resulting exception stops the loop with the rows added so far and shows the
                // toast.
                edt_date[i].setText(DateList.get(a));
                edt_farmerName[i].setText(FarmerList.get(a));
                edt_shed[i].setText(ShedList.get(a));
                edt_batchNo[i].setText(ToBatchList.get(a));
                edt_item[i].setText(ItemList.get(a));
                edt_unit[i].setText(UnitList.get(a));
                edt_qty[i].setText(QtyList.get(a));
                edt_qty_in_kg[i].setText(QtyKgList.get(a));
                edt_rate[i].setText(RateList.get(a));
                edt_cost[i].setText(CostList.get(a));
                edt_trans_qty[i].setText(TransferQtyList.get(a));
                edt_trans_qtykg[i].setText(ActQty_in_kg.get(a));
                edt_appove[i].setText(ApprovedFlagList.get(a));

                FreezeRow[i].addView(edt_date[i]);
                tableRow[i].addView(edt_farmerName[i]);
                tableRow[i].addView(edt_shed[i]);
                tableRow[i].addView(edt_batchNo[i]);
                tableRow[i].addView(edt_item[i]);
                tableRow[i].addView(edt_unit[i]);
                tableRow[i].addView(edt_qty[i]);
                tableRow[i].addView(edt_qty_in_kg[i]);
                tableRow[i].addView(edt_trans_qty[i]);
                tableRow[i].addView(edt_trans_qtykg[i]);
                tableRow[i].addView(edt_rate[i]);
                tableRow[i].addView(edt_cost[i]);
                tableRow[i].addView(edt_appove[i]);
                // Rows are added to both tables in the same pass, which keeps their order matched.
                tableLayout.addView(tableRow[i]);
                Freeze_tableLayout.addView(FreezeRow[i]);
            }
        }   catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this, datePickerListener, year, month, day);
            case DATE_DIALOG_ID1:
                return new DatePickerDialog(this, datePickerListener1, year, month, day);
        }
        // Any other id yields no dialog.
        return null;
    }

    /**
     * From-date listener: stores the picked date, writes it into txt_select_date and syncs the
     * dpResult picker.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener
                                          = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            // These shared fields are overwritten, so the To picker and dpResult also see the last
            // date picked in either dialog until setCurrentDateOnView resets them.
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            // set selected date into textView
            txt_select_date.setText(new StringBuilder().append(day).append("/").append(month + 1).append("/").append(year).append(" "));
            // Keeps a copy of the shown text; ValidToDate reads the text view again anyway.
            enter_date = txt_select_date.getText().toString();
            // Mirrors the choice into the layout's DatePicker without a change listener.
            dpResult.init(year, month, day, null);
        }
    };

    /**
     * To-date listener, the same as the From listener but writing into txt_to_date. Month index 2
     * is written as 3, since Calendar months start at 0.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener1
            = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            // set selected date into textView
            txt_to_date.setText(new StringBuilder().append(day).append("/").append(month + 1).append("/").append(year).append(" "));
            enter_to_date = txt_to_date.getText().toString();
            dpResult.init(year, month, day, null);
        }
    };

    /**
     * Parses the From-date text with "dd/MM/yyyy" and flags it when it lies after the current
     * moment. DateFormat.parse ignores the trailing space, and a single-digit day such as "5" is
     * accepted.
     */
    public void ValidDate() {
        try {
            String d = txt_select_date.getText().toString();
            // An empty From-date skips the check, so dateFlag keeps its previous value (0 at
            // start) and Show is not blocked by it.
            if (!d.equals("")) {
                SimpleDateFormat dfDate = new SimpleDateFormat("dd/MM/yyyy");
                Date dt = dfDate.parse(d);
                Date presentDate = new Date();
                // The parsed date is midnight of that day, so today counts as not after now and
                // gets flag 2, while tomorrow gets 1.
                if (dt.after(presentDate)) {
                    dateFlag = 1;
                } else {
                    dateFlag = 2;
                }
            }
        } catch (Exception e) {
            // An unparsable text leaves dateFlag unchanged and only shows the toast.
            e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Compares the To-date against the From-date, re-reading both texts, and sets 1 when the
     * To-date is the same day or later and 2 when it is earlier.
     */
    public void ValidToDate() {
        try {
            enter_to_date = txt_to_date.getText().toString();
            enter_date = txt_select_date.getText().toString();
            // An empty To-date skips the check and leaves dateToFlag at its previous value.
            if (!enter_to_date.equals("")) {
                SimpleDateFormat dfDate = new SimpleDateFormat("dd/MM/yyyy");
                Date dt1 = dfDate.parse(enter_to_date);
                // With a To-date but no From-date, this parse throws. The catch then shows the
                // toast and dateToFlag keeps its old value.
                Date dt = dfDate.parse(enter_date);
                if (dt1.after(dt)) {
                    dateToFlag = 1;
                } else if (dt1.equals(dt)) {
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

    /**
     * Resets year, month and day to today from the device calendar and shows that date in
     * dpResult. The date buttons call it before opening a picker.
     */
    public void setCurrentDateOnView() {
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        // set current date into datepicker
        dpResult.init(year, month, day, null);

    }


}
