/*
 * A one-shot layout listener on the menu view. It holds the BrandingPanel whose menu and panel
 * views it moves.
 */
package app.ui;

import android.view.View;

/**
 * Once the hidden brand menu has its height, moves the menu and the content below it up by that
 * height, so the closed menu takes no room.
 */
final class MenuLayoutChangeListener implements View.OnLayoutChangeListener {
    private final BrandingPanel panel;

    MenuLayoutChangeListener(BrandingPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Early layout passes with height 0 are skipped, and the listener stays attached until a
        // real height arrives.
        if (v.getHeight() > 0) {
            // The listener is removed before translating, so the offset is applied once and later
            // size changes don't move the views again.
            v.removeOnLayoutChangeListener(this);
            panel.menuView.setTranslationY(-v.getHeight());
            panel.panelView.setTranslationY(-v.getHeight());
        }
    }
}
