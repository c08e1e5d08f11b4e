/*
 * When an animation ends, shows an alert on the owning fragment's activity with the stored message
 * and two buttons labelled from the login_process_confirm and login_process_retry strings. The
 * first button is handled by a DismissDialogClickListener on the fragment, the second by a
 * ResendSmsClickListener given this listener.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class LoginAnimationListener extends AnimatorListenerAdapter {
    final LoginChecksumFragment owner;
    private String message;

    LoginAnimationListener(LoginChecksumFragment owner, String msg) {
        this.owner = owner;
        this.message = msg;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        AlertDialogHelper.showAlertDialog(
                this.owner.activity,
                "",
                this.message,
                this.owner.activity.getString(
                        R.string.login_process_confirm),
                this.owner.activity.getString(
                        R.string.login_process_retry),
                new DismissDialogClickListener(this.owner),
                new ResendSmsClickListener(this));
    }
}
