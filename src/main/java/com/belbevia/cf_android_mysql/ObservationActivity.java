/*
 * Four requests to url + "Observation", told apart by key "2", drive the screen. onCreate reads
 * the session from PEOPLE_PREFERENCES, then fires "Shed" and "ObservationList" together. Selecting
 * a shed fires "Batch", and "Submit" sends the chosen observation. The fields shed, batch_no,
 * Observation and cntO are filled by these replies and by spinner selections, and the submit
 * button checks them before save runs. Reply handlers enable or disable the submit button as sheds
 * and batches become available.
 */
package com.belbevia.cf_android_mysql;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONObject;

/**
 * The supervisor's observation of a farmer's shed. It lists the farmer's sheds and the shed's
 * current batch, offers the observations of ObservationList (or a typed remark when that list is
 * empty) and submits one observation to url + "Observation".
 */
public class ObservationActivity extends Activity {

    public static final String PREF_NAME = "PEOPLE_PREFERENCES";
    TextView txt_batchNo, txt_empID, txt_farmerNm;
    Spinner sp_shed, sp_observ;
    EditText edt_remark;
    Button btn_submit, btn_exit;
    /**
     * Session values from PEOPLE_PREFERENCES. km, vehicle and prevKM are only forwarded with the
     * submit.
     */
    String emp_id, fid, dbName, url, km, vehicle, prevKM;
    /**
     * shed and batch_no stay null until the server has answered for a selected shed. Submit
     * refuses while either is null.
     */
    String shed, batch_no, shed_no, shed_name;
    /**
     * The value that is submitted. It is set by the observation spinner, or from the remark when
     * there is no list.
     */
    String Observation = "";
    /**
     * s_cnt1 is the selected shed position. cntO is the number of observation choices and stays 0
     * until the list reply arrives.
     */
    int s_cnt1 = 0, cntO = 0;
    /**
     * ShedIdList and ShedNameList are parallel: the name shown at a spinner position has its id at
     * the same index.
     */
    List<String> ShedIdList = new ArrayList<String>();
    List<String> ShedNameList = new ArrayList<String>();
    List<String> ObservationList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.observation);

        txt_empID = (TextView) findViewById(R.id.txt_observationsession_username);
        txt_farmerNm = (TextView) findViewById(R.id.txt_observationsession_fid);
        sp_shed = (Spinner) findViewById(R.id.sp_observation_shed);
        txt_batchNo = (TextView) findViewById(R.id.txt_observation_batchNo);
        sp_observ = (Spinner) findViewById(R.id.sp_observation_list);
        edt_remark = (EditText) findViewById(R.id.edt_observation_remark);
        btn_submit = (Button) findViewById(R.id.btn_observation_submit);
        btn_exit = (Button) findViewById(R.id.btn_observation_exit);

        SharedPreferences sharedPreferences = getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE);
        // "name" is the employee id that MainActivity stores at login, shown and sent as the
        // supervisor's id.
        emp_id = sharedPreferences.getString("name", "");
        fid = sharedPreferences.getString("fid", "");
        String name = sharedPreferences.getString("FarmerName", "");
        km = sharedPreferences.getString("Km", "");
        vehicle = sharedPreferences.getString("Vehicle", "");
        prevKM = sharedPreferences.getString("PrevKM", "");
        dbName = sharedPreferences.getString("dbName", "");
        url = sharedPreferences.getString("URL", "");

        txt_empID.setText(emp_id);
        txt_farmerNm.setText("FARMER: " + name);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no list the typed remark is the observation.
                if (cntO == 0) {
                    Observation = edt_remark.getText().toString().trim();
                }
                // Checks run in order: shed and batch first, then a non-empty observation.
                if (shed == null || batch_no == null) {
                    Toast.makeText(getApplicationContext(), "Shed/Batch Not Available", Toast.LENGTH_LONG).show();
                } else if (Observation.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please Enter Observation", Toast.LENGTH_LONG).show();
                } else {
                    save();
                }
            }
        });
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Both requests run at once, and their replies may arrive in either order.
        getData();
        getObservationList();
    }

    //Getting Shed Data In DropDownList
    public void getData() {
        try {
            JSONObject js_pass = new JSONObject();
            // Key "3" carries the farmer id and "1" the database. The supervisor id lets the
            // server decide whether this user may fill the form.
            js_pass.put("3", fid);
            js_pass.put("2", "Shed");
            js_pass.put("1", dbName);
            js_pass.put("Super_id", emp_id);

            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String result1) {
                    try {
                        JSONObject jsonObject = new JSONObject(result1);
                        // "Shed" is "EMPTY", "false" (any case) or a row list. The first two
                        // disable submit.
                        String del = jsonObject.get("Shed").toString();

                        if (del.equals("EMPTY")) {
                            Toast.makeText(getApplicationContext(), "Shed Not Available", Toast.LENGTH_LONG).show();
                            btn_submit.setEnabled(false);
                        } else if (del.equalsIgnoreCase("false")) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ObservationActivity.this);
                            alertDialogBuilder.setMessage("You Are Not Allowed To Fill This Form");
                            alertDialogBuilder.setCancelable(false);
                            // The dialog cannot be dismissed without OK, which returns to
                            // SupervisorGridActivity.
                            alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Intent intent = new Intent();
                                    intent.setClass(getBaseContext(), SupervisorGridActivity.class);
                                    startActivity(intent);
                                    dialogInterface.cancel();
                                }
                            });
                            alertDialogBuilder.create().show();
                            btn_submit.setEnabled(false);
                        } else {
                            // "\nshedNo#shedName" rows, then ";;" and their count
                            String[] str_shed = del.split(";;");
                            int count = Integer.parseInt(str_shed[1]);
                            String[] rows = str_shed[0].split("\n");
                            // The loop starts at 1 because the rows text begins with "\n", leaving
                            // rows[0] empty. With count 2, ids [1, 2] and names [North, South] are
                            // added.
                            for (int i = 1; i <= count; i++) {
                                StringTokenizer tokenizer = new StringTokenizer(rows[i], "#");
                                // Tokens are taken in pairs, so each "#" row adds one id and one
                                // name.
                                while (tokenizer.hasMoreElements()) {
                                    shed_no = tokenizer.nextElement().toString();
                                    shed_name = tokenizer.nextElement().toString();
                                    ShedIdList.add(shed_no);
                                    ShedNameList.add(shed_name);
                                }
                            }
                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ObservationActivity.this, android.R.layout.simple_spinner_item, ShedNameList);
                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_shed.setAdapter(dataAdapter);
                            sp_shed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // Each selection, including the one the spinner makes when it
                                    // is first filled, looks up the id at that position and asks
                                    // for its batch.
                                    s_cnt1 = position;
                                    shed = ShedIdList.get(s_cnt1);
                                    Batch();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            }).execute(url + "Observation", js_pass.toString());
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    //Getting the shed's current batch
    public void Batch() {
        // Cleared first, so a submit made while the new batch is pending reports "Shed/Batch Not
        // Available" instead of sending the previous shed's batch.
        batch_no = null;
        txt_batchNo.setText("");
        try {
            JSONObject js_pass = new JSONObject();
            js_pass.put("Shed", shed);
            js_pass.put("3", fid);
            js_pass.put("1", dbName);
            js_pass.put("2", "Batch");

            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String result1) {
                    try {
                        JSONObject jsonObject = new JSONObject(result1);
                        String batchData = jsonObject.get("Batch").toString();
                        // "EMPTY" means the shed has no current batch. submit stays disabled until
                        // another shed returns one.
                        if (batchData.equals("EMPTY")) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ObservationActivity.this);
                            alertDialogBuilder.setMessage("Batch Not Available");
                            alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.cancel();
                                }
                            });
                            alertDialogBuilder.create().show();
                            btn_submit.setEnabled(false);
                        } else {
                            // Any other text is the batch number itself. It is shown and used as
                            // "Batch" in the submit.
                            batch_no = batchData;
                            txt_batchNo.setText(batch_no);
                            btn_submit.setEnabled(true);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            }).execute(url + "Observation", js_pass.toString());
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fetches the observation choices ("\nobservation..#count", as the daily record reads them). A
     * count of zero shows the remark field instead of the spinner.
     */
    public void getObservationList() {
        try {
            JSONObject js_pass = new JSONObject();
            js_pass.put("3", fid);
            js_pass.put("2", "ObservationList");
            js_pass.put("1", dbName);

            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String result) {
                    try {
                        JSONObject jsonResult = new JSONObject(result);
                        // For example, "\nWet litter\nLow feed#2" splits into the items text and
                        // "2", so cntO becomes 2.
                        String[] ObservListArray = jsonResult.get("ObservList").toString().split("#");
                        cntO = Integer.parseInt(ObservListArray[1]);
                        if (cntO > 0) {
                            sp_observ.setVisibility(View.VISIBLE);
                            edt_remark.setVisibility(View.GONE);
                            String[] Obser = ObservListArray[0].split("\n");
                            // The items text starts with "\n", so item 0 is empty and entries 1 to
                            // cntO are taken.
                            for (int i = 1; i <= cntO; i++) {
                                ObservationList.add(Obser[i]);
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(ObservationActivity.this,
                                    android.R.layout.simple_spinner_item, ObservationList);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_observ.setAdapter(adapter);
                            sp_observ.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // The spinner's first automatic selection already sets
                                    // Observation to the first choice.
                                    Observation = parent.getItemAtPosition(position).toString();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                        } else {
                            sp_observ.setVisibility(View.GONE);
                            edt_remark.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception ex) {
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            }).execute(url + "Observation", js_pass.toString());
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    public void save() {
        // Disabled until the reply, so a second tap cannot send the same observation twice.
        btn_submit.setEnabled(false);
        try {
            JSONObject js_pass = new JSONObject();
            // The shed and batch shown on screen, the farmer, the employee and the chosen
            // observation are sent together with the trip values read at start.
            js_pass.put("Shed", shed);
            js_pass.put("Batch", batch_no);
            js_pass.put("3", fid);
            js_pass.put("Emp_id", emp_id);
            js_pass.put("2", "Submit");
            js_pass.put("1", dbName);
            js_pass.put("Observation", Observation);
            js_pass.put("Km", km);
            js_pass.put("Vehicle", vehicle);
            js_pass.put("PrevKM", prevKM);

            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String result1) {
                    try {
                        JSONObject jsonObject = new JSONObject(result1);
                        String saveData = jsonObject.get("Observation").toString();
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ObservationActivity.this);
                        alertDialogBuilder.setCancelable(false);
                        // Only "1" counts as saved. The button stays disabled, and OK leaves for
                        // SupervisorGridActivity.
                        if (saveData.equals("1")) {
                            alertDialogBuilder.setMessage("Data Submit Successfully");
                            alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.cancel();
                                    Intent intent = new Intent();
                                    intent.setClass(getBaseContext(), SupervisorGridActivity.class);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            // On a failed save the button is re-enabled so that the same
                            // observation can be sent again.
                            btn_submit.setEnabled(true);
                            alertDialogBuilder.setMessage("Data Submit Fail");
                            alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.cancel();
                                }
                            });
                        }
                        alertDialogBuilder.create().show();
                    } catch (Exception e) {
                        // An unreadable reply also re-enables the button.
                        btn_submit.setEnabled(true);
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            }).execute(url + "Observation", js_pass.toString());
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP returns to the SupervisorGridActivity already in the task and finishes the
        // activities above it, this one included. The Exit button takes the same path.
        Intent intent = new Intent(this, SupervisorGridActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
