/*
 * Keeps the ECouponListFragment rather than its activity, so each click reads the activity current
 * at that moment and hands it to FbPostActionDialog.show.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Opens the shopping cart from the host activity. The pressed button index is ignored, so
 * every button does the same thing.
 */
final class OpenCartClickListener implements DialogInterface.OnClickListener {

    /**
     * Held for the listener's whole life, so the fragment stays reachable as long as the dialog
     * holds this listener.
     */
    private ECouponListFragment fragment;

    OpenCartClickListener(ECouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        // getActivity() is read at click time and returns null once the fragment has been
        // detached.
        Context activity = this.fragment.getActivity();
        FbPostActionDialog.show(activity);
    }
}
