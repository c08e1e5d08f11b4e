/*
 * Click handler that only records a ui_action analytics event for the location member screen when
 * the view is tapped.
 */
package app.ui;

import android.view.View;

final class BarcodeLocationClickListener implements View.OnClickListener {

    private LocationMemberFragment fragment;

    BarcodeLocationClickListener(LocationMemberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Analytics.trackEvent("ui_action", "location_member", "barcode點擊偵測");
    }
}
