// Stand-in for the Facebook SDK's FacebookSdk: the Facebook servers cannot be reached from this
// host, so initializing the SDK sets nothing up (see README).
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        // Nothing to set up: sign-in and app links are answered in memory by the other stand-ins.
    }
}
