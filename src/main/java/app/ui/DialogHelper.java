/*
 * The static helpers share one list of dialogs: show and showError add the dialog they open, and
 * dismissAll closes every listed dialog and empties the list. The list is not guarded, so calls
 * belong on the UI thread.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;

/**
 * Small helpers for the app's dialogs and its package info.
 */
public final class DialogHelper {
    /**
     * A dialog stays in this list after its OK button closes it, until dismissAll runs; dismissing
     * it a second time there has no effect.
     */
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
            // Flags 0 asks only for the basic package info, which already holds versionCode.
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The width of the device's screen in pixels.
     */
    public static int getScreenWidth() {
        return ShopApplication.getAppResources().getDisplayMetrics().widthPixels;
    }

    /**
     * These two helpers show a DialogHostFragment and do not add to shown, so dismissAll leaves
     * them open.
     */
    public static void showConnectionErrorDialog(FragmentActivity activity) {
        DialogHostFragment.show(activity, R.string.network_error);
    }

    public static void showErrorDialog(FragmentActivity activity) {
        DialogHostFragment.show(activity, R.string.data_error);
    }

    /**
     * Shows the shop's shopping help.
     */
    public static void show(Activity activity) {
        shown.add(new AlertDialog.Builder(activity).setTitle(R.string.salepage_help)
                .setMessage(R.string.salepage_help_content).setPositiveButton(R.string.ok, null).show());
    }

    /**
     * Shows the message with an OK button.
     */
    public static void showError(Activity activity, String message) {
        shown.add(new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(R.string.ok, null).show());
    }
}
