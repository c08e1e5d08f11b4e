/*
 * A one-shot pre-draw listener: it runs just before the tab bar's first draw, when its height is
 * known.
 */
package app.ui;

import android.view.ViewTreeObserver;

/**
 * Once the search's tab bar is measured, its panels open just under it, and the view counts as
 * ready.
 */
final class LayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final SalePageSearchFragment fragment;

    LayoutPreDrawListener(SalePageSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so the work runs once, not before every frame.
        fragment.tabBar.getViewTreeObserver().removeOnPreDrawListener(this);
        fragment.setFieldCallbacks(fragment.tabBar.getHeight());
        fragment.viewReady = true;
        fragment.showLoadingViewIfReady();
        // Returning true lets this draw go ahead.
        return true;
    }
}
