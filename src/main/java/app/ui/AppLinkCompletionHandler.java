/*
 * Handles deferred app link data for the welcome screen. When a target URI is present, it is saved
 * in the activity's settings store and tracked. In every case the theme is then marked ready and a
 * WelcomePageTask is posted to the UI thread.
 */
package app.ui;

import android.net.Uri;

import com.facebook.applinks.AppLinkData;
import com.torlanix.WelcomePageActivity;

public final class AppLinkCompletionHandler implements AppLinkData.CompletionHandler {
    final WelcomePageActivity activity;

    public AppLinkCompletionHandler(WelcomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDeferredAppLinkDataFetched(AppLinkData data) {
        if(data != null) {
            Uri targetUri = data.getTargetUri();
            if(targetUri != null) {
                WelcomePageActivity.getSettingsStore(this.activity).setAppLinkUri(targetUri);
                Analytics.trackAppLink(targetUri);
            }
        }

        WelcomePageActivity.markThemeReady(this.activity, true);
        this.activity.runOnUiThread(new WelcomePageTask(this));
    }
}
