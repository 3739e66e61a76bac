/*
 * Runs the booking screen for the farmer whose id is stored in shared preferences. It records
 * either a sale (identity "S") or a division-out transfer (identity "M"). Every server call puts
 * the database name under key "1" and an operation name under key "2" in a JSON object.
 * SendDeviceDetails posts that object to the stored URL plus "Booking", and each reply is handled
 * in its processFinish callback. At start-up the voucher reply shows the form, possibly through a
 * voucher dialog, and then loads the sheds; choosing a shed fills in the average size and the
 * available birds. Typing three characters into the trader, agent or branch-driver fields loads a
 * list; a choice from it is turned into an ID by matching its position in a parallel name list and
 * ID list. The save button runs local checks and then two server checks. Each server check counts
 * down pendingChecks, and the last reply to arrive calls save(), which posts one record joined
 * with "#:#".
 */
package com.belbevia.cf_android_mysql;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Implements its own click, item-selected and location callbacks. onClick handles both the save
 * button and the reset button. onLocationChanged receives the fixes requested in onCreate and in
 * getGpsLocation. The activity-level onItemSelected and onNothingSelected are empty, because each
 * spinner gets its own anonymous listener.
 */
public class SaleBookingActivity extends Activity implements AdapterView.OnItemSelectedListener,View.OnClickListener,LocationListener {

    TextView user,fname;
    EditText edt_wt,edt_rate,edt_size,edt_driver,edt_comm,edt_contact,edt_vehicle,cashcollection_edit;
    AutoCompleteTextView tv,auto_agent,tv_vehicleNo, tv_branch, tv_driver;
    TextView txt_availableBird, txt_birdAge,txt_trader,cashcollection_text,txt_creditAmtShow,txt_creditAmt,txt_outstandingAmtShow,txt_outstandingAmt,txt_branch, txt_driver;
    LinearLayout layout_parent;
    RadioButton radio_sale, radio_divisionOut;

    Spinner sp_shed,sp_voucherIdForm_voucher,selectModule;
    Button save,reset,ok;
    /**
     * identity decides which branch of onClick runs and which fields are shown, and it is sent
     * as-is in the booking record. Selected_Trader and Trader_ID are filled only when an item is
     * chosen from the trader dropdown. They stay "" until then.
     */
    String Selected_Trader ="",Trader_ID = "", Selected_Agent,Agent_ID,wt,rate,size,driver,vehicle, identity ="S",url,dbName,km,SelectedVehicle = "";
    /**
     * Branch_ID is forced to the text "NULL" for a sale. For a division out it comes from
     * BranchIdlist. SelectedBranch and SelectedDriver hold the exact dropdown text, so the
     * validators can spot a later edit.
     */
    String BranchName = "",BranchId = "",SelectedBranch = "",Branch_ID = "",Driver_ID = "",EmpName = "",EmpId = "",prevKM,SelectedDriver = "";
    String contact,fid1,cash_collection;

    String shed,vehical,TraderResponse,TraderName,TraderStockId,agent_nm,AgentResponse,
            AgentName,AgentId,ShedResponse;

    private LocationManager mLocationManager;
    private LocationListener mLocationListener;

    /**
     * Each array is rebuilt by splitting the whole reply text on "\n" while its response is
     * parsed. Index 0 is never read, because the parse loops start at 1.
     */
    String[] traderRows, agentRows, voucherRows;

    /**
     * The field i is the shared loop counter for the voucher, trader and agent parsing callbacks.
     * Those loops therefore overwrite it rather than using a local variable.
     */
    int i,cnt,idd,cnt1, count;
    String trader_nm,shed_name,shed_no;
    /**
     * Flag codes used across the checks. flag is 1 when the server accepts the vehicle and 2 when
     * it does not. flag1 is 1 or 2 from ValidName. ContactFlag is 1 or 2 from ValidMobileNo.
     * VehicleFlag and traderFlag are 1 when the typed text no longer matches a dropdown choice.
     */
    int y=0,flag=0, flag1=0, VehicleFlag = 0, ContactFlag = 0, Trader_Count = 0,traderFlag=0;
    /**
     * commiFlag is set by agentCommission: 0 means the agent and the amount agree, 1 means an
     * amount was given with no agent picked, and 2 means an agent was named with no amount.
     * agentFlag is 1 when the agent text differs from the picked agent.
     */
    int Agent_Count = 0 ,agentFlag=0,commiFlag=0,voucher_Count =0, voucherFlag = 0;

    String StockId;
    float agent_comm_float;

    /**
     * vcnt and s_cnt are the positions chosen in the voucher spinner and the shed spinner. They
     * are turned into IDs by getVoucherId and get_shedNo. avgWtFlag is 1 when the average size is
     * outside 0.3 to 5.
     */
    int vcnt=0,s_cnt=0,branch_Count = 0, BranchFlag = 0,Driver_Count = 0, DriverFlag = 0,avgWtFlag =0;
    /**
     * creditAmt holds the trader's credit limit as text from getCreditAmt. setAlert is either ""
     * or the credit warning, and it is appended to the messages shown after a save.
     */
    String creditAmt = "",setAlert = "",lati,longi,imei;
    float commi_float = 0;

    String VoucherResponse,SelectedVoucher,voucher_id="",VoucherName,VoucherId;

    LinearLayout moduleLayout, branchLayout;

    /**
     * The shared preferences file that holds the session values read in onCreate: name, fid,
     * FarmerName, Km, PrevKM, Vehicle, dbName and URL.
     */
    public static final String PREF_NAME = "PEOPLE_PREFERENCES";

    final Context context = this;
    String isValidVehicle = "", isValidContact ="";

    /**
     * pendingChecks is set to 2 just before the two server checks start. Each reply lowers it by
     * one, and save() runs only when it reaches 0.
     */
    int listCount = 0, pendingChecks = 0;
    String Name, username;
    /**
     * The lists work in pairs: Agentlist with AgentIdList, Trader_List with TraderIdlist,
     * VoucherList with VoucherIdlist, and so on. An entry at index k in a name list belongs to the
     * ID at index k, so every add must go to both lists of a pair.
     */
    List<String> Agentlist = new ArrayList<String>();
    List<String> AgentIdList = new ArrayList<String>();
    List<String> TraderIdlist = new ArrayList<String>();
    final List<String> Trader_List = new ArrayList<String>();
    List<String> VoucherIdlist = new ArrayList<String>();
    List<String> VoucherList = new ArrayList<String>();
    List<String> shedNoList = new ArrayList<String>();
    List<String> shedNameList = new ArrayList<String>();
    List<String> avgBodyWtList = new ArrayList<String>();
    List<String> BranchList = new ArrayList<String>();
    List<String> BranchIdlist = new ArrayList<String>();
    List<String> EmpList = new ArrayList<String>();
    List<String> EmpIdlist = new ArrayList<String>();
    List<String> VehicleNoList = new ArrayList<String>();
    /**
     * "#,###" groups thousands, so 12345 would format as "12,345".
     */
    NumberFormat formatter = new DecimalFormat("#,###");
    boolean hasGPS, hasNetworkEnabled, isGPSEnabled = false;
    /**
     * Used only by getGpsLocation. The request made in onCreate uses its own values instead: 15000
     * ms and 1 m.
     */
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 1000; // 1000m
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 1; // 1 minute

    /**
     * Both stay 0.0 until a fix arrives. save() turns them into text, so a booking made without a
     * fix carries "0.0" for each.
     */
    double latitude = 0.0D, longitude = 0.0D;
    /**
     * selectedModule stays "" in sale mode. In division-out mode it becomes "6" or "10" once a
     * module is chosen in selectmodule.
     */
    String mprovider,latLong = "",selectedModule = "";
    private ProgressDialog pd;

    /**
     * Sets up location, binds the views and reads the session values. It then starts the voucher
     * request, whose reply decides whether the form is shown at all.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booking);

        // On a device with GPS hardware, callLocation runs whether or not GPS is switched on. When
        // GPS is off, exactly one of the two branches below runs, because the SDK tests below 10
        // and above 9 cover every version between them.
        hasGPS = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        isGPSEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (hasGPS) {
            if (!isGPSEnabled && Build.VERSION.SDK_INT < 10) {
                startService(new Intent(getBaseContext(), GpsOnService.class));
            } else {
                if (!isGPSEnabled && Build.VERSION.SDK_INT > 9) {
                    showGpsSettingsAlert();
                }
            }
            callLocation();
        }
        Criteria criteria = new Criteria();
        // With enabledOnly set to false, getBestProvider may return a provider that is switched
        // off. A null or empty result skips the whole lookup below.
        mprovider = mLocationManager.getBestProvider(criteria, false);
        if (mprovider != null && !mprovider.equals("")) {
            // Without either location permission, the location lookup below is skipped and the
            // rest of the screen is still set up.
            if (ActivityCompat.checkSelfPermission(SaleBookingActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(SaleBookingActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Location location = mLocationManager.getLastKnownLocation(mprovider);
            // Registers this activity for updates every 15 s or every 1 m of movement. The same
            // listener is removed in onDestroy.
            mLocationManager.requestLocationUpdates(mprovider, 15000, 1, this);
            // A stored last fix is applied at once through onLocationChanged. If there is none,
            // only an alert is shown, and coordinates arrive later through the update request.
            if (location != null)
                onLocationChanged(location);
            else {
                AlertDialog.Builder builder = new AlertDialog.Builder(SaleBookingActivity.this);
                builder.setMessage("No Location Provider Found.");
                builder.setCancelable(true);
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
            }
        }

        edt_wt = (EditText)findViewById(R.id.edt_book_Weight);
        edt_rate = (EditText)findViewById(R.id.edt_book_Rate);
        edt_size = (EditText)findViewById(R.id.edt_book_Size);
        edt_driver = (EditText)findViewById(R.id.edt_book_driverNm);
        edt_contact = (EditText)findViewById(R.id.edt_book_Contact);
        edt_comm = (EditText)findViewById(R.id.edt_book_comm);
        edt_vehicle =(EditText)findViewById(R.id.edt_book_vehicle);

        tv = (AutoCompleteTextView)findViewById(R.id.autoCompleteTextView1);
        tv_vehicleNo = (AutoCompleteTextView) findViewById(R.id.av_vehicleNo);
        // Sale mode is the default, so the division-out vehicle picker starts hidden and the plain
        // vehicle field is used instead.
        tv_vehicleNo.setVisibility(View.GONE);

        txt_availableBird = (TextView) findViewById(R.id.txt_book_availableBirds);
        txt_birdAge = (TextView) findViewById(R.id.txt_book_BirdAge);

        txt_branch = (TextView) findViewById(R.id.txt_book_branch);
        txt_driver = (TextView) findViewById(R.id.txt_book_driverNm);

        tv_branch = (AutoCompleteTextView) findViewById(R.id.tv_book_branchNm);
        tv_driver = (AutoCompleteTextView) findViewById(R.id.tv_book_driverNm);

        // The branch and driver pickers belong to division-out mode only. The division-out radio
        // handler shows them.
        txt_branch.setVisibility(View.GONE);
        tv_branch.setVisibility(View.GONE);
        tv_driver.setVisibility(View.GONE);

        txt_creditAmtShow = (TextView) findViewById(R.id.txt_book_creditLimitShow);
        txt_creditAmt = (TextView) findViewById(R.id.txt_book_creditLimit);

        txt_creditAmtShow.setVisibility(View.GONE);
        txt_creditAmt.setVisibility(View.GONE);

        txt_outstandingAmtShow = (TextView) findViewById(R.id.txt_book_outstandingAmtShow);
        txt_outstandingAmt = (TextView) findViewById(R.id.txt_book_outstandingAmt);

        txt_outstandingAmtShow.setVisibility(View.GONE);
        txt_outstandingAmt.setVisibility(View.GONE);

        txt_trader = (TextView) findViewById(R.id.txt_book_TraderNm);
        cashcollection_text = (TextView) findViewById(R.id.txt_Cashcollection);
        cashcollection_edit = (EditText) findViewById(R.id.edt_cashcollection);
        // Starts at "0", so a sale that never touches this field still sends "0" in the
        // cash-collection slot.
        cashcollection_edit.setText("0");

        layout_parent = (LinearLayout)findViewById(R.id.layout_Booking_parent);
        // The form stays invisible until the voucher reply arrives. That reply, or the OK button
        // in the voucher dialog, makes it visible.
        layout_parent.setVisibility(View.INVISIBLE);

        radio_sale = (RadioButton) findViewById(R.id.radio_booking_sale);
        radio_divisionOut = (RadioButton) findViewById(R.id.radio_booking_divisionOut);

        auto_agent = (AutoCompleteTextView)findViewById(R.id.auto_book_Agent);
        sp_shed = (Spinner)findViewById(R.id.sp_book_shed);

        save = (Button)findViewById(R.id.btn_book_save);
        save.setOnClickListener(this);

        reset =(Button)findViewById(R.id.btn_book_reset);
        reset.setOnClickListener(this);

        user = (TextView)findViewById(R.id.txt_booksession_username);
        fname = (TextView)findViewById(R.id.txt_booksession_fid);

        selectModule = (Spinner) findViewById(R.id.sp_select_module);
        moduleLayout = (LinearLayout) findViewById(R.id.id_moduleLayout);
        moduleLayout.setVisibility(View.GONE);

        // Missing keys default to "". The URL is used as a prefix with "Booking" appended
        // directly, so any separator must already be part of the stored value.
        SharedPreferences preferences = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        String name=preferences.getString("name","");
        fid1=preferences.getString("fid","");
        String farmerName=preferences.getString("FarmerName", "");
        km = preferences.getString("Km", "");
        prevKM = preferences.getString("PrevKM", "");
        vehical=preferences.getString("Vehicle","");
        dbName=preferences.getString("dbName","");
        url=preferences.getString("URL","");

        // Later requests read the username back from this view's text, so it is the stored "name"
        // value that goes out as username and supid.
        user.setText(name);
        fname.setText("FARMER:"+farmerName);

    // Switches to sale mode. Clearing VehicleFlag and the division-out picker text stops an
    // earlier failed vehicle check from blocking the sale. Save is shown again in case a "NoB" or
    // "NoDB" reply had hidden it.
    radio_sale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                vehicle ="";
                identity = "S";
                VehicleFlag = 0;
                tv_vehicleNo.setText("");
                  tv.setVisibility(View.VISIBLE);
                  txt_trader.setVisibility(View.VISIBLE);
                 tv_vehicleNo.setVisibility(View.GONE);
                 edt_vehicle.setVisibility(View.VISIBLE);
                 save.setVisibility(View.VISIBLE);
                cashcollection_text.setVisibility(View.VISIBLE);
                cashcollection_edit.setVisibility(View.VISIBLE);
                tv_driver.setText("");
                tv_branch.setText("");
                txt_branch.setVisibility(View.GONE);
                tv_branch.setVisibility(View.GONE);
                tv_driver.setVisibility(View.GONE);
                moduleLayout.setVisibility(View.GONE);
                edt_driver.setVisibility(View.VISIBLE);
            }
        });

        // Switches to division-out mode. The trader, cash-collection and credit widgets are
        // hidden, and the module, branch, driver and vehicle pickers are shown.
        radio_divisionOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vehicle ="";
                identity="M";
                edt_vehicle.setText("");

                tv.setVisibility(View.GONE);
                txt_trader.setVisibility(View.GONE);
                tv_vehicleNo.setVisibility(View.VISIBLE);
                edt_vehicle.setVisibility(View.GONE);

                cashcollection_text.setVisibility(View.GONE);
                cashcollection_edit.setVisibility(View.GONE);

                txt_branch.setVisibility(View.VISIBLE);
                tv_branch.setVisibility(View.VISIBLE);
                tv_driver.setVisibility(View.VISIBLE);
                edt_driver.setVisibility(View.GONE);

                moduleLayout.setVisibility(View.VISIBLE);

                txt_creditAmtShow.setVisibility(View.GONE);
                txt_creditAmt.setVisibility(View.GONE);
                txt_outstandingAmt.setVisibility(View.GONE);
                txt_outstandingAmtShow.setVisibility(View.GONE);

                // Fills the module spinner. Its selection listener calls getBranch for each
                // selection, which loads the branch list.
                selectmodule();

                // Loads the vehicle list each time division-out is chosen. getVehicleNo clears
                // VehicleNoList first, so repeated taps do not add the same vehicles twice.
                getVehicleNo();
            }
        });


        // Shows the credit-limit and outstanding labels whenever there is trader text, and hides
        // and blanks them when the field is emptied.
        tv.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable arg0) {

                if(tv.getText().toString().length() == 0){

                    txt_creditAmtShow.setVisibility(View.GONE);
                    txt_creditAmt.setVisibility(View.GONE);
                    txt_creditAmt.setText("");

                    txt_outstandingAmtShow.setVisibility(View.GONE);
                    txt_outstandingAmt.setVisibility(View.GONE);
                    txt_outstandingAmt.setText("");
                }
                else{
                    txt_creditAmtShow.setVisibility(View.VISIBLE);
                    txt_creditAmt.setVisibility(View.VISIBLE);

                    txt_outstandingAmt.setVisibility(View.VISIBLE);
                    txt_outstandingAmtShow.setVisibility(View.VISIBLE);
                }

            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The lookup runs only when the length is exactly 3. Typing "abc" sends Word
                // "abc", and a fourth letter sends nothing. Deleting back down to three characters
                // sends that prefix again.
                if (tv.getText().toString().length() == 3) {
                    String Trader_nm = tv.getText().toString();
                    getTraderList(Trader_nm);
                }

            }

        });

        auto_agent.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable arg0) {

            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the trader field: the agent list is fetched only at exactly three
                // characters.
                if(auto_agent.getText().toString().length() == 3){
                    String agent_nm = auto_agent.getText().toString();
                    getAgentList(agent_nm);
                }

            }
        });


        // Voucher request for the logged-in user. It runs once per screen, and its reply drives
        // everything that follows.
        try {
            username = user.getText().toString();
            JSONObject jsonObj_request = new JSONObject();
            jsonObj_request.put("1",dbName);
            jsonObj_request.put("2","GetVoucher");
            jsonObj_request.put("3",username);
            final String urlString = url+"Booking";

            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

                @Override
                public void processFinish(String output) {
                    try {
                        JSONObject jsonObj_data = new JSONObject(output);
                        VoucherResponse = jsonObj_data.get("Voucher").toString();

                        // A "false" reply blocks the form. The only button leads to
                        // SupervisorGridActivity, and the dialog cannot be dismissed any other
                        // way.
                        if(VoucherResponse.trim().equalsIgnoreCase("false")){
                            AlertDialog.Builder builder = new AlertDialog.Builder(SaleBookingActivity.this);
                            builder.setMessage("You Are Not Allowed To Fill This Form");
                            builder.setCancelable(false);
                            builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent i = new Intent();
                                    i.setClass(getBaseContext(), SupervisorGridActivity.class);
                                    startActivity(i);
                                    dialog.cancel();
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            // The reply is parsed as "<rows>#<count>". The rows are separated by
                            // "\n", row 0 is skipped, and each row is "name>id". For example,
                            // "h\nA>11\nB>12#2" gives VoucherList [A, B] and VoucherIdlist [11,
                            // 12].
                            String[] tokens = VoucherResponse.split("#");
                            VoucherResponse = tokens[0];

                            String voucher_count = tokens[1];
                            voucher_Count = Integer.parseInt(voucher_count);

                            // The loop reads rows 1 to count. A count larger than the number of
                            // rows after the first throws, and the catch below shows the generic
                            // toast.
                            for (i = 1; i <= voucher_Count; i++) {
                                voucherRows = VoucherResponse.split("\n");

                                StringTokenizer parts = new StringTokenizer(voucherRows[i], ">");
                                // Each pass takes two tokens, a name and then an ID. A row with an
                                // odd number of '>'-separated parts throws NoSuchElementException
                                // on its last pass.
                                while (parts.hasMoreElements()) {
                                    VoucherName = String.valueOf(parts.nextElement());
                                    VoucherId = String.valueOf(parts.nextElement());

                                    VoucherIdlist.add(VoucherId);
                                    VoucherList.add(VoucherName);
                                }
                            }

                            // Any voucher opens the selection dialog. With no vouchers the form is
                            // shown directly and voucher_id stays "".
                            if(voucher_Count >= 1){
                                VoucherFunction();
                            }
                            else{
                                layout_parent.setVisibility(View.VISIBLE);
                            }

                            // voucherFlag is normally still 0 here, because the dialog's OK has
                            // not been pressed yet. So a single voucher shows the form behind the
                            // dialog, and several vouchers only show a toast until OK is pressed.
                            if(voucherFlag == 1 || voucher_Count == 1){
                                layout_parent.setVisibility(View.VISIBLE);
                            }else if(voucher_Count > 1){
                                Toast.makeText(getBaseContext(),"Please Select Voucher",Toast.LENGTH_LONG).show();
                            }

                            // Sheds are requested after the voucher reply whatever the voucher
                            // count, so the shed spinner is always filled from this callback.
                            ShedSelect();
                        }
                    }catch (Exception e) {
                        e.getMessage();

                        // Any parse failure, such as a missing "#" part or a non-numeric count,
                        // ends here with only a toast. The form then stays hidden.
                        Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later",Toast.LENGTH_LONG).show();
                    } }

            }).execute(urlString, jsonObj_request.toString());
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fetches traders matching the three-letter prefix t and rebuilds the trader dropdown. Both
     * lists are cleared before the request, so they are empty until the reply arrives.
     */
    public void getTraderList(final String t) {
        try {
            TraderIdlist.clear();
            Trader_List.clear();
            JSONObject jsonObj_request = new JSONObject();
            jsonObj_request.put("1",dbName);
            jsonObj_request.put("2","Trader");
            jsonObj_request.put("Word",t);
            final String urlString = url+"Booking";

            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {

                        JSONObject jsonObj_data = new JSONObject(output);
                        // The reply is parsed as "<rows>#<count>". Rows are split on "\n", row 0
                        // is ignored, and each row is "name$id". For example, "h\nRam$41#1" gives
                        // Trader_List [Ram] and TraderIdlist [41].
                        String TraderResponse = jsonObj_data.get("Trader").toString();
                        String[] tokens = TraderResponse.split("#");
                        TraderResponse = tokens[0];

                        String val = tokens[1];
                        int cnt = Integer.parseInt(val);
                        for (i = 1; i<= cnt; i++){
                            traderRows = TraderResponse.split("\n");
                            trader_nm = traderRows[i];
                            y=i;
                            String x = traderRows[i];

                            final StringTokenizer parts = new StringTokenizer(x, "$");
                            while (parts.hasMoreElements()){
                                TraderName = String.valueOf(parts.nextElement());
                                TraderStockId  = String.valueOf(parts.nextElement());

                                TraderIdlist.add(TraderStockId);
                                Trader_List.add(TraderName);

                            }

                        }

                        // A new adapter is built over the refilled Trader_List each time, so the
                        // dropdown shows only the latest prefix's matches.
                        ArrayAdapter<String> adp = new ArrayAdapter<String>(SaleBookingActivity.this, android.R.layout.simple_list_item_1,Trader_List);

                        tv = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);
                        tv.setAdapter(adp);

                        tv.setOnItemClickListener(new AdapterView.OnItemClickListener()
                        {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                            {
                                // The order matters. GetTraderIDList finds the index, GetTraderID
                                // reads Trader_ID at that index, and getCreditAmt then sends that
                                // Trader_ID as the ledger id.
                                Selected_Trader  = (String)parent.getItemAtPosition(position);
                                GetTraderIDList();
                                GetTraderID();
                                getCreditAmt();
                            }
                        });

                        // With a threshold of 1, the dropdown opens after the first character once
                        // the adapter is filled.
                        tv.setThreshold(1);

                    } catch (Exception e) {
                        e.getMessage();
                        Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later",Toast.LENGTH_LONG).show();
                    }
                }

            }).execute(urlString, jsonObj_request.toString());
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later",Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Fetches agents matching the three-letter prefix a, using the same "<rows>#<count>" and
     * "name$id" format as the trader list. It refills Agentlist and AgentIdList together.
     */
    public void getAgentList(final String a) {
        try {
            AgentIdList.clear();
            Agentlist.clear();
            JSONObject jsonObj_request = new JSONObject();
            jsonObj_request.put("1",dbName);
            jsonObj_request.put("2","Agent");
            jsonObj_request.put("Word",a);
            final String urlString = url+"Booking";

            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {

                        JSONObject jsonObj_data = new JSONObject(output);
                        AgentResponse = jsonObj_data.get("Agent").toString();
                        String[] tokens = AgentResponse.split("#");
                        AgentResponse = tokens[0];

                        String val = tokens[1];
                        int cnt = Integer.parseInt(val);
                        for (i = 1; i <= cnt; i++) {
                            agentRows = AgentResponse.split("\n");
                            agent_nm = agentRows[i];
                            y = i;
                            String x = agentRows[i];

                            final StringTokenizer parts = new StringTokenizer(x, "$");
                            while (parts.hasMoreElements()) {
                                AgentName = String.valueOf(parts.nextElement());
                                AgentId = String.valueOf(parts.nextElement());

                                Agentlist.add(AgentName);
                                AgentIdList.add(AgentId);
                                // listCount ends up equal to the number of agents parsed from this
                                // reply.
                                listCount = Agentlist.size();

                            }

                        }

                        ArrayAdapter<String> adp = new ArrayAdapter<String>(SaleBookingActivity.this, android.R.layout.simple_list_item_1, Agentlist);

                        auto_agent = (AutoCompleteTextView) findViewById(R.id.auto_book_Agent);
                        auto_agent.setAdapter(adp);

                        auto_agent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Selected_Agent = (String) parent.getItemAtPosition(position);
                                // agentId must run first because it sets Agent_Count, which
                                // GetAgentIDList then uses as the index into AgentIdList.
                                agentId();
                                GetAgentIDList();

                            }
                        });

                        auto_agent.setThreshold(1);
                    } catch (Exception e) {
                        e.getMessage();
                        Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later",Toast.LENGTH_LONG).show();
                    } }

            }).execute(urlString, jsonObj_request.toString());
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later",Toast.LENGTH_LONG).show();
        } }


    /**
     * Sets Agent_Count to the index of the first entry equal to Selected_Agent. For ["A", "B",
     * "A"] and "A" it gives 0, so duplicate names always resolve to the first one's ID.
     */
    public void agentId(){
        Agent_Count = 0;

        for (int i = 0; i < Agentlist.size(); i++) {
            if(Selected_Agent.equals(Agentlist.get(i))){
                break;
            } else {
                Agent_Count++;
            }
        }

    }
    /**
     * Reads the ID paired with the name found by agentId. It depends on agentId having run first
     * for the same selection.
     */
    public void  GetAgentIDList(){
        Agent_ID = AgentIdList.get(Agent_Count);
    }

    /**
     * Fetches the credit limit and the outstanding amount for the selected trader, keyed by
     * Trader_ID as the ledger id.
     */
    public void getCreditAmt() {
        try {
            JSONObject jsonObj_request = new JSONObject();
            jsonObj_request.put("1", dbName);
            jsonObj_request.put("2", "Credit");
            jsonObj_request.put("LedgerId", Trader_ID);
            final String urlString = url + "Booking";

            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {

                        JSONObject jsonObj_data = new JSONObject(output);
                        String response = jsonObj_data.get("Credit").toString();

                        // The reply is parsed as "<limit>#:#<outstanding>". For example,
                        // "50000#:#1200" shows 50000 and 1200 and keeps "50000" in creditAmt for
                        // the limit check in onClick.
                        String[] tokens = response.split("#:#");

                        creditAmt = tokens[0];

                        String outstandingAmt = tokens[1];

                        txt_creditAmt.setText(creditAmt);

                        txt_outstandingAmt.setText(outstandingAmt);

                    } catch (Exception e) {
                        e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            }).execute(urlString, jsonObj_request.toString()); } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show(); } }

    /**
     * Fetches the bird count and bird age for the current shed and farmer. It relies on shed
     * having been set by get_shedNo just before.
     */
    public void getAvailableBirds() {
        try {
            JSONObject jsonObj_request = new JSONObject();
            jsonObj_request.put("1", dbName);
            jsonObj_request.put("2", "GetAvailableBirds");
            jsonObj_request.put("Shed", shed);
            jsonObj_request.put("Fid", fid1);
            final String urlString = url + "Booking";

            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {

                        JSONObject jsonObj_data = new JSONObject(output);
                        String response = jsonObj_data.get("AvailableBird").toString();
                        // The reply is parsed as "<birds>::<age>". A reply without "::" throws at
                        // the index read and only shows the toast.
                        String[] tokens = response.split("::");
                        String avilBirds = tokens[0];
                        String birdAge = tokens[1];

                        txt_availableBird.setText(avilBirds);
                        txt_birdAge.setText(birdAge);

                    } catch (Exception e) {
                        e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            }).execute(urlString, jsonObj_request.toString());

        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads the branches for the module code ("6" or "10") and connects the branch picker to the
     * employee lookup. Both branch lists are cleared first, so switching modules replaces the
     * choices.
     */
    public void getBranch(final String selectedModule) {
            BranchList.clear();
            BranchIdlist.clear();

            JSONObject jsonObj_request = new JSONObject();
            try {
                jsonObj_request.put("1", dbName);
                jsonObj_request.put("2", "GetBranch");
                jsonObj_request.put("SelectedModule",selectedModule);
                final String urlString = url + "Booking";

                new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                    @Override
                    public void processFinish(String output) {
                        try {
                            JSONObject jsonObj_data = new JSONObject(output);
                            String branch_nm = jsonObj_data.get("GetBranch").toString();

                            // A "NoB" reply hides the save button. Only the sale radio button
                            // shows it again.
                            if(branch_nm.equals("NoB")){
                                AlertDialog.Builder builder = new AlertDialog.Builder(SaleBookingActivity.this);
                                builder.setMessage("Branch Not Exist !!");
                                builder.setCancelable(true);
                                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });

                                AlertDialog alert = builder.create();
                                alert.show();
                                save.setVisibility(View.GONE);
                            }
                            else {
                                // The reply is parsed as "<rows>;;<count>". Rows are split on "\n"
                                // and row 0 is skipped.
                                String[] mVal = branch_nm.split(";;");
                                String b_nm = mVal[1];
                                String mBranchName = mVal[0];
                                int branch_Count = Integer.parseInt(b_nm);

                                for (int i = 1; i <= branch_Count; i++) {
                                    String[] BranchRows = mBranchName.split("\n");

                                    // StringTokenizer treats "#:#" as the set of single delimiter
                                    // characters '#' and ':', not as one string. So "Main#:#7"
                                    // gives Main and 7, and a ':' or '#' inside a name would also
                                    // split it.
                                    final StringTokenizer parts = new StringTokenizer(BranchRows[i], "#:#");
                                    while (parts.hasMoreElements()) {
                                        BranchName = String.valueOf(parts.nextElement());
                                        BranchId = String.valueOf(parts.nextElement());

                                        BranchIdlist.add(BranchId);
                                        BranchList.add(BranchName);

                                    }

                                    ArrayAdapter<String> adp = new ArrayAdapter<String>(SaleBookingActivity.this, android.R.layout.simple_list_item_1, BranchList);
                                    tv_branch.setAdapter(adp);

                                    // The adapter and listener are reset on every row, and the
                                    // last assignment leaves the full list in place.
                                    tv_branch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            SelectedBranch = (String) parent.getItemAtPosition(position);

                                            // The order is required. BranchId finds the index,
                                            // GetBranchID sets Branch_ID, and getEmployee sends
                                            // that Branch_ID with the module code.
                                            BranchId();
                                            GetBranchID();
                                            getEmployee(selectedModule);
                                        }
                                    });
                                    tv_branch.setThreshold(1);
                                }
                            }
                        } catch (Exception e) {
                            e.getMessage();
                            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                        }
                    }
                }).execute(urlString, jsonObj_request.toString());

            } catch (Exception e) {
                e.getMessage();
                Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
            }
    }

    /**
     * Loads the employees of Branch_ID for the given module into the driver picker. It uses the
     * same "NoB" and ";;" reply format as getBranch.
     */
    public void getEmployee(String moduleId) {
        EmpList.clear();
        EmpIdlist.clear();

        JSONObject jsonObj_request = new JSONObject();
        try {
            jsonObj_request.put("1", dbName);
            jsonObj_request.put("2", "GetEmployee");
            jsonObj_request.put("Branch_ID", Branch_ID);
            jsonObj_request.put("SelectedModule", moduleId);

            final String urlString = url + "Booking";

            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {
                        JSONObject jsonObj_data = new JSONObject(output);
                        String emp_nm = jsonObj_data.get("GetEmployee").toString();

                        // As with branches, an empty result hides save until sale mode is chosen
                        // again.
                        if(emp_nm.equals("NoB")){
                            AlertDialog.Builder builder = new AlertDialog.Builder(SaleBookingActivity.this);
                            builder.setMessage("Employee Not Present !!");
                            builder.setCancelable(true);
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                            AlertDialog alert = builder.create();
                            alert.show();
                            save.setVisibility(View.GONE);
                        }
                        else {
                            String[] mVal = emp_nm.split(";;");
                            String emp_Val = mVal[1];
                            String mempName = mVal[0];
                            int emp_count = Integer.parseInt(emp_Val);

                            for (int i = 1; i <= emp_count; i++) {
                                String[] empRows = mempName.split("\n");

                                // The same character-set tokenizing as the branch rows: each row
                                // gives one name and then one ID.
                                final StringTokenizer Empparts = new StringTokenizer(empRows[i], "#:#");
                                while (Empparts.hasMoreElements()) {
                                    EmpName = String.valueOf(Empparts.nextElement());
                                    EmpId = String.valueOf(Empparts.nextElement());

                                    EmpIdlist.add(EmpId);
                                    EmpList.add(EmpName);

                                }

                                ArrayAdapter<String> adp1 = new ArrayAdapter<String>(SaleBookingActivity.this, android.R.layout.simple_list_item_1, EmpList);
                                tv_driver.setAdapter(adp1);

                                // Choosing a driver resolves Driver_ID through GetDriverIDList and
                                // then GetDriverID. onClick later sends Driver_ID in place of the
                                // driver name in division-out mode.
                                tv_driver.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        SelectedDriver = (String) parent.getItemAtPosition(position);
                                        GetDriverIDList();
                                        GetDriverID();
                                    }
                                });
                                tv_driver.setThreshold(1);
                            }
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            }).execute(urlString, jsonObj_request.toString());

        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads the registered vehicle numbers for the division-out picker. The list is cleared first,
     * so each call replaces the previous choices.
     */
    public void getVehicleNo() {
        VehicleNoList.clear();

        JSONObject jsonObj_request = new JSONObject();
        try {
            jsonObj_request.put("1", dbName);
            jsonObj_request.put("2", "GetVehicle");

            final String urlString = url + "Booking";

            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {
                        JSONObject jsonObj_data = new JSONObject(output);
                        String vehicle_nm = jsonObj_data.get("VehicleNo").toString();

                        // A "NoDB" reply only shows an alert and hides save. The vehicle list then
                        // stays empty, so vehicleNoValidation fails any typed number.
                        if(vehicle_nm.equals("NoDB")){
                            AlertDialog.Builder builder = new AlertDialog.Builder(SaleBookingActivity.this);
                            builder.setMessage("Trading Module Not Assign !!");
                            builder.setCancelable(true);
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                            AlertDialog alert = builder.create();
                            alert.show();
                            save.setVisibility(View.GONE);
                        }
                        else {
                            // Here split takes the whole string "#:#" (as a regular expression),
                            // not single characters. "<rows>#:#<count>" gives the rows and the
                            // count, and each row after row 0 is a bare vehicle number.
                            String[] mVal = vehicle_nm.split("#:#");
                            String b_nm = mVal[1];
                            String mVehicleNo = mVal[0];
                            int vehicle_Count = Integer.parseInt(b_nm);

                            for (int i = 1; i <= vehicle_Count; i++) {
                                String[] VehicleRows = mVehicleNo.split("\n");

                                VehicleNoList.add(VehicleRows[i]);

                                ArrayAdapter<String> adp = new ArrayAdapter<String>(SaleBookingActivity.this, android.R.layout.simple_list_item_1, VehicleNoList);
                                tv_vehicleNo.setAdapter(adp);


                                // Only the exact dropdown text is kept. vehicleNoValidation later
                                // compares it with whatever is in the field.
                                tv_vehicleNo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        SelectedVehicle = (String) parent.getItemAtPosition(position);
                                    }
                                });

                                tv_vehicleNo.setThreshold(1);
                            }
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            }).execute(urlString, jsonObj_request.toString());


        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Requests the farmer's sheds for this supervisor and fills the shed spinner. It is called
     * once, from the voucher callback, so the shed lists are never cleared.
     */
    public void ShedSelect(){

        JSONObject jsonObj_request = new JSONObject();
        try{
            username = user.getText().toString();
            jsonObj_request.put("fid",fid1);
            jsonObj_request.put("supid", username);

            jsonObj_request.put("1",dbName);
            jsonObj_request.put("2","Shed");
            final String urlString = url+"Booking";

            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {

                        JSONObject jsonObj_data = new JSONObject(output);
                        ShedResponse = jsonObj_data.get("Shed").toString();

                        // The count is the text after the first "\nn" and is read from index 1.
                        // The rows come from a separate split of the whole reply on "\n", so row 0
                        // is skipped and rows 1 to count are used.
                        String[] tokens = ShedResponse.split("\nn");

                        String val = tokens[1];
                        int cnt1 = Integer.parseInt(val);
                        for (int i = 1; i <= cnt1; i++){
                            String[] Sedrows = ShedResponse.split("\n");

                            // Each row gives three tokens in order: name, shed number and average
                            // body weight. The '#' and ':' characters all act as delimiters.
                            final StringTokenizer parts = new StringTokenizer(Sedrows[i], "#:#");

                            while (parts.hasMoreElements())
                            {
                                shed_name = String.valueOf(parts.nextElement());
                                shed_no = String.valueOf(parts.nextElement());
                                String avgWt = String.valueOf(parts.nextElement());

                                shedNoList.add(shed_no);
                                shedNameList.add(shed_name);
                                avgBodyWtList.add(avgWt);
                            }

                            ArrayAdapter<String> shedAdp = new ArrayAdapter<String>(SaleBookingActivity.this, android.R.layout.simple_spinner_item, shedNameList);
                            shedAdp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_shed.setAdapter(shedAdp);
                            sp_shed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                            {
                                // The spinner reports the first shed as selected once it is laid
                                // out, so shed, size and available birds are filled without a user
                                // tap.
                                public void onItemSelected(AdapterView<?> adapter, View v, int s_i, long mLng) {

                                    ((TextView) adapter.getChildAt(0)).setTextColor(Color.parseColor("#696969"));
                                    // The position picks the entry in all three parallel shed
                                    // lists: name, number and average weight.
                                    s_cnt = s_i;

                                    float body_weight = Float.parseFloat(avgBodyWtList.get(s_i));

                                    // A positive stored average is pre-filled into the size field;
                                    // zero or negative leaves it blank. A non-numeric value throws
                                    // here, outside any try block.
                                    if(body_weight > 0) {
                                        edt_size.setText(avgBodyWtList.get(s_i));
                                    }
                                    else{
                                        edt_size.setText("");
                                    }

                                    // get_shedNo must set shed before getAvailableBirds sends it
                                    // in the request.
                                    get_shedNo();
                                    getAvailableBirds();
                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> v) {
                                }
                            });

                        }
                    } catch (Exception e)
                    { e.getMessage();
                        Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later",Toast.LENGTH_LONG).show();
                    }	}	}
            ).execute(urlString, jsonObj_request.toString());

        }
        catch (Exception e) {e.getMessage();
            Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reset clears the text fields. Save reads the form, runs the local checks in a fixed order,
     * and starts the two server checks only if every earlier step passes.
     */
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_book_reset:

                reset();

                break;
            case R.id.btn_book_save:
                // The values are copied into fields because the server checks and save() read them
                // later, after the replies arrive.
                wt = edt_wt.getText().toString();
                rate = edt_rate.getText().toString();
                size = edt_size.getText().toString();
                contact = edt_contact.getText().toString();
                cash_collection = cashcollection_edit.getText().toString();

                int branchName = 0;
                // In sale mode the division-out flags are cleared and Branch_ID is set to "NULL",
                // so stale branch or driver results cannot block the sale.
                if(identity.equals("S")){//For Sale
                    Branch_ID = "NULL";
                    DriverFlag = 0;
                    BranchFlag = 0;
                    vehicle = edt_vehicle.getText().toString();
                    driver = edt_driver.getText().toString();
                }else if(identity.equals("M")){//For Division Out
                    flag1 = 0;
                    traderFlag = 0;
                    vehicle = tv_vehicleNo.getText().toString();
                    driver = tv_driver.getText().toString();

                    String branch = tv_branch.getText().toString();

                    if(branch.length()==0)
                        branchName = 1;

                }

                // "" and "." both stay 0, which fails the range check below. For example, "1.8"
                // parses to 1.8 and passes.
                float avg_wt = 0;
                if(!size.equals("") && !size.equals("."))
                    avg_wt = Float.parseFloat(size);

                // The range is inclusive at both ends: 0.3 and 5 pass, while 0.29 and 5.01 set
                // avgWtFlag to 1.
                if(avg_wt >= 0.3 && avg_wt <= 5){
                    avgWtFlag = 0;
                }
                else{
                    avgWtFlag = 1;
                }

                // Every required field must be non-empty and not just ".". shed is null until the
                // shed spinner has chosen something, so a save attempted before the sheds load is
                // refused here.
                if (branchName != 1 && !wt.equals(".") && !rate.equals(".") && !size.equals(".") && wt.length() != 0
                        && rate.length() != 0 && size.length() != 0 && driver.length() != 0 && vehical != null && vehicle.length() != 0
                        && contact.length() != 0 && shed != null ) {

                    if(avgWtFlag == 1){
                        Toast.makeText(getApplicationContext(), "Please Check Average Size", Toast.LENGTH_LONG).show();
                        return;
                    }

                    float wt_float = 0, rate_float = 0, creditAmt_float = 0;

                    if(!wt.equals("") && !wt.equals("."))
                        wt_float = Float.parseFloat(wt);

                    if(!rate.equals("") && !rate.equals(".") )
                        rate_float = Float.parseFloat(rate);

                    // An empty creditAmt (no trader chosen) counts as 0, which means "no limit"
                    // below.
                    if(!creditAmt.equals("") )
                        creditAmt_float = Float.parseFloat(creditAmt);

                    // Example: a weight of 1000 at a rate of 90 gives 90000. With a limit of 50000
                    // that sets the "Credit Limit Exceed !" warning. It only changes the message
                    // and never blocks the save.
                    float totalCredit = wt_float * rate_float;

                    if(creditAmt_float == 0){
                        setAlert = "";
                    }
                    else if(creditAmt_float < totalCredit){
                        setAlert = "Credit Limit Exceed !";
                    }
                    else{
                        setAlert = "";
                    }

                    // avg_wt has already passed the 0.3 to 5 check, so in practice this catches a
                    // weight or rate of zero or less, such as "0".
                    if (avg_wt <= 0 || wt_float <= 0	|| rate_float <= 0) {
                        Toast.makeText(getApplicationContext(), "Please Fill All Data", Toast.LENGTH_LONG).show();
                    } else {
                        String av_Bird = txt_availableBird.getText().toString();
                        float avi_bird = 0;
                        if (!av_Bird.trim().equals("")) {
                            avi_bird = Float.parseFloat(av_Bird);
                        }

                        // All three division-out pickers are checked against their lists. driver
                        // is then replaced by Driver_ID, so the record's driver slot carries an ID
                        // in "M" mode and a typed name in "S" mode.
                        if(identity.equals("M")){
                            vehicleNoValidation();
                            DriverNameValidation();
                            BranchNameValidation();
                            driver = Driver_ID;
                        }

                        // The agent check runs only after some agent has been picked. Until then
                        // agentFlag keeps the value it had.
                        if(Selected_Agent != null)
                            AgentNameValidation();

                        // Only the first failing flag is reported, in this order: vehicle, agent,
                        // driver, branch.
                        if (VehicleFlag == 1) {
                            Toast.makeText(getApplicationContext(), "Please Enter Register Vehicle Number", Toast.LENGTH_LONG).show();
                        } else if (agentFlag == 1){
                            Toast.makeText(getApplicationContext(), "Please Enter Register Loader Name", Toast.LENGTH_LONG).show();
                        }else if (DriverFlag == 1){
                            Toast.makeText(getApplicationContext(), "Please Enter Register Driver Name", Toast.LENGTH_LONG).show();
                        }else if (BranchFlag == 1){
                            Toast.makeText(getApplicationContext(), "Please Enter Register Branch Name", Toast.LENGTH_LONG).show();
                        }else {

                            agentCommission();
                            // commiFlag comes from agentCommission, called just above, so it
                            // reflects the current agent text and amount.
                            if (commiFlag == 1){
                                Toast.makeText(getApplicationContext(), "Please Check loader Amt. and Enter Loader Name", Toast.LENGTH_LONG).show();
                            }
                            else if (commiFlag == 2){
                                Toast.makeText(getApplicationContext(), "Please Enter loader Amt. for Selected Loader", Toast.LENGTH_LONG).show();
                            }
                            else if (commiFlag == 0)
                            {
                                // Both checks send asynchronous requests. Their flags change only
                                // when each response arrives; the second reply to arrive calls
                                // save().
                                pendingChecks = 2;
                                ValidVehicleNo();
                                ValidMobileNo();

                                if(identity.equals("S")){
                                    // Sale-only checks. They set traderFlag and flag1 directly,
                                    // and save() reads both.
                                    TraderNameValidation();
                                    ValidName();
                                }
                            }
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(),
                            "Please Fill All Data", Toast.LENGTH_LONG).show();
                }

                break;

        }

    }

    /**
     * Sends the booking once both server checks have answered. It is called only from their
     * callbacks, when pendingChecks reaches 0.
     */
    public void save() {
        // The checks run in this fixed order and the first one that fails shows its message. A
        // request is built only when both flag and ContactFlag are 1.
        if (ContactFlag == 2) {

            Toast.makeText(getApplicationContext(),
                    "Please enter \n valid moblie number", Toast.LENGTH_SHORT).show();
        }
        else if (flag1 == 2) {
            Toast.makeText(getApplicationContext(),
                    "Please enter\n valid Name ", Toast.LENGTH_SHORT).show();
        }
        else if(traderFlag == 1){
            Toast.makeText(getApplicationContext(),"Please Enter Register Trader Name", Toast.LENGTH_SHORT).show();
        }
        else if (isValidVehicle.equals("No")) {
            Toast.makeText(getApplicationContext(),"Please Enter Valid Vehicle Number..! ",Toast.LENGTH_SHORT).show();
        }
        else if (flag==1 && ContactFlag == 1)
        {
            // The button is disabled before the request goes out, so a second tap cannot send the
            // same booking twice. It is enabled again only on a stock, locked-period or error reply.
            save.setClickable(false);
            save.setEnabled(false);
            // The commission is read again from the field here, so an edit made while the checks
            // were running is what gets sent.
            String comm = edt_comm.getText().toString();

            username = user.getText().toString();

            JSONObject jsonObj_request = new JSONObject();
            try {

                // Without a picked agent, or with the agent name cleared, the literal text "NULL"
                // is sent.
                if(Selected_Agent == null || auto_agent.getText().toString().length() == 0)
                    Agent_ID = "NULL";

                // String concatenation gives text such as "12.97" or "0.0".
                lati = latitude + "";
                longi = longitude + "";

                TelephonyManager teleMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                imei = "0000000000";

                jsonObj_request.put("1", dbName);
                jsonObj_request.put("2", "InsertBooking");
                // Twenty-three values joined by "#:#" in a fixed order, from username through
                // selectedModule. The order of the values is the whole format, so inserting or
                // moving one shifts every value after it. vehicle is the typed or picked vehicle,
                // and vehical is the value from preferences.
                jsonObj_request.put("Data", username + "#:#" + fid1
                        + "#:#" + Trader_ID+ "#:#" + Agent_ID+ "#:#" + wt
                        + "#:#" + rate+ "#:#" + size+ "#:#"
                        + driver + "#:#" + contact + "#:#" + vehicle  + "#:#" + comm + "#:#"
                        + shed + "#:#" + km + "#:#" + vehical + "#:#" + prevKM + "#:#" + identity + "#:#" + voucher_id +
                        "#:#" + lati + "#:#" + longi + "#:#" + imei + "#:#" + Branch_ID + "#:#" + cash_collection + "#:#" + selectedModule);

                final String urlString = url + "Booking";

                new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

                    @Override
                    public void processFinish(String output) {
                        try {
                            JSONObject jsonObj_data = new JSONObject(output);
                            // The reply branches are tested in this order. Text containing "#" is
                            // a stock message, text containing "::" is a voucher with excess
                            // weight, "99" and "98" are the locked cases, "Not Generated !" is the
                            // credit refusal, and any other text is treated as the new voucher
                            // number.
                            String number = jsonObj_data.get("value2").toString();

                            // Example: "x#120" shows "Enter quantity is not greater than Stock
                            // 120". This is the only refusal that re-enables the button.
                            if (number.contains("#")) {

                                String voucher_no = number.split("#")[1];

                                Toast.makeText(getApplicationContext(), "Enter quantity is not greater than Stock " + voucher_no, Toast.LENGTH_LONG).show();
                                save.setClickable(true);
                                save.setEnabled(true);
                            } else if (number.contains("::")){

                                // Only the part after the first "::" is shown. The button stays
                                // disabled, and OK goes to the grid screen.
                                String voucher_no = number.split("::")[1];

                                save.setEnabled(false);

                                AlertDialog.Builder alertBox = new AlertDialog.Builder(SaleBookingActivity.this);
                                alertBox.setMessage("Your Voucher No. " + voucher_no + " \n But Weight Exceeds " + setAlert);

                                alertBox.setNeutralButton("OK", new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        Intent i = new Intent();
                                        i.setClass(getBaseContext(), SupervisorGridActivity.class);
                                        startActivity(i);
                                    }
                                });
                                alertBox.show();
                            }
                            else if(number.equals("99")){
                                // "99" and "98" leave the user on this screen. The save button
                                // is enabled again.
                                save.setClickable(true);
                                save.setEnabled(true);
                                AlertDialog.Builder builder = new AlertDialog.Builder(SaleBookingActivity.this);
                                builder.setMessage("Back Dated Entry is Locked...!");
                                builder.setCancelable(true);
                                builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                            else if(number.equals("98")){
                                save.setClickable(true);
                                save.setEnabled(true);
                                AlertDialog.Builder builder = new AlertDialog.Builder(SaleBookingActivity.this);
                                builder.setMessage("This Period is Locked...!");
                                builder.setCancelable(true);
                                builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                            else
                            {
                                // For the credit refusal and for success the button stays
                                // disabled. The only way out is the dialog's OK, which opens
                                // SupervisorGridActivity.
                                save.setClickable(false);
                                if (number.equals("Not Generated !")){

                                    AlertDialog.Builder alertBox = new AlertDialog.Builder(SaleBookingActivity.this);
                                    alertBox.setMessage("Submission Failed Due To Credit Amount Limit..!");

                                    alertBox.setNeutralButton("OK", new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            Intent i = new Intent();
                                            i.setClass(getBaseContext(), SupervisorGridActivity.class);
                                            startActivity(i);
                                        }
                                    });
                                    alertBox.show();
                                }
                                else {
                                    AlertDialog.Builder alertBox = new AlertDialog.Builder(SaleBookingActivity.this);
                                    alertBox.setMessage("Entry Submit Successfully. \nYour Voucher Number " + number + " " + setAlert);

                                    alertBox.setNeutralButton("OK", new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            Intent i = new Intent();
                                            i.setClass(getBaseContext(), SupervisorGridActivity.class);
                                            startActivity(i);
                                        }
                                    });
                                    alertBox.show();
                                }
                            }
                        } catch (Exception e) {
                            e.getMessage();
                            // A reply that cannot be parsed re-enables the button, so the user can
                            // try again.
                            save.setClickable(true);
                            save.setEnabled(true);
                            Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later",Toast.LENGTH_LONG).show();
                        }
                    }

                }).execute(urlString, jsonObj_request.toString());
            }
            catch (Exception e) {
                e.getMessage();
                save.setClickable(true);
                save.setEnabled(true);
                Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later",Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Example: with no agent ever picked and commission "50", commiFlag is 1. With agent text
     * "Ram" and commission "" or "0", it is 2. Everything else gives 0. "." is treated as 0.
     */
    public void agentCommission() {
        String comm = edt_comm.getText().toString();
        String agentname = auto_agent.getEditableText()+"";

        commi_float = 0;
        if (!comm.equals("") && !comm.equals("."))
            commi_float = Float.parseFloat(comm);

        if (Selected_Agent == null && commi_float > 0) {
            commiFlag = 1;
        }
        else if (agentname.length() > 0 && (commi_float == 0 || comm.equals(""))) {
            commiFlag = 2;
        }
        else {
            commiFlag = 0;
        }

    }

    /**
     * Sets traderFlag to 0 when the typed text still equals the picked trader and that trader is
     * in Trader_List. It sets 1 when no trader was picked or the text was edited afterwards.
     */
    public void TraderNameValidation() {
        String TraderName = tv.getEditableText()+"";

        // Example: picking "Ram Traders" and then deleting the final "s" resets Selected_Trader to
        // "", so the check below sets traderFlag to 1.
        if(!TraderName.equals(Selected_Trader))
            Selected_Trader = "";

        if (Trader_List.contains(Selected_Trader)) {
            traderFlag = 0;
        }
        // Both the field's starting value and the reset above assign the "" literal, which is the
        // value this identity comparison matches.
        if (Selected_Trader == ""){
            traderFlag = 1;
        }
    }

    /**
     * Sets Trader_Count to the index of the first entry equal to Selected_Trader. A name that is
     * not found leaves it equal to the list size, which GetTraderID treats as no match.
     */
    public void  GetTraderIDList(){

        Trader_Count = 0;

        for(int i = 0; i< Trader_List.size(); i++){
            if(Selected_Trader.equals(Trader_List.get(i)))
            {
                break;
            }
            else
                Trader_Count++;
        }

    }

    /**
     * Copies shedNoList[s_cnt] into shed. A position outside the list leaves shed unchanged.
     */
    public void get_shedNo() {

        for(int i1=0; i1<shedNoList.size();i1++){
            if(i1 == s_cnt){
                shed = shedNoList.get(i1);
                break;
            }
        }
    }

    /**
     * First-match index lookup into EmpList. It feeds GetDriverID, and duplicate employee names
     * resolve to the first one's ID.
     */
    public void  GetDriverIDList(){

        Driver_Count = 0;

        for(int i = 0; i< EmpList.size(); i++){
            if(SelectedDriver.equals(EmpList.get(i)))

            {
                break;
            }
            else
                Driver_Count++;
        }

    }

    /**
     * Reads the ID paired with the driver found by GetDriverIDList, so that lookup must run first.
     */
    public void  GetDriverID(){
        Driver_ID = EmpIdlist.get(Driver_Count);
    }

    /**
     * Sets branch_Count to the index of the first BranchList entry equal to SelectedBranch.
     * GetBranchID reads that index.
     */
    public void BranchId(){

        branch_Count = 0;

        for(int i = 0; i< BranchList.size(); i++){
            if(SelectedBranch.equals(BranchList.get(i)))
            {
                break;
            }
            else
                branch_Count++;
        }
    }

    /**
     * Must follow BranchId for the same selection, and must run before getEmployee, which sends
     * Branch_ID.
     */
    public void  GetBranchID(){
        Branch_ID = BranchIdlist.get(branch_Count);
    }

    /**
     * The same pattern as the trader check. Editing the branch text after a pick clears
     * SelectedBranch and sets BranchFlag to 1. An unchanged pick that is in BranchList gives 0.
     */
    public void BranchNameValidation() {
        String BranchName = tv_branch.getEditableText()+"";
        if(!BranchName.equals(SelectedBranch))
        {
            SelectedBranch = "";}
        if (BranchList.contains(SelectedBranch)) {
            BranchFlag = 0;
        }
        if (SelectedBranch == ""){
            BranchFlag = 1;
        }
    }

    /**
     * The same pattern for the driver picker, keyed on the text saved in SelectedDriver when an
     * employee was chosen.
     */
    public void DriverNameValidation() {
        String DriverName = tv_driver.getEditableText()+"";
        if(!DriverName.equals(SelectedDriver))
        {
            SelectedDriver = "";}
        if (EmpList.contains(SelectedDriver)) {
            DriverFlag = 0;
        }
        if (SelectedDriver == ""){
            DriverFlag = 1;
        }
    }

    /**
     * If no match was found, Trader_Count equals the list size, so Trader_ID keeps its old value.
     * Selected_Trader is cleared, which makes TraderNameValidation set traderFlag to 1 at save
     * time.
     */
    public void GetTraderID() {
        if (Trader_Count < TraderIdlist.size())
            Trader_ID = TraderIdlist.get(Trader_Count);
        else
            Selected_Trader = "";
    }

    /**
     * Copies the Agentlist entry at position cnt1 into Agent_ID. A position outside the list
     * leaves Agent_ID unchanged.
     */
    public void AgentId() {
        for(int i=0; i<Agentlist.size();i++){
            if(i == cnt1)
            {
                Agent_ID = Agentlist.get(i);
                break;
            }
        }
    }

    /**
     * Sets agentFlag from the typed agent text and the commission. Example: after picking "Ram",
     * text "Ram" gives 0, "Ra" gives 1, and an empty name with no commission gives 0 again because
     * of the last rule.
     */
    public void AgentNameValidation() {
        String comm = edt_comm.getText().toString();
        String agentname = auto_agent.getEditableText()+"";

        agent_comm_float = 0;
        if (!comm.equals("") && !comm.equals("."))
            agent_comm_float = Float.parseFloat(comm);

        // The mismatch test is applied after the list test, so an edited name gives 1 even when
        // the picked agent is in the list.
        boolean t = !agentname.equals(Selected_Agent);
        if (Agentlist.contains(Selected_Agent)) {
            agentFlag = 0;
        }

        if (t ){
            agentFlag = 1;
        }

        // A blank agent field with no commission counts as "no agent", so save() sends Agent_ID
        // "NULL".
        if(agentname.length()==0 && agent_comm_float == 0)
            agentFlag = 0;

    }

    /**
     * Example: "Ravi Kumar" becomes "RaviKumar" and gives flag1 = 1. "Ravi2", or a name made only
     * of spaces, gives 2 because at least one letter A–Z is required.
     */
    public void ValidName() {
        driver = edt_driver.getText().toString();
        // All whitespace is removed before matching, so spaces inside a name never make it fail.
        String driverName = driver.trim().replaceAll("\\s+", "");
        Pattern pattern2 = Pattern.compile("[a-zA-Z]+");

        Matcher matcher2 = pattern2.matcher(driverName);
        if (matcher2.matches())
            flag1 = 1;
        else
            flag1 = 2;
    }


    /**
     * Clears SelectedVehicle when the picker text no longer matches the picked vehicle.
     * VehicleFlag then becomes 1, and onClick stops with "Please Enter Register Vehicle Number".
     */
    public void vehicleNoValidation() {
        String vehicleNO = tv_vehicleNo.getEditableText()+"";

        if(!vehicleNO.equals(SelectedVehicle))
        {
            SelectedVehicle = "";
        }

        if (VehicleNoList.contains(SelectedVehicle)) {
            VehicleFlag = 0;
        }

        if (SelectedVehicle == "") {
            VehicleFlag = 1;
        } }

    /**
     * Asks the server whether vehicle is valid for this farmer. vehicle must already have been set
     * by onClick for the current mode.
     */
    public void ValidVehicleNo() {

        JSONObject jsonObj_request = new JSONObject();
        try {
            jsonObj_request.put("1", dbName);
            jsonObj_request.put("2", "validateVehicleNo_SaleBooking");
            jsonObj_request.put("Fid", fid1);
            jsonObj_request.put("Vehicle", vehicle);
            final String urlString = url + "Booking";

            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {

                        JSONObject jsonObj_data = new JSONObject(output);
                        // Only the exact text "Yes" counts as valid. The raw reply is also kept in
                        // isValidVehicle, and save() checks it for "No".
                        isValidVehicle = jsonObj_data.get("valid_vehicle").toString();

                        if(isValidVehicle.equals("Yes")){
                            flag = 1;
                        }
                        else{
                            flag = 2;
                        }
                        // If this reply fails to parse, the catch below shows a toast without
                        // counting down, so save() is not reached for that tap. The next tap sets
                        // the count back to 2.
                        if (--pendingChecks == 0) save();

                    } catch (Exception e) {
                        e.getMessage();
                        Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later",Toast.LENGTH_LONG).show();
                    }	}	}
            ).execute(urlString, jsonObj_request.toString());

        }
        catch (Exception e) {e.getMessage();
            Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks the server to validate the contact number copied from the form in onClick. The reply
     * sets ContactFlag, which save() requires to be 1.
     */
    public void ValidMobileNo() {

        JSONObject jsonObj_request = new JSONObject();
        try {
            jsonObj_request.put("1", dbName);
            jsonObj_request.put("2", "validateMobileNo_SaleBooking");
            jsonObj_request.put("Contact", contact);
            final String urlString = url + "Booking";

            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {

                        JSONObject jsonObj_data = new JSONObject(output);
                        // As with the vehicle check, only "Yes" gives 1. Any other text, including
                        // an empty one, gives 2, and save() then asks for a valid mobile number.
                        isValidContact = jsonObj_data.get("Valid_contact").toString();

                        if(isValidContact.equals("Yes")){
                            ContactFlag = 1;
                        }
                        else{
                            ContactFlag = 2;
                        }
                        // Shares the same counter as the vehicle check, so whichever reply comes
                        // second calls save().
                        if (--pendingChecks == 0) save();

                    } catch (Exception e) {
                        e.getMessage();
                        Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later",Toast.LENGTH_LONG).show();
                    }	}	}
            ).execute(urlString, jsonObj_request.toString());

        }
        catch (Exception e) {e.getMessage();
            Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Clears only the typed text fields and the division-out vehicle text. Pickers, selections,
     * flags, cash collection and the trader and agent fields keep their values.
     */
    public void reset()
    {
        edt_wt.setText("");
        edt_rate.setText("");
        edt_size.setText("");
        edt_driver.setText("");
        edt_comm.setText("");
        edt_vehicle.setText("");
        edt_contact.setText("");
        tv_vehicleNo.setText("");
    }
    /**
     * Shows a dialog for choosing the voucher and keeps the chosen ID in voucher_id. Its OK button
     * is what reveals the form when there is more than one voucher.
     */
    public void VoucherFunction() {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.voucher_id_window);
        dialog.setTitle("Select Voucher");

        // branchLayout is part of the dialog layout but is always hidden for this screen.
        sp_voucherIdForm_voucher = (Spinner) dialog.findViewById(R.id.sp_voucherIdForm_voucher);
        branchLayout = (LinearLayout) dialog.findViewById(R.id.branchLayout);
        branchLayout.setVisibility(View.GONE);
        ok = (Button) dialog.findViewById(R.id.btn_voucherIdForm_ok);

        for(int i = 1; i <= voucher_Count; i++){

            ArrayAdapter<String> voucher_adp = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, VoucherList);
            voucher_adp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_voucherIdForm_voucher.setAdapter(voucher_adp);
            // Each selection, including the first item shown, sets vcnt and then voucher_id
            // through getVoucherId.
            sp_voucherIdForm_voucher.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    SelectedVoucher = String.valueOf(parent.getItemAtPosition(position));
                    vcnt = position;
                    getVoucherId();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }

        // OK sets voucherFlag to 1. A Dialog can be cancelled by default, so closing it with back
        // instead leaves the form hidden when there are several vouchers.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout_parent.setVisibility(View.VISIBLE);
                voucherFlag = 1;
                dialog.cancel();
            }
        });

        dialog.show();

    }

    /**
     * Copies VoucherIdlist[vcnt] into voucher_id. A position outside the list leaves the previous
     * value.
     */
    public void getVoucherId(){
        for(int i1=0; i1<VoucherIdlist.size();i1++){
            if(i1 == vcnt){
                voucher_id = VoucherIdlist.get(i1);
                break;
            }
        }
    }

    /**
     * Offers to open the system location settings. setCancelable(false) means the dialog closes
     * only through one of its two buttons.
     */
    public void showGpsSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        alertDialog.setTitle("Settings");

        alertDialog.setMessage("Please Turn On Gps Provider.");

        alertDialog.setPositiveButton("Settings",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                });

        alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Starts the GPS lookup through getGpsLocation. Only getGpsLocation changes any state.
     */
    public void callLocation() {
        getGpsLocation();
        if (this.latitude == 0.0D) {
            double d = this.longitude;
        }
    }

    /**
     * When the GPS provider is on, asks for permission if neither location permission is granted.
     * Otherwise it registers for updates and seeds the coordinates from the last known GPS fix.
     */
    public void getGpsLocation() {

        try {
            this.mLocationManager = ((LocationManager) getSystemService(Context.LOCATION_SERVICE));
            // Despite its name, hasNetworkEnabled holds the GPS provider's state here.
            // getNetLocation later overwrites it with the network provider's state.
            this.hasNetworkEnabled = this.mLocationManager.isProviderEnabled("gps");

            if (this.hasNetworkEnabled) {

                // Asks only for fine location, with request code 50, when neither fine nor coarse
                // location has been granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 50);
                }
                else {
                    // Updates come at most every 60 s or 1000 m. They go to this activity's
                    // onLocationChanged, which skips zero-longitude fixes.
                    this.mLocationManager.requestLocationUpdates("gps", MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                    Log.d("GPS Enabled", "GPS Enabled");

                    if (this.mLocationManager != null) {
                        // A stored fix fills latitude and longitude at once, so save() can send
                        // real coordinates before any new update arrives.
                        Location locatione = this.mLocationManager.getLastKnownLocation("gps");
                        if (locatione != null) {
                            this.latitude = locatione.getLatitude();
                            this.longitude = locatione.getLongitude();
                            Log.d("ALEX : ", "" + this.latitude);
                        }

                    }
                }

                this.mLocationManager = ((LocationManager) getSystemService(Context.LOCATION_SERVICE));
                // The separate listener object stored in mLocationListener also keeps latLong up
                // to date as "lat;long" whenever it is given a fix.
                this.mLocationListener = new LocationListener() {
                    public void onLocationChanged(Location location) {

                        SaleBookingActivity.this.latitude = location.getLatitude();
                        SaleBookingActivity.this.longitude = location.getLongitude();
                        latLong = SaleBookingActivity.this.latitude + ";" + SaleBookingActivity.this.longitude;
                    }

                    public void onProviderDisabled(String provider) {
                    }

                    public void onProviderEnabled(String provider) {
                    }

                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }
                };

            }

        }
        catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * When the network provider is on, builds a listener in mLocationListener that copies each fix
     * into latitude, longitude and latLong.
     */
    public void getNetLocation()
    {
        this.mLocationManager = ((LocationManager)getSystemService(Context.LOCATION_SERVICE));

        this.hasNetworkEnabled = this.mLocationManager.isProviderEnabled("network");

        if (this.hasNetworkEnabled)
        {
            this.mLocationManager = ((LocationManager)getSystemService(Context.LOCATION_SERVICE));
            this.mLocationListener = new LocationListener()
            {
                public void onLocationChanged(Location location)
                {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    latLong = SaleBookingActivity.this.latitude + ";" + SaleBookingActivity.this.longitude;
                }

                public void onProviderDisabled(String provider)
                {
                }

                public void onProviderEnabled(String provider)
                {
                }

                public void onStatusChanged(String provider, int status, Bundle extras)
                {
                }
            };
        }
    }

    /**
     * Receives fixes from both update requests registered on this activity, as well as the stored
     * fix applied in onCreate.
     */
    @Override
    public void onLocationChanged(Location location) {
        // A fix whose longitude is exactly 0 is ignored, and the previous coordinates are kept.
        // For example, (12.9, 0.0) changes nothing.
        if (location.getLongitude() != 0)
        {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }}

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Maps the spinner's choice to a module code: "Trading" gives "6" and "Processing" gives "10".
     * That code is kept in selectedModule and sent with the branch request.
     */
    public void selectmodule() {

        String[] arraySpinner = new String[] {
                "Trading","Processing"
        };

        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, arraySpinner);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        selectModule.setAdapter(adapter1);
        selectModule.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String selectedModuleName = String.valueOf(parent.getItemAtPosition(position));
                if(selectedModuleName.equals("Trading"))
                    selectedModule = "6";
                else if(selectedModuleName.equals("Processing"))
                    selectedModule = "10";

                // Each selection reloads the branches for that module. getBranch clears the branch
                // lists first, so choices from the other module disappear.
                getBranch(selectedModule);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Both update requests were registered with this activity as the listener, so this one call
     * stops them both.
     */
    @Override
    protected void onDestroy() {
        mLocationManager.removeUpdates(this);
        super.onDestroy();
    }

    /**
     * Back does not simply finish this screen. It opens SupervisorGridActivity with
     * FLAG_ACTIVITY_CLEAR_TOP, which finishes the activities above the grid screen when it is
     * already in the task, including this one.
     */
    @Override
    public void onBackPressed() {
           Intent i = new Intent(SaleBookingActivity.this, SupervisorGridActivity.class);
        i.setFlags(i.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }
}
