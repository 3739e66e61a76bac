// Stand-in for Google Play services: a plain replacement that lets the app run without the Play services app.
package com.google.android.gms.location;

/**
 * The settings of a location request. Nothing in the stand-in requests updates with it, so the
 * setters keep nothing.
 */
public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
