/*
 * Shows a bill-wise payable or receivable report fetched from the server's Report_new endpoint. On
 * start it loads the two totals. The Payable and Receivable buttons fetch the open bills for their
 * code, parse the reply into four parallel lists and draw a table ten entries at a time, adding
 * the next page on each touch of the table. A search box offers party names and redraws the table
 * with one party's bills, and an ageing dialog redraws it with amounts split into due-day columns.
 * Handlers share the lists, item_Count and the paging fields loopcnt, difference and agewiseFlag,
 * so the lists must be filled before any drawing method reads them.
 */
package com.belbevia.cf_android_mysql;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MotionEventCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONObject;

/**
 * Every table row and cell is built in code as a new TableRow or TextView on each draw; only the
 * fixed labels, buttons and the TableLayout come from the XML layout.
 */
public class Report_BillwisePayableReceivable extends Activity {

	/**
	 * Name of the preferences file that onCreate reads for the database name and the server URL.
	 */
	public final static String PREF_NAME = "PEOPLE_PREFERENCES";
	/**
	 * Key holds the report key sent as field "2"; getDetails and getNewPayable each set it before
	 * building their request.
	 */
	String dbName,url,Key;
	TextView txt_payble,txt_receivable,txt_title,txt_agewise;
	/**
	 * Cell arrays indexed by row slot: slot 0 is the heading and slot i holds list entry i-1. They
	 * are sized item_Count+1 and replaced on every full draw.
	 */
	TextView edt_partyName[],edt_refNo[],edt_pendingAmt[],edt_overdues[],edt_overdues1[];
	TextView txt[],txt1[];
	TableLayout layout;
	TableRow tableRow[],tr[];
	Button btn_payable,btn_receivable,btn_clear;
	AutoCompleteTextView tv_search;
	/**
	 * code is sent as the "Code" field and is "PAY" or "RECEIVE" as set by the two buttons. toDay
	 * and toDay1 hold the ageing limits typed in the dialog, and toDay1 stays empty when only one
	 * limit is used.
	 */
	String code = "PAY",Selected_Name = "",toDay = "",toDay1 = "";
	String DB_payableAmt = "",DB_receivableAmt = "";
	/**
	 * loopcnt counts list entries already walked by paging and difference the entries left, or
	 * 50000 after a search pick. agewiseFlag picks ageing pages (1) or plain pages (0), and
	 * clearFlag gates the reset when the search box is emptied.
	 */
	int Name_Count = 0,item_Count = 0,setCountFlag = 0,loopcnt = 10,difference = 0,agewiseFlag = 0,clearFlag = 0;
	SharedPreferences myprefs;
	private ProgressDialog pd;
	/**
	 * Incremented by each getNewPayable call, which runs on the AsyncTask's background thread, and
	 * compared in the reply callback; volatile makes the latest increment visible to whichever
	 * thread runs that callback.
	 */
	private volatile int payableRequest = 0;
    /**
     * The activity itself, used to build the progress dialogs and the ageing dialog.
     */
    final Context context = this;
	/**
	 * json is reused by each getDetails call, so put overwrites the same two keys each time.
	 * getNewPayable declares its own local json1, which hides this field inside that method.
	 */
	JSONObject json = new JSONObject(),json1 = new JSONObject();
	/**
	 * RefList, PartyNameList, PendingAmtList and OverduesList are parallel: the same index in each
	 * describes one bill, and they are filled together from four tokens at a time.
	 */
	List<String> RefList = new ArrayList<String>();
	List<String> PartyNameList = new ArrayList<String>();
	List<String> PendingAmtList = new ArrayList<String>();
	List<String> OverduesList = new ArrayList<String>();
	/**
	 * Suggestion list for the search box. It gets one name for each run of equal consecutive names
	 * in PartyNameList.
	 */
	List<String> ShowPartyNameList = new ArrayList<String>();
	String name,amt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_billwise_payable_receivable);
		
		/****Initialization****/
		layout = (TableLayout)findViewById(R.id.layout_r_payble_receivable1);
		txt_payble = (TextView)findViewById(R.id.txt_report_paybleAmt1);
		txt_receivable = (TextView)findViewById(R.id.txt_report_receivableAmt1);
		txt_title = (TextView)findViewById(R.id.txt_r_payableReceivable_title1);
		tv_search = (AutoCompleteTextView)findViewById(R.id.tv_r_payableReceivable1);
		txt_agewise = (TextView)findViewById(R.id.txt_r_payableReceivable_agewise1);
		tv_search.setVisibility(View.GONE);
		txt_agewise.setVisibility(View.GONE);
		btn_payable = (Button)findViewById(R.id.btn_r_payble_show1);
		btn_receivable = (Button)findViewById(R.id.btn_r_receivable_show1);
		btn_clear = (Button)findViewById(R.id.btn_r_payableReceivable_clear1);
		btn_clear.setVisibility(View.GONE);
		
		
		//to get database name and server url stored in preferences
		SharedPreferences sharedPPreferences = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
		// admin_dbName wins when it is set. The plain dbName key is read only when it is empty,
		// and a missing key yields "" through the default.
		dbName = sharedPPreferences.getString("admin_dbName", ""); 
		// url is used as a prefix, with "Report_new" appended for both requests.
		url = sharedPPreferences.getString("URL", ""); 
		if(dbName.equals(""))
		{
			dbName = sharedPPreferences.getString("dbName", "");
		}
		
		/****Payable Click Listener****/
     	btn_payable.setOnClickListener(new OnClickListener() {
 			@Override
 			public void onClick(View v) {
 				// Rows and suggestions are cleared at once so the previous report does not stay on
 				// screen while the new request runs.
 				layout.removeAllViews();
 				ShowPartyNameList.clear();
 				code = "PAY";
 				txt_title.setText("Payable Name with It's Details");
 				tv_search.setText("");
 				layout.setVisibility(View.VISIBLE);
 				tv_search.setVisibility(View.VISIBLE);
 				txt_agewise.setVisibility(View.VISIBLE);
 				btn_clear.setVisibility(View.VISIBLE);
 				// Resetting paging here makes the first touch after the new load continue from
 				// entry 10, since setLayout("first") draws entries 0 to 9.
 				loopcnt = 10;difference = 0;agewiseFlag = 0;clearFlag = 0;
 				// waitingPage returns before the fetch finishes, so setCountFlag receives whatever
 				// value the field holds at that moment.
 				setCountFlag = waitingPage();
 			}
 		});
		/****Payable Click Listener****/
		
		
		/****Receivable Click Listener****/
     	btn_receivable.setOnClickListener(new OnClickListener() {
 			@Override
 			public void onClick(View v) {
 				// Only the code and the title differ from the Payable handler; the reset and load
 				// steps are the same.
 				layout.removeAllViews();
 				ShowPartyNameList.clear();
 				code = "RECEIVE";
 				tv_search.setText("");
 				txt_title.setText("Receivable Name with It's Details");
 				layout.setVisibility(View.VISIBLE);
 				tv_search.setVisibility(View.VISIBLE);
 				txt_agewise.setVisibility(View.VISIBLE);
 				btn_clear.setVisibility(View.VISIBLE);
 				loopcnt = 10;difference = 0;agewiseFlag = 0;clearFlag = 0;
 				setCountFlag = waitingPage();
 			}
 		});
     	/****Receivable Click Listener****/
     	
     	
     	waitingPageOnload();
     	// Agewise reads the label text set in the layout, so it must run after txt_agewise has
     	// been looked up above.
     	Agewise();
     	
     	
     	/****Clear Click Listener****/
     	btn_clear.setOnClickListener(new OnClickListener() {
 			@Override
 			public void onClick(View v) {
 				// An empty search box leaves the table untouched. Otherwise the search text is
 				// cleared and the first ten entries are redrawn from the lists already loaded,
 				// without a new request.
 				if(tv_search.getText().toString().length() != 0)
 				{
 					layout.removeAllViews();
 	     			// Setting difference back to 0 lifts the 50000 freeze set by a search pick, so
 	     			// touch paging works again.
 	     			loopcnt = 10;difference = 0;agewiseFlag = 0;
 	     			tv_search.setText("");
 	 				setLayout("first");
 				}
 			}
 		});
 		/****Clear Click Listener****/
     	
		
		/****To see whether AutoCompleteTextView is empty or has value by user****/
     	tv_search.addTextChangedListener(new TextWatcher() {
     		 @Override
             public void onTextChanged(CharSequence s, int start, int before, int count) {
             }
             @Override
             public void beforeTextChanged(CharSequence s, int start, int count, int after) {
             }
             @Override
             public void afterTextChanged(Editable s) 
             {
            	 // Only an empty box is acted on; changes that leave text in the box do nothing
            	 // here.
            	 if(tv_search.getText().toString().length() == 0)
            	 {
            		 // The rows are removed only while clearFlag is 1; both buttons reset it to 0
            		 // before each load.
            		 if(clearFlag == 1)
            		 {
            			 layout.removeAllViews();
            			 loopcnt = 10;difference = 0;agewiseFlag = 0;
            		 }
            	 }
             }
         });
	 	/****To see whether AutoCompleteTextView is empty or has value by user****/
     	
     	
     	/****Load more rows when the table is touched****/
     	layout.setOnTouchListener(new OnTouchListener() {
        	@Override
        	public boolean onTouch(View v, MotionEvent motionEvent) {
        		// getActionMasked strips the pointer index bits, so the value can be compared
        		// directly with the MotionEvent action constants.
        		final int action = MotionEventCompat.getActionMasked(motionEvent);
        		switch (action) 
        		{
        			case MotionEvent.ACTION_DOWN: 
        			{
        				// Each ACTION_DOWN draws the next page. difference holds the rows left,
        				// and 50000 means a name was picked from the search, which freezes paging.
        				// Example with item_Count 23: first touch gives difference 13 and draws
        				// rows from index 10 to 19, and loopcnt becomes 20. The second gives
        				// difference 3 and draws from 20 to 22, and loopcnt becomes 23. After that
        				// item_Count equals loopcnt and nothing more is drawn.
        				if(agewiseFlag == 1)
        				{
        					// Ageing pages and plain pages share the same counters; only the
        					// drawing method differs.
        					if(difference != 50000)
							{
        						// Example with item_Count 5: difference is -5, so the drawing loop
        						// runs from 11 to 5 and adds nothing, and loopcnt becomes 5. From
        						// then on every touch finds item_Count equal to loopcnt.
        						difference = item_Count - loopcnt;
        						if(item_Count != loopcnt)
        						{
        							// showAgeingDetails reads loopcnt and difference as they
        							// stand, so they are advanced only after the draw.
        							showAgeingDetails("2nd");
        							if(difference < 10 && difference !=0)
        							{
        								loopcnt = loopcnt+difference;
        							}
        							else
        							{
        								loopcnt = loopcnt+10;
        							}	
        						}
							}
        				}	
        				else
        				{
        					if(difference != 50000)
        					{
        						difference = item_Count - loopcnt;
        						if(item_Count != loopcnt)
        						{
        							setLayout("second");
        							if(difference < 10 && difference !=0)
        							{
        								loopcnt = loopcnt+difference;
        							}
        							else
        							{
        								loopcnt = loopcnt+10;
        							}	
        						}
        					}
        				}
        				break;
        			}
        			case MotionEvent.ACTION_UP: 
        			{
        				break;
        			}
        			default : 
        	    	break;
        		}
        		// Returning true marks every event as handled, including ACTION_UP and moves,
        		// which do nothing here.
        		return true;
        	}
        });
     /****Load more rows when the table is touched****/
	
	}
	
	//to underline the agewise TextView and open the ageing dialog on click
	public void Agewise()
	{
		// The underline spans the whole label, from 0 to its length; an empty label gives an empty
		// span.
		String Title = txt_agewise.getText().toString();
		SpannableString content = new SpannableString(Title);
		content.setSpan(new UnderlineSpan(), 0, Title.length(), 0);
		txt_agewise.setText(content);
		// setOnClickListener replaces any earlier listener; onCreate calls this method once.
		txt_agewise.setOnClickListener(new View.OnClickListener() {
  		 
            @Override
            public void onClick(View v) {
  
            	AgewiseShow();
            }
        });
	}
	//to underline the agewise TextView and open the ageing dialog on click
	
	//when activity loads first
	public void waitingPageOnload()
	{
		// The totals request is started off the main thread while a spinner that cannot be
		// cancelled blocks input.
		new AsyncTask<Void, Void, Void>()
	     {
	         protected void onPreExecute() 
	         {
	        	pd = new ProgressDialog(context);
	            pd.setTitle("Processing...");
	            pd.setMessage("Please wait.");
	            pd.setCancelable(false);
	            pd.setIndeterminate(true);
	            pd.show();
	         }
	         @Override
	         protected Void doInBackground(Void... arg0) 
	         {
	        	 try 
        		 {
	        		 // The spinner closes when getDetails returns. The totals are written later by
	        		 // the processFinish callback, which may arrive after the spinner has closed.
	        		 getDetails();
        		 } 
	        	 catch (Exception e) 
	        	 {
	        		 e.printStackTrace();
	        	 }
	        	return null;
	          }
	          protected void onPostExecute(Void result) 
	          {
	        	// pd is a field shared with waitingPage; the null check guards the dismiss.
	        	if(pd!=null )
				{
					pd.dismiss();
				}
	          }
	     }.execute((Void[]) null);
	}
	//when activity loads first
	
	//when payable and receivable clicks
	public int waitingPage()
	{
		setCountFlag = 0;
		new AsyncTask<Void, Void, Void>()
	     {
	         protected void onPreExecute() 
	         {
	        	pd = new ProgressDialog(context);
	            pd.setTitle("Processing...");
	            pd.setMessage("Please wait.");
	            pd.setCancelable(false);
	            pd.setIndeterminate(true);
	            pd.show();
	         }
	         @Override
	         protected Void doInBackground(Void... arg0) 
	         {
	        	 try 
        		 {
	        		 // getNewPayable returns 1 whenever it reaches its end.
	        		 setCountFlag = getNewPayable();	 
        		 } 
	        	 catch (Exception e) 
	        	 {
	        		 e.printStackTrace();
	        	 }
	        	return null;
	          }
	          protected void onPostExecute(Void result) 
	          {
	        	if(pd!=null )
				{
					pd.dismiss();
				}
	          }

	     }.execute((Void[]) null);
		// AsyncTask.execute returns at once, so this returns whatever setCountFlag holds now. The
		// 1 from getNewPayable is written by the background thread when it gets there.
		return setCountFlag;
	}
	//when payable and receivable clicks
	
	//Ageing dialog as popup
	public void AgewiseShow()
	{
		
		// `to` takes the first limit and edt_to1 an optional upper limit for the second column.
		// from1 only displays the first limit once the second range is opened.
		final Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.report_payable_agewise);
		dialog.setTitle("    Ageing By Due Days      ");
		
		final EditText from = (EditText)dialog.findViewById(R.id.edt_report_payble_agewise_from);
		final EditText to = (EditText)dialog.findViewById(R.id.edt_report_payble_agewise_to);
		final EditText from1 = (EditText)dialog.findViewById(R.id.edt_report_payble_agewise_from1);
		final EditText edt_to1 = (EditText)dialog.findViewById(R.id.edt_report_payble_agewise_to1);
		
		final Button add = (Button)dialog.findViewById(R.id.btn_report_payable_add);
		final Button btn_show = (Button)dialog.findViewById(R.id.btn_r_payble_agewise_show);
		final Button btn_cancle = (Button)dialog.findViewById(R.id.btn_r_payable_agewise_cancel);
		
		add.setOnClickListener(new View.OnClickListener() {
 			public void onClick(View v) 
 			{
 				toDay1= "";
 				String s = to.getText().toString();
 				toDay1= edt_to1.getText().toString();
 				int value = 0;
 				if(!s.equals(""))
 				{
 					value = Integer.parseInt(s);
 				}
 				// A blank or zero first limit keeps the dialog in one-range mode. Example:
 				// entering 30 reveals from1 showing 30 beside an empty upper-limit field.
 				if(s.equals("") || value == 0)
 				{
 					Toast.makeText(getApplicationContext(), "Please Enter days ", Toast.LENGTH_LONG).show();
 				}
 				else
 				{
 					edt_to1.setFocusable(true);
 					from1.setVisibility(View.VISIBLE);
 					edt_to1.setVisibility(View.VISIBLE);
 					add.setVisibility(View.GONE);
 					from1.setText(s);
 					// Locking `to` keeps the first limit equal to what from1 shows once the second
 					// range is open.
 					to.setEnabled(false);
 					to.setFocusable(false);
 					to.clearFocus();
 					to.setFocusableInTouchMode(false);
 				}
 			}
 		});
		
		
		btn_show.setOnClickListener(new View.OnClickListener() {
 			public void onClick(View v) 
 			{
 				toDay= "";
 				// toDay and toDay1 are fields because showAgeingDetails reads them on every later
 				// page, not only on the first draw.
 				toDay = to.getText().toString();
 				toDay1= edt_to1.getText().toString();

 				if(toDay.equals(""))
 				{
 					Toast.makeText(getApplicationContext(), "Please Fill All Data", Toast.LENGTH_LONG).show();
 				}
 				else
 				{
 					try 
 					{
 						int s = 0,e = 0;
 						// The upper limit must exceed the lower one: 30 and 60 pass, while 60 and
 						// 30, or 30 and 30, show the warning and keep the dialog open.
 						if(!toDay1.equals(""))
 						{
 							s = Integer.parseInt(toDay);
 		 					e = Integer.parseInt(toDay1);
 		 					if(s < e)
 	 						{
 	 							// Resetting paging before the first ageing page makes the touch
 	 							// listener continue from entry 10 and draw through
 	 							// showAgeingDetails.
 	 							loopcnt = 10;difference = 0;agewiseFlag = 1;
 	 	 						showAgeingDetails("1st");
 	 	 						dialog.cancel();
 	 						}
 	 						else
 	 						{
 	 							Toast.makeText(getApplicationContext(), "Please Enter Proper Days", Toast.LENGTH_LONG).show();
 	 						}
 						}
 						else
 						{
 							// With no upper limit, the second column collects every bill past the
 							// first limit.
 							loopcnt = 10;difference = 0;agewiseFlag = 1;
 	 						showAgeingDetails("1st");
 	 						dialog.cancel();
 						}
 						
 					}
 					catch (Exception e) 
 					{
 						e.printStackTrace();
 						Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
 					}
 					
 				}
 			}
 		});
		
		 
        btn_cancle.setOnClickListener(new View.OnClickListener() {
 			public void onClick(View v) 
 			{
 				dialog.cancel();
 			}
 		});
        
        dialog.show();
	}
	//Ageing dialog as popup
	
	//to show ageing delail
	public void showAgeingDetails(String s)
	{

		// CNT is the page size. It shrinks to difference only for the last partial page in the
		// "2nd" branch.
		int CNT =10;
		int column_cnt,Due_day = 0,toDay2 = 0,toDay3 = 0;
		if("1st".equals(s))
		{
			layout.removeAllViews();
			// The arrays are rebuilt only on "1st"; "2nd" pages write into these same arrays, so a
			// "1st" draw must happen before paging.
			tableRow = new TableRow[item_Count+1];
			edt_refNo=new TextView[item_Count+1];
			edt_partyName=new TextView[item_Count+1];
			edt_pendingAmt=new TextView[item_Count+1];
			edt_overdues=new TextView[item_Count+1];
			edt_overdues1=new TextView[item_Count+1];

			
			/****Top Row Starts here****/
			tableRow[0] = new TableRow(this);
		    
			TextView txt_refno = new TextView(this);
		    TextView txt_partyname = new TextView(this);
		    TextView txt_amt = new TextView(this);
		    TextView txt_days = new TextView(this);
		    
		    txt_refno.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
		    txt_partyname.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
		    txt_amt.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
		    txt_days.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
		    
		    txt_refno.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
		    txt_partyname.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
		    txt_amt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
		    txt_days.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));

		    txt_refno.setPadding(7, 7, 7, 7);
		    txt_partyname.setPadding(7, 7, 7, 7);
		    txt_amt.setPadding(7, 7, 7, 7);
		    txt_days.setPadding(7, 7, 7, 7);
		    
		    txt_refno.setText("Ref. No.");
		    txt_partyname.setText("Party Name");    
		    txt_amt.setText("<="+toDay+"days");
		    
		    if(toDay1.equals(""))
		    {
		    	 txt_days.setText(">"+toDay+"days");
		    }
		    else
		    {
		    	txt_days.setText(toDay+" to"+toDay1+"days");	
		    }
		    
		    tableRow[0].addView(txt_partyname);
		    tableRow[0].addView(txt_refno);
		    tableRow[0].addView(txt_amt);
		    tableRow[0].addView(txt_days);
		    /****Top Row Finish here****/
		    
		    layout.addView(tableRow[0]);
		    
		    // The first ageing page walks list indices 0 to 9 (fewer when there are fewer bills) and
		    // skips rows outside the chosen range.
		    for(int i=1;i<=CNT && i<=item_Count;i++)
			{
		    	column_cnt =i-1;
		    		tableRow[i] = new TableRow(this);
			    	tableRow[i].setGravity(Gravity.CENTER);
					edt_refNo[i] = new TextView(this);
					edt_partyName[i] = new TextView(this);
					edt_pendingAmt[i] = new TextView(this);
					edt_overdues[i] = new TextView(this);
					edt_overdues1[i] = new TextView(this);
					
					edt_pendingAmt[i].setGravity(Gravity.RIGHT);
					edt_overdues[i].setGravity(Gravity.RIGHT);
					edt_overdues1[i].setGravity(Gravity.RIGHT);
					
					edt_refNo[i].setPadding(7, 7, 7, 7);
					edt_partyName[i].setPadding(7, 7, 7, 7);
					edt_pendingAmt[i].setPadding(7, 7, 7, 7);
					edt_overdues[i].setPadding(7, 7, 7, 7);
					edt_overdues1[i].setPadding(7, 7, 7, 7);
					
					edt_refNo[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
					edt_partyName[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
					edt_overdues[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
					edt_overdues1[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
					
					edt_refNo[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
					edt_partyName[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
					edt_overdues[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
					edt_overdues1[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
					
					// An empty due value sets all three numbers to 0, so the test 0 <= 0 puts that
					// bill in the first column whatever limits were typed.
					String due = OverduesList.get(column_cnt).toString();
					if(!due.equals(""))
					{
						Due_day = Integer.parseInt(OverduesList.get(column_cnt).toString());
						toDay2 = Integer.parseInt(toDay);
						if(!toDay1.equals(""))
						{
							toDay3 = Integer.parseInt(toDay1);
						}
						else
						{
							toDay3 = 0;
						}
					}
					else
					{
						Due_day = 0;toDay2 = 0;toDay3 = 0;
					}
					// Column choice, example with toDay 30 and toDay1 60: due 10 goes to the first
					// column, due 45 to the second, and due 90 fits neither, so its row is not
					// added. With toDay1 empty, 45 and 90 both go to the second column.
					if(Due_day <= toDay2)
					{
						edt_refNo[i].setText(RefList.get(column_cnt));
						edt_partyName[i].setText(PartyNameList.get(column_cnt));
						String amount = PendingAmtList.get(column_cnt);
						edt_overdues[i].setText(amount);
						
						tableRow[i].addView(edt_partyName[i]);
					    tableRow[i].addView(edt_refNo[i]);
					    tableRow[i].addView(edt_overdues[i]);
					    tableRow[i].addView(edt_overdues1[i]);
					    
					    // A skipped bill still uses its slot, so a page can show fewer than ten
					    // rows while loopcnt advances by the full count.
					    layout.addView(tableRow[i]);
					}
					else
					{
						if(toDay1.equals(""))
						{
							edt_refNo[i].setText(RefList.get(column_cnt));
							edt_partyName[i].setText(PartyNameList.get(column_cnt));
							String amount = PendingAmtList.get(column_cnt);
							edt_overdues1[i].setText(amount);
							
							tableRow[i].addView(edt_partyName[i]);
						    tableRow[i].addView(edt_refNo[i]);
						    tableRow[i].addView(edt_overdues[i]);
						    tableRow[i].addView(edt_overdues1[i]);
						    
						    layout.addView(tableRow[i]);
						}
						else
						{
							if(toDay2 < Due_day && Due_day <= toDay3)
							{
								edt_refNo[i].setText(RefList.get(column_cnt));
								edt_partyName[i].setText(PartyNameList.get(column_cnt));
								String amount = PendingAmtList.get(column_cnt);
								edt_overdues1[i].setText(amount);
								
								tableRow[i].addView(edt_partyName[i]);
							    tableRow[i].addView(edt_refNo[i]);
							    tableRow[i].addView(edt_overdues[i]);
							    tableRow[i].addView(edt_overdues1[i]);
							    
							    layout.addView(tableRow[i]);
							}
						}
					}
				}
	    }
		if("2nd".equals(s))
	    {
			// Same last-page rule as in setLayout: a difference under 10 caps the page, and a
			// negative difference makes the loop below run zero times.
			if(difference < 10 && difference !=0)
			{
				CNT = difference;
			}
			
			// Entries loopcnt to loopcnt+CNT-1 are tested against the same limits as on the first
			// page.
			for(int j =loopcnt+1;j<=loopcnt+CNT;j++)
    		{
    			column_cnt =j-1;

    			tableRow[j] = new TableRow(this);
    	    	tableRow[j].setGravity(Gravity.CENTER);
    			edt_refNo[j] = new TextView(this);
    			edt_partyName[j] = new TextView(this);
    			edt_pendingAmt[j] = new TextView(this);
    			edt_overdues[j] = new TextView(this);
    			edt_overdues1[j] = new TextView(this);
    			
    			edt_pendingAmt[j].setGravity(Gravity.RIGHT);
    			edt_overdues[j].setGravity(Gravity.RIGHT);
    			edt_overdues1[j].setGravity(Gravity.RIGHT);
				
    			edt_refNo[j].setPadding(7, 7, 7, 7);
    			edt_partyName[j].setPadding(7, 7, 7, 7);
    			edt_pendingAmt[j].setPadding(7, 7, 7, 7);
    			edt_overdues[j].setPadding(7, 7, 7, 7);
    			edt_overdues1[j].setPadding(7, 7, 7, 7);
				 
    			edt_refNo[j].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
    			edt_partyName[j].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
    			edt_overdues[j].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
    			edt_overdues1[j].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
				
    			edt_refNo[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
    			edt_partyName[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
    			edt_overdues[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
    			edt_overdues1[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
    			
				String due = OverduesList.get(column_cnt).toString();
				if(!due.equals(""))
				{
					Due_day = Integer.parseInt(OverduesList.get(column_cnt).toString());
					toDay2 = Integer.parseInt(toDay);
					if(!toDay1.equals(""))
					{
						toDay3 = Integer.parseInt(toDay1);
					}
					else
					{
						toDay3 = 0;
					}
				}
				else
				{
					Due_day = 0;toDay2 = 0;toDay3 = 0;
				}
				if(Due_day <= toDay2)
				{
					edt_refNo[j].setText(RefList.get(column_cnt));
					edt_partyName[j].setText(PartyNameList.get(column_cnt));
					String amount = PendingAmtList.get(column_cnt);
					edt_overdues[j].setText(amount);
					
					tableRow[j].addView(edt_partyName[j]);
				    tableRow[j].addView(edt_refNo[j]);
				    tableRow[j].addView(edt_overdues[j]);
				    tableRow[j].addView(edt_overdues1[j]);
				    
				    layout.addView(tableRow[j]);
				}
				else
				{
					if(toDay1.equals(""))
					{
						edt_refNo[j].setText(RefList.get(column_cnt));
						edt_partyName[j].setText(PartyNameList.get(column_cnt));
						String amount = PendingAmtList.get(column_cnt);
						edt_overdues1[j].setText(amount);
						
						tableRow[j].addView(edt_partyName[j]);
					    tableRow[j].addView(edt_refNo[j]);
					    tableRow[j].addView(edt_overdues[j]);
					    tableRow[j].addView(edt_overdues1[j]);
					    
					    layout.addView(tableRow[j]);
					}
					else
					{
						if(toDay2 < Due_day && Due_day <= toDay3)
						{
							edt_refNo[j].setText(RefList.get(column_cnt));
							edt_partyName[j].setText(PartyNameList.get(column_cnt));
							String amount = PendingAmtList.get(column_cnt);
							edt_overdues1[j].setText(amount);
							
							tableRow[j].addView(edt_partyName[j]);
						    tableRow[j].addView(edt_refNo[j]);
						    tableRow[j].addView(edt_overdues[j]);
						    tableRow[j].addView(edt_overdues1[j]);
						    
						    layout.addView(tableRow[j]);
						}
					}
				}

    		}
	    }
		
	}
	//to show ageing delail
	
	//first adding the values and displaying in layout
	public void setLayout(String s)
	{
		try
		{
			int CNT = 10,column_cnt; 
			// The arrays are replaced on every call, even for later pages. Rows drawn earlier stay
			// on screen because layout holds their views.
			tableRow = new TableRow[item_Count+1];
			edt_refNo=new TextView[item_Count+1];
			edt_partyName=new TextView[item_Count+1];
			edt_pendingAmt=new TextView[item_Count+1];
			edt_overdues=new TextView[item_Count+1];
			
			// "first" draws the heading plus entries 0 to 9; any other value appends the next page
			// after loopcnt.
			if("first".equals(s))
			{
				/****Table Heading****/
				
				tableRow[0] = new TableRow(this);
				
				TextView txt_refno = new TextView(this);
				TextView txt_partyname = new TextView(this);
				TextView txt_amt = new TextView(this);
				TextView txt_days = new TextView(this);
				
				txt_refno.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
				txt_partyname.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
				txt_amt.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
				txt_days.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
				
				txt_refno.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				txt_partyname.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				txt_amt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				txt_days.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));

				txt_refno.setPadding(7, 7, 7, 7);
				txt_partyname.setPadding(7, 7, 7, 7);
				txt_amt.setPadding(7, 7, 7, 7);
				txt_days.setPadding(7, 7, 7, 7);

				txt_refno.setText("Ref. No");
				txt_partyname.setText("Party Name");    
				txt_amt.setText("Amount");
				txt_days.setText("Overdue Days");	
				
				tableRow[0].addView(txt_partyname);
				tableRow[0].addView(txt_refno);
				tableRow[0].addView(txt_amt);
				tableRow[0].addView(txt_days);
				/****Table Heading finish here****/
				layout.addView(tableRow[0]);
				
				// The first page draws CNT = 10 rows, list indices 0 to 9, or all the entries when
				// there are fewer.
				for(int i =1;i<=CNT && i<=item_Count;i++)
				{
					column_cnt =i-1;
					
					tableRow[i] = new TableRow(this);
					tableRow[i].setGravity(Gravity.CENTER);
					edt_refNo[i] = new TextView(this);
					edt_partyName[i] = new TextView(this);
					edt_pendingAmt[i] = new TextView(this);
					edt_overdues[i] = new TextView(this);
					edt_pendingAmt[i].setGravity(Gravity.RIGHT);
					edt_overdues[i].setGravity(Gravity.CENTER);

					edt_refNo[i].setPadding(7, 7, 7, 7);
					edt_partyName[i].setPadding(7, 7, 7, 7);
					edt_pendingAmt[i].setPadding(7, 7, 7, 7);
					edt_overdues[i].setPadding(7, 7, 7, 7);

					edt_refNo[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
					edt_partyName[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
					edt_pendingAmt[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
					edt_overdues[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));

					edt_refNo[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
					edt_partyName[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
					edt_pendingAmt[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
					edt_overdues[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
					
					// Cells read list index i-1, so the lists must hold at least min(10,
					// item_Count) entries.
					edt_refNo[i].setText(RefList.get(column_cnt));
					edt_partyName[i].setText(PartyNameList.get(column_cnt));
					edt_pendingAmt[i].setText(PendingAmtList.get(column_cnt));
					edt_overdues[i].setText(OverduesList.get(column_cnt));

					tableRow[i].addView(edt_partyName[i]);
					tableRow[i].addView(edt_refNo[i]);
					tableRow[i].addView(edt_pendingAmt[i]);
					tableRow[i].addView(edt_overdues[i]);

					layout.addView(tableRow[i]);

				}
			}
			else
			{
				// The touch listener computes difference just before this call; a value of 10 or
				// more keeps CNT at 10.
				if(difference < 10 && difference !=0)
				{
					CNT = difference;
				}
				
				// The page runs from loopcnt+1 to loopcnt+CNT. Index j maps to list entry j-1
				// because slot 0 holds the heading.
				for(int j =loopcnt+1;j<=loopcnt+CNT;j++)
				{
					column_cnt =j-1;

					tableRow[j] = new TableRow(this);
					tableRow[j].setGravity(Gravity.CENTER);
					edt_refNo[j] = new TextView(this);
					edt_partyName[j] = new TextView(this);
					edt_pendingAmt[j] = new TextView(this);
					edt_overdues[j] = new TextView(this);
					edt_pendingAmt[j].setGravity(Gravity.RIGHT);
					edt_overdues[j].setGravity(Gravity.CENTER);
					
					edt_refNo[j].setPadding(7, 7, 7, 7);
					edt_partyName[j].setPadding(7, 7, 7, 7);
					edt_pendingAmt[j].setPadding(7, 7, 7, 7);
					edt_overdues[j].setPadding(7, 7, 7, 7);
					
					edt_refNo[j].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
					edt_partyName[j].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
					edt_pendingAmt[j].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
					edt_overdues[j].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));

					edt_refNo[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
					edt_partyName[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
					edt_pendingAmt[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
					edt_overdues[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));

					edt_refNo[j].setText(RefList.get(column_cnt));
					edt_partyName[j].setText(PartyNameList.get(column_cnt));
					edt_pendingAmt[j].setText(PendingAmtList.get(column_cnt));
					edt_overdues[j].setText(OverduesList.get(column_cnt));

					tableRow[j].addView(edt_partyName[j]);
					tableRow[j].addView(edt_refNo[j]);
					tableRow[j].addView(edt_pendingAmt[j]);
					tableRow[j].addView(edt_overdues[j]);

					layout.addView(tableRow[j]);
				}
			}
			
			// The adapter is rebuilt from ShowPartyNameList on every draw, so the suggestions
			// match the names collected from the latest reply.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,ShowPartyNameList);
			tv_search.setAdapter(adapter);		
			tv_search.setOnItemClickListener(new OnItemClickListener() {
			       @Override
			       public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			       {
			    	   // Setting difference to 50000 stops touch paging until a button or Clear
			    	   // resets it.
			    	   Selected_Name = (String) parent.getItemAtPosition(position);
			    	   difference = 50000;
			    	   GetNameList();
			    	   getSearchData();
			       }

			});
			// A threshold of 1 shows suggestions after one typed character.
			tv_search.setThreshold(1);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
		}
		
	}
	//first adding the values and displaying in layout
	
	//to get payable and receivable details
	public int getNewPayable()
	{
		try
		{
			// "B_PayableAgewise" is sent as field "2", with the database name as "1" and the PAY
			// or RECEIVE code.
			Key = "B_PayableAgewise";
			// The lists are cleared when the latest reply arrives so a new Payable or Receivable
			// load does not append to the previous one. ShowPartyNameList is cleared by the button
			// handlers instead.
			final int request = ++payableRequest;
			
			JSONObject json1 = new JSONObject();
     		json1.put("1", dbName);
     		json1.put("2", Key);
     		json1.put("Code", code);
     		
     		String url1 = url+"Report_new";
     		SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() 
     		{
				public void processFinish(String output) 
				{
					try
					{
						if(request != payableRequest)
						{
							return;
						}
						RefList.clear();PartyNameList.clear();PendingAmtList.clear();OverduesList.clear();
						String jsonResult = null;
						JSONObject object  = new JSONObject(output);
				
						// The "Report" string holds the bill lines before ":::" and the entry
						// count after it. A reply without ":::" fails at index 1 and lands in the
						// catch below.
						String details = object.get("Report").toString();
						String deatils_response[] = details.split(":::");		
						jsonResult = deatils_response[1];
						String mainStr = deatils_response[0];
						
						// item_Count comes from the server text, not from the parsed entries;
						// setLayout and the name loop below index the lists up to it.
						item_Count = Integer.parseInt(jsonResult);

						if(!mainStr.equals("EMPTY") || item_Count != 0)
						{
							for(int i=1;i<=item_Count;i++)
			     			{
			     				String s[] = mainStr.split("\n");
			     				// StringTokenizer treats every character of "##$$;;;" as its own
			     				// delimiter, so '#', '$' and ';' all split fields and empty fields
			     				// vanish. Any name or reference containing one of these shifts the
			     				// four-field grouping; a comma, as in "1,500.00", stays in its field.
			     				StringTokenizer sTokenizer = new StringTokenizer(s[i], "##$$;;;");
								
			     				// Each pass takes four tokens in order: reference, party name,
			     				// pending amount and due days. A line with 8 tokens yields two
			     				// bills. A line whose token count is not a multiple of four throws
			     				// NoSuchElementException, which the catch below handles.
			     				while(sTokenizer.hasMoreElements()) 
								{
			     				    String response_Ref = sTokenizer.nextElement().toString();
			     				    String response_name = sTokenizer.nextElement().toString();
			     				    String response_pendingAmt = sTokenizer.nextElement().toString();
			     				    String response_Due = sTokenizer.nextElement().toString();
			     				    
			     				    RefList.add(response_Ref);
			     				    PartyNameList.add(response_name);
			     				    PendingAmtList.add(response_pendingAmt);
			     				    OverduesList.add(response_Due);
								}
			     			}
							
							//collect distinct consecutive party names for the search suggestions
							for(int j=0;j<item_Count;j++)
			     			{
								String name = PartyNameList.get(j).toString();
								// The last name is always added, and every other name is added
								// only when the next one differs. So the names A, A, B, A give A,
								// B, A, and a party listed in two separate places appears twice.
								if(j == item_Count - 1)
								{
									String last_name = PartyNameList.get(j).toString();
									ShowPartyNameList.add(last_name);
								}
								else
								{
									if(!name.equals(PartyNameList.get(j+1).toString()))
									{
										String name1 = PartyNameList.get(j).toString();
										ShowPartyNameList.add(name1);
									}
								}
			     			}
						}	
						// The first page is drawn once the reply has filled the lists.
						setLayout("first");
					}
					catch (Exception e) 
					{
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
					}					
				}});
     			sendDeviceDetails.execute(url1,json1.toString());
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
		}
		// Reaching this point returns 1, including after the catch above has handled an error.
		setCountFlag = 1;
        return 1;
	}
	//to get payable and receivable details
	
	//to get payable and receivable amount(On Load)
	public void getDetails()
	{
		try
		{
			// The totals request sends the same database name with key "B_PayableAmt" and no
			// "Code" field.
			Key = "B_PayableAmt";
			json.put("1", dbName);
     		json.put("2", Key);

     		String url1 = url+"Report_new";
     		SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() 
     		{
				public void processFinish(String output) 
				{
					try
					{
						JSONObject object  = new JSONObject(output);
				
						String details = object.get("Report").toString();
						// The totals reply holds the payable amount before "::" and the receivable
						// amount after it; both are shown as sent, without parsing.
						String deatils_response[] = details.split("::");
						
						DB_payableAmt = deatils_response[0];
						DB_receivableAmt = deatils_response[1];
						
						txt_payble.setText(DB_payableAmt);
	    				txt_receivable.setText(DB_receivableAmt);	
					}
					catch (Exception e) 
					{
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
					}						
				}});
     		sendDeviceDetails.execute(url1,json.toString());
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
		}

	}
	//to get payable and receivable amount(On Load)
	
	//to count the entries before the first one with the selected name
	public void GetNameList()
	{
		// Name_Count ends as the index of the first entry equal to Selected_Name, or the list size
		// when none matches. Example: names A, B, C with B selected give 1.
		Name_Count = 0;
		for(int i=0;i<PartyNameList.size();i++)
		{
			if(Selected_Name.equals(PartyNameList.get(i).toString()))
			{
				break;
			}
			else
			{
				Name_Count++;
			}
		}
	}
	//to count the entries before the first one with the selected name
	
	//to populate data(search by name)
	public void getSearchData()
	{
		// The iterator and cnt_name walk PartyNameList in step, so cnt_name is always the index of
		// the current entry in the other three lists.
		Iterator<String> it = PartyNameList.iterator();
		int cnt_row = 0,cnt_name = 0;
		
		// Every drawn row is removed and only the chosen party's bills are shown, all at once and
		// without paging.
		layout.removeAllViews();
		layout.setVisibility(View.VISIBLE);
		
		/****Table Heading****/

		tableRow[0] = new TableRow(this);
		tableRow[0].setGravity(Gravity.CENTER);
		
		TextView txt_refno = new TextView(this);
		TextView txt_partyname = new TextView(this);
		TextView txt_amt = new TextView(this);
		TextView txt_days = new TextView(this);
		
		txt_refno.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
		txt_partyname.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
		txt_amt.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
		txt_days.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
		
		txt_refno.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
		txt_partyname.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
		txt_amt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
		txt_days.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));

		txt_refno.setPadding(7, 7, 7, 7);
		txt_partyname.setPadding(7, 7, 7, 7);
		txt_amt.setPadding(7, 7, 7, 7);
		txt_days.setPadding(7, 7, 7, 7);

		txt_refno.setText("Ref. No");
		txt_partyname.setText("Party Name");    
		txt_amt.setText("Amount");
		txt_days.setText("Overdue Days");	
		
		tableRow[0].addView(txt_partyname);
		tableRow[0].addView(txt_refno);
		tableRow[0].addView(txt_amt);
		tableRow[0].addView(txt_days);
		/****Table Heading finish here****/		
		
		layout.addView(tableRow[0]);
		
		// The cell arrays are rebuilt here but tableRow is not, so this relies on the tableRow
		// array from the last setLayout or showAgeingDetails draw, sized item_Count+1.
		edt_refNo=new TextView[item_Count+1];
		edt_partyName=new TextView[item_Count+1];
		edt_pendingAmt=new TextView[item_Count+1];
		edt_overdues=new TextView[item_Count+1];
		
		while(it.hasNext()) 
		{  
			String entry=it.next();  
			if(entry.equals(Selected_Name))
			{
				// Matches fill slots from 0, so slot 0 then holds the first match; the heading row
				// was already added to layout and stays on screen. Example: names A, B, A with A
				// selected fill slots 0 and 1 from list indices 0 and 2.
				tableRow[cnt_row] = new TableRow(this);
				tableRow[cnt_row].setGravity(Gravity.CENTER);
				edt_refNo[cnt_row] = new TextView(this);
				edt_partyName[cnt_row] = new TextView(this);
				edt_pendingAmt[cnt_row] = new TextView(this);
				edt_overdues[cnt_row] = new TextView(this);
				edt_pendingAmt[cnt_row].setGravity(Gravity.RIGHT);
				edt_overdues[cnt_row].setGravity(Gravity.CENTER);
				edt_overdues[cnt_row].setGravity(Gravity.CENTER);
				
				edt_refNo[cnt_row].setPadding(7, 7, 7, 7);
				edt_partyName[cnt_row].setPadding(7, 7, 7, 7);
				edt_pendingAmt[cnt_row].setPadding(7, 7, 7, 7);
				edt_overdues[cnt_row].setPadding(7, 7, 7, 7);
				
				edt_refNo[cnt_row].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
				edt_partyName[cnt_row].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
				edt_pendingAmt[cnt_row].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
				edt_overdues[cnt_row].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
				
				edt_refNo[cnt_row].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				edt_partyName[cnt_row].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				edt_pendingAmt[cnt_row].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				edt_overdues[cnt_row].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				
				edt_refNo[cnt_row].setText(RefList.get(cnt_name));
				edt_partyName[cnt_row].setText(Selected_Name);
				edt_pendingAmt[cnt_row].setText(PendingAmtList.get(cnt_name));
				edt_overdues[cnt_row].setText(OverduesList.get(cnt_name));

				tableRow[cnt_row].addView(edt_partyName[cnt_row]);
				tableRow[cnt_row].addView(edt_refNo[cnt_row]);
				tableRow[cnt_row].addView(edt_pendingAmt[cnt_row]);
				tableRow[cnt_row].addView(edt_overdues[cnt_row]);

				layout.addView(tableRow[cnt_row]);
				cnt_row++;
			}
			
			cnt_name++;
		}
	}
	//to populate data(search by name)
}
