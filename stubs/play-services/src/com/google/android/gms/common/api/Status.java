// Stand-in for Google Play services: a plain replacement that lets the app run without the Play services app.
package com.google.android.gms.common.api;

/** The status of a finished call. The app only names this type. */
public final class Status {
    private Status() {
    }
}
