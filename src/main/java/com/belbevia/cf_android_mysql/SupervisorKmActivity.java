/*
 * Runs a supervisor's odometer screen: it loads the vehicle and last kilometer reading from the
 * server's Kilometer endpoint, checks a new reading and vehicle number, posts the reading, and
 * opens one of several entry forms for a chosen farmer. onCreate reads the session from
 * PEOPLE_PREFERENCES, builds the menu and starts the vehicle lookup. Menu choices either load a
 * farmer list in setLayout, whose rows lead to Yes, or run a check-then-launch method. Kimeter and
 * the flags flag, Km_Flag, kmflag and resetKmFlag are shared: server replies and the Valid methods
 * set them, and every launch or save reads them first.
 */
package com.belbevia.cf_android_mysql;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class SupervisorKmActivity extends Activity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {


    /**
     * Vehicle number and odometer entry. ValidVehicleNo, ValidKilometer and save read their
     * current text, so whatever is typed when each check runs decides its result.
     */
    EditText edt_vehicle, edt_km;
    Button ok;

    /**
     * txt_set_totalCnt and txt_set_visitedCnt receive the total and visited counts from
     * getFarmerName1, which is also what makes them and their labels visible.
     */
    TextView user, txt_set_totalCnt, txt_set_visitedCnt, txt_totalCnt, txt_visitedCnt, txt_selectMenu;


    /**
     * One label and one row per farmer, rebuilt by setLayout. Index i matches index i of the
     * farmer lists, which reloadFarmerList and serach_farmer rely on when showing or hiding rows.
     */
    TextView[] txt;
    TableRow[] tr;

    Spinner sp_menu;
    /**
     * km and vehicle mirror the entry fields as of their last read. ValidKilometer parses km and
     * Yes writes vehicle to preferences, so both must be refreshed from the fields before those
     * run.
     */
    String dbName, km, vehicle, imei;
    SharedPreferences myprefs;
    final Context context = this;
    /**
     * FormIdentity holds the label of the chosen menu entry. It is sent with the farmer-list
     * request, shown in row dialogs and matched in Yes to pick the form to open.
     */
    String FarmerName = "", emp_id = "", url1, url, FormIdentity = "", farmer_name = "", selected_farmer_id = "", selected_farmer_name = "", showKmField = "Y";
    /**
     * Check results shared between methods: flag is 1 when the vehicle matches a known pattern and
     * 2 when it does not, 0 before any check; Km_Flag is 1 when the reading is zero or below
     * Kimeter; kmflag is 1 when it jumps more than 300 while branchLoginFlag is "1"; resetKmFlag
     * is 1 when the server's check field is not "1"; changeVehicleFlag is 1 after the Change
     * Vehicle layout is shown.
     */
    int flag = 0, Km_Flag = 0, kmflag = 0, resetKmFlag = 0, changeVehicleFlag = 0;
    public static final String PREF_NAME = "PEOPLE_PREFERENCES";
    private LocationManager mLocationManager;
    /**
     * Last kilometer reading stored on the server for the vehicle. It is 0.0 until a get_Kilometer
     * or getValidKilometer reply sets it, and every reading check compares against it.
     */
    double Kimeter = 0.0;

    TableLayout tableLayout_kilometer;

    /**
     * hasGPS records whether the hardware exists and isGPSEnabled whether its provider is on;
     * together they decide whether the settings prompt appears in onCreate.
     */
    boolean hasGPS, hasNetworkEnabled = false, isGPSEnabled = false;
    android.location.Location location;

    /**
     * Coordinates sent with each InsertKm request. They stay 0.0 when neither a provider's last
     * known fix nor getLocation supplies a value.
     */
    double latitude = 0.0, longitude = 0.0;
    /**
     * branchLoginFlag is "1" or "0", set from the server's vehicle reply and by menu choices; only
     * while it is "1" does ValidKilometer apply the 300 km jump limit.
     */
    String latLong = "", lati, longi, farmer_id = "", farmer_id_list = "", branchLoginFlag = "";
    LinearLayout formLayout;
    private android.location.Location mLastLocation;
    GoogleApiClient mGoogleApiClient;

    /**
     * list feeds the menu after branch login; listBrachlogin holds the two entries offered before
     * it.
     */
    String[] list, listBrachlogin;
    public LocationManager locationManager;

    AutoCompleteTextView serchFarmer;
    /**
     * Source code sent with the coordinates: "1" for gps, "0" for network, "2" for any other
     * provider or for a provider with no last known fix.
     */
    String IsGpsorNetwork = "1";

    /**
     * Three parallel lists filled together by setLayout: for entry i, FarmerNameList holds "id
     * name", FarmerNameOnlyList the name and FarmerIdList the id, so all three keep the same
     * length and order.
     */
    List<String> FarmerNameList = new ArrayList<String>();
    List<String> FarmerShedDataList = new ArrayList<String>();
    List<String> FarmerNameOnlyList = new ArrayList<String>();
    List<String> FarmerIdList = new ArrayList<String>();
    /**
     * Copy of the stored logFlag. "1" means branch login is done and unlocks the full menu, "0"
     * makes OK save the reading, and any other value, including the empty default, makes OK only
     * run the checks.
     */
    String loginFlag = "";
    // True once the server has stored a reading sent from this screen.
    boolean kmSaved = false;


    /**
     * Builds the screen from the stored session, records the device's last known position, starts
     * the vehicle lookup and wires the menu; the menu's entries and handlers depend on loginFlag.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.supervisor_km_activity);

        edt_vehicle = (EditText) findViewById(R.id.edt_daily_vehicle);
        edt_km = (EditText) findViewById(R.id.edt_daily_km);

        txt_set_totalCnt = (TextView) findViewById(R.id.txt_km_set_totalCnt);
        txt_set_visitedCnt = (TextView) findViewById(R.id.txt_km_set_visitedCnt);
        txt_totalCnt = (TextView) findViewById(R.id.txt_km_totalCnt);
        txt_visitedCnt = (TextView) findViewById(R.id.txt_km_visitedCnt);
        txt_visitedCnt = (TextView) findViewById(R.id.txt_km_visitedCnt);

        serchFarmer = (AutoCompleteTextView) findViewById(R.id.id_autoSearch_farmername);
        sp_menu = (Spinner) findViewById(R.id.sp_km_menus);
        txt_selectMenu = (TextView) findViewById(R.id.txt_km_selectMenu);
        formLayout = (LinearLayout) findViewById(R.id.id_formLayout);
        tableLayout_kilometer = (TableLayout) findViewById(R.id.tableLayout_kilometer);

        ok = (Button) findViewById(R.id.btn_km_ok);
        ok.setOnClickListener(this);

        user = (TextView) findViewById(R.id.txt_km_SessionSupUsername);

        // A missing key yields an empty string, so with no stored URL every request goes to just
        // "Kilometer".
        SharedPreferences pref = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        emp_id = pref.getString("name", "");
        dbName = pref.getString("dbName", "");
        url = pref.getString("URL", "");
        showKmField = pref.getString("showKmField", "");
        user.setText(emp_id);
        loginFlag = pref.getString("logFlag", "");

        if (dbName.equals("a0117") || dbName.equals("a0117_136")) {
            list = new String[]{"Daily Record", "Birds Sale","Observation", "Chicks Placement", "Booking", "New Farmer", "Change Vehicle", "Branch Login", "ItemInOut", "Temporary Credit Limit"};
        }

        // This assignment settles the menu: the four listed database names get Pre Observation and
        // no Receipt Note, and every other name gets Receipt Note and no Pre Observation.
        if (dbName.equals("a0062") || dbName.equals("a0062_151") || dbName.equals("a0117") || dbName.equals("a0117_136")) {
            list = new String[]{"Daily Record", "Birds Sale", "Pre Observation", "Observation", "Chicks Placement", "Booking", "New Farmer", "Change Vehicle",
                    "Branch Login", "ItemInOut", "Temporary Credit Limit"};
        } else {
            list = new String[]{"Daily Record", "Birds Sale", "Observation", "Receipt Note", "Chicks Placement", "Booking", "New Farmer",
                    "Change Vehicle", "ItemInOut", "Temporary Credit Limit", "Branch Login"};
        }
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are returned, so a provider that is switched off contributes
        // nothing to the position or to IsGpsorNetwork.
        List<String> providers = locationManager.getProviders(true);

        for (String provider : providers) {
            // Without fine or coarse location permission, the provider is skipped.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            // Later providers overwrite earlier ones. For providers gps then network where only
            // gps has a fix, the coordinates come from gps but IsGpsorNetwork ends as "2" because
            // network had none.
            android.location.Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                onLocationChanged(location);
                if (provider.equals("gps")) {
                    IsGpsorNetwork = "1";
                } else if (provider.equals("network")) {
                    IsGpsorNetwork = "0";
                } else {
                    IsGpsorNetwork = "2";
                }
            } else if (location == null) {
                IsGpsorNetwork = "2";
            }
        }

        // With showKmField "1" the reading is filled in for the user and OK is hidden. lastKm is
        // cast from Kimeter as it stands when this line runs, 0 unless a reply has already set it;
        // the getVehicleNo reply then writes the server's last reading into the field through
        // get_Kilometer.
        if (showKmField.trim().equals("1")) {
            getVehicleNo();
            getValidKilometer();
            int lastKm = (int) Kimeter;
            ok.setVisibility(View.GONE);
            edt_km.setText(lastKm + "");
        } else {
            edt_km.setText("");
            edt_km.setEnabled(true);
            ok.setVisibility(View.VISIBLE);
            getVehicleNo();
        }

        // The prompt is shown only when GPS hardware exists but its provider is off; devices
        // without GPS are never prompted.
        hasGPS = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);


        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        isGPSEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (hasGPS && isGPSEnabled == false) {
            showGpsSettingsAlert();
        }

        if (loginFlag.equals("1")) {

            // The spinner reports its initial selection once the adapter is set, so the first
            // entry, Daily Record, runs its branch when the screen opens and loads its farmer
            // list.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(SupervisorKmActivity.this,
                    R.layout.spinner_text, R.id.sp_text, list);
            adapter.setDropDownViewResource(R.layout.spinner_text);
            sp_menu.setAdapter(adapter);

            sp_menu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    FormIdentity = parentView.getItemAtPosition(position).toString();

                    // These forms need a farmer first, so they share setLayout, and the vehicle
                    // stays locked while a farmer is chosen.
                    if (FormIdentity.equals("Daily Record") || FormIdentity.equals("Birds Sale") || FormIdentity.equals("Observation") || FormIdentity.equals("Chicks Placement") || FormIdentity.equals("Booking") || FormIdentity.equals("ItemInOut") || FormIdentity.equals("Pre Observation")) {
                        edt_vehicle.setEnabled(false);


                        setLayout();
                    } else if (FormIdentity.equals("Branch Login")) {
                        // Branch Login clears the table and reopens OK, with branchLoginFlag "1"
                        // so the 300 km jump limit applies and changeVehicleFlag 0 so a save shows
                        // no vehicle-change message.
                        changeVehicleFlag = 0;
                        branchLoginFlag = "1";
                        tableLayout_kilometer.removeAllViews();
                        ok.setVisibility(View.VISIBLE);
                        ok.setEnabled(true);
                        edt_vehicle.setEnabled(false);
                    } else if (FormIdentity.equals("Change Vehicle")) {
                        ok.setVisibility(View.VISIBLE);
                        edt_vehicle.setEnabled(true);
                        setLayoutForChangeDevice();
                    } else if (FormIdentity.equals("Report")) {
                        edt_vehicle.setEnabled(false);
                        ok.setVisibility(View.GONE);
                        onClickReport();
                    } else if (FormIdentity.equals("New Farmer")) {
                        edt_vehicle.setEnabled(false);
                        ok.setVisibility(View.GONE);
                        onClickNewFarmer();
                    } else if (FormIdentity.equals("Temporary Credit Limit")) {
                        edt_vehicle.setEnabled(false);
                        ok.setVisibility(View.GONE);
                        onClickCreditLimit();
                    } else if (FormIdentity.equals("Receipt Note")) {
                        // Receipt Note runs its own checks and may open its form at once, and the
                        // farmer list is loaded either way.
                        edt_vehicle.setEnabled(false);
                        ok.setVisibility(View.GONE);
                        receiptNote();
                        setLayout();
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
        } else {
            // Without branch login the form is hidden, the user is told to log in, and the menu
            // offers only Branch Login and Change Vehicle; here too the first entry fires on open,
            // setting branchLoginFlag to "1".
            formLayout.setVisibility(View.GONE);
            AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(SupervisorKmActivity.this);
            alertDialog1.setMessage("Please Do 'Branch Login First'");
            alertDialog1.setCancelable(true);

            alertDialog1.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alert1 = alertDialog1.create();
            alert1.show();

            listBrachlogin = new String[]{"Branch Login", "Change Vehicle"};
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(SupervisorKmActivity.this,
                    R.layout.spinner_text, R.id.sp_text, listBrachlogin);
            adapter.setDropDownViewResource(R.layout.spinner_text);
            sp_menu.setAdapter(adapter);
            sp_menu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    FormIdentity = parentView.getItemAtPosition(position).toString();

                    if (FormIdentity.equals("Branch Login")) {
                        changeVehicleFlag = 0;
                        branchLoginFlag = "1";
                        tableLayout_kilometer.removeAllViews();
                        ok.setVisibility(View.VISIBLE);
                        ok.setEnabled(true);
                        edt_vehicle.setEnabled(false);
                    } else if (FormIdentity.equals("Change Vehicle")) {
                        ok.setVisibility(View.VISIBLE);
                        edt_vehicle.setEnabled(true);
                        setLayoutForChangeDevice();
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
        }

        // Clearing the search box shows every farmer row again; picking a suggestion hides the
        // other rows in serach_farmer.
        serchFarmer.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // FarmerNameList is empty until a farmer list arrives, so before then
                // reloadFarmerList loops zero times and never touches txt.
                if (serchFarmer.getText().toString().equals("")) {
                    reloadFarmerList();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

    }

    /**
     * Checks run in the order shown, and the first failure stops the form from opening. Km_Flag
     * and kmflag are recomputed here from the entered reading when one is given. On
     * success Km, Vehicle and PrevKM are committed for the next screen.
     */
    public void onClickCreditLimit() {
        // getValidKilometer only sends a request. The flags its reply sets count here only if that
        // reply has already been handled; otherwise the values from the previous reply are used.
        getValidKilometer();
        ValidVehicleNo();
        tableLayout_kilometer.removeAllViews();
        km = edt_km.getText().toString();
        // ValidKilometer parses km with Double.parseDouble, so an entry that is not a number
        // throws out of this method. An empty entry skips it and is reported by the checks below.
        if (km.length() > 0) {
            ValidKilometer();
        }
        String vehicle = edt_vehicle.getText().toString();

        if (vehicle.length() == 0) {
            Toast.makeText(getApplicationContext(), "Please Enter Vehicle", Toast.LENGTH_LONG).show();
        } else if (km.length() == 0) {
            Toast.makeText(getApplicationContext(), "Please Enter Kilometer", Toast.LENGTH_LONG).show();
        } else if (flag == 2) {
            // flag comes from ValidVehicleNo above. Example: Kimeter 1200.0 and entry 1150 give
            // Km_Flag 1, and the toast ends with 1200.0 because a double is concatenated.
            Toast.makeText(getApplicationContext(), "Don't Give\n" + "'Space' or '-' in Vehicle No", Toast.LENGTH_SHORT).show();
        } else if (resetKmFlag == 1) {
            Toast.makeText(getApplicationContext(), "Already Exist (Vehicle Number)!!! ", Toast.LENGTH_LONG).show();
        } else if (kmflag == 1) {
            Toast.makeText(getApplicationContext(), "Please insert proper kilometer", Toast.LENGTH_SHORT).show();
        } else if (Km_Flag == 1) {
            Toast.makeText(getApplicationContext(), "Check Vehicle Number & it's Kilometer\n" + " It must greater than: " + Kimeter, Toast.LENGTH_LONG).show();
        } else {
            // commit writes synchronously, so Km, Vehicle and PrevKM are stored before the next
            // activity starts; PrevKM holds the double's text, such as "1200.0".
            myprefs = this.getSharedPreferences("PEOPLE_PREFERENCES", MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor4 = myprefs.edit();
            prefsEditor4.putString("Km", km);
            prefsEditor4.putString("Vehicle", vehicle);
            prefsEditor4.putString("PrevKM", Kimeter + "");
            prefsEditor4.commit();
            Intent i = new Intent();
            i.setClass(getBaseContext(), TempororyCreditLimit.class);
            startActivity(i);
        }
    }


    /**
     * Same checks, order and stored keys as onClickCreditLimit, but the form opened is
     * ReceiptNoteActivity; the caller loads the farmer list afterwards.
     */
    public void receiptNote() {
        getValidKilometer();
        ValidVehicleNo();
        tableLayout_kilometer.removeAllViews();
        km = edt_km.getText().toString();
        if (km.length() > 0) {
            ValidKilometer();
        }
        String vehicle = edt_vehicle.getText().toString();

        if (vehicle.length() == 0) {
            Toast.makeText(getApplicationContext(), "Please Enter Vehicle", Toast.LENGTH_LONG).show();
        } else if (km.length() == 0) {
            Toast.makeText(getApplicationContext(), "Please Enter Kilometer", Toast.LENGTH_LONG).show();
        } else if (flag == 2) {
            Toast.makeText(getApplicationContext(), "Don't Give\n" + "'Space' or '-' in Vehicle No", Toast.LENGTH_SHORT).show();
        } else if (resetKmFlag == 1) {
            Toast.makeText(getApplicationContext(), "Already Exist (Vehicle Number)!!! ", Toast.LENGTH_LONG).show();
        } else if (kmflag == 1) {
            Toast.makeText(getApplicationContext(), "Please insert proper kilometer", Toast.LENGTH_SHORT).show();
        } else if (Km_Flag == 1) {
            Toast.makeText(getApplicationContext(), "Check Vehicle Number & it's Kilometer\n" + " It must greater than: " + Kimeter, Toast.LENGTH_LONG).show();
        } else {
            myprefs = this.getSharedPreferences("PEOPLE_PREFERENCES", MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor4 = myprefs.edit();
            prefsEditor4.putString("Km", km);
            prefsEditor4.putString("Vehicle", vehicle);
            prefsEditor4.putString("PrevKM", Kimeter + "");
            prefsEditor4.commit();
            Intent i = new Intent();
            i.setClass(getBaseContext(), ReceiptNoteActivity.class);
            startActivity(i);
        }
    }

    /**
     * Same checks, order and stored keys as onClickCreditLimit, opening NewFarmerActivity instead;
     * no farmer is chosen on this path.
     */
    public void onClickNewFarmer() {
        getValidKilometer();
        ValidVehicleNo();
        tableLayout_kilometer.removeAllViews();
        km = edt_km.getText().toString();
        if (km.length() > 0) {
            ValidKilometer();
        }
        String vehicle = edt_vehicle.getText().toString();

        if (vehicle.length() == 0) {
            Toast.makeText(getApplicationContext(), "Please Enter Vehicle", Toast.LENGTH_LONG).show();
        } else if (km.length() == 0) {
            Toast.makeText(getApplicationContext(), "Please Enter Kilometer", Toast.LENGTH_LONG).show();
        } else if (flag == 2) {
            Toast.makeText(getApplicationContext(), "Don't Give\n" + "'Space' or '-' in Vehicle No", Toast.LENGTH_SHORT).show();
        } else if (resetKmFlag == 1) {
            Toast.makeText(getApplicationContext(), "Already Exist (Vehicle Number)!!! ", Toast.LENGTH_LONG).show();
        } else if (kmflag == 1) {
            Toast.makeText(getApplicationContext(), "Please insert proper kilometer", Toast.LENGTH_SHORT).show();
        } else if (Km_Flag == 1) {
            Toast.makeText(getApplicationContext(), "Check Vehicle Number & it's Kilometer\n" + " It must greater than: " + Kimeter, Toast.LENGTH_LONG).show();
        } else {
            myprefs = this.getSharedPreferences("PEOPLE_PREFERENCES", MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor4 = myprefs.edit();
            prefsEditor4.putString("Km", km);
            prefsEditor4.putString("Vehicle", vehicle);
            prefsEditor4.putString("PrevKM", Kimeter + "");
            prefsEditor4.commit();
            Intent i = new Intent();
            i.setClass(getBaseContext(), NewFarmerActivity.class);
            startActivity(i);
        }
    }

    /**
     * Opens BaseActivity with designation ADMIN and no reading or vehicle checks, after storing
     * the database name, employee id and URL under admin_dbName, emp_id and URL.
     */
    public void onClickReport() {
        myprefs = this.getSharedPreferences("PEOPLE_PREFERENCES", MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor4 = myprefs.edit();
        prefsEditor4.putString("admin_dbName", dbName);
        prefsEditor4.putString("emp_id", emp_id);
        prefsEditor4.putString("URL", url);
        prefsEditor4.commit();
        Intent intent = new Intent(SupervisorKmActivity.this, BaseActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("designation", "ADMIN");
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    /**
     * Replaces the table with one hint row. For Change Vehicle it sets branchLoginFlag "0", which
     * lifts the 300 km jump limit, and changeVehicleFlag 1, which makes a successful save announce
     * the change.
     */
    public void setLayoutForChangeDevice() {
        tableLayout_kilometer.removeAllViews();
        ok.setVisibility(View.VISIBLE);
        tr = new TableRow[1];
        tr[0] = new TableRow(SupervisorKmActivity.this);
        TextView txt = new TextView(SupervisorKmActivity.this);
        if (FormIdentity.equals("Change Vehicle")) {
            txt.setText("For Change Vehicle : Enter Vehicle Number and its Kilometer ");
            branchLoginFlag = "0";
            changeVehicleFlag = 1;
        } else {
            txt.setText("For Branch Login : Only Enter kilomteter of Given Vehicle");
            branchLoginFlag = "1";
            changeVehicleFlag = 0;
        }

        txt.setTextColor(Color.GRAY);
        tr[0].addView(txt);
        tableLayout_kilometer.addView(tr[0]);
    }

    /**
     * Clears the search box, the farmer lists and the table, then asks the server for the farmers
     * available to FormIdentity; the reply rebuilds the table, the parallel lists and the search
     * suggestions.
     */
    public void setLayout() {
        try {
            serchFarmer.setText("");
            FarmerNameList.clear();
            FarmerIdList.clear();
            FarmerNameOnlyList.clear();
            tableLayout_kilometer.removeAllViews();
            JSONObject json = new JSONObject();
            json.put("dbName", dbName);
            json.put("Kilometer", "GetFarmerlist");
            json.put("super_id", emp_id);
            json.put("FormIdentity", FormIdentity);


            url1 = url + "Kilometer";
            SendDeviceDetails KilometerJson = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {

                    try {
                        String feedback = new JSONObject(output)
                                .get("FarmerList").toString();

                        // "EMPTY" and "NO" each leave a single message row and empty lists, so the
                        // search suggestions are not rebound.
                        if (feedback.equals("EMPTY")) {
                            tr= new TableRow[1];
                            tr[0] = new TableRow(SupervisorKmActivity.this);
                            TextView bdata = new TextView(SupervisorKmActivity.this);
                            bdata.setText("Farmer Not Available For "+FormIdentity);
                            bdata.setTextColor(Color.GRAY);
                            tr[0].addView(bdata);
                            tableLayout_kilometer.addView(tr[0]);
                        } else if (feedback.equals("NO")) {

                            tr= new TableRow[1];
                            tr[0] = new TableRow(SupervisorKmActivity.this);
                            TextView bdata = new TextView(SupervisorKmActivity.this);
                            bdata.setText("No Authority for '"+FormIdentity+"' Form");
                            bdata.setTextColor(Color.GRAY);
                            tr[0].addView(bdata);
                            tableLayout_kilometer.addView(tr[0]);

                        } else {
                            // Other replies read schedule:::count, plus green:::red:::grey counts
                            // for Daily Record. schedule holds one farmer per line after a first
                            // line that is skipped; for example schedule "\nA#:#7\nB#:#9" with
                            // count 2 gives FarmerNameList ["7 A", "9 B"].
                            String schedule = feedback.split(":::")[0];
                            String count = feedback.split(":::")[1];


                            // Daily Record colours rows by position: the first totalGreen rows
                            // green, the next totalRed red, the next totalGrey near white. With
                            // counts 2, 1 and 1, rows 0 and 1 are green, row 2 red, row 3 near
                            // white, and row 4 onward keeps its stripe.
                            int totalGreen = 0, totalRed = 0, totalGrey = 0;
                            int totalRedAndGreen = 0, totalRedGreenAndGrey = 0;
                            if(FormIdentity.equals("Daily Record")){
                                String greenCnt = feedback.split(":::")[2];
                                String redCnt = feedback.split(":::")[3];
                                String greyCnt = feedback.split(":::")[4];
                                totalGreen = Integer.parseInt(greenCnt);
                                totalRed = Integer.parseInt(redCnt);
                                totalGrey = Integer.parseInt(greyCnt);
                                totalRedAndGreen = totalGreen + totalRed;
                                totalRedGreenAndGrey = totalRedAndGreen + totalGrey;
                                getValidKilometer();
                            }

                            int size = Integer.parseInt(count);

                            tr = new TableRow[size];
                            txt = new TextView[size];
                            for (int i = 1; i <= size ; i++) {
                                String[] splitcows = schedule.split("\n");
                                String nowcow = splitcows[i];

                                // StringTokenizer treats "#:#" as a set of delimiter characters,
                                // so every '#' and every ':' splits, and runs of them count as one
                                // break. Each line must yield name and id tokens in pairs. A name
                                // holding '#' or ':' shifts the pairing, and an odd token count
                                // makes the second nextElement throw, which the outer catch
                                // reports with the generic toast, leaving the table half built.
                                StringTokenizer st = new StringTokenizer(nowcow, "#:#");

                                while (st.hasMoreElements()) {
                                    farmer_name = (st.nextElement().toString());
                                    farmer_id_list = (st.nextElement().toString());
                                    String allfarmerlist = farmer_id_list  + " " + farmer_name;
                                    FarmerNameOnlyList.add(farmer_name);
                                    FarmerIdList.add(farmer_id_list);
                                    FarmerNameList.add(allfarmerlist);

                                }
                            }
                            // The autocomplete is bound only when at least one farmer was parsed.
                            if(FarmerNameList.size()>0){
                                serach_farmer();
                            }
                            // One row per counted farmer. Row i shows FarmerNameList entry i, so a
                            // count larger than the parsed list throws in get(i).
                            for (int i = 0; i < size ; i++) {

                                tr[i] = new TableRow(SupervisorKmActivity.this);
                                txt[i] = new TextView(SupervisorKmActivity.this);
                                String getlist = FarmerNameList.get(i);
                                txt[i].setText(getlist);
                                // Even rows get a grey stripe with white text. For Daily Record
                                // the stripe becomes light grey, and the colour bands below
                                // replace it where they apply.
                                if(i%2==0){
                                    txt[i].setBackgroundColor(Color.GRAY);
                                    txt[i].setTextColor(Color.WHITE);
                                }
                                txt[i].setPadding(30, 30, 30, 30);
                                if(FormIdentity.equals("Daily Record")){
                                    if(i%2==0){
                                        txt[i].setBackgroundColor(Color.LTGRAY);
                                    }
                                    if(totalGreen>i){
                                        txt[i].setTextColor(Color.parseColor("#ffffff"));
                                        txt[i].setBackgroundColor(Color.parseColor("#228B22"));
                                    }else if(totalRedAndGreen>i){
                                        txt[i].setTextColor(Color.parseColor("#ffffff"));
                                        txt[i].setBackgroundColor(Color.parseColor("#b30000"));
                                    }else if(totalRedGreenAndGrey>i){
                                        txt[i].setTextColor(Color.parseColor("#000000"));
                                        txt[i].setBackgroundColor(Color.parseColor("#f0f0f0"));
                                    }

                                }

                                tr[i].addView(txt[i]);
                                tableLayout_kilometer.addView(tr[i]);
                                // The row's label and name are captured now, while the id is read
                                // from FarmerIdList at index when Yes is pressed, so it follows
                                // the list as it is at that moment.
                                final String name = txt[i].getText().toString();
                                final String selectedFarmerName = FarmerNameOnlyList.get(i);
                                final int index = i;
                                txt[i].setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A click refreshes Kimeter and opens the confirm dialog
                                        // only when the kilometer field is not empty.
                                        getValidKilometer();
                                        if (!edt_km.getText().toString().equals("")) {
                                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                                    context);
                                            // set title
                                            String Title= Html.fromHtml("<i>Wan't to Entry for "+FormIdentity+"</i>")+"\n"+name;
                                            // Concatenating the Spanned from Html.fromHtml keeps
                                            // only its text, so the title is plain: "Wan't to
                                            // Entry for Daily Record" followed by the row's "id
                                            // name" on the next line.
                                            alertDialogBuilder.setTitle(Title);

                                            // set dialog message
                                            alertDialogBuilder.setMessage("")
                                                    .setCancelable(false)
                                                    .setPositiveButton("Yes",
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(
                                                                        DialogInterface dialog,
                                                                        int id) {
                                                                    selected_farmer_name = selectedFarmerName;
                                                                    selected_farmer_id = FarmerIdList.get(index);
                                                                    km = edt_km.getText().toString();
                                                                    if (edt_vehicle.getText().toString().length() == 0) {
                                                                        Toast.makeText(getApplicationContext(), "Please Enter Vehicle", Toast.LENGTH_LONG).show();
                                                                    } else if (km.length() == 0) {
                                                                        Toast.makeText(getApplicationContext(), "Please Enter Kilometer", Toast.LENGTH_LONG).show();
                                                                    } else {
                                                                        // All three checks rerun on the current fields
                                                                        // before Yes; a failed check shows its toast, and
                                                                        // nothing is stored or opened.
                                                                        getValidKilometer();
                                                                        ValidVehicleNo();
                                                                        ValidKilometer();
                                                                        if (flag == 2) {
                                                                            Toast.makeText(getApplicationContext(), "Don't Give\n" + "'Space' or '-' in Vehicle No", Toast.LENGTH_SHORT).show();
                                                                        } else if (resetKmFlag == 1) {
                                                                            Toast.makeText(getApplicationContext(), "Already Exist (Vehicle Number)!!! ", Toast.LENGTH_LONG).show();
                                                                        } else if (kmflag == 1) {
                                                                            Toast.makeText(getApplicationContext(), "Please insert proper kilometer", Toast.LENGTH_SHORT).show();
                                                                        } else if (Km_Flag == 1) {
                                                                            Toast.makeText(getApplicationContext(), "Check Vehicle Number & it's Kilometer\n" + " It must greater than: " + Kimeter, Toast.LENGTH_LONG).show();
                                                                        } else {
                                                                            Yes();
                                                                            dialog.cancel();
                                                                        }

                                                                    }
                                                                }
                                                            })
                                                    .setNegativeButton("No",
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(
                                                                        DialogInterface dialog,
                                                                        int id) {
                                                                    dialog.cancel();
                                                                }
                                                            });
                                            // create alert dialog
                                            AlertDialog alertDialog = alertDialogBuilder.create();
                                            // show it
                                            alertDialog.show();
                                        } else {
                                            Toast.makeText(getApplicationContext(), "Please Enter Kilometer", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        // Any parse or index failure in the reply lands here, and rows already
                        // added stay in the table.
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            });
            KilometerJson.execute(url1, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the reading, vehicle, chosen farmer and previous reading, then opens the form
     * matching FormIdentity; a label with no branch stores the values but opens nothing. vehicle
     * is the field as last set by ValidVehicleNo, which the confirm path calls just before.
     */
    public void Yes() {
        SharedPreferences.Editor editor1 = getSharedPreferences("PEOPLE_PREFERENCES", MODE_PRIVATE).edit();
        editor1.putString("Km", km);
        editor1.putString("Vehicle", vehicle);
        editor1.putString("FarmerName", selected_farmer_name);
        editor1.putString("fid", selected_farmer_id);
        editor1.putString("PrevKM", Kimeter + "");
        // apply updates the preferences in memory at once and writes to disk in the background, so
        // the next activity reads the new values.
        editor1.apply();

        if (FormIdentity.equals("Daily Record")) {
            Intent i = new Intent();
            i.setClass(getBaseContext(), MortalityReasonActivity.class);
            startActivity(i);
        } else if (FormIdentity.equals("Birds Sale")) {
            Intent i = new Intent();
            i.setClass(getBaseContext(), ChickSaleActivity.class);
            startActivity(i);
        } else if (FormIdentity.equals("Observation")) {
            Intent i = new Intent();
            i.setClass(getBaseContext(), ObservationActivity.class);
            startActivity(i);
        } else if (FormIdentity.equals("Chicks Placement")) {
            // Chicks Placement opens a different activity for the four listed database names.
            if (dbName.equals("a0062") || dbName.equals("a0062_151") || dbName.equals("a0117") || dbName.equals("a0117_136")) {
                Intent i = new Intent();
                i.setClass(getBaseContext(), ChickPlaceActivity_1_kwality.class);
                startActivity(i);
            } else {
                Intent i = new Intent();
                i.setClass(getBaseContext(), ChickPlaceActivity_1.class);
                startActivity(i);
            }
        } else if (FormIdentity.equals("Booking")) {
            Intent i = new Intent();
            i.setClass(getBaseContext(), SaleBookingActivity.class);
            startActivity(i);
        } else if (FormIdentity.equals("ItemInOut")) {
            Intent i = new Intent();
            i.setClass(getBaseContext(), ItemInOutActivity.class);
            startActivity(i);
        } else if (FormIdentity.equals("Temporary Credit Limit")) {
            Intent i = new Intent();
            i.setClass(getBaseContext(), TempororyCreditLimit.class);
            startActivity(i);
        } else if(FormIdentity.equals("ItemInOut Approved")){
            Intent i = new Intent();
            i.setClass(getBaseContext(), ItemIssueApproved.class);
            startActivity(i);
        } else if (FormIdentity.equals("Pre Observation")) {
            Intent i = new Intent();
            i.setClass(getBaseContext(), Pre_shedObservation.class);
            startActivity(i);
        }
    }

    /**
     * Asks the user to turn on GPS. The dialog cannot be dismissed by back or an outside tap, only
     * by its two buttons, and GPS state is only checked from onCreate.
     */
    public void showGpsSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        // Setting Dialog Title
        alertDialog.setTitle("Settings");

        // Setting Dialog Message
        alertDialog.setMessage("Please Turn On Gps Provider.");

        // On pressing Settings button
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Opens the system location settings
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });

        // on pressing cancel button
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alertDialog.setCancelable(false);

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Asks the server for the name and visit counts of farmer_id. The reply's Farmer value is
     * split on "#:#" into name, total and visited; for "N#:#12#:#5" FarmerName becomes N and the
     * counts 12 and 5 are shown. A malformed reply is only logged.
     */
    public void getFarmerName1() {
        try {
            JSONObject json = new JSONObject();

            json.put("FarmerId", farmer_id);
            json.put("dbName", dbName);
            json.put("super_id", emp_id);
            json.put("Kilometer", "FarmerName");
            url1 = url + "Kilometer";
            SendDeviceDetails KilometerJson = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {

                    try {
                        String feedback = new JSONObject(output)
                                .get("Farmer").toString();

                        String farmer = feedback.split("#:#")[0];
                        FarmerName = farmer;
                        String total = feedback.split("#:#")[1];
                        String visited = feedback.split("#:#")[2];

                        txt_set_totalCnt.setVisibility(View.VISIBLE);
                        txt_set_visitedCnt.setVisibility(View.VISIBLE);
                        txt_totalCnt.setVisibility(View.VISIBLE);
                        txt_visitedCnt.setVisibility(View.VISIBLE);

                        txt_set_totalCnt.setText(total);
                        txt_set_visitedCnt.setText(visited);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            KilometerJson.execute(url1, json.toString());

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fetches the supervisor's current vehicle. The reply's Vehicle1 value is "vehicle::flag":
     * "AB12CD3456::1" fills the field, locks it and shows the menu, while a flag of 0 leaves it
     * editable and hides the menu. A value containing NewVehicle changes nothing.
     */
    public void getVehicleNo() {
        // super_id is read from the user label, which onCreate sets to emp_id before this call.
        String super_id = user.getText().toString();
        try {
            JSONObject json = new JSONObject();
            json.put("super_id", super_id);
            json.put("dbName", dbName);
            json.put("Kilometer", "getVehicle");


            url1 = url + "Kilometer";
            SendDeviceDetails KilometerJson = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {

                    try {
                        String feedback = new JSONObject(output)
                                .get("Vehicle1").toString();
                        if (!feedback.contains("NewVehicle")) {

                            String vehicle = "";
                            String[] vehicleNo = feedback.split("::");
                            // branchLoginFlag is overwritten from the server here, whatever the
                            // menu set; a value without "::" makes index 1 throw and shows the
                            // generic toast.
                            branchLoginFlag = vehicleNo[1];
                            vehicle = vehicleNo[0];

                            edt_vehicle.setText(vehicle);
                            // The last reading for that vehicle is fetched next, which sets
                            // Kimeter and the kilometer field.
                            get_Kilometer(vehicle);

                            if (branchLoginFlag.equals("1")) {
                                edt_vehicle.setEnabled(false);
                                tableLayout_kilometer.setVisibility(View.VISIBLE);
                                txt_selectMenu.setVisibility(View.VISIBLE);
                                sp_menu.setVisibility(View.VISIBLE);
                            } else if (branchLoginFlag.equals("0")) {
                                edt_vehicle.setEnabled(true);
                                tableLayout_kilometer.setVisibility(View.GONE);
                                txt_selectMenu.setVisibility(View.GONE);
                                sp_menu.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }

                }
            });
            KilometerJson.execute(url1, json.toString());

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the entered vehicle and receives its last reading. The Vehicle value is split on ':'
     * as prefix:kilometer:check; for "V:1200:1" Kimeter becomes 1200.0 and resetKmFlag 0, and a
     * check other than "1" sets resetKmFlag 1. Called on open, by every launch path, on row
     * clicks, on OK and after each save.
     */
    public void getValidKilometer() {
        String super_id = user.getText().toString();
        String sup_vehicle = edt_vehicle.getText().toString();

        try {
            JSONObject json = new JSONObject();

            json.put("super_id", super_id);
            json.put("sup_vehicle", sup_vehicle);
            json.put("dbName", dbName);
            json.put("Kilometer", "Valid_Kilometer");

            url1 = url + "Kilometer";
            SendDeviceDetails KilometerJson = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {

                    try {
                        String feedback = new JSONObject(output)
                                .get("Vehicle").toString();

                        // A reply containing NewVehicle leaves Kimeter and every flag as they
                        // were.
                        if (!feedback.contains("NewVehicle")) {
                            String kilometer = feedback.split(":")[1];
                            Kimeter = Double.parseDouble(kilometer);

                            String flag = feedback.split(":")[2];

                            if (flag.trim().equals("1")) {
                                resetKmFlag = 0;
                            } else {
                                resetKmFlag = 1;
                            }

                            // An empty or non-numeric kilometer field throws here, and the catch
                            // swallows it. Kimeter and resetKmFlag are already updated by then.
                            double enterKm = Double.parseDouble(edt_km.getText().toString());

                            // Before branch login, once a reading is saved, a reading at or above
                            // the last one counts as the login. The dialog then sets loginFlag to
                            // "0" in this field only and opens MainActivity. Otherwise the vehicle
                            // and kilometer checks run against the new Kimeter.
                            if (enterKm >= Kimeter && !loginFlag.equals("1") && kmSaved) {
                                AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(SupervisorKmActivity.this);
                                alertDialog1.setMessage("Branch Login Success.");
                                alertDialog1.setCancelable(true);

                                alertDialog1.setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                loginFlag = "0";
                                                Intent i = new Intent(SupervisorKmActivity.this, MainActivity.class);
                                                startActivity(i);
                                                dialog.cancel();
                                            }
                                        });

                                AlertDialog alert1 = alertDialog1.create();
                                alert1.show();
                            }else{
                                ValidVehicleNo();
                                ValidKilometer();
                            }


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            KilometerJson.execute(url1, json.toString());

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * OK blocks readings below Kimeter, then saves depending on loginFlag. Example with Kimeter
     * 1200.0: entry 1150 shows "Last Inserted Kilometer : 1200.0"; entry 1250 with a valid vehicle
     * and loginFlag "1" passes the checks, is sent and shows the update dialog.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_km_ok) {
            km = edt_km.getText().toString();
            vehicle = edt_vehicle.getText().toString();
            // The comparison below uses Kimeter as left by the last handled lookup (on open and
            // after each save), not by this call, whose reply comes later.
            getValidKilometer();

            if (vehicle.length() == 0) {
                Toast.makeText(getApplicationContext(), "Please Enter Vehicle Number", Toast.LENGTH_LONG).show();
            } else if (km.length() == 0 || vehicle.length() == 0) {
                Toast.makeText(getApplicationContext(), "Please Enter Kilometer", Toast.LENGTH_LONG).show();
            } else {


                // parseDouble throws on a non-numeric entry, and nothing here catches it. An entry
                // equal to Kimeter passes.
                if(Double.parseDouble(km)<Kimeter){
                    Toast.makeText(getApplicationContext(), "Last Inserted Kilometer : "+Kimeter, Toast.LENGTH_SHORT).show();
                }else {
                    if (loginFlag.equals("1") && !km.equals("")) {

                        ValidVehicleNo();
                        ValidKilometer();

                        save();

                        // This dialog depends only on the local flags that also gate save, not on
                        // the server's answer to InsertKm.
                        if(Double.parseDouble(edt_km.getText().toString()) >= Kimeter && loginFlag.equals("1") && !km.equals("") && flag != 2 && resetKmFlag != 1 && Km_Flag != 1){
                            AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(SupervisorKmActivity.this);
                            alertDialog1.setMessage("Kilometer updated successfully.");
                            alertDialog1.setCancelable(true);

                            alertDialog1.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                            AlertDialog alert1 = alertDialog1.create();
                            alert1.show();
                        }else{
                            ValidVehicleNo();
                            ValidKilometer();
                        }



                    } else if (loginFlag.equals("0") && !km.equals("")) {
                        // Before branch login, save's "1" reply sets kmSaved and looks the reading
                        // up again, and that lookup's reply shows Branch Login Success when the
                        // entry is at least the new Kimeter.
                        ValidVehicleNo();
                        ValidKilometer();
                        save();
                    } else {
                        // Any other loginFlag, including the empty default, only refreshes the
                        // flags; nothing is sent.
                        ValidVehicleNo();
                        ValidKilometer();
                    }
                }


            }
        }
    }

    /**
     * Compares km with Kimeter. With Kimeter 1200: 1250 gives Km_Flag 0 and kmflag 0; 1600 gives
     * Km_Flag 0 and kmflag 1 when branchLoginFlag is "1"; 1100 or 0 gives Km_Flag 1. An equal
     * reading and a jump of exactly 300 both pass.
     */
    public void ValidKilometer() {
        // km must hold a number; empty or non-numeric text makes parseDouble throw to the caller.
        double pres = Double.parseDouble(km);
        double prev = Kimeter;
        double kmDiff = pres - prev;

        if (pres == 0 || prev > pres) {
            Km_Flag = 1;
        } else {
            Km_Flag = 0;
        }

        if (kmDiff > 300 && branchLoginFlag.equals("1")) {
            kmflag = 1;
        } else {
            kmflag = 0;
        }

    }


    /**
     * Sets flag to 1 when the whole entered vehicle text matches at least one of the 22 patterns
     * below and to 2 otherwise. Letters of either case are accepted, and any space or hyphen fails
     * every pattern, which is what the callers' toast refers to.
     */
    public void ValidVehicleNo() {
        vehicle = edt_vehicle.getText().toString();
        String regex = "[a-zA-Z]{2}[0-9]{2}[a-zA-Z]{1,2}[0-9]{4}";
        String regex1 = "[a-zA-Z]{2}[0-9]{2}[a-zA-Z]{2}[0-9]{3}";
        String regex2 = "[a-zA-Z]{2}[0-9]{2}[a-zA-Z]{2}[0-9]{2}";
        String regex3 = "[a-zA-Z]{2}[0-9]{2}[a-zA-Z]{2}[0-9]{1}";//h r 01 b k 1 ,
        String regex4 = "[a-zA-Z]{3}[0-9]{4}";//JKY 1123,
        String regex5 = "[a-zA-Z]{3}[0-9]{3}";//JKY 123,
        String regex6 = "[a-zA-Z]{2}[0-9]{6}";//HR050123
        String regex7 = "[a-zA-Z]{2}[0-9]{5}";
        String regex8 = "[a-zA-Z]{2}[0-9]{2}[a-zA-Z]{1}[0-9]{3}";//UP20J602
        String regex9 = "[a-zA-Z]{2}[0-9]{2}[a-zA-Z]{1}[0-9]{2}";//UP20J60
        String regex10 = "[a-zA-Z]{2}[0-9]{2}[a-zA-Z]{1}[0-9]{1}";//KA09H1
        String regex11 = "[a-zA-Z]{3}[0-9]{2}[a-zA-Z]{2}[0-9]{4}";//DLZ14CA0001
        String regex12 = "[a-zA-Z]{1}[0-9]{3}";//M347 Army Number
        String regex13 = "[a-zA-Z]{2}[0-9]{1}[a-zA-Z]{2}[0-9]{4}";//RJ1TB0001
        String regex14 = "[a-zA-Z]{2}[0-9]{4}[a-zA-Z]{3}";
        String regex15 = "[a-zA-Z]{3}[0-9]{6}";//UTL079082

        String regex16 = "[a-zA-Z]{2}[0-9]{2}[a-zA-Z]{2}[0-9]{4}";
        String regex17 = "[a-zA-Z]{2}[0-9]{2}[a-zA-Z]{2}[0-9]{1}";
        String regex18 = "[a-zA-Z]{2}[0-9]{6}";//TR042294,TR042295,TR042296
        String regex19 = "[a-zA-Z]{3}[0-9]{2}[a-zA-Z]{3}[0-9]{4}";
        String regex20 = "[a-zA-Z]{2}[0-9]{4}[a-zA-Z]{2}";//FL5501MZ
        String regex21 = "[a-zA-Z]{1}[0-9]{4}[a-zA-Z]{3}";//X6677CIS

        Pattern pattern = Pattern.compile(regex);//h r 01 a 55 42
        Pattern pattern1 = Pattern.compile(regex1);
        Pattern pattern2 = Pattern.compile(regex2);
        Pattern pattern3 = Pattern.compile(regex3);//h r 01 b k 1
        Pattern pattern4 = Pattern.compile(regex4);//JKY 1123
        Pattern pattern5 = Pattern.compile(regex5);//JKY 123
        Pattern pattern6 = Pattern.compile(regex6);//HR050123
        Pattern pattern7 = Pattern.compile(regex7);
        Pattern pattern8 = Pattern.compile(regex8);//UP20J602
        Pattern pattern9 = Pattern.compile(regex9);//UP20J60
        Pattern pattern10 = Pattern.compile(regex10);//KA09H1
        Pattern pattern11 = Pattern.compile(regex11);//DLZ14CA0001
        Pattern pattern12 = Pattern.compile(regex12);//M347
        Pattern pattern13 = Pattern.compile(regex13);//RJ1TB0001
        Pattern pattern14 = Pattern.compile(regex14);
        Pattern pattern15 = Pattern.compile(regex15);//UTL079082

        Pattern pattern16 = Pattern.compile(regex16);
        Pattern pattern17 = Pattern.compile(regex17);
        Pattern pattern18 = Pattern.compile(regex18);//TR042294,TR042295,TR042296
        Pattern pattern19 = Pattern.compile(regex19);
        Pattern pattern20 = Pattern.compile(regex20);//FL5501MZ
        Pattern pattern21 = Pattern.compile(regex21);//X6677CIS

        Matcher matcher = pattern.matcher(vehicle);
        Matcher matcher1 = pattern1.matcher(vehicle);
        Matcher matcher2 = pattern2.matcher(vehicle);
        Matcher matcher3 = pattern3.matcher(vehicle);
        Matcher matcher4 = pattern4.matcher(vehicle);
        Matcher matcher5 = pattern5.matcher(vehicle);
        Matcher matcher6 = pattern6.matcher(vehicle);
        Matcher matcher7 = pattern7.matcher(vehicle);
        Matcher matcher8 = pattern8.matcher(vehicle);
        Matcher matcher9 = pattern9.matcher(vehicle);
        Matcher matcher10 = pattern10.matcher(vehicle);
        Matcher matcher11 = pattern11.matcher(vehicle);
        Matcher matcher12 = pattern12.matcher(vehicle);
        Matcher matcher13 = pattern13.matcher(vehicle);
        Matcher matcher14 = pattern14.matcher(vehicle);
        Matcher matcher15 = pattern15.matcher(vehicle);

        Matcher matcher16 = pattern16.matcher(vehicle);
        Matcher matcher17 = pattern17.matcher(vehicle);
        Matcher matcher18 = pattern18.matcher(vehicle);
        Matcher matcher19 = pattern19.matcher(vehicle);
        Matcher matcher20 = pattern20.matcher(vehicle);
        Matcher matcher21 = pattern21.matcher(vehicle);

        // matches() requires a pattern to cover the entire text, so "AB12CD3456X" fails the first
        // pattern even though it begins with a match.
        boolean f = matcher.matches();
        boolean f1 = matcher1.matches();
        boolean f2 = matcher2.matches();
        boolean f3 = matcher3.matches();
        boolean f4 = matcher4.matches();
        boolean f5 = matcher5.matches();
        boolean f6 = matcher6.matches();
        boolean f7 = matcher7.matches();
        boolean f8 = matcher8.matches();
        boolean f9 = matcher9.matches();
        boolean f10 = matcher10.matches();
        boolean f11 = matcher11.matches();
        boolean f12 = matcher12.matches();
        boolean f13 = matcher13.matches();
        boolean f14 = matcher14.matches();
        boolean f15 = matcher15.matches();
        boolean f16 = matcher16.matches();
        boolean f17 = matcher17.matches();
        boolean f18 = matcher18.matches();
        boolean f19 = matcher19.matches();
        boolean f20 = matcher20.matches();
        boolean f21 = matcher21.matches();

        // For example "AB12CD3456" matches the first pattern and gives 1, while "AB 12 CD 3456"
        // matches none and gives 2.
        flag = f || f1 || f2 || f3 || f4 || f5 || f6 || f7 || f8 || f9 || f10 || f11 || f12 || f13 || f14 || f15 || f16
                || f17 || f18 || f19 || f20 || f21 ? 1 : 2;
    }

    /**
     * Posts the reading only when the vehicle check, the server's check and the reading check all
     * pass, showing that check's own message on the first failure. The flags must already be set
     * by ValidVehicleNo, ValidKilometer and a getValidKilometer reply.
     */
    public void save() {

        km = edt_km.getText().toString();
        vehicle = edt_vehicle.getText().toString();


        if (flag == 2) {
            Toast.makeText(getApplicationContext(), "Don't Give\n" + "'Space' or '-' in Vehicle No", Toast.LENGTH_SHORT).show();

        } else if (resetKmFlag == 1) {
            Toast.makeText(getApplicationContext(), "Already Exist (Vehicle Number)!!! ", Toast.LENGTH_LONG).show();
        } else if (Km_Flag == 1) {
            AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(SupervisorKmActivity.this);
            alertDialog1.setMessage("Check Vehicle Number & it's Kilometer\n" + " It must greater than: " + Kimeter);
            alertDialog1.setCancelable(true);

            alertDialog1.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alert1 = alertDialog1.create();
            alert1.show();

        } else {


            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // The value sent as imei is the device's ANDROID_ID from Settings.Secure.
            imei = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            String super_id = user.getText().toString();

            try {
                JSONObject json = new JSONObject();
                JSONObject json_session = new JSONObject();

                json.put("super_id", super_id);
                json.put("kilometer", km);
                json.put("Vehicle", vehicle);
                json.put("dbName", dbName);
                json.put("Kilometer", "InsertKm");
                // PreKm carries the last reading the checks used, so the server receives both
                // readings with the request.
                json.put("PreKm", Kimeter);
                json.put("latitude", latitude);
                json.put("longitude", longitude);
                json.put("imei", imei);
                json.put("IsGpsorNetwork", IsGpsorNetwork);
                url1 = url + "Kilometer";
                SendDeviceDetails KilometerDeviceJson = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                    @Override
                    public void processFinish(String output) {

                        try {
                            String feedback = new JSONObject(output)
                                    .get("login1").toString();
                            // Only a "1" reply shows the menu and table again and looks up the
                            // new last kilometer. Any other reply changes nothing and shows no
                            // message.
                            if (feedback.equalsIgnoreCase("1")) {
                                kmSaved = true;
                                getValidKilometer();
                                // changeVehicleFlag stays 1 until Branch Login is chosen, so every
                                // later successful save in that state also shows this message.
                                if (changeVehicleFlag == 1) {
                                    AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(SupervisorKmActivity.this);
                                    alertDialog1.setMessage("Vehicle Changed Successfully.");
                                    alertDialog1.setCancelable(true);

                                    alertDialog1.setPositiveButton("Ok",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });

                                    AlertDialog alert1 = alertDialog1.create();
                                    alert1.show();
                                }
                                tableLayout_kilometer.setVisibility(View.VISIBLE);
                                txt_selectMenu.setVisibility(View.VISIBLE);
                                sp_menu.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                        }

                    }
                });
                KilometerDeviceJson.execute(url1, json.toString());
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which finishes the activities
        // above an existing MainActivity, this one included; super.onBackPressed is not called.
        Intent intent = new Intent(SupervisorKmActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    /**
     * Builds a client for the fused location API with this activity as both listeners; connect
     * must be called on it before onConnected and getLocation can run.
     */
    synchronized public void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Once connected, the fused provider's last fix replaces the coordinates.
     */
    public void onConnected(Bundle arg0) {
        getLocation();
    }

    public void onConnectionSuspended(int arg0) {
        // A suspended connection is retried at once.
        mGoogleApiClient.connect();
    }

    /**
     * Reads the fused provider's last location, which needs a connected client; on null the
     * previous coordinates stay and only a console message is printed.
     */
    public void getLocation() {
        mLastLocation = LocationServices.FusedLocationApi
                .getLastLocation(mGoogleApiClient);

        if (mLastLocation != null) {
            latitude = mLastLocation.getLatitude();
            longitude = mLastLocation.getLongitude();

        } else {
            System.out.println("(Couldn't get the location. Make sure location is enabled on the device)");
        }
    }

    public void onDisconnected() {
    }

    public void onLocationChanged(android.location.Location location) {

    }

    public void onProviderDisabled(String provider) {

    }

    public void onProviderEnabled(String provider) {

    }

    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Returns the latitude field, first refreshing it from location when that is not null.
     */
    public double getLatitude() {
        if (location != null) {
            latitude = location.getLatitude();
        }

        // return latitude
        return latitude;
    }

    /**
     * Function to get longitude
     */
    public double getLongitude() {
        // Same rule as getLatitude: location refreshes the field only when it is not null.
        if (location != null) {
            longitude = location.getLongitude();
        }

        // return longitude
        return longitude;
    }

    /**
     * A failed connection is only printed, and the coordinates keep their current values.
     */
    public void onConnectionFailed(ConnectionResult arg0) {
        System.out.println("Connection failed: ConnectionResult.getErrorCode() = " + arg0.getErrorCode());
    }

    /**
     * True when either the GPS or the network provider is enabled, whether or not a fix exists.
     */
    public boolean canGetLocation() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Fetches the last reading for veh and shows it as a whole number. For a Vehicle value
     * "V:1234.7:1", Kimeter becomes 1234.7 and the field shows 1234 with the cursor at its end.
     * Unlike getValidKilometer it touches no flags, and a NewVehicle reply changes nothing.
     */
    public void get_Kilometer(String veh) {
        String super_id = user.getText().toString();
        String enteredVeh = edt_vehicle.getText().toString();


        try {
            JSONObject json = new JSONObject();

            json.put("super_id", super_id);
            json.put("sup_vehicle", veh);
            json.put("dbName", dbName);
            json.put("Kilometer", "Valid_Kilometer");

            url1 = url + "Kilometer";
            SendDeviceDetails KilometerJson = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {

                    try {
                        String feedback = new JSONObject(output)
                                .get("Vehicle").toString();


                        if (!feedback.contains("NewVehicle")) {
                            double prev = Double.parseDouble(feedback.split(":")[1]);
                            Kimeter = prev;
                            String pre = Double.toString(prev);
                            // Splitting the double's text on the dot keeps the integer part, as in
                            // "1234.7" to "1234".
                            String[] kilometer = pre.split("\\.");
                            int lastKm = Integer.parseInt(kilometer[0]);
                            edt_km.setText(String.valueOf(lastKm));
                            edt_km.setSelection(edt_km.getText().length());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            KilometerJson.execute(url1, json.toString());


        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Shows every farmer row again; txt must hold at least as many labels as FarmerNameList has
     * entries.
     */
    public void reloadFarmerList() {
        for (int i = 0; i < FarmerNameList.size(); i++) {
            txt[i].setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the parsed "id name" entries as suggestions, shown from the first typed character.
     * Picking one shows only the rows whose text equals it and hides the rest, so two farmers with
     * identical text both stay visible.
     */
    public void serach_farmer() {

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, FarmerNameList);
        serchFarmer.setThreshold(1);
        serchFarmer.setAdapter(adapter);
        serchFarmer.setDropDownBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.cardview_light_background)));
        serchFarmer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,  int arg2, long arg3) {

                String selectedFarmerNameCode = arg0.getItemAtPosition(arg2).toString();
                for (int i = 0; i < FarmerNameList.size(); i++) {
                    String strCheck = FarmerNameList.get(i);
                    if (selectedFarmerNameCode.equals(strCheck)) {
                        txt[i].setVisibility(View.VISIBLE);
                    } else {

                        txt[i].setVisibility(View.GONE);
                    }
                }

            }
        });

    }
}
