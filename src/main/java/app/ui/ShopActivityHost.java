/*
 * Shows a confirm dialog on the host activity. Only OK acts, by handing this object to
 * OpenMallClickListener. Cancel has a null listener, so it just closes the dialog.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Offers to open the mall app for a link to another shop's page.
 */
final class ShopActivityHost {
    final Activity hostActivity;

    ShopActivityHost(Activity hostActivity) {
        this.hostActivity = hostActivity;
    }

    final void show() {
        new AlertDialog.Builder(hostActivity).setMessage(R.string.open_mall_message)
                .setPositiveButton(R.string.ok, new OpenMallClickListener(this))
                .setNegativeButton(R.string.cancel, null).show();
    }
}
