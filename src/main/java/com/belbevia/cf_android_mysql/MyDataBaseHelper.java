package com.belbevia.cf_android_mysql;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONObject;

/**
 * Helper for AppURL.db, whose table url holds the columns urlname and clientDb.
 */
public class MyDataBaseHelper extends SQLiteOpenHelper {
	// The Android's default system path of your application database.
	private static String TABLE_NAME = "url";
	/**
	 * The app's databases folder, taken from the context in the constructor; checkDataBase and
	 * openDataBase open this path directly instead of going through the helper.
	 */
	private static String DB_PATH = "/data/data/com.belbevia.cf_android_mysql/databases/";
	private static String DB_NAME = "AppURL.db";
	private SQLiteDatabase myDataBase;
	private final Context myContext;
	public static JSONObject json;

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 * @param context
	 */
	public MyDataBaseHelper(Context context) {

		// onCreate and onUpgrade are empty, so a file created through this helper has no url
		// table.
		super(context, DB_NAME, null, 4);
		this.myContext = context;
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
	}

	/**
	 * Opens the database if it exists, otherwise lets the helper create it.
	 * */
	public void createDataBase() throws IOException {

		// If the file exists, it is opened writable and the table-count query runs, but its result
		// is discarded. Otherwise getReadableDatabase creates the file.
		boolean dbExist = checkDataBase();

		if (dbExist) {
			SQLiteDatabase db = this.getWritableDatabase();
			String count = "SELECT count(*) as totalTable FROM sqlite_master WHERE type = 'table' AND name != 'android_metadata' AND name != 'sqlite_sequence'";
			Cursor mcursor = db.rawQuery(count, null);
			mcursor.close();
			db.close();
		} else {

			this.getReadableDatabase();

		}
	}

	/**
	 * Check if the database already exists.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	boolean checkDataBase() {

		SQLiteDatabase checkDB = null;

		try {
			String myPath = DB_PATH + DB_NAME;
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READWRITE);

		} catch (SQLiteException e) {

			// database does't exist yet.

		}

		if (checkDB != null) {

			checkDB.close();

		}

		// True only if the file opened read-write.
		return checkDB != null ? true : false;
	}

	/**
	 * Copies your database from your local assets-folder to the database path
	 * in the system folder, from where it can be accessed and handled. This is
	 * done by transfering bytestream.
	 * */
	private void copyDataBase() throws IOException {

		// Open your local db as the input stream
		InputStream myInput = myContext.getAssets().open(DB_NAME);

		// Path to the db in the system folder
		String outFileName = DB_PATH + DB_NAME;

		// Open the db file as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	public void openDataBase() throws SQLException {
		// Open the database
		String myPath = DB_PATH + DB_NAME;
		// This connection is separate from the helper's own, which is why close() releases both.
		myDataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READONLY);

	}

	@Override
	public synchronized void close() {

		if (myDataBase != null)
			myDataBase.close();

		super.close();

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Every row is visited, so the clientDb of the last row wins. Returns null when the table is
	 * empty.
	 */
	public String getClientDb(String name) {
		String clientDbName = null;
		String selectQuery1 = "SELECT  * FROM " + TABLE_NAME;
		SQLiteDatabase db1 = this.getReadableDatabase();
		Cursor cursor1 = db1.rawQuery(selectQuery1, null);
		if (cursor1.moveToFirst()) {
			do {
				clientDbName = cursor1.getString(cursor1
						.getColumnIndex("clientDb"));
			} while (cursor1.moveToNext());
		}
		cursor1.close();
		return clientDbName;
	}

	/**
	 * Returns "urlname;clientDb" from the last row, such as "U;D". With no rows, the argument
	 * comes back unchanged.
	 */
	public String getClientURL(String clientURL) {
		String selectQuery1 = "SELECT * FROM " + TABLE_NAME;
		SQLiteDatabase db1 = this.getReadableDatabase();
		Cursor cursor1 = db1.rawQuery(selectQuery1, null);
		if (cursor1.moveToFirst()) {
			do {
				clientURL = cursor1.getString(cursor1.getColumnIndex("urlname"));
				clientURL = clientURL
						+ ";"
						+ cursor1
								.getString(cursor1.getColumnIndex("clientDb"));

			} while (cursor1.moveToNext());
		}
		cursor1.close();
		return clientURL;
	}

}
