package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Shows the login result dialog once the animation finishes, with confirm and retry buttons.
 */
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
        // Title is empty; the message passed to the constructor is the dialog body.
        CouponPromoItem.show(
                this.owner.context,
                "",
                this.message,
                this.owner.context.getString(
                        ImpressionTracker.StringResources.login_process_confirm),
                new PositiveClickListener(this),
                this.owner.context.getString(
                        ImpressionTracker.StringResources.login_process_retry),
                new RetryClickListener3(this),
                null);
    }
}
