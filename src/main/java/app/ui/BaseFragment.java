/*
 * Base for list fragments that run network requests. executeRequest starts a request through the
 * shared RequestExecutor and records it in requests, and that list is saved and restored across
 * recreation. The fragment stops listening in onPause while requests are pending, and reattaches
 * in onResume. Each error callback acts only on a request still in the list: it removes the
 * request and shows a dialog.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;

import java.util.ArrayList;

public abstract class BaseFragment extends BaseListFragment
        implements RequestListenerHost, RequestManager.RequestListener {

    protected ArrayList<Request> requests;
    protected View loadingView;

    private RequestExecutor requestManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestManager = RequestExecutor.getInstance(getActivity());

        if (savedInstanceState != null) {
            // Restores the list saved by onSaveInstanceState under the same key, so onResume can
            // reattach requests that were still pending before recreation.
            requests = savedInstanceState.getParcelableArrayList("savedStateRequestList");
        } else {
            requests = new ArrayList<Request>();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Null when the layout has no loading_container, which is why onStop checks before hiding
        // it.
        loadingView = view.findViewById(R.id.loading_container);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Requests still running get the listener back; one that ended while paused hands on its
        // outcome now.
        requestManager.reattach(this, requests);
    }

    @Override
    public void onPause() {
        super.onPause();

        // The listener is removed only when requests are still pending; onResume attaches it
        // again.
        if (!requests.isEmpty()) {
            requestManager.removeRequestListener(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("savedStateRequestList", requests);
    }

    @Override
    public void onStop() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (loadingView != null) {
            loadingView = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void executeRequest(Request request) {
        requestManager.execute(request, this);
        // Recorded so the error callbacks, the pause check and the saved state all see it as
        // pending.
        requests.add(request);
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
        // Callbacks for requests not in the list are ignored. Removing the request first means a
        // second callback for the same request shows no second dialog.
        if (requests.contains(request)) {
            requests.remove(request);
            DialogHelper.showConnectionErrorDialog(getActivity());
        }
    }

    @Override
    public void onRequestDataError(Request request) {
        if (requests.contains(request)) {
            requests.remove(request);
            DialogHelper.showErrorDialog(getActivity());
        }
    }

    @Override
    public void onRequestCustomError(Request request, Bundle resultData) {
        if (requests.contains(request)) {
            requests.remove(request);
            DialogHelper.showErrorDialog(getActivity());
        }
    }

}
