/*
 * Dialog button handler that closes the dialog it belongs to, whatever button index it is given.
 */
package app.ui;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    private LoginChecksumFragment fragment;

    DismissDialogClickListener(LoginChecksumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
