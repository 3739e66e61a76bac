/*
 * Requests mortality report figures from a server and shows them for a date range, a chosen month
 * or a chosen year. onCreate reads the database name and base URL from shared preferences and
 * starts a request whose reply fills both year spinners. Each show button puts its request into
 * the shared json object, posts it with SendDeviceDetails to the base URL plus "Report", and
 * writes the reply's MortalityReport value into the matching text view. The weekly path first runs
 * ValidDate and ValidToDate, whose flags decide whether the request is sent. Both date dialogs
 * write the shared year, month and day fields, which setCurrentDateOnView resets to today before
 * either dialog opens.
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class Report_MortalityActivity extends Activity implements View.OnClickListener {

	TextView txt_select_date,txt_to_date,txt_week_birds,txt_month_birds,txt_yearly_birds;
	Spinner sp_mon_year,sp_month,sp_yearly;
	DatePicker dpResult;
	Button btn_from,btn_to,btn_week,btn_month,btn_year;
	/**
	 * Shared by both date dialogs; month is 0-based as in Calendar and DatePicker.
	 */
	int month,day,year;

	LinearLayout layout_weeklyMortality;

	/**
	 * Key is overwritten with the request type before every request, so its starting value is
	 * never sent.
	 */
	String enter_date="",select_month="",select_mon_year="",select_year="",Key="Total_sale",
			enter_to_date="",emp_id="",dbName,get_dbName;
	/**
	 * dateFlag stays 0 until ValidDate sees a from-date, then is 1 if that date is after now and 2
	 * otherwise; dateToFlag is 1 when the to-date is on or after the from-date and 2 when earlier
	 * or unparsable; cnt holds the month spinner position and cntFlag records whether it has
	 * already been turned into a 1-based month.
	 */
	int dateFlag=0,cnt=0,cntFlag=0,dateToFlag = 0;
	 final Context context = this;
	 public static final String PREF_NAME = "PEOPLE_PREFERENCES";
	 SharedPreferences myprefs;
	 
	 /**
	  * One request body reused by every request: put replaces keys "1" and "2", but keys added by
	  * one request (Enter_date, Todate, Month, Select_year) stay in every later body.
	  */
	 JSONObject json=new JSONObject();
	 JSONObject json1=new JSONObject();
	 String url,url1;
	 static final int DATE_DIALOG_ID = 999;
	 static final int DATE_DIALOG_ID1 = 123;
	 /**
	  * Filled from the year reply and backs the adapters of both sp_mon_year and sp_yearly.
	  */
	 List<String> Mort_List=new ArrayList<String>();
	 
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.report_mortality);
			
			txt_select_date=(TextView)findViewById(R.id.txt_r_mortality_select_date);
			txt_to_date=(TextView)findViewById(R.id.txt_r_mortality_toDate);
			txt_week_birds=(TextView)findViewById(R.id.txt_r_mortality_week_birds);
			txt_month_birds=(TextView)findViewById(R.id.txt_r_mortality_month_birds);
			txt_yearly_birds=(TextView)findViewById(R.id.txt_r_mortality_year_birds);

			sp_month=(Spinner)findViewById(R.id.sp_r_mortality_month);
			sp_mon_year=(Spinner)findViewById(R.id.sp_r_mortality_year);
			sp_yearly=(Spinner)findViewById(R.id.sp_r_mortality_yearly);

			dpResult = (DatePicker)findViewById(R.id.dpResult_mortality);
			
			btn_from=(Button)findViewById(R.id.btn_r_mortality_FromDate);
			btn_from.setOnClickListener(this);
			
			btn_to=(Button)findViewById(R.id.btn_r_mortality_ToDate);
			btn_to.setOnClickListener(this);
			
			btn_week=(Button)findViewById(R.id.btn_r_mortality_week_show);
			btn_week.setOnClickListener(this);
			
			btn_month=(Button)findViewById(R.id.btn_r_mortality_month_show);
			btn_month.setOnClickListener(this);
			
			btn_year=(Button)findViewById(R.id.btn_r_mortality_year_show);
			btn_year.setOnClickListener(this);
			
			// Read once per creation with empty defaults, so a missing URL makes every request go
			// to just "Report".
			SharedPreferences shared = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
			dbName=(shared.getString("admin_dbName", ""));
			url=(shared.getString("URL", ""));
			emp_id=(shared.getString("emp_id", ""));

			// The reply arrives asynchronously; until it does, both year spinners are empty and
			// select_mon_year and select_year stay "".
			get_Mortality_Year();

			sp_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> spinner, View arg1,
							int position, long arg3) {

				   // Only the position is kept for the request; cntFlag is reset so the next
				   // monthly press adds one to it again.
				   select_month = spinner.getItemAtPosition(position).toString();
				  cntFlag=0;
				  cnt=position;

			 }

			public void onNothingSelected(AdapterView<?> arg0) {

						}

				   });

	}

	public void get_Mortality_Year() {

		try {

			Key="Get_Mort_Year";

			json.put("1",dbName);
			json.put("2",Key);

			String url2=url+"Report";

			SendDeviceDetails myAsyncTask3 =new SendDeviceDetails (new SendDeviceDetails.AsyncResponse(){
				@Override
				public void processFinish(String output3){
					//Here you will receive the result fired from async class
					//of onPostExecute(result) method.

					try {

						JSONObject obj=new JSONObject(output3);

						String mortality=obj.get("MortalityReport").toString();

						// For a reply such as "x\n2019\n2020\nn2", splitting on "\nn" gives
						// ["x\n2019\n2020", "2"], so the count is 2.
						String list[] = mortality.split("\nn");

						// The text after the first "\nn" must be a plain integer; otherwise the
						// exception is caught below and a toast is shown.
						int count = Integer.parseInt(list[1]);


						for(int i = 1; i<=count; i++)
						{
							// Entry 0, the text before the first newline, is skipped, so with the
							// example above 2019 and 2020 are added.
							String Mor[] = mortality.split("\n");
							Mort_List.add(Mor[i]);
							// The adapter and listener are rebuilt on every pass; the one left
							// after the loop holds all count entries.
							ArrayAdapter<String> adp=new ArrayAdapter<String>
									(Report_MortalityActivity.this, android.R.layout.simple_spinner_item,Mort_List);
							adp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							sp_mon_year.setAdapter(adp);



							sp_mon_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

																	  public void onItemSelected(AdapterView<?> spinner, View arg1,
																								 int position, long arg3) {
																		  select_mon_year = spinner.getItemAtPosition(position).toString();
																	  }

																	  public void onNothingSelected(AdapterView<?> arg0) {

																	  }

																  });
						}

						// Uses the same list instance as sp_mon_year, so both spinners offer the
						// same years.
						ArrayAdapter<String> adp=new ArrayAdapter<String>
								(Report_MortalityActivity.this, android.R.layout.simple_spinner_item,Mort_List);
						adp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						sp_yearly.setAdapter(adp);


						sp_yearly.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

																public void onItemSelected(AdapterView<?> spinner, View arg1,
																						   int position, long arg3) {

																	select_year = spinner.getItemAtPosition(position).toString();

																}

																public void onNothingSelected(AdapterView<?> arg0) {

																}

															});

					} catch (Exception e1) {
						String ex=e1.getMessage();
						Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
					}

				}

			});

			myAsyncTask3.execute(url2,json.toString());
		}catch (Exception e) { String ex=e.getMessage();
			Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_r_mortality_FromDate:
			// Resets the shared date fields to today so the dialog opens there.
			setCurrentDateOnView();
			showDialog(DATE_DIALOG_ID);
			break;
		case R.id.btn_r_mortality_ToDate:
			setCurrentDateOnView(); 
			showDialog(DATE_DIALOG_ID1);
			break;
		case R.id.btn_r_mortality_week_show:
			// Both checks read the text views; the from-date result is tested first, so a future
			// from-date hides any to-date problem.
			ValidDate();
			ValidToDate();
			// E.g. from 5/3/2024 and to 10/3/2024 give dateFlag 2 and dateToFlag 1, so the request
			// is sent.
			if(dateFlag == 1)
			{
				Toast.makeText(getApplicationContext(), "Please Check From-Date", Toast.LENGTH_LONG).show();
			}
			else
			if(dateToFlag == 2)
			{
				Toast.makeText(getApplicationContext(), "Please Check To-Date", Toast.LENGTH_LONG).show();
			}
			else
			{
				weekly_mortality();
			}
			
			break;
		case R.id.btn_r_mortality_month_show:
			monthly_mortality();
			break;
		case R.id.btn_r_mortality_year_show:
			yearly_mortality();
			break;
		}
	}


	public void weekly_mortality() 
	{
	try {

		Key="WeeklyMortality";
		
		json.put("1",dbName);
	    json.put("2",Key); 

		String date=txt_select_date.getText().toString();
		String Todate=txt_to_date.getText().toString();

		json.put("Enter_date",date);
		json.put("Todate",Todate);

		String url2=url+"Report";

					SendDeviceDetails myAsyncTask3 =new SendDeviceDetails (new SendDeviceDetails.AsyncResponse(){
						@Override
						public void processFinish(String output3){
		//Here you will receive the result fired from async class
		//of onPostExecute(result) method.

							try {
					
							JSONObject obj=new JSONObject(output3);

								String weekly_mortality=obj.get("MortalityReport").toString();

								txt_week_birds.setText(weekly_mortality);


							}catch (Exception e) { String ex=e.getMessage();
								Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();}

						}

					});

					myAsyncTask3.execute(url2,json.toString());
				}catch (Exception e) { String ex=e.getMessage();
					Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();}
}

	public void monthly_mortality() 
	{
		try {

			if(cntFlag == 0)
			{
				// Converts the 0-based position once per selection; position 2 becomes month 3,
				// and repeated presses without a new selection keep 3.
				cnt = cnt+1;
				cntFlag = cntFlag+1;
			}

			// No zero padding on the month: cnt 3 and year "2021" give "01/3/2021".
			String date = "01"+"/"+cnt+"/"+select_mon_year;

			Key="MonthlyMortality";

			json.put("1",dbName);
			json.put("2",Key);
			json.put("Month",date);

			String url2=url+"Report";

			SendDeviceDetails myAsyncTask3 =new SendDeviceDetails (new SendDeviceDetails.AsyncResponse(){
				@Override
				public void processFinish(String output3){
					//Here you will receive the result fired from async class
					//of onPostExecute(result) method.

					try {

						JSONObject obj=new JSONObject(output3);

						String monthly_mortality=obj.get("MortalityReport").toString();

						txt_month_birds.setText(monthly_mortality);


					}catch (Exception e) { String ex=e.getMessage();
						Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();}

				}

			});

			myAsyncTask3.execute(url2,json.toString());
		}catch (Exception e) { String ex=e.getMessage();
			Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();}

	}
	
	public void yearly_mortality() 
	{
		try {



			Key="YearlyMortality";

			json.put("1",dbName);
			json.put("2",Key);
			// Empty string if no year has been selected yet.
			json.put("Select_year",select_year);

			String url2=url+"Report";

			SendDeviceDetails myAsyncTask3 =new SendDeviceDetails (new SendDeviceDetails.AsyncResponse(){
				@Override
				public void processFinish(String output3){
					//Here you will receive the result fired from async class
					//of onPostExecute(result) method.

					try {

						JSONObject obj=new JSONObject(output3);

						String yearly_mortality=obj.get("MortalityReport").toString();

						txt_yearly_birds.setText(yearly_mortality);


					}catch (Exception e) { String ex=e.getMessage();
						Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();}

				}

			});

			myAsyncTask3.execute(url2,json.toString());
		}catch (Exception e) { String ex=e.getMessage();
			Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();}

	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case DATE_DIALOG_ID:
				// Both dialogs start from the shared fields set by setCurrentDateOnView.
				return new DatePickerDialog(this, datePickerListener, year, month,day);
			case DATE_DIALOG_ID1:
				// set date picker as current date
				return new DatePickerDialog(this, datePickerListener1, year, month,day);
	
		}
		// Any other id gets no dialog.
		return null;
	}
	
	 private DatePickerDialog.OnDateSetListener datePickerListener 
	 = new DatePickerDialog.OnDateSetListener() {
	 
	    // when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear,
			int selectedMonth, int selectedDay) {
			// DatePicker months are 0-based, hence the +1 below: picking 5 March 2024 gives month
			// 2 and text "5/3/2024 ".
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			// set selected date into textview
			txt_select_date.setText(new StringBuilder().append(day).append("/")
			   .append(month + 1).append("/").append(year).append(" "));
			// The stored text keeps the trailing space; DateFormat.parse(String) stops after the
			// year, so ValidDate still accepts it.
			enter_date = txt_select_date.getText().toString();
			// set selected date into datepicker also
			dpResult.init(year, month, day, null);
	    	}
	    };
	    
	    private DatePickerDialog.OnDateSetListener datePickerListener1 
		 = new DatePickerDialog.OnDateSetListener() {
	
	    // when dialog box is closed, below method will be called.
	public void onDateSet(DatePicker view, int selectedYear,
		int selectedMonth, int selectedDay) {
	    year = selectedYear;
		month = selectedMonth;
		day = selectedDay;
	
			// set selected date into textview
			txt_to_date.setText(new StringBuilder().append(day).append("/")
				.append(month + 1).append("/").append(year).append(" "));
			enter_to_date = txt_to_date.getText().toString();
			// set selected date into datepicker also
			dpResult.init(year, month, day, null);
	    	}
	    };
	
	public void ValidDate()
	{
		try{
			// The default lenient format also reads single-digit days and months such as
			// "5/3/2024".
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			enter_date = txt_select_date.getText().toString();
			
			// With no from-date the flag is left unchanged, keeping 0 or the value from an earlier
			// press.
			if(!enter_date.equals("")){
				if(sdf.parse(enter_date).after(new Date()))
				{
					dateFlag=1;
				}
				else
				{
					dateFlag=2;
				}
			}
		}catch(Exception ex){
			String messeage = ex.getMessage();
			Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
		}
	}
	
	public void ValidToDate()
	{
	try{
		enter_to_date = txt_to_date.getText().toString();
		enter_date = txt_select_date.getText().toString();
		
		if(!enter_to_date.equals("")){
			
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			// Set before parsing so that a parse failure, for instance an empty from-date, leaves
			// 2 and onClick reports the to-date after the error toast, unless dateFlag is 1.
			dateToFlag=2;
			Date st_date = sdf.parse(enter_to_date);
			Date en_date = sdf.parse(enter_date);
			
			// st_date holds the to-date and en_date the from-date; a to-date later than or equal
			// to the from-date gives 1, which onClick accepts.
			if(st_date.after(en_date))
			{
				dateToFlag=1;
			}
			else if(st_date.equals(en_date))
			{
				dateToFlag=1;
			}
			else
			{
				dateToFlag=2;
			}
		}
	}catch(Exception ex){
		String messeage = ex.getMessage();
		Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
	}
	}
	
	public void setCurrentDateOnView() {
		 
		// Calendar.MONTH is 0-based like DatePicker, so these values pass straight into the picker
		// and dialogs.
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
 
		// set current date into datepicker
		dpResult.init(year, month, day, null);
	}

}
