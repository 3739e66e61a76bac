/*
 * Collects a recipient, subject and message and passes them to a chooser of mail apps, after
 * checking only that the recipient is not blank.
 */
package com.belbevia.cf_android_mysql;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * The "Email" tile of the a0048 supervisor grid: recipient, subject and message, handed to the
 * device's mail program with an ACTION_SEND intent.
 */
public class EmailActivity extends Activity {
    EditText edt_to, edt_subject, edt_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.email);
        edt_to = (EditText) findViewById(R.id.edt_email_to);
        edt_subject = (EditText) findViewById(R.id.edt_email_subject);
        edt_message = (EditText) findViewById(R.id.edt_email_message);
        findViewById(R.id.btn_email_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    public void send() {
        String to = edt_to.getText().toString().trim();
        // Only the trimmed recipient is required; subject and message may be empty and are sent
        // untrimmed.
        if (to.length() == 0) {
            Toast.makeText(getApplicationContext(), "Please enter the recipient", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent email = new Intent(Intent.ACTION_SEND);
        // EXTRA_EMAIL takes an array of addresses; here it holds one entry, the trimmed text.
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        email.putExtra(Intent.EXTRA_SUBJECT, edt_subject.getText().toString());
        email.putExtra(Intent.EXTRA_TEXT, edt_message.getText().toString());
        // only mail programs handle this type
        email.setType("message/rfc822");
        try {
            // The chooser lets the user pick an app each time; if no app can take the intent, the
            // exception shows a toast instead of propagating.
            startActivity(Intent.createChooser(email, "Choose an Email client :"));
        } catch (android.content.ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "No email client installed", Toast.LENGTH_SHORT).show();
        }
    }
}
