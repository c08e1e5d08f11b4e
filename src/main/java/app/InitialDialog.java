/*
 * Wraps an activity to show the app-start message in a plain AlertDialog; each show call builds
 * and shows a fresh dialog, and nothing here dismisses it.
 */
package app;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * The dialog the welcome page shows while the app starts.
 */
public final class InitialDialog {
    private final Activity activity;

    public InitialDialog(Activity activity) {
        this.activity = activity;
    }

    public final void show(int step) {
        new AlertDialog.Builder(activity).setMessage(activity.getString(com.torlanix.R.string.app_initialize)).show();
    }
}
