/*
 * Lets a supervisor pick a shed, see the current batch's check list for it as checkboxes, and
 * submit the ticked items, all through one CheckList endpoint built from the saved base URL.
 * onCreate fills the header from shared preferences and calls getData, whose reply fills the shed
 * spinner. Each spinner selection calls get_shed to turn the position into a shed ID and then
 * Batch to load the batch number and check list rows. The save button runs getDocID, which
 * collects the IDs of the ticked boxes, and then save, which posts them with the shed and batch;
 * the shed, batch and check list fields are filled and read in that order.
 */
package com.belbevia.cf_android_mysql;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CheckListActivity extends Activity {

    TextView txt_batchNo, txt_empID, txt_farmerNm;
    TableLayout tableLayout;
    CheckBox ch[];
    /**
     * shed holds the shed ID chosen in the spinner and batch_no the batch number from the last
     * non-empty Batch reply; save sends both, so each is null until its step has run.
     */
    String checked = "",batch_no,shed;
    /**
     * s_cnt1 is the spinner position last selected, which get_shed maps to an ID in ShedIdList.
     */
    int s_cnt1 = 0, Selectedcnt=0;
    String emp_id, fid, dbName, url, url1;
    String shed_no, shed_name;
    String ID, name;
    /**
     * ShedIdList and ShedNameList are parallel: index n of each comes from the same id/name pair,
     * and the spinner shows ShedNameList, so a spinner position is also an index into ShedIdList.
     */
    List<String> ShedIdList = new ArrayList<String>();
    List<String> ShedNameList = new ArrayList<String>();
    /**
     * CheckIdList, CheckNameList and checkBoxList are parallel in the same way; getDocID relies on
     * the box at index n belonging to the ID at index n, and Batch clears all three before each
     * load.
     */
    List<String> CheckIdList = new ArrayList<String>();
    List<String> CheckNameList = new ArrayList<String>();
    List<String> SelectedIDList = new ArrayList<>();
    List<CheckBox> checkBoxList = new ArrayList<>();
    List<String> SelectedList=new ArrayList<>();
    TableRow tableRow[];
    /**
     * Each Batch call takes the next value and keeps it; a reply whose value is no longer current
     * is dropped, so only the most recently selected shed's check list is shown.
     */
    int batchRequest = 0;
    Spinner sp_shed;
    Button btn_save;
    public static final String PREF_NAME = "PEOPLE_PREFERENCES";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checklist);

        txt_batchNo = (TextView) findViewById(R.id.txt_checklist_batchNo);
        txt_empID = (TextView) findViewById(R.id.txt_checklistsession_username);
        txt_farmerNm = (TextView) findViewById(R.id.txt_checklistsession_fid);

        sp_shed = (Spinner) findViewById(R.id.sp_checklist_shed);
        btn_save=(Button)findViewById(R.id.btn_checkList_save);
        tableLayout = (TableLayout) findViewById(R.id.layout_checklist_tableLayout);

        // Missing keys give empty strings, so with no saved URL every request goes to the bare
        // path CheckList.
        SharedPreferences sharedPreferences = getSharedPreferences(CheckListActivity.PREF_NAME, Activity.MODE_PRIVATE);
        emp_id = sharedPreferences.getString("name", "");
        fid = sharedPreferences.getString("fid", "");
        // This local hides the name field, which Batch later reuses for check list names.
        String name = sharedPreferences.getString("FarmerName", "");
        dbName = sharedPreferences.getString("dbName", "");
        url = sharedPreferences.getString("URL", "");

        txt_empID.setText(emp_id);
        txt_farmerNm.setText(name);

        // getDocID must run before save, since save sends whatever SelectedList holds at call
        // time.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDocID();
                save();
            }
        });

        // Only the sheds load here; the check list follows once a shed is selected in the spinner.
        getData();
    }

    //Getting Shed Data In DropDownList
    public void getData() {

        try {

            // Keys 1, 2 and 3 carry the database name, the operation and fid; the same CheckList
            // endpoint serves the Shed, Batch and Insert operations, and each reply is read under
            // the name sent in key 2.
            JSONObject js_pass = new JSONObject();

            js_pass.put("3", fid);
            js_pass.put("2", "Shed");
            js_pass.put("1", dbName);
            js_pass.put("Super_id", emp_id);

            url1 = url + "CheckList";


            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

                @Override
                public void processFinish(String result1) {
                    try {
                        JSONObject jsonObject = new JSONObject(result1);

                        // The Shed value is EMPTY, false, or the shed list; anything else that
                        // fails to parse ends in the catch toast.
                        String del = jsonObject.get("Shed").toString();

                        if (del.equals("EMPTY")) {
                            Toast.makeText(getApplicationContext(), "Shed Not Available", Toast.LENGTH_LONG).show();
                           btn_save.setEnabled(false);
                        } else if (del.equalsIgnoreCase("false")) {
                            // A false reply shows a dialog that only Ok can close, and Ok opens
                            // SupervisorGridActivity; save stays disabled.
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CheckListActivity.this);

                            // set dialog message
                            alertDialogBuilder.setMessage("You Are Not Allowed To Fill This Form");
                            alertDialogBuilder.setCancelable(false);
                            alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    Intent intent = new Intent();
                                    intent.setClass(getBaseContext(), SupervisorGridActivity.class);
                                    startActivity(intent);

                                    dialogInterface.cancel();
                                }
                            });

                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                            btn_save.setEnabled(false);
                        } else {
                            btn_save.setEnabled(true);
                            String[] str_docId = del.split(";;");

                            String get_docID = str_docId[0];
                            int count_docId = Integer.parseInt(str_docId[1]);

                            for (int i = 1; i <= count_docId; i++) {
                                String[] str_docId2 = get_docID.split("\n");
                                String[] shedParts = str_docId2[i].split("#:#");
                                // Pairs are taken two at a time, so one line may hold several
                                // id/name pairs and an odd trailing part is ignored.
                                for (int j = 0; j + 1 < shedParts.length; j += 2) {
                                    shed_no = shedParts[j];
                                    shed_name = shedParts[j + 1];
                                    ShedIdList.add(shed_no);
                                    ShedNameList.add(shed_name);
                                }
                                // The adapter and listener are set again on each pass; the last
                                // pass wins, so the spinner ends up showing the full list.
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(CheckListActivity.this, android.R.layout.simple_spinner_item, ShedNameList);
                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                sp_shed.setAdapter(dataAdapter);

                                sp_shed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        s_cnt1 = position;
                                        get_shed();
                                        Batch();
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        // A missing key, bad count or too few lines all end here with only a
                        // toast.
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            }).execute(url1, js_pass.toString());
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    //Get Shed No
    public void get_shed() {
        // Sets shed to the ID at s_cnt1 when that position is inside the list, otherwise shed
        // keeps its previous value; position 2 with three sheds gives the third ID.
        int scount = ShedIdList.size();
        for (int i = 0; i < scount; i++) {
            if (i == s_cnt1) {
                shed = ShedIdList.get(s_cnt1);

                break;
            }
            }
    }

    //Getting Batch Data
    public void Batch() {
        // Taking the new request number before clearing makes any earlier reply still in flight
        // stale, so it cannot refill the lists cleared here.
        final int request = ++batchRequest;
        checkBoxList.clear();
        CheckIdList.clear();
        CheckNameList.clear();
        // Clearing first means the previous shed's boxes are gone even if this request fails.
        tableLayout.removeAllViews();

        JSONObject js_pass = new JSONObject();

        try {
            // The request is for the current shed field, so get_shed must have run first.
            js_pass.put("Shed", shed);
            js_pass.put("3", fid);
            js_pass.put("1", dbName);
            js_pass.put("2", "Batch");

            String checkListUrl = url + "CheckList";

            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String result1) {
                    if (request != batchRequest) {
                        return;
                    }

                    try {

                        JSONObject jsonObject = new JSONObject(result1);

                        String batchData = jsonObject.get("Batch").toString();

                        // EMPTY means this shed has no batch or check list; save is disabled so
                        // nothing is posted for it.
                        if (batchData.equals("EMPTY")) {

                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CheckListActivity.this);

                            // set dialog message
                            alertDialogBuilder.setMessage("Batch/CheckList Not Available");
                            alertDialogBuilder.setCancelable(false);
                            alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.cancel();
                                }
                            });

                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                            btn_save.setEnabled(false);
                        } else {
                            String[] batchSet = batchData.split(":::");
                            String batch = batchSet[0];
                            String checkListData = batchSet[1];

                            txt_batchNo.setText(batch);

                            batch_no=batch;
                            btn_save.setEnabled(true);

                            String[] check = checkListData.split(";;;");
                            String checkL = check[0];
                            int cnt = Integer.parseInt(check[1]);

                            for (int i = 1; i <= cnt; i++) {

                                String[] checkList = checkL.split("\n");
                                String[] checkParts = checkList[i].split("#:#");

                                for (int j = 0; j + 1 < checkParts.length; j += 2) {
                                    ID = checkParts[j];
                                    name = checkParts[j + 1];

                                    CheckIdList.add(ID);
                                    CheckNameList.add(name);
                                }
                            }
                            // Row 0 is a header and rows 1 to cnt each hold one checkbox labelled
                            // with name k = i - 1, which assumes one pair per line; with fewer
                            // names than cnt, get(k) throws and the catch shows the toast.
                            tableRow = new TableRow[cnt + 1];
                            ch = new CheckBox[cnt + 1];

                            tableRow[0] = new TableRow(CheckListActivity.this);

                            TextView textView = new TextView(CheckListActivity.this);
                            textView.setText("Check List");
                            textView.setTextColor(Color.parseColor("#000000"));
                            tableRow[0].addView(textView);

                            tableLayout.addView(tableRow[0]);

                            for (int i = 1; i <= cnt; i++) {
                                int k = i - 1;

                                tableRow[i] = new TableRow(CheckListActivity.this);

                                ch[k] = new CheckBox(CheckListActivity.this);
                                ch[k].setText(CheckNameList.get(k));

                                // Adding boxes in the same order as CheckIdList keeps the two
                                // aligned for getDocID.
                                checkBoxList.add(ch[k]);

                                tableRow[i].addView(ch[k]);

                                tableLayout.addView(tableRow[i]);
                            }
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            }).execute(checkListUrl, js_pass.toString());
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    //Getting IDS of Selected CheckLists
    public void getDocID(){

        // Rebuilt on every save so boxes unticked since an earlier attempt are dropped.
        SelectedList.clear();
        int i=0;

                 // i walks alongside the boxes, so a tick on box i adds CheckIdList entry i; with
                 // boxes 0 and 2 ticked out of IDs 4, 5, 6 the list becomes 4, 6.
                 for (CheckBox chk1 : checkBoxList) {
                    if (chk1.isChecked()) {
                        SelectedList.add(CheckIdList.get(i).toString());
                    }
                    i++;
                }
    }

    /**
     * Posts the shed, batch, employee and ticked IDs as an Insert; with no boxes ticked it still
     * posts, with Cnt 0.
     */
    public void save(){

        try{
            JSONObject js_pass = new JSONObject();
            js_pass.put("Shed", shed);
            js_pass.put("Batch", batch_no);
            js_pass.put("3", fid);
            js_pass.put("Emp_id", emp_id);
            js_pass.put("2", "Insert");
            js_pass.put("1", dbName);
            js_pass.put("SelectedList", SelectedList);
            js_pass.put("Cnt", SelectedList.size());

            String checkListUrl = url + "CheckList";

            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String result1) {
                    try {
                        JSONObject jsonObject = new JSONObject(result1);
                        String saveData = jsonObject.get("Insert").toString();

                        // Only an Insert value of exactly 1 counts as success; any other value
                        // shows the failure dialog and leaves the form in place so it can be sent
                        // again.
                        if(saveData.equals("1")){

                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CheckListActivity.this);

                            // set dialog message
                            alertDialogBuilder.setMessage("Data Submit Successfully");
                            alertDialogBuilder.setCancelable(false);
                            alertDialogBuilder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.cancel();
                                    Intent intent=new Intent();
                                    intent.setClass(getBaseContext(),SupervisorGridActivity.class);
                                    startActivity(intent);
                                }
                            });

                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        }
                        else{
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CheckListActivity.this);

                            // set dialog message
                            alertDialogBuilder.setMessage("Data Submit Fail");
                            alertDialogBuilder.setCancelable(false);
                            alertDialogBuilder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.cancel();
    }
    });

                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        }

                    } catch (Exception e) {
                        e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            }).execute(checkListUrl, js_pass.toString());
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back always opens SupervisorGridActivity;
        // FLAG_ACTIVITY_CLEAR_TOP removes the activities above it, this one included, when it is
        // already in the back stack.
        Intent intent = new Intent(this, SupervisorGridActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
