// Stand-in for Google Play services: a plain replacement that lets the app run without the Play services app.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** A change of the camera, made by {@link CameraUpdateFactory}: a new target or a new zoom. */
public final class CameraUpdate {
    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
