/*
 * A base RecyclerView scroll listener that gives subclasses helpers to move bars with the scroll
 * and to detect the end of the list, plus the range the bars can move.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A scroll listener that slides bars out of sight as a list scrolls down and back as it scrolls
 * up.
 */
public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {
    /**
     * How far, in pixels, the bars can move.
     */
    public abstract int getScrollRange();

    /**
     * Moves the view up by the scroll distance, no further than hiddenOffset (a negative offset)
     * and no lower than its place.
     */
    protected static void translateView(View view, int dy, int hiddenOffset) {
        // The new translation is clamped between hiddenOffset and 0. With translation -10, dy 30
        // and hiddenOffset -50, it becomes max(-50, min(0, -40)) = -40; with dy -100, it becomes
        // min(0, 90) = 0.
        view.setTranslationY(Math.max(hiddenOffset, Math.min(0, view.getTranslationY() - dy)));
    }

    protected static boolean isScrolledToEnd(RecyclerView recyclerView) {
        // canScrollVertically(1) is false once the list cannot move down any further, which means
        // the last item has been reached.
        return !recyclerView.canScrollVertically(1);
    }
}
