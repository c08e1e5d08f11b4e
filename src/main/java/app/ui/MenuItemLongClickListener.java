package app.ui;

import android.view.MenuItem;
import android.view.View;

final class MenuItemLongClickListener implements View.OnLongClickListener {
    private MenuItem menuItem;
    private MenuScreen owner;

    MenuItemLongClickListener(MenuScreen owner, MenuItem menuItem) {
        super();
        this.owner = owner;
        this.menuItem = menuItem;
    }

    @Override
    public final boolean onLongClick(View v) {
        // The MenuScreen hook gets true first. The long press then acts as a selection of the
        // item, and returning true consumes it.
        MenuScreen.access$7000(this.owner, true);
        this.owner.onOptionsItemSelected(this.menuItem);
        return true;
    }
}
