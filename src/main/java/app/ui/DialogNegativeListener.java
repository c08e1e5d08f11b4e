/*
 * Dialog button listener that sets the shared DialogState confirmed flag to false, whichever
 * dialog or button it receives.
 */
package app.ui;

import android.content.DialogInterface;

final class DialogNegativeListener implements DialogInterface.OnClickListener {
    private NotifySettingFragment owner;

    DialogNegativeListener(NotifySettingFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogState.getInstance().confirmed = false;
    }
}
