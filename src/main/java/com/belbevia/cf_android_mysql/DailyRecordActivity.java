/*
 * Runs a daily entry screen for one shed and batch. It fills its header from SharedPreferences and
 * launch-intent extras, builds feed rows from a newline- and $-delimited feed list, and checks
 * each feed quantity against available stock, decimal places and a conversion factor. onCreate
 * calls Batch, getObservationList and find_Location in that order. addMoreFeed and save append
 * each finished feed row to the shared accumulators stk_id11, qty_list11 and conversionID11. An
 * optional dialog gathers bird weight samples and checks them against a server range. On submit,
 * waitingPage runs save, which posts one #:#-joined record through SendDeviceDetails and then
 * shows the returned summary or a status dialog.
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
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class DailyRecordActivity extends Activity
        implements OnItemSelectedListener, OnClickListener, LocationListener, OnMapReadyCallback {
    /**
     * Name of the SharedPreferences file that onCreate reads for the user name, fid, farmer name,
     * Km, PrevKM, Vehicle, dbName and the base URL. Every request in this class is posted to that
     * URL plus Supervisor_DailyRecordEntry.
     */
    public static final String PREF_NAME = "PEOPLE_PREFERENCES";
    private static final LocationRequest REQUEST = LocationRequest.create().setInterval(2000).setFastestInterval(16).setPriority(100);
    /**
     * getGpsLocation uses this as the minimum time, in milliseconds, between GPS updates delivered
     * to this activity, so 60000 ms is one minute.
     */
    private static final long MIN_TIME_BW_UPDATES = 60000;
    /**
     * Minimum movement, in metres, before LocationManager delivers another GPS update to this
     * activity after getGpsLocation registers it.
     */
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 1000;
    String conversion_factor = "";
    String shed;
    String agestr;
    /**
     * Image payload passed in by the launching intent. save replaces an empty value with the
     * literal NO IMAGE>0 before sending it under Image_In_String.
     */
    String encodedImageString = "";
    String km;
    String lati;
    String longi;
    String feed_namelist;
    String is_wt;
    SharedPreferences myprefs;
    String prevKM;
    String vehicle;
    String username;
    String dbName;
    String url;
    String culls;
    String suggest;
    String imei;
    /**
     * Raw Feeder text from the last FeederFeed reply. The Invalid branch in save shows it as the
     * limit the feeder feed should stay under.
     */
    String FeederResponse = "";
    /**
     * Range text, set only when a Wt_Validation reply carries flag 0. WeeklyYes shows it when a
     * sample is out of range, so otherwise it holds an earlier value or stays empty.
     */
    String expectWt = "";
    /**
     * Hint text set by feederFeedValidation when the feed per bird reaches the limit of the bird's
     * age band.
     */
    String expectFeed = "";
    InputFilter[] filter;
    TextView user;
    TextView fname;
    TextView txt_age;
    TextView txt_shed;
    TextView txt_daily_date;
    TextView txt_daily_dateShow;
    TextView txt_std;
    TextView txt_act;
    TextView txt_FeedShow;
    TextView txt_stdFeedShow;
    TextView txt_actFeedShow;
    TextView txt_MortShow;
    TextView txt_stdMort;
    TextView txt_actMort;
    TextView txt_FCRShow;
    TextView txt_stdFCRShow;
    TextView txt_actFCRShow;
    TextView txt_WtShow;
    TextView txt_stdWtShow;
    TextView txt_actWtShow;
    EditText edt_feeder;
    EditText edt_culls;
    EditText edt_remark;
    EditText edt_suggest;
    EditText edt_bqty1;
    EditText edt_weight1;
    EditText edt_bqty2;
    EditText edt_weight2;
    EditText edt_avgwt;
    TextView txt_culls;

    TextView edt_batchno;
    TextView edt_totBirds;
    TextView edt_manager_batch;
    Button submit;

    Button exit;
    Button addFeed;

    Spinner sp_observ;
    Spinner sp_manager_shed;
    TableLayout tableLayout;
    /**
     * The feed table arrays are sized fcoun + 1. Slot 0 of tableRow is the header row, and the
     * rows, spinners and quantity fields of feed entries use slots 1 to fcoun.
     */
    TableRow tableRow[];
    Spinner sp_feed1[];
    EditText edt_qty[];
    /**
     * stk_id11, qty_list11 and conversionID11 gather one colon-terminated entry per recorded feed
     * row. stockid1, consume and conversionID1 are the same text followed by > and the row count;
     * for example, rows S1 with 2.5 and S2 with 1 give stockid1 S1:S2:>2 and consume 2.5:1:>2.
     */
    String fid1, netBirds = "", Observation = "", conversionID11 = "", stk_id11 = "", qty_list11 = "", consume = "",
            conversionID1 = "", stockid1 = "", date;
    int age = 0, list_cnt11 = 0, m_shedCnt = 0, image_cnt = 0, imageFlag = 0, photo_flag = 0, photo_mort_flag = 0,
            capture_flag = 0, image_flag = 0, mort_greater_one_flag = 0, mort_flag = 0, decimalPlaceFlag = 0;
    String[] feedLines;
    TextView txtWeight;
    float avgwt1;
    Button photoButton, exitButton;
    TextView txt_imageTextView;
    LinearLayout mainlayout, btn_onoffHide;
    Button weeklyWtBtn;
    Switch btnSummary;
    LinearLayout todaySummaryLayout;
    String StockId = "", itemStockId;
    JSONObject json = new JSONObject(), json1 = new JSONObject();
    String Name = "";
    String quantity;
    /**
     * k is the table slot the next added feed row will take; it starts at 2 because Batch builds
     * row 1. l is the slot whose quantity addMoreFeed records next. cnt1 is the position last
     * chosen in any feed spinner and indexes the parallel feed lists. moreFlag 1 means the batch
     * has no feed, which turns off every feed check and the last-row append in save.
     */
    int negativeFlag = 0, birdswt = 0, birdsqty = 0, WtFlag = 10000000, moreFlag = 0, feedeFeedFlag = 0,
            cnt1 = 0, ConversionFlag = 0,
            fcoun, k = 2, l = 1, ExceedFeedFlag = 0, FeedFlag = 0, daily_culls_facility_flag = 1;
    /**
     * namelist, Qtylist, StockIdList, ConversionFactorList and DecimalPlacesList are parallel: one
     * index refers to the same feed item in all five. Batch therefore adds to all of them
     * together, and addMoreFeed removes the same index from all of them together.
     */
    List<String> namelist = new ArrayList<String>();
    List<String> Qtylist = new ArrayList<String>();
    List<String> StockIdList = new ArrayList<String>();
    List<String> ConversionFactorList = new ArrayList<String>();
    List<String> DecimalPlacesList = new ArrayList<String>();
    /**
     * Each list gets one entry per weight sample accepted by WeeklyYes. save puts each list into
     * the record in its toString form, for example [10, 5], or [] when no sample was taken.
     */
    List<String> BirdsQtyArray = new ArrayList<String>();
    List<String> BirdsWtArray = new ArrayList<String>();
    List<String> m_shedList = new ArrayList<String>();
    List<String> ObservationList = new ArrayList<String>();
    /**
     * The mortality quantity and reason texts and date_of_mortality come from intent extras and
     * are sent unchanged. DailyResponse holds the login7 value of the last InsertDaily reply.
     */
    String date_of_mortality, Mort_Quantity_Array, mort_rea_array, Mort_Reason_Array, DailyResponse;
    private LocationManager locationManager;
    android.location.Location location;
    boolean hasGPS;
    private LocationManager mLocationManager;
    private LocationListener mLocationListener;
    private GoogleApiClient mGoogleApiClient;
    private android.location.Location mLastLocation;
    /**
     * Set by getGpsLocation to whether the GPS provider is enabled, and used there to decide
     * whether to register for updates.
     */
    boolean hasNetworkEnabled = false;
    boolean isGPSEnabled = false;
    private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000;
    private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1;
    /**
     * Conversion factor and decimal places of the item at cnt1. getStockId parses them,
     * NegativeStockDecimal uses them, and the toast texts in onClick show them.
     */
    int conversion_factor_Int = 0, decimal_place_Int;
    String decimal_places_str, conversion_factors = "", decimal_places = "";

    public GoogleMap mMap;

    String feed;
    String batch_no = "";
    double latitude = 0;
    double longitude = 0;
    /**
     * Taken from the distance intent extra, which Bundle.getDouble reads as 0 when absent, and
     * sent unchanged in the record.
     */
    double distance = 0;
    String latLong = "";
    /**
     * Holds 1 when the onCreate fix came from the GPS provider, 0 when it came from the network
     * provider and 2 for any other provider. save sends 2 when no fix set it.
     */
    String IsGpsorNetwork = "";
    String locationAddress = "";
    /**
     * Number of observation choices from the server. At 0 the free-text remark is the observation,
     * and save rereads the remark at submit time.
     */
    float cntO = 0;

    String moreShedFlagstr;
    int Reson_Count = 0;
    String feed_cnt;
    final Context context = this;
    /**
     * Progress dialog shown while save runs. It is kept in a field so onDestroy can dismiss it if
     * the activity goes away first.
     */
    private ProgressDialog pd;

    /**
     * Binds the views and hides the observation spinner and all summary views until a successful
     * save. It then reads the session values and launch extras, takes a first location fix, and
     * hands off to Batch, getObservationList and find_Location.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daily_entry);

        txt_imageTextView = (TextView) findViewById(R.id.txt_daily_imageTextView);
        mainlayout = (LinearLayout) findViewById(R.id.mainlayout);// to add dynamic buttons
        weeklyWtBtn = new Button(this);

        txt_shed = (TextView) findViewById(R.id.txt_daily_shed);
        edt_culls = (EditText) findViewById(R.id.edt_daily_culls);
        edt_culls.requestFocus();
        edt_batchno = (TextView) findViewById(R.id.edt_daily_batchNo);
        edt_totBirds = (TextView) findViewById(R.id.edt_daily_totBirds);
        edt_suggest = (EditText) findViewById(R.id.edt_daily_suggest);
        edt_remark = (EditText) findViewById(R.id.edt_daily_remark);
        txt_age = (TextView) findViewById(R.id.txt_daily_age);

        edt_feeder = (EditText) findViewById(R.id.edt_daily_feeder);
        // restrict the amount of point
        edt_feeder.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3, 3)});

        // Summary
        txt_daily_dateShow = (TextView) findViewById(R.id.txt_daily_dateShow);
        txt_daily_date = (TextView) findViewById(R.id.txt_daily_date);
        txt_std = (TextView) findViewById(R.id.txt_dailySumry_StdTitle);
        txt_act = (TextView) findViewById(R.id.txt_dailySumry_ActTitle);
        txt_FeedShow = (TextView) findViewById(R.id.txt_dailySumry_FeedShow);
        txt_actFeedShow = (TextView) findViewById(R.id.txt_dailySumry_ActFeed);
        txt_stdFeedShow = (TextView) findViewById(R.id.txt_dailySumry_StdFeed);
        txt_MortShow = (TextView) findViewById(R.id.txt_dailySumry_MortalityShow);
        txt_stdMort = (TextView) findViewById(R.id.txt_dailySumry_StdMortality);
        txt_actMort = (TextView) findViewById(R.id.txt_dailySumry_ActMortality);
        txt_FCRShow = (TextView) findViewById(R.id.txt_dailySumry_FCRShow);
        txt_stdFCRShow = (TextView) findViewById(R.id.txt_dailySumry_StdFCR);
        txt_actFCRShow = (TextView) findViewById(R.id.txt_dailySumry_ActFCR);
        txt_WtShow = (TextView) findViewById(R.id.txt_dailySumry_BodyWtShow);
        txt_stdWtShow = (TextView) findViewById(R.id.txt_dailySumry_StdBodyWt);
        txt_actWtShow = (TextView) findViewById(R.id.txt_dailySumry_ActBodyWt);

        // Daily Observation
        sp_observ = (Spinner) findViewById(R.id.sp_daily_observation);
        txt_culls = (TextView) findViewById(R.id.txt_daily_culls);

        // The spinner stays hidden until getObservationList receives a positive count. The summary
        // views stay hidden until save gets a #:#-delimited reply.
        sp_observ.setVisibility(View.GONE);
        // Summary
        txt_std.setVisibility(View.GONE);
        txt_act.setVisibility(View.GONE);
        txt_FeedShow.setVisibility(View.GONE);
        txt_actFeedShow.setVisibility(View.GONE);
        txt_stdFeedShow.setVisibility(View.GONE);
        txt_MortShow.setVisibility(View.GONE);
        txt_stdMort.setVisibility(View.GONE);
        txt_actMort.setVisibility(View.GONE);
        txt_FCRShow.setVisibility(View.GONE);
        txt_stdFCRShow.setVisibility(View.GONE);
        txt_actFCRShow.setVisibility(View.GONE);
        txt_WtShow.setVisibility(View.GONE);
        txt_stdWtShow.setVisibility(View.GONE);
        txt_actWtShow.setVisibility(View.GONE);
        tableLayout = (TableLayout) findViewById(R.id.tableLayout);

        // Batch number and bird count are display-only. They are checked only for emptiness at
        // submit.
        edt_batchno.setEnabled(false);
        edt_totBirds.setEnabled(false);
        addFeed = (Button) findViewById(R.id.btn_daily_addfeed);
        addFeed.setOnClickListener(this);

        submit = (Button) findViewById(R.id.btn_daily_submit);
        submit.setOnClickListener(this);

        exit = (Button) findViewById(R.id.btn_daily_exit);
        exit.setOnClickListener(this);

        user = (TextView) findViewById(R.id.txt_dailysession_uname);
        fname = (TextView) findViewById(R.id.txt_dailysession_fid);
        btnSummary = (Switch) findViewById(R.id.sumarry_hide_Show);
        todaySummaryLayout = (LinearLayout) findViewById(R.id.todaySummaryLayout);
        btn_onoffHide = (LinearLayout) findViewById(R.id.onoffHide);

        btn_onoffHide.setVisibility(View.GONE);

        // Every key defaults to an empty string when missing. dbName and url are built into every
        // server request this class makes.
        SharedPreferences myprefs = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String name = myprefs.getString("name", "");
        fid1 = myprefs.getString("fid", "");
        String farmerNm = myprefs.getString("FarmerName", "");
        km = myprefs.getString("Km", "");
        prevKM = myprefs.getString("PrevKM", "");
        vehicle = myprefs.getString("Vehicle", "");
        dbName = myprefs.getString("dbName", "");
        url = myprefs.getString("URL", "");

        // Batch parses Feed_cnt, MoreShedFlagstr and Agestr as integers, so those extras must hold
        // digits; a bad value ends Batch in its catch with the generic toast. color must be
        // present, since equals is called on it below.
        Bundle getbundle = this.getIntent().getExtras();
        shed = getbundle.getString("Shed");
        batch_no = getbundle.getString("Batch");
        netBirds = getbundle.getString("Netbirds");
        agestr = getbundle.getString("Agestr");
        feed_cnt = getbundle.getString("Feed_cnt");
        feed_namelist = getbundle.getString("Feed_namelist");
        is_wt = getbundle.getString("Is_wt");
        moreShedFlagstr = getbundle.getString("MoreShedFlagstr");
        Mort_Reason_Array = getbundle.getString("MortReason");
        Mort_Quantity_Array = getbundle.getString("MortQty");
        encodedImageString = getbundle.getString("EncodedImageString");
        // Bundle.getInt returns 0 for a missing key, so a launch without daily_culls_flag hides
        // the culls field.
        daily_culls_facility_flag = getbundle.getInt("daily_culls_flag");
        date_of_mortality = getbundle.getString("date_str");
        String color = getbundle.getString("color");
        distance = getbundle.getDouble("distance");
        locationAddress = getbundle.getString("address");

        // Location
        hasGPS = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Walks every provider, enabled or not. Each provider that has a last known fix overwrites
        // latitude, longitude and IsGpsorNetwork, so the values left are those of the last such
        // provider in list order.
        List<String> lstProvider = locationManager.getAllProviders();
        for (String provider : lstProvider) {
            if (ContextCompat.checkSelfPermission(DailyRecordActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(DailyRecordActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 50);
                ActivityCompat.requestPermissions(DailyRecordActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 50);
                // This break ends only the provider loop, so without fine-location permission no
                // fix is read on this launch but the setup below still runs.
                break;
            }
            location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                onLocationChanged(location);
                if (provider.equals(LocationManager.GPS_PROVIDER))
                    IsGpsorNetwork = "1";
                else if (provider.equals(LocationManager.NETWORK_PROVIDER))
                    IsGpsorNetwork = "0";
                else
                    IsGpsorNetwork = "2";
            }
        }

        // The date text is green when the launching screen passes green and black for any other
        // value.
        if (color.equals("green")) {
            txt_daily_date.setTextColor(Color.GREEN);
        } else {
            txt_daily_date.setTextColor(Color.BLACK);
        }
        txt_daily_date.setText(date_of_mortality);

        user.setText(name);
        user.setText(name);
        farmerNm = "FARMER: " + farmerNm;
        fname.setText(farmerNm);
        // username is read back from the view just filled, so it equals the name preference.
        username = user.getText().toString();

        // A seven-character length filter, shared by every feed quantity field that Batch and
        // addMoreFeed create.
        filter = new InputFilter[1];
        filter[0] = new InputFilter.LengthFilter(7);

        // A culls flag of 0 hides the culls field and its label, and enters no culls.
        if (daily_culls_facility_flag == 0) {
            edt_culls.setText("0");
            edt_culls.setVisibility(View.GONE);
            txt_culls.setVisibility(View.GONE);
        }
        // Batch must run first, because it parses the feed count and builds the table that the
        // later checks read. getObservationList only starts a request, and find_Location then
        // overwrites the onCreate fix with the last fixes of enabled providers.
        Batch();
        getObservationList();
        find_Location(context);
        // The summary block is shown again only from the OK button of the success dialog in save.
        todaySummaryLayout.setVisibility(View.GONE);

    }

    /**
     * Applies the same last-provider-wins rule as onCreate, but only over enabled providers. It
     * returns at the first provider when neither location permission is granted, which leaves the
     * earlier fix. IsGpsorNetwork is not touched here.
     */
    public void find_Location(Context context) {

        locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);

        // getting Provider status
        List<String> lstProvider = locationManager.getProviders(true);
        for (String provider : lstProvider) {
            if (ActivityCompat.checkSelfPermission(DailyRecordActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }else {
                android.location.Location lastKnownLocation = locationManager.getLastKnownLocation(provider);
                if (lastKnownLocation != null) {
                    latitude = lastKnownLocation.getLatitude();
                    longitude = lastKnownLocation.getLongitude();
                    onLocationChanged(lastKnownLocation);
                }
            }
        }
    }

    /**
     * Starts the ObservationList request. Its reply decides whether the observation comes from a
     * spinner of server choices or from the free-text remark field.
     */
    public void getObservationList() {
        try {

            String url1 = url + "Supervisor_DailyRecordEntry";

            // getting from server
            JSONObject jsonFeeder = new JSONObject();
            JSONObject jsonTemp = new JSONObject();
            // Keys 1, 2 and 3 carry dbName, the action name and fid1, the same layout every
            // request in this class uses; here the action is ObservationList.
            jsonFeeder.put("3", fid1);
            jsonFeeder.put("2", "ObservationList");
            jsonFeeder.put("1", dbName);

            SendDeviceDetails obs = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String result) {
                    try {
                        JSONObject jsonResult = new JSONObject(result);
                        String ObservN = jsonResult.get("ObservList").toString();

                        String[] ObservListArray;
                        // ObservList holds the choices, then #, then their count. The choice text
                        // is split on newline and only items 1 to count are taken, so text before
                        // the first newline is skipped: \nA\nB#2 gives A and B.
                        ObservListArray = ObservN.split("#");
                        // A count that is not an integer, or a reply without #, throws into the
                        // catch below and leaves the spinner hidden.
                        cntO = Integer.parseInt(ObservListArray[1]);

                        if (cntO > 0) {

                            sp_observ.setVisibility(View.VISIBLE);
                            edt_remark.setVisibility(View.GONE);

                            for (int i = 1; i <= cntO; i++) {
                                String[] Obser = ObservListArray[0].split("\n");
                                ObservationList.add(Obser[i]);
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(DailyRecordActivity.this,
                                    android.R.layout.simple_spinner_item, ObservationList);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_observ.setAdapter(adapter);
                            sp_observ.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position,
                                                           long id) {
                                    // Observation follows the spinner choice, and save uses it as
                                    // is because cntO is then nonzero.
                                    Observation = parent.getItemAtPosition(position).toString();

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                        } else {
                            // With no choices the remark text is the observation. This read
                            // happens early, so save reads edt_remark again when cntO is 0.
                            sp_observ.setVisibility(View.GONE);
                            edt_remark.setVisibility(View.VISIBLE);
                            Observation = edt_remark.getText().toString();
                        }
                    } catch (Exception ex) {
                        String s = ex.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            });
            obs.execute(url1, jsonFeeder.toString());
        } catch (Exception ex) {
            String s = ex.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fills the header views, then branches on moreShedFlag. 1 blocks a duplicate entry, 2 sends
     * the user back to fill an earlier date, and 0 sets up the weight button and the feed table.
     * Any other value leaves the feed table unbuilt, and a failed integer parse lands in the
     * catch.
     */
    public void Batch() {
        try {

            txt_shed.setText(shed);

            edt_batchno.setText(batch_no);
            edt_totBirds.setText(netBirds);

            txt_age.setText(agestr);
            fcoun = Integer.parseInt(feed_cnt);

            int moreShedFlag = Integer.parseInt(moreShedFlagstr);
            // The entry already exists, so submit and add-feed are both disabled and nothing can
            // be sent.
            if (moreShedFlag == 1) {// moreShedFlag
                submit.setEnabled(false);

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setMessage("Already Exist!!!");
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
                addFeed.setEnabled(false);
            } else if (moreShedFlag == 2) {

                // An earlier date is still open. OK opens SupervisorGridActivity, and submit and
                // add-feed are disabled either way.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setMessage("Fill Up Previous Date Entry !");
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent();
                        intent.setClass(getBaseContext(), SupervisorGridActivity.class);
                        startActivity(intent);
                        dialog.cancel();
                        dialog.cancel();
                    }
                });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();

                submit.setEnabled(false);
                addFeed.setEnabled(false);
            } else if (moreShedFlag == 0) {

                age = Integer.parseInt(agestr);
                txt_age.setText(agestr);

                // Only a positive age allows submitting. A zero or negative age disables submit
                // and skips the weight button.
                if (age > 0) {
                    // For FARMER, submit is hidden until WeeklyYes accepts a weight sample, and
                    // the added button opens the weight dialog instead.
                    if (is_wt.equals("FARMER")) {
                        weeklyWtBtn.setVisibility(View.VISIBLE);
                        submit.setVisibility(View.GONE);
                        mainlayout.addView(weeklyWtBtn);

                        // code with layout parameter class
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        weeklyWtBtn.setLayoutParams(layoutParams);
                        weeklyWtBtn.setBackgroundResource(R.drawable.rect_button);
                        weeklyWtBtn.setText("Bird's Weight");
                        weeklyWtBtn.setTextColor(Color.parseColor("#ffffff"));

                        // The second setOnClickListener replaces the first, so a click runs
                        // WeeklyFunction and then Validation. The order matters because
                        // WeeklyFunction binds edt_bqty2 and txtWeight, which Validation reads.
                        weeklyWtBtn.setOnClickListener(this);
                        weeklyWtBtn.setOnClickListener(new OnClickListener() {
                            public void onClick(View v) {
                                WeeklyFunction();
                                Validation();
                            }

                        });
                    }
                } else {
                    submit.setEnabled(false);
                    Toast.makeText(getApplicationContext(), "Age must be greater than zero", Toast.LENGTH_LONG).show();
                }
                // The batch has no feed. moreFlag 1 switches off NegativeStock,
                // NegativeStockDecimal, newFeederFeedValidation and the last-row append in save,
                // and the feeder field is locked.
                if (fcoun == 0) {
                    addFeed.setEnabled(false);
                    moreFlag = 1;
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                    alertDialogBuilder.setMessage("Feed not available");
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                    edt_feeder.setEnabled(false);
                    edt_feeder.setFocusable(false);
                } else if (fcoun == 1) {
                    addFeed.setEnabled(false);
                    tableRow = new TableRow[fcoun + 1];

                    sp_feed1 = new Spinner[fcoun + 1];
                    edt_qty = new EditText[fcoun + 1];

                    for (int i = 1; i <= fcoun; i++) {

                        feedLines = feed_namelist.split("\n");

                        // Each line is split on $ in groups of four tokens: name, stock id,
                        // conversion factor and decimal places. A line of eight tokens adds two
                        // items, and a token count not divisible by four throws
                        // NoSuchElementException into the outer catch.
                        StringTokenizer tokens = new StringTokenizer(feedLines[i], "$");
                        while (tokens.hasMoreElements()) {
                            Name = tokens.nextElement().toString();
                            StockId = tokens.nextElement().toString();
                            conversion_factors = tokens.nextElement().toString();
                            decimal_places = tokens.nextElement().toString();
                            namelist.add(Name);
                            StockIdList.add(StockId);

                            ConversionFactorList.add(conversion_factors);
                            DecimalPlacesList.add(decimal_places);
                            // The available quantity is the text between the last ( and the final
                            // character, so Starter(12.5) gives 12.5. A name without ( keeps the
                            // whole name as its quantity, which then fails to parse as a float in
                            // the quantity watchers.
                            int index = Name.lastIndexOf("(");
                            String stockid;
                            if (index == -1) {
                                stockid = Name;
                            } else {
                                stockid = Name.substring(0, index);
                            }

                            if (index == -1) {
                                quantity = Name;
                            } else {
                                quantity = Name.substring(index + 1, Name.length() - 1);
                            }

                            Qtylist.add(quantity);
                        }
                    }

                    // The checks in onClick, addMoreFeed and save take the table's child count
                    // minus one as the slot of the last feed row. That holds while this header is
                    // the only other child.
                    tableRow[0] = new TableRow(this);
                    TextView txt_namelist = new TextView(this);
                    TextView txt_Qtylist = new TextView(this);

                    txt_namelist.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                    txt_Qtylist.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                    txt_namelist.setText("  Feed Name(Cons(Bags/Kg))  ");
                    txt_Qtylist.setText(" Quantity    ");

                    txt_namelist.setTextColor(Color.BLACK);
                    txt_Qtylist.setTextColor(Color.BLACK);

                    tableRow[0].addView(txt_namelist);
                    tableRow[0].addView(txt_Qtylist);
                    tableLayout.addView(tableRow[0]);

                    tableRow[1] = new TableRow(this);
                    sp_feed1[1] = new Spinner(this);
                    edt_qty[1] = new EditText(this);

                    edt_qty[1].setFilters(filter);
                    edt_qty[1].setSingleLine();
                    edt_qty[1].setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.textSizeLarge));

                    edt_qty[1].setWidth(70);

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                            namelist);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_feed1[1].setAdapter(adapter);

                    // Choosing a feed item sets feed and cnt1 and refreshes the conversion factor
                    // and decimal places through getStockId.
                    sp_feed1[1].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            feed = parent.getItemAtPosition(position).toString();
                            cnt1 = position;
                            getStockId();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                            return;
                        }

                    });

                    tableRow[1].addView(sp_feed1[1]);
                    tableRow[1].addView(edt_qty[1]);
                    tableLayout.addView(tableRow[1]);

                    edt_qty[1].addTextChangedListener(new TextWatcher() {

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Checks only while the field has focus. Input above the available
                            // quantity of the item at cnt1 is cleared, for example 13 against
                            // 12.5. An empty field or a lone point is left alone, and unparsable
                            // text is cleared with a separate toast.
                            if (edt_qty[1].isFocused()) {
                                try {
                                    String inputStr = edt_qty[1].getText().toString();
                                    String stockQtywithname_copy = Qtylist.get(cnt1);

                                    if (!inputStr.equals("") && !inputStr.equals(".")) {
                                        float intputQty = Float.parseFloat(inputStr);
                                        float totalqty1 = Float.parseFloat(stockQtywithname_copy);

                                        if (intputQty > totalqty1) {
                                            // Clearing the text fires this watcher again, but
                                            // empty text passes without a check.
                                            edt_qty[1].setText("");
                                            Toast.makeText(getApplicationContext(), "Please Check Quantity of Feed",
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (Exception ex) {
                                    edt_qty[1].setText("");
                                    Toast.makeText(getApplicationContext(), "Please Enter Proper Value", Toast.LENGTH_LONG)
                                            .show();
                                }

                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                    });

                } else {

                    // General case of two or more feed items. add-feed stays enabled, so
                    // addMoreFeed can add rows 2 to fcoun one at a time.
                    tableRow = new TableRow[fcoun + 1];

                    sp_feed1 = new Spinner[fcoun + 1];
                    edt_qty = new EditText[fcoun + 1];

                    for (int i = 1; i <= fcoun; i++) {

                        feedLines = feed_namelist.split("\n");
                        // Parsed exactly as in the single-item branch, into the same five parallel
                        // lists.
                        StringTokenizer tokens = new StringTokenizer(feedLines[i], "$");
                        while (tokens.hasMoreElements()) {
                            Name = tokens.nextElement().toString();
                            StockId = tokens.nextElement().toString();
                            conversion_factors = tokens.nextElement().toString();
                            decimal_places = tokens.nextElement().toString();
                            namelist.add(Name);
                            StockIdList.add(StockId);

                            ConversionFactorList.add(conversion_factors);
                            DecimalPlacesList.add(decimal_places);
                            int index = Name.lastIndexOf("(");
                            String stockid;
                            if (index == -1) {
                                stockid = Name;
                            } else {
                                stockid = Name.substring(0, index);
                            }

                            if (index == -1) {
                                quantity = Name;
                            } else {
                                quantity = Name.substring(index + 1, Name.length() - 1);
                            }

                            Qtylist.add(quantity);
                        }
                    }
                    tableRow[0] = new TableRow(this);
                    TextView txt_namelist = new TextView(this);
                    TextView txt_Qtylist = new TextView(this);

                    txt_namelist.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                    txt_Qtylist.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                    txt_namelist.setText("  Feed Name(Cons(Bags/Kg))  ");
                    txt_Qtylist.setText(" Quantity    ");
                    txt_namelist.setTextColor(Color.BLACK);
                    txt_Qtylist.setTextColor(Color.BLACK);

                    tableRow[0].addView(txt_namelist);
                    tableRow[0].addView(txt_Qtylist);
                    tableLayout.addView(tableRow[0]);

                    tableRow[1] = new TableRow(this);
                    sp_feed1[1] = new Spinner(this);
                    edt_qty[1] = new EditText(this);

                    edt_qty[1].setFilters(filter);
                    edt_qty[1].setSingleLine();
                    edt_qty[1].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                    edt_qty[1].setWidth(70);

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                            namelist);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_feed1[1].setAdapter(adapter);

                    sp_feed1[1].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            feed = parent.getItemAtPosition(position).toString();
                            cnt1 = position;
                            getStockId();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                    tableRow[1].addView(sp_feed1[1]);
                    tableRow[1].addView(edt_qty[1]);
                    tableLayout.addView(tableRow[1]);

                    edt_qty[1].addTextChangedListener(new TextWatcher() {
                        @Override
                        public void afterTextChanged(Editable s) {
                            // The same focus-gated stock check as the single-item branch.
                            if (edt_qty[1].isFocused()) {
                                try {
                                    String inputStr = edt_qty[1].getText().toString();
                                    String stockQtywithname_copy = Qtylist.get(cnt1);

                                    if (!inputStr.equals("") && !inputStr.equals(".")) {
                                        float intputQty = Float.parseFloat(inputStr);
                                        float totalqty1 = Float.parseFloat(stockQtywithname_copy);

                                        if (intputQty > totalqty1) {
                                            edt_qty[1].setText("");
                                            Toast.makeText(getApplicationContext(), "Please Check Quantity of Feed",
                                                    Toast.LENGTH_LONG).show();

                                        }
                                    }
                                } catch (Exception ex) {
                                    edt_qty[1].setText("");
                                    Toast.makeText(getApplicationContext(), "Please Enter Proper Value", Toast.LENGTH_LONG)
                                            .show();
                                }
                            }

                        }

                        @Override
                        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence sequence, int start, int before, int count) {

                        }
                    });
                }
            }
        } catch (Exception ex) {
            String s = ex.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sets image_flag from two flags. It is 0 when capture_flag and photo_mort_flag are both 1,
     * and 1 when capture_flag is not 1 and photo_mort_flag is not 0 (for example capture 0, mort
     * 1). Every other case gives 0. onClick calls it only when photo_flag is 2 or 3.
     */
    public void photoCompulsory() {

        if (capture_flag == 1 && photo_mort_flag == 1) {
            image_flag = 0;
        } else if (capture_flag != 1 && photo_mort_flag != 0) {
            image_flag = 1;
        } else {
            image_flag = 0;
        }
    }

    /**
     * Dispatches the three buttons wired in onCreate. Add-feed checks the last row before
     * appending a new one, submit validates everything and starts waitingPage, and exit returns to
     * the grid. The weight button has its own listener.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_daily_addfeed:
                // Same reset as on submit: NegativeStockDecimal may leave ConversionFlag and
                // decimalPlaceFlag untouched.
                ConversionFlag = 0;
                decimalPlaceFlag = 0;
                // NegativeStock runs only when there are two or more feed rows. negativeFlag is
                // not cleared here, so with one row it keeps whatever an earlier check set.
                int index = tableLayout.getChildCount() - 1;
                if (index > 1) {
                    NegativeStock();
                }
                NegativeStockDecimal();

                // Decimal-place errors are reported before stock and conversion errors, and a row
                // is added only when all three flags are 0.
                if (decimalPlaceFlag == 1) {
                    Toast.makeText(getApplicationContext(), "Enter qty of Feed " + decimal_place_Int + " Decimal Pt",
                            Toast.LENGTH_LONG).show();
                } else if (negativeFlag == 1) {
                    Toast.makeText(getApplicationContext(), "Please Check Quantity of Feed", Toast.LENGTH_LONG).show();
                } else if (ConversionFlag == 1) {
                    Toast.makeText(getApplicationContext(),
                            "Enter qty of Feed After" + decimal_place_Int + " Decimal Pt less than " + conversion_factor_Int,
                            Toast.LENGTH_LONG).show();
                } else {
                    addMoreFeed();
                }
                break;

            case R.id.btn_daily_submit:
                culls = edt_culls.getText().toString();
                String batchno = edt_batchno.getText().toString();
                String totBirds = edt_totBirds.getText().toString();

                // The feeder value is optional, and empty text counts as 0.
                String feederStr = edt_feeder.getText().toString();
                float feederFloat = 0;
                if (!feederStr.equals("")) {
                    feederFloat = Float.parseFloat(feederStr);
                }

                // newFeederFeedValidation only starts the FeederFeed request. Its reply sets
                // feedeFeedFlag and FeederResponse later, after this handler has moved on.
                if (feederFloat > 0) {
                    ExceedFeedFlag = 1;
                    newFeederFeedValidation();

                } else {
                    ExceedFeedFlag = 0;
                    feedeFeedFlag = 0;
                }

                // ConversionFlag and decimalPlaceFlag must be cleared first, because
                // NegativeStockDecimal sets them only when the quantity contains a point.
                ConversionFlag = 0;
                decimalPlaceFlag = 0;
                NegativeStockDecimal();

                index = tableLayout.getChildCount() - 1;
                if (index > 1) {
                    NegativeStock();
                }

                // image_flag is recomputed only for these two photo modes and otherwise keeps its
                // value.
                if (photo_flag == 2 || photo_flag == 3) {
                    photoCompulsory();
                }

                // On submit, problems are reported in this order: stock, decimal places, empty
                // fields, then conversion.
                if (negativeFlag == 1) {
                    Toast.makeText(getApplicationContext(), "Please Check Quantity of Feed", Toast.LENGTH_LONG).show();
                } else if (decimalPlaceFlag == 1) {
                    Toast.makeText(getApplicationContext(), "Enter qty of Feed " + decimal_place_Int + " Decimal Pt",
                            Toast.LENGTH_LONG).show();
                } else {

                    if (culls.length() == 0 || batchno.length() == 0 || totBirds.length() == 0) {
                        Toast.makeText(getApplicationContext(), "Please Fill All Data", Toast.LENGTH_LONG).show();
                    } else if (ConversionFlag == 1) {
                        Toast.makeText(getApplicationContext(),
                                "Please Check qty of Feed After" + decimal_place_Int + " Decimal Pt less than "
                                        + conversion_factor_Int,
                                Toast.LENGTH_LONG).show();
                    } else {
                        culls = edt_culls.getText().toString();
                        // culls must be an integer at this point. For one specific dbName value,
                        // any positive culls count is stopped here with a dialog instead of being
                        // sent.
                        if (dbName.equals("a0038") && Integer.parseInt(culls) > 0) {

                            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                            alertDialogBuilder.setMessage("Culls should be less than 1!");
                            alertDialogBuilder.setPositiveButton("OK", null);
                            alertDialogBuilder.create().show();

                        } else {
                            // The button is disabled before saving, so one tap sends one record.
                            // Every reply branch in save also keeps submit disabled.
                            v.setEnabled(false);
                            waitingPage();
                        }
                    }
                }

                break;
            case R.id.btn_daily_exit:
                exit();
                break;
        }
    }

    /**
     * Records the current last row and opens the next one. It accepts only while k is at most
     * fcoun and the last row holds a positive quantity. The recorded stock id and conversion
     * factor come from position cnt1, and that item is then removed from all five parallel lists
     * so no later row offers it.
     */
    public void addMoreFeed() {
        try {
            // When rows are added only here, view and l point to the same slot. With the header
            // plus row 1, both are 1.
            int view = tableLayout.getChildCount() - 1;

            String input = edt_qty[view].getText().toString();
            float inp = 0;

            if (!input.equals("") && !input.equals(".")) {
                inp = Float.parseFloat(input);
            }

            if (k <= fcoun && inp > 0) {

                tableRow[k] = new TableRow(this);
                sp_feed1[k] = new Spinner(this);
                edt_qty[k] = new EditText(this);

                edt_qty[k].setFilters(filter);
                edt_qty[k].setSingleLine();
                edt_qty[k].setWidth(70);

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                        namelist);

                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                sp_feed1[k].setAdapter(adapter);

                sp_feed1[k].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        feed = parent.getItemAtPosition(position).toString();
                        cnt1 = position;
                        getStockId();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }

                });

                tableRow[k].addView(sp_feed1[k]);
                tableRow[k].addView(edt_qty[k]);
                tableLayout.addView(tableRow[k]);

                final EditText edt_qty1 = edt_qty[k];
                edt_qty1.setWidth(70);

                edt_qty1.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Unlike the row 1 watcher, this one checks even without focus and trims
                        // before the empty test. It still compares against the quantity at cnt1.
                        try {
                            if (edt_qty1 != null) {
                                Editable abc = edt_qty1.getText();
                                if (abc != null) {
                                    String inputStr = abc.toString();
                                    String stockQtywithname_copy = Qtylist.get(cnt1);

                                    if (!inputStr.trim().equals("") && !inputStr.trim().equals(".")) {
                                        float intputQty = Float.parseFloat(inputStr);
                                        float totalqty1 = Float.parseFloat(stockQtywithname_copy);

                                        if (intputQty > totalqty1) {
                                            edt_qty1.setText("");
                                            Toast.makeText(getApplicationContext(), "Please Check Quantity of Feed",
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            edt_qty1.setText("");
                            Toast.makeText(getApplicationContext(), "Please Enter Proper Value", Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }
                });

                // The stock id and conversion factor are read before the removal below, because
                // the removal shifts later items down one index.
                String namelist1 = StockIdList.get(cnt1);

                String Qtylist1 = ConversionFactorList.get(cnt1);

                String namelist2 = edt_qty[l].getText().toString();

                // For example, a first call with stock S1, quantity 2.5 and factor 50 gives S1:,
                // 2.5: and 50:. After the increments, stockid1 is S1:>1 and consume is 2.5:>1.
                stk_id11 = stk_id11 + namelist1 + ":";
                qty_list11 = qty_list11 + namelist2 + ":";
                conversionID11 = conversionID11 + Qtylist1 + ":";
                // The recorded row is frozen so its item and quantity cannot change after being
                // appended.
                sp_feed1[l].setEnabled(false);
                edt_qty[k - 1].setEnabled(false);
                edt_qty[k - 1].setFocusable(false);

                edt_qty[k].requestFocus();

                // k moves to the next free slot, and list_cnt11 counts recorded rows for the >n
                // suffix.
                k++;
                list_cnt11++;
                stockid1 = stk_id11 + ">" + list_cnt11;

                consume = qty_list11 + ">" + list_cnt11;
                conversionID1 = conversionID11 + ">" + list_cnt11;

                Qtylist.remove(cnt1);
                namelist.remove(cnt1);
                StockIdList.remove(cnt1);
                ConversionFactorList.remove(cnt1);
                DecimalPlacesList.remove(cnt1);

                l++;

                int view1 = tableLayout.getChildCount() - 1;

                // Once the rows reach fcoun, no more can be added. With fcoun 3, adding slot 3
                // makes the child count 4 and disables add-feed.
                if (view1 == fcoun) {
                    addFeed.setEnabled(false);
                }
            } else {
                // Shown both for an empty or zero last quantity and when every slot is already
                // used.
                Toast.makeText(getApplicationContext(), "Please Enter Quantity of Feed ", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            String s = ex.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog may still be showing if the activity is destroyed while save runs.
        if (pd != null) {
            pd.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Shows a non-cancelable progress dialog, runs save in doInBackground, and dismisses the
     * dialog in onPostExecute once save returns. save reads view text and builds its request on
     * that background thread. Exceptions are only printed.
     */
    public void waitingPage() {

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                pd = new ProgressDialog(context);
                pd.setTitle("Processing...");
                pd.setMessage("Please wait.");
                pd.setCancelable(false);
                pd.setIndeterminate(true);
                pd.show();
            }

            @Override
            protected Void doInBackground(Void... arg0) {
                try {
                    save();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                if (pd != null) {
                    pd.dismiss();
                }
            }
        }.execute();
    }

    /**
     * Sets negativeFlag to 1 when the last row's quantity exceeds the available quantity of the
     * item at cnt1, and to 0 otherwise. For stock 10, input 12 gives 1 and input 10 gives 0, and
     * an empty field or lone point counts as 0. With one row, or when moreFlag is 1, negativeFlag
     * stays unchanged.
     */
    public void NegativeStock() {
        int view2 = tableLayout.getChildCount() - 1;
        if (view2 > 1 && moreFlag == 0) {
            String StockQtywithName_copy = Qtylist.get(cnt1);
            float totalqty2 = Float.parseFloat(StockQtywithName_copy);

            String inputStr;
            inputStr = edt_qty[view2].getText().toString();
            float intputQty = 0;
            if (!inputStr.equals("") && !inputStr.equals(".")) {
                intputQty = Float.parseFloat(inputStr);
            }
            if (totalqty2 < intputQty) {
                negativeFlag = 1;
            } else {
                negativeFlag = 0;
            }
        }
    }

    /**
     * Returns to SupervisorGridActivity with FLAG_ACTIVITY_CLEAR_TOP, which clears the activities
     * above an existing grid instance in the task. Unlike onBackPressed, this method does not call
     * finish.
     */
    public void exit() {
        Intent intent = new Intent(DailyRecordActivity.this, SupervisorGridActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Runs only when submit found a positive feeder value and the batch has feed. It sends the
     * feeder text with stockid1 and consume as recorded so far, since save adds the last row only
     * later. A Feeder reply of Valid sets feedeFeedFlag to 0 and any other value sets 1; the text
     * is kept in FeederResponse for save's Invalid dialog.
     */
    public void newFeederFeedValidation() {
        try {
            String dailyFeeder;
            if (ExceedFeedFlag == 1 && moreFlag == 0) {
                dailyFeeder = edt_feeder.getText().toString();

                String url1 = url + "Supervisor_DailyRecordEntry";

                // getting from server
                JSONObject jsonFeeder = new JSONObject();
                JSONObject jsonTemp = new JSONObject();
                jsonFeeder.put("1", dbName);
                jsonFeeder.put("2", "FeederFeed");
                jsonFeeder.put("3", fid1);
                jsonFeeder.put("Stockid", stockid1);
                jsonFeeder.put("Consume", consume);
                jsonFeeder.put("Feeder", dailyFeeder);
                jsonFeeder.put("Shed", shed);

                SendDeviceDetails feed = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                    @Override
                    public void processFinish(String result) {
                        try {
                            JSONObject jsonResult = new JSONObject(result);
                            FeederResponse = jsonResult.get("Feeder").toString();
                            if (FeederResponse.equals("Valid")) {
                                feedeFeedFlag = 0;
                            } else {
                                feedeFeedFlag = 1;
                            }
                        } catch (Exception ex) {
                            String s = ex.getMessage();
                            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                feed.execute(url1, jsonFeeder.toString());
            }
        } catch (Exception ex) {
            String s = ex.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds and sends the InsertDaily record, then reacts to the login7 value of the reply. It is
     * called from the waitingPage background task.
     */
    public void save() {

        culls = edt_culls.getText().toString();
        String name = user.getText().toString();
        String fdr = edt_feeder.getText().toString();
        suggest = edt_suggest.getText().toString();

        // With no observation choices, the remark typed by submit time is used rather than the
        // value read when the list arrived.
        if (cntO == 0) {
            Observation = edt_remark.getText().toString();
        }

        try {
            String url1;
            // The current last row is not yet in the accumulators, so it is appended here when its
            // quantity is nonzero. Continuing the addMoreFeed example, S2 with 1 turns stockid1
            // into S1:S2:>2 and consume into 2.5:1:>2.
            if (moreFlag == 0) {
                int index = tableLayout.getChildCount() - 1;
                float f_no_feed = 0;
                String namelist_Str = edt_qty[index].getText().toString();

                if (!namelist_Str.equals("") && !namelist_Str.equals(".")) {
                    f_no_feed = Float.parseFloat(namelist_Str);
                }

                if (f_no_feed != 0) {

                    String namelist1 = StockIdList.get(cnt1);

                    String Qtylist1 = ConversionFactorList.get(cnt1);

                    stk_id11 = stk_id11 + namelist1 + ":";
                    qty_list11 = qty_list11 + namelist_Str + ":";
                    conversionID11 = conversionID11 + Qtylist1 + ":";

                    list_cnt11++;
                    stockid1 = stk_id11 + ">" + list_cnt11;
                    consume = qty_list11 + ">" + list_cnt11;
                    conversionID1 = conversionID11 + ">" + list_cnt11;
                }
            }

            url1 = url + "Supervisor_DailyRecordEntry";

            // getting from server
            JSONObject jsonLogin = new JSONObject();
            // Coordinates are sent as Java double text, so a missing fix is sent as 0.0.
            lati = latitude + "";
            longi = longitude + "";
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // imei holds the Settings.Secure.ANDROID_ID value.
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            jsonLogin.put("1", dbName);
            jsonLogin.put("2", "InsertDaily");
            jsonLogin.put("3", fid1);
            // An empty IsGpsorNetwork becomes 2, the same code onCreate uses for a provider other
            // than GPS or network.
            if(IsGpsorNetwork.equals("") || IsGpsorNetwork==null) IsGpsorNetwork="2";
            // Data is 24 values joined by #:#, and the order here fixes each value's position. A
            // null value, such as a missing mortality extra, becomes the text null under Java
            // string concatenation.
            jsonLogin.put("Data",
                    name + "#:#" + shed + "#:#" + batch_no + "#:#" + culls + "#:#" + stockid1 + "#:#" + consume
                            + "#:#" + suggest + "#:#" + Observation + "#:#" + Mort_Quantity_Array + "#:#"
                            + Mort_Reason_Array + "#:#" + BirdsQtyArray + "#:#" + BirdsWtArray + "#:#" + vehicle
                            + "#:#" + km + "#:#" + prevKM + "#:#" + lati + "#:#" + longi + "#:#" + imei + "#:#"
                            + fdr + "#:#" + conversionID1 + "#:#" + date_of_mortality + "#:#" + distance + "#:#"
                            + locationAddress + "#:#" + IsGpsorNetwork);

            if (encodedImageString.equals("")) {
                encodedImageString = "NO IMAGE>0";
            }
            jsonLogin.put("Image_In_String", encodedImageString);

            SendDeviceDetails login = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String result) {
                    try {
                        JSONObject jsonResult = new JSONObject(result);
                        DailyResponse = jsonResult.get("login7").toString();

                        // A reply containing #:# is a success that carries eight summary values.
                        // Any other reply is matched against the status codes below.
                        if (DailyResponse.contains("#:#")) {

                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                    DailyRecordActivity.this);
                            alertDialogBuilder.setMessage("All Data Inserted Successfully !");
                            alertDialogBuilder.setCancelable(false);
                            alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    todaySummaryLayout.setVisibility(View.VISIBLE);
                                }
                            });

                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                            txt_std.setVisibility(View.VISIBLE);
                            txt_act.setVisibility(View.VISIBLE);
                            txt_FeedShow.setVisibility(View.VISIBLE);
                            txt_actFeedShow.setVisibility(View.VISIBLE);
                            txt_stdFeedShow.setVisibility(View.VISIBLE);
                            txt_MortShow.setVisibility(View.VISIBLE);
                            txt_stdMort.setVisibility(View.VISIBLE);
                            txt_actMort.setVisibility(View.VISIBLE);
                            txt_FCRShow.setVisibility(View.VISIBLE);
                            txt_stdFCRShow.setVisibility(View.VISIBLE);
                            txt_actFCRShow.setVisibility(View.VISIBLE);
                            txt_WtShow.setVisibility(View.VISIBLE);
                            txt_stdWtShow.setVisibility(View.VISIBLE);
                            txt_actWtShow.setVisibility(View.VISIBLE);

                            // The reply order differs from the display order: 0 standard
                            // mortality, 1 actual feed, 2 standard feed, 3 actual mortality, 4
                            // standard FCR, 5 actual FCR, 6 standard weight, 7 actual weight. A
                            // reply with fewer than eight parts throws into the catch after the
                            // dialog is already shown.
                            String data[] = DailyResponse.split("#:#");
                            String txt_stdMortShow = data[0];
                            String txt_actFeedShowShow = data[1];
                            String txt_stdFeedShowShow = data[2];
                            String txt_actMortShowShow = data[3];
                            String txt_stdFCRShowShow = data[4];
                            String txt_actFCRShowShow = data[5];
                            String txt_stdWtShowShow = data[6];
                            String txt_actWtShowShow = data[7];

                            txt_actFeedShow.setText(txt_actFeedShowShow);
                            txt_stdFeedShow.setText(txt_stdFeedShowShow);
                            txt_stdMort.setText(txt_stdMortShow);
                            txt_actMort.setText(txt_actMortShowShow);
                            txt_actFCRShow.setText(txt_actFCRShowShow);
                            txt_stdFCRShow.setText(txt_stdFCRShowShow);
                            txt_stdWtShow.setText(txt_stdWtShowShow);
                            txt_actWtShow.setText(txt_actWtShowShow);

                            // Every branch disables submit and hides the weight button, so no
                            // second record can be sent from this screen.
                            submit.setEnabled(false);
                            weeklyWtBtn.setVisibility(View.GONE);
                        } else if (DailyResponse.equals("1")) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DailyRecordActivity.this);
                            alertDialogBuilder.setMessage("Already Exist !");
                            alertDialogBuilder.setCancelable(true);
                            alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();

                                }
                            });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                            submit.setEnabled(false);
                            weeklyWtBtn.setVisibility(View.GONE);
                        } else if (DailyResponse.equals("2")) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DailyRecordActivity.this);
                            alertDialogBuilder.setMessage("Please do Previous Date DailyEntry!");
                            alertDialogBuilder.setCancelable(false);
                            alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();

                                }
                            });

                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                            submit.setEnabled(false);
                            weeklyWtBtn.setVisibility(View.GONE);
                        } else if (DailyResponse.equalsIgnoreCase("3")) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DailyRecordActivity.this);
                            alertDialogBuilder.setMessage("Culls Not Allowed !");
                            alertDialogBuilder.setCancelable(true);
                            alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();

                                }
                            });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                            submit.setEnabled(false);
                            weeklyWtBtn.setVisibility(View.GONE);
                        } else if (DailyResponse.equalsIgnoreCase("Invalid")) {
                            // Feeder Feed Validation
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DailyRecordActivity.this);
                            // FeederResponse is the text of the earlier FeederFeed reply, or empty
                            // when no feeder value was entered.
                            alertDialogBuilder.setMessage("Check Feeder Feed it should less than " + FeederResponse);
                            alertDialogBuilder.setCancelable(true);
                            alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                            submit.setEnabled(false);
                            weeklyWtBtn.setVisibility(View.GONE);
                        } else if (DailyResponse.equalsIgnoreCase("CheckBirds")) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DailyRecordActivity.this);
                            alertDialogBuilder.setMessage("Mortality Should not greater than placement Quantity.");
                            alertDialogBuilder.setCancelable(true);
                            alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                            submit.setEnabled(false);
                            weeklyWtBtn.setVisibility(View.GONE);
                        } else if (DailyResponse.equalsIgnoreCase("99")) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DailyRecordActivity.this);
                            alertDialogBuilder.setMessage("Back Dated Entry is Locked !");
                            alertDialogBuilder.setCancelable(false);
                            alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                                // This is the only reply whose OK button returns the user to
                                // SupervisorGridActivity.
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent intent = new Intent();
                                    intent.setClass(getBaseContext(), SupervisorGridActivity.class);
                                    startActivity(intent);
                                    dialog.cancel();
                                }
                            });

                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                            submit.setEnabled(false);
                            weeklyWtBtn.setVisibility(View.GONE);
                        } else if (DailyResponse.equalsIgnoreCase("98")) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DailyRecordActivity.this);
                            alertDialogBuilder.setMessage("This Period is Locked !");
                            alertDialogBuilder.setCancelable(false);
                            alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                            submit.setEnabled(false);
                            weeklyWtBtn.setVisibility(View.GONE);
                        } else {
                            // Any reply not matched above, including an empty one, ends here.
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DailyRecordActivity.this);
                            alertDialogBuilder.setMessage("Unsuccessfull !");
                            alertDialogBuilder.setCancelable(true);
                            alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                            submit.setEnabled(false);
                            weeklyWtBtn.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        String s = ex.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            });
            login.execute(url1, jsonLogin.toString());
        } catch (Exception ex) {
            String s = ex.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }

    }

    // distance in metres between two coordinates, 0 when the second point is unset
    private double distance(double lat1, double lon1, double lat2, double lon2) {

        // Uses the spherical law of cosines: the central angle in degrees times 60 gives nautical
        // miles, times 1.1515 statute miles, times 1.609344 km and times 1000 metres. Points one
        // degree of latitude apart on a meridian give about 111190 m. Both second coordinates must
        // be above 0, so a southern or western second point also returns 0.
        double dis = 0;
        if (lat2 > 0 && lon2 > 0) {
            double theta = lon1 - lon2;
            double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2))
                    + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
            dist = Math.acos(dist);
            dist = rad2deg(dist);
            dist = dist * 60 * 1.1515;
            dis = dist * 1.609344 * 1000;
        }
        return dis;
    }

    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private double rad2deg(double rad) {
        return (rad * 180 / Math.PI);
    }

    /**
     * Turns the feeder text into feed per bird by multiplying by 1000 and dividing by netBirds,
     * then compares the result with the limit of the age band. The bands are ages 1 to 7 under 35,
     * 8 to 14 under 70, 15 to 21 under 110, 22 to 28 under 150, 29 to 35 under 170, and above 35
     * under 190. FeedFlag 1 means under the limit, and 2 means at or above it, with expectFeed
     * set.
     */
    public void feederFeedValidation() {

        String feederFeed_str = edt_feeder.getText().toString();
        // Empty or non-numeric feeder text throws NumberFormatException to the caller.
        float feederFeedFlt = Float.parseFloat(feederFeed_str);
        float feederFeed = feederFeedFlt * 1000;
        int netBirdCount = Integer.parseInt(netBirds);

        // This is float division: feeder 5 with 200 birds gives 5000 / 200 = 25, under 70 for age
        // 10. With netBirds 0 the result is infinite or NaN, which is under no limit, so FeedFlag
        // becomes 2.
        float feedPerBird = feederFeed / netBirdCount;
        // An age of 0 or below matches no band and leaves FeedFlag as it was.
        if (age > 0 && age <= 7) {
            if (feedPerBird < 35) {
                FeedFlag = 1;
            } else {
                FeedFlag = 2;
                expectFeed = "[less than 35gm per bird]";
            }
        }

        if (age > 7 && age <= 14) {

            if (feedPerBird < 70) {
                FeedFlag = 1;
            } else {
                FeedFlag = 2;
                expectFeed = "[less than 70gm per bird]";
            }
        }

        if (age > 14 && age <= 21) {

            if (feedPerBird < 110) {
                FeedFlag = 1;
            } else {
                FeedFlag = 2;
                expectFeed = "[less than 110gm per bird]";
            }
        }
        if (age > 21 && age <= 28) {

            if (feedPerBird < 150) {
                FeedFlag = 1;
            } else {
                FeedFlag = 2;
                expectFeed = "[less than 150gm per bird]";
            }
        }
        if (age > 28 && age <= 35) {

            if (feedPerBird < 170) {
                FeedFlag = 1;
            } else {
                FeedFlag = 2;
                expectFeed = "[less than 170gm per bird]";
            }
        }
        if (age > 35) {

            if (feedPerBird < 190) {
                FeedFlag = 1;
            } else {
                FeedFlag = 2;
                expectFeed = "[less than 190gm per bird]";
            }
        }
    }

    /**
     * Opens a fresh weight dialog on each call and rebinds the edt_ fields and txtWeight to it.
     * The three total fields are read-only. The running totals birdsqty and birdswt persist across
     * dialogs, but a new dialog shows them only after its first accepted sample.
     */
    public void WeeklyFunction() {

        final Dialog dialog = new Dialog(context);

        dialog.setContentView(R.layout.daily_weekly);
        dialog.setTitle("Bird's Weight Alert (Age:" + age + ")");

        edt_bqty1 = (EditText) dialog.findViewById(R.id.edt_week_bqty);
        edt_weight1 = (EditText) dialog.findViewById(R.id.edt_week_weight);
        edt_bqty2 = (EditText) dialog.findViewById(R.id.edt_week_bqty1);
        edt_weight2 = (EditText) dialog.findViewById(R.id.edt_week_weight1);
        edt_avgwt = (EditText) dialog.findViewById(R.id.edt_week_avgwt);

        txtWeight = (TextView) dialog.findViewById(R.id.weight_txt);
        edt_bqty1.setEnabled(false);
        edt_weight1.setEnabled(false);
        edt_avgwt.setEnabled(false);

        Button more = (Button) dialog.findViewById(R.id.btn_week_more);
        Button exit = (Button) dialog.findViewById(R.id.btn_week_exit);
        more.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                try {
                    String bqty2 = edt_bqty2.getText().toString();
                    String wt2 = edt_weight2.getText().toString();
                    // Both sample fields must be filled before Weight_Validation sends anything.
                    if (bqty2.length() == 0 || wt2.length() == 0) {
                        Toast.makeText(getApplicationContext(), "Please Fill All Data", Toast.LENGTH_LONG).show();
                    } else {
                        Weight_Validation();
                    }
                } catch (Exception ex) {
                    String s = ex.getMessage();
                    Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                }
            }
        });

        exit.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Closing the dialog keeps every sample already accepted in BirdsQtyArray and
                // BirdsWtArray.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Parses the sample count as an integer and the weight as a double before building the
     * request, so non-numeric input stops at the catch without contacting the server. The request
     * carries fid1, shed, batch, date, age, count and weight joined by #:#.
     */
    public void Weight_Validation() {
        try {
            String str = edt_bqty2.getText().toString();
            int Qty_Int = Integer.parseInt(str);
            String str2 = edt_weight2.getText().toString();
            double Wt_double = Double.parseDouble(str2);
            String url1 = url + "Supervisor_DailyRecordEntry";

            // getting from server
            JSONObject jsonLogin = new JSONObject();
            jsonLogin.put("3", fid1);
            jsonLogin.put("2", "Wt_Validation");
            jsonLogin.put("1", dbName);
            jsonLogin.put("weight_validation", fid1 + "#:#" + shed + "#:#" + batch_no + "#:#" + date_of_mortality + "#:#"
                    + age + "#:#" + str + "#:#" + str2);

            SendDeviceDetails validation = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String result) {
                    try {
                        JSONObject jsonResult = new JSONObject(result);
                        String wt_rng = jsonResult.get("wt_range").toString();
                        // wt_range has the form flag::min::max, for example 0::1200::1500. Flag 0
                        // stores the range text in expectWt and sets WtFlag to 2. Either way,
                        // WeeklyYes then checks the sample against min and max.
                        String[] strVals = wt_rng.split("::");
                        int fg = Integer.parseInt(strVals[0]);
                        String minVal = strVals[1];
                        String maxVal = strVals[2];

                        WtFlag = 1;

                        if (fg == 0) {
                            String Wt = minVal + "  Between  " + maxVal + "  per Bird";
                            expectWt = Wt;
                            WtFlag = 2;

                            WeeklyYes(minVal, maxVal);
                        } else {
                            WeeklyYes(minVal, maxVal);
                        }
                    } catch (Exception ex) {
                        String s = ex.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            });
            validation.execute(url1, jsonLogin.toString());

        } catch (Exception ex) {
            String s = ex.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Accepts one sample into the running totals when its weight lies within min and max
     * inclusive, its count is positive, and the count is not above the weight.
     */
    public void WeeklyYes(String minVal, String maxVal) {
        try {
            String str = edt_bqty2.getText().toString();
            int origQty = Integer.parseInt(str);
            String str2 = edt_weight2.getText().toString();
            // The weight is parsed as an integer here, so a decimal weight that Weight_Validation
            // accepted as a double throws into the catch with the generic toast.
            int origWt = Integer.parseInt(str2);

            // These zero checks only show a toast, and the range test below still runs.
            if (origQty > 0 && origWt == 0) {
                Toast.makeText(getApplicationContext(), "Please insert proper value", Toast.LENGTH_LONG).show();
            } else if (origQty == 0 && origWt > 0) {
                Toast.makeText(getApplicationContext(), "Please insert proper value", Toast.LENGTH_LONG).show();
            }

            // The range test compares the sample's total weight, not a per-bird average.
            if (origWt >= Integer.parseInt(minVal) && origWt <= Integer.parseInt(maxVal)) {
                if (origQty > origWt) {
                    Toast.makeText(getApplicationContext(), "Wt must greater than Qty", Toast.LENGTH_LONG).show();
                } else if (origQty > 0) {
                    // For example, samples of 10 at 1500 and 5 at 700 give totals of 15 and 2200,
                    // shown as 2200.0. The average is 2200 / 15 = 146.67, shown with two decimals.
                    birdsqty = birdsqty + origQty;
                    birdswt = birdswt + origWt;

                    edt_bqty1.setText(Integer.toString(birdsqty));
                    edt_weight1.setText(Float.toString(birdswt));

                    DecimalFormat decim = new DecimalFormat("#0.00");
                    double test_avgwt1 = (birdswt / (float) birdsqty);
                    String test_avgwt = decim.format(test_avgwt1);

                    edt_avgwt.setText(test_avgwt);

                    BirdsQtyArray.add(str);
                    BirdsWtArray.add(str2);

                    // Only the weight input is cleared, so the same count can be reused for the
                    // next sample.
                    edt_weight2.setText("");
                    // The totals field was just filled, so every accepted sample reveals submit.
                    if (!edt_bqty1.getText().toString().equals("")) {
                        submit.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Wt must greater than zero", Toast.LENGTH_LONG).show();
                }
            } else {
                // expectWt may be empty here when the last reply's flag was not 0.
                Toast.makeText(getApplicationContext(),
                        "Expect Wt. " + expectWt, Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            String s = ex.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads the stock id, conversion factor and decimal places of the item at cnt1. When cnt1 is
     * outside the list, nothing changes. Both numeric values must be whole numbers, since
     * Integer.parseInt reads them.
     */
    public void getStockId() {
        final List<String> list = StockIdList;
        int len = list.size();
        for (int i = 0; i < len; i++) {
            if (i == cnt1) {
                itemStockId = StockIdList.get(i);
                conversion_factor = ConversionFactorList.get(i);
                decimal_places_str = DecimalPlacesList.get(i);
                decimal_place_Int = Integer.parseInt(decimal_places_str);
                conversion_factor_Int = Integer.parseInt(conversion_factor);
                break;
            }
        }
    }

    public void callLocation() {
        // Refreshes the coordinates through getGpsLocation.
        getGpsLocation();
        if (latitude == 0)
            if (latitude == 0) {
                double longi = longitude;
            }
    }

    // gps

    public void getGpsLocation() {
        // When the GPS provider is enabled and location permission is granted, registers this
        // activity for GPS updates (at most one per 60 s and 1000 m, delivered to
        // onLocationChanged) and copies the last GPS fix. Without either permission it asks for
        // fine location instead. It then builds mLocationListener, which also keeps latLong as
        // latitude;longitude.
        try {
            mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // getting GPS status
            hasNetworkEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            if (hasNetworkEnabled) {

                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(DailyRecordActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 50);
                } else {
                    mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                    if (mLocationManager != null) {
                        android.location.Location location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }
                    }
                }
                mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
                mLocationListener = new LocationListener() {

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {

                    }

                    @Override
                    public void onProviderEnabled(String provider) {

                    }

                    @Override
                    public void onProviderDisabled(String provider) {

                    }

                    @Override
                    public void onLocationChanged(android.location.Location location) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                        latLong = latitude + ";" + longitude;
                    }
                };
            }
        } catch (Exception ex) {
            String s = ex.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Checks the digits after the point in the last row's quantity against the selected item's
     * decimal places and conversion factor, and sets ConversionFlag or decimalPlaceFlag.
     */
    public void NegativeStockDecimal() {
        int index = tableLayout.getChildCount() - 1;
        if (moreFlag == 0) {
            String inputStr;

            if (index == 1) {
                inputStr = edt_qty[1].getText().toString();
            } else {
                inputStr = edt_qty[index].getText().toString();
            }
            // A quantity with no decimal point leaves both ConversionFlag and decimalPlaceFlag as
            // they were. This is why onClick clears both before calling this method.
            if (inputStr.contains(".")) {

                String b = inputStr;
                // split drops a trailing empty part, so 5. yields a single element, and the catch
                // then keeps decimal_Qty at 0.
                String Qty[] = b.split("\\.");
                String decimal_Qty = "0";

                try {
                    decimal_Qty = Qty[1];
                } catch (Exception ex) {

                }

                // With a conversion factor, the fraction padded on the right to decimal_place_Int
                // digits must be less than the factor. For 2 places and factor 50, 3.4 becomes 40,
                // which is under 50, so the flag is 0. 3.55 gives 55 and flag 1, and 3.555 has too
                // many digits, also flag 1.
                if (conversion_factor_Int > 0) {

                    if (decimal_Qty.length() <= decimal_place_Int) {
                        if (!inputStr.equals("") && !inputStr.equals(".")) {
                            if (decimal_Qty.length() <= decimal_place_Int) {
                                for (int i = decimal_Qty.length(); i < decimal_place_Int; i++) {
                                    decimal_Qty = decimal_Qty + "0";
                                }
                            }
                            int qty_int = Integer.parseInt(decimal_Qty);
                            if (conversion_factor_Int <= qty_int) {
                                ConversionFlag = 1;
                            } else {
                                ConversionFlag = 0;
                            }
                        }
                    } else {
                        ConversionFlag = 1;
                    }

                } else {

                    // Without a conversion factor only the digit count matters: with 3 places,
                    // 1.234 passes and 1.2345 sets decimalPlaceFlag.
                    if (decimal_Qty.length() <= decimal_place_Int) {
                        decimalPlaceFlag = 0;
                        return;
                    } else {
                        decimalPlaceFlag = 1;
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes this screen and then starts the grid with FLAG_ACTIVITY_CLEAR_TOP.
        Intent intent = new Intent(DailyRecordActivity.this, SupervisorGridActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(intent);
    }

    /**
     * Receives the GPS updates registered in getGpsLocation and is also called directly with last
     * known fixes. It stores the coordinates only and leaves IsGpsorNetwork as it was.
     */
    public void onLocationChanged(android.location.Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    public synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this).addApi(LocationServices.API).build();
    }

    /**
     * Reads the fused provider's last location through mGoogleApiClient. With no fix, the previous
     * coordinates stay and a message goes to standard output.
     */
    public void getLocation() {
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (mLastLocation != null) {
            latitude = mLastLocation.getLatitude();
            longitude = mLastLocation.getLongitude();
        } else {
            System.out.println("(Couldn't get the location. Make sure location is enabled on the device)");
        }
    }

    /**
     * Prefers the location kept from the onCreate provider loop, which is the result of the last
     * provider checked and may be null. Otherwise it returns the stored latitude, and getLongitude
     * below follows the same rule.
     */
    public double getLatitude() {
        if (location != null) {
            latitude = location.getLatitude();
        }
        return latitude;
    }

    public double getLongitude() {
        if (location != null) {
            longitude = location.getLongitude();
        }
        return longitude;
    }

    public boolean canGetLocation() {
        return canGetLocation();
    }

    /**
     * Reads the fused last location once the client reports a connection.
     */
    public void onConnected(Bundle connectionHint) {
        getLocation();
    }

    /**
     * Reconnects straight after a suspension.
     */
    public void onConnectionSuspended(int cause) {
        mGoogleApiClient.connect();
    }

    public void onConnectionFailed(ConnectionResult result) {
        System.out.println("Connection failed: ConnectionResult.getErrorCode() = " + result.getErrorCode());
    }

    @Override
    protected void onResume() {
        // setUpLocationClientIfNeeded runs first so that mGoogleApiClient is never null when
        // connect is called.
        super.onResume();
        setUpLocationClientIfNeeded();
        mGoogleApiClient.connect();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disconnects only when a client exists.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Assigns an inline GoogleApiClient when none exists. Each of its methods takes no action and
     * returns null or false, so isConnected reports false.
     */
    private void setUpLocationClientIfNeeded() {
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient() {
                @Override
                public ConnectionResult blockingConnect() {
                    return null;
                }

                @Override
                public ConnectionResult blockingConnect(long l, TimeUnit timeUnit) {
                    return null;
                }

                @Override
                public void connect() {

                }

                @Override
                public PendingResult<com.google.android.gms.common.api.Status> clearDefaultAccountAndReconnect() {
                    return null;
                }

                @Override
                public void disconnect() {

                }

                @Override
                public void dump(String s, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strings) {

                }

                @Override
                public ConnectionResult getConnectionResult(Api<?> api) {
                    return null;
                }

                @Override
                public boolean hasConnectedApi(Api<?> api) {
                    return false;
                }

                @Override
                public boolean isConnected() {
                    return false;
                }

                @Override
                public boolean isConnecting() {
                    return false;
                }

                @Override
                public boolean isConnectionCallbacksRegistered(ConnectionCallbacks connectionCallbacks) {
                    return false;
                }

                @Override
                public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener onConnectionFailedListener) {
                    return false;
                }

                @Override
                public void reconnect() {

                }

                @Override
                public void registerConnectionCallbacks(ConnectionCallbacks connectionCallbacks) {

                }

                @Override
                public void registerConnectionFailedListener(OnConnectionFailedListener onConnectionFailedListener) {

                }

                @Override
                public void stopAutoManage(FragmentActivity fragmentActivity) {

                }

                @Override
                public void unregisterConnectionCallbacks(ConnectionCallbacks connectionCallbacks) {

                }

                @Override
                public void unregisterConnectionFailedListener(OnConnectionFailedListener onConnectionFailedListener) {

                }
            };
        }
    }

    /**
     * Asks the server for the weight range for this age before any sample is entered, sending
     * count and weight fixed to 1. For a flag 0 reply it writes the range into txtWeight, which
     * WeeklyFunction must already have bound. Besides that, only WtFlag and expectWt change.
     */
    public void Validation() {
        try {
            String str = edt_bqty2.getText().toString();
            String str2 = edt_weight2.getText().toString();
            String url1 = url + "Supervisor_DailyRecordEntry";
            JSONObject jsonLogin = new JSONObject();
            jsonLogin.put("3", fid1);
            jsonLogin.put("2", "Wt_Validation");
            jsonLogin.put("1", dbName);
            jsonLogin.put("weight_validation", fid1 + "#:#" + shed + "#:#" + batch_no + "#:#" + date_of_mortality + "#:#"
                    + age + "#:#" + "1" + "#:#" + "1");

            SendDeviceDetails validation = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String result) {
                    try {
                        JSONObject jsonResult = new JSONObject(result);
                        String wt_rng = jsonResult.get("wt_range").toString();
                        String[] strVals = wt_rng.split("::");
                        int fg = Integer.parseInt(strVals[0]);
                        String minVal = strVals[1];
                        String maxVal = strVals[2];

                        WtFlag = 1;

                        if (fg == 0) {
                            String Wt = minVal + "  Between  " + maxVal + "  per Bird";
                            expectWt = Wt;

                            txtWeight.setText("Expected weight " + expectWt);

                        }
                    } catch (Exception ex) {
                        String s = ex.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            });
            validation.execute(url1, jsonLogin.toString());
        } catch (Exception ex) {
            String s = ex.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Configures the GoogleMap passed to this callback with hybrid tiles, traffic, indoor maps,
     * buildings and zoom controls. setMyLocationEnabled needs a granted location permission.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        mMap.setMyLocationEnabled(true);
        mMap.setTrafficEnabled(true);
        mMap.setIndoorEnabled(true);
        mMap.setBuildingsEnabled(true);
        mMap.getUiSettings().setZoomControlsEnabled(true);
    }

    public void feederFeedValidation1() {
    }

    public void onDisconnected() {
    }

    /**
     * These activity-level spinner callbacks do nothing, because every spinner in this class has
     * its own anonymous listener.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * As a LocationListener, this activity acts only in onLocationChanged and ignores changes in
     * provider state.
     */
    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }
}
