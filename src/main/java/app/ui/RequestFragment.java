package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;

import java.util.ArrayList;

/**
 * Base class used to send REST requests.
 */
public abstract class RequestFragment extends BaseNavigationFragment implements RequestListenerHost, RequestManager.RequestListener {
    /**
     * the list of requests for which we are waiting a response.
     */
    protected ArrayList<Request> pendingRequests;

    /**
     * The RequestManager instance used to execute requests.
     */
    private RequestExecutor requestManager;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestManager = RequestExecutor.getInstance(getActivity());
        if (savedInstanceState != null) {
            // The key must match the one used in onSaveInstanceState, or pending requests are lost
            // on recreation.
            this.pendingRequests = savedInstanceState.getParcelableArrayList("savedStateRequestList");
        } else {
            this.pendingRequests = new ArrayList<>();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Requests still running get the listener back; one that ended while paused hands on its
        // outcome now.
        this.requestManager.reattach(this, this.pendingRequests);
    }

    @Override
    public void onPause() {
        super.onPause();

        // The listener is detached only while requests are pending; onResume attaches it again.
        if (!this.pendingRequests.isEmpty()) {
            this.requestManager.removeRequestListener(this);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelableArrayList("savedStateRequestList", this.pendingRequests);
    }

    @Override
    public void onRequestConnectionError(final Request request, final int statusCode) {
        // Errors for requests not tracked here are ignored. Removing the request first means each
        // request shows at most one toast.
        if (this.pendingRequests.contains(request)) {
            this.pendingRequests.remove(request);

            Context context = getActivity();
            Toast.makeText(context.getApplicationContext(), context.getText(R.string.network_error), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRequestDataError(final Request request) {
        if (this.pendingRequests.contains(request)) {
            this.pendingRequests.remove(request);

            Context context = getActivity();
            Toast.makeText(context.getApplicationContext(), context.getText(R.string.data_error), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRequestCustomError(final Request request, final Bundle resultData) {
        if (this.pendingRequests.contains(request)) {
            this.pendingRequests.remove(request);

            Context context = getActivity();
            // Custom errors show the same text as data errors.
            Toast.makeText(context.getApplicationContext(), context.getText(R.string.data_error), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Execute a Request using the RequestManager.
     * 
     * @param request the Request to execute.
     */
    public final void executeRequest(final Request request) {
        ApiConfig config = ApiConfig.getInstance();

        // When an API client exists, it is reset before every request.
        if (config.apiClient != null) {
            config.apiClient.reset();
        }

        this.requestManager.execute(request, this);
        // The request is tracked after it starts, so error callbacks can match it and it is kept
        // in saved state.
        this.pendingRequests.add(request);
    }
}
