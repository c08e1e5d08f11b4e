// Stand-in for Google Play services' GeofencingEvent: Play services is not on this device, so the
// event is read from plain extras of the intent (a test puts them there); an intent without them
// carries no event (see README).
package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class GeofencingEvent {
    /** int extra: the transition, e.g. Geofence.GEOFENCE_TRANSITION_ENTER. */
    public static final String EXTRA_TRANSITION = "com.google.android.gms.location.geofence_transition";
    /** String[] extra: request ids of the geofences that triggered. */
    public static final String EXTRA_REQUEST_IDS = "com.google.android.gms.location.geofence_request_ids";
    /** int extra: an error code; its presence makes the event an error. */
    public static final String EXTRA_ERROR_CODE = "com.google.android.gms.location.geofence_error_code";

    private final int transition;
    private final int errorCode;
    private final List<Geofence> triggeringGeofences;

    private GeofencingEvent(int transition, int errorCode, List<Geofence> triggeringGeofences) {
        this.transition = transition;
        this.errorCode = errorCode;
        this.triggeringGeofences = triggeringGeofences;
    }

    /** Null when the intent carries neither a transition nor an error code. */
    public static GeofencingEvent fromIntent(Intent intent) {
        // These extra keys are the stub's own; the library reads its own transition and error
        // extras and a parcelled geofence list, so a location intent from the library carries none
        // of them and gives null here.
        if (intent == null
                || !(intent.hasExtra(EXTRA_TRANSITION) || intent.hasExtra(EXTRA_ERROR_CODE))) {
            return null;
        }
        List<Geofence> geofences = new ArrayList<>();
        String[] requestIds = intent.getStringArrayExtra(EXTRA_REQUEST_IDS);
        if (requestIds != null) {
            for (String requestId : requestIds) {
                geofences.add(() -> requestId);
            }
        }
        return new GeofencingEvent(intent.getIntExtra(EXTRA_TRANSITION, -1),
                intent.getIntExtra(EXTRA_ERROR_CODE, -1), geofences);
    }

    public boolean hasError() {
        return errorCode != -1;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getGeofenceTransition() {
        return transition;
    }

    public List<Geofence> getTriggeringGeofences() {
        return triggeringGeofences;
    }
}
