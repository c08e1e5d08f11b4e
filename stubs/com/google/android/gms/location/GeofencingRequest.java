// Stand-in for Google Play services' GeofencingRequest: the geofences to register (see README).
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public final class GeofencingRequest {
    final List<Geofence> geofences = new ArrayList<>();

    public static final class Builder {
        private final GeofencingRequest request = new GeofencingRequest();

        public Builder addGeofence(Geofence geofence) {
            request.geofences.add(geofence);
            return this;
        }

        /**
         * Unlike Play services, build allows no geofences without throwing.
         */
        public GeofencingRequest build() {
            return request;
        }
    }
}
