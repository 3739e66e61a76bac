/*
 * Shows the GPS trail of the selected entry for one day on a Google map. onCreate reads the
 * database name, base URL and employee id from shared preferences, starts loading the map and puts
 * today's date on the date button, which the date picker can change. Typing the first character
 * into the autocomplete box posts a GetBranch request, and its reply fills two parallel lists of
 * ids and names; picking a suggestion sets selectedbranchId. show then posts a BranchDetails
 * request for that id and date and draws one red marker per point, joined by a blue line. Tapping
 * a marker opens a dialog with that point's times.
 */
package com.belbevia.cf_android_mysql;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.StringTokenizer;

import org.json.JSONObject;

/**
 * Serves as its own map, marker and location callback, but onMapReady registers it only as the
 * marker click listener.
 */
public class Location extends FragmentActivity implements
		GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener, LocationListener,
		OnMapReadyCallback {

	/**
	 * Panel that the btnpanelHS text view switches between VISIBLE and GONE.
	 */
	LinearLayout mapPanelHS;
	/**
	 * selectedbranchId stays null until a suggestion is picked, and it is reset each time a new
	 * first character is typed; while it is null, show does nothing but close a marker dialog.
	 */
	String selectedbranchId, selectedbranchName;
	/**
	 * Id passed to showDialog and matched in onCreateDialog to build the date picker.
	 */
	static final int DATE_DIALOG_ID = 0;
	/**
	 * frmDay, frmMonth and frmYear hold the last picked date, with frmMonth 1-based; branchCount
	 * is the index of the picked name, which get_SelectedEmpIdPosition sets and get_SelectedEmpId
	 * reads; y1 keeps the last line index read from a GetBranch reply.
	 */
	int frmDay, frmMonth, frmYear, y = 0, branchCount, y1 = 0;
	Button btn_Date, btn_Show;
	private GoogleMap mMap;
	/**
	 * Today's date, set in onCreate, with pMonth 0-based as Calendar returns it; it is the date
	 * picker's starting value.
	 */
	private int pDay;
	private int pMonth;
	private int pYear;
	AutoCompleteTextView auto_BranchName;
	/**
	 * Set once toast1 has built myDialog1, so show and onMarkerClick only dismiss that dialog when
	 * it exists; nothing sets it back to false.
	 */
	private boolean isShown = false;
	/**
	 * Parallel lists: entry i of BranchIDList is the id for name i of BranchNameList. Both are
	 * cleared before each GetBranch request and refilled in pairs from the reply.
	 */
	ArrayList<String> BranchIDList = new ArrayList<String>();
	ArrayList<String> BranchNameList = new ArrayList<String>();
	String[] str, str1;
	/**
	 * url, dbName and empId come from shared preferences in onCreate; latitude and longitude keep
	 * the last point parsed in initilizeMap.
	 */
	String branch_nm, emp_nm, empId, url, dbName,latitude,longitude;
	SharedPreferences shared;

	/**
	 * Same name as the preferences file that onCreate reads by its literal.
	 */
	public static final String PREF_NAME = "PEOPLE_PREFERENCES";
	SharedPreferences myprefs;
	Dialog myDialog1,myDialog;

	/**
	 * Called once getMapAsync delivers the map; until then mMap is null.
	 */
	@Override
	public void onMapReady(GoogleMap map) {
		mMap = map;
		mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
		mMap.setOnMarkerClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location);

		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map);
		// Loads the map in the background and calls onMapReady on this activity when it is ready.
		mapFragment.getMapAsync(this);

		// Each key falls back to an empty string when absent.
		SharedPreferences prefs = this.getSharedPreferences("PEOPLE_PREFERENCES", MODE_PRIVATE);
		dbName = (prefs.getString("admin_dbName", ""));
		url = (prefs.getString("URL", ""));
		empId = (prefs.getString("emp_id", ""));

		btn_Date = (Button) findViewById(R.id.btn_loc_Date);
		btn_Show = (Button) findViewById(R.id.btn_loc_Show);

		// Builds today's date as yyyy/MM/dd. Calendar months start at 0, so one is added, and a
		// month or day below 10 gets a leading zero; for example, month index 2 and day 5 give
		// /03/05.
		final Calendar c = Calendar.getInstance();
		pYear = c.get(Calendar.YEAR);
		pMonth = c.get(Calendar.MONTH);
		pDay = c.get(Calendar.DAY_OF_MONTH);
		int a = pMonth + 1;
		String monthreturn = "", dayreturn = "";
		if (a < 10)
			monthreturn = "0" + a;
		else
			monthreturn = a + "";
		if (pDay < 10)
			dayreturn = "0" + pDay;
		else
			dayreturn = pDay + "";

		// This button text is the date sent with every request, so it must keep the yyyy/MM/dd
		// form.
		btn_Date.setText(pYear + "/" + monthreturn + "/" + dayreturn);

		auto_BranchName = (AutoCompleteTextView) findViewById(R.id.auto_loc_EmployeeName);
		auto_BranchName.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// A lookup fires only when the box holds exactly one character, so the server
				// filters by that first character and later typing narrows the list locally
				// through the adapter. Clearing selectedbranchId forces a new pick.
				if (auto_BranchName.getText().toString().length() == 1) {
					selectedbranchId = null;
					get_BranchDetail(auto_BranchName.getText().toString());

				}
			}
		});

		mapPanelHS = (LinearLayout) findViewById(R.id.mapPanelHS);
		TextView btn = (TextView) findViewById(R.id.btnpanelHS);
		btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (mapPanelHS.getVisibility() == View.VISIBLE) {
					mapPanelHS.setVisibility(View.GONE);
				} else {
					mapPanelHS.setVisibility(View.VISIBLE);
				}
			}

		});
	}

	/**
	 * Opens the date picker through the managed dialog id, so Android builds it once through
	 * onCreateDialog and reuses it after that.
	 */
	public void setDate(View view) {
		showDialog(DATE_DIALOG_ID);
	}

	/**
	 * Returns null for any id other than DATE_DIALOG_ID.
	 */
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, DateSetListener, pYear, pMonth,
					pDay);
		}
		return null;
	}

	/**
	 * Stores the picked date with the month made 1-based and writes it to btn_Date in the same
	 * zero-padded yyyy/MM/dd form as onCreate; for example, monthOfYear 0 and day 9 give /01/09.
	 */
	private DatePickerDialog.OnDateSetListener DateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			frmDay = dayOfMonth;
			frmMonth = monthOfYear + 1;
			frmYear = year;
			String monthreturn = "", dayreturn = "";
			if (frmMonth < 10)
				monthreturn = "0" + frmMonth;
			else
				monthreturn = frmMonth + "";
			if (frmDay < 10)
				dayreturn = "0" + frmDay;
			else
				dayreturn = frmDay + "";
			btn_Date.setText(frmYear + "/" + monthreturn + "/" + dayreturn);

		}
	};

	/**
	 * Posts a GetBranch request with the typed text and the date, and on reply rebuilds the name
	 * suggestions. The lists are cleared before sending, so suggestions from an earlier character
	 * are gone even if the request fails.
	 */
	public void get_BranchDetail(String name) {
		try {
			BranchIDList.clear();
			BranchNameList.clear();
			String date = btn_Date.getText().toString();
			JSONObject jsonObj = new JSONObject();
			
			// Key "1" carries the database name and key "2" names the operation; initilizeMap uses
			// the same keys.
			jsonObj.put("1", dbName);
			jsonObj.put("2", "GetBranch");
			jsonObj.put("empId", empId);
			jsonObj.put("word", name);
			jsonObj.put("date", date);

			// Requests go to the stored base URL with Report_GPSLocation appended directly, so the
			// stored URL must end with any separator the path needs.
			String urlString = url + "Report_GPSLocation"; // URL to call
			new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
				@Override
				public void processFinish(String output) {
					try {
						JSONObject jsonResponse = new JSONObject(output);
						String str2 = jsonResponse.get("gpsReport").toString();
						String[] parts = str2.split("\nn");
						str2 = parts[0];
						int count = Integer.parseInt(parts[1]);

						for (int y = 1; y <= count; y++) {
							str = str2.split("\n");
							branch_nm = str[y];
							y1 = y;
							StringTokenizer stringToken = new StringTokenizer(
									str[y], "#:#");
							// An odd token count makes nextElement throw, and the catch below
							// reports it as a toast.
							while (stringToken.hasMoreElements()) {
								String empId = stringToken.nextElement()
										.toString();
								String empName = stringToken.nextElement()
										.toString();
								BranchIDList.add(empId);
								BranchNameList.add(empName);
							}
						}
						ArrayAdapter<String> branchAdptr = new ArrayAdapter<String>(
								Location.this,
								android.R.layout.simple_list_item_1,
								BranchNameList);
						auto_BranchName.setAdapter(branchAdptr);
						// A threshold of 1 shows suggestions from the first character, the same
						// point at which the lookup was sent.
						auto_BranchName.setThreshold(1);
						auto_BranchName.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							// The position lookup must run first because get_SelectedEmpId reads
							// the branchCount it sets.
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								selectedbranchName = (String) parent
										.getItemAtPosition(position);
								get_SelectedEmpIdPosition();
								get_SelectedEmpId();
							}
						});

					} catch (Exception e) {
						// A parse failure, such as a missing key or a count larger than the number
						// of lines received, is shown as a toast; the lists keep what was filled
						// before the failure and no new adapter is set.
						Toast.makeText(getApplicationContext(),
								"In Exception :" + e.getMessage(),
								Toast.LENGTH_LONG).show();
					}
				}
			}).execute(urlString, jsonObj.toString());
		} catch (Exception e) {
			// Reports errors raised while building or sending the request.
			Toast.makeText(getApplicationContext(), e.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Linear search for the first list entry equal to the picked name. With duplicate names the
	 * first id wins, and branchCount ends at the list size when nothing matches.
	 */
	public void get_SelectedEmpIdPosition() {
		branchCount = 0;
		for (int y = 0; y < BranchNameList.size(); y++) {
			if (selectedbranchName.equals(BranchNameList.get(y)))
				break;
			else
				branchCount++;
		}
	}

	public void get_SelectedEmpId() {
		// Relies on branchCount from get_SelectedEmpIdPosition and on both lists keeping the same
		// order.
		selectedbranchId = BranchIDList.get(branchCount);
	}

	/**
	 * Without a picked id it only closes an open marker dialog; with one it loads and draws the
	 * trail for the chosen date.
	 */
	public void show(View view) {
		if(selectedbranchId == null)
		{
			if (isShown) {
				myDialog1.dismiss();
				
			}
		}
		else
		{
		try {
			initilizeMap();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}}

	/**
	 * Posts BranchDetails for the picked id and the date on btn_Date. The Show label is reset
	 * first, so no earlier point count stays on it while the request is waiting.
	 */
	private void initilizeMap() {
		try {
			btn_Show.setText("Show");
			String dt = btn_Date.getText().toString();
			JSONObject JObject=new JSONObject();
			JObject.put("branch_id", selectedbranchId);
			JObject.put("2", "BranchDetails");
			JObject.put("1", dbName);
			JObject.put("date", dt);
			
			String urlString = url + "Report_GPSLocation"; // URL to call
			new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

			@Override
			public void processFinish(String output) {
				try {
					JSONObject jsonObject = new JSONObject(output);
					String value = jsonObject.get("BranchDetails").toString();
					
					// The reply value "Empty" means there are no points for that day. Any other
					// value is a list of records separated by '#', with fields separated by '^'.
					if(value.equals("Empty"))
					{
						Toast.makeText(getApplicationContext(),"Daily Entry Not Done By Employee Through Mobile!!",Toast.LENGTH_SHORT).show();
					}
					else
					{
						Number num;
						ArrayList<Number> arrListLatitude = new ArrayList<Number>();
						ArrayList<Number> arrListLongitude = new ArrayList<Number>();
						ArrayList<String> arrListTimeStamp = new ArrayList<String>();
						StringTokenizer stringToken = new StringTokenizer(value, "#");
						while (stringToken.hasMoreElements()) {
							String data = stringToken.nextElement().toString();
							String time = "";
							StringTokenizer stringToken2 = new StringTokenizer(data, "^");
							// Each record is read four fields at a time: start time, latitude,
							// longitude and end time. For example, "t1^12.5^77.6^t2" gives point
							// (12.5, 77.6) titled "t1\nEnd Time: t2". Non-numeric coordinates make
							// parseDouble throw, and the catch below reports it.
							while (stringToken2.hasMoreElements()) {
								time = stringToken2.nextElement().toString();
								latitude = stringToken2.nextElement().toString();
								longitude = stringToken2.nextElement().toString();
								String time1 = stringToken2.nextElement().toString();
								num = Double.parseDouble(latitude);
								arrListLatitude.add(num);
								num = Double.parseDouble(longitude);
								arrListLongitude.add(num);
								arrListTimeStamp.add(time+"\n"+"End Time: "+time1);
							}
														
						}
						// The Show label gains the number of points found, on a second line.
						btn_Show.setText("Show"+"\n"+arrListTimeStamp.size());
						// Old markers and lines are removed first, so each Show replaces the
						// previous trail.
						mMap.clear();
					// One options object collects the points in reply order, so the line joins
					// them in that order.
					PolylineOptions rectOptions = new PolylineOptions()
					.width(5).color(Color.BLUE).geodesic(true);
						// For each point, a red marker titled with its times is added, then a
						// polyline through every point so far, so the last polyline spans the
						// whole trail. The camera moves to the first point and zooms to level 15
						// on each pass.
						for (int latCount = 0; latCount < arrListLatitude
								.size(); latCount++) {					
							LatLng position = new LatLng(arrListLatitude.get(latCount).doubleValue(),
									arrListLongitude.get(latCount).doubleValue());

							rectOptions.add(position);
							// Add a new marker
									
								mMap.addMarker(new MarkerOptions()
										.position(position)
										.title(arrListTimeStamp.get(latCount))
										.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));

								mMap.addPolyline(rectOptions);
							CameraUpdate center = CameraUpdateFactory
									.newLatLng(new LatLng(arrListLatitude
											.get(0).doubleValue(),
											arrListLongitude.get(0)
													.doubleValue()));
							CameraUpdate zoom = CameraUpdateFactory.zoomTo(15);
							mMap.moveCamera(center);
							mMap.animateCamera(zoom);
						}
					}
				} catch (Exception e) {
					// Parse or drawing failures inside the callback are shown as a toast.
					Toast.makeText(getApplicationContext(),
							"In Exception :" + e.getMessage(), Toast.LENGTH_LONG)
							.show();
				}
			}}).execute(urlString, JObject.toString());
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Builds a dialog with no title that cannot be cancelled, so only its OK button closes it.
	 * When i is 1, it hides the image and shows str. When str is "Grid", OK also finishes this
	 * activity and opens AdminGridActivity with CLEAR_TOP, which returns to an instance already on
	 * the stack.
	 */
	public void toast1(int i, final String str) {

		myDialog1 = new Dialog(this);
		myDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog1.setContentView(R.layout.toastcustom);
		ImageView img = (ImageView) myDialog1
				.findViewById(R.id.toast_imageView1);
		TextView txt = (TextView) myDialog1.findViewById(R.id.txt_custom_toast);
		if (i == 1) {
			img.setImageResource(android.R.color.transparent);
			txt.setText(str);
		}
		Button btnOk = (Button) myDialog1.findViewById(R.id.btn_ok);

		btnOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				myDialog1.cancel();
				if (str.equals("Grid")) {
					Intent newActivity = new Intent();
					newActivity.setClass(getBaseContext(),
							AdminGridActivity.class);
					newActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					finish();
					startActivity(newActivity);
				}
			}
		});
		// Marks that myDialog1 exists, so later calls can dismiss it before opening another.
		isShown = true;
		myDialog1.setCancelable(false);
		myDialog1.show();
	}

	/**
	 * Required by LocationListener; location updates are ignored.
	 */
	public void onLocationChanged(android.location.Location location) {

	}

	/**
	 * Each drag stage shows a short toast; these run only if this activity is registered as the
	 * drag listener, which onMapReady does not do.
	 */
	@Override
	public void onMarkerDrag(Marker marker) {
		Toast.makeText(getApplicationContext(), "Dragging", Toast.LENGTH_SHORT)
				.show();

	}

	@Override
	public void onMarkerDragEnd(Marker marker) {
		Toast.makeText(getApplicationContext(), "End", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onMarkerDragStart(Marker marker) {
		Toast.makeText(getApplicationContext(), "Start", Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * Replaces any open marker dialog with one that shows the tapped marker's start and end times.
	 * Returning false lets the map also apply its default marker-click behaviour.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		if (isShown) {
			myDialog1.dismiss();
			toast1(1,marker.getTitle());
		}
		else{
		toast1(1,marker.getTitle());	
		}
		return false;
	}
}
