// Stand-in for Google Maps' MapView: Google Play services is not on this device, so the map is
// drawn as a plain list of its markers' labels, and a tap on a label is a tap on that marker
// (see README).
package com.google.android.gms.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MapView extends LinearLayout {
    private final GoogleMap map = new GoogleMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // Calls back at once, on this thread; Google Maps uses the main thread.
        callback.onMapReady(map);
    }
}
