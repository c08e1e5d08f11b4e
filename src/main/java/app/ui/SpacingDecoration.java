/*
 * Insets every item by 2 dp on all four sides, converted to pixels with the display density and
 * rounded; density 3 gives 6 px.
 */
package app.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a small gap around each cell of the home grid.
 */
public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int gap = Math.round(parent.getResources().getDisplayMetrics().density * 2);
        outRect.set(gap, gap, gap, gap);
    }
}
