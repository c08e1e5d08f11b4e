/*
 * One-shot listener that copies the title bar's measured height into footerOffset and has the
 * fragment apply it through updateSearchBarOffset.
 */
package app.ui;

import android.view.ViewTreeObserver;

/**
 * Once the list's title bar is measured, takes its height for the sort panel's place.
 */
final class TitleBarPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final CategorySalePageListFragment fragment;

    TitleBarPreDrawListener(CategorySalePageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so it runs only once; returning true lets the current frame draw.
        fragment.titleBar.getViewTreeObserver().removeOnPreDrawListener(this);
        fragment.footerOffset = fragment.titleBar.getHeight();
        fragment.updateSearchBarOffset();
        return true;
    }
}
