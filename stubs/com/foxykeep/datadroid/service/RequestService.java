// Working replacement for DataDroid's RequestService (the library is not served; see README).
package com.foxykeep.datadroid.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ResultReceiver;
import android.util.Log;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.CustomRequestException;
import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.requestmanager.Request;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs requests sent by a RequestManager. The app subclasses it, maps each request type to an
 * {@link Operation} and declares the subclass in its manifest.
 * <p>
 * Each start Intent carries a {@link Request} and a {@link ResultReceiver}. onStartCommand hands
 * the work to a background executor; the operation runs there and its outcome (result Bundle,
 * connection error with status code, data error, or custom error Bundle) is sent back through
 * the receiver. The service stops itself once no work is left.
 */
public abstract class RequestService extends Service {

    /**
     * One kind of work: builds the result Bundle of a request, usually from a network call.
     * Runs on a background thread.
     */
    public interface Operation {
        Bundle execute(Context context, Request request)
                throws ConnectionException, DataException, CustomRequestException;
    }

    /** Intent extra holding the {@link Request} to run. */
    public static final String INTENT_EXTRA_REQUEST = "com.foxykeep.datadroid.extra.request";
    /** Intent extra holding the {@link ResultReceiver} that gets the outcome. */
    public static final String INTENT_EXTRA_RECEIVER = "com.foxykeep.datadroid.extra.receiver";

    /** Result codes sent to the receiver. */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_CONNECTION_ERROR = 1;
    public static final int RESULT_DATA_ERROR = 2;
    public static final int RESULT_CUSTOM_ERROR = 3;

    /** Key of the HTTP status code in the Bundle sent with {@link #RESULT_CONNECTION_ERROR}. */
    public static final String RESULT_EXTRA_STATUS_CODE = "com.foxykeep.datadroid.extra.statusCode";

    private static final String TAG = "RequestService";
    private static final int THREAD_COUNT = 3;

    private ExecutorService executor;
    private Handler mainHandler;
    // Both are only touched on the main thread.
    private int runningTasks;
    private int lastStartId;

    /**
     * @return the operation that handles requests of this type, or null if there is none.
     */
    public abstract Operation getOperationForType(int requestType);

    /**
     * Builds the Bundle handed to RequestListener#onRequestCustomError for a custom exception.
     * Subclasses override it to pass data from their exceptions; this one passes none.
     */
    protected Bundle onCustomRequestException(Request request, CustomRequestException exception) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mainHandler = new Handler(Looper.getMainLooper());
        final AtomicInteger threadNumber = new AtomicInteger(1);
        ThreadFactory threadFactory = runnable -> {
            Thread thread = new Thread(runnable,
                    getClass().getSimpleName() + "-" + threadNumber.getAndIncrement());
            thread.setDaemon(true);
            return thread;
        };
        executor = Executors.newFixedThreadPool(THREAD_COUNT, threadFactory);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        lastStartId = startId;
        if (intent == null) {
            stopIfIdle();
            return START_NOT_STICKY;
        }

        runningTasks++;
        executor.execute(() -> {
            try {
                handleIntent(intent);
            } finally {
                mainHandler.post(this::onTaskDone);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Work already handed over still runs to its end; it reports through its own receiver.
        executor.shutdown();
        super.onDestroy();
    }

    private void onTaskDone() {
        runningTasks--;
        stopIfIdle();
    }

    private void stopIfIdle() {
        if (runningTasks == 0) {
            stopSelf(lastStartId);
        }
    }

    /**
     * Runs the request of one Intent on the calling (background) thread and sends its outcome.
     */
    private void handleIntent(Intent intent) {
        intent.setExtrasClassLoader(getClassLoader());
        Request request = intent.getParcelableExtra(INTENT_EXTRA_REQUEST);
        ResultReceiver receiver = intent.getParcelableExtra(INTENT_EXTRA_RECEIVER);
        if (request == null) {
            Log.e(TAG, "Intent without a request: " + intent);
            send(receiver, RESULT_DATA_ERROR, null);
            return;
        }

        Operation operation = getOperationForType(request.getRequestType());
        if (operation == null) {
            Log.e(TAG, "No operation for request type " + request.getRequestType());
            send(receiver, RESULT_DATA_ERROR, null);
            return;
        }

        try {
            Bundle result = operation.execute(this, request);
            send(receiver, RESULT_SUCCESS, result);
        } catch (ConnectionException e) {
            Log.e(TAG, "Connection error for " + request, e);
            Bundle data = new Bundle();
            data.putInt(RESULT_EXTRA_STATUS_CODE, e.getStatusCode());
            send(receiver, RESULT_CONNECTION_ERROR, data);
        } catch (DataException e) {
            Log.e(TAG, "Data error for " + request, e);
            send(receiver, RESULT_DATA_ERROR, null);
        } catch (CustomRequestException e) {
            Log.e(TAG, "Custom error for " + request, e);
            Bundle data = null;
            try {
                data = onCustomRequestException(request, e);
            } catch (RuntimeException hookError) {
                Log.e(TAG, "onCustomRequestException failed for " + request, hookError);
            }
            send(receiver, RESULT_CUSTOM_ERROR, data);
        } catch (RuntimeException e) {
            // A bug or bad data inside an operation is reported as a data error instead of
            // killing the worker thread without telling the listener.
            Log.e(TAG, "Unexpected error for " + request, e);
            send(receiver, RESULT_DATA_ERROR, null);
        }
    }

    private static void send(ResultReceiver receiver, int resultCode, Bundle data) {
        if (receiver != null) {
            receiver.send(resultCode, data);
        }
    }
}
