package app.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.foxykeep.datadroid.requestmanager.Request;

/**
 * A request fragment with a loading view and pull to refresh.
 */
public abstract class BaseRequestFragment3 extends RequestFragment implements SwipeRefreshLayout.OnRefreshListener {
    protected View loadingView;
    protected SwipeRefreshLayout swipeRefreshLayout;

    public final void sendRequest(Request request) {
        executeRequest(request);
    }

    /**
     * Pulling the list down calls onRefresh.
     */
    protected void setupSwipeRefresh() {
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
    }
}
