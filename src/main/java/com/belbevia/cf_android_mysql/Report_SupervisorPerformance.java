/*
 * Builds a supervisor performance report screen from a server that it reaches through
 * SendDeviceDetails, using a database name, base URL and employee id read from shared preferences.
 * At start it asks the server which pickers apply to this employee, and it loads zone and branch
 * suggestions when the user starts typing in either box. Picking a suggestion finds the picked
 * name's index in a name list and copies the id at the same index from a parallel id list. The
 * show button sends the chosen ids, splits the "::" and "#" separated reply into parallel lists,
 * grades each row by its BPI value and draws the lists as a table of read-only EditTexts. Every
 * request posts a JSON body with the database name under "1" and an operation name under "2" to
 * the same "Report_new" endpoint, and each reply is handled in a callback that writes the shared
 * fields and lists.
 */
package com.belbevia.cf_android_mysql;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONObject;

public class Report_SupervisorPerformance extends Activity {
    /**
     * Table cells are created per report; each array has emp_Count + 1 slots so that index 0 lines
     * up with the header row and indexes 1..emp_Count hold data rows.
     */
    EditText[] edt_zone,edt_supervisor,edt_farmer,edt_fcr,edt_bpi,edt_grade;
    TableLayout tableLayout;
    TableRow[] tableRow;
    Button btn_show;
    String[] str;
    String zone_nm;
    TextView txt_zone;
    /**
     * Key holds the operation name that GetBranch_Zone sends and then reads back as the reply's
     * JSON key.
     */
    String dbName,Key;
    SharedPreferences myprefs;
    public static final String PREF_NAME = "PEOPLE_PREFERENCES";
    String emp_id = "";

    String BPI;
    String grade;
    String url;
    String SelectedId;
    String supervisor,farmer,fcr;
    AutoCompleteTextView auto_zone,auto_branch;
    /**
     * SelectedZone is the zone name last picked from the suggestions, and SelectedZoneId is its
     * id; an empty id is sent when no zone applies.
     */
    String SelectedZone = "",SelectedZoneId = "";
    String Selectedbranch = "",SelectedbranchId = "";
    String zone_id;
    String zone_name,br_id,br_name,Emp_zone_id = "";
    /**
     * selectedZoneCount and selectedbranchCount are list indexes found by name lookup; flag is the
     * third field of the report reply and picks the layout; emp_Count is the reply's row count and
     * sizes the table arrays.
     */
    int selectedZoneCount = 0,selectedbranchCount = 0,flag = 0,emp_Count=0;
    int y = 0,zone_counts = 0;
    int flag_birdBalance = 0;
    final Context context = this;
    TextView panelHideshow;
    LinearLayout inputPanelLayout;
    JSONObject json = new JSONObject(),json1 = new JSONObject();
    private ProgressDialog pd;

    String selectedzone;

    /**
     * Report rows are held in parallel lists: entry k of each list belongs to table row k + 1.
     * getDetails clears them all before each request so the indexes restart at 0.
     */
    List<String> ZoneList = new ArrayList<String>();
    List<String> branchList = new ArrayList<String>();
    List<String> SupervisorList = new ArrayList<String>();
    List<String> FarmerList = new ArrayList<String>();
    List<String> FCRList = new ArrayList<String>();
    List<String> BPIList = new ArrayList<String>();
    List<String> GradeList = new ArrayList<String>();

    /**
     * The id and name lists are filled pairwise from the same reply row, so one index gives both
     * the name shown and the id sent to the server.
     */
    List<String> ZoneIdList = new ArrayList<String>();
    List<String> ZoneNameList = new ArrayList<String>();
    List<String> branchIdList = new ArrayList<String>();
    List<String> branchNameList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_supervisor_performance);

        txt_zone = (TextView)findViewById(R.id.txt_r_supervisor_performance_zone);
        auto_zone = (AutoCompleteTextView)findViewById(R.id.auto_r_supervisor_performance_zone);
        auto_branch = (AutoCompleteTextView)findViewById(R.id.auto_r_supervisor_performance_branch);
        btn_show = (Button)findViewById(R.id.btn_r_supervisor_performance_show);
        btn_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                waitingPage();
            }
        });

        // Getting SharedPrefrences
        SharedPreferences prefs = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        // Missing preferences come back as empty strings; with an empty URL the endpoint becomes
        // just "Report_new".
        dbName = prefs.getString("admin_dbName", "");
        url = prefs.getString("URL", "");
        emp_id = prefs.getString("emp_id", "");// Employee Id

        // Sent before the watchers are attached; its reply arrives later and only changes the
        // visibility and enabled state of the zone and branch views.
        GetBranch_Zone();

        // Setting Up a table Layout
        tableLayout = (TableLayout) findViewById(R.id.tableLayout);

        // load zone suggestions when the first character is typed
        auto_zone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text_selectTrader = auto_zone.getText().toString();
                // Fires when the text length becomes 1, so the zone list is fetched on the first
                // character typed and again whenever the user deletes back down to one character.
                // The branch box is cleared because its suggestions depend on the zone.
                if (text_selectTrader.length() == 1) {
                    auto_branch.setText("");
                    getZone();
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        // load branch suggestions when the first character is typed
        auto_branch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String selectTraderTxt = auto_branch.getText().toString();
                if (selectTraderTxt.length() == 1) {
                    // getBranch sends whatever SelectedZoneId holds at this moment, so the branch
                    // list follows the zone picked before typing began, or covers no zone when
                    // none was picked.
                    getBranch();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        // INPUT PANEL HIDE SHOW
        panelHideshow = (TextView)findViewById(R.id.supervisorpanelHS);
        inputPanelLayout = (LinearLayout)findViewById(R.id.supervisorinputPanelLayout);
        panelHideshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(inputPanelLayout.getVisibility() == View.VISIBLE){
                    inputPanelLayout.setVisibility(View.GONE);
                }
                else{
                    inputPanelLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void getZone() {
        // Clearing before the request keeps zones from an earlier fetch out of the new
        // suggestions; the lists are refilled only in the reply callback.
        ZoneIdList.clear();
        ZoneNameList.clear();
        JSONObject json = new JSONObject();
        try {
            json.put("1", dbName);
            json.put("2", "GetZone");
            final String endpoint = url + "Report_new";

            // The endpoint and JSON body are handed to the task as its two parameters, and the
            // server's reply text arrives in processFinish.
            SendDeviceDetails asyncTask = (SendDeviceDetails) new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

                @Override
                public void processFinish(String output) {
                    try {
                        JSONObject jsonObj = new JSONObject(output);
                        String zones = jsonObj.get("GetZone").toString();
                        // The GetZone value is expected as row text, then "::", then a row count.
                        // The row text is split on newlines and index 0 is never read; for example
                        // "h\n7#North\n9#South::2" gives rows 1 and 2, "7#North" and "9#South".
                        String[] split_zn = zones.split("::");
                        String zone_details_zone = split_zn[0];
                        String Count = split_zn[1];
                        int count = Integer.parseInt(Count);
                        // A count larger than the number of rows after the first newline makes
                        // str[i] throw ArrayIndexOutOfBoundsException, which the catch below turns
                        // into a toast.
                        for (int i = 1; i <= count; i++) {
                            str = zone_details_zone.split("\n");
                            zone_nm = str[i];
                            y = i;
                            // Each row holds alternating id and name tokens, and the loop takes
                            // two tokens per pass, so "7#North" adds id 7 with name North. A row
                            // with an odd number of tokens throws NoSuchElementException on the
                            // missing name.
                            StringTokenizer st = new StringTokenizer(str[i], "#");
                            while (st.hasMoreElements()) {
                                zone_id = st.nextElement().toString();
                                zone_name = st.nextElement().toString();

                                ZoneIdList.add(zone_id);
                                ZoneNameList.add(zone_name);
                            }
                        }
                        // A new adapter and click listener replace the old ones on each fetch, so
                        // suggestions always match the lists just filled.
                        ArrayAdapter<String> generalAdapter_philips = new ArrayAdapter<String>(Report_SupervisorPerformance.this, android.R.layout.simple_list_item_1, ZoneNameList);
                        auto_zone.setAdapter(generalAdapter_philips);
                        auto_zone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Picking a zone drops any earlier branch id, because the branch
                                // may not belong to the new zone.
                                SelectedbranchId = "";
                                SelectedZone = (String) parent.getItemAtPosition(position);
                                // Order matters: getSelectedTraderId reads the index that
                                // getSelectedTraderName has just set.
                                getSelectedTraderName();
                                getSelectedTraderId();

                            }
                        });
                    } catch (Exception e) {
                        e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            });
            asyncTask.execute(endpoint, json.toString());
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Linear search for the first position where SelectedZone equals a zone name, so with
     * duplicate names the first wins. For example, with [North, South] and "South" picked, the
     * index ends at 1; a name not in the list leaves the index equal to the list size.
     */
    public void getSelectedTraderName() {
        selectedZoneCount = 0;
        int selectedZoneCountSize = (int) ZoneNameList.size();
        for (int j = 0; j < selectedZoneCountSize; j++) {
            if (SelectedZone.equals(ZoneNameList.get(j)))
                break;
            selectedZoneCount++;
        }
    }

    public void getSelectedTraderId() {
        // Reads the id at the index found by name; an index equal to the list size makes get throw
        // IndexOutOfBoundsException, which nothing in this method catches.
        SelectedZoneId = ZoneIdList.get(selectedZoneCount);
    }

    public void getBranch() {

        try {
            branchIdList.clear();
            branchNameList.clear();
            JSONObject json = new JSONObject();
            json.put("1", dbName);
            json.put("2", "GetBranch");
            // SelectedZoneId starts as "" and is otherwise only set to an entry of ZoneIdList or
            // back to "", so these two branches cover the values it takes.
            if (SelectedZoneId != null && !(SelectedZoneId.equals(""))) {
                SelectedId = SelectedZoneId;
            } else if (SelectedZoneId.equals("")) {
                SelectedId = "";
            }
            json.put("SelectedZoneId", SelectedId);

            final String endpoint = url + "Report_new";

            SendDeviceDetails asyncTask = (SendDeviceDetails) new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

                @Override
                public void processFinish(String output) {
                    try {
                        JSONObject jsonObj = new JSONObject(output);
                        String branches = jsonObj.get("GetBranch").toString();
                        // Same reply layout as GetZone: rows, "::", count, with row 0 skipped and
                        // each row read as id#name pairs.
                        String[] split_zn = branches.split("::");
                        String zone_details_branch = split_zn[0];
                        // The count is trimmed here, so trailing whitespace or a newline after the
                        // number does not break parseInt.
                        String Count = split_zn[1].trim();
                        int ncount = Integer.parseInt(Count.substring(0));

                        for (int i = 1; i <= ncount; i++) {
                            String[] str = zone_details_branch.split("\n");
                            StringTokenizer st = new StringTokenizer(str[i], "#");
                            while (st.hasMoreElements()) {
                                br_id = st.nextElement().toString();
                                br_name = st.nextElement().toString();
                                branchIdList.add(br_id);
                                branchNameList.add(br_name);
                            }
                        }

                        ArrayAdapter<String> generalAdapter_philips = new ArrayAdapter<String>(Report_SupervisorPerformance.this, android.R.layout.simple_list_item_1, branchNameList);
                        auto_branch.setAdapter(generalAdapter_philips);
                        auto_branch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {

                                // Branch selection mirrors zone selection: the picked name is
                                // looked up first and its index then gives the branch id.
                                Selectedbranch = (String) parent.getItemAtPosition(position);
                                getSelectedbranchName();
                                getSelectedbranchId();
                            }
                        });
                    } catch (Exception e) {
                        e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            });
            asyncTask.execute(endpoint, json.toString());

        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * First-match linear search over branch names; if the name is absent the index ends equal to
     * the list size, as in getSelectedTraderName.
     */
    public void getSelectedbranchName() {
        selectedbranchCount = 0;
        int selectedbranchCountSize = (int) branchNameList.size();
        for (int j = 0; j < selectedbranchCountSize; j++) {
            if (Selectedbranch.equals(branchNameList.get(j)))
                break;
            selectedbranchCount++;
        }
    }

    public void getSelectedbranchId() {
        // Depends on getSelectedbranchName having run first to set selectedbranchCount.
        SelectedbranchId = branchIdList.get(selectedbranchCount);
    }

    /**
     * Shows a blocking, non-cancelable progress dialog while getDetails starts the report request.
     * The reply draws the table: setLayout when its flag is 1, setZoneWise_BranchWise_Layout otherwise.
     */
    public void waitingPage() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog is stored in the field pd so setZoneWise_BranchWise_Layout can
                // dismiss it later.
                pd = new ProgressDialog(context);
                pd.setTitle("Processing...");
                pd.setMessage("Please wait.");
                pd.setCancelable(false);
                pd.setIndeterminate(true);
                pd.show();
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // getDetails only builds the request and starts another task, so this returns
                    // as soon as the request is sent; exceptions are printed and the dialog still
                    // closes in onPostExecute.
                    getDetails();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // The request has only been sent here. setZoneWise_BranchWise_Layout dismisses the
                // dialog again on the other path.
                if (pd != null) {
                    pd.dismiss();
                }
            }

        }.execute((Void[]) null);

    }

    public void getDetails() {

        try {

            // All seven lists are cleared so the rows from this reply start at index 0 and line up
            // with table rows 1..emp_Count.
            ZoneList.clear();
            branchList.clear();
            SupervisorList.clear();
            FarmerList.clear();
            FCRList.clear();
            BPIList.clear();
            GradeList.clear();

            JSONObject json =new JSONObject();
            json.put("1", dbName);
            json.put("2", "SupervisorList");


            String get_SelectedbranchText = auto_branch.getText().toString();
            // A branch id is kept only while the branch box holds non-blank text; an emptied or
            // whitespace-only box sends "" for the branch.
            if (!(get_SelectedbranchText.length() == 0 || get_SelectedbranchText.trim().isEmpty())) {
                SelectedbranchId = SelectedbranchId;
            } else {
                SelectedbranchId = "";
            }

            String get_SelectedTraderText = auto_zone.getText().toString();
            // The zone id is kept only if the box text still equals the picked name exactly. For
            // example, after picking "North" and editing the box to "Nort", the id is cleared and
            // "" is sent.
            if (!(get_SelectedTraderText.length() == 0 || get_SelectedTraderText.trim().isEmpty()) && get_SelectedTraderText.equals(SelectedZone)) {
                SelectedZoneId = SelectedZoneId;
            } else {
                SelectedZoneId = "";
            }
            json.put("SelectedZoneId",SelectedZoneId);
            json.put("SelectedbranchId",SelectedbranchId);

            // Runs after both ids were put into the JSON, so it only changes what later code reads
            // from the field.
            if(SelectedbranchId == null){
                SelectedbranchId = "";
            }

            final String endpoint = url+"Report_new";

            SendDeviceDetails asyncTask = (SendDeviceDetails) new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

                @Override
                public void processFinish(String output){

                    try {
                        JSONObject jsonObj = new JSONObject(output);
                        String get_report_details = jsonObj.get("Report") .toString();
                        // The Report value is expected as rows, count and flag joined by "::", for
                        // example "h\nN#B1#F1#1.6#280::1::1"; as in the lookups, row 0 of the
                        // split rows text is skipped.
                        String[] split_emp = get_report_details.split("::");
                        String zone_details_emp = split_emp[0];
                        String Count = split_emp[1];
                        emp_Count = Integer.parseInt(Count);
                        String Flag = split_emp[2];
                        flag = Integer.parseInt(Flag);

                        // Flag 1 fills the zone and branch lists and draws them with setLayout. Any
                        // other flag draws the supervisor table. Both draw from this reply.
                        if(flag == 1) {

                            for (int i = 1; i <= emp_Count; i++) {
                                String[] str;
                                str = zone_details_emp.split("\n");
                                // With flag 1 each row carries five tokens: zone, branch, farmer,
                                // FCR and BPI. A row with fewer tokens throws
                                // NoSuchElementException and ends in the toast below.
                                StringTokenizer st = new StringTokenizer(str[i], "#");
                                while (st.hasMoreElements()) {
                                    String zoneDetails = st.nextElement().toString();
                                    String branchDetails = st.nextElement().toString();
                                    farmer = st.nextElement().toString();
                                    fcr = st.nextElement().toString();
                                    BPI = st.nextElement().toString();
                                    float bpi = Float.parseFloat(BPI);
                                    // Grades by BPI: 275 and up is A, 260 up to 275 is B, 245 up
                                    // to 260 is C, below 245 is D. For example, 268.4 fails the
                                    // first test and passes the second, giving B. A value of NaN
                                    // fails every test and leaves grade unchanged.
                                    if (bpi >= 275) {
                                        grade = "A";
                                    } else if (bpi >= 260) {
                                        grade = "B";
                                    } else if (bpi >= 245) {
                                        grade = "C";
                                    } else if (bpi < 245) {
                                        grade = "D";
                                    }


                                    ZoneList.add(zoneDetails);
                                    branchList.add(branchDetails);
                                    // setLayout never reads SupervisorList, so in this path the
                                    // entries only keep it the same length as the other lists.
                                    SupervisorList.add(supervisor);
                                    FarmerList.add(farmer);
                                    FCRList.add(fcr);
                                    BPIList.add(BPI);
                                    GradeList.add(grade);

                                }
                            }
                            // setLayout does not dismiss pd; the dialog is closed by waitingPage's
                            // onPostExecute.
                            setLayout();
                        }

                        else {
                            for (int i = 1; i <= emp_Count; i++) {
                                String[] str;
                                str = zone_details_emp.split("\n");
                                // With any other flag each row carries four tokens: supervisor,
                                // farmer, FCR and BPI, graded by the same thresholds as above.
                                StringTokenizer st = new StringTokenizer(str[i], "#");
                                while (st.hasMoreElements()) {
                                    supervisor = st.nextElement().toString();
                                    farmer = st.nextElement().toString();
                                    fcr = st.nextElement().toString();
                                    BPI = st.nextElement().toString();
                                    float bpi = Float.parseFloat(BPI);
                                    if (bpi >= 275) {
                                        grade = "A";
                                    } else if (bpi >= 260) {
                                        grade = "B";
                                    } else if (bpi >= 245) {
                                        grade = "C";
                                    } else if (bpi < 245) {
                                        grade = "D";
                                    }
                                    SupervisorList.add(supervisor);
                                    FarmerList.add(farmer);
                                    FCRList.add(fcr);
                                    BPIList.add(BPI);
                                    GradeList.add(grade);
                                }
                            }
                            setZoneWise_BranchWise_Layout();

                            // Hides the input panel once at least one row came back; with a count
                            // of 0 the lists stay empty and the panel stays visible so the filters
                            // can be changed.
                            if (SupervisorList.size() > 0 && FarmerList.size() > 0) {
                                inputPanelLayout.setVisibility(View.GONE);
                            } else {
                                inputPanelLayout.setVisibility(View.VISIBLE);
                            }

                        }

                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();

                    }
                }
            });
            // The request carries the operation "SupervisorList" with the zone and branch ids
            // chosen above; the reply's flag then decides which table is drawn.
            asyncTask.execute(endpoint, json.toString());}
        catch (Exception e){e.getMessage(); Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();}
    }



    // Setting the TableLayout --------------------------- with Zones Wise and Branches Wise ...start
    public void setLayout() {
        try {
            // Removing old views first means pressing show again replaces the table instead of
            // appending to it.
            tableLayout.removeAllViews();
            tableRow = new TableRow[emp_Count+1];
            edt_zone = new EditText[emp_Count + 1];
            edt_supervisor = new EditText[emp_Count + 1];
            edt_farmer = new EditText[emp_Count + 1];
            edt_fcr= new EditText[emp_Count + 1];
            edt_bpi = new EditText[emp_Count + 1];
            edt_grade = new EditText[emp_Count + 1];


            // ---------------------------Creating Field Title
            tableRow[0] = new TableRow(this);
            tableRow[0].setGravity(Gravity.CENTER);
            // Header cells are EditTexts made non-focusable so they display text but take no
            // input, matching the data cells.
            EditText id_field = new EditText(this);
            EditText date_field = new EditText(this);
            EditText body_status = new EditText(this);
            EditText status_Txt = new EditText(this);
            EditText day_status = new EditText(this);
            EditText work_status = new EditText(this);
            id_field.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            date_field.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            body_status.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            status_Txt.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            day_status.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            work_status.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            id_field.setPadding(10, 10, 10, 10);
            date_field.setPadding(10, 10, 10, 10);
            body_status.setPadding(10, 10, 10, 10);
            status_Txt.setPadding(10, 10, 10, 10);
            day_status.setPadding(10, 10, 10, 10);
            work_status.setPadding(10, 10, 10, 10);
            id_field.setFocusable(false);
            date_field.setFocusable(false);
            body_status.setFocusable(false);
            status_Txt.setFocusable(false);
            day_status.setFocusable(false);
            work_status.setFocusable(false);
            id_field.setText("Zone Name");
            date_field.setText("Branch Name");
            body_status.setText("Farmer");
            status_Txt.setText(" C.F.C.R.");
            day_status.setText("B.P.I.");
            work_status.setText("Grade");

            tableRow[0].addView(id_field);
            tableRow[0].addView(date_field);
            tableRow[0].addView(body_status);
            tableRow[0].addView(status_Txt);
            tableRow[0].addView(day_status);
            tableRow[0].addView(work_status);
            tableLayout.addView(tableRow[0]);

            // ------------------------creating report rows
            for (int i = 1; i <= emp_Count; i++) {
                // j maps table row i, which starts at 1 after the header, to list index i - 1;
                // emp_Count must not exceed the list sizes or get throws and the toast is shown.
                int j = i - 1;


                tableRow[i] = new TableRow(this);
                tableRow[i].setGravity(Gravity.CENTER);
                edt_zone[i] = new EditText(this);
                edt_supervisor[i] = new EditText(this);
                edt_farmer[i] = new EditText(this);
                edt_fcr[i] = new EditText(this);
                edt_bpi[i] = new EditText(this);
                edt_grade[i] = new EditText(this);



                edt_zone[i].setFocusable(false);

                edt_supervisor[i].setFocusable(false);

                edt_farmer[i].setFocusable(false);

                edt_fcr[i].setFocusable(false);

                edt_bpi[i].setFocusable(false);

                edt_grade[i].setFocusable(false);

                edt_zone[i].setText(ZoneList.get(j));
                // In this layout edt_supervisor shows the branch name, filling the "Branch Name"
                // column.
                edt_supervisor[i].setText(branchList.get(j));
                edt_farmer[i].setText(FarmerList.get(j));
                edt_fcr[i].setText(FCRList.get(j));
                edt_bpi[i].setText(BPIList.get(j));
                edt_grade[i].setText(GradeList.get(j));



                tableRow[i].addView(edt_zone[i]);
                tableRow[i].addView(edt_supervisor[i]);
                tableRow[i].addView(edt_farmer[i]);
                tableRow[i].addView(edt_fcr[i]);
                tableRow[i].addView(edt_bpi[i]);
                tableRow[i].addView(edt_grade[i]);

                tableLayout.addView(tableRow[i]);
            }

        }catch(Exception e){
            e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    public void setZoneWise_BranchWise_Layout(){
        try {
            tableLayout.removeAllViews();
            // Same array sizing as setLayout but without edt_zone, because this table has no zone
            // column.
            tableRow = new TableRow[emp_Count+1];
            edt_supervisor = new EditText[emp_Count + 1];
            edt_farmer = new EditText[emp_Count + 1];
            edt_fcr= new EditText[emp_Count + 1];
            edt_bpi = new EditText[emp_Count + 1];
            edt_grade = new EditText[emp_Count + 1];


            // ---------------------------Creating Field Title
            tableRow[0] = new TableRow(this);
            tableRow[0].setGravity(Gravity.CENTER);
            EditText date_field = new EditText(this);
            EditText body_status = new EditText(this);
            EditText status_Txt = new EditText(this);
            EditText day_status = new EditText(this);
            EditText work_status = new EditText(this);
            date_field.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            body_status.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            status_Txt.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            day_status.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            work_status.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX to avoid
            // scaling it a second time.
            date_field.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            body_status.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            status_Txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
             day_status.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
              work_status.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
             date_field.setPadding(5, 5, 5, 5);
            body_status.setPadding(5, 5, 5, 5);
            status_Txt.setPadding(5, 5, 5, 5);
            day_status.setPadding(5, 5, 5, 5);
            work_status.setPadding(5, 5, 5, 5);

            date_field.setFocusable(false);
            body_status.setFocusable(false);
            status_Txt.setFocusable(false);
            day_status.setFocusable(false);
            work_status.setFocusable(false);
            date_field.setText("Supervisor Name");
            body_status.setText("Farmer");
            status_Txt.setText(" C.F.C.R.");
            day_status.setText("B.P.I.");
            work_status.setText("Grade");
            tableRow[0].addView(date_field);
            tableRow[0].addView(body_status);
            tableRow[0].addView(status_Txt);
            tableRow[0].addView(day_status);
            tableRow[0].addView(work_status);
            tableLayout.addView(tableRow[0]);

            // ------------------------creating report rows
            for (int i = 1; i <= emp_Count; i++) {
                // Same row-to-list mapping as setLayout: table row i shows list entry i - 1.
                int j = i - 1;


                tableRow[i] = new TableRow(this);
                tableRow[i].setGravity(Gravity.CENTER);
                edt_supervisor[i] = new EditText(this);
                edt_farmer[i] = new EditText(this);
                edt_fcr[i] = new EditText(this);
                edt_bpi[i] = new EditText(this);
                edt_grade[i] = new EditText(this);


                 edt_supervisor[i].setFocusable(false);
                edt_farmer[i].setFocusable(false);
                edt_fcr[i].setFocusable(false);
                edt_bpi[i].setFocusable(false);
                edt_grade[i].setFocusable(false);
                 edt_supervisor[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_farmer[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_fcr[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_bpi[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_grade[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                edt_supervisor[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_farmer[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                 edt_fcr[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_bpi[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                edt_grade[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));

                edt_supervisor[i].setPadding(10, 10, 10, 10);
                edt_farmer[i].setPadding(10, 10, 10, 10);
               edt_fcr[i].setPadding(10, 10, 10, 10);
                edt_bpi[i].setPadding(10, 10, 10, 10);
               edt_grade[i].setPadding(10, 10, 10, 10);

                edt_supervisor[i].setText(SupervisorList.get(j));
                edt_farmer[i].setText(FarmerList.get(j));
                edt_fcr[i].setText(FCRList.get(j));
               edt_bpi[i].setText(BPIList.get(j));
                edt_grade[i].setText(GradeList.get(j));

                tableRow[i].addView(edt_supervisor[i]);
                tableRow[i].addView(edt_farmer[i]);
               tableRow[i].addView(edt_fcr[i]);
                tableRow[i].addView(edt_bpi[i]);
                tableRow[i].addView(edt_grade[i]);

                tableLayout.addView(tableRow[i]);
            }
            // Dismisses the progress dialog itself, in both the success and error paths.
            pd.dismiss();

        }catch(Exception e){
            pd.dismiss();
            e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    // Setting the TableLayout --------------------------- with Zones Wise and Branches Wise ...end

    //HIDING THE AUTOCOMPLETETEXTVIEW
    public void GetBranch_Zone() {
        try {
            // The same string is the operation name sent and the JSON key read from the reply.
            Key = "Branch_Zone";
            JSONObject json = new JSONObject();
            json.put("1", dbName);
            json.put("2", Key);
            json.put("emp_id", emp_id);
            final String endpoint = url + "Report_new";
            SendDeviceDetails asyncTask = (SendDeviceDetails) new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

                @Override
                public void processFinish(String output) {
                    try {
                        JSONObject jsonObj = new JSONObject(output);
                        String zones = jsonObj.get("Branch_Zone").toString();
                        // The Branch_Zone value is split on single colons into employee zone id,
                        // head-office marker and zone count. For example, "null:HO:3" enables both
                        // pickers, while "4:X:1" hides the zone label and box and enables only the
                        // branch box.
                        String[] split_zn = zones.split(":");
                        Emp_zone_id = split_zn[0];
                        String Emp_HO = split_zn[1];
                        String zone_count = split_zn[2];
                        zone_counts = Integer.parseInt(zone_count);
                        // Compares against the text "null", not a Java null. When the id is "null"
                        // but the count is 0 or the marker is not "HO", no view is changed.
                        if (Emp_zone_id.equals("null") && zone_counts != 0) {
                            if (Emp_HO.equals("HO") && zone_counts > 0) {
                                auto_zone.setEnabled(true);
                                auto_branch.setEnabled(true);
                            }
                        } else {
                            txt_zone.setVisibility(View.GONE);
                            auto_zone.setVisibility(View.GONE);
                            auto_branch.setEnabled(true);
                        }

                    } catch (Exception e) {
                        e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            });
            asyncTask.execute(endpoint, json.toString());
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }
}
