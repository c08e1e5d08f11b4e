// Stand-in for Google Play services' GoogleApiAvailability: the Play services calls the app makes
// are answered by in-memory stand-ins, so they are reported as available (see README).
package com.google.android.gms.common;

import android.content.Context;

public final class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    private GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * Always SUCCESS, context ignored; the library checks installed Play services.
     */
    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
