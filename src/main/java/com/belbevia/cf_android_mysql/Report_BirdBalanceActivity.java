/*
 * Builds a bird-balance report screen that asks a server for a total, age-wise and weight-wise
 * figures, zone and branch choices, and three drill-down tables: branches, the lines of a branch,
 * and the farmers of a line. Each request method puts the stored database name under key "1" and
 * an action name under key "2" in a JSON object. It hands that object, with the preference URL
 * plus "Report", to SendDeviceDetails and parses the reply string in the processFinish callback.
 * Most replies are "::"-separated parts whose first part holds newline-separated rows of
 * '#'/':'-separated fields, and the text before the first newline is skipped. Picked zone and
 * branch ids live in shared fields that later requests read, and the table builders share
 * item_Count and the parallel row lists, so each table must be drawn right after its own reply is
 * parsed.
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
import android.text.Html;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONObject;

/**
 * Implements OnClickListener so the three show buttons share one onClick that routes by view id;
 * every other listener is an anonymous class writing into the fields below.
 */
public class Report_BirdBalanceActivity extends Activity implements OnClickListener {

	Button btn_age, btn_wt, btn_branch_zone;
	/**
	 * The spinner listeners copy the chosen item's text into select_age, select_agewise and
	 * select_wt; those strings stay null until a listener fires, and requests send whatever value
	 * is there at that moment.
	 */
	Spinner sp_age, sp_agewise, sp_wt;
	/**
	 * auto_zone and auto_branch fetch their suggestion lists when their text reaches one
	 * character, and turn a picked name into an id through the matching id list.
	 */
	AutoCompleteTextView auto_zone, auto_branch;
	TextView txt_zone, txt_totalbirds, txt_agewisebirds, txt_wt_birds,
			txt_Line, txt_age, panelHideshow;
	/**
	 * url is the base address from preferences, and each request appends "Report" to it. Key is
	 * overwritten by every request method with its action name just before it goes into the JSON,
	 * so its value only reflects the last request built. line_name holds a line id, not a name,
	 * once a line reply is parsed or a line is tapped.
	 */
	String select_age, select_agewise, select_wt, url, Emp_zone_id = "",
			line_name = "", url1, Key = "Total_sale", emp_id = "",
			dbName, get_dbName, tot_birds = "";
	String[] str;
	/**
	 * item_Count is the row count of whichever table reply was parsed last; the three table
	 * builders size their arrays as item_Count + 1 from it, so a builder must run before another
	 * reply overwrites it. flag_birdBalance is the third part of the branch-wise reply: 1 selects
	 * the branch table and any other number the line table.
	 */
	int item_Count = 0, selectedZoneCount = 0, selectedbranchCount = 0,
			zone_count = 0, flag_birdBalance = 0, y = 0;
	/**
	 * SelectedZoneId and SelectedbranchId are ids looked up from the names picked in the boxes;
	 * requests send them, and blank them when the matching box text is blank. branch_name holds a
	 * branch id, set from a tapped branch row and otherwise filled from SelectedbranchId by
	 * setLine_Layout.
	 */
	String selectedzone, zone_nm, branch_id = "", Selectedbranch = "", SelectedId,
			zone_id = "", zone_name, SelectedZone = "", SelectedZoneId = "",
			SelectedbranchId = "", zone_counter, prod_cost, tot_mort, tot_sold,
			branch_name = "", bal_bird, br_id, br_name, farmer_name;
	/**
	 * Per-table cell arrays, reallocated with item_Count + 1 slots each time a table is drawn;
	 * slot 0 stays empty because the header row is built from separate label views, and data row i
	 * uses list index i - 1. edt_farmerName, edt_currAge, edt_prodCost and edt_balBird are shared
	 * by the branch and farmer tables, so the later build replaces the earlier arrays.
	 */
	TextView[] txt, edt_LineName, edt_farmerName, edt_farmerName1,
			edt_currAge, edt_balBird, edt_sold, edt_mort, txt1, edt_Sr_No,
			edt_Sr_No1, edt_bal_birds, edt_LineId, edt_prodCost, edt_Sr,
			edt_Sr2, edt_branch, edt_branch_id;
	/**
	 * layout shows the branch table, layout1 the line table and layout2 the farmer table; each
	 * builder empties the tables it redraws before adding rows.
	 */
	TableLayout layout, layout2, layout1;
	TableRow[] tr, tableRow, tableRow1, tableRow2;
	LinearLayout inputPanelLayout;
	/**
	 * Created by waitingPage and dismissed after the branch-wise reply is handled, or when that
	 * request could not be built or started.
	 */
	private ProgressDialog pd;
	final Context context = this;
	/**
	 * Holds the last production cost parsed; rows compare it with 125 to pick their text colour.
	 * Float.parseFloat throws on non-numeric text, which sends the whole reply to its catch block.
	 */
	float Prod_float;
	List<String> BranchList = new ArrayList<String>();
	/**
	 * The lists below run in parallel by index: entry k of each list in a group describes the same
	 * row, because every parse loop adds to all lists of its group in one pass. This group holds
	 * the farmer rows: name, age, third value, balance, mortality and sold.
	 */
	List<String> FarmerNameList = new ArrayList<String>();
	/**
	 * LineNameList, balance_BirdsList and LineIDList hold one entry per line row; setLine_Layout
	 * clears them before its request, while the branch-wise reply path appends to them without
	 * clearing.
	 */
	List<String> LineNameList = new ArrayList<String>();
	List<String> LineIDList = new ArrayList<String>();
	List<String> balance_BirdsList = new ArrayList<String>();
	List<String> CurrAgeList = new ArrayList<String>();
	List<String> ProdCostList = new ArrayList<String>();
	List<String> BalBirdsList = new ArrayList<String>();
	List<String> MortList = new ArrayList<String>();
	List<String> SoldList = new ArrayList<String>();
	/**
	 * branchIdList and branchNameList back the branch box; the index of a picked name in
	 * branchNameList selects its id in branchIdList.
	 */
	List<String> branchIdList = new ArrayList<String>();
	List<String> branchNameList = new ArrayList<String>();
	/**
	 * ZoneIdList and ZoneNameList back the zone box in the same way, filled in step by getZone.
	 */
	List<String> ZoneIdList = new ArrayList<String>();
	List<String> ZoneNameList = new ArrayList<String>();
	/**
	 * NameList, branchList, CostList, balanceList and branchIDList hold the branch-table rows:
	 * first field, branch name, cost, balance and branch id.
	 */
	List<String> NameList = new ArrayList<String>();
	List<String> branchList = new ArrayList<String>();
	List<String> branchIDList = new ArrayList<String>();
	List<String> CostList = new ArrayList<String>();
	List<String> balanceList = new ArrayList<String>();

	/**
	 * Name of the private preferences file that onCreate reads for the database name, base URL and
	 * employee id.
	 */
	public static final String PREF_NAME = "PEOPLE_PREFERENCES";
	SharedPreferences myprefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_birds_balance);

		txt_zone = (TextView) findViewById(R.id.txt_r_birdbalance_zone);
		txt_totalbirds = (TextView) findViewById(R.id.txt_r_birdsbalance_totBirds);
		txt_agewisebirds = (TextView) findViewById(R.id.txt_r_birdbalance_age);
		txt_wt_birds = (TextView) findViewById(R.id.txt_r_birdsbalance_wtwise_birds);
		txt_Line = (TextView) findViewById(R.id.txt_line_name);

		sp_age = (Spinner) findViewById(R.id.sp_r_birdbalance_age);
		sp_agewise = (Spinner) findViewById(R.id.sp_r_birdbalance_agewise);
		sp_wt = (Spinner) findViewById(R.id.sp_r_birdsbalance_wt);

		auto_zone = (AutoCompleteTextView) findViewById(R.id.auto_r_birdbalance_zone);
		auto_branch = (AutoCompleteTextView) findViewById(R.id.auto_r_birdbalance_branch);

		layout = (TableLayout) findViewById(R.id.layout_r_birdBal);
		layout1 = (TableLayout) findViewById(R.id.layout_r_farmer);
		layout2 = (TableLayout) findViewById(R.id.layout_r_line);

		btn_age = (Button) findViewById(R.id.btn_r_birdsbalance_age_show);
		btn_age.setOnClickListener(this);
		btn_wt = (Button) findViewById(R.id.btn_r_birdsbalance_bodywt_show);
		btn_wt.setOnClickListener(this);
		btn_branch_zone = (Button) findViewById(R.id.btn_r_birdbalance_zone_show);
		btn_branch_zone.setOnClickListener(this);

		// The database name and the employee id each fall back to a second preference key when the
		// first is empty; url has no fallback, so with no URL stored every myurl is the bare text
		// "Report".
		SharedPreferences myprefs = this.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
		dbName = myprefs.getString("dbName", "");
		url = myprefs.getString("URL", "");
		emp_id = myprefs.getString("name", "");

		if (dbName.equals("")) {
			dbName = myprefs.getString("admin_dbName", "");
		}
		if (emp_id.equals("")) {
			emp_id = myprefs.getString("emp_id", "");
		}

		// Two requests go out before any user action: GetBranch_Zone decides whether the zone box
		// is shown, and BBalance_TotalBirds further down fills the total birds text.
		GetBranch_Zone();

		// Each spinner listener stores the picked item's text; requests read these fields when
		// sent, so the value is whatever was picked last.
		sp_age.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long id) {
				select_age = (String) arg0.getItemAtPosition(position)
						.toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		sp_agewise.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long id) {
				select_agewise = (String) arg0.getItemAtPosition(position)
						.toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		sp_wt.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long id) {
				select_wt = (String) arg0.getItemAtPosition(position)
						.toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		// The zone list is fetched each time the text length becomes exactly one, for example on
		// typing the first letter or deleting down to one letter; longer text only filters the
		// adapter already set. Clearing auto_branch here also empties the branch text, whose own
		// watcher then sees length 0 and fetches nothing.
		auto_zone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// re-retreive the items as needed
				if (auto_zone.getText().toString().length() == 1) {
					auto_branch.setText("");
					getZone();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// The branch list is fetched when the text length becomes one; getBranch sends the current
		// SelectedZoneId, so the branches follow the zone picked before the first branch letter is
		// typed.
		auto_branch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// re-retreive the items as needed
				if (auto_branch.getText().toString().length() == 1) {
					getBranch();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		BBalance_TotalBirds();
		panelHideshow = (TextView) findViewById(R.id.panelHS);
		inputPanelLayout = (LinearLayout) findViewById(R.id.inputPanelLayout);
		// Tapping the panel header toggles the input panel between VISIBLE and GONE; the line-row
		// parse in get_ZoneWise_BranchWise_Birds also hides it.
		panelHideshow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (inputPanelLayout.getVisibility() == View.VISIBLE) {
					inputPanelLayout.setVisibility(View.GONE);
				} else {
					inputPanelLayout.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Clears the zone lists first so that a repeat fetch replaces, rather than extends, the names
	 * and ids offered by auto_zone.
	 */
	public void getZone() {
		ZoneIdList.clear();
		ZoneNameList.clear();
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("1", dbName);
			jsonObj.put("2", "GetZone");

			// Every request in this class goes to url + "Report"; the action is chosen only by the
			// value under key "2".
			String myurl = url + "Report";
			SendDeviceDetails jsonTest = new SendDeviceDetails(
					new SendDeviceDetails.AsyncResponse() {
						public void processFinish(String SRoutput) {
							try {
								JSONObject jsonObj1 = new JSONObject(SRoutput);
								String zone = jsonObj1.get("GetZone")
										.toString();
								// The reply under "GetZone" is split on "::": part 0 holds the
								// rows and part 1 the row count. Example: "h\n4#East\n9#West::2"
								// gives count 2, str[1] = "4#East" and str[2] = "9#West", while
								// str[0] is skipped. A count larger than the number of rows throws
								// an index error, which the catch below handles.
								String arr[] = zone.split("::");
								String getZone = arr[0];
								int zone_Count1 = Integer.parseInt(arr[1]);
								// iterate through server response
								for (int k = 1; k <= zone_Count1; k++) {
									str = getZone.split("\n");
									zone_nm = str[k];
									y = k;
									// Each row yields an id, then a name; a row with an odd number
									// of '#' fields makes the second nextElement throw, which ends
									// the parse in the catch block with the lists partly filled
									// and no new adapter set.
									StringTokenizer st1 = new StringTokenizer(
											str[k], "#");
									while (st1.hasMoreElements()) {
										zone_id = st1.nextElement().toString();
										zone_name = st1.nextElement()
												.toString();
										ZoneIdList.add(zone_id);
										ZoneNameList.add(zone_name);
									}
								}
								ArrayAdapter adapter = new ArrayAdapter(
										Report_BirdBalanceActivity.this,
										android.R.layout.simple_list_item_1,
										ZoneNameList);
								auto_zone.setAdapter(adapter);
								// A picked suggestion clears the stored branch id, so a branch id
								// from before the zone change is not sent later, then maps the
								// name back to its id by position in ZoneNameList.
								auto_zone
										.setOnItemClickListener(new OnItemClickListener() {
											@Override
											public void onItemClick(
													AdapterView<?> arg0,
													android.view.View arg1,
													int arg2, long arg3) {
												SelectedbranchId = "";
												SelectedZone = (String) arg0
														.getItemAtPosition(arg2);
												getSelectedTraderName();
												getSelectedTraderId();
											}
										});

							} catch (Exception e1) {
								// Any failure in the reply, such as a missing key, a short reply
								// or a bad count, ends here; an adapter set by an earlier
								// successful fetch stays in place.
								e1.getMessage();
								Toast.makeText(
										getApplicationContext(),
										"Oops! Something went wrong please try again later",
										Toast.LENGTH_LONG).show();
							}

						}
					});
			// execute receives the full URL and the JSON text; the processFinish callback above
			// receives the reply string.
			jsonTest.execute(myurl, jsonObj.toString());
		} catch (Exception e5) {
			e5.getMessage();
			Toast.makeText(getApplicationContext(),
					"Oops! Something went wrong please try again later",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Counts the entries before the first one equal to SelectedZone; that count is the index
	 * getSelectedTraderId reads. Example: list [North, South] with South picked gives 1. If no
	 * entry matches, the count equals the list size and the following get call throws. The picked
	 * name comes from the adapter built over this list, and with duplicate names the first match
	 * wins.
	 */
	public void getSelectedTraderName() {
		selectedZoneCount = 0;
		int traderNameListSize = ZoneNameList.size();
		for (int o = 0; o < traderNameListSize; o++) {
			if (!SelectedZone.equals(ZoneNameList.get(o))) {
				selectedZoneCount++;
				continue;
			} else {
				break;
			}
		}

	}

	/**
	 * Must run after getSelectedTraderName, whose count it uses as the index into ZoneIdList, the
	 * list parsed in step with ZoneNameList.
	 */
	public void getSelectedTraderId() {
		SelectedZoneId = ZoneIdList.get(selectedZoneCount);
	}

	public void getBranch() {
		try {
			/* Cleaning branch lists (the zone lists stay bound to the zone box) */
			branchIdList.clear();
			branchNameList.clear();

			JSONObject jsonObj = new JSONObject();
			jsonObj.put("1", dbName);
			jsonObj.put("2", "GetBranch");
			// SelectedId ends up equal to SelectedZoneId, including "" when no zone was picked or
			// the zone box is hidden.
			if (SelectedZoneId != null && !SelectedZoneId.equals("")) {
				SelectedId = SelectedZoneId;
			} else if (SelectedZoneId.equals("")) {
				SelectedId = "";
			}
			jsonObj.put("SelectedZoneId", SelectedId);

			String myurl = url + "Report";
			SendDeviceDetails jsonTest = new SendDeviceDetails(
					new SendDeviceDetails.AsyncResponse() {
						public void processFinish(String SRoutput) {

							try {
								JSONObject jsonObj1 = new JSONObject(SRoutput);
								String getBranch = jsonObj1.get("GetBranch")
										.toString();
								// Same layout as the zone reply: rows before "::" and the count
								// after it. The count is trimmed before parsing, so surrounding
								// whitespace or a trailing newline does not break
								// Integer.parseInt; substring(0) returns the whole trimmed text.
								String arr[] = getBranch.split("::");
								String Branch = arr[0];
								String branchCounter = arr[1];
								String trim = branchCounter.trim();
								int branchCount = Integer.parseInt(trim
										.substring(0));
								for (int l = 1; l <= branchCount; l++) {
									String ary[] = Branch.split("\n");
									// Rows 1 through the count are read, each as a branch id then
									// a branch name, appended in step to branchIdList and
									// branchNameList.
									StringTokenizer st1 = new StringTokenizer(
											ary[l], "#");
									while (st1.hasMoreElements()) {
										br_id = st1.nextElement().toString();
										br_name = st1.nextElement().toString();
										branchIdList.add(br_id);
										branchNameList.add(br_name);
									}
								}
								ArrayAdapter adapter = new ArrayAdapter(
										Report_BirdBalanceActivity.this,
										android.R.layout.simple_list_item_1,
										branchNameList);
								auto_branch.setAdapter(adapter);
								// Picking a suggestion maps the name to its id through the two
								// helpers, which must run in this order because the second reads
								// the index the first computes.
								auto_branch
										.setOnItemClickListener(new OnItemClickListener() {
											@Override
											public void onItemClick(
													AdapterView<?> arg0,
													android.view.View arg1,
													int arg2, long arg3) {
												Selectedbranch = (String) arg0
														.getItemAtPosition(arg2);
												getSelectedbranchName();
												getSelectedbranchId();
											}
										});
							} catch (Exception e1) {
								e1.getMessage();
								Toast.makeText(
										getApplicationContext(),
										"Oops! Something went wrong please try again later",
										Toast.LENGTH_LONG).show();
							}

						}
					});
			jsonTest.execute(myurl, jsonObj.toString());
		} catch (Exception e15) {
			e15.getMessage();
			Toast.makeText(getApplicationContext(),
					"Oops! Something went wrong please try again later",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Same first-match index search as getSelectedTraderName, over branchNameList; a name that is
	 * not found leaves the count at the list size.
	 */
	public void getSelectedbranchName() {
		selectedbranchCount = 0;
		int branchNameListSize = branchNameList.size();
		for (int o = 0; o < branchNameListSize; o++) {
			if (!Selectedbranch.equals(branchNameList.get(o))) {
				selectedbranchCount++;
				continue;
			} else {
				break;
			}
		}

	}

	/**
	 * Reads branchIdList at the index found by getSelectedbranchName; with the list [Main, East]
	 * and East picked, the id at index 1 is stored.
	 */
	public void getSelectedbranchId() {
		SelectedbranchId = branchIdList.get(selectedbranchCount);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_r_birdsbalance_age_show:
			get_agewise_birds();
			break;

		case R.id.btn_r_birdsbalance_bodywt_show:
			get_bodywt_birds();
			break;

		case R.id.btn_r_birdbalance_zone_show:
			// An error is shown only when no branch name was ever picked, no branch id is stored
			// and the branch box is empty; any one of them being set lets the report run. Picking
			// a zone clears SelectedbranchId but not Selectedbranch, so after one earlier branch
			// pick the check passes even with an empty box, and get_ZoneWise_BranchWise_Birds then
			// blanks the id because the box text is empty.
			if (Selectedbranch.equals("") && SelectedbranchId.equals("")
					&& auto_branch.getText().toString().equals("")) {
				auto_branch.setError("Select Branch!");
			} else {
				waitingPage();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * This shows a non-cancelable progress dialog while get_ZoneWise_BranchWise_Birds sends its
	 * request in onPostExecute. The reply's processFinish redraws either the branch or the line
	 * table according to flag_birdBalance and dismisses the dialog.
	 */
	public void waitingPage() {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {
				pd = new ProgressDialog(context);
				pd.setTitle("Processing...");
				pd.setMessage("Please wait.");
				pd.setCancelable(false);
				pd.setIndeterminate(true);
				pd.show();
			}

			// Does no work, so the task only serves to show the dialog in onPreExecute and then
			// start the request from onPostExecute on the main thread.
			@Override
			protected Void doInBackground(Void... arg0) {
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				try {
					get_ZoneWise_BranchWise_Birds();
				} catch (Exception e) {
					e.printStackTrace();
					if (pd != null) {
						pd.dismiss();
					}
				}
			}

		}.execute((Void[]) null);
	}

	/* Bird balance DashBoard: branch wise bird Balance */
	public void get_ZoneWise_BranchWise_Birds() {
		// Clears the farmer and branch-table lists before the request so rows from an earlier
		// report are not drawn again; the line lists are left for setLine_Layout to clear.
		try {
			FarmerNameList.clear();
			CurrAgeList.clear();
			ProdCostList.clear();
			BalBirdsList.clear();
			MortList.clear();
			SoldList.clear();
			NameList.clear();
			branchList.clear();
			CostList.clear();
			balanceList.clear();
			branchIDList.clear();
			branch_name = "";

			Key = "BBal_BranchwiseBirds";
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("1", dbName);
			jsonObj.put("2", Key);
			jsonObj.put("emp_id", emp_id);
			jsonObj.put("age", select_agewise);

			// A stored branch id is sent only while the branch box has non-blank text. A box of
			// spaces counts as blank, and clearing the box drops the id for this and later
			// requests.
			String branchValue = auto_branch.getText().toString();
			if (branchValue.length() != 0 && !branchValue.trim().equals("")) {
				SelectedbranchId = SelectedbranchId;
			} else {
				SelectedbranchId = "";
			}

			// Same rule for the zone id; when the zone box is hidden its text stays empty, so ""
			// is sent.
			String zoneValue = auto_zone.getText().toString();
			if (zoneValue.length() != 0 && !zoneValue.trim().equals("")) {
				SelectedZoneId = SelectedZoneId;
			} else {
				SelectedZoneId = "";
			}

			jsonObj.put("SelectedZoneId", SelectedZoneId);
			jsonObj.put("SelectedbranchId", SelectedbranchId);
			if (SelectedbranchId == null) {
				SelectedbranchId = "";
			}

			String myurl = url + "Report";
			SendDeviceDetails jsonTest = new SendDeviceDetails(
					new SendDeviceDetails.AsyncResponse() {
						public void processFinish(String SRoutput) {
							try {
								JSONObject jsonObj1 = new JSONObject(SRoutput);
								String res = jsonObj1.get("BBalance")
										.toString();
								// The "BBalance" reply has four "::" parts: rows, row count, a
								// table flag and a total. Example:
								// "h\nA#:#B#:#110#:#500#:#7::1::1::500" gives item_Count 1, flag 1
								// and one branch row. A reply with fewer than four parts throws an
								// index error before any table is touched.
								String arr[] = res.split("::");
								String name = arr[0];
								item_Count = Integer.parseInt(arr[1]);
								String flag = arr[2];
								tot_birds = arr[3];
								flag_birdBalance = Integer.parseInt(flag);

								if (flag_birdBalance == 1) {
									for (int k = 1; k <= item_Count; k++) {
										String arr1[] = name.split("\n");
										StringTokenizer st = new StringTokenizer(
												arr1[k], "#:#");
										while (st.hasMoreElements()) {
											String Name = st.nextElement()
													.toString();
											String branch = st.nextElement()
													.toString();
											prod_cost = st.nextElement()
													.toString();
											String bal = st.nextElement()
													.toString();
											String branch_id = st
													.nextElement().toString();

											// Parsing the cost here makes a non-numeric cost fail
											// the whole reply before any table is cleared.
											Prod_float = Float
													.parseFloat(prod_cost);

											NameList.add(Name);
											branchList.add(branch);
											CostList.add(prod_cost);
											balanceList.add(bal);
											branchIDList.add(branch_id);
										}
									}
								} else {
									for (int k = 1; k <= item_Count; k++) {
										String arr1[] = name.split("\n");
										// Line rows carry three fields: line name, balance and
										// line id.
										StringTokenizer st = new StringTokenizer(
												arr1[k], "#:#");
										while (st.hasMoreElements()) {
											String line_name = st
													.nextElement().toString();
											String bal = st.nextElement()
													.toString();
											String line_id = st.nextElement()
													.toString();

											LineNameList.add(line_name);
											balance_BirdsList.add(bal);
											LineIDList.add(line_id);
											// A list size is never negative, so each parsed line
											// row sets the input panel to GONE.
											if (LineNameList.size() >= 0
													&& balance_BirdsList.size() >= 0) {
												inputPanelLayout
														.setVisibility(LinearLayout.GONE);
											} else {
												inputPanelLayout
														.setVisibility(LinearLayout.VISIBLE);
											}
										}
									}
								}
								// The three tables are emptied only after the whole reply has
								// parsed, so a malformed reply leaves the previous tables on
								// screen.
								layout.removeAllViews();
								layout1.removeAllViews();
								layout2.removeAllViews();
								// For any flag other than 1, setLine_Layout clears the line lists
								// and sends its own Line_Data request, so the line rows parsed
								// above are replaced by that reply.
								if (flag_birdBalance == 1) {
									setLayout();
								} else {
									setLine_Layout();
								}
							} catch (Exception e2) {
								e2.getMessage();
								Toast.makeText(
										getApplicationContext(),
										"Oops! Something went wrong please try again later",
										Toast.LENGTH_LONG).show();
							}
							// The dialog from waitingPage is dismissed whether parsing succeeded
							// or not; the outer catch does the same when the request could not be
							// built or started.
							if (pd != null) {
								pd.dismiss();
							}
						}
					});
			jsonTest.execute(myurl, jsonObj.toString());
		} catch (Exception e2) {
			e2.getMessage();
			Toast.makeText(getApplicationContext(),
					"Oops! Something went wrong please try again later",
					Toast.LENGTH_LONG).show();
			if (pd != null) {
				pd.dismiss();
			}
		}

	}

	/**
	 * Draws the branch table in layout from the lists filled by the branch-wise reply, reading
	 * item_Count rows. It also clears layout1, so a line table from an earlier branch does not
	 * stay under the new branch rows.
	 */
	public void setLayout() {
		try {
			layout.removeAllViews();
			layout1.removeAllViews();
			// Each array gets item_Count + 1 slots and slot 0 is never filled, because the header
			// uses the Label views. Example: item_Count 3 gives slots 0 to 3, with rows 1 to 3
			// reading list entries 0 to 2.
			tableRow = new TableRow[item_Count + 1];
			edt_Sr2 = new TextView[item_Count + 1];
			edt_farmerName = new TextView[item_Count + 1];
			edt_currAge = new TextView[item_Count + 1];
			edt_balBird = new TextView[item_Count + 1];
			edt_prodCost = new TextView[item_Count + 1];
			edt_branch_id = new TextView[item_Count + 1];

			tableRow[0] = new TableRow(this);
			final TextView Label_Sr = new TextView(this);
			final TextView Label_zone = new TextView(this);
			TextView Label_branh = new TextView(this);
			TextView Label_Prodcost = new TextView(this);
			TextView Label_balb = new TextView(this);
			TextView Label_Idbranch = new TextView(this);

			Label_Sr.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_whiteborder));
			Label_zone.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_whiteborder));
			Label_branh.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_whiteborder));
			Label_Prodcost.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_whiteborder));
			Label_balb.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_whiteborder));
			Label_Idbranch.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_whiteborder));
			// The branch id column is built but GONE in the header and in every row, so the id
			// travels with the row without being shown.
			Label_Idbranch.setVisibility(View.GONE);

			Label_Sr.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(R.dimen.textSizeLarge));
			Label_zone.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(R.dimen.textSizeLarge));
			Label_branh.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(R.dimen.textSizeLarge));
			Label_Prodcost.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(R.dimen.textSizeLarge));
			Label_balb.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(R.dimen.textSizeLarge));
			Label_Idbranch.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(R.dimen.textSizeLarge));

			Label_Sr.setPadding(7, 7, 7, 7);
			Label_zone.setPadding(7, 7, 7, 7);
			Label_branh.setPadding(7, 7, 7, 7);
			Label_Prodcost.setPadding(7, 7, 7, 7);
			Label_balb.setPadding(7, 7, 7, 7);
			Label_Idbranch.setPadding(7, 7, 7, 7);

			Label_Sr.setText("Sr_No");
			Label_zone.setText("Zone Name");
			Label_branh.setText("Branch Name");
			Label_Prodcost.setText("Prod Cost/Bird");
			Label_balb.setText("Bal.Birds");
			Label_Idbranch.setText("branch_id");

			tableRow[0].addView(Label_Sr);
			tableRow[0].addView(Label_zone);
			tableRow[0].addView(Label_branh);
			tableRow[0].addView(Label_Prodcost);
			tableRow[0].addView(Label_balb);
			tableRow[0].addView(Label_Idbranch);
			layout.addView(tableRow[0]);

			for (int i = 1; i <= item_Count; i++) {
				int k = i - 1;
				tableRow[i] = new TableRow(this);
				tableRow[i].setGravity(Gravity.CENTER);
				edt_Sr2[i] = new TextView(this);
				edt_farmerName[i] = new TextView(this);
				edt_currAge[i] = new TextView(this);
				edt_prodCost[i] = new TextView(this);
				edt_balBird[i] = new TextView(this);
				edt_branch_id[i] = new TextView(this);

				edt_currAge[i].setGravity(Gravity.RIGHT);
				edt_balBird[i].setGravity(Gravity.RIGHT);
				edt_prodCost[i].setGravity(Gravity.RIGHT);
				edt_branch_id[i].setGravity(Gravity.RIGHT);

				edt_Sr2[i].setPadding(7, 7, 7, 7);
				edt_farmerName[i].setPadding(7, 7, 7, 7);
				edt_currAge[i].setPadding(7, 7, 7, 7);
				edt_prodCost[i].setPadding(7, 7, 7, 7);
				edt_balBird[i].setPadding(7, 7, 7, 7);
				edt_branch_id[i].setPadding(7, 7, 7, 7);
				edt_branch_id[i].setVisibility(View.GONE);
				// If the lists hold fewer than item_Count entries, for instance because a row line
				// was empty and added nothing, get throws here; the catch shows a toast and the
				// rows already added stay.
				Prod_float = Float.parseFloat(CostList.get(k));

				// Rows with cost up to 125 get default text with the first two name columns
				// underlined, and rows above 125 get red text. A NaN cost matches neither branch,
				// so that row is not added, yet the serial numbers still count it.
				if (Prod_float <= 125) {
					edt_Sr2[i].setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.grey_whiteborder));
					edt_farmerName[i].setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.grey_whiteborder));
					edt_currAge[i].setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.grey_whiteborder));
					edt_prodCost[i].setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.grey_whiteborder));
					edt_balBird[i].setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.grey_whiteborder));
					edt_branch_id[i].setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.grey_whiteborder));

					edt_Sr2[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
							getResources().getDimension(R.dimen.textSizeLarge));
					edt_farmerName[i].setTextSize(
							TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
					edt_currAge[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
							getResources().getDimension(R.dimen.textSizeLarge));
					edt_prodCost[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
							getResources().getDimension(R.dimen.textSizeLarge));
					edt_balBird[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
							getResources().getDimension(R.dimen.textSizeLarge));
					edt_branch_id[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
							getResources().getDimension(R.dimen.textSizeLarge));

					edt_Sr2[i].setText(k + 1 + "");
					edt_farmerName[i].setText(Html.fromHtml("<u>" + NameList.get(k) + "</u>"));
					edt_currAge[i].setText(Html.fromHtml("<u>" + branchList.get(k) + "</u>"));
					// The id is copied into a final local so that each click listener keeps its
					// own row's id rather than reading a field changed by later rows.
					final String branch_name1 = branchIDList.get(k);

					// Tapping the branch cell stores that branch's id in branch_name and draws the
					// line table for it through setLine_Layout; layout2 is cleared by
					// setLine_Layout only when its reply is not Empty.
					edt_currAge[i].setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							branch_name = branch_name1;
							layout1.removeAllViews();
							setLine_Layout();
						}
					});
					edt_prodCost[i].setText(CostList.get(k));
					edt_balBird[i].setText(balanceList.get(k));
					edt_branch_id[i].setText(branchIDList.get(k));
					edt_branch_id[i].setVisibility(View.GONE);

					tableRow[i].addView(edt_Sr2[i]);
					tableRow[i].addView(edt_farmerName[i]);
					tableRow[i].addView(edt_currAge[i]);
					tableRow[i].addView(edt_prodCost[i]);
					tableRow[i].addView(edt_balBird[i]);
					tableRow[i].addView(edt_branch_id[i]);
					layout.addView(tableRow[i]); // Add row to TableLayout.
				} else if (Prod_float > 125) {
					edt_Sr2[i].setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.grey_whiteborder));
					edt_farmerName[i].setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.grey_whiteborder));
					edt_currAge[i].setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.grey_whiteborder));
					edt_prodCost[i].setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.grey_whiteborder));
					edt_balBird[i].setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.grey_whiteborder));
					edt_branch_id[i].setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.grey_whiteborder));

					edt_Sr2[i].setTextColor(Color.RED);
					edt_farmerName[i].setTextColor(Color.RED);
					edt_currAge[i].setTextColor(Color.RED);
					edt_prodCost[i].setTextColor(Color.RED);
					edt_balBird[i].setTextColor(Color.RED);
					edt_branch_id[i].setTextColor(Color.RED);

					edt_Sr2[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
							getResources().getDimension(R.dimen.textSizeLarge));
					edt_farmerName[i].setTextSize(
							TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
					edt_currAge[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
							getResources().getDimension(R.dimen.textSizeLarge));
					edt_prodCost[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
							getResources().getDimension(R.dimen.textSizeLarge));
					edt_balBird[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
							getResources().getDimension(R.dimen.textSizeLarge));
					edt_branch_id[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
							getResources().getDimension(R.dimen.textSizeLarge));
					edt_branch_id[i].setVisibility(View.GONE);

					edt_Sr2[i].setText(k + 1 + "");
					edt_farmerName[i].setText(NameList.get(k));
					edt_currAge[i].setText(Html.fromHtml("<u>" + branchList.get(k) + "</u>"));
					final String branch_name1 = branchIDList.get(k);
					edt_currAge[i].setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							branch_name = branch_name1;
							layout1.removeAllViews();
							setLine_Layout();
						}
					});
					edt_prodCost[i].setText(CostList.get(k));
					edt_balBird[i].setText(balanceList.get(k));
					edt_branch_id[i].setText(branchIDList.get(k));
					edt_branch_id[i].setVisibility(View.GONE);

					tableRow[i].addView(edt_Sr2[i]);
					tableRow[i].addView(edt_farmerName[i]);
					tableRow[i].addView(edt_currAge[i]);
					tableRow[i].addView(edt_prodCost[i]);
					tableRow[i].addView(edt_balBird[i]);
					tableRow[i].addView(edt_branch_id[i]);
					layout.addView(tableRow[i]); // Add row to TableLayout.
				}
			}
		} catch (Exception e12) {
			e12.getMessage();
			Toast.makeText(getApplicationContext(),
					"Oops! Something went wrong please try again later",
					Toast.LENGTH_LONG).show();
		}
	}

	/* Bird balance DashBoard: farmer wise bird Balance of the selected line */
	public void setZoneWise_BranchWise_Layout() {
		try {
			// Clears the farmer lists it refills and also the branch-table lists; the branch table
			// already on screen keeps its views and their click listeners.
			FarmerNameList.clear();
			CurrAgeList.clear();
			ProdCostList.clear();
			BalBirdsList.clear();
			MortList.clear();
			SoldList.clear();
			NameList.clear();
			branchList.clear();
			CostList.clear();
			balanceList.clear();
			Key = "GetFarmerWise_Report";
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("1", dbName);
			jsonObj.put("2", Key);
			jsonObj.put("emp_id", emp_id);
			jsonObj.put("age", select_agewise);
			String myurl = url + "Report";

			String zoneValue = auto_zone.getText().toString();
			if (zoneValue.length() != 0 && !zoneValue.trim().equals("")) {
				SelectedZoneId = SelectedZoneId;
			} else {
				SelectedZoneId = "";
			}

			// The branch sent is branch_name rather than SelectedbranchId, so the farmer rows
			// follow the branch whose lines are shown.
			jsonObj.put("SelectedZoneId", SelectedZoneId);
			jsonObj.put("SelectedbranchId", branch_name);
			jsonObj.put("line_name", line_name);

			SendDeviceDetails jsonTest = new SendDeviceDetails(
					new SendDeviceDetails.AsyncResponse() {
						public void processFinish(String SRoutput) {
							try {
								JSONObject jsonObj11 = new JSONObject(SRoutput);
								String Report = jsonObj11.get(
										"GetFarmerWise_Report").toString();
								// An "Empty" reply shows a toast and returns before layout2 is
								// touched, leaving it as the line tap left it: already cleared.
								if (Report.equals("Empty")) {
									Toast.makeText(
											getApplicationContext(),
											"Data Not Available",
											Toast.LENGTH_SHORT).show();
									return;
								}
								// Five "::" parts: rows, row count, balance total, mortality total
								// and sold total; the three totals are shown unchanged in the
								// total row. Example:
								// "h\nF1#:#21#:#500#:#3#:#100#:#397::1::397::3::100" gives one
								// farmer row and totals 397, 3 and 100.
								String arr2[] = Report.split("::");
								String Report1 = arr2[0];
								item_Count = Integer.parseInt(arr2[1]);
								bal_bird = arr2[2];
								tot_mort = arr2[3];
								tot_sold = arr2[4];
								for (int k = 1; k <= item_Count; k++) {
									String arr1[] = Report1.split("\n");
									StringTokenizer st = new StringTokenizer(
											arr1[k], "#:#");
									// Six fields per row: farmer name, age, third value,
									// mortality, sold and balance. The third value is stored in
									// ProdCostList, shown under the chick_housed header and
									// compared with 125 for the row colour.
									while (st.hasMoreElements()) {
										String Name = st.nextElement()
												.toString();
										String age = st.nextElement()
												.toString();
										prod_cost = st.nextElement()
												.toString();
										String mort = st.nextElement()
												.toString();
										String sold = st.nextElement()
												.toString();
										String bal = st.nextElement()
												.toString();

										Prod_float = Float
												.parseFloat(prod_cost);
										FarmerNameList.add(Name);
										CurrAgeList.add(age);
										ProdCostList.add(prod_cost);
										MortList.add(mort);
										SoldList.add(sold);
										BalBirdsList.add(bal);
									}
								}
								layout2.removeAllViews();
								// The arrays are reallocated from the item_Count just parsed, and
								// edt_farmerName, edt_currAge, edt_prodCost and edt_balBird now
								// point at farmer cells, replacing the branch table's arrays.
								tableRow2 = new TableRow[item_Count + 1];
								edt_farmerName1 = new TextView[item_Count + 1];
								edt_farmerName = new TextView[item_Count + 1];
								edt_currAge = new TextView[item_Count + 1];
								edt_prodCost = new TextView[item_Count + 1];
								edt_mort = new TextView[item_Count + 1];
								edt_sold = new TextView[item_Count + 1];
								edt_balBird = new TextView[item_Count + 1];

								tableRow2[0] = new TableRow(
										Report_BirdBalanceActivity.this);
								final TextView Label_Sr1 = new TextView(
										Report_BirdBalanceActivity.this);
								final TextView Label_zone1 = new TextView(
										Report_BirdBalanceActivity.this);
								TextView Label_branch1 = new TextView(
										Report_BirdBalanceActivity.this);
								TextView Label_Prodcost1 = new TextView(
										Report_BirdBalanceActivity.this);
								TextView Label_totmort = new TextView(
										Report_BirdBalanceActivity.this);
								TextView Label_totsold = new TextView(
										Report_BirdBalanceActivity.this);
								TextView Label_balb1 = new TextView(
										Report_BirdBalanceActivity.this);

								Label_Sr1.setBackgroundDrawable(getResources()
										.getDrawable(R.drawable.grey_whiteborder));
								Label_zone1.setBackgroundDrawable(getResources()
										.getDrawable(R.drawable.grey_whiteborder));
								Label_branch1
										.setBackgroundDrawable(getResources()
												.getDrawable(
														R.drawable.grey_whiteborder));
								Label_Prodcost1
										.setBackgroundDrawable(getResources()
												.getDrawable(
														R.drawable.grey_whiteborder));
								Label_totmort.setBackgroundDrawable(getResources()
										.getDrawable(R.drawable.grey_whiteborder));
								Label_totsold.setBackgroundDrawable(getResources()
										.getDrawable(R.drawable.grey_whiteborder));
								Label_balb1.setBackgroundDrawable(getResources()
										.getDrawable(R.drawable.grey_whiteborder));

								Label_Sr1.setTextSize(
										TypedValue.COMPLEX_UNIT_PX,
										getResources().getDimension(R.dimen.textSizeLarge));
								Label_zone1.setTextSize(
										TypedValue.COMPLEX_UNIT_PX,
										getResources().getDimension(R.dimen.textSizeLarge));
								Label_branch1.setTextSize(
										TypedValue.COMPLEX_UNIT_PX,
										getResources().getDimension(R.dimen.textSizeLarge));
								Label_Prodcost1.setTextSize(
										TypedValue.COMPLEX_UNIT_PX,
										getResources().getDimension(R.dimen.textSizeLarge));
								Label_totmort.setTextSize(
										TypedValue.COMPLEX_UNIT_PX,
										getResources().getDimension(R.dimen.textSizeLarge));
								Label_totsold.setTextSize(
										TypedValue.COMPLEX_UNIT_PX,
										getResources().getDimension(R.dimen.textSizeLarge));
								Label_balb1.setTextSize(
										TypedValue.COMPLEX_UNIT_PX,
										getResources().getDimension(R.dimen.textSizeLarge));

								Label_Sr1.setPadding(7, 7, 7, 7);
								Label_zone1.setPadding(7, 7, 7, 7);
								Label_branch1.setPadding(7, 7, 7, 7);
								Label_Prodcost1.setPadding(7, 7, 7, 7);
								Label_totmort.setPadding(7, 7, 7, 7);
								Label_totsold.setPadding(7, 7, 7, 7);
								Label_balb1.setPadding(7, 7, 7, 7);

								Label_Sr1.setText("Sr.No");
								Label_zone1.setText("Farmer Name");
								Label_branch1.setText("Age");
								Label_Prodcost1.setText("chick_housed");
								Label_totmort.setText("Mortality");
								Label_totsold.setText("Sold");
								Label_balb1.setText("Bal.Birds");

								tableRow2[0].addView(Label_Sr1);
								tableRow2[0].addView(Label_zone1);
								tableRow2[0].addView(Label_branch1);
								tableRow2[0].addView(Label_Prodcost1);
								tableRow2[0].addView(Label_totmort);
								tableRow2[0].addView(Label_totsold);
								tableRow2[0].addView(Label_balb1);
								layout2.addView(tableRow2[0]);

								for (int i = 1; i <= item_Count; i++) {
									int k = i - 1;
									tableRow2[i] = new TableRow(
											Report_BirdBalanceActivity.this);
									tableRow2[i].setGravity(Gravity.CENTER);
									edt_farmerName1[i] = new TextView(
											Report_BirdBalanceActivity.this);
									edt_farmerName[i] = new TextView(
											Report_BirdBalanceActivity.this);
									edt_currAge[i] = new TextView(
											Report_BirdBalanceActivity.this);
									edt_prodCost[i] = new TextView(
											Report_BirdBalanceActivity.this);
									edt_mort[i] = new TextView(
											Report_BirdBalanceActivity.this);
									edt_sold[i] = new TextView(
											Report_BirdBalanceActivity.this);
									edt_balBird[i] = new TextView(
											Report_BirdBalanceActivity.this);

									edt_currAge[i].setGravity(Gravity.CENTER);
									edt_balBird[i].setGravity(Gravity.RIGHT);
									edt_prodCost[i].setGravity(Gravity.RIGHT);

									edt_farmerName1[i].setPadding(7, 7, 7, 7);
									edt_farmerName[i].setPadding(7, 7, 7, 7);
									edt_currAge[i].setPadding(7, 7, 7, 7);
									edt_prodCost[i].setPadding(7, 7, 7, 7);
									edt_mort[i].setPadding(7, 7, 7, 7);
									edt_sold[i].setPadding(7, 7, 7, 7);
									
									Prod_float = Float.parseFloat(ProdCostList
											.get(k));
									
									edt_balBird[i].setPadding(7, 7, 7, 7);
									// Rows up to 125 use the default text colour and rows above
									// 125 red; a NaN value matches neither, so its row is skipped,
									// and if it is the last row the total row is skipped too.
									if (Prod_float <= 125) {
										edt_farmerName1[i]
												.setBackgroundDrawable(getResources()
														.getDrawable(
																R.drawable.grey_whiteborder));
										edt_farmerName[i]
												.setBackgroundDrawable(getResources()
														.getDrawable(
																R.drawable.grey_whiteborder));
										edt_currAge[i]
												.setBackgroundDrawable(getResources()
														.getDrawable(
																R.drawable.grey_whiteborder));
										edt_prodCost[i]
												.setBackgroundDrawable(getResources()
														.getDrawable(
																R.drawable.grey_whiteborder));
										edt_mort[i]
												.setBackgroundDrawable(getResources()
														.getDrawable(
																R.drawable.grey_whiteborder));
										edt_sold[i]
												.setBackgroundDrawable(getResources()
														.getDrawable(
																R.drawable.grey_whiteborder));
										edt_balBird[i]
												.setBackgroundDrawable(getResources()
														.getDrawable(
																R.drawable.grey_whiteborder));

										edt_farmerName1[i].setTextSize(
												TypedValue.COMPLEX_UNIT_PX,
												getResources().getDimension(R.dimen.textSizeLarge));
										edt_farmerName[i].setTextSize(
												TypedValue.COMPLEX_UNIT_PX,
												getResources().getDimension(R.dimen.textSizeLarge));
										edt_currAge[i].setTextSize(
												TypedValue.COMPLEX_UNIT_PX,
												getResources().getDimension(R.dimen.textSizeLarge));
										edt_prodCost[i].setTextSize(
												TypedValue.COMPLEX_UNIT_PX,
												getResources().getDimension(R.dimen.textSizeLarge));
										edt_mort[i].setTextSize(
												TypedValue.COMPLEX_UNIT_PX,
												getResources().getDimension(R.dimen.textSizeLarge));
										edt_sold[i].setTextSize(
												TypedValue.COMPLEX_UNIT_PX,
												getResources().getDimension(R.dimen.textSizeLarge));
										edt_balBird[i].setTextSize(
												TypedValue.COMPLEX_UNIT_PX,
												getResources().getDimension(R.dimen.textSizeLarge));

										edt_farmerName1[i].setText(k + 1 + "");
										edt_farmerName[i]
												.setText(FarmerNameList.get(k));
										final String farmerName_linename = FarmerNameList
												.get(k);

										edt_currAge[i].setText(CurrAgeList
												.get(k));
										edt_prodCost[i].setText(ProdCostList
												.get(k));
										edt_mort[i].setText(MortList.get(k));
										edt_sold[i].setText(SoldList.get(k));
										edt_balBird[i].setText(BalBirdsList
												.get(k));

										tableRow2[i].addView(edt_farmerName1[i]);
										tableRow2[i].addView(edt_farmerName[i]);
										tableRow2[i].addView(edt_currAge[i]);
										tableRow2[i].addView(edt_prodCost[i]);
										tableRow2[i].addView(edt_mort[i]);
										tableRow2[i].addView(edt_sold[i]);
										tableRow2[i].addView(edt_balBird[i]);
										layout2.addView(tableRow2[i]); // Add
																		// row
																		// to
																		// TableLayout.
										if (i == item_Count) {
											TableRow totalRow = new TableRow(
													Report_BirdBalanceActivity.this);
											// EditText cells made non-focusable display the totals
											// without taking input focus.
											EditText Lebel_total = new EditText(
													Report_BirdBalanceActivity.this);
											Lebel_total
													.setTextSize(
															TypedValue.COMPLEX_UNIT_PX,
															getResources().getDimension(R.dimen.small));
											Lebel_total.setText("Total:");
											Lebel_total.setFocusable(false);
											Lebel_total
													.setBackgroundDrawable(getResources()
															.getDrawable(
																	R.drawable.grey_whiteborder));

											EditText Lebel_total1 = new EditText(
													Report_BirdBalanceActivity.this);
											Lebel_total1
													.setTextSize(
															TypedValue.COMPLEX_UNIT_PX,
															getResources().getDimension(R.dimen.textSize));
											Lebel_total1.setText("");
											Lebel_total1.setFocusable(false);
											Lebel_total1
													.setBackgroundDrawable(getResources()
															.getDrawable(
																	R.drawable.grey_whiteborder));

											EditText Lebel_total2 = new EditText(
													Report_BirdBalanceActivity.this);
											Lebel_total2
													.setTextSize(
															TypedValue.COMPLEX_UNIT_PX,
															getResources().getDimension(R.dimen.textSize));
											Lebel_total2.setText("");
											Lebel_total2.setFocusable(false);
											Lebel_total2
													.setBackgroundDrawable(getResources()
															.getDrawable(
																	R.drawable.grey_whiteborder));

											EditText Lebel_total3 = new EditText(
													Report_BirdBalanceActivity.this);
											Lebel_total3
													.setTextSize(
															TypedValue.COMPLEX_UNIT_PX,
															getResources().getDimension(R.dimen.textSize));
											Lebel_total3.setText("");
											Lebel_total3.setFocusable(false);
											Lebel_total3
													.setBackgroundDrawable(getResources()
															.getDrawable(
																	R.drawable.grey_whiteborder));

											EditText Lebel_totalMort = new EditText(
													Report_BirdBalanceActivity.this);
											Lebel_totalMort
													.setTextSize(
															TypedValue.COMPLEX_UNIT_PX,
															getResources().getDimension(R.dimen.small));
											Lebel_totalMort.setText(tot_mort);
											Lebel_totalMort.setFocusable(false);
											Lebel_totalMort
													.setBackgroundDrawable(getResources()
															.getDrawable(
																	R.drawable.grey_whiteborder));

											EditText Lebel_totalsold = new EditText(
													Report_BirdBalanceActivity.this);
											Lebel_totalsold
													.setTextSize(
															TypedValue.COMPLEX_UNIT_PX,
															getResources().getDimension(R.dimen.small));
											Lebel_totalsold.setText(tot_sold);
											Lebel_totalsold.setFocusable(false);
											Lebel_totalsold
													.setBackgroundDrawable(getResources()
															.getDrawable(
																	R.drawable.grey_whiteborder));

											EditText Lebel_totalbal = new EditText(
													Report_BirdBalanceActivity.this);
											Lebel_totalbal
													.setTextSize(
															TypedValue.COMPLEX_UNIT_PX,
															getResources().getDimension(R.dimen.textSizeLarge));
											Lebel_totalbal.setText(bal_bird);
											Lebel_totalbal.setFocusable(false);
											Lebel_totalbal
													.setBackgroundDrawable(getResources()
															.getDrawable(
																	R.drawable.grey_whiteborder));

											totalRow.addView(Lebel_total);
											totalRow.addView(Lebel_total1);
											totalRow.addView(Lebel_total2);
											totalRow.addView(Lebel_total3);
											totalRow.addView(Lebel_totalMort);
											totalRow.addView(Lebel_totalsold);
											totalRow.addView(Lebel_totalbal);
											layout2.addView(totalRow);
										}
									} else if (Prod_float > 125) {
										edt_farmerName1[i]
												.setBackgroundDrawable(getResources()
														.getDrawable(
																R.drawable.grey_whiteborder));
										edt_farmerName[i]
												.setBackgroundDrawable(getResources()
														.getDrawable(
																R.drawable.grey_whiteborder));
										edt_currAge[i]
												.setBackgroundDrawable(getResources()
														.getDrawable(
																R.drawable.grey_whiteborder));
										edt_prodCost[i]
												.setBackgroundDrawable(getResources()
														.getDrawable(
																R.drawable.grey_whiteborder));
										edt_mort[i]
												.setBackgroundDrawable(getResources()
														.getDrawable(
																R.drawable.grey_whiteborder));
										edt_sold[i]
												.setBackgroundDrawable(getResources()
														.getDrawable(
																R.drawable.grey_whiteborder));
										edt_balBird[i]
												.setBackgroundDrawable(getResources()
														.getDrawable(
																R.drawable.grey_whiteborder));

										edt_farmerName1[i].setTextColor(Color.RED);
										edt_farmerName[i].setTextColor(Color.RED);
										edt_currAge[i].setTextColor(Color.RED);
										edt_prodCost[i].setTextColor(Color.RED);
										edt_mort[i].setTextColor(Color.RED);
										edt_sold[i].setTextColor(Color.RED);
										edt_balBird[i].setTextColor(Color.RED);

										edt_farmerName1[i].setTextSize(
												TypedValue.COMPLEX_UNIT_PX,
												getResources().getDimension(R.dimen.textSizeLarge));
										edt_farmerName[i].setTextSize(
												TypedValue.COMPLEX_UNIT_PX,
												getResources().getDimension(R.dimen.textSizeLarge));
										edt_currAge[i].setTextSize(
												TypedValue.COMPLEX_UNIT_PX,
												getResources().getDimension(R.dimen.textSizeLarge));
										edt_prodCost[i].setTextSize(
												TypedValue.COMPLEX_UNIT_PX,
												getResources().getDimension(R.dimen.textSizeLarge));
										edt_mort[i].setTextSize(
												TypedValue.COMPLEX_UNIT_PX,
												getResources().getDimension(R.dimen.textSizeLarge));
										edt_sold[i].setTextSize(
												TypedValue.COMPLEX_UNIT_PX,
												getResources().getDimension(R.dimen.textSizeLarge));
										edt_balBird[i].setTextSize(
												TypedValue.COMPLEX_UNIT_PX,
												getResources().getDimension(R.dimen.textSizeLarge));

										edt_farmerName1[i].setText(k + 1 + "");
										edt_farmerName[i]
												.setText(FarmerNameList.get(k));

										edt_currAge[i].setText(CurrAgeList
												.get(k));
										edt_prodCost[i].setText(ProdCostList
												.get(k));
										edt_mort[i].setText(MortList.get(k));
										edt_sold[i].setText(SoldList.get(k));
										edt_balBird[i].setText(BalBirdsList
												.get(k));

										tableRow2[i].addView(edt_farmerName1[i]);
										tableRow2[i].addView(edt_farmerName[i]);
										tableRow2[i].addView(edt_currAge[i]);
										tableRow2[i].addView(edt_prodCost[i]);
										tableRow2[i].addView(edt_mort[i]);
										tableRow2[i].addView(edt_sold[i]);
										tableRow2[i].addView(edt_balBird[i]);
										layout2.addView(tableRow2[i]); // Add
																		// row
																		// to
																		// TableLayout.
										if (i == item_Count) {
											TableRow totalRow = new TableRow(
													Report_BirdBalanceActivity.this);
											EditText Lebel_total = new EditText(
													Report_BirdBalanceActivity.this);
											Lebel_total
													.setTextSize(
															TypedValue.COMPLEX_UNIT_PX,
															getResources().getDimension(R.dimen.small));
											Lebel_total.setText("Total:");
											Lebel_total.setFocusable(false);
											Lebel_total
													.setBackgroundDrawable(getResources()
															.getDrawable(
																	R.drawable.grey_whiteborder));

											EditText Lebel_total1 = new EditText(
													Report_BirdBalanceActivity.this);
											Lebel_total1
													.setTextSize(
															TypedValue.COMPLEX_UNIT_PX,
															getResources().getDimension(R.dimen.textSizeLarge));
											Lebel_total1.setText("");
											Lebel_total1.setFocusable(false);
											Lebel_total1
													.setBackgroundDrawable(getResources()
															.getDrawable(
																	R.drawable.grey_whiteborder));

											EditText Lebel_total2 = new EditText(
													Report_BirdBalanceActivity.this);
											Lebel_total2
													.setTextSize(
															TypedValue.COMPLEX_UNIT_PX,
															getResources().getDimension(R.dimen.textSizeLarge));
											Lebel_total2.setText("");
											Lebel_total2.setFocusable(false);
											Lebel_total2
													.setBackgroundDrawable(getResources()
															.getDrawable(
																	R.drawable.grey_whiteborder));

											EditText Lebel_total3 = new EditText(
													Report_BirdBalanceActivity.this);
											Lebel_total3
													.setTextSize(
															TypedValue.COMPLEX_UNIT_PX,
															getResources().getDimension(R.dimen.textSizeLarge));
											Lebel_total3.setText("");
											Lebel_total3.setFocusable(false);
											Lebel_total3
													.setBackgroundDrawable(getResources()
															.getDrawable(
																	R.drawable.grey_whiteborder));

											EditText Lebel_totalMort = new EditText(
													Report_BirdBalanceActivity.this);
											Lebel_totalMort
													.setTextSize(
															TypedValue.COMPLEX_UNIT_PX,
															getResources().getDimension(R.dimen.small));
											Lebel_totalMort.setText(tot_mort);
											Lebel_totalMort.setFocusable(false);
											Lebel_totalMort
													.setBackgroundDrawable(getResources()
															.getDrawable(
																	R.drawable.grey_whiteborder));

											EditText Lebel_totalsold = new EditText(
													Report_BirdBalanceActivity.this);
											Lebel_totalsold
													.setTextSize(
															TypedValue.COMPLEX_UNIT_PX,
															getResources().getDimension(R.dimen.small));
											Lebel_totalsold.setText(tot_sold);
											Lebel_totalsold.setFocusable(false);
											Lebel_totalsold
													.setBackgroundDrawable(getResources()
															.getDrawable(
																	R.drawable.grey_whiteborder));

											EditText Lebel_totalbal = new EditText(
													Report_BirdBalanceActivity.this);
											Lebel_totalbal
													.setTextSize(
															TypedValue.COMPLEX_UNIT_PX,
															getResources().getDimension(R.dimen.small));
											Lebel_totalbal.setText(bal_bird);
											Lebel_totalbal.setFocusable(false);
											Lebel_totalbal
													.setBackgroundDrawable(getResources()
															.getDrawable(
																	R.drawable.grey_whiteborder));

											totalRow.addView(Lebel_total);
											totalRow.addView(Lebel_total1);
											totalRow.addView(Lebel_total2);
											totalRow.addView(Lebel_total3);
											totalRow.addView(Lebel_totalMort);
											totalRow.addView(Lebel_totalsold);
											totalRow.addView(Lebel_totalbal);
											layout2.addView(totalRow);
										}
									}
								}
							} catch (Exception e4) {
								e4.getMessage();
								Toast.makeText(
										getApplicationContext(),
										"Oops! Something went wrong please try again later",
										Toast.LENGTH_LONG).show();
							}

						}
					});
			jsonTest.execute(myurl, jsonObj.toString());
		} catch (Exception e11) {
			e11.getMessage();
			Toast.makeText(getApplicationContext(),
					"Oops! Something went wrong please try again later",
					Toast.LENGTH_LONG).show();
		}
	}

	/* Bird balance DashBoard:Farmer Line wise bird Balance */
	public void setLine_Layout() {
		try {
			// Clears the line lists before the request so rows parsed by
			// get_ZoneWise_BranchWise_Birds or by an earlier call are not kept.
			LineNameList.clear();
			balance_BirdsList.clear();
			LineIDList.clear();
			Key = "Line_Data";
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("1", dbName);
			jsonObj.put("2", Key);
			jsonObj.put("emp_id", emp_id);
			jsonObj.put("age", select_agewise);
			// branch_name falls back to SelectedbranchId while it is empty. Each new report empties
			// it, and a tap in the branch table sets it to that row's id.
			if (branch_name.equals("")) {
				branch_name = SelectedbranchId;
			} else {
				branch_name = branch_name;
			}

			String zoneValue = auto_zone.getText().toString();
			if (zoneValue.length() != 0 && !zoneValue.trim().equals("")) {
				SelectedZoneId = SelectedZoneId;
			} else {
				SelectedZoneId = "";
			}

			jsonObj.put("SelectedZoneId", SelectedZoneId);
			jsonObj.put("SelectedbranchId", branch_name);

			String myurl = url + "Report";
			SendDeviceDetails jsonTest = new SendDeviceDetails(
					new SendDeviceDetails.AsyncResponse() {
						public void processFinish(String SRoutput) {
							try {
								JSONObject jsonObj1 = new JSONObject(SRoutput);
								String line = jsonObj1.get("Line_Data")
										.toString();
								// An "Empty" reply leaves layout1 and layout2 untouched, so
								// whatever the caller already cleared stays empty.
								if (line.equals("Empty")) {
									Toast.makeText(
											getApplicationContext(),
											"Data Not Available",
											Toast.LENGTH_SHORT).show();
								} else {
									// Two "::" parts: rows and count. Example:
									// "h\nL1#:#300#:#15::1" gives one line named L1 with balance
									// 300 and id 15.
									String arr[] = line.split("::");
									String Line_data = arr[0];
									item_Count = Integer.parseInt(arr[1]);
									for (int k = 1; k <= item_Count; k++) {
										String arr1[] = Line_data.split("\n");
										StringTokenizer st = new StringTokenizer(
												arr1[k], "#:#");
										while (st.hasMoreElements()) {
											String Name_line = st.nextElement()
													.toString();
											String bal = st.nextElement()
													.toString();
											// The third field goes into the line_name field as
											// well as into LineIDList, so after the loop line_name
											// holds the last row's id until a line tap overwrites
											// it with the tapped row's id.
											line_name = st.nextElement()
													.toString();

											LineNameList.add(Name_line);
											balance_BirdsList.add(bal);
											LineIDList.add(line_name);
										}
									}
									// Clearing layout2 here removes the farmer rows of a
									// previously shown line.
									layout1.removeAllViews();
									layout2.removeAllViews();
									tableRow1 = new TableRow[item_Count + 1];
									edt_Sr = new TextView[item_Count + 1];
									edt_LineName = new TextView[item_Count + 1];
									edt_bal_birds = new TextView[item_Count + 1];
									edt_LineId = new TextView[item_Count + 1];

									tableRow1[0] = new TableRow(
											Report_BirdBalanceActivity.this);
									final TextView Label_Sr = new TextView(
											Report_BirdBalanceActivity.this);
									final TextView Label_Name = new TextView(
											Report_BirdBalanceActivity.this);
									final TextView Label_bal = new TextView(
											Report_BirdBalanceActivity.this);
									final TextView Label_id = new TextView(
											Report_BirdBalanceActivity.this);

									Label_Sr.setBackgroundDrawable(getResources()
											.getDrawable(
													R.drawable.grey_whiteborder));
									Label_Name.setBackgroundDrawable(getResources()
											.getDrawable(
													R.drawable.grey_whiteborder));
									Label_bal
											.setBackgroundDrawable(getResources()
													.getDrawable(
															R.drawable.grey_whiteborder));
									Label_id.setBackgroundDrawable(getResources()
											.getDrawable(
													R.drawable.grey_whiteborder));

									Label_Sr.setTextSize(
											TypedValue.COMPLEX_UNIT_PX,
											getResources().getDimension(R.dimen.textSizeLarge));
									Label_Name.setTextSize(
											TypedValue.COMPLEX_UNIT_PX,
											getResources().getDimension(R.dimen.textSizeLarge));
									Label_bal.setTextSize(
											TypedValue.COMPLEX_UNIT_PX,
											getResources().getDimension(R.dimen.textSizeLarge));
									Label_id.setTextSize(
											TypedValue.COMPLEX_UNIT_PX,
											getResources().getDimension(R.dimen.textSizeLarge));

									Label_Sr.setPadding(7, 7, 7, 7);
									Label_Name.setPadding(7, 7, 7, 7);
									Label_bal.setPadding(7, 7, 7, 7);
									Label_id.setPadding(7, 7, 7, 7);
									Label_id.setVisibility(View.GONE);
									Label_Sr.setText("Sr.No");
									Label_Name.setText("Line Name");
									Label_bal.setText("Balance birds");
									Label_id.setText("ID");

									tableRow1[0].addView(Label_Sr);
									tableRow1[0].addView(Label_Name);
									tableRow1[0].addView(Label_bal);
									tableRow1[0].addView(Label_id);
									layout1.addView(tableRow1[0]);

									for (int i = 1; i <= item_Count; i++) {
										int k = i - 1;
										tableRow1[i] = new TableRow(
												Report_BirdBalanceActivity.this);
										tableRow1[i].setGravity(Gravity.CENTER);
										edt_Sr[i] = new TextView(
												Report_BirdBalanceActivity.this);
										edt_LineName[i] = new TextView(
												Report_BirdBalanceActivity.this);
										edt_bal_birds[i] = new TextView(
												Report_BirdBalanceActivity.this);
										edt_LineId[i] = new TextView(
												Report_BirdBalanceActivity.this);

										edt_Sr[i].setGravity(Gravity.CENTER);
										edt_LineName[i]
												.setGravity(Gravity.CENTER);
										edt_bal_birds[i]
												.setGravity(Gravity.RIGHT);
										edt_LineId[i].setGravity(Gravity.RIGHT);
										edt_LineId[i].setVisibility(View.GONE);

										edt_Sr[i].setPadding(7, 7, 7, 7);
										edt_LineName[i].setPadding(7, 7, 7, 7);
										edt_bal_birds[i].setPadding(7, 7, 7, 7);
										edt_LineId[i].setPadding(7, 7, 7, 7);

										edt_Sr[i].setBackgroundDrawable(getResources()
												.getDrawable(
														R.drawable.grey_whiteborder));
										edt_LineName[i]
												.setBackgroundDrawable(getResources()
														.getDrawable(
																R.drawable.grey_whiteborder));
										edt_bal_birds[i]
												.setBackgroundDrawable(getResources()
														.getDrawable(
																R.drawable.grey_whiteborder));
										edt_LineId[i]
												.setBackgroundDrawable(getResources()
														.getDrawable(
																R.drawable.grey_whiteborder));

										edt_Sr[i].setTextSize(
												TypedValue.COMPLEX_UNIT_PX,
												getResources().getDimension(R.dimen.textSizeLarge));
										edt_LineName[i].setTextSize(
												TypedValue.COMPLEX_UNIT_PX,
												getResources().getDimension(R.dimen.textSizeLarge));
										edt_bal_birds[i].setTextSize(
												TypedValue.COMPLEX_UNIT_PX,
												getResources().getDimension(R.dimen.textSizeLarge));
										edt_LineId[i].setTextSize(
												TypedValue.COMPLEX_UNIT_PX,
												getResources().getDimension(R.dimen.textSizeLarge));

										edt_Sr[i].setText(k + 1 + "");
										edt_LineName[i].setText(Html.fromHtml("<u>"
												+ LineNameList.get(k) + "</u>"));
										// Final copies bind each listener to its own row's id and
										// name.
										final String Line_name1 = LineIDList
												.get(k);
										final String Line_Name = LineNameList
												.get(k);
										edt_LineName[i]
												.setOnClickListener(new OnClickListener() {
													// The tap sets line_name before calling
													// setZoneWise_BranchWise_Layout, which reads it
													// while building the request; reversing these steps
													// would send the previous line id.
													public void onClick(View v) {
														line_name = Line_name1;
														String Line = Line_Name;
														layout2.removeAllViews();
														// txt_Line shows the tapped line's name through
														// Html.fromHtml.
														txt_Line.setText(Html.fromHtml("<u>" + Line + "<u>"));
														setZoneWise_BranchWise_Layout();
													}
												});

										edt_bal_birds[i]
												.setText(balance_BirdsList
														.get(k));
										edt_LineId[i].setText(LineIDList.get(k));

										tableRow1[i].addView(edt_Sr[i]);
										tableRow1[i].addView(edt_LineName[i]);
										tableRow1[i].addView(edt_bal_birds[i]);
										tableRow1[i].addView(edt_LineId[i]);
										layout1.addView(tableRow1[i]); // Add
																		// row to
																		// TableLayout.
									}
								}
							} catch (Exception e9) {
								e9.getMessage();
								Toast.makeText(
										getApplicationContext(),
										"Oops! Something went wrong please try again later",
										Toast.LENGTH_LONG).show();
							}

						}
					});
			jsonTest.execute(myurl, jsonObj.toString());
		} catch (Exception e8) {
			e8.getMessage();
			Toast.makeText(getApplicationContext(),
					"Oops! Something went wrong please try again later",
					Toast.LENGTH_LONG).show();
		}
	}

	/* Bird balance DashBoard: age wise bird Balance */
	public void get_agewise_birds() {
		// Sends select_age under "Age" and shows the reply's "Report" value in txt_agewisebirds
		// without parsing, so the server text appears unchanged.
		try {
			Key = "BBal_AgewiseBirds";
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("1", dbName);
			jsonObj.put("2", Key);
			jsonObj.put("Age", select_age);

			String myurl = url + "Report";
			SendDeviceDetails jsonTest = new SendDeviceDetails(
					new SendDeviceDetails.AsyncResponse() {
						public void processFinish(String SRoutput) {
							try {
								JSONObject jsonObj1 = new JSONObject(SRoutput);
								String res = jsonObj1.get("Report").toString();
								txt_agewisebirds.setText(res);
							} catch (Exception e7) {
								e7.getMessage();
								Toast.makeText(
										getApplicationContext(),
										"Oops! Something went wrong please try again later",
										Toast.LENGTH_LONG).show();
							}
						}
					});
			jsonTest.execute(myurl, jsonObj.toString());
		} catch (Exception e1) {
			e1.getMessage();
			Toast.makeText(getApplicationContext(),
					"Oops! Something went wrong please try again later",
					Toast.LENGTH_LONG).show();
		}
	}

	/* Bird balance DashBoard:Weight wise bird Balance */
	public void get_bodywt_birds() {
		// Same pattern for weight: select_wt goes under "Wt", and the "BBalanceReport" value fills
		// txt_wt_birds unchanged.
		try {

			Key = "BBal_WtwiseBirds";
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("1", dbName);
			jsonObj.put("2", Key);
			jsonObj.put("Wt", select_wt);

			String myurl = url + "Report";
			SendDeviceDetails jsonTest = new SendDeviceDetails(
					new SendDeviceDetails.AsyncResponse() {
						public void processFinish(String SRoutput) {
							try {
								JSONObject jsonObj1 = new JSONObject(SRoutput);
								String res = jsonObj1.get("BBalanceReport")
										.toString();
								txt_wt_birds.setText(res);
							} catch (Exception e5) {
								e5.getMessage();
								Toast.makeText(
										getApplicationContext(),
										"Oops! Something went wrong please try again later",
										Toast.LENGTH_LONG).show();
							}

						}
					});
			jsonTest.execute(myurl, jsonObj.toString());
		} catch (Exception e4) {
			e4.getMessage();
			Toast.makeText(getApplicationContext(),
					"Oops! Something went wrong please try again later",
					Toast.LENGTH_LONG).show();
		}
	}

	/* Bird balance DashBoard: total bird Balance */
	public void BBalance_TotalBirds() {
		// Runs from onCreate with only the database and action keys; the "BBalance_totBirds" value
		// fills txt_totalbirds unchanged.
		try {
			Key = "BBalance_totBirds";
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("1", dbName);
			jsonObj.put("2", Key);

			String myurl = url + "Report";
			SendDeviceDetails jsonTest = new SendDeviceDetails(
					new SendDeviceDetails.AsyncResponse() {
						public void processFinish(String SRoutput) {
							try {
								JSONObject jsonObj1 = new JSONObject(SRoutput);
								String res = jsonObj1.get("BBalance_totBirds")
										.toString();
								txt_totalbirds.setText(res);
							} catch (Exception e3) {
								e3.getMessage();
								Toast.makeText(
										getApplicationContext(),
										"Oops! Something went wrong please try again later",
										Toast.LENGTH_LONG).show();
							}

						}
					});
			jsonTest.execute(myurl, jsonObj.toString());
		} catch (Exception e1) {
			e1.getMessage();
			Toast.makeText(getApplicationContext(),
					"Oops! Something went wrong please try again later",
					Toast.LENGTH_LONG).show();
		}
	}

	public void GetBranch_Zone() {
		// Decides which selection boxes the employee can use, from a reply keyed "Branch_Zone" and
		// requested with the employee id.
		try {
			Key = "Branch_Zone";
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("1", dbName);
			jsonObj.put("2", Key);
			jsonObj.put("emp_id", emp_id);

			String myurl = url + "Report";
			SendDeviceDetails jsonTest = new SendDeviceDetails(
					new SendDeviceDetails.AsyncResponse() {
						public void processFinish(String SRoutput) {
							try {
								JSONObject jsonObj1 = new JSONObject(SRoutput);
								String Branch_zone = jsonObj1
										.get("Branch_Zone").toString();
								// The reply is split on a single ':' into zone id, branch id and
								// zone count. Example: "null:HO:4" enables both boxes, while
								// "7:12:0" hides the zone label and box and enables the branch
								// box. Extra parts are ignored; fewer than three throw and leave
								// the boxes as they were.
								String arr3[] = Branch_zone.split(":");

								Emp_zone_id = arr3[0];
								branch_id = arr3[1];
								zone_counter = arr3[2];
								zone_count = Integer.parseInt(zone_counter);

								// The zone id is compared with the literal text "null". With
								// "null" and a non-zero count nothing is hidden, and both boxes
								// are enabled only when the branch is "HO" and the count is
								// positive. With "null" and count 0, or with any other zone id,
								// the zone controls are hidden.
								if (Emp_zone_id.equals("null")
										&& zone_count != 0) {
									if (branch_id.equals("HO") && zone_count > 0) {
										auto_zone.setEnabled(true);
										auto_branch.setEnabled(true);
									}
								} else {
									// With the zone box hidden its text stays empty, so the report
									// requests send "" for the zone id.
									txt_zone.setVisibility(View.GONE);
									auto_zone.setVisibility(View.GONE);
									auto_branch.setEnabled(true);
								}
							} catch (Exception e1) {
								e1.getMessage();
								Toast.makeText(
										getApplicationContext(),
										"Oops! Something went wrong please try again later",
										Toast.LENGTH_LONG).show();
							}

						}
					});
			jsonTest.execute(myurl, jsonObj.toString());
		} catch (Exception e4) {
			e4.getMessage();
			Toast.makeText(getApplicationContext(),
					"Oops! Something went wrong please try again later",
					Toast.LENGTH_LONG).show();
		}
	}
}
