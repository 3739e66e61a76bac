/*
 * Shows a payable and receivable report from responses to requests sent through SendDeviceDetails
 * to the stored URL plus "Report_new". On start a blocking dialog appears and getDetails fetches
 * the two totals. The payable and receivable buttons set code and call getpayableReceivableList,
 * which parses the name and amount list into NameList and AmountList and builds two index-aligned
 * tables: names in frozenTable, amounts in layout. Picking a suggestion in the search box cuts the
 * tables down to that name through GetNameList and getSelectedNameDetails. Emptying the box
 * rebuilds the full list from the stored lists with getDetailsOffLine, with no new request.
 * D_Count and the row arrays set by the list load are shared by these later methods.
 */
package com.belbevia.cf_android_mysql;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONObject;

public class Report_PaybleReceivable extends Activity {

    /**
     * Name of the private preferences file that supplies admin_dbName and URL in onCreate.
     */
    public static final String PREF_NAME="PEOPLE_PREFERENCES";

    TextView txt[],txt1[],txt_payble,txt_receivable,txt_title;
    /**
     * code is sent as the "Code" field of the list request and is switched between "PAY" and
     * "RECEIVE" by the two buttons. Selected_Name holds the last suggestion picked in the search
     * box.
     */
    String Key,dbName,url,code="PAY",Selected_Name="",DB_payableAmt="",DB_receivableAmt="";
    String name,amt;
    Button btn_payable,btn_receivable,btn_clear;
    ProgressDialog mProgressBar;
    TableLayout layout,frozenTable;
    TableRow tr[],frozenRow[]=null;
    LinearLayout parentLayout,payblePanelHD,payrec_panelHS;
    SharedPreferences myprefs;
    AutoCompleteTextView tv_search;
    /**
     * Name_Count is the list index of the selected name. D_Count is the row count from the last
     * list response and is 0 after an "EMPTY" reply. Flag becomes 1 once a list response has been
     * handled, and stays 1.
     */
    int Name_Count=0,D_Count=0,Flag=0;
    /**
     * Parallel lists: index i of each holds the name and the amount of the same row.
     */
    List<String> NameList = new ArrayList<String>(),AmountList=new ArrayList<String>();
    final Context context = this;
    private ProgressDialog pd;
    /**
     * json carries the totals request body and keeps its keys across calls to getDetails.
     */
    JSONObject json = new JSONObject(),json1 = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_payable_receivable);
        mProgressBar = new ProgressDialog(this);
        parentLayout = (LinearLayout) findViewById(R.id.layout_r_payable_parent);
        layout = (TableLayout) findViewById(R.id.layout_r_payble_receivable);
        frozenTable = (TableLayout) findViewById(R.id.layout_r_payble_receivable_frozenTable);

        // The report area stays hidden until the payable or receivable button is pressed.
        parentLayout.setVisibility(View.GONE);

        txt_payble=(TextView)findViewById(R.id.txt_report_paybleAmt);
        txt_receivable=(TextView)findViewById(R.id.txt_report_receivableAmt);
        txt_title=(TextView)findViewById(R.id.txt_r_payableReceivable_title);
        tv_search=(AutoCompleteTextView)findViewById(R.id.tv_r_payableReceivable);
        btn_payable =(Button) findViewById(R.id.btn_r_payble_show);
        btn_receivable =(Button) findViewById(R.id.btn_r_receivable_show);
        btn_clear = (Button) findViewById(R.id.btn_r_PayableReceivable_clear);
        btn_clear.setVisibility(View.GONE);

        SharedPreferences sp = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        dbName=sp.getString("admin_dbName", "");
        url=sp.getString("URL","");

        btn_payable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // code must be set before the load, because getpayableReceivableList reads it into
                // the request body.
                code="PAY";
                txt_title.setText("Payable Name with It's Amount");
                tv_search.setText("");

                layout.setVisibility(v.VISIBLE);
                // payblePanelHD is assigned later in onCreate, but a click can only arrive after
                // onCreate returns, so it is already set here.
                payblePanelHD.setVisibility(v.VISIBLE);
                parentLayout.setVisibility(v.VISIBLE);
                btn_clear.setVisibility(v.VISIBLE);

                getpayableReceivableList();
            }
        });
        btn_receivable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code="RECEIVE";
                tv_search.setText("");
                txt_title.setText("Receivable Name with It's Amount");

                layout.setVisibility(v.VISIBLE);
                payblePanelHD.setVisibility(v.VISIBLE);
                parentLayout.setVisibility(v.VISIBLE);
                btn_clear.setVisibility(v.VISIBLE);
                getpayableReceivableList();
            }
        });
        // Starts loading the totals as soon as the screen is created.
        waitingPage();

        tv_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Rebuilds only when the box has been emptied and a list has loaded. Flag 0 keeps
                // getDetailsOffLine from touching row arrays that are not yet allocated.
                if(tv_search.getText().toString().length()==0 && Flag==1)
                {
                    getDetailsOffLine();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing sets empty text, which fires the watcher above and restores the full
                // list.
                if(tv_search.getText().toString().length()!=0)
                    tv_search.setText("");
            }
        });

        payblePanelHD=(LinearLayout)findViewById(R.id.payblePanelHD);
        payblePanelHD.setVisibility(View.GONE);

        payrec_panelHS=(LinearLayout)findViewById(R.id.payrec_panelHS);
        TextView txt=(TextView)findViewById(R.id.PayableReceviablepanelHS);

        // Tapping this header text toggles payrec_panelHS between shown and hidden.
        txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(payrec_panelHS.getVisibility()==View.VISIBLE)
                    payrec_panelHS.setVisibility(View.GONE);
                else
                    payrec_panelHS.setVisibility(View.VISIBLE);
            }
        });
    }
    public void waitingPage ()
    {
        // The background step does no work. The task only shows the dialog first and then starts
        // the totals request from onPostExecute. The dialog is closed in getDetails, in its
        // callback or in its catch.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                //create a ProgressDialog
                pd= new ProgressDialog(context);
                pd.setTitle("Processing...");
                pd.setMessage("Please wait.");
                // The dialog cannot be dismissed by the user, only when the totals request ends.
                pd.setCancelable(false);
                pd.setIndeterminate(true);
                pd.show();

            }
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The totals request is started on the main thread in onPostExecute.

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                return null;
            }
            @Override
            protected void onPostExecute(Void result) {
                getDetails();
            }
        }.execute((Void[])null);
    }
    /**
     * Sends dbName under "1" and "PayableAmt" under "2". It splits the "Report" value of the reply
     * on "::", taking the first part as payable and the second as receivable; for example
     * "1500::700" shows 1500 and 700. A reply without "Report" or without a "::" part throws and
     * ends in the toast.
     */
    public void getDetails()
    {
        try {
            Key = "PayableAmt";
            json.put("1", dbName);
            json.put("2", Key);

            String loadUrl = url+ "Report_new";
            SendDeviceDetails.AsyncResponse order = new SendDeviceDetails.AsyncResponse() {

                @Override
                public void processFinish(String output) {
                    // pd is only created in waitingPage, so it can be null if getDetails is called
                    // another way.
                    if(pd!=null)
                    {
                        pd.dismiss();
                    }
                    try {
                        JSONObject jObj = new JSONObject(output);

                        // Response: "<payable>::<receivable>"
                        String result =jObj.get("Report").toString();
                        String arr[]= result.split("::");

                        // Both totals are kept in fields as well as shown.
                        DB_payableAmt=arr[0];
                        DB_receivableAmt=arr[1];
                        txt_payble.setText(DB_payableAmt);
                        txt_receivable.setText(DB_receivableAmt);
                    }

                    catch (Exception e)
                    {
                        e.getMessage();
                        Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later" ,Toast.LENGTH_LONG).show();
                    }
                }
            };
            SendDeviceDetails asyncTask = new SendDeviceDetails(order);
            asyncTask.execute(loadUrl,json.toString());
        } catch (Exception e) {
            // If building or sending the request throws, the callback never runs, so the dialog
            // must be closed here.
            if(pd!=null)
            {
                pd.dismiss();
            }
            e.getMessage();
            Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later" ,Toast.LENGTH_LONG).show();
        }

    }
    /**
     * Clears both tables and both lists, then asks for the rows of the current code. The callback
     * fills NameList and AmountList, builds one striped row pair per entry, attaches the search
     * adapter and sets Flag. Every failure closes the spinner and shows a toast.
     */
    public void getpayableReceivableList()
    {
        try {
            mProgressBar.setCancelable(false);
            mProgressBar.setMessage("Loading Data...");
            mProgressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressBar.show();

            // Stale rows and entries from the other report type are removed before the new
            // response arrives.
            frozenTable.removeAllViews();
            layout.removeAllViews();
            NameList.clear();
            AmountList.clear();

            // This local object shadows the json field, so the totals request body is left
            // unchanged.
            JSONObject json = new JSONObject();
            json.put("1", dbName);
            json.put("2", "PayableList");
            json.put("Code", code);

            String loadUrl = url+ "Report_new";
            SendDeviceDetails.AsyncResponse order = new SendDeviceDetails.AsyncResponse() {

                @Override
                public void processFinish(String output) {
                    try {
                        JSONObject jObj = new JSONObject(output);

                        String result =jObj.get("Report").toString();
                        // An "EMPTY" reply shows a single message and sets D_Count to 0. The
                        // adapter below is then built over the emptied list.
                        if(result.equals("EMPTY"))
                        {
                            TextView txt = new TextView(Report_PaybleReceivable.this);
                            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                            txt.setText("No Record Found !!");
                            layout.addView(txt);
                            D_Count=0;
                        }
                        else
                        {
                            // Response: lines of "name#amount" separated by '\n', then "::" and the row count
                            String arr[]= result.split("::");
                            String line=arr[0];
                            String count=arr[1];

                            // The server's count sizes every row array. A count that is not a
                            // number throws and is caught below.
                            D_Count=Integer.parseInt(count);
                            frozenRow = new TableRow[D_Count];
                            tr = new TableRow[D_Count];
                            txt = new TextView[D_Count];
                            txt1 = new TextView[D_Count];

                            for (int i = 1; i <= D_Count; i++) {
                                String arr12[]=line.split("\n");

                                StringTokenizer st = new StringTokenizer(arr12[i], "#");
                                while(st.hasMoreElements())
                                {
                                    name=st.nextElement().toString();
                                    // Tokens are taken in pairs, so a line with an odd number of
                                    // '#' parts throws NoSuchElementException, which the outer
                                    // catch handles. A line with more pairs adds more than one
                                    // entry.
                                    amt=st.nextElement().toString();

                                    NameList.add(name);
                                    AmountList.add(amt);
                                }
                            }
                            if(NameList.size()>=0 && AmountList.size()>=0)
                            {
                                payrec_panelHS.setVisibility(View.GONE);
                            }
                            else
                            {
                                payrec_panelHS.setVisibility(View.VISIBLE);
                            }
                            // Uses list entries 0 to D_Count-1. If there are fewer entries than
                            // D_Count, get throws and the catch closes the spinner.
                            for (int i = 0; i < D_Count; i++) {

                                frozenRow[i] = new TableRow(Report_PaybleReceivable.this);
                                tr[i] = new TableRow(Report_PaybleReceivable.this);
                                txt[i] = new TextView(Report_PaybleReceivable.this);
                                txt1[i] = new TextView(Report_PaybleReceivable.this);
                                String name=NameList.get(i);
                                String amt=AmountList.get(i);

                                txt[i].setText(name);
                                txt1[i].setText(amt);
                                txt1[i].setGravity(Gravity.RIGHT);

                                txt[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
                                txt1[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));

                                txt[i].setPadding(7, 7, 7, 7);
                                txt1[i].setPadding(7, 7, 7, 7);

                                //--- Color Table Row ---
                                if (i % 2 == 0) {
                                    txt[i].setBackgroundColor(Color.WHITE);
                                    txt1[i].setBackgroundColor(Color.WHITE);
                                }

                                // Name and amount go into separate tables at the same row
                                // position, so the two columns line up only while both tables get
                                // rows in the same order.
                                frozenRow[i].addView(txt[i]);
                                tr[i].addView(txt1[i]);
                                tr[i].setGravity(Gravity.CENTER);

                                layout.addView(tr[i]);
                                frozenTable.addView(frozenRow[i]);
                            }
                        }

                        // Suggestions come from NameList, so they always match the report
                        // currently shown.
                        ArrayAdapter adapter = new ArrayAdapter(Report_PaybleReceivable.this, android.R.layout.simple_list_item_1, NameList);

                        tv_search.setAdapter(adapter);

                        tv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                // The picked string is later matched against NameList by equality
                                // to find its index.
                                Selected_Name=(String) parent.getItemAtPosition(position);

                                layout.removeAllViews();
                                GetNameList();
                                getSelectedNameDetails();
                            }
                        });
                        // Suggestions appear after one typed character.
                        tv_search.setThreshold(1);

                        // Set only after a successful parse, which allows the watcher to rebuild
                        // from the stored lists.
                        Flag=1;
                        mProgressBar.dismiss();
                    }

                    catch (Exception e)
                    {
                        // The spinner is closed on every failure path, because it cannot be
                        // cancelled by the user.
                        mProgressBar.dismiss();
                        e.getMessage();
                        Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later" ,Toast.LENGTH_LONG).show();
                    }
                }
            };
            SendDeviceDetails asyncTask = new SendDeviceDetails(order);
            asyncTask.execute(loadUrl,json.toString());
        } catch (Exception e) {
            mProgressBar.dismiss();
            e.getMessage();
            Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later" ,Toast.LENGTH_LONG).show();
        }

    }
    /**
     * Linear scan: Name_Count ends as the index of the first equal name, or NameList.size() when
     * none matches. For example [A, B, C] with "B" gives 1. With duplicate names the first one
     * wins.
     */
    public void GetNameList()
    {
        Name_Count=0;
        for (int i = 0; i < NameList.size(); i++)
        {
            if(Selected_Name.equals(NameList.get(i)))
            {
                break;
            }
            Name_Count++;
        }
    }
    /**
     * Replaces both tables with a header row and the single row at Name_Count. Arrays are sized
     * D_Count + 1 so that slot 0 holds the header and slots up to D_Count stay in range.
     */
    public void getSelectedNameDetails()
    {
        frozenTable.removeAllViews();
        layout.removeAllViews();
        layout.setVisibility(View.VISIBLE);

        // tr, txt and txt1 below are locals that shadow the fields, but frozenRow is the field
        // itself. getDetailsOffLine later reuses this larger frozenRow together with the tr, txt
        // and txt1 arrays from the list load.
        frozenRow = new TableRow[D_Count + 1];
        TableRow tr[] = new TableRow[D_Count + 1];
        TextView txt[] = new TextView[D_Count + 1];
        TextView txt1[] = new TextView[D_Count + 1];

        frozenRow[0] = new TableRow(Report_PaybleReceivable.this);
        tr[0] = new TableRow(Report_PaybleReceivable.this);

        // Header cells are added at slot 0 of both tables before the data row.
        TextView t1=new TextView(Report_PaybleReceivable.this);
        TextView t2=new TextView(Report_PaybleReceivable.this);
        t1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
        t2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
        t1.setText("Name");
        t2.setText("Amount");
        frozenRow[0].addView(t1);
        tr[0].addView(t2);
        layout.addView(tr[0]);
        frozenTable.addView(frozenRow[0]);

        // The body runs once, with i equal to Name_Count. For example, a Name_Count of 1 fills
        // slot 1 with NameList[1] and AmountList[1].
        for (int i = Name_Count; i <=Name_Count; i++)
        {
            frozenRow[i] = new TableRow(Report_PaybleReceivable.this);
            tr[i] = new TableRow(Report_PaybleReceivable.this);
            txt[i] = new TextView(Report_PaybleReceivable.this);
            txt[i].setFocusable(false);
            txt1[i] = new TextView(Report_PaybleReceivable.this);
            txt1[i].setFocusable(false);

            txt[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            txt1[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            txt[i].setText(NameList.get(i));
            txt1[i].setText(AmountList.get(i));
            txt1[Name_Count].setText(AmountList.get(Name_Count));

            frozenRow[i].addView(txt[i]);
            tr[i].addView(txt1[i]);

            //--- Add To Layout Id ---

            layout.addView(tr[i]);
            frozenTable.addView(frozenRow[i]);

        }
    }
    /**
     * Rebuilds the full list from NameList and AmountList with no request, using the same styling
     * as the list load. It relies on row arrays with at least D_Count slots, which exist once Flag
     * is 1.
     */
    public void getDetailsOffLine()
    {
        frozenTable.removeAllViews();
        layout.removeAllViews();

        // With D_Count 0 after an "EMPTY" reply, the loop adds nothing and the tables stay empty.
        for (int i = 0; i < D_Count; i++)
        {
            frozenRow[i] = new TableRow(Report_PaybleReceivable.this);
            tr[i] = new TableRow(Report_PaybleReceivable.this);
            txt[i] = new TextView(Report_PaybleReceivable.this);
            txt1[i] = new TextView(Report_PaybleReceivable.this);
            String name=NameList.get(i);
            String amt=AmountList.get(i);

            txt[i].setText(name);
            txt1[i].setText(amt);
            txt1[i].setGravity(Gravity.RIGHT);

            txt[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
            txt1[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));

            txt[i].setPadding(7, 7, 7, 7);
            txt1[i].setPadding(7, 7, 7, 7);

            //--- Color Table Row ---
            if (i % 2 == 0) {
                txt[i].setBackgroundColor(Color.WHITE);
                txt1[i].setBackgroundColor(Color.WHITE);
            }

            frozenRow[i].addView(txt[i]);
            tr[i].addView(txt1[i]);
            tr[i].setGravity(Gravity.CENTER);

            layout.addView(tr[i]);
            frozenTable.addView(frozenRow[i]);
        }
    }

}
