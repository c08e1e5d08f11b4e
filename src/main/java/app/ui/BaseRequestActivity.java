/*
 * Activity base for DataDroid requests: executeRequest starts a request and adds it to
 * requestList, and each error callback acts only on requests in that list and removes them. The
 * list is written to the saved-state bundle and restored in onCreate, so requests survive
 * recreation. onPause removes the listener while requests are pending, and onResume hands the list
 * back to the executor to attach it again.
 */
package app.ui;

import android.os.Bundle;
import android.view.Window;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;

import java.util.ArrayList;

/**
 * 主要用來作為DataDroid Request的入口
 *
 */
public abstract class BaseRequestActivity extends BaseActionBarActivity
        implements
        RequestListenerHost,
        RequestManager.RequestListener {

    /**
     * Requests started here and not yet ended with an error; also saved and restored across
     * recreation.
     */
    protected ArrayList<Request> requestList;

    private RequestExecutor requestManager;

    @Override
    public void onCreate(Bundle inState) {
        // Window features must be requested before any content is set, so this runs before
        // super.onCreate.
        this.supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(inState);

        requestManager = RequestExecutor.getInstance(this);
        if (inState != null) {
            // Same key as in onSaveInstanceState.
            requestList = inState.getParcelableArrayList("savedStateRequestList");

        } else {
            requestList = new ArrayList<Request>();
        }

    }

    ////////////////////////////////

    @Override
    protected void onResume() {
        super.onResume();

        // Requests still running get the listener back; one that ended while paused hands on its
        // outcome now.
        requestManager.reattach(this, requestList);
    }

    public void onPause() {

        super.onPause();

        // The listener is detached only while requests are pending; onResume attaches it again.
        if (!requestList.isEmpty()) {
            requestManager.removeRequestListener(this);
        }

        // Does nothing here unless a subclass overrides the progress method.
        setSupportProgressBarIndeterminateVisibility(false);
    }

    public void onSaveInstanceState(Bundle outState) {
        // Written before super so the list is in the bundle along with the state the framework
        // saves.
        outState.putParcelableArrayList(
                "savedStateRequestList",
                requestList);
        super.onSaveInstanceState(outState);

    }

    ////////////////////////////////
    // RequestListener
    ////////////////////////////////

    public void onRequestConnectionError(Request request, int statusCode) {

        // Requests not in the list are ignored; removing the request keeps it from being
        // reattached in onResume.
        if (requestList.contains(request)) {
            setSupportProgressBarIndeterminateVisibility(false);
            requestList.remove(request);
            AppUtils.showConnectionErrorDialog(this);
        }
    }

    public void onRequestDataError(Request request) {

        if (requestList.contains(request)) {
            setSupportProgressBarIndeterminateVisibility(false);
            requestList.remove(request);
            AppUtils.showDataErrorDialog(this);
        }
    }

    public void onRequestCustomError(Request request, Bundle resultData) {
        if (requestList.contains(request)) {
            setSupportProgressBarIndeterminateVisibility(false);
            requestList.remove(request);
            // A custom error shows the same dialog as a data error.
            AppUtils.showDataErrorDialog(this);

        }
    }

    ////////////////////////////////
    // RequestListenerHost
    ////////////////////////////////

    public final void executeRequest(Request request) {

        // Progress is turned on, then the request starts, then it is recorded, so the error
        // callbacks find it in the list.
        setSupportProgressBarIndeterminateVisibility(true);
        requestManager.execute(request, this);
        requestList.add(request);
    }

    /**
     * Empty here, so all progress calls in this class have no visible effect unless a subclass
     * overrides this method.
     */
    public void setSupportProgressBarIndeterminateVisibility(boolean visible) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed so the slide animation is applied to the closing
        // transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
