/*
 * Activity for recording a farmer's shed location on a hybrid Google map, and for viewing the
 * stored farmer locations of a branch. onCreate reads the database name, base URL and employee id
 * from shared preferences, asks for location permission, loads the map asynchronously and
 * registers location listeners. Each fix delivered to onLocationChanged updates latitude and
 * longitude, drops a marker and starts a reverse-geocode lookup whose result GeocoderHandler
 * writes into the address view. Typing the first character of a branch or farmer name fetches
 * matching entries from the server into parallel ID and name lists, and picking a suggestion maps
 * the name back to its ID. Submit(View) checks that a branch, a farmer and a fix are set, then
 * Submit() posts them to the "Report_GPSLocation" endpoint.
 */
package com.belbevia.cf_android_mysql;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONObject;

public class GPSMaster extends FragmentActivity implements OnMapReadyCallback,GoogleMap.OnMapLoadedCallback, LocationListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        android.location.LocationListener {

    static final int DATE_DIALOG_ID = 0;
    private GoogleMap mMap;
    private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1;

    private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000;
    protected LocationManager locationManager;
    Location location;
    Context context;
    /**
     * An empty string in the selected branch and farmer fields means nothing is picked; the text
     * watchers, inserdata and Submit(View) all test for "". IsGpsorNetwork is set to "1" for the
     * GPS provider, "0" for the network provider and "2" for any other provider that supplied the
     * last fix, and it is sent unchanged in the Insert request.
     */
    String emp_nm, branch_nm, empId, url, lati, longi, selectedbranchName = "", selectedbranchId = "", selectedfarmerName = "", selectedfarmerId = "", IsGpsorNetwork = "";
    /**
     * branchCount and farmerCount hold the index found by the name-to-position searches, and the
     * ID getters read the ID list at that index.
     */
    int branchCount, farmerCount, y = 0, y1 = 0;
    String[] str, str1;
    TableRow tr1;
    TextView address, farmerName;
    AutoCompleteTextView auto_BranchName, auto_FarmerName;
    Button btn_place_txt, button_show;
    RadioButton rb1, rb2;
    Dialog myDialog, myDialog1;
    private int pDay, pMonth, pYear;
    String dbName;
    private LocationManager mLocationManager;
    Marker mCurrLocationMarker;
    private android.location.LocationListener mLocationListener;
    boolean hasGPS;
    private boolean isShown = false;
    Button btn_Show;
    /**
     * Both values start at 0, and Submit(View) treats exactly (0, 0) as "no fix yet".
     */
    double latitude =0, longitude=0;
    /**
     * Filled from one GetLatLong response; entry x of each array describes the same farmer, so the
     * three arrays must have matching lengths.
     */
    String[] array_latitude = null, array_longitude = null, array_farmer = null;
    private static final int REQUEST_PERMISSION_LOCATION = 255;
    GoogleApiClient mGoogleApiClient;
    /**
     * Name of the private shared-preferences file; this activity reads the keys "admin_dbName",
     * "URL" and "name" from it.
     */
    public static final String PREF_NAME = "PEOPLE_PREFERENCES";
    private static final LocationRequest REQUEST = LocationRequest.create()
            .setInterval(2000)
            .setFastestInterval(16)    // 16ms = 60fps
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    /**
     * Parallel lists: index i of the ID list belongs to index i of the name list. Both are cleared
     * and refilled by get_BranchDetail, and the position search relies on that pairing.
     */
    ArrayList<String> BranchIDList= new ArrayList<String>();
    ArrayList<String> BranchNameList=new ArrayList<String>();
    /**
     * Same pairing for farmers, refilled by get_FarmerDetail and read through
     * get_SelectedFarmerIdPosition.
     */
    ArrayList<String> FarmerIDList= new ArrayList<String>();
    ArrayList<String> FarmerNameList=new ArrayList<String>();

    boolean hasNetworkEnabled = false;
    boolean isGPSEnabled = false;
    LocationRequest mLocationRequest;
    /**
     * Its callbacks have empty bodies; it is the listener passed to the GPS requestLocationUpdates
     * calls, and it is kept in a field so onDestroy can unregister the same instance.
     */
    private final MyLocationListener gpsUpdatesListener = new MyLocationListener();
    /**
     * Stores the map delivered by getMapAsync; mMap stays null until then. The my-location layer
     * is turned on only when a location permission is granted, because the Maps API throws a
     * SecurityException without one.
     */
    @Override
    public void onMapReady(GoogleMap mMap) {
        this.mMap = mMap;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
        }
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

    }

    /**
     * Written by the listener in getGpsLocation as latitude, ";" and longitude, for example
     * "12.5;77.25".
     */
    String latLong ="";
    /**
     * Sets up the screen, the map, the location sources and all input listeners. The map arrives
     * later through onMapReady, so anything here that reaches onLocationChanged relies on the map
     * already being ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gps_master);
        address = (TextView) findViewById(R.id.address);

        // Getting GPS status
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        isGPSEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    10);
        }

        // getMapAsync returns immediately and calls onMapReady later on the main thread.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map1);
        mapFragment.getMapAsync(this);

        // dbName defaults to "" when the key is absent, and it is sent under key "1" in every
        // request built below.
        SharedPreferences prefs = this.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        dbName = prefs.getString("admin_dbName", "");

        LocationManager locationManager = (LocationManager) getSystemService(getApplicationContext().LOCATION_SERVICE);


        // With enabledOnly set to true, getBestProvider returns null when no enabled provider
        // fits, which the check before requestLocationUpdates handles.
        String provider = locationManager.getBestProvider(new Criteria(), true);

        // The location block below runs only when a location permission is granted. The text
        // watchers and the button and radio listeners after it are set up either way. The
        // request above is answered asynchronously, so on a first run this check still sees no
        // permission.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
        // This local shadows the field, so the last-known-location assignments further down change
        // only the local variable and leave the field untouched.
        Location location = this.location;

        if (location != null) {
            onLocationChanged(location);
        }
        if (provider != null) {
            // Asks for a fix every 20000 ms with no minimum distance, delivered to this activity's
            // own onLocationChanged, which moves the marker and refreshes the address.
            locationManager.requestLocationUpdates(provider, 20000, 0, this);
        }


        LocationManager locaManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // GPS updates every 1000 ms or 1 m go to gpsUpdatesListener.
        locaManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, gpsUpdatesListener);
        location = locaManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

        List<String> providers = locaManager.getProviders(true);


        // Every enabled provider is checked, and each one with a last-known fix overwrites the
        // coordinates and the flag, so the last such provider in the list wins. Example: providers
        // [passive, gps, network] with fixes from gps and network end with the network fix and
        // IsGpsorNetwork "0".
        for (String providerss: providers) {
            location = locaManager.getLastKnownLocation(providerss);

            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();

                if (providerss.equals(LocationManager.GPS_PROVIDER)) {
                    IsGpsorNetwork = "1";
                } else if (providerss.equals(LocationManager.NETWORK_PROVIDER)) {
                    IsGpsorNetwork = "0";
                } else {
                    IsGpsorNetwork = "2";
                }

            }

        }
        }
        // url is the base address that each request extends with "Report_GPSLocation"; empId comes
        // from the "name" key and defaults to "".
        prefs = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        url = prefs.getString("URL", "");
        empId = prefs.getString("name", "");
        url = prefs.getString("URL", "");
        empId = prefs.getString("name", "");
        auto_BranchName = (AutoCompleteTextView) findViewById(R.id.auto_barnch);
        auto_FarmerName = (AutoCompleteTextView) findViewById(R.id.auto_farmer_name);

        // A server lookup fires only when the text length is exactly 1, i.e. on the first
        // character. Later characters are filtered locally by the adapter from that lookup.
        // Pasting "abc" at once gives length 3 and fetches nothing. Clearing selectedbranchId
        // makes a new branch pick necessary before any submit.
        auto_BranchName.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if(auto_BranchName.getText().toString().length()==1)
                {
                    selectedbranchId="";
                    get_BranchDetail(auto_BranchName.getText().toString());
                }


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same first-character rule for farmers, but the fetch needs a chosen branch because the
        // request filters by branch_id. Without one the user only sees a toast and no list is
        // loaded.
        auto_FarmerName.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if(auto_FarmerName.getText().toString().length()==1)
                {
                    selectedfarmerId="";
                    if (selectedbranchId.equals("") || selectedbranchName.equals("")){
                        Toast.makeText(getApplicationContext(),"Please First Select Branch.",Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        get_FarmerDetail(auto_FarmerName.getText().toString());
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        farmerName = (TextView) findViewById(R.id.txt_farmer_name);
        btn_place_txt = (Button) findViewById(R.id.btn_place1_next);
        rb1 = (RadioButton) findViewById(R.id.radio_master_data);
        rb2 = (RadioButton) findViewById(R.id.radio_farmer_location);
        button_show = (Button) findViewById(R.id.btn_show);
        tr1 = (TableRow) findViewById(R.id.tablerow_btn);
        // Hidden until the farmer-location radio button is chosen.
        button_show.setVisibility(View.GONE);
        button_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inserdata();
            }

            // Sends a GetLatLong request for the selected branch. The "GPSFarmerLocations" value
            // holds three "##"-separated sections of latitudes, longitudes and names, each
            // "@@"-separated. Example: "12.1@@12.2##77.1@@77.2##A@@B" yields markers (12.1, 77.1,
            // "A") and (12.2, 77.2, "B").
            private void inserdata() {
                if (!selectedbranchId.equals("") && !selectedbranchName.equals(""))
                {
                    try {
                        JSONObject jsonParam = new JSONObject();
                        Map<String, String> insertdata = new LinkedHashMap<String, String>();
                        jsonParam.put("1", dbName);
                        jsonParam.put("2", "GetLatLong");
                        jsonParam.put("branch_id", selectedbranchId);

                        String u = url + "Report_GPSLocation";
                        new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                            @Override
                            public void processFinish(String output) {
                                try {
                                    JSONObject json = new JSONObject(output);
                                    String Cursor = (String) json.get("GPSFarmerLocations");
                                    String[] str = Cursor.split("##");

                                    array_latitude = str[0].split("@@");
                                    array_longitude = str[1].split("@@");
                                    array_farmer = str[2].split("@@");
                                    if (array_latitude != null) {
                                        for (int x = 0; x < array_latitude.length; x++) {
                                            // A non-numeric coordinate or a shorter longitude or
                                            // name array throws into the catch below. Markers
                                            // placed before the failure stay on the map.
                                            showAllFarmers(Double.parseDouble(array_latitude[x]), Double.parseDouble(array_longitude[x]), array_farmer[x]);
                                        }
                                    }
                                    else
                                    Toast.makeText(getApplicationContext(), "No Data", Toast.LENGTH_LONG).show();
                                } catch (Exception ex) {
                                    Toast.makeText(getApplicationContext(), "In Exception :" + ex.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }).execute(u, jsonParam.toString());
                    } catch (Exception ex) {
                        Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    Toast.makeText(getApplicationContext(), "Please Select Branch.", Toast.LENGTH_LONG).show();
                }
            }
        });


        // View mode: hides the farmer picker and the submit row and shows the button that loads
        // the branch's farmer locations.
        rb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                farmerName.setVisibility(View.GONE);
                auto_FarmerName.setVisibility(View.GONE);
                button_show.setVisibility(View.VISIBLE);
                btn_place_txt.setVisibility(View.GONE);
                tr1.setVisibility(View.GONE);

            }
        });

        // Recording mode: restores the farmer picker and the submit row, then refreshes the
        // current location on the map. Like onLocationChanged, it dereferences mMap, so it depends
        // on onMapReady having run.
        rb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                farmerName.setVisibility(View.VISIBLE);
                auto_FarmerName.setVisibility(View.VISIBLE);
                btn_place_txt.setVisibility(View.VISIBLE);
                tr1.setVisibility(View.VISIBLE);
                button_show.setVisibility(View.GONE);
                if (ActivityCompat.checkSelfPermission(GPSMaster.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                        ActivityCompat.checkSelfPermission(GPSMaster.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    mMap.setMyLocationEnabled(true);
                }
                mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                LocationManager mLocationManager = (LocationManager) getSystemService(getApplicationContext().LOCATION_SERVICE);


                String provider = mLocationManager.getBestProvider(new Criteria(), true);

                // Without either location permission the handler stops here; the form is shown,
                // but the map and the coordinates are not refreshed.
                if (ActivityCompat.checkSelfPermission(GPSMaster.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(GPSMaster.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // getLastKnownLocation can return null when the provider has no cached fix, and
                // then no marker is added.
                Location location = provider != null ? mLocationManager.getLastKnownLocation(provider) : null;

                if (location != null) {
                    onLocationChanged(location);
                }


                LocationManager locacManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                if (ActivityCompat.checkSelfPermission(GPSMaster.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(GPSMaster.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // Registers the same gpsUpdatesListener again; LocationManager replaces the
                // earlier request for a listener that is already registered, so the listener is
                // not added twice.
                locacManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, gpsUpdatesListener);
                Location location1 = locacManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                List<String> providers1 = locacManager.getProviders(true);


                // Unlike the loop in onCreate, each provider with a fix also goes through
                // onLocationChanged, so one marker is added per such provider. The last one
                // decides the camera position, the coordinates and IsGpsorNetwork.
                for (String providerss: providers1) {
                    location1 = locacManager.getLastKnownLocation(providerss);

                    if (location1 != null) {
                        latitude = location1.getLatitude();
                        longitude = location1.getLongitude();
                        onLocationChanged(location1);
                        if (providerss.equals(LocationManager.GPS_PROVIDER)) {
                            IsGpsorNetwork = "1";
                        } else if (providerss.equals(LocationManager.NETWORK_PROVIDER)) {
                            IsGpsorNetwork = "0";
                        } else {
                            IsGpsorNetwork = "2";
                        }

                    }

                }

            }
        });
    }

    /**
     * Unregisters the two listeners set up in onCreate and the recording-mode handler, so location
     * callbacks stop reaching the destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        lm.removeUpdates(this);
        lm.removeUpdates(gpsUpdatesListener);
    }

    @Override
    public void onMapLoaded() {

    }



    public boolean onMarkerClick(Marker marker) {

        return false;
    }


    /**
     * Receives the reverse-geocode result from LocationAddress. what == 1 carries the text under
     * the "address" key; any other value clears the address view. Each instance is created inside
     * onLocationChanged or showAllFarmers and is bound to that thread's looper.
     */
    private class GeocoderHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            String locationAddress;
            switch (message.what) {
                case 1:
                    Bundle bundle = message.getData();
                    locationAddress = bundle.getString("address");
                    break;
                default:
                    locationAddress = null;
            }
            // The text shown here is what Submit() later sends as "address".
            address.setText(locationAddress);
        }
    }

    @Override
    public void onProviderDisabled(String arg0) {

    }

    @Override
    public void onProviderEnabled(String arg0) {

    }

    @Override
    public void onStatusChanged(String arg0, int arg1, Bundle arg2) {

    }

    /**
     * Every callback has an empty body; the class serves only as the GPS listener registered and
     * removed by the activity.
     */
    public class MyLocationListener implements android.location.LocationListener {
        @Override
        public void onLocationChanged(Location loc) {

        }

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



    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Called by the provider registered in onCreate and directly with last-known fixes. Each call
     * adds a new marker and leaves earlier ones on the map, centres and zooms to level 9, and
     * starts an address lookup for the fix. It needs mMap to be non-null.
     */
    @Override
    public void onLocationChanged(Location location) {
        mMap = mMap;
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        LatLng latLng = new LatLng(latitude, longitude);
        mMap.addMarker(new MarkerOptions().position(latLng));
        mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        mMap.animateCamera(CameraUpdateFactory.zoomTo(9));
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        // The lookup runs asynchronously; its result reaches the address view through the
        // GeocoderHandler passed here.
        LocationAddress locationAddress = new LocationAddress();
        locationAddress.getAddressFromLocation(latitude, longitude,
                getApplicationContext(), new GeocoderHandler());
    }

    public void onMarkerDrag(Marker marker) {

    }

    public void onMarkerDragEnd(Marker marker) {

    }

    public void onMarkerDragStart(Marker marker) {

    }


    /**
     * Adds a titled marker and opens its info window. The camera moves to each farmer in turn, so
     * it ends on the last one. Each call also starts an address lookup, so the address view shows
     * whichever result is delivered last.
     */
    public void showAllFarmers(double latitude, double longitude, String farmerName) {
        LatLng latLng = new LatLng(latitude, longitude);
        Marker m = mMap.addMarker(new MarkerOptions().position(latLng).title(farmerName));
        m.showInfoWindow();
        mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        LocationAddress locationAddress = new LocationAddress();
        locationAddress.getAddressFromLocation(latitude, longitude,
                getApplicationContext(), new GeocoderHandler());
    }

    /**
     * Builds a client for the LocationServices API and connects it. The connection callbacks
     * implemented here have empty bodies.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }


    /**
     * Click handler taking the pressed view; it checks the branch, then the fix, then the farmer,
     * before calling Submit(). Only the exact pair (0, 0) counts as missing; latitude 0 with
     * longitude 77.2 still produces the strings "0.0" and "77.2".
     */
    public void Submit(View v) {
        lati = (latitude == 0 && longitude == 0) ? "" : String.valueOf(latitude);
        longi = (latitude == 0 && longitude == 0) ? "" : String.valueOf(longitude);
        if (selectedbranchId.equals("")) {
            Toast.makeText(getApplicationContext(), "Please Select Branch..!!", Toast.LENGTH_LONG).show();
            if (isShown) {
                myDialog1.dismiss();
            }
        } else if (selectedbranchId.equals("") && selectedfarmerId.equals("")) {
            Toast.makeText(getApplicationContext(), "Please Select Branch and Farm..!!", Toast.LENGTH_LONG).show();
        } else {
            if (!lati.equals("") && !longi.equals("")) {
                if (selectedbranchId.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please Select Branch..!!", Toast.LENGTH_LONG).show();
                } else if (selectedfarmerId.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please Select Farmer..!!", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        Submit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(getApplicationContext(), "Current Location Not Getting..!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Posts an Insert request with branch, farmer, coordinates, address and provider flag. A
     * "GPS_Master" value equal to "1", ignoring case, shows the success dialog; any other value
     * shows the failure dialog. A response that is not valid JSON, or lacks the key, ends in a
     * toast.
     */
    public void Submit() {
        try {
            String add = address.getText().toString();
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("1", dbName);
            jsonParam.put("2", "Insert");
            jsonParam.put("branch_id", selectedbranchId);
            jsonParam.put("farmer_id", selectedfarmerId);
            jsonParam.put("lat", lati);
            jsonParam.put("longi", longi);
            jsonParam.put("address", add);
            jsonParam.put("IsGpsorNetwork", IsGpsorNetwork);
            String u = url + "Report_GPSLocation";
            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {
                        JSONObject json = new JSONObject(output);
                        String responseCursor = json.get("GPS_Master").toString();
                        if (responseCursor.toString().equalsIgnoreCase("1")) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(GPSMaster.this);
                            alertDialog.setMessage("Shed Location Set Successfully. ");
                            alertDialog.setCancelable(true);
                            alertDialog.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    // Confirming success opens AdminGridActivity; this activity is
                                    // not finished, so it stays on the back stack.
                                    Intent objIntent = new Intent();
                                    objIntent.setClass(getBaseContext(), AdminGridActivity.class);
                                    startActivity(objIntent);
                                }
                            });
                            AlertDialog alert11 = alertDialog.create();
                            alert11.show();

                        } else {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(GPSMaster.this);
                            alertDialog.setMessage("Shed Location Set Fail. ");
                            alertDialog.setCancelable(true);
                            alertDialog.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            AlertDialog alert11 = alertDialog.create();
                            alert11.show();
                        }
                    } catch (Exception ex) {
                        Toast.makeText(getApplicationContext(), "In Exception :" + ex.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

            }).execute(u, jsonParam.toString());
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public void get_BranchDetail(String letters) {
        try {
            BranchIDList.clear();
            BranchNameList.clear();
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("1", dbName);
            jsonParam.put("2", "GetBranch");
            jsonParam.put("empId", empId);
            jsonParam.put("word", letters);

            String u = url + "Report_GPSLocation";
            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {
                        JSONObject json = new JSONObject(output);
                        String responseCursor = json.get("gpsReport").toString();
                        String[] str4 = responseCursor.toString().split("\nn");
                        String str6 = str4[0];
                        String str7 = str4[1];
                        int y3 = Integer.parseInt(str7);

                        for (int y = 1; y <= y3; y++) {
                            str = str6.toString().split("\n");
                            branch_nm = str[y];
                            y1 = y;
                            // StringTokenizer treats '#' and ':' each as separate delimiter
                            // characters, not as the three-character sequence, so "5#:#North"
                            // yields "5" and "North". A name containing '#' or ':' would split
                            // into more tokens and shift the ID and name pairs.
                            StringTokenizer tokens = new StringTokenizer(str[y], "#:#");
                            while (tokens.hasMoreElements()) {
                                String Branchid = (String) tokens.nextElement();
                                String Branchname = (String) tokens.nextElement();
                                BranchIDList.add(Branchid);
                                BranchNameList.add(Branchname);
                            }
                        }
                        ArrayAdapter<String> adapterBranch = new ArrayAdapter<String>(GPSMaster.this, android.R.layout.simple_list_item_1, BranchNameList);
                        auto_BranchName.setAdapter(adapterBranch);
                        // A threshold of 1 lets suggestions appear from the first typed character,
                        // which is the same point at which the fetch fires.
                        auto_BranchName.setThreshold(1);
                        // Resolves the picked name to its ID by searching the name list. The two
                        // calls must run in this order, because the second reads the index the
                        // first computes.
                        auto_BranchName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                selectedbranchName = (String) parent.getItemAtPosition(position);
                                get_SelectedEmpIdPosition();
                                get_SelectedEmpId();
                            }
                        });
                    } catch (Exception ex) {
                        Toast.makeText(getApplicationContext(), "In Exception :" + ex.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }).execute(u, jsonParam.toString());
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Linear search that leaves branchCount at the index of the first name equal to the selection.
     * With duplicate names, the first ID is used. With no match, branchCount ends equal to the
     * list size.
     */
    public void get_SelectedEmpIdPosition() {
        int p = 0;
        branchCount = 0;
        while (p < BranchNameList.size()) {
            if (selectedbranchName.equals(BranchNameList.get(p))) {
                break;
            } else {
                branchCount = branchCount + 1;
            }
            p = p + 1;
        }
    }

    /**
     * Reads the index left by get_SelectedEmpIdPosition. If that search found no match, the index
     * equals the list size and get throws IndexOutOfBoundsException.
     */
    public void get_SelectedEmpId() {
        selectedbranchId = BranchIDList.get(branchCount).toString();
    }

    /**
     * Same request and response format as get_BranchDetail, with the "GetFarmer" operation and the
     * selected branch_id added. The parsing loop also reuses the shared str, branch_nm and y1
     * fields as scratch space.
     */
    public void get_FarmerDetail(String letter) {
        try {
            FarmerIDList.clear();
            FarmerNameList.clear();
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("1", dbName);
            jsonParam.put("2", "GetFarmer");
            jsonParam.put("empId", empId);
            jsonParam.put("word", letter);
            jsonParam.put("branch_id", selectedbranchId);
            String u = url + "Report_GPSLocation";
            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {
                        JSONObject json = new JSONObject(output);
                        String responseCursor = json.get("gpsReport").toString();
                        String[] str4 = responseCursor.toString().split("\nn");
                        String str6 = str4[0];
                        String str7 = str4[1];
                        int y3 = Integer.parseInt(str7);
                        for (int y = 1; y <= y3; y++) {
                            str = str6.toString().split("\n");
                            branch_nm = str[y];
                            y1 = y;
                            StringTokenizer tokens = new StringTokenizer(str[y], "#:#");
                            while (tokens.hasMoreElements()) {
                                String Branchid = (String) tokens.nextElement();
                                String Branchname = (String) tokens.nextElement();
                                FarmerIDList.add(Branchid);
                                FarmerNameList.add(Branchname);
                            }
                        }
                        ArrayAdapter<String> adapterBranch = new ArrayAdapter<String>(GPSMaster.this, android.R.layout.simple_list_item_1, FarmerNameList);
                        auto_FarmerName.setAdapter(adapterBranch);
                        auto_FarmerName.setThreshold(1);
                        auto_FarmerName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                                selectedfarmerName = (String) parent.getItemAtPosition(i);
                                get_SelectedFarmerIdPosition();
                                get_SelectedFarmerId();
                            }
                        });
                    } catch (Exception ex) {
                        Toast.makeText(getApplicationContext(), "In Exception :" + ex.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }).execute(u, jsonParam.toString());
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * First-match search over farmer names; with duplicates the earliest entry wins, and with no
     * match farmerCount ends equal to the list size.
     */
    public void get_SelectedFarmerIdPosition() {
        int p = 0;
        farmerCount = 0;
        while (p < FarmerNameList.size()) {
            if (selectedfarmerName.equals(FarmerNameList.get(p))) {

                break;
            } else {
                farmerCount = farmerCount + 1;
            }
            p = p + 1;
        }
    }

    /**
     * Must follow get_SelectedFarmerIdPosition, since it reads the farmerCount index that search
     * leaves behind.
     */
    public void get_SelectedFarmerId() {
        selectedfarmerId = FarmerIDList.get(farmerCount).toString();
    }

    /**
     * Non-cancelable dialog; "Settings" opens the system location-source settings screen and
     * "Cancel" just closes the dialog. It is built from the context field.
     */
    public void showGpsSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("Settings");

        alertDialog.setMessage("Please Turn On Gps Provider.");
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Does nothing unless the network provider is enabled. Otherwise it registers a fresh
     * anonymous listener for GPS updates with no minimum time or distance, and each fix overwrites
     * latitude, longitude and latLong.
     */
    public void getGpsLocation() {
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        hasNetworkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (hasNetworkEnabled) {
            mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            mLocationListener = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    latLong = String.valueOf(latitude) + ";" + String.valueOf(longitude);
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


            if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mLocationListener);

            } else {
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mLocationListener);
            }


        }
    }

    /**
     * Returns true when Google Play services report SUCCESS; otherwise it shows the library's
     * error dialog for that status with request code 0 and returns false.
     */
    private boolean isGooglePlayServicesAvailable() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (status == ConnectionResult.SUCCESS) {
            return true;
        } else {
            GooglePlayServicesUtil.getErrorDialog(status, this, 0).show();
            return false;
        }
    }

    public void onDisconnected() {
    }
}
