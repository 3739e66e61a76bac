/*
 * Loads the items issued to a farmer on a chosen date, fills the header fields and a per-item
 * table from the server, lets the user enter damaged and short quantities for each row, and sends
 * the result back as an approval. Picking a date in the dialog calls getIssueIDList. Choosing an
 * issue in the spinner runs getItemId and then getDetails, whose reply fills the read-only header
 * and passes the item text to setDynamicData to build the table. Every request posts a JSON body
 * whose keys "1", "2" and "3" hold the database name from preferences, an action name and the user
 * name, to the preferences URL plus "IssuedQtyApproved"; each reply is read from the JSON key
 * named after that action. Shared fields such as enter_date, Issue_ID, item_Count, the row widget
 * arrays and the per-row lists carry state between these asynchronous steps, so Approve depends on
 * setDynamicData having run for the current issue.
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
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ItemIssueApproved extends Activity implements View.OnClickListener {
	// *****************************Variables*****************************
	String[] str;
	TextView txt_SAP_code, txt_select_date;
	Spinner sp_branch, sp_issue, sp_shed;
	Button save, btn_date;
	/**
	 * Date text chosen in the picker, in day/month/year form with a trailing space; it is sent as
	 * Selected_Date with each request and stays empty until a date is picked.
	 */
	String enter_date = "";
	TextView user, fname, txt_age, txt_placedQty, txt_batch;
	/**
	 * Name of the preferences file that onCreate reads for the user name, farmer id, database name
	 * and server base URL.
	 */
	public static final String PREF_NAME = "PEOPLE_PREFERENCES";
	String dynamic_item_name, issue_id = "F", Item_Id = "";
	EditText edt_dcNO, edt_driver, edt_contact, edt_remark, edt_vehicle,edt_trans_name;
	String dbName, Selected_item, exp_date, imei, branch_name, shed_name,FarmerId, BranchId,
			reference, driver, shed_no, contact, vehicle, tr_id, branch_id,
			Narration;
	/**
	 * dateFlag is 1 when ValidDate finds the date after the current moment and 2 otherwise; the
	 * save handler refuses to continue while it is 1.
	 */
	int dateFlag, month, year, day;
	/**
	 * stockid1 and stk_id11 hold the stock id list that Approve builds; quantity holds the last
	 * bracketed quantity parsed from a godown name.
	 */
	String stockid1 = "", quantity;
	String username, batch_no, qty, Batch, Age, PlacementQty;
	/**
	 * url is the server base read from preferences; url1 is url plus the endpoint name and is
	 * rebuilt before each request.
	 */
	String url, url1, GodownName = "", StockId = "",Stock_ID="", stock_qty = "",stk_id11="";
	String item, unit, godown, godownList, godown_cnt, godown_name, godown_name_list, stock;
	AutoCompleteTextView auto_farmer, auto_item[];
	AutoCompleteTextView auto_godown[];
	String farmer_id, farmer_name, emp_id = "";
	EditText  edt_batch[], edt_unit[], edt_qty[], edt_edate[],
			edt_damagedQty[], edt_shortQty[];
	TableRow tableRow[];
	TableLayout tableLayout;
	EditText edt_issuedQty[];
	Button btn_exit;
	/**
	 * A single seven-character length filter, set in onCreate and shared by every row's quantity,
	 * damaged and short fields.
	 */
	InputFilter[] filter;
	String  Selected_farmer = "";
	String prevKM, vehical, km, lati, longi, fid1;
	/**
	 * Id of the issue chosen in the spinner; getItemId sets it, and getDetails and Approve send
	 * it.
	 */
	String Issue_ID="";
	/**
	 * flag holds the vehicle-number result and flag1 the driver-name result (1 valid, 2 invalid);
	 * Qty_Flag is 1 when the last row edit left issued unequal to damaged plus short plus
	 * quantity.
	 */
	int flag = 0,flag1=0,Qty_Flag=0;
	String issuedId, issuedIdName, selected_issueid;
	String ItemId, ItemName, prefName2,branch_stock_id = "";
	int farmerFlag = 0;
	/**
	 * Parallel lists filled by getIssueIDList; index i of the name list, which the spinner shows,
	 * pairs with index i of the id list.
	 */
	List<String> IssueIdList = new ArrayList<String>();
	List<String> IssueNameList = new ArrayList<String>();
	List<String> FarmNameList = new ArrayList<String>(); 
	List<String> FarmIDList = new ArrayList<String>();
	List<String> ShedNoList = new ArrayList<String>();
	List<String> ShedNameList = new ArrayList<String>();
	/**
	 * Per-row lists filled by setDynamicData in reply order; index j holds the data for table row
	 * j + 1.
	 */
	List<String> TransIdList = new ArrayList<String>();
	List<String> ItemList = new ArrayList<String>();
	List<String> UnitList = new ArrayList<String>();
	List<String> BatchList = new ArrayList<String>();
	List<String> ExpDateList = new ArrayList<String>();
	List<String> QtyList = new ArrayList<String>();
	List<String> DamageQtyList = new ArrayList<String>();
	List<String> ShortQtyList = new ArrayList<String>();
	List<String> ItemNameList = new ArrayList<String>();
	List<String> ItemIdList = new ArrayList<String>();
	/**
	 * Godown names, their stock ids and the bracketed quantities parsed by getGodownList, kept
	 * parallel by index.
	 */
	ArrayList<String> Godownlist = new ArrayList<String>();
	List<String> StockIdlist = new ArrayList<String>();
	List<String> Qtylist = new ArrayList<String>();
	List<String> godownTempList = new ArrayList<String>();
	List<String> godownCountList = new ArrayList<String>();
	ArrayList<String> GodownNamelist = new ArrayList<String>();
	List<String> QtySelectedList= new ArrayList<String>();
	ArrayList<String> GodownListFinal = new ArrayList<String>();
	ArrayList<Integer> GodownCntList = new ArrayList<Integer>();
	/**
	 * Stock id for each table row, filled by setDynamicData; Approve reads it by row, and
	 * getGodownList can make it refer to its own godown list.
	 */
	List<String> BranchStockId= new ArrayList<String>();

	HashMap<Integer, String> godownNameHashMap = new HashMap<Integer, String>();
	/**
	 * Ids taken from the server reply or from the lookups; later requests send them as filters.
	 */
	String SelectedBranch_ID = "";
	String Selected_Item_ID = "";
	String Selected_Godown_ID = "";
	String Selected_Farmer_ID = "";
	String SelectedShed_NO = "";

	/**
	 * item_Count is the number of item rows from the last setDynamicData, and the row arrays hold
	 * item_Count + 1 entries with the header at index 0; i_cnt is the spinner position of the
	 * chosen issue.
	 */
	int item_Count = 0, i_cnt = 0;
	/**
	 * s_cnt1 is shared: a shed selection and a godown click both write it, and get_shedNo and
	 * get_godownID both read it, so whichever happened last decides.
	 */
	int g_cnt = 0, firstsaveCnt = 0, s_cnt1 = 0, b_cnt1 = 0, Farmer_Count = 0,
			updateFlag = 0, dynamic_cnt1 = 0;
	int Item_Count = 0, list_cnt11 = 0;
	/**
	 * Item part of the getDetails reply, the text after the '@'; setDynamicData parses it.
	 */
	String dynamicData = "";
	final Context context = this;
	double latitude = 0.0, longitude = 0.0;
	String latLong = "";
	DecimalFormat formatter3 = new DecimalFormat("#0.000");
	/**
	 * Inline date picker, kept in step with the chosen date through init calls.
	 */
	DatePicker dpResult;

	// **********************************************************************************************************************
	// OnCreate Method
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_issue_approved);
		sp_issue = (Spinner) findViewById(R.id.sp_itemIssue_issueId);
		auto_farmer = (AutoCompleteTextView) findViewById(R.id.auto_itemIssue_farmerNm);
		sp_shed = (Spinner) findViewById(R.id.sp_itemIssue_shed);
		txt_age = (TextView) findViewById(R.id.txt_itemIssue_age);
		txt_batch = (TextView) findViewById(R.id.txt_itemIssue_batch);
		txt_placedQty = (TextView) findViewById(R.id.txt_itemIssue_placementQty);
		tableLayout = (TableLayout) findViewById(R.id.tableLayout_itemIssue);
		sp_branch = (Spinner) findViewById(R.id.sp_itemIssue_branch);
		user = (TextView) findViewById(R.id.txt_itemIssueUpdatesession_username);
		 fname = (TextView) findViewById(R.id.txt_itemIssueUpdatesession_fid);
		dpResult = (DatePicker) findViewById(R.id.dp_itemIssue1_dpResult);
		txt_select_date = (TextView) findViewById(R.id.txt_itemIssue1_date);
		btn_date = (Button) findViewById(R.id.btn_itemIssue1_Date);
		edt_driver = (EditText) findViewById(R.id.edt_itemIssue_driver);
		edt_contact = (EditText) findViewById(R.id.edt_itemIssue_contact);
		edt_vehicle = (EditText) findViewById(R.id.edt_itemIssue_vehicle);
		edt_remark = (EditText) findViewById(R.id.edt_itemIssue_remark);
		edt_dcNO = (EditText) findViewById(R.id.edt_itemIssue_ref);

		// Focus starts on the reference field; getDetails later makes that field unfocusable.
		edt_dcNO.requestFocus();
		txt_SAP_code = (TextView) findViewById(R.id.txt_itemIssue_SAPcode);
		edt_trans_name = (EditText) findViewById(R.id.edt_itemIssue_transport_Name);
		save = (Button) findViewById(R.id.btn_itemIssue_save);
		// The anonymous listener set further down replaces this one, so the activity's own empty
		// onClick never handles the save button.
		save.setOnClickListener(this);

		// ==============================Shared Preference====================================
		SharedPreferences pref = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		emp_id = pref.getString("name", ""); // getting String
		fid1 = pref.getString("fid", "");
		String fname1 = pref.getString("FarmerName", "");
		km = pref.getString("Km", "");
		vehical = pref.getString("Vehicle", "");
		prevKM = pref.getString("PrevKM", "");
		dbName = pref.getString("dbName", "");
		url = pref.getString("URL", "");

		filter = new InputFilter[1];
		filter[0] = new InputFilter.LengthFilter(7);

		user.setText(emp_id);
		fname.setText(fname1);
		// username is read back from the label, so it equals the stored name value.
		username = user.getText().toString();
		
		auto_farmer.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}
		
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
		
			public void onTextChanged(CharSequence s, int start, int before,	int count) {
				// Each text change that leaves seven or fewer characters sends a new farmer list
				// request, including changes made by setText in getDetails; longer text keeps the
				// last fetched list.
				if (auto_farmer.getText().toString().length() <=7) {
					get_farmerList();
					}
				}
		});
		
		btn_date.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The fields are reset to today before the dialog is shown; the activity builds a
				// managed dialog only on the first showDialog call and reuses it after that, so
				// only that first build takes year, month and day from here.
				setCurrentDateOnView();
				showDialog(DATE_DIALOG_ID);
			}
		});
		// The checks run in a fixed order and only the first failure is reported; Approve runs
		// only when all of them pass.
		save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String Str_Reference = edt_dcNO.getText().toString().trim();
				String Str_Driver = edt_driver.getText().toString().trim();
				
				String Str_Contact = edt_contact.getText().toString().trim();
				String Str_Vehicle = edt_vehicle.getText().toString().trim();
				
				String Str_Remark = edt_remark.getText().toString().trim();
				
				// Remark is required along with reference, driver, contact and vehicle; transport
				// name is not checked.
				if (Str_Reference.length() == 0 || Str_Driver.length() == 0
						|| Str_Contact.length() == 0
						|| Str_Vehicle.length() == 0||Str_Remark.length()==0) {
					Toast.makeText(getApplicationContext(),"Please Fill Data", Toast.LENGTH_LONG).show();
				} else {
					// Both validators run before the checks below because they set flag1 and flag,
					// which this handler reads.
					validName();
					validVehicleNo();
					
					// Only the length is checked: ten or more characters pass, so a 9-character
					// contact is rejected.
					if (edt_contact.getText().toString().length() < 10) {
						Toast.makeText(getApplicationContext(),"Please enter\n valid moblie number", Toast.LENGTH_SHORT).show();
					}else if(dateFlag == 1) {
						Toast.makeText(getApplicationContext(),"Please Check Date! ", Toast.LENGTH_SHORT).show();
					}else if(Qty_Flag == 1) {
						Toast.makeText(getApplicationContext(),"Check Quantity of Feed and Issued Quantity", Toast.LENGTH_SHORT).show();
					}
					else if (flag==2) {
						Toast.makeText(getBaseContext(),"Don't Give\n'Space' or '-' in Vehicle No", Toast.LENGTH_LONG).show();
					}
					else if (flag1==2) {
						Toast.makeText(getApplicationContext(),"Please enter\n valid driver name", Toast.LENGTH_SHORT).show();
					}
					else {
						Approve();
					}
				}
			}
		});} 

	// **********************************************************************************************************************
public void validName(){
	driver = edt_driver.getText().toString();
	// Whitespace is removed first, so 'ab cd' becomes 'abcd' and passes, while digits, dots or
	// hyphens make the name fail; an all-space name becomes empty and fails because '+' needs at
	// least one letter.
	String pattern=driver.trim().replaceAll("\\s+", "");
	
	Pattern p1 = Pattern.compile("[a-zA-Z]+");
	Matcher m = p1.matcher(pattern);
	if(m.matches()){
		flag1=1;
	}else{
		flag1=2;
	}
} // valid name
	public void validVehicleNo() {
		// The text is not trimmed, and each pattern must match the whole string, so any space,
		// hyphen or padding gives flag 2; for example 'AB12CD3456' matches the first pattern and
		// 'ABC123' the sixth.
		vehicle = edt_vehicle.getText().toString();
		
		Pattern p1 = Pattern.compile("[a-zA-Z]{2}[0-9]{2}[a-zA-Z]{1,2}[0-9]{4}");
		Pattern p2 = Pattern.compile("[a-zA-Z]{2}[0-9]{2}[a-zA-Z]{2}[0-9]{3}");
		Pattern p3 = Pattern.compile("[a-zA-Z]{2}[0-9]{2}[a-zA-Z]{2}[0-9]{2}");
		Pattern p4 = Pattern.compile("[a-zA-Z]{2}[0-9]{2}[a-zA-Z]{2}[0-9]{1}");
		Pattern p5 = Pattern.compile("[a-zA-Z]{3}[0-9]{4}");
		Pattern p6 = Pattern.compile("[a-zA-Z]{3}[0-9]{3}");
		Pattern p7 = Pattern.compile("[a-zA-Z]{2}[0-9]{6}");
		Pattern p8 = Pattern.compile("[a-zA-Z]{2}[0-9]{5}");
		Pattern p9 = Pattern.compile("[a-zA-Z]{2}[0-9]{2}[a-zA-Z]{1}[0-9]{3}");
		Pattern p10 = Pattern.compile("[a-zA-Z]{2}[0-9]{2}[a-zA-Z]{1}[0-9]{2}");
		Pattern p11 = Pattern.compile("[a-zA-Z]{2}[0-9]{2}[a-zA-Z]{1}[0-9]{1}");

		Matcher m1 = p1.matcher(vehicle);
		Matcher m2 = p2.matcher(vehicle);
		Matcher m3 = p3.matcher(vehicle);
		Matcher m4 = p4.matcher(vehicle);
		Matcher m5 = p5.matcher(vehicle);
		Matcher m6 = p6.matcher(vehicle);
		Matcher m7 = p7.matcher(vehicle);
		Matcher m8 = p8.matcher(vehicle);
		Matcher m9 = p9.matcher(vehicle);
		Matcher m10 = p10.matcher(vehicle);
		Matcher m11 = p11.matcher(vehicle);

		boolean b1 = m1.matches();
		boolean b2 = m2.matches();
		boolean b3 = m3.matches();
		boolean b4 = m4.matches();
		boolean b5 = m5.matches();
		boolean b6 = m6.matches();
		boolean b7 = m7.matches();
		boolean b8 = m8.matches();
		boolean b9 = m9.matches();
		boolean b10 = m10.matches();
		boolean b11 = m11.matches();

		// A match on any one of the eleven forms sets flag 1.
		if (b1 == true || b2 == true || b3 == true || b4 == true
				|| b5 == true || b6 == true || b7 == true || b8 == true
				|| b9 == true || b10 == true || b11 == true) {
		flag=1;
		} else {
			flag = 2;	
		}

	} // Valid Vehicle Number

	// **********************************************************************************************************************
	// Start GetISSUE ID
	public void getIssueIDList() {
		try {
			// Both lists are emptied before the request and are refilled only from a non-empty
			// reply; the request carries the picked date, the user and the 'fid' preference.
			IssueIdList.clear();
			IssueNameList.clear();
			JSONObject json2 = new JSONObject();
			json2.put("1", dbName);
			json2.put("2", "IssueID");
			json2.put("3", username);
			json2.put("fid", fid1);
			json2.put("Selected_Date", enter_date);

			url1 = url + "IssuedQtyApproved";

			SendDeviceDetails se = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

				public void processFinish(String result) {

					try {
						JSONObject obj = new JSONObject(result);
						String get_detailt = obj.get("IssueID").toString();
						// An 'EMPTY' reply shows a dialog and disables save, so no approval can be
						// sent until a later date returns issues.
						if (get_detailt.trim().equals("EMPTY")) {
							AlertDialog.Builder dialog = new AlertDialog.Builder(
									ItemIssueApproved.this);
							dialog.setMessage("No Item Issued to this Farmer!");
							dialog.setCancelable(true);
							dialog.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											dialog.cancel();

										} // End of onClick(DialogInterface dialog, int whichButton)
									}); // End of dialog.setPositiveButton
							AlertDialog alertDialog = dialog.create();
							alertDialog.show();
							save.setEnabled(false);
						} else {
							save.setEnabled(true);
							String new_array = get_detailt;
							// The reply has the form '<lines>:::<count>'. Lines are split on
							// newlines and read from index 1 to count, so the text before the
							// first newline is skipped. Each line gives a name, then an id; e.g.
							// '\nIss A##12\nIss B##13:::2' yields names 'Iss A' and 'Iss B' with
							// ids 12 and 13.
							String[] array_data = new_array.split(":::");
							String issueId = array_data[0];
							int itemNo = Integer.parseInt(array_data[1]);

							for (int i = 1; i <= itemNo; i++) {

								str = issueId.split("\n");
								// StringTokenizer treats '##' as a set of delimiter characters, so
								// a single '#' also separates tokens and empty tokens are dropped;
								// a line with an odd token count throws NoSuchElementException,
								// which the catch below reports.
								StringTokenizer tokens = new StringTokenizer(
										str[i], "##");
								while (tokens.hasMoreElements()) {
									issuedIdName = tokens
											.nextElement().toString();
									issuedId = tokens.nextElement()
											.toString();

									IssueNameList.add(issuedIdName);
									IssueIdList.add(issuedId);
								}
							}

							// Both views switch off single-line mode so long issue names wrap
							// instead of being cut off.
							ArrayAdapter<String> adapter = new ArrayAdapter<String>(
									ItemIssueApproved.this,
									android.R.layout.simple_spinner_item,
									IssueNameList) {
								public View getView(int position,
										View convertView,
										ViewGroup parent) {
									View view = super.getView(position,
											convertView, parent);
									if (view instanceof TextView) {
										((TextView) view).setSingleLine(false);
									}
									return view;
								}

								public View getDropDownView(int position,
										View convertView,
										ViewGroup parent) {
									View view = super.getDropDownView(
											position, convertView, parent);
									if (view instanceof TextView) {
										((TextView) view).setSingleLine(false);
									}
									return view;
								}

							};

							// Set the layout resource to create the drop down
							// views
							adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
							 sp_issue.setAdapter(adapter);
							// A spinner reports its initial selection once the adapter is set, so
							// the first issue's details load without a tap.
							sp_issue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

								public void onItemSelected(
										AdapterView<?> parent,
										View view, int position, long id) {
									selected_issueid = parent
											.getItemAtPosition(position).toString();
									// i_cnt must be set before getItemId reads it; the table is
									// cleared before getDetails so old rows do not stay while the
									// reply is pending.
									i_cnt = position;
									getItemId();
									tableLayout.removeAllViews();
									getDetails();

								}

								public void onNothingSelected(AdapterView<?> parent) {
								}

							});

						}
					} catch (Exception e) {

						Toast toast = Toast.makeText(getApplicationContext(),
								"In Exception :" + e.getMessage(),
								Toast.LENGTH_LONG);
						toast.show();
					}
				}
			});
			se.execute(url1, json2.toString());

		} catch (Exception e) {
			Toast toast = Toast.makeText(getApplicationContext(),
					e.getMessage(), Toast.LENGTH_LONG);
			toast.show();
		}

	}

	// **********************************************************************************************************************

	// Start GetISSUE ID
	public void getItemId() {
		
		int issueId_count = IssueIdList.size();
		
		// Picks IssueIdList[i_cnt]; if i_cnt is out of range, Issue_ID keeps its previous value.
		for (int i = 0; i < issueId_count; i++) {
			if (i == i_cnt) {
				Issue_ID = IssueIdList.get(i);
			}
		}
	}


	// **********************************************************************************************************************
	// Get Details
	public void getDetails() {
		try {

			JSONObject json2 = new JSONObject();
			json2.put("1", dbName);
			json2.put("2", "getDetails");
			json2.put("3", username);
			json2.put("Issue_ID", Issue_ID);
			json2.put("Selected_Date", enter_date); 

			url1 = url + "IssuedQtyApproved";
			SendDeviceDetails se = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

				public void processFinish(String result) {

					try {
						JSONObject obj = new JSONObject(result);
						String get_detailt = obj.get("getDetails").toString();
						// The response has the form "<details>@<dynamicData>". details holds 16
						// '#'-separated fields in the fixed order read below. The split keeps
						// trailing empty fields, so an empty transport name at the end is read
						// as empty. If parsing throws, the catch shows a toast and
						// setDynamicData is not reached.
						String[] array = get_detailt.split("@");
						String details = array[0];
						dynamicData= array[1];
						
						String temp[] = details.split("#", -1);
						String farmerName = temp[0];
						String farmerid = temp[1];
						String shed = temp[2];
						String shedname = temp[3];
						String batch = temp[4];
						String branchid = temp[5];
						String branchname = temp[6];
						String placedQty = temp[7];
						String age = temp[8];
						String DriverName = temp[9];
						String contactNo = temp[10];
						String vehicleNo = temp[11];
						String remarkdata = temp[12];
						String rDCNo = temp[13];
						String Sap_Code = temp[14];
						String TransName = temp[15];
						// The fields are filled from the server and then made unfocusable, so the
						// values the save handler validates and Approve sends are the stored ones.
						edt_trans_name.setText(TransName);
						edt_dcNO.setText(rDCNo);
						txt_SAP_code.setText(Sap_Code);
						edt_contact.setText(contactNo);
						edt_driver.setText(DriverName);
						edt_vehicle.setText(vehicleNo);
						edt_remark.setText(remarkdata);
						edt_dcNO.setFocusable(false);
						edt_contact.setFocusable(false);
						edt_driver.setFocusable(false);
						edt_vehicle.setFocusable(false);
						edt_remark.setFocusable(false);
						edt_trans_name.setFocusable(false);

						// The branch and shed spinners get one entry each; their ids are kept in
						// SelectedBranch_ID and SelectedShed_NO rather than looked up from the
						// spinner.
						List<String> shed_list = new ArrayList<String>();
						List<String> branch_list = new ArrayList<String>();
						
						shed_list.add(shedname);
						branch_list.add(branchname);
						
						SelectedBranch_ID=branchid;
						SelectedShed_NO=shed;
						txt_batch.setText(batch);
						txt_age.setText(age);
						txt_placedQty.setText(placedQty);

						ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(
								ItemIssueApproved.this,
								android.R.layout.simple_spinner_item,branch_list);
						// Specify the layout to use when the list of choices appears
						adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						sp_branch.setAdapter(adapter1);
						// The listeners are empty because the single entry's id is already stored.
						sp_branch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

							public void onItemSelected(AdapterView<?> parent,
									View view, int position, long id) {
							}
							public void onNothingSelected(AdapterView<?> parent) {
							}

						});

						ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
								ItemIssueApproved.this,
								android.R.layout.simple_spinner_item,
								shed_list);
						// Specify the layout to use when the list of choices appears
						adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						sp_shed.setAdapter(adapter2);
						sp_shed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

							public void onItemSelected(AdapterView<?> parent,
									View view, int position, long id) {
							}

							public void onNothingSelected(AdapterView<?> parent) {
							}

						});
						
						// setText fires the farmer TextWatcher set in onCreate, so a name of seven
						// or fewer characters also starts a farmer list request; after that the
						// field is disabled.
						auto_farmer.setText(farmerName);
						auto_farmer.setEnabled(false);
						auto_farmer.setFocusable(false);
						Selected_Farmer_ID=farmerid;
						
						setDynamicData();	
						
					} catch (Exception e) {
						Toast toast = Toast.makeText(getApplicationContext(),
								"In Exception :" + e.getMessage(),
								Toast.LENGTH_LONG);
						toast.show();
					}
				}
			});
			se.execute(url1, json2.toString());
		} catch (Exception e) {
			Toast toast = Toast.makeText(getApplicationContext(),
					e.getMessage(), Toast.LENGTH_LONG);
			toast.show();
		}
	}
	// **********************************************************************************************************************


	public void setDynamicData() {

		try {
			// The table and every per-row list are reset first, so the rows match only the latest
			// dynamicData.
			tableLayout.removeAllViews();
			ItemList.clear();
			UnitList.clear();
			ExpDateList.clear();
			GodownNamelist.clear();
			BatchList.clear();
			QtyList.clear();
			godown_name_list="";
			godownNameHashMap.clear();
			TransIdList.clear();
			BranchStockId.clear();
			DamageQtyList.clear();
			ShortQtyList.clear();
			// An empty item part leaves an empty table, while item_Count and the row arrays keep
			// their earlier values.
			if (dynamicData.equals("")) {
				Toast.makeText(getApplicationContext(),
						"Data Not Found!", Toast.LENGTH_LONG).show();
			} else {
				String new_array = dynamicData;
				String[] array_data = new_array.split(">");
				String dynamicItemCount = array_data[1];
				String itemdata = array_data[0];
				item_Count = Integer.parseInt(dynamicItemCount);
				tableRow = new TableRow[item_Count + 1];
				auto_item = new AutoCompleteTextView[item_Count + 1];
				auto_godown = new AutoCompleteTextView[item_Count + 1];
				edt_unit = new EditText[item_Count + 1];
				edt_batch = new EditText[item_Count + 1];
				edt_issuedQty=new EditText[item_Count + 1];
				edt_edate = new EditText[item_Count + 1];
				edt_qty = new EditText[item_Count + 1];
				edt_damagedQty= new EditText[item_Count + 1];
				edt_shortQty = new EditText[item_Count + 1];
				for (int i = 1; i <= item_Count; i++) {
					String[] rows = itemdata.split("\n");
					// Each line holds eight '#'-separated fields in this order: item, godown name,
					// unit, batch, expiry, quantity, transaction id and branch stock id; a missing
					// field throws, and the outer catch shows a toast.
					StringTokenizer tokens = new StringTokenizer(
							rows[i], "#");
					while (tokens.hasMoreElements()) {
						item= tokens.nextElement().toString();
						godown_name_list = tokens.nextElement().toString();
						unit = tokens.nextElement().toString();
						batch_no = tokens.nextElement().toString();
						exp_date = tokens.nextElement().toString();
						qty = tokens.nextElement().toString();
						tr_id = tokens.nextElement().toString();
						branch_stock_id = tokens.nextElement().toString();
						ItemList.add(item);
						GodownNamelist.add(godown_name_list);
						UnitList.add(unit);
						BatchList.add(batch_no);
						ExpDateList.add(exp_date);
						QtyList.add(qty);
						TransIdList.add(tr_id);
						BranchStockId.add(branch_stock_id);
						// Damaged and short start at '0' for every row, so each row begins
						// consistent.
						DamageQtyList.add("0");
						ShortQtyList.add("0");
					}
				}
				// Header row; its cell order must match the data cells added to each row at the
				// end of the loop.
				tableRow[0] = new TableRow(this);
				tableRow[0].setGravity(Gravity.CENTER);

				TextView item = new TextView(this);
				TextView godown = new TextView(this);
				TextView Unit = new TextView(this);
				TextView Batch = new TextView(this);
				TextView ExpDate = new TextView(this);
				TextView IssuedQty= new TextView(this);
				TextView Qty = new TextView(this);
				TextView ShortQty= new TextView(this);
				TextView DamageQty= new TextView(this);
				

				item.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.grey_whiteborder));
				godown.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.grey_whiteborder));
				Unit.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.grey_whiteborder));
				Batch.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.grey_whiteborder));
				ExpDate.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.grey_whiteborder));
				Qty.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.grey_whiteborder));
				IssuedQty.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.grey_whiteborder));
				DamageQty.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.grey_whiteborder));
				ShortQty.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.grey_whiteborder));
				
				// Setting Header Text Appearance
				item.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getResources().getDimension(R.dimen.textSizeLarge));
				Unit.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getResources().getDimension(R.dimen.textSizeLarge));
				godown.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getResources().getDimension(R.dimen.textSizeLarge));
				Batch.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getResources().getDimension(R.dimen.textSizeLarge));
				ExpDate.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getResources().getDimension(R.dimen.textSizeLarge));
				Qty.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getResources().getDimension(R.dimen.textSizeLarge));
				IssuedQty.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getResources().getDimension(R.dimen.textSizeLarge));
				DamageQty.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getResources().getDimension(R.dimen.textSizeLarge));
				ShortQty.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getResources().getDimension(R.dimen.textSizeLarge));
			
				// setiing padding for header cell
				item.setPadding(10, 10, 10, 10);
				Unit.setPadding(10, 10, 10, 10);
				godown.setPadding(10, 10, 10, 10);
				Batch.setPadding(10, 10, 10, 10);
				ExpDate.setPadding(10, 10, 10, 10);
				Qty.setPadding(10, 10, 10, 10);
				IssuedQty.setPadding(10, 10, 10, 10);
				DamageQty.setPadding(10, 10, 10, 10);
				ShortQty.setPadding(10, 10, 10, 10);
				
				// *************************Setting Header Text*************************************************
				item.setText("Item Name");
				godown.setText("Godown Name");
				Unit.setText("Unit");
				Batch.setText("Batch No.");
				ExpDate.setText("Expiry Date");
				IssuedQty.setText("Issued Qty.");
				Qty.setText("Quantity");
				ShortQty.setText("Short Qty.");
				DamageQty.setText("Damage Qty.");
				

				tableRow[0].addView(item);
				tableRow[0].addView(godown);
				tableRow[0].addView(Unit);
				tableRow[0].addView(Batch);
				tableRow[0].addView(ExpDate);
				tableRow[0].addView(IssuedQty);
				// The columns run issued, damaged, short and then quantity, so quantity sits next
				// to the values it is derived from.
				tableRow[0].addView(DamageQty);
				tableRow[0].addView(ShortQty);
				tableRow[0].addView(Qty);
				

				tableLayout.addView(tableRow[0]);

				for (int i = 1; i <= item_Count; i++) {
					// j maps table row i to list index i - 1; for example, row 1 reads list entry
					// 0.
					int j = i - 1;
					tableRow[i] = new TableRow(this);
					tableRow[i].setGravity(Gravity.CENTER);
					auto_item[i] = new AutoCompleteTextView(
							this);
					auto_godown[i]= new AutoCompleteTextView(
							this);
					edt_unit[i] = new EditText(this);
					edt_batch[i] = new EditText(this);
					edt_edate[i] = new EditText(this);
					edt_qty[i] = new EditText(this);
					edt_issuedQty[i]=new EditText(this);
					edt_damagedQty[i]= new EditText(this);
					edt_shortQty[i] = new EditText(this);

					edt_unit[i].setGravity(Gravity.RIGHT);
					edt_batch[i].setGravity(Gravity.RIGHT);
					edt_edate[i].setGravity(Gravity.RIGHT);
					edt_qty[i].setGravity(Gravity.RIGHT);
					edt_issuedQty[i].setGravity(Gravity.RIGHT);
					edt_damagedQty[i].setGravity(Gravity.RIGHT);
					edt_shortQty[i].setGravity(Gravity.RIGHT);

					// These cells are display-only; damaged and short are the only fields left
					// editable, since quantity is disabled further down.
					auto_item[i].setFocusable(false);
					auto_godown[i].setFocusable(false);
					edt_unit[i].setFocusable(false);
					edt_batch[i].setFocusable(false);
					edt_edate[i].setFocusable(false);
					edt_issuedQty[i].setFocusable(false);
					

					auto_item[i].setPadding(10, 10, 10, 10);
					auto_godown[i].setPadding(10, 10, 10, 10);
					edt_unit[i].setPadding(10, 10, 10, 10);
					edt_batch[i].setPadding(10, 10, 10, 10);
					edt_edate[i].setPadding(10, 10, 10, 10);
					edt_qty[i].setPadding(10, 10, 10, 10);
					edt_issuedQty[i].setPadding(10, 10, 10, 10);
					edt_damagedQty[i].setPadding(10, 10, 10, 10);
					edt_shortQty[i].setPadding(10, 10, 10, 10);

					auto_item[i].setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.white_darkgreyborder));
					auto_godown[i].setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.white_darkgreyborder));
					edt_unit[i].setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.white_darkgreyborder));
					edt_batch[i].setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.white_darkgreyborder));
					edt_edate[i].setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.white_darkgreyborder));
					edt_qty[i].setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.white_darkgreyborder));
					edt_issuedQty[i].setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.white_darkgreyborder));
					edt_damagedQty[i].setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.white_darkgreyborder));
					edt_shortQty[i].setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.white_darkgreyborder));

					auto_item[i]
							.setTextSize(TypedValue.COMPLEX_UNIT_PX,
									getResources().getDimension(R.dimen.textSizeLarge));
					edt_unit[i]
							.setTextSize(TypedValue.COMPLEX_UNIT_PX,
									getResources().getDimension(R.dimen.textSizeLarge));
					edt_batch[i]
							.setTextSize(TypedValue.COMPLEX_UNIT_PX,
									getResources().getDimension(R.dimen.textSizeLarge));
					edt_edate[i]
							.setTextSize(TypedValue.COMPLEX_UNIT_PX,
									getResources().getDimension(R.dimen.textSizeLarge));
					edt_qty[i]
							.setTextSize(TypedValue.COMPLEX_UNIT_PX,
									getResources().getDimension(R.dimen.textSizeLarge));
					edt_issuedQty[i]
							.setTextSize(TypedValue.COMPLEX_UNIT_PX,
									getResources().getDimension(R.dimen.textSizeLarge));
					edt_damagedQty[i]
							.setTextSize(TypedValue.COMPLEX_UNIT_PX,
									getResources().getDimension(R.dimen.textSizeLarge));
					edt_shortQty[i]
							.setTextSize(TypedValue.COMPLEX_UNIT_PX,
									getResources().getDimension(R.dimen.textSizeLarge));
					

					auto_item[i].setText(ItemList.get(j));
					auto_godown[i].setText(GodownNamelist.get(j));
					edt_unit[i].setText(UnitList.get(j));
					edt_batch[i].setText(BatchList.get(j));
					edt_edate[i].setText(ExpDateList.get(j));
					edt_qty[i].setText(QtyList.get(j));
					// Issued and quantity start from the same reply value; issued stays fixed and
					// is the base for the row's arithmetic.
					edt_issuedQty[i].setText(QtyList.get(j));
					edt_damagedQty[i].setText(DamageQtyList.get(j));
					edt_shortQty[i].setText(ShortQtyList.get(j));
					
	
					// Quantity is computed, not typed: it is disabled and unfocusable, so its
					// watcher's isFocused guard keeps programmatic updates from re-validating it.
					edt_qty[i].setFilters(filter);
					edt_qty[i].setSingleLine();
					edt_qty[i].setWidth(70);
					edt_qty[i].setFocusable(false);
					edt_qty[i].setEnabled(false);

					// Captured so each watcher reads and writes only its own row's fields.
					final int row_position = i;
					
					/**
					 *Qty TextChanged Listener 
					 */ 
					edt_qty[i].addTextChangedListener(new TextWatcher() {
						public void onTextChanged(CharSequence s, int start, int before, int count) {}

						public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

						public void afterTextChanged(Editable s) {
							if (edt_qty[row_position].isFocused()) {
								try {
									String  q=edt_qty[row_position].getText().toString();
									String  iq=edt_issuedQty[row_position].getText().toString();

									// A value of zero or above issued is cleared with a toast;
									// text that is not a number, or an empty issued field, goes to
									// the catch and is cleared.
									if (!q.equals("") && !q.equals(".")) {
										float qty = Float.parseFloat(q);
										float issued_qty= Float.parseFloat(iq);
										if(qty==0){
											edt_qty[row_position].setText("");
											Toast.makeText(getApplicationContext(), "Please Enter Quantity of Feed ",Toast.LENGTH_LONG).show();
										}
										if(qty>issued_qty){
											edt_qty[row_position].setText("");
											Toast.makeText(getApplicationContext(), "Please Check Issued Quantity of Feed",Toast.LENGTH_LONG).show();
										}
									}
								} catch (Exception e) {
									edt_qty[row_position]
											.setText("");
									Toast.makeText(
											getApplicationContext(),
											"Please Enter Proper Value",
											Toast.LENGTH_LONG).show();
								}

							}
						}

					});
					
					// Digits only, and at most seven characters through the shared filter.
					edt_damagedQty[i].setFilters(filter);
					edt_damagedQty[i].setInputType(InputType.TYPE_CLASS_NUMBER);
					edt_damagedQty[i].addTextChangedListener(new TextWatcher() {
						public void onTextChanged(CharSequence s, int start, int before, int count) {}

						public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

						public void afterTextChanged(Editable s) {
							// The focus check limits this logic to typing in this field; updates
							// made while it is unfocused, such as from getBatchDateunit, skip it.
							if (edt_damagedQty[row_position].isFocused()) {
								try {
									
									String damageQty = edt_damagedQty[row_position].getText().toString();
									String shortQty  = edt_shortQty[row_position].getText().toString();
									String iss_qty=edt_issuedQty[row_position].getText().toString();
									if (!damageQty.equals("") && !damageQty.equals(".")) {
										double d_qty = Double.parseDouble(damageQty);
										double issue_qty= Double.parseDouble(iss_qty);
										// Short counts as 0 while it is empty or '.', so quantity
										// can be computed from damaged alone.
										double sh_qty = !shortQty.equals("") && !shortQty.equals(".") ? Double	.parseDouble(shortQty) : 0.0;
										double sum_qty = d_qty+sh_qty;
										// Quantity is issued minus damaged minus short; e.g.
										// issued 50, damaged 3 and short 2 give 45, shown as
										// '45.0' because a double is concatenated.
										double final_qty = issue_qty-sum_qty;
										edt_qty[row_position].setText(""+ final_qty);
										
										// A negative result means damaged plus short exceeds
										// issued. Damaged is reset to 0; setText on this focused
										// field fires this watcher again, and that pass recomputes
										// quantity with damaged 0.
										if(final_qty<0){											
											edt_damagedQty[row_position].setText("0");
											Toast.makeText(getApplicationContext(), "Please Check Quantity of Feed ",Toast.LENGTH_LONG).show();
										}
										// Quantity can exceed issued only when damaged plus short
										// is negative; damaged is then reset to 0.
										if(final_qty > issue_qty){
											edt_damagedQty[row_position].setText("0");
											Toast.makeText(getApplicationContext(), "Please Check Issued Quantity of Feed",Toast.LENGTH_LONG).show();
										}
										
										// Qty_Flag is one field for all rows, so it reflects the
										// row edited last; it compares issued with damaged + short
										// + quantity, which match for ordinary whole-number
										// entries.
										double total=issue_qty;
										double remaining_qty=sum_qty+final_qty;
										if(total!=remaining_qty){
											Qty_Flag=1;
										}else{
											Qty_Flag=0;
										}
									} else {
										// Writing '0' back fires this watcher again, and that pass
										// recomputes quantity with damaged 0.
										edt_damagedQty[row_position].setText("0");
 										}
								} catch (Exception e) {
									// Values that cannot be parsed empty the field and show a
									// toast.
									edt_damagedQty[row_position].setText("");
									Toast.makeText(
											getApplicationContext(),
											"Please Enter Proper Value",
											Toast.LENGTH_LONG).show();
								}

							}
						}

					});
					
					edt_shortQty[i].setFilters(filter);
					edt_shortQty[i].setInputType(InputType.TYPE_CLASS_NUMBER);
					edt_shortQty[i].addTextChangedListener(new TextWatcher() {
						public void onTextChanged(CharSequence s, int start, int before, int count) {}

						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {}

						public void afterTextChanged(Editable s) {
							if (edt_shortQty[row_position].isFocused()) {
								try {
									String damageQty = edt_damagedQty[row_position].getText().toString();
									String shortQty  = edt_shortQty[row_position].getText().toString();
									String iss_qty=edt_issuedQty[row_position].getText().toString();
									
									if (!shortQty.equals("") && !shortQty.equals(".")) {
										double sh_qty= Double.parseDouble(shortQty);
										double issue_qty= Double.parseDouble(iss_qty);
										// Damaged counts as 0 while it is empty or '.'; the rest
										// mirrors the damaged watcher with the roles swapped.
										double d_qty = !damageQty.equals("") && !damageQty.equals(".") ? Double.parseDouble(damageQty) : 0.0;
										double sum_qty = d_qty+sh_qty;
										double final_qty = issue_qty-sum_qty;
										edt_qty[row_position].setText(""+ final_qty);
										
										if(final_qty<0){											
											edt_shortQty[row_position].setText("0");											
											Toast.makeText(getApplicationContext(), "Please Check Quantity of Feed ",Toast.LENGTH_LONG).show();
										}
										// Unlike the damaged watcher, this case empties the field;
										// the watcher fires again, takes the empty branch and
										// writes '0'.
										if(final_qty > issue_qty){
											edt_shortQty[row_position].setText("");
											Toast.makeText(getApplicationContext(), "Please Check Issued Quantity of Feed",Toast.LENGTH_LONG).show();
										}
										
										double total=issue_qty;
										double remaining_qty=sum_qty+final_qty;
										if(total!=remaining_qty){
											Qty_Flag=1;
										}else{
											Qty_Flag=0;
										}
									} else {
										edt_shortQty[row_position].setText("0");
 										}
								} catch (Exception e) {
									edt_shortQty[row_position].setText("");
									Toast.makeText(
											getApplicationContext(),
											"Please Enter Proper Value",
											Toast.LENGTH_LONG).show();
								}

							}
						}

					});

					// Cells are added in the same order as the header.
					tableRow[i].addView(auto_item[i]); 
					tableRow[i].addView(auto_godown[i]); 
					tableRow[i].addView(edt_unit[i]); 
					tableRow[i].addView(edt_batch[i]); 
					tableRow[i].addView(edt_edate[i]); 
					tableRow[i].addView(edt_issuedQty[i]); 
					tableRow[i].addView(edt_damagedQty[i]); 
					tableRow[i].addView(edt_shortQty[i]); 
					tableRow[i].addView(edt_qty[i]);
					tableLayout.addView(tableRow[i]);

				}
			}
		} catch (Exception e) {
			Toast toast = Toast.makeText(getApplicationContext(), "In Exception "+e.getMessage(),Toast.LENGTH_LONG);
			toast.show();
			
		}
	}

	// **********************************************************************************************************************

	// Get Farmer
	public void get_farmerList() {

		try {
			// The lists are cleared before the request; the adapter set later wraps FarmNameList
			// itself.
			FarmIDList.clear();
			FarmNameList.clear();

			JSONObject json2 = new JSONObject();
			json2.put("1", dbName);
			json2.put("2", "Farmer");
			json2.put("3", username);
			// Farmers are filtered by the branch id taken from the last getDetails reply, which is
			// empty before any issue is loaded.
			json2.put("selected_branch_id", SelectedBranch_ID);
			json2.put("Selected_Date", enter_date);

			url1 = url + "IssuedQtyApproved";
			SendDeviceDetails se = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

				public void processFinish(String result) {

					try {
						JSONObject obj = new JSONObject(result);
						String get_detailt = obj.get("Farmer").toString();
						if (get_detailt.equalsIgnoreCase("EMPTY")) {
							Toast.makeText(getApplicationContext(),"There is No Farmer Available!", Toast.LENGTH_LONG).show();
						} else {
							String new_array = get_detailt;
							// Same '<lines>:::<count>' form as the issue list, but each line gives
							// the id first and then the name.
							String[] array_data = new_array.split(":::");
							String itemNumber = array_data[1];
							String farmerdata = array_data[0];
							int item_no = Integer.parseInt(itemNumber);
							for (int i = 1; i <= item_no; i++) {

								str = farmerdata.split("\n");
								StringTokenizer tokens = new StringTokenizer(	str[i], "##");
								while (tokens.hasMoreElements()) {
									farmer_id = tokens.nextElement().toString();
									farmer_name = tokens.nextElement().toString();
									
									FarmIDList.add(farmer_id);
									FarmNameList.add(farmer_name);
								}
							}
							ArrayAdapter<String> adapter = new ArrayAdapter<String>(
									ItemIssueApproved.this,
									android.R.layout.simple_list_item_1,
									FarmNameList);
							// A new adapter is set on each reply, replacing the suggestions as the
							// text changes.
							auto_farmer.setAdapter(adapter);

							auto_farmer
									.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										public void onItemClick(
												AdapterView<?> parent,
												View view, int position,
												long id) {
											// The order matters: GetFarmerIDList finds the index
											// of the picked name, GetFarmerID reads the id at that
											// index, and getShedList sends that id.
											Selected_farmer = (String) parent.getItemAtPosition(position);
											GetFarmerIDList();
											GetFarmerID();
											getShedList();
										}

									});

						}
					} catch (Exception e) {
						Toast toast = Toast.makeText(getApplicationContext(),"In Exception :" + e.getMessage(),Toast.LENGTH_LONG);
						toast.show();
					}
				}
			});
			se.execute(url1, json2.toString());

		} catch (Exception e) {
			Toast toast = Toast.makeText(getApplicationContext(),e.getMessage(), Toast.LENGTH_LONG);
			toast.show();
		}


	}




/* farmer name validation*/
	public void FarmerNameValidation() {
		
		// Text edited after a pick no longer matches the stored name, so the pick is dropped.
		if (!(auto_farmer.getEditableText() + "").equals(Selected_farmer)) {
			Selected_farmer = "";
		}
		// farmerFlag becomes 0 for a listed name and 1 after a reset; otherwise it keeps its
		// earlier value.
		if (FarmNameList.contains(Selected_farmer))
			farmerFlag = 0;
		
		if (Selected_farmer == "")
			farmerFlag = 1;
		
		}

// **********************************************************************************************************************

// Get Farmer ID List
	public void GetFarmerIDList() {
	Farmer_Count = 0;
	
	// Farmer_Count ends at the index of the first matching name (e.g. 1 for 'B' in [A, B, C]) or
	// at the list size when nothing matches, which makes GetFarmerID throw
	// IndexOutOfBoundsException.
	for (int i = 0; i < FarmNameList.size(); i++) {
		if (Selected_farmer.equals(FarmNameList.get(i))) {
			break;
		}
		Farmer_Count++;
		
	}}

// ****************************************************************************************

// Get Farmer ID
	public void GetFarmerID() {
		// Duplicate names resolve to the first one's id.
		Selected_Farmer_ID = FarmIDList.get(Farmer_Count);
		
	}
	
	// ****************************************************************************************
	// Get Godown ID
	public void get_godownID() {

		// The godown stock id is picked by s_cnt1, which a godown click sets.
		int list_cnt_size = BranchStockId.size();
		
		// If s_cnt1 is outside the list, Selected_Godown_ID keeps its previous value and no toast
		// appears.
		for (int i = 0; i < list_cnt_size; i++) {
			if (i == s_cnt1) {
				Selected_Godown_ID = BranchStockId.get(i);
				Toast.makeText(getApplicationContext(),"SelectedGodown_ID :"+Selected_Godown_ID,Toast.LENGTH_LONG).show();
			
				break;
			}
		
	}}

	// ********************************************************************************************************

	// Get shedNo List
	public void getShedList() {
		try {
			ShedNoList.clear();
			ShedNameList.clear();

			JSONObject json2 = new JSONObject();
			json2.put("1", dbName);
			json2.put("2", "Shed");
			json2.put("3", username);
			// Sheds are filtered by the farmer id picked from the farmer suggestions.
			json2.put("selected_farmer_id", Selected_Farmer_ID);
			json2.put("Selected_Date", enter_date);
			
			url1 = url + "IssuedQtyApproved";
			SendDeviceDetails se = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

				public void processFinish(String result) {

					try {
						JSONObject obj = new JSONObject(result);
						String get_detailt = obj.get("Shed").toString();

						if (get_detailt.equalsIgnoreCase("EMPTY")) {
							Toast.makeText(getApplicationContext(),"Shed Not Available!", Toast.LENGTH_LONG).show();

						} else {
							String new_array = get_detailt;
							String[] array_data = new_array.split(":::");
							String itemNumber = array_data[1];
							String sheddata = array_data[0];
							int item_no = Integer.parseInt(itemNumber);

							// The adapter is rebuilt on every pass; it wraps ShedNameList itself,
							// so the one set after the last line shows every shed.
							for (int i = 1; i <= item_no; i++) {

								str = sheddata.split("\n");
								StringTokenizer tokens = new StringTokenizer(str[i], "##");
								while (tokens.hasMoreElements()) {
									shed_no = tokens.nextElement().toString();
									shed_name = tokens.nextElement().toString();
									ShedNoList.add(shed_no);
									ShedNameList.add(shed_name);
								}
								ArrayAdapter<String> adapter = new ArrayAdapter<String>(
										ItemIssueApproved.this,
										android.R.layout.simple_spinner_item,ShedNameList);
								// Specify the layout to use when the list of choices appears
								adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								sp_shed.setAdapter(adapter);
								sp_shed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

									public void onItemSelected(AdapterView<?> parent,
											View view, int position, long id) {
										// Sets s_cnt1 before get_shedNo reads it.
										s_cnt1=position;
										get_shedNo();
										
									}
									public void onNothingSelected(AdapterView<?> parent) {
									}
								});
							}

						}
					} catch (Exception e) {
						Toast toast = Toast.makeText(getApplicationContext(),"In Exception :" + e.getMessage(),Toast.LENGTH_LONG);
						toast.show();
					}
				}
			});
			se.execute(url1, json2.toString());

		} catch (Exception e) {
			Toast toast = Toast.makeText(getApplicationContext(),e.getMessage(), Toast.LENGTH_LONG);
			toast.show();
		}


	} 
	// **********************************************************************************************************************

	// Get ShedNumber onItems Selected
		public void get_shedNo() {
	
			int shedno_count = ShedNoList.size();
			
			// If the position is out of range, SelectedShed_NO keeps its previous value.
			for (int i = 0; i < shedno_count; i++) {
				if (i == s_cnt1) {
					SelectedShed_NO = ShedNoList.get(i);
					break;
				}
			
			}
		}
	// ****************************************************************************************


// Get items
	public void getItemList() {
		try {
			// Fills ItemNameList and ItemIdList for GetItemIDList and GetItemID; no adapter is
			// built from them.
			ItemIdList.clear();
			ItemNameList.clear();

			JSONObject json2 = new JSONObject();
			json2.put("1", dbName);
			json2.put("2", "Items");
			json2.put("3", username);
			json2.put("Selected_Date", enter_date);

			url1 = url + "IssuedQtyApproved";
			SendDeviceDetails se = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

				public void processFinish(String result) {

					try {
						JSONObject obj = new JSONObject(result);
						String get_detailt = obj.get("Items").toString();
						// An 'EMPTY' reply leaves both lists empty and shows no message.
						if (!get_detailt.trim().equals("EMPTY")) {
							String new_array = get_detailt;
							String[] array_data = new_array.split(":::");
							String itemdata = array_data[0];
							String itemNumber = array_data[1];
							int item_no = Integer.parseInt(itemNumber);
							for (int i = 1; i <= item_no; i++) {

								// Lines have the form 'name##id' and are read from index 1, as in
								// the other lists.
								str = itemdata.split("\n");
								StringTokenizer tokens = new StringTokenizer(
										str[i], "##");
								while (tokens.hasMoreElements()) {
									ItemName = tokens.nextElement().toString();
									ItemId = tokens.nextElement().toString();

									ItemNameList.add(ItemName);
									ItemIdList.add(ItemId);

								}
							}
						
						}
					} catch (Exception e) {
						Toast toast = Toast.makeText(getApplicationContext(),"In Exception :" + e.getMessage(),Toast.LENGTH_LONG);
						toast.show();
					}
				}
			});
			se.execute(url1, json2.toString());

		} catch (Exception e) {
			Toast toast = Toast.makeText(getApplicationContext(),e.getMessage(), Toast.LENGTH_LONG);
			toast.show();
		}

	}
	// **********************************************************************************************************************

	// Get Item ID List
	public void GetItemIDList() {

		Item_Count = 0;
		
		// Item_Count becomes the index of the first name equal to Selected_item, or the list size
		// if none matches, in which case GetItemID throws; Selected_item must be non-null.
		for (int i = 0; i < ItemNameList.size(); i++) {
			if (Selected_item.equals(ItemNameList.get(i))) {
				break;
			}
			Item_Count++;
			
		}
	}
	// ****************************************************************************************

	// Get Item ID
	public void GetItemID() {
		Selected_Item_ID = ItemIdList.get(Item_Count);
	
	}

	/**
	 * k is the table row whose godown field receives the suggestions and whose batch, expiry and
	 * unit are refreshed after a pick.
	 */
	public void getGodownList(int k) {
		try {	
			Godownlist.clear();
			StockIdlist.clear();
			Qtylist.clear();
			JSONObject json2 = new JSONObject();
			json2.put("1", dbName);
			json2.put("2", "Godown");
			json2.put("3", username);
			// The query combines the item and farmer chosen earlier; Entry_id is always sent
			// empty.
			json2.put("item_id", Selected_Item_ID);
			json2.put("selected_farmer_id", Selected_Farmer_ID);
			json2.put("Entry_id", "");
			json2.put("Selected_Date", enter_date);

			url1 = url + "IssuedQtyApproved";
			SendDeviceDetails se = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

				public void processFinish(String result) {

					try {
						JSONObject obj = new JSONObject(result);
						String get_detailt = obj.get("Godown").toString();

						// An 'EMPTY' reply disables save.
						if (get_detailt.trim().equals("EMPTY")) {
							Toast.makeText(getApplicationContext(),"Godown Not Available!", Toast.LENGTH_LONG).show();
							save.setEnabled(false);

						} else {
							String new_array = get_detailt;
							String[] array_data = new_array.split(":::");
							String godowndata = array_data[0];
							String itemNumber = array_data[1];
							int item_no = Integer.parseInt(itemNumber);
							for (int i = 1; i <= item_no; i++) {

								str = godowndata.split("\n");
								// The delimiter set is '#' and ':', so either character inside a
								// name or id splits it.
								StringTokenizer tokens = new StringTokenizer(str[i],"#:#");
								while (tokens.hasMoreElements()) {
									GodownName = tokens.nextElement().toString();
									StockId = tokens.nextElement().toString();
								    
									Godownlist.add(GodownName);
									StockIdlist.add(StockId);
									int lastIndex = GodownName.lastIndexOf('(');  
									if(lastIndex == -1){  
								        String godw_Str = GodownName;
									}else{  
								        String str_first = GodownName.substring(0,lastIndex);

									}  
									// the stock quantity is given in brackets at the end of the godown name
									quantity=(lastIndex == -1)?GodownName:GodownName.substring(lastIndex+1,GodownName.length()-1);
									Qtylist.add(quantity);
								}
							}
							// A plain reference assignment: BranchStockId and StockIdlist now name
							// one list, so clearing or filling either changes both, and Approve's
							// per-row stock ids are then read from this godown list.
							BranchStockId=StockIdlist;
							 // Copied into a final local so the click listener can pass the row
							 // on.
							 final int index=k;
							ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(
									ItemIssueApproved.this,
									android.R.layout.simple_list_item_1,
									Godownlist);
							auto_godown[k].setAdapter(adapter1);

							auto_godown[k]
									.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										public void onItemClick(
												AdapterView<?> parent,
												View view, int position,
												long id) {
											
											// Positions in an auto-complete list refer to the
											// filtered suggestions, so the picked text is looked
											// up in the full list to get the index that lines up
											// with StockIdlist.
											s_cnt1 = Godownlist.indexOf(parent.getItemAtPosition(position));
											get_godownID();
											
											getBatchDateunit(index);
											}
										});
									
									// Also a reference assignment, so GodownNamelist and
									// Godownlist become one list.
									GodownNamelist =  Godownlist;
								}
						
						}
					
					 catch (Exception e) {
						Toast toast = Toast.makeText(getApplicationContext(),"In Exception :" + e.getMessage(),Toast.LENGTH_LONG);
						toast.show();
					}
				}
			});
			se.execute(url1, json2.toString());

		} catch (Exception e) {
			Toast toast = Toast.makeText(getApplicationContext(),e.getMessage(), Toast.LENGTH_LONG);
			toast.show();
		}
	}

	// **********************************************************************************************************************
	// Get Stock_ID
	public void getStockId() {
		int stockId_count = StockIdlist.size();
		
		// Picks the stock id and bracketed quantity at g_cnt and shows the quantity in a toast; an
		// out-of-range g_cnt changes nothing.
		for (int i = 0; i < stockId_count; i++) {
			if (i == g_cnt) {
				Stock_ID = StockIdlist.get(i);
				stock_qty=Qtylist.get(i);
				Toast.makeText(getApplicationContext()," stock qty :"+stock_qty,Toast.LENGTH_LONG).show();
			}
		}
	}

	
	// **********************************************************************************************************************
	// get Batch ,Date and Unit
	public void getBatchDateunit(int k) {

		try {
			// The row fields are emptied first so old values do not remain if the request or the
			// parse fails.
			edt_batch[k].setText("");
			edt_edate[k].setText("");
			edt_unit[k].setText("");
			edt_qty[k].setText("");
			JSONObject json2 = new JSONObject();
			json2.put("1", dbName);
			json2.put("2", "getBatchDateunit");
			json2.put("3", username);
			// Uses the stock id chosen by get_godownID, which must run first, as the godown click
			// does.
			json2.put("Stock_ID", Selected_Godown_ID);

			url1 = url + "IssuedQtyApproved";
			SendDeviceDetails se = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

				public void processFinish(String result) {

					try {
						JSONObject obj = new JSONObject(result);
						String get_detailt = obj.get("getBatchDateunit").toString();

						String new_array = get_detailt;
						// The reply has the form 'batch:unit:expiry', so unit is the second field
						// and expiry the third; fewer than three fields throws and leaves the row
						// empty.
						String[] array_data = new_array.split(":");
						String btch = array_data[0];
						String edate = array_data[2];
						String unt = array_data[1];

						edt_batch[k].setText(btch);
						edt_edate[k].setText(edate);
						edt_unit[k].setText(unt);
						edt_qty[k].setText("");
						
					} catch (Exception e) {
						Toast toast = Toast.makeText(getApplicationContext(),"In Exception :" + e.getMessage(),	Toast.LENGTH_LONG);
						toast.show();
					}
				}
			});
			se.execute(url1, json2.toString());
		} catch (Exception e) {
			Toast toast = Toast.makeText(getApplicationContext(),e.getMessage(), Toast.LENGTH_LONG);
			toast.show();
		}
	}

	// **********************************************************************************************************************
	// Save
	public void Approve() {
		
		// An exception while building the body is shown as a toast, and nothing is sent.
		try {
			String Issue_id=Issue_ID;
			
			String Str_edtReference = edt_dcNO.getText().toString().trim();
			String Str_edtDriver = edt_driver.getText().toString().trim();
			String Str_edtContact = edt_contact.getText().toString().trim();
			String Str_edtVehicle = edt_vehicle.getText().toString().trim();
			String Str_edtRemark = edt_remark.getText().toString().trim();
			String issued_qtyList="",dmg_qtyList="",sh_qtyList="";
			String tr_id="",qtyList="";
			
			// Both stock id accumulators are reset so a repeated approval does not append to
			// earlier strings.
			stockid1="";
			stk_id11="";
			
			// Each list appends a value and ':' for rows 1..item_Count, then '>' and the count;
			// e.g. quantities 45.0 and 10 give '45.0:10:>2'. Row k reads list index k - 1, so
			// TransIdList and BranchStockId must still hold item_Count entries.
			for(int k=1; k<=item_Count; k++){
				int j=k-1;
				qtyList=qtyList + edt_qty[k].getText().toString()+ ":";
				tr_id= tr_id+ TransIdList.get(j)+":";
				String godw=BranchStockId.get(j);
				stk_id11= stk_id11+godw+":";
				issued_qtyList=issued_qtyList + edt_issuedQty[k].getText().toString()+ ":";
				dmg_qtyList=dmg_qtyList + edt_damagedQty[k].getText().toString()+ ":";
				sh_qtyList=sh_qtyList + edt_shortQty[k].getText().toString()+ ":";
								
			}
			stockid1=stk_id11+">"+item_Count;
			tr_id=tr_id+">"+item_Count;
			qtyList=qtyList+">"+item_Count;
			issued_qtyList=issued_qtyList+">"+item_Count;
			dmg_qtyList=dmg_qtyList+">"+item_Count;
			sh_qtyList=sh_qtyList+">"+item_Count;
			JSONObject json2 = new JSONObject();
			json2.put("1", dbName);
			json2.put("2", "Approve");
			json2.put("3", username);
			json2.put("Issue_ID", Issue_id);  
			json2.put("StockID", stockid1);
			json2.put("Qty", qtyList);
			json2.put("issued_qty", issued_qtyList);
			json2.put("damage_qty", dmg_qtyList);
			json2.put("short_qty", sh_qtyList);
			json2.put("TrID",tr_id	);
			json2.put("dc_no", Str_edtReference);
			json2.put("driver", Str_edtDriver);
			json2.put("contact", Str_edtContact);
			json2.put("vehicle_no", Str_edtVehicle);
			json2.put("remark", Str_edtRemark);
			json2.put("Selected_Date", enter_date);
			// farmer_id comes from the 'fid' preference, not from the farmer shown on screen.
			json2.put("farmer_id", fid1); 

			url1 = url + "IssuedQtyApproved";
			SendDeviceDetails se = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

				@Override
				public void processFinish(String result) {
					try {
						JSONObject obj = new JSONObject(result);
						String getResult = obj.get("Approve").toString();
						// Any reply containing 'SUCCESS' counts as success; anything else shows
						// the failure dialog, and a parse error shows a toast.
						if (getResult.contains("SUCCESS")) {
							AlertDialog.Builder dialog = new AlertDialog.Builder(
									ItemIssueApproved.this);
							dialog.setMessage("Data Submit Successfully");
							dialog.setCancelable(true);
							dialog.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int id) {
											dialog.cancel();
											
											// CLEAR_TOP finishes any activities above an existing
											// SupervisorGridActivity in the task; save is disabled
											// only after Ok is pressed.
											Intent intent = new Intent(ItemIssueApproved.this, SupervisorGridActivity.class);
											intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											startActivity(intent);
											
											save.setEnabled(false);

										} // End of onClick(DialogInterface
											// dialog, int whichButton)
									}); // End of dialog.setPositiveButton
							AlertDialog alertDialog = dialog.create();
							alertDialog.show();
						} else {
							AlertDialog.Builder dialog = new AlertDialog.Builder(
									ItemIssueApproved.this);
							dialog.setMessage("Data Submit Fail");
							dialog.setCancelable(true);
							dialog.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int id) {
											dialog.cancel();
										
										} // End of onClick(DialogInterface
											// dialog, int whichButton)
									}); // End of dialog.setPositiveButton
							AlertDialog alertDialog = dialog.create();
							alertDialog.show();
						}
					} catch (Exception e) {
						Toast toast = Toast.makeText(getApplicationContext(),
								"In Exception :" + e.getMessage(),
								Toast.LENGTH_LONG);
						toast.show();

					}
				}
			});
			se.execute(url1, json2.toString());
		} catch (Exception e) {
			Toast toast = Toast.makeText(getApplicationContext(),
					e.getMessage(), Toast.LENGTH_LONG);
			toast.show();

		}

	}

	/**********************
	 * Start DatePicker
	 */
	static final int DATE_DIALOG_ID = 999;

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// set date picker as current date
			return new DatePickerDialog(this, datePickerListener, year, month,
					day);
		}
		// Any other id yields no dialog.
		return null;
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			// month is zero-based, hence month + 1; e.g. day 5 and month 2 show '5/3/', then the
			// year and a trailing space, and that text becomes enter_date.
			txt_select_date.setText(new StringBuilder().append(day).append("/").append(month + 1).append("/").append(year).append(" "));
			enter_date = txt_select_date.getText().toString();
			
			// Choosing a date starts the issue list request, the first step of the screen's flow.
			getIssueIDList();
			dpResult.init(year, month, day, null);
			 }};

	public void ValidDate() {

		try {
				enter_date = txt_select_date.getText().toString();
				// Empty date text leaves dateFlag unchanged. The parser reads the day/month/year
				// text and ignores the trailing space; the chosen day parses to midnight, so today
				// compares as before now and gives 2.
				if (!enter_date.equals("")) {
					SimpleDateFormat curFormater = new SimpleDateFormat("dd/MM/yyyy");
					Date newDateObj = curFormater.parse(enter_date);
					Date todayDate = new Date();
					if (newDateObj.after(todayDate)) {
						dateFlag = 1;
					} else {
						dateFlag = 2;
					}
				}
			}

	catch (Exception e) {
			Toast toast = Toast.makeText(getApplicationContext(), "In Exception" + e.getMessage(),Toast.LENGTH_LONG);
			toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 170);
			toast.show();
		}
	}

	public void setCurrentDateOnView() {
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		// Calendar months are zero-based, matching what DatePicker and DatePickerDialog expect.
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		// set current date into datepicker
		dpResult.init(year, month, day, null);
	}

	// ****************************************************************************************************************************
	// OnBackPressed
	@Override
	public void onBackPressed() {
		// Back does not call super; it opens SupervisorGridActivity with CLEAR_TOP instead of only
		// finishing this screen.
		Intent intent = new Intent(ItemIssueApproved.this,SupervisorGridActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	/**
	 * Empty; the save button's listener set in onCreate replaces this one.
	 */
	@Override
	public void onClick(View v) {
	}

}
