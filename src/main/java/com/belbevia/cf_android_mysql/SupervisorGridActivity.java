/*
 * Shows a supervisor's menu grid whose labels and click targets depend on the dbName saved in the
 * PEOPLE_PREFERENCES store. onCreate reads dbName and the farmer id and name, picks one of four
 * label arrays, and stores showKmField as "1". It then fills the grid and the header and attaches
 * the matching position-to-activity listener. Each label array is paired by index with the
 * listener under the same dbName condition, so a label's position must equal the position tested
 * for it there. Back and the back label both return to SupervisorKmActivity, and logout returns to
 * MainActivity.
 */
package com.belbevia.cf_android_mysql;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

public class SupervisorGridActivity extends Activity {
	GridView gv;
	/**
	 * Static, so it is shared by every instance of this activity. Each onCreate overwrites it, and
	 * the a0048 listener reads it by position.
	 */
	static String[] GRID_ICON;
	String dbName;
	/**
	 * Holds the same name that onCreate passes as a literal, so both refer to one preferences
	 * file.
	 */
	public static final String PREF_NAME = "PEOPLE_PREFERENCES";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences prefs1 = getSharedPreferences("PEOPLE_PREFERENCES",
				Context.MODE_PRIVATE);
		// An absent key yields "", which matches none of the named databases and so selects the
		// fallback branch.
		dbName = prefs1.getString("dbName", "");

		prefs1.getString("name", "");
		String farmerId = prefs1.getString("fid", "");
		String farmerName = prefs1.getString("FarmerName", "");

		// Six names select three layouts in pairs. This pair and the a0062 pair get 19 labels
		// (positions 0 to 18), and a0048 gets 15 (0 to 14). Adding or moving a label needs the
		// same change in the listener under the same condition below, or clicks open the wrong
		// screen.
		if (dbName.equals("a0117") || dbName.equals("a0117_136")) {

			GRID_ICON = new String[] {

"Observation",
		"Chick Place",
	"Daily Record",
		"Medicine",
		"Check List",
		"Requisition",
		 "Sale Booking",
		"Birds Sale",
		"Receipt Note",
	  "Weak Birds",
		"PH & MPN",
		"Km Report", "Item In/Out",
		"Temporary Credit Limit",
		"Receipt Book",
		"Report Sale Statement",
		"Report Daily Record",
		"Bird Balance",
		"Pre Shed Observation",
		};
		} else if (dbName.equals("a0048") || dbName.equals("a0048copy")) {
			// This list has no Sale Booking or Receipt Note, so from position 6 on its labels sit
			// earlier than in the other lists. For example, Birds Sale is at 6 here but at 7 for
			// a0117.
			GRID_ICON = new String[] {

"Observation",
"Chick Place",
"Daily Record",
"Medicine",
"Check List",
"Requisition",
"Birds Sale",

"Weak Birds",
"PH & MPN", 
"Km Report",
"Email",
"Issue Qty Approved",
"Item In/Out", 
"ItemInOut Approved", 
"Report Daily Record",

				};
		} else if (dbName.equals("a0062") || dbName.equals("a0062_151")) {
			// Same 19 labels in the same order as the a0117 list, and its listener below maps the
			// same positions to the same activities.
			GRID_ICON = new String[] {

					"Observation",
					"Chick Place",
					"Daily Record",
					"Medicine",
					"Check List",
					"Requisition",
					"Sale Booking",
					"Birds Sale",
					"Receipt Note",
					"Weak Birds",
					"PH & MPN",
					"Km Report",
					"Item In/Out",
					"Temporary Credit Limit",
					"Receipt Book",
					"Report Sale Statement",
					"Report Daily Record" ,
					"Bird Balance",
					"Pre Shed Observation",
			};
		} else {
			// Fallback for every other dbName, including "" when none was saved. It has 18 labels,
			// indices 0 to 17.
			GRID_ICON = new String[] {
					"Observation",
					"Chick Place",
					"Daily Record",
					"Medicine",
					"Check List",
					"Requisition",
					"Sale Booking",
					"Birds Sale",
					"Receipt Note",
					"Weak Birds",
					"PH & MPN",
					"Km Report",
					"Item In/Out",
					"Temporary Credit Limit",
					"Issue Qty Approved",
					"Pre Shed Observation",
					"Gen Meter Reading",
					"Fuel Consumption",
			};
		}

		// Written on every creation, before the layout is set. commit writes synchronously, so the
		// value is stored before any screen can be opened from the grid.
		SharedPreferences.Editor sas = getSharedPreferences("PEOPLE_PREFERENCES", Context.MODE_PRIVATE)
				.edit();
		sas.putString("showKmField","1" );
		sas.commit();

		setContentView(R.layout.grid);
		gv = (GridView) findViewById(R.id.gridView1);
		Button btnLogout = (Button) findViewById(R.id.btn_logout);
		// The adapter receives the array chosen above, so the grid shows exactly those labels in
		// that order, and the positions the listener receives index into it.
		gv.setAdapter(new ImageAdapter(this, GRID_ICON));

		// farmer textViews here

		TextView farmerText = (TextView) findViewById(R.id.id_farmer);
		// For fid 12 this gives "( 12 ) Name". With nothing saved it shows "(  ) ". trim strips
		// only the name's outer spaces.
		farmerText.setText("( " + farmerId + " )" + " " + farmerName.trim());

		TextView backText = (TextView) findViewById(R.id.id_back);
		backText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(SupervisorGridActivity.this, SupervisorKmActivity.class);
				// With CLEAR_TOP, if SupervisorKmActivity is already in the task, the activities
				// above it, this one included, are finished instead of a second copy being
				// stacked.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});

		btnLogout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Same flag: returning to an existing MainActivity clears every screen opened
				// above it, which ends this session's screen stack.
				Intent intent = new Intent(SupervisorGridActivity.this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		if (dbName.equals("a0117") || dbName.equals("a0117_136")) {
			// Each if is checked in turn and at most one matches, and positions 0 to 18 cover all
			// 19 labels. Position 2, "Daily Record", opens MortalityReasonActivity. Position 1
			// opens the _kwality chick place screen, which the a0062 branch also uses.
			gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View view,
						int position, long id) {
					Context context = view.getContext();
					Intent intent = null;
					if (position == 0)
						intent = new Intent(context, ObservationActivity.class);
					if (position == 1)
						intent = new Intent(context, ChickPlaceActivity_1_kwality.class);
					if (position == 2)
						intent = new Intent(context,
								MortalityReasonActivity.class);
					if (position == 3)
						intent = new Intent(context, MedicineActivity.class);
					if (position == 4)
						intent = new Intent(context, CheckListActivity.class);
                    if (position == 5)
                        intent = new Intent(context, RequisitionActivity.class);
                    if (position == 6)
                        intent = new Intent(context, SaleBookingActivity.class);
                    if (position == 7)
                        intent = new Intent(context, ChickSaleActivity.class);
					if (position == 8)
						intent = new Intent(context,ReceiptNoteActivity.class);
                    if (position == 9)
                        intent = new Intent(context,WeakBirdsActivity.class);
                    if (position == 10)
                        intent = new Intent(context,WaterPh_MPN.class);
                    if (position == 11)
                        intent = new Intent(context,Report_SupervisorKm.class);
                    if (position == 12)
                        intent = new Intent(context,ItemInOutActivity.class);
                    if (position == 13)
                        intent = new Intent(context,TempororyCreditLimit.class);
                    if (position == 14)
                        intent = new Intent(context,IssueReceiptBook.class);
                    if (position == 15)
                        intent = new Intent(context,Report_BirdSale.class);
                    if (position == 16)
                        intent = new Intent(context,Supervisor_Report_DailyEntry_1.class);
                    if (position == 17)
                        intent = new Intent(context,Report_BirdBalanceActivity.class);
                    if (position == 18)
                        intent = new Intent(context,Pre_shedObservation.class);
                    // intent stays null for a position with no matching if, so the list size and
                    // the highest tested position must stay in step.
                    startActivity(intent);
				}
			});

		}else if (dbName.equals("a0048") || dbName.equals("a0048copy")) {
			// Positions 0 to 14 match the 15 labels. This branch uses ChickPlaceActivity_1, and
			// positions 10 and 13 open EmailActivity and ItemInOutApproval, which no other branch
			// offers.
			gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View view,
						int position, long id) {
					String name=GRID_ICON[position];
					
					Context context = view.getContext();
					Intent intent = null;
					if (position == 0)
						intent = new Intent(context, ObservationActivity.class);
					if (position == 1)
						intent = new Intent(context, ChickPlaceActivity_1.class);
					if (position == 2)
						intent = new Intent(context,
								MortalityReasonActivity.class);
					if (position == 3)
						intent = new Intent(context, MedicineActivity.class);
					if (position == 4)
						intent = new Intent(context, CheckListActivity.class);
					if (position == 5)
						intent = new Intent(context, RequisitionActivity.class);
	     
				
					if (position == 6)
						intent = new Intent(context,ChickSaleActivity.class);
					if (position == 7)
						intent = new Intent(context,WeakBirdsActivity.class);
					if (position == 8)
						intent = new Intent(context,WaterPh_MPN.class);
					if (position == 9)
						intent = new Intent(context,Report_SupervisorKm.class);
					if (position == 10)
						intent = new Intent(context,EmailActivity.class);
					if (position == 11)
						intent = new Intent(context,ItemIssueApproved.class);
					if (position == 12)
						intent = new Intent(context,ItemInOutActivity.class);
					if(position==13)
						intent=new Intent(context, ItemInOutApproval.class);
					
					if(position==14)
					intent=new Intent(context, Supervisor_Report_DailyEntry_1.class);
					
				
				
					startActivity(intent);
				}
			});

		} else if (dbName.equals("a0062") || dbName.equals("a0062_151")) {
			// Same mapping as the a0117 listener; keep the two in step if either list changes.
			gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View view,
										int position, long id) {
					Context context = view.getContext();
					Intent intent = null;
					if (position == 0)
						intent = new Intent(context, ObservationActivity.class);
					if (position == 1)
						intent = new Intent(context, ChickPlaceActivity_1_kwality.class);
					if (position == 2)
						intent = new Intent(context,
								MortalityReasonActivity.class);
					if (position == 3)
						intent = new Intent(context, MedicineActivity.class);
					if (position == 4)
						intent = new Intent(context, CheckListActivity.class);
					if (position == 5)
						intent = new Intent(context, RequisitionActivity.class);
					if (position == 6)
						intent = new Intent(context,SaleBookingActivity.class);
					if (position == 7)
						intent = new Intent(context,ChickSaleActivity.class);
					if (position == 8)
						intent = new Intent(context,ReceiptNoteActivity.class);
					if (position == 9)
						intent = new Intent(context,WeakBirdsActivity.class);
					if (position == 10)
						intent = new Intent(context,WaterPh_MPN.class);
					if (position == 11)
						intent = new Intent(context,Report_SupervisorKm.class);
					if (position == 12)
						intent = new Intent(context,ItemInOutActivity.class);
					if (position == 13)
						intent = new Intent(context,TempororyCreditLimit.class);
					if (position == 14)
						intent = new Intent(context,IssueReceiptBook.class);
					if (position == 15)
						intent = new Intent(context,Report_BirdSale.class);
					if (position == 16)
						intent = new Intent(context,Supervisor_Report_DailyEntry_1.class);
					if (position == 17)
						intent = new Intent(context,Report_BirdBalanceActivity.class);
					if (position == 18)
						intent = new Intent(context,Pre_shedObservation.class);
					startActivity(intent);
				}
			});

		} else {
			// Covers the fallback labels at positions 0 to 17.
			gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				// Positions 14 to 17 differ from the a0117 and a0062 mapping. They open the Issue
				// Qty Approved, Pre Shed Observation, Gen Meter Reading and Fuel Consumption
				// screens, matching the fallback labels at those indexes.
				public void onItemClick(AdapterView<?> arg0, View view,
						int position, long id) {
					Context context = view.getContext();
					Intent intent = null;
					if (position == 0)
						intent = new Intent(context, ObservationActivity.class);
					if (position == 1)
						intent = new Intent(context, ChickPlaceActivity_1.class);
					if (position == 2)
						intent = new Intent(context,
								MortalityReasonActivity.class);
					if (position == 3)
						intent = new Intent(context, MedicineActivity.class);
					if (position == 4)
						intent = new Intent(context, CheckListActivity.class);
					if (position == 5)
						intent = new Intent(context, RequisitionActivity.class);
					if (position == 6)
						intent = new Intent(context,SaleBookingActivity.class);
					if (position == 7)
						intent = new Intent(context,ChickSaleActivity.class);
					if (position == 8)
						intent = new Intent(context,ReceiptNoteActivity.class);
					if (position == 9)
						intent = new Intent(context,WeakBirdsActivity.class);
					if (position == 10)
					intent = new Intent(context,WaterPh_MPN.class);
					if (position == 11)
						intent = new Intent(context,Report_SupervisorKm.class);
					if (position == 12)
						intent = new Intent(context,ItemInOutActivity.class);
					if (position == 13)
						intent = new Intent(context,TempororyCreditLimit.class);
					if (position == 14)
						intent = new Intent(context,ItemIssueApproved.class);
					if (position == 15)
						intent = new Intent(context,Pre_shedObservation.class);
					if (position == 16)
						intent = new Intent(context,GenMetReading.class);
					if (position == 17)
						intent = new Intent(context,FuelConsumption.class);
					startActivity(intent);
				}
			});

		}

	}


	/**
	 * super is not called, so Back never simply finishes this screen. Instead it starts
	 * SupervisorKmActivity with CLEAR_TOP, the same path as the back label.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, SupervisorKmActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}


}
