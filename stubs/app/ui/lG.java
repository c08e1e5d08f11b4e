// Stand-in for the crash-report kit starter (Fabric) that the app calls as lG.ˋ: the
// Crashlytics stand-in needs no starting, so this does nothing (see README).
package app.ui;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public final class lG {
    private lG() {
    }

    public static void ˋ(Context context, Crashlytics kit) {
    }
}
