/*
 * Drives a chain of server lookups that fill dependent spinners, and keeps each picked ID in a
 * field that later lookups and Next read. onCreate loads divisions, transports and branches.
 * Picking a branch loads its farmers and that date's dockets, picking a farmer loads its sheds and
 * SAP code, and picking a docket fetches its transport details. Every lookup sends a JSON array of
 * employee ID, database name, a request word and any keys to url1. Each parses the reply's "data"
 * string into parallel ID and label lists, indexed by spinner position. Changing the date reloads
 * the dockets for the branch already picked.
 */
package com.belbevia.cf_android_mysql;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * First chicks-out screen, opened from AdminGridActivity. The user picks date, transfer type,
 * division, branch, farmer and shed, then a docket of that day (which fills and locks the
 * transport fields) or the transport details by hand, and enters the DC number and out time.
 * Next passes everything to ChicksModuleOut2 as intent extras.
 */
public class ChicksModuleOut1 extends Activity implements View.OnClickListener {

    Spinner sp_transferType, sp_module, sp_branch, sp_farmer, sp_shed, sp_docket, sp_transport;
    EditText edt_driver, edt_contact, edt_vehicle, edt_opReading, edt_totalDelivery, edt_dcNo, edt_outTime;
    TextView txt_date, txt_SAPCode;
    String url, url1, empId, dbName, Select_Date = "", SAP_Code = "";
    /**
     * IDs of the current picks, each set by its spinner listener; an empty string means nothing is
     * picked yet, and Next treats that as missing for branch, farmer and shed.
     */
    String selectedModuleID = "", selectedBranchID = "", selectedToFarmerID = "", selectedToFarmerName = "", selectedLedgerID = "";
    String hms_supervisor = "", selectedShedID = "", docket_id = "", Transport_ID = "";
    /**
     * Each ID list runs parallel to the label list that follows it, so spinner position N maps to
     * ID N; the two are always cleared and filled together.
     */
    ArrayList<String> ModuleIdList = new ArrayList<String>();
    ArrayList<String> ModuleList = new ArrayList<String>();
    ArrayList<String> BranchIdList = new ArrayList<String>();
    ArrayList<String> BranchList = new ArrayList<String>();
    ArrayList<String> FarmerIdList = new ArrayList<String>();
    ArrayList<String> FarmerList = new ArrayList<String>();
    /**
     * LedgerIdList and SupervisorList run parallel to FarmerList, one entry per farmer record.
     */
    ArrayList<String> LedgerIdList = new ArrayList<String>();
    ArrayList<String> SupervisorList = new ArrayList<String>();
    ArrayList<String> ShedIdList = new ArrayList<String>();
    ArrayList<String> ShedList = new ArrayList<String>();
    ArrayList<String> DocketIdList = new ArrayList<String>();
    ArrayList<String> DocketList = new ArrayList<String>();
    ArrayList<String> TransportIdList = new ArrayList<String>();
    ArrayList<String> TransportList = new ArrayList<String>();
    public static final String PREF_NAME = "PEOPLE_PREFERENCES";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chicks_module_out1);

        // Missing keys fall back to empty strings, so an absent URL leaves url1 as just
        // "ChicksModuleOut1".
        SharedPreferences pref = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        empId = pref.getString("name", "");
        dbName = pref.getString("dbName", "");
        url = pref.getString("URL", "");
        url1 = url + "ChicksModuleOut1";

        ((TextView) findViewById(R.id.txt_chkOut1_user)).setText(empId);
        txt_date = findViewById(R.id.txt_chkOut1_date);
        txt_SAPCode = findViewById(R.id.txt_chkOut1_SAPCode);
        sp_transferType = findViewById(R.id.sp_chkOut1_transferType);
        sp_module = findViewById(R.id.sp_chkOut1_module);
        sp_branch = findViewById(R.id.sp_chkOut1_branch);
        sp_farmer = findViewById(R.id.sp_chkOut1_farmer);
        sp_shed = findViewById(R.id.sp_chkOut1_shed);
        sp_docket = findViewById(R.id.sp_chkOut1_docket);
        sp_transport = findViewById(R.id.sp_chkOut1_transport);
        edt_driver = findViewById(R.id.edt_chkOut1_driver);
        edt_contact = findViewById(R.id.edt_chkOut1_contact);
        edt_vehicle = findViewById(R.id.edt_chkOut1_vehicle);
        edt_opReading = findViewById(R.id.edt_chkOut1_opReading);
        edt_totalDelivery = findViewById(R.id.edt_chkOut1_totalDelivery);
        edt_dcNo = findViewById(R.id.edt_chkOut1_dcNo);
        edt_outTime = findViewById(R.id.edt_chkOut1_outTime);
        findViewById(R.id.btn_chkOut1_date).setOnClickListener(this);
        findViewById(R.id.btn_chkOut1_outTime).setOnClickListener(this);
        findViewById(R.id.btn_chkOut1_next).setOnClickListener(this);

        // the dispatch date starts as today, as d/M/yyyy
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1: day 5 with month index 2 gives "5/3/"
        // followed by the year. This string is sent unchanged in the docket lookup.
        Select_Date = c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
        txt_date.setText(Select_Date);

        // Each call only starts its request; the lists fill later, in the processFinish callbacks.
        get_Module();
        get_Transport();
        get_Branch();
    }

    /** Loads the divisions. Records are "ID#Name" lines, or "Empty". */
    public void get_Module() {
        try {
            // Request shape shared by every lookup: employee ID, database name, then the request
            // word; keyed lookups append their keys after it.
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(empId);
            jsonArray.put(dbName);
            jsonArray.put("Module");
            SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {
                        // The reply must be a JSON object whose "data" field holds all records as
                        // one string; any other reply goes to the catch below, which shows the
                        // exception message.
                        String value = new JSONObject(output).get("data").toString();
                        ModuleIdList.clear();
                        ModuleList.clear();
                        if (!value.equals("Empty")) {
                            // StringTokenizer skips empty lines, so a trailing newline adds no
                            // record. Each line splits on "#", e.g. "3#Broiler" gives ID "3" and
                            // label "Broiler". A line without "#" makes feilds[1] throw, which
                            // stops the method before the adapter is set.
                            StringTokenizer records_SQLDB = new StringTokenizer(value, "\n");
                            while (records_SQLDB.hasMoreElements()) {
                                String[] feilds = records_SQLDB.nextElement().toString().split("#");
                                ModuleIdList.add(feilds[0]);
                                ModuleList.add(feilds[1]);
                            }
                        }
                        // On "Empty" the spinner gets an empty adapter and reports no selection,
                        // so selectedModuleID keeps its last value, empty at first.
                        ArrayAdapter<String> ModuleAdapter = new ArrayAdapter<String>(ChicksModuleOut1.this, android.R.layout.simple_spinner_item, ModuleList);
                        ModuleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        sp_module.setAdapter(ModuleAdapter);
                        sp_module.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                                // Position indexes the ID list because both lists were filled in
                                // the same order.
                                selectedModuleID = ModuleIdList.get(position);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                            }
                        });
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "In Exception :" + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
            // Only the request word and the keys differ between lookups; every one goes to url1.
            sendDeviceDetails.execute(url1, jsonArray.toString());
        } catch (Exception e) {
            // Catches failures in building or starting the request; failures in the reply are
            // caught inside processFinish.
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /** Loads the transports after a "--select--" entry with an empty ID. */
    public void get_Transport() {
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(empId);
            jsonArray.put(dbName);
            jsonArray.put("Transport");
            SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {
                        String value = new JSONObject(output).get("data").toString();
                        TransportIdList.clear();
                        TransportList.clear();
                        // Index 0 is the "--select--" entry with ID "", so choosing it, or
                        // setSelection(0) from the docket listener, sets Transport_ID back to "".
                        // Real transports start at index 1.
                        TransportIdList.add("");
                        TransportList.add("--select--");
                        if (!value.equals("Empty")) {
                            StringTokenizer records_SQLDB = new StringTokenizer(value, "\n");
                            while (records_SQLDB.hasMoreElements()) {
                                String[] feilds = records_SQLDB.nextElement().toString().split("#");
                                TransportIdList.add(feilds[0]);
                                TransportList.add(feilds[1]);
                            }
                        }
                        ArrayAdapter<String> TransportAdapter = new ArrayAdapter<String>(ChicksModuleOut1.this, android.R.layout.simple_spinner_item, TransportList);
                        TransportAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        sp_transport.setAdapter(TransportAdapter);
                        sp_transport.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                                Transport_ID = TransportIdList.get(position);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                            }
                        });
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "In Exception :" + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
            sendDeviceDetails.execute(url1, jsonArray.toString());
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /** Loads the branches. Picking one loads its farmers and the dockets of the chosen date. */
    public void get_Branch() {
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(empId);
            jsonArray.put(dbName);
            jsonArray.put("Branch");
            SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {
                        String value = new JSONObject(output).get("data").toString();
                        // On "Empty" the spinner keeps the adapter it had and selectedBranchID
                        // stays as it was, empty at first, so Next refuses to go on.
                        if (value.equals("Empty")) {
                            Toast.makeText(getApplicationContext(), "Branch Not Available", Toast.LENGTH_LONG).show();
                        } else {
                            StringTokenizer records_SQLDB = new StringTokenizer(value, "\n");
                            while (records_SQLDB.hasMoreElements()) {
                                String[] feilds = records_SQLDB.nextElement().toString().split("#");
                                BranchIdList.add(feilds[0]);
                                BranchList.add(feilds[1]);
                            }
                            ArrayAdapter<String> BranchAdapter = new ArrayAdapter<String>(ChicksModuleOut1.this, android.R.layout.simple_spinner_item, BranchList);
                            BranchAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_branch.setAdapter(BranchAdapter);
                            sp_branch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                                    // Both dependent loads read selectedBranchID, so it is set
                                    // first; get_DocketList also reads the current Select_Date.
                                    selectedBranchID = BranchIdList.get(position);
                                    get_FarmerList();
                                    get_DocketList();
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
            });
            sendDeviceDetails.execute(url1, jsonArray.toString());
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads the branch's farmers, each "ID#Name#LedgerID#Supervisor". Picking one loads its sheds.
     * With no farmer both the farmer and the shed spinners are emptied.
     */
    public void get_FarmerList() {
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(empId);
            jsonArray.put(dbName);
            jsonArray.put("Farmer");
            // Keyed by the branch set in get_Branch's listener.
            jsonArray.put(selectedBranchID);
            SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {
                        String value = new JSONObject(output).get("data").toString();
                        FarmerIdList.clear();
                        FarmerList.clear();
                        LedgerIdList.clear();
                        SupervisorList.clear();
                        // Cleared before parsing, so a farmer of the previous branch cannot reach
                        // Next if the new list is empty or fails to parse.
                        selectedToFarmerID = "";
                        if (value.equals("Empty")) {
                            Toast.makeText(getApplicationContext(), "There is No Farmer Available!", Toast.LENGTH_LONG).show();
                            // With no farmers no shed lookup will run, so the shed list, pick and
                            // spinner are emptied here; otherwise the previous farmer's sheds
                            // would stay selectable.
                            ShedIdList.clear();
                            ShedList.clear();
                            selectedShedID = "";
                            sp_shed.setAdapter(new ArrayAdapter<String>(ChicksModuleOut1.this, android.R.layout.simple_spinner_item, ShedList));
                        } else {
                            StringTokenizer records_SQLDB = new StringTokenizer(value, "\n");
                            while (records_SQLDB.hasMoreElements()) {
                                // Needs four fields, e.g. "F9#FarmA#L4#S2" gives ID F9, name
                                // FarmA, ledger L4 and supervisor S2; a shorter line throws into
                                // the catch.
                                String[] feilds = records_SQLDB.nextElement().toString().split("#");
                                FarmerIdList.add(feilds[0]);
                                FarmerList.add(feilds[1]);
                                LedgerIdList.add(feilds[2]);
                                SupervisorList.add(feilds[3]);
                            }
                        }
                        ArrayAdapter<String> FarmerAdapter = new ArrayAdapter<String>(ChicksModuleOut1.this, android.R.layout.simple_spinner_item, FarmerList);
                        FarmerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        sp_farmer.setAdapter(FarmerAdapter);
                        sp_farmer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                                // All four values come from the same position; the shed lookup
                                // then runs for this farmer.
                                selectedToFarmerID = FarmerIdList.get(position);
                                selectedToFarmerName = FarmerList.get(position);
                                selectedLedgerID = LedgerIdList.get(position);
                                hms_supervisor = SupervisorList.get(position);
                                get_ShedList();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                            }
                        });
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "In Exception :" + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
            sendDeviceDetails.execute(url1, jsonArray.toString());
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /** Loads the farmer's sheds. Reply format is "ShedNo#ShedName lines::SAP code", or "Empty". */
    public void get_ShedList() {
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(empId);
            jsonArray.put(dbName);
            jsonArray.put("Shed");
            jsonArray.put(selectedToFarmerID);
            SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {
                        String value = new JSONObject(output).get("data").toString();
                        ShedIdList.clear();
                        ShedList.clear();
                        // Reset first, so an empty or failed reply cannot leave the previous
                        // farmer's shed or SAP code in place.
                        selectedShedID = "";
                        SAP_Code = "";
                        if (value.equals("Empty")) {
                            Toast.makeText(getApplicationContext(), "Shed Not Available!", Toast.LENGTH_LONG).show();
                        } else {
                            // E.g. "1#Shed A\n2#Shed B:: SAP01 " splits into the shed records and
                            // " SAP01 ", trimmed to "SAP01". A reply without "::" has no
                            // arrData[1] and goes to the catch.
                            String arrData[] = value.split("::");
                            SAP_Code = arrData[1].trim();
                            StringTokenizer records_SQLDB = new StringTokenizer(arrData[0], "\n");
                            while (records_SQLDB.hasMoreElements()) {
                                String[] feilds = records_SQLDB.nextElement().toString().split("#");
                                ShedIdList.add(feilds[0]);
                                ShedList.add(feilds[1]);
                            }
                        }
                        // Runs on "Empty" too, which blanks the SAP code shown.
                        txt_SAPCode.setText(SAP_Code);
                        ArrayAdapter<String> ShedAdapter = new ArrayAdapter<String>(ChicksModuleOut1.this, android.R.layout.simple_spinner_item, ShedList);
                        ShedAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        sp_shed.setAdapter(ShedAdapter);
                        sp_shed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                                // Position indexes ShedIdList because it was filled in the same
                                // order as ShedList.
                                selectedShedID = ShedIdList.get(position);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                            }
                        });
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "In Exception :" + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
            sendDeviceDetails.execute(url1, jsonArray.toString());
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads the branch's open dockets of the chosen date, each "ID#TotalBoxes", after a
     * "--select--" entry for none. A docket fills and locks the transport fields, and
     * "--select--" clears and unlocks them.
     */
    public void get_DocketList() {
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(empId);
            jsonArray.put(dbName);
            jsonArray.put("Docket");
            jsonArray.put(selectedBranchID);
            // Select_Date is sent in its d/M/yyyy form, the same text the screen shows.
            jsonArray.put(Select_Date);
            SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {
                        String value = new JSONObject(output).get("data").toString();
                        DocketIdList.clear();
                        DocketList.clear();
                        // Index 0 is the "--select--" entry with ID "", meaning no docket.
                        DocketIdList.add("");
                        DocketList.add("--select--");
                        if (!value.equals("Empty")) {
                            StringTokenizer records_SQLDB = new StringTokenizer(value, "\n");
                            while (records_SQLDB.hasMoreElements()) {
                                String[] feilds = records_SQLDB.nextElement().toString().split("#");
                                DocketIdList.add(feilds[0]);
                                // E.g. "D17#40" keeps ID "D17" and shows "D17 (40 boxes)".
                                DocketList.add(feilds[0] + " (" + feilds[1] + " boxes)");
                            }
                        }
                        ArrayAdapter<String> DocketAdapter = new ArrayAdapter<String>(ChicksModuleOut1.this, android.R.layout.simple_spinner_item, DocketList);
                        DocketAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        sp_docket.setAdapter(DocketAdapter);
                        sp_docket.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                                docket_id = DocketIdList.get(position);
                                // A position above 0 is a real docket: the fields lock and its
                                // details are fetched. Position 0 sets docket_id to "", unlocks
                                // the fields and clears what a docket would have filled.
                                // setSelection(0) then resets Transport_ID through the transport
                                // listener.
                                lockTransport(position > 0);
                                if (position > 0) {
                                    get_DocketDetails();
                                } else {
                                    edt_driver.setText("");
                                    edt_contact.setText("");
                                    edt_vehicle.setText("");
                                    edt_opReading.setText("");
                                    edt_totalDelivery.setText("");
                                    sp_transport.setSelection(0);
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                            }
                        });
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "In Exception :" + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
            sendDeviceDetails.execute(url1, jsonArray.toString());
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /** Reply format is "driver#contact#vehicle#TransportID#openingKm#deliveryLeft", or "Empty". */
    public void get_DocketDetails() {
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(empId);
            jsonArray.put(dbName);
            jsonArray.put("DocketDetails");
            // docket_id is set by the docket listener just before this call.
            jsonArray.put(docket_id);
            SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {
                        String value = new JSONObject(output).get("data").toString();
                        if (!value.equals("Empty")) {
                            // Six fields are read in order; with fewer, the fields before the
                            // missing one are already filled when the exception reaches the catch.
                            String arrData[] = value.split("#");
                            edt_driver.setText(arrData[0]);
                            edt_contact.setText(arrData[1]);
                            edt_vehicle.setText(arrData[2]);
                            // The transport is matched by ID in TransportIdList; an ID not in the
                            // list, or a list not yet loaded, leaves the transport spinner and
                            // Transport_ID as they were.
                            if (TransportIdList.indexOf(arrData[3]) >= 0) {
                                sp_transport.setSelection(TransportIdList.indexOf(arrData[3]));
                            }
                            edt_opReading.setText(arrData[4]);
                            edt_totalDelivery.setText(arrData[5]);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "In Exception :" + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
            sendDeviceDetails.execute(url1, jsonArray.toString());
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Enables or disables the hand-entry transport controls together; edt_totalDelivery is not
     * among them and stays editable either way.
     */
    public void lockTransport(boolean locked) {
        edt_driver.setEnabled(!locked);
        edt_contact.setEnabled(!locked);
        edt_vehicle.setEnabled(!locked);
        edt_opReading.setEnabled(!locked);
        sp_transport.setEnabled(!locked);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_chkOut1_date:
                // The picker opens on today's date, not on Select_Date.
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // Same d/M/yyyy form as in onCreate. The dockets reload because they
                        // depend on the date, for the branch in selectedBranchID.
                        Select_Date = day + "/" + (month + 1) + "/" + year;
                        txt_date.setText(Select_Date);
                        get_DocketList();
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.btn_chkOut1_outTime:
                Calendar now = Calendar.getInstance();
                // The false argument selects the 12-hour picker.
                new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        Calendar t = Calendar.getInstance();
                        t.set(Calendar.HOUR_OF_DAY, hour);
                        t.set(Calendar.MINUTE, minute);
                        // "hh:mm aa" gives a 12-hour time with the default locale's AM/PM marker,
                        // e.g. hour 14, minute 5 gives "02:05 PM".
                        edt_outTime.setText(new SimpleDateFormat("hh:mm aa").format(t.getTime()));
                    }
                }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false).show();
                break;
            case R.id.btn_chkOut1_next:
                Next();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the text fields at click time; the spinner picks come from the fields their listeners
     * set.
     */
    public void Next() {
        String driver = edt_driver.getText().toString().trim();
        String contact = edt_contact.getText().toString().trim();
        String vehicle = edt_vehicle.getText().toString().trim();
        String total_delivery = edt_totalDelivery.getText().toString().trim();
        String DC_NO = edt_dcNo.getText().toString().trim();
        // Branch, farmer, shed, driver, contact, vehicle, total delivery and DC number are
        // required; division, transport, docket, opening reading and out time may be empty.
        if (selectedBranchID.equals("") || selectedToFarmerID.equals("") || selectedShedID.equals("") || driver.equals("")
                || contact.equals("") || vehicle.equals("") || total_delivery.equals("") || DC_NO.equals("")) {
            Toast.makeText(getApplicationContext(), "Please Fill Data", Toast.LENGTH_LONG).show();
        } else if (contact.length() < 10) {
            Toast.makeText(getApplicationContext(), "Please enter valid mobile number", Toast.LENGTH_LONG).show();
        } else {
            // the extras that ChicksModuleOut2 reads
            Intent i = new Intent(ChicksModuleOut1.this, ChicksModuleOut2.class);
            i.putExtra("SelectedDate", Select_Date);
            // String.valueOf gives "null" if the spinner has no selected item.
            i.putExtra("TransferType", String.valueOf(sp_transferType.getSelectedItem()));
            i.putExtra("selectedModuleID", selectedModuleID);
            i.putExtra("selectedToBranchID", selectedBranchID);
            i.putExtra("selectedToFarmerID", selectedToFarmerID);
            i.putExtra("selectedToFarmerName", selectedToFarmerName);
            i.putExtra("selectedLedgerID", selectedLedgerID);
            // The farmer's supervisor value goes out under the key SelectedEmpId.
            i.putExtra("SelectedEmpId", hms_supervisor);
            i.putExtra("selectedShedID", selectedShedID);
            i.putExtra("SAP_Code", SAP_Code);
            i.putExtra("Selected_Docket_ID", docket_id);
            i.putExtra("Transport_ID", Transport_ID);
            i.putExtra("driver", driver);
            i.putExtra("contact", contact);
            i.putExtra("SelectedVehNo", vehicle);
            i.putExtra("op_reading", edt_opReading.getText().toString().trim());
            i.putExtra("total_delivery", total_delivery);
            i.putExtra("DC_NO", DC_NO);
            i.putExtra("outTime", edt_outTime.getText().toString().trim());
            startActivity(i);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. With FLAG_ACTIVITY_CLEAR_TOP, if AdminGridActivity is
        // already in the task, the activities above it are finished, this screen included.
        Intent i = new Intent(ChicksModuleOut1.this, AdminGridActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }
}
