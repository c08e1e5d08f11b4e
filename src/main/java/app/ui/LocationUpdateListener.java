/*
 * Sorts the location list by distance on a usable fix after the list has loaded. It acts only
 * while the fragment is attached and the GPS or network provider is enabled.
 */
package app.ui;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

final class LocationUpdateListener implements LocationService.LocationListener {
    private RefereeLocationFragment fragment;

    LocationUpdateListener(RefereeLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLocationChanged(Location location) {
        if (this.fragment.getActivity() != null && this.fragment.locationList != null) {
            LocationManager lm = (LocationManager) this.fragment.getActivity().getSystemService(Context.LOCATION_SERVICE);
            boolean isAvailable = lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || ((LocationManager) this.fragment.getActivity().getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (isAvailable) {
                // The flag is cleared before sorting so later fixes do not re-sort the list the
                // user is already viewing, unless something sets it back to true.
                if (this.fragment.autoLocateEnabled) {
                    fragment.autoLocateEnabled = false;
                    this.fragment.sortByDistance();
                }
            }
        }
    }

    @Override
    public final void onLocationIdle() {

    }
}
