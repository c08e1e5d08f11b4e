/*
 * Waits for a login animation to finish, then shows a confirm/cancel dialog with the stored
 * message. Confirm is handled by a `LoginConfirmClickListener` built around this listener.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;

final class LoginConfirmAnimatorListener extends AnimatorListenerAdapter {
    final LoginChecksumFragment loginHandler;

    private String message;

    LoginConfirmAnimatorListener(LoginChecksumFragment loginHandler, String message) {
        this.loginHandler = loginHandler;
        this.message = message;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Uses the fragment's `activity` field as the dialog context, so it must still be set when
        // the animation ends.
        Context context = loginHandler.activity;
        String s = message;
        LoginConfirmClickListener clickListener = new LoginConfirmClickListener(this);
        // The title is empty and the cancel button gets a null listener, so cancel only closes the
        // dialog.
        AlertDialogHelper.showAlertDialog(context, "", s, context.getString(R.string.login_process_confirm),
                context.getString(R.string.login_process_cancel), clickListener, null);
    }
}
