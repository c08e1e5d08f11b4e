/*
 * Button handler for the plain message dialog; its click runs no code of its own.
 */
package app.ui;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    private CartResultCallback parent;

    EmptyDialogClickListener(CartResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {}
}
