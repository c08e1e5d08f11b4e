/*
 * Sets one flag in its own preferences file; nothing in this class reads or clears that flag.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers that the device info the server holds must be sent again.
 */
public final class DeviceInfoPreference {
    private SharedPreferences preferences;

    public DeviceInfoPreference(Context context) {
        preferences = context.getSharedPreferences("com.torlanix.device.info", Context.MODE_PRIVATE);
    }

    public final void markForUpdate() {
        // apply writes in the background, so the call returns at once.
        preferences.edit().putBoolean("com.torlanix.device.info.update", true).apply();
    }
}
