/*
 * Returns to HomeActivity when the dialog button is pressed. FLAG_ACTIVITY_CLEAR_TOP finishes the
 * activities above an existing HomeActivity in the task instead of stacking another one.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class DialogIntentClickListener implements DialogInterface.OnClickListener {
    private DialogHostFragment fragment;

    DialogIntentClickListener(DialogHostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Context activity = fragment.getActivity();
        Intent intent = new Intent(activity,
                HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

}
