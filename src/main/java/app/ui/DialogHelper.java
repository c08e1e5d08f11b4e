package app.ui;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;

/**
 * Small helpers for the app's dialogs and its package info.
 */
public final class DialogHelper {
    private static final ArrayList<Dialog> shown = new ArrayList<>();

    /**
     * Closes the dialogs that DialogHelper showed.
     */
    public static void dismissAll() {
        for (Dialog dialog : shown) {
            dialog.dismiss();
        }
        shown.clear();
    }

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

    public static void showConnectionErrorDialog(FragmentActivity activity) {
        DialogHostFragment.show(activity, R.string.network_error);
    }

    public static void showErrorDialog(FragmentActivity activity) {
        DialogHostFragment.show(activity, R.string.data_error);
    }
}
