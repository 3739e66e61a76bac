/*
 * Approves an issue of items: once the server allows access, the user picks a date, the issue ids
 * for that date fill a spinner, and choosing one fills the header fields and builds one table row
 * per issued item. Each row's quantity may be lowered up to the issued amount, and Save posts
 * quantities, transaction ids and stock ids to the approval service. Replies from
 * SendDeviceDetails arrive in processFinish callbacks, and the methods share fields: enter_date,
 * Issue_ID, item_Count, the parsed lists and the row widget arrays. The chain runs
 * checkAuthentication, date dialog, getIssueIDList, spinner selection, getItemId, getDetails,
 * setDynamicData, then Approve.
 */
package com.belbevia.cf_android_mysql;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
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

import com.belbevia.cf_android_mysql.SendDeviceDetails.AsyncResponse;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONObject;

/**
 * The activity registers itself as the save button's click listener in onCreate, but that
 * registration is replaced right after, so its own onClick does nothing for save.
 */
public class ItemInOutApproval extends Activity implements OnClickListener{
	DatePicker dpResult;
	Button btn_date;
	int year;
	int month;
	int day;
	TextView txt_select_date;
	/**
	 * Id passed to showDialog and matched in onCreateDialog to build the date picker dialog.
	 */
	static final int DATE_DIALOG_ID = 999;
	/**
	 * Holds the picked date as shown in txt_select_date, trailing space included, and is sent as
	 * the selected date in every request that needs one; empty until a date is picked.
	 */
	String enter_date="";
	/**
	 * Set by ValidDate: 1 when the picked date is after now, 2 otherwise, unchanged when no date
	 * is picked.
	 */
	int dateFlag=0;
	Spinner sp_issue;
	String issue_id="F",dbName,url,url1 ;
	AutoCompleteTextView auto_farmer,auto_godown[],auto_item[];
	EditText edt_refNo,edt_driver,edt_vehicleNo,edt_unit[],edt_edate[],edt_issuedQty[],edt_qty[],edt_batch[];
	TextView txt_batch;
	EditText edt_contact;
	TextView user,fname;
	Button save,btn_exit;
	/**
	 * Name of the private preferences file that supplies the user name, fid, farmer name, database
	 * name and service base URL read in onCreate.
	 */
	public static final String PREF_NAME = "PEOPLE_PREFERENCES";
	String Item_Id="";
	int Farmer_Count=0,Item_Count=0;
	String GodownName="",StockId="",dynamic_item_name,Stock_ID="";
	/**
	 * IssueIdList and IssueNameList are filled in step from each parsed row, so a spinner position
	 * over IssueNameList is also the index of the matching id.
	 */
	List<String> IssueIdList=new ArrayList<String>();
	List<String> IssueNameList=new ArrayList<String>();
	List<String> FarmNameList=new ArrayList<String>();
	List<String> FarmIDList=new ArrayList<String>();
	List<String> ShedNoList=new ArrayList<String>();
	List<String> ShedNameList=new ArrayList<String>();
	List<String> TransIdList=new ArrayList<String>();
	List<String> ItemList=new ArrayList<String>();
	List<String> UnitList=new ArrayList<String>();
	List<String> BatchList=new ArrayList<String>();
	List<String> ExpDateList=new ArrayList<String>();
	List<String> QtyList=new ArrayList<String>();
	List<String> ItemNameList=new ArrayList<String>();
	List<String> ItemIdList=new ArrayList<String>();
	ArrayList<String> Godownlist=new ArrayList<String>();
	List<String> StockIdlist=new ArrayList<String>();
	List<String> Qtylist=new ArrayList<String>();
	List<String> godownTempList=new ArrayList<String>();
	List<String> godownCountList=new ArrayList<String>();
	ArrayList<String> GodownNamelist=new ArrayList<String>();
	List<String> QtySelectedList=new ArrayList<String>();
	ArrayList<String> GodownListFinal=new ArrayList<String>();
	ArrayList<Integer> GodownCntList=new ArrayList<Integer>();
	/**
	 * Per-row stock ids from setDynamicData, read by Approve and get_godownID; getGodownList
	 * reassigns this field to StockIdlist, after which both names refer to one list.
	 */
	List<String> BranchStockId=new ArrayList<String>();
	String str[],emp_id="";
	String stock_qty="",issuedId,fid1,issuedIdName,selected_issueid,SelectedBranch_ID="";
	ArrayList<String> shedList=new ArrayList<String>();
	ArrayList<String> branchList=new ArrayList<String>();
	Spinner sp_branch,sp_shed;
	String BranchId,branch_name,farmer_id,farmer_name;
	String vehical,km,prevKM,ItemName,ItemId,shed_name,shed_no,branch_id,stk_id11="";
	HashMap<Integer,String> godownNameHashMap =new HashMap<Integer, String>();
	String stockid1="",username,longi,lati,imei,qty,quantity,driver,vehicle;
	final Context context = this;
	String contact;
	String Selected_item;
	TableLayout tableLayout;
	TableRow tableRow[];
	double latitude=0,longitude=0;
	String latLong="";
	String batch_no,exp_date,unit;
	DecimalFormat formatter3 = new DecimalFormat("#0.000");
	/**
	 * item_Count is the number of item rows built by setDynamicData and drives the loop in
	 * Approve; i_cnt is the chosen issue position; s_cnt1 is shared by the shed spinner and the
	 * godown picker.
	 */
	int item_Count=0,i_cnt=0,g_cnt=0,firstsaveCnt=0,s_cnt1=0,b_cnt1=0,farmerFlag=0,updateFlag=0,dynamic_cnt1=0;
	/**
	 * dynamicData holds the part of the getDetails reply after '@', which setDynamicData turns
	 * into table rows.
	 */
	String dynamicData="",godown_cnt,godown_name_list,branch_stock_id="";
	String Selected_Item_ID="",Selected_Godown_ID="",Selected_farmer="",Selected_Farmer_ID="",godown_name,SelectedShed_NO="";
	String reference;
	String FarmerId,Age;
	int list_cnt11 = 0;
	/**
	 * Shared by every row's quantity field to cap input at 7 characters.
	 */
	InputFilter[] filter;
	String PlacementQty,Batch,Narration;
	String Issue_ID,item,tr_id,godown,godownList,stock,prefName2;
	/**
	 * Wires the views, reads session values from preferences and sets the listeners; nothing is
	 * loaded from the server until the date button passes the authentication check.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_in_out_approval);
		sp_issue=(Spinner)findViewById(R.id.sp_itemInOutApprove_issueId);
		auto_farmer=(AutoCompleteTextView)findViewById(R.id.auto_itemInOutApprove_farmerNm);
		sp_shed=(Spinner)findViewById(R.id.sp_itemInOutApprove_shed);
		edt_refNo=(EditText)findViewById(R.id.edt_itemInOutApprove_refNo);
		edt_refNo.requestFocus();
		txt_batch=(TextView)findViewById(R.id.txt_itemInOutApprove_batch);
		edt_contact=(EditText)findViewById(R.id.edt_itemInOutApprove_contact);
		tableLayout=(TableLayout)findViewById(R.id.tableLayout_itemInOutApprove);
		sp_branch=(Spinner)findViewById(R.id.sp_itemInOutApprove_branch);
		user=(TextView)findViewById(R.id.txt_itemInOutApprovesession_username);
		fname=(TextView)findViewById(R.id.txt_itemInOutApprovesession_fid);
		
		edt_driver=(EditText)findViewById(R.id.edt_itemInOutApprove_driver);
		edt_vehicleNo=(EditText)findViewById(R.id.edt_itemInOutApprove_vehicle);
		dpResult=(DatePicker)findViewById(R.id.dp_itemIssue1_dpResult);
		txt_select_date=(TextView)findViewById(R.id.txt_itemIssue1_date);
		btn_date=(Button)findViewById(R.id.btn_itemIssue1_Date);
		save=(Button)findViewById(R.id.btn_itemInOutApprove_save);
		// This listener is overwritten by the anonymous listener set below, since a view keeps
		// only its last click listener.
		save.setOnClickListener(this);
		
		// Missing keys fall back to "", so an empty URL or database name would leave every request
		// without a usable target.
		SharedPreferences preferences = this.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		emp_id = preferences.getString("name", "");
		fid1=preferences.getString("fid", "");
		String selected_name =preferences.getString("FarmerName", "");
		km=preferences.getString("Km", "");
		vehical=preferences.getString("Vehicle", "");
		prevKM=preferences.getString("PrevKM", "");
		dbName=preferences.getString("dbName", "");
		url=preferences.getString("URL", "");
		// A length filter of 7 characters, applied later to each row's quantity field.
		filter = new InputFilter[1];
		filter[0] = new InputFilter.LengthFilter(7);
		user.setText(emp_id);
		fname.setText(selected_name);
		username=user.getText().toString();
		
		// Refreshes the farmer suggestions as the farmer text changes; setText calls in
		// getIssueIDList and getDetails also fire this watcher.
		auto_farmer.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Requests run only while the text is 7 characters or fewer, so a longer name such
				// as one set by getDetails does not trigger a farmer request.
				if ((auto_farmer.getText().toString()).length() <= 7)
					get_farmerList();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		// The click handler that actually runs for save: it checks that an issue was chosen and
		// the farmer, driver and vehicle fields are filled before calling Approve.
		save.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both issue fields stay null until the issue spinner reports a selection, so this
				// blocks saving before any issue has been loaded.
				if(selected_issueid == null && Issue_ID == null)
				{
					Toast.makeText(getApplicationContext(), "Please Select Issue Id", Toast.LENGTH_LONG).show();
				}
				else if(auto_farmer.getText().toString().equals("") || edt_driver.getText().toString().equals("") || edt_vehicleNo.getText().toString().equals(""))
				{
					Toast.makeText(getApplicationContext(), "Please Fill All Data", Toast.LENGTH_LONG).show();
				}
				else
				{
					Approve();
				}
			}
		});
		
		// The date picker is only reachable through the authentication check, so the date, and
		// with it every later request, depends on the server granting access.
		btn_date.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkAuthentication();
			}
		});
	}
	
	/**
	 * Posts the database name, employee id and a form code to the Authentication service; a reply
	 * whose "Authentication" value is "true" in any case resets the picker to today and opens the
	 * date dialog, anything else shows a no-authority toast.
	 */
	public void checkAuthentication() 
	{
		   try
		    {
				String url = this.url+"Authentication";
				JSONObject jsonObject = new JSONObject();
				// Requests use numbered keys: "1" for the database name, "2" and "3" for the
				// values the service expects at those positions.
				jsonObject.put("3","a_ItemInOut");
				jsonObject.put("2", emp_id);
				jsonObject.put("1", dbName);
				
				
				SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(new AsyncResponse() {
					
					@Override
					public void processFinish(String output) 
					{
						try 
						{
							JSONObject jsono = new JSONObject(output);
							String responce = jsono.get("Authentication")
									.toString();
							if (responce.equalsIgnoreCase("true"))
							{
								// Today's date must be stored before showDialog, because
								// onCreateDialog builds the picker from year, month and day.
								setCurrentDateOnView();
								// Managed dialogs are created by onCreateDialog only on the first
								// showDialog call for an id; later calls reuse that dialog.
								showDialog(DATE_DIALOG_ID);
							}
							else
							{
								Toast.makeText(getApplicationContext(),"Sorry! No Authority To This Form ",Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) 
						{
							Toast.makeText(getApplicationContext(),
									"In Exception :" + e.getMessage(),
									Toast.LENGTH_LONG).show();
						}
					}
				});
				sendDeviceDetails.execute(url, jsonObject.toString());
		    }catch(Exception e)
		    {
		    	Toast.makeText(getApplicationContext(), e.getMessage(),Toast.LENGTH_LONG).show();
		    }
	}
	
	
	/**
	 * Loads the issue ids for enter_date and rebinds the issue, branch and shed spinners; an
	 * "EMPTY" reply clears the whole form and disables save, otherwise save is enabled and the
	 * issue spinner is filled.
	 */
	public void getIssueIDList() {
		try{
			/*** Remove the previous data by using clear function ***/
			IssueIdList.clear();
			IssueNameList.clear();
			branchList.clear();
			shedList.clear();
			
			JSONObject jsonObject=new JSONObject();
			jsonObject.put("1", dbName);
			jsonObject.put("2", "IssueID");
			jsonObject.put("3", username);
			jsonObject.put("fid", fid1);
			// enter_date is sent exactly as displayed, in day/month/year form with a trailing
			// space.
			jsonObject.put("selected_date", enter_date);
			/*** Build the service url ***/
			url1=url+"ItemInOutApproved";
			
			SendDeviceDetails sendDeviceDetails =new SendDeviceDetails(new AsyncResponse() {
				
				@Override
				public void processFinish(String output) {
					try{
						JSONObject jsono=new JSONObject(output);
						String response=jsono.get("IssueID").toString();
						
							// On "EMPTY" the name lists were just cleared, so the spinners below
							// are bound to empty lists and show nothing.
							if(response.trim().equals("EMPTY"))
							{
								Toast.makeText(getApplicationContext(), "No Item Issued to this Farmer!", Toast.LENGTH_LONG).show();
								save.setEnabled(false);
								// Both overrides turn off single-line mode so long issue names
								// wrap instead of being cut off.
								ArrayAdapter<String> adapter=new ArrayAdapter<String>(ItemInOutApproval.this, android.R.layout.simple_spinner_item, IssueNameList){

									// Overriding the GetView Method
									public View getView(int position, View convertView, ViewGroup parent) {
										View view = super.getView(position, convertView, parent);

										if(view instanceof TextView)
										   ((TextView) view).setSingleLine(false);

										return view;
									}

									// Overriding the dropdown getDropDownView Method
									public View getDropDownView(int position, View convertView, ViewGroup parent) {

										View view = super.getDropDownView(position, convertView, parent);

										if(view instanceof TextView ) {
										    ((TextView) view).setSingleLine(false);
										}

										return view;
									}
								};
								adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
								sp_issue.setAdapter(adapter);
								// Choosing an issue resolves its id by position, clears the old
								// table and requests that issue's details, which rebuild the
								// table.
								sp_issue.setOnItemSelectedListener(new OnItemSelectedListener() {
									
										@Override
										public void onItemSelected(AdapterView<?> parent, View view,int i_cnt1, long id) {
											selected_issueid=parent.getItemAtPosition(i_cnt1).toString();
											i_cnt=i_cnt1;
											getItemId();
											tableLayout.removeAllViews();
											getDetails();
										}
										
										@Override
										public void onNothingSelected(AdapterView<?> parent) {
											
										}
									});
								ArrayAdapter<String> adapter2=new ArrayAdapter<String>(ItemInOutApproval.this, 
										android.R.layout.simple_spinner_item,branchList);
								adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								sp_branch.setAdapter(adapter2);
								sp_branch.setOnItemSelectedListener(new OnItemSelectedListener() {

									@Override
									public void onItemSelected(AdapterView<?> parent,
											View view, int position, long id) {
										
									}

									@Override
									public void onNothingSelected(AdapterView<?> parent) {
										
									}
								});
								ArrayAdapter<String> adapter1=new ArrayAdapter<String>(ItemInOutApproval.this, 
										android.R.layout.simple_spinner_item,shedList);
								adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								sp_shed.setAdapter(adapter1);
								sp_shed.setOnItemSelectedListener(new OnItemSelectedListener() {

									@Override
									public void onItemSelected(AdapterView<?> parent,
											View view, int position, long id) {
										
									}

									@Override
									public void onNothingSelected(AdapterView<?> parent) {
										
									}
								});
								// Resets the header fields, the table and every per-row list so
								// nothing from an earlier issue survives into the empty state.
								edt_contact.setText("");
								edt_driver.setText("");
								auto_farmer.setText("");
								edt_refNo.setText("");
								edt_vehicleNo.setText("");
								txt_batch.setText("");
								tableLayout.removeAllViews();
								ItemList.clear();
								UnitList.clear();
								ExpDateList.clear();
								GodownNamelist.clear();
								BatchList.clear();
								QtyList.clear();
								godown_name_list = "";
								godownNameHashMap.clear();
								TransIdList.clear();
								BranchStockId.clear();
							}	
								else
								{
									save.setEnabled(true);
									String Line1[] = response.split(":::");
									String temp = Line1[0];
									int count = (Integer.parseInt(Line1[1]));
									/*** Split the response according to the count ***/
									for (int i = 1; i <=count; i++) 
									{
										str = temp.split("\n");
										/*** Set the whole response in stringtokenizer and split according to the ##
										     So we will get each value separately  ***/
										StringTokenizer stringTokenizer = new StringTokenizer(str[i], "##");

										// StringTokenizer treats each '#' as a delimiter and skips
										// empty tokens, and each pass reads a name then an id; an
										// odd token count makes nextElement throw, which ends up
										// in the catch below.
										while (stringTokenizer.hasMoreElements()) {
											issuedIdName = stringTokenizer.nextElement().toString();
											issuedId = stringTokenizer.nextElement().toString();
											IssueNameList.add(issuedIdName);
											IssueIdList.add(issuedId);

										}
									}
									
									/*** Set Issued Id in List ***/
									ArrayAdapter<String> adapter=new ArrayAdapter<String>(ItemInOutApproval.this, android.R.layout.simple_spinner_item, IssueNameList){

										// Overriding the GetView Method
										public View getView(int position, View convertView, ViewGroup parent) {
											View view = super.getView(position, convertView, parent);

											if(view instanceof TextView)
											   ((TextView) view).setSingleLine(false);

											return view;
										}

										// Overriding the dropdown getDropDownView Method
										public View getDropDownView(int position, View convertView, ViewGroup parent) {

											View view = super.getDropDownView(position, convertView, parent);

											if(view instanceof TextView ) {
											    ((TextView) view).setSingleLine(false);
											}

											return view;
										}
									};
									adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
									// Binding a non-empty adapter makes the spinner report
									// position 0 as selected once laid out, so the first issue's
									// details load without a tap.
									sp_issue.setAdapter(adapter);
									sp_issue.setOnItemSelectedListener(new OnItemSelectedListener() {
									
										@Override
										public void onItemSelected(AdapterView<?> parent, View view,int i_cnt1, long id) {
											selected_issueid=parent.getItemAtPosition(i_cnt1).toString();
											i_cnt=i_cnt1;
											getItemId();
											tableLayout.removeAllViews();
											getDetails();
										}
										
										@Override
										public void onNothingSelected(AdapterView<?> parent) {
											
										}
									});
									
								}
							}catch(Exception e){
								e.printStackTrace();
								Toast.makeText(getApplicationContext(), "In Exception :"+e.getMessage(),Toast.LENGTH_LONG).show();
							}
					}
				});
				sendDeviceDetails.execute(url1,jsonObject.toString());
		}catch(Exception e){
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "In Exception " + e.getMessage(),Toast.LENGTH_LONG).show();
		}
	}
	
	/*** Get the Issue id from the list ***/
	public void getItemId() {
		// Copies the id at position i_cnt into Issue_ID; if i_cnt is outside the list, Issue_ID
		// keeps its previous value.
		int issue_Count=IssueIdList.size();
		for (int i = 0; i < (issue_Count); i++) {

			if (i == i_cnt) {
				Issue_ID=IssueIdList.get(i);
						}
		}

	}
	
	/**
	 * Fetches one issue's header and item lines, fills and locks the header fields, binds
	 * single-entry branch and shed spinners, records the branch id, shed number and farmer id,
	 * then hands the item part to setDynamicData.
	 */
	public void getDetails() {
	    try {
			/*** Remove data from previous list using clear method ***/
			shedList.clear();
			branchList.clear();

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("1", dbName);
			jsonObject.put("2", "getDetails");
			jsonObject.put("3", username);
			// Issue_ID must already be set by getItemId, which the spinner listener calls just
			// before this method.
			jsonObject.put("Issue_ID", Issue_ID);
			/*** Build the service url ***/
			url1 = url + "ItemInOutApproved";

			SendDeviceDetails sendDeviceDetailss = new SendDeviceDetails(
					new AsyncResponse() {

						@Override
						public void processFinish(String output){
							try {

								JSONObject jsono = new JSONObject(output);
								String getDetails = jsono.get("getDetails").toString();

								// The reply is "header@items"; the header is split on '#' into
								// eleven fields read by position, so a reply with fewer fields
								// throws and only the exception toast is shown.
								String Line1[] = getDetails.split("@");
								String temp2 = Line1[0];
								dynamicData = Line1[1];
								// String.split keeps empty fields between adjacent '#' characters,
								// unlike the StringTokenizer parsing used elsewhere, so an empty
								// value here does not shift later positions.
								String Line2[] =temp2.split("#");
								String farmer_name = Line2[0];
				           		String farmer_id = Line2[1];
				           		String shed_no = Line2[2];
				           		String shed_name = Line2[3];
				           		String batch_no = Line2[4];
				           		String branch_id = Line2[5];
				           		String branch_name = Line2[6];
				           		String reference = Line2[7];
				           		String previous_driver = Line2[8];
				           		String previous_contact = Line2[9];
				           		String previous_vehicle = Line2[10];
				           		
				           		/*** Set the data coming from server to variable and set to corresponding edittext ***/
								edt_contact.setText(previous_contact);
								edt_driver.setText(previous_driver);
								edt_refNo.setText(reference);
								edt_vehicleNo.setText(previous_vehicle);
							
								/*** Disabled the edittext fields after setting the value ***/
								edt_contact.setEnabled(false);
								// The stored driver, contact, reference and vehicle are shown but
								// locked; the save check still needs the driver and vehicle fields
								// to be non-empty.
								edt_driver.setEnabled(false);
								edt_refNo.setEnabled(false);
								edt_vehicleNo.setEnabled(false);
						/*** End - Set the data coming from server to variable and set to corresponding edittext ***/
								shedList.add(shed_name);
								branchList.add(branch_name);
								// The branch id is later sent by get_farmerList, and the shed
								// number is what get_shedNo would otherwise set.
								SelectedBranch_ID=branch_id;
								SelectedShed_NO=shed_no;
								txt_batch.setText(batch_no);
								ArrayAdapter<String> adapter = new ArrayAdapter<String>(
										ItemInOutApproval.this,
										android.R.layout.simple_spinner_item,
										branchList);
								adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								sp_branch.setAdapter(adapter);
								sp_branch
										.setOnItemSelectedListener(new OnItemSelectedListener() {

											@Override
											public void onItemSelected(
													AdapterView<?> parent,
													View view, int position,
													long id) {


											}

											@Override
											public void onNothingSelected(
													AdapterView<?> parent) {

											}
										});

								ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(
										ItemInOutApproval.this,
										android.R.layout.simple_spinner_item,
										shedList);
								adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								sp_shed.setAdapter(adapter1);
								sp_shed.setOnItemSelectedListener(new OnItemSelectedListener() {

									@Override
									public void onItemSelected(
											AdapterView<?> parent, View view,
											int position, long id) {

									}

									@Override
									public void onNothingSelected(
											AdapterView<?> parent) {

									}
								});
								// setText fires the farmer watcher, so a name of 7 characters or
								// fewer also triggers a farmer request; the field is then locked.
								auto_farmer.setText(farmer_name);
								auto_farmer.setEnabled(false);
								auto_farmer.setFocusable(false);
								Selected_Farmer_ID=farmer_id;
								// Runs last so the table is built only after the header values and
								// Selected_Farmer_ID are in place.
								setDynamicData();
							} catch (Exception e) {
								Toast.makeText(getApplicationContext(), "In Exception :"
										+ e.getMessage(), Toast.LENGTH_LONG)
										.show();
							}
						}
					});
			sendDeviceDetailss.execute(url1, jsonObject.toString());

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.getMessage(),Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Turns dynamicData into the item table: header row first, then one row per item line, each
	 * with read-only item, godown, batch, unit, expiry and issued quantity, plus an editable
	 * quantity that starts at the issued amount.
	 */
	public void setDynamicData()
	{
		try{
			// Everything from the previous issue is cleared first, so an empty or failing parse
			// leaves an empty table rather than stale rows.
			tableLayout.removeAllViews();
			ItemList.clear();
			UnitList.clear();
			ExpDateList.clear();
			GodownNamelist.clear();
			BatchList.clear();
			QtyList.clear();
			godown_name_list = "";
			godownNameHashMap.clear();
			TransIdList.clear();
			BranchStockId.clear();
			if(dynamicData.equals(""))
			{
				Toast.makeText(getApplicationContext(), "Data Not Found!",Toast.LENGTH_LONG).show();
			}
			else
			{
				/*** split the response at '>' into the rows and the item count ***/
				String line2[] = dynamicData.split(">");
				// dynamicData has the form "rows>count"; a missing '>' makes line2[1] throw and
				// only the exception toast is shown.
				String item_count=line2[1];
				String result=line2[0];
				item_Count = (Integer.parseInt(item_count));
				// Arrays get count+1 slots because index 0 is the header row; item rows use
				// indexes 1 to count, and index 0 of the widget arrays stays null.
				tableRow = new TableRow[item_Count+1];
				auto_item = new AutoCompleteTextView[item_Count+1];
				auto_godown = new AutoCompleteTextView[item_Count+1];
				edt_unit = new EditText[item_Count+1];
				edt_batch = new EditText[item_Count+1];
				edt_issuedQty = new EditText[item_Count+1];
				edt_edate = new EditText[item_Count+1];
				edt_qty = new EditText[item_Count+1];
				
				
				/*** Split the result according to the item_count ***/
				for (int i = 1; i <=item_Count; i++) 
				{
					// Lines are read from index 1, so the text before the first newline is
					// skipped, matching the other parsers.
					String rows[] = result.split("\n");
					/*** Set the whole response in stringtokenizer and split according to the #
						 So we will get each value separately  ***/
					StringTokenizer stringTokenizer = new StringTokenizer(rows[i], "#");
					// Each row must yield eight tokens in this order: item, godown, unit, batch,
					// expiry, quantity, transaction id, branch stock id; the parallel lists stay
					// aligned only if every row has all eight.
					while (stringTokenizer.hasMoreElements()) {
						item=stringTokenizer.nextElement().toString();
						godown_name_list=stringTokenizer.nextElement().toString();
						unit=stringTokenizer.nextElement().toString();
						batch_no=stringTokenizer.nextElement().toString();
						exp_date=stringTokenizer.nextElement().toString();
						qty=stringTokenizer.nextElement().toString();
						tr_id=stringTokenizer.nextElement().toString();
						branch_stock_id=stringTokenizer.nextElement().toString();
						
						ItemList.add(item);
						GodownNamelist.add(godown_name_list);
						UnitList.add(unit);
						BatchList.add(batch_no);
						ExpDateList.add(exp_date);
						QtyList.add(qty);
						TransIdList.add(tr_id);
						BranchStockId.add(branch_stock_id);
					}
				}
				// The header labels are in the same column order as the cells added to each item
				// row below.
				tableRow[0]=new TableRow(this);
				tableRow[0].setGravity(Gravity.CENTER);
				TextView editText1=new TextView(this);
				TextView editText2=new TextView(this);
				TextView editText3=new TextView(this);
				TextView editText4=new TextView(this);
				TextView editText5=new TextView(this);
				TextView editText6=new TextView(this);
				TextView editText7=new TextView(this);
				
				editText1.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
				editText2.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
				editText3.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
				editText4.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
				editText5.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
				editText6.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
				editText7.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
				
				editText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				editText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				editText3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				editText4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				editText5.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				editText6.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				editText7.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));

				
				editText1.setPadding(10, 10, 10, 10);
				editText2.setPadding(10, 10, 10, 10);
				editText3.setPadding(10, 10, 10, 10);
				editText4.setPadding(10, 10, 10, 10);
				editText5.setPadding(10, 10, 10, 10);
				editText6.setPadding(10, 10, 10, 10);
				editText7.setPadding(10, 10, 10, 10);
				
				editText1.setText("Item Name");
				editText2.setText("Godown Name");
				editText3.setText("Batch No.");
				editText4.setText("Unit");
				editText5.setText("Expiry Date");
				editText6.setText("Issued Qty.");
				editText7.setText("Quantity");
				
				tableRow[0].addView(editText1);
				tableRow[0].addView(editText2);
				tableRow[0].addView(editText3);
				tableRow[0].addView(editText4);
				tableRow[0].addView(editText5);
				tableRow[0].addView(editText6);
				tableRow[0].addView(editText7);
				tableLayout.addView(tableRow[0]);
				
				
				//Adding first row complete
					for (int i=1;i<=item_Count;i++) {
					// j maps table row i (from 1) to list index j (from 0); with two lines, rows 1
					// and 2 read list entries 0 and 1.
					int j = i - 1;
					tableRow[i] = new TableRow(this);
					tableRow[i].setGravity(Gravity.CENTER);

					auto_item[i] = new AutoCompleteTextView(this);
					auto_godown[i] = new AutoCompleteTextView(this);
					edt_unit[i] = new EditText(this);
					edt_batch[i] = new EditText(this);
					edt_edate[i] = new EditText(this);
					edt_qty[i] = new EditText(this);
					edt_issuedQty[i] = new EditText(this);
					
					
					edt_unit[i].setGravity(Gravity.RIGHT);
					edt_batch[i].setGravity(Gravity.RIGHT);
					edt_edate[i].setGravity(Gravity.RIGHT);
					edt_qty[i].setGravity(Gravity.RIGHT);
					edt_issuedQty[i].setGravity(Gravity.RIGHT);
					// Only the quantity field stays focusable, so it is the only cell the user can
					// edit.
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
					
					auto_item[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
					auto_godown[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
					edt_unit[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
					edt_batch[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
					edt_edate[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
					edt_qty[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
					edt_issuedQty[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
					
					auto_item[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
					edt_unit[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
					edt_batch[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
					edt_edate[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
					edt_qty[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
					edt_issuedQty[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));

					
					auto_item[i].setText(ItemList.get(j));
					auto_godown[i].setText(GodownNamelist.get(j));
					edt_batch[i].setText(BatchList.get(j));
					edt_unit[i].setText(UnitList.get(j));
					edt_edate[i].setText(ExpDateList.get(j));
					edt_qty[i].setText(QtyList.get(j));
					// Both cells start with the issued quantity; the issued cell is the limit the
					// quantity watcher checks against.
					edt_issuedQty[i].setText(QtyList.get(j));
					
					edt_qty[i].setFilters(filter);
					edt_qty[i].setSingleLine();
					edt_qty[i].setWidth(70);
					// A final copy of the row index lets the watcher refer to its own row's
					// fields.
					final int kk=i;
					edt_qty[i].addTextChangedListener(new TextWatcher() {
						
						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
							
						}
						
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count,
								int after) {
							
						}
						
						@Override
						public void afterTextChanged(Editable s) {
							// Validation runs only while the field has focus, so programmatic
							// setText calls do not trigger it, and clearing the field below
							// re-enters with an empty value that is skipped.
							if (edt_qty[kk].isFocused()) {
							try{
							String placementqty=edt_qty[kk].getText().toString();
							String issuedqty=edt_issuedQty[kk].getText().toString();
							
							// Empty text or a lone "." is left alone so the user can keep typing a
							// decimal; any other value enables save unless it fails the check
							// below.
							if(!(placementqty.equals("") || placementqty.equals(".")))
							{
								float placement_qty=Float.parseFloat(placementqty);
								float issued_qty=Float.parseFloat(issuedqty);
								 save.setEnabled(true);
								
								// Example: issued 10.000 and typed 12 gives 12 > 10, so the field
								// is cleared and save disabled; typing 8 leaves save enabled.
								if(placement_qty>issued_qty)
								{
									edt_qty[kk].setText("");
									Toast.makeText(getApplicationContext(), "Please Check Issued Quantity of Feed", Toast.LENGTH_LONG).show();
									save.setEnabled(false);
								}
							}
							}
							catch(Exception e)
							{
								// Text such as "1.2.3" fails Float.parseFloat and lands here,
								// clearing the field and disabling save until a valid value is
								// typed.
								edt_qty[kk].setText("");
								Toast.makeText(getApplicationContext(), "Please Enter Proper Value", Toast.LENGTH_LONG).show();
								save.setEnabled(false);
							}
							}
						}
					});

					tableRow[i].addView(auto_item[i]);
					tableRow[i].addView(auto_godown[i]);
					tableRow[i].addView(edt_batch[i]);
					tableRow[i].addView(edt_unit[i]);
					tableRow[i].addView(edt_edate[i]);
					tableRow[i].addView(edt_issuedQty[i]);
					tableRow[i].addView(edt_qty[i]);
					
					tableLayout.addView(tableRow[i]);

				}
			
			     }	
	}catch(Exception e){
		Toast.makeText(getApplicationContext(), "In Exception " + e.getMessage(),Toast.LENGTH_LONG).show();
		
	}
	}
	
	
	/**
	 * Requests the farmers for SelectedBranch_ID and enter_date and binds their names as
	 * suggestions in the farmer field; picking one resolves its id and loads its sheds.
	 */
	public void get_farmerList() {
		try {

			FarmIDList.clear();
			FarmNameList.clear();

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("1", dbName);
			jsonObject.put("2", "Farmer");
			jsonObject.put("3", username);
			jsonObject.put("selected_branch_id",SelectedBranch_ID);
			jsonObject.put("Selected_Date", enter_date);
			/*** Build the service url ***/
			url1 = url + "ItemInOutApproved";

			SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(
					new AsyncResponse() {

						@Override
						public void processFinish(String output) {
							try {

								JSONObject jsono = new JSONObject(output);
								String response = jsono.get("Farmer")
										.toString();

								// On "EMPTY" only a toast is shown, and the field keeps whatever
								// adapter it had.
								if (response.equalsIgnoreCase("EMPTY")) {
									Toast.makeText(getApplicationContext(), "There is No Farmer Available!", Toast.LENGTH_LONG).show();
								} else {
									// The lists are cleared again inside the callback because
									// several watcher-triggered requests can be in flight, and
									// each reply replaces the suggestions rather than adding to
									// them.
									FarmIDList.clear();
									FarmNameList.clear();
									String Line1[] = response.split(":::");
									int count = (Integer.parseInt(Line1[1]));
									String temp = Line1[0];

									/*** Split the response according to the count ***/
									for (int i = 1; i <= count; i++) {
										str = temp.split("\n");
										/*** Set the whole response in stringtokenizer and split according to the ##
											 So we will get each value separately  ***/
										StringTokenizer stringTokenizer = new StringTokenizer(str[i], "##");

										while (stringTokenizer.hasMoreElements()) 
										{
											// Farmer rows are id first, then name; the item rows
											// in getItemList use the opposite order.
											farmer_id = stringTokenizer.nextElement().toString();
											farmer_name = stringTokenizer.nextElement().toString();
											FarmIDList.add(farmer_id);
											FarmNameList.add(farmer_name);

										}
									}
									ArrayAdapter adapter = new ArrayAdapter(
											ItemInOutApproval.this,
											android.R.layout.simple_list_item_1,FarmNameList);
									auto_farmer.setAdapter(adapter);
									auto_farmer.setOnItemClickListener(new OnItemClickListener() {
														@Override
														public void onItemClick(AdapterView<?> parent,
																View view, int position,
																long id) {

										/*** get the selected farmer id and name thru auto complete edittext ***/
															Selected_farmer=(String) parent.getItemAtPosition(position);

															// The order matters: GetFarmerIDList finds the
															// name's index, GetFarmerID reads the id at that
															// index, and getShedList sends that id.
															GetFarmerIDList();
															GetFarmerID();
															getShedList();
															
														}
													});

								}
								
							} catch (Exception e) {
								Toast.makeText(getApplicationContext(), "In Exception :"
										+ e.getMessage(), Toast.LENGTH_LONG)
										.show();
							}
						}
					});
			sendDeviceDetails.execute(url1, jsonObject.toString());

		} catch (Exception e) {
			Toast m = Toast.makeText(getApplicationContext(), e.getMessage(),
					Toast.LENGTH_LONG);
			m.show();
		}
	}
	
	/*** Check for the inputed farmer name is exist in list or not ***/
	public void FarmerNameValidation() {

		// Clears Selected_farmer when the typed text no longer matches it, then sets farmerFlag to
		// 0 for a listed name or 1 when cleared.
		String name1 = "";
		name1 = auto_farmer.getEditableText() + "";
		if (!name1.equals(Selected_farmer)) {
			Selected_farmer = "";
		}
		if ((FarmNameList.contains(Selected_farmer))) {
			farmerFlag = 0;
		}
		// The == check matches the "" literal assigned above, since identical string literals
		// share one interned instance.
		if (Selected_farmer == "") {
			farmerFlag = 1;
		}

	}

	/*** Get the position of the selected farmer in the list ***/
	public void GetFarmerIDList() {
		int selectedFarmCnt = FarmNameList.size();
		// Farmer_Count ends as the index of the first matching name, or the list size when none
		// matches; for [A, B, C] and B it is 1.
		Farmer_Count =0;
		for (int i = 0; i < (selectedFarmCnt); i++) {

			if (Selected_farmer.equals(FarmNameList.get(i))) {
				break;
			} else {
				Farmer_Count++;
			}
		}
	}

	/*** get the farmer id from list ***/
	public void GetFarmerID() 
	{
		// Reads the id at Farmer_Count; a count equal to the list size makes get throw
		// IndexOutOfBoundsException.
		Selected_Farmer_ID = FarmIDList.get(Farmer_Count);
	}

	/*** get the godown stock id from list ***/
	
	public void get_godownID() {
		// Copies the branch stock id at s_cnt1 into Selected_Godown_ID; an out-of-range s_cnt1
		// leaves it unchanged.
		int godwnCount = BranchStockId.size();
		for (int i = 0; i < (godwnCount); i++) {

			if (i == s_cnt1) {
				Selected_Godown_ID = (BranchStockId.get(i));
				break;
			}
		}

	}
	

	

	/**
	 * Requests the sheds for Selected_Farmer_ID and binds their names to the shed spinner;
	 * selecting one stores its number through get_shedNo.
	 */
	public void getShedList() {
		try {
			ShedNoList.clear();
			ShedNameList.clear();

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("1", dbName);
			jsonObject.put("2", "Shed");
			jsonObject.put("3", username);
			jsonObject.put("selected_farmer_id",Selected_Farmer_ID);
			jsonObject.put("Selected_Date", enter_date);
			/*** Build the service url ***/
			url1 = url + "ItemInOutApproved";

			SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(
					new AsyncResponse() {

						@Override
						public void processFinish(String output) {
							try {

								JSONObject jsono = new JSONObject(output);
								String response = jsono.get("Shed")
										.toString();
								if (response.equalsIgnoreCase("EMPTY")) {
									Toast.makeText(getApplicationContext(), "Shed Not Available!", Toast.LENGTH_LONG).show();
								} else {
									String Line1[] = response.split(":::");
									int count = (Integer.parseInt(Line1[1]));
									String temp = Line1[0];
									
									/*** Split the response according to the count ***/
									for (int i = 1; i <= count; i++) {
										str = temp.split("\n");
										/*** Set the whole response in stringtokenizer and split according to the ##
											 So we will get each value separately  ***/
										StringTokenizer stringTokenizer = new StringTokenizer(str[i], "##");

										while (stringTokenizer.hasMoreElements()) 
										{
											shed_no = stringTokenizer.nextElement().toString();
											shed_name = stringTokenizer.nextElement().toString();
											ShedNoList.add(shed_no);
											ShedNameList.add(shed_name);

										}
										ArrayAdapter<String> adapter = new ArrayAdapter<String>(
												ItemInOutApproval.this,
												android.R.layout.simple_spinner_item,
												ShedNameList);
										adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
										sp_shed.setAdapter(adapter);
										sp_shed.setOnItemSelectedListener(new OnItemSelectedListener() {

											/*** Select the Shed Name from spinner ***/
											@Override
											public void onItemSelected(
													AdapterView<?> parent, View view,
													int position, long id) {
												// s_cnt1 is also written by the godown picker, so
												// whichever selection happened last decides what
												// get_shedNo and get_godownID read.
												s_cnt1=position;
												get_shedNo();

											}

											@Override
											public void onNothingSelected(
													AdapterView<?> parent) {

											}
										});
									}
								}

							} catch (Exception e) {
								Toast.makeText(getApplicationContext(), "In Exception :"
										+ e.getMessage(), Toast.LENGTH_LONG)
										.show();
							}
						}
					});
			sendDeviceDetails.execute(url1, jsonObject.toString());

		} catch (Exception e) {
			Toast m = Toast.makeText(getApplicationContext(), e.getMessage(),
					Toast.LENGTH_LONG);
			m.show();
		}
	}
	
	/*** get the shed no from list ***/
	public void get_shedNo() {
		// Copies the shed number at s_cnt1 into SelectedShed_NO when the index is in range.
		int shedCount = ShedNoList.size();
		for (int i = 0; i < (shedCount); i++) {
			if (i == s_cnt1) {
				SelectedShed_NO = ShedNoList.get(i);
				break;
			}
		}

	}
	
	/**
	 * Fills ItemNameList and ItemIdList from the "Items" reply for enter_date, using
	 * HTTPPoster.doPost, which returns the reply as a JSONObject within this call rather than
	 * through a callback.
	 */
	public void getItemList() {
		try {
			ItemIdList.clear();
			ItemNameList.clear();

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("1", dbName);
			jsonObject.put("2", "Items");
			jsonObject.put("3", username);
			jsonObject.put("Selected_Date", enter_date);
			/*** Build the service url ***/
			url1 = url + "ItemInOutApproved";

			JSONObject jsono = HTTPPoster.doPost(url1, jsonObject);
			String response = jsono.get("Items").toString();

			if (!response.trim().equals("EMPTY")) {
				String Line1[] = response.split(":::");
				String temp1=Line1[0];
				int count = (Integer.parseInt(Line1[1]));

				/*** Split the response according to the count ***/
				for (int i = 1; i <=count; i++) 
				{
					str = temp1.split("\n");
					/*** Set the whole response in stringtokenizer and split according to the ##
						 So we will get each value separately  ***/
					StringTokenizer stringTokenizer = new StringTokenizer(str[i], "##");

					while (stringTokenizer.hasMoreElements()) {
						// Item rows are name first, then id.
						ItemName = stringTokenizer.nextElement().toString();
						ItemId = stringTokenizer.nextElement().toString();
						ItemNameList.add(ItemName);
						ItemIdList.add(ItemId);

					}
				}

			}

		} catch (Exception e) {
			Toast m = Toast.makeText(getApplicationContext(), e.getMessage(),
					Toast.LENGTH_LONG);
			m.show();
		}
	}
	
	/*** Get the position of the selected item in the list ***/
	public void GetItemIDList() {
		// Item_Count ends as the index of Selected_item in ItemNameList, or the list size when
		// absent, which makes GetItemID throw.
		int itemCount = ItemNameList.size();
		Item_Count =0;
		for (int i = 0; i < (itemCount); i++) {

			if (Selected_item.equals(ItemNameList.get(i))) {
				break;
			} else {
				Item_Count++;
			}
		}
	}
	
	/*** get the item id from list ***/
	public void GetItemID() {
		// Reads the id at the position found by GetItemIDList, so that method must run first.
		Selected_Item_ID = ItemIdList.get(Item_Count);
		
	}
	
	/**
	 * Loads the godowns for the selected item and farmer into row dynamic_cnt's godown field; each
	 * entry's name, stock id and bracketed quantity go into three parallel lists, and picking one
	 * fetches that stock's batch, expiry and unit.
	 */
	public void getGodownList(int dynamic_cnt) {
		try {
			Godownlist.clear();
			StockIdlist.clear();
			Qtylist.clear();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("1", dbName);
			jsonObject.put("2", "Godown");
			jsonObject.put("3", username);
			jsonObject.put("item_id", Selected_Item_ID);
			jsonObject.put("selected_farmer_id", Selected_Farmer_ID);
			jsonObject.put("Entry_id", "");
			jsonObject.put("Selected_Date", enter_date);

			/*** Build the service url ***/
			url1 = url + "ItemInOutApproved";

			JSONObject jsono = HTTPPoster.doPost(url1, jsonObject);
			String response = jsono.get("Godown").toString();

			// On "EMPTY" save is disabled and the row's godown field keeps its previous
			// suggestions.
			if (response.trim().equals("EMPTY")) {
				Toast.makeText(getApplicationContext(), "Godown Not Available!",Toast.LENGTH_LONG).show();
				save.setEnabled(false);

			} else {
				String Line1[] = response.split(":::");
				String temp = Line1[0];
				int count = (Integer.parseInt(Line1[1]));

				/*** Split the response according to the count ***/
				for (int i = 1; i <=count; i++) 
				{
					str = temp.split("\n");
					/*** Set the whole response in stringtokenizer and split according to the #:#
						 So we will get each value separately  ***/
					StringTokenizer stringTokenizer = new StringTokenizer(str[i], "#:#");

					// The delimiter set "#:#" splits on every '#' and ':' character, so a godown
					// name containing ':' would be split into extra tokens.
					while (stringTokenizer.hasMoreElements()) {
						GodownName = stringTokenizer.nextElement().toString();
						StockId = stringTokenizer.nextElement().toString();
						Godownlist.add(GodownName);
						StockIdlist.add(StockId);

						/*** The quantity is the text inside the last brackets of the godown name ***/
						int ii = GodownName.lastIndexOf("(");
						quantity = ii == -1 ? GodownName : GodownName.substring(0, ii);
						
						// For "Main (25.500)" the last '(' is at 5, so the substring from 6 to one
						// before the end gives "25.500"; with no '(' the whole name is used.
						quantity = ii == -1 ? GodownName : GodownName.substring(ii + 1,GodownName.length() - 1);
						
						Qtylist.add(quantity);
					}
				}
				
				// From here BranchStockId and StockIdlist are the same list, so clearing either
				// one, as the next call or setDynamicData does, empties both.
				BranchStockId=StockIdlist;

				ArrayAdapter adapter = new ArrayAdapter(ItemInOutApproval.this,android.R.layout.simple_list_item_1,Godownlist);
				auto_godown[dynamic_cnt].setAdapter(adapter);
				auto_godown[dynamic_cnt].setOnItemClickListener(new OnItemClickListener() {
					
					// The position is that of the shown dropdown, which may be filtered, so the
					// chosen value is looked up in Godownlist; duplicate names resolve to the
					// first match.
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
										/*** Get the stock id ***/
						s_cnt1 = Godownlist.indexOf(parent.getItemAtPosition(position));
						get_godownID();
						getBatchDateunit(dynamic_cnt);
					}
				});
				
				// GodownNamelist now refers to Godownlist, so the table's godown names are
				// replaced by this suggestion list.
				GodownNamelist=Godownlist;
			
			}

		} catch (Exception e) {
			Toast m = Toast.makeText(getApplicationContext(), e.getMessage(),
					Toast.LENGTH_LONG);
			m.show();
		}
	}
	
	/*** get the Stock id from list ***/
	public void getStockId() {
		// Copies the stock id and quantity at g_cnt and shows that quantity in a toast.
		int godwnCount = StockIdlist.size();
		for (int i = 0; i < (godwnCount); i++) {

			if (i == g_cnt) {
				Stock_ID = (StockIdlist.get(i));
				stock_qty=(Qtylist.get(i));
				Toast.makeText(getApplicationContext(), " stock qty :"+stock_qty, Toast.LENGTH_LONG).show();
						}
		}

	}

	/**
	 * Requests batch, unit and expiry for Selected_Godown_ID and writes them into row dynamic_cnt,
	 * clearing the row's quantity so it is entered again.
	 */
	public void getBatchDateunit(int dynamic_cnt) {
		try {
			// The row is cleared before the request, so a failed reply leaves empty cells rather
			// than values from the previous godown.
			edt_batch[dynamic_cnt].setText("");
			edt_edate[dynamic_cnt].setText("");
			edt_unit[dynamic_cnt].setText("");
			edt_qty[dynamic_cnt].setText("");
			  
				
				  JSONObject jsonObject = new JSONObject();
				  jsonObject.put("1", dbName); 
				  jsonObject.put("2", "getBatchDateunit");
				  jsonObject.put("3", username);
				  jsonObject.put("Stock_ID",Selected_Godown_ID);
				  

				  /*** Build the service url ***/
				  url1 = url + "ItemInOutApproved";
				  
				  SendDeviceDetails sendDeviceDetails = new
				  SendDeviceDetails(new AsyncResponse() {
				  
				  	@Override 
				  	public void processFinish(String output) {
				  		try{
				  			JSONObject jsono =new JSONObject(output); 
				  			String response =jsono.get("getBatchDateunit").toString(); 
				  			
				  			// The reply is "batch:unit:expiry"; "B1:Kg:E1" gives batch B1, unit Kg
				  			// and expiry E1, and an expiry containing ':' would be cut at that
				  			// colon.
				  			String parts[] = response.split(":");
				  			  	String batch=parts[0];
						   		String exp_date=parts[2];
						   		String unit=parts[1];

								/*** Set the response to edittext ***/
				  			
								edt_batch[dynamic_cnt].setText(batch);
								edt_edate[dynamic_cnt].setText(exp_date);
								edt_unit[dynamic_cnt].setText(unit);
								edt_qty[dynamic_cnt].setText("");
				  			

				  		}catch(Exception e){
							Toast.makeText(getApplicationContext(), "In Exception :"+e.getMessage(),Toast.LENGTH_LONG).show();
				  		}
				  	}
				  });
				  sendDeviceDetails.execute(url1, jsonObject.toString());
				
			
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	
	/**
	 * Builds three colon-joined strings from the table, one entry per row, each ending with '>'
	 * and the row count, posts them with the issue id and date, and reports the result in a
	 * dialog.
	 */
	public void Approve() {
		try {
			stockid1="";
			stk_id11="";
			JSONObject jsonObject=new JSONObject();
			String Qty="";
			String TRId="";
			// Rows 1 to item_Count pair the quantity typed in row i with the transaction and stock
			// ids at list index i-1; with no rows all three strings are just ">0".
			for(int i=1;i<=item_Count;i++)
			{
				int j=i-1;
				Qty=Qty+edt_qty[i].getText().toString()+":";
				TRId=TRId+TransIdList.get(j)+":";
				String stockid=BranchStockId.get(j);
				stk_id11 = stk_id11+stockid+":";
			}
			// Example with two rows: quantities 5 and 3, transaction ids 11 and 12, stock ids 7
			// and 8 give "5:3:>2", "11:12:>2" and "7:8:>2"; an empty quantity leaves an empty
			// entry such as ":3:>2".
			stockid1=stk_id11+">"+item_Count;
			TRId=TRId+">"+item_Count;
			Qty=Qty+">"+item_Count;
			jsonObject.put("1", dbName);
			jsonObject.put("2", "Approve");
			jsonObject.put("3", username);
			jsonObject.put("Issue_ID", Issue_ID);
			jsonObject.put("StockID", stockid1);
			jsonObject.put("Qty", Qty);
			jsonObject.put("TrID", TRId);
			jsonObject.put("Selected_Date", enter_date);
			// The farmer id sent is fid1 from preferences, not the id parsed by getDetails.
			jsonObject.put("farmer_id", fid1);
			
			url1 = url + "ItemInOutApproved";
			
			SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(new AsyncResponse() {
				
				@Override
				public void processFinish(String output) {
					try {
						
					JSONObject jsonObject = new JSONObject(output);
						String result = jsonObject.get("Approve")
								.toString();
						
						// Any reply containing "SUCCESS" counts as approved; pressing Ok keeps
						// save disabled and returns to SupervisorGridActivity.
						if (result.contains("SUCCESS")){

							AlertDialog.Builder builder = new AlertDialog.Builder(
									ItemInOutApproval.this);
							builder.setMessage("Data Submit Successfully");
							builder.setCancelable(true);
							builder.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int id) {
											dialog.cancel();
											save.setEnabled(false);
											Intent intent = new Intent(ItemInOutApproval.this, SupervisorGridActivity.class);
											// CLEAR_TOP removes the activities above an existing
											// SupervisorGridActivity instance, this screen
											// included.
											intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											startActivity(intent);
										}
									});
							AlertDialog alert11 = builder.create();
							alert11.show();

						} else {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									ItemInOutApproval.this);
							builder.setMessage("Data Submit Fail");
							// Save is re-enabled on failure so the user can retry without
							// reloading the issue.
							save.setEnabled(true);
							builder.setCancelable(true);
							builder.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int id) {
											dialog.cancel();
										}
									});
							AlertDialog alert11 = builder.create();
							alert11.show();
								
						}
				} catch (Exception e) {
					save.setEnabled(true);
					Toast.makeText(getApplicationContext(), "In Exception :"
							+ e.getMessage(), Toast.LENGTH_LONG)
							.show();
				}
    	}
		});
		// Save is disabled before sending so a second tap cannot post the same approval while the
		// first is pending.
		save.setEnabled(false);
		sendDeviceDetails.execute(url1,jsonObject.toString());
		} catch (Exception e) {
			save.setEnabled(true);
			Toast.makeText(getApplicationContext(), e.getMessage(),Toast.LENGTH_LONG).show();
		}
	}
	 /**
	  * Builds the date picker for DATE_DIALOG_ID from the stored year, month and day, with
	  * datePickerListener receiving the choice.
	  */
	 @Override
     protected Dialog onCreateDialog(int id) {
           switch (id) 
           {
           case DATE_DIALOG_ID:
                //set date picker to the stored date
                return new DatePickerDialog(this, datePickerListener, year, month,day);
           }
           // Any other id yields no dialog.
           return null;
     }
     
     private OnDateSetListener datePickerListener = new OnDateSetListener() 
     {
      /*** store the picked date and reload the issue ids for it ***/
      @Override
      public void onDateSet(DatePicker view, int selectedYear, int selectedMonth,int selectedDay) 
      {
           year = selectedYear;
           month = selectedMonth;
           day = selectedDay;
           // Month is zero-based, so index 0 is shown as 1; day and month are not zero-padded and
           // a trailing space is appended.
           txt_select_date.setText(  day+ "/" +(month + 1)+ "/"+ year +" ");
           enter_date = txt_select_date.getText().toString();
           // Changing the date reloads the issue ids, which clears or replaces the form for the
           // new date.
           getIssueIDList();
           dpResult.init(year, month, day, null);// set the current date according format
           
      }
     };
     
	/**
	 * Parses the displayed date as dd/MM/yyyy and sets dateFlag to 1 when it is after now,
	 * otherwise 2; an empty date changes nothing.
	 */
	public void ValidDate()
	{
		try {
			enter_date=txt_select_date.getText().toString();
			if(!(enter_date.equals("")))
			{
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
				// DateFormat.parse(String) stops at the end of the pattern, so the trailing space
				// from onDateSet does not make parsing fail.
				Date d = sdf.parse(enter_date);
				// The parsed date is at midnight, so today's date is not after now and gives
				// dateFlag 2.
				if(d.after(new Date()))
				{
					dateFlag=1;
				}
				else
				{
					dateFlag=2;
				}
			}
		}catch(Exception e){
			Toast m=Toast.makeText(getApplicationContext(),"In Exception"+e.getMessage(), Toast.LENGTH_LONG);
			m.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 170);
			m.show();
		}
	}
     
     /**
      * Stores today's year, zero-based month and day and moves the inline picker to them;
      * onCreateDialog reads the same fields.
      */
     public void setCurrentDateOnView() 
     {
     	 final Calendar c = Calendar.getInstance();
          year = c.get(Calendar.YEAR);
          month = c.get(Calendar.MONTH);
          day = c.get(Calendar.DAY_OF_MONTH);
          
          dpResult.init(year, month, day, null);// set the current date according format
          
          
     }
     
	/**
	 * Back does not call super; it starts SupervisorGridActivity with CLEAR_TOP instead, which
	 * clears this screen from the stack when that activity already exists below it.
	 */
	@Override
	public void onBackPressed() 
	{
		Intent i;
		i=new Intent(ItemInOutApproval.this,SupervisorGridActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}
	/**
	 * Required by OnClickListener; the save button's handling is in the anonymous listener set in
	 * onCreate.
	 */
	@Override
	public void onClick(View v) 
	{		
		
	}
}
