/*
 * Collects a new farmer's details from a form, checks them, and submits them as one delimited
 * string inside a JSON object. onCreate binds the views and loads the supervisor's session values
 * from shared preferences. The save button reads every field and calls ValidName to set nameflag.
 * If all the checks pass, save() builds the payload and hands it, with the target URL, to
 * SendDeviceDetails, whose callback reads a "Farmer" status from the reply. Exit and back both
 * return to SupervisorKmActivity.
 */
package com.belbevia.cf_android_mysql;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class NewFarmerActivity extends Activity implements View.OnClickListener{
	
	// constants
		public static final String PREF_NAME = "PEOPLE_PREFERENCES";
		
		//Shared preferences getter
		String key = "userLogin";
		/**
		 * Filled from shared preferences in onCreate and copied into the payload in save().
		 */
		String super_id,km,vehicle,emei,imei,prevKM = "",dbName,url;
		
		//Variables for saving information
		String village,farmerName,contact,currentCompany,noOfShed,ShedSize;
		
		/**
		 * 0 before any check, 1 when ValidName accepts the name, 2 when it rejects it.
		 */
		int nameflag = 0;
		
		EditText edt_village, edt_fname, edt_fcontact, edt_currentCompany, edt_noOfShed, edt_ShedSize;
		Button reset,save,exit;
		
		/**
		 * Reused on every save; put("Data") replaces the previous value under the same key.
		 */
		JSONObject json = new JSONObject();      
		JSONObject json1 = new JSONObject();
		
		//variables for GPS
		double latitude = 0,longitude = 0;String lati,longi,latLong="";
		final Context context = this;	
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.new_farmer);
			
			edt_fname=(EditText) findViewById(R.id.edt_newfarmer_fname);
			edt_fname.requestFocus();
			
			edt_village=(EditText) findViewById(R.id.edt_newfarmer_village);
		
			edt_fcontact=(EditText) findViewById(R.id.edt_newfarmer_fcontact);
			
			edt_currentCompany=(EditText) findViewById(R.id.edt_newfarmer_company);
			
			edt_noOfShed=(EditText) findViewById(R.id.edt_newfarmer_NoOfShed);
			
			edt_ShedSize=(EditText) findViewById(R.id.edt_newfarmer_ShedSize);
			
			save=(Button) findViewById(R.id.btn_newfarmer_save);
			save.setOnClickListener(this);
			
			exit=(Button) findViewById(R.id.btn_newfarmer_exit);
			exit.setOnClickListener(this);
			
			
			
			// A missing key gives "", so an absent "URL" leaves newFarmerUrl as just "NewFarmer".
			SharedPreferences prefs = getSharedPreferences(PREF_NAME, MODE_PRIVATE); 
			super_id =  prefs.getString("name", "");
			km =  prefs.getString("Km", "");
			prevKM =  prefs.getString("PrevKM", "");
			vehicle =  prefs.getString("Vehicle", "");
			dbName =  prefs.getString("dbName", "");
			url =  prefs.getString("URL", "");
		}

		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.btn_newfarmer_save :
				village=edt_village.getText().toString();
				farmerName=edt_fname.getText().toString();
				contact=edt_fcontact.getText().toString();
				currentCompany=edt_currentCompany.getText().toString();
				noOfShed=edt_noOfShed.getText().toString();
				ShedSize=edt_ShedSize.getText().toString();
				
				// Runs before the emptiness test, but nameflag is only read once all fields are
				// non-empty, so an empty name shows "Please Fill All Data".
				ValidName();
				
				if(village.length() !=0  && farmerName.length() !=0 && contact.length() !=0  && ShedSize.length() !=0  &&
						noOfShed.length() !=0  && currentCompany.length() !=0){
					
					// These parses sit outside save()'s try block.
					int j = Integer.parseInt(noOfShed);
					double size = Double.parseDouble(ShedSize);
					
						// The checks run in order (name, shed size, shed count, contact length),
						// and only the first failure is shown.
						if(nameflag == 2){
							Toast.makeText(getApplicationContext(), "Please enter\n valid Name ", Toast.LENGTH_SHORT).show();
						}
						else if(size == 0){
							Toast.makeText(getApplicationContext(), "Please Enter Shed Size in Sq.Ft.", Toast.LENGTH_SHORT).show();
						}
						else if(j == 0){
							Toast.makeText(getApplicationContext(), "Please Enter Number of Shed", Toast.LENGTH_SHORT).show();
						}
						else if(contact.length() <10){
							Toast.makeText(getApplicationContext(), "Please enter\n valid moblie number",
									Toast.LENGTH_SHORT).show();
						}
						else{
							save();
						}
				}
				
				else{
					Toast.makeText(getApplicationContext(), "Please Fill All Data",
							Toast.LENGTH_LONG).show();
				}
				break;
			
			case R.id.btn_newfarmer_exit:
				exit();
				break;	
			}
		}
		

		public void exit(){			 
        	Intent intent = new Intent(NewFarmerActivity.this, SupervisorKmActivity.class);
			// CLEAR_TOP finishes the activities above an existing SupervisorKmActivity in the
			// task, this one included.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		
		/*------------------------------send new farmer data to server as JSON---------------------------*/
		public void save(){
			try {
				
				lati = latitude+"";
				longi = longitude+"";       
				// The 13 values are identified only by position between "#:#" separators, so the
				// order must match whatever splits this string.
				String list = dbName+"#:#"+super_id+"#:#"+farmerName+"#:#"+village+"#:#"+contact+"#:#"+currentCompany+"#:#"+
						noOfShed+"#:#"+ShedSize+"#:#"+km+"#:#"+vehicle+"#:#"+prevKM+"#:#"+lati+"#:#"+longi;			        
				json.put("Data", list );
				
				// Plain concatenation, so the stored base must end with its own separator, e.g.
				// "base/" gives "base/NewFarmer".
				String newFarmerUrl = url + "NewFarmer";
				new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
					@Override
					public void processFinish(String json_data) {
						try {
							
							JSONObject parentObject = new JSONObject(json_data);
							// get throws if "Farmer" is absent or the reply is not JSON; the catch
							// below reports that as a toast.
							String Msg = parentObject.get("Farmer").toString();
				                
							if(Msg.equalsIgnoreCase("Success")){
								
								// Disabled so that a second tap cannot submit the same farmer
								// again while the dialog is open.
								save.setEnabled(false);	
								AlertDialog.Builder builder = new AlertDialog.Builder(NewFarmerActivity.this);
								builder.setMessage("Data Submit Successfully");
								// Non-cancelable, so the dialog can be left only through Ok, which
								// reopens this screen.
								builder.setCancelable(false);
			                    
								builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
			                        public void onClick(DialogInterface dialog,int id) {
			                            	dialog.cancel();
			                            	
			                            	// Starting this activity again with CLEAR_TOP gives a
			                            	// fresh, empty form for the next farmer.
			                            	Intent intent = new Intent(NewFarmerActivity.this, NewFarmerActivity.class);
											intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											startActivity(intent);
			                        }
			                    });
			                    
			                    AlertDialog alert = builder.create();
			                    alert.show();
			                
			                
							}
							else{
								AlertDialog.Builder builder = new AlertDialog.Builder(NewFarmerActivity.this);
								builder.setMessage("Data Submit Fail");
								// On failure the form keeps its values and the save button stays
								// enabled, so the user can retry.
								builder.setCancelable(true);
								
								builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
										dialog.cancel();
									}
								});
			                    
			                    AlertDialog alert = builder.create();
			                    alert.show();
							}
						}catch (Exception e) {
			                Toast.makeText(getApplicationContext(), "In Exception :" + e.getMessage(), Toast.LENGTH_LONG).show();
						}
					}
				}).execute(newFarmerUrl,json.toString());
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
		
		

	    /*------------------------------------------Validations-----------------------------------*/
		
		public void ValidName(){  
		    String regex = "[a-zA-Z]+";
		    
		    // All whitespace is removed, so "Ram Kumar" becomes "RamKumar" and matches, while any
		    // digit or punctuation makes it fail.
		    CharSequence inputString = edt_fname.getText().toString().trim().replaceAll("\\s+","");
			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(inputString);

			if (matcher.matches()) {
				nameflag = 1;   
			}else {
				nameflag = 2;
			}                  
		} 
		    
		
		@Override
		public void onBackPressed() {
		    // Does the same as exit() instead of the default finish.
		    Intent intent = new Intent(NewFarmerActivity.this, SupervisorKmActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}  
}
