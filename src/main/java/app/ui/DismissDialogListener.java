package app.ui;

import android.content.DialogInterface;

/**
 * Closes the dialog and leaves the member logged in.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    private MemberZoneFragment owner;

    DismissDialogListener(MemberZoneFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
