/*
 * Dialog button handler that starts HomeActivity with FLAG_ACTIVITY_CLEAR_TOP, so if HomeActivity
 * is already in the task, the activities above it, this screen included, are finished.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class ClearTopDialogClickListener implements DialogInterface.OnClickListener {
    private CartResultCallback parent;

    ClearTopDialogClickListener(CartResultCallback parent) {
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
