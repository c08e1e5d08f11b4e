package app.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A sale page list whose first row, the header picture when there is one, spans the whole width
 * of its grid.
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
                return hasHeaderPicture && position == 0 ? layoutManager.getSpanCount() : 1;
            }
        });
    }
}
