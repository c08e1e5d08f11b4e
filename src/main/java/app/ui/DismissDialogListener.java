package app.ui;

import android.content.DialogInterface;

/**
 * Closes the dialog without calling the presenter.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    private ShopDialogFragment owner;

    DismissDialogListener(ShopDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
