/*
 * Registers a device user against a server in steps: the user types a user name and mobile number,
 * the server confirms them, and the user then proves ownership either with a one-time password
 * sent to that number or with a pre-defined key from an administrator. Every request is a JSON
 * object posted through SendDeviceDetails to IP plus "CreateProfile". Key "1" carries the stored
 * dbName and key "2" names the server action. Replies arrive in processFinish callbacks that
 * update the views and the status fields otpStaus and predefindKeyStatus. submitCall proceeds to
 * submit only once one of those fields is "valid".
 */
package com.belbevia.cf_android_mysql;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import org.json.JSONObject;

/**
 * The activity is the click listener for verifyKey and, at first, for verify; onCreate later gives
 * verify its own anonymous listener, so the switch in onClick handles only verifyKey.
 */
public class CreateProfileActivity extends Activity implements OnClickListener {
	TextView txt_username;
	EditText edt_username;
	TextView txt_contact;
	EditText edt_contact;
	String user;
	Button ok;
	common_data common_dataObj;
	/**
	 * Base address returned by common_data.springConection(); every request in this class appends
	 * "CreateProfile" to it.
	 */
	String IP;
	/**
	 * Local SQLite file and table that submit fills with the server's URL name and client database
	 * name.
	 */
	private static String DB_NAME = "AppURL.db";
	private static String TABLE_NAME = "url";
	public String ResponseURL;
	TextView txt_otp;
	EditText edt_otp;
	String url;
	String url1;
	/**
	 * Read from shared preferences in onCreate, defaulting to an empty string, and sent as key "1"
	 * of every request.
	 */
	String dbName;
	public static final String PREF_NAME = "PEOPLE_PREFERENCES";
	SharedPreferences myprefs;
	Button verify;
	LinearLayout otpLayout;
	String Name;
	CheckBox checkPredefindKey;
	LinearLayout keyTableRow;
	EditText edt_predefindKey;
	Button verifyKey;
	/**
	 * Key fetched from the server by checkPredefindKey; it stays empty until that reply arrives,
	 * and the verifyKey click compares the typed key with it.
	 */
	String preDefindOTP = "";
	String result = "FAIL";
	LinearLayout keyLayout;
	/**
	 * Set to "valid" or "invalid" by the OTP and key checks; submitCall reads both and accepts
	 * either path.
	 */
	String otpStaus = "";
	String predefindKeyStatus = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_profile);
		// permitAll lifts the thread policy for the main thread, so disk or network work done on
		// it is not flagged, including the SQLite writes in submit's callback.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		txt_username = (TextView) findViewById(R.id.txt_create_profile_username);
		edt_username = (EditText) findViewById(R.id.edt_create_profile_username);
		txt_contact = (TextView) findViewById(R.id.txt_create_profile_contact);
		edt_contact = (EditText) findViewById(R.id.edt_create_profile_contact);
		ok = (Button) findViewById(R.id.btn_create_profile_ok);
		common_dataObj = new common_data();
		IP = common_dataObj.springConection();
		txt_otp = (TextView) findViewById(R.id.txt_create_profile_otp);
		edt_otp = (EditText) findViewById(R.id.edt_create_profile_otp);
		verify = (Button) findViewById(R.id.btn_create_profile_otp_ok1);
		verify.setOnClickListener(this);
		otpLayout = (LinearLayout) findViewById(R.id.id_OTPkey);
		keyTableRow = (LinearLayout) findViewById(R.id.keyLayout);
		// The key entry row stays hidden until the checkbox path has confirmed the user name and
		// number.
		keyTableRow.setVisibility(View.GONE);
		keyLayout = (LinearLayout)findViewById(R.id.id_keyLayout);
		checkPredefindKey = (CheckBox) findViewById(R.id.checkBoxKey);
		edt_predefindKey = (EditText) findViewById(R.id.edt_verifyKey);
		verifyKey = (Button) findViewById(R.id.verifyKey);
		verifyKey.setOnClickListener(this);
		// The OTP entry fields stay hidden until GetOTP shows them.
		txt_otp.setVisibility(View.GONE);
		edt_otp.setVisibility(View.GONE);
		verify.setVisibility(View.GONE);
		SharedPreferences sp = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
		dbName = sp.getString("dbName", "");
		url = sp.getString("URL", "");
		checkPredefindKey
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Both fields must be non-empty before either branch runs; otherwise only
						// an error is set, and the checkbox keeps whatever state the user gave it.
						if(!edt_username.getText().toString().equals("")){
							if(!edt_contact.getText().toString().equals("")){
								// Checking the box starts the pre-defined key path; unchecking it
								// returns to the OTP path.
								if (isChecked) {				
									try {
										final String username = edt_username.getText().toString();
										final String contact = edt_contact.getText().toString();
										JSONObject jsonobj = new JSONObject();
										jsonobj.put("1", dbName);
										jsonobj.put("2", "checkUser");
										jsonobj.put("Username", username);
										jsonobj.put("contact", contact);

										String urlDev = IP+ "CreateProfile";
										System.out.println(urlDev);
										new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
											public void processFinish(String output) {
												try {
													JSONObject jobj = new JSONObject(
															output);
													// The reply must hold "userDetails" with at least
													// four '#'-separated parts, such as
													// "12345#9876543210#9123456789#addr". Fewer parts
													// throw ArrayIndexOutOfBoundsException, which the
													// catch below turns into the error toast.
													String userDetails = jobj.get("userDetails").toString();
													String strLatestValue[] = userDetails.split("#");
													String userCode = strLatestValue[0];
													String mobileNo1 = strLatestValue[1];
													String mobileNo2 = strLatestValue[2];
													String Address = strLatestValue[3];
													// Takes the last five characters of the typed name,
													// e.g. "a011712345" gives "12345", and compares them
													// with userCode. A name shorter than five characters
													// throws here and also ends in the toast.
													String lastFiveDigit = username
															.substring(username
																	.length() - 5);
	
													if (lastFiveDigit.equals(userCode)) {
														// Only the first registered number is accepted on
														// this path, while the ok button also accepts the
														// second one.
														if (contact.equals(mobileNo1)) {
															otpLayout.setVisibility(View.GONE);
															ok.setVisibility(View.GONE);
															AlertDialog.Builder builder = new AlertDialog.Builder(
																	CreateProfileActivity.this);
															builder.setMessage("Please call your Administrator/IT department to get your key.");
															builder.setCancelable(true);
															builder.setPositiveButton(
																	"Ok",
																	new DialogInterface.OnClickListener() {
																		@Override
																		public void onClick(
																				DialogInterface dialog,
																				int id) {
																			dialog.cancel();
																		}
																	});
															AlertDialog alert11 = builder.create();
															alert11.show();
															try {
																// The key request is asynchronous, so a verifyKey
																// press before its reply compares the typed key
																// against the still-empty preDefindOTP and is
																// rejected.
																keyTableRow.setVisibility(View.VISIBLE);
		
																checkPredefindKey();
															} catch (Exception e) {
																e.printStackTrace();
															}
	
														} else {
															AlertDialog.Builder builder = new AlertDialog.Builder(
																	CreateProfileActivity.this);
															builder.setMessage("Please enter correct mobile number you entered on the Employee Creation form.");
															builder.setCancelable(true);
															builder.setPositiveButton(
																	"Ok",
																	new DialogInterface.OnClickListener() {
																		@Override
																		public void onClick(
																				DialogInterface dialog,
																				int id) {
																			dialog.cancel();
																		}
																	});
															AlertDialog alert11 = builder.create();
															alert11.show();
														}
													} else {
														AlertDialog.Builder builder = new AlertDialog.Builder(
																CreateProfileActivity.this);
														builder.setMessage("Please check your User name and enter correct.");
														builder.setCancelable(true);
														builder.setPositiveButton(
																"Ok",
																new DialogInterface.OnClickListener() {
																	@Override
																	public void onClick(
																			DialogInterface dialog,
																			int id) {
																		dialog.cancel();
																	}
																});
														AlertDialog alert11 = builder.create();
														alert11.show();
													}
												} catch (Exception e1) {
													e1.printStackTrace();
													Toast.makeText(
															getApplicationContext(),
															"Oops! Something went wrong please try again later",
															Toast.LENGTH_LONG)
															.show();
												}
	
											}
										}).execute(urlDev, jsonobj.toString());
									}catch (Exception e) {
										e.printStackTrace();
										Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later",Toast.LENGTH_LONG).show();
									}
	
								} else {
									// Unchecking brings back the OTP section and hides the key
									// row.
									otpLayout.setVisibility(View.VISIBLE);	
									keyTableRow.setVisibility(View.GONE);
									String username = edt_username.getText().toString();
									// Takes the part before the last five characters, e.g.
									// "a0117_13612345" gives "a0117_136". A name shorter than five
									// characters gives "" rather than throwing.
									String code1 = username.length() >= 5 ? username.substring(0, username.length() - 5) : "";
									// For these two prefixes the ok button is hidden, so no OTP
									// can be requested from this screen.
									if (code1.equals("a0117") || code1.equals("a0117_136")) {
										ok.setVisibility(View.GONE);
									} else {
										ok.setVisibility(View.VISIBLE);
									}
								}
							}else {
								edt_contact.setError("Please Enter Mobile Number");
							}
						} else {
							edt_username.setError("Please Enter User Name");
						}
					}
				});
		edt_username.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Validation runs only when the user name field loses focus.
				if (!hasFocus) {
					String UserName=edt_username.getText().toString();
					// Accepts 10 to 20 characters. The minimum of 10 also keeps the substring
					// below from going out of range.
					if(!UserName.equals("") && UserName.length()>9 && UserName.length()<=20){
						if(isInternetWorking()){	
							// checkUserNameValid answers asynchronously: ok is enabled at once
							// here and may be disabled again when the reply's status is not
							// "valid".
							checkUserNameValid();
							ok.setEnabled(true);
							String username = edt_username.getText().toString();
							String code1 = username.substring(0, username.length() - 5);
							if (code1.equals("a0117") || code1.equals("a0117_136")) {
								ok.setVisibility(View.GONE);
							} 	
						}else{
							AlertDialog.Builder builder;
							builder = new AlertDialog.Builder(CreateProfileActivity.this);
							builder.setMessage("Check Internet Connection, Please Try Again Later.");
							builder.setCancelable(true);
							builder.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int id) {
											dialog.cancel();
										}
									});
							AlertDialog alert11 = builder.create();
							alert11.show();		
						}
					}else{
						// The error text is wrapped in an HTML font tag so it shows in white; ok
						// stays disabled until a valid name is entered.
						edt_username.setError(Html.fromHtml("<font color='#ffffff'>Plase enter correct username</font>"));
						ok.setEnabled(false);
					}					
				}	

			}
		});
		ok.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				final String finalContact = edt_contact.getText().toString();
				String Username = edt_username.getText().toString();
				if(isInternetWorking()){
					if (finalContact.equals("")) {
						edt_contact.setError(Html.fromHtml("<font color='#ffffff'>Please enter mobile number!</font>"));
					} else if (finalContact.length() >= 8&& finalContact.equals("123456789") == false&& finalContact.equals("1111111111") == false && finalContact.equals("2222222222") == false && finalContact.equals("3333333333") == false && finalContact.equals("4444444444") == false && finalContact.equals("5555555555") == false && finalContact.equals("6666666666") == false && finalContact.equals("7777777777") == false && finalContact.equals("0000000000") == false) {
						try {
							String username = edt_username.getText().toString();
							JSONObject jsonobj = new JSONObject();
							jsonobj.put("1", dbName);
							jsonobj.put("2", "checkUser");
							jsonobj.put("Username", username);
							jsonobj.put("contact", finalContact);

							String urlDev = IP+ "CreateProfile";
							new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
								public void processFinish(String output) {
									try {
										JSONObject jobj = new JSONObject(
												output);
										String userDetails = jobj.get("userDetails").toString();
										String strLatestValue[]=userDetails.split("#"); 
										String userCode=strLatestValue[0];
										String mobileNo1=strLatestValue[1];
										String mobileNo2=strLatestValue[2];
										String Address=strLatestValue[3];
										// Either the first or the second registered number is
										// accepted; any other value only shows the dialog.
										if(!finalContact.equals(mobileNo2)&&!finalContact.equals(mobileNo1))	
										{
											AlertDialog.Builder builder = new AlertDialog.Builder(
													CreateProfileActivity.this);
									    	builder.setMessage("Please enter correct mobile number you entered on the Employee Creation form.");
									    	builder.setCancelable(true);
									    	builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
									    		@Override
									    		public void onClick(DialogInterface dialog, int id) {
									    			dialog.cancel();
									    			}
									    		});
									    	AlertDialog alert11 = builder.create();
									    	alert11.show();  
										}
										else {
											// A Handler built without a Looper binds to the
											// current thread's looper. After 40000 ms (40 s) it
											// re-enables ok and relabels it, so another OTP can be
											// requested; until then the two lines below keep ok
											// disabled.
											new Handler().postDelayed(new Runnable() {
													public void run() {
														ok.setEnabled(true);
														ok.setText("Re-Send OTP");
													}
											}, 40000);
											ok.setEnabled(false);
											ok.setText("Sending OTP...");
											// Sends the OTP request only after the number has
											// matched one of the registered numbers.
											GetOTP();										
										}
									}catch (Exception e1) {
										e1.printStackTrace();
										Toast.makeText(
												getApplicationContext(),
												"Oops! Something went wrong please try again later",
												Toast.LENGTH_LONG)
												.show();
									}
									
								}
							}).execute(urlDev, jsonobj.toString());
						}	catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later",Toast.LENGTH_LONG).show();
							}
					} else {
						edt_contact.setError(Html.fromHtml("<font color='#ffffff'>Please enter valid mobile number!</font>"));
					}
			}else{
				AlertDialog.Builder builder;
				builder = new AlertDialog.Builder(CreateProfileActivity.this);
				builder.setMessage("Check Internet Connection, Please Try Again Later.");
				builder.setCancelable(true);
				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int id) {
								dialog.cancel();
							}
						});
				AlertDialog alert11 = builder.create();
				alert11.show();		
			}
		}

		});
		// This replaces the listener set to the activity earlier in onCreate, so verify clicks go
		// straight to VerifyOTP.
		verify.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				VerifyOTP();

			}
		});

	}

	@Override
	public void onClick(View v) {
		// Only the verifyKey id is handled; any other view falls to the default branch and does
		// nothing.
		switch (v.getId()) {
		case R.id.verifyKey:
			String predefindKey=edt_predefindKey.getText().toString().trim();
			String username = edt_username.getText().toString();
		    String contact = edt_contact.getText().toString();
			if(username.equals("")){
				edt_username.setError(Html.fromHtml("<font color='#ffffff'>Please enter username!</font>"));
			}else {
				// The contact must be longer than 8 characters here, one more than the ok button's
				// minimum, so an 8-character number passes there but fails here.
				if(contact.length()>8){
					if(predefindKey.equals("")){	
						verifyKey.setEnabled(true);
						edt_predefindKey.setError(Html.fromHtml("<font color='#ffffff'>Please enter PredefindKey!</font>"));
					}else{							
						try {
							// The comparison is local, against the key the server sent. Since an
							// empty entry is rejected above, an unfetched empty preDefindOTP can
							// never match.
							if(preDefindOTP.equals(predefindKey)){
								predefindKeyStatus="valid";
								edt_predefindKey.setEnabled(false);
								ok.setVisibility(View.GONE);
								// submitCall is called after predefindKeyStatus has been set to
								// "valid", so its gate passes on the key path.
								submitCall();
							}else{
								edt_predefindKey.setEnabled(true);
								predefindKeyStatus="invalid";
								AlertDialog.Builder builder = new AlertDialog.Builder(CreateProfileActivity.this);
								builder.setMessage("Invalid Pre-Defined Key!");
								builder.setCancelable(true);
								builder.setPositiveButton(
										"Ok",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();
											}
										});
								AlertDialog alert11 = builder.create();
								alert11.show();
							}
							
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(),
									"Oops! Something went wrong please try again later",
									Toast.LENGTH_LONG).show();
							}												
						}
					} else {
					edt_contact.setError(Html.fromHtml("<font color='#ffffff'>Please enter valid mobile number!</font>"));
					}
				}
		break;
		
		default:
			break;
		}
		
	}

	/**
	 * Sends the PreDefindKey action with the user name and contact, and stores the reply's
	 * "OTPKey" in preDefindOTP for the verifyKey comparison. If the reply lacks that key, a toast
	 * shows and preDefindOTP keeps its previous value.
	 */
	public void checkPredefindKey() {
		try {
			String username = edt_username.getText().toString();
			String finalContact = edt_contact.getText().toString();
			JSONObject jsonobj = new JSONObject();
			jsonobj.put("1", dbName);
			jsonobj.put("2", "PreDefindKey");
			jsonobj.put("Username", username);
			jsonobj.put("contact", finalContact);

			String urlDev = IP+"CreateProfile";
			new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
				public void processFinish(String output) {
					try {
						JSONObject jobj = new JSONObject(output);
						preDefindOTP = jobj.get("OTPKey").toString();
					} catch (Exception e1) {
						e1.printStackTrace();
						Toast.makeText(
								getApplicationContext(),
								"Oops! Something went wrong please try again later",
								Toast.LENGTH_LONG)
								.show();
					}
				}

			}).execute(urlDev, jsonobj.toString());

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(
					getApplicationContext(),
					"Oops! Something went wrong please try again later",
					Toast.LENGTH_LONG).show();
		}
	}


	private void submit() {

		try {
			// createDataBase and openDataBase are run before the request; an IOException from them
			// is only printed, and the submission still goes ahead.
			MyDataBaseHelper myDbHelper = new MyDataBaseHelper(getApplicationContext());
			try {
				myDbHelper.createDataBase();
				myDbHelper.openDataBase();
			} catch (IOException e) {
				e.printStackTrace();
			}			
			
			String username = edt_username.getText().toString();
			String finalContact = edt_contact.getText().toString();
			JSONObject jsonobj = new JSONObject();
			jsonobj.put("1", dbName);
			jsonobj.put("2", "SubmitData");
			jsonobj.put("Username", username);
			jsonobj.put("contact", finalContact);

			String urlDev = IP+ "CreateProfile";
			new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
				public void processFinish(String output) {
					try {
						JSONObject jobj = new JSONObject(output);
						// The reply's "submitData" is split on commas, and its first two parts are
						// used. For example, "host,clientA" gives urlName "host" and clientDb
						// "clientA". With fewer than two parts the split throws, storage and
						// navigation are skipped, and the toast shows.
						ResponseURL = jobj.get("submitData").toString();
						String strLatestValue[] = ResponseURL.split(",");
						String urlName = strLatestValue[0];
						String clientDb = strLatestValue[1];
						try {
							SQLiteDatabase db = openOrCreateDatabase(DB_NAME,MODE_PRIVATE, null);
							try {
							// CREATE TABLE has no IF NOT EXISTS, so once the table exists this
							// statement throws. Control then jumps to the catch, and the trigger
							// and insert run only on the first successful submit. The finally
							// block still closes the database.
							String newTable = "CREATE TABLE "+ TABLE_NAME+ "(urlname TEXT, clientDb TEXT)";
							db.execSQL(newTable);
							// keeps only the first stored row
							String trigger="CREATE TRIGGER url_after_insert AFTER INSERT ON url BEGIN DELETE from url WHERE ROWID>1;END";
							db.execSQL(trigger);
							db.execSQL("INSERT INTO url VALUES (?,?)", new Object[]{urlName, clientDb});
							} finally {
								db.close();
							}
						}catch (Exception e) {
							e.printStackTrace();
						}
						// Navigation happens even when storage failed, because the inner catch
						// handles that error before reaching here.
						final Intent intent = new Intent(
								CreateProfileActivity.this, MainActivity.class);
						// CLEAR_TOP combined with NEW_TASK removes any activities above an
						// existing MainActivity in its task before it is shown.
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);

					} catch (Exception e1) {
						e1.printStackTrace();
						Toast.makeText(
								getApplicationContext(),
								"Oops! Something went wrong please try again later",
								Toast.LENGTH_LONG).show();
					}

				}
			}).execute(urlDev, jsonobj.toString());

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(
					getApplicationContext(),
					"Oops! Something went wrong please try again later",
					Toast.LENGTH_LONG).show();
		}

	}

	public void GetOTP() {
		try {
			// The OTP fields are shown before the request is sent, so they appear even if the
			// request later fails.
			txt_otp.setVisibility(View.VISIBLE);
			edt_otp.setVisibility(View.VISIBLE);
			verify.setVisibility(View.VISIBLE);
			String finalContact = edt_contact.getText().toString();
			JSONObject jsonobj = new JSONObject();
			jsonobj.put("1", dbName);
			jsonobj.put("2", "OTPGenerate");
			// OTPGenerate sends only the contact number, with no user name; the server is expected
			// to send the OTP to that number.
			jsonobj.put("contact", finalContact);

			String urlDev = IP+ "CreateProfile";
			new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
				public void processFinish(String output) {
					try {
						JSONObject jobj = new JSONObject(output);
						// The reply must contain "otpNumber"; if it does not, get throws and the
						// toast below shows.
						final String ResponseURL = jobj.get("otpNumber").toString();
						final String Username = edt_username.getText().toString();
					} catch (Exception e1) {
						e1.printStackTrace();
						Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later",Toast.LENGTH_LONG).show();
					}

				}
			}).execute(urlDev, jsonobj.toString());

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later",Toast.LENGTH_LONG).show();
		}
	}

	public void VerifyOTP() {
		try {
			final String userOTP = edt_otp.getText().toString();
			final String contact = edt_contact.getText().toString();
			JSONObject jsonobj = new JSONObject();
			jsonobj.put("1", dbName);
			// OTPVerify sends the typed OTP with the contact, so the check is made on the server,
			// not against anything stored in this class.
			jsonobj.put("2", "OTPVerify");
			jsonobj.put("userotp", userOTP);
			jsonobj.put("contact", contact);
			url1 = IP+"CreateProfile";
			new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
				public void processFinish(String output) {
					try {
						JSONObject jobj = new JSONObject(output);
						String otpVerifyResponse = jobj.get("otpVerifyResponse").toString();
						// The match is case-sensitive and expects "Valid", while
						// checkUserNameValid expects lowercase "valid".
						if(otpVerifyResponse.equals("Valid")){
							otpStaus="valid";
							edt_otp.setEnabled(false);
							ok.setClickable(false);
							verify.setClickable(false);
							// On success the key section is hidden; on a mismatch it is shown
							// again, so the user can switch to the pre-defined key path.
							keyLayout.setVisibility(View.GONE);
							submitCall();
						}else{ 
							otpStaus="invalid";
							edt_otp.setEnabled(true);
							ok.setClickable(true);
							verify.setClickable(true);
							keyLayout.setVisibility(View.VISIBLE);
							AlertDialog.Builder builder = new AlertDialog.Builder(CreateProfileActivity.this);
							builder.setMessage("Invalid OTP!");
							builder.setCancelable(true);
							builder.setPositiveButton(
									"Ok",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int id) {
											dialog.cancel();
										}
									});
							AlertDialog alert11 = builder.create();
							alert11.show();
						}
						
						
					} catch (Exception e1) {
						e1.printStackTrace();
						Toast.makeText(
								getApplicationContext(),
								"Oops! Something went wrong please try again later",
								Toast.LENGTH_LONG).show();
					}

				}
			}).execute(url1, jsonobj.toString());

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(
					getApplicationContext(),
					"Oops! Something went wrong please try again later",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Sends the checkUsername action with only the user name. A reply status of "valid" enables
	 * ok; anything else disables it and flags the field.
	 */
	public void checkUserNameValid() {
		try {
			final String username = edt_username.getText().toString();
			JSONObject jsonobj = new JSONObject();
			jsonobj.put("1", dbName);
			jsonobj.put("2", "checkUsername");
			jsonobj.put("Username", username);
			// url1 is shared with VerifyOTP; both set it to the same endpoint before each request.
			url1 = IP+"CreateProfile";
			new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
				public void processFinish(String output) {
					try {
						JSONObject jobj = new JSONObject(output);
						String status = jobj.get("status").toString();
						if(status.equals("valid")){
							ok.setEnabled(true);
							} else{
								edt_username.setError("Please Enter Correct Username");
								ok.setEnabled(false);
							}
						
					} catch (Exception e1) {
						e1.printStackTrace();
						Toast.makeText(
								getApplicationContext(),
								"Oops! Something went wrong please try again later",
								Toast.LENGTH_LONG).show();
					}

				}
			}).execute(url1, jsonobj.toString());

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(
					getApplicationContext(),
					"Oops! Something went wrong please try again later",
					Toast.LENGTH_LONG).show();
		}
	}

	public void  submitCall(){
		// edt_username.length() is the length of the field's text, so an empty name stops here
		// with an error.
		if (edt_username.length() == 0|| edt_username == null) {
			edt_username.setError(Html.fromHtml("<font color='#ffffff'>Please enter user name!</font>"));
		} else {
			// Either an OTP verified by the server or a matching pre-defined key allows the
			// submit; if neither is valid, the "Invalid OTP!" dialog shows.
			if(otpStaus.equals("valid") || predefindKeyStatus.equals("valid")){
				submit();
			} else{
				AlertDialog.Builder builder = new AlertDialog.Builder(CreateProfileActivity.this);
				builder.setMessage("Invalid OTP!");
				builder.setCancelable(true);
				builder.setPositiveButton(
						"Ok",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog,
									int id) {
								dialog.cancel();
							}
						});
				AlertDialog alert11 = builder.create();
				alert11.show();
			}
		}
	}
	
    /**
     * Reports whether the device has a connected network. It does not test whether the server can
     * be reached.
     */
    private boolean isInternetWorking() {
    	ConnectivityManager connectivityManager;
    	boolean connected = false;
    	connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    	if (connectivityManager == null) {
    		return false; 
    	}

    	// On API 23 and later only the active network is checked; with no active network the
    	// capabilities are null and the result is false.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
    		final Network network = connectivityManager.getActiveNetwork();
    		final NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
    		if (capabilities == null) {
    			return false;
    		}
    		// NET_CAPABILITY_INTERNET means the network claims internet access;
    		// NET_CAPABILITY_VALIDATED is not checked, so an unvalidated network still counts.
    		connected = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    	} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
    		// On API 21 and 22, any connected network among all networks is enough to return true.
    		Network[] allNetworks = connectivityManager.getAllNetworks();
    		for (Network network1 : allNetworks) {
    			@SuppressLint("MissingPermission") final NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network1);
    			if (networkInfo != null && networkInfo.isConnected()) {
    				return true;
    			}
    		}
    	} else {
    		// Before API 21, the older NetworkInfo list is scanned the same way.
    		final NetworkInfo[] allNetworks = connectivityManager.getAllNetworkInfo();
    		for (final NetworkInfo networkInfo : allNetworks) {
    			if (networkInfo != null && networkInfo.isConnected()) {
    				return true;
    			}
    		}

    	}
    	// Only the API 23 branch sets connected; the two older branches reach this line only when
    	// no network was connected, so they return false.
    	return connected;	
    }
		
}
