/*
 * Base activity that lays out a navigation drawer and a row of report shortcuts, and exposes its
 * content frame and drawer list to subclasses as protected fields. onCreate reads the employee id
 * and database name from shared preferences, inflates the drawer layout and wires the image
 * buttons and the "other" button to their report screens. It then fills the drawer from one of two
 * label arrays, chosen by the database name. Each drawer tap maps the row index to an activity
 * class and starts it. An ActionBarDrawerToggle links the action bar home button to the drawer,
 * and on close sets the title from the static position, which openActivity writes.
 */
package com.belbevia.cf_android_mysql;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

public  class BaseActivity extends Activity{
  /**
   * Name of the SharedPreferences file that onCreate reads emp_id and admin_dbName from.
   */
  public final static String PREF_NAME = "PEOPLE_PREFERENCES";
	private ActionBarDrawerToggle actionBarDrawerToggle;
	private static boolean isLaunch = true;
	/**
	 * Static, so one value is shared by every instance of this class and its subclasses, and it
	 * carries over from screen to screen. It defaults to 0, so the drawer-closed title shows the
	 * first label ("Sale Report") until openActivity stores another index.
	 */
	protected static int position;
	private DrawerLayout mDrawerLayout;
	protected FrameLayout frameLayout;
	protected ListView mDrawerList;
	/**
	 * Filled from preferences in onCreate. A missing key yields an empty string rather than null,
	 * so the equals checks below fall through to their else branches instead of throwing.
	 */
	String emp_id,db;
	ImageView dailyEntry_image_btn,saleReport_image_btn,birdBalance_image_btn,travelSummary_image_btn;
	Button btn_other;
	/**
	 * Fourteen labels, indices 0 to 13. Each index matches the pos test of the same number in the
	 * click listeners, so reordering this array changes which screen a label opens.
	 */
	protected String[] GRID_ICON1_e2e={"Sale Report","Mortality","Bird Balance","Chick Placed","Supervisor","Stock","Farmer Batch Performance","Payable-Receivable","Billwise-Payable-Receivable","Daily Entry","GPS Location","GPS Master","Travel Summary Report","Supervisor Performance"};
	/**
	 * Fifteen labels. Index 14, "Report Sale Statement", is only in this list and opens
	 * Report_BirdSale.
	 */
	protected String[] GRID_ICON2_0062={"Sale Report","Mortality","Bird Balance","Chick Placed","Supervisor","Stock","Farmer Batch Performance","Payable-Receivable","Billwise-Payable-Receivable","Daily Entry","GPS Location","GPS Master","Travel Summary Report","Daily Supervisor Performance","Report Sale Statement"};
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences	prefs = getSharedPreferences(PREF_NAME, MODE_PRIVATE);  
		emp_id = prefs.getString("emp_id", ""); 
		db = prefs.getString("admin_dbName", ""); 
		// Must run before the findViewById calls below, which look up views inside this layout.
		setContentView(R.layout.navigation_drawer_base_layout);	
		frameLayout=(FrameLayout)findViewById(R.id.content_frame);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList=(ListView)findViewById(R.id.left_drawer);
		mDrawerList.setSelector(android.R.color.holo_blue_bright);
		
		// Each shortcut image starts a single report screen with an explicit intent and passes no
		// extras.
		dailyEntry_image_btn=(ImageView)findViewById(R.id.imageDailyEntry_id);
		dailyEntry_image_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(BaseActivity.this,Report_DailyEntry_1.class);
				startActivity(i);
				
			}
		});
		saleReport_image_btn=(ImageView)findViewById(R.id.imageSale_id);
		saleReport_image_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(BaseActivity.this,Report_SaleActivity.class);
				startActivity(i);
				
			}
		});
		
		birdBalance_image_btn=(ImageView)findViewById(R.id.imageBirdBalance_id);
		birdBalance_image_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent i = new Intent(BaseActivity.this,Report_BirdBalanceActivity.class);
				startActivity(i);
				
			}
		});
		birdBalance_image_btn=(ImageView)findViewById(R.id.imageBirdBalance_id);
		birdBalance_image_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(BaseActivity.this,Report_BirdBalanceActivity.class);
				startActivity(i);
				
			}
		});
		
		travelSummary_image_btn=(ImageView)findViewById(R.id.imageTravelSummary_id);
		travelSummary_image_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(BaseActivity.this,TravelSummaryRepor.class);
				startActivity(i);
				
			}
		});
		
		
		// Opens the admin grid screen, which gives access to reports beyond the four shortcuts.
		btn_other=(Button)findViewById(R.id.btn_other);
		btn_other.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent i = new Intent(BaseActivity.this,AdminGridActivity.class);
				startActivity(i);
				
			}
		});
		// The check is case-sensitive on db, while emp_id below is compared ignoring case.
		// Databases "a0062" and "a0062_151" get the fifteen-item list; every other value,
		// including an empty one, gets the fourteen-item list. Within each branch, the E0001 and
		// non-E0001 cases install the same adapter and the same index mapping.
		if(db.equals("a0062")||db.equals("a0062_151"))
		{
			if(emp_id.equalsIgnoreCase("E0001")){
				
				mDrawerList.setAdapter(new ArrayAdapter(this,R.layout.drawer_list_item,GRID_ICON2_0062));
				mDrawerList.setOnItemClickListener(new OnItemClickListener()
				{ 
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int pos,	long id) {
					
					Intent i=null;
					
					// Grays the tapped row before the new screen starts.
					view.setBackgroundColor(Color.GRAY);
					// The pos tests are separate ifs rather than else-ifs; each is checked, and at
					// most one sets the intent. For example, tapping "Chick Placed" gives pos 3,
					// which creates an intent for Report_ChickplaceActivity.
					if(pos==0)
					 i = new Intent(view.getContext(), Report_SaleActivity.class);
					if(pos==1)
						 i = new Intent(view.getContext(), Report_MortalityActivity.class);
					if(pos==2)
						 i = new Intent(view.getContext(), Report_BirdBalanceActivity.class);
					if(pos==3)
						 i = new Intent(view.getContext(), Report_ChickplaceActivity.class);
					if(pos==4)
						 i = new Intent(view.getContext(), Report_SupervisorPerformance.class);
					if(pos==5)
						 i = new Intent(view.getContext(), Report_StockAcivity.class);
					if(pos==6)
						 i = new Intent(view.getContext(), Report_RearingCharges.class);
					if(pos==7)
						 i = new Intent(view.getContext(), Report_PaybleReceivable.class);
					if(pos==8)
						 i = new Intent(view.getContext(), Report_BillwisePayableReceivable.class);
					if(pos==9)
						i = new Intent(view.getContext(), Report_DailyEntry_1.class);
					if(pos==10)
						i = new Intent(view.getContext(), Location.class);
					if(pos==11)
						i = new Intent(view.getContext(), GPSMaster.class);
					if(pos==12)
						i = new Intent(view.getContext(), TravelSummaryRepor.class);
					if(pos==13)
						i = new Intent(view.getContext(), Report_SupervisorDailyPerformance.class);
					if(pos==14) // Report Sale Statement
						i = new Intent(view.getContext(), Report_BirdSale.class);
					
		           // Starts whichever screen the matching pos branch chose.
		           startActivity(i);
		            

				}
				});  
				
		
			}
			else{
				
				mDrawerList.setAdapter(new ArrayAdapter(this,R.layout.drawer_list_item,GRID_ICON2_0062));
				mDrawerList.setOnItemClickListener(new OnItemClickListener()
				{ 
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int pos,	long id) {
					
					Intent i=null;
					
					view.setBackgroundColor(Color.GRAY);
					// Same index-to-screen mapping as the E0001 listener above, over the same
					// fifteen labels.
					if(pos==0)
						 i = new Intent(view.getContext(), Report_SaleActivity.class);
						if(pos==1)
							 i = new Intent(view.getContext(), Report_MortalityActivity.class);
						if(pos==2)
							 i = new Intent(view.getContext(), Report_BirdBalanceActivity.class);
						if(pos==3)
							 i = new Intent(view.getContext(), Report_ChickplaceActivity.class);
						if(pos==4)
							 i = new Intent(view.getContext(), Report_SupervisorPerformance.class);
						if(pos==5)
							 i = new Intent(view.getContext(), Report_StockAcivity.class);
						if(pos==6)
							 i = new Intent(view.getContext(), Report_RearingCharges.class);
						if(pos==7)
							 i = new Intent(view.getContext(), Report_PaybleReceivable.class);
						if(pos==8)
							 i = new Intent(view.getContext(), Report_BillwisePayableReceivable.class);
						if(pos==9)
							i = new Intent(view.getContext(), Report_DailyEntry_1.class);
						if(pos==10)
							i = new Intent(view.getContext(), Location.class);
						if(pos==11)
							i = new Intent(view.getContext(), GPSMaster.class);
						if(pos==12)
							i = new Intent(view.getContext(), TravelSummaryRepor.class);
						if(pos==13)
							i = new Intent(view.getContext(), Report_SupervisorDailyPerformance.class);
						if(pos==14) // Report Sale Statement
							i = new Intent(view.getContext(), Report_BirdSale.class);
						
			           startActivity(i);
			            

				}
				});  
			}
		}
		else {  // Other than A0062 server
			
			// Taps on this list go through the same mapping as the a0062 lists, except that pos 13
			// ("Supervisor Performance") opens Report_SupervisorPerformance, the same screen as
			// pos 4, rather than the daily performance report.
			if(emp_id.equalsIgnoreCase("E0001")){
				
				mDrawerList.setAdapter(new ArrayAdapter(this,R.layout.drawer_list_item,GRID_ICON1_e2e));
				mDrawerList.setOnItemClickListener(new OnItemClickListener()
				{ 
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int pos,	long id) {
					
					Intent i=null;
					
					view.setBackgroundColor(Color.GRAY);
					if(pos==0)
						 i = new Intent(view.getContext(), Report_SaleActivity.class);
					if(pos==1)
						 i = new Intent(view.getContext(), Report_MortalityActivity.class);
					if(pos==2)
						 i = new Intent(view.getContext(), Report_BirdBalanceActivity.class);
					if(pos==3)
						 i = new Intent(view.getContext(), Report_ChickplaceActivity.class);
					if(pos==4)
						 i = new Intent(view.getContext(), Report_SupervisorPerformance.class);
					if(pos==5)
						 i = new Intent(view.getContext(), Report_StockAcivity.class);
					if(pos==6)
						 i = new Intent(view.getContext(), Report_RearingCharges.class);
					if(pos==7)
						 i = new Intent(view.getContext(), Report_PaybleReceivable.class);
					if(pos==8)
						 i = new Intent(view.getContext(), Report_BillwisePayableReceivable.class);
					if(pos==9)
						i = new Intent(view.getContext(), Report_DailyEntry_1.class);
					if(pos==10)
						i = new Intent(view.getContext(), Location.class);
					if(pos==11)
						i = new Intent(view.getContext(), GPSMaster.class);
					if(pos==12)
						i = new Intent(view.getContext(), TravelSummaryRepor.class);
					if(pos==13)
						i = new Intent(view.getContext(), Report_SupervisorPerformance.class);
					if(pos==14)
						i = new Intent(view.getContext(), Report_BirdSale.class);
					
		           startActivity(i);
		            

				}
				});  
				
		
			}
			else{

				// Identical to the E0001 branch above: same fourteen labels and same mapping.
				mDrawerList.setAdapter(new ArrayAdapter(this,R.layout.drawer_list_item,GRID_ICON1_e2e));
				mDrawerList.setOnItemClickListener(new OnItemClickListener()
				{ 
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int pos,	long id) {
					
					Intent i=null;
					
					view.setBackgroundColor(Color.GRAY);
					if(pos==0)
						 i = new Intent(view.getContext(), Report_SaleActivity.class);
					if(pos==1)
						 i = new Intent(view.getContext(), Report_MortalityActivity.class);
					if(pos==2)
						 i = new Intent(view.getContext(), Report_BirdBalanceActivity.class);
					if(pos==3)
						 i = new Intent(view.getContext(), Report_ChickplaceActivity.class);
					if(pos==4)
						 i = new Intent(view.getContext(), Report_SupervisorPerformance.class);
					if(pos==5)
						 i = new Intent(view.getContext(), Report_StockAcivity.class);
					if(pos==6)
						 i = new Intent(view.getContext(), Report_RearingCharges.class);
					if(pos==7)
						 i = new Intent(view.getContext(), Report_PaybleReceivable.class);
					if(pos==8)
						 i = new Intent(view.getContext(), Report_BillwisePayableReceivable.class);
					if(pos==9)
						i = new Intent(view.getContext(), Report_DailyEntry_1.class);
					if(pos==10)
						i = new Intent(view.getContext(), Location.class);
					if(pos==11)
						i = new Intent(view.getContext(), GPSMaster.class);
					if(pos==12)
						i = new Intent(view.getContext(), TravelSummaryRepor.class);
					if(pos==13)
						i = new Intent(view.getContext(), Report_SupervisorPerformance.class);
					if(pos==14)
						i = new Intent(view.getContext(), Report_BirdSale.class);
					
		           startActivity(i);
		            

				}
				});   
			}
		}
		// Makes the app icon act as a button, so home taps reach onOptionsItemSelected and,
		// through it, the drawer toggle.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		
		
		// Built from the v4 support library with the launcher image as the drawer indicator. The
		// two string resources describe the open and close actions for accessibility.
		actionBarDrawerToggle=   new ActionBarDrawerToggle(this,mDrawerLayout,R.drawable.ic_launcher,R.string.open_drawer,R.string.close_drawer) {
			
			@Override
			public void onDrawerClosed(View drawerView) {
				
				// The title array is chosen by emp_id, not by db, and is indexed by the static
				// position. For example, with position 13, E0001 sees "Supervisor Performance" and
				// any other employee sees "Daily Supervisor Performance".
				if(emp_id.equalsIgnoreCase("E0001")){
					
					getActionBar().setTitle(GRID_ICON1_e2e[position]);
					 invalidateOptionsMenu();
					super.onDrawerClosed(drawerView);
				}
				else
				{
					getActionBar().setTitle(GRID_ICON2_0062[position]); 
					 invalidateOptionsMenu();
					super.onDrawerClosed(drawerView);
				}
				
				
			}
			
			@Override
			public void onDrawerOpened(View drawerView) {
				// Asks the system to rebuild the options menu so it can reflect the drawer's open
				// state.
				invalidateOptionsMenu();
				super.onDrawerOpened(drawerView);
			}
			
			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				super.onDrawerSlide(drawerView, slideOffset);
			}
			
			@Override
			public void onDrawerStateChanged(int newState) {
				super.onDrawerStateChanged(newState);
			}
			 
			
		 
		};
		
		// Without this registration, the toggle's callbacks above would never run and the
		// indicator would not follow the drawer.
		mDrawerLayout.setDrawerListener(actionBarDrawerToggle);
	}
	/**
	 * Called by subclasses with the index of the chosen screen. It closes the drawer and stores
	 * the index in the shared static field, which onDrawerClosed then uses to pick the action bar
	 * title.
	 */
	protected void openActivity(int position) {
		mDrawerLayout.closeDrawer(mDrawerList);
		 BaseActivity.position = position;
		
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle handles home-button taps by opening or closing the drawer and returns true.
		// Such taps stop here and do not reach the superclass.
		if(actionBarDrawerToggle.onOptionsItemSelected(item)){
		return true;
	}
		item.getItemId();

		// Any other menu item falls through to the default Activity handling.
		return super.onOptionsItemSelected(item);
		
	}
	

}
