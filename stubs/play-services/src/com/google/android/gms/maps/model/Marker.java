// Stand-in for Google Play services: a plain replacement that lets the app run without the Play services app.
package com.google.android.gms.maps.model;

/** A marker on the map, returned by GoogleMap.addMarker. */
public final class Marker {
    private final String title;

    /** Used by GoogleMap.addMarker. */
    public Marker(MarkerOptions options) {
        this.title = options.getTitle();
    }

    public String getTitle() {
        return title;
    }

    /** The stand-in draws no info windows. */
    public void showInfoWindow() {
    }
}
