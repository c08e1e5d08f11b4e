package app.ui;

import android.view.View;

/**
 * Shows the shopping help over the sale page.
 */
final class HelpClickListener implements View.OnClickListener {
    private SalePageFragment2 owner;

    HelpClickListener(SalePageFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        DialogHelper.show(owner);
    }
}
