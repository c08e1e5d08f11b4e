package app.ui;

import android.view.MenuItem;
import android.view.View;

final class MenuItemLongClickListener implements View.OnLongClickListener {
    private MenuItem menuItem;
    private NotifySettingFragment owner;

    MenuItemLongClickListener(NotifySettingFragment owner, MenuItem menuItem) {
        super();
        this.owner = owner;
        this.menuItem = menuItem;
    }

    @Override
    public final boolean onLongClick(View v) {
        // The long press allows the item's logout dialog first, then acts as a selection of the
        // item; returning true consumes it.
        this.owner.logoutAllowed = true;
        this.owner.onOptionsItemSelected(this.menuItem);
        return true;
    }
}
