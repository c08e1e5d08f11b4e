/*
 * Focus listener bound to a ProfileFragment whose callback ignores every focus change, whether
 * gained or lost.
 */
package app.ui;

import android.view.View;

final class FocusChangeListener implements View.OnFocusChangeListener {

    private ProfileFragment owner;

    FocusChangeListener(final ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(final View v, final boolean hasFocus) {
    }
}
