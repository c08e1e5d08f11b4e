/*
 * Receives the shop theme during the welcome flow, marks the session ready and stores the theme on
 * the shared theme holder. The ThemeEnable preference is set true only when the return code equals
 * API0001, and false otherwise. The theme object is stored in both cases.
 */
package app.ui;

import com.torlanix.WelcomePageActivity;
import com.torlanix.data.model.theme.ShopTheme;

public final class ShopThemeSubscriber extends BaseSubscriber {
    private WelcomePageActivity activity;

    public ShopThemeSubscriber(WelcomePageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onNext(Object obj) {
        ShopTheme theme = (ShopTheme) obj;
        // The session is marked ready before the return code is checked, so a failed theme result
        // still lets the flow continue.
        WelcomePageActivity.markSessionReady(this.activity, true);
        if (ApiCode.API0001.toString().equals(theme.ReturnCode)) {
            ShopApplication.getThemeHolder().preferences.edit().putBoolean("com.torlanix.theme.helper.ThemeEnable", true).apply();
        } else {
            ShopApplication.getThemeHolder().preferences.edit().putBoolean("com.torlanix.theme.helper.ThemeEnable", false).apply();
        }
        ShopApplication.getThemeHolder().shopTheme = theme;
    }
}
