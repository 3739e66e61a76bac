/*
 * Runs a bird sale entry screen that sends JSON requests to the stored URL plus "ChickSale". Each
 * request carries an action name under key "2", and each reply comes back as a delimiter-packed
 * string that is split by position. On start-up the screen reads session values from shared
 * preferences and loads vouchers. Choosing a voucher runs a DC check and then the Shade request,
 * which fills batch, weights, DC, trader and credit-to controls. The add dialog checks the vehicle
 * and driver name, Yes() checks per-bird and total weight, and save() posts one sale and advances
 * the serial numbers. Replies arrive in processFinish callbacks, so fields such as tr_ID,
 * VoucherNO, DCFlag1, next_DC and sold_weight carry state from one request to the next.
 */
package com.belbevia.cf_android_mysql;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * The activity is its own click and item-selected listener. Its onClick opens the supervisor grid,
 * and its item-selected methods are empty because every spinner here is given its own anonymous
 * listener.
 */
public class ChickSaleActivity extends Activity implements AdapterView.OnItemSelectedListener,View.OnClickListener {
	
	/**
	 * Name of the private preferences file that onCreate reads for the employee, farmer id,
	 * kilometre readings, vehicle, database name and server URL.
	 */
	public static final String PREF_NAME = "PEOPLE_PREFERENCES";
	SharedPreferences shared,myprefs;
	AutoCompleteTextView auto_trader;
    TextView edt_batchno,edt_book,edt_remain,fname,user,txt_creditTo,txt_refId,txt_csId,txt_sumrylink,txt_cancelDcLink,txt_shed,txt_age;
    TextView edt_birdsQty,edt_birdsWt;
    EditText edt_birdsQty1,edt_birdsWt1,edt_contact,edt_vehicle,edt_driver,
    		edt_liftingMort,edt_weakBirdsQty,edt_weakBirdWt,edt_balFeed,edt_DCNo,edt_cancelReason,edt_serialNo;
    Spinner spsale_voucher,sp_creditTo,
    		sp_cancelReferenceBook,sp_cancelDCNumber,sp_voucherIdForm_voucher;
    CheckBox cb_status,cb_isWeekBirds;
    RadioButton radio_sale,radio_divisionOut;
    LinearLayout layout_parent,branchLayout,lauoutBooking;
    Button details,exit,ok;
    /**
     * identity picks the voucher kind sent as key "5" by getVoucher: "S" from the sale radio
     * button and "M" from division out. It starts as "S", so onCreate loads sale vouchers first.
     */
    String trader_id,VoucherResponse,SelectedTrader = "",Name,Id, Ledger_ID = "Null",identity="S";
    /**
     * CheckStatus is "UNSOLD" until the status checkbox is ticked, then "SOLD". It is sent with
     * every sale, and a successful save while it is "SOLD" sets staus and leaves the screen.
     */
    String emp_id,url,fid1,tr_ID,VoucherName,km,trader_nm,CptId,voucher,subId,subName,
    		shed="",batch,batchno,CheckStatus="UNSOLD",trID,dbName,voucher_no="",DC_num="",voucher_id="",SelectedVoucher="",username,companyName;
    /**
     * IsWeekBirdSale is "0" or "1". The weak-birds checkbox sets it, but a server KPP flag from
     * Shade or get_weight overrides it and locks the box. DC_Flag_ED holds the DC mode text from
     * the Shade reply.
     */
    String voucherStr,VoucherId,LedgerId,LedgerName,birds_qty_str,birds_wt_str,B_Qty,B_Wt,IsWeekBirdSale = "0",DC_Flag_ED="",
    		vehical,STime,ETime,tot_weigh,remaining_wt,sold_weight,next_DC,prev_DC;
    /**
     * Vehicle_flag becomes 1 only after the server confirms the vehicle number. wt_flag is 1 after
     * any rejection in Yes() and 0 when the weight checks run. staus becomes 1 after a SOLD sale
     * is saved, and from then on Yes() refuses new entries.
     */
    int birdsqty = 0,flag = 0, Vehicle_flag = 0, staus = 0, birds_qty = 0,wt_flag = 0,vcnt;
    /**
     * DCFlag1 is -1 until the first DC check, 0 when continuing the same DC, and 1 for a new DC.
     * It is sent with Shade, sub-ledger and sale requests. serialNo_db is the serial from the
     * Shade reply, shown when continuing a DC. voucherFlag becomes 1 when the voucher dialog is
     * confirmed.
     */
    int DCFlag1 = -1,serialNo_db=0,voucherFlag=0;
    /**
     * tot_weight holds the book weight from the latest Shade or weight reply. Yes() uses it as the
     * upper limit for the total sold weight.
     */
    float birdswt = 0, birds_wt = 0,rem = 0,tot_weight = 0,remain = 0,rem1 = 0;
    /**
     * disFlag is 1 when the server reports DC mode "DISABLE". That lets the add dialog proceed
     * without a DC number. serialNo counts sales saved in the current session and is reset to 0 on
     * every voucher change.
     */
    int disFlag = 0,countInt = 0,serialNo = 0;
    String traderId,traderName,subLedgerId="",subLedgerName="",SelectedSubLedger,branch,
    ShedResponse,TrIdResponse,VoucherIDResponse,selectedRefBookRange,selectedDCNumber,CreditTo="";
    String sub_ledger_id="",traderIdFormResponse="",SelectedTraderId="",selectedRefBookId,subLedgerId1="";
    /**
     * CreditCnt1 is the position chosen in the credit-to spinner filled from the Shade reply, and
     * CreditCnt2 is the position chosen after a trader pick. cnt1 is the chosen voucher spinner
     * position, and the TransactionId lookup uses it.
     */
    int sub_ledgerCnt=0,Trd_Count = 0,CreditCnt1=0,CreditCnt2,alertRespose = 0,Ledger_Count = 0,
    cnt1,y=0,TCount=0,selectedTraderCount=0,voucher_Count1;
    public LocationManager locationManager;
    private LocationManager mLocationManager;
    String VoucherNO = "",subLedger_ID="";
    /**
     * Both coordinates stay 0 when no provider has a last known fix; save() then sends 0.0 as the
     * location.
     */
    double latitude = 0,longitude = 0;
    String latLong = "",lati="",longi="",imei="";
    final Context context = this;
	String shed_name="", prev_km = "";
	/**
	 * Taken from part 3 of the driver details in the Shade reply. 0 keeps the trader prefilled and
	 * locked, 1 clears the trader and lets the user search, and 2 prefills the trader but leaves
	 * it editable. It is also sent to the trader search as flag1.
	 */
	int is_interStateFlag = 0;
	Switch booking_hide_show;
    /**
     * list1, TrId_list and VoucherNoList are parallel by index. Each voucher line in getVoucher's
     * reply adds one entry to each of them.
     */
    List<String> list1 = new ArrayList<>();
    List<String> TrId_list = new ArrayList<>();
    /**
     * VoucherIdlist and VoucherList are parallel by index. They are filled from the voucher id
     * section of the getVoucher reply and shown in the voucher choice dialog.
     */
    List<String> VoucherIdlist = new ArrayList<String>();
    List<String> VoucherList = new ArrayList<String>();
    List<String> VoucherNoList = new ArrayList<String>();
    List<String> ReferenceBookList =new ArrayList<String>();
    List<String> ReferenceBookIDList =new ArrayList<String>();
    /**
     * Filled by set_SubLedgerList from the sub-ledger text packed in the Shade reply, with names
     * and ids at matching positions.
     */
    List<String> subLedgerNameList=new ArrayList<String>();
    List<String> subLedgerIdList=new ArrayList<String>();
    /**
     * Parallel trader ids and names from the latest trader search. getSelectedTraderName finds a
     * position in the names, and getSelectedTraderId reads the same position in the ids.
     */
    List<String> LedgerIdList = new ArrayList<String>();
    List<String> LedgerNameList=new ArrayList<String>();
    /**
     * Parallel sub-ledger ids and names fetched by GetSubLegderID after a trader is picked from
     * the search list.
     */
    List<String> SubLedgerIdlist1 = new ArrayList<String>();
    List<String> SubLedgerNameList1 = new ArrayList<String>();
	boolean hasGPS,hasNetworkEnabled=false,isGPSEnabled=false;
	String[] str,str2;
	/**
	 * IsGpsorNetwork is "1" when the fix used came from GPS, "0" when it came from the network,
	 * and "2" for any other provider or no fix. isValidVehicle holds the text of the latest
	 * vehicle check reply.
	 */
	String IsGpsorNetwork="2",isValidVehicle = "";
	/**
	 * flagNm is 0 before the driver name is checked, 1 for a valid name and 2 for an invalid one.
	 * flagVehi is not read in this class.
	 */
	int flagNm = 0,flagVehi = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bird_sale);
	    hasGPS = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
		mLocationManager = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
		isGPSEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		// The GPS check only applies on devices with GPS hardware that have it switched off. On
		// SDK versions below 10 GpsOnService is started; on later versions the settings prompt is
		// shown instead.
		if(hasGPS){
			 if (!isGPSEnabled && Build.VERSION.SDK_INT < 10) {
				startService(new Intent(getBaseContext(),GpsOnService.class));
				} else if(!isGPSEnabled && Build.VERSION.SDK_INT > 9){
			     showGpsSettingsAlert();
				}
		 }
	    // The calculated and read-only views are disabled and made non-focusable further down.
	    // Only quantity, weight, driver, contact, vehicle, DC number and trader accept input.
	    edt_batchno = (TextView) findViewById(R.id.edt_sale_batchno);
	    edt_birdsQty = (TextView) findViewById(R.id.txt_sale_birdsQtyCal);
	    edt_birdsWt = (TextView) findViewById(R.id.txt_sale_birdsWeightCal);
    	edt_birdsQty1 = (EditText) findViewById(R.id.edt_sale_birdsQty1);
    	edt_birdsWt1 = (EditText)findViewById(R.id.edt_sale_birdsWeight1);
    	edt_book=(TextView)findViewById(R.id.txt_sale_book1);
    	edt_remain=(TextView)findViewById(R.id.txt_sale_remain1);
    	edt_serialNo= (EditText)findViewById(R.id.edt_sale_serialNo);
    	txt_csId  = (TextView)findViewById(R.id.txt_sale_csId);
    	txt_refId  = (TextView)findViewById(R.id.txt_sale_refId);
    	txt_sumrylink = (TextView)findViewById(R.id.txt_sale_saleSummary);
    	txt_sumrylink.setText(Html.fromHtml("<a href='http://www.google.com'> Sale Summary </a>"));
    	edt_DCNo = (EditText)findViewById(R.id.edt_sale_DCNo);
    	txt_creditTo = (TextView)findViewById(R.id.txt_sale_credit_to);
    	sp_creditTo = (Spinner)findViewById(R.id.sp_sale_credit_To);
    	edt_driver = (EditText)findViewById(R.id.edt_sale_DriverNm);
    	edt_contact = (EditText)findViewById(R.id.edt_sale_DriverContactNo);
    	edt_vehicle = (EditText)findViewById(R.id.edt_sale_vehicleNo);
    	txt_cancelDcLink = (TextView)findViewById(R.id.txt_sale_cancelDC);
    	txt_cancelDcLink.setText(Html.fromHtml("<a href='http://www.google.com'> Cancel DC </a>"));
    	cb_status = (CheckBox)findViewById(R.id.cb_sale_status);
    	cb_isWeekBirds = (CheckBox)findViewById(R.id.cb_sale_isWeekBirds);
    	txt_age = (TextView) findViewById(R.id.txt_sale_age);
    	auto_trader = (AutoCompleteTextView)findViewById(R.id.edt_sale_traderName);
    	edt_birdsQty.setEnabled(false);
    	edt_birdsWt.setEnabled(false);
    	edt_batchno.setEnabled(false);
    	edt_book.setEnabled(false);
    	edt_remain.setEnabled(false);
    	edt_serialNo.setEnabled(false);
		edt_birdsQty.setFocusable(false);
		edt_birdsWt.setFocusable(false);
		edt_batchno.setFocusable(false);
		edt_book.setFocusable(false);
		edt_remain.setFocusable(false);
		edt_serialNo.setFocusable(false);
    	layout_parent = (LinearLayout)findViewById(R.id.layout_BirdSale_parent);
    	// The form stays invisible until the getVoucher reply shows it, either directly or through
    	// the voucher dialog's OK button.
    	layout_parent.setVisibility(View.INVISIBLE);
    	spsale_voucher = (Spinner)findViewById(R.id.sp_sale_voucher);
    	spsale_voucher.setFocusable(true);
        spsale_voucher.setFocusableInTouchMode(true);
		txt_shed = (TextView)findViewById(R.id.txt_sale_shed);
     	details=(Button)findViewById(R.id.btn_sale_more);
		details.setOnClickListener(this);
     	exit=(Button)findViewById(R.id.btn_sale_exit);
    	exit.setOnClickListener(this);
    	addListenerOnChkIos();
    	addListenerOnChk();
    	
    	locationManager = (LocationManager)getSystemService(LOCATION_SERVICE);
    	// Every enabled provider is asked for its last known fix, and each non-null fix overwrites
    	// the one before. So the last provider in the returned order that has a fix decides the
    	// coordinates and IsGpsorNetwork. Example: if gps and network both return fixes and
    	// network comes last, IsGpsorNetwork ends as "0".
    	List<String> providers = locationManager.getProviders(true);
    	
    	for (String provider : providers) {
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

				// When neither location permission is granted, no last known location is read;
				// the rest of onCreate still runs.
				break;
			}
			Location l = locationManager.getLastKnownLocation(provider);
			
			if (l != null) {
				latitude = l.getLatitude();
				longitude = l.getLongitude();
				onLocationChanged(l);
			  if (provider.equals(LocationManager.GPS_PROVIDER)) { 
				  IsGpsorNetwork = "1";
			  } else if (provider.equals(LocationManager.NETWORK_PROVIDER)) { 
				  IsGpsorNetwork = "0";
			  } else {
				  IsGpsorNetwork = "2";
			  } 
			}
		}
    	
    	// Both links need a shed, and only a successful Shade reply sets one. Until then each link
    	// shows "Shed Not Available!" instead of opening its dialog.
    	txt_sumrylink.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (shed.equals("") && shed.length() == 0) {
					AlertDialog.Builder builder12 = new AlertDialog.Builder(ChickSaleActivity.this);
					builder12.setMessage("Shed Not Available!");
					builder12.setCancelable(false);
					builder12.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog,
								int id) {
							dialog.cancel();
						}
					});
					AlertDialog alertDialog = builder12.create();
					alertDialog.show();
					return;
				}else{
				SaleSummaryFunction();
				}
			}
		});
    	
    	txt_cancelDcLink.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (shed.equals("") && shed.length() == 0) {
					AlertDialog.Builder builder12 = new AlertDialog.Builder(ChickSaleActivity.this);
					builder12.setMessage("Shed Not Available!");
					builder12.setCancelable(false);
					builder12.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog,
								int id) {
							dialog.cancel();
						}
					});
					AlertDialog alertDialog = builder12.create();
					alertDialog.show();
					return;
				}else{
				 cancelDCFunction();
				}
			}
		});
    	
    	
    	//adding intext change listener here to autocomplete text field
	    auto_trader.addTextChangedListener(new TextWatcher() {
	        // A trader search runs only when the text length becomes exactly 3. Typing a fourth
	        // character does not search again, but deleting back down to three characters does.
	        public void onTextChanged(CharSequence s, int start, int before, int count) {
	      	  if(auto_trader.getText().toString().length() == 3){
	      	    String text = auto_trader.getText().toString();
	      	    getTarderName(text);
		      	   }
		      	}
		      	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		      	}
		      	public void afterTextChanged(Editable s) {
		      	}
		   });
	    
	    // This listener replaces the activity-level one set a few lines earlier. From here on, the
	    // details button opens the add dialog instead of the supervisor grid.
	    details.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The vehicle check clears Vehicle_flag, and its later reply sets it only on "Yes".
				// The dialog below reads whatever has arrived by the time Yes is tapped.
				ValidVehicleNo();
				// ValidName runs at once, so flagNm is current when Yes is tapped. The vehicle
				// result depends on whether its reply has arrived.
				ValidName();
				
				AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
				builder1.setTitle("Wan't to Add more");
				builder1.setMessage("Click yes to Add!").setCancelable(false)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog, int id) {
										
										String b_qty = edt_birdsQty1
												.getText().toString();
										String b_wt = edt_birdsWt1.getText()
												.toString();
										String dc_number = edt_DCNo
												.getText().toString();
										
										// The checks run in this order. Trader, quantity and
										// weight must be non-empty. A DC must exist, shown by a
										// non-zero serial, the server-disabled DC mode (disFlag)
										// or a typed number. Then a "No" vehicle reply or an
										// invalid name shows a toast. Only Vehicle_flag 1 reaches
										// Yes(); when none of the last three branches match,
										// nothing happens.
										if(auto_trader.getText().toString().length() != 0 && b_qty.length() != 0 && b_wt.length() != 0){
											if (serialNo != 0 || disFlag != 0 || !"".equals(dc_number)) {
												if(isValidVehicle.equals("No")){													
													Toast.makeText(getApplicationContext(), "Please Enter Valid Vehicle Number..! ", Toast.LENGTH_SHORT).show();
												}
												else if(flagNm == 2){
													Toast.makeText(getApplicationContext(), "Please enter\n valid Name ", Toast.LENGTH_SHORT).show();
												}
												else if(Vehicle_flag == 1){
													Yes();
													// wt_flag is 0 only when Yes() ran its weight checks
													// without rejecting. In that case the totals are
													// requested again and the weight box is cleared.
													// After a rejection the entered weight stays so the
													// user can correct it.
													if (wt_flag == 0) {
														get_weight();
														edt_birdsWt1.setText("");
													}
													dialog.cancel();
												}
											} else {
												Toast.makeText(
														getApplicationContext(),
														"Please Enter DC Number",
														Toast.LENGTH_LONG).show();
											}
										}
										else{
											Toast.makeText(
													getApplicationContext(),
													"Please Fill All Data",
													Toast.LENGTH_LONG).show();
										}
										
									}
								}).setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});

				AlertDialog alertDialog = builder1.create();
				alertDialog.show();
				
			}
		});
	    
	    
	    user=(TextView)findViewById(R.id.txt_salesession_username);
   		user.requestFocus();
   		fname=(TextView)findViewById(R.id.txt_salesession_fid);
   	    // Missing preference keys come back as empty strings. If the session was never stored, url
   	    // and dbName are empty and every request goes to just "ChickSale".
   	    shared=getSharedPreferences(PREF_NAME,MODE_PRIVATE);
   	    emp_id=shared.getString("name","");
		fid1=shared.getString("fid","");
		String farmerName = shared.getString("FarmerName","");
		km=shared.getString("Km","");
		prev_km=shared.getString("PrevKM","");
		vehical=shared.getString("Vehicle","");
		dbName = shared.getString("dbName","");
		url = shared.getString("URL","");
		
		user.setText(emp_id);
		fname.setText("FARMER: "+farmerName);

		cb_isWeekBirds.setVisibility(View.VISIBLE);

    	// The booking details section starts hidden, and the switch only toggles its visibility.
    	booking_hide_show = (Switch) findViewById(R.id.booking_details_hide_Show);
    	lauoutBooking = (LinearLayout) findViewById(R.id.bookingLayout);
    	lauoutBooking.setVisibility(View.GONE);
    	booking_hide_show.setChecked(false);
    	booking_hide_show.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					lauoutBooking.setVisibility(View.VISIBLE);
				} else {
					lauoutBooking.setVisibility(View.GONE);
				}
			}
		});
		
 		// The first load uses sale mode. The block below clears every displayed figure and the
 		// serial counter, as the radio buttons do later.
 		if(identity.equals("S")){
 			getVoucher(identity);
 		}

		if(identity.equals("S")){
			details.setEnabled(true);
			serialNo = 0;
			txt_csId.setText("");
			edt_serialNo.setText("0");
			txt_shed.setText("");
			txt_age.setText("");
			edt_batchno.setText("");
			edt_birdsQty.setText("");
			edt_birdsWt.setText("");
			edt_birdsQty1.setText("");
			edt_birdsWt1.setText("");
			edt_book.setText("");
			edt_remain.setText("");
			edt_serialNo.setText("");
			txt_refId.setText("");  
		}

		radio_sale = (RadioButton) findViewById(R.id.radio_bird_sale);
		radio_divisionOut = (RadioButton) findViewById(R.id.radio_bird_divisionOut);

		// The sale ("S") and division out ("M") buttons both reload vouchers and reset the form.
		// getVoucher does not clear VoucherList, so it is cleared here; the voucher request is
		// already on its way and its reply refills the list.
		radio_sale.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				identity = "S";
				getVoucher(identity);
				details.setEnabled(true);
				serialNo = 0;
				txt_csId.setText("");
				edt_serialNo.setText("0");
				txt_shed.setText("");
				txt_age.setText("");
				txt_refId.setText("");
				edt_batchno.setText("");
				edt_birdsQty.setText("");
				edt_birdsWt.setText("");
				edt_birdsQty1.setText("");
				edt_birdsWt1.setText("");
				edt_book.setText("");
				edt_remain.setText("");
				edt_serialNo.setText("");
				txt_refId.setText("");
				VoucherList.clear();
			}
		});

		radio_divisionOut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				identity = "M";
				getVoucher(identity);
				details.setEnabled(true);
				serialNo = 0;
				txt_csId.setText("");
				edt_serialNo.setText("0");
				txt_shed.setText("");
				txt_age.setText("");
				txt_refId.setText("");
				edt_batchno.setText("");
				edt_birdsQty.setText("");
				edt_birdsWt.setText("");
				edt_birdsQty1.setText("");
				edt_birdsWt1.setText("");
				edt_book.setText("");
				edt_remain.setText("");
				edt_serialNo.setText("");
				txt_refId.setText("");
				VoucherList.clear();
			}
		});
	}



    /**
     * Copies the transaction id and voucher number at voucher position cnt1 from the parallel
     * lists. The assignment happens only when the outer index equals cnt1. If cnt1 is outside
     * list1, tr_ID and VoucherNO keep their old values. Example: with three vouchers and cnt1 = 1,
     * the second entries are used.
     */
    public void TransactionId(){
    	int size = list1.size();	
		for(int i=0;i<size;i++){
			for(int j=0;j<size;j++){	
				if(i==cnt1){
					tr_ID = TrId_list.get(i);
					VoucherNO = VoucherNoList.get(i);
				}
			}	
		}
	}
    
	
    /**
     * Copies the sub-ledger id at CreditCnt1 from subLedgerIdList into subLedger_ID. save() falls
     * back to this value when no sub-ledger was picked after a trader search. An out-of-range
     * position leaves the previous id in place.
     */
    public void subLedgerId()
    {
    	int size = subLedgerIdList.size();	
		for(int i=0;i<size;i++){
			for(int j=0;j<size;j++){	
				if(i==CreditCnt1){
					subLedger_ID = subLedgerIdList.get(i);
				}
			}	
		}
    }

	/**
	 * Asks whether to continue the DC of the last sale. Same DC sets DCFlag1 to 0, requests Shade,
	 * and locks DC number, trader and credit-to using the stored DC_num, traderName and
	 * serialNo_db. New DC sets DCFlag1 to 1 and shows next_DC and serialNo. These values come from
	 * the previous Shade reply; the new reply overwrites them when it arrives.
	 */
	public void showDcAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Wan't to Continue same DC number");
		builder.setMessage("Please Select").setCancelable(false)
				.setPositiveButton("Same DC",
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									int id) {
								DCFlag1 = 0;
								Shade();
								edt_DCNo.setText(DC_num);
								auto_trader.setText(traderName);
								edt_DCNo.setEnabled(false);
								edt_DCNo.setFocusable(false);
								edt_serialNo.setText("" + serialNo_db);
								auto_trader.setEnabled(false);
								txt_creditTo.setEnabled(false);
								sp_creditTo.setEnabled(false);
							}
						})
				.setNegativeButton("New DC",
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									int id) {
								DCFlag1 = 1;
								Shade();
								edt_DCNo.setText(next_DC);
								// With the server in "DISABLE" DC mode the user types the DC
								// number. The trader also becomes editable, but only for
								// interstate flag 1 or 2.
								if (DC_Flag_ED.equalsIgnoreCase("DISABLE")) {
									edt_DCNo.setEnabled(true);
									edt_DCNo.setFocusable(true);
									if((is_interStateFlag == 1) || is_interStateFlag ==2){
										auto_trader.setEnabled(true);
										sp_creditTo.setEnabled(true);
									}else{
										auto_trader.setEnabled(false);
										sp_creditTo.setEnabled(true);
									}

								}
								edt_serialNo.setText("" + serialNo);
								dialog.cancel();
							}
						});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Requests the shed and DC state for the chosen voucher (tr_ID, VoucherNO), sending the
	 * current DCFlag1, so DCFlag1 must be set before calling. The reply sets the shed, batch,
	 * weights, tot_weight, DC values, trader data, sub-ledgers, interstate flag and branch. The
	 * trader search, weight check and save all read these values later.
	 */
	public void Shade()
	{
		try
		{
			JSONObject jObj = new JSONObject();
			jObj.put("voucher", tr_ID);
			jObj.put("1", dbName);
			jObj.put("2", "Shade");
			jObj.put("3", fid1);
			jObj.put("VoucherNo", VoucherNO);
			jObj.put("EmpId", emp_id);
			jObj.put("DCFlag", DCFlag1);
			String newUrl = url + "ChickSale";
			SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
				@Override
				public void processFinish(String output) {
					try
					{
						JSONObject jObjResponse = new JSONObject(output);
						ShedResponse = jObjResponse.get("Shed").toString();
						// An "EMPTY" shed only shows an alert. The earlier form values and the
						// shed field keep whatever they held before.
						if(ShedResponse.equalsIgnoreCase("EMPTY")){
							AlertDialog.Builder builder = new AlertDialog.Builder(ChickSaleActivity.this);
							builder.setMessage("Shed not available");
							builder.setCancelable(false);
							builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(final DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});

							AlertDialog alertDialog = builder.create();
							alertDialog.show();
						}else{
							// The reply packs 19 colon-separated fields at fixed positions 0 to
							// 18. A shorter reply throws inside this block. Fields already
							// assigned keep their new values, and the catch shows the generic
							// error toast.
							String split[] = ShedResponse.split(":");
							String birds_quantity = split[0];
							sold_weight = split[1];
							remaining_wt = split[2];
							String book_weight = split[3];
							String serial_number = split[4];
							shed = split[5];
							shed_name = split[6];
							String batch_no = split[7];
							String KPP_flag = split[8];
							traderName = split[9];
							traderIdFormResponse = split[10];
							DC_num = split[11];
							String DC = split[12];
							next_DC = split[13];
							DC_Flag_ED = split[14];
							String driver_details = split[15];
							sub_ledger_id = split[16];
							sub_ledgerCnt = Integer.parseInt(split[17].toString());
							String ageData = split[18];

							txt_age.setText(ageData);
							// Credit-to rules: a count of 0 hides the row, and a count of 1 fills
							// it and locks it. A larger count is filled and selectable only for a
							// new DC. For a continued DC with more than one entry, the spinner
							// keeps its previous adapter.
							if (sub_ledgerCnt == 0) {
								sp_creditTo.setVisibility(View.GONE);
								txt_creditTo.setVisibility(View.GONE);
							} else {
								sp_creditTo.setVisibility(View.VISIBLE);
								txt_creditTo.setVisibility(View.VISIBLE);

								if (sub_ledgerCnt == 1) {
									set_SubLedgerList();
									sp_creditTo.setEnabled(false);
									txt_creditTo.setEnabled(false);
								} else if (sub_ledgerCnt > 0 && DCFlag1 == 1) {
									set_SubLedgerList();
									sp_creditTo.setEnabled(true);
									txt_creditTo.setEnabled(false);

								}
							}

							// The driver details are five parts joined by ";;;;": driver name,
							// contact number, vehicle number, interstate flag and branch. The
							// branch is later sent with the trader search.
							if (driver_details != null) {
								String[] parts1 = driver_details.split(";;;;");
								String driverName = parts1[0];
								String driverNo = parts1[1];
								String vehicleNo = parts1[2];
								is_interStateFlag = Integer.parseInt(parts1[3].toString());
								branch = parts1[4];

								edt_vehicle.setText(vehicleNo);
								edt_contact.setText(driverNo);
								edt_driver.setText(driverName);
							}

							// An empty serial leaves serialNo_db at its previous value. Otherwise
							// it must be a whole number, or the catch is reached.
							if (!serial_number.equals("")) {
								serialNo_db = Integer.parseInt(serial_number);
							}

							// A DC of "-1" means no receipt book is issued. The add button is
							// disabled and the rest of the form is not refreshed.
							if (DC_num.equals("-1")) {
								details.setEnabled(false);
								AlertDialog.Builder builder = new AlertDialog.Builder(ChickSaleActivity.this);
								builder.setMessage("Please Issue Receipt Book !");
								builder.setCancelable(false);
								builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
									public void onClick(final DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});

								AlertDialog alertDialog = builder.create();
								alertDialog.show();
							} else {
								if (DC_num.equalsIgnoreCase("NULL")) {
									DC_num = "";
								}

								// DC field rules: "DISABLE" makes the field editable, clears
								// next_DC, hides the cancel link and sets disFlag. A DC flag of
								// "1" makes it editable. Any other value locks it.
								disFlag = 0;
								txt_cancelDcLink.setVisibility(View.VISIBLE);
								if (DC_Flag_ED.equalsIgnoreCase("DISABLE")) {
									next_DC = "";
									edt_DCNo.setEnabled(true);
									edt_DCNo.setFocusable(true);
									edt_DCNo.setFocusableInTouchMode(true);
									txt_cancelDcLink.setVisibility(View.GONE);
									disFlag = 1;
								} else if (DC.equalsIgnoreCase("1")) {
									edt_DCNo.setEnabled(true);
									edt_DCNo.setFocusableInTouchMode(true);
									edt_DCNo.setFocusable(true);
								} else {
									edt_DCNo.setEnabled(false);
									edt_DCNo.setFocusable(false);
								}

								// A new DC shows the suggested next number; a continued DC ("Same
								// DC") shows its own number and keeps it and the trader locked.
								edt_DCNo.setText(DCFlag1 == 1 ? next_DC : DC_num);
								details.setEnabled(true);
								if (DCFlag1 == 0) {
									edt_DCNo.setEnabled(false);
									edt_DCNo.setFocusable(false);
								}
								
								// Trader field rules: a continued DC always shows the stored
								// trader and locks it. For a new DC, interstate flag 1 clears it
								// for a fresh search, 2 prefills it but leaves it editable, and 0
								// prefills and locks it.
								if (DCFlag1 == 0) {
									auto_trader.setText(traderName);
									auto_trader.setEnabled(false);
								} else if (is_interStateFlag == 1) {
									auto_trader.setText("");
									auto_trader.setEnabled(true);
								} else if (is_interStateFlag == 2) {
									auto_trader.setText(traderName);
									auto_trader.setEnabled(true);
								} else if (is_interStateFlag == 0) {
									auto_trader.setText(traderName);
									auto_trader.setEnabled(false);
								}

								// An empty KPP flag becomes -1, and the weak-birds checkbox is
								// left for the user. Any number locks the box: 1 checks it and
								// sets IsWeekBirdSale to "1", and any other number unchecks it and
								// sets "0".
								int kppFlag;
								if (!KPP_flag.equals("")) {
									kppFlag = Integer.parseInt(KPP_flag);
								} else {
									kppFlag = -1;
								}
								
								if (kppFlag == -1) {
									cb_isWeekBirds.setEnabled(true);
								} else {
									if (kppFlag == 1) {
										cb_isWeekBirds.setChecked(true);
									} else {
										cb_isWeekBirds.setChecked(false);
									}
									IsWeekBirdSale = kppFlag == 1 ? "1" : "0";
									cb_isWeekBirds.setEnabled(false);
								}

								edt_batchno.setText(batch_no);
								batchno = batch_no;
								tot_weigh = book_weight;
								// tot_weight is parsed from the book weight text. A non-numeric
								// value throws, and the catch shows the generic toast.
								tot_weight = Float.parseFloat(tot_weigh);
								edt_remain.setText(remaining_wt);
								edt_book.setText(book_weight);
								edt_birdsQty.setText(birds_quantity);
								edt_birdsWt.setText(sold_weight);
								txt_shed.setText(shed_name);
							}
						}
					} catch (Exception e) {
						String message = e.getMessage();
						Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
					}
				}
			});
			sendDeviceDetails.execute(newUrl, jObj.toString());
		} catch (Exception e) {
			String message = e.getMessage();
			Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
		}
	}


    /**
     * Clears the voucher label, transaction id, voucher number and voucher id lists, then requests
     * vouchers of the given kind for this farmer and employee. A "false" reply blocks the form,
     * and its OK opens the supervisor grid. Otherwise the reply is split on ";;" into a voucher
     * section and a voucher id section.
     */
    public void getVoucher(String IdentityNo)
    {
		try
		{
			list1.clear();
			TrId_list.clear();
			VoucherNoList.clear();
			VoucherIdlist.clear();
		JSONObject jObj = new JSONObject();
		jObj.put("1", dbName);
		jObj.put("2", "Voucher");
		jObj.put("3", fid1);
		jObj.put("4", emp_id);
		jObj.put("5", IdentityNo);

		String newUrl = url + "ChickSale";
		SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
			@Override
			public void processFinish(String output) {
				try
				{
				JSONObject jObjResponse = new JSONObject(output);
				VoucherResponse = jObjResponse.get("Voucher").toString();
				if(VoucherResponse.equals("false")){
					AlertDialog.Builder builder = new AlertDialog.Builder(ChickSaleActivity.this);
					builder.setMessage("You Are Not Allowed To Fill This Form");
					builder.setCancelable(false);
					builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog,
								int id) {
							Intent i = new Intent();
							i.setClass(getBaseContext(),SupervisorGridActivity.class);
							startActivity(i);
							dialog.cancel();
						}
					});
					AlertDialog alertDialog1 = builder.create();
					alertDialog1.show();
				}
				else
				{
				String split[]=VoucherResponse.split(";;");
				TrIdResponse = split[0];
				VoucherIDResponse = split[1];
				String sub[] = TrIdResponse.split("#");
				String srt = sub[0];
				int size = Integer.parseInt(sub[1].toString());
				
				for (int i = 1; i <= size; i++) {
					String[] line1 = srt.split("\n");
					// StringTokenizer treats each character of "$,::" as a delimiter, so any run
					// of '$', ',' or ':' separates tokens. Tokens are read in threes, and a line
					// whose token count is not a multiple of three throws into the catch.
					StringTokenizer st2 = new StringTokenizer(line1[i], "$,::");
					while (st2.hasMoreElements()) {
						voucherStr = st2.nextElement().toString();
						trID = st2.nextElement().toString();
						voucher_no = st2.nextElement().toString();
						list1.add(voucherStr);
						TrId_list.add(trID);
						VoucherNoList.add(voucher_no);

					}
				}
				
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(ChickSaleActivity.this,
						android.R.layout.simple_spinner_item, list1);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spsale_voucher.setAdapter(adapter);
				
				// Selecting a voucher records its position, clears the trader and sub-ledger
				// picked earlier so save() falls back to the Shade values, and resets the serial.
				// It then looks up tr_ID and VoucherNO before checkForAlert sends VoucherNO. A
				// spinner also reports its initial selection, so setting the adapter starts this
				// for the first voucher.
				spsale_voucher.setOnItemSelectedListener(new OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
						((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#696969"));
						voucher = parent.getItemAtPosition(i).toString();
						cnt1 = i;
						SelectedTraderId = "";
						subLedgerId1 = "";
				    	details.setEnabled(true);
						serialNo = 0;
						txt_csId.setText("");
						edt_serialNo.setText("0");
						TransactionId(); 
						checkForAlert();
					   }
				
					public void onNothingSelected(AdapterView<?> arg0) {
					}

				});

				// The voucher id section uses the same "lines#count" layout, with '>' between the
				// name and the id on each line.
				String s1[] = VoucherIDResponse.split("#");
				String srt1 = s1[0];
				String s3 = s1[1];
				voucher_Count1 = Integer.parseInt(s3.toString());
				for (int i = 1; i <= voucher_Count1; i++) {
					str2 = srt1.split("\n");
					StringTokenizer stk = new StringTokenizer(str2[i], ">");
					while (stk.hasMoreElements()) {
						VoucherName = stk.nextElement().toString();
						VoucherId = stk.nextElement().toString();
						VoucherIdlist.add(VoucherId);
						VoucherList.add(VoucherName);
					}
				}

				// With at least one voucher id the choice dialog opens; with none the form shows
				// at once. With exactly one voucher id, the line after this also shows the form
				// behind the dialog.
				if(voucher_Count1 >= 1){
					VoucherFunction();
				}else{
					layout_parent.setVisibility(View.VISIBLE);
				}

				if (voucherFlag == 1 || voucher_Count1 == 1) {
					layout_parent.setVisibility(View.VISIBLE);
				}
			}
			}catch (Exception e) {
				String message = e.getMessage();
				Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
			}
			}
		});
		sendDeviceDetails.execute(newUrl, jObj.toString());
		 }
		catch (Exception e)
		 {
				String message = e.getMessage();
				Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
		 }
	}
    
    
    /**
     * Asks whether the chosen voucher number has an open DC to continue. TransactionId must run
     * first, because the request sends VoucherNO. A reply of 1 lets the user choose the DC; any
     * other value starts a new DC straight away.
     */
    public void checkForAlert(){		
    	try
		 {
		JSONObject jObj = new JSONObject();
		jObj.put("1", dbName);
		jObj.put("2", "CheckAlert");
		jObj.put("3", fid1);
		jObj.put("VoucherNo", VoucherNO);
		String newUrl = url+"ChickSale";
		SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(
				new SendDeviceDetails.AsyncResponse() {
					@Override
					public void processFinish(String output) {

						try
						 {
						JSONObject jObjResponse = new JSONObject(output);
						alertRespose = Integer.parseInt(jObjResponse.get("Check_alert").toString().trim());
						
						if (alertRespose == 1) {
							showDcAlert();					
						}else{
							// Shade() only sends the request. next_DC here still holds the value
							// from the previous Shade reply; the reply then shows its own next_DC.
							DCFlag1 = 1;
							Shade();
							edt_DCNo.setText(next_DC);
							if (DC_Flag_ED.equalsIgnoreCase("DISABLE")) {
									edt_DCNo.setEnabled(true);
									edt_DCNo.setFocusable(true);
							}
							edt_serialNo.setText("" + serialNo);
						}
						} catch (Exception e) {
							String message = e.getMessage();
							Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
						}
					}
				});
		sendDeviceDetails.execute(newUrl,jObj.toString());
		 }
		 catch (Exception e) {
			String message = e.getMessage();
			Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
		 }
    }

    public void getTarderName(String ledgerName) 
    {
    	LedgerIdList.clear();
    	LedgerNameList.clear();
		JSONObject jObj = new JSONObject();
    	try {
			jObj.put("1", dbName);
			jObj.put("2", "GetTraderName");
			jObj.put("3", fid1);
			jObj.put("term", ledgerName);
			jObj.put("flag1",is_interStateFlag);
			jObj.put("branch_id", branch);

			String newUrl = url+"ChickSale";
			SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(
					new SendDeviceDetails.AsyncResponse() {
						@Override
						public void processFinish(String output) {	
							try
							 {
									JSONObject jObj = new JSONObject(output);
									output = jObj.get("GetTraderName").toString();
									String split[]=output.split("\\$");
									String srt = split[0];
									int size = Integer.parseInt(split[1].toString());
									for(int i=1;i<= size;i++)
									{
									str = srt.split("\n");
									trader_nm=str[i]; y=i;
									StringTokenizer stk = new StringTokenizer(str[i], "#");
								   	while(stk.hasMoreElements())
								   	{
								   	LedgerId = stk.nextElement().toString();
								   	LedgerName = stk.nextElement().toString();
								   	LedgerIdList.add(LedgerId);LedgerNameList.add(LedgerName);
								   	}
								   	}
									ArrayAdapter<String> adpter = new ArrayAdapter<String>(ChickSaleActivity.this,
			                    			android.R.layout.simple_list_item_1,LedgerNameList );
										auto_trader.setAdapter(adpter); 
										
										//Here you can do you stuff on selecting an item from list
										auto_trader.setOnItemClickListener(new OnItemClickListener() {
									        @Override
									        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
									        SelectedTrader = (String) arg0.getItemAtPosition(arg2);   
									        getSelectedTraderName();
									        getSelectedTraderId();
									        GetSubLegderID();	
									        } 
									       });
							} catch (Exception e) {
								String message = e.getMessage();
								Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
							}
						}
				 });
			sendDeviceDetails.execute(newUrl,jObj.toString());
	 }
	 catch (Exception e) {
		String message = e.getMessage();
		Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
	 }
  }
  
  /**
   * Finds the position of the first trader name equal to SelectedTrader. The counter stops at the
   * match, or ends at the list size when there is none. Example: with names A, B, C, picking B
   * gives 1; an unmatched name gives 3.
   */
  public void getSelectedTraderName()
  {
 	 selectedTraderCount = 0;
	 int sizelist = LedgerNameList.size();
	 for (int i = 0; i < sizelist; i++) {
			if (SelectedTrader.equals(LedgerNameList.get(i))) {
				break;
	}	
	selectedTraderCount++;
}	
 }
  
  /**
   * A position inside the id list picks the trader id. The list size, meaning no match, clears the
   * trader text instead, and SelectedTraderId keeps its earlier value.
   */
  public void getSelectedTraderId()
  {
	  /*This is for getting tardername id*/
	  if (selectedTraderCount < LedgerIdList.size())
		  SelectedTraderId = LedgerIdList.get(selectedTraderCount);
	  else
		  auto_trader.setText("");
			 
  }


public void GetSubLegderID() {

	try
	{
		SubLedgerIdlist1.clear();
		SubLedgerNameList1.clear();

		JSONObject jObj = new JSONObject();
		jObj.put("1", dbName);
		jObj.put("2", "SubLedgerList");
		jObj.put("3", fid1);
		jObj.put("voucher", tr_ID);
		jObj.put("DCFlag",DCFlag1);
		jObj.put("SelectedTraderId",SelectedTraderId);

		String newUrl = url + "ChickSale";
		SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
			@Override
			public void processFinish(String output) {
				try
				{
					JSONObject jObjResponse = new JSONObject(output);
					String SubLedGerListStrring = jObjResponse.get("SubLedgerList").toString();
					String split[] = SubLedGerListStrring.split("#");
					String srt = split[0];
					String s = split[1];
					Trd_Count = Integer.parseInt(s.toString());

					for (int i = 1; i <= Trd_Count; i++) {

						str = srt.split("\n");
						trader_nm = str[i];
						y = i;
						// The Java literal "\\$" is a backslash followed by '$'. StringTokenizer
						// splits on either of those characters.
						StringTokenizer stk = new StringTokenizer(str[i], "\\$");
						while (stk.hasMoreElements()) {

							subId = stk.nextElement().toString();
							subName = stk.nextElement().toString();
							SubLedgerIdlist1.add(subId);
							SubLedgerNameList1.add(subName);
						}
					}

					ArrayAdapter<String> adpter1 = new ArrayAdapter<String>(ChickSaleActivity.this,
							android.R.layout.simple_spinner_item, SubLedgerNameList1);
					adpter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					sp_creditTo.setAdapter(adpter1);
					// These rules match the ones in the Shade reply, using Trd_Count. With more
					// than one entry and a continued DC, the enabled state is left as it was.
					if (Trd_Count == 0) {
						sp_creditTo.setVisibility(View.GONE);
						txt_creditTo.setVisibility(View.GONE);
					} else {
						sp_creditTo.setVisibility(View.VISIBLE);
						txt_creditTo.setVisibility(View.VISIBLE);
						if (Trd_Count == 1) {
							sp_creditTo.setEnabled(false);
							txt_creditTo.setEnabled(false);
						} else if (Trd_Count > 0 && DCFlag1 == 1) {
							sp_creditTo.setEnabled(true);
							txt_creditTo.setEnabled(true);
						}
					}

					// This listener replaces the one set by set_SubLedgerList. After a trader
					// pick, spinner choices therefore fill subLedgerId1 through CreditCnt2, and
					// save() prefers that value.
					sp_creditTo.setOnItemSelectedListener(new OnItemSelectedListener() {

						public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
							((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#696969"));
							SelectedSubLedger = parent.getItemAtPosition(i).toString();
							CreditCnt2 = i;
							SubLedgerID();

						}

						public void onNothingSelected(AdapterView<?> arg0) {
						}

					});

				}catch (Exception e) {
					String message = e.getMessage();
					Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
				}

			}
		});
		sendDeviceDetails.execute(newUrl, jObj.toString());
	}
	catch (Exception e)
	{
		String message = e.getMessage();
		Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
	}

}

/**
 * Copies the sub-ledger id at spinner position CreditCnt2 into subLedgerId1. An out-of-range
 * position leaves the earlier value in place.
 */
public void SubLedgerID() {
		int size = SubLedgerIdlist1.size();
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < size; j++) {
				if (i == CreditCnt2) {
					subLedgerId1 = SubLedgerIdlist1.get(i);
				}
			}
		}
	}

public void set_SubLedgerList() {
	try {

		subLedgerNameList.clear();
		subLedgerIdList.clear();
		for (int i = 1; i <= sub_ledgerCnt; i++) {
			String[] line = sub_ledger_id.split("\n");
			StringTokenizer st1 = new StringTokenizer(line[i], "$#");
			while (st1.hasMoreElements()) {
				subLedgerName = st1.nextElement().toString();
				subLedgerId = st1.nextElement().toString();
				subLedgerNameList.add(subLedgerName);
				subLedgerIdList.add(subLedgerId);
			}
		}

		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(ChickSaleActivity.this,
				android.R.layout.simple_spinner_item, subLedgerNameList);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_creditTo.setAdapter(adapter2);
		sp_creditTo.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int i, long id) {
				CreditTo = parent.getItemAtPosition(i).toString();
				CreditCnt1 = i;
				subLedgerId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

	} catch (Exception e) {
		Toast.makeText(getApplicationContext(), e.getMessage(),
				Toast.LENGTH_LONG).show();
	}
}

/**
 * The details button is given its own listener in onCreate, so this handler serves the exit button
 * and opens the supervisor grid.
 */
@Override
public void onClick(View v)
{ 
	Intent i = new Intent(); 
	i.setClass(getBaseContext(),SupervisorGridActivity.class); 
	startActivity(i); 
}

    /**
     * Checks one entry of quantity and weight and, when it passes, saves it. Integer.parseInt runs
     * before any check, so the quantity has to be a whole number already. Each rejection sets
     * wt_flag to 1 and shows a toast.
     */
    public void Yes() {
    	birds_qty_str = edt_birdsQty1.getText().toString();
		birds_qty=Integer.parseInt(birds_qty_str);
		birds_wt_str = edt_birdsWt1.getText().toString();
		
		// A lone "." counts as weight 0, and the greater-than-zero check below then rejects it.
		if(birds_wt_str.equals(".")){
			birds_wt=0;
		}else{
			birds_wt=Float.parseFloat(birds_wt_str);
		}
		// This is float division, so a zero quantity gives Infinity or NaN rather than an
		// exception, and the zero check rejects it. Example: 10 birds weighing 20 kg give 2.0 per
		// bird.
		float perbirdWt=birds_wt/birds_qty;
		String bno= edt_batchno.getText().toString();
		if(voucher!=null && shed!=null && bno !=null && bno.length() !=0 && birds_qty_str.length() != 0 && birds_wt_str.length() != 0 ){
			    if(birds_qty !=0 && birds_wt !=0){
			    	// The accepted per-bird range is 0.3 to 5 inclusive. Example: 10 birds at 2 kg
			    	// give 0.2 and are rejected; 10 birds at 20 kg give 2.0 and are accepted.
			    	if(perbirdWt < 0.3 || perbirdWt >5){
			    		wt_flag = 1;
			    		Toast.makeText(getApplicationContext(),"Please Check Birds weight and quantity", Toast.LENGTH_LONG).show();
			    	}else{
					if (staus == 0){
						wt_flag = 0;
			 			// get_weight only sends its request. The sum below uses the sold_weight
			 			// from the last Shade or weight reply already received.
			 			get_weight();
			 			double sold_wt=Double.parseDouble(sold_weight);
			 			// Book weight plus 0.05 is the most the total may reach. Example: book
			 			// 150, already sold 100. A new entry of 50.04 totals 150.04 and is saved;
			 			// 50.1 totals 150.1 and is refused.
			 			double allowFlow=tot_weight+0.05;
			 			double sum_wt = sold_wt+birds_wt;
			 			// The sum is rounded to three decimals with US symbols, so the decimal
			 			// point always parses back. Example: 150.0400001 becomes 150.040.
			 			DecimalFormat twoDForm = new DecimalFormat("#0.000", new DecimalFormatSymbols(Locale.US));
			 			double sum = Double.parseDouble(twoDForm.format(sum_wt));
						 if(sum <= allowFlow){
						 edt_birdsWt1.setText("");
						 save();
						 }
						 else
						{
							flag=5;
							wt_flag = 1;
							Toast.makeText(getBaseContext(),"Please Enter Limited Weight ",Toast.LENGTH_LONG).show();
						}				   	   
					}
			 		else { 
			 			Toast.makeText(getBaseContext(), "Sale Status is 'SOLD'",Toast.LENGTH_SHORT).show();  
						}
				}				    	
			} else { 
				wt_flag = 1;
				Toast.makeText(getApplicationContext(),"Insert Greater than zero Value", Toast.LENGTH_LONG).show();
				}
		}else {
			wt_flag = 1;
			Toast.makeText(getApplicationContext(),"Please Fill All Data", Toast.LENGTH_LONG).show();
			}
    }
    
    
/**
 * Requests fresh totals for the voucher, shed, batch and voucher number. The reply has six
 * colon-separated fields. They refresh the weights, tot_weight and KPP handling as Shade does, and
 * show serialNo for a new DC or serialNo_db for a continued one. A count of 1 locks the DC field.
 */
public void get_weight() {
	
	try
	{
	JSONObject jObj = new JSONObject();
	jObj.put("1", dbName);
	jObj.put("2", "Weight");
	jObj.put("3", fid1);
	jObj.put("Voucher", tr_ID);
	jObj.put("Shade", shed);
	jObj.put("Batchno", batchno);
	jObj.put("VoucherNo", VoucherNO);

	String newUrl = url + "ChickSale";
	SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
		@Override
		public void processFinish(String output) {
			try
			{
				JSONObject jObjResponse = new JSONObject(output);
				String remaining_wgt = jObjResponse.get("weight").toString();
				String split[] = remaining_wgt.split(":");
				String birds_quantity = split[0];
				sold_weight = split[1];
				remaining_wt = split[2];
				String book_weight = split[3];
				String count = split[4];
				String kpp_flag = split[5];

				int kppFlag;
				if (!kpp_flag.equals("")) {
					kppFlag = Integer.parseInt(kpp_flag);
				} else {
					kppFlag = -1;
				}

				if (kppFlag == -1) {
					cb_isWeekBirds.setEnabled(true);
				} else {
					if (kppFlag == 1) {
						cb_isWeekBirds.setChecked(true);
					} else {
						cb_isWeekBirds.setChecked(false);
					}
					IsWeekBirdSale = kppFlag == 1 ? "1" : "0";
					cb_isWeekBirds.setEnabled(false);
				}

				tot_weigh = book_weight;
				tot_weight = Float.parseFloat(tot_weigh);
				edt_remain.setText(remaining_wt);
				edt_book.setText(book_weight);
				edt_birdsQty.setText(birds_quantity);
				edt_birdsWt.setText(sold_weight);
				countInt = 0;

				if (DCFlag1 == 1) {
					edt_serialNo.setText("" + serialNo);
				} else {
					edt_serialNo.setText("" + serialNo_db);
				}

				int countVal = 0;
				if (!count.equals("") || count.length() != 0) {
					countVal = Integer.parseInt(count);
				} else {
					countVal = 0;
				}

				if (countVal == 1) {
					edt_DCNo.setEnabled(false);
					edt_DCNo.setFocusable(false);
				}

			}catch (Exception e) {
				String message = e.getMessage();
				Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
			}
		}
	});
	sendDeviceDetails.execute(newUrl,jObj.toString());
}
	 catch (Exception e) { 
		String message = e.getMessage();
		Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
	}
}
    
    /**
     * Posts one sale. An empty DC field is sent as the text "null". In DC mode "K" the number "N",
     * in any case, is refused with an alert before anything is sent.
     */
    public void save()
	{
		String number,vehical_num,driver_name,driver_con_no;
		
		if(edt_DCNo.getText().toString().length()==0)
		{
			number="null";
		}
		else
		{
			number=edt_DCNo.getText().toString();
		}

		if(DC_Flag_ED.equals("K") && number.equalsIgnoreCase("N"))
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(ChickSaleActivity.this);
	    	builder.setMessage("N is Not Allowed Enter Valid DC number");
			builder.setCancelable(true);
	    	builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				 public void onClick(final DialogInterface dialog, int id) {			 
						dialog.cancel();
					}
				});
	    	
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}
		else
			{
	    	String users = user.getText().toString();
	    	B_Qty=edt_birdsQty.getText().toString();
			B_Wt=edt_birdsWt.getText().toString();
			driver_name=edt_driver.getText().toString();
			driver_con_no=edt_contact.getText().toString();
			vehical_num=edt_vehicle.getText().toString();
			String CS_Id=txt_csId.getText().toString();
			String reference_id=txt_refId.getText().toString();
			if(number.equals(""))
			{
				number="NULL";
			}

			try {
				lati = latitude+"";
				longi=longitude+"";
				TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				imei = "0000000000";
				
				JSONObject jObj = new JSONObject();
				jObj.put("1", dbName);
				jObj.put("2", "SaleInsert");
				jObj.put("3", fid1);

				// A sub-ledger picked after a trader search wins; otherwise the one from the Shade
				// credit-to spinner is used. The trader works the same way: the searched trader
				// id, or the one from the Shade reply.
				if(subLedgerId1 != null && !subLedgerId1.equals("")){
					Id = subLedgerId1;
				}else{
					Id = subLedger_ID;
				}

				if(SelectedTraderId != null && !SelectedTraderId.equals("")){
					traderId = SelectedTraderId;
				}else{
					traderId = traderIdFormResponse;
				}

				// Twenty-five values are joined by "#:#" in this fixed order. birds_qty and
				// birds_wt are the numbers that Yes() just parsed and checked.
				jObj.put("Data", users+"#:#"+voucher+"#:#"+tr_ID+"#:#"+shed+"#:#"+batchno+"#:#"+birds_qty+"#:#"+birds_wt+"#:#"+
						CheckStatus+"#:#"+voucher_id+"#:#"+km+"#:#"+vehical+"#:#"+IsWeekBirdSale+"#:#"+number+"#:#"+serialNo+"#:#"+DCFlag1+
						"#:#"+driver_name+"#:#"+driver_con_no+"#:#"+vehical_num+"#:#"+lati+"#:#"+longi+"#:#"+imei+"#:#"+prev_km+"#:#"+
						Id+"#:#"+traderId+"#:#"+IsGpsorNetwork);
				jObj.put("CS_Id",CS_Id);
				jObj.put("reference_id",reference_id);

 		    	String newUrl = url+"ChickSale";
 		    	SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse(){
					@Override
					public void processFinish(String output) {
					try
					 {
						JSONObject jObjResponse = new JSONObject(output);
						String insert = jObjResponse.get("insert").toString();
						// The reply is split on "::" into an insert flag, a CS id, an alert flag
						// and a reference id. A reply with fewer than four parts throws into the
						// catch.
						String split[]=insert.split("::");
						String CS_Id = split[1];
						String flag_insert = split[0];
						String flag_alert = split[2];
						String reference_id = split[3];

						// The alert codes 2 to 7 are tested before the insert flag. Each one
						// disables the add button and shows its own message, even if the insert
						// flag says success.
						if (flag_alert.equalsIgnoreCase("2")) {
							details.setEnabled(false);
							Toast.makeText(getBaseContext(),"Credit Limit Exceed!", Toast.LENGTH_SHORT).show();
						}else if (flag_alert.equalsIgnoreCase("3")) {
							details.setEnabled(false);
							Toast.makeText(getBaseContext(),"Sale Not Allowed More Than 10% !", Toast.LENGTH_SHORT).show();
						}else if (flag_alert.equalsIgnoreCase("4")) {
							details.setEnabled(false);
							Toast.makeText(getBaseContext(),"DC Number Already In Use!", Toast.LENGTH_SHORT).show();
						}else if (flag_alert.equalsIgnoreCase("5")) {
							details.setEnabled(false);
							Toast.makeText(getBaseContext(),"Batch Closed!", Toast.LENGTH_SHORT).show();
						}else if (flag_alert.equalsIgnoreCase("6")) {
							details.setEnabled(false);
							Toast.makeText(getBaseContext(),"DC Number Already Cancelled!", Toast.LENGTH_SHORT).show();
						}else if (flag_alert.equalsIgnoreCase("7")) {
							details.setEnabled(false);
							Toast.makeText(getBaseContext(),"Employee Sale Limit Exceeds!", Toast.LENGTH_SHORT).show();
						}else if (flag_insert.equalsIgnoreCase("1")) {
							// On success both serials advance by one, so the next entry shows the
							// next serial for either DC mode. Trader, credit-to and voucher are
							// then locked, so later entries stay on the same voucher and party.
							serialNo = serialNo + 1;
							serialNo_db = serialNo_db + 1;
							details.setEnabled(true);
							AlertDialog.Builder builder = new AlertDialog.Builder(ChickSaleActivity.this);
							builder.setMessage("Data Submit Successfully");
							builder.setCancelable(false);
							builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
								public void onClick(final DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});

							AlertDialog alertDialog = builder.create();
							alertDialog.show();

							txt_csId.setText(CS_Id);
							txt_refId.setText(reference_id);

							auto_trader.setEnabled(false);
							sp_creditTo.setEnabled(false);
							spsale_voucher.setEnabled(false);

							// After a SOLD sale, staus blocks further entries in Yes() and the
							// screen moves to the supervisor grid.
							if (CheckStatus == "SOLD") {
								staus = 1;
								Intent i = new Intent();
								i.setClass(getBaseContext(),SupervisorGridActivity.class);
								startActivity(i);
							}

						} else if (flag_insert.equalsIgnoreCase("2")) {
							// A wrong DC number keeps the add button enabled so the user can
							// correct the number and retry.
							details.setEnabled(true);
							AlertDialog.Builder builder = new AlertDialog.Builder(ChickSaleActivity.this);
							builder.setMessage("Wrong DC Number!");
							builder.setCancelable(true);
							builder.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												final DialogInterface dialog,
												int id) {
											dialog.cancel();
										}
									});

							AlertDialog alertDialog = builder.create();
							alertDialog.show();

						} else {
							AlertDialog.Builder builder = new AlertDialog.Builder(ChickSaleActivity.this);
							builder.setMessage("Data Not Inserted");
							builder.setCancelable(false);
							builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
								public void onClick(final DialogInterface dialog,int id) {
									dialog.cancel();
								}
							});

							AlertDialog alertDialog = builder.create();
							alertDialog.show();
						}
						} catch (Exception e) {
							String message = e.getMessage();
							Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
						}
					}
		    	});
 		    	sendDeviceDetails.execute(newUrl,jObj.toString());
 		    	}catch (Exception e) { 
 				String message = e.getMessage();
 				Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
 		    	}
			}
		}
    
    public void addListenerOnChkIos()
    {
    	// Keeps CheckStatus in step with the status checkbox on every tap.
    	cb_status.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			if (((CheckBox) v).isChecked()) {
					CheckStatus= "SOLD";
					} else 
						{
						CheckStatus= "UNSOLD";
						}
				}
		});
    }
    
    public void addListenerOnChk()
    {
    	// Keeps IsWeekBirdSale in step with the weak-birds checkbox. This only matters while no
    	// server KPP flag has locked the box.
    	cb_isWeekBirds.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			if (((CheckBox) v).isChecked()) {
				IsWeekBirdSale= "1";
			} else 
				{
				IsWeekBirdSale= "0";
				}
		}
		});
    }



public void VoucherFunction() {
	// Lets the user pick a voucher id from VoucherList, with the branch row hidden. Each pick
	// stores its position in vcnt and resolves voucher_id, which save() sends. OK shows the form
	// and sets voucherFlag.
	final Dialog dialog = new Dialog(context);
	dialog.setContentView(R.layout.voucher_id_window);
	dialog.setTitle("Select Voucher");
	dialog.getWindow().setTitleColor(Color.parseColor("#FF5A44"));
	branchLayout = (LinearLayout)dialog.findViewById(R.id.branchLayout);
	branchLayout.setVisibility(View.GONE);
	sp_voucherIdForm_voucher = (Spinner) dialog.findViewById(R.id.sp_voucherIdForm_voucher);
	ok = (Button) dialog.findViewById(R.id.btn_voucherIdForm_ok);
	for (int i = 1; i <= voucher_Count1; i++) {
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, VoucherList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_voucherIdForm_voucher.setAdapter(adapter);
		sp_voucherIdForm_voucher.setOnItemSelectedListener(new OnItemSelectedListener() {
	
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
				SelectedVoucher = parent.getItemAtPosition(i).toString();
				vcnt=i;
				getVoucherId();
			}
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}
	ok.setOnClickListener(new OnClickListener() {
	@Override
		public void onClick(View v) {
			layout_parent.setVisibility(View.VISIBLE);
			voucherFlag = 1;
			dialog.cancel();
		}
	});
	dialog.show();
}

/**
 * Copies the voucher id at dialog position vcnt into voucher_id. An out-of-range position leaves
 * the earlier id in place.
 */
public void getVoucherId() {
	int size = VoucherIdlist.size();
	for (int i = 0; i < size; i++) {
		for (int j = 0; j < size; j++) {
			if (i == vcnt) 
				{
				voucher_id = VoucherIdlist.get(i);
				}
		}
	}
}

/**
 * Opens the sale summary dialog for mortality, weak birds quantity and weight, and balance feed. A
 * summary is sent for the current shed and batch, and a reply of "1" closes the dialog after the
 * success alert.
 */
public void SaleSummaryFunction(){
		final Dialog dialog1 = new Dialog(context);
	    dialog1.setContentView(R.layout.sale_summary_form);
	    dialog1.setTitle("Sale Summary");
	    
	    edt_liftingMort = (EditText)dialog1.findViewById(R.id.edt_saleSumry_mortality);
	    edt_liftingMort.requestFocus();
	    edt_weakBirdsQty = (EditText)dialog1.findViewById(R.id.edt_saleSumry_bqty);
	    edt_weakBirdWt = (EditText)dialog1.findViewById(R.id.edt_saleSumry_bwt);
		edt_balFeed = (EditText)dialog1.findViewById(R.id.edt_saleSumry_balFeed);
		Button submit = (Button)dialog1.findViewById(R.id.btn_saleSumry_submit);
		Button exit = (Button)dialog1.findViewById(R.id.btn_saleSumry_exit);
		
		submit.setOnClickListener(new OnClickListener() {
			@Override 
			public void onClick(View arg0) {
				try{
					int lifting_mort = 0;
					// These locals shadow the sale fields of the same names. The sale quantity and
					// weight held by the activity are not changed here.
					float birds_qty = 0;
					float birds_wt = 0,balanceFeed = 0;
	
					String m_str = edt_liftingMort.getText().toString();
					String bqty_str= edt_weakBirdsQty.getText().toString();
					String bwt_str = edt_weakBirdWt.getText().toString();
					String balFeed_str = edt_balFeed.getText().toString();
	
					// All four boxes empty gives one message. Non-empty values that are all zero
					// give another. Example: mortality "0" with the other boxes empty passes the
					// first check but fails the second. Non-numeric text throws into the outer
					// catch.
					if(m_str.length() == 0 && bqty_str.length() == 0 && bwt_str.length() == 0 && balFeed_str.length() == 0 ){
						Toast.makeText(getApplicationContext(),"Please Fill atleast one field", Toast.LENGTH_LONG).show();
						return;
					}
					
					if (!m_str.equals("")) {
						lifting_mort=Integer.parseInt(m_str);
					}
					
					if (!bwt_str.equals("")) {
						birds_wt =Float.parseFloat(bwt_str);
					}
					
					if (!bqty_str.equals("")) {
						birds_qty =Float.parseFloat(bqty_str);
					}

					if (!balFeed_str.equals("")) {
						balanceFeed = Float.parseFloat(balFeed_str);
					}

					if (lifting_mort == 0 && birds_wt == 0 && birds_qty == 0 && balanceFeed == 0) {
						Toast.makeText(getApplicationContext(), "Please insert proper value", Toast.LENGTH_LONG).show();
						return;
					}
					try {
						JSONObject jobj = new JSONObject();
						jobj.put("1", dbName);
						jobj.put("2", "SaleSumry");
						jobj.put("3", fid1);
						// Seven values joined by "#:#": employee, shed, batch, mortality, weak
						// birds quantity, weak birds weight and balance feed.
						jobj.put("Data", emp_id+"#:#"+shed+"#:#"+batchno+"#:#"+lifting_mort+"#:#"+birds_qty+"#:#"+birds_wt+"#:#"+balanceFeed);

						String newUrl = url+"ChickSale";
						SendDeviceDetails sendDevice = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
							@Override
							public void processFinish(String output) {
								try
								{
								JSONObject jobjSumry = new JSONObject(output);
								String responseSumry = jobjSumry.get("saleSumry").toString();
								if (responseSumry.equalsIgnoreCase("1")) {
									AlertDialog.Builder builder = new AlertDialog.Builder(ChickSaleActivity.this);
									builder.setMessage("Data Submit Successfully");
									builder.setCancelable(false);
									builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
										public void onClick(final DialogInterface dialog,int id) {
											dialog.cancel();
										}
									});

									AlertDialog alertDialog = builder.create();
									alertDialog.show();

									dialog1.dismiss();
								}else{
									AlertDialog.Builder builder = new AlertDialog.Builder(ChickSaleActivity.this);
									builder.setMessage("Data Submit Fail");
									builder.setCancelable(false);
									builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
										public void onClick(final DialogInterface dialog,int id) {
											dialog.cancel();
										}
									});
									AlertDialog alertDialog = builder.create();
									alertDialog.show();
								}
								}catch (Exception e) {
									String message = e.getMessage();
									Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
								}
							}
						});
						sendDevice.execute(newUrl,jobj.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}catch (Exception e) {
					String message = e.getMessage();
					Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
				}
		}
	});
		exit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog1.dismiss();
			}
	});	
	dialog1.show();
}

public void cancelDCFunction(){
	// Opens the DC cancellation dialog. It loads the reference books for this employee; picking a
	// book loads that book's DC numbers, and Submit sends the book id, the DC number and a reason.
	// A reply of "1" closes the dialog after the success alert.
	final Dialog dialog1 = new Dialog(context);
	dialog1.setContentView(R.layout.cancel_dc_form);
	dialog1.setTitle("Cancel DC");
	
	sp_cancelReferenceBook= (Spinner)dialog1.findViewById(R.id.sp_cancelDC_ReferenceBook);
	sp_cancelDCNumber = (Spinner)dialog1.findViewById(R.id.sp_cancelDC_ReferenceNumber);
	edt_cancelReason = (EditText)dialog1.findViewById(R.id.edt_cancelDC_reason);
	try {
		JSONObject jobj = new JSONObject();
		jobj.put("1", dbName);
		jobj.put("2", "ReferenceBook");
		jobj.put("3", fid1);
		jobj.put("4", emp_id);
		String newUrl = url+"ChickSale";
		SendDeviceDetails sendDevice = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
			@Override
			public void processFinish(String output) {
				try
				{
				JSONObject jobj = new JSONObject(output);
				String response = jobj.get("ReferenceBook").toString();
				List<String> ReferenceBookNumberList =new ArrayList<String>();
				List<String> ReferenceBookIDList =new ArrayList<String>();
				List<String> ReferenceBookRangeList =new ArrayList<String>();
				
				if(!response.equals("Empty")){			
				StringTokenizer st=new StringTokenizer(response,"\n");
				while(st.hasMoreElements()){			     	
					String Rline = st.nextElement().toString();
					// Each line gives an id, a range and a book number, split on ':', ',' or '>'.
					// The three lists are local to this reply, and the spinner listener reads them
					// by position.
					StringTokenizer str=new StringTokenizer(Rline,":,>");
					while(str.hasMoreElements())
					{
						String ReferenceID = str.nextElement().toString();
						String ReferenceRangeNo = str.nextElement().toString();
						String ReferenceBookNo = str.nextElement().toString();
						ReferenceBookIDList.add(ReferenceID);
						ReferenceBookRangeList.add(ReferenceRangeNo);
						ReferenceBookNumberList.add(ReferenceBookNo);
					}
				}
				}
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(ChickSaleActivity.this,android.R.layout.simple_spinner_item, ReferenceBookNumberList);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sp_cancelReferenceBook.setAdapter(adapter);
				
				sp_cancelReferenceBook.setOnItemSelectedListener(new OnItemSelectedListener() {
				    @Override
					public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
			        	((TextView)parent.getChildAt(0)).setTextColor(Color.parseColor("#696969"));
				    	// Changing the book clears the reason and reloads the DC number list for
				    	// that book's range and id.
				    	edt_cancelReason.setText("");
				    	selectedRefBookRange=ReferenceBookRangeList.get(position);
			    		selectedRefBookId=ReferenceBookIDList.get(position);
			    		getDCNumber();
				    }
				
				    @Override
					public void onNothingSelected(AdapterView<?> arg0) {
				    }
				});
				}catch (Exception e) {
					String message = e.getMessage();
					Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
				}
			}
		});
		sendDevice.execute(newUrl,jobj.toString());
	} catch (Exception e) {
		String message = e.getMessage();
		Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
	}
	
	Button submit = (Button)dialog1.findViewById(R.id.btn_cancelDC_submit);
	Button exit = (Button)dialog1.findViewById(R.id.btn_cancelDC_exit);
	
	submit.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			try{
				String reason = edt_cancelReason.getText().toString();
				// Only the reason is checked here. The book id and DC number are whatever the
				// spinners last set, and after an empty DC list the DC number is "".
				if(reason.length() != 0){
					try{
						JSONObject jobj = new JSONObject();
						jobj.put("1", dbName);
						jobj.put("2", "CancelDCSubmit");
						jobj.put("3", fid1);
						jobj.put("4", selectedRefBookId);
						jobj.put("5", selectedDCNumber);
						jobj.put("6", reason);
						
						String newUrl = url + "ChickSale";
						SendDeviceDetails sendDevice = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
							@Override
							public void processFinish(String output) {
								try
								{
								JSONObject jobj = new JSONObject(output);
								String response = jobj.get("CancelDCSubmit").toString();
								
								if (response.equalsIgnoreCase("1")) {
									AlertDialog.Builder builder = new AlertDialog.Builder(ChickSaleActivity.this);
									builder.setMessage("Data Submit Successfully");
									builder.setCancelable(false);
									builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
										public void onClick(final DialogInterface dialog,int id) {
											dialog.cancel();
										}
									});

									AlertDialog alertDialog = builder.create();
									alertDialog.show();
									dialog1.dismiss();
								}else{
									AlertDialog.Builder builderFinal = new AlertDialog.Builder(ChickSaleActivity.this);
									builderFinal.setMessage("Data Submit Fail");
									builderFinal.setCancelable(false);
									builderFinal.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
										public void onClick(final DialogInterface dialog,int id) {
											dialog.cancel();
										}
									});

									AlertDialog alertDialog = builderFinal.create();
									alertDialog.show();
								}
								}catch (Exception e) {
									String message = e.getMessage();
									Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
								}
							}
						});
						sendDevice.execute(newUrl,jobj.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				} else {
					Toast.makeText(getApplicationContext(),"Please Fill All Fields.", Toast.LENGTH_LONG).show();
				}
			}catch (Exception e) {
				String message = e.getMessage();
				Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
			}
	}
});
exit.setOnClickListener(new OnClickListener() {
	@Override
	public void onClick(View v) {
			dialog1.dismiss();
	}
});
dialog1.show();
}

/**
 * Loads the DC numbers of the selected book for the cancel spinner. selectedDCNumber is reset to
 * "" before the list is filled. Each line holds a DC number and an id separated by '>', and only
 * the number is used.
 */
public void getDCNumber(){
	try{
		edt_DCNo.getText().toString();
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("1", dbName);
		jsonObj.put("2", "DCNumber");
		jsonObj.put("3", fid1);	
		jsonObj.put("4", selectedRefBookRange);
		jsonObj.put("5", selectedRefBookId);
		String newUrl = url + "ChickSale";
		SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
		    @Override
			public void processFinish(String output) {
		    	try
				{
		    	JSONObject jObj = new JSONObject(output);
				String s = jObj.get("DCNumber").toString();
				List<String> DCNumber =new ArrayList<String>();
				List<String> DCID =new ArrayList<String>();
				selectedDCNumber = "";
	    		if(!s.equals("Empty")){
	    			StringTokenizer st=new StringTokenizer(s,"\n");
	    		while(st.hasMoreElements()){			     	
	    			String line = st.nextElement().toString();
			     	StringTokenizer str=new StringTokenizer(line,">");
					while(str.hasMoreElements()){
					String DC_Number = str.nextElement().toString();
					String ID = str.nextElement().toString();
					DCNumber.add(DC_Number);
					DCID.add(ID);
				}
				}
			   }
			 
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(ChickSaleActivity.this,
												android.R.layout.simple_spinner_item, DCNumber);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			   sp_cancelDCNumber.setAdapter(adapter);
			   sp_cancelDCNumber.setOnItemSelectedListener(new OnItemSelectedListener() {
			        @Override
					public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
			        	((TextView)parent.getChildAt(0)).setTextColor(Color.parseColor("#696969"));
			        	selectedDCNumber = DCNumber.get(position);
			    }
			    @Override
				public void onNothingSelected(AdapterView<?> arg0) {
			    }
			});
			}catch (Exception e) {
				String message = e.getMessage();
				Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
			}
			}
		});
			sendDeviceDetails.execute(newUrl,jsonObj.toString());
	 }
		catch (Exception e) { 
			String message = e.getMessage();
			Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
	  }
}

/**
 * Vehicle_flag is cleared at once, and the reply sets it to 1 only when it says "Yes".
 * isValidVehicle keeps the previous reply's text until the new one arrives.
 */
public void ValidVehicleNo(){
	Vehicle_flag = 0;
	String vehicleNo = edt_vehicle.getText().toString();
			try {
				JSONObject jobj = new JSONObject();
				jobj.put("1", dbName);
				jobj.put("2", "validateVehicleNo_ChicksSale");
				jobj.put("3", fid1);	
				jobj.put("Vehicle", vehicleNo);

				String newUrl = url+"ChickSale";
				SendDeviceDetails sendDevice = new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
					@Override
					public void processFinish(String output) {
						try
						{
						JSONObject jobj1 = new JSONObject(output);
						isValidVehicle = jobj1.get("valid_vehicle").toString();
						if(isValidVehicle.equals("Yes")){
							Vehicle_flag = 1;
						}
						}catch (Exception e) {
							String message = e.getMessage();
							Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
						}
					}
				});
				sendDevice.execute(newUrl,jobj.toString());
			} catch (Exception e) {
				String message = e.getMessage();
				Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
			}
}

/**
 * Removes all whitespace, then requires at least one letter and nothing else. Example: "Ab Cd"
 * becomes "AbCd" and is valid. "R2", and an empty name, set flagNm to 2.
 */
public void ValidName(){
	 String Name = edt_driver.getText().toString().trim().replaceAll("\\s+", "");
	Pattern pattern = Pattern.compile("[a-zA-Z]+");
	Matcher matcher = pattern.matcher(Name);
	boolean isok  = matcher.matches();
	if(isok){
		flagNm=1;
	}
	else{
		flagNm=2;
	}
}



	/**
	 * onCreate calls this with each last known fix. It only copies the coordinates that save()
	 * later sends.
	 */
	public void onLocationChanged(Location location) {

		latitude = location.getLatitude();
		longitude = location.getLongitude();

	}

    /**
     * Back opens the supervisor grid with FLAG_ACTIVITY_CLEAR_TOP instead of just finishing this
     * screen.
     */
    @Override
	public void onBackPressed() {
		Intent i = new Intent(this, SupervisorGridActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}
    
    
    /*Shows an alert leading to the location settings*/

    public void showGpsSettingsAlert(){

	// The prompt cannot be dismissed by tapping outside it. Settings opens the system location
	// source screen, and Cancel closes the prompt, leaving the coordinates as the last known fixes
	// left them.
	AlertDialog.Builder builder = new AlertDialog.Builder(context);
	builder.setTitle("Settings");
	builder.setMessage("Please Turn On Gps Provider.");
	builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
	public void onClick(DialogInterface dialog, int which) {

	Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	startActivity(i);
}
});
	builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	public void onClick(DialogInterface dialog, int which) {
	dialog.cancel();
}
});
	builder.setCancelable(false);
	builder.show();
	}

	/**
	 * Unused, because each spinner in this class gets its own anonymous listener.
	 */
	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int i,	long l) {
		
	}


	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
		
	}
  }
