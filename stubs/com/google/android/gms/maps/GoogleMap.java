// Stand-in for Google Maps' GoogleMap: its markers are labels in the stand-in MapView. As on the
// device, a tap on a marker opens its info window (title and snippet) unless the marker click
// listener consumes it, a tap on an open info window is an info-window click, and opening another
// closes the open one (see README).
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {
    private final MapView view;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnInfoWindowCloseListener infoWindowCloseListener;
    private Marker openMarker;
    private TextView openLabel;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnInfoWindowCloseListener {
        void onInfoWindowClose(Marker marker);
    }

    public Marker addMarker(MarkerOptions options) {
        // No position check; Google Maps refuses a marker without one.
        Marker marker = new Marker(options);
        TextView label = new TextView(view.getContext());
        label.setText(marker.getTitle());
        label.setOnClickListener(v -> tap(marker, label));
        view.addView(label);
        return marker;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnInfoWindowCloseListener(OnInfoWindowCloseListener listener) {
        infoWindowCloseListener = listener;
    }

    private void tap(Marker marker, TextView label) {
        if (marker == openMarker) {
            if (infoWindowClickListener != null) {
                infoWindowClickListener.onInfoWindowClick(marker);
            }
            return;
        }
        if (openMarker != null) {
            openLabel.setText(openMarker.getTitle());
            if (infoWindowCloseListener != null) {
                infoWindowCloseListener.onInfoWindowClose(openMarker);
            }
            openMarker = null;
        }
        // Google Maps also moves the camera to the marker here; this stub has no camera.
        if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
            openMarker = marker;
            openLabel = label;
            // A null snippet shows as the word null; Google Maps shows the title alone.
            label.setText(marker.getTitle() + "\n" + marker.getSnippet());
        }
    }
}
