// Stand-in for Google Play services: a plain replacement that lets the app run without the Play services app.
package com.google.android.gms.maps;

/** A change of the camera, made by {@link CameraUpdateFactory}; the map does not keep it. */
public final class CameraUpdate {
    CameraUpdate() {
    }
}
