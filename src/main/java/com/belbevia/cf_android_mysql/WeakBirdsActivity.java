/*
 * Records weak birds for one farmer's shed, sending the entered quantity, weight and photos to the
 * server. Every request posts JSON to url + "WeakBirds", and key "2" selects the operation:
 * "Shed", "GetBatch" or "Insert". onCreate reads the session from preferences and calls
 * getShedBatch, which fills the shed spinner. Choosing a shed sets shed through get_shed and then
 * calls Batch, which stores Batch_no. submit needs shed and Batch_no to be set, and reads
 * encodedImageString, which onActivityResult builds from captured photos. Server replies also
 * enable or disable the submit button.
 */
package com.belbevia.cf_android_mysql;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONObject;

public class WeakBirdsActivity extends Activity implements
		android.view.View.OnClickListener {
	EditText edt_bqty2, edt_avgwt, edt_weight2;
	TextView txt_empId, txt_imageCnt, txt_batch, txt_fname, txt_msg_success;
	Button submit, btn_photo, btn_exit;
	LinearLayout layout_photo;
	/**
	 * Kept index-aligned with ShedNameList: entry i here is the id of the shed whose name is shown
	 * at spinner position i. Both lists only grow while the activity lives.
	 */
	List<String> ShedIdList = new ArrayList<String>();
	List<String> ShedNameList = new ArrayList<String>();
	Spinner sp_shed;
	/**
	 * Session values loaded in onCreate, plus shed and Batch_no, which the server replies set.
	 * shed stays null until a spinner item is selected, and both submit paths check it.
	 */
	String dbName, url, emp_id, fid, km, prevKM, vehicle, shed, sheh_name,
			shed_no, Batch_no;
	ImageView imageView;
	String age;
	String encodedString;
	String encodedImageString = "";
	/**
	 * Counts photos taken in this activity. Its value ends encodedImageString after the ">"
	 * separator.
	 */
	int image_cnt = 0;
	/**
	 * Spinner position of the selected shed; get_shed maps it to an id in ShedIdList.
	 */
	int s_cnt1 = 0;
	/**
	 * Request code passed to startActivityForResult in Camera; onActivityResult acts only on
	 * results carrying it.
	 */
	private static final int CAMERA_REQUEST = 1888;

	private ProgressDialog pd;
	/**
	 * Held so the ProgressDialog in waitingPage's AsyncTask callbacks can be built with the
	 * activity as its context.
	 */
	final Context context = this;
	public static final String PREF_NAME = "PEOPLE_PREFERENCES";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.week_birds_form);

		edt_avgwt = (EditText) findViewById(R.id.edt_weakBirds_avgwt);
		edt_bqty2 = (EditText) findViewById(R.id.edt_weakBirds_bqty);
		edt_bqty2.requestFocus();
		edt_weight2 = (EditText) findViewById(R.id.edt_weakBirds_weight);
		txt_empId = (TextView) findViewById(R.id.txt_weakBirdssession_username);
		txt_fname = (TextView) findViewById(R.id.txt_weakBirdssession_fid);
		submit = (Button) findViewById(R.id.btn_weakBirds_submit);
		btn_photo = (Button) findViewById(R.id.btn_weakBirds_photo);
		txt_imageCnt = (TextView) findViewById(R.id.txt_weakBirds_imageCnt);
		imageView = (ImageView) findViewById(R.id.imgView_weakBirds);
		txt_batch = (TextView) findViewById(R.id.txt_weakBirds_batchNo);
		sp_shed = (Spinner) findViewById(R.id.sp_weakBirds_shed);
		txt_msg_success = (TextView) findViewById(R.id.txt_weakBirds_msg_success);
		layout_photo = (LinearLayout) findViewById(R.id.layout_weakBirds_photo);
		btn_exit = (Button) findViewById(R.id.btn_weakBirds_exit);
		// Read-only, because calulateAvgWt fills it from quantity and weight.
		edt_avgwt.setEnabled(false);
		submit.setOnClickListener(this);
		// Values written to this private preferences file elsewhere in the app; any missing key
		// reads as an empty string.
		SharedPreferences prefs = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
		emp_id = prefs.getString("name", "");
		fid = prefs.getString("fid", "");
		String farmer_name = prefs.getString("FarmerName", "");
		km = prefs.getString("Km", "");
		prevKM = prefs.getString("PrevKM", "");
		vehicle = prefs.getString("Vehicle", "");
		dbName = prefs.getString("dbName", "");
		url = prefs.getString("URL", "");

		txt_empId.setText(emp_id);
		txt_fname.setText("FARMER: " + farmer_name);

		// Recomputes the average on each keystroke in the quantity or weight field.
		edt_bqty2.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				calulateAvgWt();
			}
		});

		edt_weight2.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				calulateAvgWt();
			}
		});

		// Starts the camera; the photo comes back in onActivityResult.
		btn_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Camera();
			}
		});
		// Opens SupervisorGridActivity without finishing this activity.
		btn_exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getBaseContext(), SupervisorGridActivity.class);
				startActivity(intent);
			}
		});

		// A View holds one OnClickListener, so this listener replaces the activity set as listener
		// above. Submit therefore validates here and calls submit() directly on the UI thread.
		submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					String bqty1 = edt_bqty2.getText().toString();
					String wt1 = edt_weight2.getText().toString();

					// Empty fields or no shed chosen yet stop the request. submit() parses both
					// fields, so an empty string would otherwise throw NumberFormatException.
					if (bqty1.length() == 0 || wt1.length() == 0 || shed == null) {
						Toast.makeText(getApplicationContext(),
								"Please Fill All Data", Toast.LENGTH_LONG)
								.show();
					} else {

						submit();
					}
				} 
				 catch (Exception e) {
					Toast.makeText(getApplicationContext(),
							"Exception :" + e.getMessage(), Toast.LENGTH_LONG)
							.show();
				}
			}
		});

		// Loading sheds starts only after all views and session values are ready, because the
		// reply handler uses them.
		getShedBatch();
	}

	/**
	 * Asks the server which sheds this supervisor may use for the farmer. On "false" it blocks the
	 * form. On a MANAGER or NOT_ALLOW role it disables submit. Otherwise it fills the spinner from
	 * the returned grid.
	 */
	public void getShedBatch() {
		try {
			JSONObject jsonObject = new JSONObject();
			// Numeric keys: "1" is the database name, "2" the operation, "3" the farmer id. The
			// other calls use the same scheme.
			jsonObject.put("3", fid);
			jsonObject.put("2", "Shed");
			jsonObject.put("1", dbName);
			jsonObject.put("Super_id", emp_id);

			// url comes from preferences, so it must end with "/" for this concatenation to form a
			// valid path.
			final String serverURL = url + "WeakBirds";
			SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(
					new SendDeviceDetails.AsyncResponse() {
						public void processFinish(String output) {
							try {
								String Record;

								JSONObject jsonObject1 = new JSONObject(output);
								Record = jsonObject1.get("Shed").toString();
								// After this dialog's Ok, the user goes back to
								// SupervisorGridActivity. The dialog cannot be cancelled, so that
								// choice cannot be skipped.
								if (Record.equalsIgnoreCase("false")) {
									AlertDialog.Builder alertDialog = new AlertDialog.Builder(
											WeakBirdsActivity.this);

									alertDialog
											.setMessage("You Are Not Allowed To Fill This Form");

									alertDialog.setCancelable(false);
									alertDialog.setPositiveButton("Ok",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													
														Intent intent = new Intent();
														intent.setClass(
																getBaseContext(),
																SupervisorGridActivity.class);
														startActivity(intent);
														dialog.cancel();
													}
											});
									AlertDialog alert11 = alertDialog.create();
									alert11.show();
									// Runs right after show(), so the button is already disabled
									// while the dialog is open.
									submit.setEnabled(false);
								} else {
									// Response is "<grid>:<role>"
									String[] val = Record.split(":");
									String grid = val[0];
									String RoleOfTheUser = val[1];
									// The role follows the first ":". A reply without one leaves
									// val with a single element, val[1] throws, and the catch
									// below shows a toast.
									if (RoleOfTheUser.equals("MANAGER")) {

										submit.setEnabled(false);

										AlertDialog.Builder alertDialog = new AlertDialog.Builder(
												WeakBirdsActivity.this);

										alertDialog
												.setMessage("You are not Supervisor !!!");

										alertDialog.setCancelable(true);
										alertDialog.setPositiveButton("Ok",
												new DialogInterface.OnClickListener() {

													public void onClick(
															DialogInterface dialog,
															int which) {
														dialog.cancel();
													}
												});
										AlertDialog alert11 = alertDialog
												.create();
										alert11.show();

									} else if (RoleOfTheUser
											.equals("NOT_ALLOW")) {

										// Same outcome as the manager case, with a different
										// message: submit stays disabled and the user stays on the
										// form.
										submit.setEnabled(false);

										AlertDialog.Builder alertDialog = new AlertDialog.Builder(
												WeakBirdsActivity.this);

										alertDialog
												.setMessage("You are not Allow to Daily-Entry (WeekBirds)");

										alertDialog.setCancelable(true);
										alertDialog.setPositiveButton("Ok",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
														dialog.cancel();
													}
												});
										AlertDialog alert11 = alertDialog
												.create();
										alert11.show();

									} else {

										// Only a permitted role re-enables submit at this stage;
										// Batch can disable it again.
										submit.setEnabled(true);
										// Grid is "<rows>;;;<count>", rows split by newline, fields by '#'
										String[] val2 = grid.split(";;;");
										String str5 = val2[1];
										String dataGrid = val2[0];

										// The count, not the number of lines, bounds the loop. If
										// it exceeds the lines present, row[i] throws and the
										// toast in the catch appears.
										int total_count = Integer.parseInt(str5);
										// Rows are read from index 1 to total_count inclusive, so
										// row 0 never becomes a shed. For example, a count of 2
										// reads rows 1 and 2.
										for (int i = 1; i <= total_count; i++) {

											// Each row is "id#name" pairs. "7#North" adds id "7"
											// to ShedIdList and "North" to ShedNameList at the
											// same index.
											String[] row = dataGrid.split("\n");
											StringTokenizer record = new StringTokenizer(
													row[i], "#");
											// Takes two tokens per pass. A row with an odd token
											// count makes the second nextElement throw
											// NoSuchElementException.
											while (record.hasMoreElements()) {

												shed_no = record.nextElement()
														.toString();
												sheh_name = record
														.nextElement()
														.toString();
												ShedIdList.add(shed_no);
												ShedNameList.add(sheh_name);
											}

											ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
													WeakBirdsActivity.this,
													android.R.layout.simple_spinner_item,
													ShedNameList);
											dataAdapter
													.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
											sp_shed.setAdapter(dataAdapter);
											// Setting an adapter makes the Spinner report its
											// first item as selected, so the first shed's batch is
											// fetched without a tap.
											sp_shed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
												public void onItemSelected(
														AdapterView<?> parent,
														View view, int position,
														long id) {
													// The order matters: get_shed must set shed before
													// Batch reads it into the request.
													s_cnt1 = position;
													get_shed();
													Batch();
												}

												public void onNothingSelected(
														AdapterView<?> parent) {
												}
											});
										}

									}
								}

							} catch (Exception e) {
								Toast.makeText(
										getApplicationContext(),
										"In Exception :" + e.getMessage(),
										Toast.LENGTH_LONG).show();
							}
						}
					});
			sendDeviceDetails.execute(serverURL, jsonObject.toString());
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Error" + e.getMessage(),
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Fetches the batch for the current shed. "EMPTY" or "NO" disables submit once the dialog's Ok
	 * is pressed; "NO" also returns to SupervisorGridActivity. Any other value is shown and stored
	 * in Batch_no for submit.
	 */
	public void Batch() {
		JSONObject jsonObject = new JSONObject();
		try {
			// shed is read when the request is built, so get_shed must have run first.
			jsonObject.put("Shade", shed);
			jsonObject.put("3", fid);
			jsonObject.put("1", dbName);
			jsonObject.put("2", "GetBatch");
			final String serverURL = url + "WeakBirds";

			SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(
					new SendDeviceDetails.AsyncResponse() {
						public void processFinish(String output) {
							try {
								JSONObject jsonObject1 = new JSONObject(output);

								Batch_no = jsonObject1.get("Batch").toString();

								// contains, not equals, so any reply that includes "EMPTY" counts
								// as no batch.
								if (Batch_no.contains("EMPTY")) {
									AlertDialog.Builder alertDialog = new AlertDialog.Builder(
											WeakBirdsActivity.this);

									alertDialog.setMessage("Batch not available");

									alertDialog.setCancelable(true);
									alertDialog.setPositiveButton("Ok",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													submit.setEnabled(false);
													dialog.cancel();
												}
											});
									AlertDialog alert11 = alertDialog.create();
									alert11.show();

								} else if (Batch_no.equals("NO")) {

									// A "NO" reply requires the daily entry first; after Ok, the
									// user returns to SupervisorGridActivity.
									AlertDialog.Builder alertDialog = new AlertDialog.Builder(
											WeakBirdsActivity.this);

									alertDialog
											.setMessage("Please Do Daily-Entry First\n\tthen Weak birds Entry");

									alertDialog.setCancelable(true);
									alertDialog.setPositiveButton("Ok",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {

													submit.setEnabled(false);
												
														Intent intent = new Intent();
														intent.setClass(
																getBaseContext(),
																SupervisorGridActivity.class);
														startActivity(intent);
													dialog.cancel();
													}
											});
									AlertDialog alert11 = alertDialog.create();
									alert11.show();

								} else {
									// Batch_no now holds a usable batch, and submit sends it
									// unchanged.
									submit.setEnabled(true);
									txt_batch.setText(Batch_no);
								}

							} catch (Exception e) {
								Toast.makeText(
										getApplicationContext(),
										"In Exception :" + e.getMessage(),
										Toast.LENGTH_LONG).show();
							}
						}
					});

			sendDeviceDetails.execute(serverURL, jsonObject.toString());

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Copies the id at position s_cnt1 into shed. The loop stops at that index; if s_cnt1 is out
	 * of range, shed keeps its previous value.
	 */
	public void get_shed() {

		int size = ShedIdList.size();
		for (int i = 0; i < size; i++) {
			// Matches the index directly, which gives the same element as ShedIdList.get(s_cnt1)
			// when it is in range.
			if (i == s_cnt1) {
				shed = ShedIdList.get(i);
				break;
			}
		}
	}

	/**
	 * Shows weight divided by quantity to two decimals. For example, 40 birds at 12 gives 0.30.
	 * With a quantity of 0 or empty, the field keeps its last value.
	 */
	public void calulateAvgWt() {
		int qty2 = 0;
		float weight2 = 0;
		String bqty3;
		String aQty1 = edt_bqty2.getText().toString();
		// Empty text and a lone "." are treated as zero so that partial input does not throw.
		// Other text is passed to parseInt as is.
		if (aQty1.equals(""))
			bqty3 = "0";
		else if (aQty1.equals("."))
			bqty3 = "0";
		else {
			bqty3 = aQty1;
		}
		// The quantity must be a whole number; text such as "4.5" throws NumberFormatException
		// here.
		qty2 = Integer.parseInt(bqty3);

		String aQty2 = edt_weight2.getText().toString();
		String weight11;

		if (aQty2.equals(""))
			weight11 = "0.0";
		else if (aQty2.equals("."))
			weight11 = "0.0";
		else {
			weight11 = aQty2;
		}
		weight2 = Float.parseFloat(weight11);

		float avg = 0;
		String avgString;
		// Guards against dividing by zero. Float division by 0 would show Infinity or NaN, not
		// throw.
		if (qty2 > 0) {
			DecimalFormat df = new DecimalFormat("#0.00");
			avg = weight2 / qty2;
			avgString = df.format(avg);
			edt_avgwt.setText(avgString);
		}

	}

	/**
	 * Shows a non-cancellable progress dialog and runs submit() on the AsyncTask worker thread,
	 * then dismisses the dialog in onPostExecute on the UI thread.
	 */
	public void waitingPage() {

		new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {
				pd = new ProgressDialog(context);
				pd.setTitle("Processing...");
				pd.setMessage("Please wait.");
				pd.setCancelable(false);
				pd.setIndeterminate(true);
				pd.show();
			}

			@Override
			protected Void doInBackground(Void... params) {
				try {
					submit();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {

				if (pd != null) {
					pd.dismiss();
				}
			}
		}.execute((Void[]) null);
	}

	/**
	 * Dismissing here keeps a showing progress dialog from outliving its activity window.
	 */
	@Override
	protected void onDestroy() {
		if (pd != null) {
			pd.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_weakBirds_submit) {
			try {
				String bqty1 = edt_bqty2.getText().toString();
				String wt1 = edt_weight2.getText().toString();

				// Same check as the listener in onCreate. Here the button is disabled before
				// waitingPage runs.
				if (bqty1.length() == 0 || wt1.length() == 0 || shed == null) {
					Toast.makeText(getApplicationContext(),
							"Please Fill All Data", Toast.LENGTH_LONG).show();
				} else {
					v.setEnabled(false);
					waitingPage();
				}
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(),
						"Exception :" + e.getMessage(), Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	/**
	 * Checks the entry and, if it passes, posts an "Insert" request. Callers must ensure both
	 * fields are non-empty, since parseInt and parseFloat run first.
	 */
	public void submit() {
		String aQty1 = edt_bqty2.getText().toString();
		int qty1 = Integer.parseInt(aQty1);

		String aQty2 = edt_weight2.getText().toString();
		float weight1 = Float.parseFloat(aQty2);
		// Rejects a count without weight or a weight without count. For example, 10 birds at 0
		// fails here, while 0 and 0 fall through to the "greater than zero" message.
		if ((qty1 > 0 && weight1 == 0) || (qty1 == 0 && weight1 > 0)) {
			Toast.makeText(getApplicationContext(),
					"Please insert proper value", Toast.LENGTH_LONG).show();
		} else {
			// A negative quantity also lands in the else branch.
			if (qty1 > 0) {
				double avg = 0;
				String avgString;

				DecimalFormat df = new DecimalFormat("#0.00");
				avg = weight1 / qty1;

				avgString = df.format(avg);
				edt_avgwt.setText(avgString);
				// The average must lie in [0.03, 5]. For example, 40 birds weighing 12 give 0.3
				// and are sent; 10 birds weighing 60 give 6.0 and are refused.
				if ((avg < 0.03) || (avg > 5)) {

					Toast.makeText(getApplicationContext(),
							"Please Check Birds weight and quantity",
							Toast.LENGTH_LONG).show();
				} else {

					try {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("1", dbName);
						jsonObject.put("2", "Insert");
						jsonObject.put("3", fid);
						jsonObject.put("Super_id", emp_id);
						jsonObject.put("Shed", shed);
						jsonObject.put("Batch", Batch_no);
						jsonObject.put("Qty", aQty1);
						jsonObject.put("Wt", aQty2);

						// With no photo taken, the field is "NO IMAGE>0", using the same ">count"
						// ending as captured images.
						if (encodedImageString.equals(""))
							encodedImageString = "NO IMAGE>" + 0;
						jsonObject.put("EncodedImageString", encodedImageString);

						final String serverURL = url + "WeakBirds";
						// The reply's "Weak" value decides the outcome: "1" is success, "3" means
						// daily entry is missing, and anything else is a failure.
						SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(
								new SendDeviceDetails.AsyncResponse() {
									public void processFinish(String output) {
										try {
											String Record;

											JSONObject jsonObject1 = new JSONObject(
													output);
											Record = jsonObject1.get("Weak")
													.toString();

											// On success, the fields are cleared only when Ok is
											// pressed, but submit and photo stay disabled. A
											// second entry needs this activity opened again.
											if (Record.equalsIgnoreCase("1")) {
												AlertDialog.Builder alertDialog = new AlertDialog.Builder(
														WeakBirdsActivity.this);

												alertDialog
														.setMessage("Data Submit Successfully");

												alertDialog
														.setCancelable(true);
												alertDialog
														.setPositiveButton(
																"Ok",
																new DialogInterface.OnClickListener() {
																	public void onClick(
																			DialogInterface dialog,
																			int which) {
																		edt_weight2
																				.setText("");
																		edt_bqty2
																				.setText("");
																		dialog.cancel();
																	}
																});
												AlertDialog alert11 = alertDialog
														.create();
												alert11.show();
												submit.setEnabled(false);
												btn_photo.setEnabled(false);
											} else if (Record
													.equalsIgnoreCase("3")) {

												AlertDialog.Builder alertDialog = new AlertDialog.Builder(
														WeakBirdsActivity.this);

												alertDialog
														.setMessage("Please Do Daily-Entry First\n\t then Weak birds Entry");
												// Submit is re-enabled so the user can retry after
												// doing the daily entry.
												submit.setEnabled(true);

												alertDialog
														.setCancelable(true);
												alertDialog
														.setPositiveButton(
																"Ok",
																new DialogInterface.OnClickListener() {
																	public void onClick(
																			DialogInterface dialog,
																			int which) {
																		dialog.cancel();
																	}
																});
												AlertDialog alert11 = alertDialog
														.create();
												alert11.show();
											} else {
												AlertDialog.Builder alertDialog = new AlertDialog.Builder(
														WeakBirdsActivity.this);

												alertDialog
														.setMessage("Data Submit Fail");
												submit.setEnabled(true);

												alertDialog
														.setCancelable(true);
												alertDialog
														.setPositiveButton(
																"Ok",
																new DialogInterface.OnClickListener() {
																	public void onClick(
																			DialogInterface dialog,
																			int which) {
																		dialog.cancel();
																	}
																});
												AlertDialog alert11 = alertDialog
														.create();
												alert11.show();

											}
										} catch (Exception e) {
											Toast.makeText(
													getApplicationContext(),
													"In Exception :"
															+ e.getMessage(),
													Toast.LENGTH_LONG).show();
											submit.setEnabled(true);
										}
									}
								});

						// Disabled before the request starts, so a double tap cannot send two
						// inserts. The reply handler decides whether to enable it again.
						submit.setEnabled(false);
						sendDeviceDetails.execute(serverURL,
								jsonObject.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				// Reached only when the quantity is zero or negative.
				Toast.makeText(getApplicationContext(), "Wt must greater than zero",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Uses the standard capture intent without an output URI, so the result holds only the
	 * thumbnail bitmap in the "data" extra.
	 */
	public void Camera() {

		Intent cameraIntent = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(cameraIntent, CAMERA_REQUEST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled captures and other request codes are ignored, so the image count changes only
		// for photos actually taken.
		if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
			try {
				// Reads the thumbnail from the "data" extra. Missing extras throw, and the catch
				// shows "Unable to capture photo".
				Bitmap photo = (Bitmap) data.getExtras().get("data");
				if (requestCode == CAMERA_REQUEST) {

					ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
					// PNG is lossless, so the quality argument 100 has no effect. The bytes are
					// Base64 encoded with line breaks per Base64.DEFAULT.
					photo.compress(Bitmap.CompressFormat.PNG, 100,
							byteArrayOutputStream);
					byte[] byteArray = byteArrayOutputStream.toByteArray();
					String encodedImage = Base64.encodeToString(byteArray,
							Base64.DEFAULT);
					// Images are appended as ":"-separated entries, followed by ">" and the count
					encodedString = encodedString + ":" + encodedImage;
					// The count and string are updated together, so after two photos
					// encodedImageString ends with ">2".
					image_cnt++;
					encodedImageString = encodedString + ">" + image_cnt;
					txt_imageCnt.setText("Image Count : " + image_cnt);
					// Each photo gets a new ImageView appended to layout_photo, so all captured
					// thumbnails stay visible. The field then refers to the newest one.
					imageView = new ImageView(this);
					layout_photo.addView(imageView);
					imageView.setPadding(10, 0, 10, 10);
					imageView.setImageBitmap(photo);

				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(),
						"Unable to capture photo", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * super is not called, so the activity is not finished by default. Back always navigates to
	 * SupervisorGridActivity.
	 */
	@Override
	public void onBackPressed() {
		Intent i = new Intent(WeakBirdsActivity.this,
				SupervisorGridActivity.class);
		// CLEAR_TOP reuses an existing SupervisorGridActivity in the task and closes the
		// activities above it, this one included.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);

	}
}
