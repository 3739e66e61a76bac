/*
 * Shows a chick dispatch report for a chosen branch and date range as a table built in code. On
 * start it reads the database name, server URL prefix and employee id from shared preferences and
 * requests the branch list, which fills the spinner; picking a branch stores the matching id. The
 * from and to buttons open date pickers that write d/m/yyyy text into two labels. The show button
 * first asks the Authentication endpoint whether this employee may open the report, then checks
 * both dates, and only then requests the rows. Replies arrive through SendDeviceDetails callbacks
 * as delimited text, which is split into parallel lists and drawn by setLayout as one table row
 * per record below a header row.
 */
package com.belbevia.cf_android_mysql;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONObject;

/**
 * Serves as the click listener for the two date buttons and the show button; the report title
 * label has its own anonymous listener.
 */
public class ChicksDispatch_Report extends Activity implements View.OnClickListener
{

    /**
     * Only ever set through init, to mirror the date last chosen or reset; requests and date
     * checks never read it.
     */
    DatePicker dpResult;
    Button btn_show,btn_from,btn_to;
    String url,dbName,emp_id,fplaceDate,get_dbName;
    /**
     * Shared seed date for both picker dialogs; month is zero-based as in Calendar, so the
     * displayed text adds one.
     */
    int year;
    int month;
    int day;
    /**
     * Dialog ids passed to showDialog and matched in onCreateDialog: 999 opens the from-date
     * picker, 123 the to-date picker.
     */
    static final int DATE_DIALOG_ID = 999;
    static final int DATE_DIALOG_ID1 = 123;
    /**
     * Preferences file read in onCreate for the keys "dbName", "URL" and "name"; the last one
     * becomes emp_id.
     */
    public static final String PREF_NAME = "PEOPLE_PREFERENCES";
    /**
     * Labels holding the chosen dates as text; the requests and both date checks read these
     * labels, not the picker.
     */
    TextView txt_select_date,txt_to_date;
    TableRow[] tableRow;
    /**
     * Cell views per data row, indexed from 1 so they line up with tableRow; slot 0 is never
     * filled because row 0 is the header, built from local views.
     */
    TextView[] edt_date,edt_branch,edt_batchNo,edt_dc_no,edt_farmerName,edt_shed,edt_no_box,edt_trans_Qty,edt_chicks_per_box,edt_avg_wt;
    String url1;
    TableLayout tableLayout;
    LinearLayout layoutReport;
    ProgressDialog mProgressBar;
    /**
     * enter_date and enter_to_date copy the label text, trailing space included;
     * selected_branch_id is only written by get_branchID, so it stays empty until a spinner item
     * has been resolved.
     */
    String s_response ="",Selected_Branch="",branch_id,selected_branch_id="",enter_date="",enter_to_date="";
    Spinner sp_branch;
    /**
     * dateFlag becomes 1 when the from-date lies after the current moment and 2 otherwise;
     * dateToFlag becomes 1 when the to-date is on or after the from-date and 2 when it is earlier.
     * Neither is reset, so an empty label keeps the previous value. dispatch_Count is the record
     * count from the last report reply and sizes the table; branch_cnt is the spinner position.
     */
    int dateFlag=0,cnt =0,cntFlag=0,dateToFlag =0,approved_cnt=0,dispatch_Count=0,branch_cnt=0;
    String branch_name;
    /**
     * Report columns are held as parallel lists filled in getChicksDispatchDetails: entry k of
     * DateList, BranchNameList and the DcNo through AvgWeight lists belongs to the same record and
     * is shown in table row k+1.
     */
    List<String> DateList = new ArrayList<String>();
    List<String> BranchIdList = new ArrayList<String>();
    List<String> BranchNameList = new ArrayList<String>();
    /**
     * Branch ids and names from getBranchList, kept in parallel; the name list backs the spinner
     * adapter, so a spinner position is also an index into the id list.
     */
    List<String> BranchId1List = new ArrayList<String>();
    List<String> BranchName1List = new ArrayList<String>();
    List<String> DcNoList = new ArrayList<String>();
    List<String> FarmerNameList = new ArrayList<String>();
    List<String> ShedList = new ArrayList<String>();
    List<String> BatchNoList = new ArrayList<String>();
    List<String> chicksPerBoxList = new ArrayList<String>();
    List<String> Trans_QtyList = new ArrayList<String>();
    List<String> BoxNoList = new ArrayList<String>();
    List<String> AvgWeightList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chicks_dispatch_report);
        tableLayout = (TableLayout) findViewById(R.id.layout_issueReport);
        mProgressBar = new ProgressDialog(this);
        sp_branch = (Spinner) findViewById(R.id.sp_r_issue_branch);
        btn_show  = (Button) findViewById(R.id.btn_r_issue_month_show);
        btn_show.setOnClickListener(this);
        ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        dpResult = (DatePicker) findViewById(R.id.dpResult_issue);
        btn_from  = (Button) findViewById(R.id.btn_r_issue_FromDate);
        btn_from.setOnClickListener(this);
        btn_to  = (Button) findViewById(R.id.btn_r_issue_ToDate);
        btn_to.setOnClickListener(this);
        txt_select_date = (TextView) findViewById(R.id.txt_r_issue_select_date);
        txt_to_date = (TextView) findViewById(R.id.txt_r_issue_toDate);

        // These three values are read once here and reused by every request the activity sends.
        SharedPreferences prefs = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        dbName = prefs.getString("dbName", "");
        url = prefs.getString("URL", "");
        emp_id =  prefs.getString("name", "");
        // Branch loading starts right away, and the spinner fills only once the reply arrives.
        getBranchList();


        layoutReport = (LinearLayout)findViewById(R.id.layoutReport);

        TextView txt_ChickDispatch  = (TextView)findViewById(R.id.txt_ChickDispatch);
        // Tapping the title label shows or hides the report area; the hidden state uses GONE, so
        // it takes no layout space.
        txt_ChickDispatch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (layoutReport.getVisibility() == View.VISIBLE)
                {
                    layoutReport.setVisibility(View.GONE);
                } else {
                    layoutReport.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Both date buttons first reset year, month and day to today before showing their dialog.
        switch (v.getId())
        {
            case R.id.btn_r_issue_FromDate:
                setCurrentDateOnView();
                showDialog(DATE_DIALOG_ID);
                break;
            case R.id.btn_r_issue_ToDate:
                setCurrentDateOnView();
                showDialog(DATE_DIALOG_ID1);
                break;
            case R.id.btn_r_issue_month_show:
                // The report is not fetched directly: authentication runs first, and its callback
                // decides whether to check the dates and load the rows.
                checkAuthentication();
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server whether emp_id may open this report, sending the form name under key "3",
     * the employee under "2" and the database under "1". Only an "Authentication" value equal to
     * "true", ignoring case, goes on to the date checks; any other value shows the no-authority
     * toast, and an unparsable reply or a missing key lands in the catch.
     */
    public void checkAuthentication() {
        try {

            String mLooginURL = url + "Authentication";

            JSONObject jObject = new JSONObject();
            jObject.put("3", "a_ChicksDispatchReport");
            jObject.put("2", emp_id);
            jObject.put("1", dbName);

            SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try
                    {
                        JSONObject jsonResponse = new JSONObject(output);
                        String access_status = jsonResponse.get("Authentication").toString();
                        if (access_status.equalsIgnoreCase("true")) {
                            // Both checks run before either flag is read, and the from-date wins:
                            // a future from-date stops the request even when the to-date is also
                            // wrong.
                            ValidDate();
                            ValidToDate();
                            if(dateFlag==1){
                                Toast.makeText(getApplicationContext(),"Please Check From-Date",Toast.LENGTH_LONG).show();
                            }
                            else if(dateToFlag==2){
                                Toast.makeText(getApplicationContext(),"Please Check To-Date",Toast.LENGTH_LONG).show();
                            }
                            else{
                                getChicksDispatchDetails();
                            }

                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(), "Sorry! No Authority To This Form ", Toast.LENGTH_LONG).show();
                        }
                    }
                    catch(Exception e){
                        Toast.makeText(getApplicationContext(), "In Exception :"+e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
            // The request runs asynchronously and this method returns before the callback fires,
            // so nothing after this line may depend on the result.
            sendDeviceDetails.execute(mLooginURL, jObject.toString());
        }
        catch(Exception e){
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    public void getBranchList() {
        try
        {
            // The lists are cleared before the request is sent, so a reload starts from nothing
            // instead of appending.
            BranchId1List.clear();
            BranchName1List.clear();

            JSONObject jObject = new JSONObject();
            jObject.put("1", dbName);
            jObject.put("2", "getBranchForDispatch");
            jObject.put("emp_id", emp_id);
            String mLooginURL = url + "Report_ItemIssueToFarmer";
            SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {
                        JSONObject jsonResponse = new JSONObject(output);
                        String s_response = jsonResponse.get("getBranchForDispatch").toString();
                        if (s_response.equals("EMPTY") ){
                            Toast.makeText(getApplicationContext(), "Branch Not Available!", Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            String [] data;
                            String value ="",data1[];
                            data = s_response.split("#:#");
                            // The count decides how many lines are read; if it exceeds the lines
                            // present, data1[i] throws and the catch shows the message.
                            int n = Integer.parseInt(data[1]);
                            String[] BranchName_List = new String[n];
                            for(int i=1;i<=n;i++)
                            {
                                data1 = data[0].split("\n");
                                value = (data1[i]);
                                // StringTokenizer treats "##" as a set of delimiter characters, so
                                // any run of # characters separates fields; a line such as
                                // "7##North" gives id "7" and name "North". Each pass takes two
                                // tokens, so a line with an odd token count throws
                                // NoSuchElementException.
                                StringTokenizer st = new StringTokenizer(value, "##");
                                while (st.hasMoreElements()) {
                                    branch_id = st.nextElement().toString();
                                    branch_name = st.nextElement().toString();
                                    BranchId1List.add(branch_id);
                                    BranchName1List.add(branch_name);
                                }
                            }
                            // The adapter wraps BranchName1List itself, so spinner positions match
                            // list indexes.
                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ChicksDispatch_Report.this, android.R.layout.simple_spinner_item, BranchName1List);
                            // Drop down layout style - list view with radio button
                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_branch.setAdapter(dataAdapter);
                            sp_branch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                            {
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                                {
                                    // On selecting a spinner item
                                    Selected_Branch = (String) parent.getItemAtPosition(position);
                                    // The position is stored so get_branchID can turn it into the
                                    // id at the same index.
                                    branch_cnt =position;
                                    get_branchID();
                                }
                                public void onNothingSelected(AdapterView<?> arg0) {
                                }
                            });
                        }
                    }
                    catch(Exception e){
                        Toast.makeText(getApplicationContext(), "In Exception :"+e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
            sendDeviceDetails.execute(mLooginURL, jObject.toString());
        }

        catch(Exception e){
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Copies the id at index branch_cnt of BranchId1List into selected_branch_id. When the
     * position is outside the list, no index matches and the previous id is kept. With ids "7","9"
     * and position 1 the result is "9".
     */
    public void get_branchID()
    {
        int n = BranchId1List.size();
        for(int i=0;i<n;i++) {
            if(i==branch_cnt) {
                selected_branch_id = BranchId1List.get(i);
                break;
            }
        }
    }

    /**
     * The activity's managed dialogs call this only the first time each id is shown and reuse that
     * dialog afterwards, so a picker opens on the date held in year, month and day at that first
     * show. Unknown ids return null.
     */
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
     * Writes the from-date label as day/month/year, converting the month from zero-based and
     * adding a trailing space: day 5 with month index 2 gives "5/3/", then the year and a space.
     * The dd/MM/yyyy parse used later accepts single digits and stops before the trailing space.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear,int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            // set selected date into textview
            txt_select_date.setText(new StringBuilder().append(day)
                    .append("/").append(month + 1).append("/").append(year)
                    .append(" "));
            // Kept in step with the label; ValidToDate reads the label again before using it.
            enter_date = txt_select_date.getText().toString();


            // set selected date into datepicker also
            dpResult.init(year, month, day, null);
        }
    };
    /**
     * Same as the from-date listener but writes the to-date label; both listeners overwrite the
     * shared year, month and day.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener1 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear,int selectedMonth, int selectedDay) {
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
     * Sets dateFlag from the from-date label: 1 when the parsed date lies after the current
     * moment, 2 otherwise. The parsed date is at midnight, so picking today counts as not after
     * now and is accepted. An empty label leaves dateFlag unchanged; text that fails to parse
     * shows a toast near the top and also leaves it unchanged.
     */
    public void ValidDate()
    {
        try
        {
            String startDate = txt_select_date.getText().toString();

            if(!startDate.equals("")) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                Date strDate = sdf.parse(startDate);
                if (strDate.after(new Date())) {
                    dateFlag =1;

                } else {

                    dateFlag =2;
                }

            }
        }
        catch(Exception e){
            Toast toast = Toast.makeText(getApplicationContext(),  "In Exception" +e.getMessage(),Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP| Gravity.CENTER_HORIZONTAL ,0,170);
            toast.show();
        }
    }
    /**
     * Sets dateToFlag by comparing both labels: 1 when the to-date is later than or equal to the
     * from-date, 2 when it is earlier. Both parse to midnight, so the same day compares equal and
     * passes. If the to-date is set but the from-date label is empty, parsing the from-date
     * throws, a toast appears and the flag keeps its previous value.
     */
    public void ValidToDate()
    {
        try
        {
            enter_to_date = txt_to_date.getText().toString();
            enter_date = txt_select_date.getText().toString();
            if(!enter_to_date.equals("")) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                Date strToDate = sdf.parse(enter_to_date);
                Date strDate = sdf.parse(enter_date);
                if (strToDate.after(strDate)) {
                    dateToFlag =1;

                }
                else if(strToDate.equals(strDate))
                {
                    dateToFlag =1;
                }
                else {

                    dateToFlag =2;
                }

            }
        }
        catch(Exception e){
            Toast toast = Toast.makeText(getApplicationContext(),  "In Exception" +e.getMessage(),Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP| Gravity.CENTER_HORIZONTAL ,0,170);
            toast.show();
        }
    }

    // display current date
    public void setCurrentDateOnView() {

        // Resets the shared date to today, so the next dialog created on its first show starts
        // there.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        // set current date into datepicker
        dpResult.init(year, month, day, null);
    }
    public void getChicksDispatchDetails() {

        try
        {
            // The old table is removed before the request, so an "EMPTY" reply or a failure leaves
            // the table blank instead of showing stale rows.
            tableLayout.removeAllViews();
            String FromDate = txt_select_date.getText().toString();
            String ToDate = txt_to_date.getText().toString();

            JSONObject jObject = new JSONObject();
            jObject.put("1", dbName);
            jObject.put("2", "ChicksDispatch_Report");
            jObject.put("emp_id", emp_id);
            jObject.put("FromDate", FromDate);
            jObject.put("ToDate", ToDate);
            jObject.put("branch", selected_branch_id);
            String mLooginURL = url + "Report_ItemIssueToFarmer";
            SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {
                        JSONObject jsonResponse = new JSONObject(output);
                        s_response = jsonResponse.get("ChicksDispatch_Report").toString();
                        if (s_response.equals("EMPTY") ){
                            Toast.makeText(getApplicationContext(), "Details Not Available!", Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            // The lists are cleared only on a non-empty reply, so a new result
                            // never mixes with the previous one.
                            DateList.clear();BranchNameList.clear();BranchIdList.clear();BoxNoList.clear();DcNoList.clear();FarmerNameList.clear();
                            ShedList.clear();chicksPerBoxList.clear();BatchNoList.clear();Trans_QtyList.clear();AvgWeightList.clear();

                            String Date,Branch,DcNo,Farmer,Shed,BatchNo,Qty,ToBox,ChicksBox;
                            String [] data;
                            String value ="",data1[];
                            data = s_response.split("::");
                            String str=data[0];
                            // dispatch_Count is written before the rows are parsed and also sizes
                            // setLayout's arrays; if any row fails to parse, the catch skips
                            // setLayout.
                            dispatch_Count = Integer.parseInt(data[1]);
                            for(int i=1;i<=dispatch_Count;i++)
                            {
                                data1 = str.split("\n");
                                value = (data1[i]);
                                // The line is split on the three-character string "#:#". Empty
                                // fields are kept as blank tokens, so later columns stay in place.
                                Enumeration<String> st = Collections.enumeration(Arrays.asList(value.split("#:#", -1)));
                                // Each pass reads ten fields in this order: date, branch, DC no,
                                // farmer, shed, batch no, quantity, boxes, chicks per box, average
                                // weight. A line with fewer than ten fields throws
                                // NoSuchElementException, which the catch below reports.
                                while (st.hasMoreElements()) {
                                    Date = st.nextElement().toString();
                                    Branch = st.nextElement().toString();
                                    DcNo = st.nextElement().toString();
                                    Farmer= st.nextElement().toString();
                                    Shed = st.nextElement().toString();
                                    BatchNo = st.nextElement().toString();
                                    Qty = st.nextElement().toString();
                                    ToBox= st.nextElement().toString();
                                    ChicksBox = st.nextElement().toString();
                                    String AvgWt = st.nextElement().toString();
                                    DateList.add(Date); BranchNameList.add(Branch);DcNoList.add(DcNo);FarmerNameList.add(Farmer);ShedList.add(Shed);
                                    BatchNoList.add(BatchNo);Trans_QtyList.add(Qty);BoxNoList.add(ToBox);chicksPerBoxList.add(ChicksBox);AvgWeightList.add(AvgWt);
                                }
                            }
                            // setLayout reads each list by index from 0 up to dispatch_Count-1.
                            setLayout();
                        }


                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "In Exception :" + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
            sendDeviceDetails.execute(mLooginURL, jObject.toString());
        }
        catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Rebuilds the table: row 0 is a header with ten column titles, and rows 1 to dispatch_Count
     * each show one record from the lists. The arrays get dispatch_Count+1 slots, so row index and
     * array index match. Any failure, such as a list shorter than dispatch_Count, shows a toast
     * and keeps the rows added so far.
     */
    public void setLayout() {
        try
        {
            tableLayout.removeAllViews();
            tableRow = new TableRow[dispatch_Count+1];
            edt_date = new TextView[dispatch_Count+1];
            edt_branch = new TextView[dispatch_Count+1];
            edt_dc_no = new TextView[dispatch_Count+1];
            edt_farmerName = new TextView[dispatch_Count + 1];
            edt_shed = new TextView[dispatch_Count+1];
            edt_no_box = new TextView[dispatch_Count+1];
            edt_trans_Qty = new TextView[dispatch_Count+1];
            edt_chicks_per_box = new TextView[dispatch_Count+1];
            edt_batchNo = new TextView[dispatch_Count+1];
            edt_avg_wt = new TextView[dispatch_Count+1];
            // The header's column order must match the order in which cells are added to each data
            // row below.
            tableRow[0] = new TableRow(this);tableRow[0].setGravity(Gravity.CENTER);
            TextView textCol1 = new TextView(this);TextView textCol2 = new TextView(this);TextView textCol3 = new TextView(this);TextView textCol4 = new TextView(this);
            TextView textCol5 = new TextView(this);TextView textCol6 = new TextView(this);TextView textCol7 = new TextView(this);
            TextView textCol8 = new TextView(this);TextView textCol9 = new TextView(this);TextView textCol10 = new TextView(this);
            // set Background to column
            textCol1.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            textCol2.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            textCol3.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            textCol4.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            textCol4.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            textCol5.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            textCol6.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            textCol6.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            textCol7.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            textCol8.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            textCol9.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            textCol10.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));


            //set font size

            textCol1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            textCol2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            textCol3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            textCol4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            textCol5.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            textCol6.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            textCol7.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            textCol8.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            textCol9.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            textCol10.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));


            // set Padding to column//
            textCol1.setPadding(10,10,10,10);
            textCol2.setPadding(10,10,10,10);
            textCol3.setPadding(10,10,10,10);
            textCol4.setPadding(10,10,10,10);
            textCol5.setPadding(10,10,10,10);
            textCol6.setPadding(10,10,10,10);
            textCol7.setPadding(10,10,10,10);
            textCol8.setPadding(10,10,10,10);
            textCol9.setPadding(10,10,10,10);
            textCol10.setPadding(10,10,10,10);

            //set column not focusable

            textCol1.setFocusable(false);
            textCol2.setFocusable(false);
            textCol3.setFocusable(false);
            textCol4.setFocusable(false);
            textCol5.setFocusable(false);
            textCol6.setFocusable(false);
            textCol7.setFocusable(false);
            textCol8.setFocusable(false);
            textCol9.setFocusable(false);
            textCol10.setFocusable(false);
            //set Text to Textview
            textCol1.setText(" Date ");
            textCol2.setText("Branch Name");
            textCol3.setText("DC No");
            textCol4.setText("Farmer Name");
            textCol5.setText("Shed");
            textCol6.setText("Batch No");
            textCol7.setText("Transfer Qty");
            textCol8.setText("No Of Boxes");
            textCol9.setText("Chicks/Boxes");
            textCol10.setText("Avg Wt.");
            //set column Textview To Row
            tableRow[0].addView(textCol1);
            tableRow[0].addView(textCol2);
            tableRow[0].addView(textCol3);
            tableRow[0].addView(textCol4);
            tableRow[0].addView(textCol5);
            tableRow[0].addView(textCol6);
            tableRow[0].addView(textCol7);
            tableRow[0].addView(textCol8);
            tableRow[0].addView(textCol9);
            tableRow[0].addView(textCol10);
            tableLayout.addView(tableRow[0]);// set table Row to table
            for(int index = 1; index <= dispatch_Count; index++)
            {

                // cnt is index-1, so table row 1 shows list entry 0.
                int cnt = index-1;
                {
                    tableRow[index] = new TableRow(this);
                    tableRow[index].setGravity(Gravity.CENTER);
                    edt_date[index] = new TextView(this);
                    edt_branch[index] = new TextView(this);
                    edt_dc_no[index] = new TextView(this);
                    edt_farmerName[index] = new TextView(this);
                    edt_shed[index] = new TextView(this);
                    edt_batchNo[index] = new TextView(this);
                    edt_trans_Qty[index] = new TextView(this);
                    edt_no_box[index] = new TextView(this);
                    edt_chicks_per_box[index] = new TextView(this);
                    edt_avg_wt[index] = new TextView(this);

                    //set font size
                    edt_date[index].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                    edt_branch[index].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                    edt_dc_no[index].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                    edt_farmerName[index].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                    edt_shed[index].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                    edt_batchNo[index].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                    edt_trans_Qty[index].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                    edt_no_box[index].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                    edt_chicks_per_box[index].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                    edt_avg_wt[index].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));

                    edt_date[index].setPadding(10,10,10,10);
                    edt_branch[index].setPadding(10,10,10,10);
                    edt_dc_no[index].setPadding(10,10,10,10);
                    edt_farmerName[index].setPadding(10,10,10,10);
                    edt_shed[index].setPadding(10,10,10,10);
                    edt_batchNo[index].setPadding(10,10,10,10);
                    edt_trans_Qty[index].setPadding(10,10,10,10);
                    edt_no_box[index].setPadding(10,10,10,10);
                    edt_chicks_per_box[index].setPadding(10,10,10,10);
                    edt_avg_wt[index].setPadding(10,10,10,10);

                    // Data cells use white_darkgreyborder, while header cells use
                    // grey_whiteborder.
                    edt_date[index].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                    edt_branch[index].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                    edt_dc_no[index].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                    edt_farmerName[index].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                    edt_shed[index].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                    edt_batchNo[index].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                    edt_trans_Qty[index].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                    edt_no_box[index].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                    edt_chicks_per_box[index].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                    edt_avg_wt[index].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));

                    // Values are shown exactly as the server sent them, with no number formatting.
                    edt_date[index].setText(DateList.get(cnt));
                    edt_branch[index].setText(BranchNameList.get(cnt));
                    edt_dc_no[index].setText(DcNoList.get(cnt));
                    edt_farmerName[index].setText(FarmerNameList.get(cnt));
                    edt_shed[index].setText(ShedList.get(cnt));
                    edt_batchNo[index].setText(BatchNoList.get(cnt));
                    edt_trans_Qty[index].setText(Trans_QtyList.get(cnt));
                    edt_no_box[index].setText(BoxNoList.get(cnt));
                    edt_chicks_per_box[index].setText(chicksPerBoxList.get(cnt));
                    edt_avg_wt[index].setText(AvgWeightList.get(cnt));

                    tableRow[index].addView(edt_date[index]);
                    tableRow[index].addView(edt_branch[index]);
                    tableRow[index].addView(edt_dc_no[index]);
                    tableRow[index].addView(edt_farmerName[index]);
                    tableRow[index].addView(edt_shed[index]);
                    tableRow[index].addView(edt_batchNo[index]);
                    tableRow[index].addView(edt_trans_Qty[index]);
                    tableRow[index].addView(edt_no_box[index]);
                    tableRow[index].addView(edt_chicks_per_box[index]);
                    tableRow[index].addView(edt_avg_wt[index]);

                }
                // Each row is attached right after it is filled, so rows built before an exception
                // stay visible.
                tableLayout.addView(tableRow[index]);// set table Row to table
            }
        }
        catch(Exception e){
            Toast.makeText(getApplicationContext(),"In Exception "+e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }
}
