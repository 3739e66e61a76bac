/*
 * Drives a chick-placement entry screen. It loads the shed's supplier batches from a server,
 * collects chicks, boxes, losses, sample weight and one or more transporter records, and posts the
 * placement back to the same endpoint. onCreate reads session values from shared preferences and
 * the shed, area and date from the launching intent. getSupplierList then fills the spinner and
 * its parallel per-supplier lists, and addInputListener wires live recalculation of chicks per
 * box, chicks received and average weight. Save stays hidden until TransportFunction stores a
 * transporter entry; confirming it runs capacity, stock and excess checks whose flag fields save()
 * reads before sending, and a successful save stores the returned placement id, clears the form
 * and reloads suppliers.
 */
package com.belbevia.cf_android_mysql;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Holds all screen state in fields shared by the lifecycle code, text watchers, dialogs and
 * network callbacks. The check methods pass their results to save() only through these fields, so
 * the order in which they are called matters.
 */
public class ChickPlaceActivity_2_Kwality extends AppCompatActivity {

    /**
     * Lines of the supplier block from the last server reply; rebuilt on every pass of the loop in
     * getSupplierList.
     */
    String[] str;
    String SupplierName, SupplierId, quantity, dbName, url;
    String url1,excess_birds1 = "",excessBirds = "",Intime,Outtime,contact,driver,vehicle;
    String prefName2;
    /**
     * chick_placedid starts as F and is sent as the last field of every save payload. After a
     * successful save it holds the id the server returned, so later placements made on this screen
     * carry that id instead.
     */
    String chicks1, Sup_Name, boxes1, mortality1, culls1, shortage1, chickRec1, fid1, reference, shed, area, enter_Date = "", km, vehical, prevKM, chick_placedid = "F", status, comp_capacity, suplier1 = "";
    EditText edt_chicks1, edt_birdsQty, edt_birdsWt,edt_contact,edt_driver,edt_vehicle,edt_Intime,edt_Outtime;
    TextView user, fname,txt_excessBirds;
    String username, SpacePerBirdId = "", SpacePerBird = "", birdsWt = "", birdsQty = "";
    EditText edt_boxes1, edt_cb1, edt_mortality1, edt_culls1, edt_shortage1, edt_chickRec1, edt_excess,edt_avgWt;
    Button save, reset,TransporterBtn;
    String SupplierResponse, stockid1, imei, validqty, lati, longi;
    /**
     * cnt1 is the selected spinner position and indexes the parallel supplier lists. QtyFlag,
     * CapacityFlag and ExcessFlag use 0 for pass and 1 for fail; the check methods set them and
     * the save path reads them. i also serves as the loop counter in getSupplierList.
     */
    int idd, i, y = 0, count1, cnt1 = 0, QtyFlag = 0, cunt = 0, CapacityFlag = 0, count, excess_int = 0, ExcessFlag = 0, cnt;
    float cb1 = 0, Shed_Capacity = 0;
    /**
     * flag, flag1 and flag2 hold the results of validVehicleNo, validName and validTime, with 1
     * meaning valid and 2 meaning invalid. flag2 stays 0 until validTime first runs.
     */
    int flag=0,flag1=0,flag2;
    /**
     * Shared preferences file read in onCreate for the keys name, fid, FarmerName, Km, Vehicle,
     * PrevKM, dbName and URL.
     */
    public static final String PREF_NAME = "PEOPLE_PREFERENCES";

    int s_cnt1 = 0;
    int DCFlag1 = 0;


    /**
     * Filled line by line from the server reply in getSupplierList. The same index in namelist,
     * SupplierIdList, Qtylist and ExcessBirdsList refers to one supplier, and the spinner position
     * cnt1 picks which one.
     */
    List<String> SupplierNameList = new ArrayList<String>();
    List<String> SupplierIdList = new ArrayList<String>();
    List<String> namelist = new ArrayList<String>();
    List<String> Qtylist = new ArrayList<String>();
    List<String> ExcessBirdsList = new ArrayList<String>();
    /**
     * Transporter entries collected from the dialog, one index per entry across all five lists.
     * save() sends them as JSON arrays and clears them after a successful save.
     */
    List<String> driverName = new ArrayList<String>();
    List<String> ContactNo = new ArrayList<String>();
    List<String> VehicleNo = new ArrayList<String>();
    List<String> TimeIn = new ArrayList<String>();
    List<String> TimeOut = new ArrayList<String>();
    Spinner sp_supplier1;

    final Context context = this;
    double latitude = 0, longitude = 0;
    String latLong = "";
    /**
     * Formats the average chick weight to three decimals; for example 0.041666 shows as 0.042.
     */
    DecimalFormat formatter3 = new DecimalFormat("#0.000");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chick_place_2__kwality);

        edt_chicks1 = (EditText) findViewById(R.id.edt_place2_chicks11);
        // Read before the user has typed anything. The value used for saving is read again in the
        // confirm handler and in the capacity checks.
        chicks1 = edt_chicks1.getText().toString();

        edt_boxes1 = (EditText) findViewById(R.id.edt_place2_boxes11);
        edt_cb1 = (EditText) findViewById(R.id.edt_place2_cb1);

        edt_mortality1 = (EditText) findViewById(R.id.edt_place2_mortality1);
        edt_culls1 = (EditText) findViewById(R.id.edt_place2_culls1);
        edt_shortage1 = (EditText) findViewById(R.id.edt_place2_shortage1);
        edt_chickRec1 = (EditText) findViewById(R.id.edt_place2_chickRec1);
        edt_excess = (EditText) findViewById(R.id.edt_place2_excess);
        txt_excessBirds = (TextView) findViewById(R.id.txt_place2_excess);

        edt_birdsQty = (EditText) findViewById(R.id.edt_place2_chicksQty);
        edt_birdsWt = (EditText) findViewById(R.id.edt_place2_chicksWt);
        edt_avgWt = (EditText) findViewById(R.id.edt_place2_AvgchicksWt);

        edt_driver = (EditText) findViewById(R.id.edt_place1_driver);
        edt_contact = (EditText) findViewById(R.id.edt_place1_contact);
        edt_vehicle = (EditText) findViewById(R.id.edt_place1_vehicle);
        edt_Intime = (EditText) findViewById(R.id.edt_place1_Intime);
        edt_Outtime = (EditText) findViewById(R.id.edt_place1_Outtime);

        user = (TextView) findViewById(R.id.txt_placesession_username);
        fname = (TextView) findViewById(R.id.txt_placesession_fid);

        // Chicks per box and chicks received are computed by the text watchers and by save(), so
        // these two fields cannot be edited.
        edt_cb1.setEnabled(false);
        edt_chickRec1.setEnabled(false);

        edt_cb1.setFocusable(false);
        edt_chickRec1.setFocusable(false);

        sp_supplier1 = (Spinner) findViewById(R.id.sp_place2_supplier1);

        save = (Button) findViewById(R.id.btn_place2_save);
        reset = (Button) findViewById(R.id.btn_place2_reset);
        TransporterBtn = (Button) findViewById(R.id.trans_button);

        SharedPreferences sp66 = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String tex = sp66.getString("name", "");
        fid1 = sp66.getString("fid", "");
        String sname = sp66.getString("FarmerName", "");
        km = sp66.getString("Km", "");
        vehical = sp66.getString("Vehicle", "");
        prevKM = sp66.getString("PrevKM", "");
        dbName = sp66.getString("dbName", "");
        url = sp66.getString("URL", "");
        user.setText(tex);
        fname.setText(sname);

        // Shed, area and date come from the launching screen. Area feeds CompCapacity, and shed
        // and date go into every request.
        Bundle extras4 = getIntent().getExtras();
        reference = extras4.getString("Reference");
        shed = extras4.getString("Shed");
        area = extras4.getString("Area");
        enter_Date = extras4.getString("Select_Date");

        username = user.getText().toString();

        // The excess input stays hidden until a supplier whose allowed excess is above zero is
        // selected. Save stays hidden until at least one transporter entry has been added.
        edt_excess.setVisibility(View.GONE);
        txt_excessBirds.setVisibility(View.GONE);
        save.setVisibility(View.GONE);

        // Recomputes chicks received when excess changes: placed plus excess minus mortality,
        // culls and shortage. For example, 1000 + 20 - (5 + 3 + 0) gives 1012.
        edt_excess.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Acting only while this field has focus and input means setText calls made
                // elsewhere, such as the resets after a save, do not trigger a recompute.
                if (edt_excess.isFocused() && edt_excess.isInputMethodTarget()) {
                    String excess=edt_excess.getText().toString();
                    String chickplaced = edt_chicks1.getText().toString();
                    String mortality = edt_mortality1.getText().toString();
                    String culls = edt_culls1.getText().toString();
                    String shortage = edt_shortage1.getText().toString();

                    if(excess.length()==0){
                        excess="0";
                    }
                    if (chickplaced.length() > 0) {
                        int plchcks = Integer.parseInt(chickplaced);
                        int plexcess = Integer.parseInt(excess);
                        if (mortality.length() == 0) {
                            mortality = "0";
                        }
                        if (culls.length() == 0) {
                            culls = "0";
                        }
                        if (shortage.length() == 0) {
                            shortage = "0";
                        }

                        int chckrec = (plchcks+plexcess) - (Integer.parseInt(mortality) + Integer.parseInt(culls) + Integer.parseInt(shortage));
                        edt_chickRec1.setText("" + chckrec);
                    } else {
                        edt_cb1.setText("");
                        edt_chickRec1.setText("");
                    }
                }


            }
        });


        TransporterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransportFunction();
            }
        });


        // getSupplierList only starts the async load. The spinner, the lists and status stay empty
        // until the reply arrives.
        getSupplierList();
        addInputListener();

        // Save asks for confirmation first, and only Yes runs the checks. They run in this order:
        // required fields, shortage against excess, non-zero chicks and boxes, weight against
        // quantity, capacity, supplier stock, allowed excess, and finally save().
        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Wan't to Placement for same Shed");
                builder.setMessage("Click yes to Placement!").setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                save.setEnabled(true);
                                chicks1 = edt_chicks1.getText().toString();
                                boxes1 = edt_boxes1.getText().toString();
                                mortality1 = edt_mortality1.getText().toString();
                                culls1 = edt_culls1.getText().toString();
                                shortage1 = edt_shortage1.getText().toString();
                                birdsWt = edt_birdsWt.getText().toString();
                                birdsQty = edt_birdsQty.getText().toString();
                                // A lone dot in the weight field is turned away here before
                                // Float.parseFloat reads it below. A supplier must also have been
                                // chosen in the spinner.
                                if (chicks1.length() == 0 || boxes1.length() == 0 || mortality1.length() == 0 || culls1.length() == 0 || shortage1.length() == 0 || (suplier1 == null || suplier1.length() == 0) || birdsWt.length() == 0 || birdsQty.length() == 0 || birdsWt.equals(".")) {
                                    Toast.makeText(getApplicationContext(), "Please Fill All Data", Toast.LENGTH_LONG).show();
                                } else {

                                    int ch1 = Integer.parseInt(chicks1);
                                    int brd1 = Integer.parseInt(boxes1);

                                    float btcnt = Float.parseFloat(birdsQty);
                                    float btwt = Float.parseFloat(birdsWt);

                                    // Average weight per chick. For example, weight 10 over
                                    // quantity 2 gives 5, which the check below rejects because it
                                    // is above 4. With both values at 0 the float division gives
                                    // NaN, which fails the above-4 test, so that pair passes.
                                    float birdsWt1 = (btwt / btcnt);

                                    excessBirds = edt_excess.getText().toString();

                                    int srtg = Integer.parseInt(shortage1);
                                    excess_int = 0;
                                    if (excessBirds.length() != 0) {
                                        excess_int = Integer.parseInt(excessBirds);
                                    }
                                    // Shortage and excess describe opposite differences, so
                                    // entering both is refused.
                                    if (srtg>0 && excess_int > 0) {
                                        Toast.makeText(getApplicationContext(), "Enter either shortage or excess chicks", Toast.LENGTH_LONG).show();
                                    }
                                    else if (ch1 == 0 || brd1 == 0) {
                                        Toast.makeText(getApplicationContext(), "Please check boxes and no. of chicks", Toast.LENGTH_LONG).show();
                                    } else if ((btcnt == 0 && btwt>0) || (btcnt>0 && btwt == 0) || (birdsWt1 > 4)) {
                                        Toast.makeText(getApplicationContext(), "Please Check chicks Weight and Quantity", Toast.LENGTH_LONG).show();
                                    } else {
                                        // A status of 1 from the server selects the fixed shed
                                        // capacity check. Any other value checks area per bird
                                        // together with company capacity.
                                        if(status.trim().equals("1")){
                                            ShedCapacity();
                                        }else{
                                            CompCapacity();
                                        }

                                        // These set stockid1, QtyFlag and ExcessFlag for the
                                        // supplier at spinner position cnt1. CapacityFlag and
                                        // QtyFlag are only acted on inside save().
                                        getStockId();
                                        getExcessBirdsValidation();
                                        if (ExcessFlag == 1) {
                                            Toast.makeText(getApplicationContext(), "Please check Quantity of Excess Birds", Toast.LENGTH_LONG).show();
                                        } else {
                                            save();
                                        }
                                    }
                                }

                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
            }
        });

    }


    /**
     * Opens the transporter dialog and repoints the five transporter EditText fields at the
     * dialog's views. Later reads and clears in save() therefore act on the most recently opened
     * dialog.
     */
    public  void TransportFunction(){
        final Dialog transport = new Dialog(context);
        transport.setContentView(R.layout.transporterdetails);
        transport.setTitle("Transporter Details");

        edt_driver = (EditText) transport.findViewById(R.id.edt_place1_driver);
        edt_contact = (EditText) transport.findViewById(R.id.edt_place1_contact);
        edt_vehicle = (EditText) transport.findViewById(R.id.edt_place1_vehicle);
        edt_Intime = (EditText) transport.findViewById(R.id.edt_place1_Intime);
        edt_Outtime = (EditText) transport.findViewById(R.id.edt_place1_Outtime);

        Button btn_more = (Button) transport.findViewById(R.id.btn_week_more);
        Button btn_exit = (Button) transport.findViewById(R.id.btn_week_exit);

        // Add validates one entry. If it passes, the entry is appended to the five transporter
        // lists, the inputs are cleared and Save is revealed; the dialog stays open for more
        // entries.
        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    driver = edt_driver.getText().toString();
                    contact = edt_contact.getText().toString();
                    vehicle = edt_vehicle.getText().toString();
                    Intime = edt_Intime.getText().toString();
                    Outtime = edt_Outtime.getText().toString();


                if (driver.length() == 0 || contact.length() == 0 ||vehicle.length() == 0||Intime.length() == 0||Outtime.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please Fill All Data", Toast.LENGTH_LONG).show();
                } else {
                    // All three validators run before any result is checked. The first failing
                    // test in the chain below decides the message: phone length first, then name,
                    // then time, with vehicle last.
                    validName();
                    validVehicleNo();
                    validTime();
                    // Only a length under 10 is rejected; the characters themselves are not
                    // checked here.
                    if(contact.length()<10){
                        Toast.makeText(getApplicationContext(), "Please enter\n valid moblie number", Toast.LENGTH_SHORT).show();
                    }
                   else  if(flag1 == 2){
                        Toast.makeText(getApplicationContext(), "Please enter\n valid Name ", Toast.LENGTH_SHORT).show();
                    }else  if(flag2 == 2){
                        Toast.makeText(getApplicationContext(), "Please enter\n valid Time ", Toast.LENGTH_SHORT).show();
                    }else  if(flag==1) {

                        driverName.add(driver);
                        ContactNo.add(contact);
                        VehicleNo.add(vehicle);
                        TimeIn.add(Intime);
                        TimeOut.add(Outtime);
                        edt_contact.setText("");
                        edt_driver.setText("");
                        edt_Intime.setText("");
                        edt_Outtime.setText("");
                        edt_vehicle.setText("");
                        Toast.makeText(getApplicationContext(), "Transporter details has been added...", Toast.LENGTH_LONG).show();
                        save.setVisibility(View.VISIBLE);
                    } else {
                        // Reached when flag is 2, meaning no vehicle layout matched; for example,
                        // a number typed with spaces between its groups.
                        Toast.makeText(getBaseContext(), "Don't Give\n'Space' or '-' in Vehicle No", Toast.LENGTH_LONG).show();
                    }
                }

            }catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Exception :" + e.getMessage(), Toast.LENGTH_LONG).show();
            }
                }
        });

        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transport.dismiss();
            }
        });

        transport.show();



    }


    /**
     * Sets flag2 to 1 only when both times match hour:minute followed by am or pm, with an
     * optional space and in any case, and the two times differ. For example, 9:30 am and 5:15 PM
     * pass, while 9:30 fails for lacking am or pm. The pattern accepts hours 0 to 22.
     */
    public void validTime(){
        Intime = edt_Intime.getText().toString();
        Outtime = edt_Outtime.getText().toString();
        Pattern pttrn = Pattern.compile("([01]?[0-9]|2[0-2]):[0-5][0-9](\\s)?(?i)(am|pm)");
        boolean intime = pttrn.matcher(Intime).matches();
        boolean outtime = pttrn.matcher(Outtime).matches();

        if(Intime.equals(Outtime)){
            flag2 = 2;
        }else {
            if( intime && outtime ){
            flag2 = 1;
            }else {
                flag2 = 2;
            }
        }

    }

    /**
     * Sets flag1 to 1 when the driver name, after all whitespace is removed, consists of one or
     * more ASCII letters. For example, Ab Cd passes as AbCd, while a name with a digit or a dot,
     * or an empty one, sets 2.
     */
    public void validName(){
        driver = edt_driver.getText().toString();
       String driverName = driver.trim().replaceAll("\\s+", "");
        String regx = "[a-zA-Z]+";
        Pattern e=Pattern.compile(regx);
        Matcher em = e.matcher(driverName);
        boolean b = em.matches();
        if(b==true){
            flag1=1;
        }else {
            flag1=2;
        }
    }

    /**
     * Sets flag to 1 when the whole vehicle number matches any one of the listed letter and digit
     * layouts, else 2. matches() needs the full string to fit, and none of the layouts allow
     * spaces or hyphens, so those inputs set 2.
     */
    public void validVehicleNo(){
        vehicle = edt_vehicle.getText().toString();

        Pattern VMP7 = Pattern.compile("[a-zA-Z]{2}[0-9]{2}[a-zA-Z]{1,2}[0-9]{4}");       //AB12CD1234
        Pattern VMP6 = Pattern.compile("[a-zA-Z]{2}[0-9]{2}[a-zA-Z]{2}[0-9]{3}");          //AB12CD123
        Pattern VMP5 = Pattern.compile("[a-zA-Z]{2}[0-9]{2}[a-zA-Z]{2}[0-9]{2}");	         //AB12CD12
        Pattern VMP4 = Pattern.compile("[a-zA-Z]{2}[0-9]{2}[a-zA-Z]{2}[0-9]{1}");           //AB12CD1
        Pattern VCG = Pattern.compile("[a-zA-Z]{3}[0-9]{4}");                                 //ABC1234
        Pattern VCG1 = Pattern.compile("[a-zA-Z]{3}[0-9]{3}");                                //ABC123
        Pattern VTR = Pattern.compile("[a-zA-Z]{2}[0-9]{6}");                                  //AB123456
        Pattern VTR1 = Pattern.compile("[a-zA-Z]{2}[0-9]{5}");                                  //AB12345

        Pattern GBMP9 = Pattern.compile("[a-zA-Z]{2}[0-9]{2}[a-zA-Z]{1}[0-9]{3}");            //AB12C123
        Pattern GBMP8 = Pattern.compile("[a-zA-Z]{2}[0-9]{2}[a-zA-Z]{1}[0-9]{2}");           //AB12C12
        Pattern GBMP7 = Pattern.compile("[a-zA-Z]{2}[0-9]{2}[a-zA-Z]{1}[0-9]{1}");           //AB12C1


        Matcher matcherVMP7 = VMP7.matcher(vehicle);
        Matcher matcherVMP6 = VMP6.matcher(vehicle);
        Matcher matcherVMP5 = VMP5.matcher(vehicle);
        Matcher matcherVMP4 = VMP4.matcher(vehicle);
        Matcher matcherVCG = VCG.matcher(vehicle);
        Matcher matcherVCG1 = VCG1.matcher(vehicle);
        Matcher matcherVTR = VTR.matcher(vehicle);
        Matcher matcherVTR1 = VTR1.matcher(vehicle);
        Matcher matcherGBMP9 = GBMP9.matcher(vehicle);
        Matcher matcherGBMP8 = GBMP8.matcher(vehicle);
        Matcher matcherGBMP7 = GBMP7.matcher(vehicle);

        boolean MP7 = matcherVMP7.matches();
        boolean MP6 = matcherVMP6.matches();
        boolean MP5 = matcherVMP5.matches();
        boolean MP4 = matcherVMP4.matches();
        boolean CG = matcherVCG.matches();
        boolean CG1 = matcherVCG1.matches();
        boolean TR = matcherVTR.matches();
        boolean TR1 = matcherVTR1.matches();
        boolean MP9 = matcherGBMP9.matches();
        boolean MP8 = matcherGBMP8.matches();
        boolean MP = matcherGBMP7.matches();

        if(MP7 ==true || MP6 ==true || MP5 ==true || MP4 ==true || CG ==true
                || CG1 ==true || TR ==true || TR1 ==true || MP9 ==true
                || MP8 ==true || MP ==true ){
            flag=1;
        }
        else {
            flag=2;
        }

    }

    /**
     * Registers watchers that keep the derived fields current as the user types. Chicks and boxes
     * drive chicks per box, the loss and excess fields drive chicks received, and sample quantity
     * and weight drive average weight.
     */
    public void addInputListener() {
        // Rounds chicks per box to a whole number for display.
        final NumberFormat formatter = new DecimalFormat("#0");

        edt_chicks1.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (edt_chicks1.isFocused() && edt_chicks1.isInputMethodTarget()) {
                    String chickplaced = edt_chicks1.getText().toString();
                    String boxes = edt_boxes1.getText().toString();
                    String mortality = edt_mortality1.getText().toString();
                    String culls = edt_culls1.getText().toString();
                    String shortage = edt_shortage1.getText().toString();

                    // An empty chicks field counts as 0. Received is first set to the raw chicks
                    // value, so it shows something while boxes is still empty.
                    if(chickplaced.length()==0){
                        chickplaced="0";
                    }

                        edt_chickRec1.setText(chickplaced);

                    if (boxes.length() > 0) {
                        int plchcks = Integer.parseInt(chickplaced);
                        int brd = Integer.parseInt(boxes);
                        if (brd <= 0) {
                            edt_cb1.setText("");
                            Toast.makeText(getApplicationContext(), "Can not devide by zero.", Toast.LENGTH_SHORT).show();
                        } else {

                            // The integer division runs before the float conversion, so 1000
                            // chicks in 12 boxes gives 83, not 83.33.
                            float vl = plchcks / brd;
                            String value = formatter.format(vl);
                            edt_cb1.setText(value);
                            if (mortality.length() == 0) {
                                mortality = "0";
                            }
                            if (culls.length() == 0) {
                                culls = "0";
                            }
                            if (shortage.length() == 0) {
                                shortage = "0";
                            }

                            String excess = edt_excess.getText().toString();
                            // Excess may be empty here because the field can be hidden, so empty
                            // is read as 0.
                            int chckrec = (plchcks + (excess.length() == 0 ? 0 : Integer.parseInt(excess))) - (Integer.parseInt(mortality) + Integer.parseInt(culls) + Integer.parseInt(shortage));
                            edt_chickRec1.setText("" + chckrec);
                        }
                    }
                }
            }
        });

        // Boxes only affects chicks per box; chicks received does not depend on it.
        edt_boxes1.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (edt_boxes1.isFocused() && edt_boxes1.isInputMethodTarget()) {
                    String chickplaced = edt_chicks1.getText().toString();
                    String boxes = edt_boxes1.getText().toString();

                    if(chickplaced.length()==0){
                        chickplaced="0";
                    }


                    if (boxes.length() > 0) {
                        int plchcks = Integer.parseInt(chickplaced);
                        int brd = Integer.parseInt(boxes);
                        // A zero box count only warns and leaves the previous chicks-per-box value
                        // in place.
                        if (brd <= 0) {
                            Toast.makeText(getApplicationContext(), "Can not devide by zero.", Toast.LENGTH_SHORT).show();
                        } else {

                            float vl = plchcks / brd;
                            String value = formatter.format(vl);
                            edt_cb1.setText(value);
                        }
                    } else {
                        edt_cb1.setText("");
                    }
                }
            }
        });

        // The mortality, culls and shortage watchers use the same formula as the excess watcher,
        // reading empty inputs as 0.
        edt_mortality1.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (edt_mortality1.isFocused() && edt_mortality1.isInputMethodTarget()) {
                    String chickplaced = edt_chicks1.getText().toString();
                    String mortality = edt_mortality1.getText().toString();
                    String culls = edt_culls1.getText().toString();
                    String shortage = edt_shortage1.getText().toString();

                    EditText edt_excess = ChickPlaceActivity_2_Kwality.this.edt_excess;
                    String excess = edt_excess.getText().toString();
                    if (excess.length() == 0) {
                        excess = "0";
                    }


                    // Without a chicks count, received is cleared instead of showing a negative
                    // number.
                    if (chickplaced.length() > 0) {
                        int plchcks = Integer.parseInt(chickplaced);
                        if (mortality.length() == 0) {
                            mortality = "0";
                        }
                        if (culls.length() == 0) {
                            culls = "0";
                        }
                        if (shortage.length() == 0) {
                            shortage = "0";
                        }

                        int chckrec = (plchcks+Integer.parseInt(excess)) - (Integer.parseInt(mortality) + Integer.parseInt(culls) + Integer.parseInt(shortage));
                        edt_chickRec1.setText("" + chckrec);
                    } else {
                        edt_chickRec1.setText("");
                    }
                }
            }
        });

        edt_culls1.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (edt_culls1.isFocused() && edt_culls1.isInputMethodTarget()) {
                    String chickplaced = edt_chicks1.getText().toString();
                    String mortality = edt_mortality1.getText().toString();
                    String culls = edt_culls1.getText().toString();
                    String shortage = edt_shortage1.getText().toString();

                    EditText edt_excess = ChickPlaceActivity_2_Kwality.this.edt_excess;
                    String excess = edt_excess.getText().toString();
                    if (excess.length() == 0) {
                        excess = "0";
                    }

                    if (chickplaced.length() > 0) {
                        int plchcks = Integer.parseInt(chickplaced);
                        if (mortality.length() == 0) {
                            mortality = "0";
                        }
                        if (culls.length() == 0) {
                            culls = "0";
                        }
                        if (shortage.length() == 0) {
                            shortage = "0";
                        }

                        int chckrec = (plchcks+Integer.parseInt(excess)) - (Integer.parseInt(mortality) + Integer.parseInt(culls) + Integer.parseInt(shortage));
                        edt_chickRec1.setText("" + chckrec);
                    } else {
                        edt_chickRec1.setText("");
                    }
                }
            }
        });

        edt_shortage1.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (edt_shortage1.isFocused() && edt_shortage1.isInputMethodTarget()) {
                    String chickplaced = edt_chicks1.getText().toString();
                    String mortality = edt_mortality1.getText().toString();
                    String culls = edt_culls1.getText().toString();
                    String shortage = edt_shortage1.getText().toString();

                    EditText edt_excess = ChickPlaceActivity_2_Kwality.this.edt_excess;
                    String excess = edt_excess.getText().toString();
                    if (excess.length() == 0) {
                        excess = "0";
                    }

                    if (chickplaced.length() > 0) {
                        int plchcks = Integer.parseInt(chickplaced);
                        if (mortality.length() == 0) {
                            mortality = "0";
                        }
                        if (culls.length() == 0) {
                            culls = "0";
                        }
                        if (shortage.length() == 0) {
                            shortage = "0";
                        }

                        int chckrec = (plchcks+Integer.parseInt(excess)) - (Integer.parseInt(mortality) + Integer.parseInt(culls) + Integer.parseInt(shortage));
                        edt_chickRec1.setText("" + chckrec);
                    } else {
                        edt_chickRec1.setText("");
                    }
                }
            }
        });

        // The quantity and weight watchers both call enterQty without a focus check. Setting them
        // to 0 after a save therefore also refreshes the average weight.
        edt_birdsQty.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                enterQty();
            }
        });

        edt_birdsWt.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                enterQty();
            }
        });

    }

    /**
     * Posts a Purchase request with database, farmer id, user, shed and date. On reply it rebuilds
     * the supplier lists and spinner and resets supplier-dependent state. It is also called again
     * after every successful save.
     */
    public void getSupplierList() {
        try {

            // Clearing first keeps the parallel lists aligned with the new reply instead of
            // appending to the previous load.
            ExcessBirdsList.clear();
            Qtylist.clear();
            SupplierIdList.clear();
            namelist.clear();

            quantity = "";
            SupplierName = "";
            SupplierId = "";
            SpacePerBirdId = "";
            suplier1 = "";
            status = "";
            comp_capacity = "";
            Shed_Capacity = 0;
            SpacePerBird = "";
            cnt1 = 0;

            JSONObject ob = new JSONObject();
            ob.put("1", dbName);
            ob.put("2", "Purchase");
            ob.put("3", fid1);
            ob.put("4", username);
            ob.put("5", shed);
            ob.put("6", enter_Date);

            url1 = url + "ChickPlace_2_kwality";

            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {
                        JSONObject js = new JSONObject(output);

                        String id = js.get("Supplier").toString();

                        // suppliers ::: supplier count ::: shed capacity or space per bird ::: status ::: company capacity
                        String[] data22 = id.split(":::");

                        String supplierData = data22[0];
                        String supplierCount = data22[1];
                        String spaceData = data22[2];
                        status = data22[3];
                        comp_capacity = data22[4];

                        // An empty supplier block shows a dialog whose OK opens the supervisor
                        // grid. The rest of the reply is still processed.
                        if (supplierData.equals("")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    ChickPlaceActivity_2_Kwality.this);
                            builder.setMessage("Data not found!");
                            builder.setCancelable(false);
                            builder.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            Intent intent = new Intent();
                                            intent.setClass(getBaseContext(), SupervisorGridActivity.class);
                                            startActivity(intent);
                                            dialog.cancel();

                                        }
                                    });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                        // EMPTY means no space per bird is set for the branch, so saving is
                        // disabled and the spinner is not filled.
                        if (spaceData.trim().equals("EMPTY")) {
                            Toast.makeText(getApplicationContext(), "Please set branchwise space per birds", Toast.LENGTH_LONG).show();
                            save.setEnabled(false);
                        } else {
                            save.setEnabled(true);
                            // With status 1 the space part is a single shed capacity number.
                            // Otherwise it is an id and a space-per-bird value joined by #:#.
                            if(status.trim().equals("1")){
                                Shed_Capacity = Float.parseFloat(spaceData);
                            }else{
                                String[] spcBrd = spaceData.split("#:#");
                                SpacePerBirdId = spcBrd[0];
                                SpacePerBird = spcBrd[1];
                            }

                            // The loop starts at 1, so the text before the first newline is
                            // skipped. If supplierCount exceeds the number of lines that follow,
                            // str[i] throws and the catch below shows the message.
                            int counterss = Integer.parseInt(supplierCount);
                            for (i = 1; i <= counterss; i++) {
                                str = supplierData.split("\n");
                                String b1 = str[i];

                                // The delimiter string is a set of single characters: underscore,
                                // comma, colon and hash. Each supplier line must yield tokens in
                                // threes, in the order name, id, allowed excess. A count not
                                // divisible by three makes nextElement throw.
                                StringTokenizer st = new StringTokenizer(b1, "_,:#:#:");
                                while (st.hasMoreElements()) {

                                    SupplierName = st.nextElement().toString();
                                    SupplierId = st.nextElement().toString();
                                    excess_birds1 = st.nextElement().toString();

                                    namelist.add(SupplierName);
                                    SupplierIdList.add(SupplierId);
                                    ExcessBirdsList.add(excess_birds1);

                                    String ed = SupplierName;
                                    // The name is split on the characters [, comma and ], and its
                                    // second token is taken as the available quantity. For
                                    // example, a name token Batch[500] yields 500.
                                    StringTokenizer st1 = new StringTokenizer(ed, "[,]");
                                    st1.nextElement();
                                    quantity = st1.nextElement().toString();

                                    Qtylist.add(quantity);

                                }
                            }


                            // The overrides only turn off single-line mode, so long supplier names
                            // wrap both in the closed spinner and in its dropdown.
                            ArrayAdapter<String> aa = new ArrayAdapter<String>(ChickPlaceActivity_2_Kwality.this,
                                    android.R.layout.simple_spinner_item,
                                    namelist) {
                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {

                                    View v = super.getView(position, convertView, parent);
                                    if (v instanceof TextView) {
                                        ((TextView) v).setSingleLine(false);
                                    }
                                    return v;
                                }

                                @Override
                                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                    View v = super.getDropDownView(position, convertView, parent);
                                    if (v instanceof TextView) {
                                        ((TextView) v).setSingleLine(false);
                                    }
                                    return v;
                                }

                            };
                            aa.setDropDownViewResource(android.R.layout.simple_spinner_item);
                            sp_supplier1.setAdapter(aa);

                            // Selection sets cnt1, which the stock and excess checks use as the
                            // index into the parallel lists.
                            sp_supplier1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                                           int arg2, long arg3) {
                                    ((TextView) arg0.getChildAt(0)).setTextColor(Color.parseColor("#696969"));

                                    suplier1 = arg0.getItemAtPosition(arg2).toString();
                                    cnt1 = arg2;

                                    // Allowed excess for this supplier. Above 0 shows the excess
                                    // input; otherwise the input is hidden and reset to 0, so no
                                    // leftover excess from another supplier is sent.
                                    int check = Integer.parseInt(ExcessBirdsList.get(cnt1));

                                    if (check > 0) {
                                        edt_excess.setVisibility(View.VISIBLE);
                                        txt_excessBirds.setVisibility(View.VISIBLE);
                                    } else {
                                        edt_excess.setVisibility(View.GONE);
                                        txt_excessBirds.setVisibility(View.GONE);
                                        edt_excess.setText("0");
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> arg0) {
                                }
                            });
                        }

                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "In Exception :" + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }).execute(url1, ob.toString());

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }

        // Reset leaves for the supervisor grid instead of clearing the fields. Because it is set
        // here, each reload replaces the listener.
        reset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ChickPlaceActivity_2_Kwality.this, SupervisorGridActivity.class);
                startActivity(intent);

            }
        });
    }

    /**
     * Shows weight divided by quantity when both are non-empty, not a lone dot and non-zero, and 0
     * when either is zero. For example, weight 50 and quantity 1200 display 0.042. If either field
     * is empty or a dot, the average field is left unchanged.
     */
    public void enterQty() {

        String btcnt = edt_birdsQty.getText().toString();
        String btwgt = edt_birdsWt.getText().toString();

        if (!btcnt.equals("") && !btwgt.equals("") && !btcnt.equals(".") && !btwgt.equals(".")) {
            float wt = Float.parseFloat(btwgt);
            float cnt = Float.parseFloat(btcnt);
            if(wt!=0 && cnt!=0) {
                float avgwt = wt / cnt;
                edt_avgWt.setText(formatter3.format(avgwt));
            }else {
                edt_avgWt.setText("0");
            }

        }
    }


    /**
     * CapacityFlag is 0 when the shed capacity from the server is at least the chicks entered. For
     * example, capacity 5000 with 6000 chicks sets 1 and blanks the derived fields.
     */
    public void ShedCapacity() {
        chicks1 = edt_chicks1.getText().toString();

        float chk1 = Float.parseFloat(chicks1);

        if (Shed_Capacity >= chk1) {
            CapacityFlag = 0;
        } else {
            CapacityFlag = 1;
            edt_cb1.setText("");
            edt_chickRec1.setText("");
        }
    }

    /**
     * Allowed birds is area divided by space per bird, and the chicks must also not exceed company
     * capacity. For example, area 10000 at 1.0 per bird allows 10000, but with company capacity
     * 8000 a count of 9000 still sets CapacityFlag to 1.
     */
    public void CompCapacity() {
        chicks1 = edt_chicks1.getText().toString();

        float chk1 = Float.parseFloat(chicks1);
        float ara = Float.parseFloat(area);
        float sqrft = Float.parseFloat(SpacePerBird);
        float comp = Float.parseFloat(comp_capacity);

        float chkdf = ara / sqrft;
        if (chkdf >= chk1 && chk1 <= comp) {
            CapacityFlag = 0;
        } else {
            CapacityFlag = 1;
            edt_cb1.setText("");
            edt_chickRec1.setText("");
        }

    }

    /**
     * Only the entry at the selected position cnt1 is examined. It sets stockid1 and passes with
     * QtyFlag 0 when that supplier's quantity is at least the chicks entered; 500 available
     * against 600 chicks sets 1. If cnt1 is beyond the list, stockid1 and QtyFlag keep their
     * earlier values.
     */
    public void getStockId() {
        int size = SupplierIdList.size();

        for (int n = 0; n < size; n++) {
            count = cnt1;
            if (n == count) {
                stockid1 = SupplierIdList.get(n);
                validqty = Qtylist.get(n);

                if (Float.parseFloat(validqty) >= Float.parseFloat(chicks1)) {
                    QtyFlag = 0;
                    break;
                } else {
                    QtyFlag = 1;
                }
            }
        }

    }

    /**
     * Compares the entered excess, with empty read as 0, against the selected supplier's allowed
     * excess. A larger entry sets ExcessFlag to 1 and shows a warning.
     */
    public void getExcessBirdsValidation() {
        int size = SupplierIdList.size();

        for (int n = 0; n < size; n++) {
            count = cnt1;
            if (n == count) {
                float excessList = Float.parseFloat(ExcessBirdsList.get(n));
                String excessBirds = edt_excess.getText().toString();
                float excessValidation = 0;
                if (excessBirds.length() != 0) {
                    excessValidation = Float.parseFloat(excessBirds);
                }

                if (excessList >= excessValidation) {
                    ExcessFlag = 0;
                    break;
                } else {
                    ExcessFlag = 1;
                    Toast.makeText(getApplicationContext(), "Please check Quantity of Excess Birds", Toast.LENGTH_LONG).show();
                }
            }
        }

    }

    /**
     * Recomputes chicks per box and received from the values captured in the confirm handler,
     * applies the flag and count checks, then posts a Place request. The reply decides whether the
     * form is reset.
     */
    public void save() {
        contact = edt_contact.getText().toString();
        int ch = Integer.parseInt(chicks1);
        int brd = Integer.parseInt(boxes1);

        // The integer division runs before the float conversion, so 1000 chicks in 12 boxes stores
        // 83.0, the value sent as chicks per box.
        float CB = ch / brd;
        edt_cb1.setText("" + CB);

        int mrt = Integer.parseInt(mortality1);
        int cls = Integer.parseInt(culls1);
        int srt = Integer.parseInt(shortage1);

        edt_chickRec1.setText("" + (ch + excess_int - (mrt + cls + srt)));

        cb1 = CB;


        // Capacity is checked first, then stock. The count rule then needs boxes and chicks above
        // 0, more chicks than boxes, and more chicks than total losses. For example, 100 chicks
        // with 60 dead, 30 culls and 10 short fails, since 100 is not above 100.
        if(CapacityFlag==1){
            Toast.makeText(getBaseContext(), "Please Check Actual Capacity", Toast.LENGTH_SHORT).show();

        }
        else if(QtyFlag==1){
            Toast.makeText(getApplicationContext(), "Please check Quantity of Birds", Toast.LENGTH_LONG).show();
        }

        else if (brd <= 0 || ch <= 0 || ch <= brd || ch <= (mrt + cls + srt)) {
            Toast.makeText(getApplicationContext(), "Please Enter proper no. of boxes and chicks and other Field", Toast.LENGTH_LONG).show();
        } else {
            try {
                lati = "" + latitude;
                longi = "" + longitude;

                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                imei = "0000000000";

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("1", dbName);
                jsonObject.put("2", "Place");
                jsonObject.put("3", fid1);
                jsonObject.put("4", username);
                jsonObject.put("5", shed);
                jsonObject.put("6", enter_Date);

                // Fields are joined with #:# in this fixed order: chicks, boxes, chicks per box,
                // mortality, culls, shortage, reference, stock id, km, vehicle, previous km,
                // latitude, longitude, device id, excess, sample quantity, sample weight,
                // placement id.
                String $data = ch + "#:#" + brd + "#:#" + cb1 + "#:#" + mrt + "#:#" + cls + "#:#" + srt + "#:#" + reference + "#:#" + stockid1 + "#:#" + km + "#:#" + vehical + "#:#" + prevKM + "#:#" + lati + "#:#" + longi + "#:#" + imei + "#:#" + excess_int + "#:#" + birdsQty + "#:#" + birdsWt + "#:#" + chick_placedid;

                jsonObject.put("SpacePerBirdId", SpacePerBirdId);
                jsonObject.put("SpacePerBird", SpacePerBird);
                jsonObject.put("Data", $data);
                // Each transporter list is sent as a JSON array, or as an empty string when no
                // entry was added.
                jsonObject.put("driverName", (driverName.isEmpty()) ? "" : driverName);
                jsonObject.put("ContactNo", (ContactNo.isEmpty()) ? "" : ContactNo);
                jsonObject.put("VehicleNo", (VehicleNo.isEmpty()) ? "" : VehicleNo);
                jsonObject.put("TimeIn", (TimeIn.isEmpty()) ? "" : TimeIn);
                jsonObject.put("TimeOut", (TimeOut.isEmpty()) ? "" : TimeOut);

                String networkUrl = url + "ChickPlace_2_kwality";

                new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                    @Override
                    public void processFinish(String output) {
                        try {


                            JSONObject js = new JSONObject(output);
                            String id = js.get("PLACE").toString();

                            // Any reply containing the digit 1 is treated as success and must hold
                            // the new placement id after ::. Only an exact 4 reaches the stock and
                            // capacity warning, and every other reply reports a wrong DC number.
                            if (id.contains("1")) {
                                String[] data22 = id.split("::");
                                chick_placedid = data22[1];
                                save.setEnabled(false);

                                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ChickPlaceActivity_2_Kwality.this);
                                builder.setMessage("Data Submit Successfully");
                                builder.setCancelable(false);
                                builder.setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();

                                            }
                                        });
                                android.app.AlertDialog alertDialog = builder.create();
                                alertDialog.show();

                                // Reloading suppliers refreshes stock quantities and resets the
                                // selection. The form and transporter lists are cleared next, so
                                // the following placement starts with only the new chick_placedid
                                // carried over.
                                getSupplierList();

                                driverName.clear();
                                ContactNo.clear();
                                VehicleNo.clear();
                                TimeIn.clear();
                                TimeOut.clear();

                                edt_chicks1.setText("");
                                edt_boxes1.setText("");
                                edt_cb1.setText("");
                                edt_mortality1.setText("");
                                edt_culls1.setText("");
                                edt_shortage1.setText("");
                                edt_chickRec1.setText("");
                                // The sample fields reset to 0 instead of empty. Their watchers
                                // run enterQty, which then shows an average of 0.
                                edt_birdsQty.setText("0");
                                edt_birdsWt.setText("0");
                                edt_avgWt.setText("0");
                                edt_excess.setText("0");

                                edt_contact.setText("");
                                edt_driver.setText("");
                                edt_Intime.setText("");
                                edt_Outtime.setText("");
                                edt_vehicle.setText("");

                            } else if (id.equals("4")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ChickPlaceActivity_2_Kwality.this);
                                builder.setMessage("Please Check Shed,Birds Stock and Shed Capacity Once Again!!!");
                                builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                builder.show();

                            } else {
                                Toast.makeText(getBaseContext(), "Wrong DC Number!", Toast.LENGTH_SHORT).show();

                            }

                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "In Exception :" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }).execute(networkUrl, jsonObject.toString());

            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Goes to the supervisor grid with CLEAR_TOP instead of calling super, so Back does not simply
     * finish this screen.
     */
    @Override
    public void   onBackPressed() {
        Intent i = new Intent(ChickPlaceActivity_2_Kwality.this, SupervisorGridActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);

    }
}
