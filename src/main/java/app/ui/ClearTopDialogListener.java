/*
 * Cancel button of the retry dialog; it does the same as ClearTopDialogClickListener and returns
 * to HomeActivity with the screens above it cleared.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class ClearTopDialogListener implements DialogInterface.OnClickListener {
    private CartResultCallback parent;

    ClearTopDialogListener(CartResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Context context = this.parent.fragment.getActivity();
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
