/*
 * Reverse-geocodes a position on a new thread, because Geocoder lookups block, and reports back
 * only through the given Handler. The caller's Handler and its looper receive the reply. Each call
 * starts its own thread and ends by sending one message, whether the lookup found an address or
 * not.
 */
package com.belbevia.cf_android_mysql;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.Locale;

/**
 * Looks up the street address of a position with Android's Geocoder off the main thread and hands it
 * to the handler as a Message with what == 1 and the text under "address".
 */
public class LocationAddress {

    public void getAddressFromLocation(final double latitude, final double longitude,
                                       final Context context, final Handler handler) {
        new Thread() {
            @Override
            public void run() {
                String result = null;
                try {
                    // Asks for at most one match. An exception here, such as an IOException from
                    // the lookup, leaves result null.
                    List<Address> addresses = new Geocoder(context, Locale.getDefault())
                            .getFromLocation(latitude, longitude, 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        Address address = addresses.get(0);
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                            // Every line is followed by "\n", so the lines "12 Main St" and
                            // "Springfield" become "12 Main St\nSpringfield\n".
                            sb.append(address.getAddressLine(i)).append("\n");
                        }
                        result = sb.toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Message message = Message.obtain(handler);
                message.what = 1;
                Bundle bundle = new Bundle();
                // A null result falls back to the raw coordinates, for example "Latitude:
                // 12.5\nLongitude: 77.1".
                bundle.putString("address", result != null ? result
                        : "Latitude: " + latitude + "\nLongitude: " + longitude);
                message.setData(bundle);
                message.sendToTarget();
            }
        }.start();
    }
}
