// Stand-in for Fabric, the starter of the crash-report kit: the Crashlytics stand-in needs no
// starting, so with does nothing (see README).
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private static final Fabric INSTANCE = new Fabric();

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        return INSTANCE;
    }
}
