package app.ui;

import android.view.View;

/**
 * A tap on the brand header opens or closes the brand menu.
 */
final class RootClickListener implements View.OnClickListener {
    private final BrandingPanel panel;

    RootClickListener(BrandingPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        BrandingPanel.toggleMenu(panel);
    }
}
