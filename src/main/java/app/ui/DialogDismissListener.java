/*
 * Dialog button handler made for a BirthdayButtonClickListener; a click on any button only
 * dismisses the dialog.
 */
package app.ui;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener
{

    //
    // Private: vars
    //
    private BirthdayButtonClickListener listener;

    //
    // Public
    //
    DialogDismissListener(BirthdayButtonClickListener l)
    {
        this.listener = l;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
