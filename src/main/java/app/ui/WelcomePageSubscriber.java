/*
 * Handles the API reply for the token given at construction. Only the return code API0001 leads
 * on: it stores the token, flags device info for update, marks the welcome page's data ready,
 * clears its handler flag and reports the entry source.
 */
package app.ui;

import com.torlanix.WelcomePageActivity;
import com.torlanix.data.model.apiresponse.ReturnCode;

public final class WelcomePageSubscriber extends ApiSubscriber<ReturnCode> {

    private String token;
    private WelcomePageActivity activity;

    public WelcomePageSubscriber(WelcomePageActivity activity, String token) {
        this.activity = activity;
        this.token = token;
    }

    @Override
    public final void onNext(ReturnCode returnCode) {
    	// Creates the shared AppVersionTracker on first use, whatever the return code.
    	if (AppVersionTracker.instance == null) {
    		AppVersionTracker.instance = new AppVersionTracker();
    	}
    	
        // returnCode.ReturnCode must be non-null. Any other code leaves the token unsaved and the
        // page not marked ready.
        if (returnCode.ReturnCode.equals(ApiCode.API0001.toString())) {

            // save the token
            AppPreferences sharePreference = new AppPreferences();
            sharePreference.putString("com.torlanix.gcm.token", token);

            DeviceInfoPreference sp = new DeviceInfoPreference(activity);
            sp.markForUpdate();

            // mark ready
            WelcomePageActivity.markDataReady(activity, true);

            WelcomePageActivity.setHandlerPosted(activity, false);

            // report entry source
            WelcomePageActivity.reportEntrySource(activity);
        }
    }
}
