/*
 * Runs once, just before the checkout panel is first drawn. It slides the panel up from one panel
 * height below its place while fading in the fade view, over 350 ms with deceleration.
 */
package app.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

final class SlideInPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    private CheckoutActivity owner;

    SlideInPreDrawListener(final CheckoutActivity owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreDraw() {
        // Removing itself first limits this to the first pre-draw; left attached, every frame
        // would restart the animation.
        this.owner.panelView.getViewTreeObserver().removeOnPreDrawListener(this);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(350);
        set.setInterpolator(new DecelerateInterpolator());

        this.owner.panelView.setTranslationY(this.owner.panelView.getHeight());
        // Alpha keyframes 0, 0, 0, 1 keep the fade view hidden for two thirds of the progress and
        // bring it in only at the end.
        set.playTogether(ObjectAnimator.ofFloat(this.owner.panelView, "translationY",
                (float)(this.owner.panelView.getHeight()), 0.0f),
                ObjectAnimator.ofFloat(this.owner.fadeView, "alpha", 0.0f, 0.0f, 0.0f, 1.0f));
        set.start();

        return true;
    }
}
