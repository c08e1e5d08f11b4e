/*
 * Opens the tapped view's own context menu, so the menu registered for that view appears on a
 * plain tap.
 */
package app.ui;

import android.view.View;

final class ContextMenuClickListener implements View.OnClickListener {
    private CouponDetailFragment menuOwner;

    ContextMenuClickListener(CouponDetailFragment owner) {
        this.menuOwner = owner;
    }

    @Override
    public final void onClick(View v) {
        v.showContextMenu();
    }
}
