package app.ui;

import android.view.View;

/**
 * Shows the DialogHelper dialog; nothing from the owner is read.
 */
final class HelpClickListener implements View.OnClickListener {
    private SalePageFragment2 owner;

    HelpClickListener(SalePageFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        DialogHelper.show();
    }
}
