// Stand-in for Google Play services: a plain replacement that lets the app run without the Play services app.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A line on the map, returned by GoogleMap.addPolyline. */
public final class Polyline {
    private final List<LatLng> points;

    /** Used by GoogleMap.addPolyline; takes a copy of the options' points. */
    public Polyline(PolylineOptions options) {
        this.points = Collections.unmodifiableList(new ArrayList<LatLng>(options.getPoints()));
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
