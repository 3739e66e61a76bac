/*
 * Drives a supervisor's daily mortality entry for one farmer, with an optional manager remark
 * form. onCreate reads session values from shared preferences, seeds the device position from
 * last-known provider fixes, and starts two asynchronous posts to the server's
 * "Supervisor_DailyRecordEntry" endpoint through SendDeviceDetails. The first post fetches the
 * farmer's stored coordinates; the second decides between two paths: the manager remark dialog
 * (ManagerFunction, getManagerData, get_M_Batch) or the farmer shed path (getManager, Batch,
 * mortalityReason). On the shed path the user picks a shed, adds reason and quantity pairs,
 * optionally attaches images, and Next hands everything to DailyRecordActivity in a Bundle. Server
 * replies are delimited strings read by field position, and many int flag fields carry state from
 * one callback to the next, so the order in which replies and clicks arrive matters.
 */
package com.belbevia.cf_android_mysql;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Implements LocationListener, so the activity itself takes location callbacks; onCreate and
 * find_Location also call onLocationChanged directly with last-known fixes to refresh coordinates
 * and the address.
 */
public class MortalityReasonActivity extends Activity implements  LocationListener{
	EditText edt_reason, edt_quantity, edt_manager_remark, edt_manager_farmer;
	String date,date_str;
	Button nextBtn, addBtn, Date_manager;
	TextView txt_date, txt_mortReason,txt_imageCnt, txt_netbirds,txt_age, txt_batchNo,
			edt_manager_batch,txt_manager_date,txt_notification;
	Spinner sp_shed, sp_mort_reason, sp_manager_shed;

	RadioButton rb_photo,rb_gallery;
	RadioGroup rg_details;

	/**
	 * Reason labels parsed from the shed reply; this list backs the adapter of sp_mort_reason.
	 */
	List<String> MortReason = new ArrayList<String>();
	/**
	 * Mort_Reason_Array and Mort_Quantity_Array are parallel: index i of each forms one added
	 * entry. A shed change clears both, and DailyEntryForm sends both lists.
	 */
	List<String> Mort_Reason_Array = new ArrayList<String>();
	List<String> Mort_Quantity_Array = new ArrayList<String>();

	/**
	 * Most of these strings hold positional fields from server replies. getManager, Batch,
	 * getManagerData and get_M_Batch fill them, and DailyEntryForm and the manager submit read
	 * them later, so each value is only valid after its reply has arrived.
	 */
	String SelectedShed, SelectedNextEntryDate, shed_no, batch_no, shed_name,
			last_entry_date, next_entry_date, reason, reasonArray, res_str2,
			manager_shed,manager_remark,managerResponse,feed_cnt,feed_namelist,agestr,m_shed,mort_rea_array,
              lati,longi,
			mort_qty_arr,totBirds,is_wt,moreShedFlagstr,mn_shed,m_batch,m_shed_no,m_shed_name,
              encodedString = "",manager_res,imei,placeChiks,color = "green",url,url1,IsGpsorNetwork = "",
              prevKM,dbName,manager_Response,FarmerName,username,km,vehicle,locationAddress = "";

	/**
	 * str1 is the split buffer for newline-separated rows in both getManager and getManagerData.
	 */
	String[] str, str1;

	TextView user, fname,hidden_yestFeederFeed;
	ImageView imageView;
	/**
	 * remark_flag keeps field 4 of the RemarkFunction reply; a manager shed selection compares it
	 * with "1" before showing dialog2 again.
	 */
	String fid1, yestFeederFeed = "0",remark_flag;
	Cursor cursor;
	/**
	 * Mort_qty_str_arrays is the displayed "reason:qty , ..." summary built by MortalityYes.
	 * show_flag is filled from the M_Batch reply.
	 */
	String Mort_qty_str_arrays = "", show_flag = "";
	/**
	 * photo_flag, moreShedFlag and daily_culls_facility_flag come from the batch reply.
	 * capture_flag, image_flag, mort_flag and photo_mort_flag decide whether Next demands a photo.
	 * loadFlag routes onActivityResult: 1 after the gallery button, 0 after the camera button.
	 * image_load_flag records the last image source: 1 for stored images, 2 for a camera shot.
	 */
	int iCurrentSelection = 0,MortReasonFlag = 0,Reson_Count = 0,flag = 0,
            cnt11 = 0,flagOther = 0,photo_flag = 0,mort_flag = 0,m_shedCnt = 0, mn_shedCnt=0,image_cnt=0,
            capture_flag=0,image_flag = 0,photo_mort_flag = 0, moreShedFlag = 0,loadFlag = 0,image_load_flag = 0,m_count = 0,
            m_cnt1=0,f_cnt1=0,daily_culls_facility_flag=1, d_cnt1 = 0;

	Button photo;

	LinearLayout layout_photo,linearLayout_mortality;

	/**
	 * Name of the preferences file that onCreate reads the session values from.
	 */
	public static final String PREF_NAME = "PEOPLE_PREFERENCES";
	/**
	 * Request codes for startActivityForResult; onActivityResult uses these codes together with
	 * loadFlag to choose how to treat a result.
	 */
	private static final int CAMERA_REQUEST = 1888;
	private static int RESULT_LOAD_IMAGE = 1;

	final Context context = this;
	/**
	 * year, month and day feed both the dialog's DatePicker and the DatePickerDialog. month is
	 * zero-based as in Calendar, so it is displayed plus one. ValidDate sets dateFlag to 1 for a
	 * future date and to 2 otherwise.
	 */
	int day, month, year, dateFlag = 0;
	Dialog dialog2;
	DatePicker dpmanagerResult;
	/**
	 * DATE_DIALOG_ID2 is the id that the manager form's date button passes to showDialog, and the
	 * one onCreateDialog answers.
	 */
	static final int DATE_DIALOG_ID = 1;
	static final int DATE_DIALOG_ID2 = 2;

	String emp_id = "";

	/**
	 * shedNoList, shedNameList and the two date lists below are parallel. The shed spinner shows
	 * the names, and its selected position indexes the matching shed number and next entry date.
	 */
	List<String> shedNoList = new ArrayList<String>();
	List<String> shedNameList = new ArrayList<String>();

	SharedPreferences myprefs;
	/**
	 * A single request object reused by several methods. put only overwrites matching keys, so
	 * keys written by one request (for example "date_mn" or "Shade") are still present in later
	 * requests made with it.
	 */
	JSONObject json = new JSONObject();
	JSONObject json1 = new JSONObject();
	List<String> LastEntryDateList  = new ArrayList<String>();
	List<String> NextEntryDateList  = new ArrayList<String>();

	private LocationManager mLocationManager;
	private LocationListener mLocationListener;
	private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1;
	private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000;
	Context context1 = this;

	boolean hasNetworkEnabled = false,isGPSEnabled = false;

	// Declaring a Location Manager
	protected LocationManager locationManager;
	protected Button retrieveLocationButton;

	// Boolean for storing data about GPS and Network Status
	boolean hasGPS = false;
	/**
	 * latitude and longitude are the device position. Lat and Long hold the farmer's stored
	 * position from getFarmerLatLong. DailyEntryForm sends the distance between the two.
	 */
	double latitude = 0.0,longitude = 0.0,Lat=0.0,Long=0.0;
	/**
	 * Written as "lat;lon" by the listeners built in getGpsLocation and getNetLocation;
	 * ManagerFunction splits it on ';'.
	 */
	String latLong = "";

	android.location.Location location;

	/**
	 * Created lazily in the RemarkFunction and ManagerShed reply handlers. onDestroy closes db.
	 */
	private MyDataBase mdb = null;
	private SQLiteDatabase db = null;

	/**
	 * Format is ":b64:b64...>count". With two images A and B it is ":A:B>2"; splitting the part
	 * before '>' on ':' gives ["", "A", "B"], so images sit at indices 1..count.
	 */
	String encodedImageString = "";

	/**
	 * Parallel manager lists: shed numbers and shed names, indexed by the manager spinner
	 * position.
	 */
	List<String> m_shedList1 = new ArrayList<String>();
	List<String> m_shedNameList = new ArrayList<String>();

	Button btn_date;
	int cur = 0;
    AppLocationService appLocationService;

	/**
	 * Inflates the form, seeds the location, binds the views, reads the session, prompts for GPS
	 * if needed, and starts the two server requests. username must be set before getRemarkFunction
	 * and getFarmerLatLong, because both put it into their requests.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mortality_form);

		appLocationService = new AppLocationService(
				MortalityReasonActivity.this);
		// hasGPS and isGPSEnabled decide below whether to start GpsOnService or prompt for
		// settings.
		hasGPS = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
		mLocationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		isGPSEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
		if (ActivityCompat.checkSelfPermission( this, android.Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED &&
				ActivityCompat.checkSelfPermission( this, android.Manifest.permission.ACCESS_COARSE_LOCATION ) != PackageManager.PERMISSION_GRANTED) {
			// permissions are not requested from this screen
		}
		if (ActivityCompat.checkSelfPermission( this, android.Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED &&
				ActivityCompat.checkSelfPermission( this, android.Manifest.permission.ACCESS_COARSE_LOCATION ) != PackageManager.PERMISSION_GRANTED) {
		}
		locationManager = (LocationManager) context
				.getSystemService(LOCATION_SERVICE);

		// Walks every enabled provider. Each non-null last fix overwrites latitude and longitude,
		// so the last provider in the list that has a fix wins. IsGpsorNetwork is set on every
		// pass, fix or not, to "1" for GPS, "0" for network and "2" for any other provider.
		List<String> providers = locationManager.getProviders(true);
		for (String provider : providers) {
			if (ActivityCompat.checkSelfPermission( this, android.Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED &&
					ActivityCompat.checkSelfPermission( this, android.Manifest.permission.ACCESS_COARSE_LOCATION ) != PackageManager.PERMISSION_GRANTED) {
			}
			android.location.Location l = locationManager
					.getLastKnownLocation(provider);

			if (l != null) {
				latitude = l.getLatitude();
				longitude = l.getLongitude();
				onLocationChanged(l);
			}
			// With a null fix, onLocationChanged keeps the current coordinates and still repeats
			// the address lookup for them.
			onLocationChanged(l);
			if(provider.equals(LocationManager.GPS_PROVIDER)){
				IsGpsorNetwork = "1";
			}else if(provider.equals(LocationManager.NETWORK_PROVIDER)){
				IsGpsorNetwork = "0";
			}else{
				IsGpsorNetwork = "2";
			}
		}

		txt_notification = (TextView) findViewById(R.id.txt_mortality_notification);
		txt_date = (TextView) findViewById(R.id.txt_mortality_date);
		edt_reason = (EditText) findViewById(R.id.edt_daily_reason);
		// The free-text reason stays disabled until the "NON SPECIFIC" reason is picked in
		// mortalityReason.
		edt_reason.setEnabled(false);

		nextBtn = (Button) findViewById(R.id.btn_mortality_next);
		nextBtn.setEnabled(true);

		addBtn = (Button) findViewById(R.id.btn_mortality_add);

		txt_mortReason = (TextView) findViewById(R.id.txt_mortality_details);
		sp_shed = (Spinner) findViewById(R.id.sp_mortality_shed);
		edt_quantity = (EditText) findViewById(R.id.edt_mortality_Quantity);
		sp_mort_reason = (Spinner) findViewById(R.id.sp_mortality_Reason);
		rg_details = (RadioGroup)findViewById(R.id.radio_mortality_btns);
		// The photo controls stay hidden until an added entry has a quantity above zero (see
		// MortalityYes).
		rg_details.setVisibility(View.GONE);
		photo = (Button)findViewById(R.id.radio_mortality_camera);
		rb_gallery = (RadioButton)findViewById(R.id.radio_mortality_gallery);
		txt_imageCnt = (TextView) findViewById(R.id.txt_mortality_imageCnt);
		layout_photo = (LinearLayout) findViewById(R.id.photo_layout);

		txt_age = (TextView) findViewById(R.id.txt_mortality_age);
		txt_batchNo = (TextView) findViewById(R.id.edt_mortality_batchNo);
		txt_netbirds = (TextView) findViewById(R.id.edt_mortality_totBirds);

		txt_notification.setVisibility(View.GONE);
		edt_quantity.setText("");
		nextBtn.setEnabled(true);

		user = (TextView) findViewById(R.id.txt_mortsession_uname);
		fname = (TextView) findViewById(R.id.txt_mortsession_fid);
		linearLayout_mortality = (LinearLayout) findViewById(R.id.linearLayout_mortality_id);

		// url is the server base; each request appends "Supervisor_DailyRecordEntry" to it. dbName
		// and fid1 go into the numbered request keys "1" and "3".
		SharedPreferences sP = this.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
		String Value = sP.getString("name", "");
		fid1 = sP.getString("fid", "");
		FarmerName = sP.getString("FarmerName", "");
		km = sP.getString("Km", "");
		vehicle = sP.getString("Vehicle", "");
		prevKM = sP.getString("PrevKM", "");
		dbName = sP.getString("dbName", "");
		url = sP.getString("URL", "");
		// Only devices with GPS hardware that is switched off are handled. Below API 10,
		// GpsOnService is started; otherwise the user is sent to settings. SDK_INT is an int, so
		// the two conditions cover every value.
		if (hasGPS) {

			if (!isGPSEnabled && Build.VERSION.SDK_INT < 10) {
				startService(new Intent(getBaseContext(), GpsOnService.class));
			} else if (!isGPSEnabled && Build.VERSION.SDK_INT > 9) {
				showGpsSettingsAlert();
			}
		}

		user.setText(Value);
		String TxtStr = "FARMER: " + FarmerName;
		fname.setText(TxtStr);
		// Read back from the label, so username equals the stored "name" preference.
		username = user.getText().toString();
		// Both requests are asynchronous. Their replies arrive later on callbacks, in either
		// order, and fill fields independently of each other.
		getRemarkFunction();
		getFarmerLatLong();
		TextView backImg = (TextView)findViewById(R.id.id_back);
		// The back label opens SupervisorGridActivity with plain startActivity, without the
		// CLEAR_TOP flag that onBackPressed uses.
		backImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(MortalityReasonActivity.this,SupervisorGridActivity.class);
				startActivity(intent);

			}
		});




	}

	/**
	 * For every enabled provider, registers an empty listener at 1 s and 0 m so the provider keeps
	 * producing fixes, then copies that provider's last fix into latitude and longitude through
	 * onLocationChanged. It returns at the first provider if neither location permission is
	 * granted.
	 */
	public void find_Location(Context ctx) {
		Log.d("Find Location", "in find_location");
		locationManager = (LocationManager) ctx
				.getSystemService(LOCATION_SERVICE);
		List<String> providers = locationManager.getProviders(true);
		for (String provider : providers) {
			if (ActivityCompat.checkSelfPermission( this, android.Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED &&
					ActivityCompat.checkSelfPermission( this, android.Manifest.permission.ACCESS_COARSE_LOCATION ) != PackageManager.PERMISSION_GRANTED) {
				return ;
			}
			locationManager.requestLocationUpdates(provider, 1000, 0,
					new LocationListener() {

						public void onLocationChanged(
								android.location.Location location) {
						}

						public void onProviderDisabled(String provider) {
						}

						public void onProviderEnabled(String provider) {
						}

						public void onStatusChanged(String provider,
													int status, Bundle extras) {
						}
					});
			android.location.Location l = locationManager
					.getLastKnownLocation(provider);
			if (l != null) {
				latitude = l.getLatitude();
				longitude = l.getLongitude();
				onLocationChanged(l);
			}
		}
	}


	/**
	 * Picks the most accurate last-known fix across enabled providers: a smaller getAccuracy()
	 * radius in metres wins. For example, a network fix of 30 m loses to a GPS fix of 8 m. Null
	 * fixes are skipped, and the result is null when no provider has one. Each fix looked at is
	 * also written into the field location.
	 */
	private android.location.Location getLastKnownLocation() {
		List<String> providers = mLocationManager.getProviders(true);

		android.location.Location bestLocation = null;
		for (String provider : providers) {
			if (ActivityCompat.checkSelfPermission( this, android.Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED &&
					ActivityCompat.checkSelfPermission( this, android.Manifest.permission.ACCESS_COARSE_LOCATION ) != PackageManager.PERMISSION_GRANTED) {

			}
			location = mLocationManager.getLastKnownLocation(provider);
			android.location.Location l = location;
			if (l == null) {
				continue;
			}
			if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
				bestLocation = location;
			}
		}
		if (bestLocation == null) {
			return null;
		}
		return bestLocation;
	}

	/**
	 * Resets year, month and day to today, moves the dialog's DatePicker there, and writes
	 * "d/M/yyyy " with a trailing space into txt_manager_date. Calendar month index 2 is shown as
	 * 3. This needs dpmanagerResult and txt_manager_date, which exist only after ManagerFunction
	 * has built dialog2. ValidDate still parses the text, because SimpleDateFormat.parse ignores
	 * trailing characters.
	 */
	public void setCurrentDateOnView() {
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		// set current date into datepicker
		c = Calendar.getInstance();
		dpmanagerResult.init(year, month, day, null);
		txt_manager_date.setText(new StringBuilder().append(day).append("/")
				.append(month + 1).append("/").append(year).append(" "));
	}

    /**
     * Requests the farmer's stored coordinates using a local JSONObject, not the reused json
     * field. Keys "1", "2" and "3" carry the database name, the operation name and the farmer id,
     * the same pattern every request in this class follows.
     */
    public void getFarmerLatLong(){
        try
        {
            JSONObject json = new JSONObject();
            json.put("super_id", username);
            json.put("1",dbName);
            json.put("2","FarmerLatLong");
            json.put("3", fid1);
            String url = this.url + "Supervisor_DailyRecordEntry";
            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse(){
                @Override
                public void processFinish(String output) {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(output);
                        String location = jsonObject.get("FarmerLatLong").toString();
                        // The reply "FarmerLatLong" is "lat:lon" or "EMPTY". For "12.5:77.25", Lat
                        // becomes 12.5 and Long 77.25. On "EMPTY", both stay 0.0, and distance
                        // then returns 0.
                        if(!location.equalsIgnoreCase("EMPTY"))
                        {
                            String loc[] = location.split(":");
                            String latitude = loc[0];
                            String longitude = loc[1];
                            Lat = Double.parseDouble(latitude);
                            Long = Double.parseDouble(longitude);
                        }
                    }catch(Exception e)
                    {
                        e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            }).execute(new String[] { url, json.toString() });
        }catch(Exception e){

            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
	/**
	 * Asks whether the manager remark flow applies. The colon-separated RemarkFunction reply is
	 * read at field 0 (manager flag), field 3 (show date controls) and field 4 (remark flag). With
	 * "N" and field 4 equal to "1", the remark dialog is built and the manager sheds are loaded;
	 * any other reply goes to the normal shed flow in getManager. For "N:a:b:0:1", the dialog
	 * opens with its date row hidden.
	 */
	public void getRemarkFunction() {
		try {
			json.put("super_id", username);
			json.put("1",dbName);
			json.put("2","RemarkFunction");
			json.put("3", fid1);
			url1 = url + "Supervisor_DailyRecordEntry";
			new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

				@Override
				public void processFinish(String output) {
					try {
						JSONObject jsonObject = new JSONObject(output);
						String RemarkFunction = jsonObject.get("RemarkFunction")
								.toString();
						// Opened before branching, so both flows find mdb and db ready for Batch,
						// the stored-image loader and the camera insert.
						if (mdb == null) {
							mdb = new MyDataBase(MortalityReasonActivity.this);
						}
						if (db == null) {
							db = mdb.getWritableDatabase();
						}
						// Fewer than five fields throw ArrayIndexOutOfBoundsException, which is
						// caught below and shown as the generic toast.
						String res[] = RemarkFunction.split(":");
						manager_res = res[0];
                        remark_flag = res[4];
						if (manager_res.equals("N") && res[4].equals("1")) {
							ManagerFunction();

							// setCurrentDateOnView needs the dialog views that ManagerFunction
							// creates, which it always builds.
							if (res[3].trim().equals("0")) {

								setCurrentDateOnView();
								txt_manager_date.setVisibility(View.GONE);
								Date_manager.setVisibility(View.GONE);
							} else {
								setCurrentDateOnView();
								txt_manager_date.setVisibility(View.VISIBLE);
								Date_manager.setVisibility(View.VISIBLE);
							}
							getManagerData();
						} else {

							getManager();

						}

					} catch (Exception e) {
						e.getMessage();
						Toast.makeText(getApplicationContext(),
								"Oops! Something went wrong please try again later",
								Toast.LENGTH_LONG).show();
					}
				}
			}).execute(new String[] { url1, json.toString() });

		} catch (Exception e) {
			e.getMessage();
			Toast.makeText(getApplicationContext(),
					"Oops! Something went wrong please try again later",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Clears the shed lists and requests the farmer's sheds. The SHED reply is "false",
	 * "AlreadyExist", "EMPTY", or a '#'-separated record: [0] shed rows, [1] reason rows, [2]
	 * reason count, [3] status, [4] date colour. Statuses 1, 2 and 3 show blocking dialogs whose
	 * OK returns to SupervisorGridActivity and disable Next; status 0 fills the reason and shed
	 * spinners.
	 */
	public void getManager() {
		try {
			shedNoList.clear();
			shedNameList.clear();
			LastEntryDateList.clear();
			NextEntryDateList.clear();

			json.put("super_id", username);
			json.put("1",dbName);
			json.put("2","Shed");
			json.put("3", fid1);
			url1 = url + "Supervisor_DailyRecordEntry";
			new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

				@Override
				public void processFinish(String output) {
					try {
						JSONObject jsonObject = new JSONObject(output);
						String res_str = jsonObject.get("SHED").toString();
						// "false" means the form is not allowed for this user. Next is disabled,
						// and OK opens the grid.
						if(res_str.equalsIgnoreCase("false"))
						{

							nextBtn.setEnabled(false);
							AlertDialog.Builder builder = new AlertDialog.Builder(
									MortalityReasonActivity.this);
							builder.setMessage("You Are Not Allowed To Fill This Form");
							builder.setCancelable(false);
							builder.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {


											Intent intent = new Intent();
											intent.setClass(getBaseContext(), SupervisorGridActivity.class);
											startActivity(intent);
											dialog.cancel();
										}
									});
							AlertDialog alert = builder.create();
							alert.show();
						}
						else if(res_str.equals("AlreadyExist")){
							{
								// "AlreadyExist" blocks the form the same way status 1 does below.
								AlertDialog.Builder builder = new AlertDialog.Builder(
										MortalityReasonActivity.this);
								builder.setMessage("You have already made daily entry !");
								builder.setCancelable(false);
								builder.setPositiveButton("Ok",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog, int id) {


                                                Intent intent = new Intent();
                                                intent.setClass(getBaseContext(), SupervisorGridActivity.class);
                                                startActivity(intent);
                                                dialog.cancel();
											}
										});
								AlertDialog alert = builder.create();
								alert.show();
                                nextBtn.setEnabled(false);
                                txt_date.setText("");

							}

						}else if(res_str.equals("EMPTY")){
								// No sheds: Next is disabled and any image previews are removed.
								Toast.makeText(getApplicationContext(),  "No Shed available", Toast.LENGTH_LONG).show();
                            nextBtn.setEnabled(false);
                                layout_photo.removeAllViews();
                                txt_date.setText("");
						}else {
							// For the record "rows#\nA\nB#2#0#green", Stry[1] is "\nA\nB" and the
							// count is 2. Splitting on "\n" gives ["", "A", "B"], so the loop from
							// 1 to 2 adds A and B.
							String[] Stry = res_str.split("#");
							String date = Stry[0];
							res_str2 = Stry[1];
							int flag = Integer.parseInt(Stry[3]);
							if (flag == 1) {
								AlertDialog.Builder builder = new AlertDialog.Builder(
										MortalityReasonActivity.this);
								builder.setMessage("You have already made daily entry !");
								builder.setCancelable(false);
								builder.setPositiveButton("Ok",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog, int id) {

                                                Intent intent = new Intent();
                                                intent.setClass(getBaseContext(), SupervisorGridActivity.class);
                                                startActivity(intent);
                                                dialog.cancel();
											}
										});
								AlertDialog alert = builder.create();
								alert.show();
								nextBtn.setEnabled(false);
								txt_date.setText("");
							} else if (flag == 2) {
								AlertDialog.Builder builder = new AlertDialog.Builder(
										MortalityReasonActivity.this);
								builder.setMessage("Fill Up Previous Date Entry !");
								builder.setCancelable(false);
								builder.setPositiveButton("Ok",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog, int id) {

                                                Intent intent = new Intent();
                                                intent.setClass(getBaseContext(), SupervisorGridActivity.class);
                                                startActivity(intent);
                                                dialog.cancel();
											}
										});
								AlertDialog alert = builder.create();
								alert.show();
								nextBtn.setEnabled(false);
								txt_date.setText("");
							} else if (flag == 3) {
								AlertDialog.Builder builder = new AlertDialog.Builder(
										MortalityReasonActivity.this);
								builder.setMessage("You are not Allow to Daily-Entry !");
								builder.setCancelable(false);
								builder.setPositiveButton("Ok",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog, int id) {
                                                Intent intent = new Intent();
                                                intent.setClass(getBaseContext(), SupervisorGridActivity.class);
                                                startActivity(intent);
                                                dialog.cancel();
											}
										});
								AlertDialog alert = builder.create();
								alert.show();
								txt_date.setText("");
								nextBtn.setEnabled(false);
							} else if (flag == 0) {
								txt_notification.setVisibility(View.GONE);

								// Reason count and date colour are read only on status 0; color
								// later decides the date text colour in Batch.
								Reson_Count = Integer.parseInt(Stry[2]);
								color = Stry[4];
								for (int i = 1; i <= Reson_Count; i++) {
									String[] str2 = res_str2.split("\n");
									MortReason.add(str2[i]);
								}
								mortalityReason();
								if (date.contains("YES")) {
									String s[] = date.split("\nn");
									int coun = Integer.parseInt(s[1]);
									for (int i = 1; i <= coun; i++) {
										str1 = date.split("\n");
										StringTokenizer tokens = new StringTokenizer(
												str1[i], ";;");
										// Each row is "no;;name;;last;;next". StringTokenizer
										// treats each character of ";;" as a delimiter, so a
										// single ';' also splits a field and empty fields are
										// dropped. Each pass reads four tokens, so a row whose
										// token count is not a multiple of four throws
										// NoSuchElementException, which surfaces as the generic
										// toast.
										while (tokens.hasMoreElements()) {
											shed_no = tokens.nextElement().toString();
											shed_name = tokens.nextElement().toString();
											last_entry_date = tokens.nextElement().toString();
											next_entry_date = tokens.nextElement().toString();
											shedNoList.add(shed_no);
											shedNameList.add(shed_name);
											LastEntryDateList.add(last_entry_date);
											NextEntryDateList.add(next_entry_date);

										}
										// The adapter and listener are rebuilt after every row.
										// Each adapter wraps the same live shedNameList, so the
										// final one shows every row.
										ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
												MortalityReasonActivity.this,
												android.R.layout.simple_spinner_item,
												shedNameList);

										dataAdapter
												.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
										sp_shed.setAdapter(dataAdapter);
										iCurrentSelection = sp_shed.getSelectedItemPosition();
										// Picking a shed records its position, resolves
										// SelectedShed, requests the batch, and resets all
										// per-shed mortality and image state. Entries and images
										// of one shed therefore never carry over to another.
										sp_shed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
											@Override
											public void onItemSelected(AdapterView<?> parent,View view, int f_cnt, long id) {
                                                f_cnt1 = f_cnt;
                                                d_cnt1 = f_cnt;
												// get_farmer_shed must run before Batch, because
												// Batch sends SelectedShed and
												// SelectedNextEntryDate.
												get_farmer_shed();
												Batch();
                                                Mort_qty_str_arrays = "";
                                                txt_mortReason.setText("");
                                                encodedImageString = "";
                                                encodedString = "";

                                                image_cnt = 0;
                                                layout_photo.removeAllViews();
                                                txt_imageCnt.setVisibility(View.GONE);
                                                rg_details.setVisibility(View.GONE);
                                                MortReasonFlag = 0;
                                                Mort_qty_str_arrays = "";
                                                Mort_Quantity_Array.clear();
                                                Mort_Reason_Array.clear();
                                                image_flag = 0;
                                                capture_flag = 0;
                                                image_flag = 0;
                                                mort_flag = 0;
											}
                                            @Override
                                            public void onNothingSelected(AdapterView<?> parent) {// Do nothing
                                            }
                                        });
                                    }

                                }

                            }
                        }

                    } catch (Exception e) {
                        e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            }).execute(new String[]{url1, json.toString()});
        }catch(Exception e){
            e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Maps the spinner position f_cnt1 to the shed number and next entry date at the same index;
     * position 1 gives shedNoList.get(1). A position outside the lists leaves the previous values
     * in place.
     */
    public void get_farmer_shed(){
        int size = shedNoList.size();
        for(int i=0 ; i < size ; i++){
            if(i == f_cnt1){
                SelectedShed = shedNoList.get(i);
                SelectedNextEntryDate = NextEntryDateList.get(i);
                break;
            }
        }
    }
	/**
	 * Writes the system accelerometer-rotation setting as 1 or 0 through context1's content
	 * resolver. Writing Settings.System needs the WRITE_SETTINGS permission.
	 */
	public void setAutoOrientationEnabled(ContentResolver resolver,boolean Enabled) {
		Settings.System.putInt(
				context1.getContentResolver(),
				android.provider.Settings.System.ACCELEROMETER_ROTATION,
				Enabled ? 1 : 0);
	}
	/**
	 * 0.0 for both coordinates is the unset value, so network updates are requested only while no
	 * fix has been stored.
	 */
	public void callLocation() {
		if (latitude == 0.0 && longitude == 0.0) {
			getNetLocation();
		}
	}

	/**
	 * Creates mLocationListener, which on a fix stores latitude, longitude and latLong as
	 * "lat;lon".
	 */
	public void getGpsLocation() {

		mLocationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
		mLocationListener = new LocationListener() {
			@Override
			public void onLocationChanged(android.location.Location location) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				latLong = latitude + ";" + longitude;
			}

			public void onStatusChanged(String provider, int status,
										Bundle extras) {
			}

			public void onProviderEnabled(String provider) {
			}

			public void onProviderDisabled(String provider) {
			}
		};
		if (ActivityCompat.checkSelfPermission( this, android.Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED &&
				ActivityCompat.checkSelfPermission( this, android.Manifest.permission.ACCESS_COARSE_LOCATION ) != PackageManager.PERMISSION_GRANTED) {
		}

	}

	// Function to get the user's current location using Network Service
	public void getNetLocation() {

		// Works only when the network provider is enabled. It registers with 0 ms and 0 m so every
		// network update reaches the listener, and stores the listener in mLocationListener, which
		// onDestroy unregisters.
		mLocationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
		hasNetworkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		if (hasNetworkEnabled) {
			mLocationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
			mLocationListener = new LocationListener() {
				@Override
				public void onLocationChanged(
						android.location.Location location) {
					latitude = location.getLatitude();
					longitude = location.getLongitude();
					latLong = latitude + ";" + longitude;
				}

				public void onStatusChanged(String provider, int status,
											Bundle extras) {
				}

				public void onProviderEnabled(String provider) {
				}

				public void onProviderDisabled(String provider) {
				}
			};
			mLocationManager .requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 0,
					0, mLocationListener);
		}
	}

    /**
     * A prompt that cannot be cancelled: Settings opens the system location settings, Cancel just
     * dismisses it.
     */
    public void showGpsSettingsAlert() {
		AlertDialog.Builder alertGps = new AlertDialog.Builder(context);
        alertGps.setTitle("Settings");
        alertGps.setMessage("Please Turn On Gps Provider.");
        alertGps.setPositiveButton("Settings",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(i);
                    }
                });

		alertGps.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
        alertGps.setCancelable(false);
        alertGps.show();
    }

	/**
	 * Requests batch details for the selected shed using a local json1 that hides the field of the
	 * same name. The colon-separated BATCH reply needs at least 11 fields: batch, net birds, age,
	 * feed names, feed count, is_wt, status, photo flag, culls flag, chicks placed, and date
	 * label. Fewer fields throw inside the try and show the generic toast.
	 */
	public void Batch() {
		JSONObject json1 = new JSONObject();
		try {
			json1.put("Shade", SelectedShed);
			json1.put("SelectedNextEntryDate", SelectedNextEntryDate);
            json1.put("1",dbName);
            json1.put("2","Batch");
            json1.put("3", fid1);

			String url1 = this.url + "Supervisor_DailyRecordEntry";
			new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
				@Override
				public void processFinish(String output) {
					try {
						JSONObject jsonObject = new JSONObject(output);
						String SupDailyEntryshd_Batch = jsonObject.get("BATCH")
								.toString();
						String[] str = SupDailyEntryshd_Batch.split(":");
						batch_no = str[0];
						totBirds = str[1];
						agestr = str[2];
						feed_namelist = str[3];
						feed_cnt = str[4];
						is_wt = str[5];
						moreShedFlagstr = str[6];
						String photoFlagstr = str[7];
                        daily_culls_facility_flag = Integer.parseInt(str[8]);
                        placeChiks = str[9];
                        date_str = str[10];

                        photo_flag = Integer.parseInt(photoFlagstr);
						moreShedFlag = Integer.parseInt(moreShedFlagstr);
						txt_date.setText(date_str);
						// color is field 4 of the getManager record: "green" shows the date in
						// bright green, any other value in black.
						if (color.equals("green")) {
							txt_date.setTextColor(Color.parseColor("#00FF00"));
						} else {
							txt_date.setTextColor(Color.parseColor("#000000"));
						}
						// Status 55 and status 4 both reject a date that is not before today; 55
						// also clears the date label. Status 1 means the batch is already entered.
						// Status 2 asks for the previous date and returns to the grid. Status 0
						// fills the batch fields and enables Add. Any other value changes only the
						// date label and its colour.
						if(moreShedFlag == 55){
							AlertDialog.Builder builder = new AlertDialog.Builder(
									MortalityReasonActivity.this);
							builder.setMessage("Date must be  Less Than Current Date!");
							builder.setCancelable(false);
							builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
												public void onClick(
														final DialogInterface dialog,
														int id) {

													dialog.cancel();
												}
											});
							AlertDialog alert = builder.create();
							alert.show();
							nextBtn.setEnabled(false);
							addBtn.setEnabled(false);
							rg_details.setVisibility(View.GONE);
							txt_netbirds.setText("");
							txt_batchNo.setText("");
							txt_age.setText("");
							txt_date.setText("");
						}else
							if(moreShedFlag == 1){
								AlertDialog.Builder builder = new AlertDialog.Builder(MortalityReasonActivity.this);
								builder.setMessage("You have already inserted the data of this batch....!");
								builder.setCancelable(false);
								builder.setPositiveButton("Ok",
										new DialogInterface.OnClickListener() {

											public void onClick(final DialogInterface dialog,int id) {

												dialog.cancel();
											}
										});
								AlertDialog alert = builder.create();
								alert.show();
								nextBtn.setEnabled(false);
								addBtn.setEnabled(false);
								rg_details.setVisibility(View.GONE);

								txt_netbirds.setText("");
								txt_batchNo.setText("");
								txt_age.setText("");
								txt_date.setText("");
							} else if(moreShedFlag == 2) {
								AlertDialog.Builder builder = new AlertDialog.Builder(MortalityReasonActivity.this);
								builder.setMessage("Fill Up Previous Date Entry !");
								builder.setCancelable(false);
								builder.setPositiveButton("Ok",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog, int id) {
                                                Intent intent = new Intent();
                                                intent.setClass(getBaseContext(), SupervisorGridActivity.class);
                                                startActivity(intent);
                                                dialog.cancel();
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                nextBtn.setEnabled(false);
                                addBtn.setEnabled(false);
                                rg_details.setVisibility(View.GONE);

                                txt_netbirds.setText("");
                                txt_batchNo.setText("");
                                txt_age.setText("");
                                txt_date.setText("");
                            }else if(moreShedFlag == 0) {
								txt_notification.setVisibility(View.GONE);
								txt_netbirds.setText(totBirds);
								txt_batchNo.setText(batch_no);
								txt_age.setText(agestr);
                                // Clears locally stored images for this shed, batch and farmer
                                // before new ones are captured. mdb already exists, because the
                                // RemarkFunction handler creates it before getManager runs.
                                mdb.deleteImages(SelectedShed, batch_no, fid1);
                                addBtn.setEnabled(true);
							}else if(moreShedFlag == 4){
								AlertDialog.Builder builder = new AlertDialog.Builder(MortalityReasonActivity.this);
								builder.setMessage("Date must be  Less Than Current Date !");
								builder.setCancelable(false);
								builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog,int id) {

														dialog.cancel();
													}
												});
								AlertDialog alert = builder.create();
								alert.show();
								nextBtn.setEnabled(false);
								addBtn.setEnabled(false);
								rg_details.setVisibility(View.GONE);

								txt_netbirds.setText("");
								txt_batchNo.setText("");
								txt_age.setText("");

							}
					} catch (Exception e) {
							e.getMessage();
							Toast.makeText(getApplicationContext(),
									"Oops! Something went wrong please try again later",
									Toast.LENGTH_LONG).show();
					}

				}
			}).execute(new String[] { url1, json1.toString() });
		} catch (Exception e) {
			e.getMessage();
			Toast.makeText(getApplicationContext(),
					"Oops! Something went wrong please try again later",
					Toast.LENGTH_LONG).show();
		}
	}


	/**
	 * Wires the reason spinner and the Add, Next, camera and gallery buttons. It runs once the
	 * reasons have been parsed, and the handlers read fields that Batch fills later.
	 */
	public void mortalityReason() {

		try {

			// Shows any summary that already exists when the controls are rebuilt.
			if (!Mort_qty_str_arrays.equals("")) {
				txt_mortReason.setText(Mort_qty_str_arrays);

			}
			// Sets the same adapter and listener Reson_Count times, which ends in the same state
			// as setting them once. With a count of 0, the spinner gets no adapter, reason stays
			// null, and Add answers "Please Fill All Data".
			for (int i = 1; i <= Reson_Count; i++) {

				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
						this, android.R.layout.simple_spinner_item, MortReason);
				dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sp_mort_reason.setAdapter(dataAdapter);
				sp_mort_reason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
											   int position, long id) {
						((TextView) parent.getChildAt(0)).setTextColor(Color
								.parseColor("#696969"));
						// The selected item text is recoloured through parent.getChildAt(0), the
						// view of the visible selection.
						reason = parent.getItemAtPosition(position).toString();
						flag = 0;
						cnt11 = position;
						// "NON SPECIFIC", in any letter case, enables the free-text box and its
						// layout; MortalityYes then records the typed text instead of the label.
						// Any other label is recorded as is.
						if (reason.equalsIgnoreCase("NON SPECIFIC")) {
							flag = 1;
							flagOther = 1;
							edt_reason.setEnabled(true);
							linearLayout_mortality.setVisibility(View.VISIBLE);
						} else {
							reasonArray = reason;
							flagOther = 0;
							edt_reason.setEnabled(false);
							linearLayout_mortality.setVisibility(View.GONE);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
			}
			// Add needs a quantity and a selected reason.
			addBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						String QtyStr;
						QtyStr = edt_quantity.getText().toString();
						if ((QtyStr.length() != 0) && (reason != null)) {
							// The limit is placeChiks/10, using integer division, plus totBirds.
							// With 1005 placed and 900 birds, the limit is 100 + 900 = 1000: 1000
							// is accepted, 1001 is rejected. A non-numeric value, or Batch not
							// having replied yet, makes parseInt throw, which shows the generic
							// toast.
							int checkValue = Integer.parseInt(placeChiks) / 10;
							int plus = checkValue + Integer.parseInt(totBirds);
							if (plus >= Integer.parseInt(QtyStr)) {
								MortalityYes();
								edt_reason.setText("");
							} else {
								AlertDialog.Builder builder = new AlertDialog.Builder(MortalityReasonActivity.this);
								builder.setMessage("Please mortality should enter less than chick place quantity.");
								builder.setCancelable(false);
								builder.setPositiveButton("Ok",
										new DialogInterface.OnClickListener() {
											public void onClick(final DialogInterface dialog, int id) {

												dialog.cancel();
											}
										});
								AlertDialog alert = builder.create();
								alert.show();
							}
						} else {
							Toast.makeText(getApplicationContext(), "Please Fill All Data", Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {
						e.getMessage();

						Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
					}
				}
			});

            // Next decides from three inputs: the quantity still in the box, the free text, and
            // the added-entry summary. An empty quantity counts as 0.
            nextBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    String qty = edt_quantity.getText().toString();
                    String mortReason = txt_mortReason.getText().toString();
                    String natImp = edt_reason.getText().toString();
                    if(qty.equals("")){
                        qty = "0";
                    }
                    // Nothing typed and nothing added goes straight to the photo check. A quantity
                    // typed but not added, with the free text empty, asks for the non-specific
                    // reason. An empty summary asks for Add. After a normal Add, both boxes are
                    // cleared, so the flow reaches the final branch.
                    if ((Integer.parseInt(qty) == 0) && natImp.equals("") && mortReason.equals("")) {
                        // Only photo_flag 2 or 3 recomputes image_flag; otherwise image_flag keeps
                        // its last value. image_flag 1 blocks Next, and DailyEntryForm runs only
                        // while moreShedFlag is 0.
                        if(photo_flag == 2 || photo_flag == 3){
                            photoCompulsory();
                        }
                        if (image_flag == 1){
                            Toast.makeText(getApplicationContext(), "Please Capture Image of Mortality", Toast.LENGTH_LONG).show();
                        }else {
                            if(moreShedFlag == 0) {
                                DailyEntryForm();
                            }
                        }
                    } else if ((Integer.parseInt(qty) > 0) && natImp.equals("")) {
                        Toast.makeText(getApplicationContext(), "Please Enter Mortality Non Specific Reason", Toast.LENGTH_LONG).show();
                    } else if (mortReason.equals("")) {
                        Toast.makeText(getApplicationContext(), "Please Click on ADD Button",Toast.LENGTH_LONG).show();
                    }else{

                        if(photo_flag == 2 || photo_flag == 3){
                            photoCompulsory();
                        }
                        if (image_flag == 1) {
                            Toast.makeText(getApplicationContext(), "Please Capture Image of Mortality", Toast.LENGTH_LONG).show();
                        }else {
                            if (moreShedFlag == 0) {
                                DailyEntryForm();
                            }
                        }
                    }
                }
            });

            // If the current images came from local storage (image_load_flag 1), they are cleared
            // first so they are not mixed with camera shots. loadFlag 0 then sends the result to
            // the camera branch.
            photo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(image_load_flag == 1){
                        encodedImageString = "";
                        image_cnt = 0;
                        layout_photo.removeAllViews();
                        txt_imageCnt.setVisibility(View.GONE);
                    }
                    Camera();
                    loadFlag = 0;
                }
            });
            // Loads the images kept in local storage for this shed, batch and farmer; it does not
            // open the media picker. Images from a camera shot (image_load_flag 2) are cleared
            // first.
            rb_gallery.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if(image_load_flag == 2){
                        encodedImageString = "";
                        image_cnt = 0;
                        layout_photo.removeAllViews();
                        txt_imageCnt.setVisibility(View.GONE);
                    }
                    loadFlag = 1;
                    // getImages answers "EMPTY" or a string in the encodedImageString format
                    // ":b64:b64>count".
                    encodedImageString = mdb.getImages(SelectedShed,batch_no,fid1);
                    if (encodedImageString.equals("EMPTY")){
                        Toast toast = Toast.makeText(getApplicationContext(), "Image Not Available", Toast.LENGTH_SHORT);
                        toast.show();
                    }else{
                        // s[0] is the colon-joined data and s[1] the count. Index i runs from 1 to
                        // count, so the empty piece before the first ':' is skipped.
                        String[] s = encodedImageString.split(">");
                        String count = s[1];
                        int c = Integer.parseInt(count);
                        String losstring = s[0];
                        for (int i = 1; i <= c; i++) {
                            imageView = new ImageView(MortalityReasonActivity.this);
                            layout_photo.addView(imageView);

                            String[] st1 = losstring.split(":");
                            encodedString = st1[i];
                            byte[] byteString = Base64.decode(encodedString, Base64.NO_PADDING);
                            mdb.getData();
                            if (byteString != null) {
                                Bitmap bitmap = BitmapFactory.decodeByteArray(byteString,0,byteString.length);
                                imageView.setPadding(10, 0, 10, 10);
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                        txt_imageCnt.setVisibility(View.VISIBLE);
                        txt_imageCnt.setText("Image Count : " + c);
                        // capture_flag 1 lets stored images satisfy the photo requirement, and
                        // image_load_flag 1 tells the camera button to clear them first.
                        capture_flag = 1;
                        image_load_flag = 1;
                    }

                }
            });
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Opens the system image picker. onActivityResult handles the answer under RESULT_LOAD_IMAGE
     * only while loadFlag is 1.
     */
    public void LoadImage() {
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    /**
     * Packs the current shed, batch, mortality, image and location state into a Bundle for
     * DailyRecordActivity.
     */
    public void DailyEntryForm() {

        try {
            Intent intent = new Intent(this, DailyRecordActivity.class);
            Bundle dailyBundle = new Bundle();
            dailyBundle.putString("Shed", SelectedShed);
            dailyBundle.putString("Batch", batch_no);
            dailyBundle.putString("Netbirds", totBirds);
            dailyBundle.putString("Agestr", agestr);
            dailyBundle.putString("Feed_cnt", feed_cnt);
            dailyBundle.putString("Is_wt", is_wt);
            dailyBundle.putString("MoreShedFlagstr", moreShedFlagstr);
            dailyBundle.putString("Feed_namelist", feed_namelist);

            // The lists are sent in their toString form, so reasons A and B with quantities 3 and
            // 2 arrive as "[A, B]" and "[3, 2]".
            dailyBundle.putString("MortReason", "" + Mort_Reason_Array);
            dailyBundle.putString("MortQty", "" + Mort_Quantity_Array);

            dailyBundle.putString("EncodedImageString", encodedImageString);
            dailyBundle.putInt("daily_culls_flag",daily_culls_facility_flag);
            dailyBundle.putString("date_str",date_str);
            dailyBundle.putString("color",color);
            // Distance in metres from the farmer's stored point to the device. It is 0 when either
            // point is unknown; see distance.
            dailyBundle.putDouble("distance", distance(Lat, Long, latitude, longitude));
            dailyBundle.putString("address",locationAddress);
            intent.putExtras(dailyBundle);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG)
                    .show();
        }
    }
    /**
     * Great-circle distance by the spherical law of cosines, in metres. The central angle in
     * degrees times 60 gives nautical miles, times 1.1515 gives statute miles, times 1.609344
     * gives kilometres, and times 1000 gives metres.
     */
    private double distance(double lat1, double lon1, double lat2, double lon2) {
        double theta;
        double distance;
        // Returns 0 unless all four coordinates are positive. Unset 0.0 values, and any point with
        // a southern latitude or western longitude, give 0.
        if (lat2 > 0 && lon2 > 0 && lat1 > 0 && lon1 > 0) {
            theta = lon1 - lon2;
            // Math.min keeps the acos argument at or below 1, so rounding for identical points
            // gives 0 instead of NaN. Two points 0.01° of latitude apart on one meridian give 0.6
            // nm × 1.1515 ≈ 0.6909 mi ≈ 1.1119 km ≈ 1112 m.
            distance = 60 * 1.1515 * rad2deg(Math.acos(Math.min(1.0, (Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2))) + (Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta))))));
            distance = distance * 1.609344 * 1000;

            return distance;
        }
        return 0;
    }
    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }
    private double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }
    /**
     * Appends one reason and quantity pair to the parallel lists, rebuilds the summary, and shows
     * or hides the photo controls.
     */
    public void MortalityYes() {

        String qtyStrng = edt_quantity.getText().toString();
        // On the non-specific path, empty free text only shows a toast and adds nothing.
        if (flagOther == 1) {
            String otherReason = edt_reason.getText().toString();
            if (otherReason.length() == 0) {
                Toast.makeText(getApplicationContext(),
                        "Please Enter Mortality Reason",Toast.LENGTH_LONG).show();
            } else {
                reasonArray = otherReason;
                Mort_qty_str_arrays = "";
                mort_rea_array = mort_rea_array + reasonArray.trim();
                mort_qty_arr = mort_qty_arr + qtyStrng.trim();
                Mort_Reason_Array.add(reasonArray);
                Mort_Quantity_Array.add(qtyStrng);
                // Each entry appends " , " and the substring then drops only the final space. A:3
                // followed by B:2 therefore reads "A:3 , B:2 ,".
                for (int i = 0; i < Mort_Quantity_Array.size(); i++) {
                    Mort_qty_str_arrays = Mort_qty_str_arrays + Mort_Reason_Array.get(i) + ":" + Mort_Quantity_Array.get(i) + " , ";
                }
                if (!Mort_qty_str_arrays.equals("")) {
                    Mort_qty_str_arrays = Mort_qty_str_arrays.substring(0,Mort_qty_str_arrays.length() - 1);
                }
                txt_mortReason.setText(Mort_qty_str_arrays);
                nextBtn.setEnabled(true);
                MortReasonFlag = 1;
                edt_quantity.setText("");

            }
        } else {

            Mort_qty_str_arrays = "";
            mort_rea_array = mort_rea_array + reasonArray.trim();
            mort_qty_arr = mort_qty_arr + qtyStrng.trim();
            Mort_Reason_Array.add(reasonArray);
            Mort_Quantity_Array.add(qtyStrng);
            for (int i = 0; i < Mort_Quantity_Array.size(); i++) {
                Mort_qty_str_arrays = Mort_qty_str_arrays
                        + Mort_Reason_Array.get(i) + ":"
                        + Mort_Quantity_Array.get(i) + " , ";
            }
            if (!Mort_qty_str_arrays.equals("")) {
                Mort_qty_str_arrays = Mort_qty_str_arrays.substring(0,Mort_qty_str_arrays.length() - 1);
            }
            txt_mortReason.setText(Mort_qty_str_arrays);
            nextBtn.setEnabled(true);
            MortReasonFlag = 1;
            edt_quantity.setText("");
        }
        // Looks for any added quantity above zero and skips empty ones. mort_flag stays 1 once
        // set, until a shed change resets it. Entries of only "0" leave the photo controls hidden.
        for (int i = 0; i < Mort_Quantity_Array.size(); i++) {
            String mrt_quantity = Mort_Quantity_Array.get(i).trim();
            if (mrt_quantity.equals("") || Integer.parseInt(mrt_quantity) == 0) {
                continue;

            }else {
                mort_flag = 1;
                break;
            }

        }
        if (mort_flag == 0){
            photo_mort_flag = 0;
            rg_details.setVisibility(View.GONE);
        }else {
            photo_mort_flag = 1;
            rg_details.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A capture intent without an output URI: the camera returns a small thumbnail Bitmap under
     * the "data" extra, which onActivityResult reads.
     */
    public void Camera() {
        Intent cameraIntent = new Intent(
                android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cameraIntent, CAMERA_REQUEST);
    }

    /**
     * Handles both image sources: loadFlag 1 means a picker result, otherwise a camera result.
     * Each success adds one preview, appends the image to encodedString and updates the count.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The view is added only for a successful result that carries data; a cancelled result
        // adds nothing to layout_photo.
        imageView = new ImageView(this);
        if (resultCode == RESULT_OK && data != null) {
            layout_photo.addView(imageView);
        }
        imageView.setPadding(10, 0, 10, 10);
        try {
            txt_imageCnt.setVisibility(View.VISIBLE);

            // Picker branch: asks MediaStore for the file path in the DATA column, decodes the
            // file, shows it and re-encodes it as PNG. A cancelled pick fails the inner check and
            // changes nothing except showing the count label.
            if (loadFlag == 1){
                if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
                        && null != data) {
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    cursor = getContentResolver().query(selectedImage,filePathColumn, null, null, null);
                    cursor.moveToFirst();

                    String imgDecodableString = cursor.getString(0);

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();
                    Bitmap originBitmap = BitmapFactory.decodeFile(imgDecodableString);
                    imageView.setImageBitmap(BitmapFactory.decodeFile(picturePath));

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();

                    originBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

                    byte[] data1 = baos.toByteArray();

                    // Flag 0 is Base64.DEFAULT, which wraps lines with newlines. The ':' and '>'
                    // separators are unaffected, because Base64 output never contains them.
                    String img_str = Base64.encodeToString(data1, 0);

                    // First image A gives ":A" and ":A>1"; a second image B gives ":A:B" and
                    // ":A:B>2".
                    encodedString = encodedString + ":" + img_str;
                    image_cnt = image_cnt + 1;
                    encodedImageString = encodedString + ">" + image_cnt;

                    txt_imageCnt.setText("Image Count : " + image_cnt);
                    // capture_flag is set to 1 just before this check, so Next is enabled whenever
                    // this branch completes.
                    capture_flag = 1;
                    if (capture_flag == 1 ||image_flag == 2) {
                        nextBtn.setEnabled(true);
                    }
                    else {
                        nextBtn.setEnabled(false);
                    }
                }
            }else if (requestCode == CAMERA_REQUEST&& resultCode == RESULT_OK) {
                // image_load_flag 2 tells the gallery button to clear camera shots before loading
                // stored images.
                image_load_flag = 2;
                Bitmap image = (Bitmap) data.getExtras().get("data");
                if (requestCode == CAMERA_REQUEST) {

                    imageView.setImageBitmap(image);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    image.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] data1 = baos.toByteArray();

                    String img = Base64.encodeToString(data1, 0);
                    // Besides the Base64 text, the raw PNG bytes are saved to local table
                    // tableimage2 with shed, batch, farmer id and today's date.
                    ContentValues values = new ContentValues();
                    values.put("Shed", SelectedShed);
                    values.put("Batch", batch_no);
                    values.put("FarmerId", fid1);
                    values.put("Date", getDate());
                    values.put("image", data1);
                    db.insert("tableimage2", null, values);
                    encodedString = encodedString + ":" + img;
                    image_cnt = image_cnt + 1;
                    encodedImageString = encodedString + ">" + image_cnt;


                    txt_imageCnt.setText("Image Count : " + image_cnt);
                    capture_flag = 1;
                    if (capture_flag == 1 || image_flag == 2) {
                        nextBtn.setEnabled(true);
                    } else {
                        nextBtn.setEnabled(false);
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Today as dd/MM/yyyy in the default locale, the same pattern ValidDate parses.
     */
    private String getDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        return sdf.format(new Date());
    }

    /**
     * image_flag becomes 1 only when no image is attached (capture_flag not 1) and an added
     * quantity was above zero (photo_mort_flag 1). Five added birds with no photo block Next; the
     * same with a photo lets it through.
     */
    public void photoCompulsory() {
        if(capture_flag == 1 && photo_mort_flag == 1){
            image_flag = 0;
        }else
        if(capture_flag != 1 && photo_mort_flag != 0){
            image_flag = 1;
        }else{
            image_flag = 0;
        }
    }

    /**
     * Resolves a position, builds the manager remark dialog, wires its date and submit buttons,
     * and shows it. It must run before setCurrentDateOnView and getManagerData, because both use
     * the views of dialog2.
     */
    public void ManagerFunction() {
        hasGPS = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
        mLocationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
        isGPSEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // With GPS hardware present but switched off, this prompts and tries GPS then network. The
        // remark dialog is built in every case.
        if (hasGPS && !isGPSEnabled) {
            if (Build.VERSION.SDK_INT < 10) {
                 startService(new Intent(getBaseContext(), GpsOnService.class));
            } else if (Build.VERSION.SDK_INT > 9) {
                showGpsSettingsAlert();
            }
            getGpsLocation();
            if (latitude == 0.0 && longitude == 0.0) {
                getNetLocation();
            }
        } else if (hasGPS == false) {
            getNetLocation();
        } else {
            getGpsLocation();
            if (latitude == 0.0 && longitude == 0.0) {
                getNetLocation();
            }
        }
            // The listeners deliver fixes asynchronously, so latLong is usually still empty here.
            // In that case the passive provider's last fix is used; a null fix throws inside the
            // try, and the coordinates stay 0.0.
            if (latLong.equals("")) {
                latitude = 0.0;
				longitude = 0.0;

				try {
					if (ActivityCompat.checkSelfPermission( this, android.Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED &&
							ActivityCompat.checkSelfPermission( this, android.Manifest.permission.ACCESS_COARSE_LOCATION ) != PackageManager.PERMISSION_GRANTED) {
					}
					latitude = mLocationManager.getLastKnownLocation(
							LocationManager.PASSIVE_PROVIDER).getLatitude();
					if (ActivityCompat.checkSelfPermission( this, android.Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED &&
							ActivityCompat.checkSelfPermission( this, android.Manifest.permission.ACCESS_COARSE_LOCATION ) != PackageManager.PERMISSION_GRANTED) {
					}
					longitude = mLocationManager.getLastKnownLocation(
							LocationManager.PASSIVE_PROVIDER).getLongitude();

				} catch (Exception e) {
				}
			} else {
				// The "lat;lon" text written by a listener is split back into numbers.
				String s[] = latLong.split(";");
				String latitude_str = s[0];
				String longitude_str = s[1];
				latitude = Double.parseDouble(latitude_str);
				longitude = Double.parseDouble(longitude_str);
			}
			// The string forms of the coordinates go into the manager submit data.
			lati = "" + latitude;
			longi = "" + longitude;

			TelephonyManager manager = (TelephonyManager) getSystemService(
					Context.TELEPHONY_SERVICE);
			imei = "000000000";
			/* Form Variables */
			dialog2 = new Dialog(context);
			// Every view below is looked up in dialog2, not in the activity layout.
			dialog2.setContentView(R.layout.manager_form);
			dialog2.setTitle("Manager Remark Form");

			edt_manager_farmer = (EditText) dialog2.findViewById(R.id.edt_manager_farmerId);
            edt_manager_batch = (TextView) dialog2.findViewById(R.id.edt_manager_batchNo);
			edt_manager_remark = (EditText) dialog2.findViewById(R.id.edt_manager_remark);
			sp_manager_shed = (Spinner) dialog2.findViewById(R.id.sp_manager_shed);
			txt_manager_date = (TextView) dialog2.findViewById(R.id.txt_manager_mortality_date);	
			Date_manager = (Button) dialog2.findViewById(R.id.btn_manager_mortality);
			Button Btn = (Button) dialog2.findViewById(R.id.btn_manager_insert);
			dpmanagerResult = (DatePicker) dialog2.findViewById(R.id.manager_mortality_dpResult);
			// Resets the date to today, then opens the date picker. Activity.showDialog builds
			// that dialog through onCreateDialog on first use and reuses it afterwards.
			Date_manager.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setCurrentDateOnView();
					showDialog(DATE_DIALOG_ID2);
				}
			});
			edt_manager_batch.setEnabled(false);
			edt_manager_farmer.setEnabled(false);
            edt_manager_farmer.setText(FarmerName);
            // Checks run in order: remark, date text, future date, shed, batch. ValidDate runs
            // first so dateFlag matches the current date text.
            Btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    manager_remark = edt_manager_remark.getText().toString();
                    String m_dateStr = txt_manager_date.getText().toString();
                    ValidDate();
                    if (manager_remark.length() == 0) {
                        Toast.makeText(getApplicationContext(), "Please Fill All Data", Toast.LENGTH_LONG).show();
                    } else if (m_dateStr.length() == 0) {
                        Toast.makeText(getApplicationContext(), "Please Fill All Data", Toast.LENGTH_LONG).show();
                    } else if (dateFlag == 1) {
                        Toast.makeText(getApplicationContext(), "Date must be less or equal to current date", Toast.LENGTH_LONG).show();
                    } else {
                        if (manager_shed == null || manager_shed.equals("")) {
                            edt_manager_batch.setText("");
                            Toast.makeText(getApplicationContext(), "Shed not Available", Toast.LENGTH_LONG).show();
                        } else {
                            // The literal text "null" counts as no batch, the same as an empty
                            // value.
                            if (m_batch.equals("null") || m_batch.equals("")) {
                                Toast.makeText(getApplicationContext(), "Batch not Available", Toast.LENGTH_LONG).show();
                            } else {
                                manager_remark = edt_manager_remark.getText().toString();
                                try {
                                    json.put("1", dbName);
                                    json.put("2", "InsertManager");
                                    json.put("3", fid1);
                                    // Fields are joined with "#:#" in a fixed order: user, shed,
                                    // batch, remark, km, vehicle, previous km, latitude,
                                    // longitude, imei, date, provider flag. A remark containing
                                    // "#:#" would add a field.
                                    String data = username + "#:#" + manager_shed
                                            + "#:#" + m_batch + "#:#" + manager_remark
                                            + "#:#" + km + "#:#" + vehicle + "#:#"
                                            + prevKM + "#:#" + lati + "#:#" + longi
                                            + "#:#" + imei + "#:#" + m_dateStr
                                            + "#:#" + IsGpsorNetwork;
                                    // json is the reused object, so keys from earlier requests,
                                    // such as "super_id", "date_mn" and "Shade", are sent along.
                                    json.put("Data", data);
                                    String url = MortalityReasonActivity.this.url + "Supervisor_DailyRecordEntry";
                                    new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

                                        @Override
                                        public void processFinish(String output) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(output);
                                                managerResponse = jsonObject.get("M_INSERT").toString();

                                                // "UPDATE" shows a success dialog that returns to
                                                // the grid, and "NOT_UPDATE" asks for the daily
                                                // entry first. Any other reply does nothing.
                                                if (managerResponse.equals("UPDATE")) {
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(
                                                            MortalityReasonActivity.this);
                                                    builder.setMessage("Data Submit Successfully");
                                                    builder.setCancelable(false);
                                                    builder.setPositiveButton("Ok",
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(
                                                                        DialogInterface dialog,
                                                                        int id) {
                                                                    Intent intent = new Intent();
                                                                    intent.setClass(getBaseContext(), SupervisorGridActivity.class);
                                                                    startActivity(intent);
                                                                    dialog.cancel();
                                                                }
                                                            });
                                                    AlertDialog alert = builder.create();
                                                    alert.show();

                                                } else if(managerResponse.equals("NOT_UPDATE")){
                                                    Toast.makeText(getApplicationContext(), "Please do Daily-Entry First", Toast.LENGTH_LONG).show();
                                                }
                                            } catch (Exception e) {
                                                e.getMessage();
                                                Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();

                                            }
                                        }
                                    }).execute(new String[]{url, json.toString()});

                                } catch (Exception e) {
                                    e.getMessage();
                                    Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                                }

                            }


                        }
                    }
                }
            });
            dialog2.show();
    }

    /**
     * Only DATE_DIALOG_ID2 produces a dialog, initialised from the current year, month and day
     * fields; any other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {

            case DATE_DIALOG_ID2:
                // set date picker as current date
                return new DatePickerDialog(this, datePickerListener1, year,
                        month, day);

        }
        return null;
    }

    /**
     * Stores the picked date, writes it as d/M/yyyy to the label (month plus one), syncs the
     * dialog's DatePicker, and reloads the manager sheds for that date.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener1 = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            // set selected date into txt_manager_date

            txt_manager_date.setText(new StringBuilder().append(day)
                    .append("/").append(month + 1).append("/").append(year)
                    .append(""));

            // set selected date into datepicker also
            dpmanagerResult.init(year, month, day, null);
            // getManagerData reads the label just written and sends it as "date_mn".
            getManagerData();
        }
    };

    /**
     * Sets dateFlag to 1 when the parsed date is after now, otherwise to 2. Empty or unparseable
     * text leaves dateFlag unchanged; unparseable text also shows the generic toast.
     */
    public void ValidDate() {
        try {
            String dateStr = txt_manager_date.getText().toString();
            if (!dateStr.equals("")) {

                SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                Date Todaydate = new Date();
                Date Indate = df.parse(dateStr);
                // The parsed date is midnight, so today's date is never after now and passes.
                // SimpleDateFormat is lenient by default, so a day like 31/2 rolls into the next
                // month instead of failing.
                if (Indate.after(Todaydate)) {
                    dateFlag = 1;
                } else {
                    dateFlag = 2;
                }

            }
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getApplicationContext(),
                    "Oops! Something went wrong please try again later",
                    Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Clears the manager lists and requests the sheds for the date in the label.
     */
    public void getManagerData()
    {
        try
        {
            m_shedList1.clear();
            m_shedNameList.clear();
            String date_mn = txt_manager_date.getText().toString();
            json.put("super_id",username);
            json.put("date_mn",date_mn);
            json.put("1",dbName);
            json.put("2","ManagerShed");
            json.put("3",fid1);
            url1 = url + "Supervisor_DailyRecordEntry";
            new SendDeviceDetails(new SendDeviceDetails.AsyncResponse(){
                @Override
                public void processFinish(String output) {
                    try {
                        JSONObject jsonObject = new JSONObject(output);
                        manager_Response = jsonObject.get("ManagerShed").toString();
                        if (mdb == null) {
                            mdb = new MyDataBase(MortalityReasonActivity.this);
                        }
                        if (db == null) {
                            db = mdb.getWritableDatabase();
                        }
                        // "EMPTY" installs an empty adapter and clears m_batch and manager_shed,
                        // so submit reports "Shed not Available".
                        if(manager_Response.equals("EMPTY")){
                            Toast.makeText(getApplicationContext(), "Shed Not Available", Toast.LENGTH_LONG).show();
                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(MortalityReasonActivity.this,
                                    android.R.layout.simple_spinner_item,	m_shedNameList);
                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_manager_shed.setAdapter(dataAdapter);

                            m_batch = ""; manager_shed ="";
                            edt_manager_batch.setText("");
                        }else {
							try {
								// The reply is colon-separated: [1] newline-separated shed rows,
								// [2] row count, [3] batch, read only when the count is exactly 1.
								// A ':' inside a shed name shifts every later field.
								String[] split_str = manager_Response.split(":");
								String batchFlagStr = split_str[0];
								mn_shed = split_str[1];
								String mn_shedCountStr = split_str[2];
								mn_shedCnt = Integer.parseInt(mn_shedCountStr);

								// With a single shed, the batch comes from this reply. With more
								// than one, picking a shed fetches it through get_M_Batch.
								if (mn_shedCnt == 1) {
									m_batch = split_str[3];
									edt_manager_batch.setText(m_batch);
								}
								for (int i = 1; i <= mn_shedCnt; i++) {
									str1 = mn_shed.split("\n");
									// Rows are "no#$#name". StringTokenizer treats '#' and '$'
									// each as a delimiter, so a name containing either is cut into
									// extra tokens. Row 0, the text before the first newline, is
									// skipped.
									StringTokenizer tokens = new StringTokenizer(str1[i], "#$#");
									while (tokens.hasMoreElements()) {
										m_shed_no = tokens.nextElement().toString();
										m_shed_name = tokens.nextElement().toString();

										m_shedList1.add(m_shed_no);
										m_shedNameList.add(m_shed_name);
									}
									ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(MortalityReasonActivity.this,
											android.R.layout.simple_spinner_item, m_shedNameList);

									dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
									sp_manager_shed.setAdapter(dataAdapter);
									// Picking a manager shed records its position and resolves
									// manager_shed. With more than one shed, it also fetches the
									// batch and, when remark_flag is "1", shows dialog2 again.
									sp_manager_shed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
										@Override
										public void onItemSelected(AdapterView<?> parent, View view, int m_cnt, long id) {
                                            m_cnt1 = m_cnt;
                                            get_manager_shed();
                                            if (mn_shedCnt > 1) {
                                                get_M_Batch();
                                                if(remark_flag.equals("1")) {
                                                    show_flag = "1";
                                                    // show_flag is set to "1" just above, so this branch
                                                    // always calls dialog2.show().
                                                    if (show_flag.equals("1")) {
                                                        dialog2.show();
                                                    } else {
                                                        dialog2.cancel();
                                                    }
                                                }
                                            }
                                        }
                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {// Do nothing
                                        }
                                    });
                                }
							} catch (Exception e){
								// A parse error leaves the lists holding the rows read so far and
								// shows no toast.
								e.printStackTrace();
							}
                        }
                    }catch (Exception e)
                    {
                        e.getMessage();
                        Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            }).execute(new String[] { url1, json.toString() });
        }catch(Exception e){
            e.getMessage();
            Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Maps the spinner position m_cnt1 to the shed number at the same index. A position outside
     * the list leaves manager_shed unchanged.
     */
    public void get_manager_shed(){
        int size = m_shedList1.size();
        for(int i=0 ; i < size ; i++){
            if(i == m_cnt1){
                manager_shed = m_shedList1.get(i);
                break;
            }
        }

    }

    /**
     * Requests the batch of the chosen manager shed for the date in the label.
     */
    public void get_M_Batch() {
        try
        {
            String date1 = txt_manager_date.getText().toString();
            json.put("super_id", username);
            json.put("Shade", manager_shed);
            json.put("date_mn", date1);
			json.put("1", dbName);
			json.put("2", "M_Batch");
			json.put("3", fid1);
			String url = this.url + "Supervisor_DailyRecordEntry";
			new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
				@Override
				public void processFinish(String output) {
					try {
						JSONObject jsonObject = new JSONObject(output);
						String SupM_shed_Batch = jsonObject.get("M_BATCH").toString();

						// The reply is "batch::flag". Without "::", files[1] throws after m_batch
						// has already changed but before the label is updated, and the generic
						// toast appears.
						String[] files = SupM_shed_Batch.split("::");

						m_batch = files[0];

						show_flag = files[1];
						edt_manager_batch.setText(m_batch);
					} catch (Exception e) {
						e.getMessage();
						Toast.makeText(getApplicationContext(),
								"Oops! Something went wrong please try again later",
								Toast.LENGTH_LONG).show();
					}
				}
			}).execute(new String[] { url, json.toString() });
		} catch (Exception e) {
			e.getMessage();
			Toast.makeText(getApplicationContext(),
					"Oops! Something went wrong please try again later",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Opens the grid with FLAG_ACTIVITY_CLEAR_TOP. If the grid is already in the task, the
	 * activities above it, this one included, are removed.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(MortalityReasonActivity.this,SupervisorGridActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);}

	/**
	 * Unregisters the listener held in mLocationListener, if any, and closes the database before
	 * the base teardown.
	 */
	@Override
	protected void onDestroy() {
		if (mLocationManager != null && mLocationListener != null) {
			mLocationManager.removeUpdates(mLocationListener);
		}
		if (db != null) {
			db.close();
		}
		super.onDestroy();
	}

	/**
	 * Receives the address from LocationAddress. A message with what 1 carries it under "address";
	 * any other value sets locationAddress to null. DailyEntryForm sends whatever locationAddress
	 * holds.
	 */
	private class GeocoderHandler extends Handler {
		@Override
		public void handleMessage(Message message) {
			String result;
			switch (message.what) {
				case 1:
					Bundle bundle = message.getData();
					result = bundle.getString("address");
					break;
				default:
					result = null;
			}
			locationAddress = result;
		}
	}
	/**
	 * A non-null fix replaces the coordinates, and a null one keeps them. The coordinates then go
	 * through LatLng.toString, such as "lat/lng: (12.5,77.25)", and the regex pulls out the
	 * numbers.
	 */
	@Override
	public void onLocationChanged(android.location.Location location) {
		if(location!=null){
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}
		String locationAddress = String.valueOf(new LatLng(latitude, longitude));
		String buffer_1 = locationAddress.substring(0);
		String input = "---->"+buffer_1;

		// The '.' in the pattern is unescaped and matches any character. For "(12.5,77.25)" it
		// still yields 12.5 and then 77.25, because the comma is not followed by a digit pair
		// inside one match.
		Pattern p = Pattern.compile("-?[0-9]+(?:.[0-9]+)?");
		Matcher m = p.matcher(input);
		ArrayList<Double> ar = new ArrayList<Double>();
		while(m.find()) {
			double d = Double.parseDouble(m.group());
			ar.add(d);
		}
		// The first two matches become latitude and longitude, so at least two numbers must be
		// found.
		double latitude1= ar.get(0);
		double longitude1 = ar.get(1);
		latitude = latitude1;
		longitude = longitude1;
		// The address is requested twice: asynchronously through LocationAddress and
		// GeocoderHandler, and synchronously through getCompleteAddressString. Both write
		// locationAddress, so the one that finishes last decides the value.
		LocationAddress locationAddress1 = new LocationAddress();
		locationAddress1.getAddressFromLocation(latitude, longitude,getApplicationContext(), new GeocoderHandler());
		String completeAddress = (getCompleteAddressString(latitude,longitude));

	}

	/**
	 * Reverse-geocodes one address and joins all of its lines with spaces, leaving a trailing
	 * space. It writes the result to locationAddress and also returns it.
	 */
	private String getCompleteAddressString(double LatitudeCurrent, double LongitudeCurrent) {
		// Reset first, so any failure below leaves an empty address rather than the previous one.
		locationAddress = "";
		Geocoder geocoder = new Geocoder(this, Locale.getDefault());
		try {
			List<Address> addresses = geocoder.getFromLocation(LatitudeCurrent, LongitudeCurrent, 1);
			// An empty result list makes get(0) throw, and a missing geocoder service makes
			// getFromLocation throw IOException. Both are caught, and "" is returned.
			if (addresses != null) {
				Address returnedAddress = addresses.get(0);
				StringBuilder strReturnedAddress = new StringBuilder("");
				returnedAddress.getMaxAddressLineIndex();
				for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
					strReturnedAddress.append(returnedAddress.getAddressLine(i)).append(" ");
				}
				locationAddress = strReturnedAddress.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		return locationAddress;
	}

	/**
	 * The activity's own provider and status callbacks ignore provider changes; only
	 * onLocationChanged acts.
	 */
	@Override
	public void onProviderDisabled(String arg0) {

	}

	@Override
	public void onProviderEnabled(String arg0) {
	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {

	}

	/**
	 * A settings prompt named after the given provider: "GPS" gives the title "GPS SETTINGS".
	 * Unlike showGpsSettingsAlert, it can be dismissed with the back key.
	 */
	public void showSettingsAlert(String Provide) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				MortalityReasonActivity.this);

		// Setting Dialog Title
		alertDialog.setTitle(Provide + " SETTINGS");

		// Setting Dialog Message
		alertDialog
				.setMessage(Provide + " is not enabled! Want to go to settings menu?");


		alertDialog.setPositiveButton("Settings",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(
								Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivity(intent);
					}
				});

		// Setting Negative "Cancel" Button
		alertDialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		alertDialog.show();
	}
}
