/*
 * Records the medicine given to a farmer's shed. It first asks the server whether the logged-in
 * supervisor may fill the form, then loads the sheds, then loads the current batch and the
 * medicines in stock for the chosen shed, and finally posts the chosen medicines and quantities.
 * Every server call goes through SendDeviceDetails to the stored base URL plus "Medicine", with a
 * JSON body whose "2" entry names the operation, and a callback handles each reply. The table
 * grows one row at a time: addMoreFeed appends each finished row to colon-terminated strings and
 * locks it, and save adds the last row before sending. Validation results live in shared int flags
 * that the click handler reads after calling the check methods, so each check must run before its
 * flag is read.
 */
package com.belbevia.cf_android_mysql;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONObject;

/**
 * Listens for clicks on the submit and add-row buttons itself; the exit button and the spinners
 * get their own anonymous listeners.
 */
public class MedicineActivity  extends Activity implements View.OnClickListener {
    TextView user,fname,edt_batch;
    Button  btn_exit, submit,btn_moreMedicine;
    Spinner sp_shed,sp_feed1[];
    EditText edt_quantity1,edt_qty[];
    TableRow tableRow[];
    TableLayout tableLayout;
    /**
     * stockid1 holds the stock id of the medicine last selected until save replaces it with the
     * whole stock-id payload. stk_id11 and qty_list11 collect one colon-terminated entry per
     * committed row. Key is the operation name sent with the first request.
     */
    String  fid1 = "", dbName,url,url1,consume="",super_id="",medicine,shed,moreMedicine,validqty,quantity,Name,stockid1,stk_id11="",  qty_list11="", StockId,decimal_places_str,shed_no,sheh_name,qty1,batch,batch_no,BatchResponse,ShedResponse,MedicineResponse,Key="Shed";
    /**
     * count mirrors cnt1 each time getStockId runs and is read by Medicine_Qty. flag is 0 or 1 as
     * set by Medicine_Qty. decimal_place_Int and conversion_factor_Int come from the last
     * GetItemUnit reply.
     */
    int cnt1=0,flag=0,count ,cout=0,decimal_place_Int,conversion_factor_Int=0,ConversionFlag=0,count1;
    /**
     * moreFlag is only ever set to 0 here, and save, NegativeStock and NegativeStockDecimal act
     * only while it is 0. list_cnt11 counts the rows already appended to stk_id11 and qty_list11.
     * MEd_Count is the number of medicines in the last batch reply.
     */
    int s_cnt1=0,moreFlag=0,ExceedFeedFlag=0,negativeFlag=0,decimalPlaceFlag=0,list_cnt11=0,MEd_Count=0;
    /**
     * rowIndex is the table index for the next row to add and feedIndex the index of the row to
     * commit. Row 0 is the header and row 1 the first entry, so they start at 2 and 1 and always
     * differ by one.
     */
    int feedIndex = 1,rowIndex=2;
    /**
     * Incremented by every Batch call. A batch reply is applied only if its captured value still
     * equals this field.
     */
    int batchRequest=0;

    /**
     * namelist, StockIdList and Qtylist are parallel: one index describes one medicine. Each
     * medicine spinner's adapter holds a copy of namelist matching it when its row is added, so the
     * current row's position is used directly as an index into the other two.
     */
    List<String> MedNameList = new ArrayList<String>();
    List<String> StockIdList = new ArrayList<String>();
    List<String> namelist = new ArrayList<String>();
    List<String> Qtylist = new ArrayList<String>();
    /**
     * Parallel lists filled from the shed reply, so a shed spinner position indexes both.
     */
    List<String> ShedIdList = new ArrayList<String>();
    List<String> ShedNameList = new ArrayList<String>();

    /**
     * One shared array holding a 7-character length filter, built in onCreate before any quantity
     * field exists and applied to every quantity field.
     */
    InputFilter[] filter;
    /**
     * Name of the private preferences file that supplies the user name, farmer id and name,
     * database name and base URL.
     */
    public static final String PREF_NAME = "PEOPLE_PREFERENCES";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medicine_record);
        edt_batch=(TextView)findViewById(R.id.edt_medicine_batchNo);
        edt_batch.setEnabled(false);
        sp_shed=(Spinner)findViewById(R.id.sp_medicine_shed);
        btn_exit=(Button)findViewById(R.id.btn_medicine_exit);
        submit=(Button)findViewById(R.id.btn_sbmit_medicine);
        submit.setOnClickListener(this);
        btn_moreMedicine=(Button)findViewById(R.id.btn_medicine_moreMedicine);
        btn_moreMedicine.setOnClickListener(this);
        tableLayout=(TableLayout)findViewById(R.id.layout_medicine);
        user=(TextView)findViewById(R.id.txt_medicinesession_uname);
        fname=(TextView)findViewById(R.id.txt_medicinesession_fid);
        SharedPreferences prefs = getSharedPreferences(
                PREF_NAME, MODE_PRIVATE);
        // Every key defaults to an empty string, so a missing preference yields empty text and
        // empty request values rather than null.
        final String uname = prefs.getString("name", "");
        fid1 = prefs.getString("fid", "");
        String fname1 = prefs.getString("FarmerName", "");
        dbName=prefs.getString("dbName", "");
        url=prefs.getString("URL", "");
        user.setText(uname);
        fname.setText("Farmer Name :"+fname1);
        // super_id is read back from the TextView just filled, so it equals the stored user name.
        super_id=user.getText().toString();
        final JSONObject jsonObjSend = new JSONObject();

        final JSONObject jsonObjRecv = new JSONObject();

        // Exit opens the supervisor grid with a plain intent and leaves this activity on the back
        // stack.
        btn_exit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i=new Intent();
                i.setClass(getBaseContext(),SupervisorGridActivity.class);
                startActivity(i);
            }
        });

        try {
            // The length filter is created here, before the request is sent, so it exists before
            // any reply builds quantity rows.
            filter = new InputFilter[1];
            filter[0] = new InputFilter.LengthFilter(7);
            // This local shadows the field of the same name and holds the same value.
            String super_id = user.getText().toString();
            jsonObjSend.put("3", fid1);
            jsonObjSend.put("2", Key);
            jsonObjSend.put("1", dbName);
            jsonObjSend.put("Super_id", super_id);
            // The field url1 keeps this address; getItemUnit and save build their own local
            // copies.
            url1 = url + "Medicine";
            //sending JSON Obj to URL for DB Operation (Verification USER)
            SendDeviceDetails s = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String untrim) {
                    try {
                        // A reply that is not JSON, or one without a "Shed" key, throws here and
                        // ends in the generic toast below.
                        JSONObject json = new JSONObject(untrim);

                        ShedResponse = json.get("Shed").toString();
                        // When the reply is "false", submit is disabled and a non-cancelable
                        // dialog can only lead back to the supervisor grid.
                        if (ShedResponse.equalsIgnoreCase("false")) {
                            submit.setEnabled(false);
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MedicineActivity.this);
                            alertDialogBuilder.setMessage("You Are Not Allowed To Fill This Form");
                            alertDialogBuilder.setCancelable(false);
                            alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    Intent i = new Intent();
                                    i.setClass(getBaseContext(), SupervisorGridActivity.class);
                                    startActivity(i);

                                    dialog.cancel();

                                }
                            });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        } else {
                            // The reply holds the shed data and a role word separated by ":". A
                            // reply without ":" throws on substr[1] and reaches the catch.
                            String substr[] = ShedResponse.split(":");
                            String shed = substr[0];
                            String mngr_suprv = substr[1];
                            // A "MANAGER" or "NOT_ALLOW" role blocks the form the same way as a
                            // "false" reply; only other role words load the sheds.
                            if (mngr_suprv.equals("MANAGER")) {
                                submit.setEnabled(false);
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MedicineActivity.this);
                                alertDialogBuilder.setMessage("You are not Supervisor !!!");
                                alertDialogBuilder.setCancelable(false);
                                alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        Intent i = new Intent();
                                        i.setClass(getBaseContext(), SupervisorGridActivity.class);
                                        startActivity(i);

                                        dialog.cancel();

                                    }
                                });
                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            } else if (mngr_suprv.equals("NOT_ALLOW")) {
                                submit.setEnabled(false);
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MedicineActivity.this);
                                alertDialogBuilder.setMessage("You are not Allow to Daily-Entry (Medication)");
                                alertDialogBuilder.setCancelable(false);
                                alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        Intent i = new Intent();
                                        i.setClass(getBaseContext(), SupervisorGridActivity.class);
                                        startActivity(i);

                                        dialog.cancel();

                                    }
                                });
                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            } else {
                                // The piece after the first count separator is parsed as the
                                // number of sheds. The lines after the first one in the
                                // newline-split text hold the sheds themselves.
                                String substr1[] = shed.split("\nn");
                                int cnt = Integer.parseInt(substr1[1]);
                                for (int i = 1; i <= cnt; i++) {
                                    String substr2[] = shed.split("\n");
                                    StringTokenizer str = new StringTokenizer(substr2[i], "#");
                                    // Each pass takes two "#" tokens, an id and then a name, and
                                    // adds one entry to each shed list so the lists stay aligned.
                                    // An odd token count throws NoSuchElementException.
                                    while (str.hasMoreElements()) {
                                        shed_no = str.nextElement().toString();
                                        sheh_name = str.nextElement().toString();
                                        ShedIdList.add(shed_no);
                                        ShedNameList.add(sheh_name);
                                    }

                                }
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                                        MedicineActivity.this, android.R.layout.simple_spinner_item, ShedNameList);

                                dataAdapter
                                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                // attaching data adapter to spinner
                                sp_shed.setAdapter(dataAdapter);
                                // Selecting a shed stores its position, resolves its id, and
                                // reloads the batch and medicine table. A Spinner also reports its
                                // initial selection, so the first shed loads without a tap.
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
                        String Message = e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }


                }

            });
            s.execute(url1, jsonObjSend.toString());
        } catch (Exception e) {
            String Message = e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }



    }

    /**
     * Sets shed to ShedIdList.get(s_cnt1) when s_cnt1 is a valid index and leaves it unchanged
     * otherwise.
     */
    public void get_shed(){
        int size = ShedIdList.size();
        for (int i = 0; i < size; i++) {
            if(i==s_cnt1){
                shed=ShedIdList.get(i);
                break;
            }
        }
    }
    public void Batch(){
        MedNameList.clear();
        StockIdList.clear();
        Qtylist.clear();
        namelist.clear();
        // Lists, rows, counters and the committed medicines are rebuilt for every shed selection,
        // since the shed spinner calls this on each change.
        rowIndex = 2; feedIndex = 1; stk_id11 = ""; qty_list11 = ""; list_cnt11 = 0;
        // Removing every row, the header included, keeps getChildCount() - 1 in step with rowIndex
        // once the reply rebuilds the table.
        tableLayout.removeAllViews();
        // The token is captured before the request is sent, so the callback can tell whether a
        // later shed selection has started another load.
        final int request = ++batchRequest;
        // Both buttons stay off until the reply has rebuilt the table, so neither acts on the
        // emptied layout. Submit is enabled again only for a non-empty medicine reply.
        submit.setEnabled(false);
        btn_moreMedicine.setEnabled(false);
        final JSONObject jsonObjSend = new JSONObject();
        try {
            jsonObjSend.put("Shade", shed);
            jsonObjSend.put("3", fid1);
            jsonObjSend.put("1", dbName);
            jsonObjSend.put("2", "GetBatchMedicine");
            String url2 = url + "Medicine";
            SendDeviceDetails s = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    // A reply for an earlier shed selection is dropped, because a later Batch call
                    // has already reset the lists and table it would fill.
                    if (request != batchRequest) return;
                    try {
                        JSONObject json1 = new JSONObject(output);
                        BatchResponse = json1.get("MBatch").toString();
                        // The "MBatch" value is split on ":" into the batch number, shown
                        // read-only, and the medicine part. batch_no is what save sends.
                        String substr1[] = BatchResponse.split(":");
                        String batch=substr1[0];
                        String mediBatch_info=substr1[1];
                        edt_batch.setText(batch);
                        batch_no=batch;
                        // On "EMPTY" the table stays empty and submit stays disabled.
                        if(mediBatch_info.contains("EMPTY")){
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MedicineActivity.this);
                            alertDialogBuilder.setMessage("Medicine not available");
                            alertDialogBuilder.setCancelable(false);
                            alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.cancel();

                                }
                            });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        }
                        else {
                            submit.setEnabled(true);
                            // The medicine part is split on its count separator into the entries
                            // text and the medicine count.
                            String substr2[]=mediBatch_info.split("\bb");
                            String medicineInfo=substr2[0];
                            String medicine_count=substr2[1];
                            MEd_Count=Integer.parseInt(medicine_count);
                            // With zero or one medicine no second row is possible, so the add-row
                            // button is enabled only for two or more.
                            if(MEd_Count==1||MEd_Count==0){
                                btn_moreMedicine.setEnabled(false);
                                moreFlag=0;
                            }
                            else
                            {
                                btn_moreMedicine.setEnabled(true);
                                moreFlag=0;
                            }
                            // The arrays are sized MEd_Count + 1 so index 0 is the header and
                            // indexes 1 to MEd_Count are entry rows; addMoreFeed's rowIndex bound
                            // keeps within them.
                            tableRow= new TableRow[MEd_Count+1];
                            sp_feed1=new Spinner[MEd_Count+1];
                            edt_qty=new EditText[MEd_Count+1];
                            for (int i = 1; i <= MEd_Count; i++) {
                                // Piece 0 of the "#" split is skipped and pieces 1 to MEd_Count
                                // are the medicine entries.
                                String substr11[] = medicineInfo.split("#");
                                StringTokenizer str = new StringTokenizer(substr11[i], "_");
                                // The first two "_" tokens are the name and stock id. Each pass
                                // adds one item to namelist, StockIdList and Qtylist, so the three
                                // stay aligned even if an entry has more tokens.
                                while (str.hasMoreElements()) {
                                    Name = str.nextElement().toString();
                                    StockId = str.nextElement().toString();
                                    namelist.add(Name);
                                    StockIdList.add(StockId);
                                    // StringTokenizer treats each of '[', ',' and ']' as a
                                    // delimiter. The first token is discarded and the second
                                    // becomes the available quantity.
                                    StringTokenizer str1 = new StringTokenizer(substr11[i], "[,]");
                                    String min = str1.nextElement().toString();
                                    quantity = str1.nextElement().toString();
                                    Qtylist.add(quantity);
                                }

                            }

                            // The header is child 0 of the table, so elsewhere getChildCount() - 1
                            // is the index of the last entry row in edt_qty.
                            tableRow[0] = new TableRow(MedicineActivity.this);
                            TextView txt = new TextView(MedicineActivity.this);
                            TextView txt1 = new TextView(MedicineActivity.this);
                            txt.setText("  Medicine Name  ");
                            txt1.setText("    Quantity    ");
                            txt.setTextColor(Color.BLACK);
                            txt1.setTextColor(Color.BLACK);
                            tableRow[0].addView(txt);
                            tableRow[0].addView(txt1);
                            tableLayout.addView(tableRow[0]);


                            tableRow[1] = new TableRow(MedicineActivity.this);
                            sp_feed1[1] = new Spinner(MedicineActivity.this);
                            edt_qty[1] = new EditText(MedicineActivity.this);
                            edt_qty[1].setFilters(filter);
                            edt_qty[1].setSingleLine();
                            edt_qty[1].setWidth(70);

                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                                    MedicineActivity.this, android.R.layout.simple_spinner_item, new ArrayList<String>(namelist));
                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_feed1[1].setAdapter(dataAdapter);
                            // A new selection clears the quantity so an amount checked against the
                            // old medicine's stock is not kept. getStockId must run before
                            // getItemUnit, which sends the stockid1 it sets.
                            sp_feed1[1].setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    medicine = parent.getItemAtPosition(position).toString();
                                    cnt1 = position;
                                    edt_qty[1].setText("");
                                    getStockId();
                                    getItemUnit();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                            tableRow[1].addView(sp_feed1[1]);
                            tableRow[1].addView(edt_qty[1]);
                            tableLayout.addView(tableRow[1]);

                            edt_qty[1].addTextChangedListener(new TextWatcher() {

                                @Override
                                public void afterTextChanged(Editable s) {
                                    // Only edits made while the field has focus are checked.
                                    // Clearing the text here fires the watcher again, but an empty
                                    // value skips the comparison.
                                    if (edt_qty[1].isFocused()) {
                                        try {
                                            String a = edt_qty[1].getText().toString();
                                            // cnt1 is the position last reported by any medicine
                                            // spinner, and it indexes the available-quantity list.
                                            String b = Qtylist.get(cnt1);
                                            // An empty field or a lone "." is let through so a
                                            // decimal can be typed. With "5.5" available, typing
                                            // "6" gives 6 > 5.5, so the field is cleared.
                                            if (!a.equals("") && !a.equals(".")) {
                                                float c = Float.parseFloat(a);
                                                float d = Float.parseFloat(b);
                                                if (c > d) {
                                                    edt_qty[1].setText("");
                                                    Toast.makeText(getApplicationContext(), "Please Check Quantity of Medicine", Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        } catch (Exception e) {
                                            edt_qty[1].setText("");
                                            Toast.makeText(getApplicationContext(), "Please Enter Proper Value", Toast.LENGTH_LONG).show();
                                        }
                                    }

                                }

                                @Override
                                public void beforeTextChanged(CharSequence s, int start,
                                                              int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start,
                                                          int before, int count) {

                                }
                            });
                        }

                    } catch (Exception e) {
                        String Message = e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }


                }

            });
            s.execute(url2, jsonObjSend.toString());
        } catch (Exception e) {
            String Message = e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Sets stockid1 to StockIdList.get(cnt1) and copies cnt1 into count. When the list is empty or
     * cnt1 is out of range, stockid1 is left unchanged.
     */
    public void getStockId(){
        int size = StockIdList.size();
        for (int i = 0; i < size; i++) {
            count = cnt1;
            if(i==count){
                stockid1=StockIdList.get(i);
                break;
            }
        }
    }
    /**
     * Finds the available quantity at index count and compares it with the last row's text: flag
     * is 0 when 0 < entered <= available, otherwise 1. The local count inside the loop shadows the
     * field.
     */
    public void Medicine_Qty(){
        int size = Qtylist.size();
        for (int i = 0; i < size; i++) {
            if(i==count){
                int count = tableLayout.getChildCount();
                int number = count-1;
                String qty1=edt_qty[number].getText().toString();
                validqty=Qtylist.get(i);
                double validqty_d=Double.parseDouble(validqty);
                double qty1_d=Double.parseDouble(qty1);
                if((validqty_d >= qty1_d)&&(qty1_d>0.0)){
                    flag=0;
                }
                else{
                    flag=1;
                }
                break;
            }
        }
    }
    /**
     * Asks the server for the unit rules of stock item stockid1. The reply arrives later, so until
     * it does the decimal and conversion fields still describe the previous medicine.
     */
    public void getItemUnit() {
        try {
            final JSONObject jsonObjSend = new JSONObject();
            final JSONObject jsonObjRecv = new JSONObject();
            jsonObjSend.put("3", fid1);
            jsonObjSend.put("2", "GetItemUnit");
            jsonObjSend.put("1", dbName);
            jsonObjSend.put("StockId", stockid1);
            String url1 = url + "Medicine";
            SendDeviceDetails s = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {
                        JSONObject json1 = new JSONObject(output);
                        String MedicineResponse = json1.get("GetItemUnit").toString();
                        // The reply is split on the literal ":$:" into decimal places and
                        // conversion factor. For example "2:$:1000" sets decimal_place_Int to 2
                        // and conversion_factor_Int to 1000; non-integer parts throw and end in
                        // the toast.
                        String substr1[] = MedicineResponse.split(":\\$:");
                        decimal_places_str = substr1[0];
                        decimal_place_Int = Integer.parseInt(decimal_places_str);
                        String Conversion_fact = substr1[1];
                        conversion_factor_Int = Integer.parseInt(Conversion_fact);
                    } catch (Exception e) {
                        String Message = e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }

            });
            s.execute(url1, jsonObjSend.toString());
        } catch (Exception e) {
            String Message = e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Checks the fractional part of the last row's quantity against the unit rules. Only
     * ConversionFlag or decimalPlaceFlag is written, and only when the text contains ".", so
     * callers reset ConversionFlag first.
     */
    public void NegativeStockDecimal(){
        int count = tableLayout.getChildCount();
        int number = count-1;
        String qty = "";
        if(moreFlag==0) {
            if(number==1){
                qty=edt_qty[1].getText().toString();
            }else {
                qty = edt_qty[number].getText().toString();
            }
            int cnt_qty = 0;
            if (qty.contains(".")){
                // For "3." the split drops the trailing empty piece, so reading index 1 throws.
                // The catch then leaves the fraction as "0".
                String deci_places[] = qty.split("\\.");
                String a = "0";
                try {
                    a = deci_places[1];
                }catch (Exception e){

                }
                if (conversion_factor_Int > 0) {
                    String b = "0";
                    // The fraction is right-padded with zeros to the unit's decimal places and
                    // compared with the factor. With 3 places and factor 1000, "2.5" becomes 500,
                    // which is below 1000, so the flag is 0. A fraction longer than the allowed
                    // places sets the flag directly.
                    if (a.length() <= decimal_place_Int){
                        if (!qty.equals("") && !qty.equals(".")) {
                            // pad the decimal part to the unit's decimal places before comparing
                            for (int i = a.length(); i < decimal_place_Int; i++) {
                                a =a+b;
                            }
                            cnt_qty = Integer.parseInt(a);
                            if (cnt_qty >= conversion_factor_Int) {
                                ConversionFlag = 1;
                            } else {
                                ConversionFlag = 0;
                            }
                        }
                    }else
                        ConversionFlag = 1;

                } else {
                    // With no positive conversion factor, only the number of decimal digits is
                    // checked against decimal_place_Int.
                    if (a.length() <= decimal_place_Int){
                        decimalPlaceFlag = 0;
                    }
                    else {
                        decimalPlaceFlag = 1;
                    }
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_medicine_moreMedicine:
                ConversionFlag = 0;
                // The last-row stock check runs only when there are two or more entry rows; the
                // decimal check is a separate if and runs whenever a conversion factor is set.
                int cnt = tableLayout.getChildCount() - 1;
                if (cnt > 1) {
                    NegativeStock();
                } if (conversion_factor_Int > 0) {
                    NegativeStockDecimal();
                }

                // Flags are checked in this order, and the first one raised shows its dialog
                // instead of adding a row. A flag keeps its earlier value when its check method
                // did not run.
                if (decimalPlaceFlag == 1) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MedicineActivity.this);
                    alertDialogBuilder.setMessage("Enter qty of Medicine" + decimal_place_Int + " Decimal Pt" + conversion_factor_Int);
                    alertDialogBuilder.setCancelable(true);
                    alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                } else if (negativeFlag == 1) {
                    AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(MedicineActivity.this);
                    alertDialogBuilder1.setMessage("Please Check Quantity of Medicine");
                    alertDialogBuilder1.setCancelable(true);
                    alertDialogBuilder1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alertDialog1 = alertDialogBuilder1.create();
                    alertDialog1.show();

                } else if (ConversionFlag == 1) {
                    AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(MedicineActivity.this);
                    alertDialogBuilder2.setMessage("Enter qty of Medicine After" + decimal_place_Int + " Decimal Pt less than" + conversion_factor_Int);
                    alertDialogBuilder2.setCancelable(true);
                    alertDialogBuilder2.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alertDialog2 = alertDialogBuilder2.create();
                    alertDialog2.show();
                } else {
                    addMoreFeed();
                }
                break;
            case R.id.btn_sbmit_medicine:
                // Only row 1 is required to be non-empty here. shed stays null until a shed is
                // selected, and medicine stays null until row 1's spinner reports a selection.
                String qty1 = edt_qty[1].getText().toString();
                if (qty1.length() != 0 && shed != null && medicine != null && !qty1.equals(".")) {
                    // ConversionFlag is cleared first because NegativeStockDecimal leaves it
                    // untouched for a quantity without ".".
                    ConversionFlag = 0;
                    if (conversion_factor_Int > 0) {
                        NegativeStockDecimal();
                    }
                    int cnt2 = tableLayout.getChildCount() - 1;
                    if (cnt2 > 1) {
                        NegativeStock();
                    }

                    // negativeFlag is read even when NegativeStock was skipped for a single row,
                    // so it holds whatever the last check left.
                    if (negativeFlag == 1) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MedicineActivity.this);
                        alertDialogBuilder.setMessage("Please Check Quantity of Medicine");
                        alertDialogBuilder.setCancelable(true);
                        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    } else if (ConversionFlag == 1) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MedicineActivity.this);
                        alertDialogBuilder.setMessage("Please Check qty of Medicine After Decimal Pt less than " + conversion_factor_Int);
                        alertDialogBuilder.setCancelable(true);
                        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    } else {
                        save();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please Fill Data", Toast.LENGTH_LONG).show();
                }
        }
    }
    /**
     * Adds the next entry row and commits the current last one, provided that row has a positive
     * quantity and fewer than MEd_Count rows exist.
     */
    public void addMoreFeed() {

        try {
            // This local shadows the field count1 and indexes the current last entry row.
            int count1 = tableLayout.getChildCount()-1;
            String qty=edt_qty[count1].getText().toString();

            if(!qty.equals("")&& !qty.equals(".")) {
                double qtyValue=Double.parseDouble(qty);
                // rowIndex <= MEd_Count keeps the new row inside the arrays and caps the rows at
                // the number of medicines.
                if (rowIndex <= MEd_Count  && (qtyValue>0.0) ) {


                    tableRow[rowIndex] = new TableRow(MedicineActivity.this);
                    sp_feed1[rowIndex] = new Spinner(MedicineActivity.this);
                    edt_qty[rowIndex] = new EditText(MedicineActivity.this);
                    edt_qty[rowIndex].setFilters(filter);
                    edt_qty[rowIndex].setSingleLine();
                    edt_qty[rowIndex].setWidth(70);
                    ArrayAdapter<String> dataAdapter=null;
                    List<String> rowNames = new ArrayList<String>(namelist);
                    dataAdapter= new ArrayAdapter<String>(
                            MedicineActivity.this, android.R.layout.simple_spinner_item, rowNames);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_feed1[rowIndex].setAdapter(dataAdapter);
                    // kj keeps this row's index for its listener, because rowIndex has moved on by
                    // the time a selection is reported.
                    final int kj = rowIndex;
                    sp_feed1[rowIndex].setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            moreMedicine = parent.getItemAtPosition(position).toString();
                            cnt1 = position;
                            edt_qty[kj].setText("");
                            getStockId();
                            getItemUnit();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    tableRow[rowIndex].addView(sp_feed1[rowIndex]);
                    tableRow[rowIndex].addView(edt_qty[rowIndex]);
                    tableLayout.addView(tableRow[rowIndex]);
                    final EditText edt_qty1 = edt_qty[rowIndex];
                    edt_qty1.setWidth(70);
                    // Unlike row 1's watcher this one has no focus check. It compares the entry
                    // with Qtylist at the shared cnt1 and clears the field on excess or on
                    // unparsable text.
                    edt_qty1.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void afterTextChanged(Editable s) {
                            try {
                                if (edt_qty1 != null) {
                                    Editable text = edt_qty1.getText();
                                    if (text != null) {
                                        String b = text.toString();
                                        String c = Qtylist.get(cnt1);
                                        if (!b.trim().equals("") && !b.trim().equals(".")) {
                                            double d = Double.parseDouble(b);
                                            double e = Double.parseDouble(c);
                                            if (d > e) {
                                                edt_qty1.setText("");
                                                Toast.makeText(getApplicationContext(), "Please Check Quantity of Medicine", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                edt_qty1.setText("");
                                Toast.makeText(getApplicationContext(), "Please Enter Proper Value", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start,
                                                      int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start,
                                                  int before, int count) {

                        }
                    });
                    // cnt1 still holds the position chosen in the row being committed. For
                    // example, with [A, B, C] and B chosen with 2, this appends B's stock id and
                    // "2:", and list_cnt11 becomes 1.
                    String StockId = StockIdList.get(cnt1);
                    String quant = edt_qty[feedIndex].getText().toString();
                    stk_id11 = stk_id11 + StockId + ":";
                    qty_list11 = qty_list11 + quant + ":";
                    list_cnt11++;
                    // feedIndex equals rowIndex - 1 here, so both lines lock the same committed
                    // row, and focus moves to the new quantity field.
                    sp_feed1[feedIndex].setEnabled(false);
                    edt_qty[rowIndex-1].setEnabled(false);
                    edt_qty[rowIndex-1].setFocusable(false);
                    edt_qty[rowIndex].requestFocus();
                    rowIndex++;

                    // The three lists are trimmed at the same index so they stay aligned. The new
                    // row's copy drops the same index, while committed rows keep their own copies.
                    Qtylist.remove(cnt1);
                    namelist.remove(cnt1);
                    StockIdList.remove(cnt1);
                    rowNames.remove(cnt1);
                    // After the removals the new row's spinner lists only the medicines not yet
                    // committed, for example [A, C] after B.
                    dataAdapter.notifyDataSetChanged();
                    feedIndex++;
                    // Once the table has as many entry rows as medicines, no further row can be
                    // added.
                    int cnt_medicine=tableLayout.getChildCount()-1;
                    if (cnt_medicine==MEd_Count){
                        btn_moreMedicine.setEnabled(false);}
                } else {
                    Toast.makeText(getApplicationContext(), "Please Enter Quantity of Medicine ", Toast.LENGTH_LONG).show();
                }
            }
            else {
                Toast.makeText(getApplicationContext(), "Please Enter Quantity of Medicine ", Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            String Message = e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sets negativeFlag to 1 when the last row's quantity exceeds the available quantity at cnt1,
     * and to 0 otherwise. Empty text or "." counts as 0; with one entry row the flag is left as it
     * was.
     */
    public void NegativeStock() {
        int count = tableLayout.getChildCount();
        int number = count-1;
        if (number>1&&moreFlag==0) {
            String availableQty=Qtylist.get(cnt1);
            float availableQtyFloat=Float.parseFloat(availableQty);
            String qty = edt_qty[number].getText().toString();
            float qtyToInt = 0;
            if (!qty.equals("") && !qty.equals(".")) {
                qtyToInt = Float.parseFloat(qty);
            }
            if (availableQtyFloat < qtyToInt) {
                negativeFlag = 1;
            } else {
                negativeFlag = 0;
            }
        }
    }

    /**
     * Builds the payload from the committed strings plus the last row and sends a MedicineInsert
     * request. The reply code decides whether the screen closes.
     */
    public void save() {
        if (moreFlag == 0) {
            int cnt2 = tableLayout.getChildCount();
            int number3 = cnt2 - 1;
            // The last entry row is the one not yet committed by addMoreFeed.
            String qty3 = edt_qty[number3].getText().toString();
            float qtyToInt = 0;
            if (!qty3.equals("") && !qty3.equals(".")) {
                qtyToInt = Float.parseFloat(qty3);
            }
            // A last quantity that is empty, "." or 0 is left out, and the committed rows go either
            // way. The committed strings are not changed here, so a retry sends the same rows.
            String lastStock = "", lastQty = "";
            int cnt = list_cnt11;
            // With "idB:" and "2:" committed and A chosen with 3 in the last row, stockid1 becomes
            // "idB:idA:>2" and consume "2:3:>2". A zero last quantity gives count 1 and no last
            // entry.
            if (qtyToInt != 0) {
                lastStock = StockIdList.get(cnt1) + ":";
                lastQty = qty3 + ":";
                cnt++;
            }
            // This overwrites stockid1, which until now held the last selected stock id. A later
            // spinner selection overwrites it again through getStockId.
            stockid1 = stk_id11 + lastStock + ">" + cnt;

            consume = qty_list11 + lastQty + ">" + cnt;
        }
        try {

            final JSONObject jsonObjSend = new JSONObject();

            final JSONObject jsonObjRecv = new JSONObject();

            jsonObjSend.put("3", fid1);
            jsonObjSend.put("2", "MedicineInsert");
            jsonObjSend.put("1", dbName);
            jsonObjSend.put("4", super_id);
            // The shed id, batch number, quantities and stock ids are joined with "#:#" in this
            // order.
            jsonObjSend.put("Data", shed + "#:#" + batch_no + "#:#" + consume + "#:#" + stockid1);


            String url1 = url + "Medicine";

            SendDeviceDetails s = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {
                        JSONObject json1 = new JSONObject(output);
                        String MedicineResponse = json1.get("MInsert").toString();
                        // Code "1" means success: submit is disabled so a second tap cannot send
                        // another insert, and the dialog's button returns to the supervisor grid.
                        if (MedicineResponse.equals("1")) {
                            submit.setEnabled(false);
                            Intent feed_intent = new Intent();
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MedicineActivity.this);
                            alertDialogBuilder.setMessage("Data Submit Successfully");
                            alertDialogBuilder.setCancelable(true);
                            alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.cancel();
                                    Intent i = new Intent();
                                    i.setClass(getBaseContext(), SupervisorGridActivity.class);
                                    startActivity(i);
                                }
                            });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();

                        } else if (MedicineResponse.equals("3")) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MedicineActivity.this);
                            alertDialogBuilder.setMessage("Please Do Daily-Entry First then Medication");
                            alertDialogBuilder.setCancelable(false);
                            alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    Intent i = new Intent();
                                    i.setClass(getBaseContext(), SupervisorGridActivity.class);
                                    startActivity(i);
                                    dialog.cancel();
                                }
                            });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();

                        } else if (MedicineResponse.equals("4")) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MedicineActivity.this);
                            alertDialogBuilder.setMessage("Please Check Qty Once Again!!!");
                            alertDialogBuilder.setNeutralButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int id) {
                                            Intent i = new Intent();
                                            i.setClass(getBaseContext(), SupervisorGridActivity.class);
                                            startActivity(i);

                                        }
                                    });

                            alertDialogBuilder.show();
                        } else {
                            // Any other code keeps this screen and its rows as they are, so submit
                            // can be pressed again.
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MedicineActivity.this);
                            alertDialogBuilder.setMessage("Data Submit Fail");
                            alertDialogBuilder.setCancelable(true);
                            alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.cancel();

                                }
                            });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        }
                    } catch (Exception e) {
                        String Message = e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            });
            s.execute(url1, jsonObjSend.toString());
        } catch (Exception e) {
            String Message = e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Back opens the supervisor grid with FLAG_ACTIVITY_CLEAR_TOP instead of calling super. If a
     * grid instance is already in the task, the activities above it, this one included, are
     * closed.
     */
    @Override
    public void onBackPressed() {
            Intent backIntent = new Intent(this, SupervisorGridActivity.class);
            backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(backIntent);
    }
}
