/*
 * Waits for the first pre-draw of the header layout, takes its measured height as the fragment's
 * header offset, and then lets the fragment place the search bar.
 */
package app.ui;

import android.view.ViewTreeObserver;

/**
 * Once the list's header bar is measured, takes its height for the sort panel's place.
 */
final class HeaderPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final CategorySalePageListFragment fragment;

    HeaderPreDrawListener(CategorySalePageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreDraw() {
        // The listener removes itself first, so it runs only once, at the first draw where the
        // height is known.
        fragment.headerLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        fragment.headerOffset = fragment.headerLayout.getHeight();
        fragment.updateSearchBarOffset();
        // Returning true lets this frame be drawn.
        return true;
    }
}
