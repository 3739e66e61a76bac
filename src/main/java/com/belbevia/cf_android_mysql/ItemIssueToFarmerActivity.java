/*
 * Collects the header of an item issue to a farmer. The user picks a date, then a branch, a farmer
 * and a shed from server lists, and optionally a docket that pre-fills the transport fields. The
 * form is then passed to ItemIssueToFarmerActivity2. Each lookup posts, through SendDeviceDetails,
 * a JSON object whose key "1" is the database name, "2" the operation and "3" the employee id, and
 * parses the reply in processFinish. Selections chain: a date loads branches, a branch loads
 * dockets and farmers, a farmer loads sheds, and a shed loads batch details. Shown names map back
 * to ids through parallel lists that share an index.
 */
package com.belbevia.cf_android_mysql;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import com.belbevia.cf_android_mysql.SendDeviceDetails.AsyncResponse;

/**
 * Also listens for the date and Next button clicks; the out-time button gets its own listener in
 * onCreate.
 */
public class ItemIssueToFarmerActivity extends Activity implements OnClickListener {

	Spinner sp_branch, sp_shed,sp_docket,sp_docketID;
	Button next, btn_date,btn_OutTime;
	EditText edt_reference, edt_driver, edt_contact, edt_vehicle,
			edt_narration, edt_outTime,edt_openingKm,edt_delivery,edt_total_box,edt_closeDocket_closingKm,edt_closeDocket_openingKm,edt_closeDocket_NoOfBoxes;
	AutoCompleteTextView auto_farmer, auto_transport;
	TextView txt_age, txt_batchNo, txt_placedQty, user, fname,txt_select_date,txt_capacity,txt_closeDocket,txt_SAP_code;
	DatePicker dpResult;

	/**
	 * Date most recently chosen or reset to today; month is zero-based as in Calendar, and these
	 * values seed the date dialog.
	 */
	int year;
	int month;
	int day;
	/**
	 * SharedPreferences file from which onCreate reads the employee, database name and server URL.
	 */
	public static final String PREF_NAME = "PEOPLE_PREFERENCES";

	/**
	 * Most of these hold the last value parsed from a reply or the last resolved selection. shed
	 * stays null until a shed is chosen and is reset to null when a farmer has no sheds, which the
	 * Next check relies on.
	 */
	String branch_id, branch_name, farmer_id, farmer_name, shed_no, shed_name,shed,reference,contact,driver,vehicle,emp_id,fid,url,transport_name,transport_id,docket_id,url1,dbName,total_bags,SelectedTransport,SAP_CODE,ShedResponse;
	/**
	 * Id of the chosen or docket-supplied transport; empty means no id is sent onward.
	 */
	String Transport_ID = "";
	
	/**
	 * Chosen date text in d/M/yyyy form with a trailing space, sent with the farmer request.
	 */
	String enter_date="",enter_to_date="";
	/**
	 * Shared scratch array holding the newline-split lines of whichever reply was parsed last.
	 */
	String rows[];
	String selected_branch_id = "";
	String Selected_farmer = "", Selected_Farmer_ID = "";
	
	/**
	 * Result flags set by the validators and docket handling. flag1 and flag are 1 for a valid
	 * driver name and vehicle number and 2 otherwise. farmerFlag and transportFlag are 1 when the
	 * typed name no longer matches a picked entry. dateFlag is 1 for a future date, and
	 * TransportFlag is 1 while the transport fields are open for manual entry. s_cnt1, d_cnt1 and
	 * b_cnt1 are spinner positions.
	 */
	int flag1,flag,s_cnt1,d_cnt1,b_cnt1,TransportFlag,transportFlag,farmerFlag,Transport_Count,dateFlag;
	final Context context = this;
	/**
	 * Index of the last transport row parsed.
	 */
	int y=0;
	/**
	 * Docket chosen on the form, its bag count, and the docket chosen in the close-docket dialog.
	 */
	String Selected_Docket_ID="",Selected_Total_Bag="",Selected_DocketID = "";
	
	/**
	 * Runs when the date dialog is confirmed and starts the whole selection chain by loading
	 * branches.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) 
		{
				year = selectedYear;
				month = selectedMonth;
				day = selectedDay;
				// selectedMonth is zero-based, so day 5 of month index 2 shows as 5/3/ followed by
				// the year; ValidDate later parses this text with dd/MM/yyyy.
				txt_select_date.setText((day)+"/"+(month+1)+"/"+(year)+" ");
				enter_date=txt_select_date.getText().toString();
				// Every branch, farmer and shed list is reloaded for the new date.
				getBranch();
				// Keeps the hidden picker in step without attaching a change listener.
				dpResult.init(year, month, day, null);
			}
	};

	/**
	 * Dialog id used with showDialog and onCreateDialog. showDialog builds the dialog through
	 * onCreateDialog only on the first call and reuses it afterwards.
	 */
	static final int DATE_DIALOG_ID = 999;
	/**
	 * Parallel lists: entry i of each name list belongs with entry i of the matching id or number
	 * list. DocketIDList carries one extra leading placeholder compared with TotalBagList.
	 */
	List<String> ShedNoList = new ArrayList<String>();
	List<String> ShedNameList = new ArrayList<String>();
	List<String> BranchNameList = new ArrayList<String>();
	List<String> BranchIDList = new ArrayList<String>();
	List<String> FarmNameList = new ArrayList<String>();
	List<String> FarmIDList = new ArrayList<String>();
	List<String> TransportNameList = new ArrayList<String>();
	List<String> TransportIDList = new ArrayList<String>();
	List<String> DocketIDList = new ArrayList<String>();
	List<String> TotalBagList = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_issue_to_farmer);

		edt_reference = (EditText) findViewById(R.id.edt_itemIssue1_ref);
		edt_reference.requestFocus();
		auto_transport = (AutoCompleteTextView) findViewById(R.id.auto_itemIssue1_transport);
		edt_contact = (EditText) findViewById(R.id.edt_itemIssue1_contact);
		edt_vehicle = (EditText) findViewById(R.id.edt_itemIssue1_vehicle);
		txt_age = (TextView) findViewById(R.id.txt_itemIssue1_age);
		txt_batchNo = (TextView) findViewById(R.id.txt_itemIssue1_batch);
		txt_placedQty = (TextView) findViewById(R.id.txt_itemIssue1_placementQty);
		edt_narration = (EditText) findViewById(R.id.edt_itemIssue1_narration);
		txt_select_date= (TextView) findViewById(R.id.txt_itemIssue1_date);
		dpResult = (DatePicker) findViewById(R.id.dp_itemIssue1_dpResult);
		txt_SAP_code=(TextView) findViewById(R.id.txt_itemIssue1_SAPcode);
		
		btn_date=(Button) findViewById(R.id.btn_itemIssue1_Date);
		btn_date.setOnClickListener(this);
		
		edt_driver=(EditText) findViewById(R.id.edt_itemIssue1_driver);
		edt_openingKm= (EditText) findViewById(R.id.edt_itemIssue1_openingKm);
		edt_delivery= (EditText) findViewById(R.id.edt_itemIssue1_total_delivery);
		edt_total_box=(EditText) findViewById(R.id.edt_itemIssue1_NoOfBags);
		txt_capacity=(TextView) findViewById(R.id.txt_capacity);
		sp_docket=(Spinner) findViewById(R.id.sp_itemissue1_docketID);
		txt_closeDocket=(TextView) findViewById(R.id.txt_itemIssue1_closeDocket);
		
		edt_closeDocket_closingKm=(EditText) findViewById(R.id.edt_closeDocket_closingKm);
		edt_closeDocket_openingKm=(EditText) findViewById(R.id.edt_closeDocket_openingKm);
		edt_closeDocket_NoOfBoxes=(EditText) findViewById(R.id.edt_closeDocket_NoOfBox);
		
		btn_OutTime=(Button) findViewById(R.id.btn_itemIssue1_Outtime);
		btn_OutTime.setOnClickListener(this);
		edt_outTime=(EditText) findViewById(R.id.edt_itemIssue1_Outtime);
		
		sp_shed = (Spinner) findViewById(R.id.sp_itemissue1_shed);
		sp_branch = (Spinner) findViewById(R.id.sp_itemissue1_branch);
		auto_farmer = (AutoCompleteTextView) findViewById(R.id.auto_itemIssue1_farmerNm);

		next = (Button) findViewById(R.id.btn_itemIssue1_next);
		next.setOnClickListener(this);
		user = (TextView) findViewById(R.id.txt_itemIssue1session_username);
		fname = (TextView) findViewById(R.id.txt_itemIssue1session_fid);

		// Missing keys become empty strings, and every request uses url
		// and dbName.
		SharedPreferences pref = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
		emp_id = pref.getString("name", "");
		fid = pref.getString("fid", "");
		pref.getString("FarmerName", "");
		dbName=pref.getString("dbName", "");
		url=pref.getString("URL", "");
		user.setText(emp_id);
		
		// This anonymous listener replaces the one set a few lines above, so out-time clicks open
		// the time picker here and never reach onClick.
		btn_OutTime.setOnClickListener(new OnClickListener() 
		{

            @Override
            public void onClick(View v) 
            {
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(ItemIssueToFarmerActivity.this, new TimePickerDialog.OnTimeSetListener() 
                {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) 
                    {
                        // Minutes are not padded, so 14 and 5 give "14:5". Parsing with HH:mm
                        // accepts the single digit, and formatting with hh:mm aa turns it into
                        // 02:05 with the locale's PM marker.
                        String time1 = ""+selectedHour+":"+selectedMinute;
                        SimpleDateFormat fmt = new SimpleDateFormat("HH:mm");
                        SimpleDateFormat new_fmt = new SimpleDateFormat("hh:mm aa");
                        Date date1=null;
                        try {date1 = fmt.parse(time1);} catch (ParseException e) {e.printStackTrace(); }
                        String finaltime=new_fmt.format(date1);
                        edt_outTime.setText(finaltime);
                    }
                }, hour, minute, false);//No 24 hour time
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();
            }
        });

		// looks up transports once more than two characters are typed
		auto_transport.addTextChangedListener(new TextWatcher() 
		{
			@Override
			public void afterTextChanged(Editable arg0) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
				// Text set by getDocketDetails also passes through here, so a docket's transport
				// name longer than two characters triggers a lookup as well.
				if (auto_transport.getText().toString().length()>2)
				{
					String Word= auto_transport.getText().toString();
					getTransportDetails(Word);
				}
			}
		});
		
		// The text is shown with link styling, while the click itself is handled by the listener
		// below.
		txt_closeDocket.setText(Html.fromHtml("<a href='http://www.google.com'>Close Docket</a>"));
		txt_closeDocket.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				closeDocketFunction();
			}
		});
	}//onCreate
	
	/**
	 * Opens a dialog for closing a docket and loads the employee's open dockets into its spinner.
	 * On each pick, getNoOFBox fills the opening kilometres and box count.
	 */
	public void closeDocketFunction() 
	{
		final Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.close_docket_form);
		dialog.setTitle("Close Docket");
		
		// These fields are reassigned to the dialog's views, replacing the ones bound in onCreate,
		// so getNoOFBox writes into the dialog.
		sp_docketID=(Spinner) dialog.findViewById(R.id.sp_closeDocket_CloseDocket);
		edt_closeDocket_openingKm =(EditText) dialog.findViewById(R.id.edt_closeDocket_openingKm);
		edt_closeDocket_closingKm =(EditText) dialog.findViewById(R.id.edt_closeDocket_closingKm);
		edt_closeDocket_NoOfBoxes =(EditText) dialog.findViewById(R.id.edt_closeDocket_NoOfBox);
		// Opening kilometres and box count come from the server and are read-only here; only
		// closing kilometres stays editable.
		edt_closeDocket_openingKm.setEnabled(false);
		edt_closeDocket_openingKm.setFocusable(false);
		edt_closeDocket_NoOfBoxes.setEnabled(false);
		dialog.show();
		try 
		{
			// Shares the ItemIssueToFarmer1 endpoint with the other lookups; the operation name in
			// key "2" decides which reply key comes back.
			JSONObject jsonObj = new JSONObject();
			String url="";
			jsonObj.put("1", dbName);
			jsonObj.put("2", "GetDocketList");
			jsonObj.put("3", emp_id);
			url = this.url + "ItemIssueToFarmer1";
			new SendDeviceDetails(new AsyncResponse() 
			{
				@Override
				public void processFinish(String output) 
				{
					try 
					{
						JSONObject jsonResponse = new JSONObject(output);
						String qty = jsonResponse.get("CloseDocketList").toString();
						List<String> spinnerArray = new ArrayList<String>();
						
						// The reply is newline-separated docket ids, or EMPTY, which leaves the
						// spinner with an empty adapter.
						if (!qty.equals("EMPTY")) 
						{
							StringTokenizer st = new StringTokenizer(qty, "\n");
							while (st.hasMoreElements()) 
							{
								spinnerArray.add(st.nextElement().toString());
							}
						}
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(ItemIssueToFarmerActivity.this, android.R.layout.simple_spinner_item, spinnerArray);
						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						sp_docketID.setAdapter(adapter);
						
						// A Spinner reports its first item as selected after an adapter is set, so
						// the first docket's box count loads without a tap.
						sp_docketID.setOnItemSelectedListener(new OnItemSelectedListener()
						{
							@Override
							public void onItemSelected(AdapterView<?> parent,View view, int pos, long id) 
							{
								Selected_DocketID = (String) parent.getItemAtPosition(pos);
								getNoOFBox();
							}
							@Override
							public void onNothingSelected(AdapterView<?> parent) {}
						});
					} 
					catch (Exception e) 
					{
						Toast.makeText(getApplicationContext(), "In Exception :" + e.getMessage(), Toast.LENGTH_LONG).show();
					}
				}
			}).execute(url, jsonObj.toString());

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Fetches the box count and opening kilometres of Selected_DocketID for the close-docket
	 * dialog.
	 */
	public void getNoOFBox()
	{
		try {
			JSONObject jsonObj = new JSONObject();
			String url = "";
			jsonObj.put("1", dbName);
			jsonObj.put("2", "GetNoOfBoxList");
			jsonObj.put("3", emp_id);
			jsonObj.put("4", Selected_DocketID);
			
			url = this.url + "ItemIssueToFarmer1";
			new SendDeviceDetails(new AsyncResponse() {
				@Override
				public void processFinish(String output) {
					try 
					{
						JSONObject jsonResponse = new JSONObject(output);
						String qty = jsonResponse.get("NoOfBoxClose_Doket").toString();
						// StringTokenizer treats each '#' as a separator and skips empty tokens.
						// Tokens are read in box, kilometre pairs, so "12#340" shows 12 boxes and
						// 340 km; with several pairs, the last one stays on screen. An odd token
						// count throws and ends in the toast below.
						StringTokenizer st = new StringTokenizer(qty, "#");
						while (st.hasMoreElements()) 
						{
							
							String box=st.nextElement().toString();
							String km=st.nextElement().toString();
							edt_closeDocket_openingKm.setText(km);
							edt_closeDocket_NoOfBoxes.setText(box);
						}
					}
					catch (Exception e) 
					{
						Toast.makeText(getApplicationContext(), "In Exception :" + e.getMessage(), Toast.LENGTH_LONG).show();
					}
				}
			}).execute(url, jsonObj.toString());

		}
		catch (Exception e) 
		{
			Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Asks the Authentication endpoint whether this employee may use this form; here key "2" is
	 * the employee and "3" the form name. Only a case-insensitive "true" reply resets the date to
	 * today and opens the date dialog.
	 */
	public void checkAuthentication()
	{
		try
		{
			String authUrl=url+"Authentication";
			JSONObject jsonobj=new JSONObject();
			jsonobj.put("3", "a_ItemIssueToFarmer");
			jsonobj.put("2",emp_id);
			jsonobj.put("1", dbName);
			
			new SendDeviceDetails(new AsyncResponse() {
				@Override
				public void processFinish(String output)
				{
					try {
						JSONObject jsonResponse=new JSONObject(output);
						String result_Str = jsonResponse.get("Authentication").toString();
						if(result_Str.equalsIgnoreCase("true"))
						{
							setCurrentDateOnView();
							// Opens the dialog built by onCreateDialog; its result arrives through
							// datePickerListener.
							showDialog(DATE_DIALOG_ID);
						}
						else
						{
							Toast.makeText(getApplicationContext(), "Sorry! No Authority To This Form ", Toast.LENGTH_LONG).show();
						}
						
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), "In Exception :"+e.getMessage(), Toast.LENGTH_LONG).show();
					}
				}
			}).execute(authUrl,jsonobj.toString());
		}
		catch(Exception e)
		{
			Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	// gets the branch_id and stores it into an arraylist
	public void getBranch() 
	{
		// Loads the employee's branches into sp_branch. Farmer and shed lists are cleared first
		// because they belong to the previous date and branch.
		try 
		{
			BranchIDList.clear();
			BranchNameList.clear();
			FarmIDList.clear();
			FarmNameList.clear();
			ShedNoList.clear();
			ShedNameList.clear();

			JSONObject jsonObj = new JSONObject();
			jsonObj.put("1", dbName);
			jsonObj.put("2", "GetBranch");
			jsonObj.put("3", emp_id);
			url1 = this.url + "ItemIssueToFarmer1";
			new SendDeviceDetails(new AsyncResponse() 
			{
				@Override
				public void processFinish(String output) 
				{
					try 
					{
						JSONObject jsonResponse = new JSONObject(output);
						String qty = jsonResponse.get("Branch").toString();
						
						// On EMPTY only a message is shown and the branch spinner keeps its
						// earlier adapter.
						if(qty.equalsIgnoreCase("EMPTY")) 
						{
							Toast.makeText(getApplicationContext(), "It is wrong activity for this branch", Toast.LENGTH_LONG).show();
						}
						else
						{
							String[] splits;
							
							// The reply is "lines:::count". Lines are read from index 1 to count,
							// so text before the first newline is never used:
							// "\n3##North\n7##South:::2" loads ids 3 and 7 with names North and
							// South. A count larger than the line count throws and lands in the
							// toast.
							splits=qty.split(":::");
							String counts=splits[1];
							String details=splits[0];

							int count= Integer.parseInt(counts);
							

							for(int k=1;k<=count;k++)
							{
								rows=details.split("\n");
								// Each '#' is a separator and empty tokens are skipped, so tokens
								// come in id, name pairs.
								StringTokenizer st = new StringTokenizer(rows[k],"##");
								
								while (st.hasMoreElements()) 
								{
									branch_id = st.nextElement().toString();
									branch_name = st.nextElement().toString();
									BranchIDList.add(branch_id);
									BranchNameList.add(branch_name);
								}
								ArrayAdapter<String> branchData = new ArrayAdapter<String>(ItemIssueToFarmerActivity.this, android.R.layout.simple_spinner_item, BranchNameList);
								branchData.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								sp_branch.setAdapter(branchData);
								// Picking a branch resolves its id and reloads dockets. It then
								// clears the farmer, shed and batch views with empty adapters and
								// requests farmers. The spinner's automatic first selection runs
								// this for the first branch as soon as the list loads.
								sp_branch.setOnItemSelectedListener(
								new OnItemSelectedListener()
								{
									public void onItemSelected(AdapterView<?> parent, View arg1, int pos, long id) 
									{
										b_cnt1 = pos;
										get_branchId();
										getDocketID();	
										
										auto_farmer.setText("");
										FarmIDList.clear();
										FarmNameList.clear();
										ShedNoList.clear();
										ShedNameList.clear();
										
										txt_SAP_code.setText("");
										txt_batchNo.setText("");
										txt_age.setText("");
										txt_placedQty.setText("");
										
										// farmer name list
										
										ArrayAdapter<String> farmerData = new ArrayAdapter<String>(ItemIssueToFarmerActivity.this, android.R.layout.simple_list_item_1, FarmNameList);
										auto_farmer.setAdapter(farmerData);
										
										ArrayAdapter<String> shedData = new ArrayAdapter<String>(ItemIssueToFarmerActivity.this, android.R.layout.simple_spinner_item, ShedNameList);
										shedData.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
										sp_shed.setAdapter(shedData);
										
										get_farmerList();
									}
		
									public void onNothingSelected(AdapterView<?> arg0) {}
								});
							}}} catch (Exception e) {Toast.makeText(getApplicationContext(), "In Exception :"+ e.getMessage(), Toast.LENGTH_LONG).show();}}}).execute(url1, jsonObj.toString());} catch (Exception e) {Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();}}

	// selects branch_id from branch name
	public void get_branchId() {
		// Equivalent to BranchIDList.get(b_cnt1) when the position is in range; otherwise
		// selected_branch_id keeps its earlier value. Position 1 with ids [3, 7] gives 7.
		int cnt = BranchIDList.size();
		for (int k = 0; k < cnt; k++) {
			if (k == b_cnt1) {
				selected_branch_id = BranchIDList.get(k);
				break;
			}
		}
	}

	// gets all the farmer_name and respective to it farmer_id
	public void get_farmerList() {
		// Loads farmers for the chosen branch and date into the farmer auto-complete. Picking a
		// suggestion resolves the farmer id by name and then requests that farmer's sheds.
		try {
			FarmIDList.clear();
			FarmNameList.clear();
			ShedNoList.clear();
			ShedNameList.clear();

			JSONObject jsonObj = new JSONObject();
			jsonObj.put("1", dbName);
			jsonObj.put("2", "Farmer");
			jsonObj.put("3", emp_id);
			jsonObj.put("selected_branch_id", selected_branch_id);
			// enter_date holds the dialog text, trailing space included.
			jsonObj.put("selectedDate", enter_date);
			url1 = this.url + "ItemIssueToFarmer1";
			new SendDeviceDetails(new AsyncResponse() {
				@Override
				public void processFinish(String output) {
					try {
						JSONObject jsonResponse = new JSONObject(output);
						String qty = jsonResponse.get("Farmer").toString();
						if (qty.equalsIgnoreCase("EMPTY")) {
							Toast.makeText(getApplicationContext(), "There is No Farmer Available!",Toast.LENGTH_LONG).show();
						} else {
							String[] splits;
							
							// Same "lines:::count" layout as the branch reply, with id##name lines
							// read from index 1.
							splits=qty.split(":::");
							String counts=splits[1];
							String details=splits[0];

							int count= Integer.parseInt(counts);

							for(int k=1;k<=count;k++)
							{
								rows=details.split("\n");
								StringTokenizer st = new StringTokenizer(rows[k],"##");
								
								while (st.hasMoreElements()) 
								{
									farmer_id = st.nextElement().toString();
									farmer_name = st.nextElement().toString();
	
									FarmIDList.add(farmer_id);
									FarmNameList.add(farmer_name);
								}
							}
	
							ArrayAdapter<String> farmer_name = new ArrayAdapter<String>(ItemIssueToFarmerActivity.this, android.R.layout.simple_list_item_1, FarmNameList);
							auto_farmer.setAdapter(farmer_name);
	
							auto_farmer.setOnItemClickListener(new OnItemClickListener() {
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									// The clicked item comes from the filtered suggestions, so its
									// position is not an index into the full lists; the id is
									// found by matching the name instead.
									Selected_farmer = (String) parent.getItemAtPosition(position);
									GetFarmerIDList();
									GetFarmerID();
									getShedList();
								}
							});
						}
					} catch (Exception e) 
					{
						Toast.makeText(getApplicationContext(), "In Exception :"+ e.getMessage(), Toast.LENGTH_LONG).show();
					}
				}
			}).execute(url1, jsonObj.toString());
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.getMessage(),	Toast.LENGTH_LONG).show();
		}
	}

	public void FarmerNameValidation() 
	{
		// Sets farmerFlag to 1 when the text no longer equals the last picked farmer, which
		// onClick stops with a message. A name still in the list sets it to 0. If neither test
		// holds, the flag keeps its earlier value.
		String convert_farmerNm1 = auto_farmer.getEditableText() + "";
		// automatically empty when not match
		if ((convert_farmerNm1).equals(Selected_farmer)) 
		{

		} else 
		{
			Selected_farmer = "";
		}

		if (FarmNameList.contains(Selected_farmer)) 
		{
			farmerFlag = 0;
		}
		if (Selected_farmer == "") 
		{
			farmerFlag = 1;
		}

	}

	/**
	 * Index of the picked farmer in FarmNameList, filled by GetFarmerIDList.
	 */
	int Farmer_Count=0;
	public void GetFarmerIDList() 
	{
		// Finds the first list entry equal to Selected_farmer, so duplicate names map to the first
		// id. With names [A, B] and B picked, the count stops at 1; with no match, it ends equal
		// to the list size.
		Farmer_Count = 0;
		for (int i = 0; i < FarmNameList.size(); i++) 
		{
			if (Selected_farmer.equals(FarmNameList.get(i))) 
			{
				break;
			}
			Farmer_Count++;
		}
	}
	
	public void GetFarmerID() 
	{
		// Must run after GetFarmerIDList, which sets Farmer_Count.
		Selected_Farmer_ID = FarmIDList.get(Farmer_Count);
	}
	
	// gets all the shed_no and respective to it shed_name
	public void getShedList()
	{
		// Loads the sheds of Selected_Farmer_ID into sp_shed and shows the SAP code from the
		// reply.
		try 
		{
			ShedNoList.clear();
			ShedNameList.clear();

			JSONObject jsonObj = new JSONObject();
			jsonObj.put("1", dbName);
			jsonObj.put("2", "Shed");
			jsonObj.put("3", emp_id);
			jsonObj.put("selected_farmer_id", Selected_Farmer_ID);
			url1 = this.url + "ItemIssueToFarmer1";
			new SendDeviceDetails(new AsyncResponse() 
			{
				@Override
				public void processFinish(String output) 
				{
					try 
					{
						JSONObject jsonResponse = new JSONObject(output);
						ShedResponse = jsonResponse.get("Shed").toString();
						// With no sheds, shed becomes null so the Next button reports missing
						// data, and the batch views are emptied.
						if (ShedResponse.equalsIgnoreCase("EMPTY")) 
						{
							Toast.makeText(getApplicationContext(),"Shed Not Available!",Toast.LENGTH_LONG).show();
							shed = null;
							txt_SAP_code.setText("");
							txt_batchNo.setText("");
							txt_age.setText("");
							txt_placedQty.setText("");
							sp_shed.setAdapter(new ArrayAdapter<String>(ItemIssueToFarmerActivity.this, android.R.layout.simple_spinner_item, ShedNameList));
						} else 
						{
							String[] splits1;
							
							// The reply is "lines:::count:::SAP code", with shed number##shed name
							// lines read from index 1.
							splits1 = ShedResponse.split(":::");
							String ShedDetails= splits1[0];
							String Counts= splits1[1];
							SAP_CODE= splits1[2];
							txt_SAP_code.setText(SAP_CODE);
							
							int count= Integer.parseInt(Counts);

							for(int k=1;k<=count;k++)
							{
								rows=ShedDetails.split("\n");
								StringTokenizer st = new StringTokenizer(rows[k],"##");
								while (st.hasMoreElements()) 
								{
									shed_no = st.nextElement().toString();
									shed_name = st.nextElement().toString();
									ShedNoList.add(shed_no);
									ShedNameList.add(shed_name);
								}
								ArrayAdapter<String> shedData = new ArrayAdapter<String>(ItemIssueToFarmerActivity.this, android.R.layout.simple_spinner_item, ShedNameList);
								shedData.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								sp_shed.setAdapter(shedData);
								// Picking a shed resolves its number and loads the batch; the
								// first shed is picked automatically once the adapter is set.
								sp_shed.setOnItemSelectedListener(
								new OnItemSelectedListener()
								{
									@Override
									public void onItemSelected(AdapterView<?> arg0,
											View arg1, int pos, long id) 
									{
										s_cnt1 = pos;
										get_shedNo();
										getBatchDetails();
									}
									@Override
									public void onNothingSelected(AdapterView<?> arg0) {}
								});
							}
						}
						
						
					} catch (Exception e) 
					{
						Toast.makeText(getApplicationContext(),"In Exception :"+ e.getMessage(),Toast.LENGTH_LONG).show();
					}
				}
			}).execute(url1, jsonObj.toString());
		} catch (Exception e) 
		{
			Toast.makeText(getApplicationContext(), e.getMessage(),Toast.LENGTH_LONG).show();
		}
	}

	// selects shed_no from shed name
	public void get_shedNo() {
		// Equivalent to ShedNoList.get(s_cnt1) for an in-range position; otherwise shed keeps its
		// earlier value.
		int cnt = ShedNoList.size();
		for (int k = 0; k < cnt; k++) {
			if (k == s_cnt1) {
				shed = ShedNoList.get(k);
				break;
			}
		}
	}

	// gets the batch details for the selected farmer and shed
	public void getBatchDetails() {
		// Shows batch number, age and placed quantity for the chosen farmer and shed. The views
		// are emptied before the request, so a previous shed's batch never stays on screen when
		// the reply is EMPTY or fails.
		try {
			txt_batchNo.setText("");
			txt_age.setText("");
			txt_placedQty.setText("");

			JSONObject jsonObj = new JSONObject();
			jsonObj.put("1", dbName);
			jsonObj.put("2", "GetBatchDetails");
			jsonObj.put("3", emp_id);
			jsonObj.put("selected_farmer_id", Selected_Farmer_ID);
			jsonObj.put("selected_shed_no", shed);
			url1 = this.url + "ItemIssueToFarmer1";
			new SendDeviceDetails(new AsyncResponse() {
				@Override
				public void processFinish(String output) {
					try {
						JSONObject jsonResponse = new JSONObject(output);
						String qty = jsonResponse.get("GetBatch").toString();
						if (qty.equalsIgnoreCase("EMPTY")) {
							Toast.makeText(getApplicationContext(),
									"Advance Issue To Farmer!",
									Toast.LENGTH_LONG).show();
						} else {

							// The reply is "batch#age#quantity"; fewer than three parts throws and
							// lands in the toast.
							String[] splited = qty.split("#");
							String batch_no = splited[0];
							String age = splited[1];
							String qty1 = splited[2];
							txt_batchNo.setText(batch_no);
							txt_age.setText(age);
							txt_placedQty.setText(qty1);
						}
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(),
								"In Exception :" + e.getMessage(),
								Toast.LENGTH_LONG).show();
					}
				}
			}).execute(url1, jsonObj.toString());
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Loads the dockets of the chosen branch and date into sp_docket and keeps each docket's bag
	 * count in TotalBagList. Picking a docket locks the transport fields and fills them from the
	 * server. The placeholder or an empty reply opens them for manual entry.
	 */
	public void getDocketID()
	{
		try 
		{
			String SelectedDate = txt_select_date.getText().toString().trim();
			DocketIDList.clear();
			TotalBagList.clear();
			// a fresh adapter, so that the spinner never reads the lists just cleared
			sp_docket.setAdapter(new ArrayAdapter<String>(ItemIssueToFarmerActivity.this, android.R.layout.simple_spinner_item, DocketIDList));

			JSONObject jsonObj = new JSONObject();
			jsonObj.put("1", dbName);
			jsonObj.put("2", "GetDocketID1");
			jsonObj.put("3", emp_id);
			// Keys "4" and "5" carry the branch id and the trimmed date text.
			jsonObj.put("4", selected_branch_id);
			jsonObj.put("5", SelectedDate);
			url1 = this.url + "ItemIssueToFarmer1";
			new SendDeviceDetails(new AsyncResponse() 
			{
				@Override
				public void processFinish(String output) 
				{
					try 
					{
						JSONObject jsonResponse = new JSONObject(output);
						String qty = jsonResponse.get("Docket").toString();
						// No dockets: nothing is selected and the transport fields are opened and
						// cleared.
						if (qty.equalsIgnoreCase("EMPTY"))
						{
							Selected_Docket_ID = "";
							Selected_Total_Bag = "";
							unlockTransportForManualEntry();
						}
						if (!qty.equalsIgnoreCase("EMPTY")) 
						{
							String[] splitDetails;
							// The reply is "lines:::count", with docket id##bag count lines read
							// from index 1.
							splitDetails = qty.split(":::");
							String TotalBag = splitDetails[0]; 
							String Counts = splitDetails[1];
							int count= Integer.parseInt(Counts);
							
							// The placeholder takes position 0, which shifts every docket one
							// place ahead of its bag count.
							DocketIDList.add("--select--");
							for(int k=1;k<=count;k++)
							{
								rows=TotalBag.split("\n");
								StringTokenizer st = new StringTokenizer(rows[k],"##");
								while (st.hasMoreElements()) 
								{
									docket_id = st.nextElement().toString();
									total_bags= st.nextElement().toString();
								
									DocketIDList.add(docket_id);
									TotalBagList.add(total_bags);
								}
								
								ArrayAdapter<String> docket_id = new ArrayAdapter<String>(ItemIssueToFarmerActivity.this, android.R.layout.simple_spinner_item, DocketIDList);
								docket_id.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								sp_docket.setAdapter(docket_id);
								
								sp_docket.setOnItemSelectedListener(new OnItemSelectedListener() 
								{
									public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
									{
										Selected_Docket_ID = (String) parent.getItemAtPosition(pos);
										// Subtracting one undoes the placeholder shift: position 2
										// reads TotalBagList entry 1, the second docket's bags.
										// The placeholder gives -1, which get_TotalBag never
										// matches.
										d_cnt1 = pos-1;
										get_TotalBag();
										if(!Selected_Docket_ID.equals("--select--"))
										{
											// Transport_ID is emptied here and set again only by a
											// successful details reply, so an earlier transport id
											// is not carried over to this docket.
											TransportFlag=0;
											Transport_ID = "";
											edt_contact.setEnabled(false);
											edt_vehicle.setEnabled(false);
											edt_openingKm.setEnabled(false);
											edt_total_box.setEnabled(false);
											edt_delivery.setEnabled(false);
											edt_driver.setEnabled(false);
											auto_transport.setEnabled(false);
											getDocketDetails();
										}
										else
										{
											unlockTransportForManualEntry();
										}
									}
									@Override
									 public void onNothingSelected(AdapterView<?> arg0) {
									 }								
								});
							}
						}
						
					} catch (Exception e) 
					{
						Toast.makeText(getApplicationContext(),
								"In Exception :" + e.getMessage(),
								Toast.LENGTH_LONG).show();
					}
				}
			}).execute(url1, jsonObj.toString());
		} catch (Exception e) 
		{
			Toast.makeText(getApplicationContext(), e.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}
	
	// With no docket chosen, the transport fields are unlocked and cleared for manual entry, and
	// TransportFlag 1 marks that.
	void unlockTransportForManualEntry()
	{
		TransportFlag=1;
		edt_contact.setEnabled(true);
		edt_vehicle.setEnabled(true);
		edt_openingKm.setEnabled(true);
		edt_total_box.setEnabled(true);
		edt_delivery.setEnabled(true);
		edt_driver.setEnabled(true);
		auto_transport.setEnabled(true);
		edt_contact.setText("");
		edt_vehicle.setText("");
		edt_openingKm.setText("");
		edt_delivery.setText("");
		edt_total_box.setText("");
		edt_driver.setText("");
		// Clearing the transport text does not start a lookup, since the watcher needs more than
		// two characters.
		auto_transport.setText("");
		Transport_ID="";
	}

	/**
	 * Fetches the transport record for Selected_Docket_ID and fills the locked transport fields
	 * with it.
	 */
	public void getDocketDetails()
	{
		try 
		{

			JSONObject jsonObj = new JSONObject();
			jsonObj.put("1", dbName);
			jsonObj.put("2", "GetDocketDetails");
			jsonObj.put("3", emp_id);
			jsonObj.put("4", Selected_Docket_ID);
			url1 = this.url + "ItemIssueToFarmer1";
			new SendDeviceDetails(new AsyncResponse() 
			{
				@Override
				public void processFinish(String output) 
				{
					try 
					{
						JSONObject jsonResponse = new JSONObject(output);
						String qty = jsonResponse.get("DocketDetails").toString();
						
						String[] splits;
						// String.split treats "#:#" as one whole separator. The eight parts are
						// contact, vehicle, opening km, total boxes, total delivery, driver,
						// transport id and transport name; fewer parts throw into the toast.
						splits = qty.split("#:#");
						String contact= splits[0];
						String VehicleNo = splits[1];
						String OpeningKM = splits[2];
						String TotalBoxes = splits[3];
						String TotalDelivery = splits[4];
						String DriverName = splits[5];
						String TransportID = splits[6];
						String TransportName = splits[7];
						// NO_NAME and NO_ID mark a docket without a transport and become empty
						// text.
						if(TransportName.equals("NO_NAME"))
						{
							TransportName="";
						}
						if(TransportID.equals("NO_ID"))
						{
							TransportID="";
						}
						Transport_ID = TransportID;
						
						edt_contact.setText(contact);
						edt_vehicle.setText(VehicleNo);
						edt_openingKm.setText(OpeningKM);
						edt_total_box.setText(TotalBoxes);
						edt_delivery.setText(TotalDelivery);
						edt_driver.setText(DriverName);
						// This setText fires the transport TextWatcher even though the field is
						// disabled.
						auto_transport.setText(TransportName);
						
					} catch (Exception e) 
					{
						Toast.makeText(getApplicationContext(), "In Exception :" + e.getMessage(), Toast.LENGTH_LONG).show();
					}
				}
			}).execute(url1, jsonObj.toString());
		} catch (Exception e) 
		{
			Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	public void get_TotalBag() 
	{
		// Equivalent to TotalBagList.get(d_cnt1) when in range. For the placeholder, d_cnt1 is -1,
		// so Selected_Total_Bag keeps its earlier value.
		int cnt = TotalBagList.size();
		for (int k = 0; k < cnt; k++) 
		{
			if (k == d_cnt1) 
			{
				Selected_Total_Bag = TotalBagList.get(k);
				break;
			}
		}
	}
	
	/**
	 * Requests transports for the typed word and offers them as suggestions; picking one resolves
	 * Transport_ID by name.
	 */
	public void getTransportDetails(String Word)
	{
		try 
		{
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("1", dbName);
			jsonObj.put("2", "GetTransportDetails");
			jsonObj.put("3", emp_id);
			jsonObj.put("Word", Word);
			url1 = this.url + "ItemIssueToFarmer1";
			new SendDeviceDetails(new AsyncResponse() 
			{
				@Override
				public void processFinish(String output) 
				{
					try 
					{
						JSONObject jsonResponse = new JSONObject(output);
						String qty = jsonResponse.get("Transport").toString();
						// On EMPTY the lists and adapter are left as they were, so earlier
						// suggestions remain.
						if (! qty.equalsIgnoreCase("EMPTY")) 
						{
							String[] splits;
							splits = qty.split(":::");
							String TransportData= splits[0];
							String Counts= splits[1];
							TransportIDList.clear();
							TransportNameList.clear();

							int count= Integer.parseInt(Counts);
							
							for(int k=1;k<=count;k++)
							{
								rows=TransportData.split("\n");
								String rws= rows[k];
								y=k;
								// StringTokenizer takes each character of "#:#" as a separator, so
								// both '#' and ':' split tokens and empty tokens are skipped;
								// "4#:#Fleet A" yields 4 and Fleet A.
								StringTokenizer st = new StringTokenizer(rows[k],"#:#");
								while (st.hasMoreElements()) 
								{
									transport_id = st.nextElement().toString();
									transport_name = st.nextElement().toString();
									TransportIDList.add(transport_id);
									TransportNameList.add(transport_name);
								}
							}
							
							ArrayAdapter<String> TransportName = new ArrayAdapter<String>(ItemIssueToFarmerActivity.this, android.R.layout.simple_list_item_1,TransportNameList);
							// Suggestions show after one character, though requests start only
							// after three.
							auto_transport.setThreshold(1);
							auto_transport.setAdapter(TransportName);
							
							auto_transport.setOnItemClickListener(new OnItemClickListener() 
							{
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
								{
									// The position from the filtered list is overwritten right
									// away by GetTransportIDList, which searches the full list by
									// name.
									Transport_Count = position;
									SelectedTransport = (String) parent.getItemAtPosition(position);
									GetTransportIDList();
									GetTransportID();
									// Moves the cursor to the end of the chosen name.
									auto_transport.setSelection(auto_transport.getText().length());
								}
							});
						}
					}catch (Exception e) 
					{
						Toast.makeText(getApplicationContext(),"In Exception :"+ e.getMessage(),Toast.LENGTH_LONG).show();
					}
				}
			}).execute(url1, jsonObj.toString());
		} catch (Exception e) 
		{
			Toast.makeText(getApplicationContext(), e.getMessage(),Toast.LENGTH_LONG).show();
		}
	}
	
	public void GetTransportIDList() 
	{
		// Same first-match search as GetFarmerIDList; no match leaves the count equal to the list
		// size.
		Transport_Count = 0;
		for (int i = 0; i < TransportNameList.size(); i++) 
		{
			if (SelectedTransport.equals(TransportNameList.get(i))) 
			{
				break;
			}
			Transport_Count++;
		}
	}

	public void GetTransportID() 
	{
		// Must follow GetTransportIDList, which sets Transport_Count.
		Transport_ID = TransportIDList.get(Transport_Count);
	}
	
	/**
	 * Sets transportFlag to 1 when the typed transport text differs from the last picked
	 * suggestion, and to 0 when it still matches one in TransportNameList.
	 */
	public void TransportNameValidation() 
	{
		String convert_TransportNm = auto_transport.getEditableText() + "";
		// automatically empty when not match
		if ((convert_TransportNm).equals(SelectedTransport)) {

		} 
		else 
		{
			SelectedTransport = "";
		}

		if (TransportNameList.contains(SelectedTransport)) 
		{
			transportFlag = 0;
		}
		if (SelectedTransport == "") {
			transportFlag = 1;
		}
	}
	
	
	/**
	 * The date button runs the authentication check before the date dialog; Next validates the
	 * form and hands it on.
	 */
	@Override
	public void onClick(View v) 
	{

		switch (v.getId()) 
		{
			case R.id.btn_itemIssue1_Date:
				checkAuthentication();
			break;
			case R.id.btn_itemIssue1_next:
				reference = edt_reference.getText().toString().trim();
				driver = edt_driver.getText().toString().trim();
				contact = edt_contact.getText().toString().trim();
				vehicle = edt_vehicle.getText().toString().trim();
				String narration = edt_narration.getText().toString().trim();
				String date=txt_select_date.getText().toString().trim();
				
				// Each text field here must be non-blank after trimming, a date must be shown and
				// a shed chosen; otherwise only the generic message appears.
				if(edt_outTime.getText().toString().trim().length()!= 0 && date.length()!=0 && shed!=null &&  reference.length() != 0 && driver.length() != 0 && contact.length() != 0 && vehicle.length() != 0 && Selected_Farmer_ID != null && selected_branch_id != null && narration.length() != 0)
				{
					// These calls only set flags. The checks below and in Next act on them in
					// order: farmer, date and delivery, then contact, driver name and vehicle.
					validName();
					validVehicleNo();
					FarmerNameValidation();
					TransportNameValidation();
					// In manual-entry mode, a typed transport name that matches no suggestion
					// clears Transport_ID, so an unlisted transport is passed on with an empty id.
					if (TransportFlag==1)
					{
						TransportNameValidation();
						if (transportFlag==1)
						{
							Transport_ID = "";
						}
					}
					ValidDate();
					String Transport = auto_transport.getText().toString();
					String TotalDelivery = edt_delivery.getText().toString();
					String TotalBox = edt_delivery.getText().toString();
					if(farmerFlag==1)
					{
						Toast.makeText(getApplicationContext(), "Please Enter Registered Farmer Name ", Toast.LENGTH_SHORT).show();
						// break leaves the switch, so Next is not reached.
						break;
					}
					if(dateFlag==1)
					{
						Toast.makeText(getApplicationContext(), "Please Check Date! ", Toast.LENGTH_SHORT).show();
						break;
					}
					if(TotalDelivery.length() == 0)
					{
						Toast.makeText(getApplicationContext(), "Please Enter Total Delivery ", Toast.LENGTH_SHORT).show();
						break;
					}
					Next();
				}
				else
				{
					Toast.makeText(getApplicationContext(), "Please Fill Data", Toast.LENGTH_LONG).show();
				}
			break;
		}
	}

	/**
	 * Whitespace is removed before matching, so "A B" passes as "AB" with flag1 set to 1, while
	 * digits or punctuation set flag1 to 2; an all-space name becomes empty and fails.
	 */
	public void validName() // checks that the driver name has only letters
	{
		driver = edt_driver.getText().toString();
		String name = driver.trim();
		name = name.replaceAll("\\s+", "");
		Pattern pattern_name = Pattern.compile("[a-zA-Z]+");
		boolean pattern_name_result = pattern_name.matcher(name).matches();
		if (pattern_name_result == true) {
			flag1 = 1;
		} else {
			flag1 = 2;
		}
	}

	/**
	 * The whole untrimmed text must match one of eleven layouts, so spaces, hyphens or a trailing
	 * blank set flag to 2. AB12CD3456 matches the first layout (two letters, two digits, one or
	 * two letters, four digits) and ABC123 the sixth.
	 */
	public void validVehicleNo() // check validation for vehicle no
	{
		vehicle = edt_vehicle.getText().toString();
		String regex1 = "[a-zA-Z]{2}[0-9]{2}[a-zA-Z]{1,2}[0-9]{4}";
		String regex2 = "[a-zA-Z]{2}[0-9]{2}[a-zA-Z]{2}[0-9]{3}";
		String regex3 = "[a-zA-Z]{2}[0-9]{2}[a-zA-Z]{2}[0-9]{2}";
		String regex4 = "[a-zA-Z]{2}[0-9]{2}[a-zA-Z]{2}[0-9]{1}";
		String regex5 = "[a-zA-Z]{3}[0-9]{4}";
		String regex6 = "[a-zA-Z]{3}[0-9]{3}";
		String regex7 = "[a-zA-Z]{2}[0-9]{6}";
		String regex8 = "[a-zA-Z]{2}[0-9]{5}";
		String regex9 = "[a-zA-Z]{2}[0-9]{2}[a-zA-Z]{1}[0-9]{3}";
		String regex10 = "[a-zA-Z]{2}[0-9]{2}[a-zA-Z]{1}[0-9]{2}";
		String regex11 = "[a-zA-Z]{2}[0-9]{2}[a-zA-Z]{1}[0-9]{1}";
		Pattern pattern1 = Pattern.compile(regex1);
		Pattern pattern2 = Pattern.compile(regex2);
		Pattern pattern3 = Pattern.compile(regex3);
		Pattern pattern4 = Pattern.compile(regex4);
		Pattern pattern5 = Pattern.compile(regex5);
		Pattern pattern6 = Pattern.compile(regex6);
		Pattern pattern7 = Pattern.compile(regex7);
		Pattern pattern8 = Pattern.compile(regex8);
		Pattern pattern9 = Pattern.compile(regex9);
		Pattern pattern10 = Pattern.compile(regex10);
		Pattern pattern11 = Pattern.compile(regex11);
		Matcher matcher1 = pattern1.matcher(vehicle);
		Matcher matcher2 = pattern2.matcher(vehicle);
		Matcher matcher3 = pattern3.matcher(vehicle);
		Matcher matcher4 = pattern4.matcher(vehicle);
		Matcher matcher5 = pattern5.matcher(vehicle);
		Matcher matcher6 = pattern6.matcher(vehicle);
		Matcher matcher7 = pattern7.matcher(vehicle);
		Matcher matcher8 = pattern8.matcher(vehicle);
		Matcher matcher9 = pattern9.matcher(vehicle);
		Matcher matcher10 = pattern10.matcher(vehicle);
		Matcher matcher11 = pattern11.matcher(vehicle);
		boolean result1 = matcher1.matches();
		boolean result2 = matcher2.matches();
		boolean result3 = matcher3.matches();
		boolean result4 = matcher4.matches();
		boolean result5 = matcher5.matches();
		boolean result6 = matcher6.matches();
		boolean result7 = matcher7.matches();
		boolean result8 = matcher8.matches();
		boolean result9 = matcher9.matches();
		boolean result10 = matcher10.matches();
		boolean result11 = matcher11.matches();
		if ((result1 == true) || (result2 == true) || (result3 == true)
				|| (result4 == true) || (result5 == true) || (result6 == true)
				|| (result7 == true) || (result8 == true) || (result9 == true)
				|| (result10 == true) || (result11 == true)) {
			// Valid vehicle no;
			flag = 1;
		} else {
			flag = 2;
		}
	}

	/**
	 * Reports the first failing check in order: contact shorter than ten characters, invalid
	 * driver name, then invalid vehicle number. Only when all pass are the form values bundled and
	 * ItemIssueToFarmerActivity2 started.
	 */
	public void Next() 
	{
		contact = edt_contact.getText().toString();

		// Only the length is checked, not that the characters are digits.
		if (contact.length() < 10) {
			Toast.makeText(getApplicationContext(),
					"Please enter\n valid moblie number", Toast.LENGTH_SHORT)
					.show();
		} else if (flag1 == 2) {
			Toast.makeText(getApplicationContext(),
					"Please enter\n valid Name ", Toast.LENGTH_SHORT).show();
		} else if (flag == 1) {
			try {
				String batch = txt_batchNo.getText().toString();
				String age = txt_age.getText().toString();
				String qty = txt_placedQty.getText().toString();
				String farmer = Selected_Farmer_ID;
				String narration = edt_narration.getText().toString();
				reference = edt_reference.getText().toString();
				String SDate = txt_select_date.getText().toString();
				String OutTime = edt_outTime.getText().toString();
				String OpeningKM = edt_openingKm.getText().toString();
				String TotalDelivery = edt_delivery.getText().toString();
				String TotalBox = edt_total_box.getText().toString();
				String Category = txt_SAP_code.getText().toString();
				
				// Bundle keys are plain strings, so a reader of this bundle must use exactly these
				// names.
				Bundle bundle = new Bundle();
				Intent intent = new Intent(ItemIssueToFarmerActivity.this,ItemIssueToFarmerActivity2.class);

				bundle.putString("Reference", reference);
				bundle.putString("Shed", shed);
				bundle.putString("Driver", driver);
				bundle.putString("Contact", contact);
				bundle.putString("Vehicle", vehicle);
				bundle.putString("BranchId", selected_branch_id);
				bundle.putString("FarmerId", farmer);
				bundle.putString("Batch", batch);
				bundle.putString("Age", age);
				bundle.putString("PlacementQty", qty);
				bundle.putString("Narration", narration);
				bundle.putString("SelectedDate", SDate);
				bundle.putString("SelectedTime", OutTime);
				bundle.putString("SelectedFarmer", Selected_farmer);
				bundle.putString("transport_id",Transport_ID);
				bundle.putString("opening_km",OpeningKM);
				bundle.putString("total_delivery",TotalDelivery);
				bundle.putString("total_box",TotalBox);
				// Empty when the branch had no dockets, or the placeholder text when the
				// placeholder is selected.
				bundle.putString("docket_id",Selected_Docket_ID);
				bundle.putString("SAP_CODE",Category);

				intent.putExtras(bundle);
				startActivity(intent);

			} catch (Exception e) {
				Toast.makeText(getBaseContext(), e.getMessage(),
						Toast.LENGTH_LONG).show();
			}

		} else {
			Toast.makeText(getBaseContext(), "Don't Give\n'Space' or '-' in Vehicle No",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Builds the date dialog from year, month and day; any other id gives null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// set date picker as current date
			return new DatePickerDialog(this, datePickerListener, year, month,
					day);
		}
		return null;
	}

	// ----------------------------For Date Validation with
	// System---------------------//
	
	public void ValidDate() 
	{
		// Sets dateFlag to 1 when the shown date is later than now and 2 otherwise. The parsed
		// date falls at midnight, so today passes, and parse reads from the start of the text and
		// ignores the trailing space. With empty text dateFlag keeps its earlier value, and
		// unparsable text shows a toast near the top.
		try 
		{
			enter_date = txt_select_date.getText().toString();
			if(!enter_date.equals(""))
			{
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
				Date date = sdf.parse(enter_date);
				if (date.after(new Date())) {
				    dateFlag=1;
				} else {
					dateFlag=2;
				}
			}
			
		} catch (Exception e) {
			Toast toast = Toast.makeText(getApplicationContext(), "In Exception"+ e.getMessage(), Toast.LENGTH_LONG);
			toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 170);
			toast.show();
		}
	}
	
	// sets the picker fields to the current date
	public void setCurrentDateOnView() {
		// Called only after successful authentication, so each run of the date flow starts from
		// today's fields.
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		// set current date into the date picker
		dpResult.init(year, month, day, null);

	}
	
	/**
	 * Starts the admin grid with FLAG_ACTIVITY_CLEAR_TOP instead of the default back action. When
	 * that screen is already in the task, the activities above it, this one included, are closed.
	 */
	@Override
	public void onBackPressed() {

		Intent i = new Intent(ItemIssueToFarmerActivity.this,
				AdminGridActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}

	public void DriverInfo() {}

}
