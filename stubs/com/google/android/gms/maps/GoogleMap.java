// Stand-in for Google Maps' GoogleMap: only the info-window listener types the app implements
// (see README).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;

public final class GoogleMap {
    private GoogleMap() {
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnInfoWindowCloseListener {
        void onInfoWindowClose(Marker marker);
    }
}
