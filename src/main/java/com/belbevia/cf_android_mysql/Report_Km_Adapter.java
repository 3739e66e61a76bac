/*
 * Binds each Report_Km_DataModel to one report_km_item row: the date as text and the three
 * distances as numbers.
 */
package com.belbevia.cf_android_mysql;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** Shows Report_SupervisorKm's kilometre rows: date, total, opening and closing km. */
public class Report_Km_Adapter extends ArrayAdapter<Report_Km_DataModel> {

    public Report_Km_Adapter(ArrayList<Report_Km_DataModel> data, Context context) {
        super(context, R.layout.report_km_item, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and a layout is inflated only when none is offered.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.report_km_item, parent, false);
        }
        Report_Km_DataModel row = getItem(position);
        ((TextView) convertView.findViewById(R.id.txt_km_item_date)).setText(row.getDate());
        ((TextView) convertView.findViewById(R.id.txt_km_item_total)).setText(String.valueOf(row.getTotalKm()));
        ((TextView) convertView.findViewById(R.id.txt_km_item_open)).setText(String.valueOf(row.getOpKm()));
        ((TextView) convertView.findViewById(R.id.txt_km_item_close)).setText(String.valueOf(row.getCloseKm()));
        return convertView;
    }
}
