/*
 * Wraps AlertDialog.Builder with a field-based builder: callers fill the public fields in any
 * order, and show builds and displays the dialog in one step, returning it so the caller can
 * dismiss it later.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's plain question dialog: set the builder's fields, then show() it.
 */
public final class AppDialog {
    /**
     * A dialog with a title, a message and up to two buttons; a button without text is left out.
     */
    public static final class Builder {
        public final Context context;
        public String title;
        public String message;
        public String positiveText;
        public DialogInterface.OnClickListener positiveListener;
        public String negativeText;
        public DialogInterface.OnClickListener negativeListener;
        /**
         * True by default, so the back key closes the dialog unless this is set to false.
         */
        public boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public AlertDialog show() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(cancelable);
            // A button is added only when its text is set; a null listener is allowed, and the
            // button then just closes the dialog.
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, positiveListener);
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, negativeListener);
            }
            return builder.show();
        }
    }
}
