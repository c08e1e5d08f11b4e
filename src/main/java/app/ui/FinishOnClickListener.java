/*
 * Dialog button listener that finishes the activity held by its LoginResultSubscriber owner,
 * whichever button was pressed.
 */
package app.ui;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
    private LoginResultSubscriber owner;

    FinishOnClickListener(LoginResultSubscriber owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.activity.finish();
    }
}
