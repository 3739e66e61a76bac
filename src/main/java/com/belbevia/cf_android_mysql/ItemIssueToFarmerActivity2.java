/*
 * Drives a screen that issues stock items to one farmer through a server endpoint and shows the
 * feed lines issued so far. onCreate reads session values from shared preferences and the issue
 * header from intent extras, then getItemList fills the item spinner; picking an item asks for
 * godowns with stock, and picking a godown loads the stock ID, available quantity, batch, dates
 * and unit. The save button checks the quantity against that stock and calls save, whose reply
 * carries the issue ID, docket ID, totals and feed lines that setDynamicData draws as a table with
 * a delete button per row. issue_id and trans_docket_id start as F and - and are replaced by each
 * successful save, so later saves, deletes and the exit SMS request all refer to the same issue.
 * Every request posts a JSON body whose keys 1, 2 and 3 hold the database name, the action and the
 * user name.
 */
package com.belbevia.cf_android_mysql;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Implements the Play services connection callbacks so a client built by buildGoogleApiClient
 * reports to onConnected, onConnectionSuspended and onConnectionFailed below; the coordinates they
 * store are sent with each save.
 */
public class ItemIssueToFarmerActivity2 extends Activity implements GoogleApiClient.ConnectionCallbacks , GoogleApiClient.OnConnectionFailedListener {
	Spinner sp_godown,  sp_item;
	EditText edt_Qty;
	TextView user, fname,txt_farmer,txt_details,txt_delivery, txt_NoOfBox;
	/**
	 * issue_id starts as F and is replaced by the ID in each successful save reply; that value
	 * goes into every later save, delete and the exit SMS request.
	 */
	String Select_Date = "", SelectedTime = "", issue_id = "F" ,SelectedFarmer = "";
	EditText txt_unit, txt_batchNo,  txt_ExpDate,  txt_MfgDate;
	/**
	 * url1 is rewritten by each request method just before its request starts; save builds its own
	 * local URL instead.
	 */
	String item,godown,quantity,reference, vehical ,shed,fid1,  vehicle,dbName,url1,km,username;
	String BranchId,FarmerId,Batch ,Age,PlacementQty,Narration ;
	Button save,btn_back, btn_exit ;
	String driver, contact ;
	TableLayout layout_details;
	/**
	 * stock_qty holds the available quantity of the selected godown as text and is parsed in the
	 * save click; it stays empty until a godown is chosen.
	 */
	String Item_Id = "" , GodownName = "", StockId = "" , Stock_ID = "", stock_qty = "" , feed_name = "" , feed_qty = "" , tr_id = "";
	TableRow tr_row;
	String opening_km = "" , prevKM ;
	/**
	 * trans_docket_id starts as - and takes the docket ID from each successful save reply, which
	 * is then sent back with later saves and deletes.
	 */
	String transport_id = "" , SAP_CODE = "" , total_box = "" , total_delivery = "" , static_docket_id = "" , trans_docket_id = "-" ;
	TextView txt_SAPCode;
	/**
	 * i_cnt and g_cnt are the selected positions of the item and godown spinners; Feed_Count is
	 * the number of feed lines in the latest save reply.
	 */
	int i_cnt = 0 ,g_cnt = 0 ,firstsaveCnt = 0,Feed_Count = 0 ;
	double tot_delivery1 = 0,no_of_bags = 0,Qty = 0;
	String imei;
	String tot_delivery = "";
	String noOfBox1="";

	/**
	 * Indexed from 1 to Feed_Count for data rows; tableRow slot 0 is the header row, and the other
	 * arrays leave slot 0 empty.
	 */
	TableRow[] tableRow ;
	EditText[] txt_FeedName ,txt_FeedQty;
	TextView[] txt_delMsg;
	Button[] btn_delete;

	String[] lines;

	/**
	 * Lists in the same group run in parallel: entry n of each describes the same spinner entry or
	 * feed row, and the parsers fill them together.
	 */
	List<String> ItemNameList = new ArrayList<String>();
	List<String> ItemIdList = new ArrayList<String>();
	List<String> Godownlist = new ArrayList<String>();
	List<String> StockIdlist = new ArrayList<String>();
	List<String> Qtylist = new ArrayList<String>();
	List<String> FeedNameList = new ArrayList<String>();
	List<String> FeedQtylist = new ArrayList<String>();
	List<String> TrIdlist = new ArrayList<String>();


	final Context context = this ;
	String ItemName,ItemId ,lati ,longi,latLong ="" ;

	public static final String PREF_NAME = "PEOPLE_PREFERENCES";
	public GoogleMap mMap;
	String url,prefName2 ;

	/**
	 * Start at 0.0 and are sent as text with each save, so a save before any fix sends 0.0 for
	 * both.
	 */
	double latitude = 0.0 ,longitude = 0.0;

	Location location;
	private GoogleApiClient mGoogleApiClient;
	private Location mLastLocation;
	/**
	 * Asks for fixes every 2000 ms, accepts them as often as every 16 ms, at high accuracy.
	 */
	private static final LocationRequest REQUEST = LocationRequest.create().setInterval(2000)
			.setFastestInterval(16).setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

	/**
	 * Three decimals with at least one integer digit: 2.5 formats as 2.500.
	 */
	DecimalFormat formatter3 = new DecimalFormat("#0.000");
	double Stock_Qty = 0 ,Enter_Qty = 0 ,total_deliveryInt=0 ,noOfBoxInt=0, valid_qty=0;
	String noOfBox="";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_issue_farmer2);

		sp_godown = (Spinner)findViewById(R.id.sp_itemIssue2_godownNm);
		sp_item = (Spinner)findViewById(R.id.sp_itemIssue2_itemNm);

		txt_unit = (EditText)findViewById(R.id.edt_itemIssue2_unit);
		txt_batchNo = (EditText)findViewById(R.id.edt_itemIssue2_batchNo);

		txt_ExpDate = (EditText)findViewById(R.id.edt_itemIssue2_expDate);
		txt_MfgDate = (EditText)findViewById(R.id.edt_itemIssue2_mfgDate);
		btn_back = (Button)findViewById(R.id.btn_itemIssue2_back);

		btn_exit   = (Button)findViewById(R.id.btn_itemIssue2_exit);

		layout_details = (TableLayout)findViewById(R.id.layout_itemIssue2_details);

		txt_farmer = (TextView)findViewById(R.id.txt_itemIssue2_Farmer);
		txt_SAPCode = (TextView)findViewById(R.id.txt_itemIssue2_SAPCode);
		txt_delivery = (TextView)findViewById(R.id.txt_itemIssue2_totalDelivery);
		txt_NoOfBox = (TextView)findViewById(R.id.txt_itemIssue2_NoOfBox);

		edt_Qty = (EditText)findViewById(R.id.edt_itemIssue2_qty);

		user  = (TextView)findViewById(R.id.txt_itemIssue2session_username);
		fname = (TextView)findViewById(R.id.txt_itemIssue2session_fid);

		txt_unit.setEnabled(false);
		txt_batchNo.setEnabled(false);
		txt_ExpDate.setFocusable(false);
		txt_MfgDate.setFocusable(false);

		save = (Button)findViewById(R.id.btn_itemIssue2_save);

		// Session values stored by earlier screens; a missing key reads as an empty string.
		SharedPreferences sp = getSharedPreferences(PREF_NAME, MODE_PRIVATE);

		String str_uname = sp.getString("name", "");
		fid1 = sp.getString("fid", "");
		String extra  = sp.getString("FarmerName", "");
		km  = sp.getString("Km", "");
		vehical  = sp.getString("Vehicle", "");
		prevKM  = sp.getString("PrevKM", "");
		dbName = sp.getString("dbName", "");
		url = sp.getString("URL","");

		user.setText(str_uname);

		// getExtras returns null when the starting intent has no extras, so this screen expects to
		// be started with the issue header in its extras.
		Bundle extras = getIntent().getExtras();

		reference   = extras.getString("Reference");
		shed        = extras.getString("Shed");
		driver      = extras.getString("Driver");
		contact     = extras.getString("Contact");
		vehicle     = extras.getString("Vehicle");
		BranchId    = extras.getString("BranchId");
		FarmerId    = extras.getString("FarmerId");
		Batch       = extras.getString("Batch");
		Age         = extras.getString("Age");
		PlacementQty = extras.getString("PlacementQty");
		Narration   = extras.getString("Narration");
		Select_Date     = extras.getString("SelectedDate");
		SelectedTime     = extras.getString("SelectedTime");
		SelectedFarmer     = extras.getString("SelectedFarmer");
		transport_id    = extras.getString("transport_id");
		opening_km    = extras.getString("opening_km");
		total_delivery    = extras.getString("total_delivery");
		total_box    = extras.getString("total_box");
		static_docket_id=extras.getString("docket_id");
		SAP_CODE = extras.getString("SAP_CODE");

		txt_SAPCode.setText(SAP_CODE);
		txt_delivery.setText(total_delivery);
		txt_NoOfBox.setText(total_box);

		// username is read back from the label set above, so it equals the stored name; it must be
		// set before getItemList sends it.
		username = user.getText().toString();

		txt_farmer.setText(SelectedFarmer);

		// Starts the chain item list, then godown list, then batch details; each later step runs
		// from the previous reply or spinner selection.
		getItemList();

		btn_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Asks the server to send the SMS for the current issue_id, which is still F if
				// nothing has been saved yet.
				sendSMS_ItemIssueToFarmer(issue_id);
				Intent i = new Intent(ItemIssueToFarmerActivity2.this,AdminGridActivity.class);
				// CLEAR_TOP removes the activities above an existing AdminGridActivity in the task
				// instead of stacking a new copy on top.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);

			}
		});



		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String QTY 	 	=	edt_Qty.getText().toString();
				String totdel= txt_delivery.getText().toString();


				// Empty text and a lone dot are skipped so parseDouble is not given them; the
				// check below then rejects both.
				if (!QTY.equals("") && !QTY.equals(".")) {
					Qty = Double.parseDouble(QTY);
				}

				// item and godown are set only by the spinner listeners, so this needs a selection
				// on both spinners.
				if (item != null && godown != null && item.length() != 0 && godown.length() != 0 && (!QTY.equals("") && !QTY.equals(".")))
				{
					if (Qty != 0 && !QTY.equals("")) {

						// total_deliveryInt takes the shown total, which is the intent value until
						// a save reply replaces it.
						total_deliveryInt=Double.parseDouble(totdel);
						// If stock_qty is empty, Stock_Qty keeps the value from the previous
						// check, starting at 0.
						if (!stock_qty.equals(".") && !stock_qty.equals("")) {

							Stock_Qty = Double.parseDouble(stock_qty);
						}
						if (!QTY.equals(".") && !QTY.equals("")) {

							Enter_Qty = Double.parseDouble(QTY);
						}
						if (Enter_Qty == 0) {
							Toast.makeText(getApplicationContext(), "Please Enter Quantity!", Toast.LENGTH_LONG).show();
						}
						else if (Enter_Qty > Stock_Qty) {
							Toast.makeText(getApplicationContext(), "Please Check Available quantity", Toast.LENGTH_SHORT).show();
						}
						else{

							save();	}
					}
					else {
						Toast.makeText(getApplicationContext(),"Please Enter Quantity!" ,Toast.LENGTH_LONG).show();
					}
				}
				else
				{
					Toast.makeText(getApplicationContext(),"Please Fill All Data" ,Toast.LENGTH_LONG).show();
				}

			}
		});


	}

	/**
	 * Posts the sendSMS_ItemIssueToFarmer action for the given issue ID and reports the reply in a
	 * dialog: 1 after trimming means sent, and any other value means failed.
	 */
	public void sendSMS_ItemIssueToFarmer(String IssuedId )
	{
		try
		{
			url1 = url + "ItemIssueToFarmer2";
			JSONObject job = new JSONObject();
			job.put("1", dbName);
			job.put("2", "sendSMS_ItemIssueToFarmer");
			job.put("3", username);
			job.put("IssuedId", IssuedId);

			new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
				@Override
				public void processFinish(String result) {

					try {
						JSONObject jr = new JSONObject(result);

						// A reply that is not JSON or lacks this key throws and is shown as a
						// toast by the catch below.
						String data = jr.get("sendSMS_ItemIssueToFarmer").toString();
						data = data.trim();
						if (data.equals("1"))
						{
							AlertDialog.Builder builder = new AlertDialog.Builder(ItemIssueToFarmerActivity2.this);
							builder.setMessage("SMS Successfully send");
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

						else {

							AlertDialog.Builder builder = new AlertDialog.Builder(ItemIssueToFarmerActivity2.this);
							builder.setMessage("SMS NOT SEND Failed!");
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
					}
					catch (Exception e)
					{
						Toast.makeText(ItemIssueToFarmerActivity2.this.getApplicationContext(), "In Exception :" + e.getMessage(), Toast.LENGTH_LONG).show();
					}
				}
			}).execute(url1, job.toString());
		}
		catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Rebuilds the table from FeedNameList and FeedQtylist: row 0 holds headers and row i shows
	 * list entry i-1. It needs tableRow sized to Feed_Count+1 first, which save does before
	 * calling it; with Feed_Count 0 only the header is drawn.
	 */
	public void setDynamicData() {


		layout_details.removeAllViews();

		try {

			tableRow[0] = new TableRow(this);
			tableRow[0].setGravity(Gravity.CENTER);

			TextView tv_feedName = new TextView(this);
			TextView tv_feedQty = new TextView(this);
			TextView tv_delete = new TextView(this);
			TextView tv_delMsg = new TextView(this);

			tv_feedName.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
			tv_feedQty.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_whiteborder));
			tv_delete.setBackgroundDrawable(getResources().getDrawable( R.drawable.grey_whiteborder));
			tv_delMsg.setBackgroundDrawable(getResources().getDrawable( R.drawable.grey_whiteborder));

			tv_feedName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
			tv_feedQty.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
			tv_delete.setBackgroundDrawable(getResources().getDrawable( R.drawable.grey_whiteborder));
			tv_delMsg.setBackgroundDrawable(getResources().getDrawable( R.drawable.grey_whiteborder));

			tv_feedName.setPadding(10, 10, 10, 10);
			tv_feedQty.setPadding(10, 10, 10, 10);
			tv_delete.setPadding(10, 10, 10, 10);
			tv_delMsg.setPadding(10, 10, 10, 10);

			tv_feedName.setText("Feed Name");
			tv_feedQty.setText("Feed Qty.");
			tv_delete.setText("Delete");
			tv_delMsg.setText("Deleted Successfully");

			// INVISIBLE keeps the space of the two header cells, so the header still has four
			// columns like the data rows with their delete button and message.
			tv_delete.setVisibility(View.INVISIBLE);
			tv_delMsg.setVisibility(View.INVISIBLE);

			tableRow[0].addView(tv_feedName);
			tableRow[0].addView(tv_feedQty);
			tableRow[0].addView(tv_delete);
			tableRow[0].addView(tv_delMsg);

			layout_details.addView(tableRow[0]);


			// Sized Feed_Count+1 so that row i and its widgets share index i.
			txt_FeedName = new EditText[Feed_Count+1];
			txt_FeedQty = new EditText[Feed_Count+1];
			txt_delMsg = new TextView[Feed_Count+1];
			btn_delete= new Button[Feed_Count + 1];

			for(int i=1;i<=Feed_Count;i++)
			{

				// index is the list position for row i; row 1 shows entry 0.
				final int index = i-1;
				tableRow[i] = new TableRow(this);
				tableRow[i].setGravity(Gravity.CENTER);

				txt_FeedName[i] = new EditText(this);
				txt_FeedQty[i] = new EditText(this);
				txt_delMsg[i] = new TextView(this);
				btn_delete[i]= new Button(this);


				txt_FeedName[i].setEnabled(false);
				txt_FeedQty[i].setEnabled(false);

				txt_FeedName[i].setBackgroundDrawable(getResources().getDrawable( R.drawable.white_darkgreyborder));
				txt_FeedQty[i].setBackgroundDrawable(getResources().getDrawable( R.drawable.white_darkgreyborder));

				txt_FeedName[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				txt_FeedQty[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				btn_delete[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));



				txt_FeedName[i].setText(FeedNameList.get(index));
				txt_FeedQty[i].setText(FeedQtylist.get(index));

				btn_delete[i].setText("Delete");

				// The row number, not the list index, is passed so deleteRecord can reach this
				// row's button and message cell.
				final int finalI = i;
				btn_delete[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The transaction ID is read from TrIdlist at click time, so it follows
						// the lists as last rebuilt by save.
						String trId = TrIdlist.get(index);
						String Qty = FeedQtylist.get(index);
						deleteRecord(trId,finalI);
					}
				});


				tableRow[i].addView(txt_FeedName[i]);
				tableRow[i].addView(txt_FeedQty[i]);
				tableRow[i].addView(btn_delete[i]);
				tableRow[i].addView(txt_delMsg[i]);

				layout_details.addView(tableRow[i]);
			}
		}

		catch (Exception e) {
			Toast.makeText(getApplicationContext(), "In Exception " + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Posts a Delete for one transaction ID together with the current issue_id and
	 * trans_docket_id. index is the table row number, 1 and up, into btn_delete and txt_delMsg.
	 */
	public void deleteRecord(String trId, final int index) {

		try {
			JSONObject job = new JSONObject();
			job.put("1", dbName);
			job.put("2", "Delete");
			job.put("3", username);
			job.put("TrId", trId);
			job.put("IssuedId", issue_id);
			job.put("trans_docket_id", trans_docket_id);

			url1 = url + "ItemIssueToFarmer2";

			new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
				@Override
				public void processFinish(String result) {

					try {
						JSONObject jr = new JSONObject(result);

						String data = jr.get("Delete").toString();
						data = data.trim();
						// On 1 the row is only marked: its button is disabled and its message set,
						// while the row, the feed lists and the totals stay as they are until the
						// next save redraws them.
						if (data.equals("1")) {

							btn_delete[index].setEnabled(false);

							txt_delMsg[index].setTextColor(Color.parseColor("#ffffff"));
							txt_delMsg[index].setText("Deleted Successfully");

						} else {

							AlertDialog.Builder builder = new AlertDialog.Builder(ItemIssueToFarmerActivity2.this);
							builder.setMessage("Deletion Failed!");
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
						Toast.makeText(ItemIssueToFarmerActivity2.this.getApplicationContext(), "In Exception :" + e.getMessage(), Toast.LENGTH_LONG).show();
					}
				}
			}).execute(url1, job.toString());
		} catch (Exception e) {
			Toast.makeText(ItemIssueToFarmerActivity2.this.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
		}

	}


	public void getItemList()
	{
		try
		{
			JSONObject job = new JSONObject();
			job.put("1", dbName);
			job.put("2", "Items");
			job.put("3", username);
			job.put("branchid", BranchId);

			url1 =url +"ItemIssueToFarmer2";
			new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
				@Override
				public void processFinish(String result) {

					try {
						JSONObject jr = new JSONObject(result);

						String data = jr.get("Items").toString();

						if (data.trim().equals("EMPTY"))
						{

							Toast.makeText(getApplicationContext(),"Items Not Found!" ,Toast.LENGTH_LONG).show();
							// Only a later godown list enables save again.
							save.setEnabled(false);
						}
						else
						{
							// With no ::: in the reply only str[0] exists, so reading str[1]
							// throws and the catch shows a toast.
							String str [] = data.split(":::");
							data = str[0];
							int cnt = Integer.parseInt(str[1]);

							// The shown spinner reads these lists until the new adapter is set.
							ItemIdList.clear();
							ItemNameList.clear();
							for(int l=1;l<=cnt;l++)
							{
								// StringTokenizer treats each # as a delimiter on its own, so ##
								// and # split alike and a name containing # would shift the pairs.
								lines = data.split("\n");
								StringTokenizer st = new StringTokenizer(lines[l], "##");
								while (st.hasMoreElements())
								{
									ItemName = st.nextElement().toString();
									// Tokens are taken in pairs; a line with an odd number of
									// tokens throws NoSuchElementException into the catch, leaving
									// the lists partly filled and the old adapter in place.
									ItemId = st.nextElement().toString();

									ItemNameList.add(ItemName);
									ItemIdList.add(ItemId);
								}
							}

							ArrayAdapter<String> adapter = new ArrayAdapter<String>(ItemIssueToFarmerActivity2.this,android.R.layout.simple_spinner_item, ItemNameList)
							{
								// Both overrides let long names wrap instead of being cut to one
								// line.
								public View getView(int position, View convertView,ViewGroup parent) {
									View v = super.getView(position, convertView, parent);
									if (v instanceof TextView) {
										((TextView)v).setSingleLine(false);
									}
									return v;
								}
								public View getDropDownView(int position, View convertView, ViewGroup parent) {
									View v =super.getDropDownView(position, convertView, parent);
									if (v instanceof TextView) {
										((TextView)v).setSingleLine(false);
									}
									return v;
								}
							};

							adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							sp_item.setAdapter(adapter);

							// A selection stores the name and position, looks up the matching ID
							// and then asks for the godowns holding that item.
							sp_item.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
								@Override
								public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {

									item=parent.getItemAtPosition(position).toString();
									i_cnt = position;
									getItemId();
									getGodownList();
								}
								@Override
								public void onNothingSelected(AdapterView<?> parent) {
								}
							});

						}
					}
					catch (Exception e)
					{
						Toast.makeText(ItemIssueToFarmerActivity2.this.getApplicationContext(), "In Exception :" + e.getMessage(), Toast.LENGTH_LONG).show();
					}
				}
			}).execute(url1,job.toString());
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Sets Item_Id to entry i_cnt of ItemIdList; a position outside the list leaves Item_Id
	 * unchanged.
	 */
	public void getItemId()
	{
		int size = ItemIdList.size();
		for (int l = 0; l < size; l++) {

			if (l == i_cnt)
			{
				Item_Id = ItemIdList.get(l);
			}
		}
	}

	/**
	 * Asks for the godowns that hold Item_Id for FarmerId and rebuilds the godown spinner. The
	 * reply uses the same lines:::count layout as the item list, with each line name#:#stockId and
	 * the name ending in the available quantity in brackets.
	 */
	public void getGodownList()
	{
		try
		{

			final JSONObject job=new JSONObject();

			job.put("1", dbName);
			job.put("2", "Godown");
			job.put("3", username);
			job.put("item_id", Item_Id);
			job.put("selected_farmer_id", FarmerId);
			job.put("Entry_id", "");

			url1 =url +"ItemIssueToFarmer2";

			new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
				@Override
				public void processFinish(String result) {

					try
					{

						JSONObject jr = new JSONObject(result);

						String data = jr.get("Godown").toString();

						if (data.trim().equals("EMPTY"))
						{
							Toast.makeText(getApplicationContext(),"Godown Not Available!" ,Toast.LENGTH_LONG).show();
							save.setEnabled(false);
						}
						else
						{
							String str[] = data.split(":::");
							data = str[0];
							int cnt = Integer.parseInt(str[1]);
							save.setEnabled(true);
							// cleared only now: the shown godown spinner reads these lists until the new adapter is set
							Godownlist.clear();
							StockIdlist.clear();
							Qtylist.clear();

							for (int l = 1; l <= cnt; l++)
							{

								lines = data.split("\n");
								// The delimiter set is # and : each on its own, so a godown name
								// containing a colon would also split.
								StringTokenizer st = new StringTokenizer(lines[l], "#:#");
								while (st.hasMoreElements())
								{
									GodownName = st.nextElement().toString();
									StockId = st.nextElement().toString();

									Godownlist.add(GodownName);
									StockIdlist.add(StockId);

									// The available quantity is the text inside the last pair of brackets of the godown name
									int index1 = GodownName.lastIndexOf("(");
									String data1 = (index1 == -1) ? GodownName : GodownName.substring(0,index1);
									// Example: Main Store (25.5) gives 25.5, with the last
									// character dropped as the closing bracket. With no ( the
									// whole name stands as the quantity.
									quantity = (index1 == -1) ? GodownName : GodownName.substring(index1+1, GodownName.length()-1);
									Qtylist.add(quantity);

								}
							}

							ArrayAdapter<String> adapter = new ArrayAdapter<String>(ItemIssueToFarmerActivity2.this,android.R.layout.simple_spinner_item, Godownlist)
							{
								public View getView(int position, View convertView,ViewGroup parent) {
									View v = super.getView(position, convertView, parent);
									if (v instanceof TextView) {
										((TextView)v).setSingleLine(false);
									}
									return v;
								}
								public View getDropDownView(int position, View convertView, ViewGroup parent) {
									View v =super.getDropDownView(position, convertView, parent);
									if (v instanceof TextView) {
										((TextView)v).setSingleLine(false);
									}
									return v;
								}
							};

							adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							sp_godown.setAdapter(adapter);

							// Picking a godown loads its stock ID and quantity from the parallel
							// lists, then asks for its batch, dates and unit.
							sp_godown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
								@Override
								public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {

									godown=parent.getItemAtPosition(position).toString();
									g_cnt = position;
									getStockId();
									getBatchDateunit();
								}
								@Override
								public void onNothingSelected(AdapterView<?> parent) {
								}
							});

						}
					}
					catch (Exception e)
					{
						Toast.makeText(ItemIssueToFarmerActivity2.this.getApplicationContext(), "In Exception :" + e.getMessage(), Toast.LENGTH_LONG).show();
					}
				}
			}).execute(url1,job.toString());
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Copies entry g_cnt of StockIdlist and Qtylist, which were filled in step for each godown; a
	 * position outside the lists leaves both values unchanged.
	 */
	public void getStockId()
	{
		int size = StockIdlist.size();
		for (int l = 0; l < size; l++) {
			if (l == g_cnt)
			{
				Stock_ID = StockIdlist.get(l);
				stock_qty = Qtylist.get(l);
			}
		}
	}

	/**
	 * Fetches the batch number, expiry date, manufacture date and unit for Stock_ID and fills the
	 * read-only fields with them.
	 */
	public void getBatchDateunit()
	{
		try
		{
			JSONObject job = new JSONObject();
			job.put("1", dbName);
			job.put("2", "getBatchDateunit");
			job.put("3", username);
			job.put("Stock_ID", Stock_ID);

			url1 =url +"ItemIssueToFarmer2";

			new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
				@Override
				public void processFinish(String result) {

					try
					{

						JSONObject jr = new JSONObject(result);

						String data = jr.get("getBatchDateunit").toString();

						// The reply is split on every colon and read as batch, expiry,
						// manufacture, unit: B7:E:M:KG fills batch B7, expiry E, manufacture M and
						// unit KG. Fewer than four parts throws and the fields keep their old
						// text; a colon inside a value would shift the later fields.
						String mData[] = data.split(":");
						String a = mData[0];
						String b = mData[2];
						String c = mData[1];
						String d = mData[3];

						txt_batchNo.setText(a);
						txt_ExpDate.setText(c);
						txt_MfgDate.setText(b);
						txt_unit.setText(d);

					} catch (Exception e) {
						Toast.makeText(ItemIssueToFarmerActivity2.this.getApplicationContext(), "In Exception :" + e.getMessage(), Toast.LENGTH_LONG).show();
					}
				}
			}).execute(url1,job.toString());
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Sends one issue line and, on success, redraws the feed table from the reply. The feed lists
	 * are cleared on success only, so the table is always rebuilt from the newest reply only.
	 */
	public  void save()
	{

		try{

			// Counts every call, including ones that stop at the permission check below.
			firstsaveCnt = firstsaveCnt +1;

			String QTY 	  =   edt_Qty.getText().toString();
			String Unit   =	  txt_unit.getText().toString();


			// Coordinates are sent as their decimal text, 0.0 when no fix has been stored.
			lati   = ""+latitude;
			longi  = ""+longitude;

			TelephonyManager tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// Without READ_PHONE_STATE the method returns here with no message and sends nothing.
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				return;
			}
			// getDeviceId needs READ_PHONE_STATE, which the check above ensures before this call.
			imei=tel.getDeviceId();

			JSONObject job = new JSONObject();
			JSONObject job2 = new JSONObject();


			job.put("1",dbName);
			job.put("2","Save");
			job.put("3", username);

			// Twenty-six fields joined by #:# in a fixed order; vehicle comes from the intent and
			// vehical from preferences, and total_delivery is the intent value, not the total
			// shown after earlier saves.
			job.put("Data" , reference +"#:#"+ driver +"#:#"+ contact + "#:#"+ vehicle +"#:#"+ Narration +"#:#"+ Stock_ID + "#:#"+ QTY +"#:#"+ FarmerId + "#:#"+ shed +"#:#"+ Batch +"#:#"+ km +"#:#"+ vehical +"#:#"+ prevKM+"#:#"+ lati +"#:#"+ longi +"#:#"+ imei + "#:#"+ issue_id + "#:#"+ Unit+ "#:#"+ Select_Date + "#:#"+ SelectedTime+"#:#"+ transport_id + "#:#"+ opening_km+ "#:#"+ total_delivery +"#:#"+  static_docket_id +"#:#"+ trans_docket_id  + "#:#"+ BranchId);

			String saveUrl =url +"ItemIssueToFarmer2";
			new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
				@Override
				public void processFinish(String result) {

					try
					{
						JSONObject jr = new JSONObject(result);

						String tempdata = jr.get("ItemIssue2").toString();
						// Any reply containing the character 1 takes the success branch, so it is
						// tested before the lock codes 99 and 98, neither of which contains a 1.
						if(tempdata.contains("1"))
						{

							// Success fields split on ::, for example
							// 1::ID7::(newline)Mash#50#901::1::D3::150::3 gives issue ID ID7, the
							// feed lines, count 1, docket D3, total 150 and 3 bags; fewer than
							// seven parts throws into the catch below.
							String str[] = tempdata.split("::");
							issue_id = str[1];
							String data = str[2];
							String tot_Feed = str[3];
							Feed_Count      = Integer.parseInt(tot_Feed.trim());
							trans_docket_id = str[4].trim();

							String totDelivery = str[5].trim();
							tot_delivery1 = Double.parseDouble(totDelivery);

							String noOfBags  = str[6].trim();
							no_of_bags = Double.parseDouble(noOfBags);

							txt_delivery.setText(totDelivery);
							txt_NoOfBox.setText(noOfBags);

							AlertDialog.Builder builder = new AlertDialog.Builder(ItemIssueToFarmerActivity2.this);
							builder.setMessage("Data Submit Successfully");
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

							// Reloads the item list, which restarts the item, godown and batch
							// chain for the next line.
							getItemList();

							txt_batchNo.setText("");
							txt_ExpDate.setText("");
							txt_MfgDate.setText("");
							txt_unit.setText("");
							edt_Qty.setText("");

							// tableRow is sized here, before setDynamicData reads it, to
							// Feed_Count+1 for the header plus one row per feed line.
							tableRow = new TableRow[Feed_Count+1];
							FeedNameList.clear();
							FeedQtylist.clear();
							TrIdlist.clear();
							for(int l=1;l<=Feed_Count ;l++)
							{

								String lines[] = data.split("\n");
								StringTokenizer st = new StringTokenizer(lines[l], "#");
								while (st.hasMoreElements())
								{
									feed_name = st.nextElement().toString();
									feed_qty = st.nextElement().toString();
									tr_id = st.nextElement().toString();

									FeedNameList.add(feed_name);
									FeedQtylist.add(feed_qty);
									TrIdlist.add(tr_id);
								}
							}

							setDynamicData();

						}
						else if(tempdata.equalsIgnoreCase("99"))
						{

							AlertDialog.Builder builder = new AlertDialog.Builder(ItemIssueToFarmerActivity2.this);
							builder.setMessage("Back Dated Entry is Locked...!");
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

							// A locked date leaves save disabled until another godown list arrives.
							save.setEnabled(false);

						}
						else if(tempdata.equalsIgnoreCase("98"))
						{

							AlertDialog.Builder builder = new AlertDialog.Builder(ItemIssueToFarmerActivity2.this);
							builder.setMessage("This Period is Locked...!");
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

							save.setEnabled(false);
						}
						else{

							AlertDialog.Builder builder = new AlertDialog.Builder(ItemIssueToFarmerActivity2.this);
							builder.setMessage("Un-Successful");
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

							save.setEnabled(false);

						}

					}catch (Exception e){
						Toast.makeText(ItemIssueToFarmerActivity2.this.getApplicationContext(), "In Exception :" + e.getMessage(), Toast.LENGTH_LONG).show();
					}
				}
			}).execute(saveUrl,job.toString());

		}catch (Exception e){
			Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
		}


	}

	/**
	 * Does not call super, so Back never just finishes this screen; it opens
	 * ItemIssueToFarmerActivity with CLEAR_TOP, removing the activities above an existing instance
	 * of it in the task.
	 */
	@Override
	public void onBackPressed() {
		Intent i = new Intent(ItemIssueToFarmerActivity2.this,ItemIssueToFarmerActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}

	/**
	 * Stores the coordinates that the next save sends.
	 */
	public void onLocationChanged(Location location) {

		latitude =	location.getLatitude();
		longitude = location.getLongitude();
	}
	/**
	 * Builds a client for the fused location API that reports to this activity's connection
	 * callbacks; once built, setUpLocationClientIfNeeded leaves it in place.
	 */
	public synchronized void buildGoogleApiClient() {
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(LocationServices.API)
				.build();
	}
	/**
	 * Takes the last known fix from the fused location API; with none, the old coordinates are
	 * kept and a message is printed.
	 */
	public void getLocation() {



		mLastLocation = LocationServices.FusedLocationApi.getLastLocation(
				mGoogleApiClient);

		if (mLastLocation != null) {

			latitude = mLastLocation.getLatitude();
			longitude = mLastLocation.getLongitude();
		}


		else {

			System.out.println("(Couldn't get the location. Make sure location is enabled on the device)");

		}
	}
	/**
	 * Returns the stored latitude, refreshed from location first when that field is not null.
	 */
	public double getLatitude(){

		if(location != null){
			latitude = location.getLatitude();
		}

		return latitude;
	}

	/**
	 * Returns the stored longitude, refreshed from location first when that field is not null.
	 */
	public double getLongitude(){

		if(location != null){
			longitude = location.getLongitude();
		}

		return longitude;
	}

	/**
	 * True once getLocation has found a last known fix.
	 */
	public boolean canGetLocation() {
		return mLastLocation != null;
	}

	@Override
	public void onConnected(Bundle bundle) {
		getLocation();
	}

	@Override
	public void onConnectionSuspended(int i) {

		// Reconnects right away; with a built client onConnected then reads the location again.
		mGoogleApiClient.connect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {

		// Only logs the error code; the stored coordinates stay as they were.
		System.out.println("Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());

	}


	/**
	 * A client from buildGoogleApiClient answers connect through onConnected, while the one from
	 * setUpLocationClientIfNeeded ignores it.
	 */
	protected void onResume() {
		super.onResume();
		setUpLocationClientIfNeeded();
		if(mGoogleApiClient != null) {
			mGoogleApiClient.connect();
		}

	}
	@Override
	public void onPause() {
		// Disconnects while paused; onResume connects again.
		super.onPause();
		if(mGoogleApiClient != null) {
			mGoogleApiClient.disconnect();
		}
	}
	// Installs a no-op client when none has been built yet
	private void setUpLocationClientIfNeeded()
	{
		if(mGoogleApiClient == null)
		{
			// Every method does nothing and answers null or false, so the null checks in onResume
			// and onPause pass without reaching location services.
			mGoogleApiClient = new GoogleApiClient() {
				@Override
				public ConnectionResult blockingConnect() {
					return null;
				}

				@Override
				public ConnectionResult blockingConnect(long l, TimeUnit timeUnit) {
					return null;
				}

				@Override
				public PendingResult<Status> clearDefaultAccountAndReconnect() {
					return null;
				}

				@Override
				public void connect() {

				}

				@Override
				public void disconnect() {

				}

				@Override
				public void dump(String s, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strings) {

				}

				@Override
				public ConnectionResult getConnectionResult(Api<?> api) {
					return null;
				}

				@Override
				public boolean hasConnectedApi(Api<?> api) {
					return false;
				}

				@Override
				public boolean isConnected() {
					return false;
				}

				@Override
				public boolean isConnecting() {
					return false;
				}

				@Override
				public boolean isConnectionCallbacksRegistered(ConnectionCallbacks connectionCallbacks) {
					return false;
				}

				@Override
				public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener onConnectionFailedListener) {
					return false;
				}

				@Override
				public void reconnect() {

				}

				@Override
				public void registerConnectionCallbacks(ConnectionCallbacks connectionCallbacks) {

				}

				@Override
				public void registerConnectionFailedListener(OnConnectionFailedListener onConnectionFailedListener) {

				}

				@Override
				public void stopAutoManage(FragmentActivity fragmentActivity) {

				}

				@Override
				public void unregisterConnectionCallbacks(ConnectionCallbacks connectionCallbacks) {

				}

				@Override
				public void unregisterConnectionFailedListener(OnConnectionFailedListener onConnectionFailedListener) {

				}
			};
		}
	}


	/**
	 * Empty provider callbacks; nothing changes when a provider is enabled, disabled or changes
	 * status.
	 */
	public void onProviderEnabled(String s) {

	}

	public void onProviderDisabled(String s) {

	}

	public void onStatusChanged(String s, int i, Bundle bundle) {

	}
}
