// Stand-in for Google Play services' Geofence: a geofence known by its request id (see README).
package com.google.android.gms.location;

public interface Geofence {
    int GEOFENCE_TRANSITION_ENTER = 1;

    String getRequestId();
}
