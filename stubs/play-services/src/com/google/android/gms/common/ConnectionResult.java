// Stand-in for Google Play services: a plain replacement that lets the app run without the Play services app.
package com.google.android.gms.common;

/** The outcome of connecting a client. The stand-in only ever produces SUCCESS. */
public final class ConnectionResult {
    public static final int SUCCESS = 0;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
