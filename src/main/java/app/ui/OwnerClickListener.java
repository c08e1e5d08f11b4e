/*
 * Click listener that forwards every tap, whatever view it came from, to the ProfileFragment's
 * handleClick method.
 */
package app.ui;

import android.view.View;

final class OwnerClickListener implements View.OnClickListener {

    private ProfileFragment owner;

    OwnerClickListener(final ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        this.owner.handleClick();
    }
}
