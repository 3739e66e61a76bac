/*
 * Fetches a supervisor's kilometre log from the server and lists it, one row per date with total,
 * opening and closing km. getData sends the stored database name and the "name" preference as
 * emp_id. Its callback parses the KmReport text into four parallel lists, joins them into
 * Report_Km_DataModel objects and hands those to Report_Km_Adapter. Tapping a row shows its values
 * in an alert, and Back returns to SupervisorGridActivity.
 */
package com.belbevia.cf_android_mysql;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONObject;

public class Report_SupervisorKm extends Activity {


    ListView listview;
    ArrayList<Report_Km_DataModel> dataModel = new ArrayList<>();
    Context context = this;
    String dbName, get_dbName, emp_id = "", url, url1;
    public static final String PREF_NAME = "PEOPLE_PREFERENCES";
    /**
     * Parallel lists filled token by token by the reply parser; index i in each one belongs to the
     * same row.
     */
    List<String> dateList = new ArrayList<String>();
    List<String> TotKmList = new ArrayList<String>();
    List<String> OpKmList = new ArrayList<String>();
    List<String> ClKmList = new ArrayList<String>();
    SharedPreferences myprefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_super_km);
        listview = (ListView) findViewById(R.id.lv_r_super_km);

        SharedPreferences prefs = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        dbName = prefs.getString("dbName", "");
        url = prefs.getString("URL", "");
        emp_id = prefs.getString("name", "");



        getData();
    }
    /**
     * Builds its request body in a local JSONObject, so no keys carry over from another request.
     */
    public void getData() {
        String key;
        JSONObject json = new JSONObject();
        try{
            json.put("1", dbName);
            key = "SupervisorKM";
            json.put("2", key);
            json.put("emp_id", emp_id);

            String finalUrl = url + "Report";

            SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

                @Override
                public void processFinish(String output) {

                    String[] d;
                    String temp;
                    int temp_Cnt;
                    String data;
                    try {
                        JSONObject jsonObject = new JSONObject(output);
                        data = jsonObject.get("KmReport").toString();
                        // KmReport is the row text and a count joined by "#:#". E.g.
                        // "H\n05/03/2024:120:1000:1120#:#1" gives a count of 1; splitting the rows
                        // on newlines skips the header at index 0 and reads row 1.
                        d = data.split("#:#");

                        temp=d[0];
                        temp_Cnt=Integer.parseInt(d[1]);


                        for (int i = 1; i <= temp_Cnt; i++) {

                            d = temp.split("\n");
                            // StringTokenizer treats the delimiter string as a set of characters,
                            // so any ':', ',', '$' or '<' splits fields, and runs of delimiters
                            // yield no empty tokens.
                            StringTokenizer stringTokenizer3 = new StringTokenizer(d[i], "::,$,<");  /* Split date, total km, opening km and closing km */
                            while (stringTokenizer3.hasMoreElements())
                            {
                                // Four tokens are taken per pass, so a row whose token count is
                                // not a multiple of four throws NoSuchElementException and ends in
                                // the toast.
                                dateList.add(stringTokenizer3.nextElement().toString());
                                TotKmList.add(stringTokenizer3.nextElement().toString());
                                OpKmList.add(stringTokenizer3.nextElement().toString());
                                ClKmList.add(stringTokenizer3.nextElement().toString());
                            }
                        }
                        // Only the first temp_Cnt entries become models; a km value that is not
                        // numeric throws NumberFormatException, and the list is never shown.
                        for(int i = 0; i < temp_Cnt; i++)
                        {
                            dataModel.add(new Report_Km_DataModel(dateList.get(i), Double.parseDouble(TotKmList.get(i)), Double.parseDouble(OpKmList.get(i)), Double.parseDouble(ClKmList.get(i))));
                        }


                        Report_Km_Adapter adapter = new Report_Km_Adapter(dataModel, context);
                        listview.setAdapter(adapter);

                        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The list position indexes dataModel directly, the same list the
                                // adapter was built from.
                                Report_Km_DataModel dataModel1 = dataModel.get(position);

                                AlertDialog.Builder builder = new AlertDialog.Builder(Report_SupervisorKm.this);
                                builder.setMessage("Date :" + dataModel1.getDate() + "\t Total Km :" + dataModel1.getTotalKm() + "\n Opening Km :" + dataModel1.getOpKm() + "\t Closing Km :" + dataModel1.getCloseKm());
                                builder.setCancelable(true);

                                builder.setPositiveButton(
                                        "Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });

                                AlertDialog alert11 = builder.create();
                                alert11.show();

                            }
                        });


                    }
                    catch (Exception e){
                        String mes = e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }


                }
            });
            String[] passToAsyncTask = new String[]{finalUrl, json.toString()};
            sendDeviceDetails.execute(passToAsyncTask);

        } catch (Exception e) {
            String mes = e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void onBackPressed() {
        // CLEAR_TOP brings an existing SupervisorGridActivity forward and finishes the activities
        // above it in the task; super is not called, so the default back behaviour does not run.
        Intent intent = new Intent(this,SupervisorGridActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

}
