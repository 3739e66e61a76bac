/*
 * Lets an employee pick a generator meter from a list supplied by the server and submit a new
 * reading for it. onCreate reads the employee id, database name and base URL from shared
 * preferences and records the screen size, then loads the list and wires the submit button.
 * getGeneratorList parses the server's record text into four index-aligned lists, and each spinner
 * selection copies one record's id, flag and last reading into fields that submitButton later
 * checks and sends. toast shows a dialog that the user cannot cancel and that is chosen by a code
 * number; its OK button either reloads the list or returns to SupervisorGridActivity. myDialog1
 * and isShown are shared by every handler, so once any dialog has appeared, each later outcome
 * dismisses the last dialog before building the next.
 */
package com.belbevia.cf_android_mysql;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONObject;

public class GenMetReading extends Activity{

	SharedPreferences myprefs;
	/**
	 * Becomes true on the first toast call and is never reset; handlers check it before calling
	 * myDialog1.dismiss(), because myDialog1 stays null until toast has run once.
	 */
	private boolean isShown = false;
	Spinner  sp_generator;
	EditText edt_generatorMeterREAD;
	TextView txt_sessionEMPID;
	/**
	 * Screen size in pixels, read once in onCreate; the spinner adapter uses it to pick text
	 * sizes, 22 or 24 when width is at least 800 and height above 500, otherwise 16.
	 */
	int width, height;
	Dialog myDialog1;

	/**
	 * GeneratorMeterID, GeneratorMeterFlag and GenMetReading_2 hold the current spinner selection;
	 * url is the stored base address and url1 is the endpoint built for the latest request.
	 */
	String GeneratorMeterFlag,GeneratorMeterID,GenMeter,empId,url,url1,fuelConsumption,dbName,genMeterReading,generatorArray,GenMetReading_2;
	public static final String PREF_NAME = "PEOPLE_PREFERENCES";
	int Gcount;
	int GenMeterCnt=0;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genmeterread);
		txt_sessionEMPID =(TextView) findViewById(R.id.txt_generatorEMPID);
		
		// Each key falls back to an empty string when it is missing, so the requests below still
		// run, with blank values.
		SharedPreferences shref=getSharedPreferences(PREF_NAME, MODE_PRIVATE);
		empId=shref.getString("name", "");
		dbName=shref.getString("dbName", "");
		url=shref.getString("URL", "");
		txt_sessionEMPID.setText(empId+"  ");
		
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay(); 
        width = display.getWidth();  // deprecated
        height = display.getHeight();  // deprecated
        
        edt_generatorMeterREAD=(EditText) findViewById(R.id.edt_generatorMeter_read);
        sp_generator=(Spinner) findViewById(R.id.sp_generatorMeter_read);
        // The views must be found first, because the list callback writes to both the spinner and
        // the edit text.
        getGeneratorList();
        submitButton();
	}
	
	public void getGeneratorList(){
		// The endpoint name is appended to the stored base URL with no separator added.
		url1=url+"GenMet_Generator";
		try{
			// Keys "1", "2" and "3" carry the database name, the form code "GenMeter" and the
			// employee id.
			JSONObject json=new JSONObject();
			json.put("1",dbName);
			json.put("2","GenMeter");
			json.put("3",empId);
			new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
				@Override
				public void processFinish(String output) {
					try {
						JSONObject jo1 = new JSONObject(output);
						// setData is read as text: "false" (any case) means the user may not fill
						// the form, "E" means contact the administrator, "Empty" means no meters,
						// and anything else is the record list.
						String output1 = jo1.get("setData").toString();
						
						if (output1.equalsIgnoreCase("false")) {
							if (isShown) {
								myDialog1.dismiss();
								toast(8,"Grid");
							} else {
								toast(8,"Grid");
							}
						}
						else if (output1.equals("E")) {
							if (isShown) {
								myDialog1.dismiss();
								toast(5,"Login");
							} else {
								toast(5,"Login");
							}
						} 
						else if(output1.equals("Empty")){
							// Clearing the field and installing an empty adapter removes any
							// earlier entries before the "Data Not Available" dialog appears.
							edt_generatorMeterREAD.setText("");
							ArrayList sp_generator_array = new ArrayList();
							ArrayAdapter adapter = new ArrayAdapter(GenMetReading.this,android.R.layout.simple_spinner_item, sp_generator_array);
							adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							sp_generator.setAdapter(adapter);
							if (isShown) {
								myDialog1.dismiss();
								toast(3,"Login");
							} else {
								toast(3,"Login");
							}
						}
						
						else {
							final List GenMeterIdList = new ArrayList();
							final List GenMeterNameList = new ArrayList();
							final List GenMeterFlagList = new ArrayList();
							final List genMetReadingList = new ArrayList();
							// each line holds id:name:flag:last reading
							StringTokenizer st1 = new StringTokenizer(output1, "\n");
							while (st1.hasMoreElements()) {
								String vowlLi = (String) st1.nextElement();
								// Four tokens are taken per pass, so "12:Gen A:Y:1500.5" gives id
								// 12, name "Gen A", flag Y and last reading 1500.5. A line with
								// fewer than four fields makes nextElement throw, which ends up in
								// the exception toast below.
								StringTokenizer stt = new StringTokenizer(vowlLi, ":");
								while (stt.hasMoreElements()) {
									String resultId = (String) stt.nextElement();
									String recordName = (String) stt.nextElement();
									String recordFlag = (String) stt.nextElement();
									String recordAge = (String) stt.nextElement();
									GenMeterIdList.add(resultId);
									GenMeterNameList.add(recordName);
									GenMeterFlagList.add(recordFlag);
									genMetReadingList.add(recordAge); 
								}
							}
							// The spinner shows only the names. The matching id, flag and reading
							// stay at the same index in the other three lists.
							ArrayAdapter<String> dataAdapterIssue = new ArrayAdapter <String>(GenMetReading.this,android.R.layout.simple_spinner_item, GenMeterNameList) {
								@Override
								public View getView(int position, View convertView,ViewGroup parent) {
									View view = super.getView(position, convertView, parent);
									if(view instanceof TextView){
										 if(width>=800 && height>500 ){
											 ((TextView) view).setTextSize(22);
	 										}
	 								 	else{
	 								 		((TextView) view).setTextSize(16);
	 								 	}
									}
									((TextView) view).setTypeface(Typeface.SERIF); 
									return view;
								}
								@Override
								public View getDropDownView(int position, View convertView,ViewGroup parent) {
									// Dropdown rows are drawn as white serif text on black.
									View view = super.getDropDownView(position, convertView, parent);
									if(view instanceof TextView){
										 if(width>=800 && height>500 ){
											 ((TextView) view).setTextSize(24);
	 										}
	 								 	else{
	 								 		((TextView) view).setTextSize(16);
	 								 	}
									}
									TextView tv = (TextView) view;
			                        tv.setBackgroundColor(Color.parseColor("#000000"));
			                        tv.setTextColor(Color.parseColor("#ffffff"));
			                        tv.setTypeface(Typeface.SERIF); 
									return view;
								}
							};
							dataAdapterIssue.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							sp_generator.setAdapter(dataAdapterIssue);
							sp_generator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
								@Override
								public void onItemSelected(AdapterView<?> adapterView,View view, int position, long id) {
									((TextView) adapterView.getChildAt(0)).setTextColor(Color.parseColor("#696969"));
									  // The edit text is prefilled with the meter's last reading
									  // and the cursor is placed at its end, so the user edits
									  // from the previous value.
									  GeneratorMeterID = (String) GenMeterIdList.get(position);
									  GeneratorMeterFlag = (String) GenMeterFlagList.get(position);
									  GenMetReading_2 = (String) genMetReadingList.get(position);
									  
									  edt_generatorMeterREAD.setText(GenMetReading_2);
									  edt_generatorMeterREAD.setSelection(edt_generatorMeterREAD.getText().length());
								
								}
								@Override
								public void onNothingSelected(AdapterView<?> arg0) {
								}
							});
						}
					}
					catch (Exception e) {
						// A malformed response only shows the exception message in a system Toast.
						// The custom dialog is not used, so the screen stays open.
						Toast.makeText(getApplicationContext(), "In Exception :" + e.getMessage(), Toast.LENGTH_LONG).show();
					}
				}
			}).execute(new String[] { url1, json.toString() });
		}
		catch(Exception re){
			// A failure while building the request shows the error dialog. Its "Login" exit type
			// sends the user back to the grid on OK.
			if (isShown) {
				myDialog1.dismiss();
				toast(2,"Login");
			}
			else{
				toast(2,"Login");
			}
		}
	}
	public void submitButton()
	{
		Button btn_generatorMeter_Submit=(Button)findViewById(R.id.btn_generatorMeter_submit);
		btn_generatorMeter_Submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
						// The checks run in order: empty text gives code 1, zero gives 7, a value
						// below the last reading gives 6, and otherwise the reading is submitted.
						// If the text is not a number, or no meter was selected so GenMetReading_2
						// is null, parseDouble throws and the outer catch shows code 2.
						String genMetRead=edt_generatorMeterREAD.getText().toString();
						if (genMetRead.length() == 0) {
							if (isShown) {
								myDialog1.dismiss();
								toast(1,"Same");
							} else {
								toast(1,"Same");
							}
						} 
						else {
							double genMetRead_1=Double.parseDouble(genMetRead);
							double genMetRead_2=Double.parseDouble(GenMetReading_2);
							if(genMetRead_1==0){
								if (isShown) {
									myDialog1.dismiss();
									toast(7,"Same");
								}
								else{
									toast(7,"Same");
								}
							}
							else if(!(genMetRead_1>=genMetRead_2)){
								if (isShown) {
									myDialog1.dismiss();
									toast(6,"Same");
								}
								else{
									toast(6,"Same");
								}
							}
							else {
								// The reading is sent as the text typed, not the parsed double,
								// together with the id and flag of the selected meter.
								url1=url+"GenMet_InsertReading";
								JSONObject json=new JSONObject();
								json.put("1",dbName);
								json.put("3",empId);
								json.put("generatorMeterREAD", genMetRead);
								json.put("GeneratorMeterID", GeneratorMeterID);
								json.put("GeneratorMeterFlag", GeneratorMeterFlag);
								new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
									@Override
									public void processFinish(String output) {
										try {
											JSONObject jo1=new JSONObject(output);
											// "E" shows the contact-administrator dialog and leads
											// back to the grid. "S" (any case) shows success,
											// whose OK reloads the list. Any other value shows
											// nothing.
											String submitResponse=jo1.get("submitResponse").toString();
											if(submitResponse.equals("E"))
												if (isShown) {
													myDialog1.dismiss();
													toast(5,"Login");
												} else {
													toast(5,"Login");
												}
											else if(submitResponse.equalsIgnoreCase("S"))
												if (isShown) {
													myDialog1.dismiss();
													toast(4,"Same");
												}
												else{
													toast(4,"Same");
												}
										}
										catch (Exception e) {
											Toast.makeText(getApplicationContext(),"In Exception :" + e.getMessage(),Toast.LENGTH_LONG).show();
										}
									}
								}).execute(new String[] { url1, json.toString() });
							}
					}
				}
				catch(Exception ex){
					if (isShown) {
						myDialog1.dismiss();
						toast(2,"Login");
					}
					else{
						toast(2,"Login");
					}
				}
			}
		});
	}
	
	/**
	 * Builds a new dialog on every call and replaces myDialog1. n selects the icon and message,
	 * and exitType decides where the OK button leads. A code with no case keeps the layout's
	 * default icon and text.
	 */
	public void toast(final int n,final String exitType){
		myDialog1=new Dialog(GenMetReading.this);
		myDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog1.setContentView(R.layout.toastcustom);
		
		ImageView imgv=(ImageView)myDialog1.findViewById(R.id.toast_imageView1);
		TextView text=(TextView) myDialog1.findViewById(R.id.txt_custom_toast);
		
		switch(n){
		case 1: imgv.setImageResource(R.drawable.warning);
				text.setText("Please Enter Reading.");
				break;
		
		case 2:imgv.setImageResource(R.drawable.error);
		         text.setText("Error...");
			  break;
		
		case 3:imgv.setImageResource(R.drawable.information);
		       text.setText("Data Not Available.");
		       break;
		
		case 4:imgv.setImageResource(R.drawable.success);
		       text.setText("SUCCESS");
		       break;
		
		case 5:imgv.setImageResource(R.drawable.error);
		        text.setText("Please Contact Administrator.");
			   break;
		case 6:imgv.setImageResource(R.drawable.warning);
			   // The message quotes the last reading that the entry was compared against.
			   text.setText("Minimum Reading Should Be:"+GenMetReading_2);
			   break;
		case 8:imgv.setImageResource(R.drawable.information);
			   text.setText("You Are Not Allowed To Fill This Form.");
			   break;
		case 7:imgv.setImageResource(R.drawable.warning);
			   text.setText("Zero Reading Not Allowed.");
			   break;
		}
		
		Button dialogButton = (Button) myDialog1.findViewById(R.id.btn_ok);
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				myDialog1.cancel();
				// Only the success code reloads the list. A "Same" exit type otherwise leaves the
				// user on this screen for another entry.
				if (n == 4) {
					getGeneratorList();
				}
				myDialog1.cancel();
				  // "Grid" and both "Login" branches all finish this activity and start
				  // SupervisorGridActivity with CLEAR_TOP, so code 3 navigates the same way as the
				  // other codes.
				  if(exitType.equals("Grid")){
					Intent intent=new Intent(GenMetReading.this,SupervisorGridActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					finish();
					startActivity(intent);
				  }
				  if(exitType.equals("Login") && n!=3){
					Intent back = new Intent();
					back.setClass(getBaseContext(), SupervisorGridActivity.class);
					back.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					finish();
					startActivity(back);
				  }
				  else if(exitType.equals("Login") && n==3){
					Intent back1 = new Intent();
					back1.setClass(getBaseContext(), SupervisorGridActivity.class);
					back1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					finish();
					startActivity(back1);
				}
			}
		});
		// The flag is set before show, so the next handler dismisses this dialog before opening
		// another.
		isShown = true;
		// The dialog cannot be cancelled, so only its OK button closes it and runs the navigation
		// above.
		myDialog1.setCancelable(false);
		myDialog1.show();
	}
 	
	@Override
	public void onBackPressed() {
		// Back always goes to the grid screen and finishes this activity. CLEAR_TOP removes any
		// activities stacked above an existing grid instance.
		Intent back = new Intent();
		back.setClass(getBaseContext(), SupervisorGridActivity.class);
		back.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(back);
	}
}
