/*
 * RxJava base subscriber: completion does nothing and an error is only logged as a warning under
 * the ApiSubscriber tag, leaving onNext to subclasses.
 */
package app.ui;

import android.util.Log;

import rx.Subscriber;

/**
 * A subscriber to a server call: a failed call is logged and ends the stream.
 */
public abstract class ApiSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.w("ApiSubscriber", "call failed", e);
    }
}
