// Stand-in for Google Play services: a plain replacement that lets the app run without the Play services app.
package com.google.android.gms.maps;

/** Receives the map once it can be used. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
