// Stand-in for Google Play services: a plain replacement that lets the app run without the Play services app.
package com.google.android.gms.location;

import android.location.Location;

/** Receives location fixes. */
public interface LocationListener {
    void onLocationChanged(Location location);
}
