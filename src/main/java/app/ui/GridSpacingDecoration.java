/*
 * Spaces sale page cards in a two-column grid by the parity of their position; rows of any other
 * holder type get no offsets set here.
 */
package app.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    int bottomSpacing;
    int innerSpacing;
    int outerSpacing;

    private int offsetFlag;

    public GridSpacingDecoration() {
        this.offsetFlag = 0;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildViewHolder(view) instanceof SalePageHolder) {

            // Parity counts every row, not just cards. With wrapper, spacer, info and header at 0
            // to 3 the first card is at 4, and without the wrapper it is at 2, so it lands left
            // either way; removing the two summary rows keeps parity.
            if (parent.getChildPosition(view) % 2 == 0) {
                outRect.left = this.outerSpacing;
                outRect.right = this.innerSpacing;
                outRect.bottom = this.bottomSpacing;
                return;
            } else {
                outRect.left = this.innerSpacing;
                outRect.right = this.outerSpacing;
                outRect.bottom = this.bottomSpacing;
                return;
            }
        }
    }
}
