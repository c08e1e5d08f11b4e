/*
 * Forwards both scroll callbacks of a RecyclerView, unchanged, to one wrapped listener.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;

/**
 * Passes a list's scroll events on to the listener it wraps.
 */
public class RecyclerScrollWrapper extends RecyclerView.OnScrollListener {
    /**
     * Must not be null, since every event calls it directly.
     */
    private final RecyclerView.OnScrollListener listener;

    public RecyclerScrollWrapper(RecyclerView.OnScrollListener listener) {
        this.listener = listener;
    }

    /**
     * Subclasses may override either method and call super to keep the forwarding.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        listener.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        listener.onScrolled(recyclerView, dx, dy);
    }
}
