/*
 * Runs a form that records a receipt of chicks from a trader and posts it to a remote service.
 * onCreate wires the inputs and starts two requests. The first is an authentication check; on
 * success it loads vouchers and branches into a popup that reveals the form. The second is a
 * setting flag that chooses between picking chicks from a list (0) and taking them from a purchase
 * order (1). Picking a trader in the autocomplete loads its flocks and purchase orders, and
 * picking an order fills quantity, rate and discount. Every request goes through SendDeviceDetails
 * with a JSON body and is answered in a callback; the callbacks share state through the activity's
 * fields, which save() joins into one "#:#"-separated record.
 */
package com.belbevia.cf_android_mysql;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONObject;

public class adminChiksReceipteNote extends Activity {

    /**
     * Name of the private preference file that onCreate reads the session values from (user, farm
     * id, Km, Vehicle, database name and service URL).
     */
    public static final String PREF_NAME = "PEOPLE_PREFERENCES";

    EditText edt_refNo, edt_discnt, edt_rate, edt_qty ,edt_flock_Number ;
    TextView txt_itemName, txt_itemNameShow, txt_billableBird, txt_amount, txt_chickname,txt_order_date, txt_branch;
    Spinner sp_itemName, sp_branch, sp_voucherIdForm_voucher, sp_voucherIdForm_vouche,sp_PO,sp_Flock_Number;
    AutoCompleteTextView tv_partyName;
    Button ok, save, btn_date;
    LinearLayout layout_parent;
    DatePicker dpResult;
    TextView txt_user, txt_fname, txt_date;

    String reasonArray = "";
    String[] str1,str2;
    /**
     * Holds values parsed from server replies and current selections. selectFlock is the chosen
     * flock spinner text, and reasonArray (declared above) receives either it or the typed flock
     * number before save() sends it.
     */
    String SelectedVoucher = "",selectFlock="",i_des,item_code,VoucherId, PartyName, PartyId, VoucherName, voucher, voucher_id = "",Potr_id,RefNO,PO,voucherStr;
    String SelectedItem = "",order_date = "",TrIdResponse,VoucherIDResponse,super_id = "", fid1 = "", dbName = "", trID ="";
    String i_partyname = "" ,i_date = "" , i_refNo ="" ,i_qty = "" ,i_rate= "" ,item_id = "";
    /**
     * url is the service base that every request is built from by plain concatenation, such as url
     * + "adminReceipt", so it has to carry its own trailing separator. km and vehical are copied
     * from preferences into the saved record unchanged.
     */
    String km = "", vehical = "", branch_id = "", url = "",PoTrId = "", VoucherResponse = "", VoucherResponse1 = "";
    /**
     * Branch_ID, Trader_ID, PO_id, PoTrId and ITEM_ID are the ids sent on save. Each is looked up
     * by spinner or list position from the parallel id lists below, never from the visible names.
     */
    String SelectedBranch = "", BranchName = "", BranchId = "", Branch_ID = "", Selected_Trader = "", Trader_ID = "",SelectedPO = "",PO_id = "",ITEM_ID = "";

    /**
     * 1 while the flock spinner shows "Other", meaning the flock number is typed into
     * edt_flock_Number instead; 0 otherwise. It is sent as the last field of the saved record.
     */
    int flagOther;
    int vcnt, day, month, year, cnt1, bcnt, icnt,POcnt;
    /**
     * flock_flag is 1 when "Other" is chosen but nothing was typed. voucherFlag becomes 1 once the
     * voucher popup's OK is pressed. Trader_Count is the position of the chosen trader in
     * PartyList.
     */
    int birdsqty = 0, flag = 0, staus = 0, birds_qty = 0, wt_flag = 0, voucher_Count1 = 0, voucherFlag = 0, branch_cnt = 0, Trader_Count = 0,flock_flag = 0;
    /**
     * settingFlag is 0 when chicks come from the item spinner and 1 when a purchase order is
     * compulsory. db_qty is the order's quantity, used on save to reject a larger entered
     * quantity.
     */
    float birdswt = 0, birds_wt = 0, rem = 0, tot_weight = 0, remain = 0, rem1 = 0,db_qty = 0,settingFlag = 0;
    /**
     * dateFlag is 0 before any check, 1 for a date after now and 2 otherwise; traderFlag is 1 when
     * the party name does not match a picked trader.
     */
    int dateFlag = 0,traderFlag = 0;

    /**
     * Passed to showDialog and matched in onCreateDialog to build the date picker.
     */
    static final int DATE_DIALOG_ID = 999;

    /**
     * Kept so that VoucherFunction can build its Dialog from this activity.
     */
    final Context context = this;
    /**
     * Each Id list runs parallel to its name list: entries are added in pairs while a reply is
     * parsed, so one spinner position indexes both.
     */
    List<String> VoucherIdlist = new ArrayList<String>();
    List<String> VoucherList = new ArrayList<String>();
    List<String> BranchList = new ArrayList<String>();
    List<String> BranchIdList = new ArrayList<String>();
    List<String> PartyIdlist = new ArrayList<String>();
    List<String> PartyList = new ArrayList<String>();
    List<String> POlist = new ArrayList<String>();
    List<String> RefNOList = new ArrayList<String>();
    List<String> PoTrIdList = new ArrayList<String>();
    List<String> ItemIdList = new ArrayList<String>();
    List<String> ItemNameList = new ArrayList<String>();
    List<String> FlockIdList = new ArrayList<String>();
    List<String> FlockNumberList = new ArrayList<String>();

    /**
     * Gives at least one integer digit and exactly two decimals; for example 97.087 becomes
     * "97.09". Billable birds and amount are shown with it.
     */
    NumberFormat nf = new DecimalFormat("#0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.admin_chiks_receipte_note);

        //textView for display User ID and Farm ID.......
        txt_user = (TextView) findViewById(R.id.txt_receiptsession_username);
        txt_fname = (TextView) findViewById(R.id.txt_receiptsession_fid);

        //autocompleteTextView for Trader Name....
        tv_partyName = (AutoCompleteTextView) findViewById(R.id.tv_receipt_party_name);
        sp_PO = (Spinner) findViewById(R.id.sp_receipt_PO);
        edt_refNo = (EditText) findViewById(R.id.edt_receipt_refNo);
        edt_discnt = (EditText) findViewById(R.id.edt_receipt_discnt);
        edt_rate = (EditText) findViewById(R.id.edt_receipt_rate);
        edt_qty = (EditText) findViewById(R.id.edt_receipt_qty);
        txt_billableBird = (TextView) findViewById(R.id.txt_receipt_billable_birds);
        txt_amount = (TextView) findViewById(R.id.txt_receipt_amt);
        save = (Button) findViewById(R.id.btn_receipt_save);
        txt_chickname = (TextView) findViewById(R.id.txt_receipt_chicks_name);
        sp_itemName = (Spinner) findViewById(R.id.sp_receipt_chicksName);
        layout_parent = (LinearLayout) findViewById(R.id.layout_receipt_parent);
        // The form stays hidden until the voucher step shows it, either in getData or through the
        // popup's OK button.
        layout_parent.setVisibility(View.INVISIBLE);

        //datepicker...
        dpResult = (DatePicker) findViewById(R.id.receipt_dpResult);
        txt_date = (TextView) findViewById(R.id.txt_receipt_date);
        btn_date = (Button) findViewById(R.id.btn_receipt_date);
        txt_order_date = (TextView) findViewById(R.id.txt_receipt_orderDate);

        sp_Flock_Number = (Spinner) findViewById(R.id.sp_flock_Number);
        edt_flock_Number = (EditText) findViewById(R.id.edt_flock_Number);
        // Enabled only while the flock spinner has "Other" selected.
        edt_flock_Number.setEnabled(false);

        //Fetch stored preferences....
        SharedPreferences settings = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        // Missing keys come back as "", which then goes into every request unchanged.
        super_id = settings.getString("name", "");
        fid1 = settings.getString("fid", "");
        settings.getString("FarmerName", "");
        km = settings.getString("Km", "");
        vehical = settings.getString("Vehicle", "");
        dbName = settings.getString("dbName", "");
        url = settings.getString("URL", "");

        txt_user.setText(super_id);

        // setCurrentDateOnView supplies the year, month and day used when onCreateDialog first
        // builds the picker. The dialog does not block, so ValidDate here checks the date already
        // in txt_date, not the one about to be picked; save runs the check again.
        btn_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentDateOnView();
                showDialog(DATE_DIALOG_ID);
                ValidDate();
                if (dateFlag == 1)
                    Toast.makeText(getApplicationContext(), "Please Select Previous Date", Toast.LENGTH_LONG).show();
            }
        });

        // Quantity and discount both change billable birds, and the amount is computed from the
        // billable text. setBillableBirds must therefore run before setAmount, or the amount would
        // use the old billable value.
        edt_qty.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setBillableBirds();
                setAmount();
            }
        });

        edt_discnt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setBillableBirds();
                setAmount();
            }
        });

        // Rate affects only the amount, so billable birds are not recomputed here.
        edt_rate.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                setAmount();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

//Autocomplete TextView of CustomerName....
        tv_partyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fetches matches only when the text is exactly three characters long. A fourth
                // character does not refetch, and the adapter filters the fetched list locally
                // from then on; deleting back to three characters fetches again.
                if (tv_partyName.getText().toString().length() == 3) {
                    String Word = tv_partyName.getText().toString();
                    getCustomer(Word);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Snapshots the inputs into fields; save() later reads i_refNo, i_qty, i_rate and
                // i_date from these fields rather than from the views.
                i_partyname = tv_partyName.getText().toString();
                i_date = txt_date.getText().toString();
                i_refNo = edt_refNo.getText().toString();
                i_qty = edt_qty.getText().toString();
                i_rate = edt_rate.getText().toString();
               String chickName = txt_chickname.getText().toString();
                edt_flock_Number.getText().toString();

                // An empty or "." entry stays 0, which the required-field check below treats as
                // missing.
                float qty = 0,rate = 0;
                if(!i_qty.equals("") && !i_qty.equals("."))
                    qty = Float.parseFloat(i_qty);

                if(!i_rate.equals("") && !i_rate.equals("."))
                    rate= Float.parseFloat(i_rate);

//                Trader Name Validation....
                PartyNameValidation();

//                Valid Date 1:After Date 2:Before Date
                ValidDate();

//                Validation OF FLock Number;
                Flock_Number();

                // Checks run in a fixed order and only the first failure is reported: unregistered
                // party, then missing PO data in PO mode, then empty required fields, then
                // quantity above the order, a future date and an empty "Other" flock.
                if(traderFlag == 1){
                    AlertDialog.Builder builder = new AlertDialog.Builder(adminChiksReceipteNote.this);
                    builder.setMessage("Please Enter Register Party Name");
                    builder.setCancelable(true);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

                    AlertDialog alert= builder.create();
                    alert.show();
                }

//              if 0 - PO Off Flag and 1 - PO ON Flag....
                else if(settingFlag == 1 && (SelectedPO.length() == 0 || i_date.length() == 0 || chickName.length() == 0))
                {
                    // Reached only in PO mode when no order is selected, no date is set or no
                    // chick name was filled from the order.
                    AlertDialog.Builder builder = new AlertDialog.Builder(adminChiksReceipteNote.this);
                    builder.setMessage("PO is Compulsory !");
                    builder.setCancelable(true);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

                    AlertDialog alert= builder.create();
                    alert.show();
                }

                else  if (!(i_refNo.length() == 0 || i_qty.length() == 0 || i_rate.length() == 0 || qty == 0 || rate == 0 || selectFlock.length() == 0))
                {
                    // In PO mode the entered quantity may not exceed db_qty, the quantity that
                    // getDetails read from the order. For example, an order of 100 rejects 120.
                    if(settingFlag == 1 && qty > db_qty)
                        Toast.makeText(getApplicationContext(), "Please Check Available Quantity",Toast.LENGTH_LONG).show();
                   else if (dateFlag == 1) {
                        // dateFlag 1 means ValidDate found the chosen date after the current
                        // moment.
                        Toast.makeText(getApplicationContext(), "Please Check Hatch Date", Toast.LENGTH_LONG).show();
                    }
                    else  if (flock_flag == 1) {
                        Toast.makeText(getApplicationContext(), "Please Enter Flock_Number", Toast.LENGTH_LONG).show();
                    }
                    else {
                        // Disabling first stops a second tap from sending another insert while
                        // this one is pending; save() re-enables the button only when the request
                        // or its reply fails.
                        save.setEnabled(false);
                        save();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please Fill Data",Toast.LENGTH_LONG).show();
                }
            }
        });

        // The two requests run independently and their replies may arrive in either order; getData
        // runs only after authentication succeeds.
        checkAuthentication();
        getReceiptSettingFlag();
    }

    /**
     * Decides the flock value for save. With "Other" chosen, the typed text is used and an empty
     * text sets flock_flag to 1. Otherwise the spinner text is used. When flagOther is neither 0
     * nor 1, nothing changes.
     */
    public void Flock_Number(){
        if (flagOther == 1) {
            String text = edt_flock_Number.getText().toString();
            if (text.length() == 0) {
                flock_flag = 1;
            } else {
                flock_flag = 0;
                reasonArray = text;
            }
        } else if (flagOther == 0) {
            flock_flag = 0;
            reasonArray = selectFlock;
        }
    }

    /**
     * Maps the flags the other way round from Flock_Number: flagOther 0 sets flock_flag to 1, and
     * any other value clears it and takes the spinner text as the flock value.
     */
    public void Flock() {
        if (flagOther == 0)
        {
            flock_flag = 1;
        } else {
            flock_flag = 0;
            reasonArray = selectFlock;
        }
    }
    /**
     * Asks the service for the receipt setting. "0" shows the chick spinner and loads it through
     * getItemName; any other value sets PO mode, where the chick name comes from the chosen
     * order's details.
     */
    public void getReceiptSettingFlag() {
        try {
            // Every adminReceipt request shares this layout: "1" database name, "2" action name,
            // "3" farm id, "4" user; action-specific keys are added beside them.
            JSONObject jsonarrayObject = new JSONObject();
            jsonarrayObject.put("1", dbName);
            jsonarrayObject.put("2", "GetFlag");
            jsonarrayObject.put("3", fid1);
            jsonarrayObject.put("4", super_id);
            String URL = url + "adminReceipt";
            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {
                        JSONObject posts = new JSONObject(output);
                        String Flag = posts.get("Flag").toString();
                        // Trimmed so that surrounding whitespace in the reply still counts as "0".
                        if (Flag.trim().equals("0")) {
                            settingFlag = 0;
                            sp_itemName.setVisibility(View.VISIBLE);
                            txt_chickname.setVisibility(View.GONE);
                            getItemName();
                        } else {
                            settingFlag = 1;
                            sp_itemName.setVisibility(View.GONE);
                            txt_chickname.setVisibility(View.VISIBLE);

                        }
                    } catch (Exception e) {
                        e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }

                }
            }).execute(URL, jsonarrayObject.toString());
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }

    }

    //Authenticate user......
    public void checkAuthentication()
    {
        // Sends the database name, user and this form's name, and reads "Authentication" from the
        // reply. Only a case-insensitive "true" continues to getData; anything else disables save
        // and leaves the form hidden.
        try
        {
            String URL= url + "Authentication";
            JSONObject jsonarrayObject = new JSONObject();

            jsonarrayObject.put("3", "a_ChicksReceiptNote");
            jsonarrayObject.put("2", super_id);
            jsonarrayObject.put("1",dbName);

            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {
                        JSONObject posts = new JSONObject(output);
                        String result = posts.get("Authentication").toString();
                        if(result.equalsIgnoreCase("true")) {
                            getData();
                        }
                        else
                        {
                            save.setEnabled(false);
                            AlertDialog.Builder builder = new AlertDialog.Builder(adminChiksReceipteNote.this);
                            builder.setMessage("Sorry! No Authority To This Form");
                            builder.setCancelable(true);
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });

                            AlertDialog alert= builder.create();
                            alert.show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "In Exception :" + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }).execute(URL, jsonarrayObject.toString());
        }
        catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    //Get Voucher_ID & Branch NAME;
    public void getData() {
        // Loads vouchers and branches. The "Voucher" reply splits on "#:#" into four parts:
        // voucher lines, voucher count, branch data and branch count. A reply with fewer parts
        // fails at the index and ends in the catch below.
        try {
            JSONObject jsonarrayObject = new JSONObject();
            jsonarrayObject.put("1", dbName);
            jsonarrayObject.put("2", "VoucherID");
            jsonarrayObject.put("3", fid1);
            jsonarrayObject.put("4", super_id);
            String URL = url + "adminReceipt";
            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {
                        JSONObject posts = new JSONObject(output);
                        VoucherResponse = posts.get("Voucher").toString();
                        String[] voucherStr = VoucherResponse.split("#:#");
                        VoucherResponse1 = voucherStr[0];
                        String voucherCount = voucherStr[1];
                        branch_id = voucherStr[2];
                        String branchCount = voucherStr[3];
                        voucher_Count1 = Integer.parseInt(voucherCount);
                        branch_cnt = Integer.parseInt(branchCount);
                        // Lines are read from index 1 up to the count, so the text before the
                        // first newline is never used. StringTokenizer treats '$' and ':' each as
                        // a delimiter and merges runs of them, so "Main$:$7" yields the name
                        // "Main" and then the id "7".
                        for (int i = 1; i <= voucher_Count1; i++) {
                            str2 = VoucherResponse1.split("\n");
                            StringTokenizer st = new StringTokenizer(str2[i], "$:$");

                            // Each line must give tokens in name/id pairs; a line with an odd
                            // number of tokens makes nextElement throw, and the reply goes to the
                            // catch.
                            while (st.hasMoreElements()) {
                                VoucherName = st.nextElement().toString();
                                VoucherId = st.nextElement().toString();
                                VoucherIdlist.add(VoucherId);
                                VoucherList.add(VoucherName);
                            }
                        }

                        // With vouchers, the popup chooses voucher and branch. Without vouchers,
                        // no voucher_id is set and the form is shown at once.
                        if (voucher_Count1 >= 1) {
                            VoucherFunction();
                        } else {
                            // No voucher dialog: with no branches the third part is the branch id.
                            if (branch_cnt == 0) {
                                Branch_ID = branch_id;
                            }
                            layout_parent.setVisibility(View.VISIBLE);
                        }
                        // dialog.show() returns immediately, so on the first reply voucherFlag is
                        // still 0 here. With exactly one voucher the form is shown behind the
                        // popup; with more, a toast asks for a choice and OK reveals the form.
                        if (voucherFlag == 1 || voucher_Count1 == 1) {
                            layout_parent.setVisibility(View.VISIBLE);
                        } else if (voucher_Count1 > 1) {
                            Toast.makeText(adminChiksReceipteNote.this.getBaseContext(), "Please Select Voucher", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            }).execute(URL, jsonarrayObject.toString());
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called from the quantity and discount watchers and, through setText, while getDetails fills
     * an order.
     */
    public void setBillableBirds() {
        String txtdiscnt = edt_discnt.getText().toString();
        String qtyy = edt_qty.getText().toString();

        if (!qtyy.equals("") && !qtyy.equals(".")) {
            float discount = txtdiscnt.equals("") || txtdiscnt.equals(".") ? 0 : Float.parseFloat(txtdiscnt);
            float qty = Float.parseFloat(qtyy);
            // The quantity includes free birds given as a percentage discount, so billable = qty *
            // 100 / (100 + discount). Example: 110 birds at discount 10 give 100.00. An empty or "."
            // discount counts as none; an empty or "." quantity leaves the previous text.
            double i = (qty * 100) / (100 + discount);
            txt_billableBird.setText("" + nf.format(i));
        }
    }

    /**
     * Multiplies the rate by the rounded billable text, not the exact quotient. For quantity 100,
     * discount 3 and rate 10, billable shows "97.09" and this gives "970.90", whereas getDetails
     * computes from the exact 97.087… and shows "970.87".
     */
    public void setAmount() {
        String price = edt_rate.getText().toString();
        String qty = txt_billableBird.getText().toString();

        // Leaves the old amount in place while either input is empty or just ".".
        if (!qty.equals("") && !qty.equals(".") && !price.equals("") && !price.equals(".")) {
            float p = Float.parseFloat(price);
            float q = Float.parseFloat(qty);
            double amount = q * p;
            txt_amount.setText("" + nf.format(amount));
        }
    }

    //Autocomplelte to Get Customer......
    public void getCustomer(String Word)
    {
        // Clears the party lists before each lookup so that positions in PartyList and PartyIdlist
        // stay aligned with the new reply. The "Party" reply has the same layout as the voucher
        // reply: lines, then a count after "#:#".
        try
        {
            PartyIdlist.clear();
            PartyList.clear();
            JSONObject jsonarrayObject = new JSONObject();
            jsonarrayObject.put("1", dbName);
            jsonarrayObject.put("2", "PartyName");
            jsonarrayObject.put("3", fid1);
            jsonarrayObject.put("4", super_id);
            jsonarrayObject.put("Word",Word);

            String URL = url+"adminReceipt";
            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                public void processFinish(String output) {
                    try {
                        JSONObject posts = new JSONObject(output);
                        String Responce = posts.get("Party").toString();
                        String[] Get = Responce.split("#:#");
                        String ResponceData = Get[0];
                        String Count = Get[1];
                        int cnt = Integer.parseInt(Count);

                        for (int i = 1; i <= cnt; i++)
                        {
                            str2 = ResponceData.split("\n");
                            StringTokenizer st = new StringTokenizer(str2[i], "$:$");
                            while (st.hasMoreElements())
                            {
                                PartyName = st.nextElement().toString();
                                PartyId = st.nextElement().toString();
                                PartyIdlist.add(PartyId);
                                PartyList.add(PartyName);
                            }
                        }

                        ArrayAdapter adapter1 = new ArrayAdapter(adminChiksReceipteNote.this, android.R.layout.simple_list_item_1, PartyList);
                        tv_partyName.setAdapter(adapter1);
                        // The order matters. GetTraderIDList finds the picked name's position,
                        // GetTraderID turns it into Trader_ID and starts the flock request, and
                        // only then can getPurchaseOrder send that Trader_ID.
                        tv_partyName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                                Selected_Trader = (String) arg0.getItemAtPosition(arg2);
                                GetTraderIDList();
                                GetTraderID();
                                getPurchaseOrder();
                            }
                        });
                        //set in autotext view goes down from typing at least one character
                        tv_partyName.setThreshold(1);

                    } catch (Exception e)
                    {
                        e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            }).execute(URL, jsonarrayObject.toString());
        }
        catch (Exception e)
        {
            e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Scans PartyList for the picked name and leaves its index in Trader_Count; with duplicate
     * names the first match wins. If nothing matches, the count ends equal to the list size.
     */
    public void GetTraderIDList()
    {
        Trader_Count = 0;
        for (int i = 0; i < PartyList.size(); i++)
        {
            if (Selected_Trader.equals(PartyList.get(i)))
            {
                break;
            }
            Trader_Count++;
        }
    }


    public void GetTraderID()
    {
        // Relies on PartyIdlist being filled in step with PartyList, so the name's index also
        // locates its id.
        Trader_ID = PartyIdlist.get(Trader_Count);
        getFlockNumber();
    }

    /**
     * Fetches the orders for the current trader and branch. Clearing SelectedPO first means PO
     * mode cannot pass the save check with an order left from a previous trader.
     */
    public void getPurchaseOrder()
    {
        try
        {
            POlist.clear();
            RefNOList.clear();
            PoTrIdList.clear();
            SelectedPO = "";
            JSONObject jsonarrayObject = new JSONObject();
            jsonarrayObject.put("1", dbName);
            jsonarrayObject.put("2", "GetPurchaseOrder");
            jsonarrayObject.put("3", fid1);
            jsonarrayObject.put("4", super_id);
            jsonarrayObject.put("Trader_ID", Trader_ID);
            jsonarrayObject.put("Branch_ID", Branch_ID);

            String URL = url+"adminReceipt";
            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                public void processFinish(String output) {
                    try {
                        JSONObject posts = new JSONObject(output);
                        String Responce = posts.get("PO").toString();

                        String[] Get = Responce.split("#:#");
                        String POResponce = Get[0];
                        int POCount = Integer.parseInt(Get[1]);

                        // No orders: in item mode it falls back to the chick list; in PO mode it
                        // only reports that nothing was found, leaving save blocked.
                        if (POCount == 0 && settingFlag == 0) {
                            getItemName();
                        }
                        else if (POCount == 0 && settingFlag == 1) {
                            Toast.makeText(adminChiksReceipteNote.this.getBaseContext(), "Data Not Found!", Toast.LENGTH_LONG).show();
                        }
                        else {
                            for (int i = 1; i <= POCount; i++) {
                                str2 = POResponce.split("\n");
                                // The delimiter string is a set of single characters ('$', ':',
                                // ',' and ';'), so each line yields the order, reference number
                                // and order id in that order.
                                StringTokenizer st1 = new StringTokenizer(str2[i], "$:$,;:;");

                                while (st1.hasMoreElements()) {
                                    PO = st1.nextElement().toString();
                                    RefNO = st1.nextElement().toString();
                                    Potr_id = st1.nextElement().toString();
                                    PoTrIdList.add(Potr_id);
                                    POlist.add(PO);
                                    RefNOList.add(RefNO);
                                }
                            }

                            ArrayAdapter<String> data1 = new ArrayAdapter<String>(adminChiksReceipteNote.this, android.R.layout.simple_spinner_item, POlist);

                            //adding interface for spinner
                            data1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            //Binding data to spinner
                            sp_PO.setAdapter(data1);

                            // Selecting an order first stores its reference and id through
                            // getPO_ref, which getDetails needs as POTrID. Setting the adapter
                            // also reports the first entry as selected, so its details load
                            // without a tap.
                            sp_PO.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                                    SelectedPO = parent.getItemAtPosition(pos).toString();
                                    POcnt = pos;
                                    getPO_ref();
                                    getDetails();

                                }

                                public void onNothingSelected(AdapterView<?> arg0) {
                                }
                            });
                        }
                    } catch (Exception e)
                    {
                        e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            }).execute(URL, jsonarrayObject.toString());
        }
        catch (Exception e)
        {
            e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    //Get Item Name & Chick Id...
    public void getItemName() {
        // Loads the chick list for item mode from the "CHICKS" reply. Each line gives the code
        // first and then the description, and only descriptions are shown.
        try {
            ItemIdList.clear();
            ItemNameList.clear();
            JSONObject jsonarrayObject = new JSONObject();
            jsonarrayObject.put("1", dbName);
            jsonarrayObject.put("2", "GetChicks");
            jsonarrayObject.put("3", fid1);
            jsonarrayObject.put("4", super_id);
            String URL = url + "adminReceipt";
            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {
                        JSONObject posts = new JSONObject(output);
                        String itemStr = posts.get("CHICKS").toString();
                        String[] nameStr = itemStr.split("#:#");
                        String itemName1 = nameStr[0];
                        int count = Integer.parseInt(nameStr[1]);
                        if (count == 0) {
                            Toast.makeText(adminChiksReceipteNote.this.getBaseContext(), "Data Not Found!", Toast.LENGTH_LONG).show();
                        } else {
                            for (int j = 1; j <= count; j++) {
                                String[] itemLines = itemName1.split("\n");
                                StringTokenizer st1 = new StringTokenizer(itemLines[j], "$:$");
                                while (st1.hasMoreElements()) {
                                    item_code = st1.nextElement().toString();
                                    i_des = st1.nextElement().toString();
                                    ItemIdList.add(item_code);
                                    ItemNameList.add(i_des);
                                }
                            }
                            ArrayAdapter<String> data1 = new ArrayAdapter<String>(adminChiksReceipteNote.this, android.R.layout.simple_spinner_item, ItemNameList);

                            //adding interface for spinner
                            data1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            //Binding data to spinner
                            sp_itemName.setAdapter(data1);
                            // The position is kept in icnt and mapped to ITEM_ID, which save()
                            // uses as the item when settingFlag is 0.
                            sp_itemName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                                    SelectedItem = parent.getItemAtPosition(pos).toString();
                                    icnt = pos;
                                    getItem_Id();
                                }

                                public void onNothingSelected(AdapterView<?> arg0) {
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            }).execute(URL, jsonarrayObject.toString());
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    //Get Item ID;
    public void getItem_Id() {
        // Equivalent to ItemIdList.get(icnt) when icnt is within range; otherwise ITEM_ID keeps
        // its previous value.
        try {
            int size = ItemIdList.size();
            for (int i = 0; i < size; i++) {
                if (i == icnt) {
                    ITEM_ID = ItemIdList.get(i);
                    break;
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads the reference and order id at the same position, which is valid because
     * getPurchaseOrder adds to the lists in step. An out-of-range position leaves both unchanged.
     */
    public void getPO_ref() {
        try {
            int size = RefNOList.size();
            for (int i = 0; i < size; i++) {
                if (i == POcnt) {
                    PO_id = RefNOList.get(i);
                    PoTrId = PoTrIdList.get(i);
                    break;
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    //Get Flock Number
    public void getFlockNumber() {
        // Loads flocks from the "Flock" reply; each line gives the id first and then the shown
        // number. Only the shown text is later sent, through reasonArray.
        try {
            FlockIdList.clear();
            FlockNumberList.clear();
            JSONObject jsonarrayObject = new JSONObject();
            jsonarrayObject.put("1", dbName);
            jsonarrayObject.put("2", "GetFlockNumber");
            jsonarrayObject.put("3", fid1);
            jsonarrayObject.put("4", super_id);
            String URL = url + "adminReceipt";
            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {
                        JSONObject posts = new JSONObject(output);
                        String itemStr = posts.get("Flock").toString();
                        String[] nameStr = itemStr.split("#:#");
                        String itemName1 = nameStr[0];
                        int count = Integer.parseInt(nameStr[1]);
                        if (count == 0) {
                            Toast.makeText(adminChiksReceipteNote.this.getBaseContext(), "Data Not Found!", Toast.LENGTH_LONG).show();
                        } else {
                            for (int j = 1; j <= count; j++) {
                                String[] flockLines = itemName1.split("\n");
                                StringTokenizer st1 = new StringTokenizer(flockLines[j], "$:$");
                                while (st1.hasMoreElements()) {
                                    String FlockID = st1.nextElement().toString();
                                    String FlockName = st1.nextElement().toString();
                                    FlockIdList.add(FlockID);
                                    FlockNumberList.add(FlockName);
                                }
                            }
                            ArrayAdapter<String> data1 = new ArrayAdapter<String>(adminChiksReceipteNote.this, android.R.layout.simple_spinner_item, FlockNumberList);

                            //adding interface for spinner
                            data1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            //Binding data to spinner
                            sp_Flock_Number.setAdapter(data1);
                            sp_Flock_Number.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                                    selectFlock = parent.getItemAtPosition(pos).toString();

                                    flag = 0;
                                    // Compared without case, so "other" or "OTHER" also opens the
                                    // typed flock field.
                                    if (selectFlock.equalsIgnoreCase("Other")) {
                                        flag = 1;
                                        flagOther = flag;
                                        edt_flock_Number.setEnabled(true);
                                        Flock_Number();
                                    } else {
                                        flock_flag = 0;
                                        flagOther = 0;
                                        edt_flock_Number.setEnabled(false);
                                        // Recomputes the flock value at once, but save calls
                                        // Flock_Number again so that text typed later is still
                                        // picked up.
                                        Flock_Number();
                                    }
                                }
                                public void onNothingSelected(AdapterView<?> arg0) {
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            }).execute(URL, jsonarrayObject.toString());
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads the chosen order's line and fills the form. The "PO" reply is one "$:$"-separated
     * record: item id, quantity, rate, discount, chick name and order date.
     */
    public  void getDetails(){
        try {
            JSONObject jsonarrayObject = new JSONObject();
            jsonarrayObject.put("1", dbName);
            jsonarrayObject.put("2", "GetDetails");
            jsonarrayObject.put("3", fid1);
            jsonarrayObject.put("4", super_id);
            jsonarrayObject.put("POTrID", PoTrId);

            String URL = url + "adminReceipt";
            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                public void processFinish(String output) {
                    try {
                        JSONObject posts = new JSONObject(output);
                        String Responce = posts.get("PO").toString();

                        // Escaped because split takes a regular expression, where '$' is an
                        // anchor. Unlike the StringTokenizer parsing elsewhere, an empty field
                        // between separators is kept as "".
                        String[] getPoDetailsStr = Responce.split("\\$:\\$");

                        float Discount = 0, Rate = 0;

                          item_id = getPoDetailsStr[0];
                        String getQtyStr = getPoDetailsStr[1];
                        String getRateStr = getPoDetailsStr[2];
                        String getDiscountStr = getPoDetailsStr[3];
                        String getItemNameStr = getPoDetailsStr[4];
                         order_date = getPoDetailsStr[5];

                        // Each setText fires the matching TextWatcher, so billable and amount are
                        // recomputed several times while the fields fill; the values set below
                        // overwrite the last of those results.
                        edt_discnt.setText(getDiscountStr);
                        edt_qty.setText(getQtyStr);
                        edt_rate.setText(getRateStr);
                        txt_chickname.setText(getItemNameStr);
                        txt_order_date.setText(order_date);

                        // Empty strings are skipped. Discount and rate then stay 0, and db_qty
                        // keeps whatever the previous order set.
                        if (!getDiscountStr.equals(""))
                            Discount = Float.parseFloat(getDiscountStr);
                        if (!getQtyStr.equals(""))
                            db_qty = Float.parseFloat(getQtyStr);
                        if (!getRateStr.equals(""))
                            Rate = Float.parseFloat(getRateStr);

                        // Same formula as setBillableBirds, but with the exact quotient carried
                        // into the amount. For example, quantity 110, discount 10 and rate 50 give
                        // billable 100.00 and amount 5000.00.
                        double i = (db_qty * 100) / (100 + Discount);
                        txt_billableBird.setText("" + nf.format(i));
                        double amount = i * Rate;
                        txt_amount.setText("" + nf.format(amount));

                    } catch (Exception e) {
                        e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            }).execute(URL, jsonarrayObject.toString());
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    //VoucherId PopUpWindow....
    public void VoucherFunction() {
        // Builds the voucher and branch popup from the lists filled by getData; its OK button is
        // the usual way the form becomes visible.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.voucher_id_window);


        txt_branch = (TextView) dialog.findViewById(R.id.txt_voucherIdForm_branch);
        sp_branch = (Spinner) dialog.findViewById(R.id.sp_voucherIdForm_branch);
        sp_voucherIdForm_voucher = (Spinner) dialog.findViewById(R.id.sp_voucherIdForm_voucher);
        ok = (Button) dialog.findViewById(R.id.btn_voucherIdForm_ok);

        // With no branches, the third reply part itself becomes Branch_ID.
        if (branch_cnt == 0) {
            txt_branch.setVisibility(View.GONE);
            sp_branch.setVisibility(View.GONE);
            Branch_ID = branch_id;
        } else {
            txt_branch.setVisibility(View.VISIBLE);
            sp_branch.setVisibility(View.VISIBLE);

            // Branch lines are read from index 1 just like voucher lines.
            for (int b = 1; b <= branch_cnt; b++) {
                str1 = branch_id.split("\n");
                StringTokenizer st1 = new StringTokenizer(str1[b], "$:$");
                while (st1.hasMoreElements()) {
                    BranchName = st1.nextElement().toString();
                    BranchId = st1.nextElement().toString();
                    // The spinner shows the name, the first token of each line, and Branch_ID is
                    // taken from the id, the second, matched by position.
                    BranchList.add(BranchName);
                    BranchIdList.add(BranchId);
                }
            }

            ArrayAdapter<String> dataBranch = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, BranchList);

            //adding interface for spinner
            dataBranch.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            //Binding data to spinner
            sp_branch.setAdapter(dataBranch);
            sp_branch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    SelectedBranch = parent.getItemAtPosition(pos).toString();
                    bcnt = pos;
                    getBranchId();
                }

                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        }


        // Set the dialog title
        dialog.setTitle("Select Menus");

        // Repeats voucher_Count1 times, and each pass replaces the previous adapter and listener,
        // so the end result is the same as a single pass.
        for (int i = 1; i <= voucher_Count1; i++) {
            ArrayAdapter<String> data = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, VoucherList);

            //adding interface for spinner
            data.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            //Binding data to spinner
            sp_voucherIdForm_voucher.setAdapter(data);
            sp_voucherIdForm_voucher.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

               public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    SelectedVoucher = parent.getItemAtPosition(pos).toString();
                    // vcnt indexes VoucherIdlist, which runs parallel to VoucherList.
                    vcnt = pos;
                    getVoucherId();
                }

               public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        }

        // Sets voucherFlag and shows the form whether or not the spinners' selections were ever
        // changed; the first entries are used by default.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_parent.setVisibility(View.VISIBLE);
                voucherFlag = 1;
                dialog.cancel();
            }
        });

        dialog.show();

    }

    //Get Voucher_ID;
    public void getVoucherId() {
        // Equivalent to VoucherIdlist.get(vcnt) within range; otherwise voucher_id keeps its
        // previous value, "" at start.
        int size = VoucherIdlist.size();
        for (int i = 0; i < size; i++) {
            if (i == vcnt) {
                voucher_id = VoucherIdlist.get(i);
                break;
            }
        }
    }

    //Get Branch ID;
    public void getBranchId() {
        // Same lookup as getVoucherId, for BranchIdList by bcnt.
        int size = BranchIdList.size();
        for (int i = 0; i < size; i++) {
            if (i == bcnt) {
                Branch_ID = BranchIdList.get(i);
                break;
            }
        }
    }

    //Insert Data in Database....
    public void save() {
        // Sends the receipt as one "Data" string, with the discount as its own key. The billable
        // birds and amount are read from their views at the time of sending.
        try {
            String disc = edt_discnt.getText().toString();
            String billableBirds = txt_billableBird.getText().toString();
            String amount = txt_amount.getText().toString();
            JSONObject jsonarrayObject = new JSONObject();
            jsonarrayObject.put("1", dbName);
            jsonarrayObject.put("2", "Insert");
            jsonarrayObject.put("3", fid1);
            jsonarrayObject.put("4", super_id);
            // In item mode the item comes from the spinner; in PO mode, item_id keeps the value
            // getDetails read from the order.
            if (settingFlag == 0)
                item_id = ITEM_ID;
            // Sixteen fields in order: reference, quantity, rate, billable, amount, date, item,
            // branch, Km, vehicle, trader, voucher, order reference, order id, flock and the
            // "Other" flag. In item mode the two order fields are a single space each.
            if(settingFlag == 0)
            { jsonarrayObject.put("Data", i_refNo + "#:#" + i_qty + "#:#" + i_rate + "#:#" + billableBirds + "#:#" + amount + "#:#" + i_date + "#:#" + item_id + "#:#" + Branch_ID + "#:#" + km + "#:#" + vehical + "#:#" + Trader_ID + "#:#" + voucher_id + "#:#" + " " + "#:#" + " " + "#:#" + reasonArray + "#:#" + flagOther);}
            else
            { jsonarrayObject.put("Data", i_refNo + "#:#" + i_qty + "#:#" + i_rate + "#:#" + billableBirds + "#:#" + amount + "#:#" + i_date + "#:#" + item_id + "#:#" + Branch_ID + "#:#" + km + "#:#" + vehical + "#:#" + Trader_ID + "#:#" + voucher_id + "#:#" + PO_id + "#:#" + PoTrId + "#:#" + reasonArray + "#:#" + flagOther );}
            jsonarrayObject.put("Discount", disc);
            String URL = url + "adminReceipt";
            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String output) {
                    try {
                        JSONObject posts = new JSONObject(output);
                        String result = posts.get("insert").toString();
                        // Only "0" counts as success. Both outcomes end on the admin grid once OK
                        // is pressed, so a failed insert is not retried from this screen.
                        if (result.equals("0")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(adminChiksReceipteNote.this);
                            builder.setMessage("Data Submit Successfully");
                            builder.setCancelable(true);
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    save.setEnabled(false);
                                    Intent i = new Intent();
                                    i.setClass(getBaseContext(), AdminGridActivity.class);
                                    startActivity(i);
                                }
                            });

                            AlertDialog alert= builder.create();
                            alert.show();
                        }
                        else
                        {
                            AlertDialog.Builder builder = new AlertDialog.Builder(adminChiksReceipteNote.this);
                            builder.setMessage("Data Submit Fail");
                            builder.setCancelable(true);
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    save.setEnabled(false);
                                    Intent i = new Intent();
                                    i.setClass(getBaseContext(), AdminGridActivity.class);
                                    startActivity(i);
                                }
                            });

                            AlertDialog alert= builder.create();
                            alert.show();
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        // Re-enabled only when the reply cannot be read, letting the user try
                        // again.
                        save.setEnabled(true);
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            }).execute(URL, jsonarrayObject.toString());
        } catch (Exception e) {
            e.getMessage();
            save.setEnabled(true);
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Sets traderFlag to 1 when the typed name differs from the last picked trader, which clears
     * that pick. A pick that still matches and is in PartyList sets it to 0. Any other case leaves
     * the previous value.
     */
    public void PartyNameValidation()
    {
        String name = tv_partyName.getEditableText() + "";
        if (!name.equals(Selected_Trader)) {
            Selected_Trader = "";
        }

        if (PartyList.contains(Selected_Trader))
        {
            traderFlag = 0;
        }
        if(Selected_Trader == ""){
            traderFlag = 1;
        }

    }

    /**
     * Activity.showDialog builds a managed dialog only the first time, so the picker keeps the
     * date it was created with on later openings. Unknown ids get null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                // set date picker as current date
                return new DatePickerDialog(this, datePickerListener, year, month, day);
        }
        return null;
    }

    /**
     * Sets dateFlag from txt_date. An empty text leaves it unchanged, and text that cannot be
     * parsed shows a toast.
     */
    public void ValidDate() {
        try {
            String strDate = txt_date.getText().toString();
            if (!strDate.equals("")) {

                // Lenient parsing also accepts one-digit day and month, and the trailing space
                // added by the date listener is ignored because parsing stops after the year.
                Date date1 = new SimpleDateFormat("dd/MM/yyyy").parse(strDate);
                // The parsed date falls at midnight, so today's date is before now and gives 2;
                // only a later day gives 1.
                if (date1.after(new Date())) {
                    dateFlag = 1;  // 1:After Date
                } else {
                    dateFlag = 2; // 2:Before Date
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Resets the fields that onCreateDialog reads to today and moves the inline picker to match.
     */
    public void setCurrentDateOnView() {

        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        // set current date into datepicker
        dpResult.init(year, month, day, null);
    }

    /**
     * Writes the picked date as day/month/year followed by a space. The month is zero-based in
     * DatePicker, hence the +1; the text, trailing space included, is what save sends as the date.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            txt_date.setText(new StringBuilder().append(day).append("/").append(month + 1).append("/").append(year).append(" "));

            // set selected date into datepicker also
            dpResult.init(year, month, day, null);

        }
    };

    /**
     * Returns to the admin grid instead of the default back action; FLAG_ACTIVITY_CLEAR_TOP
     * removes activities above an existing grid in the task.
     */
    @Override
    public void onBackPressed() {

        Intent i = new Intent(this, AdminGridActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);

    }
}
