/*
 * Reads the host's activity field only when clicked, then calls finish on it.
 */
package app.ui;

import android.content.DialogInterface;

/**
 * Finishes the host's activity whichever dialog button was pressed.
 */
final class ErrorDialogFinishListener implements DialogInterface.OnClickListener {
    private ErrorDialogs host;

	/**
	 * ErrorDialogs creates it for the OK button of its dialog.
	 */
	ErrorDialogFinishListener(final ErrorDialogs host) {
        this.host = host;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        this.host.activity.finish();
    }
}
