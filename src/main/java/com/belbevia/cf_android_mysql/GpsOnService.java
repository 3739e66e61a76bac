/*
 * Requests location updates from the enabled providers and ignores every fix and provider change
 * it receives. Its only effect is to keep those requests active until the service is destroyed.
 */
package com.belbevia.cf_android_mysql;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Keeps location updates coming from the LocationManager while the entry screens wait for a fix;
 * started as a foreground service where the platform asks for one.
 */
public class GpsOnService extends Service implements LocationListener {
    private LocationManager locationManager;

    @SuppressLint("MissingPermission")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // From API 26 a started service has to call startForeground with a notification, and that
        // needs a channel; creating the "gps" channel again on a later start does not add a second
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel("gps", "GPS", NotificationManager.IMPORTANCE_LOW));
            startForeground(1, new Notification.Builder(this, "gps")
                    .setSmallIcon(R.drawable.ic_launcher).setContentTitle("Location on").build());
        }
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        try {
            // getProviders(true) lists only enabled providers, so a provider switched on later is
            // not subscribed until the next start. Each one is asked for updates every 1000 ms
            // with no minimum distance.
            for (String provider : locationManager.getProviders(true)) {
                locationManager.requestLocationUpdates(provider, 1000, 0, this);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // START_STICKY asks the system to restart the service after killing it, calling
        // onStartCommand again, possibly with a null intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before onStartCommand has run.
        if (locationManager != null) locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service can only be started.
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
