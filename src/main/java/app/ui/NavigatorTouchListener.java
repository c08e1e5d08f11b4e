/*
 * Always returns true, which consumes every touch on the handle. Only an ACTION_UP while
 * handle.isHandle is set toggles the menu; presses, moves and cancels do nothing.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * A tap on the brand menu's handle closes the open menu.
 */
final class NavigatorTouchListener implements View.OnTouchListener {
    private final BrandingPanel panel;

    NavigatorTouchListener(BrandingPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && panel.handle.isHandle) {
            BrandingPanel.toggleMenu(panel);
        }
        return true;
    }
}
