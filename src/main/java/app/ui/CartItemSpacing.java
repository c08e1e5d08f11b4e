/*
 * Sets each cart row's top gap to the divider height of the matching entry in the fragment's
 * shared items list.
 */
package app.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds the top spacing of each cart row.
 */
final class CartItemSpacing extends RecyclerView.ItemDecoration {
    private ShoppingCartFragment fragment;

    CartItemSpacing(ShoppingCartFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view that is being removed or not yet bound reports position -1, so it gets no offset.
        final int index = parent.getChildAdapterPosition(view);

        if (index >= 0) {
            // The first row gets no gap. Row 2, for example, takes
            // items.get(2).getDividerHeight(), so items needs an entry for each adapter position.
            final int top = (index == 0) ? 0 : this.fragment.items.get(parent.getChildAdapterPosition(view)).getDividerHeight();
            outRect.set(0, top, 0, 0); // Rect().set( left,   top,      right,    bottom)
        }
    }

}
