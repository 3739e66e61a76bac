/*
 * Shows a location-data disclosure and lets the user continue to CreateProfileActivity only after
 * ticking the agreement box. The disclosure dialog cannot be cancelled and is dismissed only by
 * Ok. The checkbox listener recolors the Next button as a visual cue, and the Next click checks
 * the box state again itself.
 */
package com.belbevia.cf_android_mysql;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

public class PrivacyPolicy extends AppCompatActivity {

    Button btn_next;
    CheckBox checkBox_agreeTo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        btn_next = (Button)findViewById(R.id.id_btn_next);
        checkBox_agreeTo = (CheckBox)findViewById(R.id.checkBox_agree_to);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            // set title
        alertDialogBuilder.setTitle("Disclosure");
            // set dialog message
        alertDialogBuilder
                .setMessage(
                        "CBF 4.0 collects location data to enable user entry tracking even when the app is closed or not in use.");
        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {

                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();

            // Showing Alert Message
        alertDialog.show();


        // The colors only signal state; the button stays enabled whether the box is ticked or not.
        checkBox_agreeTo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View buttonsView) {

                CheckBox chkPrivacyPolicy = (CheckBox) buttonsView;
                if (chkPrivacyPolicy.isChecked()) {
                    btn_next.setBackgroundColor(Color.parseColor("#8080ff"));
                } else {
                    btn_next.setBackgroundColor(Color.parseColor("#f0f0f0"));
                }
            }
        });
        // Sets the unticked color before any tap; the listener above changes it only on later
        // clicks.
        btn_next.setBackgroundColor(Color.parseColor("#f0f0f0"));
        btn_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With the box unticked the click does nothing and shows no message. This screen
                // is not finished, so it stays in the back stack under CreateProfileActivity.
                if (checkBox_agreeTo.isChecked()) {

                    Intent intent = new Intent(PrivacyPolicy.this, CreateProfileActivity.class);
                    startActivity(intent);
                }
            }
        });
    }
}
