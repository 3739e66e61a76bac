/*
 * Shows chick placement totals for a chosen week, month or year by posting JSON requests to the
 * stored server URL plus "Report" and writing the "ChickplaceReport" value of each reply into a
 * text view. On creation it reads the database name and URL from shared preferences and asks the
 * server for the list of years, which fills the month-year and yearly spinners. Spinner and date
 * picks are kept in fields that the report methods later send. The week start comes from a date
 * dialog, whose listener derives the end date six days later. One json object and one Key field
 * are reused by every request, so each call overwrites keys "1" and "2", while keys put by an
 * earlier report stay in later request bodies.
 */
package com.belbevia.cf_android_mysql;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class Report_ChickplaceActivity extends Activity implements
		android.view.View.OnClickListener {
	Button btn_date,btn_week,btn_month,btn_year;
	SharedPreferences myprefs;
	public static final String PREF_NAME = "PEOPLE_PREFERENCES";
	String dbName,get_dbName;
	String url;
String url1;
	TextView txt_select_date, txt_cal_date, txt_week_birds, txt_month_birds,
			txt_yearly_birds;
	/**
	 * Selections sent to the server; they stay empty until the user picks, so a report sent first
	 * carries empty strings.
	 */
	String enter_date = "", todate = "", select_month = "", select_mon_year = "",
			select_year = "";
	Spinner sp_month, sp_mon_year, sp_yearly;
	/**
	 * Date fields shared by setCurrentDateOnView, the dialog and its listener; month is zero-based
	 * as in Calendar, so March is 2.
	 */
	int year;
	int month;
	int day;
	static final int DATE_DIALOG_ID = 999;
	DatePicker dpResult;
	/**
	 * Set by ValidDate: 0 before any check, 1 when the chosen date is later than now, 2 otherwise.
	 */
	int dateFlag = 0;
	String Key = "Total_sale";
	final Context context = this;
	JSONObject json = new JSONObject(),json1 = new JSONObject();
	/**
	 * Item names from the server; both year loads clear and refill this same list, and the
	 * adapters they set wrap it.
	 */
	List<String> place_List = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_chickplacement);
		txt_select_date = (TextView) findViewById(R.id.txt_r_chickplace_select_date);
		txt_cal_date = (TextView) findViewById(R.id.txt_r_chickplace_toDate);
		txt_week_birds = (TextView) findViewById(R.id.txt_r_chickplace_week_birds);
		txt_month_birds = (TextView) findViewById(R.id.txt_r_chickplace_month_birds);
		txt_yearly_birds = (TextView) findViewById(R.id.txt_r_chickplace_year_birds);

		sp_month = (Spinner) findViewById(R.id.sp_r_chickplace_month);
		sp_mon_year = (Spinner) findViewById(R.id.sp_r_chickplace_year);
		sp_yearly = (Spinner) findViewById(R.id.sp_r_chickplace_yearly);
		
		dpResult = (DatePicker) findViewById(R.id.dpResult_chickplace);
		btn_date = (Button) findViewById(R.id.btn_r_chickplace_date);
		btn_date.setOnClickListener(this);
		btn_week = (Button) findViewById(R.id.btn_r_chickplace_week_show);
		btn_week.setOnClickListener(this);
		btn_month = (Button) findViewById(R.id.btn_r_chickplace_month_show);
		btn_month.setOnClickListener(this);
		btn_year = (Button) findViewById(R.id.btn_r_chickplace_year_show);
		btn_year.setOnClickListener(this);
		// Both values default to empty strings, so an absent URL makes each report_url just
		// "Report".
		SharedPreferences sharedPreferences = this.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
		  dbName = sharedPreferences.getString("admin_dbName", "");
		  url = sharedPreferences.getString("URL","");
		 
		sp_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {

				// Stores the text shown at that position; monthly_chickplace sends it.
				select_month = parent.getItemAtPosition(position).toString();

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});
		
		
// Both calls send the same request and their replies may arrive in either order; each reply
// rebuilds sp_mon_year, and only the second call also fills sp_yearly.
get_ChickPlaced_Monthly();
get_ChickPlaced_Year();
		
		
		
	}
	/**
	 * Asks the server for the year list and loads it into sp_mon_year only.
	 */
	public void get_ChickPlaced_Monthly()
	{
		try {
			// The list is emptied again when each response arrives, so the two loads in onCreate
			// do not list every year twice.
			place_List.clear();
			Key = "Get_ChickPlaced_Year";
			json.put("1",dbName);
			json.put("2",Key);
			String report_url = url+"Report";
			new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
				@Override
				public void processFinish(String s) {
					try {
						JSONObject jsonObject = new JSONObject(s);
						String get_details = jsonObject.get("ChickplaceReport").toString();

						// The reply holds newline-separated names, then "\nn" and a count: for
						// "A\nB\nC\nn2", col[0] is "A\nB\nC" and col[1] is "2", so nr is 2. A
						// reply without "\nn" makes col[1] throw, and the toast shows.
						String[] col = get_details.split("\nn");
						String nor = col[1];
						String column = col[0];
						int nr = Integer.parseInt(nor);
						place_List.clear();
						// Index 0 of the split lines is skipped, so items 1 to nr are taken: B and
						// C in the example. A count larger than the lines makes newtext[i] throw
						// part way, leaving the spinner with the items added so far. With a count
						// of 0 the loop is skipped and no adapter is set.
						for (int i = 1; i <= nr; i++)
						{
							String[] newtext = column.split("\n");


							place_List.add(newtext[i]);

							// Each pass sets a fresh adapter over the same growing list, so after
							// the last pass the spinner shows all nr items.
							ArrayAdapter<String> adapter = new ArrayAdapter<String>(Report_ChickplaceActivity.this, android.R.layout.simple_spinner_item, place_List);


							adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							sp_mon_year.setAdapter(adapter);
							sp_mon_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

								@Override
								public void onItemSelected(AdapterView<?> parent, View view,
														   int position, long id) {

									select_mon_year = parent.getItemAtPosition(position).toString();

								}

								@Override
								public void onNothingSelected(AdapterView<?> arg0) {
								}
							});
						}
					}
					catch(Exception e)
					{
						e.getMessage();
						Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
					}
				}
			}).execute(report_url, json.toString());
		}catch(Exception e)
		{
			e.getMessage();
			Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Same request and parsing as get_ChickPlaced_Monthly, but after the loop it also gives
	 * sp_yearly an adapter over the list, even when the count is 0.
	 */
	public void get_ChickPlaced_Year()
	{
		try {
			place_List.clear();
			Key = "Get_ChickPlaced_Year";
			json.put("1",dbName);
			json.put("2",Key);
			String report_url = url+"Report";
			new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
				@Override
				public void processFinish(String s) {
					try {
						JSONObject jsonObject = new JSONObject(s);
						String get_details = jsonObject.get("ChickplaceReport").toString();

						String[] col = get_details.split("\nn");
						String nor = col[1];
						String column = col[0];
						int nr = Integer.parseInt(nor);
						place_List.clear();
						for (int i = 1; i <= nr; i++)
						{
							String[] newtext = column.split("\n");


							place_List.add(newtext[i]);

							ArrayAdapter<String> adapter = new ArrayAdapter<String>(Report_ChickplaceActivity.this, android.R.layout.simple_spinner_item, place_List);


							adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							sp_mon_year.setAdapter(adapter);
							sp_mon_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

								@Override
								public void onItemSelected(AdapterView<?> parent, View view,
														   int position, long id) {

									select_mon_year = parent.getItemAtPosition(position).toString();

								}

								@Override
								public void onNothingSelected(AdapterView<?> arg0) {
								}
							});
						}
						// Built after the loop so sp_yearly wraps the full list; sp_mon_year and
						// sp_yearly share place_List.
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(Report_ChickplaceActivity.this, android.R.layout.simple_spinner_item, place_List);
						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						sp_yearly.setAdapter(adapter);
						sp_yearly.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

							@Override
							public void onItemSelected(AdapterView<?> parent, View view,
													   int position, long id) {

								select_year = parent.getItemAtPosition(position).toString();

							}

							@Override
							public void onNothingSelected(AdapterView<?> arg0) {

							}

						});
					}
					catch(Exception e)
					{
						e.getMessage();
						Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
					}
				}
			}).execute(report_url, json.toString());
		}catch(Exception e)
		{
			e.getMessage();
			Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_r_chickplace_date:
			// Today's date goes into the fields first; onCreateDialog reads them only on the first
			// showDialog for this id, as later calls reuse that dialog.
			setCurrentDateOnView();
			showDialog(DATE_DIALOG_ID);
			// showDialog returns without waiting for a pick, so this checks the date text shown
			// before the new choice.
			ValidDate();
			break;
		case R.id.btn_r_chickplace_week_show:
			weekly_chickplace();
			break;
		case R.id.btn_r_chickplace_month_show:
			monthly_chickplace();
			break;
		case R.id.btn_r_chickplace_year_show:
			yearly_chickplace();
			break;
		}
	}
	
	public void weekly_chickplace()
	{
		try {
			// Sends the start date and the end date set by the date listener; both are empty
			// strings until a date is picked.
			Key = "WeeklyChickplaced";
			json.put("1",dbName);
			json.put("2",Key);
			json.put("Enter_date",enter_date);
			json.put("Todate",todate);
			String report_url = url+"Report";
			new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
				@Override
				public void processFinish(String s) {
					try {
						JSONObject jsonObject = new JSONObject(s);
						String get_details = jsonObject.get("ChickplaceReport").toString();
						// The reply value is shown as it is, with no parsing.
						txt_week_birds.setText(get_details);
					}
					catch(Exception e)
					{
						e.getMessage();
						Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
					}
				}
			}).execute(report_url, json.toString());
		}catch(Exception e)
		{
			e.getMessage();
			Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
		}
	}
	
	public void monthly_chickplace()
	{
		try {
			Key = "MonthlyChickplace";
			json.put("1",dbName);
			json.put("2",Key);
			// select_month comes from the sp_month listener and select_mon_year from the
			// sp_mon_year listener set when the year list arrives.
			json.put("Select_month",select_month);
			json.put("Select_mon_year",select_mon_year);
			
			String report_url = url+"Report";
			new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
				@Override
				public void processFinish(String s) {
					try {
						JSONObject jsonObject = new JSONObject(s);
						String get_details = jsonObject.get("ChickplaceReport").toString();
						txt_month_birds.setText(get_details);
					}
					catch(Exception e)
					{
						e.getMessage();
						Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
					}
				}
			}).execute(report_url, json.toString());
		}catch(Exception e)
		{
			e.getMessage();
			Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
		}
	}
	
	public void yearly_chickplace()
	{
		try {
			Key = "YearlyChickplace";
			json.put("1",dbName);
			json.put("2",Key);
			// select_year is set by the sp_yearly listener, which exists only after the year list
			// has loaded.
			json.put("Select_year",select_year);
			
			String report_url = url+"Report";
			new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
				@Override
				public void processFinish(String s) {
					try {
						JSONObject jsonObject = new JSONObject(s);
						String get_details = jsonObject.get("ChickplaceReport").toString();
						txt_yearly_birds.setText(get_details);
					}
					catch(Exception e)
					{
						e.getMessage();
						Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
					}
				}
			}).execute(report_url, json.toString());
		}catch(Exception e)
		{
			e.getMessage();
			Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
		}
	}


	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// Opens on the date held in year, month and day.
			return new DatePickerDialog(this, datePickerListener, year, month,
					day);
		}
		return null;
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			// Calendar months run 0 to 11, so one is added for display, and the trailing space
			// stays in enter_date: day 28 with selectedMonth 1 shows "28/2/" then the year and a
			// space.
			txt_select_date.setText(day + "/" + (month + 1) + "/" + year + " ");
				enter_date = txt_select_date.getText().toString();

			if (!enter_date.equals("")) {

				try {

					// DateFormat.parse(String) stops at the first character it cannot use, so the
					// trailing space is ignored, and a single-digit day or month still parses
					// under dd and MM.
					SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");

					// Parsing the Date from String
					Date date = format.parse(enter_date);
					Calendar c = Calendar.getInstance();
					c.setTime(date);
					// end of the week: six days after the selected date
					c.add(Calendar.DATE, 6);
					date = c.getTime();

					// Written back with zero padding, so 28/2 in a non-leap year becomes 06/03
					// with the same year; the Calendar add carries over month and year ends.
					todate = format.format(date);

					txt_cal_date.setText(todate);

				} catch (Exception e) {
					e.getMessage();
					Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
				}
			}
			// Keeps the inline DatePicker on the picked date, with no change listener.
			dpResult.init(year, month, day, null);
		}
	};

	/**
	 * Compares the date in txt_select_date with the current moment; the parsed date is midnight,
	 * so today itself gives 2 and only later days give 1. Empty text leaves dateFlag as it was,
	 * and a parse failure shows the toast.
	 */
	public void ValidDate() {
		
		try {

			

			enter_date = txt_select_date.getText().toString();

			if (!enter_date.equals("")) {

				SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");

				Date date = format.parse(enter_date);

				if (date.after(new Date())) {

					dateFlag = 1;
				} else {

					dateFlag = 2;
				}
			}
		} catch (Exception e) {
			e.getMessage();
			Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Resets the date fields and the inline picker to today, which the dialog uses as its starting
	 * date when first created.
	 */
	public void setCurrentDateOnView() {

		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		// set current date into datepicker
		dpResult.init(year, month, day, null);

	}
}
