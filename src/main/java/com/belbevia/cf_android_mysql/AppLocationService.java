package com.belbevia.cf_android_mysql;

import android.content.Context;

/** The location service that MortalityReasonActivity creates; the screen reads locations from LocationManager itself. */
public class AppLocationService {
    public AppLocationService(Context context) {
    }
}
