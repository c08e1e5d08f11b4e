/*
 * Runs GcmRegisterTask on a new thread with the sender id, then reports the outcome on the default
 * EventBus. The event type is decided when the event is posted: it is 1 when the shared
 * preferences hold an app guid and 0 otherwise.
 */
package app.ui;

import android.content.Context;

import com.torlanix.event.GCMFailEvent;
import com.torlanix.event.GCMRegEvent;

import de.greenrobot.event.EventBus;

/**
 * Gets the device's push token off the main thread and posts it as a GCMRegEvent: type 0 while
 * the app has no guid from the server yet, type 1 once it has one; a failure posts a GCMFailEvent
 * of the same type.
 */
public final class GcmRegistrar {
    static final String SENDER_ID = "428";

    public static void register(Context context) {
        // The application context is passed so that the background thread holds no reference to an
        // Activity.
        new Thread(new GcmRegisterTask(new GcmRegistrar(), context.getApplicationContext(), SENDER_ID)).start();
    }

    static void storeRegistration(GcmRegistrar registrar, Context context) {
        // The token is read from GcmPrefs under "GCM_TOKEN", so it must be stored there before
        // this method is called.
        EventBus.getDefault().post(new GCMRegEvent(GcmPrefs.getInstance().values.get("GCM_TOKEN"), registrationType(context)));
    }

    static void reportFailure(Context context) {
        EventBus.getDefault().post(new GCMFailEvent(registrationType(context)));
    }

    private static int registrationType(Context context) {
        // Only the presence of the guid counts, so any non-null string, even an empty one, gives
        // type 1.
        boolean hasGuid = context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE)
                .getString("com.torlanix.app.guid", null) != null;
        return hasGuid ? 1 : 0;
    }
}
