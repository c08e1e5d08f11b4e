/*
 * Subscriber that forwards each emitted value to an ApiCallback2 and handles a failed call itself.
 * onNext casts whatever arrives to ReturnCode, so it fits only calls that emit that type. On error
 * it always logs. While the fragment is added, it also toasts the general error message and
 * reloads the cart.
 */
package app.ui;

import android.util.Log;
import android.widget.Toast;

import com.torlanix.data.model.apiresponse.ReturnCode;

/**
 * Hands the answer of a cart call to its callback; a failed call shows the error and loads the
 * cart again.
 */
final class CartRemoveSubscriber extends BaseSubscriber {
    private final BaseCartFragment fragment;
    private final ApiCallback2 callback;

    CartRemoveSubscriber(BaseCartFragment fragment, ApiCallback2 callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onNext(Object o) {
        callback.onApiResult((ReturnCode) o);
    }

    @Override
    public void onError(Throwable e) {
        Log.w("CartRemoveSubscriber", "cart call failed", e);
        // A detached fragment gets only the log line, with no toast and no reload.
        if (fragment.isAdded()) {
            Toast.makeText(fragment.getContext(), LoadingDialog.getErrorMessage(), Toast.LENGTH_SHORT).show();
            fragment.reloadCart();
        }
    }
}
