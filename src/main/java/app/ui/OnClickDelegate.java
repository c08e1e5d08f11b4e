package app.ui;

import android.view.View;

/**
 * Forwards every click to BrandingPanel.toggleMenu on the given panel. The clicked view is
 * ignored.
 */
final class OnClickDelegate implements View.OnClickListener {

    private BrandingPanel target;

    OnClickDelegate(BrandingPanel panel) {
        target = panel;
    }

    @Override
    public final void onClick(View view) {
        BrandingPanel.toggleMenu(target);
    }

}
