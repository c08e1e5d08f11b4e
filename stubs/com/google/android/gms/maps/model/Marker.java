// Stand-in for Google Maps' Marker: a marker on the map, made by GoogleMap.addMarker and passed to
// the map's listeners (see README).
package com.google.android.gms.maps.model;

public final class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        // Changing the options later changes this marker, unlike Google Maps.
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }
}
