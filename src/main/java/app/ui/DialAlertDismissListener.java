/*
 * Closes the dialog it is attached to, whatever button index is passed; its package-private
 * constructor means only code in app.ui can create it.
 */
package app.ui;

import android.content.DialogInterface;

/**
 * Cancel handler for the no-dial alert: it only closes the dialog and never reads owner.
 */
public final class DialAlertDismissListener implements DialogInterface.OnClickListener
{
    private DialVerifyClickListener owner;

    DialAlertDismissListener(DialVerifyClickListener dialVerifyClickListener)
    {
        this.owner = dialVerifyClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.dismiss();
    }
}
