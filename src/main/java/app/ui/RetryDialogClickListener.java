/*
 * Retry button of the API5009 dialog: it shows the progress bar and reloads the cart with a fresh
 * CartResultCallback, so another API5009 opens the dialog again.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;

final class RetryDialogClickListener implements DialogInterface.OnClickListener {
    private CartResultCallback parent;

    RetryDialogClickListener(CartResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.parent.fragment.progressBar.setVisibility(View.VISIBLE);
        this.parent.fragment.loadCart(new CartResultCallback(this.parent.fragment));
    }
}
