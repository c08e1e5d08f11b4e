// Working replacement for DataDroid's UserAgentUtils (the library is not served; see README).
package com.foxykeep.datadroid.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Builds the User-Agent sent with network calls, naming the app and the device, e.g.
 * "com.example.shop/2.1.0 (Linux; U; Android 15; Pixel 8 Build/AP3A)".
 */
public final class UserAgentUtils {

    private UserAgentUtils() {
    }

    public static String get(Context context) {
        String packageName = "unknown";
        String versionName = "unknown";
        if (context != null) {
            packageName = context.getPackageName();
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
                if (info != null && info.versionName != null) {
                    versionName = info.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // The version stays "unknown"; the package name alone still names the app.
            }
        }

        StringBuilder sb = new StringBuilder();
        sb.append(packageName).append('/').append(versionName);
        sb.append(" (Linux; U; Android ").append(Build.VERSION.RELEASE);
        if (Build.MODEL != null && !Build.MODEL.isEmpty()) {
            sb.append("; ").append(Build.MODEL);
        }
        if (Build.ID != null && !Build.ID.isEmpty()) {
            sb.append(" Build/").append(Build.ID);
        }
        sb.append(')');
        return sb.toString();
    }
}
