// Stand-in for Google Play services' LocationServices: hands out the geofencing client (see README).
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    /**
     * Ignores the context, unlike Play services.
     */
    public static GeofencingClient getGeofencingClient(Context context) {
        return new GeofencingClient();
    }
}
