// Stand-in for Google Play services: a plain replacement that lets the app run without the Play services app.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** The points of a line and how it is drawn; passed to GoogleMap.addPolyline. */
public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<LatLng>();

    public PolylineOptions() {
    }

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    /** The stand-in draws nothing, so the width is not kept. */
    public PolylineOptions width(float width) {
        return this;
    }

    /** The stand-in draws nothing, so the colour is not kept. */
    public PolylineOptions color(int color) {
        return this;
    }

    /** The stand-in draws nothing, so this is not kept. */
    public PolylineOptions geodesic(boolean geodesic) {
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
