// Stand-in for Google Play services: a plain replacement that lets the app run without the Play services app.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/** Entry points of the location API. The stand-in hands on to Android's LocationManager. */
public final class LocationServices {
    public static final Api<Void> API = new Api<Void>("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        /**
         * The newest last-known fix among the device's enabled providers, or null when there is
         * none or the client was not made by GoogleApiClient.Builder (it then has no context).
         */
        @Override
        public Location getLastLocation(GoogleApiClient client) {
            Context context = client.getContext();
            if (context == null) {
                return null;
            }
            LocationManager manager =
                    (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location newest = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
            return newest;
        }
    };

    private LocationServices() {
    }
}
