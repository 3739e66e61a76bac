/*
 * Shows a three-level drill-down report: a table of supervisors, then the farmer, shed and batch
 * rows for a tapped supervisor, then the daily entries for a tapped farmer row. Each level posts a
 * JSON body to url + "Report" through SendDeviceDetails. Its callback splits a delimited text
 * reply into parallel string lists held in fields, and a layout method then builds TableRows from
 * those lists. Tapping an underlined name stores that row's keys in fields, clears every table
 * below it and starts the next level's request. The server URL, database name and employee id come
 * from shared preferences read once in onCreate, and the row counts Count and S_Count pass from
 * each parse to its layout method.
 */
package com.belbevia.cf_android_mysql;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * All report state lives in fields rather than locals, so each fetch and layout method reads and
 * overwrites the same lists, counters and view arrays; a later call for a level replaces whatever
 * an earlier call of that level left behind.
 */
public class Report_SupervisorDailyPerformance extends Activity {

	/**
	 * Name of the preferences file read in onCreate; the keys dbName, admin_dbName, URL and name
	 * are read from it, and each falls back to an empty string when absent.
	 */
	public static final String PREF_NAME = "PEOPLE_PREFERENCES";
	SharedPreferences myprefs;

	/**
	 * tableLayout holds the supervisor table and tableLayout1 the farmer table; tableLayoutSc and
	 * tl_FreezeLayout together hold the daily-entry table, with tl_FreezeLayout taking only the
	 * Date column.
	 */
	TableLayout tableLayout, tableLayout1, tableLayoutSc, tl_FreezeLayout;
	/**
	 * One dialog instance is reused by every load; it is made non-cancelable, so each path that
	 * shows it has to dismiss it itself.
	 */
	ProgressDialog mProgressBar;
	/**
	 * Cell arrays are sized Count + 1 or S_Count + 1 and indexed from 1 to match the table row
	 * index; slot 0 stays null because header cells are created as locals. edt_SrNo, edt_shed and
	 * edt_batchNo are reassigned by more than one layout method, which only drops the array
	 * references: views already added stay in their tables.
	 */
	TextView[] edt_SrNo, edt_supervisor, edt_shed, edt_batchNo, edt_item,
			edt_feed_received , edt_clBalance, edt_cum_mort_per, edt_min_feed_intake, edt_Std_weightPerBird,
			edt_date, edt_feeder_feed, edt_week_birds,edt_week_birds_weight,
			edt_Feed_opening, edt_Actual_FCR, edt_Std_FCR, edt_con_qty,
			edt_farmerName, edt_cull, edt_cumMortality,
			edt_cumulative_consumption, edt_closingQty, edt_outQty,
			edt_total_batches, edt_weightPerBird,
			edt_totalbatchesvisited, edt_mort_per_dail, edt_no_farmer,edt_godown,
			edt_supervisorId, edt_supervisorName,
			edt_sold_wt,edt_soldBirds, edt_farmer, edt_farmer_Name, edt_chicks_recived;
	/**
	 * tableRow is reallocated by both setLayout and setLayout3; in the daily table, each
	 * tr_FreezeColumnHeading row pairs with the tableRow row of the same index.
	 */
	TableRow[] tableRow, tableRow1,tr_FreezeColumnHeading;
	Button btn_Show;
	/**
	 * Supervisor_id is written by a tap in the supervisor table and sent by getDetails; dbName,
	 * url and emp_id are loaded once in onCreate and used by every request.
	 */
	String Supervisor_id = "", dbName, get_dbName, emp_id, url,
			url1, date, opBalance, farmer, farmerId, branch_name, branch_id,
			farmer_name;
	String mortality,shed_no, cumMortality, culls, soldBirds,batch, clBalance, cum_mort_per, min_feed_intake,
			Std_weightPerBird, weightPerBird, mort_per_daily, feeder_feed,
			week_birds, week_birds_weight, Feed_opening, feed_received,
			closingQty, con_qty, outQty, cumulative_consumption, closing_balance, Actual_FCR,
			Std_FCR, batch_no, shed_name, supervisor, age, sold_wt, placeDate, climate_name;
	/**
	 * Count is the row count of the last supervisor or farmer reply and sizes the arrays in
	 * setLayout and setLayout1, so each of those must run right after its own parse. S_Count plays
	 * the same role for daily entries. i and j are fields used as loop indices by setLayout and
	 * setLayout1, with j = i - 1 mapping table row i to list index j.
	 */
	int Count = 0, i = 0, j = 0, S_Count = 0, height, width;
	/**
	 * Keys of the tapped farmer row, set by the setLayout1 listener and sent by
	 * getDailyEntryDetails as FarmerId, Shed and Batch.
	 */
	String farmer_id = "", shed_No = "", batch_No = "";
	double  FeedOut = 0, mort_per_daily1 = 0,sold_wt1 = 0,clBalance1 = 0, feed_received1 = 0;
	List<Supervisor_Report_DailyEntry_3> sampleObjects = new ArrayList<Supervisor_Report_DailyEntry_3>();
	NumberFormat nf = new DecimalFormat("#0.00");
	NumberFormat nf1 = new DecimalFormat("#0.000");
	int totBirdsSale = 0,totSale = 0,totMort = 0,totMortality = 0,daily_cons = 0,f_received = 0,totSoldBird = 0,feed_recive = 0;
	float totFeedConsumption = 0,FCR1 = 0,Std_FCR1 = 0;
	/**
	 * Parallel lists filled by getChicksDispatchDetails. Entry k in each list belongs to the same
	 * supervisor row, and setLayout reads them at the same index, so they must be appended
	 * together and cleared together.
	 */
	List<String> SupervisorIDList = new ArrayList<String>();
	List<String> SupervisorNameList = new ArrayList<String>();
	List<String> No_of_farmersList = new ArrayList<String>();
	List<String> totalbatchesList = new ArrayList<String>();
	List<String> totalbatchesvisitedList = new ArrayList<String>();
	List<String> DailyReportData = new ArrayList<String>();
	/**
	 * getDailyEntryDetails reuses this object across taps instead of creating a fresh one; each
	 * key it holds is rewritten on every call, so the body sent reflects the latest selection.
	 */
	JSONObject json = new JSONObject();
	JSONObject json1 = new JSONObject();

	/**
	 * Parallel lists for the farmer table, filled by getDetails together with FarmerList and read
	 * by setLayout1 at matching indexes.
	 */
	List<String> FarmerIDList = new ArrayList<String>();
	List<String> shedNoList = new ArrayList<String>();
	List<String> batchNoList = new ArrayList<String>();
	List<String> NoOfChicksreceivedList = new ArrayList<String>();
	List<String> BranchIdList = new ArrayList<String>();
	List<String> BranchNameList = new ArrayList<String>();
	List<String> FarmerIdList = new ArrayList<String>();
	List<String> FarmerNameList = new ArrayList<String>();
	List<String> ShedNoList = new ArrayList<String>();
	List<String> ShedNameList = new ArrayList<String>();
	List<String> BatchList = new ArrayList<String>();
	List<String> DateList = new ArrayList<String>();
	/**
	 * FarmerList is shared between two levels. getDetails fills it with farmer names for the
	 * farmer table; getDailyEntryDetails clears it and refills it with the second field of each
	 * daily row. The farmer table is not affected by the refill, because its cells and listeners
	 * already hold their own copies of the values.
	 */
	List<String> FarmerList = new ArrayList<String>();
	List<String> ShedList = new ArrayList<String>();
	List<String> ToBatchList = new ArrayList<String>();
	List<String> GodownList = new ArrayList<String>();
	/**
	 * Parallel lists for the daily table, one entry per parsed row, all cleared together in
	 * getDailyEntryDetails and read at the same index in setLayout3.
	 */
	List<String> DailyMortList = new ArrayList<String>();
	List<String> CumMortList = new ArrayList<String> ();
	List<String> soldBirdList = new ArrayList<String>();
	List<String> clbalanceList = new ArrayList<String> ();
	List<String> cum_mortPerList = new ArrayList<String> ();
	List<String> Min_FeedList = new ArrayList<String> ();
	List<String> WeightBirdList = new ArrayList<String> ();
	List<String> stdWeightList = new ArrayList<String> ();
	List<String> MortPerList = new ArrayList<String> ();
	List<String> FeedFeedList = new ArrayList<String> ();
	List<String> WeekBirdList = new ArrayList<String> ();
	List<String> WeekbirdweightList = new ArrayList<String> ();
	List<String> FeedopeningList = new ArrayList<String> ();
	List<String> FeedRecievedList = new ArrayList<String> ();
	List<String> ConQtyList = new ArrayList<String> ();
	List<String> OutQtyList = new ArrayList<String> ();
	List<String> closingQtyList = new ArrayList<String> ();
	List<String> CumConsumptnList = new ArrayList<String> ();
	List<String> ActualFCRList = new ArrayList<String> ();
	List<String> StdFCRList = new ArrayList<String> ();
	List<String> SoldWtList = new ArrayList<String> ();
	List<String> CullsList = new ArrayList<String> ();
	List<String> SelectedFarmerList = new ArrayList<String> ();
	
	int branch_cnt = 0, farmer_cnt = 0, shed_cnt = 0;
	String selected_branch_id = "", selected_farmer_id = "", selected_shed_no = "",Selected_Branch = "", Selected_Farmer = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_supervisor_dailyperformace);
		tl_FreezeLayout = (TableLayout) findViewById(R.id.tl_purchaseSale_freeze);
		tableLayoutSc = (TableLayout) findViewById(R.id.tl_purchaseSale_Scrollable);
		btn_Show = (Button) findViewById(R.id.btn_dailyReport_Show);
		tableLayout = (TableLayout) findViewById(R.id.layout_issueReport);
		tableLayout1 = (TableLayout) findViewById(R.id.layout_supervisorReport);
		mProgressBar = new ProgressDialog(this);
		myprefs = this.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
		dbName = myprefs.getString("dbName", "");
		url = myprefs.getString("URL", "");
		emp_id = myprefs.getString("name", "");
		// An empty dbName falls back to admin_dbName; if both are empty, requests go out with an
		// empty database name.
		if (dbName.equals("")) {
			dbName = myprefs.getString("admin_dbName", "");
		}
		// Must come after the preference reads above, since the request URL and body are built
		// from url, dbName and emp_id.
		getChicksDispatchDetails();
	}

	public void checkAuthentication() {
		// Posts the database name, employee id and a form name to url + "Authentication" through
		// HTTPPoster.doPost and gets the parsed reply back from that call. An Authentication value
		// of "true" in any letter case loads the supervisor table; any other value shows a refusal
		// toast. A missing key or a failed post throws and ends in the catch, which shows the
		// generic error toast.
		try {

			String finalUrl = url + "Authentication";
			JSONObject json = new JSONObject();
			json.put("3", "a_ChicksDispatchReport");
			json.put("2", emp_id);
			json.put("1", dbName);

			JSONObject jsonObj = HTTPPoster.doPost(finalUrl, json);
			String status = jsonObj.get("Authentication").toString();

			if (status.equalsIgnoreCase("true")) {
				getChicksDispatchDetails();
			} else {
				Toast.makeText(getApplicationContext(),
						"Sorry! No Authority To This Form ", Toast.LENGTH_LONG)
						.show();
			}
		} catch (Exception error) {
			error.getMessage();
			Toast.makeText(getApplicationContext(),
					"Oops! Something went wrong please try again later",
					Toast.LENGTH_LONG).show();
		}
	}

	public void getChicksDispatchDetails() {
		// Starts the supervisor-level load. It shows the blocking spinner, empties all four tables
		// so nothing from an earlier drill-down remains, and posts report name
		// Report_SupervisorPerformance. The reply is handled later in processFinish; this method
		// returns as soon as the task is started.
		try {
			mProgressBar.setCancelable(false);
			mProgressBar.setMessage("Loading Data...");
			mProgressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressBar.show();
			tableLayout.removeAllViews();
			tableLayout1.removeAllViews();
			tableLayoutSc.removeAllViews();
			tl_FreezeLayout.removeAllViews();
			JSONObject json = new JSONObject();
			// Every report request carries the database name under key 1, the report name under
			// key 2 and the employee id under emp_id.
			json.put("1", dbName);
			json.put("2", "Report_SupervisorPerformance");
			json.put("emp_id", emp_id);
			String finalUrl = url + "Report";
			// SendDeviceDetails receives the URL and the JSON text as its two execute arguments
			// and passes the raw response text to processFinish.
			new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

				@Override
				public void processFinish(String output) {

					try {
						JSONObject jsonObject = new JSONObject(output);

						// The reply is a JSON object whose Report_daillySupervisorPerformance
						// value is either the text EMPTY or a delimited block of the form
						// rows::count.
						String Status = jsonObject.get(
								"Report_daillySupervisorPerformance")
								.toString();

						// EMPTY leaves every table cleared and only shows a dismissable notice.
						if (Status.equals("EMPTY")) {
							mProgressBar.dismiss();
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
									Report_SupervisorDailyPerformance.this);
							alertDialogBuilder
									.setMessage("Details Not Available!");
							alertDialogBuilder.setCancelable(true);
							alertDialogBuilder.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});

							AlertDialog alert = alertDialogBuilder.create();
							alert.show();

						} else {
							// Both the supervisor lists and the farmer lists are cleared, because
							// the supervisor table is rebuilt from scratch and the farmer table
							// was already removed above.
							SupervisorIDList.clear();
							SupervisorNameList.clear();
							No_of_farmersList.clear();
							totalbatchesList.clear();
							totalbatchesvisitedList.clear();
							FarmerIDList.clear();
							FarmerList.clear();
							shedNoList.clear();
							batchNoList.clear();
							NoOfChicksreceivedList.clear();

							// Example: a value made of "head", a newline, "S1#:#N1#:#4#:#6#:#3"
							// and then "::1" splits on :: into the row block and "1", so Count =
							// 1. Splitting the block on the newline gives ["head",
							// "S1#:#N1#:#4#:#6#:#3"], and row 1 yields id S1, name N1, 4 farmers,
							// 6 batches and 3 visited.
							String data[] = Status.split("::");
							Status = data[0];
							// A missing or non-numeric count throws here and ends in the catch's
							// error toast, with no table drawn.
							Count = Integer.parseInt(data[1]);
							String sep = "\n";
							String sep1 = "#:#";

							// Rows sit at split indexes 1 to Count, so the text before the first
							// newline is never read and the block needs at least Count newlines. A
							// shorter block throws ArrayIndexOutOfBoundsException, which the catch
							// below handles; the rows already parsed stay in the lists, but
							// setLayout is not reached.
							for (int i = 1; i <= Count; i++) {
								String Output1[] = Status
										.split(Pattern.quote(sep));

								// StringTokenizer treats # and : each as a delimiter and merges
								// runs of them, so #:# works as a separator. An empty field
								// disappears, though, and a value containing # or : is split,
								// shifting every later field in the row.
								StringTokenizer tokens = new StringTokenizer(
										Output1[i], sep1);
								// Each pass consumes exactly five tokens. A row with ten tokens
								// adds two entries, and a row whose token count is not a multiple
								// of five throws NoSuchElementException on the missing token.
								while (tokens.hasMoreElements()) {

									String Supervisor_Id = tokens.nextElement()
											.toString();
									String SupervisorName = tokens
											.nextElement().toString();
									String No_Of_farmers = tokens
											.nextElement().toString();
									String total_batches = tokens
											.nextElement().toString();
									String total_batches_visited = tokens
											.nextElement().toString();

									SupervisorIDList.add(Supervisor_Id);
									SupervisorNameList.add(SupervisorName);
									No_of_farmersList.add(No_Of_farmers);
									totalbatchesList.add(total_batches);
									totalbatchesvisitedList.add(total_batches_visited);
								}
							}

							// setLayout needs the lists and Count filled first; the spinner is
							// dismissed only after the table is built.
							setLayout();
							mProgressBar.dismiss();
						}

					} catch (Exception e) {
						// Any parse or layout failure dismisses the spinner here, so the
						// non-cancelable dialog does not stay on screen.
						mProgressBar.dismiss();
						e.getMessage();
						Toast.makeText(
								getApplicationContext(),
								"Oops! Something went wrong please try again later",
								Toast.LENGTH_LONG).show();
					}

				}
			}).execute(finalUrl, json.toString());

		} catch (Exception e) {
			// Catches failures while building or starting the request; the reply callback has its
			// own catch.
			e.getMessage();
			Toast.makeText(getApplicationContext(),
					"Oops! Something went wrong please try again later",
					Toast.LENGTH_LONG).show();
		}

	}

	public void setLayout() {
		// Builds the supervisor table in tableLayout: a header row, then one row for each index
		// 1..Count, filled from list index j = i - 1. The supervisor name cell is the only
		// interactive cell; tapping it starts the farmer-level load.
		try {
			// Arrays are sized Count + 1 so table row i can use index i directly. Count must not
			// exceed the list sizes, or get(j) throws and the catch shows the error toast after
			// some rows were already added.
			tableRow = new TableRow[Count + 1];
			edt_SrNo = new TextView[Count + 1];
			edt_supervisorId = new TextView[Count + 1];
			edt_supervisorName = new TextView[Count + 1];
			edt_no_farmer = new TextView[Count + 1];
			edt_total_batches = new TextView[Count + 1];
			edt_totalbatchesvisited = new TextView[Count + 1];
			

			tableRow[0] = new TableRow(this);
			tableRow[0].setGravity(Gravity.CENTER);

			TextView srno = new TextView(this);
			TextView supervisorId = new TextView(this);
			// The id header is GONE like the id cells below, so it takes no space and the visible
			// header cells stay aligned with the visible data cells.
			supervisorId.setVisibility(View.GONE);
			TextView supervisorName = new TextView(this);
			TextView no_of_farmer = new TextView(this);
			TextView total_batches = new TextView(this);
			TextView batchesvisited = new TextView(this);
			
			// Header cells use the grey_whiteborder background and data cells use
			// white_darkgreyborder, which sets the header row apart.
			srno.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_whiteborder));
			supervisorId.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_whiteborder));
			supervisorName.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_whiteborder));
			no_of_farmer.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_whiteborder));
			total_batches.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_whiteborder));
			batchesvisited.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_whiteborder));

			// getDimension already returns the resource in device pixels, so passing
			// COMPLEX_UNIT_PX keeps setTextSize from scaling it a second time as sp.
			srno.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
			supervisorId.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
			supervisorName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
			no_of_farmer.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
			total_batches.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
			batchesvisited.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));

			srno.setPadding(10, 10, 10, 10);
			supervisorId.setPadding(10, 10, 10, 10);
			supervisorName.setPadding(10, 10, 10, 10);
			no_of_farmer.setPadding(10, 10, 10, 10);
			total_batches.setPadding(10, 10, 10, 10);
			batchesvisited.setPadding(10, 10, 10, 10);
			
			srno.setFocusable(false);
			supervisorId.setFocusable(false);
			supervisorName.setFocusable(false);
			no_of_farmer.setFocusable(false);
			total_batches.setFocusable(false);
			batchesvisited.setFocusable(false);
			
			srno.setText("Sr. No");
			supervisorName.setText(" Supervisor ID");
			supervisorName.setText(" Supervisor ");
			no_of_farmer.setText("No of Farmer");
			total_batches.setText("Total Batches");
			batchesvisited.setText("Total Batches Visited");

			// Header cells are added in the same order as the data cells below: Sr. No, hidden id,
			// name, farmers, batches, visited.
			tableRow[0].addView(srno);
			tableRow[0].addView(supervisorId);
			tableRow[0].addView(supervisorName);
			tableRow[0].addView(no_of_farmer);
			tableRow[0].addView(total_batches);
			tableRow[0].addView(batchesvisited);
			
			tableLayout.addView(tableRow[0]);

			// i and j are class fields, so once the loop ends they hold only their last values;
			// that is why the listener below works from a final local copy of the id taken at
			// build time.
			for (i = 1; i <= Count; i++) {
				j = i - 1;

				tableRow[i] = new TableRow(this);
				tableRow[i].setGravity(Gravity.CENTER);

				edt_SrNo[i] = new TextView(this);
				edt_supervisorId[i] = new TextView(this);
				edt_supervisorId[i].setVisibility(View.GONE);
				edt_supervisorName[i] = new TextView(this);
				edt_no_farmer[i] = new TextView(this);
				edt_total_batches[i] = new TextView(this);
				edt_totalbatchesvisited[i] = new TextView(this);

				edt_SrNo[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				edt_supervisorId[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				edt_supervisorName[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				edt_no_farmer[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				edt_total_batches[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				edt_totalbatchesvisited[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));

				edt_SrNo[i].setPadding(10, 10, 10, 10);
				edt_supervisorId[i].setPadding(10, 10, 10, 10);
				edt_supervisorName[i].setPadding(10, 10, 10, 10);
				edt_no_farmer[i].setPadding(10, 10, 10, 10);
				edt_total_batches[i].setPadding(10, 10, 10, 10);
				edt_totalbatchesvisited[i].setPadding(10, 10, 10, 10);
			
				
				edt_SrNo[i].setBackgroundDrawable(getResources().getDrawable(
						R.drawable.white_darkgreyborder));
				edt_supervisorId[i].setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.white_darkgreyborder));
				edt_supervisorName[i].setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.white_darkgreyborder));
				edt_no_farmer[i].setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.white_darkgreyborder));
				edt_total_batches[i].setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.white_darkgreyborder));
				edt_totalbatchesvisited[i].setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.white_darkgreyborder));

				// Sr. No is the 1-based position j + 1, not a value from the reply.
				edt_SrNo[i].setText("" + (j + 1));
				edt_supervisorId[i].setText(SupervisorIDList.get(j));
				// Html.fromHtml underlines the name to mark it as tappable; any markup inside the
				// name is interpreted as well.
				edt_supervisorName[i].setText(Html.fromHtml("<u>"
						+ SupervisorNameList.get(j) + "</u>"));
				final String supervisor_Id = SupervisorIDList.get(j);
				// Tapping a name records that supervisor and clears the farmer and daily tables,
				// so nothing from a previous supervisor stays visible if the new reply is EMPTY or
				// fails. It then requests that supervisor's farmer rows. The supervisor table
				// stays, so another name can be tapped.
				edt_supervisorName[i].setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							Supervisor_id = supervisor_Id;
							tableLayout1.removeAllViews();
							tableLayoutSc.removeAllViews();
							tl_FreezeLayout.removeAllViews();
							getDetails();
						}
					});
				edt_no_farmer[i].setText(No_of_farmersList.get(j));
				edt_total_batches[i].setText(totalbatchesList.get(j));
				edt_totalbatchesvisited[i].setText(totalbatchesvisitedList.get(j));
				

				tableRow[i].addView(edt_SrNo[i]);
				tableRow[i].addView(edt_supervisorId[i]);
				tableRow[i].addView(edt_supervisorName[i]);
				tableRow[i].addView(edt_no_farmer[i]);
				tableRow[i].addView(edt_total_batches[i]);
				tableRow[i].addView(edt_totalbatchesvisited[i]);
				
				tableLayout.addView(tableRow[i]);
			}

		} catch (Exception e) {
			// A failure partway through the loop leaves the rows already added in the table and
			// shows the toast.
			e.getMessage();
			Toast.makeText(getApplicationContext(),
					"Oops! Something went wrong please try again later",
					Toast.LENGTH_LONG).show();
		}

	}


	public void getDetails() {
		// Loads the farmer rows for the supervisor stored in Supervisor_id by posting
		// Report_FarmerDetails with that id. It parses the reply the same way as the supervisor
		// level and then calls setLayout1. Unlike the other two loads, it does not show the
		// spinner.
		try {
			// The farmer and daily tables are cleared here as well as in the tap listener, so a
			// direct call also starts from empty lower tables.
			tableLayout1.removeAllViews();
			tableLayoutSc.removeAllViews();
			tl_FreezeLayout.removeAllViews();
			JSONObject json = new JSONObject();
			json.put("1", dbName);
			json.put("2", "Report_FarmerDetails");
			json.put("emp_id", emp_id);
			// This is the value stored by the last tap in the supervisor table; it is an empty
			// string if no name was tapped.
			json.put("Supervisor_id", Supervisor_id);

			String finalUrl = url + "Report";
			new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

				@Override
				public void processFinish(String output) {

					try {
						JSONObject jsonObject = new JSONObject(output);

						// The value under Report_FarmerDetails uses the same rows::count layout,
						// with five #:# fields per row.
						String Status = jsonObject.get("Report_FarmerDetails")
								.toString();

						// EMPTY leaves the farmer table empty and shows the notice; the supervisor
						// table is untouched.
						if (Status.equals("EMPTY")) {
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
									Report_SupervisorDailyPerformance.this);
							alertDialogBuilder
									.setMessage("Details Not Available!");
							alertDialogBuilder.setCancelable(true);
							alertDialogBuilder.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});

							AlertDialog alert = alertDialogBuilder.create();
							alert.show();

						} else {
							// Only the farmer lists are cleared; the supervisor lists stay,
							// because the supervisor table still shows them.
							FarmerIDList.clear();
							FarmerList.clear();
							shedNoList.clear();
							batchNoList.clear();
							NoOfChicksreceivedList.clear();

							String data[] = Status.split("::");
							Status = data[0];
							// Overwrites the shared Count that setLayout used. The supervisor
							// table is already built, so only setLayout1 depends on this new
							// value.
							Count = Integer.parseInt(data[1]);
							String sep = "\n";
							String sep1 = "#:#";

							for (int i = 1; i <= Count; i++) {
								String Output1[] = Status
										.split(Pattern.quote(sep));

								StringTokenizer tokens = new StringTokenizer(
										Output1[i], sep1);
								// The local names repeat the supervisor parser's, but here the
								// five fields go, in order, to the farmer id, farmer name, shed,
								// batch and chicks-received lists.
								while (tokens.hasMoreElements()) {

									String Supervisor_Id = tokens.nextElement()
											.toString();
									String SupervisorName = tokens
											.nextElement().toString();
									String No_Of_farmers = tokens
											.nextElement().toString();
									String total_batches = tokens
											.nextElement().toString();
									String total_batches_visited = tokens
											.nextElement().toString();

									FarmerIDList.add(Supervisor_Id);
									FarmerList.add(SupervisorName);
									shedNoList.add(No_Of_farmers);
									batchNoList.add(total_batches);
									NoOfChicksreceivedList.add(total_batches_visited);
								}
							}

							setLayout1();
						}

					} catch (Exception e) {
						// dismiss has no effect when the dialog is not showing, which is the case
						// when this load never showed it.
						mProgressBar.dismiss();
						e.getMessage();
						Toast.makeText(
								getApplicationContext(),
								"Oops! Something went wrong please try again later",
								Toast.LENGTH_LONG).show();
					}

				}
			}).execute(finalUrl, json.toString());

		} catch (Exception e) {
			e.getMessage();
			Toast.makeText(getApplicationContext(),
					"Oops! Something went wrong please try again later",
					Toast.LENGTH_LONG).show();
		}

	}

	public void setLayout1() {
		// Builds the farmer table in tableLayout1 from the farmer lists, sized by the Count set in
		// getDetails. Each row's farmer name cell is tappable and leads to the daily-entry level
		// for that row's farmer, shed and batch.
		try {
			tableRow1 = new TableRow[Count + 1];
			// Reassigning edt_SrNo only drops the array setLayout filled; the supervisor table's
			// Sr. No cells remain in tableLayout.
			edt_SrNo = new TextView[Count + 1];
			edt_farmer = new TextView[Count + 1];
			edt_farmer_Name = new TextView[Count + 1];
			edt_shed = new TextView[Count + 1];
			edt_batchNo = new TextView[Count + 1];
			edt_chicks_recived = new TextView[Count + 1];

			tableRow1[0] = new TableRow(this);
			tableRow1[0].setGravity(Gravity.CENTER);

			TextView srno = new TextView(this);
			TextView farmerId = new TextView(this);
			// The farmer id header and cells are GONE, which keeps the id in the row without
			// showing it while the columns stay aligned.
			farmerId.setVisibility(View.GONE);
			TextView farmername = new TextView(this);
			TextView shed_no = new TextView(this);
			TextView batches = new TextView(this);
			TextView chicks_recived = new TextView(this);
			srno.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_whiteborder));
			farmerId.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_whiteborder));
			farmername.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_whiteborder));
			shed_no.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_whiteborder));
			batches.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_whiteborder));
			chicks_recived.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_whiteborder));

			srno.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
			farmerId.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
			farmername.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
			shed_no.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
			batches.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
			chicks_recived.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));

			srno.setPadding(10, 10, 10, 10);
			farmerId.setPadding(10, 10, 10, 10);
			farmername.setPadding(10, 10, 10, 10);
			shed_no.setPadding(10, 10, 10, 10);
			batches.setPadding(10, 10, 10, 10);
			chicks_recived.setPadding(10, 10, 10, 10);
			
			srno.setFocusable(false);
			farmerId.setFocusable(false);
			farmername.setFocusable(false);
			shed_no.setFocusable(false);
			batches.setFocusable(false);
			chicks_recived.setFocusable(false);
			
			srno.setText(" Sr. No ");
			farmerId.setText(" Farmer ID ");
			farmername.setText(" Farmer Name ");
			shed_no.setText(" Shed No ");
			batches.setText(" Batch No ");
			chicks_recived.setText(" chicks Recieved ");

			tableRow1[0].addView(srno);
			tableRow1[0].addView(farmerId);
			tableRow1[0].addView(farmername);
			tableRow1[0].addView(shed_no);
			tableRow1[0].addView(batches);
			tableRow1[0].addView(chicks_recived);
			
			tableLayout1.addView(tableRow1[0]);

			for (i = 1; i <= Count; i++) {
				j = i - 1;

				tableRow1[i] = new TableRow(this);
				tableRow1[i].setGravity(Gravity.CENTER);

				edt_SrNo[i] = new TextView(this);
				edt_farmer[i] = new TextView(this);
				edt_farmer[i].setVisibility(View.GONE);
				edt_farmer_Name[i] = new TextView(this);
				edt_shed[i] = new TextView(this);
				edt_batchNo[i] = new TextView(this);
				edt_chicks_recived[i] = new TextView(this);

				edt_SrNo[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				edt_farmer[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				edt_farmer_Name[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				edt_shed[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				edt_batchNo[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				edt_chicks_recived[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));

				edt_SrNo[i].setPadding(10, 10, 10, 10);
				edt_farmer[i].setPadding(10, 10, 10, 10);
				edt_farmer_Name[i].setPadding(10, 10, 10, 10);
				edt_shed[i].setPadding(10, 10, 10, 10);
				edt_batchNo[i].setPadding(10, 10, 10, 10);
				edt_chicks_recived[i].setPadding(10, 10, 10, 10);
				
				edt_SrNo[i].setBackgroundDrawable(getResources().getDrawable(
						R.drawable.white_darkgreyborder));
				edt_farmer[i].setBackgroundDrawable(getResources().getDrawable(
						R.drawable.white_darkgreyborder));
				edt_farmer_Name[i].setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.white_darkgreyborder));
				edt_shed[i].setBackgroundDrawable(getResources().getDrawable(
						R.drawable.white_darkgreyborder));
				edt_batchNo[i].setBackgroundDrawable(getResources().getDrawable(
						R.drawable.white_darkgreyborder));
				edt_chicks_recived[i].setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.white_darkgreyborder));

				// Sr. No is the 1-based position, not a reply value.
				edt_SrNo[i].setText("" + (j + 1));
				edt_farmer[i].setText(FarmerIDList.get(j));
				edt_farmer_Name[i].setText(Html.fromHtml("<u>"
						+ FarmerList.get(j) + "</u>"));
				edt_farmer_Name[i].setLinkTextColor(getResources().getColor(android.R.color.white));
				edt_shed[i].setText(shedNoList.get(j));
				edt_batchNo[i].setText(batchNoList.get(j));
				edt_chicks_recived[i].setText(NoOfChicksreceivedList.get(j));
				// Farmer, shed and batch are copied into final locals at build time. The listener
				// therefore sends this row's values even after the lists have been cleared and
				// refilled by later loads.
				final String farmer = FarmerIDList.get(j);
				final String shed= shedNoList.get(j);
				final String batch= batchNoList.get(j);
				// A tap stores the three keys in fields, clears only the daily tables and requests
				// the daily entries; the supervisor and farmer tables remain for further taps.
				edt_farmer_Name[i].setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						farmer_id = farmer;
						shed_No = shed;
						batch_No = batch;
						tableLayoutSc.removeAllViews();
						tl_FreezeLayout.removeAllViews();
						getDailyEntryDetails();
					}
				});

				tableRow1[i].addView(edt_SrNo[i]);
				tableRow1[i].addView(edt_farmer[i]);
				tableRow1[i].addView(edt_farmer_Name[i]);
				tableRow1[i].addView(edt_shed[i]);
				tableRow1[i].addView(edt_batchNo[i]);
				tableRow1[i].addView(edt_chicks_recived[i]);

				tableLayout1.addView(tableRow1[i]);

			}
		} catch (Exception e) {
			e.getMessage();
			Toast.makeText(getApplicationContext(),
					"Oops! Something went wrong please try again later",
					Toast.LENGTH_LONG).show();
		}

	}
	public void getDailyEntryDetails() {
		// Requests the daily entries for the farmer, shed and batch stored by the last tap,
		// posting DailyEntryDetail with FarmerId, Shed and Batch. The reply under r_daily_details
		// is parsed into rows of twenty-seven fields each and shown by setLayout3.
		try {
			mProgressBar.setCancelable(false);
			mProgressBar.setMessage("Loading Data...");
			mProgressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressBar.show();
			tableLayoutSc.removeAllViews();
			tl_FreezeLayout.removeAllViews();
			// Writes into the shared json field; all six keys are set on every call.
			json.put("1", dbName);
			json.put("2", "DailyEntryDetail");
			json.put("emp_id", emp_id);
			json.put("FarmerId", farmer_id);
			json.put("Shed", shed_No);
			json.put("Batch", batch_No);

			String finalUrl = url + "Report";
			new SendDeviceDetails(new SendDeviceDetails.AsyncResponse() {

				@Override
				public void processFinish(String output) {

					try {
						JSONObject jsonObject = new JSONObject(output);

						String Status = jsonObject.get("r_daily_details").toString();

						// EMPTY dismisses the spinner and shows the notice; the daily tables stay
						// cleared from above.
						if (Status.equals("EMPTY")) {
							mProgressBar.dismiss();
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Report_SupervisorDailyPerformance.this);
							alertDialogBuilder.setMessage("Details Not Available!");
							alertDialogBuilder.setCancelable(true);
							alertDialogBuilder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});

							AlertDialog alert = alertDialogBuilder.create();
							alert.show();

						} 
						else {
							// Every daily list is cleared together, including FarmerList, which at
							// this level holds the second field of each row.
							DateList.clear();
							FarmerList.clear();
							ShedList.clear();
							ToBatchList.clear();
							GodownList.clear();
							DailyMortList.clear();
							CumMortList.clear();
							soldBirdList.clear();
							clbalanceList.clear();
							cum_mortPerList.clear();
							Min_FeedList.clear();
							WeightBirdList.clear();
							stdWeightList.clear();
							MortPerList.clear();
							FeedFeedList.clear();
							WeekBirdList.clear();
							WeekbirdweightList.clear();
							FeedopeningList.clear();
							FeedRecievedList.clear();
							ConQtyList.clear();
							OutQtyList.clear();
							closingQtyList.clear();
							CumConsumptnList.clear();
							ActualFCRList.clear();
							StdFCRList.clear();
							SoldWtList.clear();
							CullsList.clear();
							SelectedFarmerList.clear();
							
							// The count is parsed from data[1] before Status is replaced by the
							// row block. The layout is the same rows::count as the other replies,
							// with rows at newline-split indexes 1 to S_Count.
							String data[] = Status.split("::");
							
							Status = data[1];
							S_Count = Integer.parseInt(Status);
							Status = data[0];
							String sep = "\n";
							String sep1 = "#:#";
							
							String Output1[] = new String[S_Count];
							// The block is split again on each pass and rows are read from index
							// 1, so the text before the first newline is skipped; too few newlines
							// throws and ends in the catch.
							for (int i = 1; i <= S_Count; i++) {
								Output1 = Status.split(Pattern.quote(sep));
								StringTokenizer tokens = new StringTokenizer(Output1[i], sep1);
							
								// Each pass reads twenty-seven tokens in a fixed order, so a row
								// must carry a multiple of twenty-seven non-empty fields, and the
								// order here must match the reply's. sold_wt and farmer come last
								// in the reply even though they appear earlier in the table.
								while (tokens.hasMoreElements()) {
								
									date = tokens.nextElement().toString();
									supervisor = tokens.nextElement().toString();
									age = tokens.nextElement().toString();
									opBalance = tokens.nextElement().toString();
									mortality = tokens.nextElement().toString();
									cumMortality = tokens.nextElement().toString();
									culls = tokens.nextElement().toString();
									soldBirds = tokens.nextElement().toString();
									clBalance = tokens.nextElement().toString();
									cum_mort_per = tokens.nextElement().toString();
									min_feed_intake = tokens.nextElement().toString();
									Std_weightPerBird = tokens.nextElement().toString();
									weightPerBird = tokens.nextElement().toString();
									mort_per_daily = tokens.nextElement().toString();
									feeder_feed = tokens.nextElement().toString();
									week_birds = tokens.nextElement().toString();
									week_birds_weight = tokens.nextElement().toString();
									Feed_opening = tokens.nextElement().toString();
									feed_received = tokens.nextElement().toString();
									con_qty = tokens.nextElement().toString();
									outQty = tokens.nextElement().toString();
									closingQty = tokens.nextElement().toString();
									cumulative_consumption = tokens.nextElement().toString();
									Actual_FCR = tokens.nextElement().toString();
									Std_FCR = tokens.nextElement().toString();
									sold_wt = tokens.nextElement().toString();
									farmer = tokens.nextElement().toString();
									
									// These parses make the numeric fields mandatory. If
									// soldBirds, mortality or feed_received is not a whole number,
									// or cumulative_consumption, outQty, mort_per_daily or sold_wt
									// is not a number, the load ends in the catch and no table is
									// drawn.
									totBirdsSale += Integer.parseInt(soldBirds);
									totMortality += Integer.parseInt(mortality);
									totMortality += Integer.parseInt(mortality);
									totFeedConsumption += Float.parseFloat(cumulative_consumption);
									FeedOut+= Double.parseDouble(outQty);
									feed_recive+= Integer.parseInt(feed_received);
									mort_per_daily1+=Double.parseDouble(mort_per_daily);
									sold_wt1+=Double.parseDouble(sold_wt);
									totSoldBird+=Integer.parseInt(soldBirds);
									feed_received1+=Double.parseDouble(feed_received);
									totBirdsSale += Integer.parseInt(soldBirds);
									totMortality += Integer.parseInt(mortality);
									totMortality += Integer.parseInt(mortality);
									totFeedConsumption += Float.parseFloat(cumulative_consumption);
									FeedOut+= Double.parseDouble(outQty);
									feed_recive+= Integer.parseInt(feed_received);
									mort_per_daily1+=Double.parseDouble(mort_per_daily);
									sold_wt1+=Double.parseDouble(sold_wt);
									totSoldBird+=Integer.parseInt(soldBirds);
									feed_received1+=Double.parseDouble(feed_received);
								
									// FarmerList receives the second field, ShedList the age field
									// and ToBatchList the opening-balance field; setLayout3 reads
									// them back by these list names, so both places must change
									// together.
									DateList.add(date);
									FarmerList.add(supervisor);
									ShedList.add(age);
									ToBatchList.add(opBalance);
									DailyMortList.add(mortality);
									CumMortList.add(cumMortality);
									soldBirdList.add(soldBirds);
									SoldWtList.add(sold_wt);
									clbalanceList.add(clBalance);
									cum_mortPerList.add(cum_mort_per);
									Min_FeedList.add(min_feed_intake);
									stdWeightList.add(Std_weightPerBird);
									WeightBirdList.add(weightPerBird);
									MortPerList.add(mort_per_daily);
									FeedFeedList.add(feeder_feed);
									WeekBirdList.add(week_birds);
									WeekbirdweightList.add(week_birds_weight);
									FeedopeningList.add(Feed_opening);
									FeedRecievedList.add(feed_received);
									ConQtyList.add(con_qty);
									OutQtyList.add(outQty);
									closingQtyList.add(closingQty);
									CumConsumptnList.add(cumulative_consumption);
									ActualFCRList.add(Actual_FCR);
									StdFCRList.add(Std_FCR);
									CullsList.add(culls);
									SelectedFarmerList.add(farmer);
									
								}
							}
							// setLayout3 runs only after every row has parsed, and the spinner
							// closes after the table is built.
							setLayout3();
							mProgressBar.dismiss();
						}
					} catch (Exception e) {
						// Any parse or layout failure closes the spinner and shows the toast,
						// leaving the daily tables as they were when the failure happened.
						mProgressBar.dismiss();
						e.printStackTrace();
						e.getMessage();
						Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later",Toast.LENGTH_LONG).show();
					}

				}
			}).execute(finalUrl, json.toString());

		} catch (Exception e) {
			e.getMessage();
			Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later",Toast.LENGTH_LONG).show();
		}
	}
	public void setLayout3() {
		// Builds the daily table across two layouts: the Date cell of each row goes into
		// tl_FreezeLayout and the other twenty-six cells go into tableLayoutSc. Rows are added to
		// both in the same order, so row i of one lines up with row i of the other. The arrays are
		// sized by the S_Count from the last daily parse.
		try {
			// Cleared again here so a repeated call does not append a second copy of the table.
			tableLayoutSc.removeAllViews();
			tl_FreezeLayout.removeAllViews();
			tableRow = new TableRow[S_Count + 1];
			tr_FreezeColumnHeading = new TableRow[S_Count + 1];
			edt_date = new TextView[S_Count + 1];
			edt_farmerName = new TextView[S_Count + 1];
			edt_supervisor = new TextView[S_Count + 1];
			// The edt_shed and edt_batchNo arrays from the farmer table are replaced; the farmer
			// table keeps its views.
			edt_shed = new TextView[S_Count + 1];
			edt_batchNo = new TextView[S_Count + 1];
			edt_item = new TextView[S_Count + 1];
			edt_cumMortality = new TextView[S_Count + 1];
			edt_cull = new TextView[S_Count + 1];
			edt_soldBirds = new TextView[S_Count + 1];
			edt_sold_wt = new TextView[S_Count + 1];
			edt_clBalance = new TextView[S_Count + 1];
			edt_cum_mort_per = new TextView[S_Count + 1];
			edt_min_feed_intake = new TextView[S_Count + 1];
			edt_weightPerBird = new TextView[S_Count + 1];
			edt_Std_weightPerBird = new TextView[S_Count + 1];
			edt_mort_per_dail = new TextView[S_Count + 1];
			edt_feeder_feed = new TextView[S_Count + 1];
			edt_week_birds = new TextView[S_Count + 1];
			edt_week_birds_weight = new TextView[S_Count + 1];
			edt_Feed_opening = new TextView[S_Count + 1];
			edt_feed_received = new TextView[S_Count + 1];
			edt_con_qty = new TextView[S_Count + 1];
			edt_outQty = new TextView[S_Count + 1];
			edt_closingQty = new TextView[S_Count + 1];
			edt_cumulative_consumption = new TextView[S_Count + 1];
			edt_Actual_FCR = new TextView[S_Count + 1];
			edt_Std_FCR = new TextView[S_Count + 1];

			tableRow[0] = new TableRow(this);
			// tr_FreezeColumnHeading rows hold only the Date cell; index 0 in both layouts is the
			// heading row.
			tr_FreezeColumnHeading[0] = new TableRow(this);
			tableRow[0].setGravity(Gravity.CENTER);

			TextView Date = new TextView(this);
			TextView Supervisor = new TextView(this);
			TextView Farmer = new TextView(this);
			TextView Age = new TextView(this);
			TextView opening_bird = new TextView(this);
			TextView sr_no = new TextView(this);
			TextView item = new TextView(this);
			TextView cumMortality = new TextView(this);
			TextView cull = new TextView(this);
			TextView sold_Birds = new TextView(this);
			TextView sold_wt = new TextView(this);
			TextView clBalance = new TextView(this);
			TextView cum_mort_per = new TextView(this);
			TextView min_feed_intake = new TextView(this);
			TextView Std_weightPerBird = new TextView(this);
			TextView weightPerBird = new TextView(this);
			TextView mort_per_dail = new TextView(this);
			TextView feeder_feed = new TextView(this);
			TextView week_birds = new TextView(this);
			TextView week_birds_weight = new TextView(this);
			TextView Feed_opening  = new TextView(this);
			TextView feed_received = new TextView(this);
			TextView closingQty = new TextView(this);
			TextView con_qty = new TextView(this);
			TextView outQty = new TextView(this);
			TextView cumulative_consumption = new TextView(this);
			TextView Actual_FCR = new TextView(this);
			
			Date.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_whiteborder));
			Supervisor.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_whiteborder));
			Farmer.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_whiteborder));
			Age.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_whiteborder));
			opening_bird.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_whiteborder));
			sr_no.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_whiteborder));
			item.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_whiteborder));
			cumMortality.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_whiteborder));
			cull.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_whiteborder));
			sold_Birds.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_whiteborder));
			sold_wt.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_whiteborder));
			clBalance.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_whiteborder));
			cum_mort_per.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_whiteborder));
			min_feed_intake.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_whiteborder));
			Std_weightPerBird.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.grey_whiteborder));
			weightPerBird.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_whiteborder));
			mort_per_dail.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_whiteborder));
			feeder_feed.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_whiteborder));
			week_birds.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_whiteborder));
			week_birds_weight.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_whiteborder));
			Feed_opening .setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_whiteborder));
			feed_received.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_whiteborder));
			con_qty.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_whiteborder));
			outQty.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_whiteborder));
			closingQty.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_whiteborder));
			cumulative_consumption.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.grey_whiteborder));
			Actual_FCR.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.grey_whiteborder));

			Date.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
			Supervisor.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
			Farmer.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
			Age.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
			opening_bird.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
			sr_no.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
			item.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
			cumMortality.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
			cull.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
			sold_Birds.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
			sold_wt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
			clBalance.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
			cum_mort_per.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
			min_feed_intake.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
			Std_weightPerBird.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
			weightPerBird.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
			mort_per_dail.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
			feeder_feed.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
			week_birds.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
			week_birds_weight.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
			Feed_opening .setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
			feed_received.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
			con_qty.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
			outQty.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
			closingQty.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
			cumulative_consumption.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
			Actual_FCR.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));

			Date.setPadding(10, 10, 10, 10);
			Supervisor.setPadding(10, 10, 10, 10);
			Farmer.setPadding(10, 10, 10, 10);
			Age.setPadding(10, 10, 10, 10);
			opening_bird.setPadding(10, 10, 10, 10);
			sr_no.setPadding(10, 10, 10, 10);
			item.setPadding(10, 10, 10, 10);
			cumMortality.setPadding(10, 10, 10, 10);
			cull.setPadding(10, 10, 10, 10);
			sold_Birds.setPadding(10, 10, 10, 10);
			sold_wt.setPadding(10, 10, 10, 10);
			clBalance.setPadding(10, 10, 10, 10);
			cum_mort_per.setPadding(10, 10, 10, 10);
			min_feed_intake.setPadding(10, 10, 10, 10);
			Std_weightPerBird.setPadding(10, 10, 10, 10);
			weightPerBird.setPadding(10, 10, 10, 10);
			mort_per_dail.setPadding(10, 10, 10, 10);
			feeder_feed.setPadding(10, 10, 10, 10);
			week_birds.setPadding(10, 10, 10, 10);
			week_birds_weight.setPadding(10, 10, 10, 10);
			Feed_opening .setPadding(10, 10, 10, 10);
			feed_received.setPadding(10, 10, 10, 10);
			con_qty.setPadding(10, 10, 10, 10);
			outQty.setPadding(10, 10, 10, 10);
			closingQty.setPadding(10, 10, 10, 10);
			cumulative_consumption.setPadding(10, 10, 10, 10);
			Actual_FCR.setPadding(10, 10, 10, 10);

			Date.setFocusable(false);
			Supervisor.setFocusable(false);
			Farmer.setFocusable(false);
			Age.setFocusable(false);
			opening_bird.setFocusable(false);
			sr_no.setFocusable(false);
			item.setFocusable(false);
			cumMortality.setFocusable(false);
			cull.setFocusable(false);
			sold_Birds.setFocusable(false);
			sold_wt.setFocusable(false);
			clBalance.setFocusable(false);
			cum_mort_per.setFocusable(false);
			min_feed_intake.setFocusable(false);
			Std_weightPerBird.setFocusable(false);
			weightPerBird.setFocusable(false);
			mort_per_dail.setFocusable(false);
			feeder_feed.setFocusable(false);
			week_birds.setFocusable(false);
			week_birds_weight.setFocusable(false);
			Feed_opening .setFocusable(false);
			feed_received.setFocusable(false);
			con_qty.setFocusable(false);
			outQty.setFocusable(false);
			closingQty.setFocusable(false);
			cumulative_consumption.setFocusable(false);
			Actual_FCR.setFocusable(false);

			// Header labels are assigned by position, not by variable name. Each view's text
			// matches the data cell added at the same position below; for example, sr_no sits
			// fifth in tableRow[0] and reads Daily Mortality, above edt_item, which shows
			// DailyMortList. Renaming or reordering must keep the header and data addView orders
			// in step.
			Date.setText(" Date ");
			Supervisor.setText("Supervisor");
			Farmer.setText("Farmer Name");
			Age.setText("Age");
			opening_bird.setText("opening bird");
			sr_no.setText("Daily Mortality");
			item.setText(" Cum Mort ");
			cumMortality.setText("Culls");
			cull.setText(" SoldBirds ");
			sold_Birds.setText("Sold  weight   ");
			sold_wt.setText("Closing  Birds");
			clBalance.setText("Cum Mort(%)");
			cum_mort_per.setText("Min Feed Intake");
			min_feed_intake.setText("Std Body Wt. (in gm");
			Std_weightPerBird.setText("Weight per Bird");
			weightPerBird.setText(" Mort(%)");
			mort_per_dail.setText("Feeder Feed");
			feeder_feed.setText("weak birds");
			week_birds.setText("Weak Birds Weight");
			week_birds_weight.setText("Feed Opening  (Bags)");
			Feed_opening .setText("Feed Received (Bags)");
			feed_received.setText("Daily Consumption (Bags)");
			con_qty.setText("Feed Out");
			outQty.setText("Feed Closing (Bags)");
			closingQty.setText("Cumulative  Consumption (Bags)");
			cumulative_consumption.setText("Std  FCR");
			Actual_FCR.setText("Act  FCR");

			// Only Date goes into the frozen heading row. The heading order ends with Actual_FCR
			// and then cumulative_consumption, so the Act FCR label sits over edt_Actual_FCR and
			// the Std FCR label over edt_Std_FCR.
			tr_FreezeColumnHeading[0].addView(Date);
			tableRow[0].addView(Supervisor);
			tableRow[0].addView(Farmer);
			tableRow[0].addView(Age);
			tableRow[0].addView(opening_bird);
			tableRow[0].addView(sr_no);
			tableRow[0].addView(item);
			tableRow[0].addView(cumMortality);
			tableRow[0].addView(cull);
			tableRow[0].addView(sold_Birds);
			tableRow[0].addView(sold_wt);
			tableRow[0].addView(clBalance);
			tableRow[0].addView(cum_mort_per);
			tableRow[0].addView(min_feed_intake);
			tableRow[0].addView(Std_weightPerBird);
			tableRow[0].addView(weightPerBird);
			tableRow[0].addView(mort_per_dail);
			tableRow[0].addView(feeder_feed);
			tableRow[0].addView(week_birds);
			tableRow[0].addView(week_birds_weight);
			tableRow[0].addView(Feed_opening );
			tableRow[0].addView(feed_received);
			tableRow[0].addView(con_qty);
			tableRow[0].addView(outQty);
			tableRow[0].addView(closingQty);
			tableRow[0].addView(Actual_FCR);
			tableRow[0].addView(cumulative_consumption);
			// The heading row is added with MATCH_PARENT width and WRAP_CONTENT height; the data
			// rows added to tl_FreezeLayout later use default parameters.
			tl_FreezeLayout.addView(tr_FreezeColumnHeading[0],
					new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
							TableLayout.LayoutParams.WRAP_CONTENT));
			tableLayoutSc.addView(tableRow[0]);

			// Unlike setLayout and setLayout1, this loop declares its own i and j, so the class
			// fields are left untouched.
			for (int i = 1; i <= S_Count; i++) {
				int j = i - 1;
				tableRow[i] = new TableRow(this);
				tr_FreezeColumnHeading[i] = new TableRow(this);
				tableRow[i].setGravity(Gravity.CENTER);

				edt_date[i] = new TextView(this);
				edt_farmerName[i] = new TextView(this);
				edt_supervisor[i] = new TextView(this);
				edt_shed[i] = new TextView(this);
				edt_batchNo[i] = new TextView(this);
				edt_item[i] = new TextView(this);
				edt_cumMortality[i] = new TextView(this);
				edt_cull[i] = new TextView(this);
				edt_soldBirds[i] = new TextView(this);
				edt_sold_wt[i] = new TextView(this);
				edt_clBalance[i] = new TextView(this);
				edt_cum_mort_per[i] = new TextView(this);
				edt_min_feed_intake[i] = new TextView(this);
				edt_weightPerBird[i] = new TextView(this);
				edt_Std_weightPerBird[i] = new TextView(this);
				edt_mort_per_dail[i] = new TextView(this);
				edt_feeder_feed[i] = new TextView(this);
				edt_week_birds[i] = new TextView(this);
				edt_week_birds_weight[i] = new TextView(this);
				edt_Feed_opening [i] = new TextView(this);
				edt_feed_received[i] = new TextView(this);
				edt_con_qty[i] = new TextView(this);
				edt_outQty[i] = new TextView(this);
				edt_closingQty[i] = new TextView(this);
				edt_cumulative_consumption[i] = new TextView(this);
				edt_Actual_FCR[i] = new TextView(this);
				edt_Std_FCR[i] = new TextView(this);

				edt_date[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				edt_farmerName[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				edt_supervisor[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				edt_shed[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				edt_batchNo[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				edt_item[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				edt_cumMortality[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				edt_cull[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				edt_soldBirds[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				edt_sold_wt[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				edt_clBalance[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				edt_cum_mort_per[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				edt_min_feed_intake[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				edt_weightPerBird[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				edt_Std_weightPerBird[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				edt_mort_per_dail[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				edt_feeder_feed[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				edt_week_birds[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				edt_week_birds_weight[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				edt_Feed_opening [i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				edt_feed_received[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				edt_con_qty[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				edt_outQty[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				edt_closingQty[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				edt_cumulative_consumption[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				edt_Actual_FCR[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));
				edt_Std_FCR[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSizeLarge));

				edt_date[i].setPadding(10, 10, 10, 10);
				edt_farmerName[i].setPadding(10, 10, 10, 10);
				edt_supervisor[i].setPadding(10, 10, 10, 10);
				edt_shed[i].setPadding(10, 10, 10, 10);
				edt_batchNo[i].setPadding(10, 10, 10, 10);
				edt_item[i].setPadding(10, 10, 10, 10);
				edt_cumMortality[i].setPadding(10, 10, 10, 10);
				edt_cull[i].setPadding(10, 10, 10, 10);
				edt_soldBirds[i].setPadding(10, 10, 10, 10);
				edt_sold_wt[i].setPadding(10, 10, 10, 10);
				edt_clBalance[i].setPadding(10, 10, 10, 10);
				edt_cum_mort_per[i].setPadding(10, 10, 10, 10);
				edt_min_feed_intake[i].setPadding(10, 10, 10, 10);
				edt_weightPerBird[i].setPadding(10, 10, 10, 10);
				edt_Std_weightPerBird[i].setPadding(10, 10, 10, 10);
				edt_mort_per_dail[i].setPadding(10, 10, 10, 10);
				edt_feeder_feed[i].setPadding(10, 10, 10, 10);
				edt_week_birds[i].setPadding(10, 10, 10, 10);
				edt_week_birds_weight[i].setPadding(10, 10, 10, 10);
				edt_Feed_opening [i].setPadding(10, 10, 10, 10);
				edt_feed_received[i].setPadding(10, 10, 10, 10);
				edt_con_qty[i].setPadding(10, 10, 10, 10);
				edt_outQty[i].setPadding(10, 10, 10, 10);
				edt_closingQty[i].setPadding(10, 10, 10, 10);
				edt_cumulative_consumption[i].setPadding(10, 10, 10, 10);
				edt_Actual_FCR[i].setPadding(10, 10, 10, 10);
				edt_Std_FCR[i].setPadding(10, 10, 10, 10);

				edt_date[i].setBackgroundDrawable(getResources().getDrawable(
						R.drawable.white_darkgreyborder));
				edt_farmerName[i].setBackgroundDrawable(getResources().getDrawable(
						R.drawable.white_darkgreyborder));
				edt_supervisor[i].setBackgroundDrawable(getResources().getDrawable(
						R.drawable.white_darkgreyborder));
				edt_shed[i].setBackgroundDrawable(getResources().getDrawable(
						R.drawable.white_darkgreyborder));
				edt_batchNo[i].setBackgroundDrawable(getResources().getDrawable(
						R.drawable.white_darkgreyborder));
				edt_item[i].setBackgroundDrawable(getResources().getDrawable(
						R.drawable.white_darkgreyborder));
				edt_cumMortality[i].setBackgroundDrawable(getResources().getDrawable(
						R.drawable.white_darkgreyborder));
				edt_cull[i].setBackgroundDrawable(getResources().getDrawable(
						R.drawable.white_darkgreyborder));
				edt_soldBirds[i].setBackgroundDrawable(getResources().getDrawable(
						R.drawable.white_darkgreyborder));
				edt_sold_wt[i].setBackgroundDrawable(getResources().getDrawable(
						R.drawable.white_darkgreyborder));
				edt_clBalance[i].setBackgroundDrawable(getResources().getDrawable(
						R.drawable.white_darkgreyborder));
				edt_cum_mort_per[i].setBackgroundDrawable(getResources().getDrawable(
						R.drawable.white_darkgreyborder));
				edt_min_feed_intake[i].setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.white_darkgreyborder));
				edt_weightPerBird[i].setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.white_darkgreyborder));
				edt_Std_weightPerBird[i].setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.white_darkgreyborder));
				edt_mort_per_dail[i].setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.white_darkgreyborder));
				edt_feeder_feed[i].setBackgroundDrawable(getResources().getDrawable(
						R.drawable.white_darkgreyborder));
				edt_week_birds[i].setBackgroundDrawable(getResources().getDrawable(
						R.drawable.white_darkgreyborder));
				edt_week_birds_weight[i].setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.white_darkgreyborder));
				edt_Feed_opening [i].setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.white_darkgreyborder));
				edt_feed_received[i].setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.white_darkgreyborder));
				edt_con_qty[i].setBackgroundDrawable(getResources().getDrawable(
						R.drawable.white_darkgreyborder));
				edt_outQty[i].setBackgroundDrawable(getResources().getDrawable(
						R.drawable.white_darkgreyborder));
				edt_closingQty[i].setBackgroundDrawable(getResources().getDrawable(
						R.drawable.white_darkgreyborder));
				edt_cumulative_consumption[i].setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.white_darkgreyborder));
				edt_Actual_FCR[i].setBackgroundDrawable(getResources().getDrawable(
						R.drawable.white_darkgreyborder));
				edt_Std_FCR[i].setBackgroundDrawable(getResources().getDrawable(
						R.drawable.white_darkgreyborder));

				// edt_farmerName shows FarmerList (the second field of each daily row) and
				// edt_supervisor shows SelectedFarmerList (the last field), which puts them under
				// the Supervisor and Farmer Name headings, in that order.
				edt_date[i].setText(DateList.get(j));
				edt_farmerName[i].setText(FarmerList.get(j));
				edt_supervisor[i].setText(SelectedFarmerList.get(j));
				edt_shed[i].setText(ShedList.get(j));
				edt_batchNo[i].setText(ToBatchList.get(j));
				edt_item[i].setText(DailyMortList.get(j));
				edt_cumMortality[i].setText(CumMortList.get(j));
				edt_cull[i].setText(CullsList.get(j));
				edt_soldBirds[i].setText(soldBirdList.get(j));
				edt_sold_wt[i].setText(SoldWtList.get(j));
				edt_clBalance[i].setText(clbalanceList.get(j));
				edt_cum_mort_per[i].setText(cum_mortPerList.get(j));
				edt_min_feed_intake[i].setText(Min_FeedList.get(j));
				edt_weightPerBird[i].setText(WeightBirdList.get(j));
				edt_Std_weightPerBird[i].setText(stdWeightList.get(j));
				edt_mort_per_dail[i].setText(MortPerList.get(j));
				edt_feeder_feed[i].setText(FeedFeedList.get(j));
				edt_week_birds[i].setText(WeekBirdList.get(j));
				edt_week_birds_weight[i].setText(WeekbirdweightList.get(j));
				edt_Feed_opening [i].setText(FeedopeningList.get(j));
				edt_feed_received[i].setText(FeedRecievedList.get(j));
				edt_con_qty[i].setText(ConQtyList.get(j));
				edt_outQty[i].setText(OutQtyList.get(j));
				edt_closingQty[i].setText(closingQtyList.get(j));
				edt_cumulative_consumption[i].setText(CumConsumptnList.get(j));
				edt_Actual_FCR[i].setText(ActualFCRList.get(j));
				edt_Std_FCR[i].setText(StdFCRList.get(j));

				// Row i's date goes to the frozen layout and its remaining cells go to the second
				// layout, in the same order as the headings.
				tr_FreezeColumnHeading[i].addView(edt_date[i]);
				tableRow[i].addView(edt_farmerName[i]);
				tableRow[i].addView(edt_supervisor[i]);
				tableRow[i].addView(edt_shed[i]);
				tableRow[i].addView(edt_batchNo[i]);
				tableRow[i].addView(edt_item[i]);
				tableRow[i].addView(edt_cumMortality[i]);
				tableRow[i].addView(edt_cull[i]);
				tableRow[i].addView(edt_soldBirds[i]);
				tableRow[i].addView(edt_sold_wt[i]);
				tableRow[i].addView(edt_clBalance[i]);
				tableRow[i].addView(edt_cum_mort_per[i]);
				tableRow[i].addView(edt_min_feed_intake[i]);
				tableRow[i].addView(edt_Std_weightPerBird[i]);
				tableRow[i].addView(edt_weightPerBird[i]);
				tableRow[i].addView(edt_mort_per_dail[i]);
				tableRow[i].addView(edt_feeder_feed[i]);
				tableRow[i].addView(edt_week_birds[i]);
				tableRow[i].addView(edt_week_birds_weight[i]);
				tableRow[i].addView(edt_Feed_opening [i]);
				tableRow[i].addView(edt_feed_received[i]);
				tableRow[i].addView(edt_con_qty[i]);
				tableRow[i].addView(edt_outQty[i]);
				tableRow[i].addView(edt_closingQty[i]);
				tableRow[i].addView(edt_cumulative_consumption[i]);
				tableRow[i].addView(edt_Actual_FCR[i]);
				tableRow[i].addView(edt_Std_FCR[i]);

				// Both layouts get their row i in the same pass, which keeps each date paired with
				// the rest of its row.
				tableLayoutSc.addView(tableRow[i]);
				tl_FreezeLayout.addView(tr_FreezeColumnHeading[i]);

			}
		} catch (Exception e) {
			// A failure partway through leaves the rows already added in both layouts and shows
			// the toast.
			e.getMessage();
			Toast.makeText(getApplicationContext(),"Oops! Something went wrong please try again later",Toast.LENGTH_LONG).show();
		}
	}
 }
