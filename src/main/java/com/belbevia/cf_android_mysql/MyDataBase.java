/*
 * Stores photos in a local SQLite table keyed by shed, batch, farmer id and date text, and reads
 * them back. getImages returns today's images for one shed, batch and farmer as a single Base64
 * string, and deleteImages removes that combination's rows dated before today. getAllImages turns
 * every row into Image objects, and getData writes those rows to the log. Today's date comes from
 * getDate as dd/MM/yyyy, so stored Date values must use the same text form to match.
 */
package com.belbevia.cf_android_mysql;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyDataBase extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "ImageDb.db";
	private static final int DATABASE_VERSION = 1;

	public MyDataBase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The column order here fixes the indexes 0 to 5 that getAllImages reads.
		db.execSQL("create table tableimage2(id INTEGER PRIMARY KEY  autoincrement,Shed text,Batch text ,FarmerId text,Date date , image blob);");
	}

	// To Check In Database......////////////////////
	public void getData() {
		// Logs every row except the image bytes.
		List<Image> image = getAllImages();
		for (Image cn : image) {
			String log = "Id: " + cn.get_id() + " ,Shed: " + cn.get_shed()
					+ " ,Batch: " + cn.get_batch() + " ,Farmer Id"
					+ cn.get_farmer_id() + " ,Date" + cn.get_date();
			// Writing image details to log
			Log.d("Image Details : ", log);
		}
	}

	// Getting records
	public List<Image> getAllImages() {
		List<Image> imgList = new ArrayList<Image>();
		// Select All Query
		String selectQuery = "SELECT  * FROM  tableimage2 ";
		// Reads every row and maps columns by position; the id is parsed from its text form.
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Image image = new Image();
				image.set_id(Integer.parseInt(cursor.getString(0)));
				image.set_shed(cursor.getString(1));
				image.set_batch(cursor.getString(2));
				image.set_farmer_id(cursor.getString(3));
				image.set_date(cursor.getString(4));
				image.set_image(cursor.getBlob(5));
				// Adding image to list
				imgList.add(image);
			} while (cursor.moveToNext());
		}

		cursor.close();
		// return image list
		return imgList;
	}

	/**
	 * Nothing is migrated; the version is fixed at 1.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// Function to get Current Date ......
	private String getDate() {
		// This text is matched exactly in getImages and taken apart for comparison in
		// deleteImages.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy",
				Locale.getDefault());
		Date date = new Date();
		return dateFormat.format(date);
	}

	/************ Caller Method **********************/

	public String getImages(String farmShed, String farmBtCh, String farmId) {
		// Returns "EMPTY" when no row has today's date; otherwise each blob is Base64-encoded with
		// a leading ':', followed by '>' and the row count, so two rows give ":AAA:BBB>2". An
		// error while reading leaves the empty string as the result.
		String image_str = "";
		SQLiteDatabase db = this.getReadableDatabase();
		final String SQL_QUERY = "SELECT image  FROM  tableimage2 where Shed=? and Batch=? and FarmerId=? and Date=?";
		Cursor cursor = db.rawQuery(SQL_QUERY, new String[] { farmShed,
				farmBtCh, farmId, getDate() });
		int count = cursor.getCount();
		if (count == 0) {
			image_str = "EMPTY";
		} else {
			try {
				if (cursor.moveToFirst()) {
					String images = "";
					int i = 0;
					do {
						images += ":" + Base64.encodeToString(cursor.getBlob(0), 0);
						i++;
					} while (cursor.moveToNext());
					image_str = images + ">" + i;
				}
			} catch (Exception e) {
			}
		}
		cursor.close();
		return image_str;
	}

	/*********
	 * Caller Method Delete images of the given shed, batch and farmer that are
	 * dated before the system date
	 ******************/

	public void deleteImages(String farmShed, String farmBtCh, String farmId) {
		// Each ? takes its own value, so today's date is bound three times. The rearranged
		// substrings turn dd/MM/yyyy into yyyyMMdd, so comparing the text follows calendar order.
		SQLiteDatabase db = this.getReadableDatabase();
		// Removes only rows whose dd/MM/yyyy Date, compared as year, month then day, is before today's.
		db.execSQL("DELETE FROM  tableimage2 where Shed=? and Batch=? and FarmerId=? and substr(Date,7,4)||substr(Date,4,2)||substr(Date,1,2)<substr(?,7,4)||substr(?,4,2)||substr(?,1,2)",
				new Object[] { farmShed, farmBtCh, farmId, getDate(), getDate(), getDate() });
	}
}
