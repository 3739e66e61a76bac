/*
 * Shows a rearing-charges report for one farmer, shed and batch by chaining four requests to the
 * "Report_new" endpoint. The farmer list fills an autocomplete field, and picking a farmer
 * requests that farmer's sheds. Picking a shed requests its batches, and picking a batch requests
 * the charge figures, which are written into the TextViews. All requests share one JSONObject body
 * and a Key value, so each step re-puts the keys it needs before sending. Shed and batch responses
 * carry a sequence number so that only the newest request of each kind updates its spinner.
 */
package com.belbevia.cf_android_mysql;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONObject;

public class Report_RearingCharges extends Activity {

	/**
	 * Name of the preferences file that holds the database name and base URL read in onCreate.
	 */
	public static final String PREF_NAME = "PEOPLE_PREFERENCES";
	SharedPreferences myprefs;
	
	/**
	 * Read once in onCreate and sent as key "1" with every request; url is the prefix for the
	 * "Report_new" endpoint.
	 */
	String dbName;
	String url;

	/**
	 * Request type sent as key "2"; it is overwritten before each request.
	 */
	String Key;
	String farmerName;
	String farmer_id;
	String shed;
	/**
	 * The farmer name picked in the autocomplete list; GetFarmerIDList looks it up by position to
	 * find Farmer_ID.
	 */
	String Selected_Farmer;
	String Farmer_ID;
	String Batch_No;
	
	TextView txt_birds_cost, txt_Per_birds_cost, txt_growing_charges, txt_Per_growing_charges, txt_MediCost, txt_Per_MediCost;
	TextView txt_feedCost, txt_Per_feedCost, txt_adminCost, txt_Per_adminCost, txt_OverheadCost, txt_Per_OverheadCost;
	TextView txt_productionCost, txt_Per_productionCost, txt_grossProdCost, txt_Per_grossProdCost, txt_NetSellingCost, txt_Per_NetSellingCost;
	TextView txt_avg_weight, txt_act_fcr, txt_Per_avg_weight, txt_Per_profitLoss, txt_profitLoss, txt_bpi, txt_cfcr, txt_liftingAge, txt_title;
	AutoCompleteTextView tv_farmerList;
	Spinner sp_shed, sp_batchNo;

	/**
	 * Position of Selected_Farmer in farmerName_List, and therefore the index into farmerId_List.
	 */
	int Farmer_Count = 0;
	int shed_count = 0;
	/**
	 * Incremented for each shed or batch request; a response is applied only if its captured
	 * number still matches, so replies to superseded selections are dropped.
	 */
	int shedRequest = 0;
	int batchRequest = 0;
	/**
	 * Shared request body, so keys put by an earlier step stay in it. For example, the batch
	 * request still carries FarmerId, and each step overwrites only the keys it puts.
	 */
	JSONObject json = new JSONObject();  
	JSONObject json1 = new JSONObject();
	
	/**
	 * Parallel lists: entry i of farmerName_List and entry i of farmerId_List come from the same
	 * response row.
	 */
	List<String> farmerName_List = new ArrayList<String>();
	List<String> farmerId_List = new ArrayList<String>();
	List<String> shed_List = new ArrayList<>();
	List<String> shedNameList = new ArrayList<>();
	List<String> batch_List = new ArrayList<>();
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_rearing_charges);
		
		sp_shed = (Spinner) findViewById(R.id.sp_r_rearingCharges_shed);
		sp_batchNo = (Spinner) findViewById(R.id.sp_r_rearingCharges_batchNo);
		
		txt_title = (TextView) findViewById(R.id.txt_r_rearingCharges_title);
		txt_birds_cost = (TextView) findViewById(R.id.txt_r_rearingCharges_birds_cost);
		txt_feedCost = (TextView) findViewById(R.id.txt_r_rearingCharges_feedCost);
		txt_adminCost = (TextView) findViewById(R.id.txt_r_rearingCharges_adminCost);
		txt_MediCost = (TextView) findViewById(R.id.txt_r_rearingCharges_MediCost);
		txt_OverheadCost = (TextView) findViewById(R.id.txt_r_rearingCharges_OverheadCost);
		txt_growing_charges = (TextView) findViewById(R.id.txt_r_rearingCharges_growing_charges);
		txt_productionCost = (TextView) findViewById(R.id.txt_r_rearingCharges_productionCost);
		txt_grossProdCost = (TextView) findViewById(R.id.txt_r_rearingCharges_GrossProdCost);
		txt_NetSellingCost = (TextView) findViewById(R.id.txt_r_rearingCharges_netSellingCost);
		txt_avg_weight= (TextView) findViewById(R.id.txt_r_rearingCharges_avg_weight);
		txt_act_fcr= (TextView) findViewById(R.id.txt_r_rearingCharges_act_fcr);
		txt_profitLoss= (TextView) findViewById(R.id.txt_r_rearingCharges_profitLoss);
		txt_bpi= (TextView) findViewById(R.id.txt_r_rearingCharges_bpi);
		tv_farmerList = (AutoCompleteTextView) findViewById(R.id.tv_r_raringCharges_Farmer);
		txt_cfcr= (TextView) findViewById(R.id.txt_r_rearingCharges_cfcr);
		txt_liftingAge= (TextView) findViewById(R.id.txt_r_rearingCharges_liftingAge);
		
		txt_Per_birds_cost = (TextView) findViewById(R.id.txt_r_rearingCharges_Per_birds_cost);
		txt_Per_feedCost = (TextView) findViewById(R.id.txt_r_rearingCharges_Per_feedCost);
		txt_Per_adminCost = (TextView) findViewById(R.id.txt_r_rearingCharges_Per_adminCost);
		txt_Per_MediCost = (TextView) findViewById(R.id.txt_r_rearingCharges_Per_MediCost);
		txt_Per_OverheadCost = (TextView) findViewById(R.id.txt_r_rearingCharges_Per_OverheadCost);
		txt_Per_growing_charges = (TextView) findViewById(R.id.txt_r_rearingCharges_Per_growing_charges);
		txt_Per_productionCost = (TextView) findViewById(R.id.txt_r_rearingCharges_Per_productionCost);
		txt_Per_grossProdCost = (TextView) findViewById(R.id.txt_r_rearingCharges_Per_GrossProdCost);
		txt_Per_NetSellingCost = (TextView) findViewById(R.id.txt_r_rearingCharges_Per_netSellingCost);
		txt_Per_profitLoss = (TextView) findViewById(R.id.txt_r_rearingCharges_Per_profitLoss);

		// A local preferences handle; the myprefs field is not assigned here.
		SharedPreferences myprefs = getSharedPreferences(PREF_NAME, MODE_PRIVATE); 
		dbName=(myprefs.getString("admin_dbName", ""));
		url=(myprefs.getString("URL", ""));

		// Starts the chain; every later request is triggered from selection listeners.
		getFarmerList();
	}
	
	/**
	 * Sends the FarmerList request and, on reply, fills farmerName_List and farmerId_List and
	 * attaches them to the autocomplete field.
	 */
	public void getFarmerList() {
		try {
			Key = "FarmerList";
			json.put("1", dbName);
			json.put("2", Key);

			// The same endpoint serves every report step; the Key value selects which list the
			// reply holds.
			String url1 = url + "Report_new";
			new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

				@Override
				public void processFinish(String output) {
					try {
						JSONObject json1 = new JSONObject(output);

						String jsonValue = json1.get("Report").toString();

						// The literal "EMPTY" means there are no farmers, so the field is disabled
						// with a message instead of being parsed.
						if (jsonValue.equals("EMPTY")) {
							tv_farmerList.setText("Data Not Found");
							tv_farmerList.setEnabled(false);
							Toast.makeText(getApplicationContext(),
									"Data Not Found", Toast.LENGTH_LONG).show();
						} else {

							// Report is "<lines>::<count>"; rows start at line 1
							String[] str_test = jsonValue.split("::");

							// For a reply "hdr\nRam#12\nSita#15::2", index 1 is "2" and index 0
							// holds the three lines.
							String strCount = str_test[1];
							String strValue = str_test[0];

							int count = Integer.valueOf(strCount);

							for (int i = 1; i <= count; i++) {
								String lines_test[] = strValue.split("\n");
								StringTokenizer st = new StringTokenizer(
										lines_test[i], "#");

								// Each pass takes two tokens, a name then an id, so a line
								// "A#1#B#2" adds two farmers.
								while (st.hasMoreElements()) {
									farmerName = st.nextElement().toString();
									farmer_id = st.nextElement().toString();
									farmerName_List.add(farmerName);
									farmerId_List.add(farmer_id);
								}

								// The adapter is built over farmerName_List itself; it and the
								// click listener are reset on each row, and the last pass leaves
								// the full list attached.
								ArrayAdapter<String> adapter = new ArrayAdapter<String>(Report_RearingCharges.this, 
										android.R.layout.simple_list_item_1, farmerName_List);

								tv_farmerList.setAdapter(adapter);
								tv_farmerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(AdapterView<?> adapterView,
											View view, int position, long id) {

										// Order matters: the index must be found before the id is
										// read, and the id must be set before getShedList puts
										// FarmerId into the request.
										Selected_Farmer = (String) adapterView
												.getItemAtPosition(position);
										GetFarmerIDList();
										GetFarmerID();
										getShedList();
									}
								});
							}

							// Suggestions appear after one typed character.
							tv_farmerList.setThreshold(1);
						}
					} catch (Exception e) {
						// Any parse or indexing failure in the reply, such as a missing "::" part,
						// ends here with a generic toast.
						e.getMessage();
						android.widget.Toast.makeText(getApplicationContext(),
								"Oops! Something went wrong please try again later",
								Toast.LENGTH_LONG).show();
					}
				}
			}).execute(url1, json.toString());

		} catch (Exception e) {
			e.getMessage();
			android.widget.Toast.makeText(getApplicationContext(),
					"Oops! Something went wrong please try again later",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Linear search for the first name equal to Selected_Farmer. With [Ram, Sita, Ravi] and
	 * "Sita", the count stops at 1; with no match, it ends at the list size. Duplicate names
	 * resolve to the first.
	 */
	public void GetFarmerIDList(){
		Farmer_Count = 0;
		for (int i = 0; i < farmerName_List.size(); i++) {
			if (Selected_Farmer.equals(farmerName_List.get(i)) == true) {
				break;
			} else {
				Farmer_Count++;
			}
		}
	}

	/**
	 * Relies on GetFarmerIDList having just set Farmer_Count.
	 */
	public void GetFarmerID(){
		Farmer_ID = farmerId_List.get(Farmer_Count);
	}

	/**
	 * Requests the selected farmer's sheds and rebuilds the shed spinner, whose selection then
	 * drives getBatchList.
	 */
	public void getShedList() {

		try {

			// The current spinner adapter wraps shedNameList, so clearing it and notifying empties
			// the spinner while the new reply is pending.
			shed_List.clear();
			shedNameList.clear();
			if (sp_shed.getAdapter() != null) ((ArrayAdapter) sp_shed.getAdapter()).notifyDataSetChanged();

			Key = "ShedList";

			json.put("1", dbName);
			json.put("2", Key);
			// Farmer_ID must already be set by GetFarmerID; otherwise the key is sent with the
			// previous farmer's id.
			json.put("FarmerId", Farmer_ID);

			String url1 = url + "Report_new";
			// Captured as final so the callback can compare it with the counter when the reply
			// arrives.
			final int request = ++shedRequest;
			new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

				@Override
				public void processFinish(String output) {
					try {
						// A newer shed request was sent meanwhile, so this reply belongs to an
						// older farmer choice and is ignored.
						if (request != shedRequest) {
							return;
						}
						JSONObject json1 = new JSONObject(output);

						String jsonValue = json1.get("Report").toString();

						String[] str_test = jsonValue.split("::");

						String strCount = str_test[1];
						String strValue = str_test[0];

						int count = Integer.valueOf(strCount);

						for (int i = 1; i <= count; i++) {
							String lines_test[] = strValue.split("\n");
							StringTokenizer st = new StringTokenizer(lines_test[i], "#");

							// Each row gives a shed value then its display name; only the names
							// are shown in the spinner.
							while (st.hasMoreElements()) {
								String str = st.nextElement().toString();
								String str_name = st.nextElement().toString();

								shed_List.add(str);
								shedNameList.add(str_name);
							}
						}

						ArrayAdapter<String> adapter = new ArrayAdapter<String>(Report_RearingCharges.this, 
								android.R.layout.simple_spinner_item,shedNameList);

						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

						// Setting a new adapter makes the spinner select its first item, which
						// fires onItemSelected and so loads batches for the first shed without
						// user action.
						sp_shed.setAdapter(adapter);

						sp_shed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

							@Override
							public void onItemSelected(
									AdapterView<?> adapterView,
									View view, int i, long l) {

								((TextView) adapterView.getChildAt(0)).setTextColor(Color.parseColor("#696969"));

								// The displayed shed name is what is sent as "Shed" in the batch
								// and charges requests.
								shed = adapterView.getItemAtPosition(i).toString();
								// Sets shed_count to the position of the name in shedNameList,
								// counting the same way as GetFarmerIDList.
								GetShedNameList();
								getBatchList();

							}

							@Override
							public void onNothingSelected(
									AdapterView<?> parentView) {
							}
						});

					} catch (Exception e) {
						e.getMessage();
						android.widget.Toast.makeText(getApplicationContext(),
								"Oops! Something went wrong please try again later",
								Toast.LENGTH_LONG).show();
					}
				}
			}).execute(url1, json.toString());
		} catch (Exception e) {
			e.getMessage();
			android.widget.Toast.makeText(getApplicationContext(),
					"Oops! Something went wrong please try again later",
					Toast.LENGTH_LONG).show();
		}
	}

	public void GetShedNameList() {
		shed_count = 0;
		for (int i = 0; i < shedNameList.size(); i++) {
			if (shed.equals(shedNameList.get(i))) {
				break;
			} else {
				shed_count++;
			}
		}
	}

	/**
	 * Requests the batches for the current farmer and shed and rebuilds the batch spinner, whose
	 * selection triggers the charges request.
	 */
	public void getBatchList() {
	
			try {
				batch_List.clear();
				if (sp_batchNo.getAdapter() != null) ((ArrayAdapter) sp_batchNo.getAdapter()).notifyDataSetChanged();
	
				Key = "BatchList";
	
				json.put("1", dbName);
				json.put("2", Key);
				json.put("FarmerId", Farmer_ID);
				// Adds Shed to the shared body; FarmerId from the shed step is re-put so it
				// matches the current selection.
				json.put("Shed", shed);
	
				String url1 = url + "Report_new";
				// Same supersede check as the shed request, using its own counter so shed and
				// batch replies do not cancel each other.
				final int request = ++batchRequest;
				new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
	
					@Override
					public void processFinish(String output) {
						try {
							if (request != batchRequest) {
								return;
							}
							JSONObject json1 = new JSONObject(output);
	
							String jsonValue = json1.get("Report").toString();
	
							String[] str_test = jsonValue.split("::");
	
							String strCount = str_test[1];
							String strValue = str_test[0];
	
							int count = Integer.valueOf(strCount);
	
							// Each line after the header is taken whole as one batch number, with
							// no '#' splitting.
							for (int i = 1; i <= count; i++) {
								String lines_test[] = strValue.split("\n");
								batch_List.add(lines_test[i]);
							}
	
							ArrayAdapter<String> adapter = new ArrayAdapter<String>(Report_RearingCharges.this, 
									android.R.layout.simple_spinner_item,batch_List);
	
							adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	
							sp_batchNo.setAdapter(adapter);
	
							sp_batchNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	
								@Override
								public void onItemSelected(
										AdapterView<?> adapterView,
										View view, int i, long l) {
	
									((TextView) adapterView.getChildAt(0)).setTextColor(Color.parseColor("#696969"));
	
									// Picking a batch, including the automatic first selection
									// after setAdapter, immediately requests its charges.
									Batch_No = adapterView.getItemAtPosition(i).toString();
									txt_title.setText("Rearing Charges Details");
									getRearingChargesList();
	
									}
	
								@Override
								public void onNothingSelected(AdapterView<?> parentView) {
								}
							});
						} catch (Exception e) {
							e.getMessage();
							android.widget.Toast.makeText(getApplicationContext(),
									"Oops! Something went wrong please try again later",
									Toast.LENGTH_LONG).show();
						}
					}
				}).execute(url1, json.toString());
	
			} catch (Exception e) {
				e.getMessage();
				android.widget.Toast.makeText(getApplicationContext(),
						"Oops! Something went wrong please try again later",
						Toast.LENGTH_LONG).show();
			}
		}
	
		/**
		 * Requests the charge figures for the current farmer, shed and batch and writes them into
		 * the report fields.
		 */
		public void getRearingChargesList() {
	
			try {
	
				// At most two decimals with no trailing zeros: 3.14159 shows as "3.14", 12.5 as
				// "12.5" and 7.0 as "7".
				final DecimalFormat formater = new DecimalFormat("#.##");
	
				Key = "RearingChargesList";
	
				// All three selection keys are re-put, so the body reflects the latest farmer,
				// shed and batch.
				json.put("1", dbName);
				json.put("2", Key);
				json.put("FarmerId", Farmer_ID);
				json.put("Shed", shed);
				json.put("Batch_No", Batch_No);
	
				String url1 = url + "Report_new";
				new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
	
					@Override
					public void processFinish(String output) {
						try {
							JSONObject json1 = new JSONObject(output);
	
							String jsonValue = json1.get("Report").toString();
	
							// The reply is one '#'-separated row with fields at fixed positions 0
							// to 24; fewer fields cause an index failure caught below.
							String[] str_test = jsonValue.split("#");
	
							// Fields 0 to 10 are shown exactly as received, without number
							// parsing.
							String birdscost = str_test[0];
							txt_birds_cost.setText(birdscost);
	
							String feedCost = str_test[1];
							txt_feedCost.setText(feedCost);
	
							String adminCost = str_test[2];
							txt_adminCost.setText(adminCost);
	
							String mediCost = str_test[3];
							txt_MediCost.setText(mediCost);
	
							String overheadCost = str_test[4];
							txt_OverheadCost.setText(overheadCost);
	
							String avg_weight = str_test[5];
							txt_avg_weight.setText(avg_weight);
	
							String fcr = str_test[6];
							txt_act_fcr.setText(fcr);
	
							String profitLoss = str_test[7];
							txt_profitLoss.setText(profitLoss);
	
							String bpi = str_test[8];
							txt_bpi.setText(bpi);
	
							String growingCharges = str_test[9];
							txt_growing_charges.setText(growingCharges);
	
							String totalBirdrearingCharges = str_test[10];
							txt_grossProdCost.setText(totalBirdrearingCharges);
	
							String per_BirdsCost = str_test[11];
							// Fields 11 to 24 are parsed as doubles and reformatted; a non-numeric
							// value stops the sequence here, leaving fields set so far on screen.
							txt_Per_birds_cost.setText(formater.format(Double.parseDouble(per_BirdsCost)));
	
							String per_feedCost = str_test[12];
							txt_Per_feedCost.setText(formater.format(Double.parseDouble(per_feedCost)));
	
							String per_adminCost = str_test[13];
							txt_Per_adminCost.setText(formater.format(Double.parseDouble(per_adminCost)));
	
							String per_mediCost = str_test[14];
							txt_Per_MediCost.setText(formater.format(Double.parseDouble(per_mediCost)));
	
							String per_overheadCost = str_test[15];
							txt_Per_OverheadCost.setText(formater.format(Double.parseDouble(per_overheadCost)));
	
							String per_totalRearingCharges = str_test[16];
							txt_Per_grossProdCost.setText(formater.format(Double.parseDouble(per_totalRearingCharges)));
	
							String per_growingCharges = str_test[17];
							txt_Per_growing_charges.setText(formater.format(Double.parseDouble(per_growingCharges)));
	
							String per_productionCost = str_test[18];
							txt_Per_productionCost.setText(formater.format(Double.parseDouble(per_productionCost)));
	
							String per_sellingCost = str_test[19];
							txt_Per_NetSellingCost.setText(formater.format(Double.parseDouble(per_sellingCost)));
	
							String per_profitloss = str_test[20];
							txt_Per_profitLoss.setText(formater.format(Double.parseDouble(per_profitloss)));
	
							String cfcr = str_test[21];
							txt_cfcr.setText(formater.format(Double.parseDouble(cfcr)));
	
							String liftingAge = str_test[22];
							txt_liftingAge.setText(formater.format(Double.parseDouble(liftingAge)));
	
							String productionCost = str_test[23];
							txt_productionCost.setText(formater.format(Double.parseDouble(productionCost)));
	
							String sellingCost = str_test[24];
							txt_NetSellingCost.setText(formater.format(Double.parseDouble(sellingCost)));
	
						} catch (Exception e) {
							// A failure partway through leaves the earlier fields showing the new
							// values and the rest showing the previous batch's values.
							e.getMessage();
							android.widget.Toast.makeText(getApplicationContext(),
									"Oops! Something went wrong please try again later",
									Toast.LENGTH_LONG).show();
						}
					}
				}).execute(url1, json.toString());
	
			} catch (Exception e) {
				e.getMessage();
				android.widget.Toast.makeText(getApplicationContext(),
						"Oops! Something went wrong please try again later",
						Toast.LENGTH_LONG).show();
			}
		}
	}
