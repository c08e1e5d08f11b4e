/*
 * Sends requests through DataDroid's RequestManager to ShopRequestService from one shared
 * instance. It also lets a screen that comes back pick up the requests it left running.
 */
package app.ui;

import android.content.Context;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the app's numbered requests to ShopRequestService.
 */
public final class RequestExecutor extends RequestManager {
    private static RequestExecutor instance;

    private RequestExecutor(Context context) {
        super(context, ShopRequestService.class);
    }

    /**
     * Built once, from the application context so that no activity is held; later calls return
     * that instance whatever context they pass.
     */
    public static RequestExecutor getInstance(Context context) {
        if (instance == null) {
            instance = new RequestExecutor(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Attaches the listener again to each pending request still running. One that ended while the
     * listener was detached hands on its outcome now and leaves the list.
     */
    public void reattach(RequestListener listener, List<Request> pending) {
        // The loop runs over a copy because pending, the caller's own list, is shortened inside
        // it.
        for (Request request : new ArrayList<>(pending)) {
            if (isRequestInProgress(request)) {
                addRequestListener(listener, request);
            } else {
                callListenerWithCachedData(listener, request);
                pending.remove(request);
            }
        }
    }
}
