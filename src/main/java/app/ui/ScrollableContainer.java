package app.ui;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * A pull-to-refresh layout whose list sits deeper inside it: a pull refreshes only when that list
 * is scrolled to its top.
 */
public class ScrollableContainer extends SwipeRefreshLayout {
    private View scrollableChild;

    public ScrollableContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollableChild(View child) {
        scrollableChild = child;
    }

    @Override
    public boolean canChildScrollUp() {
        return scrollableChild != null ? scrollableChild.canScrollVertically(-1) : super.canChildScrollUp();
    }
}
