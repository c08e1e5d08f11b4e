/*
 * Spaces items in a horizontal list: the first item gets a 16dp left gap and each item a 15dp
 * right gap, rounded to whole pixels for the app's display density.
 */
package app.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public final class HorizontalSpaceDecoration extends RecyclerView.ItemDecoration {

    private boolean initialized = false;

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int padding = 0;
        int right = 0;
        int itemPosition = parent.getChildAdapterPosition(view);
        if (itemPosition == 0) {
            padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, ShopApplication.getAppResources().getDisplayMetrics()));
        }

        // At density 2.0 this gives 30px, and the first item's left gap is 32px.
        right = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, ShopApplication.getAppResources().getDisplayMetrics()));
        outRect.set(padding, 0, right, 0);
    }
}
