/*
 * Lets the logged-in user pick a receipt book assigned to them, shows the branch, employee and
 * form types tied to that book, and accepts the book through a web service. onCreate reads login
 * values from shared preferences and calls get_ReceiptBook, which fills the book spinner. Picking
 * a book resolves its id, then get_response fetches that book's details and fills the type
 * spinner. The submit button sends the chosen id and type through accept. All three requests post
 * JSON through SendDeviceDetails to the same IssueReceiptBook endpoint, tagged by the "2" key, and
 * their callbacks write the shared fields and lists that the later steps read.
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
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONObject;

public class IssueReceiptBook extends Activity
{
    // Set our preferences table name.
    public static final String PREF_NAME = "PEOPLE_PREFERENCES";
    // Objects declaration.
    TextView txt_uid, txt_uname;
    Spinner sp_receiptbook,sp_booktype;
    AutoCompleteTextView autoTv_branch, autoTv_emp;
    Button btn_submit;
    EditText edt_DcPrefix, edt_startDc, edt_endDc;
    // Variable declaration.
    String start_dc_no,end_dc_no,dc_no,dc_prefix;
    String emp_id, fid, dbName, url,br_name,emp_name,SelectedbranchId,SelectedbookId;
    String Key = "";
    String book_id;
    String br_id,empId,branch_id,branch_name,form_type,SelectedBookType;
    /**
     * book_cnt and type_cnt start as spinner positions and are then moved by getBookNo and
     * get_BookTypeList, which stop at the indexes held in selectedBookCount and selectedTypeCount.
     */
    int br_cnt=0,book_cnt=0,emp_cnt=0,selectedTypeCount,type_cnt=0,selectedbranchCount,selectedBookCount;
    String [] BookType={"Receipt","Bird sale" ,"Chicken Sale", "Item Sale", "Item Receipt Note" , "Eggs/Chicks Receipt Note", "Chicks Receipt Note",
            "Module Out" , "Item Issue To Branch", "Chicks Delivery Note", "Chicken Delivery Note", "Item Delivery Note",
            "Chicks Placement", "Item In Out", "Branch Item out"};
    /**
     * BookIdList and DcNoList are filled in step from the same reply rows, so a position in the DC
     * number spinner is also the index of that book's id.
     */
    List<String> BookIdList = new ArrayList<String>();
    List<String> DcNoList = new ArrayList<String>();
    /**
     * Form types of the selected book, backing sp_booktype; cleared by every details request and
     * by a successful submit.
     */
    List<String>BookTypeList=new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.issue_receipt_book);
        super.onCreate(savedInstanceState);
        // Get the reference of labels.
        txt_uid = (TextView) findViewById(R.id.txt_issueReceiptsession_username);
        txt_uname = (TextView) findViewById(R.id.txt_issueReceiptsession_fid);
        // Gets the reference of dropdown.
        sp_receiptbook = (Spinner) findViewById(R.id.sp_receiptbook);
        sp_booktype = (Spinner) findViewById(R.id.sp_booktype);
        // Gets the reference of AutoCompletetextListview.
        autoTv_branch = (AutoCompleteTextView)findViewById(R.id.autoTv_branch);
        // Branch and employee fields are display only: disabled and not focusable, and written
        // only by the reply handlers.
        autoTv_branch.setEnabled(false);
        autoTv_branch.setFocusable(false);

        autoTv_emp = (AutoCompleteTextView)findViewById(R.id.autoTv_emp);
        autoTv_emp.setEnabled(false);
        autoTv_emp.setFocusable(false);
        // Gets the reference of Button.
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                accept();
            }
        });

        // Get Shared Preference data...
        SharedPreferences prefs_login = getSharedPreferences(IssueReceiptBook.PREF_NAME, MODE_PRIVATE);
        // Each preference falls back to an empty string, so with no stored URL the request address
        // becomes just "IssueReceiptBook".
        emp_id = prefs_login.getString("name", "");
        fid = prefs_login.getString("fid", "");
        String farmerName = prefs_login.getString("FarmerName", "");
        dbName = prefs_login.getString("dbName", "");
        url = prefs_login.getString("URL", "");
        // Show user details.
        txt_uid.setText(emp_id);
        txt_uname.setText(farmerName);
        // Call the function for getting receiptbook.
        get_ReceiptBook();
    }
    // Get Receioptbook*********************************
    public void get_ReceiptBook()
    {
        // Get data from database *************************
        JSONObject jsonobject = new JSONObject();
        try
        {
            // Clear list and send parameter and value via json object to webservice......
            BookIdList.clear();
            DcNoList.clear();
            // Keys "1", "2" and "3" carry the database name, the request kind and fid; the kind
            // "ReceiptBook" asks for the books assigned to emp_id.
            jsonobject.put("3", fid);
            jsonobject.put("2", "ReceiptBook");
            jsonobject.put("1", dbName);
            jsonobject.put("emp_id", emp_id);
            String urlis = url + "IssueReceiptBook";
            SendDeviceDetails sd = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse()
            {
                public void processFinish(String s)
                {
                    try
                    {
                        JSONObject json = new JSONObject(s);
                        // Receiving data from json to string.
                        String result = json.get("ReceiptBook").toString();
                        // Parsing of result.*********Not Assign dialog box.
                        if(result.equals("EMPTY"))
                        {
                            // "EMPTY" means no book is assigned; pressing Ok disables submit and
                            // blanks the branch and employee fields, and the dialog cannot be
                            // dismissed any other way.
                            AlertDialog.Builder builder = new AlertDialog.Builder(IssueReceiptBook.this);
                            builder.setMessage("Receipt Book Not Assigned");
                            builder.setCancelable(false);
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    btn_submit.setEnabled(false);
                                    autoTv_branch.setText("");
                                    autoTv_emp.setText("");
                                }
                            });
                            AlertDialog alert11 = builder.create();
                            alert11.show();
                        }
                        // Parsing of result.
                        else
                        {
                            // The reply packs rows and a row count split by "\nn", e.g.
                            // "h\n5##A-101\n6##A-102\nn2" gives rows "h\n5##A-101\n6##A-102" and
                            // count 2.
                            String[] vals = result.split("\nn");
                            String res = vals[0];
                            String cnt = vals[1];
                            // Split & String tokenizer.
                            int cnt1 = Integer.parseInt(cnt);
                            // Rows are read from index 1 up to the count, so the text before the
                            // first newline is skipped; in the example, rows 1 and 2 give books 5
                            // and 6.
                            for (int i = 1; i <= cnt1; i++) {
                                String[] vals1 = res.split("\n");
                                StringTokenizer st1 = new StringTokenizer(vals1[i], "##");
                                // Each '#' is a delimiter on its own, so "5##A-101" yields the
                                // tokens "5" and "A-101", read in pairs; a row with an odd token
                                // count throws and ends in the toast below.
                                while (st1.hasMoreElements()) {
                                    //Bind book id.
                                    book_id = st1.nextElement().toString();
                                    //Bind dc no.
                                    dc_no = st1.nextElement().toString();
                                    BookIdList.add(book_id);
                                    DcNoList.add(dc_no);

                                }
                                // The adapter and listener are rebuilt for every row; they wrap
                                // the same list, so after the last row the spinner shows every DC
                                // number.
                                ArrayAdapter<String> adaptor1 = new ArrayAdapter<String>(IssueReceiptBook.this, android.R.layout.simple_spinner_item, DcNoList);
                                adaptor1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                sp_receiptbook.setAdapter(adaptor1);
                                // Setting on select listener for spinner.
                                sp_receiptbook.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                                        book_cnt = arg2;// Bind selected spinner value.
                                        getBookNo();// Call the function for Getting selected book id.
                                        get_response();
                                        // The book type itself is taken when the reply fills
                                        // sp_booktype (its listener below).
                                        get_BookTypeList();
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> arg0) {
                                    }
                                });

                            }
                        }
                    }
                    catch(Exception exp)
                    {
                        // Bad JSON, a missing count part or an unparsable count all land here and
                        // are shown as a toast; the lists keep whatever was added before the
                        // failure.
                        Toast.makeText(getApplicationContext(), "In Exception :" + exp.getMessage(),Toast.LENGTH_LONG).show();
                    }
                }
            });
            // Call AsyncTask class and pass two parameter (url and json object) to  asynclass constructor . ****************
            sd.execute(urlis, jsonobject.toString());
        }
        catch( Exception ex)
        {
            Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    // Getting selected book id here.***********************************************************
    public void getBookNo()
    {
        // book_cnt already holds the spinner position; each index below selectedBookCount adds one
        // more, and the id is read at the result, e.g. position 2 with selectedBookCount 0 breaks
        // at once and reads BookIdList[2]. If selectedBookCount is not below the list size,
        // SelectedbookId keeps its old value.
        int len = DcNoList.size();
        for(int i=0;i<len;i++)
        {
            if(i == selectedBookCount)
            {
                getSelectedBookId();//Call the function to get book id.
                break;
            }
            book_cnt++;
        }
    }//End of getBookNo.***********************************************************************
    public void getSelectedBookId()
    {
        SelectedbookId = BookIdList.get(book_cnt);
    }
    // Gets branch, book types and employee of the selected book.
    // Web service call here.

    public void get_response()
    {
        JSONObject jsonobject = new JSONObject();
        try
        {

            BookTypeList.clear();
            jsonobject.put("1", dbName);
            // Request kind "Result" asks for the branch, form types and employee of one book.
            jsonobject.put("2", "Result");
            jsonobject.put("3", fid);
            jsonobject.put("book_id", SelectedbookId);
            // The id is captured so that a late reply can be matched against the selection current
            // when it arrives.
            final String requestedBookId = SelectedbookId;
            String urlis = url + "IssueReceiptBook";
            SendDeviceDetails sd = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
                @Override
                public void processFinish(String s) {
                    try {
                        JSONObject json = new JSONObject(s);
                        // Receiving data from json to string.
                        if (requestedBookId == null ? SelectedbookId != null : !requestedBookId.equals(SelectedbookId)) {
                            return;
                        }
                        // Cleared again here so that only this reply's types are listed, even if
                        // other requests ran in between.
                        BookTypeList.clear();
                        String result = json.get("response").toString();
                        String[] vals = result.split("\nn");
                        String cnt = vals[1];
                        String res = vals[0];
                        int cnt1 = Integer.parseInt(cnt);
                        for (int i = 1; i <= cnt1; i++) {
                            String[] vals1 = res.split("\n");
                            // Each ':' is a delimiter, so a row "North::Receipt::Ravi" gives
                            // branch, form type and employee in that order; the branch and
                            // employee fields end up holding the last row's values, while every
                            // row adds one form type.
                            StringTokenizer st1 = new StringTokenizer(vals1[i], "::");
                            while (st1.hasMoreElements()) {
                                br_name = st1.nextElement().toString();// Bind Branch name.
                                autoTv_branch.setText(br_name);
                                form_type = st1.nextElement().toString();// Bind form type.
                                BookTypeList.add(form_type);
                                emp_name = st1.nextElement().toString();// Bind employee name.
                                autoTv_emp.setText(emp_name);

                            }
                            ArrayAdapter<String> adaptor1 = new ArrayAdapter<String>(IssueReceiptBook.this, android.R.layout.simple_spinner_item, BookTypeList);
                            adaptor1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_booktype.setAdapter(adaptor1);
                            sp_booktype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                                    type_cnt = arg2;// Bind selected spinner value.
                                    // Picking a type stores its name directly from the list at the
                                    // picked position.
                                    SelectedBookType = BookTypeList.get(arg2);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> arg0) {
                                }
                            });
                        }
                    }


                catch(Exception exp)
                    {
                        Toast.makeText(getApplicationContext(), "In Exception :" + exp.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
            // Call AsyncTask class and pass two parameter (url and json object) to  asynclass constructor . ****************
            sd.execute(urlis, jsonobject.toString());
        }
        catch( Exception ex)
        {
            Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public void get_BookTypeList()
    {
        // Works like getBookNo, but with type_cnt and selectedTypeCount over BookTypeList. Here
        // the list has just been cleared by get_response, so its size is 0, the loop does not run
        // and SelectedBookType is left as it was.
        int len = BookTypeList.size();
        for(int i=0;i<len;i++)
        {
            if(i == selectedTypeCount)
            {
                getSelectedBookType();//Call the function to get book type.
                break;
            }
            type_cnt++;
        }
    }
// Getting selected book type here.***********************************************************
    private void getSelectedBookType() {
        SelectedBookType = BookTypeList.get(type_cnt);
    }
//***************************************************************************

    // Function for accepting the selected receipt book.********************************************************
// Web service call here.
    public void accept()
    {
        JSONObject json = new JSONObject();
        JSONObject jsonobject = new JSONObject();
        try
        {
            jsonobject.put("3", fid);
            // Request kind "SubmitData" sends the employee with the chosen book id and type; with
            // org.json a null id or type leaves that key out of the request.
            jsonobject.put("2", "SubmitData");
            jsonobject.put("1", dbName);
            jsonobject.put("emp_id", emp_id);
            jsonobject.put("SelectedbookId",SelectedbookId);
            jsonobject.put("SelectedBookType", SelectedBookType);
            String urlis = url + "IssueReceiptBook";
            SendDeviceDetails sd = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse()
            {
                public void processFinish(String s)
                {
                    try
                    {
                        JSONObject json = new JSONObject(s);
                        // Receiving data from json to string.
                        String result = json.get("Submit").toString();
                        // Only the exact string "SUCCESS" counts as accepted; any other value
                        // shows the FAIL dialog.
                        if(result.equals("SUCCESS"))
                        {
                            // After a success the button is disabled and the lists and text fields
                            // are emptied, so a second submit cannot be sent from this screen.
                            btn_submit.setEnabled(false);
                            BookIdList.clear();
                            DcNoList.clear();
                            BookTypeList.clear();
                            autoTv_branch.setText("");
                            autoTv_emp.setText("");
                            // Alert box.
                            AlertDialog.Builder builder = new AlertDialog.Builder(IssueReceiptBook.this);
                            builder.setMessage("Successfully Accepted!");
                            builder.setCancelable(false);
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Ok is the only way out of the dialog; it opens
                                    // SupervisorGridActivity.
                                    Intent navigate = new Intent();
                                    navigate.setClass(getBaseContext(), SupervisorGridActivity.class);
                                    startActivity(navigate);
                                    dialog.cancel();
                                }
                            });
                            AlertDialog alert11 = builder.create();
                            alert11.show();
                        }
                        // Parsing of result.
                        else{
                            // Alert box.
                            AlertDialog.Builder builder = new AlertDialog.Builder(IssueReceiptBook.this);
                            builder.setMessage("FAIL");
                            builder.setCancelable(false);
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                            AlertDialog alert11 = builder.create();
                            alert11.show();
                        }
                    }
                    catch(Exception exp)
                    {
                        // Unreadable JSON or a reply without a "Submit" key ends here as a toast,
                        // and the form is left unchanged.
                        Toast.makeText(getApplicationContext(), "In Exception :" + exp.getMessage(),Toast.LENGTH_LONG).show();
                    }
                }
            });
            // Call AsyncTask class and pass two parameter (url and json object) to  asynclass constructor .
            sd.execute(urlis, jsonobject.toString());
        }
        catch( Exception ex)
        {
            Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }//End***********************************************************************************
    //onBackPressed()*********************************************************************
    @Override
    public void onBackPressed()
    {
        Intent i = new Intent(IssueReceiptBook.this, SupervisorGridActivity.class);
        // CLEAR_TOP closes the activities above an existing SupervisorGridActivity in the task;
        // super is not called, so back never simply finishes this screen.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }//End of onBackPressed()**************************************************************************
}
