// Stand-in for Google Play services' GeofencingClient: Play services is not on this device, so it
// keeps each registered geofence's PendingIntent by request id; the device's ENTER is delivered by
// a test or the start (see README).
package com.google.android.gms.location;

import android.app.PendingIntent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GeofencingClient {
    /** The registered geofences: request id to the PendingIntent their transitions go to. */
    public static final Map<String, PendingIntent> geofences = new ConcurrentHashMap<>();

    /**
     * Returns nothing here, where the library returns a Task<Void> to await.
     */
    public void addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        for (Geofence geofence : request.geofences) {
            geofences.put(geofence.getRequestId(), pendingIntent);
        }
    }
}
