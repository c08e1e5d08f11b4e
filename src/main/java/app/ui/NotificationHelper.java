/*
 * Prepares a NotificationCompat builder with the small icon set and auto-cancel on; callers fill
 * in the rest through the public builder. isLowMemory is a separate static check that queries
 * ActivityManager through the application instance.
 */
package app.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

/**
 * Starts the app's status-bar notifications: its icon, dismissed when tapped.
 */
public class NotificationHelper {
    public final NotificationCompat.Builder builder;

    public NotificationHelper(Context context) {
        builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_notification)
                .setAutoCancel(true);
    }

    /**
     * Whether the system says memory is low.
     */
    public static boolean isLowMemory() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) ShopApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // lowMemory comes from the system's own threshold; no value is set here.
        return info.lowMemory;
    }
}
