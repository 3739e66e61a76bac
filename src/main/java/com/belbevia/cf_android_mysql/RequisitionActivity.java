/*
 * Collects a supervisor's medicine and vaccine requisition for one shed and posts it to the
 * server's Recquisition endpoint. onCreate loads session values from shared preferences and calls
 * getShed(), whose reply fills the shed spinner. Each shed pick sends Batch() and starts
 * OnLoadData, which clears the previous rows and, in onPostExecute, builds the entry table with
 * setData(). The Add button commits the last row through ItemNameValidation() and addMore(), which
 * append its stock id and quantity to colon-joined strings and drop the item from the parallel
 * name and id lists. Submit validates and calls save(), which appends the final row, sends shed,
 * batch, ids, quantities, count and user as one #:#-joined string, and restores the strings if the
 * server answers FAIL.
 */
package com.belbevia.cf_android_mysql;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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
 * Every server call goes through SendDeviceDetails to url + "Recquisition"; the JSON key "2" names
 * the operation (Shed, GetBatchItem or InsertRecquisition), "1" carries dbName and "3" the fid
 * from the session.
 */
public class RequisitionActivity extends Activity {

    //***************DECLARATION STATEMENT*****************

    private ProgressDialog pd;
    Button submit;
    TableLayout tableLayout;
    /**
     * Row-indexed arrays: slot 0 is the header row and slot n holds the widgets of table row n, so
     * tableLayout.getChildCount() - 1 gives the index of the last entry row. setData() reallocates
     * them for each shed.
     */
    TableRow[] tableRow;
    AutoCompleteTextView[] tv_item;
    EditText[] edt_qty;
    InputFilter[] filter;
    Button[] btn_add;
    TextView fname, user;

    TextView edt_batch;

    /**
     * Raw Shed value from the getShed() reply, parsed there into shed ids, names and the role.
     */
    String ShedResponse;
    String shed_no = "";
    String sheh_name;
    String fid1 = "";
    String dbName;
    String shed;
    String StockId;
    String url;
    String Name;
    String quantity;
    /**
     * Sent as operation "2" in getShed()'s request.
     */
    String Key = "Shed";
    /**
     * itemIdList and qtyList grow by one "id:" and one "qty:" entry per committed row; Item_ID1
     * and total_qty are the copies save() puts in the request, set equal to them after each
     * commit, rollback or reset.
     */
    String qtyList = "", itemIdList = "", Item_ID1 = "", total_qty = "";
    String batch;
    String Selected_Item = "";
    String medicine;
    String Item_ID;
    String qty;
    String batch_no;


    /**
     * l is the index of the next row to commit and k the index of the next row to create; with one
     * blank entry row on screen they start at 1 and 2, and OnLoadData resets them to that.
     */
    int l = 1;
    /**
     * Number of items in the batch reply; it caps how many entry rows addMore() creates and sizes
     * the arrays in setData().
     */
    int MEd_Count = 0;
    int k = 2;
    /**
     * cnt1 is the index, in namelist and ItemIdList, of the item the next commit takes; list_cnt
     * counts committed rows and is sent as the item count.
     */
    int cnt1 = 0, list_cnt = 0;
    /**
     * Result of GetItemIDList(): the index of Selected_Item in namelist, or the list size when it
     * is absent.
     */
    int Item_Count = 0;
    /**
     * Set by ItemNameValidation(): 1 means the last row's item is not an accepted pick, 0 lets Add
     * or Submit go on.
     */
    int itemFlag = 0;
    /**
     * Spinner position of the chosen shed, mapped to a shed id by get_shed().
     */
    int s_cnt1 = 0;

    Spinner sp_shed;

    public static final String PREF_NAME = "PEOPLE_PREFERENCES";

    final Context context = this;

    String url1;

    /**
     * Parallel lists: index i of each holds the name and stock id of the same batch item, and
     * addMore() removes from both at one index to keep them aligned.
     */
    List<String> ItemIdList = new ArrayList<String>();
    List<String> namelist = new ArrayList<String>();
    /**
     * Parallel in the same way, filled from getShed()'s reply; a spinner position indexes both.
     */
    List<String> ShedIdList = new ArrayList<String>();
    List<String> ShedNameList = new ArrayList<String>();

    /**
     * Role field after the ':' in the shed reply; the value MANAGER blocks the form.
     */
    String manager = "";

    //-----------------END DECLARATION STATEMENT-----------


    //**************START WHEN ACTIVITY CALLED******************
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.requisition_form);

        edt_batch = (TextView) findViewById(R.id.edt_requisition_batchNo);
        // The batch number is display-only; OnLoadData fills it from batch_no.
        edt_batch.setEnabled(false);
        sp_shed = (Spinner) findViewById(R.id.sp_requisition_shed);
        tableLayout = (TableLayout) findViewById(R.id.layout_requisition_tableLayout);
        submit = (Button) findViewById(R.id.btn_sbmit_requisition);
        user = (TextView) findViewById(R.id.txt_requisitionsession_uname);
        fname = (TextView) findViewById(R.id.txt_requisitionsession_fid);

        //------------SESSION DATA-----------------
        SharedPreferences pref = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        String u_name = pref.getString("name", "");
        fid1 = pref.getString("fid", "");
        String f_name = pref.getString("FarmerName", "");
        dbName = pref.getString("dbName", "");
        url = pref.getString("URL", "");
        // The user text is read back as Super_id in getShed() and as the user field in save(), so
        // it must be set before getShed() runs below.
        user.setText(u_name);
        fname.setText(f_name);
        //------------END OF SESSION DATA-----------

        //----------filter for length of keypad--------
        filter = new InputFilter[1];
        // One filter array is shared by every quantity box, capping each at 10 characters.
        filter[0] = new InputFilter.LengthFilter(10);

        //-------------CALL SUBMIT METHOD----------------------
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // tv_item stays null until setData() has built a table for a shed, so Submit
                // before that only shows the message.
                if (tv_item == null) {
                    Toast.makeText(getApplicationContext(), "Please Select Item and Enter Proper Qty", Toast.LENGTH_LONG).show();
                    return;
                }
                // Only row 1 is checked here; ItemNameValidation() then looks at the last row.
                String item_name = tv_item[1].getText().toString();
                String item_qty = edt_qty[1].getText().toString();

                float item_qty1 = 0;
                // A blank or lone "." quantity counts as 0 so Float.parseFloat is never given text
                // it would reject; the text watchers already clear zero or negative values.
                if (item_qty.trim().equals("") || item_qty.equals(".")) {
                    item_qty1 = 0;
                } else
                    item_qty1 = Float.parseFloat(item_qty);

                if (item_name.trim().length() == 0 || item_qty1 == 0 || item_qty.trim().length() == 0) {

                    Toast.makeText(getApplicationContext(), "Please Select Item and Enter Proper Qty", Toast.LENGTH_LONG).show();
                } else {
                    //----CHECK ITEM NAME IS PRESENT IN LIST OR NOT----------
                    ItemNameValidation();

                    // itemFlag is only meaningful right after ItemNameValidation() has run on the
                    // current last row.
                    if (itemFlag == 1) {
                        Toast.makeText(getApplicationContext(), "Item is not registered !!", Toast.LENGTH_LONG).show();
                    } else {

                        save();//SAVE METHOD
                    }
                }
            }
        });
        //------------------END OF SUBMIT METHOD--------------------------
        getShed();

    }
    //---------------------------END WHEN ACTIVITY CALLED----------------------------

    //------------------CHECK SHED RESPONSE-----------------------------
    public void getShed() {

        // Request with operation Shed; Super_id is the user name shown on screen.
        JSONObject sub_data = new JSONObject();
        try {
            String user_name = user.getText().toString();
            sub_data.put("3", fid1);
            sub_data.put("2", Key);
            sub_data.put("1", dbName);
            sub_data.put("Super_id", user_name);
            url1 = url + "Recquisition";

            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {

                    try {

                        JSONObject resp = new JSONObject(output);


                        // A Shed value of false, in any case, closes the form; anything else is
                        // parsed as "<shed lines>:<role>".
                        ShedResponse = resp.get("Shed").toString();
                        if (ShedResponse.equalsIgnoreCase("false")) {
                            submit.setEnabled(false);

                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    RequisitionActivity.this);
                            builder.setMessage("You Are Not Allowed To Fill This Form");
                            // Not cancellable, so the dialog can only be left through Ok, which
                            // opens SupervisorGridActivity.
                            builder.setCancelable(false);
                            builder.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent();
                                            intent.setClass(getBaseContext(), SupervisorGridActivity.class);
                                            startActivity(intent);
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            // Example: "H\n10#North\n11#South\nn2:SUPERVISOR" splits into the shed
                            // text "H\n10#North\n11#South\nn2" and the role SUPERVISOR; a reply
                            // with no ':' throws on data[1] and reaches the catch below.
                            String[] data = ShedResponse.split(":");
                            String ShedResponse1 = data[0]; //Shed
                            manager = data[1];

// //*************- IF NO SHED AVAILABLE-*******************
                            if (manager.equals("MANAGER")) {
                                submit.setEnabled(false);
                                Toast.makeText(getApplicationContext(), "You are not Supervisor !!!", Toast.LENGTH_LONG).show();

                            } else {
                                // The count follows the "\nn" marker: in the example
                                // split("\nn")[1] is "2". A missing or non-numeric count throws
                                // and shows the error toast.
                                int shedCount = Integer.parseInt(ShedResponse1.split("\n" + "n")[1]);

                                if (shedCount == 0) {
                                    submit.setEnabled(false);
                                    Toast.makeText(getApplicationContext(), "No Shed Available! ", Toast.LENGTH_LONG).show();
                                } else {
                                    submit.setEnabled(true);

// //**********END IF NO SHED AVAILABLE END***********


//--------START GET SHED STOCKID AND NAME-------------
                                    for (int j = 1; j <= shedCount; j++) {
                                        String[] splitResponse = ShedResponse1.split("\n");
                                        StringTokenizer stringTokenizer = new StringTokenizer(splitResponse[j], "#");

                                        // Tokens are taken as id#name pairs; a line with an odd
                                        // token count throws NoSuchElementException on the second
                                        // nextElement() and ends in the catch.
                                        while (stringTokenizer.hasMoreElements()) {
                                            shed_no = stringTokenizer.nextElement().toString();
                                            sheh_name = stringTokenizer.nextElement().toString();
                                            ShedIdList.add(shed_no);
                                            ShedNameList.add(sheh_name);

                                        }
                                    }
//--------END GET SHED STOCKID AND NAME-------------

                                    //--------SHOW SHED NAME WITH DROP DOWN IN SHED SPINNER-------------
                                    ArrayAdapter<String> shed_name = new ArrayAdapter<String>(RequisitionActivity.this, android.R.layout.simple_spinner_item, ShedNameList);
                                    shed_name.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    // Spinner positions match ShedNameList, and so ShedIdList, one
                                    // to one.
                                    sp_shed.setAdapter(shed_name);

                                    //---SET ON CLICK SHED SPINNER---------
                                    sp_shed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> arg0, View arg1, int Position, long rowid) {
                                            // Setting the adapter makes the spinner report its
                                            // first item, so shed 0 loads without a tap. Order
                                            // matters: get_shed() sets shed before Batch() puts it
                                            // in the request, and OnLoadData clears the old lists
                                            // once the request is out.
                                            s_cnt1 = Position;
                                            get_shed();
                                            Batch();
                                            new OnLoadData().execute();
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> arg0) {

                                        }
                                    });
                                    //--------END SHED SPINNER-------------
                                }
                            }
                        }

                    } catch (Exception e) {
                        // Any parse or key failure in the reply ends here with a toast, leaving
                        // the shed lists with whatever was added before it.
                        e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            }).execute(url1,sub_data.toString());
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();

        }
    }
    //----------------END OF CHECK SHED RESPONSE----------------------------


    //----------------SHOW PROGRESSBAR---------------------
    private class OnLoadData extends AsyncTask<Void,Void,Void> {
        @Override
        protected void onPreExecute(){
            // The dialog covers the table rebuild and is dismissed in onPostExecute or onDestroy.
            pd = new ProgressDialog(context);
            pd.setTitle("Processing...");
            pd.setMessage("Please wait.");
            pd.setCancelable(false);
            pd.setIndeterminate(true);
            pd.show();

            // The names, ids, table rows and committed rows of the previous shed are cleared before
            // the new batch is loaded.
            namelist.clear();
            ItemIdList.clear();
            l = 1; k = 2; list_cnt = 0;
            itemIdList = qtyList = Item_ID1 = total_qty = "";
            tableLayout.removeAllViews();

        }

        @Override
        protected Void doInBackground(Void... params){
            // The shed pick has already sent Batch(); tasks run one after another, so its reply is
            // handled before onPostExecute builds the table.
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void result){
            // pd is set in onPreExecute, so a normal run passes this check; edt_batch shows
            // batch_no and setData() builds the table from namelist and MEd_Count as the batch
            // reply left them.
            if(pd!=null){
                pd.dismiss();
                edt_batch.setText(batch_no);
                setData();
            }
        }
    }
    //------------END OF SHOW PROGRESSBAR---------------------

    @Override
    protected void onDestroy(){
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed first.
        if(pd!=null){
            pd.dismiss();
        }
        super.onDestroy();
    }

    //------------START TO GET SHED NUMBER--------------
    public void get_shed() {

        // Same result as ShedIdList.get(s_cnt1) when the position is in range; otherwise shed
        // keeps its previous value.
        int len1 = ShedIdList.size();

        for (int i = 0; i < len1; i++) {
            if (i == s_cnt1) {
                shed = ShedIdList.get(i);
                break;
            }
        }
    }
    //--------END TO GET SHED NUMBER-------------------


    //*****************GET BATCH*****************
    public void Batch() {
        //------------SEND BATCH REQUEST---------------------------
        JSONObject sub_data = new JSONObject();
        try {
            // The shed id from get_shed() goes under the key Shade, so get_shed() must run first.
            sub_data.put("Shade", shed);
            sub_data.put("3", fid1);
            sub_data.put("1", dbName);
            sub_data.put("2", "GetBatchItem");
            String url2 = url + "Recquisition";
            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {

                        JSONObject resp = new JSONObject(output);

                        String response_m = resp.get("MBatch").toString();
                        String val[] = response_m.split("#:#");
                        batch_no = val[0];
                        String Response_m1 = val[1];

                        if (Response_m1.equals("EMPTY")) {
                            // With EMPTY nothing is added, so the table built next offers no
                            // suggestions, and Submit stays off.
                            submit.setEnabled(false);
                        } else {
                            submit.setEnabled(true);
                            String medicine[] = Response_m1.split(";;;;");
                            String Response_medicine = medicine[0];
                            String medicineCount = medicine[1];
                            MEd_Count = Integer.parseInt(medicineCount);

                            for (int j = 1; j <= MEd_Count; j++) {
                                String[] splitMed = Response_medicine.split("\n");
                                // StringTokenizer treats "$:$" as the character set '$' and ':',
                                // so any run of them separates tokens and a name holding either
                                // character is split.
                                StringTokenizer stringTokenizer = new StringTokenizer(splitMed[j], "$:$");
                                while (stringTokenizer.hasMoreElements()) {
                                    Name = stringTokenizer.nextElement().toString();
                                    StockId = stringTokenizer.nextElement().toString();
                                    // Names and ids are appended in step, keeping both lists the
                                    // same length.
                                    namelist.add(Name);
                                    ItemIdList.add(StockId);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            }).execute(url2,sub_data.toString());
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();

        }
    }

    //*****************SETDATA AUTOCOMPLETETEXTBOX COUNT***********************************************
    public void setData() {


        // Slot 0 holds the header and slots 1..MEd_Count the entry rows, so k stays inside the
        // arrays while k <= MEd_Count; with MEd_Count 3 each array has 16 slots.
        tableRow = new TableRow[MEd_Count + 13];
        tv_item = new AutoCompleteTextView[MEd_Count + 13];
        edt_qty = new EditText[MEd_Count + 13];
        btn_add = new Button[MEd_Count + 13];
        tableRow[0] = new TableRow(this);
        btn_add[0] = new Button(this);


        final TextView item_text = new TextView(this);
        final TextView qty_text = new TextView(this);
        item_text.setPadding(10, 0, 5, 0);
        qty_text.setPadding(5, 0, 5, 5);

        item_text.setText("Medicine/Vaccine");
        item_text.setTextSize(18);
        item_text.setTextColor(Color.parseColor("#000000"));
        qty_text.setText("Quantity");
        qty_text.setTextSize(18);
        qty_text.setTextColor(Color.parseColor("#000000"));

        //----------set invisible add button----------
        btn_add[0].setVisibility(View.INVISIBLE);

        tableRow[0].addView(item_text);
        tableRow[0].addView(qty_text);
        tableRow[0].addView(btn_add[0]);
        tableLayout.addView(tableRow[0]);


        // Row 1 carries the only working Add button; rows made later by addMore() get a hidden
        // one.
        tableRow[1] = new TableRow(this);
        btn_add[1] = new Button(this);
        tv_item[1] = new AutoCompleteTextView(this);
        edt_qty[1] = new EditText(this);

        edt_qty[1].setFilters(filter);

        btn_add[1].setText("Add");
        btn_add[1].setHeight(50);
        btn_add[1].setWidth(50);

        tv_item[1].setPadding(10, 0, 5, 0);
        edt_qty[1].setPadding(5, 0, 5, 5);
        btn_add[1].setPadding(5, 0, 5, 5);

        // Suggestions come from namelist, the batch items not yet committed.
        final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(RequisitionActivity.this, android.R.layout.simple_list_item_1, namelist);
        tv_item[1].setAdapter(spinnerArrayAdapter);
//***************AUTOCOMPLTEXTBOX BACKGROUND CHANGE*******************************************
        tv_item[1].setDropDownBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.gray)));
//****************END AUTOCOMPLETETEXTBOX BACKGROUND CHANGE************************************************
//***************ON ITEM CLICK**************************************************************
        tv_item[1].setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A pick records the name and its index; cnt1 then tells addMore() or save() which
                // id to take.
                Selected_Item = parent.getItemAtPosition(position).toString();
                GetItemIDList();
                GetItemID();
                cnt1 = Item_Count;
            }
        });
//****************END ON ITEM CLICK**************************************************************

      //*******************SUGGESTION POPUP STARTS AFTER 1 TYPED CHARACTER***************
        tv_item[1].setThreshold(1);

        tableRow[1].addView(tv_item[1]);
        tableRow[1].addView(edt_qty[1]);
        tableRow[1].addView(btn_add[1]);

        tableLayout.addView(tableRow[1]);
//*********************ON MODE NUMBER MODE 0 IS DISALLOWED AND ALERT MASSAGE*********************
        edt_qty[1].addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {

                // Only edits made while the box has focus are checked. Clearing the text here
                // fires the watcher again with "", which the empty check lets through, so it does
                // not loop.
                if (edt_qty[1].isFocused()) {
                    try {
                        String qty = edt_qty[1].getText().toString();
                        if (!qty.equals("") && !qty.equals(".")) {
                            float quantity = Float.parseFloat(qty);
                            if (quantity <= 0) {
                                edt_qty[1].setText("");
                                Toast.makeText(getApplicationContext(), "Please Enter More than Zero", Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        edt_qty[1].setText("");
                        Toast.makeText(getApplicationContext(), "Please Enter Proper Value", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

//******************ONMODE OF ADD BOTTON***************************

        btn_add[1].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The header row makes getChildCount() - 1 the last row's index: with the header
                // and two entry rows it is 2.
                String item_name = tv_item[tableLayout.getChildCount() - 1].getText().toString();
                String item_qty = edt_qty[tableLayout.getChildCount() - 1].getText().toString();
                float item_qty1 = 0;
                if (item_qty.trim().equals("") || item_qty.equals(".")) {
                    item_qty1 = 0;
                } else {
                    item_qty1 = Float.parseFloat(item_qty);
                }
                if (item_name.length() == 0 || item_qty1 == 0 || item_qty.trim().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please Select Item and Enter Proper Qty", Toast.LENGTH_LONG).show();
                } else {
                    ItemNameValidation();
                    if (itemFlag == 1) {
                        Toast.makeText(getApplicationContext(), "Item is not registered !!", Toast.LENGTH_LONG).show();
                    } else {
                        // addMore() runs only after the last row's item is confirmed, so cnt1
                        // points at it.
                        addMore();
                    }
                }
            }
        });
    }

//********************AUTOTEXT BOX COUNT  END********************************************

    public void addMore() {
        try {
            // Locks the row being committed so its item and quantity cannot change after they are appended.
            tv_item[l].setEnabled(false);
            edt_qty[l].setEnabled(false);
            // A new blank row is made only while k is within MEd_Count, so there are never more
            // entry rows than batch items.
            if (k <= MEd_Count) {
                tableRow[k] = new TableRow(this);
                tv_item[k] = new AutoCompleteTextView(this);
                edt_qty[k] = new EditText(this);
                btn_add[k] = new Button(this);

                tv_item[k].setPadding(10, 0, 5, 0);
                edt_qty[k].setPadding(5, 0, 5, 5);
                btn_add[k].setPadding(5, 0, 5, 5);

                edt_qty[k].setFilters(filter);

                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(RequisitionActivity.this, android.R.layout.simple_list_item_1, namelist);
                tv_item[k].setAdapter(spinnerArrayAdapter);
                tv_item[k].setDropDownBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.gray)));

                tv_item[k].setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Selected_Item = parent.getItemAtPosition(position).toString();
                        GetItemIDList();
                        GetItemID();
                        cnt1 = Item_Count;
                    }
                });
                tv_item[k].setThreshold(1);


                // Later rows rely on row 1's Add button, which always reads the last row.
                btn_add[k].setVisibility(View.INVISIBLE);


                tableRow[k].addView(tv_item[k]);
                tableRow[k].addView(edt_qty[k]);
                tableRow[k].addView(btn_add[k]);

                tableLayout.addView(tableRow[k]);


                edt_qty[k].addTextChangedListener(new TextWatcher() {
                    // The box is captured at creation because k is incremented below and the
                    // watcher must stay tied to its own row; unlike row 1's watcher it checks
                    // without regard to focus.
                    final EditText edt_qty1 = edt_qty[k];

                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    public void afterTextChanged(Editable s) {
                        try {

                            if (edt_qty1 != null) {
                                Editable editable = edt_qty1.getText();
                                if (editable != null) {
                                    String qty = editable.toString();

                                    if (!qty.trim().equals("") && !qty.trim().equals(".")) {
                                        float quantity = Float.parseFloat(qty);
                                        if (quantity <= 0) {
                                            edt_qty1.setText("");
                                            Toast.makeText(getApplicationContext(), "Please Enter More than Zero", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            edt_qty1.setText("");
                            Toast.makeText(getApplicationContext(), "Please Enter Proper Value", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                k++;
            }
            // The id comes from cnt1, set by the last pick or by ItemNameValidation(); the
            // quantity comes from row l, the row just locked. Example: ids 5 and 9 with quantities
            // 2 and 1.5 give itemIdList "5:9:" and qtyList "2:1.5:".
            String item_id = ItemIdList.get(cnt1);
            String item_qty = edt_qty[l].getText().toString();
            itemIdList = itemIdList + item_id + ":";
            qtyList = qtyList + item_qty + ":";

            list_cnt = list_cnt + 1;
            Item_ID1 = itemIdList;
            total_qty = qtyList;
            // Removing from both lists at the same index keeps them parallel, so indexes found by
            // later picks still match an id.
            ItemIdList.remove(cnt1);

            namelist.remove(cnt1);
            l++;
            // Add is turned off once the entry rows reach MEd_Count. Example: with MEd_Count 2 the
            // first Add creates row 2, 2 == 2, so the second item is sent only through Submit.
            if ((tableLayout.getChildCount() - 1) == MEd_Count) {
                btn_add[1].setFocusable(false);
                btn_add[1].setEnabled(false);

            }

        } catch (Exception e) {
            // Any failure shows the toast; steps already done, such as locking row l, are not
            // undone.
            e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();

        }
    }

    //*********************GETITEM LIST*******************

    public void GetItemIDList() {
        // Linear search by name: Item_Count ends at the matching index, or at the list size if
        // nothing matches. With namelist [MedA, MedB] and Selected_Item MedB it is 1. The bound
        // uses ItemIdList.size(), equal to namelist's size while both change together.
        Item_Count = 0;
        for (int i = 0; i < ItemIdList.size(); i++) {
            if (Selected_Item.equals(namelist.get(i))) {
                break;
            } else {
                Item_Count++;
            }
        }
    }


    //**********GET ITEM****************************
    public void GetItemID() {
        // Reads the id at Item_Count, so GetItemIDList() must run first.
        Item_ID = ItemIdList.get(Item_Count);
    }
    //************GET ITEM****************************

    //***************ITEM NAME VALIDATION******************

    public void ItemNameValidation() {
        String item_name = tv_item[tableLayout.getChildCount() - 1].getText().toString();
        String item_qty = edt_qty[tableLayout.getChildCount() - 1].getText().toString();
        // A blank last row, other than row 1, or a row already added, is not checked. save() skips
        // that same row.
        if (((item_name.trim().length() == 0 || item_qty.trim().length() == 0) && ((tableLayout.getChildCount() - 1) != 1)) || l > tableLayout.getChildCount() - 1) {

            itemFlag = 0;


        } else {
            // Text that differs from the last picked name was typed or edited after the pick, so
            // the pick is dropped; typing a full name without choosing it from the suggestions
            // therefore fails.
            if (!(tv_item[tableLayout.getChildCount() - 1].getEditableText() + "").equals(Selected_Item)) {
                Selected_Item = "";
            }
            // An accepted pick has its index recomputed, so cnt1 matches the list as it stands
            // after earlier commits.
            if (namelist.contains(Selected_Item)) {
                itemFlag = 0;
                GetItemIDList();
                cnt1 = Item_Count;
            } else {
                itemFlag = 1;
            }
            // An empty pick is always treated as unregistered.
            if (Selected_Item == "") {
                itemFlag = 1;
            }
        }
    }
    //*****************END ITEM NAME VALIDATION***********

    //************START SAVE METHOD***************************
    public void save() {
        String item_name = tv_item[tableLayout.getChildCount() - 1].getText().toString();
        String item_qty = edt_qty[tableLayout.getChildCount() - 1].getText().toString();
        // Snapshots taken before the last row is appended, so a FAIL reply restores the committed
        // state and a retry does not append that row twice.
        final String prevIds = itemIdList, prevQtys = qtyList;
        final int prevCnt = list_cnt;
        // Same skip rule as ItemNameValidation(). Otherwise the last row's item and quantity
        // are appended, as addMore() does for earlier rows.
        if (((item_name.trim().length() == 0 || item_qty.trim().length() == 0) && ((tableLayout.getChildCount() - 1) != 1)) || l > tableLayout.getChildCount() - 1) {
        } else {

            // Same append as addMore(), but the row is not locked and nothing is removed from the
            // lists.
            String item_id = ItemIdList.get(cnt1);
            String item_qty1 = edt_qty[l].getText().toString();
            itemIdList = itemIdList + item_id + ":";
            qtyList = qtyList + item_qty1 + ":";



            list_cnt = list_cnt + 1;
            Item_ID1 = itemIdList;
            total_qty = qtyList;

        }

        // Submit is off while the request is out, so a second tap does not send again; only a FAIL
        // reply turns it back on.
        submit.setEnabled(false);
        JSONObject sub_data = new JSONObject();
        JSONObject resp = new JSONObject();
        try {
            String user_name = user.getText().toString();
            sub_data.put("3", fid1);
            sub_data.put("2", "InsertRecquisition");
            sub_data.put("1", dbName);
            // Example: shed 10, batch B7, ids "5:9:", quantities "2:1.5:", count 2 and user sup1
            // give "10#:#B7#:#5:9:#:#2:1.5:#:#2#:#sup1".
            sub_data.put("Data", shed + "#:#" + batch_no + "#:#" + Item_ID1 + "#:#" + total_qty + "#:#" + list_cnt + "#:#" + user_name);

            String url2 = url + "Recquisition";

            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {

                        JSONObject resp = new JSONObject(output);

                        String result = resp.get("MInsert").toString();
                        // FAIL restores the snapshots and their sent copies and re-enables Submit
                        // for a retry.
                        if (result.equals("FAIL")) {
                            itemIdList = prevIds;
                            qtyList = prevQtys;
                            list_cnt = prevCnt;
                            Item_ID1 = itemIdList;
                            total_qty = qtyList;
                            submit.setEnabled(true);
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    RequisitionActivity.this);
                            builder.setMessage("Data Submit Fail");
                            builder.setCancelable(true);
                            builder.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            // Any MInsert value other than FAIL counts as success; the dialog's Ok
                            // opens SupervisorGridActivity.
                            if (result != null) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        RequisitionActivity.this);
                                builder.setMessage("Data Submit Successfully");
                                builder.setCancelable(true);
                                builder.setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                                Intent intent = new Intent();
                                                intent.setClass(getBaseContext(), SupervisorGridActivity.class);
                                                startActivity(intent);
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();

                            }

                        }

                    } catch (Exception e) {
                        // A reply that is not JSON or has no MInsert ends here, and Submit stays
                        // disabled.
                        e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();

                    }
                }
            }).execute(url2,sub_data.toString());


        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void onBackPressed() {
        // super is not called; if a SupervisorGridActivity is already in the task,
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above it, this one included.
        final Intent intent = new Intent(this, SupervisorGridActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


}
