/*
 * Lets a user add, change or remove a temporary credit limit for a customer. It exchanges JSON
 * with a server endpoint built from the stored base URL plus "TempororyCreditLimit", and each
 * request carries a "Key" naming the action. Three radio buttons set flag to "", "update" or
 * "delete", show the matching action button and clear the form. Typing exactly three characters
 * into the customer field fetches matches into parallel id and name lists that feed the suggestion
 * dropdown. Picking a match resolves selectedCustomerId and, in update or delete mode, calls
 * retriveData, which loads amount, days, date, creditId and transId; update and delete rely on
 * those ids. Replies arrive in processFinish callbacks that report through dialogs or toasts.
 */
package com.belbevia.cf_android_mysql;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONObject;

public class TempororyCreditLimit extends Activity {

    AutoCompleteTextView autoCompleteCustomerName;
    /**
     * textViewCurrentDate is an EditText made non-focusable in onCreate, so the user cannot type a
     * date; only the code writes it, either today's date or a retrieved record date.
     */
    EditText editAmount, editDays,textViewCurrentDate;
    RadioButton radio_submit_layout, radio_update_layout, radio_delete_layout;
    Button btn_submit, btn_update, btn_delete;
    /**
     * Base address read from preferences; each request appends "TempororyCreditLimit" to it by
     * plain string concatenation.
     */
    String url;
    /**
     * selectedCustomerName and selectedCustomerId are set only when a dropdown item is picked.
     * They are reset to "" on every mode switch and after a successful submit or update, so the
     * buttons demand a fresh pick each time.
     */
    String selectedCustomerName = "",selectedCustomerId="";
    /**
     * Record keys filled by retriveData from the server reply. Update sends both of them, and
     * delete sends creditId, so they must come from a retrieval for the current customer.
     */
    String creditId="",transId="";

    //for public preferences
    public static final String PREF_NAME="PEOPLE_PREFERENCES";
    String empid="",dbName="";
    int cnt=0,customer_cnt=0;
    /**
     * Mode marker: "" for submit, "update" or "delete". getSelectedTraderId checks it to decide
     * whether picking a customer also loads that customer's stored record.
     */
    String flag="";
    /**
     * Today's date as "dd/MM/yyyy", computed once in onCreate. It is sent as the date on submit
     * and update and is written back into the date field when entering submit or update mode.
     */
    String setDate = "";
    /**
     * Parallel lists: the id at index i belongs to the name at index i. The name list backs the
     * dropdown, and getSelectedTraderName's index is used to read the id list.
     */
    List<String> customerIdList = new ArrayList<String>();
    List<String> customerNameList = new ArrayList<String>();
    String [] str;
    String [] str2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temporory_credit_limit);

        //main radio button
        radio_submit_layout = (RadioButton) findViewById(R.id.rb_submit_entry);
        radio_update_layout = (RadioButton) findViewById(R.id.rb_update_entry);
        radio_delete_layout = (RadioButton) findViewById(R.id.rb_delete_entry);

        //edittext
        autoCompleteCustomerName = (AutoCompleteTextView) findViewById(R.id.id_edt_customer);
        // Focus starts on the customer field because a customer must be picked before any button
        // passes validation.
        autoCompleteCustomerName.requestFocus();
        autoCompleteCustomerName.setFocusable(true);
        textViewCurrentDate = (EditText) findViewById(R.id.id_currentt_date);
        textViewCurrentDate.setFocusable(false);
        editAmount = (EditText) findViewById(R.id.id_edt_amount);
        editDays = (EditText) findViewById(R.id.id_edt_days);

        //buttons
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_update = (Button) findViewById(R.id.btn_update);
        btn_delete = (Button) findViewById(R.id.btn_delete);

        //default visibilty
        btn_update.setVisibility(View.GONE);
        btn_delete.setVisibility(View.GONE);

        //set submit radio by default checked
        radio_submit_layout.setChecked(true);

        //get public prefernces values
        try {
            // A missing URL leaves url empty, so requests go to the bare
            // "TempororyCreditLimit" path.
            SharedPreferences preferences = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
            // All three values default to "" when missing; dbName and empid are sent with every
            // request.
            dbName = preferences.getString("dbName", "");
            url = preferences.getString("URL", "");
            empid = preferences.getString("name", "");
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }

        //main radio button listner
        radio_submit_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each mode handler undoes what delete mode did: it makes amount and days
                // focusable again and puts today's date back. It then clears the customer, amount
                // and days so no record from the previous mode carries over.
                if(radio_submit_layout.isChecked())
                {
                    //set focus
                    editAmount.setFocusableInTouchMode(true);
                    editAmount.setFocusable(true);
                    editDays.setFocusableInTouchMode(true);
                    editDays.setFocusable(true);
                    autoCompleteCustomerName.requestFocus();

                    btn_submit.setVisibility(View.VISIBLE);
                    btn_update.setVisibility(View.GONE);
                    btn_delete.setVisibility(View.GONE);
                    // An empty flag means picking a customer does not trigger retriveData, since a
                    // new entry has no stored record to load.
                    flag="";
                    textViewCurrentDate.setText(setDate);
                    selectedCustomerId="";
                    selectedCustomerName = "";
                    editAmount.setText("");
                    editDays.setText("");
                    autoCompleteCustomerName.setText("");
                }
            }
        });

        radio_update_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(radio_update_layout.isChecked())
                {
                    // set focus
                    editAmount.setFocusableInTouchMode(true);
                    editAmount.setFocusable(true);
                    editDays.setFocusableInTouchMode(true);
                    editDays.setFocusable(true);
                    autoCompleteCustomerName.requestFocus();

                    btn_submit.setVisibility(View.GONE);
                    btn_update.setVisibility(View.VISIBLE);
                    btn_delete.setVisibility(View.GONE);
                    // With "update" set, a later dropdown pick calls retriveData to fill the form,
                    // and the user then edits amount or days before pressing update.
                    flag="update";
                    textViewCurrentDate.setText(setDate);
                    selectedCustomerId="";
                    selectedCustomerName = "";
                    editAmount.setText("");
                    editDays.setText("");
                    autoCompleteCustomerName.setText("");
                }
            }
        });

        radio_delete_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(radio_delete_layout.isChecked())
                {
                    //focus to disable
                    textViewCurrentDate.setHint("dd//mm/yyyy");
                    // Delete mode clears the date and shows a hint instead. This field, amount and
                    // days stay empty until retriveData fills them from the stored record.
                    autoCompleteCustomerName.requestFocus();

                    btn_submit.setVisibility(View.GONE);
                    btn_update.setVisibility(View.GONE);
                    btn_delete.setVisibility(View.VISIBLE);
                    flag="delete";
                    selectedCustomerId="";
                    selectedCustomerName = "";
                    editAmount.setText("");
                    editDays.setText("");
                    textViewCurrentDate.setText("");
                    autoCompleteCustomerName.setText("");
                    // Amount and days become non-focusable so their retrieved values are shown but
                    // cannot be edited before deleting.
                    editAmount.setClickable(false);
                    editDays.setClickable(false);
                    editDays.setFocusable(false);
                    editAmount.setFocusable(false);
                }
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and the first failure shows its toast: a customer is
                // picked, the typed text still matches it, amount is present and above zero, then
                // days is present and at most 1. For example, amount "500" with days "2" fails the
                // last check.
                String amount = editAmount.getText().toString().trim();
                String days = editDays.getText().toString().trim();

                //get current date
                textViewCurrentDate.setText(setDate);
                // Both the typed text and the values stored at pick time are compared. Editing the
                // field after picking, such as "Ram" to "Ramu", blocks the submit even though
                // selectedCustomerId is still set.
                String traderValue=autoCompleteCustomerName.getText().toString().trim();
                String auto_value=autoCompleteValidation(traderValue,selectedCustomerName,selectedCustomerId);
                if(!selectedCustomerId.equals("")) {
                    if (auto_value.equals("true"))
                        Toast.makeText(getApplicationContext(), "Customer does not exist!..", Toast.LENGTH_LONG).show();
                    else if (!amount.equals("")) {
                        // The amount is parsed as an int here, so "500" passes and "0" gets the
                        // toast.
                        if(Integer.parseInt(amount) <=0)
                        Toast.makeText(getApplicationContext(), "Please enter proper amount(greater than zero)!.. ", Toast.LENGTH_LONG).show();
                        else if (!days.equals("")) {
                            // Only day counts of 1 or less reach submitUserDetilas; "0" and "1"
                            // pass and "2" shows the message.
                            if (Integer.parseInt(days) <= 1)
                                submitUserDetilas();
                            else
                                Toast.makeText(getApplicationContext(), "Please enter Zero or One days!.. ", Toast.LENGTH_LONG).show();
                        } else
                            Toast.makeText(getApplicationContext(), "Please enter days!..", Toast.LENGTH_LONG).show();
                    } else
                        Toast.makeText(getApplicationContext(), "Please enter amount!..", Toast.LENGTH_LONG).show();
                }else
                    Toast.makeText(getApplicationContext(), "Please Select customer!..", Toast.LENGTH_LONG).show();

            }
        });

        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike submit, these values are not trimmed before the empty checks.
                // updateUserDetilas trims them again before sending.
                String amount = editAmount.getText().toString();
                String days = editDays.getText().toString();
                String traderValue=autoCompleteCustomerName.getText().toString();
                String auto_value=autoCompleteValidation(traderValue,selectedCustomerName,selectedCustomerId);
                if(!selectedCustomerId.equals("")) {
                    if (auto_value.equals("true"))
                        Toast.makeText(getApplicationContext(), "Customer does not exist!..", Toast.LENGTH_LONG).show();
                    else if (!amount.equals("")) {
                        // Update parses the amount as a double, so "12.5" passes here, and any
                        // value of zero or less is refused.
                        if(Double.parseDouble(amount) <=0)
                            Toast.makeText(getApplicationContext(), "Please enter proper amount(greater than zero)!.. ", Toast.LENGTH_LONG).show();
                        else if (!days.equals("")) {
                            if (Integer.parseInt(days)<=1)
                            updateUserDetilas();
                            else
                            Toast.makeText(getApplicationContext(), "Please enter Zero or One days!.. ", Toast.LENGTH_LONG).show();
                        } else
                            Toast.makeText(getApplicationContext(), "Please enter days!..", Toast.LENGTH_LONG).show();
                    } else
                        Toast.makeText(getApplicationContext(), "Please enter amount!..", Toast.LENGTH_LONG).show();
                }else
                    Toast.makeText(getApplicationContext(), "Please Select customer!..", Toast.LENGTH_LONG).show();
            }
        });

        // Delete checks that amount and days are non-empty, but not their values. Because amount
        // and days are filled only by retriveData in delete mode, a record must be loaded before
        // deletion can proceed.
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = editAmount.getText().toString().trim();
                String days = editDays.getText().toString().trim();
                String traderValue=autoCompleteCustomerName.getText().toString();
                String auto_value=autoCompleteValidation(traderValue,selectedCustomerName,selectedCustomerId);
                if(!selectedCustomerId.equals("")) {
                    if (auto_value.equals("true"))
                        Toast.makeText(getApplicationContext(), "Customer does not exist!..", Toast.LENGTH_LONG).show();
                    else if (!amount.equals("")) {
                        // deleteData sends only creditId, so the amount and days checked here are
                        // not part of the request.
                        if (!days.equals(""))
                            deleteData();
                        else
                            Toast.makeText(getApplicationContext(), "Please enter days!..", Toast.LENGTH_LONG).show();
                    } else
                        Toast.makeText(getApplicationContext(), "Please enter amount!..", Toast.LENGTH_LONG).show();
                }else
                    Toast.makeText(getApplicationContext(), "Please Select customer!..", Toast.LENGTH_LONG).show();
            }
        });

        //get current date
        Date c = Calendar.getInstance().getTime();
        // Uses the device's default time zone and locale. The same "dd/MM/yyyy" string is shown in
        // the date field and sent to the server.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        // The listeners above read setDate only when clicked, after this assignment has run.
        setDate = df.format(c);
        textViewCurrentDate.setText(setDate);

        autoCompleteCustomerName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A lookup fires only when the text length is exactly 3. Typing "Ram" triggers one
                // request, typing "Ramu" sends none, and deleting back to three characters sends
                // another. The dropdown narrows the fetched names locally.
                if(autoCompleteCustomerName.getText().toString().length() == 3){
                    String stringTraderName=autoCompleteCustomerName.getText().toString();
                    getcustomerName(stringTraderName);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
        });
    }

    //for trader name auto populating
    public void getcustomerName(String stringTraderName) {
        // Both lists are emptied before the request goes out, so earlier suggestions are gone even
        // if this lookup fails or returns "NoB".
        customerIdList.clear();
        customerNameList.clear();
        JSONObject p = new JSONObject();
        try {
            p.put("Key","CustomerName");
            p.put("term",stringTraderName);
            p.put("database",dbName);
            p.put("empid",empid);

            // The request body holds the typed prefix as "term", together with the database and
            // employee id.
            String Url = url + "TempororyCreditLimit";

            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

                @Override
                public void processFinish(String response) {

                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        String CustomerList = jsonResponse.get("CustomerList").toString();
                        // "NoB" is the reply for no matching customers; only a toast is shown and
                        // the lists stay empty.
                        if(CustomerList.equals("NoB"))
                        {
                            Toast.makeText(getApplicationContext(),"Customer list empty",Toast.LENGTH_LONG).show();
                        }else{
                            // list is "<lines of id#:#name>;;<count>", rows start at line 1
                            String [] lead_Array=CustomerList.split(";;");
                            // Index 1 after splitting on ";;" is the row count and index 0 holds
                            // the newline-separated rows; a reply without ";;" throws and lands in
                            // the catch below.
                            String str_no_of_datas=lead_Array[1];
                            String customer_Details=lead_Array[0];
                            int no_of_datas = Integer.parseInt(str_no_of_datas);
                            for(int k=1; k<=no_of_datas; k++) {
                                String [] arr_items = customer_Details.split("\n");
                                // StringTokenizer treats each of '#' and ':' as a separate
                                // delimiter and skips empty tokens. "7#:#Ram" therefore yields "7"
                                // then "Ram", so the id and name lists stay index-aligned.
                                StringTokenizer intokens = new StringTokenizer(arr_items[k], "#:#");
                                // Each pass consumes two tokens, id then name. A row with an odd
                                // number of tokens makes the second nextElement throw, which is
                                // caught below.
                                while(intokens.hasMoreElements()) {
                                    String trid_value = intokens.nextElement().toString();
                                    String trname_value = intokens.nextElement().toString();
                                    customerIdList.add(trid_value);
                                    customerNameList.add(trname_value);
                                }
                                // A threshold of 1 lets the dropdown open after a single typed
                                // character once the adapter holds the fetched names.
                                autoCompleteCustomerName.setThreshold(1);
                                ArrayAdapter<String> adapter;
                                // set adapter for auto complete of customer name
                                adapter = new ArrayAdapter<String>(TempororyCreditLimit.this, android.R.layout.simple_list_item_1, customerNameList);
                                // The adapter and item listener are set again for every row, and
                                // each time they use the same list built so far. After the loop
                                // they cover every fetched name.
                                autoCompleteCustomerName.setAdapter(adapter);

                                autoCompleteCustomerName.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View arg1, int pos,
                                                            long id) {
                                        // The picked name comes from the adapter. The two calls
                                        // below turn it into an index and then an id, so they must
                                        // run in this order.
                                        selectedCustomerName = (String)parent.getItemAtPosition(pos);
                                        getSelectedTraderName();
                                        getSelectedTraderId();
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        // Any malformed reply, such as a missing "CustomerList" key or a bad
                        // count, ends here as a toast and leaves whatever rows were already added
                        // in the lists.
                        Toast.makeText(getApplicationContext(),"In Exception : "+e.getMessage(),Toast.LENGTH_LONG).show();
                    }
                }
            }).execute(new String[]{Url, p.toString()});
        }catch (Exception e) {
            // Reached only if building the request JSON or starting the request throws; no request
            // has been sent.
            Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    //find index of selected customer name
    public void getSelectedTraderName() {
        // Linear search for the first matching name; the loop stops there, so customer_cnt is its
        // index. For names [Ram, Sita, Ravi], picking "Sita" gives 1. When names repeat, the first
        // occurrence wins.
        customer_cnt = 0;
        int customerSize = customerNameList.size();
        for (int i = 0; i < customerSize; i++) {
            if (selectedCustomerName.equals(customerNameList.get(i))) {
                break;
            } else
                customer_cnt++;
        }
    }

    //get trader ID
    public void getSelectedTraderId() {
        // The name index is used to read the id list, which relies on the two lists being filled
        // in step. In update or delete mode the id is then used to load that customer's stored
        // record.
        selectedCustomerId = customerIdList.get(customer_cnt);
        if((flag.equals("update")) || (flag.equals("delete")))
        retriveData(selectedCustomerId);
    }

    //submit data
    public void submitUserDetilas() {
        // These are read again, trimmed, when the request is built, so the values sent are the
        // ones the submit button just validated.
        String amount = editAmount.getText().toString().trim();
        String days = editDays.getText().toString().trim();

        // create JSON
        JSONObject p = new JSONObject();
        // Only the customer id is sent for the customer, not the name; the date is today's
        // setDate, not the date field.
        try {
            p.put("Key","SubmitData");
            p.put("currentDate",setDate);
            p.put("selectedCustomerId",selectedCustomerId);
            p.put("amount",amount);
            p.put("days",days);
            p.put("database",dbName);
            p.put("empid",empid);

            String Url = url + "TempororyCreditLimit";

            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

                @Override
                public void processFinish(String response) {

                    try {

                        // parse response status
                        JSONObject jsonResponse = new JSONObject(response);
                        // Only the exact status string "sucess" counts as success. Any other
                        // status is shown as "Data already exist!..".
                        String result = jsonResponse.get("Status").toString();
                        if (result.equals("sucess")) {
                            AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(TempororyCreditLimit.this);
                            // set message of alert dialog
                            alertDialogBuilder1.setMessage("Data submitted successfully!..");
                            // not cancelable by back key or outside touch
                            alertDialogBuilder1.setCancelable(false);
                            // set positive button of alert dialog
                            alertDialogBuilder1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            // create alert dialog box
                            AlertDialog alertDialog1 = alertDialogBuilder1.create();//show alert dialog
                            // show() does not block, so the field reset below runs while the
                            // dialog is open.
                            alertDialog1.show();
                            // The input fields and the picked customer are cleared after success.
                            selectedCustomerId = "";
                            // Clearing the selection here makes the next submit fail with "Please
                            // Select customer!.." until a customer is picked again, which prevents
                            // a second send with the same customer.
                            selectedCustomerName = "";
                            editAmount.setText("");
                            editDays.setText("");
                            autoCompleteCustomerName.setText("");
                            autoCompleteCustomerName.requestFocus();
                        } else {
                            AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(TempororyCreditLimit.this);
                            // set message of alert dialog
                            alertDialogBuilder1.setMessage("Data already exist!..");
                            // not cancelable by back key or outside touch
                            alertDialogBuilder1.setCancelable(false);
                            // set positive button of alert dialog
                            alertDialogBuilder1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            // create alert dialog box
                            AlertDialog alertDialog1 = alertDialogBuilder1.create();//show alert dialog
                            alertDialog1.show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(),"In Exception : "+e.getMessage(),Toast.LENGTH_LONG).show();
                    }
                }
            }).execute(new String[]{Url, p.toString()});
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    //retrive data
    public void retriveData(String cId) {


        // create JSON
        JSONObject p = new JSONObject();
        // Sends the customer id as "cId"; the reply is expected to hold a JSON object string under
        // "Data".
        try {
            p.put("Key","RetriveData");
            p.put("cId",cId);
            p.put("database",dbName);
            p.put("empid",empid);

            String Url = url + "TempororyCreditLimit";

            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

                @Override
                public void processFinish(String response) {

                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        // "Data" is taken as text and parsed again, so it may arrive either as a
                        // nested object or as a JSON string.
                        String JSONData = jsonResponse.get("Data").toString();
                        JSONObject jsnobject = new JSONObject(JSONData);

                        // An empty object means no stored record exists for this customer. The
                        // else branch then reports it and makes update and delete unclickable.
                        if( jsnobject.length() != 0) {

                            // Each field is cast to String, so a numeric or null value in the
                            // reply throws ClassCastException and is reported by the catch below.
                            String Date = (String) jsnobject.get("Date");
                            String Customer = (String) jsnobject.get("Customer");
                            String Amount = (String) jsnobject.get("Amount");
                            String Days = (String) jsnobject.get("Days");
                            // These ids are kept for the later update or delete request; they are
                            // overwritten only when a later retrieval returns a record.
                            creditId = (String) jsnobject.get("CreditId");
                            transId = (String) jsnobject.get("TransId");
                            String CustomerId = (String) jsnobject.get("CustomerId");

                            editAmount.setText(Amount);
                            editDays.setText(Days);
                            // Clickability is restored here because an earlier retrieval with no
                            // record may have turned it off.
                            btn_update.setClickable(true);
                            btn_delete.setClickable(true);
                            // The record's stored date replaces today's date in the field; update
                            // still sends setDate, not this shown value.
                            textViewCurrentDate.setText(Date);
                        } else {

                            AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(TempororyCreditLimit.this);
                            // set message of alert dialog
                            alertDialogBuilder1.setMessage("Data not found!.. ");
                            // not cancelable by back key or outside touch
                            alertDialogBuilder1.setCancelable(false);
                            // set positive button of alert dialog
                            alertDialogBuilder1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            // create alert dialog box
                            AlertDialog alertDialog1 = alertDialogBuilder1.create();//show alert dialog
                            alertDialog1.show();
                            // The buttons stay visible but ignore clicks until a retrieval returns
                            // a record again.
                            btn_update.setClickable(false);
                            btn_delete.setClickable(false);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(),"In Exception : "+e.getMessage(),Toast.LENGTH_LONG).show();
                    }
                }
            }).execute(new String[]{Url, p.toString()});
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    //update data
    public void updateUserDetilas() {

        // Trimmed here even though the update button checked the untrimmed text.
        String amount = editAmount.getText().toString().trim();
        String days = editDays.getText().toString().trim();

        // create JSON
        JSONObject p = new JSONObject();
        try {
            p.put("Key","UpdateData");
            // Both record keys come from retriveData. Sending today's setDate as "CurrentDate"
            // means the update carries today's date rather than the retrieved one.
            p.put("CreditId",creditId);
            p.put("TrId",transId);
            p.put("CurrentDate",setDate);
            p.put("selectedCustomerId",selectedCustomerId);
            p.put("Days",days);
            p.put("Amount",amount);
            p.put("empid",empid);
            p.put("database",dbName);


            String Url = url + "TempororyCreditLimit";

            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

                @Override
                public void processFinish(String response) {

                    try {

                        // parse response status
                        JSONObject jsonResponse = new JSONObject(response);
                        // As with submit, only the exact "sucess" string leads to the success
                        // dialog and form reset; anything else shows "Data updation failed!..".
                        String result = jsonResponse.get("Status").toString();
                        if (result.equals("sucess")) {
                            AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(TempororyCreditLimit.this);
                            // set message of alert dialog
                            alertDialogBuilder1.setMessage("Data update successfully!..");
                            // not cancelable by back key or outside touch
                            alertDialogBuilder1.setCancelable(false);
                            // set positive button of alert dialog
                            alertDialogBuilder1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            // create alert dialog box
                            AlertDialog alertDialog1 = alertDialogBuilder1.create();//show alert dialog
                            alertDialog1.show();
                            editAmount.setText("");
                            editDays.setText("");
                            autoCompleteCustomerName.setText("");
                            autoCompleteCustomerName.requestFocus();
                            // Clearing the selection forces a new pick, and so a new retrieval,
                            // before another update.
                            selectedCustomerId = "";
                            selectedCustomerName = "";
                        } else {
                            AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(TempororyCreditLimit.this);
                            // set message of alert dialog
                            alertDialogBuilder1.setMessage("Data updation failed!..");
                            // not cancelable by back key or outside touch
                            alertDialogBuilder1.setCancelable(false);
                            // set positive button of alert dialog
                            alertDialogBuilder1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            // create alert dialog box
                            AlertDialog alertDialog1 = alertDialogBuilder1.create();//show alert dialog
                            alertDialog1.show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(),"In Exception : "+e.getMessage(),Toast.LENGTH_LONG).show();
                    }
                }
            }).execute(new String[]{Url, p.toString()});

        } catch (Exception e) {

            Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_LONG).show();

        }

    }

    //delete data
    public void deleteData() {

        // create JSON
        JSONObject p = new JSONObject();
        try {
            // Only creditId identifies the record to remove; it is sent under "DeleteCustomerData"
            // with no customer id, amount or days.
            p.put("Key","DeleteData");
            p.put("DeleteCustomerData",creditId);
            p.put("empid",empid);
            p.put("database",dbName);


            String Url = url + "TempororyCreditLimit";

            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

                @Override
                public void processFinish(String response) {

                    try {

                        JSONObject jsonResponse = new JSONObject(response);
                        String result = jsonResponse.get("Status").toString();
                        // Any status other than "sucess" shows the failure dialog and leaves the
                        // form as it was.
                        if (result.equals("sucess")) {
                            AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(TempororyCreditLimit.this);
                            // set message of alert dialog
                            alertDialogBuilder1.setMessage("Data delete successfully!..");
                            // not cancelable by back key or outside touch
                            alertDialogBuilder1.setCancelable(false);
                            // set positive button of alert dialog
                            alertDialogBuilder1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            // create alert dialog box
                            AlertDialog alertDialog1 = alertDialogBuilder1.create();//show alert dialog
                            alertDialog1.show();
                            // Unlike submit and update, selectedCustomerId and creditId are not
                            // cleared here.
                            editAmount.setText("");
                            editDays.setText("");
                            autoCompleteCustomerName.setText("");
                            autoCompleteCustomerName.requestFocus();
                        } else {
                            AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(TempororyCreditLimit.this);
                            // set message of alert dialog
                            alertDialogBuilder1.setMessage("Data deletion failed!..");
                            // not cancelable by back key or outside touch
                            alertDialogBuilder1.setCancelable(false);
                            // set positive button of alert dialog
                            alertDialogBuilder1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            // create alert dialog box
                            AlertDialog alertDialog1 = alertDialogBuilder1.create();//show alert dialog
                            alertDialog1.show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(),"In Exception : "+e.getMessage(),Toast.LENGTH_LONG).show();
                    }
                }
            }).execute(new String[]{Url, p.toString()});

        } catch (Exception e) {

            Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_LONG).show();
        }

    }

    //autocompleteValidation
    public String autoCompleteValidation(String traderValue,String selectedValue,String selectedvalueId){
        // A result of "true" means the typed text does not match the picked customer, and callers
        // show "Customer does not exist". For example, picking "Ram" and then editing the text to
        // "Ramu" gives "true". Empty text also gives "true". Text equal to the selected name while
        // an id is set gives "false".
        String valueLable="true";
        // Null or empty text returns "true" at once, so an empty field counts as "does not exist"
        // regardless of any stored selection.
        if((traderValue==null) || (traderValue.equals(""))){
            valueLable="true";}
        else
        if( (!selectedvalueId.equals("")) && (  selectedValue.equals("") ||  traderValue.equals(selectedValue))){
            valueLable="false";
        }
        // Returned as the string "true" or "false"; callers compare with equals("true").
        return valueLable;
    }

    /**
     * Opens SupervisorKmActivity instead of the default back behaviour. Since super is not called,
     * this screen is not finished here and stays beneath the new activity.
     */
    @Override
    public void onBackPressed() {
        Intent backIntent = new Intent(this, SupervisorKmActivity.class);
        startActivity(backIntent);
    }

}
