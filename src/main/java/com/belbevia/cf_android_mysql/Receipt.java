/*
 * Records a receipt against a trader. It reads the database name, base URL and user name from
 * shared preferences, then asks the Account_Receipt service whether the user may fill the form. If
 * allowed, it loads vouchers, sale totals, traders, payment modes and responsible people. Every
 * request is a JSONObject whose keys "1", "2" and "3" carry the database name, the action name and
 * the user name, and it is sent with SendDeviceDetails to url plus "Account_Receipt"; each reply
 * is handled in its own processFinish callback. List replies are split on "#" into rows text and a
 * count, and the rows become name/id pairs kept in parallel lists, so a picked name's index gives
 * its id. Picking a trader fetches that trader's pending amounts, and save checks the trader and
 * amount, posts everything as one "#:#"-joined Data string and opens SupervisorGridActivity on
 * success.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONObject;

public class Receipt extends Activity
{
    /**
     * Name of the shared preferences file that onCreate reads for the user name, vehicle, database
     * name and service URL.
     */
    public static final String PREF_NAME = "PEOPLE_PREFERENCES";
    Button save;
    LinearLayout layout_parent;
    AutoCompleteTextView auto_responsible_person,tv;
    TextView user,txt_saleWt,txt_receiptAmt,txt_vehicle,txt_showSaleAmt,txt_actualpendingAmt,txt_actualremainingAmt,txt_remainingAmt,txt_pendingAmt;
    EditText edt_qty,edt_cheque_number;
    Spinner sp_paymentMode,sp_voucherIdForm_voucher;
    String Selected_Trader;
    String Selected_person;
    String vehical;
    String TraderName;
    String TraderStockId;
    /**
     * Indexes found by GetTraderIDList and GetPersonIDList, then read by GetTraderID and
     * GetPersonID to take the id at the same position.
     */
    int Trader_Count,Person_Count;
    /**
     * TraderIdlist and Trader_List are filled in step by getPartyName, so index k in one matches
     * index k in the other; they are appended to and never cleared.
     */
    List<String> TraderIdlist = new ArrayList<>();
    List<String> Trader_List = new ArrayList<>();
    String Trader_ID;
    /**
     * Set in onCreate before getVoucher runs; every request sends dbName and emp_id and is posted
     * to url followed by "Account_Receipt".
     */
    String dbName,url,emp_id;
    String Name,Person_ID;
    String km;
    /**
     * Ledger id of the chosen payment mode, set by getPayLedger; save sends it only when the
     * amount is above zero.
     */
    String Pay_Ledger_ID;
    /**
     * Parallel lists built by getPaymentMode: the spinner shows the names, and the selected
     * position picks the id from the other list.
     */
    List<String> PayMode_ledgeridList = new ArrayList<>();
    List<String> PayMode_ledgernamedList = new ArrayList<>();
    String PayMode_ledgerid,PayMode_ledgername;
    /**
     * Position last chosen in the payment-mode spinner, read by getPayLedger.
     */
    int pay_cnt;
    String Expense_Mode,SelectedVoucher="";
    /**
     * Id of the chosen voucher; it stays empty when no voucher is selected, and the last Data
     * field in save is then empty.
     */
    String voucher_id="";
    String VoucherName;
    String[] traderRows;
    String[] personRows;
    String[] voucherRows;
    /**
     * TraderNameValidation sets traderFlag, and a value of 1 makes save stop before sending. y and
     * z only hold the current row index in the party and person loops.
     */
    int y=0,z=0,traderFlag=0;
    String VoucherId;
    /**
     * voucherFlag becomes 1 when the voucher dialog's OK is pressed. vcnt is the voucher spinner
     * position that getVoucherId reads. The parse loops in the callbacks share i and j as loop
     * indexes.
     */
    int voucher_Count=0,i,j,vcnt=0,voucherFlag=0;
    Button ok;
    /**
     * Parallel voucher lists filled by getVoucher; VoucherList feeds the dialog spinner.
     */
    List<String> VoucherIdlist = new ArrayList<>();
    List<String> VoucherList = new ArrayList<>();
    final Context context = this;
    String PesronId,PersonName;
    /**
     * Parallel responsible-person lists; unlike the trader lists, they are cleared before each
     * refill.
     */
    List<String> PesronName_List = new ArrayList<>();
    List<String> PesronNameIdlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.receipt);


        layout_parent=(LinearLayout)findViewById(R.id.layout_receipt_parent);
        // The form stays hidden until the voucher step lets it be shown (see getVoucher and
        // VoucherFunction).
        layout_parent.setVisibility(View.INVISIBLE);

        user=(TextView)findViewById(R.id.txt_receiptsession_username);
        txt_vehicle=(TextView) findViewById(R.id.txt_receiptsession_sid);
        edt_qty=(EditText)findViewById(R.id.edt_receipt_enterAmt);
        edt_cheque_number=(EditText)findViewById(R.id.edt_receipt_cheque_number);
        auto_responsible_person=(AutoCompleteTextView) findViewById(R.id.tv_receipt_enterResponsibleperson);
        sp_paymentMode=(Spinner)findViewById(R.id.sp_receipt_paymentmode);
        tv=(AutoCompleteTextView)findViewById(R.id.tv_receipt_supplierName);
        txt_saleWt=(TextView)findViewById(R.id.txt_receipt_showSaleWt);
        txt_receiptAmt=(TextView)findViewById(R.id.txt_receipt_showReceiptAmt);
        txt_showSaleAmt = (TextView)findViewById(R.id.txt_receipt_showSaleAmt);
        txt_actualpendingAmt = (TextView)findViewById(R.id.txt_receipt_actualpendingAmt);
        txt_actualremainingAmt = (TextView)findViewById(R.id.txt_receipt_actualremainigAmt);
        // The four amount views start hidden; the trader field's listener shows them once any text
        // is entered.
        txt_actualpendingAmt.setVisibility(View.GONE);
        txt_actualremainingAmt.setVisibility(View.GONE);
        txt_remainingAmt = (TextView)findViewById(R.id.txt_receipt_remainigAmt);
        txt_pendingAmt = (TextView)findViewById(R.id.txt_receipt_pendingAmt);
        txt_pendingAmt.setVisibility(View.GONE);
        txt_remainingAmt.setVisibility(View.GONE);

        save = (Button) findViewById(R.id.btn_receipt_save);
        // Missing keys read as empty strings, so a missing URL leaves requests addressed to just
        // "Account_Receipt".
        SharedPreferences pre=getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        String val=pre.getString("name", "");
        vehical=pre.getString("Vehicle", "");
        dbName=pre.getString("dbName","");
        url=pre.getString("URL","");
        user.setText(val);
        txt_vehicle.setText(vehical);
        // The user name read from preferences also serves as the employee id sent with every
        // request.
        emp_id=user.getText().toString();

        // Starts the chain: the other data loads only after the voucher reply allows the form.
        getVoucher();

        //set onClick event To save button
        save.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                save();
            }
        });

        //To show or hide the pending and remaining amount views depending on whether a trader is entered
        tv.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3)
            {

            }
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,int arg3)
            {
            }
            @Override
            public void afterTextChanged(Editable s)
            {
                // An empty trader field hides the four amount views and clears both
                // remaining-amount texts, so figures for a previous trader disappear. Any text
                // shows the views again, but their values are refreshed only when a trader is
                // picked from the list.
                if(tv.getText().toString().length()==0)
                {
                    txt_pendingAmt.setVisibility(View.GONE);
                    txt_remainingAmt.setVisibility(View.GONE);
                    txt_remainingAmt.setText("");
                    txt_actualpendingAmt.setVisibility(View.GONE);
                    txt_actualremainingAmt.setVisibility(View.GONE);
                    txt_actualremainingAmt.setText("");
                }
                else
                {
                    txt_pendingAmt.setVisibility(View.VISIBLE);
                    txt_remainingAmt.setVisibility(View.VISIBLE);
                    txt_actualpendingAmt.setVisibility(View.VISIBLE);
                    txt_actualremainingAmt.setVisibility(View.VISIBLE);
                }
            }
        });

        //To call responsible person method if text is empty
        auto_responsible_person.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3)
            {

            }
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,int arg3)
            {

            }
            @Override
            public void afterTextChanged(Editable s)
            {
                // Clearing the person field fetches the names again; getResponsiblePerson clears
                // its lists first, so the refill does not duplicate entries.
                if(auto_responsible_person.getText().toString().length()==0)
                {
                    getResponsiblePerson();
                }
            }
        });
    }

    //To get voucher from webservice and call getTotalSale, getPartyName, getPaymentMode and getResponsiblePerson
    public void getVoucher()
    {
        try
        {
            JSONObject json = new JSONObject();

            // Key "2" selects the service action, while "1" and "3" carry the database name and
            // the user name.
            json.put("2","GetVoucher");
            json.put("1",dbName);
            json.put("3",emp_id);

            String url1 =url+"Account_Receipt";

            SendDeviceDetails asynk=new SendDeviceDetails(new SendDeviceDetails.AsyncResponse()
            {
                @Override
                public void processFinish(String result)
                {
                    try
                    {
                        JSONObject json_obj = new JSONObject(result);
                        String Voucher=json_obj.get("GetVoucher").toString();

                        // A reply of "false", in any letter case, blocks the form. Save is
                        // disabled, and the non-cancelable dialog can only be closed by its OK,
                        // which opens SupervisorGridActivity.
                        if(Voucher.equalsIgnoreCase("false"))
                        {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Receipt.this);
                            builder.setMessage("You Are Not Allowed To Fill This Form");
                            builder.setCancelable(false);
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    // The Intent names SupervisorGridActivity directly; this
                                    // activity is not finished here.
                                    Intent intent = new Intent();
                                    intent.setClass(getBaseContext(), SupervisorGridActivity.class);
                                    startActivity(intent);
                                    dialog.cancel();
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                            save.setEnabled(false);
                        }
                        else
                        {
                            // Four more requests go out here, and each fills its own views in its
                            // own callback; only the voucher parsing below uses this reply.
                            save.setEnabled(true);
                            getTotalSale();
                            getPartyName();
                            getPaymentMode();
                            getResponsiblePerson();

                            // The value has the form rows#count, with rows separated by newlines
                            // and row 0 skipped. For example, "hdr\nCash A>4\nBank B>9#2" gives
                            // count 2 and reads rows 1 and 2, adding names "Cash A" and "Bank B"
                            // with ids "4" and "9".
                            String tmp[]=Voucher.split("#");

                            String voucherstock=tmp[0];
                            String voucher_cnt=tmp[1];
                            voucher_Count= Integer.parseInt(voucher_cnt);

                            // Indexes run from 1 to the count, so the count must not exceed the
                            // number of rows after the first. A larger count throws, and the catch
                            // below shows the error as a toast.
                            for (i = 1; i <= voucher_Count; i++)
                            {
                                voucherRows = voucherstock.split("\n");
                                StringTokenizer str = new StringTokenizer(voucherRows[i], ">");
                                // Each row holds a name, then an id, separated by ">". A row with
                                // an odd number of tokens makes the second nextElement throw
                                // NoSuchElementException, which the catch below reports.
                                while (str.hasMoreElements())
                                {
                                    VoucherName = str.nextElement().toString();
                                    VoucherId= str.nextElement().toString();
                                    VoucherIdlist.add(VoucherId);
                                    VoucherList.add(VoucherName);
                                }
                            }
                            // With one or more vouchers the selection dialog opens; with none the
                            // form is shown at once and voucher_id stays empty.
                            if(voucher_Count >=1)
                            {
                                VoucherFunction();
                            }
                            else
                            {
                                layout_parent.setVisibility(View.VISIBLE);
                            }
                            // Only the dialog's OK sets voucherFlag. Right after the dialog opens,
                            // a single voucher shows the form at once, while several vouchers
                            // bring a toast asking for a choice.
                            if (voucherFlag == 1 || voucher_Count == 1)
                            {
                                layout_parent.setVisibility(View.VISIBLE);
                            }
                            else if (voucher_Count > 1)
                            {
                                Toast.makeText(getBaseContext(), "Please Select Voucher", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        Toast.makeText(getApplicationContext(), "In Exception :"+e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
            asynk.execute(url1, json.toString());
        }
        catch (Exception e)
        {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    //To get total sale weight, sale amount and receipt amount
    public void getTotalSale()
    {
        try
        {
            JSONObject json = new JSONObject();

            json.put("2","SaleWt");
            json.put("1",dbName);
            json.put("3",emp_id);
            String url1 =url+"Account_Receipt";

            SendDeviceDetails asynk=new SendDeviceDetails(new SendDeviceDetails.AsyncResponse()
            {
                @Override
                public void processFinish(String result)
                {
                    try
                    {
                        // The "sale" value is wt#saleAmt#receiptAmt. For example,
                        // "250#40000#12000" shows 250 as weight, 40000 as sale amount and 12000 as
                        // receipt amount; fewer than three parts throws and is reported as a
                        // toast.
                        JSONObject json_obj = new JSONObject(result);
                        String saleWt=json_obj.get("sale").toString();

                        String tmp[]=saleWt.split("#");
                        String wt=tmp[0];
                        String saleAmt =tmp[1];
                        String receiptAmt=tmp[2];

                        txt_saleWt.setText(wt);
                        txt_receiptAmt.setText(receiptAmt);
                        txt_showSaleAmt.setText(saleAmt);

                    }
                    catch (Exception e)
                    {
                        Toast.makeText(getApplicationContext(), "In Exception :"+e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
            asynk.execute(url1, json.toString());
        }
        catch (Exception e)
        {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    //To get responsible person names from webservice
    public void getResponsiblePerson()
    {
        try
        {
            JSONObject json = new JSONObject();

            json.put("2","ResponsiblePersonName");
            json.put("1",dbName);
            json.put("3",emp_id);

            String url1 =url+"Account_Receipt";

            SendDeviceDetails asynk=new SendDeviceDetails(new SendDeviceDetails.AsyncResponse()
            {
                @Override
                public void processFinish(String result)
                {
                    try
                    {
                        JSONObject json_obj = new JSONObject(result);
                        String Person = json_obj.get("ResponsiblePersonName").toString();


                        // Same rows#count layout as the voucher reply, but each row splits its
                        // name and id on "$".
                        String tmp[]=Person.split("#");
                        String person =tmp[0];
                        String person_cnt = tmp[1];
                        int person_count=Integer.parseInt(person_cnt);

                        PesronNameIdlist.clear();
                        PesronName_List.clear();

                        for(j=1;j<=person_count;j++)
                        {
                            personRows = person.split("\n");
                            z=j;
                            String myPartyRow = personRows[z];
                            StringTokenizer str = new StringTokenizer(myPartyRow,"$");

                            while (str.hasMoreElements())  //To break down each person row into name and id
                            {
                                PersonName=str.nextElement().toString();
                                PesronId = str.nextElement().toString();
                                PesronNameIdlist.add(PesronId);
                                PesronName_List.add(PersonName);
                            }
                        }
                        ArrayAdapter<String> adp = new ArrayAdapter<String>(Receipt.this,android.R.layout.simple_list_item_1,PesronName_List);

                        auto_responsible_person = (AutoCompleteTextView)findViewById(R.id.tv_receipt_enterResponsibleperson);

                        // The suggestion list is filtered as the user types, so the click handler
                        // passes the picked name rather than its position, and GetPersonIDList
                        // finds its index in PesronName_List.
                        auto_responsible_person.setAdapter(adp);

                        //To get the selected person and its id on item click
                        auto_responsible_person.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3)
                            {
                                // The name is looked up first so Person_Count is set before
                                // GetPersonID reads the id at that index.
                                Selected_person = (String) parent.getItemAtPosition(position);
                                GetPersonIDList();
                                GetPersonID();
                            }
                        });
                        // Suggestions appear after one typed character.
                        auto_responsible_person.setThreshold(1);
                    }
                    catch (Exception e)
                    {
                        Toast.makeText(getApplicationContext(),"In Exception:"+e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
            asynk.execute(url1, json.toString());
        }
        catch (Exception e)
        {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    //To get trader name from webservice
    public void getPartyName()
    {
        try
        {
            JSONObject json = new JSONObject();

            json.put("2","PartyName");
            json.put("1",dbName);
            json.put("3",emp_id);

            String url1 =url+"Account_Receipt";

            SendDeviceDetails asynk=new SendDeviceDetails(new SendDeviceDetails.AsyncResponse()
            {
                @Override
                public void processFinish(String result)
                {
                    try
                    {
                        JSONObject json_obj = new JSONObject(result);
                         String party = json_obj.get("Party").toString();


                        // Same rows#count layout with "$" between name and id; for example,
                        // "h\nRavi$12\nAsha$15#2" adds Ravi/12 and Asha/15. The lists are not
                        // cleared, so a second call appends the same traders again.
                        String tmp[]=party.split("#");
                        String partystock =tmp[0];
                        String traderCount = tmp[1];
                        int trader_count=Integer.parseInt(traderCount);

                        for(i=1;i<=trader_count;i++)
                        {
                            traderRows = partystock.split("\n");
                            y=i;
                            String myPartyRow = traderRows[y];
                            StringTokenizer str = new StringTokenizer(myPartyRow,"$");

                            while (str.hasMoreElements())
                            {
                                TraderName=str.nextElement().toString();
                                TraderStockId = str.nextElement().toString();
                                TraderIdlist.add(TraderStockId);
                                Trader_List.add(TraderName);
                            }

                        }
                        ArrayAdapter<String> adp = new ArrayAdapter<String>(Receipt.this,android.R.layout.simple_list_item_1, Trader_List);

                        tv = (AutoCompleteTextView)findViewById(R.id.tv_receipt_supplierName);

                        tv.setAdapter(adp);

                        tv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3)
                            {
                                // Order matters: the index must be found before the id is read,
                                // and Trader_ID must be set before getPendingAmt sends it.
                                Selected_Trader = (String) parent.getItemAtPosition(position);
                                GetTraderIDList();
                                GetTraderID();
                                getPendingAmt();
                            }
                        });
                        tv.setThreshold(1);

                    }
                    catch (Exception e)
                    {
                        Toast.makeText(getApplicationContext(), "In Exception :"+e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
            asynk.execute(url1, json.toString());
        }
        catch (Exception e)
        {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    //To get trader id acoording to trader name
    public void GetTraderIDList()
    {
        // Counts the entries before the first one equal to Selected_Trader; for ["Ravi","Asha"]
        // and "Asha" the count ends at 1. With duplicate names the first match wins, and with no
        // match the count ends at the list size.
        Trader_Count=0;
        for(int i=0 ; i<Trader_List.size() ; i++)
        {
            if(Selected_Trader.equals(Trader_List.get(i)))
            {
                break;
            }
            else
            {
                Trader_Count++;
            }
        }
    }

    //To take trader id
    public void GetTraderID()
    {
        // Reads the id at the index found by GetTraderIDList; an index equal to the list size (no
        // match) throws IndexOutOfBoundsException.
        Trader_ID = TraderIdlist.get(Trader_Count);
    }

    //To get person ID according to person Name
    public void GetPersonIDList()
    {
        // Same search as GetTraderIDList, over the person names: the result is the index of the
        // first equal name, or the list size when none matches.
        Person_Count=0;
        for(int i=0 ; i<PesronName_List.size() ; i++)
        {
            if(Selected_person.equals(PesronName_List.get(i)))
            {
                break;
            }
            else
            {
                Person_Count++;
            }
        }
    }

    //To take person ID
    public void GetPersonID()
    {
        // Person_ID stays null until a name is picked from the suggestions.
        Person_ID = PesronNameIdlist.get(Person_Count);
    }

    //To get pending amount according to trader
    public void getPendingAmt()
    {
        try
        {
            JSONObject json = new JSONObject();

            json.put("2","PendingAmt");
            json.put("1",dbName);
            json.put("3",emp_id);
            // Trader_ID comes from the last picked trader; this is the only request that sends a
            // fourth key.
            json.put("Trader_ID",Trader_ID);
            String url1 =url+"Account_Receipt";

            SendDeviceDetails asynk=new SendDeviceDetails(new SendDeviceDetails.AsyncResponse()
            {
                @Override
                public void processFinish(String result)
                {
                    try
                    {
                        JSONObject json_obj = new JSONObject(result);
                        String pendingAmount=json_obj.get("pendingAmount").toString();

                        // The value is remaining##actual, split on the double "#". For example,
                        // "1200##1500" shows 1200 as the remaining amount and 1500 as the actual
                        // remaining amount.
                        String tmp[]=pendingAmount.split("##");
                        String remainingAmt = tmp[0];
                        String actual_RemainingAmt =tmp[1];

                        txt_remainingAmt.setText(remainingAmt);
                        txt_actualremainingAmt.setText(actual_RemainingAmt);
                    }
                    catch (Exception e)
                    {
                        Toast.makeText(getApplicationContext(), "In Exception :"+e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
            asynk.execute(url1, json.toString());
        }
        catch (Exception e)
        {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    //To get payment mode
    public void getPaymentMode()
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("1",dbName);
            json.put("2", "GetPaymentMode");
            json.put("3",emp_id);

            String url1 =url+"Account_Receipt";

            SendDeviceDetails asynk=new SendDeviceDetails(new SendDeviceDetails.AsyncResponse()
            {
                @Override
                public void processFinish(String result)
                {
                    try
                    {
                        JSONObject json_obj = new JSONObject(result);
                        String PayMode = json_obj.get("PaymentMode").toString();

                        // Same rows#count layout with "$" separators; like the trader lists, the
                        // payment-mode lists are appended to without clearing.
                        String tmp[] = PayMode.split("#");
                        String PayModeName = tmp[0];
                        String PayMode_Count = tmp[1];
                        int pay_mode = Integer.parseInt(PayMode_Count);

                        for(int i=1;i<=pay_mode;i++)
                        {
                            String PayModeRow[] = PayModeName.split("\n");
                            StringTokenizer str = new StringTokenizer(PayModeRow[i], "$");
                            while (str.hasMoreElements())
                            {
                                PayMode_ledgername = str.nextElement().toString();
                                PayMode_ledgerid = str.nextElement().toString();
                                PayMode_ledgeridList.add(PayMode_ledgerid);
                                PayMode_ledgernamedList.add(PayMode_ledgername);
                            }
                        }

                        // The spinner shows the names in list order, so its positions match
                        // indexes in PayMode_ledgeridList.
                        ArrayAdapter<String> paymodeAdp = new ArrayAdapter<String>(Receipt.this, android.R.layout.simple_spinner_item,PayMode_ledgernamedList);
                        paymodeAdp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        sp_paymentMode.setAdapter(paymodeAdp);

                        sp_paymentMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                        {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                            {

                                // Expense_Mode keeps the shown name, and the position goes to
                                // getPayLedger to pick the id at the same index.
                                Expense_Mode=parent.getItemAtPosition(position).toString();

                                pay_cnt=position;
                                getPayLedger();
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> parent)
                            {

                            }
                        });

                    }
                    catch (Exception e)
                    {
                        Toast.makeText(getApplicationContext(), "In Exception :"+e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
            asynk.execute(url1, json.toString());
        }
        catch (Exception e)
        {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    //To get payment ledger id acoording to payment name
    public void getPayLedger()
    {
        // Walks to index pay_cnt. The result equals PayMode_ledgeridList.get(pay_cnt) when pay_cnt
        // is in range; otherwise Pay_Ledger_ID is left unchanged. For example, with ids ["4","9"]
        // and pay_cnt 1 it becomes "9".
        int size = PayMode_ledgeridList.size();

        for(int i =0; i<size; i++)
        {
            if(i==pay_cnt)
            {
                Pay_Ledger_ID = PayMode_ledgeridList.get(i);
                break;
            }
        }
    }

    //To get voucher Id
    public void getVoucherId()
    {
        // Same walk as getPayLedger: with VoucherIdlist ["3","5"] and vcnt 1, voucher_id becomes
        // "5", and an out-of-range vcnt leaves it as it was.
        int size = VoucherIdlist.size();

        for(int i =0; i<size; i++)
        {
            if(i==vcnt)
            {
                voucher_id = VoucherIdlist.get(i);
                break;
            }
        }
    }

    //To show the voucher selection dialog; OK makes the form visible
    public void VoucherFunction()
    {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.voucher_id_window2);
        dialog.setTitle("Select Voucher");
        sp_voucherIdForm_voucher = (Spinner)dialog.findViewById(R.id.sp_voucherIdForm_voucher);
        ok=(Button)dialog.findViewById(R.id.btn_voucherIdForm_ok);
        // Each pass sets a new adapter and listener on the same spinner, so the ones from the last
        // pass are in effect; the loop count changes nothing else.
        for(int i = 1; i <= voucher_Count; i++)
        {
            ArrayAdapter<String> VoucherAdp = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, VoucherList);
            VoucherAdp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_voucherIdForm_voucher.setAdapter(VoucherAdp);

            sp_voucherIdForm_voucher.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    // Any selection, including the spinner's first automatic one, updates
                    // voucher_id through getVoucherId.
                    SelectedVoucher=parent.getItemAtPosition(position).toString();
                    vcnt=position;
                    getVoucherId();

                }
                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {

                }
            });
        }
        ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // OK shows the form, marks the voucher step done and then closes the dialog.
                layout_parent.setVisibility(View.VISIBLE);
                voucherFlag=1;
                dialog.cancel();
            }
        });
        dialog.show();
    }

    //To save data to send to webservice
    public void save()
    {
        // The trader is checked first, so a name typed without picking from the list stops the
        // save before the amount is parsed.
        TraderNameValidation();
        if(traderFlag==1)
        {
            Toast.makeText(getApplicationContext(), "Please Select Trader From The List", Toast.LENGTH_LONG).show();
            return;
        }

        String responsiblePerson =auto_responsible_person.getText().toString();
        String cheque = edt_cheque_number.getText().toString();
        String qty = edt_qty.getText().toString();

        float c;
        try
        {
            // An empty or non-numeric amount throws here and stops the save with a toast, so
            // nothing is sent.
            c =Float.parseFloat(qty);
        }
        catch (NumberFormatException e)
        {
            Toast.makeText(getApplicationContext(), "Please Enter Valid Amount", Toast.LENGTH_LONG).show();
            return;
        }
        String payLedger;
        // A zero or negative amount sends the text "NULL" as the ledger: "0" or "-5" give "NULL",
        // while "500" gives Pay_Ledger_ID. The amount itself is sent as typed, not as the parsed
        // number.
        if(c<=0.00)
        {
            payLedger = "NULL";
        }
        else
        {
            payLedger = Pay_Ledger_ID;
        }
        JSONObject json = new JSONObject();
        JSONObject jsonObject = new JSONObject();

        try
        {
            json.put("1",dbName);
            json.put("2","InsertReceipt");
            json.put("3",emp_id);
            // Fields are joined with "#:#" in a fixed order: trader, amount, ledger, person,
            // voucher. For example, "12#:#500#:#7#:#3#:#2". A person never chosen is sent as the
            // text "null", and an unset voucher as an empty field.
            json.put("Data", Trader_ID +"#:#"+qty +"#:#"+payLedger +"#:#"+Person_ID+"#:#"+voucher_id);
            // The cheque number travels under its own key, outside the Data string, and may be
            // empty.
            json.put("cheque_no",cheque);

            String url1 =url+"Account_Receipt";

            SendDeviceDetails asynk=new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String result) {
                    try
                    {
                        JSONObject json_obj = new JSONObject(result);
                        String receipt=json_obj.get("receipt").toString();

                        // Only the exact text "SUCCESS" shows the confirmation; any other reply
                        // shows nothing and the user stays on the form.
                        if(receipt.equals("SUCCESS"))
                        {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(Receipt.this);
                            builder.setMessage("Data Submit Successfully");
                            builder.setCancelable(true);
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int arg1)
                                {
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
                    catch (Exception e)
                    {
                        Toast.makeText(getApplicationContext(), "In Exception :"+e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
            asynk.execute(url1, json.toString());
        }
        catch (Exception e)
        {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    //To check the entered trader against the trader list
    public void TraderNameValidation()
    {
        // Concatenating with "" turns the field's text into a String.
        String trader = ""+tv.getEditableText();
        // If the field no longer matches the picked name, the pick is dropped; for example,
        // picking "Ravi" and then typing "Ravi K" clears Selected_Trader. This also covers the
        // case of no pick at all, since String.equals(null) is false.
        if(!trader.equals(Selected_Trader))
        {
            Selected_Trader="";
        }
        if(Trader_List.contains(Selected_Trader))
        {
            traderFlag=0;
        }
        // The reset above assigns the same "" literal that is compared here, so a dropped pick
        // always sets the flag to 1. A kept pick is a name taken from Trader_List, and the check
        // above clears the flag for it.
        if((Selected_Trader=="") )
        {
            traderFlag=1;
        }
    }
}
