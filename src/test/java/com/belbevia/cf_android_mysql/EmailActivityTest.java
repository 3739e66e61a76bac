/*
 * Checks that sending from the email screen starts a chooser around an ACTION_SEND intent. The
 * recipient array, subject and text of that intent must be exactly what was typed into the three
 * boxes, so the mail goes to another app instead of being sent by the screen.
 */
package com.belbevia.cf_android_mysql;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmailActivityTest {
    @Test
    public void handsTheMailToTheMailProgram() {
        EmailActivity screen = Robolectric.buildActivity(EmailActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edt_email_to)).setText("office@example.com");
        ((EditText) screen.findViewById(R.id.edt_email_subject)).setText("Feed stock");
        ((EditText) screen.findViewById(R.id.edt_email_message)).setText("Please send 20 bags.");
        screen.findViewById(R.id.btn_email_send).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser's EXTRA_INTENT holds the mail itself, and EXTRA_EMAIL must be a one-element
        // string array, not a single string.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"office@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feed stock", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Please send 20 bags.", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
