/*
 * Dialog button handler that runs the owner's onConfirm first, then dismisses the dialog.
 */
package app.ui;

import android.content.DialogInterface;

final class ConfirmDialogClickListener implements DialogInterface.OnClickListener
{
    private DialogHost owner;

    ConfirmDialogClickListener(DialogHost owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        owner.onConfirm();
        dialog.dismiss();
    }
}
