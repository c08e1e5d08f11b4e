/*
 * Dialog button handler that opens ProfileFragment through ContentRedirector, started from the
 * activity held by the birthday button listener's item holder.
 */
package app.ui;

import android.content.DialogInterface;

/**
 * "Confirm" of the birthday-unset dialog: opens the VIP form, where the birthday is set.
 */
final class BirthdayConfirmListener implements DialogInterface.OnClickListener {
    private final BirthdayButtonClickListener listener;

    BirthdayConfirmListener(BirthdayButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and the button index are ignored, so any button wired to this listener opens
        // the form.
        ContentRedirector.create(ProfileFragment.class).start(listener.itemHolder.activity);
    }
}
