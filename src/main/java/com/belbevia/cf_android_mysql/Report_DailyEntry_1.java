/*
 * Drives a four-step selection screen for a daily entry report: branch, then farmer, then shed,
 * then batch. Each choice sends a request whose answer fills the next picker, and the batch choice
 * fetches the report rows shown in ll_DailyReport. Every request goes through SendDeviceDetails to
 * url plus "Report" and posts the shared json object, whose key "2" names the operation. Because
 * that object is reused, keys set by earlier steps stay in later payloads. Answers are text fields
 * holding newline-separated records, a separator and a record count, parsed into parallel id and
 * name lists that the selection listeners index into.
 */
package com.belbevia.cf_android_mysql;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONObject;

/**
 * All selection state lives in fields, so each callback reads what the previous step stored; the
 * order branch, farmer, shed, batch must hold for the ids sent to be current.
 */
public class Report_DailyEntry_1 extends Activity{

	/**
	 * Today's date, filled in onCreate; the month is zero-based as Calendar.MONTH returns it.
	 */
	private int pYear;
	private int pMonth;
	private int pDay;

	static final int FROM_DATE_DIALOG_ID = 0;
	static final int TO_DATE_DIALOG_ID = 1;

	AutoCompleteTextView auto_branch,auto_farmer;
	Spinner sp_shed,sp_batch;
	LinearLayout ll_DailyReport;
	TextView dailypanelHS;
	LinearLayout dailyentryinputPanelLayout;
	TableRow tr_DateRow;
	Dialog myDialog1;


	int branch_cnt = 0,farmer_cnt = 0,shed_cnt = 0;

	String selected_branch_id = "",selected_farmer_id = "",selected_shed_no = "",Selected_Branch = "",Selected_Farmer = "";

	public static final String PREF_NAME = "PEOPLE_PREFERENCES";

	JSONObject json = new JSONObject();
	JSONObject json1 = new JSONObject();

	/**
	 * Id and name lists are parallel: each parsed record adds to both in the same step, so index k
	 * of the id list belongs to index k of the name list.
	 */
	List<String> BranchIdList = new ArrayList<String>();
	List<String> BranchNameList = new ArrayList<String>();
	List<String> FarmerIdList = new ArrayList<String>();
	List<String> FarmerNameList = new ArrayList<String>();
	List<String> ShedNoList = new ArrayList<String>();
	List<String> ShedNameList = new ArrayList<String>();
	List<String> BatchList = new ArrayList<String>();
	/**
	 * Counters bumped before each shed or batch request; a callback whose captured id no longer
	 * equals the counter belongs to an older request and is ignored.
	 */
	int shedRequestId = 0, batchRequestId = 0;
	String placeDate,dbName,get_dbName,emp_id,url,url1,branch_id,branch_name,farmer_id,farmer_name,shed_no,shed_name,batch,batch_no,farmerId;
	private boolean isShown = false;

	/**
	 * Index left by GetIDList and read by get_branchID, so the two calls must run in that order.
	 */
	int Count = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_dailyentry);


		ll_DailyReport = (LinearLayout) findViewById(R.id.ll_dailyReport);
		sp_shed = (Spinner) findViewById(R.id.sp_r_daily_shed);
		sp_batch = (Spinner) findViewById(R.id.sp_r_daily_batchNo);
		auto_branch = (AutoCompleteTextView) findViewById(R.id.auto_r_daily_branch);
		auto_farmer = (AutoCompleteTextView) findViewById(R.id.auto_r_daily_Farmer);

		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();

		final Calendar c = Calendar.getInstance();
		pYear = c.get(Calendar.YEAR);
		pMonth = c.get(Calendar.MONTH); // Current Month
		pDay = c.get(Calendar.DAY_OF_MONTH);

		// Connection settings come from the private preference file; the admin database name wins
		// over the plain one, and emp_id falls back to the stored name when empty.
		SharedPreferences setting = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
		dbName = setting.getString("admin_dbName", "");
		url = setting.getString("URL", "");
		emp_id = setting.getString("emp_id", "");

		// Get default dbName & employee id.....!
		if(dbName.equals("")){
			dbName = setting.getString("dbName", "");
		}

		if(emp_id.equals("")){
			emp_id = setting.getString("name", "");
		}

		// Starts the chain; the branch list is fetched only here, so BranchIdList and
		// BranchNameList are filled once per Activity instance.
		getBranchList();

		dailypanelHS=(TextView)findViewById(R.id.dailypanelHS);
		dailyentryinputPanelLayout=(LinearLayout)findViewById(R.id.dailyentryinputPanelLayout);

		// Tapping the heading shows or hides the input panel; getDailyEntryDetails also hides it
		// once rows arrive.
		dailypanelHS.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dailyentryinputPanelLayout.getVisibility()==View.VISIBLE){
					dailyentryinputPanelLayout.setVisibility(View.GONE);
				}else {
					dailyentryinputPanelLayout.setVisibility(View.VISIBLE);

				}
			}
		});

	}

	/************** Define Branch Details Start  **************/



	public void getBranchList(){




		try{

			// Key "1" carries the database name and key "2" the operation the server should run.
			json.put("1", dbName);
			json.put("2", "getBranchList");
			json.put("emp_id", emp_id);

			url1 = url + "Report";


			new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

				@Override
				public void processFinish(String result) {

					try {
						JSONObject jb = new JSONObject(result);

						// A literal "EMPTY" means no branches; otherwise the value is records, a
						// "#:#" separator and the count, e.g. "\n3##North\n5##South#:#2" gives
						// res[0] with the lines and res[1] = "2".
						String Branch = jb.get("r_daily_branch").toString();
						if (Branch.equals("EMPTY")) {

							Toast.makeText(getApplicationContext(),"Branch Not Available!", Toast.LENGTH_LONG).show();

						} else {

							String[] res = Branch.split("#:#");
							String[] data;

							int count = Integer.parseInt(res[1]);
							String[] allFD = new String[count];

							// Records are read from data[1] to data[count], so text before the
							// first newline is skipped; in the example data is ["", "3##North",
							// "5##South"]. A count larger than the lines present raises
							// ArrayIndexOutOfBoundsException, which ends in the error toast below.
							for (int i = 1; i <= count; i++) {
								data = res[0].split("\n");

								// StringTokenizer treats each '#' as a delimiter, so "3##North"
								// yields "3" then "North", and a name containing '#' would be cut.
								// Each pass reads two tokens; an odd token count throws
								// NoSuchElementException, caught below.
								StringTokenizer str = new StringTokenizer(data[i], "##");
								while (str.hasMoreElements()) {
									branch_id = str.nextElement().toString();
									branch_name = str.nextElement().toString();

									BranchIdList.add(branch_id);
									BranchNameList.add(branch_name);
								}

							}

							ArrayAdapter<String> BranchListAdapter = new ArrayAdapter<String>(Report_DailyEntry_1.this, android.R.layout.simple_list_item_1,BranchNameList);
							auto_branch.setAdapter(BranchListAdapter);

							auto_branch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id){

									// Get selected Branch....!
									Selected_Branch = (String)parent.getItemAtPosition(position);
									// The position belongs to the filtered dropdown, not the full
									// list, which is why GetIDList looks the name up instead of
									// using it.
									branch_cnt = position;

									// The farmer request is sent only after get_branchID has
									// stored the id it needs.
									GetIDList();

									/* To Get Branch ID Here....!*/
									get_branchID();

									getFarmerList();

								}
							});
							auto_branch.setThreshold(1);

						}

					}catch (Exception e) {
						e.getMessage();
						Toast.makeText(getApplicationContext(),
								"Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
					}

				}
			}).execute(new String[]{url1, json.toString()});


		}catch (Exception e) {
			e.getMessage();
			Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
		}

	}



	public void GetIDList(){

		// Linear search over BranchNameList; with duplicate names the first match wins, and with
		// no match Count ends equal to the list size.
		boolean Is_Present = false;

		Count = 0;
		while((Count < BranchNameList.size()) && (!Is_Present)){

			if(Selected_Branch.equals(BranchNameList.get(Count))){
				Is_Present = true;
			}else{
				Count++;
			}
		}
	}


	public void get_branchID(){

		// With Count equal to the size, because nothing matched, get throws
		// IndexOutOfBoundsException.
		selected_branch_id = BranchIdList.get(Count);

	}

	/*******************  Branch Details End ********************/

	public void getFarmerList(){


		try{

			// The lists are cleared both before sending and again when the answer arrives, so an
			// answer that finishes late does not add to entries already shown.
			FarmerIdList.clear();
			FarmerNameList.clear();
			json.put("1", dbName);
			json.put("2", "getFarmerList");
			json.put("emp_id", emp_id);
			json.put("BranchId", selected_branch_id);
			// The branch id at send time is captured; the callback drops the answer if another
			// branch was picked since, e.g. sent for "3", selection now "5", so it is ignored.
			final String requestedBranchId = selected_branch_id;


			String url1 = url + "Report";


			new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
				@Override
				public void processFinish(String result) {

					try {
						JSONObject jb = new JSONObject(result);

						String Farmer = jb.get("r_daily_farmer").toString();
						// The staleness check runs after the field is read, so a reply missing
						// r_daily_farmer still shows the error toast even when stale.
						if (!requestedBranchId.equals(selected_branch_id)) {
							return;
						}
						if (Farmer.equals("EMPTY")) {

							Toast.makeText(getApplicationContext(),"Farmer Not Available!", Toast.LENGTH_LONG).show();

						} else {

							FarmerIdList.clear();
							FarmerNameList.clear();
							String[] res = Farmer.split("#:#");
							String[] data;

							int count = Integer.parseInt(res[1]);
							String[] allFD = new String[count];

							for (int i = 1; i <= count; i++) {
								data = res[0].split("\n");
								StringTokenizer str = new StringTokenizer(data[i], "##");
								while (str.hasMoreElements()) {
									farmer_id = str.nextElement().toString();
									farmer_name = str.nextElement().toString();

									FarmerIdList.add(farmer_id);
									FarmerNameList.add(farmer_name);
								}
							}

							ArrayAdapter<String> ProjectListAdapter = new ArrayAdapter<String>(Report_DailyEntry_1.this,android.R.layout.simple_list_item_1,FarmerNameList);
							auto_farmer.setAdapter(ProjectListAdapter);

							auto_farmer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id){

									// get_farmerID may overwrite this with the index of the name
									// in the full list.
									farmer_cnt = position;
									// Get selected Farmer....!
									Selected_Farmer = (String)parent.getItemAtPosition(position);
									/* To Get Farmer ID Here....!*/
									get_farmerID(Selected_Farmer);

									getShedList();

								}
							});
							auto_farmer.setThreshold(1);

						}

					}catch (Exception e) {
						e.getMessage();
						Toast.makeText(getApplicationContext(),
								"Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
					}

				}
			}).execute(new String[]{url1, json.toString()});



		}catch (Exception e) {
			e.getMessage();
			Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
		}

	}

	public int get_farmerID(String FarmerName){

		String S_Farmer_id = FarmerName;
		int size = FarmerIdList.size();

		// The loop does not break, so the last match sets selected_farmer_id and farmer_cnt; with
		// no match both keep earlier values and farmer_cnt is returned anyway.
		for(int j = 0;j < size ;j++){

			if((FarmerNameList.get(j) == S_Farmer_id)){

				selected_farmer_id = FarmerIdList.get(j);
				farmer_cnt = j;
			}
		}

		return farmer_cnt;
	}


	public void getShedList(){


		try{
			ShedNoList.clear();
			ShedNameList.clear();
			// Incremented before sending, so the newest request always holds the highest id.
			final int requestId = ++shedRequestId;
			json.put("1", dbName);
			json.put("2", "getShedList");
			json.put("emp_id", emp_id);
			// BranchId from the farmer step is still in json and is sent along with FarmerId.
			json.put("FarmerId", selected_farmer_id);

			String url1 = url + "Report";

			new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

				@Override
				public void processFinish(String result) {
					// With requests 1 and 2 in flight, shedRequestId is 2 when reply 1 arrives, so
					// reply 1 is dropped.
					if (requestId != shedRequestId) {
						return;
					}

					try {
						JSONObject jb = new JSONObject(result);

						String ShedNo = jb.get("r_daily_shed").toString();
						if (ShedNo.equals("EMPTY")) {

							Toast.makeText(getApplicationContext(),"Shed Not Available!", Toast.LENGTH_LONG).show();

						} else {

							String[] res = ShedNo.split("#:#");
							String[] data;

							int count = Integer.parseInt(res[1]);
							String[] allFD = new String[count];

							for (int i = 1; i <= count; i++) {
								data = res[0].split("\n");
								StringTokenizer str = new StringTokenizer(data[i], "##");
								while (str.hasMoreElements()) {

									shed_no = str.nextElement().toString();
									shed_name = str.nextElement().toString();

									ShedNoList.add(shed_no);
									ShedNameList.add(shed_name);
								}
							}

							ArrayAdapter<String> aa = new ArrayAdapter<String>(Report_DailyEntry_1.this,android.R.layout.simple_spinner_item,ShedNameList);
							aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							sp_shed.setAdapter(aa);

							// A Spinner reports its initial selection after an adapter is set, so
							// loading sheds also loads batches for the first shed without a tap.
							sp_shed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
								@Override
								public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {

									shed_cnt = position;

									get_ShedID();

									getBatchList();

								}

								@Override
								public void onNothingSelected(AdapterView<?> parent) {

								}
							});

						}

					}catch (Exception e) {
						e.getMessage();
						Toast.makeText(getApplicationContext(),
								"Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
					}

				}
			}).execute(new String[]{url1, json.toString()});

		}catch (Exception e) {
			e.getMessage();
			Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
		}

	}

	public void get_ShedID(){

		int size = ShedNoList.size();

		for(int j = 0;j < size ;j++){

			// Same as ShedNoList.get(shed_cnt) when shed_cnt is in range; otherwise
			// selected_shed_no keeps its previous value.
			if((j == shed_cnt)){

				selected_shed_no = ShedNoList.get(j);
				break;

			}
		}

	}

	public void getBatchList(){

		try{
			BatchList.clear();
			final int requestId = ++batchRequestId;
			json.put("1", dbName);
			json.put("2", "getBatchList");
			json.put("emp_id", emp_id);
			json.put("FarmerId", selected_farmer_id);
			// FarmerId and Shed together pick the batches; both come from the two previous steps.
			json.put("Shed", selected_shed_no);


			String url1 = url + "Report";
			new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

				@Override
				public void processFinish(String result) {
					if (requestId != batchRequestId) {
						return;
					}

					try {
						JSONObject jb = new JSONObject(result);

						String b_bno = jb.get("r_daily_batch").toString();
						if (b_bno.equals("EMPTY")) {

							Toast.makeText(getApplicationContext(),"Batch Not Available!", Toast.LENGTH_LONG).show();

						} else {

							String[] res = b_bno.split("#:#");
							String[] data;

							int count = Integer.parseInt(res[1]);
							String[] allFD = new String[count];

							for (int i = 1; i <= count; i++) {
								data = res[0].split("\n");

								// Default delimiters are whitespace, so each whitespace-separated
								// token on a line becomes its own batch entry.
								StringTokenizer str = new StringTokenizer(data[i]);
								while (str.hasMoreElements()) {

									batch_no = str.nextElement().toString();

									BatchList.add(batch_no);
								}

								// Adapter and listener are rebuilt after every record line, so the
								// spinner shows the whole BatchList only after the last line.
								ArrayAdapter<String> adp = new ArrayAdapter<String>(Report_DailyEntry_1.this,android.R.layout.simple_spinner_item,BatchList);
								adp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								sp_batch.setAdapter(adp);

								sp_batch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
									@Override
									public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

										// The chosen batch text is stored before the details
										// request, which sends it as "Batch".
										batch = parent.getItemAtPosition(position).toString();
										getDailyEntryDetails();

									}

									@Override
									public void onNothingSelected(AdapterView<?> parent) {

									}
								});

							}

						}

					}catch (Exception e) {
						e.getMessage();
						Toast.makeText(getApplicationContext(),
								"Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
					}

				}
			}).execute(new String[]{url1, json.toString()});


		}catch (Exception e) {
			e.getMessage();
			Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
		}
	}


	int height;
	int width;

	public void getDailyEntryDetails(){
		try{
			// Old rows are removed at once, before any reply, so a failed or empty answer leaves
			// the report area blank.
			ll_DailyReport.removeAllViews();


			json.put("1", dbName);
			json.put("2", "DailyEntryDetails");
			json.put("emp_id", emp_id);
			json.put("FarmerId", selected_farmer_id);
			json.put("Shed", selected_shed_no);
			json.put("Batch", batch);


			String url1 = url + "Report";
			new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

				@Override
				public void processFinish(String result) {

					try {
						JSONObject jb = new JSONObject(result);

						String DailyEntryDetailsObj = jb.get("r_daily_details").toString();
						if (DailyEntryDetailsObj.equals("EMPTY")) {

							Toast.makeText(getApplicationContext(),"Details Not Available!", Toast.LENGTH_LONG).show();

						} else {

							List<String> DailyEntryDetailsTotal = new ArrayList<String>();
							// Details use "::" instead of "#:#"; each line from data[1] to
							// data[count] is kept whole as one row string.
							String[] res = DailyEntryDetailsObj.split("::");
							String[] data;

							int count = Integer.parseInt(res[1]);
							String[] allFD = new String[count];

							for (int i = 1; i <= count; i++) {
								data = res[0].split("\n");

								DailyEntryDetailsTotal.add(data[i]);
							}

							// Rows hide the input panel; the VISIBLE branch is reached only when
							// the count is zero.
							if (DailyEntryDetailsTotal.size() > 0) {
								dailyentryinputPanelLayout.setVisibility(View.GONE);
							}else{
								dailyentryinputPanelLayout.setVisibility(View.VISIBLE);
							}

							if (DailyEntryDetailsTotal.size() > 0) {

								// The row strings are handed to Supervisor_Report_DailyEntry_2,
								// which becomes the single child of ll_DailyReport.
								ll_DailyReport.addView(new Supervisor_Report_DailyEntry_2(getApplicationContext(),DailyEntryDetailsTotal));
							}else{
								Toast.makeText(getApplicationContext(), "Data Not Found !",Toast.LENGTH_LONG).show();
							}

						}


					}catch (Exception e) {
						e.getMessage();
						Toast.makeText(getApplicationContext(),
								"Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
					}

				}
			}).execute(new String[]{url1, json.toString()});



		}catch (Exception e) {
			e.getMessage();
			Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
		}
	}


	public void getReportData(){

		List<String> DailyTotalReport = new ArrayList<String>();
		List<String> DailyEntryDetailsTotal = new ArrayList<String>();
		DailyTotalReport.clear();


		// Shows rows from getDailyReportData the same way getDailyEntryDetails shows server rows,
		// but without a request.
		DailyTotalReport = getDailyReportData();

		ll_DailyReport.removeAllViews();


		if (DailyTotalReport.size() > 0) {
			ll_DailyReport.addView(new Supervisor_Report_DailyEntry_2(getApplicationContext(),DailyTotalReport));
		}else{
			Toast.makeText(getApplicationContext(), "Data Not Found !",Toast.LENGTH_LONG).show();
		}

	}


	// Fixed sample rows for the daily report
	public List<String> getDailyReportData(){

		List<String> Data = new ArrayList<String>();

		// Fifty copies of one row whose eleven fields are separated by ';'.
		for (int i = 0; i < 50; i++)
		{
			try
			{
				Data.add("01-01-2017;1;12536;1;53;5;1556;56;100;Prestasrter;102");
			}
			catch(Exception e)
			{
				Log.i("ERROR--",e.getMessage());
				break;
			}
		}

		return Data;

	}




	public void showFullReport(){

	}


}
