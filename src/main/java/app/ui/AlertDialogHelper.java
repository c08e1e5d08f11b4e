/*
 * Holds a non-negative result code and builds and shows an AlertDialog in one static call.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogHelper {
    public int resultCode;

    /**
     * Negative codes are clamped to 0, so new AlertDialogHelper(-5) reports isSuccess() as true.
     * The no-argument constructor also leaves the code at 0.
     */
    public AlertDialogHelper(int code) {
        if (code < 0) {
            code = 0;
        }
        resultCode = code;
    }

    public boolean isSuccess() {
        return resultCode == 0;
    }

    public AlertDialogHelper() {

    }

    /**
     * The positive button is always added, using R.string.ok when its label is null or empty. The
     * negative button appears only when cancelListener is non-null, and defaults to
     * R.string.cancel. A null okListener leaves a button that only closes the dialog.
     */
    public static void showAlertDialog(Context context, String title, String message,
            String positiveLabel, String negativeLabel, DialogInterface.OnClickListener okListener,
            DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        if (positiveLabel == null || positiveLabel.isEmpty()) {
            alertDialog.setPositiveButton(R.string.ok, okListener);
        } else {
            alertDialog.setPositiveButton(positiveLabel, okListener);
        }
        if (cancelListener != null) {
            if (negativeLabel == null || negativeLabel.isEmpty()) {
                alertDialog.setNegativeButton(R.string.cancel, cancelListener);
            } else {
                alertDialog.setNegativeButton(negativeLabel, cancelListener);
            }

        }
        alertDialog.show();
    }
}
