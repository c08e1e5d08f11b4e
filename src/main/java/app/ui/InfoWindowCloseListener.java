/*
 * Hides the custom info-window view of `LocationTracker` when Google Maps reports that a marker's
 * info window has closed.
 */
package app.ui;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

final class InfoWindowCloseListener implements GoogleMap.OnInfoWindowCloseListener {
    private LocationTracker mapHolder;

    InfoWindowCloseListener(LocationTracker locationTracker) {
        mapHolder = locationTracker;
    }

    @Override
    public final void onInfoWindowClose(Marker marker) {
        // `INVISIBLE` keeps the view's layout space. Turning off clicks stops taps from reaching
        // the hidden view.
        mapHolder.infoWindow.setVisibility(View.INVISIBLE);
        mapHolder.infoWindow.setClickable(false);
    }
}
