/*
 * Collects a shed observation for the farm held in shared preferences and posts it to a server
 * endpoint. On creation it starts location tracking, reads cached fixes, binds the views and
 * session values, then requests the farm's shed list; the reply fills a spinner whose selection
 * sets the shed number. Checkbox click listeners keep YES/NO strings in fields, and location
 * listeners keep the latest coordinates and their source. The Save click validates the counts and
 * sends all of these as one colon-joined record. Both server replies arrive through
 * SendDeviceDetails callbacks, and a success or an "EMPTY" shed list leads back to
 * SupervisorGridActivity.
 */
package com.belbevia.cf_android_mysql;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONObject;

public class Pre_shedObservation extends Activity implements View.OnClickListener {

    public static final String PREF_NAME = "PEOPLE_PREFERENCES";
    /**
     * Sent as field "2" of the shed-list request; the submit request puts "Check" in that same
     * field instead.
     */
    String Key = "Shed";
    TextView user, fname, txt_imageCnt;
    EditText edt_autoDrinkers, edt_drinkers, edt_feeder, edt_autoFeeder,edt_Big_drinkers,edt_Big_feeder;
    private static final int CAMERA_REQUEST = 1888;
    Spinner sp_shed;
    CheckBox cb_waterfacility,cb_roadavail, cb_fanigation,cb_Godown,cb_Service_Room,
            cb_altavailbrood,
            cb_waterph,
            cb_ceiling,
            cb_lime,
            cb_spray,
            cb_curtain,
            cb_light;
    /**
     * Flag values sent as "YES" or "NO". Each starts as "NO", so a flag whose checkbox is never
     * tapped is sent as "NO".
     */
    String  altavailbrood = "NO",fanigation = "NO",roadavail = "NO",
            curtain = "NO",
            light = "NO",
            ceiling = "NO",
            lime = "NO",
            spray = "NO",
            gasbrood = "NO",
            gasavail = "NO",
            coalbrood = "NO",
            coalavail = "NO",
            firebrood = "NO",
            fireavail = "NO",
            cleandrink = "NO",
            chaff = "NO",
            waterfacility = "NO",waterph="NO",Service_Room="NO",Godown="NO";
    /**
     * If encodedImageString is still empty at save time it becomes "NO IMAGE>0", and it keeps that
     * value for later saves.
     */
    String encodedString = "",
            encodedImageString = "";
    Button save;
    String ShedResponse,ObserveResponse ;
    String shed_name ,shed_no;
    /**
     * emp_id, fid1, dbName, km, prevKM, vehicle and url are read from shared preferences in
     * onCreate; url is the base that endpoint names are appended to.
     */
    String shed,url,url1,emp_id = "",
            fid1,
            dbName,prevKM,km,vehicle;
    String[] str;
    /**
     * Counts parsed from the edit texts on save. An empty field leaves the previous parsed value
     * in place, but validation rejects an empty field anyway.
     */
    int drinkers = 0, autoDrinkers = 0, feeder = 0, autoFeeder = 0;
    int image_cnt = 0;
    /**
     * s_cnt1 holds the spinner position last reported and is used as an index into ShedNoList.
     */
    int s_cnt1 = 0,Big_drinkers  = 0,Big_feeder= 0;
    /**
     * Parallel lists filled from the shed reply: the name at index i is shown at spinner position
     * i, and ShedNoList holds that shed's number at the same index.
     */
    List<String> ShedNoList = new ArrayList<String>();
    List<String> ShedNameList = new ArrayList<String>();
    final Context context = this;

    private LocationListener mLocationListener;
    private LocationListener mGpsLocationListener;
    private LocationManager mLocationManager;
    boolean hasNetworkEnabled = false, isGPSEnabled = false;
    /**
     * Stays 0.0 until a cached fix or a listener update arrives; save sends whatever value it
     * holds at that moment.
     */
    double latitude = 0.0;
    double longitude = 0.0;
    String latLong ="";
    boolean hasGPS;
    public LocationManager locationManager;
    /**
     * IsGpsorNetwork is sent as the last data field: "1" for a GPS fix, "0" for network, "2" for
     * any other provider. It stays "0" until a fix is found.
     */
    String imei,lati,longi,IsGpsorNetwork ="0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.pre_observation);
        // hasGPS checks for the hardware feature and isGPSEnabled checks whether the provider is
        // switched on. Without GPS hardware, neither the settings prompt nor the location
        // listeners are started.
        hasGPS = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
        mLocationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        isGPSEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (hasGPS) {
            if (!isGPSEnabled && Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(new Intent(getBaseContext(), com.belbevia.cf_android_mysql.GpsOnService.class));
                }
            }else if (!isGPSEnabled && Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                // On API levels above GINGERBREAD with GPS switched off, the user is asked to open
                // location settings. callLocation still runs right after, so the network listener
                // can supply a fix in the meantime.
                showGpsSettingsAlert();
            }
            callLocation();
        }
        sp_shed = (Spinner) findViewById(R.id.sp_observ_shed);
        cb_fanigation = (CheckBox) findViewById(R.id.cb_observ_fanigation);
        cb_roadavail = (CheckBox) findViewById(R.id.cb_observ_roadavail);
        cb_waterfacility = (CheckBox) findViewById(R.id.cb_observ_waterfacility);
        cb_waterph = (CheckBox) findViewById(R.id.cb_observ_waterph);
        cb_Godown = (CheckBox)findViewById(R.id.cb_observ_Godown);
        cb_Service_Room = (CheckBox)findViewById(R.id.cb_observ_Service_Room);
        txt_imageCnt = (TextView) findViewById(R.id.txt_observ_imageCnt);
        edt_drinkers = (EditText) findViewById(R.id.edt_observ_drinkers);
        edt_drinkers.requestFocus();
        edt_autoDrinkers = (EditText) findViewById(R.id.edt_observ_autodrinkers);
        edt_feeder = (EditText) findViewById(R.id.edt_observ_feeder);
        edt_autoFeeder = (EditText) findViewById(R.id.edt_observ_autofeeder);
        edt_Big_feeder = (EditText)findViewById((R.id.edt_observ_Big_feeder));
        edt_Big_drinkers = (EditText)findViewById((R.id.edt_observ_Big_drinkers));
        save = (Button) findViewById(R.id.btn_observ_save);
        save.setOnClickListener(this);
        user = (TextView) findViewById(R.id.txt_observsession_username);
        fname = (TextView) findViewById(R.id.txt_observsession_fid);
        // Missing keys read as empty strings; an empty URL would leave url1 as just the endpoint
        // name.
        SharedPreferences shared = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        emp_id = (shared.getString("name", ""));
        fid1 = (shared.getString("fid", ""));
        String farmername = (shared.getString("FarmerName", ""));
        km = (shared.getString("Km", ""));
        prevKM = (shared.getString("PrevKM", ""));
        vehicle = (shared.getString("Vehicle", ""));
        dbName = (shared.getString("dbName", ""));
        url = (shared.getString("URL", ""));
        // commit() writes showKmField synchronously before onCreate continues.
        SharedPreferences.Editor editor = getSharedPreferences(PREF_NAME, MODE_PRIVATE).edit();
        editor.putString("showKmField","1");
        editor.commit();
        user.setText(emp_id);
        fname.setText(farmername);
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        // getProviders(true) lists only enabled providers. Each cached fix found overwrites the
        // previous one, so the last provider in the list that has a fix sets the coordinates and
        // IsGpsorNetwork. Listener updates that arrive later overwrite these values again.
        List<String> providers = locationManager.getProviders(true);

        for (String provider: providers)
        {

            if (ActivityCompat.checkSelfPermission(Pre_shedObservation.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(Pre_shedObservation.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // If neither location permission is granted, no cached fix is read and setup
                // continues with the shed list and the checkbox listeners.
                break;
            }
            Location l = locationManager.getLastKnownLocation(provider);
            if (l != null)
            {
                latitude = l.getLatitude();
                longitude = l.getLongitude();
                // Calls the activity's own onLocationChanged, which stores the same coordinates
                // again; IsGpsorNetwork is set by the branch below.
                onLocationChanged(l);
                if(provider.equals(LocationManager.GPS_PROVIDER))
                {
                    IsGpsorNetwork="1";
                }else if(provider.equals(LocationManager.NETWORK_PROVIDER))
                {
                    IsGpsorNetwork="0";
                }else
                {
                    IsGpsorNetwork="2";
                }

            }
        }

        // Sent after the views are bound, so the spinner and save button exist when the reply's
        // callback fills or disables them.
        getShedNo();
        addListenerOnChkIos();
    }

    /**
     * Posts a JSON body with keys "1" dbName, "2" "Shed" and "3" farm id to url +
     * "Pre_shedObservation", then parses the "Shed" field of the reply in the callback. The lists
     * are never cleared, so a second call would append the same sheds again.
     */
    public void getShedNo() {


        try
        {
            JSONObject itemObjn = new JSONObject();
            itemObjn.put("3", fid1);
            itemObjn.put("2", Key);
            itemObjn.put("1", dbName);
            url1 = url + "Pre_shedObservation";

            // The endpoint and JSON text are passed to execute. processFinish receives the reply
            // text, and any failure while parsing it is shown as a toast with the exception
            // message.
            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

                @Override
                public void processFinish(String output) {
                    try {
                        JSONObject emp = new JSONObject(output);
                        ShedResponse = emp.get("Shed").toString();
                        // "EMPTY" means no shed fits this activity. The dialog's Ok disables save
                        // and opens SupervisorGridActivity; dismissing the dialog another way
                        // leaves the screen open with shed still null.
                        if (ShedResponse.equalsIgnoreCase("EMPTY")) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Pre_shedObservation.this);
                            // Setting Dialog Message
                            alertDialogBuilder
                                    .setMessage("It is wrong activity for this shed");
                            alertDialogBuilder.setCancelable(true);
                            alertDialogBuilder.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int id) {
                                            dialog.cancel();
                                            save.setEnabled(false);
                                            Intent a = new Intent();
                                            a.setClass(getBaseContext(), SupervisorGridActivity.class);
                                            startActivity(a);
                                        }

                                    });

                            AlertDialog alertDialog = alertDialogBuilder.create();

                            // Showing Alert Message
                            alertDialog.show();
                        } else {
                            // The count is the whole second piece of the reply when it is split on
                            // a newline followed by "n". That piece must be only digits, or
                            // parseInt throws and the catch shows a toast with no sheds loaded.
                            int ll1 = Integer.parseInt(ShedResponse.split("\n" + "n")[1]);

                            str = new String[10];


                            for (int i = 1; i <= ll1; i++) {

                                str = ShedResponse.split("\n");

                                // StringTokenizer treats every '#' as a separator, so "12##Shed A"
                                // yields "12" and then "Shed A". An odd token count makes the
                                // second nextElement throw, and the catch stops loading at that
                                // line.
                                StringTokenizer st = new StringTokenizer(str[i], "##");

                                while (st.hasMoreElements()) {
                                    shed_no = st.nextElement().toString();

                                    shed_name = st.nextElement().toString();
                                    ShedNoList.add(shed_no);
                                    ShedNameList.add(shed_name);
                                }

                                // The adapter wraps ShedNameList itself and is rebuilt on every
                                // pass. After the last line, the spinner lists every name read, in
                                // reply order.
                                ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
                                        Pre_shedObservation.this,
                                        android.R.layout.simple_spinner_item,
                                        ShedNameList);

                                adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                //Setting adapter to spinner

                                sp_shed.setAdapter(adapter2);


                                // Maps a spinner position to the same index in ShedNoList. Until a
                                // selection is reported, shed stays null and save refuses to send.
                                sp_shed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                                        s_cnt1 = position;
                                        get_shedNo();

                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });


                            }

                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "In Exception :" + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }


            }).execute(url1, itemObjn.toString());
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Walks ShedNoList to index s_cnt1 and copies that entry into shed; an index outside the list
     * leaves shed unchanged. Example: with ShedNoList ["12","15"] and s_cnt1 = 1, shed becomes
     * "15".
     */
    public void get_shedNo() {
        int size = ShedNoList.size();
        for (int i = 0; i < (size); i++) {
            if (i == s_cnt1) {
                shed = ShedNoList.get(i);
                break;
            }
        }
    }

    /**
     * Binds click listeners on five checkboxes, each mirroring its box's checked state into its
     * YES/NO field. Click listeners run only on user taps, so calling setChecked in code would not
     * update the field.
     */
    public void addListenerOnChkIos() {
        cb_fanigation.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View buttonView) {

                CheckBox chkFanigation = (CheckBox) buttonView;


                if (chkFanigation.isChecked())
                    fanigation = "YES";
                else
                    fanigation = "NO";

            }
        });
        cb_roadavail.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View buttonView) {

                CheckBox chkRoad = (CheckBox) buttonView;


                if (chkRoad.isChecked())
                    roadavail = "YES";
                else
                    roadavail = "NO";

            }
        });
        cb_waterfacility.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View buttonView) {

                CheckBox chkWater = (CheckBox) buttonView;

                if (chkWater.isChecked()) {
                    waterfacility = "YES";
                } else {
                    waterfacility = "NO";
                }
            }
        });
        cb_Service_Room.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View buttonView) {

                CheckBox chkService_Room = (CheckBox) buttonView;


                if (chkService_Room.isChecked())
                    Service_Room = "YES";
                else
                    Service_Room = "NO";

            }
        });
        cb_Godown.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View buttonView) {

                CheckBox chkGodown = (CheckBox) buttonView;


                if (chkGodown.isChecked())
                    Godown = "YES";
                else
                    Godown = "NO";

            }
        });
    }

    /**
     * Save handler: reads the coordinates and the six count fields, checks them in a fixed order,
     * then posts the record. Checking stops at the first failing rule with one message, in this
     * order: shed, small drinkers, small feeders, big drinkers, big feeders, auto drinkers, auto
     * feeders.
     */
    @Override
    public void onClick(View view) {
        // Doubles become text such as "12.97", or "0.0" when no fix has arrived.
        lati = latitude+"";
        longi = longitude+"";
        TelephonyManager mngr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

        // The record's device field always carries this fixed value.
        imei = "0000000000";
        final String EmpId   = user.getText().toString();
        String drinkers1 = edt_drinkers.getText().toString();
        // Each field is parsed only when non-empty.
        if (!drinkers1.equals("")) {
            drinkers = Integer.parseInt(drinkers1);
        }
        String Big_drinkers1 = edt_Big_drinkers.getText().toString();
        if (!Big_drinkers1.equals("")) {
            Big_drinkers = Integer.parseInt(Big_drinkers1);
        }

        String autoDrinkers1 = edt_autoDrinkers.getText().toString();
        if (!autoDrinkers1.equals("")) {
            autoDrinkers = Integer.parseInt(autoDrinkers1);
        }

        String feeder1 = edt_feeder.getText().toString();
        if (!feeder1.equals("")) {
            feeder = Integer.parseInt(feeder1);
        }

        String Big_feeder1 = edt_Big_feeder.getText().toString();
        if (!Big_feeder1.equals("")) {
            Big_feeder = Integer.parseInt(Big_feeder1);
        }

        String autoFeeder1 = edt_autoFeeder.getText().toString();
        if (!autoFeeder1.equals("")) {
            autoFeeder = Integer.parseInt(autoFeeder1);
        }

        final JSONObject jsonObject = new JSONObject();

        // shed is still null if the shed list failed to load, was "EMPTY", or no selection has
        // been reported yet.
        if (shed == null) {
            //Alert Message

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Pre_shedObservation.this);
            // Setting Dialog Message
            alertDialogBuilder
                    .setMessage("Shed not Available");
            alertDialogBuilder.setCancelable(true);
            alertDialogBuilder.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            dialog.cancel();

                        }

                    });

            AlertDialog alertDialog = alertDialogBuilder.create();

            // Showing Alert Message
            alertDialog.show();

        } else if (drinkers1.equals("") || drinkers==0) {
            // The small and auto counts must be non-empty and non-zero. The two big counts below
            // only need to be non-empty, so 0 is accepted for them.
            Toast.makeText(getApplicationContext(),"Please Enter Small Drinkers Qty.",Toast.LENGTH_LONG).show();
        }
        else if(feeder1.equals("") || feeder==0){
            Toast.makeText(getApplicationContext(),"Please Enter Small Feeder Qty.",Toast.LENGTH_LONG).show();
        }
        else if(Big_drinkers1.equals("")){
            Toast.makeText(getApplicationContext(),"Please Enter Big Drinkers Qty.",Toast.LENGTH_LONG).show();
        }
        else if(Big_feeder1.equals("")){
            Toast.makeText(getApplicationContext(),"Please Enter Big Feeder Qty.",Toast.LENGTH_LONG).show();
        }else if (autoDrinkers1.equals("") || autoDrinkers==0){
            Toast.makeText(getApplicationContext(),"Please Enter Auto Drinkers Qty.",Toast.LENGTH_LONG).show();
        }else if(autoFeeder1.equals("") || autoFeeder==0){
            Toast.makeText(getApplicationContext(),"Please Enter Auto Feeder Qty.",Toast.LENGTH_LONG).show();
        }
        else
        {
            try
            {
                // Keys "1" to "3" follow the shed-list request's layout, with "Check" in key "2"
                // for the submit.
                jsonObject.put("1", dbName);
                jsonObject.put("2", "Check");
                jsonObject.put("3", fid1);
                if (encodedImageString.equals("")) {
                    encodedImageString = "NO IMAGE";
                    encodedImageString = encodedImageString+">"+0;
                }
                jsonObject.put("EncodedImageString", encodedImageString);

                // Twenty values joined with ':' in a fixed order, so position is the only field
                // marker. Values are not escaped, so a ':' inside one, for example in vehicle or
                // km, adds an extra separator. With Service_Room YES, Godown NO and a GPS fix, the
                // record ends ":YES:NO:1".
                String data = shed + ":" + EmpId + ":" + waterfacility
                        + ":" + roadavail + ":" + fanigation + ":" + drinkers
                        + ":" + autoDrinkers + ":" + feeder + ":" + autoFeeder + ":"+ km+ ":"+ vehicle
                        + ":"+prevKM+":"+ lati +":"+ longi +":"+ imei+":"+Big_drinkers+":"+Big_feeder+":"+Service_Room+":"+Godown+":"+IsGpsorNetwork;

                jsonObject.put("Data", data);
                // This local url shadows the field; this.url is the stored base address.
                String url = this.url + "Pre_shedObservation";
                new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

                    @Override
                    public void processFinish(String output) {
                        try {
                             JSONObject jObject = new JSONObject(output);

                             String observeResponse = jObject.get("Observ").toString();

                            // "1" shows a success dialog whose Ok disables save and opens the
                            // grid. "4" shows a failure dialog whose OK opens the grid but leaves
                            // save enabled. Any other value shows a "FAIL" toast and the screen
                            // stays open for another try.
                            if (observeResponse.equalsIgnoreCase("1")) {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Pre_shedObservation.this);
                                // Setting Dialog Message

                                alertDialogBuilder
                                        .setMessage("Data Submit Successfully");
                                alertDialogBuilder.setCancelable(true);

                                alertDialogBuilder.setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int id) {
                                                dialog.cancel();
                                                save.setEnabled(false);
                                                Intent a = new Intent();
                                                a.setClass(getBaseContext(), SupervisorGridActivity.class);
                                                startActivity(a);

                                            }

                                        });

                                AlertDialog alertDialog = alertDialogBuilder.create();

                                // Showing Alert Message
                                alertDialog.show();
                            } else if(observeResponse.equalsIgnoreCase("4")){
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Pre_shedObservation.this);
                                // set dialog message
                                alertDialogBuilder
                                        .setMessage("Data Submit Fail");

                                alertDialogBuilder.setNeutralButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                Intent a = new Intent();
                                                a.setClass(getBaseContext(),SupervisorGridActivity.class);
                                                startActivity(a);}

                                        });

                                // create alert dialog
                                AlertDialog alertDialog = alertDialogBuilder.create();

                                // show it
                                alertDialog.show();
                            }else {
                                Toast.makeText(getApplicationContext(), "FAIL", Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "In Exception :" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }

                    }

                }).execute(url, jsonObject.toString());
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * The dialog cannot be cancelled, so the user must pick Settings, which opens the system
     * location settings, or Cancel. Nothing here re-checks the provider when the user returns.
     */
    public void showGpsSettingsAlert()
    {
         AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        alertDialog.setTitle("Settings");
        alertDialog.setMessage("Please Turn On Gps Provider.");
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }});

        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
    /**
     * When called from onCreate, latitude and longitude are still 0.0 because updates arrive later
     * through the main looper. So the network listener is registered whenever the network provider
     * is enabled. Both listeners then write the same fields: the latest update from either wins,
     * and IsGpsorNetwork follows its source.
     */
    public void callLocation(){
        getGpsLocation();

        if(latitude==0.0 && longitude==0.0){
            getNetLocation();
        }
    }

    public void getGpsLocation(){
        mLocationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        isGPSEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // minTime 0 and minDistance 0 ask for every available update. The listener only stores the
        // latest coordinates and their source for onClick to read.
        if (isGPSEnabled) {
            mLocationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            // GPS updates mark the source as "1". The status and provider callbacks are empty, so
            // turning GPS off only stops updates and keeps the last coordinates.
            mGpsLocationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {

                    latitude = location.getLatitude();
                    longitude = location.getLongitude();

                    latLong = latitude + ";" + longitude;
                    IsGpsorNetwork = "1";


                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {

                }

                @Override
                public void onProviderDisabled(String provider) {

                }


            };

            // Registration is skipped only on API 23 and above when both fine and coarse location
            // are denied; below API 23 it always registers.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            } else {
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
                        mGpsLocationListener);
            }
        }
    }

    /**
     * Not a listener callback in this class; only the cached-fix loop in onCreate calls it. It
     * stores the coordinates without touching IsGpsorNetwork.
     */
    public void onLocationChanged(Location location) {
       latitude = location.getLatitude();
       longitude = location.getLongitude();
    }

    /**
     * Mirrors getGpsLocation for the network provider, and marks its updates with "0".
     */
    public void getNetLocation(){
        mLocationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        hasNetworkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (hasNetworkEnabled) {
            mLocationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            mLocationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {

                    latitude = location.getLatitude();
                    longitude = location.getLongitude();

                    latLong = latitude + ";" + longitude;
                    IsGpsorNetwork = "0";


                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {

                }

                @Override
                public void onProviderDisabled(String provider) {

                }


            };

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            } else {
                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0,
                        mLocationListener);
            }
        }
        }
    /**
     * Unregisters whichever listeners were created. Both stay null when the device has no GPS
     * hardware or neither provider was enabled, so nothing is removed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGpsLocationListener != null) {
            mLocationManager.removeUpdates(mGpsLocationListener);
        }
        if (mLocationListener != null) {
            mLocationManager.removeUpdates(mLocationListener);
        }
    }
    /**
     * Does not call super, so back does not just finish this screen. It opens
     * SupervisorGridActivity with FLAG_ACTIVITY_CLEAR_TOP, which closes the activities above that
     * one, this one included, when it is already in the task.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, SupervisorGridActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }
}
