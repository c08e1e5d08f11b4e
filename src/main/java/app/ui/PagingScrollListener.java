/*
 * Forwards both scroll callbacks to an optional inner listener first, then decides on its own
 * whether to ask for more. The paging check runs on every downward scroll event, so onLoadMore can
 * be called many times while the last item stays visible; the PagingListener has to tolerate
 * repeats.
 */
package app.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks its listener for the next page when the list is scrolled down to its last item, and passes
 * every scroll on to an optional inner listener.
 */
public class PagingScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Loads the next page of a list.
     */
    public interface PagingListener {
        void onLoadMore();
    }

    private final PagingListener listener;
    private final RecyclerView.OnScrollListener inner;

    public PagingScrollListener(PagingListener listener) {
        this(listener, null);
    }

    public PagingScrollListener(PagingListener listener, RecyclerView.OnScrollListener inner) {
        this.listener = listener;
        this.inner = inner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (inner != null) {
            inner.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (inner != null) {
            inner.onScrolled(recyclerView, dx, dy);
        }
        // The cast requires a LinearLayoutManager or a subclass of it, such as GridLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int count = recyclerView.getAdapter().getItemCount();
        // Upward or zero scrolls and an empty adapter never trigger a load. For example, with 20
        // items it fires once position 19 is the last visible.
        if (dy > 0 && count > 0 && layoutManager.findLastVisibleItemPosition() == count - 1) {
            listener.onLoadMore();
        }
    }
}
