package app.ui;

import android.content.pm.PackageManager;

/**
 * Small helpers for the app's dialogs and its package info.
 */
public final class DialogHelper {
    /**
     * The app's version code, or 0 when the package manager does not know it.
     */
    public static int getVersionCode() {
        ShopApplication app = ShopApplication.getInstance();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
