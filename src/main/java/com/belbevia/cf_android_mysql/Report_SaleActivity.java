/*
 * Shows sale figures fetched from a server: on creation it requests overall totals, and two
 * buttons open dialogs for one chosen day or for a chosen month and year. Every request goes
 * through SendDeviceDetails to the stored URL plus "Report", with a JSON body whose key "2" names
 * the report. Each callback splits a colon-separated SaleReport string into four values. The json
 * object, Key and the dialog view fields are shared, so each new dialog rebinds those fields and
 * each request overwrites or adds keys in the same JSON object. The day path keeps dateFlag; the
 * month path keeps cnt, cntFlag and select_year.
 */
package com.belbevia.cf_android_mysql;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class Report_SaleActivity extends Activity implements View.OnClickListener {

    /**
     * Top row takes the first '#' segment of the opening SaleReport; the _y row takes the second
     * segment, or "No Sale" when that segment is EMPTY.
     */
    TextView txt_sale_wt, txt_sale_birds, txt_sale_avgwt, txt_sale_avg_rate;
    TextView txt_sale_wt_y, txt_sale_birds_y, txt_sale_avgwt_y, txt_sale_avg_rate_y;

    Button btn_daywise, btn_monthwise;
    final Context context = this;
    Spinner sp_month,sp_year;

    /**
     * Result views inside the month dialog; they are rebound each time the dialog is built, so
     * callbacks write to the latest dialog.
     */
    TextView txt_monthwise_wt, txt_monthwise_birds, txt_monthwise_avgWt, txt_monthwise_avgRate;

    TextView txt_daywise_wt, txt_daywise_birds, txt_daywise_avgWt, txt_daywise_avgRate;
    /**
     * Date label of the latest dialog: datePickerListener writes "d/M/yyyy " here, and ValidDate
     * and show read it back.
     */
    TextView txt_date;
    /**
     * Date handed to the DatePickerDialog; month is 0-based as in Calendar, so March is 2.
     */
    int year;
    int month;
    int day;
    /**
     * Id passed to showDialog and matched again in onCreateDialog.
     */
    static final int DATE_DIALOG_ID = 999;
    DatePicker dpResult;
    /**
     * Report name sent under key "2"; it starts as the totals report, and each request method
     * overwrites it before sending.
     */
    String Key="Total_sale",dbName, get_dbName,  emp_id = "", url, url1;
    public static final String PREF_NAME = "PEOPLE_PREFERENCES";
    /**
     * One request body reused by every request, so keys such as "Date" or "Monthly_date" put by
     * one request stay in later bodies.
     */
    JSONObject json = new JSONObject();
    JSONObject json1 = new JSONObject();
    /**
     * dateFlag is 0 for no date checked, 1 for a date after now and 2 for a date not after now;
     * cnt holds the month spinner position, and cntFlag records whether it has already been turned
     * into a month number.
     */
    int dateFlag = 0,sizeFlag = 0,cnt=0,cntFlag=0;
    /**
     * Year entries for the year spinner; the list is cleared each time the month dialog opens so
     * years do not pile up across openings.
     */
    List<String> Sale_List = new ArrayList<String>();
    String select_month,select_year;
    String monthly_date;
    SharedPreferences myprefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_sale);

        txt_sale_wt = (TextView) findViewById(R.id.txt_report_sale_wt);
        txt_sale_birds = (TextView) findViewById(R.id.txt_report_sale_birds);
        txt_sale_avgwt = (TextView) findViewById(R.id.txt_report_sale_avgwt);
        txt_sale_avg_rate = (TextView) findViewById(R.id.txt_report_sale_avg_rate);

        txt_sale_wt_y = (TextView) findViewById(R.id.txt_report_sale_y_wt);
        txt_sale_birds_y = (TextView) findViewById(R.id.txt_report_sale_y_birds);
        txt_sale_avgwt_y = (TextView) findViewById(R.id.txt_report_sale_y_avgwt);
        txt_sale_avg_rate_y = (TextView) findViewById(R.id.txt_report_sale_y_avg_rate);

        btn_daywise = (Button) findViewById(R.id.btn_report_sale_daywise);
        btn_daywise.setOnClickListener(this);

        btn_monthwise = (Button) findViewById(R.id.btn_report_sale_monthwise);
        btn_monthwise.setOnClickListener(this);


        // Database name, base URL and employee id come from shared preferences and go into every
        // request body.
        SharedPreferences prefs = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        dbName = prefs.getString("admin_dbName", "");
        url = prefs.getString("URL", "");
        emp_id = prefs.getString("emp_id", "");



        // The totals request starts as soon as the views are bound, so the figures fill in when
        // the screen opens.
        getSaleDetails();
    }

    /**
     * Requests the totals report. The reply's SaleReport holds two '#'-separated segments of four
     * ':'-separated values, e.g. "500:120:4.2:95#EMPTY" fills the top row from the first segment
     * and puts "No Sale" in every view of the second row.
     */
    public void getSaleDetails() {
        try {
            json.put("1", dbName);
            json.put("2", Key);
            json.put("emp_id", emp_id);

            String finalUrl = url + "Report";

            // The callback receives the reply text. A missing '#' segment or fewer than four
            // fields throws into the catch and shows a toast; views already set before the throw
            // keep their new text.
            SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

                @Override
                public void processFinish(String output) {
                    String[] wt_birds_saleDetail;
                    String s1;
                    try {
                        JSONObject jsonObject = new JSONObject(output);
                        String data = jsonObject.get("SaleReport").toString();
                        wt_birds_saleDetail = data.split("#");

                        /* Split saled wt , birds, avg price rate and avg wt. */
                        s1= wt_birds_saleDetail[0];
                        // Index 1 is read before any view is touched, so a reply without '#' fails
                        // before the top row changes.
                        String temp= wt_birds_saleDetail[1];
                        String[] sale_details = s1.split(":");
                        String wt = sale_details[0];
                        txt_sale_wt.setText(wt);
                        String birds = sale_details[1];
                        txt_sale_birds.setText(birds);
                        String avg_wt = sale_details[2];
                        txt_sale_avg_rate.setText(avg_wt);
                        String avg_rate = sale_details[3];
                        txt_sale_avgwt.setText(avg_rate);


                        if (temp.equals("EMPTY")){
                            txt_sale_wt_y.setText("No Sale");
                            txt_sale_birds_y.setText("No Sale");
                            txt_sale_avg_rate_y.setText("No Sale");
                            txt_sale_avgwt_y.setText("No Sale");
                        }
                        else{
                            String[] sale_detailsTemp = temp.split(":");
                            String wtTemp = sale_detailsTemp[0];
                            txt_sale_wt_y.setText(wtTemp);
                            String birdsTemp = sale_detailsTemp[1];
                            txt_sale_birds_y.setText(birdsTemp);
                            String avg_wtTemp = sale_detailsTemp[2];
                            txt_sale_avg_rate_y.setText(avg_wtTemp);
                            String avg_rateTemp = sale_detailsTemp[3];
                            txt_sale_avgwt_y.setText(avg_rateTemp);
                        }
                   }
                    catch (Exception e){
                        String mes = e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
               }
            });
            // The task takes the URL first and the JSON body second.
            String[] passToAsyncTask = new String[]{finalUrl, json.toString()};
            sendDeviceDetails.execute(passToAsyncTask);

        }
        catch (Exception e){
            String mes = e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_report_sale_daywise:
                daywiseShow();
                break;

            case R.id.btn_report_sale_monthwise:

                monthwiseShow();
                break;
        }
    }

    /**
     * Builds a fresh day dialog on every click. Resetting dateFlag makes Show refuse until a date
     * in this dialog has passed ValidDate.
     */
    public void daywiseShow() {
        // custom dialog
        final Dialog dialog = new Dialog(context);
        dateFlag = 0; // a new dialog starts with no date checked
        if (sizeFlag == 1) {
            dialog.setContentView(R.layout.report_sale_daywise);
        } else {
            dialog.setContentView(R.layout.report_sale_daywise);
        }
        dialog.setTitle("Daywise Sale Report");

        txt_daywise_wt = (TextView) dialog.findViewById(R.id.txt_report_sale_d_wt);
        txt_daywise_birds = (TextView) dialog.findViewById(R.id.txt_report_sale_d_birds);
        txt_daywise_avgWt = (TextView) dialog.findViewById(R.id.txt_report_sale_d_avgwt);
        txt_daywise_avgRate = (TextView) dialog.findViewById(R.id.txt_report_sale_d_avg_rate);

        // Rebinding txt_date and dpResult here points datePickerListener, ValidDate and show at
        // this dialog's views.
        txt_date=(TextView) dialog.findViewById(R.id.txt_report_sale_date);
        dpResult = (DatePicker) dialog.findViewById(R.id.dpResult);

        Button change=(Button) dialog.findViewById(R.id.btn_report_sale_date_daywise);
        Button show=(Button) dialog.findViewById(R.id.btn_report_sale_daywise_show);


        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Today's date is loaded before showDialog. showDialog creates the picker through
                // onCreateDialog only the first time and reuses it afterwards. ValidDate runs at
                // once because showDialog does not wait for a pick, so it checks the text already
                // in txt_date.
                setCurrentDateOnView();
                showDialog(DATE_DIALOG_ID);
                ValidDate();
            }
        });

        show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Validation runs again at click time so the flag matches the date now shown. E.g.
                // picking tomorrow gives 1 and a toast; picking today parses to midnight, which is
                // not after now, so it gives 2 and the request is sent.
                ValidDate();
                if (dateFlag==0){
                    Toast.makeText(getApplicationContext(), "Please click on Date button and select date", Toast.LENGTH_LONG).show();
                }
                else if (dateFlag==1){
                    Toast.makeText(getApplicationContext(), "Please Select Previous Date", Toast.LENGTH_LONG).show();
                }
                else if (dateFlag==2){
                    show();
                }
            }
        });


        dialog.show();
    }

    /**
     * Builds the month dialog, asks the server for the years that have sales, and fills the year
     * spinner from the reply.
     */
    public void monthwiseShow(){
        Sale_List.clear();
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.report_sale_monthwise);
        dialog.setTitle("Monthwise Sale Report");
        txt_monthwise_wt = (TextView) dialog.findViewById(R.id.txt_report_sale_m_wt);
        txt_monthwise_birds = (TextView) dialog.findViewById(R.id.txt_report_sale_m_birds);
        txt_monthwise_avgWt = (TextView) dialog.findViewById(R.id.txt_report_sale_m_avgwt);
        txt_monthwise_avgRate = (TextView) dialog.findViewById(R.id.txt_report_sale_m_avg_rate);

        txt_date=(TextView) dialog.findViewById(R.id.txt_report_sale_date);
        dpResult = (DatePicker) dialog.findViewById(R.id.dpResult);
        sp_month = (Spinner) dialog.findViewById(R.id.sp_r_sale_month);
        sp_year = (Spinner) dialog.findViewById(R.id.sp_r_sale_year);
        //-------------------Month List----------------------------
        sp_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection stores the 0-based position in cnt and clears cntFlag, so
                // MonthlySaleshow adds one to it again.
                select_month = parent.getItemAtPosition(position).toString();
                cntFlag=0;
                cnt=position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        //-------------------Year List----------------------------
        try {
            // Key and json are shared fields, so this overwrites the key left by the previous
            // request.
            Key = "Get_sale_Year";
            json.put("1", dbName);
            json.put("2", Key);
            json.put("emp_id", emp_id);

            String finalUrl = url + "Report";

            SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

                @Override
                public void processFinish(String output) {
                    String[] year_detail;
                    int temp_cnt;
                    String s1;
                    try {
                        JSONObject jsonObject = new JSONObject(output);
                        s1 = jsonObject.get("SaleReport").toString();

                        // The reply is newline-separated lines, then "\nn" and a count. E.g.
                        // "H\n2022\n2023\nn2" gives a count of 2; splitting on newlines yields [H,
                        // 2022, 2023, n2], and indexes 1..2 add the two years. A count past the
                        // last index throws and ends in the toast.
                        temp_cnt=Integer.parseInt(s1.split("\nn")[1]);
                        for (int i = 1; i <= temp_cnt; i++)
                        {
                            year_detail=s1.split("\n");
                            Sale_List.add(year_detail[i]);
                            // The adapter and listener are rebuilt on every pass; the final pass
                            // leaves the spinner holding the full list.
                            ArrayAdapter<String> dataAdapter_Month = new ArrayAdapter(Report_SaleActivity.this, android.R.layout.simple_spinner_item, Sale_List);
                            dataAdapter_Month.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_year.setAdapter(dataAdapter_Month);
                            sp_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    // select_year is set only here, from the text of the chosen
                                    // year entry.
                                    select_year = parent.getItemAtPosition(position).toString();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> arg0) {
                                }
                            });
                        }
                    }
                    catch (Exception e){
                        String mes = e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            });
            String[] passToAsyncTask = new String[]{finalUrl, json.toString()};
            sendDeviceDetails.execute(passToAsyncTask);
        }
        catch (Exception e){
            String mes = e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
        // The Show button is wired while the year request may still be pending, so MonthlySaleshow
        // uses whatever select_year holds at click time.
        Button show=(Button) dialog.findViewById(R.id.btn_r_sale_monthwise_show);

        show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                 MonthlySaleshow();
            }
        });
        dialog.show();
        // The size is set after show so the dialog spans the screen width and wraps its height.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Sends the month report request for the first day of the chosen month. E.g. position 2 and
     * year "2023" give "01/3/2023"; the month is not zero-padded. Because cntFlag is already set,
     * a second click without a new selection keeps the same month.
     */
    public void MonthlySaleshow() {
        try {

            if (cntFlag==0){  // turn the 0-based spinner position into a month number once per selection
                cnt++;
                cntFlag++;
            }

            String monthly_date="01/"+ cnt +"/"+select_year;
            Key="Monthly_Sale";
            json.put("Monthly_date",monthly_date);
            json.put("1", dbName);
            json.put("2", Key);
            json.put("emp_id", emp_id);

            String finalUrl = url + "Report";

            SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

                @Override
                public void processFinish(String output) {

                    try {

                        JSONObject jsonObject = new JSONObject(output);
                        String data = jsonObject.get("SaleReport").toString();

                        // EMPTY means no sale in that month. Otherwise the four ':'-separated
                        // values fill the four views in the same order as the totals reply.
                        if (data.equals("EMPTY")) {
                            txt_monthwise_wt.setText("No Sale");
                            txt_monthwise_birds.setText("No Sale");
                            txt_monthwise_avgRate.setText("No Sale");
                            txt_monthwise_avgWt.setText("No Sale");
                        } else {
                            String[] sale_details = data.split(":");
                            String wt = sale_details[0];
                            txt_monthwise_wt.setText(wt);
                            String birds = sale_details[1];
                            txt_monthwise_birds.setText(birds);
                            String avg_wt = sale_details[2];
                            txt_monthwise_avgRate.setText(avg_wt);
                            String avg_rate = sale_details[3];
                            txt_monthwise_avgWt.setText(avg_rate);
                        }

                    }
                    catch (Exception e){
                        String mes = e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            });
            String[] passToAsyncTask = new String[]{finalUrl, json.toString()};
            sendDeviceDetails.execute(passToAsyncTask);

        } catch (Exception e) {
            String mes = e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Sends the label text exactly as datePickerListener wrote it, trailing space included, as the
     * "Date" of the day report.
     */
    public void show() {
        try {
            Key ="Sale_Selected_Date";
            String string_date = txt_date.getText().toString();
            json.put("Date", string_date);
            json.put("1", dbName);
            json.put("2", Key);
            json.put("emp_id", emp_id);

            String finalUrl = url + "Report";

            SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

                @Override
                public void processFinish(String output) {

                    try {

                        JSONObject jsonObject = new JSONObject(output);
                        String data = jsonObject.get("SaleReport").toString();

                        if (data.equals("EMPTY")){
                            txt_daywise_wt.setText("No Sale");
                            txt_daywise_birds.setText("No Sale");
                            txt_daywise_avgRate.setText("No Sale");
                            txt_daywise_avgWt.setText("No Sale");
                        }
                        else {
                            String[] sale_details = data.split(":");
                            String wt = sale_details[0];
                            txt_daywise_wt.setText(wt);
                            String birds = sale_details[1];
                            txt_daywise_birds.setText(birds);
                            String avg_rate = sale_details[2];
                            txt_daywise_avgRate.setText(avg_rate);
                            String avg_wt = sale_details[3];
                            txt_daywise_avgWt.setText(avg_wt);
                        }


                    }catch (Exception e){
                        String mes = e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            });
            String[] passToAsyncTask = new String[]{finalUrl, json.toString()};
            sendDeviceDetails.execute(passToAsyncTask);

        }
        catch (Exception e){
            String mes = e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Picker opens on the year, month and day fields as they stand when it is first created; any
     * other id yields null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this, datePickerListener, year, month, day);

        }
        return null;
    }

    /**
     * Stores the picked date and writes day/(month+1)/year plus a trailing space to txt_date. E.g.
     * 5 March 2024 arrives as (2024, 2, 5) and shows "5/3/2024 ". dpResult is then moved to the
     * same date.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view,int selectedYear, int selectedMonth, int selectedDay) {

            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;


            // set selected date into textview
            txt_date.setText(new StringBuilder().append(day)
                    .append("/").append(month + 1).append("/").append(year)
                    .append(" "));

            // set selected date into Datepicker also
            dpResult.init(year, month, day, null);



        }
    };

    /**
     * Leaves dateFlag unchanged when the label is empty. Parsing with dd/MM/yyyy accepts the
     * single-digit "5/3/2024 " form and ignores the trailing space. The parsed time is midnight,
     * so any date up to today counts as not after now. A parse error shows a toast and keeps the
     * old flag.
     */
    public void ValidDate() {

        try {
            String currentDate;
            currentDate = txt_date.getText().toString();
            if (!currentDate.equals("")) {

                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                Date strDate = sdf.parse(currentDate);

                if (strDate.after(new Date())) {
                    dateFlag = 1;
                } else {
                    dateFlag = 2;
                }
            }
        } catch (Exception e) {
            String mes = e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sets the picker fields to the device's current date and moves dpResult there; dpResult must
     * already be bound, which daywiseShow does before this can be clicked.
     */
    public void setCurrentDateOnView() {

        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        // set current date into Datepicker
        dpResult.init(year, month, day, null);

    }
}
