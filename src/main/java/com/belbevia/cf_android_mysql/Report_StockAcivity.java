/*
 * Shows a stock report as a table of item, quantity, amount and rate, filtered by product group
 * and optionally by zone and branch. Every request posts a JSON body to the stored base URL plus
 * "Report_new" through SendDeviceDetails, and the reply is handled later in a callback. onCreate
 * reads the saved settings, wires the listeners and calls GetBranch_Zone, which decides whether
 * the zone filter is shown. Typing the first character in the zone or branch box loads its
 * suggestions, and picking a zone, branch or group calls getDetails to rebuild the report. Picking
 * an item in the search box shows only that row, and emptying the box redraws the full table from
 * the cached lists.
 */
package com.belbevia.cf_android_mysql;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import org.json.JSONObject;

/**
 * The fields hold state shared between the UI listeners and the asynchronous response callbacks,
 * so a value set in one callback is read by the next request.
 */
public class Report_StockAcivity extends Activity
{

	String dbName,url;
	RadioButton rb_feed,rb_medicine;
	/**
	 * Zero-based position of the chosen item in ItemList, set by GetItemList; it is separate from
	 * item_Count below, which is the number of rows in the last report.
	 */
	int Item_Count=0;
	ProgressDialog mProgressBar;
	/**
	 * item_Count sizes the row arrays, selectedZoneCount and selectedbranchCount are positions
	 * found by name lookups, and zone_counts comes from the Branch_Zone reply.
	 */
	int item_Count=0;int selectedZoneCount=0,selectedbranchCount=0,zone_counts=0;
	TextView txt_zone;
	/**
	 * group_id is sent as "Group_id"; it starts as "1" and the radio buttons switch it between "1"
	 * and "3".
	 */
	String group_id="1",Selected_Item="",zone_id="",emp_id="",zone_nm,zone_name,SelectedZone="",SelectedZoneId="",SelectedId, Key;
	String item,quantity,rate1,br_id,br_name;
	/**
	 * These arrays are recreated in each report response with length item_Count + 1: index 0 holds
	 * the header row and indices 1..item_Count hold the data rows.
	 */
	TableRow tableRow[];
	TextView edt_Item[],edt_ClosingStock[],edt_rate[],edt_ClosingCost[];
	String closing_stock,cost,closing_cost;
	String Selectedbranch="",SelectedbranchId="",Emp_zone_id="";
	String one_id,selectedzone;
	Button btn_clear;
	LinearLayout itemInputPanel,stockinputPanelLayout;
	TextView stockpanelHideshow;
	AutoCompleteTextView tv,auto_zone,auto_branch;
	TableLayout tableLayout;
	final Context context = this;

	/**
	 * These four lists are parallel, so the same index in each refers to one item; getDetails
	 * clears and fills them together.
	 */
	List<String> ItemList = new ArrayList<String>();
	List <String> StockList=new ArrayList<String>();
	List <String> CostList= new ArrayList<String>();
	List <String> RateList= new ArrayList<String>();
	List <String> ZoneList = new ArrayList<String>();
	/**
	 * ZoneIdList and ZoneNameList are parallel, so the position of a name gives its id; the branch
	 * lists below follow the same rule.
	 */
	List <String> ZoneIdList = new ArrayList<String>();
	List <String> ZoneNameList = new ArrayList<String>();
	List <String> branchIdList = new ArrayList<String>();
	List <String> branchNameList = new ArrayList<String>();

	/**
	 * json is reused by every getDetails call; each put overwrites the same keys, so no filter
	 * value from an earlier request is left behind.
	 */
	JSONObject json = new JSONObject ();
	JSONObject json1 = new JSONObject ();
	public static final String PREF_NAME = "PEOPLE_PREFERENCES";
	private ProgressDialog pd;
	SharedPreferences myprefs;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_stock);
		// Missing settings read as empty strings; dbName is sent as key "1" of every request, url
		// is the base that "Report_new" is appended to, and emp_id is sent only by GetBranch_Zone.
		SharedPreferences prefs = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		dbName = prefs.getString("admin_dbName", "");
		url = prefs.getString("URL", "");
		emp_id = prefs.getString("emp_id", "");
		rb_feed = (RadioButton)findViewById(R.id.radio_stock_feed);
		rb_medicine = (RadioButton)findViewById(R.id.radio_stock_medicine);
		tv=(AutoCompleteTextView)findViewById(R.id.autoCompleteTextView1);
		btn_clear=(Button)findViewById(R.id.btn_report_stock_clear);

		auto_zone=(AutoCompleteTextView)findViewById(R.id.auto_r_report_stock_zone);
		auto_branch=(AutoCompleteTextView)findViewById(R.id.auto_r_report_stock_branch);
		txt_zone=(TextView)findViewById(R.id.txt_r_report_stock_zone);

		tableLayout=(TableLayout)findViewById(R.id.tableLayout);

		// Clearing the search box fires its watcher, which redraws the cached table before the new
		// group's report replaces it.
		rb_feed.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				group_id = "1";
				tv.setText("");
				getDetails();
			}
		});
		// Unlike the feed button, this leaves the search text as it is before reloading.
		rb_medicine.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				group_id = "3";
				getDetails();
			}
		});


		tv.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count)
			{
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after)
			{

			}
			@Override
			public void afterTextChanged(Editable s)
			{
				// an emptied search box shows the full list again
				if (tv.getText().toString().length() == 0)
				{
					getDetailsOffLine();
				}
			}
		});

		// Setting empty text fires the search box watcher, which redraws the whole cached report.
		btn_clear.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{

				if(tv.getText().toString().length()!=0) {
					tv.setText("");
				}

			}
		});

		// The check is for a length of exactly 1, so the zone list is fetched when the first
		// character is typed and the adapter filters it as more is typed. Clearing the branch text
		// here stops getDetails from sending an old branch id.
		auto_zone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) 
			{
				if(auto_zone.getText().toString().length() == 1) {
					auto_branch.setText("");
					getZone();
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		// The branch list is requested for whatever SelectedZoneId holds at the moment the first
		// character is typed.
		auto_branch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count)
			{
				if(auto_branch.getText().toString().length() == 1) {
					getBranch();
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {

			}
			@Override
			public void afterTextChanged(Editable s) { }
		});

		// The reply arrives later, so the zone box can be visible briefly before this callback
		// hides it.
		GetBranch_Zone();
		// The dialog is created here, and getDetails only runs from user events after onCreate has
		// returned.
		mProgressBar=new ProgressDialog(this);
		stockpanelHideshow=(TextView)findViewById(R.id.stockpanelHS);
		stockinputPanelLayout=(LinearLayout)findViewById(R.id.stockinputPanelLayout);
		itemInputPanel=(LinearLayout)findViewById(R.id.itemInputPanel);
		// The item panel stays hidden until a report with at least one row arrives.
		itemInputPanel.setVisibility(View.GONE);
		stockpanelHideshow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				if(stockinputPanelLayout.getVisibility()==View.VISIBLE)
				{
					stockinputPanelLayout.setVisibility(View.GONE);
				} else
				{
					stockinputPanelLayout.setVisibility(View.VISIBLE);
				}
			}
		});
	}



	/////////-----------------------Zone List Details-----------------------/////////////
	public void getZone() {

		// Both lists are cleared before the request, so their positions always match the latest
		// reply.
		ZoneIdList.clear();
		ZoneNameList.clear();
		JSONObject j = new JSONObject();
		try {
			// Every request uses key "1" for the database name and key "2" for the action name.
			j.put("1", dbName);
			j.put("2", "GetZone");
			String url1 = url + "Report_new";
			new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

				@Override
				public void processFinish(String output) {
					try {
						// response: "id#name" lines, then "::" and the line count
						JSONObject jsonObject1 = new JSONObject(output);
						String competitionName = jsonObject1.get("GetZone").toString();
						// For example, with a value of "\n10#North\n11#South::2", splitting on
						// "::" gives the names block and "2". Splitting the block on newlines
						// gives "", "10#North" and "11#South", so indices 1..2 are the entries and
						// the text before the first newline is skipped.
						String[] cityList = competitionName.split("::");
						String cityNames = cityList[0];
						String zonecount = cityList[1];
						int martCount = Integer.parseInt(zonecount);
						for (int a = 1; a <= martCount; a++) {
							// The split gives the same array on each pass, and an index beyond it
							// throws, which the catch below turns into a toast.
							String[] city = cityNames.split("\n");
							zone_nm = city[a];
							StringTokenizer stringTokenizer = new StringTokenizer(city[a], "#");
							// Tokens are read in id, name pairs; a line with an odd number of
							// '#'-separated parts throws NoSuchElementException when the second
							// token is read.
							while (stringTokenizer.hasMoreElements()) {
								zone_id = stringTokenizer.nextElement().toString();
								zone_name = stringTokenizer.nextElement().toString();
								ZoneIdList.add(zone_id);
								ZoneNameList.add(zone_name);
							}
						}

						final ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(Report_StockAcivity.this, android.R.layout.simple_list_item_1, ZoneNameList);
						auto_zone.setAdapter(adapter2);
						auto_zone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

								// Resetting the branch id means the new zone's report is not
								// narrowed by a branch chosen under the previous zone.
								SelectedbranchId = "";

								SelectedZone = (String) parent.getItemAtPosition(position);
								// The order matters: getSelectedTraderId reads the index that
								// getSelectedTraderName has just set.
								getSelectedTraderName();
								getSelectedTraderId();
								getDetails();
							}
						});
					} catch (Exception e) {
						e.getMessage();
						Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
					}
				}
			}).execute(url1, j.toString());
		} catch (Exception e) {
			e.getMessage();
			Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Linear search by name where the first match wins. If the name is absent, the count ends
	 * equal to the list size, and the following id lookup throws IndexOutOfBoundsException.
	 */
	public void getSelectedTraderName() {


		selectedZoneCount = 0;
		int v = ZoneNameList.size();
		for (int k = 0; k < v; k++) {
			if (SelectedZone.equals(ZoneNameList.get(k))) {
				break;
			}
			selectedZoneCount++;
		}
	}

	public void getSelectedTraderId() {
		SelectedZoneId = ZoneIdList.get(selectedZoneCount);
	}


	public void getBranch() {
		try {
			branchIdList.clear();
			branchNameList.clear();
			JSONObject joj = new JSONObject();
			joj.put("1", dbName);
			joj.put("2", "GetBranch");
			{
				// A chosen zone id is passed through, and an empty id sends an empty string so the
				// branch request carries no zone.
				if(SelectedZoneId!=null && !SelectedZoneId.equals(""))
				{
					SelectedId = SelectedZoneId;
				}
				else if(SelectedZoneId.equals(""))
				{
					SelectedId = "";
				}
			}
			joj.put("SelectedZoneId", SelectedId);
			String url2 = url + "Report_new";
			new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

				@Override
				public void processFinish(String output) {
					try {

						JSONObject jsonObject1 = new JSONObject(output);
						String competitionName = jsonObject1.get("GetBranch").toString();
						String[] cityList = competitionName.split("::");
						String cityNames = cityList[0];
						String branch_count = cityList[1];
						// The trim removes whitespace around the count, so "3\n" becomes "3"
						// before parsing; substring(0) returns the same text.
						branch_count = branch_count.trim().substring(0);
						int martCount = Integer.parseInt(branch_count);
						for(int a=1; a<=martCount;a++) {
							String[] city = cityNames.split("\n");
							StringTokenizer stringTokenizer = new StringTokenizer(city[a], "#");
							while (stringTokenizer.hasMoreElements()) {
								br_id = stringTokenizer.nextElement().toString();
								br_name = stringTokenizer.nextElement().toString();
								branchIdList.add(br_id);
								branchNameList.add(br_name);
							}
						}

						final ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(Report_StockAcivity.this,android.R.layout.simple_list_item_1, branchNameList);
						auto_branch.setAdapter(adapter3);
						auto_branch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view,
													int position, long id) {

								// Name, then index, then id, in this order for the same reason as
								// the zone selection.
								Selectedbranch = (String) parent.getItemAtPosition(position);
								getSelectedbranchName();
								getSelectedbranchId();
								getDetails();
							}
						});

					} catch (Exception e) {
						e.getMessage();
						Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
					}
				}
			}).execute(url2, joj.toString());
		} catch (Exception e) {
			e.getMessage();
			Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Same first-match search as for zones; an absent name leaves the count equal to the list
	 * size.
	 */
	public void getSelectedbranchName()
	{
		selectedbranchCount = 0;
		int v = branchNameList.size();
		for(int k=0; k<v; k++)
		{
			if(Selectedbranch.equals(branchNameList.get(k)))
			{
				break;
			}
			selectedbranchCount++;
		}
	}
	public void getSelectedbranchId()
	{
		SelectedbranchId = branchIdList.get(selectedbranchCount);
	}

	/**
	 * Shows a modal spinner, hides the keyboard, clears the table and the cached lists, works out
	 * the filters, posts the request and rebuilds the table when the reply arrives.
	 */
	public void getDetails() {

		try
		{
			mProgressBar.setCancelable(false);
			mProgressBar.setMessage("Loading Data...");
			mProgressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressBar.show();
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (getCurrentFocus() != null) {
				im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			// The lists are emptied before the reply arrives, so a failed request leaves both the
			// table and the lists empty.
			tableLayout.removeAllViews();
			ItemList.clear();
			StockList.clear();
			CostList.clear();
			RateList.clear();
			Key = "ItemList";

			// The branch id is kept only while the branch box has text.
			if(SelectedbranchId==null)
			{
				SelectedbranchId="";
			}
			String brach=auto_branch.getText().toString();
			if(brach.length()==0||brach.trim().equals(""))
			{
				SelectedbranchId="";
			}
			// The zone id is kept only while the box text equals the last picked zone name. For
			// example, picking "North" and then editing the text to "Nort" sets SelectedZoneId to
			// "", so the report has no zone filter, and a later getBranch also sends no zone.
			String zone=auto_zone.getText().toString();
			if(zone.length()==0||zone.trim().equals("")||!zone.equals(SelectedZone))
			{
				SelectedZoneId="";
			}
			else
			{
				SelectedZoneId=SelectedZoneId;
			}
			json.put("1", dbName);
			json.put("2", Key);
			json.put("Group_id", group_id);
			json.put("SelectedZoneId", SelectedZoneId);
			json.put("SelectedbranchId", SelectedbranchId);
			String url1=url+"Report_new";
			new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
				@Override
				public void processFinish(String output)
				{
					try
					{
						// response: "item#stock#cost" lines, then ":" and the line count
						JSONObject jsonObject1 = new JSONObject(output);
						String competitionName = jsonObject1.get("Report").toString();
						// For example, "\nA#5#100:1" splits into the rows block "\nA#5#100" and
						// the count "1"; rows are then read from index 1 after the newline split,
						// as with zones.
						String [] cityList = competitionName.split(":");
						String itemCount = competitionName.split(":")[1];
						String cityNames = cityList[0];
						item_Count = Integer.parseInt(itemCount);
						// Each array gets one extra slot because index 0 is the header row.
						tableRow = new TableRow[item_Count+1];
						edt_Item = new TextView[item_Count+1];
						edt_ClosingStock = new TextView[item_Count+1];
						edt_ClosingCost = new TextView[item_Count+1];
						edt_rate = new TextView[item_Count+1];

						for(int i=1; i<=item_Count;i++)
						{
							String[] city = cityNames.split("\n");
							// StringTokenizer treats each of '#', ',' and '$' as a separate
							// delimiter, and tokens are read three at a time as item, stock and
							// cost; a short group throws and is caught below.
							StringTokenizer stringTokenizer = new StringTokenizer(city[i],"#,$");
							while (stringTokenizer.hasMoreElements())
							{
								item = stringTokenizer.nextElement().toString();
								closing_stock = stringTokenizer.nextElement().toString();
								closing_cost = stringTokenizer.nextElement().toString();

								Double clos=Double.parseDouble(closing_stock);
								Double clocost=Double.parseDouble(closing_cost);
								Double Rate=0.0;
								// The rate is cost divided by stock, rounded to two decimals.
								// Formatting with Locale.US keeps '.' as the decimal mark so the
								// text parses back. For example, stock 3 and cost 100 give
								// 33.333…, which becomes "33.33"; a stock of zero or less leaves
								// the rate at 0.0.
								if (clos>0)
								{

									DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));

									Rate=Double.parseDouble(df.format(clocost/clos));
								}

								ItemList.add(item);
								StockList.add(closing_stock);
								CostList.add(closing_cost);
								// The rate is stored as Double text, so 33.33 becomes "33.33" and
								// zero becomes "0.0".
								RateList.add(""+Rate);
							}
						}
						// A non-empty report collapses the filter panel and shows the item panel,
						// and an empty report does the reverse.
						if(ItemList.size() > 0 && StockList.size() > 0)
						{
							stockinputPanelLayout.setVisibility(View.GONE);
							itemInputPanel.setVisibility(View.VISIBLE);
						}
						else
						{
							stockinputPanelLayout.setVisibility(View.VISIBLE);
							itemInputPanel.setVisibility(View.GONE);
						}
						final ArrayAdapter<String> adapter = new ArrayAdapter<String>(Report_StockAcivity.this, android.R.layout.simple_list_item_1, ItemList);
						tv.setAdapter(adapter);
						// The listener finds the item's index before drawing the single row,
						// because GetQtyRateCost reads Item_Count.
						tv.setOnItemClickListener(new AdapterView.OnItemClickListener()
						{
							@Override
							public void onItemClick(AdapterView<?> parent, View view,
													int position, long id) {

								Selected_Item = (String) parent.getItemAtPosition(position);
								tableLayout.removeAllViews();
								GetItemList();
								GetQtyRateCost();
							}
						});
						// Suggestions appear after one typed character.
						tv.setThreshold(1);
						tableRow[0] = new TableRow(Report_StockAcivity.this);
						tableRow[0].setGravity(Gravity.CENTER);
						TextView txtItem,txtQuantity,txtAmount,txtRate;
						txtItem = new TextView(Report_StockAcivity.this);
						txtQuantity= new TextView(Report_StockAcivity.this);
						txtAmount = new TextView(Report_StockAcivity.this);
						txtRate = new TextView(Report_StockAcivity.this);
						txtItem.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
						txtQuantity.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
						txtAmount.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
						txtRate.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
						txtItem.setPadding(10, 10, 10, 10);
						txtQuantity.setPadding(10, 10, 10, 10);
						txtAmount.setPadding(10, 10, 10, 10);
						txtRate.setPadding(10, 10, 10, 10);

						txtItem.setText("Item Name");
						txtQuantity.setText("Quantity");
						txtAmount.setText("Amount");
						txtRate.setText("Rate");

						tableRow[0].addView(txtItem);

						tableRow[0].addView(txtQuantity);
						tableRow[0].addView(txtAmount);
						tableRow[0].addView(txtRate);
						tableLayout.addView(tableRow[0]);

						// Row i shows list entry i-1, since row 0 is the header.
						for (int i=1; i<=item_Count; i++)
						{
							int i1=i-1;
							tableRow[i] = new TableRow(Report_StockAcivity.this);
							tableRow[i].setGravity(Gravity.CENTER);

							edt_Item[i] = new TextView(Report_StockAcivity.this);
							edt_ClosingStock[i]= new TextView(Report_StockAcivity.this);
							edt_ClosingCost[i] = new TextView(Report_StockAcivity.this);
							edt_rate[i]= new TextView(Report_StockAcivity.this);
							edt_ClosingStock[i].setGravity(Gravity.RIGHT);
							edt_ClosingCost[i].setGravity(Gravity.RIGHT);
							edt_rate[i].setGravity(Gravity.RIGHT);
							edt_Item[i].setPadding(10, 10, 10, 10);
							edt_ClosingStock[i].setPadding(10, 10, 10, 10);
							edt_ClosingCost[i].setPadding(10, 10, 10, 10);
							edt_rate[i].setPadding(10, 10, 10, 10);
							edt_Item[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
							edt_ClosingStock[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
							edt_ClosingCost[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
							edt_rate[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
							edt_Item[i].setText(ItemList.get(i1));
							edt_ClosingStock[i].setText(StockList.get(i1));
							edt_ClosingCost[i].setText(CostList.get(i1));
							edt_rate[i].setText(RateList.get(i1));

							tableRow[i].addView(edt_Item[i]);
							tableRow[i].addView(edt_ClosingStock[i]);
							tableRow[i].addView(edt_ClosingCost[i]);
							tableRow[i].addView(edt_rate[i]);

							tableLayout.addView(tableRow[i]);
						}
						// The dialog is dismissed both here and in each catch, so a failure does
						// not leave the non-cancelable spinner on screen.
						mProgressBar.dismiss();
					} catch (Exception e) {
						mProgressBar.dismiss();
						e.getMessage();
						Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
					}
				}
			}).execute(new String [] {url1,json.toString()});
		}
		catch (Exception e)
		{
			mProgressBar.dismiss();
			e.getMessage();
			Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Linear search where the first matching name wins; if the name is absent, Item_Count ends
	 * equal to the list size.
	 */
	public void GetItemList()
	{	
		Item_Count=0;
		for(int k=0; k<ItemList.size(); k++)
		{
			if(Selected_Item.equals(ItemList.get(k)))
			{
				break;
			}
			Item_Count++;
		}
	}
	/**
	 * Asks the server for the employee's zone, designation and zone count, and uses them to enable
	 * or hide the zone and branch filters.
	 */
	public void GetBranch_Zone(){
		try {
			Key = "Branch_Zone";
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("1", dbName);
			jsonObject.put("2", Key);
			jsonObject.put("emp_id", emp_id);
			String url1 = url + "Report_new";
			new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

				@Override
				public void processFinish(String output) {
					try {
						// response: "zoneId:designation:zoneCount"
						JSONObject jsonObject1 = new JSONObject(output);
						String competitionName = jsonObject1.get("Branch_Zone").toString();
						String[] cityList = competitionName.split(":");
						// For example, "null:HO:4" gives the literal text "null" as the zone and
						// enables both boxes. Any other zone id hides the zone label and box and
						// enables only the branch box. "null" with a zero count, or with a
						// designation other than HO, changes nothing.
						Emp_zone_id = cityList[0];
						String emp_desig = cityList[1];
						String zone_count = cityList[2];
						zone_counts = Integer.parseInt(zone_count);

						if(Emp_zone_id.equals("null") && zone_counts!=0)
						{
							if(emp_desig.equals("HO") && zone_counts>0)
							{
								auto_zone.setEnabled(true);
								auto_branch.setEnabled(true);
							}
						}
						else
						{
							txt_zone.setVisibility(View.GONE);
							auto_zone.setVisibility(View.GONE);
							auto_branch.setEnabled(true);
						}
					} catch (Exception e) {
						e.getMessage();
						Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
					}
				}
			}).execute(new String[]{url1, jsonObject.toString()});
		} catch (Exception e) {
			e.getMessage();
			Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Draws the header and then the one row at Item_Count. It writes into the arrays built by the
	 * last report response, so it needs a report to have been parsed first; the caller clears the
	 * table before calling it.
	 */
	public void GetQtyRateCost()
	{
		tableRow[0] = new TableRow(Report_StockAcivity.this);
		tableRow[0].setGravity(Gravity.CENTER);
		TextView txtItem,txtQuantity,txtAmount,txtRate;
		txtItem = new TextView(Report_StockAcivity.this);
		txtQuantity= new TextView(Report_StockAcivity.this);
		txtAmount = new TextView(Report_StockAcivity.this);
		txtRate = new TextView(Report_StockAcivity.this);
		txtItem.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
		txtQuantity.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
		txtAmount.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
		txtRate.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
		txtItem.setPadding(10, 10, 10, 10);
		txtQuantity.setPadding(10, 10, 10, 10);
		txtAmount.setPadding(10, 10, 10, 10);
		txtRate.setPadding(10, 10, 10, 10);

		txtItem.setText("Item Name");
		txtQuantity.setText("Quantity");
		txtAmount.setText("Amount");
		txtRate.setText("Rate");

		tableRow[0].addView(txtItem);

		tableRow[0].addView(txtQuantity);
		tableRow[0].addView(txtAmount);
		tableRow[0].addView(txtRate);
		tableLayout.addView(tableRow[0]);
		// only the selected item's row
		for (int i=Item_Count; i<=Item_Count; i++)
		{
			tableRow[i] = new TableRow(Report_StockAcivity.this);
			tableRow[i].setGravity(Gravity.CENTER);
			edt_Item[i] = new TextView(Report_StockAcivity.this);
			edt_ClosingStock[i]= new TextView(Report_StockAcivity.this);
			edt_ClosingCost[i] = new TextView(Report_StockAcivity.this);
			edt_rate[i]= new TextView(Report_StockAcivity.this);
			edt_Item[i].setPadding(10, 10, 10, 10);
			edt_ClosingStock[i].setPadding(10, 10, 10, 10);
			edt_ClosingCost[i].setPadding(10, 10, 10, 10);
			edt_rate[i].setPadding(10, 10, 10, 10);
			edt_ClosingStock[i].setGravity(Gravity.RIGHT);
			edt_ClosingCost[i].setGravity(Gravity.RIGHT);
			edt_rate[i].setGravity(Gravity.RIGHT);

			edt_Item[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
			edt_ClosingStock[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
			edt_ClosingCost[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
			edt_rate[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));

			// The lists are read directly at the zero-based Item_Count, with no offset of one.
			edt_Item[i].setText(ItemList.get(Item_Count));
			edt_ClosingStock[i].setText(StockList.get(Item_Count));
			edt_ClosingCost[i].setText(CostList.get(Item_Count));
			edt_rate[i].setText(RateList.get(Item_Count));

			tableRow[i].addView(edt_Item[i]);
			tableRow[i].addView(edt_ClosingStock[i]);
			tableRow[i].addView(edt_ClosingCost[i]);
			tableRow[i].addView(edt_rate[i]);

			tableLayout.addView(tableRow[i]);
		}
	}

	/**
	 * Redraws the full table from the cached lists without a network request.
	 */
	public void getDetailsOffLine()
	{
		// nothing loaded yet
		if (tableRow == null)
		{
			return;
		}
		tableLayout.removeAllViews();
		tableRow[0] = new TableRow(Report_StockAcivity.this);
		tableRow[0].setGravity(Gravity.CENTER);
		TextView txtItem,txtQuantity,txtAmount,txtRate;
		txtItem = new TextView(Report_StockAcivity.this);
		txtQuantity= new TextView(Report_StockAcivity.this);
		txtAmount = new TextView(Report_StockAcivity.this);
		txtRate = new TextView(Report_StockAcivity.this);
		txtItem.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
		txtQuantity.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
		txtAmount.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
		txtRate.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
		txtItem.setPadding(10, 10, 10, 10);
		txtQuantity.setPadding(10, 10, 10, 10);
		txtAmount.setPadding(10, 10, 10, 10);
		txtRate.setPadding(10, 10, 10, 10);

		txtItem.setText("Item Name");
		txtQuantity.setText("Quantity");
		txtAmount.setText("Amount");
		txtRate.setText("Rate");

		tableRow[0].addView(txtItem);

		tableRow[0].addView(txtQuantity);
		tableRow[0].addView(txtAmount);
		tableRow[0].addView(txtRate);
		tableLayout.addView(tableRow[0]);

		// The row count is limited by both item_Count and the list size. getDetails clears the
		// lists as soon as it starts, while item_Count and the arrays still hold the previous
		// reply, so list reads stay in range if this runs in between.
		for (int i=1; i<=item_Count && i<=ItemList.size(); i++)
		{
			int i1=i-1;
			tableRow[i] = new TableRow(Report_StockAcivity.this);
			tableRow[i].setGravity(Gravity.CENTER);
			edt_Item[i] = new TextView(Report_StockAcivity.this);
			edt_ClosingStock[i]= new TextView(Report_StockAcivity.this);
			edt_ClosingCost[i] = new TextView(Report_StockAcivity.this);
			edt_rate[i]= new TextView(Report_StockAcivity.this);
			edt_ClosingStock[i].setGravity(Gravity.RIGHT);
			edt_ClosingCost[i].setGravity(Gravity.RIGHT);
			edt_rate[i].setGravity(Gravity.RIGHT);
			edt_Item[i].setPadding(10, 10, 10, 10);
			edt_ClosingStock[i].setPadding(10, 10, 10, 10);
			edt_ClosingCost[i].setPadding(10, 10, 10, 10);
			edt_rate[i].setPadding(10, 10, 10, 10);
			edt_Item[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
			edt_ClosingStock[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
			edt_ClosingCost[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
			edt_rate[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.white_darkgreyborder));
			edt_Item[i].setText(ItemList.get(i1));
			edt_ClosingStock[i].setText(StockList.get(i1));
			edt_ClosingCost[i].setText(CostList.get(i1));
			edt_rate[i].setText(RateList.get(i1));

			tableRow[i].addView(edt_Item[i]);
			tableRow[i].addView(edt_ClosingStock[i]);
			tableRow[i].addView(edt_ClosingCost[i]);
			tableRow[i].addView(edt_rate[i]);

			tableLayout.addView(tableRow[i]);
		}
	}
}
