/*
 * Dialog button handler that starts HomeActivity and finishes the current activity, whichever
 * button was pressed.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

/**
 * The "home" button of a cart message: back to HomeActivity, leaving the cart.
 */
final class CartHomeListener implements DialogInterface.OnClickListener {
    private final ShoppingCartFragment fragment;

    CartHomeListener(ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FragmentActivity activity = fragment.getActivity();
        Intent intent = new Intent(activity, HomeActivity.class);
        // With CLEAR_TOP, a HomeActivity already in the task comes forward and the activities
        // above it are closed. The finish call closes the cart's own activity in either case.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
