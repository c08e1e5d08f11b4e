/*
 * Gives one id per install: the first getUdid call creates a random UUID and stores it, and later
 * calls read the stored value back.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device's id: made once on the device and kept in "udidhelper.udid.param".
 */
public final class DeviceIdentifier {
    public SharedPreferences preferences;

    public DeviceIdentifier(Context context) {
        preferences = context.getSharedPreferences("com.torlanix.udidhelper", Context.MODE_PRIVATE);
    }

    public final String getUdid() {
        String udid = preferences.getString("udidhelper.udid.param", null);
        if (udid == null) {
            udid = UUID.randomUUID().toString();
            // commit writes before it returns, on the calling thread. Clearing the app's data
            // removes the key, so a new id is then made.
            preferences.edit().putString("udidhelper.udid.param", udid).commit();
        }
        return udid;
    }

    public final String getDeviceId() {
        return getUdid();
    }
}
