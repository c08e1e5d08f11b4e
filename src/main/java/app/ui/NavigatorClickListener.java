/*
 * Sends an analytics event with category ui_action, action branding and a fixed label. It then
 * asks NavigatorBar to open ShopManager's primary URL through this bar.
 */
package app.ui;

import android.view.View;

/**
 * Handles the navigator button on the navigator bar: records a branding event and opens the
 * shop's web site.
 */
final class NavigatorClickListener implements View.OnClickListener {
    private final NavigatorBar navigatorBar;

    NavigatorClickListener(NavigatorBar navigatorBar) {
        this.navigatorBar = navigatorBar;
    }

    @Override
    public void onClick(View v) {
        Analytics.sendEvent("ui_action", "branding", "品牌識別連結_左");
        NavigatorBar.openLink(navigatorBar, ShopManager.getPrimaryUrl());
    }
}
