/*
 * Connects LocationService to the store list fragment. A fix calls loadLocation only while the
 * adapter has no location yet, and an idle report shows the location snackbar.
 */
package app.ui;

import android.location.Location;

/**
 * Location updates for the store list: the first fix reloads a list loaded without one, and no fix
 * at all brings up the location snackbar.
 */
final class LocationSnackbarListener implements LocationService.LocationListener {
    private LocationFragment fragment;

    LocationSnackbarListener(LocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLocationChanged(Location location) {
        // Once the adapter holds a location, later fixes do not reload the list.
        if (this.fragment.storeAdapter.currentLocation == null) {
            this.fragment.loadLocation();
        }
    }

    @Override
    public final void onLocationIdle() {
        this.fragment.showLocationSnackbar();
    }
}
