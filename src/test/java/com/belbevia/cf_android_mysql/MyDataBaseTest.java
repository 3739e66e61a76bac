/*
 * Robolectric test of MyDataBase.getImages, which joins today's stored mortality photos of one
 * shed, batch and farmer into one string. photo inserts rows straight into tableimage2, and the
 * test checks which rows are picked and how the result is laid out.
 */
package com.belbevia.cf_android_mysql;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyDataBaseTest {
    /**
     * Batch and farmer are fixed at BT1 and F101, so only the shed, date and image vary between
     * rows.
     */
    private static void photo(SQLiteDatabase db, String shed, String date, byte[] image) {
        // as MortalityReasonActivity keeps a camera photo
        ContentValues values = new ContentValues();
        values.put("Shed", shed);
        values.put("Batch", "BT1");
        values.put("FarmerId", "F101");
        values.put("Date", date);
        values.put("image", image);
        db.insert("tableimage2", null, values);
    }

    @Test
    public void givesTodaysPhotosOfTheShedBatchAndFarmer() {
        MyDataBase mdb = new MyDataBase(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = mdb.getWritableDatabase();
        // Dates are stored as dd/MM/yyyy text, so today must be formatted the same way to match.
        String today = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
        assertEquals("EMPTY", mdb.getImages("S1", "BT1", "F101"));
        byte[] a = {1, 2, 3}, b = {4, 5, 6, 7};
        photo(db, "S1", today, a);
        photo(db, "S1", today, b);
        photo(db, "S2", today, new byte[]{9});
        // The S2 row and the row dated 2000 share the farmer and batch but must be left out.
        photo(db, "S1", "01/01/2000", new byte[]{8});
        // Each image follows a ":" in insertion order, and ">" is followed by the count, e.g. two
        // images give ":A:B>2". With no matching rows the result is "EMPTY".
        assertEquals(":" + Base64.encodeToString(a, Base64.DEFAULT) + ":" + Base64.encodeToString(b, Base64.DEFAULT) + ">2",
                mdb.getImages("S1", "BT1", "F101"));
        assertEquals("EMPTY", mdb.getImages("S1", "BT1", "F102"));
    }
}
