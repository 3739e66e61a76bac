/*
 * Collects the first page of a chick placement entry for the farmer stored in shared preferences:
 * shed, reference (DC) number, driver, contact, vehicle, and in and out times. On creation it asks
 * the server for the farmer's sheds. Depending on the reply, it either fills the shed spinner or
 * sends the user back to SupervisorGridActivity. Pressing Next runs two local checks that set
 * flag1 and flag2, then a chain of server calls (DC, then mobile number, then vehicle); each
 * callback sets shared fields and the chain ends in Next(), which reports the first failed check
 * or opens ChickPlaceActivity_2 with the entered values. A separate Cancel DC dialog lets the user
 * pick a reference book and DC number and submit a cancellation reason.
 */
package com.belbevia.cf_android_mysql;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ParseException;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * The activity is its own click listener, but only the Next button is routed to onClick, because
 * the time buttons get their own listeners later in onCreate.
 */
public class ChickPlaceActivity_1 extends Activity implements View.OnClickListener {
    TextView user, fname;
    Spinner sp_shed;
    /**
     * Form values copied from the views when Next is pressed. shed and shed_area are filled by
     * get_shedNo from the selected spinner position. The selectedRefBook and selectedDCNumber
     * values are filled by the Cancel DC dialog's spinners.
     */
    String emp_id, fid, dbName, url, url1, area, vehicle, shed_no, shed_area, shed_name, contact, driver, reference, shed,
           Intime, Outtime, ShedResponse, selectedRefBookRange, selectedRefBookId, selectedDCNumber ;
    /**
     * Validation results read by Next(). flag is 1 once the server accepts the vehicle. flag1 and
     * flag2 use 1 for a valid and 2 for an invalid name and time. Contact_Flag is 1 or 0 from the
     * mobile check. s_cnt1 holds the selected shed position.
     */
    int flag = 0,flag1 = 0,flag2, s_cnt1 = 0, DCFlag1 = 0,Contact_Flag = 0 ;
    String[] str;
    Button next;
    TextView txt_Intime, txt_Outtime, txt_cancelDcLink;
    Button btn_inTime, btn_outTime;
    EditText edt_reference , edt_driver, edt_contact, edt_vehicle, edt_cancelReason;
    DatePicker dpResult;
    Spinner sp_cancelReferenceBook, sp_cancelDCNumber ;
    /**
     * Raw server answers kept as strings. flagON decides whether the Cancel DC link stays visible,
     * and Next compares the others. They start empty, so an answer that has not been stored yet
     * matches neither "Yes" nor "No".
     */
    String flagON = "", ValidDCFlag = "", validContactNo = "", isValidVehicle = "";

    List<String> ReferenceBookList = new ArrayList<String>();
    List<String> ReferenceBookIDList = new ArrayList<String>();

    List<String> subLedgerNameList = new ArrayList<String>();
    List<String> subLedgerIdList = new ArrayList<String>();

    /**
     * Held so cancelDCFunction can build its Dialog from inside listener code, where this would
     * mean the listener.
     */
    final Context context = this;

    public static final String PREF_NAME = "PEOPLE_PREFERENCES";
    /**
     * Parallel lists filled from the shed reply: index i in each list describes the same shed, and
     * the spinner shows ShedNameList in that same order.
     */
    List<String> ShedNoList = new ArrayList<>();
    List<String> ShedNameList = new ArrayList<>();
    List<String> AreaList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chickplace_1);
        edt_reference = (EditText) findViewById(R.id.edt_place1_ref);
        edt_reference.requestFocus();
        edt_driver = (EditText) findViewById(R.id.edt_place1_driver);
        edt_contact = (EditText) findViewById(R.id.edt_place1_contact);
        edt_vehicle = (EditText) findViewById(R.id.edt_place1_vehicle);
        txt_Outtime = (TextView) findViewById(R.id.txt_place1_Outtime);
        txt_Intime = (TextView) findViewById(R.id.txt_place1_Intime);
        btn_inTime = (Button) findViewById(R.id.btn_place1_Intime);
        btn_outTime = (Button) findViewById(R.id.btn_place1_Outtime);
        // These registrations are replaced by the anonymous listeners set on both time buttons
        // below, since a view keeps only its last click listener.
        btn_outTime.setOnClickListener(this);
        btn_inTime.setOnClickListener(this);
        sp_shed = (Spinner) findViewById(R.id.sp_place_shed);
        next = (Button)findViewById(R.id.btn_place1_next);
        next.setOnClickListener(this);
        user = (TextView) findViewById(R.id.txt_placesession_username);
        fname = (TextView) findViewById(R.id.txt_placesession_fid);
        // Session values saved by earlier screens. A missing key yields an empty string, which is
        // then used as is in every request and in the URL.
        SharedPreferences shedpref = getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        emp_id = shedpref.getString("name", "");
        fid = shedpref.getString("fid", "");
        String Farmername = shedpref.getString("FarmerName", "");
        dbName = shedpref.getString("dbName", "");
        url = shedpref.getString("URL","");
        user.setText(emp_id);
        Farmername = "FARMER: " + Farmername;;
        fname.setText(Farmername);

        txt_cancelDcLink = (TextView)findViewById(R.id.txt_place1_cancelDC);
        // Html.fromHtml only styles the text as a link here. No movement method is set, so taps
        // reach the click listener below, which opens the Cancel DC dialog instead of following
        // the anchor.
        String text = "<a href='http://www.google.com'> Cancel DC </a>";
        txt_cancelDcLink.setText(Html.fromHtml(text));

        txt_cancelDcLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDCFunction();
            }
        });

        btn_inTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the current hour and minute.
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                // The last constructor argument, false, shows the picker in 12-hour mode, but
                // onTimeSet still receives the hour in 0 to 23 form.
                mTimePicker = new TimePickerDialog(ChickPlaceActivity_1.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        String _Hour = String.valueOf(selectedHour);
                        String _Min = String.valueOf(selectedMinute);
                        // Hour and minute are joined without padding, so 9 and 5 give "9:5". HH:mm
                        // still parses single digits, and the output is "09:05 AM". The am/pm text
                        // is always English, and validTime only accepts am or pm.
                        String _24HourTime = _Hour + ":" + _Min;
                        SimpleDateFormat fmt = new SimpleDateFormat("HH:mm");
                        SimpleDateFormat fmtOut = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
                        Date date = null;
                        try {
                            date = fmt.parse(_24HourTime);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        } catch (java.text.ParseException e) {
                            e.printStackTrace();
                        }
                        String formatted = fmtOut.format(date);
                        txt_Intime.setText(formatted);
                    }
                }, hour, minute, false);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();
            }
        });

        btn_outTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(ChickPlaceActivity_1.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        String _Hour = String.valueOf(selectedHour);
                        String _Min = String.valueOf(selectedMinute);
                        // Same conversion as the in-time picker, so a choice of 14 and 30 becomes
                        // "14:30" and is shown as "02:30 PM" in txt_Outtime.
                        String _24HourTime = _Hour + ":" + _Min;
                        SimpleDateFormat fmt = new SimpleDateFormat("HH:mm");
                        SimpleDateFormat fmtOut = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
                        Date date = null;
                        try {
                            date = fmt.parse(_24HourTime);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        } catch (java.text.ParseException e) {
                            e.printStackTrace();
                        }
                        String formatted = fmtOut.format(date);
                        txt_Outtime.setText(formatted);
                    }
                }, hour, minute, false);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();
            }
        });

        // Every request in this class posts a JSON body to url + "ChickPlace_1". Key "1" carries
        // the database name, "2" names the operation ("Shed" here) and "3" the farmer id. Later
        // keys carry operation-specific values.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("1", dbName);
            jsonObject.put("2", "Shed");
            jsonObject.put("3", fid);
            jsonObject.put("4", emp_id);
            url1 = url + "ChickPlace_1";
            // processFinish receives the raw reply text. All screen updates for this request
            // happen inside it, so the shed spinner stays empty until the reply arrives.
            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        ShedResponse = jsonObject.get("Shed").toString();
                        // "EMPTY" (any case) and "false" each show a dialog that cannot be
                        // dismissed by back or an outside tap. Its only button starts
                        // SupervisorGridActivity.
                        if(ShedResponse.equalsIgnoreCase("EMPTY")) {
                            final AlertDialog.Builder builder1 = new AlertDialog.Builder(ChickPlaceActivity_1.this);
                            builder1.setMessage("It is wrong activity for this shed");
                            builder1.setCancelable(false);
                            builder1.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Intent intent = new Intent();
                                            intent.setClass(getBaseContext(), SupervisorGridActivity.class);
                                            startActivity(intent);
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert11 = builder1.create();
                            alert11.show();
                        } else if(ShedResponse.equalsIgnoreCase("false")) {
                            final AlertDialog.Builder builder1 = new AlertDialog.Builder(ChickPlaceActivity_1.this);
                            builder1.setMessage("You Are Not Allowed To Fill This Form");
                            builder1.setCancelable(false);
                            builder1.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Intent intent = new Intent();
                                            intent.setClass(getBaseContext(), SupervisorGridActivity.class);
                                            startActivity(intent);
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert11 = builder1.create();
                            alert11.show();
                        } else {
                            // The reply is expected as three parts joined by ":::": shed lines,
                            // their count and the Cancel DC flag. For example,
                            // "hdr\nS1##North;;;A1:::1:::0" gives shedInfo "hdr\nS1##North;;;A1",
                            // size "1" and flagON "0". Fewer than three parts make the array index
                            // throw, and the catch below shows the error toast.
                            String[] splitCount = ShedResponse.split(":::");
                            String shedSize = splitCount[1];
                            String shedInfo = splitCount[0];
                            // Only "0" hides the Cancel DC link. Any other value leaves it
                            // visible.
                            flagON  = splitCount[2].trim();
                            if(flagON.equalsIgnoreCase("0")) {
                                txt_cancelDcLink.setVisibility(View.GONE);
                            }

                            int size = Integer.parseInt(shedSize);
                            for (int i = 1; i <= size; i++) {
                                str = shedInfo.split("\n");
                                // StringTokenizer treats each character of "##,;;;" as its own
                                // delimiter, and runs of them count as one gap. So "S1##North
                                // Shed;;;A1" yields S1, "North Shed" and A1. Spaces are kept, but
                                // a comma inside a name would split it.
                                StringTokenizer tokenizer1 = new StringTokenizer(str[i], "##,;;;");
                                // Each pass takes three tokens: number, name and area. A line
                                // whose token count is not a multiple of three makes nextElement
                                // throw NoSuchElementException, which the outer catch turns into
                                // the error toast.
                                while (tokenizer1.hasMoreElements()) {
                                    shed_no = tokenizer1.nextElement().toString();
                                    shed_name = tokenizer1.nextElement().toString();
                                    area = tokenizer1.nextElement().toString();
                                    ShedNoList.add(shed_no);
                                    ShedNameList.add(shed_name);
                                    AreaList.add(area);
                                }
                                // The adapter is rebuilt after every line over the lists collected
                                // so far. The one set after the last line therefore lists every
                                // shed.
                                ArrayAdapter<String> adapterS = new ArrayAdapter<String>(
                                        ChickPlaceActivity_1.this, android.R.layout.simple_spinner_item,
                                        ShedNameList);
                                adapterS.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                sp_shed.setAdapter(adapterS);
                                sp_shed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                                        // The position is the shared index into the three shed
                                        // lists. get_shedNo turns it into the shed number and area
                                        // that Next sends on.
                                        s_cnt1 = position;
                                        get_shedNo();
                                    }
                                    @Override
                                    public void onNothingSelected(AdapterView<?> arg0) {
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        // Reaches here on a malformed reply, a missing "Shed" key or a parse
                        // failure. The user only sees a toast and stays on this screen.
                        e.getMessage();
                        Toast.makeText(getApplicationContext(),
                                "Oops! Something went wrong please try again later", Toast.LENGTH_LONG)
                                .show();
                    }
                }
            }).execute(url1, jsonObject.toString());
        } catch (Exception e) {
            // This outer catch only covers building the request and starting it. Failures while
            // handling the reply are caught inside processFinish.
            e.getMessage();
            Toast.makeText(getApplicationContext(),
                    "Oops! Something went wrong please try again later", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Sends the reference text under key "5" for the "ValidDC" check and stores the answer in
     * ValidDCFlag. It then always continues to the mobile check, whatever the answer. A wrong DC
     * is reported only when Next runs at the end of the chain.
     */
    public void checkValidDC() {
        try {
            String reference = edt_reference.getText().toString();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("1", dbName);
            jsonObject.put("2", "ValidDC");
            jsonObject.put("3", fid);
            jsonObject.put("4", emp_id);
            jsonObject.put("5", reference);
            url1 = url + "ChickPlace_1";
            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        ValidDCFlag  = jsonObject.get("ValidDC").toString();
                        // Starting the next request from inside this callback keeps the checks in
                        // order. Each one starts only after the previous reply has been stored.
                        CheckingMobileNo();
                    } catch (Exception e) {
                        e.getMessage();
                        Toast.makeText(getApplicationContext(),
                                "Oops! Something went wrong please try again later", Toast.LENGTH_LONG)
                                .show();
                    }
                }
            }).execute(url1, jsonObject.toString());
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(),
                    "Oops! Something went wrong please try again later", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Copies the shed number and area at index s_cnt1 from the parallel lists. If s_cnt1 is not a
     * valid index, for example 3 with only two sheds, the loop finds no match and shed and
     * shed_area keep their earlier values, which may still be null.
     */
    public void get_shedNo()
    {
        int i;
        int ARsize = ShedNoList.size();
        for(i=0;i<ARsize;i++)
        {
            if(i==s_cnt1)
            {
                shed = ShedNoList.get(i);
                shed_area = AreaList.get(i);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reads every input, then validates. shed is null until a spinner selection has run
            // get_shedNo, so the form cannot proceed before the shed list has loaded. Text of only
            // spaces has a non-zero length and passes this first check.
            case R.id.btn_place1_next:
               {
                reference = edt_reference.getText().toString();
                driver = edt_driver.getText().toString();
                contact = edt_contact.getText().toString();
                vehicle = edt_vehicle.getText().toString();
                Intime = txt_Intime.getText().toString();
                Outtime = txt_Outtime.getText().toString();

                if(shed != null && reference.length() !=0 && driver.length() !=0 && contact.length() !=0 && vehicle.length() !=0 && Intime.length() !=0 && Outtime.length() !=0)
                {
                    // validName and validTime run synchronously and set flag1 and flag2 before
                    // checkValidDC starts the server chain. Next reads those flags only after the
                    // last server reply.
                    validName();     //Valid Name
                    validTime();     //Valid Time
                    checkValidDC();  //Valid DC
                } else {
                    Toast.makeText(getApplicationContext(),
                            "Please Fill Data", Toast.LENGTH_LONG)
                            .show();
                }
                break;
            }
        }
    }

    /**
     * Accepts an hour of 0 to 22 with an optional leading digit, a colon, two minute digits, an
     * optional single whitespace, and am or pm in any case, because (?i) applies to the rest of
     * the pattern. "09:05 AM" from the picker matches, and so does "9:05pm". "09:05" without a
     * suffix does not.
     */
    public void validTime() {
        Pattern pattern = Pattern.compile("([01]?[0-9]|2[0-2]):[0-5][0-9](\\s)?(?i)(am|pm)");
        boolean matches = pattern.matcher(Intime).matches();
        boolean matches1 = pattern.matcher(Outtime).matches();
        // Identical in and out times are rejected even when both are well formed: "09:05 AM" for
        // both gives flag2 = 2. Otherwise both must match the pattern for flag2 to be 1.
        if(Intime.equals(Outtime)) {
            flag2 = 2;
        } else {
            if(matches == true && matches1 == true) {
                flag2 = 1;
            } else {
                flag2 = 2;
            }
        }
    }

    /**
     * All whitespace is removed before matching, so only ASCII letters may remain. "Ram Kumar"
     * becomes "RamKumar" and sets flag1 to 1. "R2D" sets 2. A name of only spaces becomes "",
     * which fails the + quantifier and sets 2.
     */
    public void validName() {
        String str1 ;
        driver = edt_driver.getText().toString();
        str1 = driver.trim().replaceAll("\\s+","");  //removing blank spaces
        final String Name_PATTERN =
                "[a-zA-Z]+";
        Pattern pattern = java.util.regex.Pattern.compile(Name_PATTERN);
        Matcher matcher = pattern.matcher(str1);
        if(matcher.matches() == true) {
            flag1 = 1;
        } else {
            flag1 = 2;
        }
    }

    /**
     * Last request in the chain. It sends the vehicle text under key "4" with the
     * "validateVehicleNo" operation and calls Next whatever the answer.
     */
    public void validVehicleNo()
    {
        vehicle = edt_vehicle.getText().toString();
        try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("1", dbName);
                jsonObject.put("2", "validateVehicleNo");
                jsonObject.put("3", fid);
                jsonObject.put("4", vehicle);
                url1 = url + "ChickPlace_1";
                new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                    @Override
                    public void processFinish(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            isValidVehicle = jsonObject.get("valid_vehicle").toString();
                            // Only an exact "Yes" sets flag to 1. Other answers leave flag
                            // unchanged, and nothing in this class sets it back to 0, so a 1 from
                            // an earlier press stays in place.
                            if(isValidVehicle.equals("Yes")) {
                                flag = 1;
                                Next();
                            } else {
                                Next();
                            }
                        } catch (Exception e) {
                            e.getMessage();
                            Toast.makeText(getApplicationContext(),
                                    "Oops! Something went wrong please try again later", Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                }).execute(url1, jsonObject.toString());
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(),
                    "Oops! Something went wrong please try again later", Toast.LENGTH_LONG)
                    .show();
        }
    }


    /**
     * Second request in the chain. It sends the contact text under key "4" with the
     * "Mobile_ChickPlacement1" operation, records the answer in Contact_Flag, and always moves on
     * to the vehicle check.
     */
    public void CheckingMobileNo() {
        contact = edt_contact.getText().toString();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("1", dbName);
            jsonObject.put("2", "Mobile_ChickPlacement1");
            jsonObject.put("3", fid);
            jsonObject.put("4", contact);
            url1 = url + "ChickPlace_1";
            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        validContactNo = jsonObject.get("Valid_contact").toString();
                        // Only an exact "Yes" counts as valid. Any other reply sets Contact_Flag
                        // to 0, which Next reports before any other failure.
                        if(validContactNo.equals("Yes")) {
                            Contact_Flag = 1;
                            validVehicleNo();
                        } else {
                            Contact_Flag = 0;
                            validVehicleNo();
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        Toast.makeText(getApplicationContext(),
                                "Oops! Something went wrong please try again later", Toast.LENGTH_LONG)
                                .show();
                    }
                }
            }).execute(url1, jsonObject.toString());
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(),
                    "Oops! Something went wrong please try again later", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Builds the Cancel DC form, requests the farmer's reference books to fill its first spinner,
     * and wires the Submit and Exit buttons. Choosing a book triggers getDCNumber, which fills the
     * second spinner. Submit sends the chosen book id, DC number and reason.
     */
    public void cancelDCFunction()
    {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.cancel_dc_form);
        dialog.setTitle("Cancel DC");
        dialog.getWindow().setTitleColor(Color.parseColor("#FF5A44"));
        // The dialog's views are stored in fields so that getDCNumber's callback can fill
        // sp_cancelDCNumber and book changes can clear edt_cancelReason.
        sp_cancelReferenceBook = (Spinner) dialog.findViewById(R.id.sp_cancelDC_ReferenceBook);
        sp_cancelDCNumber = (Spinner) dialog.findViewById(R.id.sp_cancelDC_ReferenceNumber);
        edt_cancelReason = (EditText) dialog.findViewById(R.id.edt_cancelDC_reason);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("1", dbName);
            jsonObject.put("2", "ReferenceBook");
            jsonObject.put("3", fid);
            jsonObject.put("4", emp_id);
            // This local url1 hides the field of the same name, so opening the dialog does not
            // change the URL used by the Next chain.
            String url1 = url + "ChickPlace_1";
            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String referenceBook = jsonObject.get("ReferenceBook").toString();
                        final List<String> IDList = new ArrayList<String>();
                        final List<String> BookRangeList = new ArrayList<String>();
                        final List<String> ref_bookList = new ArrayList<String>();

                        // "Empty" leaves all three lists empty. The book spinner then has no items
                        // and no selection, so no DC numbers are requested.
                        if (!referenceBook.equals("Empty")) {
                            StringTokenizer tokenizer3 = new StringTokenizer(referenceBook, "\n");
                            while (tokenizer3.hasMoreElements()) {
                                String temp = tokenizer3.nextElement().toString();
                                // Each line splits on any of ':', ',' or '>' into id, range and
                                // book name. For example, "7:101-150>Book A" gives id "7", range
                                // "101-150" and name "Book A". As with the shed list, a token
                                // count that is not a multiple of three throws and ends in the
                                // toast.
                                StringTokenizer tokenizer4 = new StringTokenizer(temp, ":,>");
                                while (tokenizer4.hasMoreElements()) {
                                    String ref_id = tokenizer4.nextElement().toString();
                                    String ref_name = tokenizer4.nextElement().toString();
                                    String ref_book = tokenizer4.nextElement().toString();
                                    IDList.add(ref_id);
                                    BookRangeList.add(ref_name);
                                    ref_bookList.add(ref_book);
                                }
                            }
                        }

                        // The spinner shows book names. Because all three lists are filled
                        // together, a position here also indexes IDList and BookRangeList.
                        ArrayAdapter<String> adapterBook = new ArrayAdapter<String>(ChickPlaceActivity_1.this,
                                android.R.layout.simple_spinner_item, ref_bookList);
                        adapterBook.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        sp_cancelReferenceBook.setAdapter(adapterBook);
                        sp_cancelReferenceBook.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                ((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#696969"));
                                // Changing the book clears the reason and the chosen DC number and
                                // reloads the DC numbers, so all belong to the book now shown.
                                edt_cancelReason.setText("");
                                selectedDCNumber = null;
                                // The range and id of the chosen book are the inputs getDCNumber
                                // sends to the server.
                                selectedRefBookRange = BookRangeList.get(position);
                                selectedRefBookId = IDList.get(position);
                                getDCNumber();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    } catch (Exception e) {
                        e.getMessage();
                        Toast.makeText(getApplicationContext(),
                                "Oops! Something went wrong please try again later", Toast.LENGTH_LONG)
                                .show();
                    }
                }
            }).execute(url1, jsonObject.toString());
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(),
                    "Oops! Something went wrong please try again later", Toast.LENGTH_LONG)
                    .show();
        }

        // Both buttons live inside the dialog's layout, so they are looked up through the dialog,
        // not the activity.
        Button SubmitCancelDC = (Button) dialog.findViewById(R.id.btn_cancelDC_submit);
        Button ExitCancelDC = (Button) dialog.findViewById(R.id.btn_cancelDC_exit);

        SubmitCancelDC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String cancelReason = edt_cancelReason.getText().toString();
                    // Only the reason is checked here. If no DC number has been chosen,
                    // selectedDCNumber is null, and org.json's put with a null value leaves key
                    // "5" out of the request.
                    if(cancelReason.length() != 0) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("1", dbName);
                            jsonObject.put("2", "CancelDCSubmit");
                            jsonObject.put("3", fid);
                            jsonObject.put("4", selectedRefBookId);
                            jsonObject.put("5", selectedDCNumber);
                            jsonObject.put("6", cancelReason);
                            String url1 = url + "ChickPlace_1";
                            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                                @Override
                                public void processFinish(String response) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        String submitFlag = jsonObject.get("CancelDCSubmit").toString();
                                        // "1" (any case) means the cancellation was saved. The
                                        // success alert is shown and the Cancel DC form closes.
                                        // Any other value shows a failure alert and leaves the
                                        // form open with its entries.
                                        if(submitFlag.equalsIgnoreCase("1")) {
                                            final AlertDialog.Builder builder1 = new AlertDialog.Builder(ChickPlaceActivity_1.this);
                                            builder1.setMessage("Data Submit Successfully");
                                            builder1.setCancelable(false);
                                            builder1.setPositiveButton("Ok",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            dialog.cancel();
                                                        }
                                                    });
                                            AlertDialog alert11 = builder1.create();
                                            alert11.show();
                                            // Here dialog is the Cancel DC form from the enclosing
                                            // method. The alert's own dialog parameter is visible
                                            // only inside its click handler.
                                            dialog.dismiss();
                                        } else {
                                            final AlertDialog.Builder builder1 = new AlertDialog.Builder(ChickPlaceActivity_1.this);
                                            builder1.setMessage("Data Submit Fail");
                                            builder1.setCancelable(false);
                                            builder1.setPositiveButton("Ok",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            dialog.cancel();
                                                        }
                                                    });
                                            AlertDialog alert11 = builder1.create();
                                            alert11.show();
                                        }
                                    } catch (Exception e) {
                                        // A bad reply here is only printed and shows nothing to
                                        // the user, unlike the other callbacks.
                                        e.printStackTrace();
                                    }

                                }
                            }).execute(url1, jsonObject.toString());
                        } catch (Exception e) {
                            e.getMessage();
                            Toast.makeText(getApplicationContext(),
                                    "Oops! Something went wrong please try again later", Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                    else {
                        Toast.makeText(getApplicationContext(),
                                "Please Fill All Fields.", Toast.LENGTH_LONG)
                                .show();
                    }
                } catch (Exception e){
                    e.getMessage();
                    Toast.makeText(getApplicationContext(),
                            "Oops! Something went wrong please try again later", Toast.LENGTH_LONG)
                            .show();
                }
            }
        });

        // Closes the form without sending anything.
        ExitCancelDC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The form appears at once, before the book reply arrives, so the book spinner is empty
        // until processFinish fills it.
        dialog.show();
    }

    /**
     * Requests the DC numbers for the chosen book, sending range under key "4" and id under key
     * "5", and refills the DC spinner. It is called each time a book is selected, so the spinner
     * always reflects the current book.
     */
    public void getDCNumber() {
        try {
            edt_reference.getText().toString();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("1", dbName);
            jsonObject.put("2", "DCNumber");
            jsonObject.put("3", fid);
            jsonObject.put("4", selectedRefBookRange);
            jsonObject.put("5", selectedRefBookId);
            String url1 = url + "ChickPlace_1";
            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String DCNumber  = jsonObject.get("DCNumber").toString();

                        final List<String> ref_cntList = new ArrayList<String>();
                        final List<String> DCNumberList = new ArrayList<String>();

                        if (!DCNumber.equals("Empty")) {
                            StringTokenizer tokenizer3 = new StringTokenizer(DCNumber, "\n");
                            while (tokenizer3.hasMoreElements()) {
                                String temp = tokenizer3.nextElement().toString();
                                // Each line splits on '>' into a pair, for example "a>b" gives "a"
                                // and "b". An odd number of tokens on a line makes the second
                                // nextElement throw, which ends in the toast.
                                StringTokenizer tokenizer4 = new StringTokenizer(temp, ">");
                                while (tokenizer4.hasMoreElements()) {
                                    String ref_id = tokenizer4.nextElement().toString();
                                    String ref_name = tokenizer4.nextElement().toString();
                                    ref_cntList.add(ref_id);
                                    DCNumberList.add(ref_name);
                                }
                            }
                        }
                        // The spinner lists the first token of each pair, and that same first
                        // token becomes selectedDCNumber and is submitted.
                        ArrayAdapter<String> adapterCnt = new ArrayAdapter<String>(ChickPlaceActivity_1.this,
                                android.R.layout.simple_spinner_item, ref_cntList);
                        adapterCnt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        sp_cancelDCNumber.setAdapter(adapterCnt);
                        sp_cancelDCNumber.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                ((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#696969"));
                                selectedDCNumber = ref_cntList.get(position);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    } catch (Exception e) {
                        e.getMessage();
                        Toast.makeText(getApplicationContext(),
                                "Oops! Something went wrong please try again later", Toast.LENGTH_LONG)
                                .show();
                    }
                }
            }).execute(url1, jsonObject.toString());
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(),
                    "Oops! Something went wrong please try again later", Toast.LENGTH_LONG)
                    .show();
        }
    }



    /**
     * Final step of the chain, run from the vehicle reply. It checks, in this order, contact,
     * name, time, DC and vehicle, and shows an alert for the first failure only. If every check
     * passes, it opens the next page with the form values.
     */
    public void Next(){
        //flag 1 -> vehicle Valid? - Yes
        //flag1 1 -> Name Valid? - Yes
        //flag2 1 -> In and Out Time Valid? - Yes

        contact = edt_contact.getText().toString();
        // Contact failures win over all others. For example, a bad phone number and a bad name
        // together report only the phone number.
        if(Contact_Flag == 0){
            AlertDialog.Builder builder = new AlertDialog.Builder(ChickPlaceActivity_1.this);
            builder.setMessage("Please Enter Valid Mobile Number");
            builder.setCancelable(false);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int arg1) {
                    dialog.cancel();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
        else if(flag1 == 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ChickPlaceActivity_1.this);
            builder.setMessage("Please Enter Valid Name");
            builder.setCancelable(true);
            builder.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert11 = builder.create();
            alert11.show();
        } else if(flag2 == 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ChickPlaceActivity_1.this);
            builder.setMessage("Please Enter Valid Time");
            builder.setCancelable(true);
            builder.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert11 = builder.create();
            alert11.show();
        } else if(ValidDCFlag.equalsIgnoreCase("No")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ChickPlaceActivity_1.this);
            builder.setMessage("Wrong DC Number!");
            builder.setCancelable(false);
            builder.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert11 = builder.create();
            alert11.show();
        } else if(isValidVehicle.equals("No")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ChickPlaceActivity_1.this);
            builder.setMessage("Please Enter Valid Vehicle Number..! ");
            builder.setCancelable(true);
            builder.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert11 = builder.create();
            alert11.show();
        }
        else
        if(flag == 1 && Contact_Flag == 1 ){
            try {
                Intent i = new Intent(ChickPlaceActivity_1.this, ChickPlaceActivity_2.class);
                // Passes the collected values under these keys. The area of the selected shed
                // travels as "Area" next to its shed number.
                Bundle b = new Bundle();
                b.putString("Reference", reference);
                b.putString("Shed", shed);
                b.putString("Driver", driver);
                b.putString("Contact", contact);
                b.putString("Vehicle", vehicle);
                b.putString("InTime", Intime);
                b.putString("OutTime", Outtime);
                b.putString("Area", shed_area);
                i.putExtras(b);
                startActivity(i);
            } catch (Exception e) {
                e.getMessage();
                Toast.makeText(getApplicationContext(),
                        "Oops! Something went wrong please try again later", Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    /**
     * Does not call the superclass, so back never just closes this screen. It starts
     * SupervisorGridActivity with FLAG_ACTIVITY_CLEAR_TOP, which clears any activities above an
     * existing instance of it in the task.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ChickPlaceActivity_1.this,SupervisorGridActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
