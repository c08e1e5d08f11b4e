/*
 * Insets each item equally on all four sides by spacing, or else by 4 dp times density, rounded:
 * density 2.625 gives 10.5, so 11 px.
 */
package app.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap around each sale page cell, 4 dp unless spacing (in pixels) is set; the header picture,
 * when there is one, gets none.
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public boolean hasHeaderPicture;
    /**
     * -1 means unset; any value from 0 up, 0 included, replaces the density-based default.
     */
    public int spacing = -1;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Returning early leaves the zero inset RecyclerView passes in, so the header picture
        // touches its neighbours.
        if (hasHeaderPicture && parent.getChildAdapterPosition(view) == 0) {
            return;
        }
        int gap = spacing >= 0 ? spacing : Math.round(parent.getResources().getDisplayMetrics().density * 4);
        outRect.set(gap, gap, gap, gap);
    }
}
