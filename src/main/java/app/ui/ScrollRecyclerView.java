package app.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.torlanix.category.newcategory.SalePageCategoryAdapter;

/**
 * A sale page list in a grid, whose header rows (the header picture, the count lines) span the
 * whole width of the grid once it is told it has a header.
 */
public class ScrollRecyclerView extends RecyclerView {
    public ScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHasHeaderPicture(final boolean hasHeaderPicture) {
        final GridLayoutManager layoutManager = (GridLayoutManager) getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return hasHeaderPicture && ((SalePageCategoryAdapter) getAdapter()).isFullWidth(position) ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    /**
     * The number of columns.
     */
    public void setViewSpan(int span) {
        ((GridLayoutManager) getLayoutManager()).setSpanCount(span);
    }

    /**
     * The bar over the top of the list: the list's first row starts below it.
     */
    public void setTabBar(View tabBar) {
        setClipToPadding(false);
        tabBar.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View bar, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                setPadding(getPaddingLeft(), bar.getHeight(), getPaddingRight(), getPaddingBottom());
            }
        });
    }
}
