/*
 * Records a transfer of chicks out of stock to a farmer and shed, using values passed in from the
 * previous screen and the login values in shared preferences. The flow runs through a chain of
 * requests to one server endpoint. onCreate loads the chick types. Choosing a type loads that
 * type's batches. Choosing a batch unlocks the entry fields and sets the stock and capacity
 * limits. The add-more button then checks the entered quantity against those limits and calls
 * SaveData, whose reply refreshes the delivery totals and rebuilds the feed table through
 * setDynamicData. All steps share state through the activity's fields, so each request depends on
 * what the previous reply left in them.
 */
package com.belbevia.cf_android_mysql;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that both the add-more and exit buttons are routed through
 * the single onClick switch below.
 */
public class ChicksModuleOut2 extends Activity implements View.OnClickListener {

    EditText edt_box, edt_chicksBox, edt_hatchDate, edt_qty, edt_wt;
    Button btn_addmore, btn_exit;
    Button[] btn_delete;
    Spinner sp_chicks_type, sp_batch;
    TextView txt_farmer, txt_capacity, txt_SAPCode, txt_delivery, txt_NoOfBox;
    String url, url1, empId, dbName;
    /**
     * Boxstr holds the chicks-per-box text last read by calculateQty, and SaveData sends it.
     * selectedChickID is set by the type spinner and sent with the batch request. selectedBatch
     * and selectedBatchId are set by the batch spinner.
     */
    String ChicksPerBox, Driver, veh_No, Boxstr = "", selectedChickID = "", selectedBranchID = "", selectedStockId = "", selectedBatch = "", selectedBatchId = "", TransferType;
    String Stock_Qty = "", ContactNo;
    String selectedLedgerID = "", selectedToFarmerName = "", selectedToBranchID = "", SAP_Code = "";
    /**
     * These flags start as "None" and change to "C" or "N" only when a radio button in
     * AlertDialog() is clicked. SaveData sends whatever they hold at that moment.
     */
    String consume_flagThread = "None", consume_flagBox = "None", consume_flagChickBox = "None";
    /**
     * Feed_Count comes from the save reply and sizes the feed table. Stock_QtyInt holds the
     * selected batch's stock and is the first upper bound checked in onClick. firstsaveCnt is
     * incremented on every SaveData call.
     */
    int Feed_Count = 0, firstsaveCnt = 0, StockQtyInt = 0, hidden1 = 0,Stock_QtyInt=0;
    int result;
    String selectedToFarmerID = "", selectedModuleID = "", selectedShedID = "", batch_qty, batch_hatch_date;
    TableLayout layout_details;
    TableRow[] tableRow;
    /**
     * Rebuilt by setDynamicData with Feed_Count + 1 slots. Slot 0 stays null because the header
     * row uses plain TextViews instead.
     */
    EditText[] txt_FeedName, txt_FeedQty;
    TextView[] txt_delMsg;
    String hms_supervisor = "", docket_id = "", Transport_ID = "", op_reading = "";
    String feed_name = "", feed_qty = "", tr_id = "", total_qty = "";
    /**
     * FeedNameList and FeedQtylist are filled in step from the save reply, so the same index in
     * each describes one feed row.
     */
    List<String> FeedNameList = new ArrayList<String>();
    List<String> FeedQtylist = new ArrayList<String>();
    List<String> TrIdlist = new ArrayList<String>();
    List<String> StockQtyList = new ArrayList<String>();
    /**
     * The batch lists are filled in the same order from one reply, so a batch spinner position
     * indexes the same record in each list.
     */
    ArrayList<String> batchIdList = new ArrayList<String>();
    ArrayList<String> BatchList = new ArrayList<String>();
    ArrayList<String> hatchDateList = new ArrayList<String>();
    ArrayList<String> QtyList = new ArrayList<String>();
    /**
     * The type spinner shows ChicksTypeList, while the id at the same position in ChicksIdList is
     * the value sent to the server.
     */
    ArrayList<String> ChicksIdList = new ArrayList<String>();
    ArrayList<String> ChicksTypeList = new ArrayList<String>();
    /**
     * Name of the shared preferences file that holds the login values read in onCreate.
     */
    public static final String PREF_NAME = "PEOPLE_PREFERENCES";
    final Context context = this;
    TableRow tr_row;
    String hatch_date = "", Select_Date = "", FarmerId = "";
    String Stock_Qty1 = "", wtstr = "", static_docket_id = "";
    /**
     * issue_id and trans_docket_id start as "F" and "-". After a successful save they are replaced
     * by values from the reply, so every later save from this screen sends the ids that the
     * previous save returned.
     */
    String trans_docket_id = "-", SAP_CODE = "", tot_qty = "0";
    String issue_id = "F", br_id = "", no_boxes = "";
    String hidden = "0", total_delivery = "", NoOfBox = "", outTime = "", DC_NO = "";
    /**
     * qty is the bird quantity last parsed in onClick. capacity comes from the batch reply and
     * stays 0 until that reply arrives.
     */
    double qty = 0,capacity=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chicks_module_out2);

        // MODE_PRIVATE limits this preferences file to this app. Each value read below defaults to
        // "" if it is missing.
        SharedPreferences pref = this.context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        empId = pref.getString("name", "");
        dbName = pref.getString("dbName", "");
        url = pref.getString("URL", "");
        // get value from previous activity
        selectedBranchID = getIntent().getStringExtra("selectedToBranchID");
        Driver = getIntent().getStringExtra("driver");
        ContactNo = getIntent().getStringExtra("contact");
        veh_No = getIntent().getStringExtra("SelectedVehNo");
        TransferType = getIntent().getStringExtra("TransferType");
        layout_details = findViewById(R.id.layout_itemIssue2_details);
        selectedLedgerID = getIntent().getStringExtra("selectedLedgerID");
        selectedToBranchID = getIntent().getStringExtra("selectedToBranchID");
        selectedToFarmerID = getIntent().getStringExtra("selectedToFarmerID");
        selectedModuleID = getIntent().getStringExtra("selectedModuleID");
        outTime = getIntent().getStringExtra("outTime");
        selectedShedID = getIntent().getStringExtra("selectedShedID");
        DC_NO = getIntent().getStringExtra("DC_NO");
        total_delivery = getIntent().getStringExtra("total_delivery");
        hms_supervisor = getIntent().getStringExtra("SelectedEmpId");
        docket_id = getIntent().getStringExtra("Selected_Docket_ID");
        Transport_ID = getIntent().getStringExtra("Transport_ID");
        op_reading = getIntent().getStringExtra("op_reading");
        total_delivery = getIntent().getStringExtra("total_delivery");
        Select_Date = getIntent().getStringExtra("SelectedDate");
        selectedToFarmerName = getIntent().getStringExtra("selectedToFarmerName");
        SAP_Code = getIntent().getStringExtra("SAP_Code");

        // text views for SAP code, capacity, delivery and farmer
        txt_SAPCode = (TextView) findViewById(R.id.txt_itemIssue2_SAPCode);
        txt_capacity = findViewById(R.id.txt_itemIssue2_capacity);
        txt_delivery = (TextView) findViewById(R.id.txt_itemIssue2_totalDelivery);
        txt_farmer = findViewById(R.id.txt_itemIssue2_Farmer);


        txt_NoOfBox = findViewById(R.id.txt_itemIssue2_NoOfBox);

        // assign id to controls
        sp_chicks_type = findViewById(R.id.sp_chicks_type);
        sp_batch = findViewById(R.id.sp_batch);
        edt_hatchDate = findViewById(R.id.edt_chkOut_hatchDate);
        // Not focusable, so the hatch date can only come from the batch selection (see
        // onItemSelected in get_BatchList).
        edt_hatchDate.setFocusable(false);
        edt_wt = findViewById(R.id.edt_chkOut_wt);
        edt_box = findViewById(R.id.edt_chkOut_box);
        // The box count starts disabled. It is enabled only after a batch is chosen, and
        // calculateQty fills it in.
        edt_box.setText(no_boxes);
        edt_box.setEnabled(false);
        edt_chicksBox = findViewById(R.id.edt_chkOut_chicks_box);
        edt_qty = findViewById(R.id.edt_chkOut_qty);
        txt_delivery.setText(total_delivery);

        txt_SAPCode.setText(SAP_Code);
        txt_farmer.setText(selectedToFarmerName);
        // Disabled until a batch is selected, which keeps entries from being made before stock and
        // capacity are known.
        edt_chicksBox.setEnabled(false);

        btn_addmore = findViewById(R.id.btn_chkOut_addmore);// add more button
        btn_addmore.setOnClickListener(this);

        btn_exit = findViewById(R.id.btn_chkOut_exit);// exit button
        btn_exit.setOnClickListener(this);

        // Starts the request chain. Batches are loaded only from the type spinner's selection
        // listener, which this reply installs.
        get_ChicksType();// call method of get chick type(page onCreate)

        // Any edit to chicks-per-box first blanks the box count and then recomputes it. If the
        // input is unusable, the count stays blank, and onClick's empty-field check then refuses
        // to save.
        edt_chicksBox.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                edt_box.setText("");
                calculateQty();
            }
        });

        // Same handling as the chicks-per-box watcher, so the box count always reflects the latest
        // quantity and per-box values together.
        edt_qty.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                edt_box.setText("");
                calculateQty();
            }
        });
    }

    /**
     * Derives the number of boxes from the quantity and chicks-per-box fields. If either field is
     * "", "." or "0", it does nothing and leaves the box field blank (the watchers blank it before
     * calling).
     */
    public void calculateQty() {
        String Qtystr = edt_qty.getText().toString();
        Boxstr = edt_chicksBox.getText().toString();

        if (Qtystr.equals("") || Qtystr.equals(".") || Boxstr.equals("") || Boxstr.equals(".") || Boxstr.equals("0") || Qtystr.equals("0")) {
        } else {
            // Both fields are read as decimal numbers here.
            double QtyInt = Double.parseDouble(Qtystr);
            double BoxInt = Double.parseDouble(Boxstr);
            double qty;
            // Example: a quantity of 250 with 100 per box gives 2.5.
            qty = QtyInt / BoxInt;
            // Rounding up counts a partly filled box as a whole box, so 2.5 becomes 3 boxes.
            int p = (int) Math.ceil(qty);// ceil is used to covert upper integer value
            edt_box.setText(String.valueOf(p));
            edt_box.setFocusable(false);
        }
    }
    public static double round(double value, int places) {
        return new BigDecimal(Double.toString(value)).setScale(places, BigDecimal.ROUND_HALF_UP) .intValue();
    }

    /**
     * Sends empId, dbName and the "ChicksType" operation. The JSON reply carries its payload under
     * "data". "E" signals a server error; any other value is a set of newline-separated "id#type"
     * records.
     */
    public void get_ChicksType() {
        try {
            // Every request in this screen uses this same endpoint. The third array entry selects
            // the operation the server performs.
            url1 = url + "ChicksModuleOut2";
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(empId);
            jsonArray.put(dbName);
            jsonArray.put("ChicksType");
            SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {
                        JSONObject jsonObject = null;
                        jsonObject = new JSONObject(output);
                        String value = jsonObject.get("data").toString();
                        if (value.equals("E")) {
                            Toast.makeText(getApplicationContext(), "Error in Servlet", Toast.LENGTH_SHORT).show();
                        } else {
                            // The lists are cleared before refilling because this method runs
                            // again after every successful save, and without clearing the types
                            // would be duplicated.
                            ChicksIdList.clear();
                            ChicksTypeList.clear();
                            StringTokenizer records_SQLDB = new StringTokenizer(value, "\n");
                            String ID = "", Type = "";
                            while (records_SQLDB.hasMoreElements()) {
                                ID = records_SQLDB.nextElement().toString();
                                StringTokenizer feilds_SQLDB = new StringTokenizer(ID, "#");
                                // Each pass of this loop consumes two tokens. A record with an odd
                                // number of fields makes nextElement throw, and the catch below
                                // reports that as a toast.
                                while (feilds_SQLDB.hasMoreElements()) {
                                    ID = feilds_SQLDB.nextElement().toString();
                                    Type = feilds_SQLDB.nextElement().toString();// select chicks type from srever side and display in the chicks Type spinner
                                    ChicksTypeList.add(Type);
                                    ChicksIdList.add(ID);
                                }
                            }
                            // ChicksList set data into the array adaptor
                            ArrayAdapter<String> ChicksListAdapter = new ArrayAdapter<String>(ChicksModuleOut2.this, android.R.layout.simple_spinner_item, ChicksTypeList);
                            ChicksListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_chicks_type.setAdapter(ChicksListAdapter);
                            // ChicksList set on item click for select chicks type and store idchicks
                            sp_chicks_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                                    // The position indexes ChicksIdList directly because both
                                    // lists were filled in the same order.
                                    selectedChickID = ChicksIdList.get(position);
                                    get_BatchList();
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
     * Requests the batches for the selected type, filtered by branch, date, farmer, shed and
     * destination branch, in that fixed array order.
     */
    public void get_BatchList() {
        try {
            url1 = url + "ChicksModuleOut2";
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(empId);
            jsonArray.put(dbName);
            jsonArray.put("Batch");
            jsonArray.put(selectedChickID);
            jsonArray.put(selectedBranchID);
            jsonArray.put(Select_Date);
            jsonArray.put(selectedToFarmerID);
            jsonArray.put(selectedShedID);
            jsonArray.put(selectedToBranchID);

            SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {
                        JSONObject jsonObject = null;
                        jsonObject = new JSONObject(output);
                        String value = jsonObject.get("data").toString();
                        // On "Empty", only a dialog is shown. The previous batch lists, spinner,
                        // capacity and stock limit are all left as they were.
                        if (value.equals("Empty")) {
                            AlertDialog.Builder al = new AlertDialog.Builder(ChicksModuleOut2.this);
                            al.setMessage("No Batch Available");
                            al.setCancelable(true);
                            al.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();

                                        }
                                    });
                            al.create();
                            al.show();
                        } else {

                            // Reply format is "batch records::capacity". Each record is
                            // "BatchId#Batch#hatchDate#stockQty" on its own line. The capacity
                            // value is kept as the upper limit for quantity in onClick.
                            // cleared only now: the shown batch spinner reads these lists until the new adapter is set
                            BatchList.clear();
                            batchIdList.clear();
                            hatchDateList.clear();
                            QtyList.clear();
                            StockQtyList.clear();
                            // Example: "7#B-01#hd#500\n8#B-02#hd#300::1000" yields two batches and
                            // a capacity of 1000. If the "::" part is missing, arrData[1] throws,
                            // and the catch below shows it as a toast.
                            String arrData[] = value.split("::");
                            String BatchListData = arrData[0];
                            String BatchId = "", Batch = "";

                            capacity = Double.parseDouble(arrData[1]);
                            txt_capacity.setText(arrData[1]);
                            StringTokenizer records_SQLDB = new StringTokenizer(BatchListData, "\n");
                            while (records_SQLDB.hasMoreElements()) {
                                BatchId = records_SQLDB.nextElement().toString();
                                StringTokenizer feilds_SQLDB = new StringTokenizer(BatchId, "#");
                                // Each record must hold exactly four '#'-separated fields, because
                                // every pass reads four tokens.
                                while (feilds_SQLDB.hasMoreElements()) {
                                    BatchId = feilds_SQLDB.nextElement().toString();
                                    Batch = feilds_SQLDB.nextElement().toString();
                                    batch_hatch_date = feilds_SQLDB.nextElement().toString();// hatch date of the batch, shown when the batch is selected
                                    String stockQty = feilds_SQLDB.nextElement().toString();
                                    BatchList.add(Batch);
                                    batchIdList.add(BatchId);
                                    hatchDateList.add(batch_hatch_date);
                                    QtyList.add(batch_qty);
                                    StockQtyList.add(stockQty);
                                }

                            }
                            // Overrides both views to turn off single-line mode, so long batch
                            // labels wrap instead of being cut off.
                            ArrayAdapter<String> ChicksListAdapter = new ArrayAdapter<String>(ChicksModuleOut2.this, android.R.layout.simple_spinner_item, BatchList) {
                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    View view = super.getView(position, convertView, parent);
                                    if (view instanceof TextView) {
                                        ((TextView) view).setSingleLine(false);
                                    }
                                    return view;
                                }

                                @Override
                                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                    View view = super.getDropDownView(position, convertView, parent);
                                    if (view instanceof TextView) {
                                        ((TextView) view).setSingleLine(false);
                                    }
                                    return view;
                                }
                            };

                            ChicksListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_batch.setAdapter(ChicksListAdapter);

                            sp_batch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                                    selectedBatch = BatchList.get(position);
                                    selectedBatchId = batchIdList.get(position);

                                    String StockQty = StockQtyList.get(position);
                                    // The stock value must be an integer string, because it is
                                    // parsed with Integer.parseInt. It becomes the limit checked
                                    // against the entered quantity in onClick.
                                    Stock_QtyInt = Integer.parseInt(StockQty);
                                    hatch_date = hatchDateList.get(position);
                                    // Entry is enabled only here, once a batch and its stock are
                                    // known.
                                    edt_box.setEnabled(true);
                                    edt_chicksBox.setEnabled(true);
                                    edt_hatchDate.setText(hatch_date);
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
     * Unlike the other requests, this uses HTTPPoster.doPostRequest and reads the returned string
     * as plain text rather than JSON. Each reply line overwrites the weight field, so only the
     * last line remains.
     */
    public void get_weight() {
        try {
            url1 = url + "ChicksModuleOut2";
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(empId);
            jsonArray.put(dbName);
            jsonArray.put("Weight");
            jsonArray.put(selectedBatch);
            String output = HTTPPoster.doPostRequest(url1, jsonArray);
            if (output.equals("E")) {
                Toast.makeText(getApplicationContext(), "Error in Servlet", Toast.LENGTH_SHORT).show();
            } else {
                StringTokenizer records_SQLDB = new StringTokenizer(output, "\n");
                while (records_SQLDB.hasMoreElements()) {
                    String wt = records_SQLDB.nextElement().toString();
                    edt_wt.setText(wt);
                }
            }

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the server to send an SMS to the given number. A trimmed reply of "1" shows the success
     * dialog; any other reply shows the failure dialog.
     */
    public void sendSMS_ChicksModuleOut(String MobileNo) {
        try {
            url1 = url + "ChicksModuleOut2";
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(empId);
            jsonArray.put(dbName);
            jsonArray.put("sendSMS_ChicksModuleOut");
            jsonArray.put(MobileNo);

            SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {
                        JSONObject jsonObject = new JSONObject(output);
                        String value = jsonObject.get("data").toString().trim();
                        if (value.equals("1")) {
                            AlertDialog.Builder al = new AlertDialog.Builder(ChicksModuleOut2.this);
                            al.setMessage("SMS Successfully send");
                            al.setCancelable(true);
                            al.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            al.create();
                            al.show();
                        } else {
                            AlertDialog.Builder al = new AlertDialog.Builder(ChicksModuleOut2.this);
                            al.setMessage("SMS NOT SEND Failed!");
                            al.setCancelable(true);
                            al.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            al.create();
                            al.show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Exception in  Chicks Module Out 2 sendSMS " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            sendDeviceDetails.execute(url1, jsonArray.toString());

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks run in this order: non-empty box fields, then quantity against batch stock,
            // then quantity against capacity. Example: with stock 500 and capacity 400, a quantity
            // of 450 passes the stock check but stops at the capacity toast.
            case R.id.btn_chkOut_addmore:
                String stockQty = "";

                stockQty = edt_qty.getText().toString();// birds qty
                // If the quantity field is blank, qty keeps its previous value. The blank-box
                // check below still blocks the save, because editing the quantity blanks the box
                // field.
                if (!stockQty.equals("") && !stockQty.equals(".")) {
                    qty = Float.parseFloat(stockQty);
                }

                if (!Stock_Qty1.equals("") && !Stock_Qty1.equals(".")) {
                    Float.parseFloat(Stock_Qty1);
                }

                String str_NoOfBox_other = edt_box.getText().toString();// box
                String sr_chick_box = edt_chicksBox.getText().toString();
                if (str_NoOfBox_other.trim().equals("") || str_NoOfBox_other.trim().equals(".") || sr_chick_box.trim().equals("") || sr_chick_box.trim().equals(".")) {
                    Toast.makeText(getApplicationContext(), "Please Fill All Data", Toast.LENGTH_LONG).show();

                } else {
                    // Stock_QtyInt is 0 until a batch is selected, so any positive quantity is
                    // rejected before then.
                    if (qty > Stock_QtyInt) {
                        Toast.makeText(getApplicationContext(), "Please Check Available quantity", Toast.LENGTH_SHORT).show();
                    } else if(qty>capacity) {
                        Toast.makeText(getApplicationContext(), "Please Enter the quantity less than capacity", Toast.LENGTH_SHORT).show();
                    }else {
                        SaveData();
                    }
                }
                break;

            case R.id.btn_chkOut_exit:
                // Opens AdminGridActivity without calling finish, so this screen stays in the back
                // stack.
                Intent i = new Intent(getApplicationContext(), AdminGridActivity.class);
                startActivity(i);
                break;
            default:
                break;
        }

    }

    /**
     * Builds a dialog whose radio buttons set the three consume flags and whose OK button saves
     * and then closes the dialog.
     */
    public void AlertDialog() {

        final Dialog dialog = new Dialog(ChicksModuleOut2.this);
        dialog.setTitle("Select Consumable Items:");
        dialog.setContentView(R.layout.alertdialog_consumable_item);
        // find radio groups from the dialog layout
        RadioGroup rg_threy = (RadioGroup) dialog.findViewById(R.id.rg_threy);
        // clearCheck only resets the radio display. The flag fields keep whatever values an
        // earlier dialog set until a button is clicked again.
        rg_threy.clearCheck();// clear all existing values in radio button
        RadioGroup rg_box = (RadioGroup) dialog.findViewById(R.id.rg_box);
        rg_box.clearCheck();

        RadioGroup rg_chicksbox = (RadioGroup) dialog.findViewById(R.id.rg_chicksbox);
        rg_chicksbox.clearCheck();

        RadioButton rb_threy_C = (RadioButton) dialog.findViewById(R.id.rb_threy_C);
        RadioButton rb_threy_NC = (RadioButton) dialog.findViewById(R.id.rb_threy_NC);
        RadioButton rb_box_C = (RadioButton) dialog.findViewById(R.id.rb_box_C);
        RadioButton rb_box_NC = (RadioButton) dialog.findViewById(R.id.rb_box_NC);

        RadioButton rb_chicksbox_C = (RadioButton) dialog.findViewById(R.id.rb_chicksbox_C);
        RadioButton rb_chicksbox_NC = (RadioButton) dialog.findViewById(R.id.rb_chicksbox_NC);

        rb_threy_C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                consume_flagThread = "C";
            }
        });
        rb_threy_NC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                consume_flagThread = "N";
            }
        });
        rb_box_C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                consume_flagBox = "C";
            }
        });
        rb_box_NC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                consume_flagBox = "N";
            }
        });
        rb_chicksbox_C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                consume_flagChickBox = "C";
            }
        });
        rb_chicksbox_NC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                consume_flagChickBox = "N";
            }
        });

        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);

        // save data and close the custom dialog
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save goes ahead even if no radio button was clicked, using the flags'
                // current values.
                SaveData();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends one transfer to the server with the "Submit" operation. The array is positional, so
     * inserting or reordering an entry shifts every later one.
     */
    public void SaveData() {
        try {
            firstsaveCnt++;
            NoOfBox = edt_box.getText().toString();// box
            ChicksPerBox = edt_chicksBox.getText().toString();// chick box
            String stock_weight = edt_wt.getText().toString();// weight
            // A blank weight is sent as "0".
            if (stock_weight.trim().equals(""))
                stock_weight = "0";

            // A blank out time is sent as "00".
            if (outTime.equals(""))// out time
                outTime = "00";

            url1 = url + "ChicksModuleOut2";
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(empId);
            jsonArray.put(dbName);
            jsonArray.put("Submit");
            jsonArray.put(selectedBranchID);
            // empId appears twice: once as the login id at the start, and again here as a field of
            // the submitted record.
            jsonArray.put(empId);
            jsonArray.put(Driver);
            jsonArray.put(ContactNo);
            jsonArray.put(veh_No);
            jsonArray.put(Boxstr);
            jsonArray.put(selectedStockId);
            jsonArray.put(wtstr);
            jsonArray.put("0");
            jsonArray.put(NoOfBox);
            jsonArray.put(ChicksPerBox);
            jsonArray.put(consume_flagThread);
            jsonArray.put(consume_flagBox);
            jsonArray.put(consume_flagChickBox);
            jsonArray.put(TransferType);
            jsonArray.put(selectedLedgerID);
            jsonArray.put(selectedToBranchID);
            jsonArray.put(selectedToFarmerID);
            jsonArray.put(selectedModuleID);
            jsonArray.put(stock_weight);
            jsonArray.put(selectedShedID);
            jsonArray.put(outTime);
            jsonArray.put(DC_NO);
            jsonArray.put(total_delivery);
            jsonArray.put(no_boxes);
            jsonArray.put(hms_supervisor);
            jsonArray.put(docket_id);
            jsonArray.put(Transport_ID);
            jsonArray.put(op_reading);
            jsonArray.put(selectedBatchId);
            // qty is the value parsed in onClick and is added to the array as a number.
            jsonArray.put(qty);
            // These carry the ids from the previous successful save, or their starting values on
            // the first save.
            jsonArray.put(issue_id);
            jsonArray.put(trans_docket_id);
            jsonArray.put(Select_Date);

            SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {
                        JSONObject jsonObject = new JSONObject(output);
                        String message= jsonObject.get("data").toString();
                        // contains is used, not equals, so any reply with a "1" anywhere takes the
                        // success branch. "99" and "98" contain no "1", so they fall through to
                        // the lock branches below.
                        if (message.contains("1")) {

                            // Fields 1 to 7 of a success reply are the issue id, the feed text,
                            // the feed row count, the docket id, the new delivery total, the box
                            // count and a capacity flag.
                            String arrData[]=message.split("::");
                            issue_id=arrData[1];
                            String FeedMsg= arrData[2];
                            Feed_Count = Integer.parseInt(arrData[3].trim());
                            trans_docket_id=arrData[4].trim();
                            String stock_qty = arrData[5].trim();
                            int NoOfBox = Integer.parseInt(arrData[6].trim());
                            // This local variable hides the capacity field. A flag of 1 shows only
                            // a toast and skips the UI refresh, although issue_id and
                            // trans_docket_id have already been updated above.
                            int capacity = Integer.parseInt(arrData[7].trim());
                            if(capacity==1) {
                                Toast.makeText(getBaseContext(), "Please Check Shed Capacity", Toast.LENGTH_SHORT).show();

                            } else {
                                txt_delivery.setText(stock_qty);
                                txt_NoOfBox.setText(String.valueOf(NoOfBox));
                                AlertDialog.Builder al = new AlertDialog.Builder(ChicksModuleOut2.this);
                                al.setMessage("Data Submit Successfully");
                                al.setCancelable(true);
                                al.setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();

                                            }
                                        });
                                al.create();
                                al.show();

                                // Reloads the chick type list, then the four entry fields are
                                // cleared. Clearing fires the watchers, which leave the box count
                                // blank.
                                get_ChicksType();
                                edt_box.setText("");
                                edt_wt.setText("");
                                edt_chicksBox.setText("");
                                edt_qty.setText("");

                                // One extra slot, because index 0 is used by setDynamicData for
                                // the header row.
                                tableRow = new TableRow[Feed_Count + 1];
                                // drop the feed rows of the previous save before reading the new ones
                                FeedNameList.clear();
                                FeedQtylist.clear();
                                for (int j = 1; j <= Feed_Count; j++) {
                                    String[] lines = FeedMsg.split("\n");
                                    StringTokenizer details = new StringTokenizer(lines[j], "#");
                                    while (details.hasMoreElements()) {
                                        feed_name = details.nextElement().toString();
                                        feed_qty = details.nextElement().toString();
                                        FeedNameList.add(feed_name);
                                        FeedQtylist.add(feed_qty);
                                    }
                                }
                                setDynamicData();//method for set dynamic data into table layout
                            }
                        }else if(message.equalsIgnoreCase("99")){
                            AlertDialog.Builder al = new AlertDialog.Builder(ChicksModuleOut2.this);
                            al.setMessage("Back Dated Entry is Locked...!");
                            al.setCancelable(true);
                            al.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            al.create();
                            al.show();

                            btn_addmore.setEnabled(false);
                        } else if(message.equalsIgnoreCase("98")) {
                            AlertDialog.Builder al = new AlertDialog.Builder(ChicksModuleOut2.this);
                            al.setMessage("This Period is Locked...!");
                            al.setCancelable(true);
                            al.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();

                                }
                            });
                            al.create();
                            al.show();
                            btn_addmore.setEnabled(false);
                        }else {
                            AlertDialog.Builder al = new AlertDialog.Builder(ChicksModuleOut2.this);
                            al.setMessage("Unsuccessful");
                            al.setCancelable(true);
                            al.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();

                                }
                            });
                            al.create();
                            al.show();
                            btn_addmore.setEnabled(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            sendDeviceDetails.execute(url1, jsonArray.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the feed table from scratch: a header row in slot 0, then one read-only
     * name/quantity row per feed item, where row i shows list entry i - 1. It must run after
     * SaveData has sized tableRow; otherwise the null array access is caught and shown as a toast.
     */
    public void setDynamicData() {
        layout_details.removeAllViews();
        try {
            tableRow[0] = new TableRow(this);
            tableRow[0].setGravity(Gravity.CENTER);

            TextView txt1 = new TextView(this);
            TextView txt2 = new TextView(this);

            txt1.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
            txt2.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));

            txt1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            txt2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));

            txt1.setPadding(10, 10, 10, 10);
            txt2.setPadding(10, 10, 10, 10);

            txt1.setText(" Name ");
            txt2.setText(" Qty.");

            tableRow[0].addView(txt1);
            tableRow[0].addView(txt2);

            layout_details.addView(tableRow[0]);

            txt_FeedName = new EditText[Feed_Count + 1];
            txt_FeedQty = new EditText[Feed_Count + 1];

            for (int i = 1; i <= Feed_Count; i++) {
                int k = i - 1;
                tableRow[i] = new TableRow(this);
                tableRow[i].setGravity(Gravity.CENTER);
                txt_FeedName[i] = new EditText(this);
                txt_FeedQty[i] = new EditText(this);
                // Disabled, so the feed rows only display the server's values and cannot be
                // edited.
                txt_FeedName[i].setEnabled(false);
                txt_FeedQty[i].setEnabled(false);
                txt_FeedName[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
                txt_FeedQty[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));

                txt_FeedName[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                txt_FeedQty[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));

                txt_FeedName[i].setText(FeedNameList.get(k).toString());
                txt_FeedQty[i].setText(FeedQtylist.get(k).toString());

                tableRow[i].addView(txt_FeedName[i]);
                tableRow[i].addView(txt_FeedQty[i]);
                layout_details.addView(tableRow[i]);
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "In Exception " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent();
        i = new Intent(getBaseContext(), ChicksModuleOut1.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }
}
