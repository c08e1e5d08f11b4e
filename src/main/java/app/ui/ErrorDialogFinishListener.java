package app.ui;

import android.content.DialogInterface;

/**
 * Finishes the host's activity whichever dialog button was pressed.
 */
final class ErrorDialogFinishListener implements DialogInterface.OnClickListener {
    private ErrorDialogs host;

	ErrorDialogFinishListener(final ErrorDialogs _this) {
        this.host = _this;
    }

    @Override
    public final void onClick(final DialogInterface arg0, final int arg1) {
        this.host.activity.finish();
    }
}
