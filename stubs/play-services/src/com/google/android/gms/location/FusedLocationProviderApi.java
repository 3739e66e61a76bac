// Stand-in for Google Play services: a plain replacement that lets the app run without the Play services app.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

/** Location calls, reached through {@link LocationServices#FusedLocationApi}. */
public interface FusedLocationProviderApi {
    Location getLastLocation(GoogleApiClient client);
}
