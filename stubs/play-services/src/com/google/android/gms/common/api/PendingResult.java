// Stand-in for Google Play services: a plain replacement that lets the app run without the Play services app.
package com.google.android.gms.common.api;

/** The result of a call that finishes later. The app only names this type. */
public abstract class PendingResult<R> {
}
