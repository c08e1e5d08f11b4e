// Stand-in for Google Play services' Geofence: a geofence known by its request id (see README).
package com.google.android.gms.location;

public interface Geofence {
    int GEOFENCE_TRANSITION_ENTER = 1;
    long NEVER_EXPIRE = -1L;

    String getRequestId();

    /** Builds a geofence; the stand-in keeps its request id. */
    final class Builder {
        private String requestId;

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        /**
         * Ignored here; unlike the library, build() never checks region, expiry or transitions
         * were set.
         */
        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            return this;
        }

        public Builder setExpirationDuration(long durationMillis) {
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            return this;
        }

        public Geofence build() {
            String id = requestId;
            return () -> id;
        }
    }
}
