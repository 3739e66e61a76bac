/*
 * Supplies the cells of a grid menu, where each cell shows one label from the string array given
 * to the constructor and an icon chosen for that label. The grid asks getCount how many cells
 * there are and calls getView for each position. getView reads the saved dbName from the private
 * preferences file named by PREF_NAME, uses it to pick one of four label-to-icon tables, and looks
 * the cell's label up in that table. If dbName was never saved, its empty default selects the last
 * table.
 */
package com.belbevia.cf_android_mysql;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Adapter whose cell count and labels come straight from the array; it keeps no other per-cell
 * state, so the icon is worked out again on every getView call.
 */
public class ImageAdapter extends BaseAdapter{
/**
 * Name of the preferences file that getView opens in private mode. It must match the file where
 * the rest of the app stores dbName, or every lookup falls back to the empty default.
 */
public static final String PREF_NAME = "PEOPLE_PREFERENCES";
/**
 * Stores both arguments as given. The array is not checked, so a null array only fails later, when
 * getCount reads its length.
 */
public ImageAdapter(Context context, String[] iconText){
		this.context = context;
		this.iconText = iconText;
		
		}

/**
 * Cell labels, in grid order. Position n in the grid shows iconText[n], and that same string is
 * the key for the icon lookup.
 */
private final String[] iconText;
/**
 * Used for both the preferences lookup and the layout inflater service, so it has to stay valid
 * for as long as the grid can ask for views.
 */
private Context context;



		@Override
		public int getCount() {
			
			// The grid asks for positions 0 to length minus one, so a three-label array gives
			// three cells with positions 0, 1 and 2.
			return iconText.length;
					}

		@Override
		public Object getItem(int position) {
			// Returns no item object, so code reading the selection through getItem gets null and
			// must use the position to index the label array itself.
			return null;
		}

		@Override
		public long getItemId(int position) {
			// Every cell reports the same id, 0. Any caller that needs to tell cells apart has to
			// go by position, not by id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The preferences are read on every getView call, so a dbName saved while the grid is
			// open takes effect for cells drawn after the change.
			SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            pref.getString("emp_id", "");
            // A missing key yields the empty string, not null, so the equals checks below cannot
            // throw on it. The empty string matches no listed database name and lands in the final
            // else branch.
            String  dbname = pref.getString("dbName", "");
			// The inflater comes from the context's system services. The row layout is then
			// inflated against the parent without attaching it, so it gets the parent's layout
			// parameters while the grid itself adds it.
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(
			Context.LAYOUT_INFLATER_SERVICE);
			View gridView = new View(context);

				//Grid View Icon 
			gridView =inflater.inflate(R.layout.grid_lable, parent, false);
				// The label and image views are looked up by id in the freshly inflated row. Both
				// ids must exist in grid_lable, or the casts yield null and the calls below throw.
				TextView textView = (TextView)gridView.findViewById(R.id.grid_item_label);
				
				
				
					
				// The text shown is the raw array entry, the same string used as the icon key
				// below. Renaming a label in the array without updating the matching branch leaves
				// the cell with the layout's default image.
				textView.setText(iconText[position]);
				


				ImageView imageView = (ImageView) gridView.findViewById(R.id.grid_item_image);
				// Matching uses String.equals, so it is case-sensitive and exact: "Observation"
				// matches, while "observation" or "Observation " does not. A null array entry
				// would throw a NullPointerException on the first comparison.
				String labeltext = iconText[position];
				// the icon set depends on the company database
				if (dbname.equals("a0117") || dbname.equals("a0117_136"))
	            {

				
				// Each table is an if-else chain in which the first match wins. A label with no
				// branch leaves the ImageView with whatever source grid_lable gives it, because
				// nothing here clears or replaces it.
				if(labeltext.equals("Observation")){
				imageView.setImageResource(R.drawable.observation);
				} else if(labeltext.equals("Chick Place")){
				imageView.setImageResource(R.drawable.chicks);
				} else if(labeltext.equals("Daily Record")){
	            imageView.setImageResource(R.drawable.daily_supervision);
				} else if(labeltext.equals("Medicine")){
				imageView.setImageResource(R.drawable.medicine);
				} else if(labeltext.equals("Check List")){
				imageView.setImageResource(R.drawable.checklist);
				} else if(labeltext.equals("Requisition")){
				imageView.setImageResource(R.drawable.recq);
				} else if(labeltext.equals("Sale Booking")){
				imageView.setImageResource(R.drawable.booking);
				} else if(labeltext.equals("Birds Sale")){
				imageView.setImageResource(R.drawable.weight);
				} else if(labeltext.equals("Receipt Note")){
				imageView.setImageResource(R.drawable.receipt_truck);
				} else if(labeltext.equals("Weak Birds")){
				imageView.setImageResource(R.drawable.vaccinator);
				}else if(labeltext.equals("PH & MPN")){
				imageView.setImageResource(R.drawable.water);
				} else if(labeltext.equals("Km Report")){
				imageView.setImageResource(R.drawable.km);
				}  else if(labeltext.equals("Item In/Out")){
				imageView.setImageResource(R.drawable.transfer);
				}  else if(labeltext.equals("Temporary Credit Limit")){
				imageView.setImageResource(R.drawable.credit_limit);
				} else if(labeltext.equals("Receipt Book")){
				imageView.setImageResource(R.drawable.receipt_book);
				} else if(labeltext.equals("Sale Statement Report")){
				imageView.setImageResource(R.drawable.sale_statment);
				} else if(labeltext.equals("Daily Record Report")){
				imageView.setImageResource(R.drawable.daily_record_report);
				}  else if(labeltext.equals("Bird Balance")){
				imageView.setImageResource(R.drawable.available_bird);
				} else if(labeltext.equals("Sale Report")){
				imageView.setImageResource(R.drawable.r_sale);
				}  else if(labeltext.equals("Mortality")){
				imageView.setImageResource(R.drawable.mortality_report);
				}  else if(labeltext.equals("Chick Placed")){
				imageView.setImageResource(R.drawable.r_ck_place);
				}  else if(labeltext.equals("Supervisor")){
				imageView.setImageResource(R.drawable.performance);
				}  else if(labeltext.equals("Stock")){
				imageView.setImageResource(R.drawable.stock);
				}  else if(labeltext.equals("Farmer Batch Performance")){
				imageView.setImageResource(R.drawable.rearing_charges);
				} else if(labeltext.equals("GPS Location")){
				imageView.setImageResource(R.drawable.location);
				} else if(labeltext.equals("Payable-Receivable")){
				imageView.setImageResource(R.drawable.payable);
				} else if(labeltext.equals("Billwise-Payable-Receivable")){
				imageView.setImageResource(R.drawable.payable);
				} else if(labeltext.equals("Report Sale Statement")){
				imageView.setImageResource(R.drawable.sale_statement);
				} else if(labeltext.equals("Report Daily Record")){
				imageView.setImageResource(R.drawable.daily_record_report);
				} else if(labeltext.equals("Pre Shed Observation")){
				imageView.setImageResource(R.drawable.pre_observation);
				} else if(labeltext.equals("Supervisor Performance")){
				imageView.setImageResource(R.drawable.performance);
				} 
				} else if (dbname.equals("a0048") || dbname.equals("a0048copy"))
	            {

				
				// Compared with the first table, this one adds entries such as "Email", "GPS
				// Master" and "Item Issue To Farmer" and drops others such as "Sale Booking" and
				// "Receipt Note". For example, with dbName "a0048" a "Receipt Note" cell keeps the
				// layout's default image.
				if(labeltext.equals("Observation")){
				imageView.setImageResource(R.drawable.observation);
				} else if(labeltext.equals("Chick Place")){
				imageView.setImageResource(R.drawable.chicks);
				} else if(labeltext.equals("Daily Record")){
	            imageView.setImageResource(R.drawable.daily_supervision);
				} else if(labeltext.equals("Medicine")){
				imageView.setImageResource(R.drawable.medicine);
				} else if(labeltext.equals("Check List")){
				imageView.setImageResource(R.drawable.checklist);
				} else if(labeltext.equals("Requisition")){
				imageView.setImageResource(R.drawable.recq);
				} else if(labeltext.equals("Birds Sale")){
				imageView.setImageResource(R.drawable.weight);
				} else if(labeltext.equals("Weak Birds")){
				imageView.setImageResource(R.drawable.vaccinator);
				}else if(labeltext.equals("PH & MPN")){
				imageView.setImageResource(R.drawable.water);
				} else if(labeltext.equals("Km Report")){
				imageView.setImageResource(R.drawable.km);
				}  else if(labeltext.equals("Email")){
				imageView.setImageResource(R.drawable.mail);
				} else if(labeltext.equals("Issue Qty Approved")){
				imageView.setImageResource(R.drawable.checklist);
				}  else if(labeltext.equals("Item In/Out")){
				imageView.setImageResource(R.drawable.transfer);
				} else if(labeltext.equals("ItemInOut Approved")){
				imageView.setImageResource(R.drawable.sale_statment);
				} else if(labeltext.equals("Report Daily Record")){
				imageView.setImageResource(R.drawable.daily_record_report);
				}  else if(labeltext.equals("Sale Report")){
				imageView.setImageResource(R.drawable.r_sale);
				} else if(labeltext.equals("Mortality")){
				imageView.setImageResource(R.drawable.mortality_report);
				} else if(labeltext.equals("Bird Balance")){
				// The same label can map to a different icon per table. With dbName "a0117", "Bird
				// Balance" gets available_bird, while with "a0048" it gets bal_bird_report.
				imageView.setImageResource(R.drawable.bal_bird_report);
				} else if(labeltext.equals("Chick Placed")){
				imageView.setImageResource(R.drawable.repo_chickplace);
				} else if(labeltext.equals("Supervisor")){
				imageView.setImageResource(R.drawable.performance);
				} else if(labeltext.equals("Stock")){
				imageView.setImageResource(R.drawable.stock);
				} else if(labeltext.equals("Farmer Batch Performance")){
				imageView.setImageResource(R.drawable.rearing_charges);
				} else if(labeltext.equals("Payable-Receivable")){
				imageView.setImageResource(R.drawable.payable);
				} else if(labeltext.equals("Billwise-Payable-Receivable")){
				imageView.setImageResource(R.drawable.payable);
				} else if(labeltext.equals("Supervisor Performance")){
				// Likewise, "Supervisor Performance" shows performance under "a0117" but
				// r_ck_place under "a0048". An icon change for one label therefore has to be made
				// in each table where that label appears.
				imageView.setImageResource(R.drawable.r_ck_place);
				} else if(labeltext.equals("GPS Location")){
				imageView.setImageResource(R.drawable.location);
				} else if(labeltext.equals("GPS Master")){
				imageView.setImageResource(R.drawable.gps_track);
				} else if(labeltext.equals("Travel Summary Report")){
				imageView.setImageResource(R.drawable.travel_summary1);
				} else if(labeltext.equals("Receipt Note Form")){
				imageView.setImageResource(R.drawable.bill);
				} else if(labeltext.equals("Item Issue To Farmer")){
				imageView.setImageResource(R.drawable.checklist);
				} else if(labeltext.equals("Chicks Dispatch Report")){
				imageView.setImageResource(R.drawable.mobile_analytics);
				} else if(labeltext.equals("Item Issue Report")){
				imageView.setImageResource(R.drawable.checklist);
				} 
				
				else if(labeltext.equals("Chicks Dispatch Report")){
				imageView.setImageResource(R.drawable.checklist);
				} else if(labeltext.equals("Item Issue Report")){
				imageView.setImageResource(R.drawable.checklist);
				} else if(labeltext.equals("Receipt")){
				imageView.setImageResource(R.drawable.checklist);
				} else if(labeltext.equals("Item In Out Report")){
				imageView.setImageResource(R.drawable.checklist);
				} else if(labeltext.equals("Chicks Dispatch")){
				imageView.setImageResource(R.drawable.delivery_truck);
				} 
				} else if (dbname.equals("a0062") || dbname.equals("a0062_151") || dbname.equals("a0062copy"))
	            {

				
				// Three dbName values share this table. Any new database name must be added to one
				// of these conditions; otherwise it silently uses the final table.
				if(labeltext.equals("Observation")){
				imageView.setImageResource(R.drawable.observation);
				} else if(labeltext.equals("Chick Place")){
				imageView.setImageResource(R.drawable.chicks);
				} else if(labeltext.equals("Daily Record")){
	            imageView.setImageResource(R.drawable.daily_supervision);
				} else if(labeltext.equals("Medicine")){
				imageView.setImageResource(R.drawable.medicine);
				} else if(labeltext.equals("Check List")){
				imageView.setImageResource(R.drawable.checklist);
				} else if(labeltext.equals("Requisition")){
				imageView.setImageResource(R.drawable.recq);
				} else if(labeltext.equals("Sale Booking")){
				imageView.setImageResource(R.drawable.booking);
				} else if(labeltext.equals("Birds Sale")){
				imageView.setImageResource(R.drawable.weight);
				} else if(labeltext.equals("Receipt Note")){
				imageView.setImageResource(R.drawable.receipt_truck);
				} else if(labeltext.equals("Weak Birds")){
				imageView.setImageResource(R.drawable.vaccinator);
				}else if(labeltext.equals("PH & MPN")){
				imageView.setImageResource(R.drawable.water);
				} else if(labeltext.equals("Km Report")){
				imageView.setImageResource(R.drawable.km);
				}    else if(labeltext.equals("Item In/Out")){
				imageView.setImageResource(R.drawable.transfer);
				}  else if(labeltext.equals("Temporary Credit Limit")){
				imageView.setImageResource(R.drawable.credit_limit);
				} else if(labeltext.equals("Sale Report")){
				imageView.setImageResource(R.drawable.r_sale);}
				 else if(labeltext.equals("Mortality")){
				imageView.setImageResource(R.drawable.mortality_report);}
				 else if(labeltext.equals("Bird Balance")){
				imageView.setImageResource(R.drawable.available_bird);}
				 else if(labeltext.equals("Chick Placed")){
				imageView.setImageResource(R.drawable.r_ck_place);}
				 else if(labeltext.equals("Supervisor")){
				imageView.setImageResource(R.drawable.performance);}
				 else if(labeltext.equals("Stock")){
				imageView.setImageResource(R.drawable.stock);}
				else if(labeltext.equals("Farmer Batch Performance")){
				imageView.setImageResource(R.drawable.rearing_charges);
				}  else if(labeltext.equals("Payable-Receivable")){
				imageView.setImageResource(R.drawable.payable);
				} else if(labeltext.equals("Billwise-Payable-Receivable")){
				imageView.setImageResource(R.drawable.payable);
				} else if(labeltext.equals("Daily Entry")){
				imageView.setImageResource(R.drawable.r_ck_place);
				}  else if(labeltext.equals("GPS Location")){
				imageView.setImageResource(R.drawable.location);
				} else if(labeltext.equals("GPS Master")){
				imageView.setImageResource(R.drawable.gps_track);
				} else if(labeltext.equals("Travel Summary Report")){
				imageView.setImageResource(R.drawable.travel_summary1);
				} else if(labeltext.equals("Receipt Book")){
				imageView.setImageResource(R.drawable.receipt_book);
				} else if(labeltext.equals("Report Sale Statement")){
				imageView.setImageResource(R.drawable.sale_statement);
				} else if(labeltext.equals("Report Daily Record")){
				imageView.setImageResource(R.drawable.daily_record_report);
				} else if(labeltext.equals("Pre Shed Observation")){
				imageView.setImageResource(R.drawable.pre_observation);
				}else if(labeltext.equals("Daily Supervisor Performance")){
				imageView.setImageResource(R.drawable.performance);
				}
				
	            }
				
				else{
				 // Any dbName not listed above, including the empty default, uses this set. It has
				 // no entries for "Receipt Book" or "Report Sale Statement".
				 if(labeltext.equals("Observation")){
				imageView.setImageResource(R.drawable.observation);
				} else if(labeltext.equals("Chick Place")){
				imageView.setImageResource(R.drawable.chicks);
				} else if(labeltext.equals("Daily Record")){
	            imageView.setImageResource(R.drawable.daily_supervision);
				} else if(labeltext.equals("Medicine")){
				imageView.setImageResource(R.drawable.medicine);
				} else if(labeltext.equals("Check List")){
				imageView.setImageResource(R.drawable.checklist);
				} else if(labeltext.equals("Requisition")){
				imageView.setImageResource(R.drawable.recq);
				} else if(labeltext.equals("Sale Booking")){
				imageView.setImageResource(R.drawable.booking);
				} else if(labeltext.equals("Birds Sale")){
				imageView.setImageResource(R.drawable.weight);
				} else if(labeltext.equals("Receipt Note")){
				imageView.setImageResource(R.drawable.receipt_truck);
				} else if(labeltext.equals("Weak Birds")){
				imageView.setImageResource(R.drawable.vaccinator);
				}else if(labeltext.equals("PH & MPN")){
				imageView.setImageResource(R.drawable.water);
				} else if(labeltext.equals("Km Report")){
				imageView.setImageResource(R.drawable.km);
				} else if(labeltext.equals("Item In/Out")){
				imageView.setImageResource(R.drawable.transfer);
				} else if(labeltext.equals("Temporary Credit Limit")){
				imageView.setImageResource(R.drawable.credit_limit);
				} else if(labeltext.equals("Sale Report")){
				imageView.setImageResource(R.drawable.r_sale);
				} else if(labeltext.equals("Mortality")){
				imageView.setImageResource(R.drawable.mortality_report);
				} else if(labeltext.equals("Bird Balance")){
				// "Bird Balance" here uses bal_bird_report, as in the "a0048" table, not
				// available_bird as in the "a0117" and "a0062" tables.
				imageView.setImageResource(R.drawable.bal_bird_report);
				} else if(labeltext.equals("Chick Placed")){
				imageView.setImageResource(R.drawable.r_ck_place);
				} else if(labeltext.equals("Supervisor")){
				imageView.setImageResource(R.drawable.performance);
				} else if(labeltext.equals("Stock")){
				imageView.setImageResource(R.drawable.stock);
				} else if(labeltext.equals("Farmer Batch Performance")){
				imageView.setImageResource(R.drawable.rearing_charges);
				} else if(labeltext.equals("Payable-Receivable")){
				imageView.setImageResource(R.drawable.payable);
				} else if(labeltext.equals("Billwise-Payable-Receivable")){
				imageView.setImageResource(R.drawable.payable);
				} else if(labeltext.equals("Daily Entry")){
				imageView.setImageResource(R.drawable.r_ck_place);
				} else if(labeltext.equals("GPS Location")){
				imageView.setImageResource(R.drawable.location);
				} else if(labeltext.equals("GPS Master")){
				imageView.setImageResource(R.drawable.gps_track);
				} else if(labeltext.equals("Travel Summary Report")){
				imageView.setImageResource(R.drawable.travel_summary1);
				} else if(labeltext.equals("Issue Qty Approved")){
				imageView.setImageResource(R.drawable.checklist);
				} else if(labeltext.equals("Pre Shed Observation")){
				imageView.setImageResource(R.drawable.pre_observation);
				} else if(labeltext.equals("Gen Meter Reading")){
				imageView.setImageResource(R.drawable.km);
				} else if(labeltext.equals("Fuel Consumption")){
				imageView.setImageResource(R.drawable.delivery_truck);
				} 
				 
				
				}
			
			// Returns the newly inflated row with its text always set. The image was set only if
			// the label matched an entry in the chosen table.
			return gridView;
		}
		
		
}
