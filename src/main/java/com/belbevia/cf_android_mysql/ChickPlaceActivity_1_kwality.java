/*
 * Lets a user pick a placement date, choose a shed and enter a reference (DC) number, then opens
 * ChickPlaceActivity_2_Kwality with those values. A side dialog cancels a DC. Every server call
 * posts a JSON object with numbered keys to the stored URL plus "ChickPlace_1_kwality" through
 * SendDeviceDetails. Key "1" is the database name, "2" the action name and "3" the fid, followed
 * by action-specific values, and each reply is handled in a processFinish callback. Picking a date
 * runs ValidDate, then getShed fills the shed spinner whose selection sets shed and shed_area; the
 * Next button repeats the date check, then checkValidDC, whose reply calls Next. The cancel dialog
 * chains ReferenceBook, then DCNumber when a book is chosen, then CancelDCSubmit.
 */
package com.belbevia.cf_android_mysql;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Handles its own button clicks in onClick, dispatching on view id for the date and next buttons.
 */
public class ChickPlaceActivity_1_kwality extends Activity implements View.OnClickListener{

	EditText edt_reference;
	DatePicker dpResult;
	Button next, btn_date;
	TextView txt_select_date,txt_cancelDcLink;
	Spinner sp_shed;
	/**
	 * Position last chosen in the shed spinner; get_shedNo uses it to pick the matching entry from
	 * ShedNoList and AreaList.
	 */
	int s_cnt1 = 0;

	/**
	 * flagON is the third ':::' field of the shed reply, where "0" hides the cancel DC link.
	 * selectedDCNumber is reset when a reference book is chosen, set from the DC spinner, and sent
	 * on cancel submit.
	 */
	String reference,selectedDCNumber,flagON = "";
	String shed, shed_area,ShedResponse,area,shed_no,shed_name,fid,emp_id,driver,Intime,Outtime,vehicle,contact,ValidDCFlag = "";
	/**
	 * dateFlag is written by ValidDate: 1 when the chosen date is after now, 2 otherwise, and it
	 * keeps its previous value when the date text is empty. flag1 equal to 2 makes Next stop with
	 * a name message.
	 */
	int day,year,month,flag = 0,flag1 = 0,DCFlag1 = 0,dateFlag = 0;
	int cnt = 0, cntFlag = 0, dateToFlag = 0;

	/**
	 * Id passed to showDialog and matched in onCreateDialog to build the date picker dialog.
	 */
	static final int DATE_DIALOG_ID = 999;
	String[] shedLines;
	TextView user, fname;
	String url,url1;
	String enter_date= "";

	/**
	 * Set from the reference book spinner; getDCNumber sends both range and id, and cancel submit
	 * sends the id.
	 */
	String selectedRefBookId,selectedRefBookRange;
	Spinner sp_cancelReferenceBook,sp_cancelDCNumber;
	EditText edt_cancelReason;

	final Context context = this;
	List<String> ReferenceBookList = new ArrayList<String>();
	List<String> ReferenceBookIDList = new ArrayList<String>();
	List<String> subLedgerNameList = new ArrayList<String>();
	List<String> subLedgerIdList = new ArrayList<String>();

	/**
	 * Parallel lists filled by getShed: entry i of each list describes the same shed, so a
	 * position from the name spinner also selects the number and area.
	 */
	List<String> ShedNoList = new ArrayList<String>();
	List<String> ShedNameList = new ArrayList<String>();
	List<String> AreaList = new ArrayList<String>();

	public static final String PREF_NAME = "PEOPLE_PREFERENCES";
	String dbName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chick_place_1_kwality);

		edt_reference = (EditText) findViewById(R.id.edt_place1_ref);
		dpResult = (DatePicker) findViewById(R.id.dp_place1_dpResult);
		btn_date = (Button) findViewById(R.id.btn_place1_Date);
		btn_date.setOnClickListener(this);

		txt_select_date = (TextView) findViewById(R.id.txt_place1_date);

		sp_shed = (Spinner) findViewById(R.id.sp_place_shed);

		next = (Button) findViewById(R.id.btn_place1_next);
		next.setOnClickListener(this);

		user = (TextView) findViewById(R.id.txt_placesession_username);
		fname = (TextView) findViewById(R.id.txt_placesession_fid);
		// User id, fid, farmer name, database name and server base URL come from shared
		// preferences; missing values become empty strings, and every request is built from them.
		SharedPreferences sp = getSharedPreferences(PREF_NAME, MODE_PRIVATE);

		emp_id = sp.getString("name", "");
		fid = sp.getString("fid", "");
		String farmerName = sp.getString("FarmerName", "");
		dbName = sp.getString("dbName", "");
		url = sp.getString("URL", "");
		user.setText(emp_id);
		fname.setText(farmerName);

		txt_cancelDcLink = (TextView) findViewById(R.id.txt_place1_cancelDC);
		// Html.fromHtml only gives the text link styling; the click is handled by the listener
		// below, which opens the cancel DC dialog.
		txt_cancelDcLink.setText(Html.fromHtml("<a href='http://www.google.com'> Cancel DC </a>"));
		txt_cancelDcLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelDCFunction();
			}
		});

		// Puts today in year, month and day, which the date dialog uses as its start value. The
		// shed list is not loaded here, only after a date is picked.
		setCurrentDateOnView();
	}


	/**
	 * Requests the sheds for this fid with action "Shed" and rebuilds the shed spinner from the
	 * reply.
	 */
	public void getShed() {
		try {

			// create jsonObject
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("1", dbName);
			jsonObject.put("2", "Shed");
			jsonObject.put("3", fid);

			url1 = url + "ChickPlace_1_kwality";
			new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

				@Override
				public void processFinish(String output) {

					try {
						// create jsonObject
						JSONObject jsonObjectR = new JSONObject(output);

						ShedResponse = jsonObjectR.get("Shed").toString();

						// "EMPTY" in any case means no shed for this activity; the lists then keep
						// whatever they held before.
						if (ShedResponse.equalsIgnoreCase("EMPTY")) {
							// display message
							Toast.makeText(getApplicationContext(), "It is wrong activity for this shed", Toast.LENGTH_LONG).show();
						} else {
							// A non-empty reply needs at least three ':::' fields: shed lines,
							// line count and cancel flag. With fewer fields, indexing throws and
							// the catch below shows the generic toast.
							String[] tokens = ShedResponse.split(":::");

							String nLines = tokens[1];
							String shed_data = tokens[0];
							flagON = tokens[2].trim();
							// Cleared so that picking another date does not append duplicate
							// sheds.
							ShedNoList.clear();
							ShedNameList.clear();
							AreaList.clear();

							// Only "0" changes the link's visibility; no other value here shows it
							// again once hidden.
							if (flagON.equalsIgnoreCase("0")) {
								txt_cancelDcLink.setVisibility(View.GONE);
							}

							// The count must parse as an integer, or the catch below shows the
							// error toast.
							int cnt = Integer.parseInt(nLines);

							for (int i = 1; i <= cnt; i++) {
								shedLines = shed_data.split("\n");

								// StringTokenizer treats each character of "##,;;;" as a
								// delimiter, so '#', ',' and ';' all split, and a run of them
								// counts as one gap.
								StringTokenizer tkn2 = new StringTokenizer(
										shedLines[i], "##,;;;");

								// Tokens are read three at a time (number, name, area); a line
								// whose token count is not a multiple of three throws
								// NoSuchElementException, which is caught below.
								while (tkn2.hasMoreElements()) {
									shed_no = tkn2.nextElement().toString();
									shed_name = tkn2.nextElement().toString();
									area = tkn2.nextElement().toString();

									ShedNoList.add(shed_no);
									ShedNameList.add(shed_name);
									AreaList.add(area);

								}

								// Creating adapter for spinner
								ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
										ChickPlaceActivity_1_kwality.this, android.R.layout.simple_spinner_item,
										ShedNameList);

								// Drop down layout style - list view with radio button
								dataAdapter
										.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

								// attaching data adapter to spinner
								sp_shed.setAdapter(dataAdapter);

								// The adapter and listener are set again on every pass, so the
								// spinner ends up showing the full list from the last pass.
								// Selecting an item records its position and copies the matching
								// shed number and area.
								sp_shed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
									public void onItemSelected(
											AdapterView<?> parent, View view,
											int position, long id) {

										s_cnt1 = position;
										get_shedNo();

									}

									public void onNothingSelected(AdapterView<?> arg0) {
									}
								});
							}

						}
					} catch (Exception e) {
						// Any parse or format error in the reply ends here with a generic toast,
						// and the lists may be left partly filled.
						e.getMessage();
						Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
					}
				}

			}).execute(url1, jsonObject.toString());

		} catch (Exception e) {
			e.getMessage();
			Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
		}
	}


	//Check For Valid DC Number
	public void checkValidDC() {
		try {
			// Sends action "ValidDC" with fid, user id and the typed reference. Next runs only
			// when the reply arrives, so the screen advances asynchronously.
			String  edt_ReferenceNo = edt_reference.getText().toString();
			// create jsonObject
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("1", dbName);
			jsonObject.put("2", "ValidDC");
			jsonObject.put("3", fid);
			jsonObject.put("4", emp_id);
			jsonObject.put("5", edt_ReferenceNo);

			url1 = url + "ChickPlace_1_kwality";
			new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

				@Override
				public void processFinish(String output) {

					try {
						// create jsonObject
						JSONObject jsonObject = new JSONObject(output);

						// A missing "ValidDC" key throws here, and Next is not called.
						ValidDCFlag = jsonObject.get("ValidDC").toString();
						Next();

					} catch (Exception e) {
						e.getMessage();
						Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
					}
				}

			}).execute(url1, jsonObject.toString());

		} catch (Exception e) {
			e.getMessage();
			Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Copies the shed number and area at index s_cnt1; if s_cnt1 is outside the list, shed and
	 * shed_area keep their old values. Example: s_cnt1 1 with ShedNoList [S1, S2] gives shed S2.
	 */
	public void get_shedNo() {

		int size = ShedNoList.size();
		for (int i = 0; i < size; i++) {
			// retrieve selected shed number and shed area
			if (i == s_cnt1) {
				shed = ShedNoList.get(i);
				shed_area = AreaList.get(i);

				break;
			}
		}

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_place1_Date:
			// Resets the stored date to today before showing the dialog. showDialog builds the
			// dialog through onCreateDialog only the first time for this id and reuses it
			// afterwards.
			setCurrentDateOnView();
			showDialog(DATE_DIALOG_ID);

			break;

		case R.id.btn_place1_next:

			reference = edt_reference.getText().toString();

			// shed stays null until a shed has been selected, so this check also blocks Next
			// before the shed list has loaded.
			if (txt_select_date.getText().toString().trim().length() == 0
					|| shed == null
					|| reference.length() == 0) {
				Toast.makeText(getApplicationContext(), "Please Fill Data",Toast.LENGTH_LONG).show();
			} else {
				// The date is checked again here so that a future date stops the DC request at
				// submit time.
				ValidDate();
				if (dateFlag == 1) {
					Toast.makeText(getApplicationContext(), "Please Check Date! ",Toast.LENGTH_SHORT).show();
				} else {

					// Next runs when the DC check answers.
					checkValidDC() ;
				}
			}
			break;
		}

	}



	public void validName() {

	}


	/**
	 * Parses the date text as day/month/year and compares it with the current instant. The picker
	 * writes text like "5/3/2024 " with a trailing space; parse reads from the start and ignores
	 * leftover text, and one-digit day and month are accepted. A parsed date is midnight, so today
	 * gives 2 and tomorrow gives 1. Unparsable text leaves dateFlag unchanged and shows the error
	 * toast.
	 */
	public void ValidDate() {
		try {
			enter_date = txt_select_date.getText().toString();
			if (!enter_date.equals("")) {
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
				Date strDate = sdf.parse(enter_date);
				if (strDate.after(new Date())) {
					dateFlag = 1;
				} else {
					dateFlag = 2;
				}
			}

		} catch (Exception e) {
			e.getMessage();
			// show toast message if method is not execute
			Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Stores today's year, 0-based month and day from Calendar, then sets the inline picker
	 * without a change listener.
	 */
	public void setCurrentDateOnView() {

		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		dpResult.init(year, month, day, null);

	}

	/**
	 * Builds the date dialog from the stored year, month and day; any other id gets null.
	 */
	@Override
	@SuppressWarnings("deprecation")
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// set date picker as current date
			return new DatePickerDialog(this, datePickerListener, year, month,
					day);
		}
		return null;
	}

	/**
	 * Stores the chosen date and writes it as day/month+1/year plus a space, because the picker
	 * month is 0-based (March arrives as 2 and is shown as 3). It then syncs the inline picker and
	 * checks the date: a date after now shows a warning, otherwise the sheds are requested.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {

			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			txt_select_date.setText(new StringBuilder().append(day).append("/")
					.append(month + 1).append("/").append(year).append(" "));

			enter_date = txt_select_date.getText().toString();

			dpResult.init(year, month, day, null);

			ValidDate();
			if (dateFlag == 1) {
				Toast.makeText(getApplicationContext(), "Please Check Date! ",Toast.LENGTH_SHORT).show();
			} else {
				getShed() ;
			}

		}
	};

	//Check For Valid Vehicle Number
	public void validVehicleNo() {

		// Each pattern must match the whole string because matches() is used. Example:
		// "AB12CD3456" fits the first pattern (two letters, two digits, two letters, four digits)
		// and "ABC123" fits pin6; either gives flag 1.
		Pattern pin = Pattern.compile("[a-zA-Z]{2}[0-9]{2}[a-zA-Z]{1,2}[0-9]{4}");
		Pattern pin2 = Pattern.compile("[a-zA-Z]{2}[0-9]{2}[a-zA-Z]{2}[0-9]{3}");
		Pattern pin3 = Pattern.compile("[a-zA-Z]{2}[0-9]{2}[a-zA-Z]{2}[0-9]{2}");
		Pattern pin4 = Pattern.compile("[a-zA-Z]{2}[0-9]{2}[a-zA-Z]{2}[0-9]{1}");
		Pattern pin5 = Pattern.compile("[a-zA-Z]{3}[0-9]{4}");
		Pattern pin6 = Pattern.compile("[a-zA-Z]{3}[0-9]{3}");
		Pattern pin7 = Pattern.compile("[a-zA-Z]{2}[0-9]{6}");
		Pattern pin8 = Pattern.compile("[a-zA-Z]{2}[0-9]{5}");
		Pattern pin9 = Pattern.compile("[a-zA-Z]{2}[0-9]{2}[a-zA-Z]{1}[0-9]{3}");
		Pattern pin10 = Pattern.compile("[a-zA-Z]{2}[0-9]{2}[a-zA-Z]{1}[0-9]{2}");
		Pattern pin11 = Pattern.compile("[a-zA-Z]{2}[0-9]{2}[a-zA-Z]{1}[0-9]{1}");

		// vehicle must be set before this call, since a null value makes matcher throw.
		Matcher match = pin.matcher(vehicle);
		Matcher match2 = pin2.matcher(vehicle);
		Matcher match3 = pin3.matcher(vehicle);
		Matcher match4 = pin4.matcher(vehicle);
		Matcher match5 = pin5.matcher(vehicle);
		Matcher match6 = pin6.matcher(vehicle);
		Matcher match7 = pin7.matcher(vehicle);
		Matcher match8 = pin8.matcher(vehicle);
		Matcher match9 = pin9.matcher(vehicle);
		Matcher match10 = pin10.matcher(vehicle);
		Matcher match11 = pin11.matcher(vehicle);

		boolean result = match.matches();
		boolean result2 = match2.matches();
		boolean result3 = match3.matches();
		boolean result4 = match4.matches();
		boolean result5 = match5.matches();
		boolean result6 = match6.matches();
		boolean result7 = match7.matches();
		boolean result8 = match8.matches();
		boolean result9 = match9.matches();
		boolean result10 = match10.matches();
		boolean result11 = match11.matches();

		// flag becomes 2 only when none of the eleven patterns match, otherwise 1.
		if (result == false && result2 == false && result3 == false
				&& result4 == false && result5 == false && result6 == false
				&& result7 == false && result8 == false && result9 == false
				&& result10 == false && result11 == false) {
			flag = 2;
		} else {
			flag = 1;
		}

	}

	//Cancel DC Function
	public void cancelDCFunction() {

		// The dialog is shown at the end without waiting for the ReferenceBook reply, so the book
		// spinner stays empty until that reply arrives.
		final Dialog cancelDCDpopups = new Dialog(context);
		cancelDCDpopups.setContentView(R.layout.cancel_dc_form);
		cancelDCDpopups.setTitle("Cancel DC");

		cancelDCDpopups.getWindow().setTitleColor(Color.parseColor("#FF5A44"));

		sp_cancelReferenceBook = (Spinner) cancelDCDpopups.findViewById(R.id.sp_cancelDC_ReferenceBook);
		sp_cancelDCNumber = (Spinner) cancelDCDpopups.findViewById(R.id.sp_cancelDC_ReferenceNumber);
		edt_cancelReason = (EditText) cancelDCDpopups.findViewById(R.id.edt_cancelDC_reason);

		try {
			// create jsonObject
			JSONObject jsonObject = new JSONObject();
			// Action "ReferenceBook" with fid and user id.
			jsonObject.put("1", dbName);
			jsonObject.put("2", "ReferenceBook");
			jsonObject.put("3", fid);
			jsonObject.put("4", emp_id);


			String requestUrl = url + "ChickPlace_1_kwality";
			new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
				public void processFinish(String output) {
					try {
						// create jsonObject
						JSONObject jsonObject = new JSONObject(output);

						String referenceBookDataFinal = jsonObject.get("ReferenceBook").toString();

						List<String> referenceBookName = new ArrayList<String>();
						final List<String> dataRefBookId = new ArrayList<String>();
						final List<String> dataRefBookRange = new ArrayList<String>();

						// Only the exact text "Empty" means no books; the spinner then gets an
						// empty list.
						if (!referenceBookDataFinal.equals("Empty")) {

							StringTokenizer tkn2 = new StringTokenizer(referenceBookDataFinal, "\n");
							while (tkn2.hasMoreElements()) {

								String dispatch_Details = tkn2.nextElement().toString();

								// Each line splits on ':', ',' and '>' and is read in groups of
								// three: book id, range and display name, all sharing spinner
								// positions. For example "7:1-50>BookA" gives id 7, range 1-50 and
								// name BookA.
								StringTokenizer tkn3 = new StringTokenizer(dispatch_Details, ":,>");
								while (tkn3.hasMoreElements()) {

									String refBookId = tkn3.nextElement().toString();
									String refBookRange = tkn3.nextElement().toString();
									String refBookName = tkn3.nextElement().toString();

									dataRefBookId.add(refBookId);
									dataRefBookRange.add(refBookRange);
									referenceBookName.add(refBookName);
								}
							}
						}
						// Creating adapter for spinner
						ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ChickPlaceActivity_1_kwality.this,
								android.R.layout.simple_spinner_item, referenceBookName);
						// Drop down layout style - list view with radio button
						dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						// attaching data adapter to spinner
						sp_cancelReferenceBook.setAdapter(dataAdapter);
						// dataRefBookRange and dataRefBookId are final so this listener can read
						// them by the selected position; the selected item's text is also
						// recolored gray.
						sp_cancelReferenceBook.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
							public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
								((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#696969"));
								// Choosing another book clears the typed reason and the chosen DC
								// number and reloads the DC numbers for that book's range and id.
								edt_cancelReason.setText("");
								selectedDCNumber = null;
								selectedRefBookRange = dataRefBookRange.get(position);
								selectedRefBookId = dataRefBookId.get(position);
								getDCNumber();
							}

							public void onNothingSelected(AdapterView<?> arg0) {
							}
						});

					} catch (Exception e) {
						e.getMessage();
						Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later",
								Toast.LENGTH_LONG).show();
					}
				}
			}).execute(requestUrl, jsonObject.toString());
		} catch (Exception e) {
			e.getMessage();
			Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
		}

		Button submitCancelDC = (Button) cancelDCDpopups.findViewById(R.id.btn_cancelDC_submit);
		Button cancelCancelDC = (Button) cancelDCDpopups.findViewById(R.id.btn_cancelDC_exit);

		// Only a non-empty reason is checked; book id and DC number are sent as they are. When
		// selectedDCNumber is null, JSONObject.put removes key "5", so the request lacks it.
		submitCancelDC.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {

					String reason = edt_cancelReason.getText().toString();

					if (reason.length() != 0) {
						try {
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("1", dbName);
							jsonObject.put("2", "CancelDCSubmit");
							jsonObject.put("3", fid);
							jsonObject.put("4", selectedRefBookId);
							jsonObject.put("5", selectedDCNumber);
							jsonObject.put("6", reason);

							String requestUrl = url + "ChickPlace_1_kwality";
							new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
								public void processFinish(String output) {
									try {
										// create jsonObject
										JSONObject jsonObject = new JSONObject(output);

										String Flag = jsonObject.get("CancelDCSubmit").toString();

										// Reply "1" in any case shows success and closes the
										// cancel dialog; any other value shows a failure alert and
										// leaves the dialog open for another try.
										if (Flag.equalsIgnoreCase("1")) {
											AlertDialog.Builder builder = new AlertDialog.Builder(
													ChickPlaceActivity_1_kwality.this);
											builder.setMessage("Data Submit Successfully");
											builder.setCancelable(false);

											builder.setPositiveButton("Ok",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int which) {
															dialog.cancel();
														}
													});

											AlertDialog alert = builder.create();
											alert.show();

											cancelDCDpopups.dismiss();

										} else {
											AlertDialog.Builder builder = new AlertDialog.Builder(
													ChickPlaceActivity_1_kwality.this);
											builder.setMessage("Data Submit Fail");
											builder.setCancelable(false);

											builder.setPositiveButton("Ok",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int which) {
															dialog.cancel();
														}
													});

											AlertDialog alert = builder.create();
											alert.show();

										}
									} catch (Exception e) {
										e.printStackTrace();
										Toast.makeText(getApplicationContext(),
												"Oops! Something went wrong please try again later", Toast.LENGTH_LONG)
												.show();
									}
								}
							}).execute(requestUrl, jsonObject.toString());
						} catch (Exception e) {
							e.getMessage();
							Toast.makeText(getApplicationContext(),
									"Oops! Something went wrong please try again later", Toast.LENGTH_LONG)
									.show();
						}
					} else {
						Toast.makeText(getApplicationContext(),
								"Please Fill All Fields.", Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.getMessage();
					Toast.makeText(getApplicationContext(),
							"Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
				}
			}
		});

		// Closes the cancel dialog without sending anything.
		cancelCancelDC.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelDCDpopups.dismiss();
			}
		});

		cancelDCDpopups.show();
	}

	/**
	 * Requests the DC numbers of the selected reference book with action "DCNumber" and refills
	 * the DC spinner.
	 */
	public void getDCNumber() {
		try {
			String referenceNumber = edt_reference.getText().toString();
			// create jsonObject
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("1", dbName);
			jsonObject.put("2", "DCNumber");
			jsonObject.put("3", fid);
			// Range and id are set by the book spinner listener just before it calls this method.
			jsonObject.put("4", selectedRefBookRange);
			jsonObject.put("5", selectedRefBookId);

			String requestUrl = url + "ChickPlace_1_kwality";
			new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {
				public void processFinish(String output) {
					try {
						// create jsonObject
						JSONObject jsonObject = new JSONObject(output);
						String DCNumber = jsonObject.get("DCNumber").toString();
						final List<String> selectedDCNumbers = new ArrayList<String>();
						List<String> DCNumbers = new ArrayList<String>();

						// Each line splits on '>' into pairs: the first value fills the spinner
						// and is what cancel submit sends, the second goes to a separate list. An
						// odd token count throws and ends in the error toast.
						if (!DCNumber.equals("Empty")) {

							StringTokenizer tkn2 = new StringTokenizer(DCNumber, "\n");
							while (tkn2.hasMoreElements()) {

								String userDetails = tkn2.nextElement().toString();

								StringTokenizer tkn3a = new StringTokenizer(userDetails, ">");
								while (tkn3a.hasMoreElements()) {

									String selectDCNumber = tkn3a.nextElement().toString();
									String userId = tkn3a.nextElement().toString();

									selectedDCNumbers.add(selectDCNumber);
									DCNumbers.add(userId);
								}
							}
						}
						// Creating adapter for spinner
						ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ChickPlaceActivity_1_kwality.this,
								android.R.layout.simple_spinner_item, selectedDCNumbers);
						// Drop down layout style - list view with radio button
						dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						// attaching data adapter to spinner
						sp_cancelDCNumber.setAdapter(dataAdapter);
						sp_cancelDCNumber.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
							public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
								((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#696969"));
								// Records the chosen DC number for cancel submit.
								selectedDCNumber = selectedDCNumbers.get(position);
							}

							public void onNothingSelected(AdapterView<?> arg0) {
							}
						});
					} catch (Exception e) {
						e.getMessage();
						Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
					}
				}
			}).execute(requestUrl, jsonObject.toString());
		} catch (Exception e) {
			e.getMessage();
			Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later", Toast.LENGTH_LONG).show();
		}
	}

	public void validTime() {
	}

	int flag2;
	/**
	 * Called from the ValidDC reply. Only the value "No" in any case counts as invalid; any other
	 * reply opens the next screen.
	 */
	public void Next() {

		if (flag1 == 2) {

			Toast.makeText(getApplicationContext(),
					"Please enter\n valid Name ", Toast.LENGTH_SHORT).show();
		}


		else {

			if(ValidDCFlag.equalsIgnoreCase("No")){
				Toast.makeText(getApplicationContext(), "Wrong DC Number! ",Toast.LENGTH_SHORT).show();
			} else {

				try {
					String date = txt_select_date.getText().toString();
					// Create intent from activity1 to activity2
					Intent i = new Intent(ChickPlaceActivity_1_kwality.this, ChickPlaceActivity_2_Kwality.class);

					// Bundle keys Reference, Shed, Area and Select_Date carry the typed reference,
					// the selected shed number and area, and the date text with its trailing
					// space.
					Bundle b = new Bundle();

					// put string data into bundle
					b.putString("Reference", reference);
					b.putString("Shed", shed);
					b.putString("Area", shed_area);

					b.putString("Select_Date", date);

					// set data into intent
					i.putExtras(b);
					startActivity(i);
				} catch (Exception e) {
					e.getMessage();
					// show toast message if method is not execute
					Toast.makeText(getApplicationContext(), "Oops! Something went wrong please try again later",
							Toast.LENGTH_LONG).show();
				}
			}


		}
	}


	@Override
	public void onBackPressed() {
		// Goes to SupervisorGridActivity instead of calling super; FLAG_ACTIVITY_CLEAR_TOP
		// finishes the activities above it when the grid is already in the task.
		Intent i = new Intent(this, SupervisorGridActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}

}
