// Working replacement for DataDroid's RequestManager (the library is not served; see README).
package com.foxykeep.datadroid.requestmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import com.foxykeep.datadroid.service.RequestService;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends requests to the app's RequestService and hands each outcome to the listener given with
 * the request, on the main thread.
 * <p>
 * The app subclasses this and names its RequestService subclass in the constructor. Each call to
 * {@link #execute(Request, RequestListener)} starts the service with an Intent that carries the
 * request and a {@link ResultReceiver} bound to the main looper; the service runs the operation
 * in the background and sends the outcome back through that receiver.
 */
public abstract class RequestManager {

    /**
     * Receives the outcome of a request. Every method is called on the main thread.
     */
    public interface RequestListener extends EventListener {

        /** The operation returned its result Bundle. */
        void onRequestFinished(Request request, Bundle resultData);

        /**
         * The operation failed with a ConnectionException.
         *
         * @param statusCode the HTTP status code, or -1 when no response was received.
         */
        void onRequestConnectionError(Request request, int statusCode);

        /** The operation failed with a DataException or an unexpected error. */
        void onRequestDataError(Request request);

        /**
         * The operation failed with a CustomRequestException.
         *
         * @param resultData the Bundle built by the service for that exception, possibly null.
         */
        void onRequestCustomError(Request request, Bundle resultData);
    }

    private final Context context;
    private final Class<? extends RequestService> requestService;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<RequestReceiver> pendingReceivers = new ArrayList<>();
    private final Map<Request, Object[]> unheardOutcomes = new HashMap<>();

    protected RequestManager(Context context, Class<? extends RequestService> requestService) {
        if (context == null || requestService == null) {
            throw new IllegalArgumentException("context and requestService must not be null");
        }
        // The application context is kept so that a manager does not hold on to an activity.
        Context appContext = context.getApplicationContext();
        this.context = appContext != null ? appContext : context;
        this.requestService = requestService;
    }

    /**
     * Starts the request in the RequestService. The outcome reaches the listener on the main
     * thread, unless the listener has been removed with
     * {@link #removeRequestListener(RequestListener)} by then.
     *
     * @param listener the listener for this request, or null to run it without one.
     */
    public void execute(Request request, RequestListener listener) {
        if (request == null) {
            throw new IllegalArgumentException("request must not be null");
        }

        RequestReceiver receiver = new RequestReceiver(request, listener);
        synchronized (pendingReceivers) {
            pendingReceivers.add(receiver);
        }

        Intent intent = new Intent(context, requestService);
        intent.putExtra(RequestService.INTENT_EXTRA_REQUEST, request);
        intent.putExtra(RequestService.INTENT_EXTRA_RECEIVER, receiver);
        if (context.startService(intent) == null) {
            synchronized (pendingReceivers) {
                pendingReceivers.remove(receiver);
            }
            throw new IllegalStateException("RequestService " + requestService.getName()
                    + " could not be started; is it declared in the manifest?");
        }
    }

    /**
     * Detaches the listener from every request still running for it. Those requests go on, but
     * their outcome is no longer given to this listener.
     */
    public void removeRequestListener(RequestListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (pendingReceivers) {
            for (RequestReceiver receiver : pendingReceivers) {
                if (receiver.listener == listener) {
                    receiver.listener = null;
                }
            }
        }
    }

    /** @return whether the request was sent and its outcome has not come back yet. */
    public boolean isRequestInProgress(Request request) {
        synchronized (pendingReceivers) {
            for (RequestReceiver receiver : pendingReceivers) {
                if (receiver.request.equals(request)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Attaches the listener again to a request still running, as after
     * {@link #removeRequestListener(RequestListener)}.
     */
    public void addRequestListener(RequestListener listener, Request request) {
        synchronized (pendingReceivers) {
            for (RequestReceiver receiver : pendingReceivers) {
                if (receiver.request.equals(request)) {
                    receiver.listener = listener;
                }
            }
        }
    }

    /**
     * Hands the listener the outcome that the request had while no listener was attached to it;
     * the outcome is given once.
     */
    public void callListenerWithCachedData(RequestListener listener, Request request) {
        Object[] outcome;
        synchronized (unheardOutcomes) {
            outcome = unheardOutcomes.remove(request);
        }
        if (outcome != null) {
            deliver(listener, request, (Integer) outcome[0], (Bundle) outcome[1]);
        }
    }

    private static void deliver(RequestListener target, Request request, int resultCode, Bundle resultData) {
        switch (resultCode) {
            case RequestService.RESULT_SUCCESS:
                target.onRequestFinished(request, resultData);
                break;
            case RequestService.RESULT_CONNECTION_ERROR:
                int statusCode = resultData != null
                        ? resultData.getInt(RequestService.RESULT_EXTRA_STATUS_CODE, -1)
                        : -1;
                target.onRequestConnectionError(request, statusCode);
                break;
            case RequestService.RESULT_CUSTOM_ERROR:
                target.onRequestCustomError(request, resultData);
                break;
            case RequestService.RESULT_DATA_ERROR:
            default:
                target.onRequestDataError(request);
                break;
        }
    }

    /**
     * Gets the outcome of one request from the service. The receiver is bound to the main looper,
     * so onReceiveResult runs on the main thread.
     */
    private final class RequestReceiver extends ResultReceiver {

        private final Request request;
        private volatile RequestListener listener;

        RequestReceiver(Request request, RequestListener listener) {
            super(mainHandler);
            this.request = request;
            this.listener = listener;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // Some hosts call back on the service's thread; the outcome then goes to the main thread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                mainHandler.post(() -> onReceiveResult(resultCode, resultData));
                return;
            }
            synchronized (pendingReceivers) {
                pendingReceivers.remove(this);
            }
            RequestListener target = listener;
            listener = null;
            if (target == null) {
                synchronized (unheardOutcomes) {
                    unheardOutcomes.put(request, new Object[] {resultCode, resultData});
                }
                return;
            }
            deliver(target, request, resultCode, resultData);
        }
    }
}
