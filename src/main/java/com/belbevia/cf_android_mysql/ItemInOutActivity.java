/*
 * Runs a form that moves stock of an item from a supervisor's shed, either to another farmer's
 * shed (identity "F") or to a division, branch and godown (identity "D"). Every lookup goes to url
 * + "CBF_ItemInOut" with the database name under key "1" and the action under key "2", and each
 * reply is handled in a processFinish callback. The voucher reply loads the sheds. A shed
 * selection loads the batch, which leads to the items and their units, and also loads the farmers,
 * which lead to the farmer's sheds and batch. The division radio loads divisions, then branches,
 * then godowns. Selections are kept in shared fields, so the submit path needs them set before it
 * runs: required fields are checked, the server confirms the DC number, and SubmitChecked then
 * applies local checks and posts "save". A separate dialog cancels an issued DC number.
 */
package com.belbevia.cf_android_mysql;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONObject;

import com.belbevia.cf_android_mysql.SendDeviceDetails.AsyncResponse;

/**
 * All form state lives in fields that several server callbacks write, so a value such as shed or
 * SelectedItemId is only meaningful after the reply and spinner selection that set it.
 */
public class ItemInOutActivity extends Activity {

	EditText edt_DCNo, edt_driver, edt_qty, edt_contact, edt_vehicle,
			edt_creditAmount, edt_cancelReason;
	RadioButton Farmer_to_Farmer, Farmer_to_division;
	Button btn_submit, btn_ok;
	Spinner sp_farmer_name, sp_farmer_shed, sp_item_name, sp_cancelDCNumber,
			sp_Voucher, sp_cancelReferenceBook, sp_main_ledger, sp_division_name,
		    sp_branch_name, sp_godown_name, sp_shed;
	LinearLayout layout_parent;
	TextView txt_farmerbatchno, txt_user, fname, txt_farmer_name,
			txt_farmer_shed, txt_farmer_batchNo, txt_item_name, txt_cancelDcLink, txt_branch_name,
			txt_godown_name,txt_division_name, txt_batchno;
	View batchView, shedView, farmerView, divisionView, branchView, godownView;
	SharedPreferences myprefs;
	/**
	 * Name of the preferences file that onCreate reads for the session values: user, farmer,
	 * database and server address.
	 */
	public static final String PREF_NAME = "PEOPLE_PREFERENCES";
	/**
	 * Parent context for the voucher and cancel-DC dialogs.
	 */
	final Context context = this;
	String SelectedItemId;
	String SelectCreditToName;// credit
	String SelectCreditToNameId = "";// credit
	String Select_main_ledger;// main
	String Select_main_ledgerId = "";// main
	AutoCompleteTextView txt_crediTo;
	String voucher_id = "", SelectedVoucher = "";
	/**
	 * Most of these hold the last token parsed from a reply. identity is "F" in farmer-to-farmer
	 * mode and "D" in farmer-to-division mode; the radio buttons set it, submitItemInOut picks its
	 * required fields by it, and the save request sends it.
	 */
	String consum11, username, Ledger_no, Ledger__name,
			quantity, credit_ledger_id, farm_id, Legder_id,
			farmer_shed_name, main_ledger_id,
			main_ledger_name, identity = "F", super_id, item_id,
			shed, batch_no, farmer_shed_no, item_name, farmer, shed_no,
			shed_name, farmer_name, ledger_id, selected_farmer_id,
			credit_farmer, farmer_branch_id, farmer_shed, SelectedFarmer_Name,
			Selected_Shed = "", Selected_FarmerName = "", farmer_id, FarmerName, dbName, url,
			url1, contact, vehicle, DCNum, Batch_no, enterQty;
	float quantity1;
	/**
	 * flagON keeps the third "::" part of the Shed reply, and farmerbatchResponse is the farmer
	 * batch that the save request sends as txt_farmerbatchno.
	 */
	String flagON = "", ShedResponse, farmerResponse, batchResponse = "", farmerList, insert_qty, farmershedResponse, farmerbatchResponse, selecteditemName, SelectedLedger_id, SelectFarmerID, ItemNameResponse, SelectItem, creditToResponse, MainLegderResponse, SubmitResponse, FeedItemResponse;
	/**
	 * s_cnt1 to s_cnt6 are the positions picked in the shed, farmer, farmer shed, item, credit-to
	 * and main ledger lists, and vcnt is the voucher position. flag becomes 1 when the vehicle
	 * check replies "Yes", Contact_Flag mirrors the contact check as 1 or 0, and voucherFlag
	 * becomes 1 once Ok is pressed in the voucher dialog.
	 */
	int i, vcnt = 0, s_cnt = 0, s_cnt1 = 0, s_cnt2 = 0, flag = 0, alertRespose = 0, Contact_Flag = 0, DCFlag1 = -1, s_cnt3 = 0, bcnt = 0, s_cnt4 = 0, s_cnt5 = 0, s_cnt6 = 0, voucher_Count = 0, voucherFlag = 0;
	String[] rows, shedRows;
	List<String> MedNameList = new ArrayList<String>();
	List<String> StockIdList = new ArrayList<String>();
	/**
	 * VoucherIdlist and VoucherList are filled together, so index i of one matches index i of the
	 * other.
	 */
	List<String> VoucherIdlist = new ArrayList<String>();
	List<String> VoucherList = new ArrayList<String>();
	List<String> namelist = new ArrayList<String>();
	List<String> Qtylist = new ArrayList<String>();
	/**
	 * Qtylist1 holds each item's stock text in the same order as ItemIdList and ItemNameList, and
	 * is read at s_cnt4 by the quantity watcher and NegativeStock.
	 */
	List<String> Qtylist1 = new ArrayList<String>();
	List<String> ShedNameList = new ArrayList<String>();
	List<String> ShedNoList = new ArrayList<String>();
	List<String> farmerShedNoList = new ArrayList<String>();
	List<String> farmerShedNameList = new ArrayList<String>();
	List<String> FarmerNameList = new ArrayList<String>();
	/**
	 * farmList, FarmerNameList and LedgerList are filled row by row together, so one index gives a
	 * farmer's id, name and ledger id.
	 */
	final List<String> LedgerList = new ArrayList<String>();
	List<String> farmList = new ArrayList<String>();
	List<String> ItemIdList = new ArrayList<String>();
	List<String> ItemNameList = new ArrayList<String>();
	List<String> CreditIdList = new ArrayList<String>();
	List<String> CreditNameList = new ArrayList<String>();
	List<String> MainLedgerIdList = new ArrayList<String>();
	List<String> MainLedgerNameList = new ArrayList<String>();

	/**
	 * Shared by most lookup requests, and never cleared. A key put by one call stays, so later
	 * requests also carry keys such as "Shed", "Batch" or "branch" left by earlier calls.
	 */
	JSONObject json = new JSONObject();
	JSONObject json1 = new JSONObject();
	String SimpleOrCompound;
	/**
	 * Both come from the GetUnit reply for the selected item and stay 0 until such a reply is
	 * parsed; NegativeStockDecimal reads them.
	 */
	int conversion_Factor_Int = 0, decimal_place_Int = 0;

	/**
	 * Hold the raw ValidDC, valid_vehicle and Valid_contact replies; SubmitChecked compares the
	 * first two with "No".
	 */
	String ValidDCFlag = "", isValidVehicle = "", validContactNo = "";

	// division,branch,godown
	String module_ID = "", branch_ID, godown_ID, selected_creditToName,
			selectedRefBookRange, selectedDCNumber, selectedRefBookId;
	/**
	 * Positions picked in the division, branch and godown spinners, each mapped to an id by its
	 * matching get_ method.
	 */
	int divison_count = 0, branch_count = 0, godown_count = 0;

	List<String> DivisionIdList = new ArrayList<String>();
	List<String> DivisionNameList = new ArrayList<String>();
	List<String> BranchIdList = new ArrayList<String>();
	List<String> BranchNameList = new ArrayList<String>();
	List<String> GoDownIdList = new ArrayList<String>();
	List<String> GoDownNameList = new ArrayList<String>();
	float max_qty = 0, closing_stock1 = 0;
	/**
	 * moreFlag is 1 when the item reply lists no row. NegativeStock and
	 * NegativeStockDecimal then skip their checks and leave their flags as they were.
	 */
	int ConversionFlag = 0, decimalPlaceFlag = 0, negativeFlag = 0, moreFlag = 0;

	/**
	 * Binds the views and starts in farmer mode, with the division, branch and godown rows hidden.
	 * It then hooks up the field validators and the mode buttons, reads the session values, and
	 * sends GetVoucher. That reply decides whether the form may be used at all and which branch id
	 * later requests carry.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_in_out);
		edt_DCNo = (EditText) findViewById(R.id.edt_item_ref);
		edt_DCNo.requestFocus();
		txt_farmer_name = (TextView) findViewById(R.id.txt_farmer_name);
		txt_farmer_shed = (TextView) findViewById(R.id.txt_farmer_shed);
		txt_farmer_batchNo = (TextView) findViewById(R.id.txt_farmer_batchNo);
		txt_item_name = (TextView) findViewById(R.id.txt_item_name);
		txt_batchno = (TextView) findViewById(R.id.edt_batchNo);
		txt_division_name = (TextView) findViewById(R.id.txt_division_name);
		txt_branch_name = (TextView) findViewById(R.id.txt_branch_name);
		txt_godown_name = (TextView) findViewById(R.id.txt_godown_name);
		edt_driver = (EditText) findViewById(R.id.edt_iteminout_DriverNm);
		edt_contact = (EditText) findViewById(R.id.edt_iteminout_DriverContactNo);
		edt_vehicle = (EditText) findViewById(R.id.edt_iteminout_vehicleNo);
		txt_crediTo = (AutoCompleteTextView) findViewById(R.id.auto_credit);
		Farmer_to_Farmer = (RadioButton) findViewById(R.id.radio_item_in_out_farmer);
		Farmer_to_division = (RadioButton) findViewById(R.id.radio_item_in_out_division);
		layout_parent = (LinearLayout) findViewById(R.id.layout_iteminout_parent);
		txt_farmerbatchno = (TextView) findViewById(R.id.edt_framer_batchNo);
		txt_user = (TextView) findViewById(R.id.txt_uname);
		fname = (TextView) findViewById(R.id.txt_mortsession_fid);
		sp_shed = (Spinner) findViewById(R.id.sp_shed);
		sp_farmer_name = (Spinner) findViewById(R.id.sp_farmer_name);
		sp_farmer_shed = (Spinner) findViewById(R.id.sp_farmer_shed);
		sp_main_ledger = (Spinner) findViewById(R.id.sp_main_ledger);
		sp_item_name = (Spinner) findViewById(R.id.sp_item_name);
		sp_division_name = (Spinner) findViewById(R.id.sp_division_name);
		sp_branch_name = (Spinner) findViewById(R.id.sp_branch_name);
		sp_godown_name = (Spinner) findViewById(R.id.sp_godown_name);
		edt_qty = (EditText) findViewById(R.id.edt_quantity);
		// The watcher added below also compares the typed quantity with the selected item's stock.
		edt_qty.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(9, 3) });
		edt_creditAmount = (EditText) findViewById(R.id.edt_creditamnt);
		btn_submit = (Button) findViewById(R.id.btn_add);
		divisionView = findViewById(R.id.divisionView);
		divisionView.setVisibility(View.GONE);
		farmerView = findViewById(R.id.farmerView);
		shedView = findViewById(R.id.shedView);
		batchView = findViewById(R.id.batchView);
		branchView = findViewById(R.id.branchView);
		branchView.setVisibility(View.GONE);
		godownView = findViewById(R.id.godownView);
		godownView.setVisibility(View.GONE);
		farmerView.setVisibility(View.VISIBLE);
		shedView.setVisibility(View.VISIBLE);
		batchView.setVisibility(View.VISIBLE);

		txt_cancelDcLink = (TextView) findViewById(R.id.txt_sale_cancelDC);
		// The text is built from HTML so it is drawn as a link; the click listener set below
		// handles the tap and opens the cancel dialog.
		txt_cancelDcLink.setText(Html.fromHtml("<a href='http://www.google.com'> Cancel DC </a>"));
		
		txt_godown_name.setVisibility(View.GONE);
		sp_godown_name.setVisibility(View.GONE);
		txt_branch_name.setVisibility(View.GONE);
		sp_branch_name.setVisibility(View.GONE);
		txt_division_name.setVisibility(View.GONE);
		sp_division_name.setVisibility(View.GONE);

		// crediTo
		txt_crediTo.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The credit list is fetched only when the text length is exactly 3. That happens
				// as the third character is typed or when deleting back to three characters; text
				// pasted straight past three characters does not trigger it.
				if (txt_crediTo.getText().toString().length() == 3) {
					get_CreditToList();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		
		// Cancel DC
		txt_cancelDcLink.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancelDCFunction();// this method will call on click of cancel
									// DC Link
			}
		});

		btn_submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				submitItemInOut();
			}
		});

		// vehicle validation
		edt_vehicle.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable arg0) {
				// Runs only while the field has focus, so text set by code does not send a check.
				// Each change that leaves non-empty text sends a new request, and the last reply
				// to arrive decides flag and isValidVehicle.
				if (edt_vehicle.isFocused()) {
					if (edt_vehicle.getText().toString().length() > 0) {
						ValidVehicleNo();
					}
				}
			}

			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
		});

		// validation on contact field
		edt_contact.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				// Same focus guard as the vehicle field. Each non-empty change asks the server
				// again, and Contact_Flag follows the latest reply.
				if (edt_contact.isFocused()) {
					if (edt_contact.getText().toString().length() > 0) {
						CheckingMobileNo();
					}
				}
			}
		});

		// Checking entered quantity greater then Stock Quantity
		edt_qty.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				// The focus guard keeps the setText("") calls made by the item spinner and by this
				// watcher from reaching the checks while the field is unfocused.
				if (edt_qty.isFocused()) {
					try {
						String qty = edt_qty.getText().toString();
						// Reads the stock of the item at s_cnt4. If no item list has been loaded,
						// get throws and the catch below clears the field with "Please Enter
						// Proper Value".
						String stockqty = Qtylist1.get(s_cnt4);
						// A lone "." is let through so the user can go on typing a decimal.
						if (qty.equals("") || qty.equals(".")) {

						} else {
							float entered_qty = Float.parseFloat(qty);
							float stock_qty = Float.parseFloat(stockqty);
							// Example: stock "10" and typed "12" clears the field, and the toast
							// shows 10.0 as the limit.
							if (entered_qty > stock_qty) {
								edt_qty.setText("");
								Toast.makeText(
										getApplicationContext(),
										"Entered Quantity Is Greater than("
												+ stock_qty
												+ ")Stock Availability...!",
										Toast.LENGTH_LONG).show();
							}
						}
					} catch (Exception e) {
						// Also reached when the typed text or the stock text is not a number.
						edt_qty.setText("");
						Toast.makeText(
								getApplicationContext(),
								"Please Enter Proper Value",
								Toast.LENGTH_LONG).show();
					}
				}
			}
		});

		Farmer_to_Farmer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Farmer mode: submitItemInOut will then require a farmer, a farmer shed and an
				// item.
				identity = "F";

				txt_farmer_name.setVisibility(View.VISIBLE);
				sp_farmer_name.setVisibility(View.VISIBLE);
				txt_farmer_shed.setVisibility(View.VISIBLE);
				sp_farmer_shed.setVisibility(View.VISIBLE);
				txt_farmer_batchNo.setVisibility(View.VISIBLE);
				txt_farmerbatchno.setVisibility(View.VISIBLE);
				txt_item_name.setVisibility(View.VISIBLE);
				sp_item_name.setVisibility(View.VISIBLE);

				txt_godown_name.setVisibility(View.GONE);
				sp_godown_name.setVisibility(View.GONE);
				txt_branch_name.setVisibility(View.GONE);
				sp_branch_name.setVisibility(View.GONE);
				txt_division_name.setVisibility(View.GONE);
				sp_division_name.setVisibility(View.GONE);

				divisionView.setVisibility(View.GONE);
				farmerView.setVisibility(View.VISIBLE);
				shedView.setVisibility(View.VISIBLE);
				batchView.setVisibility(View.VISIBLE);
				branchView.setVisibility(View.GONE);
				godownView.setVisibility(View.GONE);

			}
		});

		Farmer_to_division.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Division mode: the division list is loaded at once, and its selection leads to
				// the branch list and then the godown list.
				identity = "D";
				txt_farmer_name.setVisibility(View.GONE);
				sp_farmer_name.setVisibility(View.GONE);
				txt_farmer_shed.setVisibility(View.GONE);
				sp_farmer_shed.setVisibility(View.GONE);
				txt_farmer_batchNo.setVisibility(View.GONE);
				txt_farmerbatchno.setVisibility(View.GONE);
				txt_item_name.setVisibility(View.VISIBLE);
				sp_item_name.setVisibility(View.VISIBLE);

				txt_godown_name.setVisibility(View.VISIBLE);
				sp_godown_name.setVisibility(View.VISIBLE);
				txt_branch_name.setVisibility(View.VISIBLE);
				sp_branch_name.setVisibility(View.VISIBLE);
				txt_division_name.setVisibility(View.VISIBLE);
				sp_division_name.setVisibility(View.VISIBLE);

				divisionView.setVisibility(View.VISIBLE);
				farmerView.setVisibility(View.GONE);
				shedView.setVisibility(View.GONE);
				batchView.setVisibility(View.GONE);
				branchView.setVisibility(View.VISIBLE);
				godownView.setVisibility(View.VISIBLE);
				get_Division();
			}
		});

		// Keys missing from the preferences give empty strings, which are then sent as they are.
		SharedPreferences myprefs = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		super_id = myprefs.getString("name", "");
		farmer_id = myprefs.getString("fid", "");
		FarmerName = myprefs.getString("FarmerName", "");
		dbName = myprefs.getString("dbName", "");
		username = myprefs.getString("emp_id", "");
		url = myprefs.getString("URL", "");
		txt_user.setText(super_id);
		fname.setText("FARMER: " + FarmerName);
		JSONObject data = new JSONObject();
		JSONObject consum = new JSONObject();
		try {
			// Every request in this class uses the same keys: "1" for the database, "2" for the
			// action, and usually "3" for farmer_id and "4" for super_id.
			data.put("2", "GetVoucher");
			data.put("1", dbName);
			data.put("3", farmer_id);
			data.put("4", super_id);

			String url2 = url + "CBF_ItemInOut";
			new SendDeviceDetails(new AsyncResponse() {
				public void processFinish(String output) {
					try {
						JSONObject jobj = new JSONObject(output);
						String voucherResponse = jobj.get("GetVoucher").toString();
						// A "false" reply shows an alert that cannot be dismissed by back or
						// outside taps; Ok opens SupervisorGridActivity.
						if (voucherResponse.trim().equalsIgnoreCase("false")) {
							AlertDialog.Builder alertbox = new AlertDialog.Builder(
									ItemInOutActivity.this);
							alertbox.setMessage("You Are Not Allowed To Fill This Form");
							alertbox.setCancelable(false);
							alertbox.setPositiveButton(
									"Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface arg0, int arg1) {
											Intent i = new Intent();
											i.setClass(
													getBaseContext(),
													SupervisorGridActivity.class);
											startActivity(i);
											arg0.cancel();
										}
									});

							AlertDialog alertDialog = alertbox.create();

							alertDialog.show();
						} else {
							// The reply is split on "#": [0] is the voucher rows, [1] the count,
							// [2] the default id and [3] the branch id that is later added to the
							// credit-to list. If there are fewer than four parts, or the count is
							// not an integer, the catch below shows a toast and nothing loads.
							String[] Str = voucherResponse.split("#");
							String StrName = Str[0];
							String StrNo = Str[1];
							String DefaultId = Str[2];
							farmer_branch_id = Str[3];
							voucher_Count = Integer.parseInt(StrNo);
							for (i = 1; i <= voucher_Count; i++) {
								String[] s = StrName.split("\n");
								StringTokenizer tk1 = new StringTokenizer(
										s[i], ">");
								while (tk1.hasMoreElements()) {
									String VoucherName = tk1.nextElement()
											.toString();
									String VoucherID = tk1.nextElement()
											.toString();
									VoucherIdlist.add(VoucherID);
									VoucherList.add(VoucherName);
								}
							}
							// One or more vouchers open the picker, whose initial selection loads
							// the sheds. With none, the form is shown, the sheds load at once and
							// the default id is used.
							if (voucher_Count >= 1) {
								VoucherFunction();
							} else if (voucher_Count == 0) {
								layout_parent.setVisibility(View.VISIBLE);
								// shedNo does not send voucher_id. The value set on the next line
								// is read later by farmer(), which runs only after a shed reply
								// and selection.
								shedNo(); 
								voucher_id = DefaultId;
							}
							// With a single voucher the form is shown at once, under the open
							// dialog. With more, voucherFlag is still 0 here because Ok has not
							// been pressed, so the user is told to pick one and the form appears
							// on Ok.
							if (voucherFlag == 1 || voucher_Count == 1) {
								layout_parent.setVisibility(View.VISIBLE);
							} else if (voucher_Count > 1) {
								Toast.makeText(getBaseContext(),
										"Please Select Branch",
										Toast.LENGTH_LONG).show();
							}
						}
					} catch (Exception e) {
						Toast.makeText(
								getApplicationContext(),
								"In Exception :" + e.getMessage(),
								Toast.LENGTH_LONG).show();
					}
				}
			}).execute(url2, data.toString());
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.getMessage(),
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Lets the user pick one of the vouchers listed by GetVoucher. Each selection, including the
	 * spinner's initial one, stores its position in vcnt and reloads the sheds for that voucher.
	 * Ok sets voucherFlag, shows the form and closes the dialog.
	 */
	public void VoucherFunction() {
		final Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.voucher_id_window2);
		dialog.setTitle("Select Branch");
		sp_Voucher = (Spinner) dialog
				.findViewById(R.id.sp_voucherIdForm_voucher);
		btn_ok = (Button) dialog.findViewById(R.id.btn_voucherIdForm_ok);

		// The loop sets the same adapter and listener voucher_Count times; only the last setting
		// remains.
		for (int i = 1; i <= voucher_Count; i++) {
			ArrayAdapter<String> AttendTypeList = new ArrayAdapter<String>(
					ItemInOutActivity.this,
					android.R.layout.simple_spinner_item, VoucherList);
			AttendTypeList
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_Voucher.setAdapter(AttendTypeList);

			sp_Voucher
					.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
						public void onItemSelected(AdapterView<?> parent,
								View v, int position, long id) {
							SelectedVoucher = parent
									.getItemAtPosition(position).toString();
							vcnt = position;
							getVoucherId();

						} // to close the onItemSelected

						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
		}

		btn_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				voucherFlag = 1;
				layout_parent.setVisibility(View.VISIBLE);
				dialog.cancel();
			}

		});
		dialog.show();

	}// Voucher Function End

	/**
	 * Takes the id at position vcnt and reloads the sheds for it. A position outside the list
	 * leaves voucher_id unchanged and sends nothing.
	 */
	public void getVoucherId() {
		int vcount = VoucherIdlist.size();
		for (int i = 0; i < vcount; i++) {
			if (i == vcnt) {
				voucher_id = VoucherIdlist.get(i);
				shedNo();
				break;

			}
		}
	}

	// checkValidDC
	public void checkValidDC() {
		// Sends DCNum, which submitItemInOut read from the field, for the ValidDC check.
		// SubmitChecked runs on every reply that parses, and it is SubmitChecked that refuses a
		// "No". An exception inside SubmitChecked is caught here and shown as a toast, and no save
		// is sent.
		try {
			JSONObject data = new JSONObject();
			data.put("1", dbName);
			data.put("2", "ValidDC");
			data.put("3", farmer_id);
			data.put("4", super_id);
			data.put("5", DCNum);

			url1 = url + "CBF_ItemInOut";
			new SendDeviceDetails(new AsyncResponse() {
				public void processFinish(String output) {
					try {
						JSONObject jobj = new JSONObject(output);
						ValidDCFlag = jobj.get("ValidDC").toString();
						SubmitChecked();
					} catch (Exception e) {
						Toast.makeText(
								getApplicationContext(),
								"In Exception :" + e.getMessage(),
								Toast.LENGTH_LONG).show();
					}
				}
			}).execute(url1, data.toString());

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}

	// shedNo
	public void shedNo() {
		try {
			// Both lists are cleared before the request, so after the reply they hold only the new
			// rows.
			ShedNoList.clear();
			ShedNameList.clear();
			json.put("3", farmer_id);
			json.put("2", "Shed");
			json.put("1", dbName);
			json.put("4", super_id);
			url1 = url + "CBF_ItemInOut";
			new SendDeviceDetails(new AsyncResponse() {
				public void processFinish(String output) {
					try {
						JSONObject jobj = new JSONObject(output);
						ShedResponse = jobj.get("Shed").toString();
						// "EMPTY" shows an alert whose Ok returns to SupervisorGridActivity. It
						// also sets an empty adapter so no earlier shed can still be picked.
						if (ShedResponse.equalsIgnoreCase("EMPTY")) {
							ShedNoList.clear();
							ShedNameList.clear();
							AlertDialog.Builder alertbox = new AlertDialog.Builder(
									ItemInOutActivity.this);
							alertbox.setMessage("It is wrong activity for this shed");
							alertbox.setCancelable(false);
							alertbox.setPositiveButton(
									"Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface arg0, int arg1) {

											Intent i = new Intent();
											i.setClass(
													getBaseContext(),
													SupervisorGridActivity.class);
											startActivity(i);
											arg0.cancel();
										}
									});

							AlertDialog alertDialog = alertbox.create();
							alertDialog.show();
							ArrayAdapter<String> shedList = new ArrayAdapter<String>(
									ItemInOutActivity.this,
									android.R.layout.simple_spinner_item,
									ShedNameList);
							shedList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							sp_shed.setAdapter(shedList);
						}
						else if (ShedResponse.equalsIgnoreCase("false")) {
							AlertDialog.Builder alertbox = new AlertDialog.Builder(
									ItemInOutActivity.this);
							alertbox.setMessage("You Are Not Allowed To Fill This Form");
							alertbox.setCancelable(false);
							alertbox.setPositiveButton(
									"Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface arg0, int arg1) {
											Intent i = new Intent();
											i.setClass(
													getBaseContext(),
													SupervisorGridActivity.class);
											startActivity(i);
											arg0.cancel();
										}
									});
							AlertDialog alertDialog = alertbox.create();
							alertDialog.show();
						} else {

							// The reply is rows, count and a flag joined by "::". For
							// "x\n3##East::1::y", s[0] holds the rows, s[1] is "1" and s[2] is
							// stored trimmed in flagON.
							String s[] = ShedResponse.split("::");
							String nos = s[1];
							String name = s[0];
							int no = Integer.parseInt(nos);
							flagON = s[2].trim();
							shedRows = new String[10];
							for (int i = 1; i <= no; i++) {
								shedRows = name.split("\n");
								// StringTokenizer treats each character of "##" as a delimiter, so
								// a single "#" between fields splits the same way.
								StringTokenizer tk1 = new StringTokenizer(
										shedRows[i], "##");
								while (tk1.hasMoreElements()) {
									// Each pair is shed number then name: the spinner shows the
									// name and get_shedNo sends the number. Example: row
									// "3##East" shows "East" and sends "3".
									shed_no = tk1.nextElement().toString();
									shed_name = tk1.nextElement().toString();
									ShedNoList.add(shed_no);
									ShedNameList.add(shed_name);
								}
								ArrayAdapter<String> shedList = new ArrayAdapter<String>(
										ItemInOutActivity.this,
										android.R.layout.simple_spinner_item,
										ShedNameList);
								shedList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

								sp_shed.setAdapter(shedList);
								// A shed selection, including the spinner's initial one, loads
								// both the batch chain and the farmer list. get_shedNo runs first
								// because getBatch sends shed.
								sp_shed.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
									public void onItemSelected(
											AdapterView<?> parent, View v,
											int position, long id) {
										s_cnt1 = position;
										get_shedNo();
										getBatch();// This method is for calling
													// batch Name
										farmer(); // This method is for calling
													// Farmer Name
									}

									public void onNothingSelected(
											AdapterView<?> parent) {
									}
								});
							}
						}
					} catch (Exception e) {
						Toast.makeText(
								getApplicationContext(),
								"In Exception :" + e.getMessage(),
								Toast.LENGTH_LONG).show();
					}
				}
			}).execute(url1, json.toString());
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}

	// get_shedNo
	public void get_shedNo() {
		// Equivalent to ShedNoList.get(s_cnt1) when the position is in range; otherwise shed keeps
		// its previous value.
		int FarmerCount = ShedNoList.size();
		for (int i = 0; i < FarmerCount; i++) {
			if (i == s_cnt1) {
				shed = ShedNoList.get(i);
				break;
			}
		}
	}

	// getBatch
	public void getBatch() {
		// Sends the selected shed under "Shed". The batch reply is written to txt_batchno before
		// get_ItemName is called, because get_ItemName reads the batch back from that view.
		try {
			json.put("3", farmer_id);
			json.put("2", "GetBatch"); // This Parameter is for calling
										// Batchname
			json.put("1", dbName);
			json.put("Shed", shed);
			url1 = url + "CBF_ItemInOut";
			new SendDeviceDetails(new AsyncResponse() {
				public void processFinish(String output) {
					try {
						JSONObject jobj = new JSONObject(output);
						batchResponse = jobj.get("Batch").toString();
						txt_batchno.setText(batchResponse);

						get_ItemName();
					} catch (Exception e) {
						Toast.makeText(
								getApplicationContext(),
								"In Exception :" + e.getMessage(),
								Toast.LENGTH_LONG).show();
					}
				}
			}).execute(url1, json.toString());
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}

	// farmer and ledger id
	public void farmer() {
		// Sends voucher_id as "branch". On "EMPTY" only a toast is shown: the three lists and the
		// spinner keep their earlier contents, because they are cleared only when rows arrive.
		try {
			json.put("2", "farmer");
			json.put("1", dbName);
			json.put("4", super_id);
			json.put("branch", voucher_id);
			url1 = url + "CBF_ItemInOut";
			new SendDeviceDetails(new AsyncResponse() {
				public void processFinish(String output) {

					try {

						JSONObject jobj = new JSONObject(output);
						farmerResponse = jobj.get("farmer").toString();
						if (farmerResponse.equalsIgnoreCase("EMPTY")) {
							Toast.makeText(getApplicationContext(),
									"Farmer not available",
									Toast.LENGTH_LONG).show();
						} else {

							String s[] = farmerResponse.split("::");
							String nos = s[1];
							String name = s[0];
							int no = Integer.parseInt(nos);
							rows = new String[10];
							farmList.clear();
							FarmerNameList.clear();
							LedgerList.clear();

							for (int i = 1; i <= no; i++) {
								rows = name.split("\n");
								StringTokenizer tk1 = new StringTokenizer(
										rows[i], "##");

								while (tk1.hasMoreElements()) {
									// Each row is farm id, name and ledger id, for example
									// "12##A##40". A row with fewer than three tokens makes
									// nextElement throw, and the catch below shows it.
									farm_id = tk1.nextElement().toString();
									farmer_name = tk1.nextElement().toString();
									Legder_id = tk1.nextElement().toString();
									farmList.add(farm_id);
									FarmerNameList.add(farmer_name);
									LedgerList.add(Legder_id);

								}

								ArrayAdapter<String> farmerName = new ArrayAdapter<String>(
										ItemInOutActivity.this,
										android.R.layout.simple_spinner_item,
										FarmerNameList);
								farmerName
										.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								sp_farmer_name.setAdapter(farmerName);

								sp_farmer_name
										.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
											public void onItemSelected(
													AdapterView<?> parent,
													View v, int position,
													long id) {
												((TextView) parent
														.getChildAt(0))
														.setTextColor(Color
																.parseColor("#696969"));
												s_cnt2 = position;
												farmerList = parent
														.getItemAtPosition(
																position)
														.toString();
												// Taken directly by position; getFarmerList, called
												// next, reads the same index through s_cnt2.
												selected_farmer_id = farmList
														.get(position)
														.toString();

												// getFarmerList must run first, because
												// get_farmerShedNo sends SelectFarmerID.
												getFarmerList();
												get_farmerShedNo();
											}

											public void onNothingSelected(
													AdapterView<?> parent) {
											}
										});
							}

						}
					} catch (Exception e) {
						Toast.makeText(
								getApplicationContext(),
								"In Exception :" + e.getMessage(),
								Toast.LENGTH_LONG).show();
					}
				}
			}).execute(url1, json.toString());
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}

	// FarmerName
	public void getFarmerList() {
		// Copies the id, name and ledger id at s_cnt2. SelectedFarmer_Name and SelectedLedger_id
		// are later appended to the credit-to lists.
		int FarmerCount = farmList.size();
		for (int i = 0; i < FarmerCount; i++) {
			if (i == s_cnt2) {
				SelectFarmerID = farmList.get(i);
				SelectedFarmer_Name = FarmerNameList.get(i);
				SelectedLedger_id = LedgerList.get(i);

				break;
			}
		}
	}

	// farmerShedNo
	public void get_farmerShedNo() {
		try {
			// Sends the chosen farmer's id under "5" with the supervisor's shed. The lists are
			// cleared before the request so they end up holding only this farmer's sheds.
			farmerShedNoList.clear();
			farmerShedNameList.clear();
			json.put("2", "farmer_shed");
			json.put("1", dbName);
			json.put("4", super_id);
			json.put("5", SelectFarmerID);
			json.put("Shed", shed);
			url1 = url + "CBF_ItemInOut";
			new SendDeviceDetails(new AsyncResponse() {
				public void processFinish(String output) {
					try {
						JSONObject jobj = new JSONObject(output);
						farmershedResponse = jobj.get("farmer_shed").toString();
						// Clears the batch text and sets an empty adapter. farmer_shed is not
						// reset here and keeps the last value chosen.
						if (farmershedResponse.equalsIgnoreCase("EMPTY")) {
							farmerShedNoList.clear();
							farmerShedNameList.clear();
							txt_farmerbatchno.setText("");
							Toast.makeText(getApplicationContext(),
									"Farmer shed Item not Available",
									Toast.LENGTH_LONG).show();

							ArrayAdapter<String> farmershedName = new ArrayAdapter<String>(
									ItemInOutActivity.this,
									android.R.layout.simple_spinner_item,
									farmerShedNameList);
							farmershedName
									.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							sp_farmer_shed.setAdapter(farmershedName);
							// name is empty

						} else if (!farmershedResponse
								.equalsIgnoreCase("EMPTY")) {

							String s[] = farmershedResponse.split("::");
							String nos = s[1];
							String name = s[0];
							int no = Integer.parseInt(nos);
							rows = new String[10];
							for (int i = 1; i <= no; i++) {
								rows = name.split("\n");
								// The delimiter string counts '#', ',' and ';' as single
								// delimiters, so "5,North" and "5##North" both give shed number
								// "5" and name "North".
								StringTokenizer tk1 = new StringTokenizer(
										rows[i], "##,;;;");

								while (tk1.hasMoreElements()) {
									farmer_shed_no = tk1.nextElement()
											.toString();
									farmer_shed_name = tk1.nextElement()
											.toString();
									farmerShedNoList.add(farmer_shed_no);
									farmerShedNameList.add(farmer_shed_name);
								}
								ArrayAdapter<String> farrmershedName = new ArrayAdapter<String>(
										ItemInOutActivity.this,
										android.R.layout.simple_spinner_item,
										farmerShedNameList);
								farrmershedName
										.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								sp_farmer_shed.setAdapter(farrmershedName);
								sp_farmer_shed
										.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
											public void onItemSelected(
													AdapterView<?> parent,
													View v, int position,
													long id) {
												((TextView) parent
														.getChildAt(0))
														.setTextColor(Color
																.parseColor("#696969"));
												// The chosen name is kept so that
												// get_FaremershedName can find its index again.
												Selected_Shed = parent
														.getItemAtPosition(
																position)
														.toString();
												s_cnt3 = position;

												get_FaremershedName();
												get_FarmershedNo();
											}

											public void onNothingSelected(
													AdapterView<?> parent) {
											}
										});
							}
						}
					} catch (Exception e) {
						Toast.makeText(
								getApplicationContext(),
								"In Exception :" + e.getMessage(),
								Toast.LENGTH_LONG).show();
					}
				}
			}).execute(url1, json.toString());
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}

	// get farmer shedNo
	public void get_FaremershedName() {
		// Recounts s_cnt3 as the index of the first name equal to Selected_Shed. For [North,
		// South] and "South" the result is 1; with duplicate names the first match wins.
		s_cnt3 = 0;
		int FarmerCount = farmerShedNameList.size();
		for (int i = 0; i < FarmerCount; i++) {
			if (Selected_Shed.equals(farmerShedNameList.get(i))) {
				Selected_FarmerName = farmerShedNameList.get(i);
				break;
			} else {
				s_cnt3 += 1;
			}
		}
	}

	public void get_FarmershedNo() {
		// Relies on the s_cnt3 just computed, so it must run after get_FaremershedName.
		farmer_shed = farmerShedNoList.get(s_cnt3);
		get_farmerBatch();
	}

	// get farmer Batch
	public void get_farmerBatch() {
		// Sends the farmer shed number and the chosen farmer's id. The reply is shown under the
		// farmer shed and kept in farmerbatchResponse for the save request.
		try {
			json.put("3", farmer_id);
			json.put("2", "GetfarmerBatch");
			json.put("1", dbName);
			json.put("farmer_shed", farmer_shed);
			json.put("5", SelectFarmerID);

			url1 = url + "CBF_ItemInOut";
			new SendDeviceDetails(new AsyncResponse() {
				public void processFinish(String output) {
					try {
						JSONObject jobj = new JSONObject(output);
						farmerbatchResponse = jobj.get("Batch").toString();
						txt_farmerbatchno.setText(farmerbatchResponse);
					} catch (Exception e) {
						Toast.makeText(
								getApplicationContext(),
								"In Exception :" + e.getMessage(),
								Toast.LENGTH_LONG).show();
					}
				}
			}).execute(url1, json.toString());
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}

	// get_ItemName
	public void get_ItemName() {
		// The three item lists are cleared together, so their indexes stay paired. The request
		// sends the supervisor's shed, not the farmer shed, under "farmer_shed", along with the
		// batch text set by getBatch.
		try {
			ItemIdList.clear();
			ItemNameList.clear();
			Qtylist1.clear();
			String Batch = txt_batchno.getText().toString();
			json.put("2", "itemName");
			json.put("1", dbName);
			json.put("4", super_id);
			json.put("farmer_shed", shed);
			json.put("3", farmer_id);
			json.put("Batch", Batch);
			url1 = url + "CBF_ItemInOut";
			new SendDeviceDetails(new AsyncResponse() {
				public void processFinish(String output) {
					try {
						JSONObject jobj = new JSONObject(output);
						ItemNameResponse = jobj.get("itemName").toString();
						// "EMPTY" leaves the cleared lists and the old spinner adapter, and leaves
						// moreFlag as it was.
						if (ItemNameResponse.equalsIgnoreCase("EMPTY")) {
							Toast.makeText(getApplicationContext(),
									"Item Name", Toast.LENGTH_LONG).show();
						} else {

							String s[] = ItemNameResponse.split("::");
							String nos = s[1];
							String name = s[0];
							int no = Integer.parseInt(nos);
							rows = new String[10];

							// A count of 0 sets moreFlag to 1, which turns off the stock and
							// decimal checks in Submit.
							if (no == 0) {
								moreFlag = 1;
								Toast.makeText(getApplicationContext(),
										"Item not available", Toast.LENGTH_LONG)
										.show();
							} else {
								moreFlag = 0;
							}
							for (int i = 1; i <= no; i++) {
								rows = name.split("\n");
								StringTokenizer tk1 = new StringTokenizer(
										rows[i], "##");

								while (tk1.hasMoreElements()) {
									item_id = tk1.nextElement().toString();
									item_name = tk1.nextElement().toString();
									ItemIdList.add(item_id);
									ItemNameList.add(item_name);

									int ins = -1;
									// lastIndexOf means only the last bracket counts. "Feed(25.5)"
									// gives name "Feed" and stock "25.5", and "Mix (A)(10)" gives
									// stock "10".
									ins = item_name.lastIndexOf("(");

									String icatname = ins == -1 ? item_name
											: item_name.substring(0, ins);

									// stock quantity is the text inside the last brackets
									quantity = ins == -1 ? item_name : item_name
											.substring(ins + 1,
													item_name.length() - 1);

									// A name without a bracket makes quantity the whole name. This
									// parse then throws, ending the list at that row, and the
									// catch below shows it.
									quantity1 = Float.parseFloat(quantity);
									Qtylist1.add(quantity);
								}
								ArrayAdapter<String> ItemName = new ArrayAdapter<String>(
										ItemInOutActivity.this,
										android.R.layout.simple_spinner_item,
										ItemNameList);
								ItemName.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								sp_item_name.setAdapter(ItemName);

								sp_item_name
										.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
											public void onItemSelected(
													AdapterView<?> parent,
													View v, int position,
													long id) {
												((TextView) parent
														.getChildAt(0))
														.setTextColor(Color
																.parseColor("#696969"));
												// The quantity is cleared so that the next value
												// typed is checked against the new item's stock.
												s_cnt4 = position;
												edt_qty.setText("");
												selecteditemName = parent
														.getItemAtPosition(
																position)
														.toString();

												// The order matters: the name lookup sets s_cnt4,
												// the id is read at s_cnt4, and the unit request
												// sends that id.
												get_ItemNameList();
												get_ItemNameListId();
												getUnit();// This method is for
															// calling Unit of
															// selected item
											}

											public void onNothingSelected(
													AdapterView<?> parent) {
											}
										});
							}
						}
					} catch (Exception e) {
						Toast.makeText(
								getApplicationContext(),
								"In Exception :" + e.getMessage(),
								Toast.LENGTH_LONG).show();
					}
				}
			}).execute(url1, json.toString());
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}

	// get_ItemNameList
	public void get_ItemNameList() {
		// Overwrites the position set by the listener with the index of the first equal name. This
		// is the same index unless two items share a name.
		s_cnt4 = 0;
		int ItemNameCount = ItemNameList.size();
		for (int i = 0; i < ItemNameCount; i++) {
			if (selecteditemName.equals(ItemNameList.get(i))) {
				SelectItem = ItemNameList.get(i);
				break;
			} else {
				s_cnt4 += 1;
			}
		}

	}

	// get_ItemNameListId
	public void get_ItemNameListId() {

		// If the name was not found, s_cnt4 equals the list size and this get throws.
		SelectedItemId = ItemIdList.get(s_cnt4);
	}

	// getUnit
	public void getUnit() {
		// Sends the selected item id. "EMPTY" only shows an empty toast, and the unit values stay
		// as they were.
		try {
			json.put("2", "GetUnit");
			json.put("1", dbName);
			json.put("4", super_id);
			json.put("SelectedItemId", SelectedItemId);// this is the id
														// selected in item name
														// dropdown
			url1 = url + "CBF_ItemInOut";
			new SendDeviceDetails(new AsyncResponse() {
				public void processFinish(String output) {
					try {
						JSONObject jobj = new JSONObject(output);
						String Response = jobj.get("GetUnit").toString();
						if (Response.equalsIgnoreCase("EMPTY")) {
							Toast.makeText(getApplicationContext(), "",
									Toast.LENGTH_LONG).show();
						}

						else {

							// Parts are [0] a name, [1] simple or compound, [2] the conversion
							// factor, [3] unused and [4] the decimal places. Fewer parts, or
							// non-integers, throw before the fields change, leaving the earlier
							// values.
							String strName[] = Response.split("::");
							String customerName = strName[0];
							SimpleOrCompound = strName[1];
							String conversion_Factor = strName[2];
							conversion_Factor_Int = Integer
									.parseInt(conversion_Factor);
							String decimal_place = strName[4];
							decimal_place_Int = Integer.parseInt(decimal_place);

						}
					} catch (Exception e) {
						Toast.makeText(
								getApplicationContext(),
								"In Exception :" + e.getMessage(),
								Toast.LENGTH_LONG).show();
					}
				}
			}).execute(url1, json.toString());
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}

	// division
	public void get_Division() {
		try {
			// Lists are cleared before the request, so a new reply replaces rather than extends
			// them.
			DivisionIdList.clear();
			DivisionNameList.clear();
			json.put("3", farmer_id);
			json.put("2", "Division");
			json.put("1", dbName);
			json.put("4", super_id);
			url1 = url + "CBF_ItemInOut";
			new SendDeviceDetails(new AsyncResponse() {
				public void processFinish(String output) {
					try {
						JSONObject jobj = new JSONObject(output);
						String Response = jobj.get("Division").toString();

						if (Response.equalsIgnoreCase("EMPTY")) {
							Toast.makeText(getApplicationContext(),
									"Divison module not present",
									Toast.LENGTH_LONG).show();
						} else {
							String ShedName[] = Response.split("::");
							String numberOfTimes = ShedName[1];
							String Name = ShedName[0];

							int no = Integer.parseInt(numberOfTimes);
							// A count of 0 sets an empty adapter, so no earlier division stays
							// selectable.
							if (no == 0) {
								DivisionIdList.clear();
								DivisionNameList.clear();
								ArrayAdapter<String> ShortName = new ArrayAdapter<String>(
										ItemInOutActivity.this,
										android.R.layout.simple_spinner_item,
										DivisionNameList);
								ShortName
										.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								sp_division_name.setAdapter(ShortName);
							}
							for (int i = 1; i <= no; i++) {
								String str[] = Name.split("\n");
								StringTokenizer t = new StringTokenizer(
										str[i], "##");
								while (t.hasMoreTokens()) {
									// Despite the local names, the first token goes to the id list
									// and the second to the name list: "2##North" shows "North"
									// and sends "2".
									String shed_name = t.nextToken().toString();
									String shed_no = t.nextToken().toString();
									DivisionIdList.add(shed_name);
									DivisionNameList.add(shed_no);
								}

								ArrayAdapter<String> ShortName = new ArrayAdapter<String>(
										ItemInOutActivity.this,
										android.R.layout.simple_spinner_item,
										DivisionNameList);
								ShortName
										.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								sp_division_name.setAdapter(ShortName);
								sp_division_name
										.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
											public void onItemSelected(
													AdapterView<?> parent,
													View v, int position,
													long id) {
												((TextView) parent
														.getChildAt(0))
														.setTextColor(Color
																.parseColor("#696969"));
												divison_count = position;
												get_division_module();
											}

											public void onNothingSelected(
													AdapterView<?> parent) {
											}
										});

							}

						}
					} catch (Exception e) {
						Toast.makeText(
								getApplicationContext(),
								"In Exception :" + e.getMessage(),
								Toast.LENGTH_LONG).show();
					}
				}
			}).execute(url1, json.toString());
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}

	// get_division_module
	public void get_division_module() {
		// Maps the picked position to module_ID and then loads branches for it. A position outside
		// the list does nothing.
		int link_count = DivisionIdList.size();
		for (int i = 0; i < link_count; i++) {
			if (i == divison_count) {
				module_ID = DivisionIdList.get(i);
				get_Branch();
				break;
			}
		}
	}

	// branch
	public void get_Branch() {
		try {
			BranchIdList.clear();
			BranchNameList.clear();
			json.put("3", farmer_id);
			json.put("2", "Branch");
			json.put("1", dbName);
			json.put("4", super_id);
			// The chosen division's id is sent as "module_id"; replies follow the same format as
			// the division list.
			json.put("module_id", module_ID);
			url1 = url + "CBF_ItemInOut";
			new SendDeviceDetails(new AsyncResponse() {
				public void processFinish(String output) {
					try {
						JSONObject jobj = new JSONObject(output);
						String Response = jobj.get("Branch").toString();

						if (Response.equalsIgnoreCase("EMPTY")) {
							Toast.makeText(getApplicationContext(),
									"Branch not available", Toast.LENGTH_LONG)
									.show();
						} else {
							String ShedName[] = Response.split("::");
							String numberOfTimes = ShedName[1];
							String Name = ShedName[0];

							int no = Integer.parseInt(numberOfTimes);
							if (no == 0) {
								BranchIdList.clear();
								BranchNameList.clear();
								ArrayAdapter<String> ShortName = new ArrayAdapter<String>(
										ItemInOutActivity.this,
										android.R.layout.simple_spinner_item,
										BranchNameList);
								ShortName
										.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								sp_branch_name.setAdapter(ShortName);
							}
							for (int i = 1; i <= no; i++) {
								String str[] = Name.split("\n");
								StringTokenizer t = new StringTokenizer(
										str[i], "##");
								while (t.hasMoreTokens()) {
									// First token is the branch id, second the name shown in the
									// spinner.
									String shed_name = t.nextToken().toString();
									String shed_no = t.nextToken().toString();
									BranchIdList.add(shed_name);
									BranchNameList.add(shed_no);
								}

								ArrayAdapter<String> ShortName = new ArrayAdapter<String>(
										ItemInOutActivity.this,
										android.R.layout.simple_spinner_item,
										BranchNameList);
								ShortName
										.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								sp_branch_name.setAdapter(ShortName);
								sp_branch_name
										.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
											public void onItemSelected(
													AdapterView<?> parent,
													View v, int position,
													long id) {
												((TextView) parent
														.getChildAt(0))
														.setTextColor(Color
																.parseColor("#696969"));
												branch_count = position;
												get_branch_id();
											}

											public void onNothingSelected(
													AdapterView<?> parent) {
											}
										});

							}

						}
					} catch (Exception e) {
						Toast.makeText(
								getApplicationContext(),
								"In Exception :" + e.getMessage(),
								Toast.LENGTH_LONG).show();
					}
				}
			}).execute(url1, json.toString());
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}

	// get_branch_id
	public void get_branch_id() {
		// Sets branch_ID from the picked position and then loads the godowns for that branch.
		int link_count = BranchIdList.size();
		for (int i = 0; i < link_count; i++) {
			if (i == branch_count) {
				branch_ID = BranchIdList.get(i);
				get_GoDown();
				break;
			}
		}
	}

	// get_GoDown
	public void get_GoDown() {
		try {
			GoDownIdList.clear();
			GoDownNameList.clear();
			json.put("3", farmer_id);
			json.put("2", "GoDown");
			json.put("1", dbName);
			json.put("4", super_id);
			// The chosen branch's id is sent as "br_id".
			json.put("br_id", branch_ID);

			url1 = url + "CBF_ItemInOut";
			new SendDeviceDetails(new AsyncResponse() {
				public void processFinish(String output) {
					try {
						JSONObject jobj = new JSONObject(output);
						String Response = jobj.get("GoDown").toString();

						if (Response.equalsIgnoreCase("EMPTY")) {
							Toast.makeText(getApplicationContext(),
									"GoDown not available", Toast.LENGTH_LONG)
									.show();
						} else {
							String ShedName[] = Response.split("::");
							String numberOfTimes = ShedName[1];
							String Name = ShedName[0];

							int no = Integer.parseInt(numberOfTimes);
							if (no == 0) {
								GoDownIdList.clear();
								GoDownNameList.clear();
								ArrayAdapter<String> ShortName = new ArrayAdapter<String>(
										ItemInOutActivity.this,
										android.R.layout.simple_spinner_item,
										GoDownNameList);
								ShortName
										.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								sp_godown_name.setAdapter(ShortName);
							}
							for (int i = 1; i <= no; i++) {
								String str[] = Name.split("\n");
								StringTokenizer t = new StringTokenizer(
										str[i], "##");
								while (t.hasMoreTokens()) {
									// First token is the godown id, second the name shown in the
									// spinner.
									String shed_name = t.nextToken().toString();
									String shed_no = t.nextToken().toString();
									GoDownIdList.add(shed_name);
									GoDownNameList.add(shed_no);
								}
								ArrayAdapter<String> ShortName = new ArrayAdapter<String>(
										ItemInOutActivity.this,
										android.R.layout.simple_spinner_item,
										GoDownNameList);
								ShortName
										.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								sp_godown_name.setAdapter(ShortName);
								sp_godown_name
										.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
											public void onItemSelected(
													AdapterView<?> parent,
													View v, int position,
													long id) {
												((TextView) parent
														.getChildAt(0))
														.setTextColor(Color
																.parseColor("#696969"));
												godown_count = position;
												get_SelectedGoDown();// get selected
																// go down
											}

											public void onNothingSelected(
													AdapterView<?> parent) {
											}
										});

							}

						}
					} catch (Exception e) {
						Toast.makeText(
								getApplicationContext(),
								"In Exception :" + e.getMessage(),
								Toast.LENGTH_LONG).show();
					}
				}
			}).execute(url1, json.toString());
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}

	// get_SelectedGoDown
	public void get_SelectedGoDown() {
		// Sets godown_ID, the last id the division-mode submit check requires.
		int link_count = GoDownIdList.size();
		for (int i = 0; i < link_count; i++) {
			if (i == godown_count) {
				godown_ID = GoDownIdList.get(i);
				break;
			}
		}
	}

	// NegativeStockDecimal
	public void NegativeStockDecimal() {

		if (moreFlag == 0) {
			String entered_qty = edt_qty.getText().toString();
			// True for any non-empty text, because a text containing "." is also non-empty.
			if (entered_qty.contains(".") || !(entered_qty.equals(""))) {
				// "3.25" splits into ["3","25"]. "3" and "3." give one part, so reading [1] throws
				// and the fraction is taken as "0".
				String[] splitQty = entered_qty.split("\\.");
				String decimalStk = "";
				try {
					decimalStk = splitQty[1];
				} catch (Exception x) {
					decimalStk = "0";
				}

				// With a conversion factor, the fraction digits are right-padded to
				// decimal_place_Int and must come out below the factor. With factor 12 and 2
				// places, "3.05" gives 5 and passes, "3.5" gives 50 and fails, and "3.123" has too
				// many digits and fails.
				if (conversion_Factor_Int > 0) {
					// With 0 decimal places even a whole number fails this test, because the
					// default fraction "0" has one digit.
					if (decimalStk.length() <= decimal_place_Int) {
						if (!entered_qty.equals("") && !entered_qty.equals(".")) {
							// min one decimal place zero add
							if (decimalStk.length() <= decimal_place_Int) {
								for (int i = decimalStk.length(); i < decimal_place_Int; i++) {
									decimalStk = decimalStk + "0";
								}
							}

							int decimal_val_num = Integer.parseInt(decimalStk);

							if (conversion_Factor_Int <= decimal_val_num) {
								ConversionFlag = 1;
							} else {
								ConversionFlag = 0;
							}
						}
					} else {
						ConversionFlag = 1;
					}

				} else {
					// Without a factor only the fraction length is checked. With 2 places, "1.2"
					// and "4" pass, and "1.234" sets decimalPlaceFlag.
					if (splitQty.length < 2 || decimalStk.length() <= decimal_place_Int) {
						decimalPlaceFlag = 0;
					} else {
						decimalPlaceFlag = 1;
					}
				}
			}

		}

	}

	// get_CreditToList
	public void get_CreditToList() {
		try {
			// Both lists are cleared before the request, so each reply rebuilds them.
			CreditNameList.clear();
			CreditIdList.clear();
			json.put("2", "credit");
			json.put("1", dbName);
			json.put("4", super_id);
			url1 = url + "CBF_ItemInOut";
			new SendDeviceDetails(new AsyncResponse() {
				public void processFinish(String output) {
					try {
						JSONObject jobj = new JSONObject(output);
						creditToResponse = jobj.get("credit").toString();
						if (creditToResponse.equalsIgnoreCase("EMPTY")) {
							Toast.makeText(getApplicationContext(), "Credit",
									Toast.LENGTH_LONG).show();
						} else {

							String s[] = creditToResponse.split("::");
							String nos = s[1];
							String name = s[0];
							int no = Integer.parseInt(nos);
							rows = new String[10];

							for (int i = 1; i <= no; i++) {
								rows = name.split("\n");
								StringTokenizer tk1 = new StringTokenizer(
										rows[i], "##");

								while (tk1.hasMoreElements()) {
									// Each row is credit ledger id then name.
									credit_ledger_id = tk1.nextElement()
											.toString();
									credit_farmer = tk1.nextElement()
											.toString();
									CreditIdList.add(credit_ledger_id);
									CreditNameList.add(credit_farmer);

								}

								ArrayAdapter<String> CraditTo_Name = new ArrayAdapter<String>(
										ItemInOutActivity.this,
										android.R.layout.simple_list_item_1,
										CreditNameList);

							
								// A threshold of 1 lets suggestions show after a single character.
								txt_crediTo.setThreshold(1);
								txt_crediTo.setAdapter(CraditTo_Name);
								CraditTo_Name.notifyDataSetChanged();
								
								// Picking a suggestion finds its index by name, maps it to an id,
								// and loads the main ledgers for that id.
								txt_crediTo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(AdapterView<?> parent, View v, int position,
											long id) {
										selected_creditToName=(String) parent.getItemAtPosition(position);
										GetCreditToList();
										getSelectedTraderId();

										Get_MainLedgers();
									}
								});
							}

							// After the reply rows, the supervisor's own name is appended with
							// farmer_branch_id, and the selected farmer's name with its ledger id.
							// Both lists get these in the same order, so the index found by name
							// still gives the right id. This happens only when the reply is not
							// "EMPTY".
							CreditNameList.add(FarmerName);
							CreditNameList.add(SelectedFarmer_Name);
							CreditIdList.add(farmer_branch_id);
							CreditIdList.add(SelectedLedger_id);

						}

					} catch (Exception e) {
						Toast.makeText(
								getApplicationContext(),
								"In Exception :" + e.getMessage(),
								Toast.LENGTH_LONG).show();
					}
				}
			}).execute(url1, json.toString());
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}

	// CreditToName
	public void GetCreditToList() {
		// s_cnt5 becomes the index of the first name equal to the pick. With no match it ends
		// equal to the list size.
		s_cnt5 = 0;
		int CreditToNameCount = CreditNameList.size();
		for (int i = 0; i < CreditToNameCount; i++) {
			if (selected_creditToName.equals(CreditNameList.get(i))) {
				break;
			} else {
				s_cnt5 += 1;
			}
		}

	}

	// CreditToNameId
	public void getSelectedTraderId() {
		// Must run after GetCreditToList, which sets s_cnt5.
		SelectCreditToNameId = CreditIdList.get(s_cnt5);
	}
	

	// for main ledgers
	public void Get_MainLedgers() {
		try {
			MainLedgerIdList.clear();
			MainLedgerNameList.clear();
			json.put("2", "MainLedger");
			json.put("1", dbName);
			json.put("4", super_id);
			// With no credit id chosen, the field becomes the text "null" and no key is added; the
			// save request later sends that text. Any id put by an earlier call stays in the
			// shared json.
			if (SelectCreditToNameId == "") {
				SelectCreditToNameId = "null";
			} else {
				json.put("SelectCreditToNameId", SelectCreditToNameId);
			}
			url1 = url + "CBF_ItemInOut";
			new SendDeviceDetails(new AsyncResponse() {
				public void processFinish(String output) {
					try {
						JSONObject jobj = new JSONObject(output);
						MainLegderResponse = jobj.get("MainLedger").toString();

						// "EMPTY" shows an empty spinner, since the lists were cleared first.
						// Select_main_ledgerId keeps its last value.
						if (MainLegderResponse.equalsIgnoreCase("EMPTY")) {
							ArrayAdapter<String> MainName = new ArrayAdapter<String>(
									ItemInOutActivity.this,
									android.R.layout.simple_spinner_item,
									MainLedgerNameList);
							MainName.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							sp_main_ledger.setAdapter(MainName);
						} else {

							String strLedForMTR[] = MainLegderResponse
									.split("::");
							String RowsForMTR = strLedForMTR[1];
							String StringLedForMTR = strLedForMTR[0];
							int no = Integer.parseInt(RowsForMTR);
							rows = new String[10];

							for (int i = 1; i <= no; i++) {
								rows = StringLedForMTR.split("\n");
								StringTokenizer tk1 = new StringTokenizer(
										rows[i], "##");

								while (tk1.hasMoreElements()) {
									// Each row is ledger id then ledger name.
									Ledger_no = tk1.nextElement().toString();
									Ledger__name = tk1.nextElement().toString();
									MainLedgerIdList.add(Ledger_no);
									MainLedgerNameList.add(Ledger__name);

								}

								ArrayAdapter<String> MainName = new ArrayAdapter<String>(
										ItemInOutActivity.this,
										android.R.layout.simple_spinner_item,
										MainLedgerNameList);
								MainName.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								sp_main_ledger.setAdapter(MainName);
								sp_main_ledger
										.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
											public void onItemSelected(
													AdapterView<?> parent,
													View v, int position,
													long id) {
												((TextView) parent
														.getChildAt(0))
														.setTextColor(Color
																.parseColor("#696969"));
												s_cnt6 = position;
												get_MainLedgerList();
											}

											public void onNothingSelected(
													AdapterView<?> parent) {
											}
										});
							}

						}
					} catch (Exception e) {
						Toast.makeText(
								getApplicationContext(),
								"In Exception :" + e.getMessage(),
								Toast.LENGTH_LONG).show();
					}
				}
			}).execute(url1, json.toString());
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}

	// get_MainLedgerList
	public void get_MainLedgerList() {
		// Copies the name and id at s_cnt6. Both lists come from the same rows, so one index fits
		// both.
		int link_count = MainLedgerNameList.size();
		for (int i = 0; i < link_count; i++) {
			if (i == s_cnt6) {
				Select_main_ledger = MainLedgerNameList.get(i);
				Select_main_ledgerId = MainLedgerIdList.get(i);
				break;
			}
		}
	}

	// NegativeStock
	public void NegativeStock() {
		
		if (moreFlag == 0) 
		{
			
			// Compares the typed quantity with the stock at s_cnt4. With stock 10, "10.5" sets
			// negativeFlag to 1, while "", "." or "10" set it to 0. If Qtylist1 is empty while
			// moreFlag is 0, get throws, and the exception reaches checkValidDC's catch.
			float stock = Float.parseFloat(Qtylist1.get(s_cnt4));
			String strSaleQty = edt_qty.getText().toString();
			float sale = 0;
			if (!strSaleQty.equals("") && !strSaleQty.equals(".")) {
				sale = Float.parseFloat(strSaleQty);
			}
	
			if (stock < sale) {
				negativeFlag = 1;
			} else {
				negativeFlag = 0;
			}
	}
	}

	// ValidVehicleNo
	public void ValidVehicleNo() {
		
		// The vehicle text goes under key "4". A "Yes" sets flag to 1, and any other reply only
		// updates isValidVehicle, so flag stays 1 once set. SubmitChecked refuses only the exact
		// reply "No".
		vehicle = edt_vehicle.getText().toString();
		try {

			JSONObject data = new JSONObject();
			data.put("1", dbName);
			data.put("2", "validateVehicleNo_ItemInOut");
			data.put("3", farmer_id);
			data.put("4", vehicle);

			String url2 = url + "CBF_ItemInOut";
			new SendDeviceDetails(new AsyncResponse() {
				public void processFinish(String output) {
					try {
						JSONObject jobj = new JSONObject(output);
						isValidVehicle = jobj.get("valid_vehicle").toString();
						if (isValidVehicle.equals("Yes")) {
							flag = 1;
						}
					} catch (Exception e) {
						Toast.makeText(
								getApplicationContext(),
								"In Exception :" + e.getMessage(),
								Toast.LENGTH_LONG).show();
					}
				}
			}).execute(url2, data.toString());
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}

	// checking contact field for valid mobile no.
	// CheckingMobileNo
	public void CheckingMobileNo() {
		// Contact_Flag starts at 0 and SubmitChecked refuses 0. A save therefore needs a contact
		// number that the server has answered "Yes" for.
		contact = edt_contact.getText().toString();
		

		try {
			JSONObject data = new JSONObject();
			data.put("1", dbName);
			data.put("2", "Mobile_ItemInOut");
			data.put("3", farmer_id);
			data.put("4", super_id);
			data.put("5", contact);

			String url2 = url + "CBF_ItemInOut";
			new SendDeviceDetails(new AsyncResponse() {
				public void processFinish(String output) {
					try {
						JSONObject jobj = new JSONObject(output);
						validContactNo = jobj.get("Valid_contact").toString();
						if (validContactNo.equals("Yes")) {
							Contact_Flag = 1;
						} else {
							Contact_Flag = 0;
						}
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(),
								"In Exception :" + e.getMessage(),
								Toast.LENGTH_LONG).show();
					}
				}
			}).execute(url2, data.toString());
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}

	// Cancel DC

	public void  cancelDCFunction()
	{		
		// Builds the cancel dialog. Its reference-book spinner is filled by a reply, and each book
		// choice fetches that book's DC numbers.
		final Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.cancel_dc_form);
		dialog.setTitle("Cancel DC");
		dialog.getWindow().setTitleColor(Color.parseColor("#FF5A44"));
		sp_cancelReferenceBook = (Spinner) dialog.findViewById(R.id.sp_cancelDC_ReferenceBook);
		sp_cancelDCNumber = (Spinner) dialog.findViewById(R.id.sp_cancelDC_ReferenceNumber);
		edt_cancelReason = (EditText) dialog.findViewById(R.id.edt_cancelDC_reason);

		// ReferenceBook
		try {
			JSONObject data = new JSONObject();
			data.put("1", dbName);
			data.put("2", "ReferenceBook");
			data.put("3", farmer_id);
			data.put("4", super_id);

			String url2 = url + "CBF_ItemInOut";
			new SendDeviceDetails(new AsyncResponse() {
				public void processFinish(String output) {
					try {
						JSONObject jobj = new JSONObject(output);
						String ReferenceBook = jobj.get("ReferenceBook").toString();

						ArrayList<String> IDList = new ArrayList<String>();
						ArrayList<String> BookRangeList = new ArrayList<String>();
						ArrayList<String> BookNameList = new ArrayList<String>();

						// Compared case-sensitively with "Empty", unlike the "EMPTY" checks
						// elsewhere in this class.
						if (!ReferenceBook.equals("Empty")) {

							StringTokenizer tk1 = new StringTokenizer(ReferenceBook, "\n");
							while (tk1.hasMoreElements()) {

								String tempsplit1 = tk1.nextElement().toString();

								// ':', ',' and '>' each count as delimiters, and each row gives
								// id, range and name in that order. For example "4:1-50>Book A"
								// gives "4", "1-50" and "Book A".
								StringTokenizer tk2 = new StringTokenizer(tempsplit1, ":,>");

								while (tk2.hasMoreElements()) {
									String ID = tk2.nextElement().toString();
									String BookRange = tk2.nextElement().toString();
									String BookName = tk2.nextElement().toString();

									IDList.add(ID);
									BookRangeList.add(BookRange);
									BookNameList.add(BookName);
								}
							}
						}

						{
							// The adapter is set even when no books were parsed, so the spinner is
							// then empty.
							ArrayAdapter<String> BookName = new ArrayAdapter<String>(
									ItemInOutActivity.this,
									android.R.layout.simple_spinner_item,
									BookNameList);
							BookName.setDropDownViewResource(
									android.R.layout.simple_spinner_dropdown_item);
							sp_cancelReferenceBook.setAdapter(BookName);
							sp_cancelReferenceBook.setOnItemSelectedListener(
									new Spinner.OnItemSelectedListener() {
										public void onItemSelected(
												AdapterView<?> parent, View v,
												int position, long id) {
											((TextView)parent.getChildAt(0)).setTextColor(Color.parseColor("#696969"));
											// A new book clears the reason and stores the book's
											// range and id, which getDCNumber sends.
											edt_cancelReason.setText("");
											selectedRefBookRange=BookRangeList.get(position);
											selectedRefBookId=IDList.get(position);
											getDCNumber();
										} // to close the onItemSelected

										public void onNothingSelected(AdapterView<?> arg0) {

										}
									});
						}

					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), "In Exception :" + e.getMessage(), Toast.LENGTH_LONG).show();
					}
				}

			}).execute(url2, data.toString());

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
		}

		Button submit = (Button) dialog.findViewById(R.id.btn_cancelDC_submit);
		Button exit = (Button) dialog.findViewById(R.id.btn_cancelDC_exit);
		
		submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try  {

					String fld_cancelReason = edt_cancelReason.getText().toString();
					// Only the reason is required; the book id and DC number are sent as they
					// stand.
					if(fld_cancelReason.length()!=0)
					{
						try 
						{
							JSONObject on1 = new JSONObject();
							on1.put("1", dbName);
							on1.put("2", "CancelDCSubmit");
							on1.put("3", farmer_id);
							on1.put("4", selectedRefBookId);
							on1.put("5", selectedDCNumber);
							on1.put("6", fld_cancelReason);
							String url2 = url + "CBF_ItemInOut";
							new SendDeviceDetails(new AsyncResponse() 
							{
								public void processFinish(String output) 
								{
									try 
									{
										JSONObject jobj = new JSONObject(output);
										String cancelResponse = jobj.get("CancelDCSubmit").toString();

										// On "1" both the success alert and the cancel dialog
										// close. Any other reply shows a failure alert and leaves
										// the dialog open.
										if (cancelResponse.equalsIgnoreCase("1")) 
										{
											
											// for data submit
											AlertDialog.Builder alertbox = new AlertDialog.Builder(ItemInOutActivity.this);
											alertbox.setMessage("Data Submit Successfully");
											alertbox.setCancelable(true);
											alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface arg0, int arg1) {
													arg0.cancel();
												}
											});
											AlertDialog alertDialog = alertbox.create();
											alertDialog.show();
											dialog.dismiss();

										} 
										else
										{
											AlertDialog.Builder alertbox = new AlertDialog.Builder(ItemInOutActivity.this);
											alertbox.setMessage("Data Submit Fail");
											alertbox.setCancelable(true);
											alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
											{
												public void onClick(DialogInterface arg0, int arg1) {
													arg0.cancel();
												}
											});

											AlertDialog alertDialog = alertbox.create();
											alertDialog.show();
										}

									}
									catch (Exception e)
									{
										Toast.makeText(getApplicationContext(), "In Exception :" + e.getMessage(),
												Toast.LENGTH_LONG).show();
									}
								}
							}).execute(url2, on1.toString());

						}
						catch (Exception e1) {
							e1.printStackTrace();
						}
					}
					else
					{
						Toast.makeText(getApplicationContext(), "Please Fill All Fields.", Toast.LENGTH_LONG).show();
					}
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Exception :" + e.getMessage(), Toast.LENGTH_LONG).show();
				}

				
			}
		});
		exit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});
		dialog.show();

	}
	
	
	
	//getDCNumber
		public void getDCNumber(){
			
				try {
					String referenceNo = edt_DCNo.getText().toString();
					
					// Sends the chosen book's range and id. Each reply line is split on '>', and
					// its first part is both shown in the spinner and stored as selectedDCNumber
					// for the cancel request.
					JSONObject data1 = new JSONObject();
					data1.put("1", dbName);
					data1.put("2", "DCNumber");
					data1.put("3", farmer_id);
					data1.put("4",selectedRefBookRange);
					data1.put("5",selectedRefBookId);

					String url1 = url + "CBF_ItemInOut";
					new SendDeviceDetails(new AsyncResponse() {
						public void processFinish(String output) {
							
							try {

								JSONObject jobj = new JSONObject(output);
								String JsonData1 = jobj.get("DCNumber").toString();
								
								ArrayList<String> ref_prfx = new ArrayList<String>();
								ArrayList<String> ref_cnt = new ArrayList<String>();
								

								if (!JsonData1.equals("Empty")) {
									StringTokenizer tk11 = new StringTokenizer(JsonData1,"\n");
									while (tk11.hasMoreElements()) {
										
										String tempsplit1 = tk11.nextElement().toString();
										
										StringTokenizer tk21 = new StringTokenizer(tempsplit1, ">");
										
										while (tk21.hasMoreElements()) {
						                  String cnt = tk21.nextElement().toString();
						                  // A line with only one part makes this throw; the catch
						                  // shows a toast and the spinner keeps what it had.
						                  String prfx = tk21.nextElement().toString();
										ref_cnt.add(cnt);
										ref_prfx.add(prfx);
									}
										
								
								}
							
							}
								ArrayAdapter<String> ref_reason_type = new ArrayAdapter<String>(ItemInOutActivity.this,android.R.layout.simple_spinner_item, ref_cnt);
								ref_reason_type.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								sp_cancelDCNumber.setAdapter(ref_reason_type);
								sp_cancelDCNumber.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() 
								{
									public void onItemSelected(AdapterView<?> parent, View v, int position, long antl) {
										((TextView)parent.getChildAt(0)).setTextColor(Color.parseColor("#696969"));
										selectedDCNumber=ref_cnt.get(position);
										
									} // to close the onItemSelected

									public void onNothingSelected(AdapterView<?> parent) {

									}
								});
								
							} catch (Exception e) {
								Toast.makeText(getApplicationContext(),
										"In Exception :" + e.getMessage(), Toast.LENGTH_LONG).show();
							}
							
						}
					}).execute(url1, data1.toString());

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), e.getMessage(),
							Toast.LENGTH_LONG).show();
				}

		}
	
	

	/**
	 * Checks the fields required in the current mode. Farmer mode needs quantity, farmer shed,
	 * farmer, item and DC number; division mode needs quantity, godown, branch, division and DC
	 * number. Submit then starts the DC check, whose reply runs SubmitChecked.
	 */
	public void submitItemInOut() {
		String entered_qty = edt_qty.getText().toString();
		String entered_creditAmount = edt_creditAmount.getText().toString();
		String selected_creditTo = txt_crediTo.getText().toString();
		String entered_driver = edt_driver.getText().toString();
		contact = edt_contact.getText().toString();
		String entered_vehicle = edt_vehicle.getText().toString();
		DCNum = edt_DCNo.getText().toString();
		if (identity == "F") {
			if (entered_qty.length() == 0 || farmer_shed == null
					|| SelectFarmerID == null || SelectedItemId == null
					|| DCNum.length() == 0) {
				Toast.makeText(getApplicationContext(), "Please Fill All Data",
						Toast.LENGTH_LONG).show();
			} else {
				Submit();
			}
		} else {
			if (entered_qty.length() == 0 || godown_ID == null
					|| branch_ID == null || module_ID == null
					|| DCNum.length() == 0) {
				Toast.makeText(getApplicationContext(), "Please Fill All Data",
						Toast.LENGTH_LONG).show();
			} else {
				Submit();
			}
		}

	}

	/**
	 * Asks whether the DC number is valid; its reply runs SubmitChecked.
	 */
	public void Submit() {
		checkValidDC();
	}

	/**
	 * Runs inside checkValidDC's callback and reads the fields again. It applies its checks in a
	 * fixed order and shows only the first failure, so a contact problem hides every message after
	 * it.
	 */
	public void SubmitChecked() {
		String entered_qty = edt_qty.getText().toString();
		String entered_driver = edt_driver.getText().toString();
		String entered_contact = edt_contact.getText().toString();
		String entered_vehicle = edt_vehicle.getText().toString();
		String entered_creditAmount = edt_creditAmount.getText().toString();

		// Reset first, so that when moreFlag is 1 and NegativeStockDecimal skips its checks, an
		// earlier result does not block this submit.
		ConversionFlag = 0;
		decimalPlaceFlag = 0;
		NegativeStock();
		NegativeStockDecimal();
		if (Contact_Flag == 0) {
			Toast.makeText(getApplicationContext(),
					"Please enter\n valid moblie number", Toast.LENGTH_SHORT)
					.show();
		} else if (flag == 2) {
			Toast.makeText(getApplicationContext(),
					"Don't Give\n'Space' or '-' in Vehicle No",
					Toast.LENGTH_SHORT).show();

		} else if (entered_qty.matches("0*\\.?0*") && entered_qty.contains("0")) {
			Toast.makeText(getApplicationContext(),
					"Please enter quantity greater than zero",
					Toast.LENGTH_LONG).show();
		}

		else if (entered_qty.equals(".")) {
			Toast.makeText(getApplicationContext(), "(.) not allowed",
					Toast.LENGTH_LONG).show();
		}

		else if (negativeFlag == 1) {
			Toast.makeText(getApplicationContext(),
					"Please Check Quantity of Item", Toast.LENGTH_LONG).show();

		}
		else if (ConversionFlag == 1) {
			Toast.makeText(
					getApplicationContext(),
					"Enter qty of Item After" + decimal_place_Int
							+ " Decimal Pt less than " + conversion_Factor_Int,
					Toast.LENGTH_LONG).show();

		}

		else if (decimalPlaceFlag == 1) {
			Toast.makeText(
					getApplicationContext(),
					"Enter qty of Item " + decimal_place_Int
							+ " Decimal Pt", Toast.LENGTH_LONG).show();

		}

		else if (ValidDCFlag.equalsIgnoreCase("No")) {
			Toast.makeText(getApplicationContext(), "Wrong DC Number! ",
					Toast.LENGTH_SHORT).show();

		}
		else if (isValidVehicle.equals("No"))
        {
			
			 Toast.makeText(getApplicationContext(), "Please Enter Valid Vehicle Number..! ", Toast.LENGTH_SHORT).show();

        }
		else if (flag == 1 || Contact_Flag == 1)
		{

			try {
				JSONObject jobject = new JSONObject();
				JSONObject jarry = new JSONObject();

				jobject.put("2", "save");
				jobject.put("1", dbName);
				jobject.put("3", farmer_id);
				jobject.put("4", super_id);
				// Fields from the other mode may never have been set; null is replaced with "" so
				// each key is still sent.
				if (SelectFarmerID == null) {
					SelectFarmerID = "";
				}
				jobject.put("SelectFarmerID", SelectFarmerID);
				if (farmer_shed == null) {
					farmer_shed = "";
				}
				jobject.put("farmer_shed", farmer_shed);
				if (farmerbatchResponse == null) {
					farmerbatchResponse = "";
				}
				jobject.put("txt_farmerbatchno", farmerbatchResponse);
				jobject.put("SelectCreditToNameId", SelectCreditToNameId);
				jobject.put("Select_main_ledgerId", Select_main_ledgerId);
				jobject.put("SelectedItemId", SelectedItemId);
				jobject.put("qty", entered_qty);

				// The voucher id picked at start, or the default one, goes out as "farmer_branch".
				jobject.put("farmer_branch", voucher_id);
				jobject.put("driver_name", entered_driver);
				jobject.put("contact_no", entered_contact);
				jobject.put("vehi_num", entered_vehicle);
				jobject.put("CreditAmount", entered_creditAmount);
				jobject.put("DCNum", DCNum);

				if (module_ID == null) {
					module_ID = "";
				}
				jobject.put("module_id", module_ID);
				if (branch_ID == null) {
					branch_ID = "";
				}
				jobject.put("br_id", branch_ID);
				if (godown_ID == null) {
					godown_ID = "";
				}
				jobject.put("godown_id", godown_ID);
				jobject.put("identity", identity);

				url1 = url + "CBF_ItemInOut";
				new SendDeviceDetails(new AsyncResponse() {
					public void processFinish(String output) {
						try {
							JSONObject jobj = new JSONObject(output);
							String saveResponse = jobj.get("save").toString();

							// On "1" the submit button is disabled so the same entry cannot be
							// saved twice, and Ok returns to SupervisorGridActivity.
							if (saveResponse.equals("1")) {
								btn_submit.setEnabled(false);
								AlertDialog.Builder alertbox = new AlertDialog.Builder(
										ItemInOutActivity.this);
								alertbox.setMessage("Data Submit Successfully");
								alertbox.setCancelable(true);
								alertbox.setPositiveButton(
										"Ok",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface arg0,
													int arg1) {
												arg0.cancel();
												Intent ufrom = new Intent();
												ufrom.setClass(
														getBaseContext(),
														SupervisorGridActivity.class);
												startActivity(ufrom);

											}
										});
								AlertDialog alertDialog = alertbox.create();
								alertDialog.show();
							} else
							{
								AlertDialog.Builder alertbox = new AlertDialog.Builder(
										ItemInOutActivity.this);
								alertbox.setMessage("Data Submit Fail");
								alertbox.setCancelable(true);
								alertbox.setPositiveButton(
										"Ok",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface arg0,
													int arg1) {
												arg0.cancel();

											}
										});
								AlertDialog alertDialog = alertbox.create();
								alertDialog.show();
							}
						} catch (Exception e) {
							Toast.makeText(
									getApplicationContext(),
									"In Exception :" + e.getMessage(),
									Toast.LENGTH_LONG).show();
						}
					}
				}).execute(url1, jobject.toString());
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), e.getMessage(),
						Toast.LENGTH_LONG).show();
			}
		}
	}// Submit function

	/**
	 * Does not call super. If SupervisorGridActivity is already in the task,
	 * FLAG_ACTIVITY_CLEAR_TOP finishes the activities above it, this one included; otherwise a new
	 * instance is opened on top.
	 */
	@Override
	public void onBackPressed() {
		Intent i = new Intent(this,
				SupervisorGridActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}

}
