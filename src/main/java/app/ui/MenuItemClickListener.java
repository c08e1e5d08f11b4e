/*
 * Lets a plain view click act like choosing a menu item, by passing the stored MenuItem to the
 * host fragment's onOptionsItemSelected.
 */
package app.ui;

import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;

final class MenuItemClickListener implements View.OnClickListener {
    private Fragment host;
    private MenuItem menuItem;

    MenuItemClickListener(Fragment host, MenuItem menuItem) {
        this.host = host;
        this.menuItem = menuItem;
    }

    @Override
    public final void onClick(View view) {
        this.host.onOptionsItemSelected(this.menuItem);
    }
}
