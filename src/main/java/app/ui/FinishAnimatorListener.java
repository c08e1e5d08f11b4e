/*
 * When the animation it listens to ends, it clears the checkout screen's animating flag and
 * finishes that activity.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FinishAnimatorListener extends AnimatorListenerAdapter {

    private CheckoutActivity owner;

    FinishAnimatorListener(final CheckoutActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        super.onAnimationEnd(animation);

        this.owner.isAnimating = false;
        // Finish runs only at animation end, so the screen stays visible until the animation
        // completes.
        this.owner.finish();
    }
}
