/*
 * At the slide's end, unchecks the panel's checkbox and re-enables both it and the panel root.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the brand menu has slid down: the toggle works again and shows the menu as open.
 */
final class ShowAnimatorListener extends AnimatorListenerAdapter {
    private final BrandingPanel panel;

    ShowAnimatorListener(BrandingPanel panel) {
        this.panel = panel;
    }

    /**
     * Android also calls onAnimationEnd after a cancel, so a cancelled slide still re-enables the
     * toggle.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        panel.checkBox.setChecked(false);
        panel.checkBox.setEnabled(true);
        panel.root.setEnabled(true);
    }
}
