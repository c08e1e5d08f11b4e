// Stand-in for Crashlytics' CrashlyticsCore: the crash-report service's custom keys, which are
// recorded and sent nowhere (see README).
package com.crashlytics.android.core;

public final class CrashlyticsCore {
    public void setInt(String key, int value) {
    }

    public void setString(String key, String value) {
    }
}
