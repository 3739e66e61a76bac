/*
 * Records a chick placement for one shed. Session values come from shared preferences and the
 * launching intent, and the supplier choices for the shed are fetched from the server when the
 * screen opens. Text watchers keep the read-only chicks-per-box, chicks-received and
 * average-weight fields in step as counts are typed. Confirming Save runs a capacity check, a
 * stock check and an excess check, then save() posts a '#:#'-joined record to the same endpoint
 * and, on success, reloads the suppliers and clears the form. Cached fixes and GPS or network
 * listeners feed the shared latitude, longitude and provider flag that the record carries.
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
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONObject;

/**
 * Implements OnClickListener only for the empty onClick near the end. Both buttons are first
 * pointed at this activity and later get their working listeners, which replace it.
 */
public class ChickPlaceActivity_2 extends Activity implements OnClickListener {
    /**
     * Form fields for the placement counts and bird weights. edt_cb1 and edt_chickRec1 are
     * disabled in onCreate, so only the watchers and save() write them, and edt_avgWt is written
     * by enterQty.
     */
    EditText edt_chicks1, edt_boxes1, edt_cb1, edt_mortality1, edt_culls1, edt_shortage1, edt_chickRec1,edt_excess, edt_birdsQty, edt_birdsWt, edt_avgWt;
    /**
     * Name of the shared preferences file that holds the session: user name, farm id, farmer name,
     * kilometre and vehicle values, database name and base server URL.
     */
    public static final String PREF_NAME = "PEOPLE_PREFERENCES";
    /**
     * count is only a copy of cnt1, taken inside the stock and excess lookups.
     */
    int count, count1;
    TextView user, fname,txt_excessBirds;
    String area, username, prefName2;
    /**
     * String copies of the form and of the intent extras. chicks1, boxes1, mortality1, culls1 and
     * shortage1 are refreshed from the fields when Save is confirmed. suplier1 stays empty until a
     * spinner item is selected, and while it is empty validation stops at the "fill all data"
     * check.
     */
    String dbName, chicks1, boxes1, culls1, mortality1, shortage1, suplier1 = "", Sup_Name, SupplierId, reference, shed, driver, contact, vehicle, Intime, Outtime, km, vehical, prevKM,excessBirds="";
    /**
     * Filled from the capacity part of the supplier response when status is not "1". Both values
     * are sent with each save, and CompCapacity uses SpacePerBird as the space per bird.
     */
    String SpacePerBirdId = "", SpacePerBird = "";
    Spinner sp_supplier1;
    /**
     * url is the base address from preferences and url1 is that base plus the endpoint name for
     * the supplier request. excess_birds1 holds the last excess token parsed from the supplier
     * list.
     */
    String birdsWt = "", birdsQty = "", fid1, imei, url, url1,excess_birds1 = "";
    String lati, longi;
    /**
     * chick_placedid starts as "F" and is replaced by the id the server returns after a successful
     * save, so later saves from the same screen send that id. comp_capacity is the fifth part of
     * the supplier response, used by CompCapacity.
     */
    String chick_placedid = "F", comp_capacity;
    /**
     * stockid1 and validqty are the id and available quantity of the selected supplier, set by
     * getStockId just before save() runs. quantity holds the last quantity parsed from a supplier
     * label.
     */
    String SupplierResponse, stockid1,quantity,validqty;
    /**
     * Provider of the stored fix: "1" for GPS, "0" for network, and "2" for any other provider or
     * when no fix has arrived yet. It is sent as the last field of the saved record.
     */
    String IsGpsorNetwork="2";
    /**
     * i is reused as the loop counter when the supplier list is parsed.
     */
    int i = 0, idd,y=0,cnt=0;
    /**
     * cnt1 is the selected spinner position and indexes all four supplier lists. QtyFlag,
     * CapacityFlag and ExcessFlag are set to 0 for pass or 1 for fail by the validators and read
     * afterwards. excess_int is the parsed excess count written into the record.
     */
    int cnt1=0,QtyFlag=0,cunt=0,CapacityFlag=0,excess_int = 0, ExcessFlag = 0;
    Button save, reset;
    String status;
    /**
     * cb1 holds chicks per box as computed by save(). Shed_Capacity is the fixed capacity used
     * when status is "1" and is reset to 0 before each supplier request.
     */
    float cb1 = 0, Shed_Capacity=0;
    List<String> SupplierNameList = new ArrayList<String>();
    /**
     * These lists are parallel: each parsed supplier line appends one entry to each of namelist,
     * SupplierIdList, ExcessBirdsList and Qtylist. A spinner position therefore picks matching
     * values in all four.
     */
    List<String> SupplierIdList = new ArrayList<String>();
    List<String> namelist = new ArrayList<String>();
    List<String> Qtylist=new ArrayList<String>();
    List<String> ExcessBirdsList=new ArrayList<String>();
    /**
     * Lines of the supplier name block. The parsing loop never reads entry 0.
     */
    String[] str;
    String SupplierName;

    /**
     * Activity reference used to build dialogs and query permissions from inside anonymous
     * listeners.
     */
    final Context context = this;
    // flag for GPS status
    boolean hasGPS, hasNetworkEnabled, isGPSEnabled = false;
    /**
     * A 0,0 pair means no fix has been stored yet. callLocation uses that pair to decide whether
     * to also try the network provider.
     */
    double latitude = 0, longitude = 0;
    String latLong = "";


    /**
     * mLocationManager is reassigned by each location helper. mLocationListener ends up as the
     * last listener registered, so mGpsLocationListener keeps its own reference to the GPS
     * listener for onDestroy to remove.
     */
    private LocationManager mLocationManager;
    private LocationListener mLocationListener;
    private LocationListener mGpsLocationListener;
    public LocationManager locationManager;


    /**
     * Average weight to three decimals. For example, 450 over 100 birds gives "4.500".
     */
    DecimalFormat formatter3 = new DecimalFormat("#0.000");
    String chickRec1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chickplace2);

        // GPS handling runs only on devices that report a GPS receiver. When GPS is off, older
        // platforms start GpsOnService and newer ones ask the user to open location settings.
        // callLocation runs either way, so its listeners are registered only for providers that
        // are already enabled at that moment.
        hasGPS = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        isGPSEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);


        if (hasGPS) {
            if (!isGPSEnabled && Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1) {
                startService(new Intent(getBaseContext(), GpsOnService.class));
            } else if (!isGPSEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                showGpsSettingsAlert();
            }
            callLocation();
        }

        edt_chicks1 = (EditText) findViewById(R.id.edt_place2_chicks11);
        // This read happens before any typing, so it gets whatever text the layout starts with.
        // The Save dialog reads the field again.
        chicks1 = edt_chicks1.getText().toString();
        edt_boxes1 = (EditText) findViewById(R.id.edt_place2_boxes11);
        edt_cb1 = (EditText) findViewById(R.id.edt_place2_cb1);
        edt_mortality1 = (EditText) findViewById(R.id.edt_place2_mortality1);
        edt_culls1 = (EditText) findViewById(R.id.edt_place2_culls1);
        edt_shortage1 = (EditText) findViewById(R.id.edt_place2_shortage1);
        edt_chickRec1 = (EditText) findViewById(R.id.edt_place2_chickRec1);
        edt_excess = (EditText) findViewById(R.id.edt_place2_excess);
        txt_excessBirds=(TextView)findViewById(R.id.txt_place2_excess);
        edt_birdsQty = (EditText) findViewById(R.id.edt_place2_chicksQty);
        edt_birdsWt = (EditText) findViewById(R.id.edt_place2_chicksWt);
        edt_avgWt = (EditText) findViewById(R.id.edt_place2_AvgchicksWt);
        user = (TextView) findViewById(R.id.txt_placesession_username);
        fname = (TextView) findViewById(R.id.txt_placesession_fid);
        // Disabled and unfocusable so the user cannot edit these two derived fields; only code
        // writes them.
        edt_cb1.setEnabled(false);
        edt_chickRec1.setEnabled(false);
        edt_cb1.setFocusable(false);
        edt_chickRec1.setFocusable(false);
        sp_supplier1 = (Spinner) findViewById(R.id.sp_place2_supplier1);
        save = (Button) findViewById(R.id.btn_place2_save);
        save.setOnClickListener(this);
        reset = (Button) findViewById(R.id.btn_place2_reset);
        reset.setOnClickListener(this);
        // Keys missing from preferences come back as empty strings. dbName and url are then sent
        // or used as empty text.
        SharedPreferences preferences = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        String namee = (preferences.getString("name", ""));
        fid1 = (preferences.getString("fid", ""));
        String FarmerName = (preferences.getString("FarmerName", ""));
        km = (preferences.getString("Km", ""));
        vehical = (preferences.getString("Vehicle", ""));
        prevKM = (preferences.getString("PrevKM", ""));
        dbName = (preferences.getString("dbName", ""));
        url = (preferences.getString("URL", ""));

        user.setText(namee);
        String farmer = "FARMER: " + FarmerName;
        fname.setText(farmer);
        // Shed, area and trip details arrive as extras from the launching screen. CompCapacity
        // later parses area as a number, and the other extras go into the saved record unchanged.
        Bundle bundle = getIntent().getExtras();
        reference = bundle.getString("Reference");
        shed = bundle.getString("Shed");
        driver = bundle.getString("Driver");
        contact = bundle.getString("Contact");
        vehicle = bundle.getString("Vehicle");
        Intime = bundle.getString("InTime");
        Outtime = bundle.getString("OutTime");
        area = bundle.getString("Area");
        // username is taken from the label just filled from preferences and is sent as key "4" in
        // every request.
        username = user.getText().toString();
        // The excess field starts hidden. The spinner listener shows it only when the selected
        // supplier reports excess birds above zero.
        edt_excess.setVisibility(View.GONE);
        txt_excessBirds.setVisibility(View.GONE);

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are listed. Each cached fix overwrites the previous one, so the
        // last provider in the list that has a fix decides both the coordinates and the provider
        // flag.
        List<String> providers = locationManager.getProviders(true);
        for (String provider : providers) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Without either location permission no cached fix is read, and the excess
                // watcher, supplier request, input watchers and save handler below are still
                // attached.
                break;
            }
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                // This calls the activity's own onLocationChanged, not a listener callback. It
                // copies the same coordinates again and leaves the flag to the branches below.
                onLocationChanged(location);
                if (provider.equals(LocationManager.GPS_PROVIDER)) {
                    IsGpsorNetwork="1";
                } else if(provider.equals(LocationManager.NETWORK_PROVIDER)){
                    IsGpsorNetwork="0";
                }else {
                    IsGpsorNetwork="2";
                }

            }
        }

        // Recomputes chicks received as chicks + excess - (mortality + culls + shortage). For
        // example, 1000 + 20 - (5 + 3 + 0) gives 1012. Blank loss fields count as 0, and when no
        // chicks are entered both derived fields are cleared.
        edt_excess.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                /**
                 * check if edittext is in focus.
                 * if it is in focus then only perform below operation
                 * otherwise same text will set in all edit texts
                 */
                if (edt_excess.isFocused() && edt_excess.isInputMethodTarget() == true) {

                    String eChicks_str = edt_excess.getText().toString();
                    String a = edt_chicks1.getText().toString();
                    String b = edt_mortality1.getText().toString();
                    String c = edt_culls1.getText().toString();
                    String d = edt_shortage1.getText().toString();
                    int n2 = 0;
                    int en2 = 0;

                    // A blank excess field counts as 0, so the sum can still be formed while the
                    // user clears the field.
                    if (eChicks_str.length() == 0) {
                        eChicks_str = "0";
                    }

                    if (a.length() > 0) {
                        n2 = Integer.parseInt(a);
                        en2 = Integer.parseInt(eChicks_str);

                        if (b.length() == 0)
                            b = "0";
                        if (c.length() == 0)
                            c = "0";
                        if (d.length() == 0)
                            d = "0";
                        int c3 = (Integer.parseInt(b) + Integer.parseInt(c) + Integer.parseInt(d));
                        int total =n2+en2;
                        int exec_chick=total-c3;


                        edt_chickRec1.setText(exec_chick + "");
                    } else {
                        edt_cb1.setText("");
                        edt_chickRec1.setText("");
                    }
                }
            }
        });

        // Starts the asynchronous supplier request. Its response fills the lists, status and
        // capacity values that the Save path reads, and this method also assigns the reset
        // listener.
        getSupplierList();
        addInputListener();

        // Replaces the activity listener set earlier on this button, so the empty onClick(View)
        // never handles Save.
        save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty received field counts as 0 and passes the check. Only a negative
                // received count, where losses exceed chicks plus excess, opens the warning
                // instead of the confirmation.
                String zz=edt_chickRec1.getText().toString();
                if (zz.equals("")){
                    zz="0";
                }

                int check=Integer.parseInt(zz);
                if (check>=0)
                {
                    AlertDialog.Builder a = new AlertDialog.Builder(context);
                    a.setTitle("Wan't to Placement for same Shed");
                    // Display a message on alert dialog
                    a.setMessage("Click yes to Placement!")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dial, int id) {

                                    // The fields are read again after the user confirms, so the
                                    // values used are those shown when Yes is pressed.
                                    chicks1=edt_chicks1.getText().toString();
                                    boxes1=edt_boxes1.getText().toString();
                                    mortality1=edt_mortality1.getText().toString();
                                    culls1=edt_culls1.getText().toString();
                                    shortage1=edt_shortage1.getText().toString();
                                    birdsWt=edt_birdsWt.getText().toString();
                                    birdsQty= edt_birdsQty.getText().toString();



                                    // Every count field must be non-empty, a supplier must be
                                    // chosen, and the weight must not be a lone ".". suplier1 is
                                    // set only by the spinner after the supplier response arrives,
                                    // so this check also holds validation back until then.
                                    if(chicks1.length()==0||boxes1.length()==0||mortality1.length()==0||culls1.length()==0||shortage1.length()==0||suplier1==null||suplier1.trim().length()==0||birdsWt.length()==0||birdsQty.length()==0 ||birdsWt.equals("."))
                                    {
                                        Toast.makeText(getApplicationContext(),"Please Fill All Data",Toast.LENGTH_LONG).show();
                                    }
                                    else
                                    {
                                        int c1 = Integer.parseInt(chicks1);
                                        int b1 = Integer.parseInt(boxes1);

                                        // avg is total weight over bird count. For example, 450 /
                                        // 100 = 4.5 is above 4 and is rejected below. When both
                                        // values are 0 the result is NaN, and NaN > 4 is false, so
                                        // that pair passes the weight check.
                                        float qt = Float.parseFloat(birdsQty);
                                        float wt = Float.parseFloat(birdsWt);
                                        float avg=wt/qt;

                                        int shortage=Integer.parseInt(shortage1);
                                        excessBirds=edt_excess.getText().toString();

                                        // An empty excess field counts as 0.
                                        excess_int = 0;
                                        if(excessBirds.length()!=0){
                                            excess_int=Integer.parseInt(excessBirds);
                                        }
                                        // Shortage and excess are exclusive: a record may carry
                                        // one or the other above zero, not both.
                                        if(shortage>0 && excess_int>0){
                                            Toast.makeText(getApplicationContext(), "Enter either shortage or excess chicks", Toast.LENGTH_LONG).show();
                                        }

                                        else{
                                            // Zero chicks or zero boxes are rejected here, which
                                            // also keeps save() from dividing by a box count of 0.
                                            if ((c1 != 0 && b1 != 0)) {
                                                if ((qt == 0 && wt > 0) || (qt > 0 && wt == 0) || avg > 4) {
                                                    Toast.makeText(getApplicationContext(), "Please Check chicks Weight and Quantity", Toast.LENGTH_LONG).show();

                                                } else {
                                                    // status comes from the supplier response. "1" means
                                                    // a fixed shed capacity; any other value means a
                                                    // capacity derived from area and space per bird.
                                                    // These calls only set flags: save() reads
                                                    // CapacityFlag and QtyFlag, and ExcessFlag is read
                                                    // just below.
                                                    if(status.trim().equals("1"))
                                                    {
                                                        ShedCapacity();
                                                    }
                                                    else
                                                    {
                                                        CompCapacity();
                                                    }
                                                    getStockId();
                                                    getExcessBirdsValidation();
                                                    // Only the excess result is acted on here. Capacity
                                                    // and quantity failures are reported inside save().
                                                    if (ExcessFlag == 1) {
                                                        Toast.makeText(getApplicationContext(), "Please check Quantity of Excess Birds", Toast.LENGTH_LONG).show();
                                                    } else {
                                                        save();
                                                    }
                                                }

                                            } else {
                                                Toast.makeText(getApplicationContext(), "Please check boxes and no. of chicks", Toast.LENGTH_LONG).show();
                                            }
                                        }

                                    }

                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dial, int id) {

                                    dial.cancel();
                                }
                            });
                    AlertDialog altdial = a.create();
                    altdial.show();

                }

                else
                {
                    // Shown only when losses push the received count below zero; the placement
                    // dialog does not open.
                    AlertDialog.Builder a= new AlertDialog.Builder(ChickPlaceActivity_2.this);
                    a.setMessage("Received Quantity is Less Than 0. Please Chick Place More Than 1 Quantity!");
                    a.setCancelable(false);
                    a.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alt=a.create();
                    alt.show();

                }
            }
        });

    }

    /**
     * Attaches watchers to the count and weight fields. The count watchers act only while their
     * own field has focus and is the input target, so text that code writes into other fields does
     * not set off further recomputation. The quantity and weight watchers have no such guard,
     * which does not loop because enterQty writes only the average field.
     */
    public void addInputListener() {

        // Formats chicks per box with no decimals.
        NumberFormat formatter1 = new DecimalFormat("#0");

        // First copies the raw chick count into the received field, so with no boxes entered the
        // received field simply mirrors chicks. With boxes above zero it fills chicks per box and
        // then the full received figure.
        edt_chicks1.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                /**
                 * check if edittext is in focus.
                 * if it is in focus then only perform below operation
                 * otherwise same text will set in all edit texts
                 */
                if (edt_chicks1.isFocused() && edt_chicks1.isInputMethodTarget() == true) {
                    String eChicks_str = edt_chicks1.getText().toString();
                    String d = edt_boxes1.getText().toString();
                    String e = edt_mortality1.getText().toString();
                    String f = edt_culls1.getText().toString();
                    String g = edt_shortage1.getText().toString();
                    int n2 = 0, cb = 0;
                    float n3 = 0;

                    if (eChicks_str.length() == 0) {
                        eChicks_str = "0";
                    }

                    edt_chickRec1.setText(eChicks_str);

                    if (d.length() > 0) {

                        n2 = Integer.parseInt(eChicks_str);
                        cb = Integer.parseInt(d);

                        if (cb > 0) {
                            // n2 / cb is integer division done before the result is stored in a
                            // float, so 1000 chicks in 30 boxes gives 33, not 33.33.
                            n3 = n2 / cb;
                            String str = formatter1.format(n3);
                            edt_cb1.setText(str);
                            if (e.length() == 0)
                                e = "0";
                            if (f.length() == 0)
                                f = "0";
                            if (g.length() == 0)
                                g = "0";
                            int c3 = (Integer.parseInt(e) + Integer.parseInt(f) + Integer.parseInt(g));
                            // Chicks plus excess minus losses, as in the other watchers.
                            String x = edt_excess.getText().toString();
                            int total = n2 + (x.length() == 0 ? 0 : Integer.parseInt(x)) - c3;

                            edt_chickRec1.setText(total + "");
                        } else {
                            // Zero boxes clears the per-box field and warns. The received field
                            // keeps the raw chick count written above.
                            edt_cb1.setText("");
                            Toast.makeText(getApplicationContext(), "Can not devide by zero.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });

        // Updates only chicks per box, since the box count does not affect the received figure. A
        // blank chicks field counts as 0, and a blank boxes field clears the per-box value.
        edt_boxes1.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                /**
                 * check if edittext is in focus.
                 * if it is in focus then only perform below operation
                 * otherwise same text will set in all edit texts
                 */
                if (edt_boxes1.isFocused() && edt_boxes1.isInputMethodTarget() == true) {
                    String a = edt_chicks1.getText().toString();
                    String b = edt_boxes1.getText().toString();

                    int a1 = 0, b1 = 0;
                    float c = 0;

                    if (a.length() == 0)
                        a = "0";

                    if (b.length() > 0) {

                        a1 = Integer.parseInt(a);
                        b1 = Integer.parseInt(b);

                        if (b1 > 0) {
                            // Integer division again: 500 chicks in 24 boxes gives 20.
                            c = a1 / b1;
                            String str1 = formatter1.format(c);
                            edt_cb1.setText(str1);

                        } else {
                            Toast.makeText(getApplicationContext(), "Can not devide by zero.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        edt_cb1.setText("");
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        // The mortality, culls and shortage watchers use the same formula as the excess watcher.
        // Each needs chicks to be present; otherwise the received field is cleared.
        edt_mortality1.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                /**
                 * check if edittext is in focus.
                 * if it is in focus then only perform below operation
                 * otherwise same text will set in all edit texts
                 */
                if (edt_mortality1.isFocused() && edt_mortality1.isInputMethodTarget() == true) {

                    String a = edt_chicks1.getText().toString();
                    String b = edt_mortality1.getText().toString();
                    String c = edt_culls1.getText().toString();
                    String d = edt_shortage1.getText().toString();
                    String e = edt_excess.getText().toString();
                    int n2 = 0;

                    if (a.length() > 0) {

                        n2 = Integer.parseInt(a);

                        if (b.length() == 0)
                            b = "0";
                        if (c.length() == 0)
                            c = "0";
                        if (d.length() == 0)
                            d = "0";
                        if (e.length() == 0)
                            e = "0";

                        int b3 = Integer.parseInt(b);
                        int c3 = Integer.parseInt(c);
                        int d3 = Integer.parseInt(d);
                        int e3 = Integer.parseInt(e);
                        int total =n2+e3;
                        // For example, 1000 chicks, no excess, 10 dead, 5 culled and 2 short gives
                        // 983.
                        total = total-(b3+c3+d3);
                        edt_chickRec1.setText(total + "");
                    } else {
                        edt_chickRec1.setText("");
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        // Same recomputation, triggered from the culls field.
        edt_culls1.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                /**
                 * check if edittext is in focus.
                 * if it is in focus then only perform below operation
                 * otherwise same text will set in all edit texts
                 */
                if (edt_culls1.isFocused() && edt_culls1.isInputMethodTarget() == true) {

                    String a = edt_chicks1.getText().toString();
                    String b = edt_mortality1.getText().toString();
                    String c = edt_culls1.getText().toString();
                    String d = edt_shortage1.getText().toString();
                    String e = edt_excess.getText().toString();
                    int n2 = 0;

                    if (a.length() > 0) {
                        n2 = Integer.parseInt(a);

                        if (b.length() == 0)
                            b = "0";
                        if (c.length() == 0)
                            c = "0";
                        if (d.length() == 0)
                            d = "0";
                        if (e.length() == 0)
                            e = "0";

                        int b3 = Integer.parseInt(b);
                        int c3 = Integer.parseInt(c);
                        int d3 = Integer.parseInt(d);
                        int e3 = Integer.parseInt(e);
                        int total =n2+e3;
                        total = total-(b3+c3+d3);
                        edt_chickRec1.setText(total + "");
                    } else {
                        edt_chickRec1.setText("");
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        // Same recomputation, triggered from the shortage field.
        edt_shortage1.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                /**
                 * check if edittext is in focus.
                 * if it is in focus then only perform below operation
                 * otherwise same text will set in all edit texts
                 */
                if (edt_shortage1.isFocused() && edt_shortage1.isInputMethodTarget() == true) {
                    String a = edt_chicks1.getText().toString();
                    String b = edt_mortality1.getText().toString();
                    String c = edt_culls1.getText().toString();
                    String d = edt_shortage1.getText().toString();
                    String e = edt_excess.getText().toString();
                    int n2 = 0;

                    if (a.length() > 0) {
                        n2 = Integer.parseInt(a);

                        if (b.length() == 0)
                            b = "0";
                        if (c.length() == 0)
                            c = "0";
                        if (d.length() == 0)
                            d = "0";
                        if (e.length() == 0)
                            e = "0";

                        int b3 = Integer.parseInt(b);
                        int c3 = Integer.parseInt(c);
                        int d3 = Integer.parseInt(d);
                        int e3 = Integer.parseInt(e);

                        int total =n2+e3;
                        total = total-(b3+c3+d3);
                        edt_chickRec1.setText(total + "");
                    } else {
                        edt_chickRec1.setText("");
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });


        // The quantity and weight watchers recompute the average on every change, whichever field
        // has focus.
        edt_birdsQty.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                enterQty();
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        edt_birdsWt.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                enterQty();
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

    }


    //getting supplier List;
    public void getSupplierList() {
        // Clears every value derived from the previous supplier response before asking again, so a
        // reload after a save starts from an empty selection. cnt1 returns to 0, and suplier1
        // stays empty until the spinner reports a selection.
        try {
            ExcessBirdsList.clear();
            Qtylist.clear();
            SupplierIdList.clear();
            namelist.clear();
            quantity="";
            SupplierName="";
            SupplierId="";
            SpacePerBirdId="";
            suplier1="";
            status="";
            comp_capacity="";
            Shed_Capacity=0;
            SpacePerBird = "";
            cnt1 = 0;

            // The request body uses numbered keys: database name, the mode "Purchase", farm id,
            // user name and shed.
            JSONObject json = new JSONObject();
            json.put("1", dbName);
            json.put("2", "Purchase");
            json.put("3", fid1);
            json.put("4", username);
            json.put("5", shed);

            url1 = url + "ChickPlace_2";
            // The callback runs once the request finishes, so everything that depends on the
            // supplier data is set up inside it rather than after execute().
            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

                @Override
                public void processFinish(String resp) {
                    try {
                        JSONObject jsonResp = new JSONObject(resp);
                        String aurlResponseVechical = jsonResp.get("Supplier").toString();

                        // The Supplier value is five parts joined by ":::": the name block, the
                        // supplier count, the capacity, the status flag and the computed capacity.
                        // With fewer parts the indexing throws, and the catch below turns that
                        // into the generic toast.
                        String[] s = aurlResponseVechical.split(":::");

                        String name = s[0];
                        String count1 = s[1];
                        String capacity = s[2];
                        status = s[3];
                        comp_capacity = s[4];


                        // An empty name block shows a dialog that leads back to
                        // SupervisorGridActivity. Processing of the response still continues after
                        // the dialog is shown.
                        if (name.equals("")) {
                            AlertDialog.Builder a = new AlertDialog.Builder(ChickPlaceActivity_2.this);
                            a.setMessage("Data not found!");
                            a.setCancelable(false);

                            a.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    intent.setClass(getBaseContext(), SupervisorGridActivity.class);
                                    startActivity(intent);
                                    dialog.cancel();
                                }
                            });
                            AlertDialog alt = a.create();
                            alt.show();
                        }

                        // The marker "EMPTY" disables Save. Any other capacity re-enables it, and
                        // this is how Save comes back after a successful placement disabled it.
                        if (capacity.trim().equals("EMPTY")) {

                            Toast.makeText(getApplicationContext(), "Please set branchwise space per birds", Toast.LENGTH_LONG).show();
                            save.setEnabled(false);

                        } else {

                            save.setEnabled(true);

                            // With status "1", capacity is a single number. Otherwise it is an id
                            // and a space-per-bird value separated by "#:#".
                            if (status.trim().equals("1")) {

                                Shed_Capacity = Float.parseFloat(capacity);

                            } else {
                                String[] spbid = capacity.split("#:#");
                                SpacePerBirdId = spbid[0];
                                SpacePerBird = spbid[1];
                            }


                            // Entries 1 through the supplier count of the newline-split name block
                            // are read; entry 0, the text before the first newline, is skipped.
                            // The block is split again on every pass, although it does not change.
                            int i1 = Integer.parseInt(count1);

                            for (i = 1; i <= i1; i++) {

                                str = name.split("\n");
                                String myname = str[i];
                                // StringTokenizer treats each character of the delimiter string as
                                // a separator, so '_', ',', ':' and '#' all split. Each pass of
                                // the inner loop takes three tokens: name, id and excess count.
                                // For example, "Farm[500]_12_0" yields "Farm[500]", "12" and "0".
                                // A line whose token count is not a multiple of three throws
                                // NoSuchElementException.
                                StringTokenizer t1 = new StringTokenizer(myname, "_,:#:#:");

                                while (t1.hasMoreElements()) {
                                    SupplierName = t1.nextElement().toString();
                                    SupplierId = t1.nextElement().toString();
                                    excess_birds1 = t1.nextElement().toString();

                                    namelist.add(SupplierName);
                                    SupplierIdList.add(SupplierId);
                                    ExcessBirdsList.add(excess_birds1);
                                    // the supplier label carries the available quantity as its second token
                                    String s1 = SupplierName;
                                    // The label is split on '[', ',' and ']', and its second token
                                    // is the available quantity, so "Farm[500]" gives 500 for
                                    // Qtylist.
                                    StringTokenizer st = new StringTokenizer(s1, "[,]");
                                    st.nextElement().toString();
                                    quantity = st.nextElement().toString();
                                    Qtylist.add(quantity);
                                }
                            }

                            // This is the same list object as the field, handed to the adapter
                            // without copying.
                            final List<String> namelist = ChickPlaceActivity_2.this.namelist;
                            ArrayAdapter<String> SupNameAdapter = new ArrayAdapter<String>(
                                    ChickPlaceActivity_2.this, android.R.layout.simple_spinner_item, namelist) {
                                // Both views switch off single-line mode so long supplier labels
                                // wrap instead of being cut off.
                                @NonNull
                                @Override
                                public View getView(int position, View convertView,
                                                    @NonNull ViewGroup parent) {
                                    View mView = super.getView(position, convertView, parent);
                                    if (mView instanceof TextView) {
                                        ((TextView) mView).setSingleLine(false);
                                    }
                                    return mView;
                                }

                                @Override
                                public View getDropDownView(int position, View convertView,
                                                            @NonNull ViewGroup parent) {
                                    View mView = super.getDropDownView(position, convertView, parent);
                                    if (mView instanceof TextView) {
                                        ((TextView) mView).setSingleLine(false);
                                    }
                                    return mView;
                                }
                            };

                            SupNameAdapter
                                    .setDropDownViewResource(android.R.layout.simple_spinner_item);
                            sp_supplier1.setAdapter(SupNameAdapter);
                            // Selecting a supplier stores its label in suplier1 and its position
                            // in cnt1, the index that getStockId and getExcessBirdsValidation use.
                            // A supplier with no excess birds hides the excess field and sets it
                            // to "0". The excess watcher ignores that write because the field has
                            // no focus.
                            sp_supplier1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapter, final View v, int position, long id) {
                                    ((TextView) adapter.getChildAt(0)).setTextColor(Color.parseColor("#696969"));
                                    suplier1 = adapter.getItemAtPosition(position).toString();
                                    cnt1 = position;

                                    // ExcessBirdsList holds the third token of each line and must
                                    // parse as an integer; otherwise the selection throws.
                                    if(Integer.parseInt(ExcessBirdsList.get(cnt1))>0){
                                        edt_excess.setVisibility(View.VISIBLE);
                                        txt_excessBirds.setVisibility(View.VISIBLE);
                                    }else {
                                        edt_excess.setVisibility(View.GONE);
                                        txt_excessBirds.setVisibility(View.GONE);
                                        edt_excess.setText("0");
                                    }

                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                        }

                    } catch (Exception ex) {
                        // Any parse or format error in the response ends here with a generic
                        // toast, and the lists may be partly filled at that point.
                        ex.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            }).execute(url1, json.toString());

        } catch (Exception ex) {
            ex.getMessage();
            // Errors raised while building or starting the request land here; errors in the
            // response are handled inside the callback.
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }


        // Reset opens SupervisorGridActivity without finishing this activity. The listener is
        // assigned again on every supplier reload.
        reset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent();
                intent.setClass(ChickPlaceActivity_2.this, SupervisorGridActivity.class);
                startActivity(intent);


            }
        });
    }

    /**
     * Average weight is weight over quantity, shown to three decimals. If either field is blank or
     * a lone ".", the average is left untouched. A zero in either field gives "0", so no division
     * by zero is attempted.
     */
    public void enterQty() {
        String avgWt1 = edt_birdsQty.getText().toString();
        String avgWt2 = edt_birdsWt.getText().toString();

        if (!(avgWt1.equals("")) && !(avgWt2.equals(""))) {
            if (!(avgWt1.equals(".")) && !(avgWt2.equals(".")))

            {
                float avgWt2_flt = Float.parseFloat(avgWt2);
                float avgWt1_flt = Float.parseFloat(avgWt1);

                if (avgWt2_flt != 0 && avgWt1_flt != 0) {
                    float avgWt = avgWt2_flt / avgWt1_flt;
                    edt_avgWt.setText(formatter3.format(avgWt));
                } else {
                    edt_avgWt.setText("0");

                }
            }
        }
    }
    /**
     * Passes when the chick count does not exceed the shed capacity from the supplier response;
     * for example, capacity 5000 with 5000 chicks passes. On failure it clears the two derived
     * fields, but save() writes both again before it reads CapacityFlag.
     */
    public void ShedCapacity()
    {
        chicks1=edt_chicks1.getText().toString();
        float c1 = Float.parseFloat(chicks1);

        if((Shed_Capacity>=c1))
        {
            CapacityFlag=0;
        }
        else
        {
            CapacityFlag=1;
            edt_cb1.setText("");
            edt_chickRec1.setText("");
        }


    }
    /**
     * The area-based capacity is area divided by space per bird; for example, 9000 / 0.9 = 10000
     * birds. The chick count must be within both that figure and comp_capacity from the response
     * to pass.
     */
    public void CompCapacity()
    {
        chicks1=edt_chicks1.getText().toString();
        float c1 = Float.parseFloat(chicks1);

        float space_area = Float.parseFloat(area);
        float space_mp = Float.parseFloat(SpacePerBird);
        float mp_place=space_area/space_mp;

        float comp_capacity2 = Float.parseFloat(comp_capacity);

        if((mp_place>=c1)&&(c1<=comp_capacity2) )
        {
            CapacityFlag=0;
        }
        else
        {
            CapacityFlag=1;
            edt_cb1.setText("");
            edt_chickRec1.setText("");
        }
    }
    //getting stockId

    public void getStockId() {


        // Scans for the index equal to the selected position cnt1, then takes that supplier's id
        // and available quantity. Chicks at or below the available quantity pass; for example, 500
        // available with 600 chicks sets QtyFlag to 1. If cnt1 is not a valid index, the previous
        // stockid1 and QtyFlag are left as they were.
        int i2 = SupplierIdList.size();
        for (int i3 = 0; i3 < i2; i3++) {
            count = cnt1;
            if (i3 == count) {
                stockid1 = (SupplierIdList).get(i3);
                validqty=(Qtylist).get(i3);
                if(Float.parseFloat(validqty)>=Float.parseFloat(chicks1))
                {
                    QtyFlag=0;
                }
                else
                {
                    QtyFlag=1;
                }
                break;

            }
        }

    }
    public void getExcessBirdsValidation(){
        // Uses the same index lookup as getStockId. The excess typed must not exceed the
        // supplier's excess birds, and a blank field counts as 0. For example, 20 available with
        // 25 typed sets ExcessFlag to 1 and shows the toast.
        int size= SupplierIdList.size();
        for (int i3 = 0; i3 < size; i3++) {
            count = cnt1;
            if (i3 == count) {
                float ExcessBirds=Float.parseFloat((ExcessBirdsList).get(i3));
                String stock=edt_excess.getText().toString();
                float stock2=0;
                if(stock.length()!=0){
                    stock2=Float.parseFloat(stock);
                }
                if(ExcessBirds>=stock2){
                    ExcessFlag=0;
                }else {
                    ExcessFlag=1;
                    Toast.makeText(getApplicationContext(),"Please check Quantity of Excess Birds",Toast.LENGTH_LONG).show();
                }
                break;

            }
        }
    }

    /**
     * Recomputes the derived values from the confirmed counts, then checks in order: capacity,
     * supplier quantity, then the counts themselves. Only when all of these pass is the record
     * posted. Boxes cannot be 0 here because the only caller rejects that case first.
     */
    public void save() {
        int n = Integer.parseInt(chicks1);
        int b = Integer.parseInt(boxes1);

        int n2,m,c,s,cb;

        n2 = n;
        // Integer division stored in a float, so 1000 chicks in 30 boxes shows "33.0" and sends
        // 33.0.
        cb1=cb = n / b;
        edt_cb1.setText(cb1 + "");
        m = Integer.parseInt(mortality1);
        c = Integer.parseInt(culls1);
        s = Integer.parseInt(shortage1);

        // The same received formula the watchers use, including the excess count parsed in the
        // dialog.
        n2=(n+excess_int-(m+c+s));
          edt_chickRec1.setText(n2 + "");

        if(CapacityFlag==1)
        {

            Toast.makeText(getBaseContext(), "Please Check Actual Capacity", Toast.LENGTH_SHORT).show();


        }
        else if (QtyFlag == 1) {


            Toast.makeText(getApplicationContext(), "Please check Quantity of Birds", Toast.LENGTH_LONG).show();
        } else if (b <= 0 || n <= 0 || n < b || n <= (m + c + s)) {



            Toast.makeText(getApplicationContext(), "Please Enter proper no. of boxes and chicks and other Field", Toast.LENGTH_LONG).show();
        } else {

            try {
                // The coordinates are whatever the listeners or cached fixes last stored; "0.0" is
                // sent when no fix has arrived.
                lati = latitude + "";
                longi = longitude + "";

                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                // imei is set to a fixed string and sent as the device id field of the record.
                imei = "0000000000";

                JSONObject json = new JSONObject();
                JSONObject json2 = new JSONObject();
                json.put("1", dbName);
                // Uses the same numbered keys as the supplier request, with mode "Place" instead
                // of "Purchase".
                json.put("2", "Place");
                json.put("3", fid1);
                json.put("4", username);
                json.put("5", shed);

                // Twenty-four values are joined by "#:#" in a fixed order with no field names, so
                // position is the only thing that identifies each one. Any value that itself
                // contains "#:#" would shift the values after it.
                String data=n+"#:#"+b+"#:#"+cb1+"#:#"+m+"#:#"+c+"#:#"+s+"#:#"+reference+"#:#"+driver+"#:#"+contact+"#:#"+vehicle+"#:#"+Intime+"#:#"+Outtime+"#:#"+stockid1+"#:#"+km+"#:#"+vehical+"#:#"+prevKM+"#:#"+lati+"#:#"+longi+"#:#"+imei+"#:#"+excess_int+"#:#"+birdsQty+"#:#"+birdsWt+"#:#"+chick_placedid+"#:#"+IsGpsorNetwork;
                // Sent as separate keys; both are empty strings when status was "1".
                json.put("SpacePerBirdId",SpacePerBirdId);
                json.put("SpacePerBird",SpacePerBird);
                json.put("Data",data);

                String saveUrl = url + "ChickPlace_2";
                new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

                    @Override
                    public void processFinish(String resp) {
                        try {
                            JSONObject jsonObj = new JSONObject(resp);
                            String SupplierResponse = jsonObj.get("PLACE").toString();

                            // Any response containing the character 1 counts as success, and the
                            // part after "::" becomes chick_placedid for later saves. A success
                            // response with no "::" throws and ends in the catch below.
                            if (SupplierResponse.contains("1")) {
                                String[] s1 = SupplierResponse.split("::");
                                chick_placedid = s1[1];



                                // Save stays disabled until the supplier reload below re-enables
                                // it, which blocks a second submit of the same entry.
                                save.setEnabled(false);
                                AlertDialog.Builder alt = new AlertDialog.Builder(ChickPlaceActivity_2.this);
                                alt.setMessage("Data Submit Successfully");
                                alt.setCancelable(false);
                                alt.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();

                                    }
                                });
                                AlertDialog alt1 = alt.create();
                                alt1.show();

                                // Reloads the supplier list, then clears the form. The weight
                                // fields get "0", which runs enterQty and sets the average to "0".
                                getSupplierList();
                                edt_chicks1.setText("");
                                edt_boxes1.setText("");
                                edt_cb1.setText("");
                                edt_mortality1.setText("");
                                edt_culls1.setText("");
                                edt_shortage1.setText("");
                                edt_chickRec1.setText("");
                                edt_birdsQty.setText("0");
                                edt_birdsWt.setText("0");
                                edt_avgWt.setText("0");
                                edt_excess.setText("0");
                            }
                            else if(SupplierResponse.equals("4"))
                            {
                                // Shown for the exact response "4", which asks the user to recheck
                                // shed, stock and capacity.
                                final AlertDialog.Builder builder = new AlertDialog.Builder(ChickPlaceActivity_2.this);
                                builder.setMessage("Please Check Shed,Birds Stock and Shed Capacity Once Again!!!");
                                builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {
                                    }
                                });
                                builder.show();
                            }
                            else {
                                // Any other response, neither containing 1 nor equal to "4", ends
                                // with this toast.
                                Toast.makeText(getBaseContext(), "Wrong DC Number!", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception ex) {
                            ex.getMessage();
                            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                        }
                    }
                }).execute(saveUrl, json.toString());


            } catch (Exception ex) {
                ex.getMessage();
                Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Empty. Both buttons that were first pointed here get other listeners later during setup.
     */
    @Override
    public void onClick(View view) {

    }

    //     ************************************ GPS SETTINGS *********************************************   //


    public void showGpsSettingsAlert() {

        // Offers the system location settings screen. The dialog cannot be dismissed with Back,
        // only with one of its buttons.
        AlertDialog.Builder gpsBuilder = new AlertDialog.Builder(context);

        gpsBuilder.setTitle("Settings");
        // Set dialog message
        gpsBuilder.setMessage("Please Turn On Gps Provider.");
        gpsBuilder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });
        // on pressing cancel button
        gpsBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        gpsBuilder.setCancelable(false); // restrict to cancelable
        gpsBuilder.show();

    }


    /**
     * Registers a GPS listener first and falls back to the network provider when no coordinates
     * are stored. Listeners report asynchronously, so when this is called from onCreate the
     * coordinates are still 0,0 here, and the network listener is also registered whenever that
     * provider is on.
     */
    public void callLocation() {
        getGpsLocation();
        if (latitude == 0 && longitude == 0) {
            getNetLocation();
        }
    }

    /**
     * Registers for GPS updates every 1000 ms or 1 m of movement, but only when the GPS provider
     * is enabled. On API 23 and above it returns without registering if neither location
     * permission is granted; it does not ask for them.
     */
    public void getGpsLocation() {


        mLocationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);

        isGPSEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);


        if (isGPSEnabled) {
            mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

            mLocationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {

                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    latLong = latitude + ";" + longitude;
                    // Marks the fix as GPS so save() sends "1".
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
            if (Build.VERSION.SDK_INT >= 23 &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, mLocationListener);
            // Kept separately because getNetLocation may overwrite mLocationListener afterwards.
            mGpsLocationListener = mLocationListener;
        }

    }

    /**
     * Does the same registration for the network provider, overwriting mLocationListener, and its
     * fixes set the provider flag to "0". When both listeners run, the most recent callback from
     * either provider decides the coordinates that are sent.
     */
    public void getNetLocation() {


        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        hasNetworkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);


        if (hasNetworkEnabled) {
            mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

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
            if (Build.VERSION.SDK_INT >= 23 &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 1, mLocationListener);
        }

    }


    /**
     * Copies a fix into the shared coordinates without touching the provider flag. It is called
     * for cached fixes in onCreate, and the flag is set there.
     */
    public void onLocationChanged(Location location) {

        latitude = location.getLatitude();
        longitude = location.getLongitude();



    }
    @Override
    protected void onDestroy() {
        // Unregisters both listeners so the location service stops calling into the destroyed
        // activity. When only GPS was registered, both fields point to the same listener, and it
        // is removed twice.
        if (mLocationManager != null) {
            if (mGpsLocationListener != null) {
                mLocationManager.removeUpdates(mGpsLocationListener);
            }
            if (mLocationListener != null) {
                mLocationManager.removeUpdates(mLocationListener);
            }
        }
        super.onDestroy();
    }

//When user presses back key, move to Supervisor grid Screen
@Override
public void onBackPressed()
{

    // If SupervisorGridActivity is already in the task, CLEAR_TOP finishes every activity above
    // it, this one included. super.onBackPressed is not called.
    Intent i = new Intent(this, SupervisorGridActivity.class);
    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(i);

}
}
