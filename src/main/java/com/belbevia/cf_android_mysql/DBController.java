/*
 * Keeps the device registration in a local SQLite database with one Register table, whose row with
 * id 1 is treated as the registered user. insertRegistration adds a row, getRegDetails reads row 1
 * back as six fields joined by #:#, updateFarmerId changes that row's farmer ID, and getRowCount
 * counts the rows of any query. Raising DATABASE_VERSION makes onUpgrade drop and recreate the
 * table, which deletes the stored registration.
 */
package com.belbevia.cf_android_mysql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBController extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "Registeration";
    private static final int DATABASE_VERSION = 2;
    private static final String TABLE_REGISTER = "Register";
    private static final String KEY_ID = "id";
    private static final String USERNAME = "username";
    private static final String PASSWORD = "password";
    private static final String IMEI = "imei";
    private static final String FARMER_ID = "farmer_id";
    private static final String FARMER_NAME = "farmer_name";
    private static final String Login_Authority = "login_Flag";

    public DBController(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        //3rd argument to be passed is CursorFactory instance
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is INTEGER PRIMARY KEY, so SQLite assigns it, and the first row inserted into an
        // empty table gets id 1, the row the other methods read.
        String CREATE_REGISTER_TABLE = "CREATE TABLE " + TABLE_REGISTER + "("
                +KEY_ID + " INTEGER PRIMARY KEY,"+
                USERNAME + " TEXT,"
                + PASSWORD + " TEXT, "
                +IMEI+" TEXT, "
                +FARMER_ID+" TEXT, "
                +FARMER_NAME+" TEXT,"
                 +Login_Authority+" TEXT)";
        db.execSQL(CREATE_REGISTER_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_REGISTER);
        // Create tables again
        onCreate(db);
    }

    /**
     * Storing register details in database
     * */
    public void insertRegistration(String username, String password,String imei,String farmerId,String farmerName,String loginFlag) {
        // Each call adds a new row and replaces nothing; a second registration lands in row 2,
        // which getRegDetails does not read.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(USERNAME, username); // Username
        values.put(PASSWORD, password); // Password
        values.put(IMEI, imei); // IMEI NO
        values.put(FARMER_ID, farmerId); // farmerid
        values.put(FARMER_NAME, farmerName); //farmerName
        values.put(Login_Authority, loginFlag); //loginFlag

        // Inserting Row
        db.insert(TABLE_REGISTER, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Getting register data from database
     * */
    public String getRegDetails(){
        String regDetails;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_REGISTER, new String[] { KEY_ID,
                        USERNAME, PASSWORD ,IMEI,FARMER_ID,FARMER_NAME,Login_Authority},
                KEY_ID + "=?",new String[] { String.valueOf(1) }, null, null, null,
                null);
        if (cursor != null)
            cursor.moveToFirst();
        //Skipping the id column

        try {
            // Field order is username, password, imei, farmer ID, farmer name, login flag, so
            // after split("#:#") index 2 is the imei and 5 the flag. A null column is joined as
            // the text null. With no row 1, moveToFirst finds nothing and getString throws, while
            // finally still closes the cursor.
            regDetails = cursor.getString(1) + "#:#" + cursor.getString(2) + "#:#" + cursor.getString(3) +"#:#" + cursor.getString(4)
                    +"#:#" + cursor.getString(5)+"#:#" + cursor.getString(6);
        } finally {
            cursor.close();
        }

        return regDetails;
    }

    public int updateFarmerId(String farmerId){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FARMER_ID, farmerId);
        // Returns the number of rows changed: 1 when row 1 exists, 0 otherwise.
        int i=db.update(TABLE_REGISTER, values, KEY_ID + "=" + 1, null);
        return i;
    }

    public int getRowCount(String sql) {
        int count=0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(sql, null);
        if (c.moveToFirst()) {
            do {
                count++;
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        // The result is the row count plus one, so an empty result gives 1 and one row gives 2;
        // callers test for more than 1 to mean at least one row.
        count=count+1;
        return  count;
    }

}
