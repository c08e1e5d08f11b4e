/*
 * Dialog button listener that sets the shared DialogState confirmed flag to true, whichever dialog
 * or button it receives.
 */
package app.ui;

import android.content.DialogInterface;

final class DialogPositiveListener implements DialogInterface.OnClickListener {
    private NotifySettingFragment owner;

    DialogPositiveListener(NotifySettingFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogState.getInstance().confirmed = true;
    }
}
