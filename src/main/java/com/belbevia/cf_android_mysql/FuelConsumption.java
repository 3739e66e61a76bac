/*
 * Records diesel used by a generator. On open it reads a base URL, database name and employee id
 * from shared preferences, asks the Consumption_GetData endpoint for generator and diesel stock
 * data, and fills two spinners from the returned text. Choosing a stock entry shows how much it
 * holds. On submit the typed amount is checked against that figure and posted with the selected
 * generator and stock ids to Consumption_Insert, and both lists reload on success. The spinner
 * listeners and the submit handler share the fields generatorID and dieselStockID, and most
 * outcomes are reported through toast1, which may send the user back to SupervisorGridActivity.
 */
package com.belbevia.cf_android_mysql;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONObject;

public class FuelConsumption extends Activity {

    /**
     * Becomes true once toast1 has shown its first dialog and is never set back. From then on,
     * callers that see it true dismiss whichever dialog myDialog1 last held before toast1 builds
     * the next one.
     */
    private boolean isShown = false;
    public static final String PREF_NAME = "PEOPLE_PREFERENCES";
    SharedPreferences myprefs;

    /**
     * url is the base address from preferences. url1 is the full endpoint built from it before
     * each request, and both the load call and the insert call overwrite it.
     */
    String url, url1, dbName, empId;
    EditText edt_fuel;
    TextView txt_sessionEMPID, txt_fuelConsume;

    Spinner sp_generator, sp_diesel;
    String generator, generatorID, dieselQty, dieselStockID, dieselArray, branchId;
    int GeneratorCnt = 0, DieselCnt = 0, Dcount = 0;
    /**
     * Shared by every toast1 call. Each call replaces it with a new Dialog, so only the latest
     * dialog can be dismissed through this field.
     */
    Dialog myDialog1;
    /**
     * Screen size in pixels, taken in onCreate. The spinner adapters read it and use larger text
     * when the width is at least 800 and the height is above 500.
     */
    int width, height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fuelreading);

        sp_generator = (Spinner) findViewById(R.id.sp_fuel_generator);
        sp_diesel = (Spinner) findViewById(R.id.sp_fuel_diesel);

        edt_fuel = (EditText) findViewById(R.id.edt_fuel_Consume);
        txt_fuelConsume = (TextView) findViewById(R.id.txt_fuel_DieselAvail);
        TextView txt_sessionEMPID = (TextView) findViewById(R.id.txt_fuel_empid);


        // Reads the values stored under PREF_NAME. Missing keys fall back to empty strings, and
        // url is used as a plain prefix, so endpoint names are appended to it with no separator
        // added.
        SharedPreferences myprefs = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        empId = myprefs.getString("name", "");
        dbName = myprefs.getString("dbName", "");
        url = myprefs.getString("URL", "");


        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        width = display.getWidth();  // deprecated
        height = display.getHeight();  // deprecated

        txt_sessionEMPID.setText(empId + "  ");

        // Loads the spinner data first, then wires the submit button, which sends whatever ids the
        // spinner listeners have stored.
        getGeneratorAndDieselList();
        submitButton();


    }

    /**
     * Posts the database name and employee id to Consumption_GetData and rebuilds both spinners
     * from the single formAllowed string in the reply. It runs again after each successful insert,
     * so the lists and the shown available quantity come fresh from the server.
     */
    public void getGeneratorAndDieselList() {
        url1 = url + "Consumption_GetData";
        try {

            final JSONObject jsondata = new JSONObject();
            // Keys "1" and "3" carry the database name and employee id. The insert request sends
            // the same two keys.
            jsondata.put("1", dbName);
            jsondata.put("3", empId);


            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

                public void processFinish(String s) {
                    try {
                        JSONObject js = new JSONObject(s);
                        // formAllowed holds either a status word or the data. "Exception", and
                        // "false" in any letter case, show a dialog that leads back to the grid;
                        // any other value is parsed as generator and diesel text.
                        String toCheck = (js.get("formAllowed")).toString();
                        if (toCheck.equals("Exception")) {
                            if (isShown) {
                                myDialog1.dismiss();
                                toast1(6, "Grid");
                            } else {
                                toast1(6, "Grid");
                            }
                        } else if (toCheck.equalsIgnoreCase("false")) {
                            if (isShown) {
                                myDialog1.dismiss();
                                toast1(7, "Grid");
                            } else {
                                toast1(7, "Grid");
                            }
                        } else {

                            // The data is two parts joined by "&", generator text first and diesel
                            // text second. The loop reads tokens in pairs, so with more than two
                            // tokens the last pair wins. An odd token count makes nextElement
                            // throw, and the catch below reports that as a plain toast.
                            StringTokenizer st1 = new StringTokenizer(toCheck, "&");
                            String generatorData = "";
                            String dieselData = "";
                            while (st1.hasMoreElements()) {
                                generatorData = st1.nextElement().toString();
                                dieselData = st1.nextElement().toString();
                            }

                            // ..........................Generator Part.......................................
                            if (generatorData.equals("Empty")) {
                                // When the server sends "Empty" for generators, the spinner gets
                                // an empty adapter and a warning dialog that returns to the grid.
                                // The diesel part is then skipped entirely.
                                List generatorList = new ArrayList<String>();
                                ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(FuelConsumption.this, android.R.layout.simple_spinner_item, generatorList);
                                listAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                sp_generator.setAdapter(listAdapter);
                                if (isShown) {
                                    myDialog1.dismiss();
                                    toast1(4, "Grid");
                                } else {
                                    toast1(4, "Grid");
                                }
                            } else {

                                String count_generator = generatorData.split("\n#")[1];
                                int generatorCount = Integer.parseInt(count_generator);
                                List generatorList = new ArrayList<String>();
                                List GeneratorIdList = new ArrayList<String>();
                                generatorList.clear();
                                GeneratorIdList.clear();

                                for (int i = 1; i <= generatorCount; i++) {
                                    String[] getGenData = generatorData.split("\n");
                                    // Each line is split on ':' into an id and then a name. A name
                                    // containing ':' yields extra tokens, which are read as
                                    // further id/name pairs, and an odd token count throws.
                                    StringTokenizer st2 = new StringTokenizer(getGenData[i], ":");
                                    while (st2.hasMoreElements()) {
                                        // Writes the shared field. After the loop it holds the
                                        // last parsed id until the spinner listener replaces it
                                        // with the selected one.
                                        generatorID = st2.nextElement().toString();
                                        String generator = st2.nextElement().toString();
                                        generatorList.add(generator);
                                        GeneratorIdList.add(generatorID);
                                    }
                                }
                                // The closed spinner shows serif text that may wrap, at size 22 on
                                // large screens and 16 otherwise.
                                ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(FuelConsumption.this, android.R.layout.simple_spinner_item, generatorList) {
                                    public View getView(int position, View convertView, ViewGroup parent) {
                                        View v = super.getView(position, convertView, parent);
                                        if (v instanceof TextView) {
                                            // Customize here.
                                            if (width >= 800 && height > 500) {
                                                ((TextView) v).setTextSize(22);
                                            } else {
                                                ((TextView) v).setTextSize(16);
                                            }
                                        }

                                        TextView tv1 = (TextView) v;
                                        tv1.setTypeface(Typeface.SERIF);
                                        tv1.setSingleLine(false);
                                        return v;
                                    }

                                    // Drop-down rows show white serif text on black that may wrap
                                    // over several lines, at size 24 on large screens and 16
                                    // otherwise.
                                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                        View v = super.getDropDownView(position, convertView, parent);

                                        if (v instanceof TextView) {
                                            // Customize here.
                                            if (width >= 800 && height > 500) {
                                                ((TextView) v).setTextSize(24);
                                            } else {
                                                ((TextView) v).setTextSize(16);
                                            }
                                        }
                                        TextView tv = (TextView) v;

                                        tv.setBackgroundColor(Color.parseColor("#000000"));
                                        tv.setTextColor(Color.parseColor("#ffffff"));
                                        tv.setTypeface(Typeface.SERIF);
                                        tv.setSingleLine(false);
                                        return v;
                                    }
                                };
                                listAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                sp_generator.setAdapter(listAdapter);
                                // Maps the selected position straight into GeneratorIdList. This
                                // works because names and ids were appended in the same loop step
                                // and so share indexes.
                                sp_generator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        ((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#696969"));
                                        generatorID = (String) GeneratorIdList.get(position);
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });

                                // ..........................Diesel Part.......................................
                                if (dieselData.equals("Empty")) {
                                    // With no diesel stock the available-quantity text is blanked.
                                    // A later submit then fails to parse it as a number and shows
                                    // the generic error dialog instead of inserting. The diesel
                                    // spinner keeps whatever adapter it already had.
                                    txt_fuelConsume.setText("");
                                    if (isShown) {
                                        myDialog1.dismiss();
                                        toast1(1, "Grid");
                                    } else {
                                        toast1(1, "Grid");
                                    }
                                } else {

                                    String count_diesel = dieselData.split("\n]")[1];
                                    int dieselCount = Integer.parseInt(count_diesel);

                                    List dieselList = new ArrayList<String>();
                                    List DieselIdList = new ArrayList<String>();
                                    List DieselQuantityList = new ArrayList<String>();
                                    DieselIdList.clear();
                                    dieselList.clear();
                                    DieselQuantityList.clear();
                                    for (int i = 1; i <= dieselCount; i++) {

                                        String[] getDieData = dieselData.split("\n");
                                        StringTokenizer st3 = new StringTokenizer(getDieData[i], "#,:");
                                        while (st3.hasMoreElements()) {
                                            dieselStockID = st3.nextElement().toString();
                                            String dieselDate = st3.nextElement().toString();
                                            String dieselQuantity = st3.nextElement().toString();
                                            DieselIdList.add(dieselStockID);
                                            dieselList.add(dieselDate);
                                            DieselQuantityList.add(dieselQuantity);
                                        }
                                    }

                                    // Styled like the generator adapter. It lists only the dates;
                                    // the matching ids and quantities sit at the same positions in
                                    // the two parallel lists.
                                    ArrayAdapter<String> listAdapter1 = new ArrayAdapter<String>(FuelConsumption.this, android.R.layout.simple_spinner_item, dieselList) {
                                        public View getView(int position, View convertView, ViewGroup parent) {
                                            View v = super.getView(position, convertView, parent);
                                            if (v instanceof TextView) {
                                                // Customize here.
                                                if (width >= 800 && height > 500) {
                                                    ((TextView) v).setTextSize(22);
                                                } else {
                                                    ((TextView) v).setTextSize(16);
                                                }
                                            }

                                            TextView tv1 = (TextView) v;
                                            tv1.setTypeface(Typeface.SERIF);
                                            tv1.setSingleLine(false);
                                            return v;
                                        }

                                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                            View v = super.getDropDownView(position, convertView, parent);

                                            if (v instanceof TextView) {
                                                // Customize here.
                                                if (width >= 800 && height > 500) {
                                                    ((TextView) v).setTextSize(24);
                                                } else {
                                                    ((TextView) v).setTextSize(16);
                                                }
                                            }
                                            TextView tv = (TextView) v;

                                            tv.setBackgroundColor(Color.parseColor("#000000"));
                                            tv.setTextColor(Color.parseColor("#ffffff"));
                                            tv.setTypeface(Typeface.SERIF);
                                            tv.setSingleLine(false);
                                            return v;
                                        }
                                    };
                                    listAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    sp_diesel.setAdapter(listAdapter1);
                                    // Selecting an entry stores its stock id and shows its
                                    // quantity. The submit handler later reads that text back from
                                    // txt_fuelConsume as the available amount.
                                    sp_diesel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            ((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#696969"));
                                            dieselStockID = (String) DieselIdList.get(position);
                                            txt_fuelConsume.setText((String) DieselQuantityList.get(position));
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any parsing or lookup failure while handling the reply lands here. It
                        // shows the exception message in a plain toast, with no dialog and no
                        // navigation.
                        Toast.makeText(getApplicationContext(), "In Exception :" + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }).execute(url1, jsondata.toString());
        } catch (Exception e) {
            // Only exceptions thrown while building the request body or starting the call reach
            // here. Problems in the reply are handled inside processFinish.
            if (isShown) {
                myDialog1.dismiss();
                toast1(2, "Grid");
            } else {
                toast1(2, "Grid");
            }
        }

    }

    /**
     * Wires the submit button. The click handler checks the typed amount against the displayed
     * available quantity and only then posts to Consumption_Insert.
     */
    public void submitButton() {

        Button btn_fuel_submit = (Button) findViewById(R.id.btn_fuel_submit);
        btn_fuel_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fuelQuantity = edt_fuel.getText().toString();
                String dieselQuantity = txt_fuelConsume.getText().toString();
                // Empty input shows a warning whose OK button leaves the user on this screen.
                if (fuelQuantity.length() == 0) {
                    if (isShown) {
                        myDialog1.dismiss();
                        toast1(3, "Same");
                    } else {
                        toast1(3, "Same");
                    }
                } else {
                    try {
                        // Both values must parse as floats. A non-numeric entry, or a blank
                        // available quantity, throws here and shows the generic error dialog,
                        // which returns to the grid.
                        float fuel_quantity = Float.parseFloat(fuelQuantity);
                        float diesel_quantity = Float.parseFloat(dieselQuantity);

                        // Rejects amounts above what the chosen stock entry holds. For example,
                        // 12.5 against 10 is refused, while 10 against 10 goes through.
                        if (fuel_quantity > diesel_quantity) {
                            if (isShown) {
                                myDialog1.dismiss();
                                toast1(1, "Grid");
                            } else {
                                toast1(1, "Grid");
                            }
                        } else {
                            // The insert call reuses url1 and replaces the load address that
                            // getGeneratorAndDieselList set.
                            url1 = url + "Consumption_Insert";
                            try {
                                final JSONObject jsondata = new JSONObject();
                                jsondata.put("1", dbName);
                                jsondata.put("3", empId);
                                // Sends the ids last stored by the spinner listeners. The typed
                                // string, not the parsed float, goes out as the amount.
                                jsondata.put("dieselStockID", dieselStockID);
                                jsondata.put("generatorID", generatorID);
                                jsondata.put("fuelConsume", fuelQuantity);

                                new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

                                    public void processFinish(String s) {
                                        try {
                                            JSONObject js = new JSONObject(s);

                                            // The code acts only on "Exception" and on "Success"
                                            // in any letter case. Any other submitResponse value
                                            // leaves the screen unchanged with no message.
                                            String toCheck = (js.get("submitResponse")).toString();

                                            if (toCheck.equals("Exception")) {
                                                if (isShown) {
                                                    myDialog1.dismiss();
                                                    toast1(6, "Grid");
                                                } else {
                                                    toast1(6, "Grid");
                                                }
                                            } else if (toCheck.equalsIgnoreCase("Success")) {
                                                if (isShown) {
                                                    myDialog1.dismiss();
                                                    toast1(5, "Same");
                                                } else {
                                                    toast1(5, "Same");
                                                }
                                                // Clears the input and reloads both lists, so the
                                                // shown available quantity comes fresh from the
                                                // server after the insert.
                                                edt_fuel.setText("");
                                                getGeneratorAndDieselList();
                                            }
                                        } catch (Exception e) {
                                            Toast.makeText(getApplicationContext(), "In Exception :" + e.getMessage(), Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }).execute(url1, jsondata.toString());
                            } catch (Exception e) {
                                if (isShown) {
                                    myDialog1.dismiss();
                                    toast1(2, "Grid");
                                } else {
                                    toast1(2, "Grid");
                                }
                            }
                        }
                    } catch (Exception e) {
                        if (isShown) {
                            myDialog1.dismiss();
                            toast1(2, "Grid");
                        } else {
                            toast1(2, "Grid");
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows a modal message dialog chosen by msgNumber from 1 to 7; any other number leaves the
     * layout's own image and text. fa sets what OK does: "Grid" closes this activity and opens
     * SupervisorGridActivity, while any other value only closes the dialog. The new dialog
     * replaces myDialog1, which callers dismiss first when isShown is set.
     */
    public void toast1(int msgNumber, String fa) {
        final String exitKey = fa;
        myDialog1 = new Dialog(this);
        myDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog1.setContentView(R.layout.toastcustom);
        ImageView imgDialog = (ImageView) myDialog1.findViewById(R.id.toast_imageView1);
        TextView txtDialog = (TextView) myDialog1.findViewById(R.id.txt_custom_toast);
        switch (msgNumber) {

            case 1:     // Fuel Quantity is Greater
                imgDialog.setImageResource(R.drawable.warning);
                txtDialog.setText("Diesel Not Available.");
                break;

            case 2:
                imgDialog.setImageResource(R.drawable.error);
                txtDialog.setText("Error...");
                break;

            case 3:
                imgDialog.setImageResource(R.drawable.warning);
                txtDialog.setText("Enter Fuel Consumption.");
                break;

            case 4:
                imgDialog.setImageResource(R.drawable.warning);
                txtDialog.setText("Generator Not Available.");
                break;

            case 5:
                imgDialog.setImageResource(R.drawable.success);
                txtDialog.setText("SUCESS");
                break;

            case 6:
                imgDialog.setImageResource(R.drawable.error);
                txtDialog.setText("Please Contact Administrator.");
                break;

            case 7:
                imgDialog.setImageResource(R.drawable.information);
                txtDialog.setText("You Are Not Allowed To Fill This Form.");
                break;
        }


        Button btnDialog = (Button) myDialog1.findViewById(R.id.btn_ok);
        btnDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog1.cancel();
                if (exitKey.equals("Grid")) {
                    Intent intent = new Intent(FuelConsumption.this, SupervisorGridActivity.class);
                    // CLEAR_TOP removes any activities above an existing SupervisorGridActivity in
                    // the task, and finish removes this screen as well.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    finish();
                    startActivity(intent);
                }
            }
        });
        // Set before show, so every later caller knows myDialog1 holds a dialog it can dismiss.
        isShown = true;
        myDialog1.setCancelable(false);        // Back Button of Device When Press Dialog Shouldn't Dismiss.
        myDialog1.show();
    }

    /**
     * Back does not just pop this screen. It finishes it and opens SupervisorGridActivity with
     * CLEAR_TOP, the same path as the OK button of a "Grid" dialog.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getBaseContext(), SupervisorGridActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(intent);
    }


}
