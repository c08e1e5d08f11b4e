package app.ui;

import android.content.DialogInterface;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    private ShopDialogFragment owner;

    DialogConfirmListener(ShopDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Dismisses first, then hands the item selected at click time to the presenter.
        dialog.dismiss();
        this.owner.presenter.onConfirm(this.owner.selectedItem);
    }
}
