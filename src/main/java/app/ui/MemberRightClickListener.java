/*
 * Click handler for the member-rights link in the loading dialog. It sends a login/registration
 * button analytics event and, when the dialog has a URL, navigates to it. Each step is skipped
 * when its tracker or navigator is null.
 */
package app.ui;

import android.view.View;

final class MemberRightClickListener implements View.OnClickListener {
	private LoadingDialog dialog;

	MemberRightClickListener(LoadingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		TrackingManager trackingManager = LoadingDialog.getTrackingManager();
		String category = dialog.getString(R.string.ga_event_category_login_reg);
		String action = dialog.getString(R.string.ga_event_action_btn);
		String label = dialog.getString(R.string.ga_label_service_memberright);
		if (trackingManager.tracker != null) {
			trackingManager.tracker.sendEvent(category, action, label);
		}
		// With no URL, the click only sends the analytics event.
		if (dialog.url != null) {
			NavigationManager navigationManager = LoadingDialog.getNavigationManager();
			String url = dialog.url;
			if (navigationManager.navigator != null) {
				navigationManager.navigator.navigateTo(url);
			}
		}
	}
}
