package app.ui;

import android.location.Location;

final class LocationCallback implements LocationListener
{
    private LocationTracker locationTracker;

    LocationCallback(LocationTracker locationTracker) {
        this.locationTracker = locationTracker;
    }
    
    @Override
    public final void onLocationChanged(Location location) {
        AppUtils.trace();
        // The timeout is cancelled first, so a fix that arrives is not also reported as a timeout.
        locationTracker.timeoutHandler.cancelTimeout();
        // Every update is stored, but the notification runs only while locationReceived is false.
        locationTracker.storeLocation(location);
        if (!locationTracker.locationReceived) {
            locationTracker.notifyLocation(location);
            locationTracker.setReady(true);
        }
    }

    @Override
    public final void onLocationUnavailable() {
    }
}
