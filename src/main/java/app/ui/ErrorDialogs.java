/*
 * show builds the dialog with one OK button tied to ErrorDialogFinishListener.
 * setCancelable(false) stops the back key or an outside tap from closing it, so pressing OK and
 * finishing is the only way out.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * An error dialog whose button closes the activity it is shown over.
 */
final class ErrorDialogs {
    final Activity activity;

    ErrorDialogs(Activity activity) {
        this.activity = activity;
    }

    final void show(int messageRes) {
        new AlertDialog.Builder(activity).setMessage(messageRes).setCancelable(false)
                .setPositiveButton(R.string.ok, new ErrorDialogFinishListener(this)).show();
    }
}
