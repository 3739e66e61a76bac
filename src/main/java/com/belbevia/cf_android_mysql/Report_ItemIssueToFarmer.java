/*
 * Shows a report of items issued to farmers, loaded from a server once the employee passes an
 * authentication call. Selection works as a cascade. checkAuthentication enables the approval
 * spinner, and each pick in the approval, branch, farmer and shed spinners sends a request through
 * SendDeviceDetails whose callback fills the next spinner, ending with batches. Replies carry list
 * data as text, split on '#:#', newlines and '#' into index-aligned lists, so a spinner position
 * maps straight to an id. The show button checks both dates, then getDailyEntryDetails posts every
 * current selection and setLayout draws the returned rows as a table.
 */
package com.belbevia.cf_android_mysql;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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
 * Holds all selection state in fields that the async callbacks read and write, so each callback
 * depends on the fields set by the selection that started it.
 */
public class Report_ItemIssueToFarmer extends Activity implements View.OnClickListener {
    /**
     * Scratch values written while tokenizing server replies; each ends holding the last parsed
     * row, except batch, which holds the batch currently picked and is reset to null whenever
     * sheds or batches are reloaded.
     */
    String batch_no , batch,branch_id,branch_name,shed_name,shed_no,farmerId,farmer_id,farmer_name;

    /**
     * One indeterminate, non-cancelable dialog shown while the detail request runs; every exit
     * path of getDailyEntryDetails shown here dismisses it.
     */
    private ProgressDialog pd;
    Spinner sp_branch,sp_farmer,sp_shed,sp_batch,sp_approved;
    TextView panelHideshow,txt_chkOut_SAP_code,txt_select_date,txt_to_date;
    LinearLayout inputPanelLayout;
    TableLayout tableLayout;
    /**
     * Row 0 is the header row; rows 1 to issue_Count hold one issue record each.
     */
    TableRow[] tableRow;
    Button btn_show,btn_from,btn_to;
    /**
     * url is the server base read from preferences, and each request appends an endpoint name to
     * it; farmer_sap_code and s_response are overwritten by the farmer and detail callbacks.
     */
    String url,url1,emp_id,dbName,get_dbName,farmer_sap_code="",s_response="";
    /**
     * Preference file that supplies dbName, URL and the employee id stored under the key name.
     */
    public static final String PREF_NAME = "PEOPLE_PREFERENCES";
    int width, height;

    /**
     * Cell views for data rows, sized issue_Count + 1 in setLayout so index i lines up with
     * tableRow[i]; index 0 stays empty because the header uses local views.
     */
    TextView[] edt_date,edt_qty,edt_cost,edt_rate,edt_trans_qty,edt_item,edt_unit,edt_godown,edt_appove;
    /**
     * Ids picked through the spinners; they start empty and are sent as they stand if show is
     * pressed before a selection arrives.
     */
    String selected_branch_id = "";
    String selected_farmer_id = "";
    String select_sap_code = "" ,selected_shed_no = "";
    /**
     * Display names of the picked branch and farmer, plus copies of the from-date and to-date
     * text.
     */
    String Selected_Branch = "",Selected_Farmer = "",enter_date = "",enter_to_date = "",placeDate;
    /**
     * Selected_approved is the label the user sees; Selected_Approved is the code sent to the
     * server, taken from ApprovedIdList by position.
     */
    String Selected_approved = "", Selected_Approved = "";
    /**
     * dateFlag becomes 1 for a future from-date and 2 otherwise; dateToFlag becomes 1 when the
     * to-date is on or after the from-date and 2 when it is before. Both start at 0, which onClick
     * lets through.
     */
    int dateFlag = 0,cnt=0,cntFlag = 0,dateToFlag = 0;
    /**
     * Ids that onCreateDialog maps to the from-date and to-date pickers.
     */
    static final int DATE_DIALOG_ID = 999;
    static final int DATE_DIALOG_ID1 = 123;
    int year;
    int month;
    int day;
    DatePicker dpResult;
    /**
     * Position picked in sp_approved, read by get_approvedID.
     */
    int approved_cnt=0;
    /**
     * Shared request body reused by getFarmerList, getShedList, getBatchList and
     * getDailyEntryDetails; it is never cleared, so a getShedList request, for example, still
     * carries the BranchId and Selected_Approved that getFarmerList put.
     */
    JSONObject json = new JSONObject();
    JSONObject json1 = new JSONObject();

    /**
     * Parallel lists: entry k of an id list belongs to entry k of its name list, and each spinner
     * shows the name list, so a spinner position indexes both.
     */
    List<String> BranchIdList = new ArrayList<String>();
    List<String> BranchNameList = new ArrayList<String>();
    List<String> FarmerIdList = new ArrayList<String>();
    List<String> FarmerNameList = new ArrayList<String>();
    List<String> ApprovedList = new ArrayList<String>();
    List<String> ApprovedIdList = new ArrayList<String>();
    List<String> ShedNoList = new ArrayList<String>();
    List<String> ShedNameList = new ArrayList<String>();
    List<String> BatchList = new ArrayList<String>();

    /**
     * Columns of the detail report; entry k of every list belongs to the same issue row, filled by
     * getDailyEntryDetails and read by setLayout.
     */
    List<String> DateList = new ArrayList<String>();
    List<String> GodownList = new ArrayList<String>();
    List<String> ItemList = new ArrayList<String>();
    List<String> UnitList = new ArrayList<String>();
    List<String> QtyList = new ArrayList<String>();
    List<String> TransferQtyList = new ArrayList<String>();
    List<String> ApprovedFlagList = new ArrayList<String>();
    List<String> RateList = new ArrayList<String>();
    List<String> CostList = new ArrayList<String>();

    /**
     * SAP codes aligned with FarmerIdList, shown in txt_chkOut_SAP_code when a farmer is picked.
     */
    List<String> FarmerSAPCodeList = new ArrayList<String>();
    /**
     * Picked positions for branch, farmer and shed, and issue_Count, the row count the server
     * reported in the last detail reply.
     */
    int branch_cnt=0,farmer_cnt=0,shed_cnt=0,issue_Count=0;
    /**
     * Counts farmer-list requests so that a late reply for an older branch can be told apart from
     * the current one.
     */
    int farmerRequest=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_item_issue_to_farmer);
        // Created once here and reused for each detail request.
        pd = new ProgressDialog(this);

        tableLayout = (TableLayout) findViewById(R.id.layout_issueReport);
        sp_shed = (Spinner) findViewById(R.id.sp_r_issue_shed);
        sp_batch = (Spinner) findViewById(R.id.sp_r_issue_batchNo);
        sp_branch = (Spinner) findViewById(R.id.sp_r_issue_branch);
        sp_farmer = (Spinner) findViewById(R.id.sp_r_issue_farmer);
        sp_approved = (Spinner) findViewById(R.id.sp_r_issue_approved);
        btn_show = (Button) findViewById(R.id.btn_r_issue_month_show);
        txt_chkOut_SAP_code = (TextView) findViewById(R.id.txt_chkOut_SAP_code);
        // The show, from-date and to-date buttons all route to this activity's onClick, which
        // switches on the view id.
        btn_show.setOnClickListener(this);

        WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();

        // Picker kept in step with the year, month and day fields by setCurrentDateOnView and the
        // two date listeners.
        dpResult = (DatePicker) findViewById(R.id.dpResult_issue);

        btn_from = (Button) findViewById(R.id.btn_r_issue_FromDate);
        btn_from.setOnClickListener(this);
        btn_to = (Button) findViewById(R.id.btn_r_issue_ToDate);
        btn_to.setOnClickListener(this);
        txt_select_date = (TextView) findViewById(R.id.txt_r_issue_select_date);
        txt_to_date = (TextView) findViewById(R.id.txt_r_issue_toDate);

        // Connection settings and the employee id are read once here and used by every request
        // that follows.
        SharedPreferences shre = getSharedPreferences(Report_ItemIssueToFarmer.PREF_NAME, MODE_PRIVATE);
        dbName = shre.getString("dbName", "");
        url = shre.getString("URL", "");
        emp_id = shre.getString("name", "");

        panelHideshow = (TextView) findViewById(R.id.itemIssueReportLayoutHS);
        inputPanelLayout = (LinearLayout) findViewById(R.id.itemIssueReportLayout);

        // Tapping the header text toggles the input panel between visible and gone;
        // getDailyEntryDetails also hides it after a result and shows it again when the server has
        // no rows.
        panelHideshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputPanelLayout.getVisibility() == View.VISIBLE) {
                    inputPanelLayout.setVisibility(View.GONE);
                } else
                    inputPanelLayout.setVisibility(View.VISIBLE);
            }
        });
        // Nothing else loads until the server confirms access, because the approval spinner, and
        // with it the whole selection chain, is set up only in the success branch.
        checkAuthentication();
    }

    /**
     * Fills the approval spinner with All, Approved and Non Approved, paired by position with
     * codes in ApprovedIdList, and starts the chain: each pick resolves the code and reloads the
     * branch list filtered by it.
     */
    public void setApprovedList() {
        ApprovedList.clear();
        ApprovedList.add("All");
        ApprovedList.add("Approved");
        ApprovedList.add("Non Approved");
        // Codes line up with the labels above: position 0 sends a single space, 1 sends Y and 2
        // sends N.
        ApprovedIdList.add(" ");
        ApprovedIdList.add("Y");
        ApprovedIdList.add("N");

        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, ApprovedList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_approved.setAdapter(adapter);
        sp_approved.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int approvedPosition, long id) {
                // Changing approval status reloads branches, which in turn reloads farmers, sheds
                // and batches, so every later selection is refreshed.
                Selected_approved = (String) parent.getItemAtPosition(approvedPosition);
                approved_cnt = approvedPosition;
                get_approvedID();
                getBranchList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Scans for the index equal to approved_cnt and copies that code; for approved_cnt 2 the loop
     * stops at i = 2 and sets Selected_Approved to N. A position past the end leaves the previous
     * code in place.
     */
    public void get_approvedID() {
        int i = 0;
        int size = ApprovedList.size();

        while (i < size) {
            if (i == approved_cnt) {
                Selected_Approved = ApprovedIdList.get(i);
                break;
            }
            i++;
        }

    }

    /**
     * Asks the Authentication endpoint whether this employee may open the report; keys 1, 2 and 3
     * carry the database name, the employee id and the report's access name.
     */
    public void checkAuthentication() {
        try {
            String url = this.url + "Authentication";
            JSONObject json = new JSONObject();
            json.put("3", "a_ItemIssueToFarmerReport");
            json.put("2", emp_id);
            json.put("1", dbName);

            SendDeviceDetails deviceDetails = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {
                        // The reply's Authentication field is compared to true without regard to
                        // case; a reply without that field throws here and shows the generic error
                        // toast instead of the no-authority message.
                        JSONObject json = new JSONObject(output);
                        String response = json.get("Authentication").toString();
                        if (response.equalsIgnoreCase("true"))
                            setApprovedList();
                        else
                            Toast.makeText(getApplicationContext(), "Sorry! No Authority To This Report  ", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        String str = e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();;
                    }
                }
            });
            // The URL and the JSON body are passed as the two arguments; the reply is handled in
            // processFinish above.
            deviceDetails.execute(url, json.toString());
        } catch (Exception e) {
            String str = e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();;
        }
    }

    @Override
    public void onClick(View v) {
        // Both date buttons reset the picker fields to today before opening their dialog; the show
        // button validates both dates first.
        switch (v.getId()) {
            case R.id.btn_r_issue_FromDate:
                setCurrentDateOnView();
                // showDialog hands this id to onCreateDialog, which picks the from-date listener.
                showDialog(DATE_DIALOG_ID);
                break;

            case R.id.btn_r_issue_ToDate:
                setCurrentDateOnView();
                showDialog(DATE_DIALOG_ID1);
                break;

            case R.id.btn_r_issue_month_show:
                // Both checks run before either flag is read. A future from-date blocks the
                // request first, then a to-date earlier than the from-date; otherwise details are
                // fetched. Empty date text leaves a flag at its previous value.
                ValidDate();
                ValidToDate();
                if (dateFlag == 1)
                    Toast.makeText(getApplicationContext(), "Please Check From-Date", Toast.LENGTH_LONG).show();
                else if (dateToFlag == 2)
                    Toast.makeText(getApplicationContext(), "Please Check To-Date", Toast.LENGTH_LONG).show();
                else
                    getDailyEntryDetails();
                break;
        }
    }

    /**
     * Requests the branches visible to this employee for the chosen approval code and binds them
     * to sp_branch. The reply's r_issue_branch field is either EMPTY or rows followed by '#:#' and
     * a row count.
     */
    public void getBranchList() {
        try {
            BranchIdList.clear();
            BranchNameList.clear();
            JSONObject json = new JSONObject();
            json.put("1", dbName);
            json.put("2", "getBranchList");
            json.put("emp_id", emp_id);
            json.put("Selected_Approved", Selected_Approved);
            String url = this.url + "Report_ItemIssueToFarmer";
            SendDeviceDetails onClick = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {
                        JSONObject object = new JSONObject(output);

                        String s_response = object.get("r_issue_branch").toString();
                        // EMPTY is the server's marker for no rows; the spinner keeps whatever
                        // adapter it had before.
                        if (s_response.equals("EMPTY")) {
                            Toast.makeText(getApplicationContext(), "Branch Not Available!", Toast.LENGTH_LONG).show();
                        } else {
                            StringTokenizer token = null;
                            String mainString = s_response;
                            // Example: a body of a newline, 12##North, a newline, 15##South, then
                            // #:#2 splits into the rows text and 2. Splitting the rows on newlines
                            // leaves an empty entry at index 0, so the loop reads indexes 1 and 2
                            // and yields ids 12 and 15 with names North and South.
                            String[] stringSpringArray = mainString.split("#:#");
                            String countLv = stringSpringArray[1];
                            // The count decides how many lines are read; a count larger than the
                            // number of lines makes the index throw and falls into the generic
                            // error toast.
                            int count = Integer.parseInt(countLv);
                            String[] SpliteString = new String[count];
                            for (int i = 1; i <= count; i++) {
                                SpliteString = stringSpringArray[0].split("\n");
                                // StringTokenizer treats each '#' as a delimiter, so ## and any
                                // run of '#' separate fields; a name containing '#' would be split
                                // into extra tokens.
                                token = new StringTokenizer(SpliteString[i], "##");

                                while (token.hasMoreElements()) {
                                    branch_id = token.nextElement().toString();
                                    // Tokens are taken in pairs, so a line with an odd token count
                                    // makes nextElement throw.
                                    branch_name = token.nextElement().toString();

                                    BranchIdList.add(branch_id);
                                    BranchNameList.add(branch_name);
                                }
                            }
                            //setting Branch to spinner
                            ArrayAdapter adapter = new ArrayAdapter(Report_ItemIssueToFarmer.this, android.R.layout.simple_spinner_item, BranchNameList);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_branch.setAdapter(adapter);
                            // Once the adapter is set the spinner reports its first item as
                            // selected, which goes straight on to loading that branch's farmers.
                            sp_branch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int branchPosition, long id) {

                                    Selected_Branch = (String) parent.getItemAtPosition(branchPosition);
                                    branch_cnt = branchPosition;
                                    // branch_cnt is a position in BranchNameList, which matches
                                    // BranchIdList index for index.
                                    get_branchID();
                                    getFarmerList();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> arg0) {
                                }
                            });
                        }
                    } catch (Exception e) {
                        String str = e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();;
                    }
                }
            });
            onClick.execute(url, json.toString());
        } catch (Exception e) {
            String str = e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();;
        }
    }

    /**
     * Copies the id at branch_cnt into selected_branch_id; a position beyond the list leaves the
     * old id unchanged.
     */
    public void get_branchID() {
        int i = 0;
        int size = BranchIdList.size();

        while (i < size) {
            if (i == branch_cnt) {
                selected_branch_id = BranchIdList.get(i);
                break;
            }
            i++;
        }
    }

    /**
     * Loads farmers for the selected branch and approval code into sp_farmer and keeps each
     * farmer's SAP code alongside; each row has three '#'-separated fields: id, name and SAP code.
     */
    public void getFarmerList() {
        try {
            FarmerIdList.clear();
            FarmerNameList.clear();
            FarmerSAPCodeList.clear();
            // Tags this call, and the callback drops its reply unless no newer getFarmerList call
            // has started since. For example, switching branch twice sends requests 1 and 2; if
            // reply 1 arrives last it is ignored because farmerRequest is 2.
            final int request = ++farmerRequest;
            json.put("1", dbName);
            json.put("2", "getFarmerList");
            json.put("emp_id", emp_id);
            json.put("Selected_Approved", Selected_Approved);
            json.put("BranchId", selected_branch_id);
            String url = this.url + "Report_ItemIssueToFarmer";

            SendDeviceDetails onClick = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    if (request != farmerRequest) {
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject(output);

                        String s_response = object.get("r_issue_farmer").toString();
                        if (s_response.equals("EMPTY")) {
                            // With no farmers the dependent selections are cleared, so a later
                            // show does not send a farmer, shed or batch left over from the
                            // previous branch.
                            selected_farmer_id = ""; selected_shed_no = ""; batch = null;
                            Toast.makeText(getApplicationContext(), "Farmer Not Available!", Toast.LENGTH_LONG).show();
                        } else {
                            StringTokenizer token = null;
                            String mainString = s_response;
                            String[] stringSpringArray = mainString.split("#:#");
                            String countLv = stringSpringArray[1];
                            int count = Integer.parseInt(countLv);
                            String[] SpliteString = new String[count];
                            for (int i = 1; i <= count; i++) {
                                SpliteString = stringSpringArray[0].split("\n");
                                token = new StringTokenizer(SpliteString[i], "##");

                                while (token.hasMoreElements()) {
                                    farmer_id = token.nextElement().toString();
                                    farmer_name = token.nextElement().toString();
                                    farmer_sap_code = token.nextElement().toString();

                                    FarmerIdList.add(farmer_id);
                                    FarmerNameList.add(farmer_name);
                                    FarmerSAPCodeList.add(farmer_sap_code);

                                }
                            }
                            ArrayAdapter adapter = new ArrayAdapter(Report_ItemIssueToFarmer.this, android.R.layout.simple_spinner_item, FarmerNameList);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_farmer.setAdapter(adapter);
                            sp_farmer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int farmerPosition, long id) {

                                    // Picking a farmer resolves its id and SAP code, then reloads
                                    // sheds, which clears the shed and batch choices before the
                                    // reply arrives.
                                    Selected_Farmer = (String) parent.getItemAtPosition(farmerPosition);
                                    farmer_cnt = farmerPosition;
                                    get_farmerID();

                                    getShedList();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> arg0) {
                                }
                            });
                        }
                    } catch (Exception e) {
                        String str = e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();;
                    }
                }
            });
            onClick.execute(url, json.toString());
        } catch (Exception e) {
            String str = e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();;
        }
    }

    /**
     * Finds the farmer at farmer_cnt, copies both its id and SAP code and shows the code on
     * screen; FarmerIdList and FarmerSAPCodeList must stay the same length for the shared index to
     * hold.
     */
    public void get_farmerID() {
        int i = 0;
        int size = FarmerIdList.size();

        while (i < size) {
            if (i == farmer_cnt) {
                selected_farmer_id = FarmerIdList.get(i);
                select_sap_code = FarmerSAPCodeList.get(i);
                txt_chkOut_SAP_code.setText(select_sap_code);
                break;
            }
            i++;
        }
    }

    /**
     * Loads the sheds of the selected farmer into sp_shed, clearing the earlier shed list and
     * choices first so nothing stale is sent while the request is in flight.
     */
    public void getShedList() {
        try {
            ShedNoList.clear();
            ShedNameList.clear();
            // Tells the adapter currently on sp_shed, if there is one, that its data changed after
            // the clear.
            notifySpinner(sp_shed);
            selected_shed_no = "";
            // batch is reset as well, since its value belongs to a shed that is no longer
            // selected.
            batch = null;
            json.put("1", dbName);
            json.put("2","getShedList");
            json.put("emp_id", emp_id);
            json.put("FarmerId", selected_farmer_id);
            String url = this.url+"Report_ItemIssueToFarmer";

            SendDeviceDetails onClick = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {
                        JSONObject object = new JSONObject(output);

                        String s_response = object.get("r_issue_shed").toString();
                        if (s_response.equals("EMPTY")) {
                            Toast.makeText(getApplicationContext(), "Shed Not Available!", Toast.LENGTH_LONG).show();
                        } else {
                            StringTokenizer token = null;
                            String mainString = s_response;
                            String[] stringSpringArray = mainString.split("#:#");
                            String countLv = stringSpringArray[1];
                            int count = Integer.parseInt(countLv);
                            String[] SpliteString = new String[count];
                            for (int i = 1; i <= count; i++) {
                                SpliteString = stringSpringArray[0].split("\n");
                                token = new StringTokenizer(SpliteString[i], "##");

                                while (token.hasMoreElements()) {
                                    shed_no = token.nextElement().toString();
                                    shed_name = token.nextElement().toString();

                                    ShedNoList.add(shed_no);
                                    ShedNameList.add(shed_name);
                                }
                            }
                            //setting Shed_No to spinner
                            ArrayAdapter adapter = new ArrayAdapter(Report_ItemIssueToFarmer.this, android.R.layout.simple_spinner_item, ShedNameList);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_shed.setAdapter(adapter);
                            sp_shed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int shedPosition, long id) {

                                    // Picking a shed resolves its number by position and reloads
                                    // that shed's batches.
                                    shed_cnt=shedPosition;
                                    get_ShedID();
                                    getBatchList();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> arg0) {
                                }
                            });
                        }
                    } catch (Exception e) {
                        String str = e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();;
                    }
                }
            });
            onClick.execute(url, json.toString());
        } catch (Exception e) {
            String str = e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();;
        }
    }

    /**
     * Copies the shed number at shed_cnt into selected_shed_no; an out-of-range position leaves
     * the value as it was, which getShedList has set to empty.
     */
    public void get_ShedID() {
        int i = 0;
        int size = ShedNoList.size();

        while (i < size) {
            if (i == shed_cnt) {
                selected_shed_no = ShedNoList.get(i);
                break;
            }
            i++;
        }
    }

    /**
     * Refreshes a spinner after its backing list changed; a spinner with no adapter yet, or with
     * another adapter type, is left alone.
     */
    private void notifySpinner(Spinner spinner) {
        if (spinner.getAdapter() instanceof ArrayAdapter)
            ((ArrayAdapter) spinner.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Loads the batch numbers for the selected farmer and shed into sp_batch; the chosen batch is
     * stored as text in batch.
     */
    public void getBatchList() {
        try {
            BatchList.clear();
            notifySpinner(sp_batch);
            batch = null;
            json.put("1", dbName);
            json.put("2", "getBatchList");
            json.put("emp_id", emp_id);
            json.put("FarmerId", selected_farmer_id);
            json.put("Shed", selected_shed_no);
            String url = this.url + "Report_ItemIssueToFarmer";
            SendDeviceDetails onClick = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {
                        JSONObject object = new JSONObject(output);

                        String s_response = object.get("r_issue_batch").toString();
                        if (s_response.equals("EMPTY")){
                            Toast.makeText(getApplicationContext(), "Batch Not Available!", Toast.LENGTH_LONG).show();
                        } else {
                            StringTokenizer token=null;
                            String mainString=s_response;
                            String[] stringSpringArray = mainString.split("#:#");
                            String countLv=stringSpringArray[1];
                            int count=Integer.parseInt(countLv);
                            String[] SpliteString=new String[count];
                            for(int i=1;i<=count;i++) {
                                SpliteString = stringSpringArray[0].split("\n");
                                // Unlike the other lists, this tokenizer uses the default
                                // whitespace delimiters, so a line may hold several
                                // space-separated batch numbers and each becomes its own spinner
                                // entry.
                                token = new StringTokenizer(SpliteString[i]);

                                while (token.hasMoreElements()) {
                                    batch_no = token.nextElement().toString();

                                    BatchList.add(batch_no);
                                }
                                //setting Batch_No to spinner
                                ArrayAdapter adapter = new ArrayAdapter(Report_ItemIssueToFarmer.this, android.R.layout.simple_spinner_item, BatchList);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                sp_batch.setAdapter(adapter);
                                sp_batch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        // batch is the only selection kept as its displayed value
                                        // rather than as an id looked up by position.
                                        batch = parent.getItemAtPosition(position).toString();
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> arg0) {
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        String str = e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();;
                    }
                }
            });
            onClick.execute(url, json.toString());
        } catch(Exception e) {
            String str = e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();;
        }
    }

    /**
     * Sends every current selection and both date texts to the IssueEntryDetails action, then
     * either reports that there are no rows or fills the report lists and draws the table; the
     * progress dialog stays up until the reply is handled.
     */
    public void getDailyEntryDetails() {
        try {
            pd.setTitle("Processing...");
            pd.setMessage("Please wait.");
            pd.setCancelable(false);
            pd.setIndeterminate(true);
            pd.show();

            // Old rows are removed before the request, so results for earlier filters are never
            // shown next to new ones.
            tableLayout.removeAllViews();
            String s_date = txt_select_date.getText().toString();
            String m_date = txt_to_date.getText().toString();
            json.put("1", dbName);
            json.put("2", "IssueEntryDetails");
            json.put("emp_id", emp_id);
            json.put("BranchId", selected_branch_id);
            json.put("FarmerId", selected_farmer_id);
            json.put("Shed", selected_shed_no);
            // batch is null when no batch is picked; JSONObject.put with a null value removes the
            // key instead of storing it, so the request then has no Batch entry.
            json.put("Batch", batch);
            json.put("FromDate", s_date);
            json.put("ToDate", m_date);
            json.put("Selected_Approved", Selected_Approved);
            String url = this.url + "Report_ItemIssueToFarmer";

            SendDeviceDetails onClick = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {

                        JSONObject json = new JSONObject(output);
                        s_response = json.get("r_issue_details").toString();
                        if (s_response.equals("EMPTY")) {

                            // No rows: the input panel is shown again so the user can change the
                            // filters, and a dismissible dialog says so.
                            inputPanelLayout.setVisibility(View.VISIBLE);
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Report_ItemIssueToFarmer.this);

                            alertDialogBuilder
                                    .setMessage("Details Not Available!")
                                    .setCancelable(true)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });
                            //create alert dialog
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            //show it
                            alertDialog.show();
                        } else {
                            DateList.clear();
                            GodownList.clear();
                            CostList.clear();
                            ItemList.clear();
                            UnitList.clear();
                            QtyList.clear();
                            ApprovedFlagList.clear();
                            TransferQtyList.clear();
                            RateList.clear();

                            // The detail body uses different separators from the selection lists:
                            // rows and count are split on '::', and the fields within a row on '#'
                            // and ':'.
                            String[] issueArray = s_response.split("::");
                            String issueString = issueArray[0];
                            issue_Count = Integer.parseInt(issueArray[1]);

                            for (int i = 1; i <= issue_Count; i++) {
                                StringTokenizer strToken = null;
                                String[] stringSpringArray = issueString.split("\n");
                                // The delimiter string is a set of characters, so '#' and ':' each
                                // end a field; field values must not contain either one, or every
                                // later column shifts.
                                strToken = new StringTokenizer(stringSpringArray[i], "#:#");

                                while (strToken.hasMoreElements()) {
                                    // Nine fields per record, in order: date, godown, item, unit,
                                    // quantity, transfer quantity, rate, cost and approval flag.
                                    // Fewer fields make nextElement throw, and eighteen fields on
                                    // one line would add two records.
                                    String entrydate = strToken.nextElement().toString();
                                    String godownname = strToken.nextElement().toString();
                                    String itemname = strToken.nextElement().toString();
                                    String unit = strToken.nextElement().toString();
                                    String quantity = strToken.nextElement().toString();
                                    String trasfquantity = strToken.nextElement().toString();
                                    String rate = strToken.nextElement().toString();
                                    String cost = strToken.nextElement().toString();
                                    String appoveflag = strToken.nextElement().toString();

                                    DateList.add(entrydate);
                                    GodownList.add(godownname);
                                    ItemList.add(itemname);
                                    UnitList.add(unit);
                                    QtyList.add(quantity);
                                    TransferQtyList.add(trasfquantity);
                                    RateList.add(rate);
                                    CostList.add(cost);
                                    ApprovedFlagList.add(appoveflag);
                                }
                            }
                            // The panel is hidden so the table gets the screen; setLayout reads
                            // the lists just filled and issue_Count.
                            inputPanelLayout.setVisibility(View.GONE);
                            setLayout();
                        }

                        // Dismissed on both the data path and the empty path, and in the catch
                        // below when a reply is bad.
                        pd.dismiss();
                    } catch (Exception e) {
                        pd.dismiss();
                        String str = e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();;
                    }

                }
            });
            onClick.execute(url, json.toString());
        } catch (Exception e) {
            pd.dismiss();
            String str = e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();;
        }
    }

    /**
     * Rebuilds the table from the report lists: a header row at index 0, then one row per record
     * where row i shows list entry i - 1. Every cell is a non-focusable TextView.
     */
    public void setLayout() {
        try {
            tableLayout.removeAllViews();
            // Arrays hold issue_Count + 1 rows so the header can take index 0; with issue_Count 3,
            // rows 1 to 3 show list entries 0 to 2.
            tableRow = new TableRow[issue_Count + 1];

            edt_date = new TextView[issue_Count + 1];
            edt_godown = new TextView[issue_Count + 1];
            edt_item = new TextView[issue_Count + 1];
            edt_unit = new TextView[issue_Count + 1];
            edt_qty = new TextView[issue_Count + 1];
            edt_rate = new TextView[issue_Count + 1];
            edt_cost = new TextView[issue_Count + 1];
            edt_trans_qty = new TextView[issue_Count + 1];
            edt_appove = new TextView[issue_Count + 1];

            tableRow[0] = new TableRow(this);
            // 17 is the value of Gravity.CENTER, so the row's cells are centred.
            tableRow[0].setGravity(17);

            TextView txt_date = new TextView(this);
            TextView txt_godown = new TextView(this);
            TextView txt_item = new TextView(this);
            TextView txt_unit = new TextView(this);
            TextView txt_qty = new TextView(this);
            TextView txt_rate = new TextView(this);
            TextView txt_cost = new TextView(this);
            TextView txt_transfer_qty = new TextView(this);
            TextView txt_approve = new TextView(this);

            txt_date.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            txt_godown.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            txt_item.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            txt_unit.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            txt_qty.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            txt_rate.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            txt_cost.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            txt_approve.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            txt_transfer_qty.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));

            txt_date.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            txt_godown.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            txt_item.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            txt_unit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            txt_qty.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            txt_rate.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            txt_cost.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            txt_transfer_qty.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            txt_approve.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));

            txt_date.setPadding(10, 10, 10, 10);
            txt_godown.setPadding(10, 10, 10, 10);
            txt_item.setPadding(10, 10, 10, 10);
            txt_unit.setPadding(10, 10, 10, 10);
            txt_qty.setPadding(10, 10, 10, 10);
            txt_rate.setPadding(10, 10, 10, 10);
            txt_cost.setPadding(10, 10, 10, 10);
            txt_transfer_qty.setPadding(10, 10, 10, 10);
            txt_approve.setPadding(10, 10, 10, 10);

            txt_date.setFocusable(false);
            txt_godown.setFocusable(false);
            txt_item.setFocusable(false);
            txt_unit.setFocusable(false);
            txt_qty.setFocusable(false);
            txt_rate.setFocusable(false);
            txt_cost.setFocusable(false);
            txt_transfer_qty.setFocusable(false);
            txt_approve.setFocusable(false);

            txt_date.setText(" Date ");
            txt_godown.setText("Godown Name");
            txt_item.setText("Item Name");
            txt_unit.setText("Unit");
            txt_qty.setText("Quantity");
            txt_rate.setText("Rate");
            txt_cost.setText("Cost");
            txt_transfer_qty.setText("Act Transfer Qty");
            txt_approve.setText("Approved");

            // Header order must match the data-row order below, where transfer quantity comes
            // before rate and cost.
            tableRow[0].addView(txt_date);
            tableRow[0].addView(txt_godown);
            tableRow[0].addView(txt_item);
            tableRow[0].addView(txt_unit);
            tableRow[0].addView(txt_qty);
            tableRow[0].addView(txt_transfer_qty);
            tableRow[0].addView(txt_rate);
            tableRow[0].addView(txt_cost);
            tableRow[0].addView(txt_approve);
            tableLayout.addView(tableRow[0]);

            //data entry
            for (int i = 1; i <= issue_Count; i++) {
                int j = i - 1;
                tableRow[i] = new TableRow(this);
                tableRow[i].setGravity(17);
                edt_date[i] = new TextView(this);
                edt_godown[i] = new TextView(this);
                edt_item[i] = new TextView(this);
                edt_unit[i] = new TextView(this);
                edt_qty[i] = new TextView(this);
                edt_trans_qty[i] = new TextView(this);
                edt_rate[i] = new TextView(this);
                edt_cost[i] = new TextView(this);
                edt_appove[i] = new TextView(this);

                edt_date[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_godown[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_item[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_unit[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_qty[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_trans_qty[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_rate[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_cost[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_appove[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));

                edt_date[i].setPadding(10, 10, 10, 10);
                edt_godown[i].setPadding(10, 10, 10, 10);
                edt_item[i].setPadding(10, 10, 10, 10);
                edt_unit[i].setPadding(10, 10, 10, 10);
                edt_qty[i].setPadding(10, 10, 10, 10);
                edt_trans_qty[i].setPadding(10, 10, 10, 10);
                edt_appove[i].setPadding(10, 10, 10, 10);
                edt_rate[i].setPadding(10, 10, 10, 10);
                edt_cost[i].setPadding(10, 10, 10, 10);

                // Numeric columns are right-aligned so their digits line up.
                edt_qty[i].setGravity(Gravity.RIGHT);
                edt_trans_qty[i].setGravity(Gravity.RIGHT);
                edt_rate[i].setGravity(Gravity.RIGHT);
                edt_cost[i].setGravity(Gravity.RIGHT);

                edt_date[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_godown[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_item[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_unit[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_cost[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_qty[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_rate[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_trans_qty[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_appove[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));

                // Lists are read at j = i - 1, so each must hold at least issue_Count entries;
                // otherwise get throws, the generic toast appears and only the rows already added
                // stay on screen.
                edt_date[i].setText(DateList.get(j));
                edt_godown[i].setText(GodownList.get(j));
                edt_item[i].setText(ItemList.get(j));
                edt_unit[i].setText(UnitList.get(j));
                edt_qty[i].setText(QtyList.get(j));
                edt_rate[i].setText(RateList.get(j));
                edt_cost[i].setText(CostList.get(j));
                edt_trans_qty[i].setText(TransferQtyList.get(j));
                edt_appove[i].setText(ApprovedFlagList.get(j));

                tableRow[i].addView(edt_date[i]);
                tableRow[i].addView(edt_godown[i]);
                tableRow[i].addView(edt_item[i]);
                tableRow[i].addView(edt_unit[i]);
                tableRow[i].addView(edt_qty[i]);
                tableRow[i].addView(edt_trans_qty[i]);
                tableRow[i].addView(edt_rate[i]);
                tableRow[i].addView(edt_cost[i]);
                tableRow[i].addView(edt_appove[i]);
                tableLayout.addView(tableRow[i]);
            }
        } catch (Exception e) {
            String str = e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();;
        }
    }

    // set today's date on the date picker
    public void setCurrentDateOnView() {
        // Resets year, month and day to today and moves the picker there; onCreateDialog opens
        // each date dialog from these fields. month is zero-based, as Calendar returns it.
        final Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);
        dpResult.init(year, month, day, null);
    }

    /**
     * From-date listener: stores the pick and writes it as day/month/year followed by a space,
     * adding 1 to the zero-based month, so day 5 with month index 2 gives text starting 5/3/.
     * ValidDate and getDailyEntryDetails read this text.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            txt_select_date.setText(new StringBuilder().append(day).append("/").append(month + 1).append("/").append(year).append(" "));
            enter_date = txt_select_date.getText().toString();
            dpResult.init(year, month, day, null);
        }
    };

    /**
     * To-date listener in the same format, written to txt_to_date, which ValidToDate compares and
     * getDailyEntryDetails sends as ToDate.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener1 = new DatePickerDialog.OnDateSetListener() {
        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            txt_to_date.setText(new StringBuilder().append(day).append("/").append(month + 1).append("/").append(year).append(" "));
            enter_to_date = txt_to_date.getText().toString();
            dpResult.init(year, month, day, null);
        }
    };

    @Override
    protected Dialog onCreateDialog(int id) {

        // Maps each dialog id to a DatePickerDialog with its own listener, opened at the year,
        // month and day fields; any other id returns null.
        switch (id) {
            case DATE_DIALOG_ID:
                // set date picker as current date
                return new DatePickerDialog(this, datePickerListener, year,
                        month, day);

            case DATE_DIALOG_ID1:
                // set date picker as current date
                return new DatePickerDialog(this, datePickerListener1, year,
                        month, day);
        }
        return null;
    }

    /**
     * Parses the from-date with pattern dd/MM/yyyy, which also accepts one-digit day and month and
     * stops before the trailing space, then compares it with the current instant. A date parsed as
     * midnight today is before now, so today passes. Empty text skips the check and keeps dateFlag
     * as it was.
     */
    public void ValidDate() {
        try {
            String curresDate = txt_select_date.getText().toString();
            if (!curresDate.equals("")) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                Date strDate = dateFormat.parse(curresDate);
                Date endDate = new Date();
                if (strDate.after(endDate)) {
                    dateFlag = 1;///Date is a Future Date
                } else {
                    dateFlag = 2;///Date is Today or Past Date
                }
            }
        } catch (Exception e) {
            String str = e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();;
        }
    }

    /**
     * Compares the to-date with the from-date, both parsed the same way, and equal dates pass like
     * later ones. An empty to-date skips the check; an empty from-date with a to-date set makes
     * parse throw, which shows the error toast and leaves dateToFlag unchanged.
     */
    public void ValidToDate() {
        try {
            enter_to_date = txt_to_date.getText().toString();
            enter_date = txt_select_date.getText().toString();

            if (!enter_to_date.equals("")) {
                // The local SimpleDateFormat is named Date; in Date.parse that name resolves to
                // this variable, while Date in the declarations still means java.util.Date.
                SimpleDateFormat Date = new SimpleDateFormat("dd/MM/yyyy");
                Date endDate = Date.parse(enter_to_date);
                Date strDate = Date.parse(enter_date);

                if (endDate.after(strDate)) {
                    dateToFlag = 1;        ///To-Date is after From-Date
                } else if (endDate.equals(strDate)){
                    dateToFlag = 1;
                } else {
                    dateToFlag = 2;        ///To-Date is before From-Date
                }
            }
        } catch (Exception e) {
            String str = e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();;
        }
    }
}
