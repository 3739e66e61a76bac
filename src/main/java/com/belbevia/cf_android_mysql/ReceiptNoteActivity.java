/*
 * Runs a receipt-note form that records a receipt against a purchase order, exchanging JSON with
 * the endpoint url+"Receipt" through SendDeviceDetails. On start it reads the session from shared
 * preferences and asks for vouchers and branches. A "false" reply sends the user back to
 * SupervisorGridActivity; otherwise a voucher/branch dialog or the form itself is shown. Typing a
 * party name fetches matching parties, choosing one fetches that party's orders for Branch_ID, and
 * choosing an order fills item, quantity, rate, discount and order date. Each step leaves its
 * result in fields and parallel lists that the next step and save() read, so the choices must
 * happen in that order.
 */
package com.belbevia.cf_android_mysql;

import android.annotation.SuppressLint;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONObject;

public class ReceiptNoteActivity extends Activity {

	/**
	 * Shared-preferences file from which onCreate reads the session: supervisor name, fid, farmer
	 * name, Km, Vehicle, dbName and the server URL.
	 */
	public static final String PREF_NAME = "PEOPLE_PREFERENCES";

	TextView txt_user, txt_fname, txt_chickname, txt_billableBird,
			txt_amount, txt_date, txt_order_date, txt_branch;
	EditText edt_refNo, edt_rate, edt_qty, edt_discnt;
	Button save, btn_date, ok;
	Spinner sp_voucherIdForm_voucher, sp_voucherIdForm_vouche, sp_branch, sp_PO;
	LinearLayout layout_parent;
	AutoCompleteTextView tv_partyName;
	String SelectedVoucher = "", fid1, super_id = "", voucher_id = "", voucherStr, km, vehical,
			VoucherResponse, VoucherResponse1 = "", voucher, PO, PO_id = "", RefNO, Potr_id,
			SelectedBranch = "", branch_id = "", BranchId = "", BranchName = "", PartyName, Selected_Trader = "",
			PartyId, Trader_ID = "", item_id = "", TrIdResponse, SelectedPO = "",
			PoTrId = "", Branch_ID = "";
	/**
	 * dateFlag is 0 until ValidDate runs, then 1 for a future date and 2 otherwise; traderFlag 1
	 * means no registered party is chosen; voucherFlag becomes 1 when the voucher dialog's OK is
	 * pressed.
	 */
	int cnt1, birdsqty = 0, flag = 0, bcnt = 0, staus = 0, birds_qty = 0, wt_flag = 0,
			voucher_Count1 = 0, voucherFlag = 0, vcnt = 0, branch_cnt = 0, POcnt = 0,
			Trader_Count = 0, dateFlag = 0, traderFlag = 0;
	/**
	 * db_qty holds the order quantity from getDetails and is the upper limit for the quantity that
	 * the save button accepts.
	 */
	float birdswt = 0, birds_wt = 0, rem = 0, tot_weight = 0, remain = 0, db_qty = 0,
			rem1 = 0;
	String[] rows, branchRows;
	String i_partyname = "", i_date = "", i_refNo = "", i_qty = "", i_rate = "";
	/**
	 * Gives two decimals and at least one integer digit, e.g. 2500 as 2500.00 and 0.5 as 0.50.
	 */
	NumberFormat nf = new DecimalFormat("#0.00");
	final Context context = this;
	/**
	 * VoucherIdlist and VoucherList are parallel: index i of one belongs to index i of the other,
	 * and getVoucherId relies on the spinner position being that index.
	 */
	List<String> VoucherIdlist = new ArrayList<String>();
	List<String> VoucherList = new ArrayList<String>();
	List<String> BranchList = new ArrayList<String>();
	List<String> BranchIdList = new ArrayList<String>();
	/**
	 * Parallel like the voucher lists: GetTraderID reads PartyIdlist at the position found in
	 * PartyList.
	 */
	List<String> PartyIdlist = new ArrayList<String>();
	List<String> PartyList = new ArrayList<String>();
	/**
	 * POlist, RefNOList and PoTrIdList are filled together, one entry per order, so a spinner
	 * position indexes all three.
	 */
	List<String> POlist = new ArrayList<String>();
	List<String> RefNOList = new ArrayList<String>();
	List<String> PoTrIdList = new ArrayList<String>();
	String dbName, url,order_date = "";

	/**
	 * Date picker state; month is zero-based as in Calendar, so month 2 is shown as 3.
	 */
	int year;
	int month;
	int day;

	/**
	 * Id passed to showDialog and matched in onCreateDialog.
	 */
	static final int DATE_DIALOG_ID = 999;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.receipt_note);
		txt_user = (TextView) findViewById(R.id.txt_receiptsession_username);
		txt_fname = (TextView) findViewById(R.id.txt_receiptsession_fid);
		tv_partyName = (AutoCompleteTextView) findViewById(R.id.tv_receipt_party_name);
		sp_PO = (Spinner) findViewById(R.id.sp_receipt_PO);
		edt_refNo = (EditText) findViewById(R.id.edt_receipt_refNo);
		edt_discnt = (EditText) findViewById(R.id.edt_receipt_discnt);
		edt_rate = (EditText) findViewById(R.id.edt_receipt_rate);
		edt_qty = (EditText) findViewById(R.id.edt_receipt_qty);
		txt_chickname = (TextView) findViewById(R.id.txt_receipt_chicks_name);
		txt_billableBird = (TextView) findViewById(R.id.txt_receipt_billable_birds);
		txt_amount = (TextView) findViewById(R.id.txt_receipt_amt);
		save = (Button) findViewById(R.id.btn_receipt_save);
		layout_parent = (LinearLayout) findViewById(R.id.layout_receipt_parent);

		// The form stays hidden until the voucher reply or the voucher dialog's OK makes it
		// visible.
		layout_parent.setVisibility(LinearLayout.INVISIBLE);
		dpResult = (DatePicker) findViewById(R.id.receipt_dpResult);
		txt_date = (TextView) findViewById(R.id.txt_receipt_date);
		btn_date = (Button) findViewById(R.id.btn_receipt_date);
		txt_order_date = (TextView) findViewById(R.id.txt_receipt_orderDate);

		// Getting information about logged in user
		SharedPreferences pref = getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
		super_id = pref.getString("name", "");
		fid1 = pref.getString("fid", "");
		String fname = pref.getString("FarmerName", "");
		km = pref.getString("Km", "");
		vehical = pref.getString("Vehicle", "");
		dbName = pref.getString("dbName", "");
		url = pref.getString("URL", "");

		txt_user.setText(super_id);
		txt_fname.setText(fname);

		try {
			// Keys 1 to 4 carry database name, action, fid and supervisor id; every request in
			// this activity uses this layout with a different action in key 2.
			JSONObject json = new JSONObject();
			json.put("1", dbName);
			json.put("2", "VoucherID");
			json.put("3", fid1);
			json.put("4", super_id);

			String push_url = url+"Receipt";

			SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(
					new SendDeviceDetails.AsyncResponse() {

						@SuppressWarnings("deprecation")
						@Override
						public void processFinish(String output) {
							try {
								JSONObject jb = new JSONObject(output);
								// Voucher is either "false" or four sections joined by "#:#":
								// voucher rows, voucher count, branch section and branch count.
								// For example "\nA$:$7#:#1#:#B9#:#0" yields one voucher A with id
								// 7 and, with no branches, branch id B9. Fewer than four sections
								// throw and end in the exception toast.
								VoucherResponse = jb.get("Voucher")
										.toString();
								if (VoucherResponse
										.equalsIgnoreCase("false")) {
									AlertDialog.Builder alertDialog = new AlertDialog.Builder(
											ReceiptNoteActivity.this);
									alertDialog
											.setMessage("You Are Not Allowed To Fill This Form");
									// Not cancelable, so the only way out is the button that opens
									// SupervisorGridActivity.
									alertDialog.setCancelable(false);
									alertDialog.setPositiveButton("Ok",
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
														int which) {
													Intent intent = new Intent();
													intent.setClass(getBaseContext(),
															SupervisorGridActivity.class);
													startActivity(intent);
													dialog.cancel();
												}
											});
									final AlertDialog alert0 = alertDialog
											.create();
									alert0.show();

								} else {

									String arrayStringSept[] = VoucherResponse
											.split("#:#");
									VoucherResponse1 = arrayStringSept[0];
									String voucherCount = arrayStringSept[1];
									branch_id = arrayStringSept[2];
									String branchCount = arrayStringSept[3];
									voucher_Count1 = Integer.parseInt(voucherCount);
									branch_cnt = Integer.parseInt(branchCount);
									// Rows are counted from 1 because row 0 is the text before the
									// first newline. Each row is tokenised on the single
									// characters $ and :, and tokens are taken as name/id pairs,
									// so an odd token count throws inside the loop and lands in
									// the catch.
									for (int i = 1; i <= voucher_Count1; i++) {
										rows = VoucherResponse1.split("\n");
										StringTokenizer stringTokenizerVoucher = new StringTokenizer(
												rows[i], "$:$");
										while (stringTokenizerVoucher
												.hasMoreElements()) {
											VoucherName = stringTokenizerVoucher
													.nextElement().toString();
											VoucherId = stringTokenizerVoucher
													.nextElement().toString();

											VoucherIdlist.add(VoucherId);
											VoucherList.add(VoucherName);
										}

									}

									// With at least one voucher the selection dialog opens, and
									// the branch section is parsed there.
									if (voucher_Count1 >= 1) {
										VoucherFunction();

									} else {
										// No voucher dialog: with no branches the third section is
										// the branch id, as VoucherFunction takes it.
										if (branch_cnt == 0) {
											Branch_ID = branch_id;
										}
										layout_parent
												.setVisibility(LinearLayout.VISIBLE);
									}

									// voucherFlag is still 0 here because the dialog was only just
									// shown, so this shows the form beneath the dialog only when
									// there is exactly one voucher; with more, it appears after
									// OK.
									if (voucherFlag == 1 || voucher_Count1 == 1)
									{
										layout_parent.setVisibility(LinearLayout.VISIBLE);
									}

								}
							} catch (Exception e) {
								Toast.makeText(getApplicationContext(),
										"In Exception :" + e.getMessage(), Toast.LENGTH_LONG)
										.show();
							}

						}
					});
			// Call AsyncTask Method
			sendDeviceDetails.execute(push_url, json.toString());

		} catch (Exception e) {
			// Reached only if building the request fails; reply errors are caught in
			// processFinish.
			Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG)
					.show();
		}

		btn_date.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// Resets year, month and day to today. onCreateDialog reads them only on the first
				// showDialog(DATE_DIALOG_ID); later calls reuse that managed dialog.
				setCurrentDateOnView();
				showDialog(DATE_DIALOG_ID);

			}

		});

		// Quantity and discount both change billable birds, which feed the amount, so both are
		// recomputed in that order; rate only changes the amount.
		edt_qty.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				setBillableBirds();
				setAmount();

			}

		});
		edt_discnt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				setBillableBirds();
				setAmount();

			}

		});

		edt_rate.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				setAmount();

			}

		});

		// Add item in AutoCompleteTextView Using TextWatcher Interface After
		// Entering three characters
		tv_partyName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Fetches suggestions only when the text is exactly three characters long, so
				// typing on does not refetch, but deleting back to three characters does.
				if (tv_partyName.getText().toString().length() == 3) {
					String level = tv_partyName.getText().toString();

					getCustomer(level);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});

		save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				float rate = 0;
				// Copies the inputs into the i_ fields that save() puts into the request, so
				// save() depends on this block having run first.
				i_partyname = tv_partyName.getText().toString();
				i_date = txt_date.getText().toString();
				i_refNo = edt_refNo.getText().toString();
				i_qty = edt_qty.getText().toString();
				i_rate = edt_rate.getText().toString();
				String str_ChickName = txt_chickname.getText().toString();
				float orderQty;
				// Empty text or a lone dot counts as 0, which the checks below refuse.
				if (!i_qty.equals("") && !i_qty.equals("."))
					orderQty = Float.parseFloat(i_qty);
				else
					orderQty = 0;
				if (!i_rate.equals("") && !i_rate.equals("."))
					rate = Float.parseFloat(i_rate);
				else
					rate = 0;

				// Both checks run first because the branches below read the traderFlag and
				// dateFlag they set.
				PartyNameValidation();
				ValidDate();
				if (traderFlag == 1) {
					// A duration of 1 is the value of Toast.LENGTH_LONG.
					Toast.makeText(getApplicationContext(),

							"Please Enter Register Party Name",

							1).show();

				}

				else if (SelectedPO == null || i_date.length() == 0
						|| i_refNo.length() == 0 || i_qty.length() == 0
						|| i_rate.length() == 0 || orderQty == 0 || rate == 0
						|| str_ChickName.length() == 0) {
					// SelectedPO is null from getPurchaseOrder until an order is picked, and an
					// empty chick name means getDetails has not filled the form yet.
					Toast.makeText(getApplicationContext(),
							"Please Fill Data", Toast.LENGTH_LONG).show();
				} else if (orderQty > db_qty) {
					// The quantity may be below the order quantity but not above it: with 500
					// ordered, 480 passes and 520 is refused.
					Toast.makeText(getApplicationContext(),
							"Please Check Available Quantity", Toast.LENGTH_LONG).show();

				} else if (dateFlag == 1) {
					// dateFlag 1 means ValidDate found the date later than the current moment.
					Toast.makeText(getApplicationContext(),
							"Please Check Hatch Date", Toast.LENGTH_LONG).show();
				}

				else {
					save();

				}
			}
		});
		
		// Selected_Trader is empty at creation, so the order spinner starts disabled;
		// getPurchaseOrder enables it once orders exist.
		if(Selected_Trader.equals("") || tv_partyName.equals("")){
			sp_PO.setEnabled(false);
		}

	}

	/**
	 * Stores the chosen date, shows it as day/month/year with a trailing space and checks it at
	 * once, so a future date is reported before saving.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			// set selected date into textview
			txt_date.setText(new StringBuilder().append(day).append("/")
					.append(month + 1).append("/").append(year).append(" "));

			// set selected date into datepicker also
			dpResult.init(year, month, day, null);
			ValidDate();
			if (dateFlag == 1) {
				Toast.makeText(getApplicationContext(),
						"Please Select Previous Date", Toast.LENGTH_LONG).show();
			}
		}
	};

	/**
	 * Billable birds are quantity*100/(100+discount): 110 birds with discount 10 give 11000/110 =
	 * 100.00. While either field is empty or a lone dot nothing is written, so the previous value
	 * stays on screen.
	 */
	public void setBillableBirds() {


		String Discount = edt_discnt.getText().toString();
		String orderqty = edt_qty.getText().toString();

		float qty = 0, discnt;

		if (!Discount.equals("") && !Discount.equals(".") && !orderqty.equals("")
				&& !orderqty.equals(".")) {
			discnt = Float.parseFloat(Discount);
			qty = Float.parseFloat(orderqty);

			float hundrd = 100 + discnt;
			float discnt_qty = (qty * 100);
			double billblebird = discnt_qty / hundrd;
			txt_billableBird.setText("" + nf.format(billblebird));

		}

	}

	/**
	 * Amount is billable birds times rate, read back from the formatted billable text: 100.00 at
	 * rate 25 gives 2500.00. An empty rate or billable text leaves the previous amount shown.
	 */
	public void setAmount() {

		String rt = edt_rate.getText().toString();
		String Qt = txt_billableBird.getText().toString();
		float qty = 0, rate = 0;

		if (!Qt.equals("") && !Qt.equals(".") && !rt.equals("")
				&& !rt.equals(".")) {

			rate = Float.parseFloat(rt);
			qty = Float.parseFloat(Qt);

			double amount = qty * rate;
			txt_amount.setText("" + nf.format(amount));
		}

	}

	/**
	 * Clears both party lists before the request so the reply replaces the old suggestions; the
	 * Party value holds rows and a count joined by "#:#", parsed into name/id pairs as in
	 * onCreate.
	 */
	public void getCustomer(String LEVEL) {
		try {
			PartyIdlist.clear();
			PartyList.clear();

			JSONObject json = new JSONObject();
			json.put("1", dbName);
			json.put("2", "PartyName");
			json.put("3", fid1);
			json.put("4", super_id);
			json.put("Word", LEVEL);

			String push_url = url+"Receipt";

			SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(
					new SendDeviceDetails.AsyncResponse() {

						@Override
						public void processFinish(String output) {
							try {
								JSONObject jb = new JSONObject(output);
								String trader = jb.get("Party").toString();

								String arrayStringSept[] = trader.split("#:#");
								String arrayString = arrayStringSept[0];

								int count = Integer
										.parseInt(arrayStringSept[1]);
								for (int i = 1; i <= count; i++) {
									rows = arrayString.split("\n");

									StringTokenizer stringTokenizer = new StringTokenizer(
											rows[i], "$:$");
									while (stringTokenizer.hasMoreElements()) {
										PartyName = stringTokenizer
												.nextElement().toString();
										PartyId = stringTokenizer
												.nextElement().toString();

										PartyIdlist.add(PartyId);

										PartyList.add(PartyName);

									}

								}

								ArrayAdapter<String> adapter = new ArrayAdapter<String>(
										ReceiptNoteActivity.this,
										android.R.layout.simple_list_item_1,
										PartyList);
								// The adapter wraps PartyList, and setThreshold(1) then lets
								// suggestions appear from the first character.
								tv_partyName.setAdapter(adapter);

								tv_partyName
										.setOnItemClickListener(new AdapterView.OnItemClickListener() {
											@Override
											public void onItemClick(
													AdapterView<?> adapter,
													View view, int pos, long id) {
												// The three calls must keep this order:
												// GetTraderIDList finds the position, GetTraderID
												// turns it into Trader_ID, and getPurchaseOrder
												// sends that id.
												Selected_Trader = (String) adapter
														.getItemAtPosition(pos);
												
												GetTraderIDList();
												GetTraderID();
												getPurchaseOrder();											}
										});

								tv_partyName.setThreshold(1);

							} catch (Exception e) {
								Toast.makeText(getApplicationContext(),
										"In Exception :" + e.getMessage(), Toast.LENGTH_LONG)
										.show();
							}

						}
					});
			// Call AsyncTask Method
			sendDeviceDetails.execute(push_url, json.toString());

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG)
					.show();
		}

	}

	/**
	 * Sets Trader_Count to the position of the first entry equal to Selected_Trader; with
	 * duplicate names the first wins, and with no match it ends at PartyList.size().
	 */
	public void GetTraderIDList() {
		Trader_Count = 0;
		for (int i = 0; i < PartyList.size(); i++) {

			if (Selected_Trader.equals(PartyList.get(i))) {

				break;
			} else {

				Trader_Count++;
			}

		}
	}

	/**
	 * Expects Trader_Count to be below the size of PartyIdlist, i.e. the chosen name to be present
	 * in PartyList.
	 */
	public void GetTraderID() {

		Trader_ID = 	PartyIdlist.get(Trader_Count);

	}
	
	/**
	 * Resets the order lists and SelectedPO to null before asking for the orders of Trader_ID at
	 * Branch_ID, so saving is refused until a new order is chosen.
	 */
	public void getPurchaseOrder() {
		try {
			POlist.clear();
			RefNOList.clear();
			PoTrIdList.clear();
			SelectedPO = null;
			JSONObject json = new JSONObject();
			json.put("1", dbName);
			json.put("2", "GetPurchaseOrder");
			json.put("3", fid1);
			json.put("4", super_id);
			json.put("Trader_ID", Trader_ID);
			json.put("Branch_ID", Branch_ID);

			String push_url = url+"Receipt";

			SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(
					new SendDeviceDetails.AsyncResponse() {

						@Override
						public void processFinish(String output) {
							try {
								JSONObject jb = new JSONObject(output);
								String po = jb.get("PO").toString();
								String arrayStringSept[] = po.split("#:#");
								String poArr = arrayStringSept[0];
								int POCnt = Integer.parseInt(arrayStringSept[1]);
								// A zero count shows a notice and keeps the order spinner
								// disabled.
								if (POCnt == 0) {
									AlertDialog.Builder alertDialog0 = new AlertDialog.Builder(
											ReceiptNoteActivity.this);
									alertDialog0
											.setMessage("Data not found!");
									alertDialog0.setCancelable(false);
									alertDialog0.setPositiveButton(
											"Ok",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													sp_PO.setEnabled(false);
													dialog.cancel();
												}
											});

									final AlertDialog alert0 = alertDialog0
											.create();
									alert0.show();
								} else {
									sp_PO.setEnabled(true);
									// Each row is split on the characters $ : , and ; and read
									// three tokens at a time as order, reference number and
									// transaction id, e.g. "P1$:$R5;:;T9" gives P1, R5 and T9 at
									// the same index of the three lists.
									for (int i = 1; i <= POCnt; i++) {
										rows = poArr.split("\n");

										StringTokenizer stringTokenizer = new StringTokenizer(
												rows[i], "$:$,;:;");
										while (stringTokenizer.hasMoreElements()) {
											PO = stringTokenizer.nextElement()
													.toString();
											RefNO= stringTokenizer.nextElement()
													.toString();
											Potr_id = stringTokenizer.nextElement()
													.toString();
											PoTrIdList.add(Potr_id);
											POlist.add(PO);
											RefNOList.add(RefNO);
										}

									}

									ArrayAdapter<String> dates = new ArrayAdapter<String>(
											ReceiptNoteActivity.this,
											android.R.layout.simple_spinner_item,
											POlist);
									dates.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
									sp_PO.setAdapter(dates);

									// A Spinner also reports its initial selection, so the first
									// order is loaded without a tap.
									sp_PO.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
										@Override
										public void onItemSelected(
												AdapterView<?> parent,
												View view, int position,
												long arg3) {
											((TextView) parent.getChildAt(0))
													.setTextColor(Color
															.parseColor("#696969"));

											SelectedPO = parent
													.getItemAtPosition(position)
													.toString();
											// getPO_ref must run before getDetails, which sends
											// the PoTrId that getPO_ref sets.
											POcnt = position;
											getPO_ref();	
											getDetails();
										}

										@Override
										public void onNothingSelected(
												AdapterView<?> parent) {
										}
									});

								}
							} catch (Exception e) {
								Toast.makeText(getApplicationContext(),
										"In Exception :" + e.getMessage(), Toast.LENGTH_LONG)
										.show();
							}

						}
					});
			// Call AsyncTask Method
			sendDeviceDetails.execute(push_url, json.toString());

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"In Exception:" + e.getMessage(), Toast.LENGTH_LONG).show();
		}

	}
	
	/**
	 * Copies the reference number and transaction id at position POcnt; a position outside
	 * RefNOList leaves PO_id and PoTrId as they were.
	 */
	public void getPO_ref() {
		try {

			int cnt = RefNOList.size();

			for (int i = 0; i < cnt; i++) {
				if (i == POcnt) {
					PO_id = RefNOList.get(i);
					PoTrId=PoTrIdList.get(i);
					break;
				}
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"In Exception:" + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * The PO reply is six fields split on the literal "$:$": item id, quantity, rate, discount,
	 * chick name and order date; fewer fields end in the exception toast.
	 */
	public void getDetails() {
		try {
			JSONObject json = new JSONObject();
			json.put("1", dbName);
			json.put("2", "GetDetails");
			json.put("3", fid1);
			json.put("4", super_id);
			json.put("POTrID", PoTrId);

			String push_url = url+"Receipt";
			SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(
					new SendDeviceDetails.AsyncResponse() {

						@Override
						public void processFinish(String output) {
							
							try {
								JSONObject jb = new JSONObject(output);
								String result = jb.get("PO").toString();
								String arrayStringSept[] = result.split("\\$:\\$");
								item_id=arrayStringSept[0];
								String OrdrQty=arrayStringSept[1];
								String OrdrRate=arrayStringSept[2];
								String Discount=arrayStringSept[3];
								String ChickName=arrayStringSept[4];
								order_date=arrayStringSept[5];
								float rate=0;
								
								// Setting these texts fires the watchers, which recompute from
								// partly filled fields; the computation below then overwrites both
								// results from the server values.
								edt_discnt.setText(Discount);
								edt_qty.setText(OrdrQty);
								edt_rate.setText(OrdrRate);
								txt_chickname.setText(ChickName);
								txt_order_date.setText(order_date);
								
								float discount=0;
								if(!Discount.equals("")){
									discount=Float.parseFloat(Discount);
								}
								// An empty field keeps the previous db_qty, or leaves discount and
								// rate at 0.
								if(!OrdrQty.equals("")){
									db_qty=Float.parseFloat(OrdrQty);
								}
								
								if(!OrdrRate.equals("")){
									rate=Float.parseFloat(OrdrRate);
								}
								
								float hundrd= 100 +discount;
								float discnt_qty = (db_qty*100);
							    double billblebird = discnt_qty / hundrd;
								txt_billableBird.setText(""+nf.format(billblebird));
								
								double am=billblebird*rate;
								txt_amount.setText(""+nf.format(am));
								

							} catch (Exception e) {
								Toast.makeText(getApplicationContext(),
										"In Exception :" + e.getMessage(), Toast.LENGTH_LONG)
										.show();
							}

						}
					});
			// Call AsyncTask Method
			sendDeviceDetails.execute(push_url, json.toString());

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"In Exception:" + e.getMessage(), Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Hold the name/id pair currently being parsed from the voucher reply.
	 */
	String VoucherName, VoucherId;
	String trID, VoucherIDResponse;

	/**
	 * Builds the voucher dialog. With no branches the branch row is hidden and the third reply
	 * section becomes Branch_ID; otherwise the branch rows are parsed into a spinner whose
	 * selection sets Branch_ID.
	 */
	public void VoucherFunction() {
		final Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.voucher_id_window);
		dialog.getWindow().setTitleColor(Color.parseColor("#FF5A44"));

		txt_branch = (TextView) dialog
				.findViewById(R.id.txt_voucherIdForm_branch);
		sp_branch = (Spinner) dialog.findViewById(R.id.sp_voucherIdForm_branch);
		sp_voucherIdForm_voucher = (Spinner) dialog
				.findViewById(R.id.sp_voucherIdForm_voucher);
		ok = (Button) dialog.findViewById(R.id.btn_voucherIdForm_ok);

		if (branch_cnt == 0) {

			txt_branch.setVisibility(TextView.GONE);
			sp_branch.setVisibility(Spinner.GONE);
			Branch_ID = branch_id;
		} else {

			txt_branch.setVisibility(TextView.VISIBLE);
			sp_branch.setVisibility(Spinner.VISIBLE);

			// Branch rows also skip row 0; the first token of each row is shown through BranchList
			// and the second goes into BranchIdList at the same index, which getBranchId reads.
			for (int i = 1; i <= branch_cnt; i++) {
				branchRows = branch_id.split("\n");
				StringTokenizer stringTokenizerbranch = new StringTokenizer(
						branchRows[i], "$:$");
				while (stringTokenizerbranch.hasMoreElements()) {
					BranchId = stringTokenizerbranch.nextElement().toString();
					BranchName = stringTokenizerbranch.nextElement().toString();
					BranchList.add(BranchId);
					BranchIdList.add(BranchName);
				}
			}
			ArrayAdapter<String> array = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, BranchList);
			array.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_branch.setAdapter(array);

			sp_branch
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {

							SelectedBranch = parent.getItemAtPosition(position)
									.toString();
							bcnt = position;
							getBranchId();
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {

						}

					});
		}
		dialog.setTitle("Select Voucher");

		// Each pass installs an equal VoucherList adapter and listener, so the spinner ends with
		// one adapter whatever the count.
		for (int i = 1; i <= voucher_Count1; i++) {
			ArrayAdapter<String> array = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, VoucherList);
			array.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp_voucherIdForm_voucher.setAdapter(array);

			sp_voucherIdForm_voucher
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {

							SelectedVoucher = parent.getItemAtPosition(
									position).toString();
							vcnt = position;
							getVoucherId();
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {

						}

					});

		}
		// OK is the only path here that shows the form and sets voucherFlag; closing the dialog
		// another way leaves the form hidden unless there was exactly one voucher.
		ok.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				layout_parent.setVisibility(LinearLayout.VISIBLE);
				voucherFlag = 1;
				dialog.cancel();

			}

		});

		dialog.show();
	}

	/**
	 * Takes the id at the selected position vcnt; a position outside the list leaves voucher_id
	 * unchanged.
	 */
	public void getVoucherId() {
		int cnt = VoucherIdlist.size();

		for (int i = 0; i < cnt; i++) {
			if (i == vcnt) {
				voucher_id = VoucherIdlist.get(i);
				break;
			}

		}

	}

	/**
	 * Takes the id at the selected branch position bcnt; a position outside the list leaves
	 * Branch_ID unchanged.
	 */
	public void getBranchId() {
		int cnt = BranchIdList.size();

		for (int i = 0; i < cnt; i++) {
			if (i == bcnt) {
				Branch_ID = BranchIdList.get(i);
				break;
			}
		}
	}

	/**
	 * Posts an Insert whose Data is fourteen values joined by "#:#": ref no, quantity, rate,
	 * billable birds, amount, date with its trailing space, item id, Branch_ID, Km, vehicle,
	 * Trader_ID, voucher_id, PO_id and PoTrId. Discount travels under its own key.
	 */
	public void save() {

		try {
			String discnt=edt_discnt.getText().toString();
			String BillebleBird = txt_billableBird.getText().toString();
			String Amount = txt_amount.getText().toString();
			JSONObject json = new JSONObject();
			json.put("1", dbName);
			json.put("2", "Insert");
			json.put("3", fid1);
			json.put("4", super_id);
			json.put(
					"Data",
					i_refNo + "#:#" + i_qty + "#:#" + i_rate + "#:#"
							+ BillebleBird + "#:#" + Amount + "#:#" + 
							i_date + "#:#" + 
							item_id+ "#:#" + Branch_ID+ "#:#" + km + "#:#" + vehical + "#:#" +
							Trader_ID + "#:#" + voucher_id+ "#:#" +PO_id+ "#:#" +PoTrId);
			json.put("Discount", discnt);

			String push_url = url+"Receipt";

			SendDeviceDetails sendDeviceDetails = new SendDeviceDetails(
					new SendDeviceDetails.AsyncResponse() {

						@Override
						public void processFinish(String output) {
							try {
								JSONObject jb = new JSONObject(output);
								String outputResult = jb.get("insert")
										.toString();
								// An insert value of "0" means success: the save button is
								// disabled so the record cannot be sent twice, and OK returns to
								// SupervisorGridActivity. Any other value keeps the form for
								// another attempt.
								if (outputResult.equals("0")) {
									AlertDialog.Builder alertDialog = new AlertDialog.Builder(
											ReceiptNoteActivity.this);
									save.setEnabled(false);
									alertDialog
											.setMessage("Data Submit Successfully");
									alertDialog.setCancelable(false);
									alertDialog.setPositiveButton("Ok",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.cancel();

													Intent intent = new Intent();
													intent.setClass(
															getBaseContext(),
															SupervisorGridActivity.class);
													startActivity(intent);

												}
											});
									final AlertDialog alert = alertDialog
											.create();
									alert.show();

								} else {

									AlertDialog.Builder alertDialog = new AlertDialog.Builder(
											ReceiptNoteActivity.this);
									alertDialog.setMessage("Data Submit Fail");
									alertDialog.setCancelable(false);
									alertDialog.setPositiveButton("Ok",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.cancel();
												}
											});
									final AlertDialog alert1 = alertDialog
											.create();
									alert1.show();

								}
							} catch (Exception e) {
								Toast.makeText(getApplicationContext(),
										"In Exception :" + e.getMessage(), Toast.LENGTH_LONG)
										.show();
							}

						}
					});
			// Call AsyncTask Method
			sendDeviceDetails.execute(push_url, json.toString());

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"In Exception " + e.getMessage(), Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Clears Selected_Trader when the text no longer equals the picked suggestion, so editing
	 * after picking counts as unregistered. traderFlag becomes 0 when the selection is in the
	 * current PartyList and 1 when it is empty; otherwise it keeps its last value.
	 */
	public void PartyNameValidation() {
		String party = tv_partyName.getEditableText() + "";

		if (!party.equals(Selected_Trader)) {
			Selected_Trader = "";
		}
		if (PartyList.contains(Selected_Trader)) {

			traderFlag = 0;
		}
		if (Selected_Trader == "") {
			traderFlag = 1;

		} 
	}

	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// set date picker as current date
			return new DatePickerDialog(this, datePickerListener, year, month,
					day);
		}
		// Any other id gets no dialog.
		return null;
	}

	/**
	 * Inline picker from the layout, kept in step with the chosen date.
	 */
	DatePicker dpResult;

	/**
	 * Parses the shown date as dd/MM/yyyy, which accepts single digits and ignores the trailing
	 * space, giving midnight of that day. Today's midnight is before now, so today gives dateFlag
	 * 2 and only later days give 1. Empty text leaves dateFlag unchanged; unparsable text shows a
	 * toast near the top.
	 */
	@SuppressLint("SimpleDateFormat")
	public void ValidDate() {

		try {
			String user_Date = txt_date.getText().toString();
			if (!user_Date.equals("")) {

				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"dd/MM/yyyy");
				Date enterDate = simpleDateFormat.parse(user_Date);
				Date date1 = new Date();

				if (enterDate.after(date1))

				{
					dateFlag = 1;

				} else {
					dateFlag = 2;

				}

			}

		} catch (Exception e) {
			Toast toast = Toast.makeText(getApplicationContext(),
					"In Exception" + e.getMessage(), Toast.LENGTH_LONG);
			toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 170);
			toast.show();
		}
	}

	/**
	 * Loads today's date into year, month and day and into the inline picker, with no change
	 * listener attached.
	 */
	public void setCurrentDateOnView() {

		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		// set current date into Date Picker
		dpResult.init(year, month, day, null);

	}

	/**
	 * Replaces the default back action: FLAG_ACTIVITY_CLEAR_TOP removes the activities above an
	 * existing SupervisorGridActivity in the task, including this one.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, SupervisorGridActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

	}
	

}
