/*
 * Dialog button handler that closes the clicked dialog and does nothing else, whichever button was
 * pressed.
 */
package app.ui;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener
{
    //
    // Private: vars
    //
    private DialogHost host;

    //
    // Public
    //
    CancelDialogListener(DialogHost host)
    {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
