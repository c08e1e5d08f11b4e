/*
 * A click listener whose onClick does nothing, so a click on the view has no effect.
 */
package app.ui;

import android.view.View;

/**
 * No operation click listener.
 */
final class NoOpClickListener implements View.OnClickListener {

    private AddToCartButtonView host;

    NoOpClickListener(AddToCartButtonView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // do nothing.
    }
}
