package app.ui;

import android.view.MenuItem;
import android.view.View;

/**
 * Lets a plain view click act as selecting the stored item in the host's options menu.
 */
final class MenuItemClickListener implements View.OnClickListener {
    private MenuHostFragment host;
    private MenuItem menuItem;

    MenuItemClickListener(MenuHostFragment host, MenuItem menuItem) {
        this.host = host;
        this.menuItem = menuItem;
    }

    @Override
    public final void onClick(View view) {
        this.host.onOptionsItemSelected(this.menuItem);
    }
}
