/*
 * One Robolectric test of accepting a receipt book. It logs in with a farmer id and name committed
 * to the editor that login returns, opens the screen and waits for the book-type spinner to fill.
 * It then checks the offered book and branch, chooses the second type, submits, and checks both
 * the success alert and the accepted row in the database.
 */
package com.belbevia.cf_android_mysql;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class IssueReceiptBookTest {
    @Test
    public void acceptsTheOfferedBookWithItsType() throws Exception {
        // commit writes fid and the farmer name before the activity is built, so setup can read
        // them.
        StandIn.login("a0117", "SUP01").edit().putString("fid", "F101").putString("FarmerName", "Mahesh Gowda").commit();
        IssueReceiptBook screen = Robolectric.buildActivity(IssueReceiptBook.class).setup().get();
        final Spinner books = screen.findViewById(R.id.sp_receiptbook);
        final Spinner types = screen.findViewById(R.id.sp_booktype);
        // Two types in the spinner is the sign that loading has finished; the book and branch
        // checks come after this wait.
        StandIn.waitFor(() -> types.getCount() == 2);
        assertEquals("A100", books.getSelectedItem());
        assertEquals("Hubli", ((TextView) screen.findViewById(R.id.autoTv_branch)).getText().toString());
        types.setSelection(1);
        // Gives the selection time to be handled before submit is tapped.
        StandIn.settle(100);
        screen.findViewById(R.id.btn_submit).performClick();
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Successfully Accepted!", org.robolectric.Shadows.shadowOf(done).getMessage().toString());
        // The book is displayed as A100 but stored with book_id '5', and the stored accepted_type
        // is the label of the second type.
        assertEquals("Bird sale", StandIn.server().db.value(
                "SELECT accepted_type FROM receipt_books WHERE db = 'a0117' AND book_id = '5' AND accepted = 1"));
    }
}
