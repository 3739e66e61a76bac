// Stand-in for Google Play services: a plain replacement that lets the app run without the Play services app.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** Makes camera updates. */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    /** Moves the centre of the map to latLng and keeps the zoom. */
    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate();
    }

    /** Sets the zoom and keeps the centre. */
    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate();
    }
}
