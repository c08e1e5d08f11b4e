/*
 * Runs when the brand menu's hide animation ends: it hides the menu, checks the toggle, and
 * enables the toggle and the root again.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * When the brand menu has slid up: the menu is hidden, and the toggle works again and shows it as
 * closed.
 */
final class HideAnimatorListener extends AnimatorListenerAdapter {
    private final BrandingPanel panel;

    HideAnimatorListener(BrandingPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        panel.menuView.setVisibility(View.INVISIBLE);
        // In this panel, a checked box stands for the closed menu.
        panel.checkBox.setChecked(true);
        // The toggle and the root become enabled only after the animation ends, so taps during the
        // slide do nothing.
        panel.checkBox.setEnabled(true);
        panel.root.setEnabled(true);
    }
}
