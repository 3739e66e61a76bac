// Stand-in for Google Play services: a plain replacement that lets the app run without the Play services app.
package com.google.android.gms.maps.model;

/** What a marker is to show; passed to GoogleMap.addMarker. */
public final class MarkerOptions {
    private String title;

    public MarkerOptions() {
    }

    /** The stand-in draws nothing, so the position is not kept. */
    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    /** The stand-in draws no icons, so the icon is not kept. */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public String getTitle() {
        return title;
    }
}
