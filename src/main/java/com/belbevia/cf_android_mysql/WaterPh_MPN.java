/*
 * An Android screen that records a water pH reading and an MPN count for one shed and batch, then
 * sends them to a server. On creation it reads the base URL, database name and user ids from
 * private preferences, requests the shed list and attaches the submit handler. The shed reply
 * fills three parallel lists, so the spinner position picks both the shed number sent and the
 * batch shown. The field shedResponse is shared by both paths: it starts as "Empty", the shed
 * reply overwrites it, and the submit handler checks it before sending. Both requests go to the
 * same endpoint and are told apart by the value under key "2".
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
import java.util.StringTokenizer;

import org.json.JSONObject;

public class WaterPh_MPN extends Activity {

    /**
     * Name of the private preferences file that onCreate reads the login values from.
     */
    public static final String PREF_NAME = "PEOPLE_PREFERENCES";
    TextView txt_ph_farmer_name,txt_emp_id,txt_Batch;
    Spinner sp_Shed;
    EditText edt_Mpn,edt_WaterPh;
    Button btn_Submit;
    SharedPreferences myprefs;
    String dbName;
    /**
     * Holds the raw "shed" value from the server. Its start value "Empty" makes a submit that is
     * tapped before the reply arrives fail with "Shed does not exist.", the same as an empty reply
     * does.
     */
    String shedResponse ="Empty";
    /**
     * selectedShed is set only by the spinner listener. url is the stored base address, and the
     * endpoint name is appended to it.
     */
    String selectedShed, url,fid1,emp_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ph_mpn);
        txt_ph_farmer_name = (TextView) findViewById(R.id.txt_ph_username);
        txt_emp_id = (TextView) findViewById(R.id.txt_ph_fid);
        sp_Shed = (Spinner) findViewById(R.id.sp_ph_shed);
        txt_Batch = (TextView) findViewById(R.id.txt_ph_batchno);
        edt_Mpn = (EditText) findViewById(R.id.edt_ph_mpnCnt);
        // Gives the MPN field the first input focus.
        edt_Mpn.requestFocus();
        edt_WaterPh = (EditText) findViewById(R.id.edt_ph_waterPh);
        btn_Submit = (Button) findViewById(R.id.btn_ph_submit);
        // Every key is read with "" as the default, so a missing preference gives an empty string
        // and not null.
        SharedPreferences myprefs = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        String fid = myprefs.getString("FarmerName", "");
        dbName = myprefs.getString("dbName", "");
        url = myprefs.getString("URL", "");
        fid1=  myprefs.getString("fid", "");
        emp_id=  myprefs.getString("name", "");

        txt_emp_id.setText("FARMER: " + fid);
        txt_ph_farmer_name.setText(emp_id);

        // getShed only starts the request, and its reply arrives later. submit only attaches the
        // listener, so the button can be tapped before any reply, and the shedResponse check
        // covers that case.
        getShed();
        submit();
    }

    /**
     * Sends the database name, the action "Shed", the fid and the employee id under keys "1" to
     * "4". The callback has three outcomes. "false" shows a dialog that cannot be dismissed and
     * disables submit. "Empty" shows a notice and disables submit. Any other value is parsed into
     * spinner entries and enables submit.
     */
    public void getShed() {
        try {
            final JSONObject query = new JSONObject();
            query.put("1", dbName);
            query.put("2", "Shed");
            query.put("3",fid1);
            query.put("4",emp_id);

            // The endpoint name is joined to the stored URL as it is, with no separator added.
            String Url=url+"WaterPhMPN";

            SendDeviceDetails sendata2 = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String result) {
                    try {
                        // A reply that is not JSON, or has no "shed" key, throws here and ends in
                        // the catch below, which shows a toast and leaves the button state as it
                        // was.
                        JSONObject mainObject = new JSONObject(result);

                        shedResponse = mainObject.get("shed").toString();
                        // The comparison ignores case, so "FALSE" also denies access.
                        if(shedResponse.equalsIgnoreCase("false"))
                        {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(WaterPh_MPN.this);
                            alertDialogBuilder.setMessage("You Are Not Allowed To Fill This Form");
                            // The dialog cannot be cancelled, so the user has to press Ok, which
                            // opens SupervisorGridActivity.
                            alertDialogBuilder.setCancelable(false);
                            alertDialogBuilder.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            Intent intent = new Intent();
                                            intent.setClass(getBaseContext(), SupervisorGridActivity.class);
                                            startActivity(intent);
                                            // close dialog
                                            dialog.cancel();
                                        }
                                    });

                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                            btn_Submit.setEnabled(false);
                        }
                        else
                        {

                            final ArrayList<String> shedNoList = new ArrayList<>();
                            final ArrayList<String> shedNameList = new ArrayList<>();
                            final ArrayList<String> batchNoList = new ArrayList<>();

                            // This comparison is exact and case-sensitive, unlike the "false"
                            // check above.
                            if (!shedResponse.equals("Empty")) {
                                btn_Submit.setEnabled(true);
                                // one line per shed: shed number $ shed name $ batch number
                                StringTokenizer columns = new StringTokenizer(shedResponse, "\n");
                                while (columns.hasMoreElements()) {
                                    String column = columns.nextElement().toString();
                                    // Each pass of the inner loop takes three tokens, so
                                    // "S1$North$B12" gives shed number "S1", name "North" and
                                    // batch "B12". StringTokenizer skips empty fields, so
                                    // "S1$$B12" has only two tokens. The third nextElement then
                                    // throws NoSuchElementException, which the outer catch turns
                                    // into a toast.
                                    StringTokenizer rows = new StringTokenizer(column, "$");
                                    while (rows.hasMoreElements()) {
                                        String shedNo = rows.nextElement().toString();
                                        String shedName = rows.nextElement().toString();
                                        String batchNo = rows.nextElement().toString();

                                        shedNoList.add(shedNo);
                                        shedNameList.add(shedName);
                                        batchNoList.add(batchNo);

                                    }
                                }

                                // The spinner shows names only. All three lists are appended
                                // together, so a spinner position is a valid index into each of
                                // them.
                                ArrayAdapter<String> adapter = new ArrayAdapter<>(WaterPh_MPN.this, android.R.layout.simple_spinner_item, shedNameList);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                sp_Shed.setAdapter(adapter);
                                // Android normally calls onItemSelected for position 0 once the
                                // adapter is set, which fills selectedShed and the batch label
                                // without any user action.
                                sp_Shed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        selectedShed = shedNoList.get(position);
                                        txt_Batch.setText(batchNoList.get(position));
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                            }
                            else
                            {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(WaterPh_MPN.this);
                                alertDialogBuilder.setMessage("Shed not available");
                                // Unlike the denial dialog, this one can be dismissed, and it
                                // stays on this screen.
                                alertDialogBuilder.setCancelable(true);
                                alertDialogBuilder.setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // close dialog
                                                dialog.cancel();
                                            }
                                        });
                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                                btn_Submit.setEnabled(false);
                            }
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "In Exception :" + e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                }
            });
            // Passes the full endpoint URL first and the JSON body text second.
            sendata2.execute(Url, query.toString());

        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Checks run in a fixed order: shed reply present, batch not "-", both fields filled, pH
     * numeric, pH at most 14. Only the first check that fails shows its toast, and nothing is sent
     * unless all of them pass.
     */
    public void submit()
    {
        btn_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               final String waterPh,mpnCount,batchNo;
                waterPh=edt_WaterPh.getText().toString();
                mpnCount=edt_Mpn.getText().toString();
                // The batch is read back from the label that the spinner listener set, not from
                // batchNoList.
                batchNo=txt_Batch.getText().toString();
                if(shedResponse.equals("Empty"))
                {
                    Toast.makeText(getApplicationContext(),"Shed does not exist.",Toast.LENGTH_SHORT).show();
                }
                else if(batchNo.equals("-"))
                {
                    Toast.makeText(getApplicationContext(),"Batch does not exist.",Toast.LENGTH_SHORT).show();
                }
                else if (waterPh.length() == 0 || mpnCount.length() == 0)
                {
                    Toast.makeText(getApplicationContext(), "Please fill all data.", Toast.LENGTH_SHORT).show();
                }
                else
                {

                    // Only that the pH is a number within the upper bound of its scale is checked
                    // before sending. The value is sent as the original text, not the parsed float.
                    if(!isValidNumber(waterPh)) {
                        Toast.makeText(getApplicationContext(), "Please enter a valid Water PH", Toast.LENGTH_SHORT).show();
                    }
                    else if(Float.parseFloat(waterPh)>14.0) {
                        Toast.makeText(getApplicationContext(), "Water PH should not be greater than 14", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        try {
                            // The payload holds the database name, the action "submit", the fid,
                            // the pH text, the MPN text, the batch, the shed number and the
                            // employee id under keys "1" to "8".
                            final JSONObject json = new JSONObject();
                            json.put("1", dbName);
                            json.put("2", "submit");
                            json.put("3",fid1);
                            json.put("4",waterPh);
                            json.put("5",mpnCount);
                            json.put("6",batchNo);
                            json.put("7",selectedShed);
                            json.put("8",emp_id);

                            String Url=url+"WaterPhMPN";

                            SendDeviceDetails sendData=new SendDeviceDetails(new SendDeviceDetails.AsyncResponse(){
                                @Override
                                public void processFinish(String result) {
                                    try {
                                        JSONObject mainObject = new JSONObject(result);
                                        // "0" means the server reports the record already exists,
                                        // and "1" means success. Any other value shows nothing,
                                        // and the inputs are left as they are.
                                        final String submitResponse = mainObject.get("submit").toString();
                                        if(submitResponse.equals("0"))
                                        {
                                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(WaterPh_MPN.this);
                                            alertDialogBuilder.setMessage("Record already exist.");
                                            alertDialogBuilder.setCancelable(true);
                                            alertDialogBuilder.setPositiveButton("Ok",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            // close dialog
                                                            dialog.cancel();
                                                        }
                                                    });
                                            AlertDialog alertDialog = alertDialogBuilder.create();
                                            alertDialog.show();

                                        }

                                        else if(submitResponse.equals("1"))
                                        {
                                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(WaterPh_MPN.this);
                                            alertDialogBuilder.setMessage("Data Submit Successfully");
                                            alertDialogBuilder.setCancelable(true);
                                            alertDialogBuilder.setPositiveButton("Ok",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            // close dialog
                                                            dialog.cancel();
                                                        }
                                                    });
                                            AlertDialog alertDialog = alertDialogBuilder.create();
                                            alertDialog.show();
                                            // Only the two inputs are cleared. The shed selection
                                            // and the batch label stay for the next entry.
                                            edt_Mpn.setText("");
                                            edt_WaterPh.setText("");
                                        }

                                    } catch (Exception e) {
                                        // A malformed reply or a missing "submit" key ends here
                                        // and is shown as a toast.
                                        Toast.makeText(getApplicationContext(), "In Exception :" + e.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                }
                            });

                            sendData.execute(Url,json.toString());

                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_LONG).show();
                        }
                    }
                }

            }
        });
    }
    /**
     * Accepts whatever Float.parseFloat accepts. That includes surrounding spaces, as in " 7 ",
     * and exponent forms such as "1e1". Text such as "abc" or "7,5" returns false.
     */
    private boolean isValidNumber(String s) {
        try {
            Float.parseFloat(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP finishes the activities above an existing SupervisorGridActivity in the task.
        // super.onBackPressed is not called, so the default back behaviour does not run.
        Intent i = new Intent(this,SupervisorGridActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);

    }
}
