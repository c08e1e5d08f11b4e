/*
 * Sets the owner's infoRequested flag before calling its onOptionsItemSelected, so the flag is
 * already set when the item handler runs.
 */
package app.ui;

import android.view.MenuItem;
import android.view.View;

/**
 * A long press on the push inbox's info icon: asks for the device info, then selects the item,
 * which shows it.
 */
final class MenuLongClickListener implements View.OnLongClickListener {
    private final NotifyFragment owner;
    private final MenuItem menuItem;

    MenuLongClickListener(NotifyFragment owner, MenuItem menuItem) {
        this.owner = owner;
        this.menuItem = menuItem;
    }

    @Override
    public boolean onLongClick(View v) {
        owner.infoRequested = true;
        owner.onOptionsItemSelected(menuItem);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
