/*
 * Obtains a single device location and delivers it through a ResultCallback, using null when no
 * location permission is granted or no fix arrives within ten seconds. fetchLocation posts
 * requestLocation to the main looper. requestLocation checks permissions, stores the callback,
 * starts a 10 s CountDownTimer and registers one shared listener with both the network and GPS
 * providers. The first non-null location cancels the timer, unregisters the listener and passes
 * the location on. If the timer finishes first, it unregisters the listener and passes null
 * instead. The single instance holds one callback and one timer, so a new request replaces any
 * pending one.
 */
package adip.model;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.garraro.adi.MyApp;

import app.log.Logger;

import callbacks.ResultCallback;

public class LocationFetcher {
    private static LocationFetcher instance;
    private ResultCallback<Location> callback;
    private final LocationManager locationManager;
    private CountDownTimer timeoutTimer;
    /**
     * A single listener serves both providers, so removeUpdates(this) stops the updates from both
     * at once.
     */
    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // A null location is ignored and the timeout keeps running.
            if (location == null) return;
            Logger.logWarn("LocationManager >> requestLocationUpdates -- onLocationChanged");
            cancelTimeoutTimer();
            locationManager.removeUpdates(this);
            callback.onSuccess(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {
            Logger.logWarn("LocationManager >> requestLocationUpdates -- onProviderEnabled");
        }

        @Override
        public void onProviderDisabled(String provider) {
            Logger.logWarn("LocationManager >> requestLocationUpdates -- onProviderDisabled");
        }
    };

    private LocationFetcher() {
        locationManager = (LocationManager) MyApp
                .getInstance()
                .getSystemService(Context.LOCATION_SERVICE);
    }

    private void cancelTimeoutTimer() {
        if (timeoutTimer != null) {
            Logger.logWarn("LocationManager >> cancelTimeoutTimer");
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    public static LocationFetcher getInstance() {
        if (instance == null) {
            instance = new LocationFetcher();
        }
        return instance;
    }

    @SuppressLint("MissingPermission")
    private void requestLocation(
            Context context,
            ResultCallback<Location> callback
    ) {
        // The request is refused only when both fine and coarse permission are denied, so either
        // one is enough.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Logger.logWarn("LocationManager >> requestLocationUpdates (Permission Not Granted)");
            // Replies at once with null, without storing the callback or starting the timer.
            callback.onSuccess(null);
            return;
        }
        this.callback = callback;
        // The timer starts before registration, so the callback still receives null after 10 s
        // even if both registrations throw.
        startTimeoutTimer();
        Logger.logWarn("LocationManager >> requestLocationUpdates");
        try {
            // A minimum time of 0 and a minimum distance of 0 ask for updates as often as the
            // provider supplies them. Each provider has its own try block, so one failure does not
            // stop the other.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, listener);
        } catch (Exception e) {
            Logger.logWarn("LocationManager >> requestLocationUpdates NETWORK_PROVIDER Error");
        }
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener);
        } catch (Exception e) {
            Logger.logWarn("LocationManager >> requestLocationUpdates GPS_PROVIDER Error");
        }
    }

    private void startTimeoutTimer() {
        Logger.logWarn("LocationManager >> startTimeoutTimer");
        // Cancels any earlier timer so that only one countdown is running.
        cancelTimeoutTimer();
        // The timer runs for 10000 ms in total and ticks every 1000 ms, which gives about ten
        // onTick logs before onFinish.
        timeoutTimer = new CountDownTimer(10000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Logger.logWarn("onTick >> " + LocationFetcher.this.getClass().getSimpleName());
            }

            @Override
            public void onFinish() {
                Logger.logWarn("onFinish >> " + LocationFetcher.this.getClass().getSimpleName());
                if (callback != null) {
                    locationManager.removeUpdates(listener);
                    callback.onSuccess(null);
                }
            }
        };
        timeoutTimer.start();
    }

    public void fetchLocation(Context context, ResultCallback<Location> callback) {
        // Posting to the main looper runs requestLocationUpdates and the CountDownTimer on a
        // thread that has a looper, whatever thread calls this method.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> requestLocation(context, callback));
    }
}
