// Stand-in for Google Play services: a plain replacement that lets the app run without the Play services app.
package com.google.android.gms.maps.model;

/** A marker icon, made by {@link BitmapDescriptorFactory}. The stand-in draws no icons. */
public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
