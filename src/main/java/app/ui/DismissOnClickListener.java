/*
 * Dialog button listener that only dismisses the dialog it belongs to, for whichever button was
 * pressed.
 */
package app.ui;

import android.content.DialogInterface;

final class DismissOnClickListener implements DialogInterface.OnClickListener {
    private DialogHost owner;

    DismissOnClickListener(DialogHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
