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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * First step of the chicks dispatch, opened from AdminGridActivity's "Chicks Dispatch" tile. The user
 * picks the date, transfer type, division, branch, farmer and shed, then a docket of that day (which
 * fills and locks the transport fields) or the transport details by hand, and enters the DC number and
 * out time. Next hands everything to ChicksModuleOut2 as extras. The pickers are filled from
 * url + "ChicksModuleOut1": a positional JSON array [empId, dbName, op, ...] answered with
 * {"data": rows}, one "#"-joined row a line, or "Empty".
 */
public class ChicksModuleOut1 extends Activity implements View.OnClickListener {
    public static final String PREF_NAME = "PEOPLE_PREFERENCES";
    static final String SELECT = "--select--";

    Spinner sp_transferType, sp_module, sp_branch, sp_farmer, sp_shed, sp_docket, sp_transport;
    EditText edt_driver, edt_contact, edt_vehicle, edt_opReading, edt_totalDelivery, edt_dcNo, edt_outTime;
    TextView txt_date, txt_SAPCode;
    String url, empId, dbName, selectedDate = "", SAP_Code = "";
    // each spinner's rows as the server sent them ([0] is the id), in spinner order
    List<String[]> modules = new ArrayList<String[]>(), branches = new ArrayList<String[]>(), farmers = new ArrayList<String[]>();
    List<String[]> sheds = new ArrayList<String[]>(), dockets = new ArrayList<String[]>(), transports = new ArrayList<String[]>();

    interface Reply {
        void rows(List<String[]> rows, String rest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chicks_module_out1);

        SharedPreferences pref = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        empId = pref.getString("name", "");
        dbName = pref.getString("dbName", "");
        url = pref.getString("URL", "");

        ((TextView) findViewById(R.id.txt_chkOut1_user)).setText(empId);
        txt_date = (TextView) findViewById(R.id.txt_chkOut1_date);
        txt_SAPCode = (TextView) findViewById(R.id.txt_chkOut1_SAPCode);
        sp_transferType = (Spinner) findViewById(R.id.sp_chkOut1_transferType);
        sp_module = (Spinner) findViewById(R.id.sp_chkOut1_module);
        sp_branch = (Spinner) findViewById(R.id.sp_chkOut1_branch);
        sp_farmer = (Spinner) findViewById(R.id.sp_chkOut1_farmer);
        sp_shed = (Spinner) findViewById(R.id.sp_chkOut1_shed);
        sp_docket = (Spinner) findViewById(R.id.sp_chkOut1_docket);
        sp_transport = (Spinner) findViewById(R.id.sp_chkOut1_transport);
        edt_driver = (EditText) findViewById(R.id.edt_chkOut1_driver);
        edt_contact = (EditText) findViewById(R.id.edt_chkOut1_contact);
        edt_vehicle = (EditText) findViewById(R.id.edt_chkOut1_vehicle);
        edt_opReading = (EditText) findViewById(R.id.edt_chkOut1_opReading);
        edt_totalDelivery = (EditText) findViewById(R.id.edt_chkOut1_totalDelivery);
        edt_dcNo = (EditText) findViewById(R.id.edt_chkOut1_dcNo);
        edt_outTime = (EditText) findViewById(R.id.edt_chkOut1_outTime);
        findViewById(R.id.btn_chkOut1_date).setOnClickListener(this);
        findViewById(R.id.btn_chkOut1_outTime).setOnClickListener(this);
        findViewById(R.id.btn_chkOut1_next).setOnClickListener(this);

        // the dispatch date starts as today
        setDate(Calendar.getInstance());

        sp_branch.setOnItemSelectedListener(new Selected() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getFarmers();
                getDockets();
            }
        });
        sp_farmer.setOnItemSelectedListener(new Selected() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getSheds();
            }
        });
        sp_docket.setOnItemSelectedListener(new Selected() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getDocketDetails();
            }
        });

        ask(new Reply() {
            @Override
            public void rows(List<String[]> rows, String rest) {
                fill(sp_module, modules, rows, null);
            }
        }, "Module");
        ask(new Reply() {
            @Override
            public void rows(List<String[]> rows, String rest) {
                fill(sp_transport, transports, rows, SELECT);
            }
        }, "Transport");
        ask(new Reply() {
            @Override
            public void rows(List<String[]> rows, String rest) {
                if (rows.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Branch Not Available", Toast.LENGTH_LONG).show();
                }
                fill(sp_branch, branches, rows, null);
            }
        }, "Branch");
    }

    /** An item listener that ignores "nothing selected". */
    abstract static class Selected implements AdapterView.OnItemSelectedListener {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /** Posts [empId, dbName, op, args...] to ChicksModuleOut1 and hands the reply's rows to then. */
    void ask(final Reply then, String op, String... args) {
        try {
            JSONArray json = new JSONArray();
            json.put(empId);
            json.put(dbName);
            json.put(op);
            for (String a : args) {
                json.put(a);
            }
            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {
                        String data = new JSONObject(output).get("data").toString();
                        String[] parts = data.split("::");
                        List<String[]> rows = new ArrayList<String[]>();
                        if (!data.equals("Empty") && !data.equals("E")) {
                            for (String line : parts[0].split("\n")) {
                                if (line.length() > 0) {
                                    rows.add(line.split("#", -1));
                                }
                            }
                        }
                        then.rows(rows, parts.length > 1 ? parts[1].trim() : "");
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "In Exception :" + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }).execute(url + "ChicksModuleOut1", json.toString());
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /** Shows the rows' names ([1]) in the spinner; first, when given, is an entry with an empty id. */
    void fill(Spinner spinner, List<String[]> list, List<String[]> rows, String first) {
        list.clear();
        if (first != null) {
            list.add(new String[]{"", first});
        }
        list.addAll(rows);
        List<String> names = new ArrayList<String>();
        for (String[] row : list) {
            names.add(row[1]);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /** The id ([0]) of the spinner's selected row, or "" when it has none. */
    static String id(Spinner spinner, List<String[]> list) {
        int position = spinner.getSelectedItemPosition();
        return position < 0 || position >= list.size() ? "" : list.get(position)[0];
    }

    void setDate(Calendar c) {
        selectedDate = c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
        txt_date.setText(selectedDate);
    }

    public void getFarmers() {
        ask(new Reply() {
            @Override
            public void rows(List<String[]> rows, String rest) {
                if (rows.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "There is No Farmer Available!", Toast.LENGTH_LONG).show();
                }
                fill(sp_farmer, farmers, rows, null);
                if (rows.isEmpty()) {
                    fill(sp_shed, sheds, rows, null);
                }
            }
        }, "Farmer", id(sp_branch, branches));
    }

    public void getSheds() {
        ask(new Reply() {
            @Override
            public void rows(List<String[]> rows, String rest) {
                if (rows.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Shed Not Available!", Toast.LENGTH_LONG).show();
                }
                SAP_Code = rest;
                txt_SAPCode.setText(SAP_Code);
                fill(sp_shed, sheds, rows, null);
            }
        }, "Shed", id(sp_farmer, farmers));
    }

    /** The open dockets of the branch on the chosen date, after a "--select--" entry for none. */
    public void getDockets() {
        ask(new Reply() {
            @Override
            public void rows(List<String[]> rows, String rest) {
                // a docket is shown by its id, with its boxes
                for (int i = 0; i < rows.size(); i++) {
                    rows.set(i, new String[]{rows.get(i)[0], rows.get(i)[0] + " (" + rows.get(i)[1] + " boxes)"});
                }
                fill(sp_docket, dockets, rows, SELECT);
            }
        }, "Docket", id(sp_branch, branches), selectedDate);
    }

    /** A docket fills and locks the transport fields; "--select--" clears and unlocks them. */
    public void getDocketDetails() {
        final String docket = id(sp_docket, dockets);
        if (docket.equals("")) {
            lockTransport(false);
            edt_driver.setText("");
            edt_contact.setText("");
            edt_vehicle.setText("");
            edt_opReading.setText("");
            edt_totalDelivery.setText("");
            sp_transport.setSelection(0);
            return;
        }
        lockTransport(true);
        ask(new Reply() {
            @Override
            public void rows(List<String[]> rows, String rest) {
                if (rows.isEmpty() || rows.get(0).length < 6) {
                    return;
                }
                String[] d = rows.get(0);
                edt_driver.setText(d[0]);
                edt_contact.setText(d[1]);
                edt_vehicle.setText(d[2]);
                for (int i = 0; i < transports.size(); i++) {
                    if (transports.get(i)[0].equals(d[3])) {
                        sp_transport.setSelection(i);
                    }
                }
                edt_opReading.setText(d[4]);
                edt_totalDelivery.setText(d[5]);
            }
        }, "DocketDetails", docket);
    }

    void lockTransport(boolean locked) {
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
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        Calendar picked = Calendar.getInstance();
                        picked.set(year, month, day);
                        setDate(picked);
                        getDockets();
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.btn_chkOut1_outTime:
                Calendar now = Calendar.getInstance();
                new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        Calendar t = Calendar.getInstance();
                        t.set(Calendar.HOUR_OF_DAY, hour);
                        t.set(Calendar.MINUTE, minute);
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

    public void Next() {
        String driver = edt_driver.getText().toString().trim();
        String contact = edt_contact.getText().toString().trim();
        String vehicle = edt_vehicle.getText().toString().trim();
        String total = edt_totalDelivery.getText().toString().trim();
        String dcNo = edt_dcNo.getText().toString().trim();
        int farmer = sp_farmer.getSelectedItemPosition();
        if (id(sp_branch, branches).equals("") || farmer < 0 || farmer >= farmers.size() || id(sp_shed, sheds).equals("")
                || driver.length() == 0 || contact.length() == 0 || vehicle.length() == 0 || total.length() == 0 || dcNo.length() == 0) {
            Toast.makeText(getApplicationContext(), "Please Fill Data", Toast.LENGTH_LONG).show();
            return;
        }
        if (contact.length() < 10) {
            Toast.makeText(getApplicationContext(), "Please enter valid mobile number", Toast.LENGTH_LONG).show();
            return;
        }
        String[] f = farmers.get(farmer);
        // the extras that ChicksModuleOut2 reads
        Intent i = new Intent(ChicksModuleOut1.this, ChicksModuleOut2.class);
        i.putExtra("SelectedDate", selectedDate);
        i.putExtra("TransferType", String.valueOf(sp_transferType.getSelectedItem()));
        i.putExtra("selectedModuleID", id(sp_module, modules));
        i.putExtra("selectedToBranchID", id(sp_branch, branches));
        i.putExtra("selectedToFarmerID", f[0]);
        i.putExtra("selectedToFarmerName", f[1]);
        i.putExtra("selectedLedgerID", f.length > 2 ? f[2] : "");
        i.putExtra("SelectedEmpId", f.length > 3 ? f[3] : "");
        i.putExtra("selectedShedID", id(sp_shed, sheds));
        i.putExtra("SAP_Code", SAP_Code);
        i.putExtra("Selected_Docket_ID", id(sp_docket, dockets));
        i.putExtra("Transport_ID", id(sp_transport, transports));
        i.putExtra("driver", driver);
        i.putExtra("contact", contact);
        i.putExtra("SelectedVehNo", vehicle);
        i.putExtra("op_reading", edt_opReading.getText().toString().trim());
        i.putExtra("total_delivery", total);
        i.putExtra("DC_NO", dcNo);
        i.putExtra("outTime", edt_outTime.getText().toString().trim());
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(ChicksModuleOut1.this, AdminGridActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }
}
