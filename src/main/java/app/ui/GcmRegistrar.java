package app.ui;

import android.content.Context;

import com.torlanix.event.GCMRegEvent;

import de.greenrobot.event.EventBus;

/**
 * Gets the device's push token off the main thread and posts it as a GCMRegEvent: type 0 while
 * the app has no guid from the server yet, type 1 once it has one.
 */
public final class GcmRegistrar {
    static final String SENDER_ID = "428";

    public static void register(Context context) {
        new Thread(new GcmRegisterTask(new GcmRegistrar(), context.getApplicationContext(), SENDER_ID)).start();
    }

    static void storeRegistration(GcmRegistrar registrar, Context context) {
        boolean hasGuid = context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE)
                .getString("com.torlanix.app.guid", null) != null;
        EventBus.getDefault().post(new GCMRegEvent(GcmPrefs.getInstance().values.get("GCM_TOKEN"), hasGuid ? 1 : 0));
    }
}
