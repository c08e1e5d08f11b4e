/*
 * Animator listener that sets the owning PropertyPanel's characterPress flag to true when an
 * animation starts, after the adapter's own start handling runs.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class AnimationStartListener extends AnimatorListenerAdapter
{

    private PropertyPanel owner;

    AnimationStartListener(PropertyPanel panel)
    {
        super();
        owner = panel;
    }

    @Override
    public final void onAnimationStart(Animator animator)
    {
        super.onAnimationStart(animator);
        owner.characterPress = true;
    }
}
