/*
 * Wraps the system location manager. startLocating subscribes to GPS and network updates on the
 * main looper and, when no fix is known yet, schedules an idle report five seconds later. Any new
 * fix cancels that report, is kept in lastLocation and is passed on to the listener. stopLocating
 * removes both the updates and any pending report, so it should follow every startLocating.
 * getLastLocation shares lastLocation with the update callback and falls back to the providers'
 * last known fixes.
 */
package app.ui;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * The device location from the location manager: the latest fix of the GPS or network provider,
 * and updates while locating. When locating finds no fix within five seconds, the listener hears
 * onLocationIdle.
 */
public final class LocationService implements android.location.LocationListener {
    /**
     * Hears the fixes of a LocationService.
     */
    public interface LocationListener {
        void onLocationChanged(Location location);

        void onLocationIdle();
    }

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    /**
     * Milliseconds from startLocating to onLocationIdle when no fix arrives.
     */
    private static final long IDLE_TIMEOUT = 5000L;

    private final LocationManager manager;
    /**
     * Main looper, so idle reports run on the UI thread, like the updates requested below.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable idleCheck = this::reportIdle;
    public LocationListener listener;
    Location lastLocation;

    private LocationService(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationService create(Context context) {
        return new LocationService(context);
    }

    /**
     * Whether the GPS or the network provider is on.
     */
    public boolean isAvailable() {
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * The latest fix, else the providers' last known one; null when the device has none.
     */
    public Location getLastLocation() {
        // Stops at the first provider with a known fix, GPS before network. The result is cached
        // in lastLocation, so later calls skip the manager.
        for (int i = 0; lastLocation == null && i < PROVIDERS.length; i++) {
            lastLocation = manager.getLastKnownLocation(PROVIDERS[i]);
        }
        return lastLocation;
    }

    public void startLocating() {
        for (String provider : PROVIDERS) {
            if (manager.isProviderEnabled(provider)) {
                // Zero interval and zero distance ask for every update the provider gives;
                // disabled providers are not asked at all.
                manager.requestLocationUpdates(provider, 0L, 0f, this, Looper.getMainLooper());
            }
        }
        // With a fix already known, no idle report is scheduled.
        if (getLastLocation() == null) {
            handler.postDelayed(idleCheck, IDLE_TIMEOUT);
        }
    }

    public void stopLocating() {
        manager.removeUpdates(this);
        handler.removeCallbacks(idleCheck);
    }

    private void reportIdle() {
        if (listener != null) {
            listener.onLocationIdle();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
        // A fix within the five seconds cancels the idle report, so the listener hears only the
        // fix.
        handler.removeCallbacks(idleCheck);
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
