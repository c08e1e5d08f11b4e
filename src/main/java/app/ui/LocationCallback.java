/*
 * Forwards location fixes to a LocationTracker. Every fix is stored. While locationReceived is
 * false, the fix is also passed to notifyLocation and the tracker is marked ready.
 */
package app.ui;

import android.location.Location;

final class LocationCallback implements LocationService.LocationListener
{
    private LocationTracker locationTracker;

    LocationCallback(LocationTracker locationTracker) {
        this.locationTracker = locationTracker;
    }
    
    @Override
    public final void onLocationChanged(Location location) {
        locationTracker.storeLocation(location);
        if (!locationTracker.locationReceived) {
            locationTracker.notifyLocation(location);
            locationTracker.setReady(true);
        }
    }

    /**
     * Idle notifications are ignored.
     */
    @Override
    public final void onLocationIdle() {
    }
}
