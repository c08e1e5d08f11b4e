/*
 * Click handler for the Facebook login button in the loading dialog. It hides the soft keyboard
 * for the dialog's view and sends a login/registration button event through the tracking manager.
 * It then starts the login configured in LoginTypeHolder and connects the API client from
 * LoadingDialog. The tracker, login config and client steps are each skipped when their object is
 * null, and a skipped step does not stop the later ones.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class LoginFacebookClickListener implements View.OnClickListener {
	private LoadingDialog dialog;

	LoginFacebookClickListener(LoadingDialog loadingDialog) {
		dialog = loadingDialog;
	}

	@Override
	public final void onClick(View v) {
		ViewContext viewContext = dialog.viewContext;
		InputMethodManager imm = (InputMethodManager) viewContext.context.getSystemService( Context.INPUT_METHOD_SERVICE);
        // Uses the dialog view's window token. With flags 0 the keyboard is hidden however it was
        // shown.
        imm.hideSoftInputFromWindow(viewContext.view.getWindowToken(), 0);
		TrackingManager trackingManager = LoadingDialog.getTrackingManager();
		if (trackingManager.tracker != null) {
			long entryTime = trackingManager.tracker.getStartTime() / 1000L;
		}
		TrackingManager exitTrackingManager = LoadingDialog.getTrackingManager();
		if (exitTrackingManager.tracker != null) {
			long exitTime = exitTrackingManager.tracker.getEndTime() / 1000L;
		}
		TrackingManager eventTrackingManager = LoadingDialog.getTrackingManager();
		String category = dialog.getString(R.string.ga_event_category_login_reg);
		String action = dialog.getString(R.string.ga_event_action_btn);
		String label = dialog.getString(R.string.ga_label_fb_login);
		// The button event is sent only when a tracker is present.
		if (eventTrackingManager.tracker != null) {
			eventTrackingManager.tracker.sendEvent(category, action, label);
		}
		LoginTypeHolder loginTypeHolder = LoginTypeHolder.getInstance();
		if (loginTypeHolder.loginConfig != null) {
			// Login starts before the API client connects.
			loginTypeHolder.loginConfig.startLogin();
		}
		ApiConfig apiConfig = LoadingDialog.getApiConfig();
		if (apiConfig.apiClient != null) {
			apiConfig.apiClient.connect();
		}
	}
}
