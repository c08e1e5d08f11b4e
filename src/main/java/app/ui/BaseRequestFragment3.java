/*
 * Request fragment base that sends requests through executeRequest and keeps refresh requests in
 * their own list; a subclass sets swipeRefreshLayout, calls setupSwipeRefresh and overrides
 * onRefresh to send its refresh requests.
 */
package app.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.foxykeep.datadroid.requestmanager.Request;

import java.util.ArrayList;

/**
 * A request fragment with a loading view and pull to refresh.
 */
public abstract class BaseRequestFragment3 extends RequestFragment implements SwipeRefreshLayout.OnRefreshListener {
    protected View loadingView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected final ArrayList<Request> refreshRequests = new ArrayList<>();

    public final void sendRequest(Request request) {
        executeRequest(request);
    }

    /**
     * Sends a pull-to-refresh request: it is kept in refreshRequests instead of pendingRequests, so
     * its result can be told apart and stop the refresh spinner.
     */
    public final void sendRefreshRequest(Request request) {
        executeRequest(request);
        // The removal comes after executeRequest, so the request is sent first and only then moved
        // from pendingRequests to refreshRequests.
        pendingRequests.remove(request);
        refreshRequests.add(request);
    }

    /**
     * Pulling the list down calls onRefresh.
     */
    protected void setupSwipeRefresh() {
        // swipeRefreshLayout must be assigned before this call, or it fails on null.
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
    }
}
