/*
 * Records the app's version code in a private preferences file, and stores and reads back a
 * registration time there. The constructor only ever raises the stored version code.
 * saveRegisterDate writes the current minute as text, and getRegisterTime parses that text back
 * into epoch milliseconds.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Keeps the highest app version code seen and the registration time, both in the
 * "com.torlanix.app.migration" preferences.
 */
public final class AppVersionTracker {

    public static AppVersionTracker instance;

    /**
     * Set when the object is built, so ShopApplication.getInstance() must already return the
     * running application before any tracker is created.
     */
    private SharedPreferences prefs = ShopApplication.getInstance().getSharedPreferences("com.torlanix.app.migration", Context.MODE_PRIVATE);

    public AppVersionTracker() {
        int currentVersion = DialogHelper.getVersionCode();
        // A missing key reads as 0, so a first run stores any positive code. With 41 stored, a
        // current 42 writes 42, while a current 40 leaves 41.
        final int lastVersion = prefs.getInt("appVersionCode", 0);
        if (currentVersion > lastVersion) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("appVersionCode", currentVersion);
            editor.commit();
        }
    }

    public final void saveRegisterDate() {
        // Seconds are dropped, and this pattern must match the one getRegisterTime parses.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        Date nowTime = new Date();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("appRegisterDate", dateFormat.format(nowTime));
        editor.commit();
    }

    public final long getRegisterTime() {
        // With nothing saved, a fixed default string is parsed instead.
        String dateStr = prefs.getString("appRegisterDate", "2013/07/01 00:00");
        long registeredTime = 0;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            registeredTime = dateFormat.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.getStackTrace();
        }
        // Stays 0 when the stored text cannot be parsed.
        return registeredTime;
    }

}
