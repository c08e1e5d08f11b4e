// Stand-in for Google Maps' Marker: a marker on the map, passed to the info-window listeners
// (see README).
package com.google.android.gms.maps.model;

public final class Marker {
}
