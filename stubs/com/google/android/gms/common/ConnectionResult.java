// Stand-in for Google Play services' ConnectionResult: the status codes that
// GoogleApiAvailability reports (see README).
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
