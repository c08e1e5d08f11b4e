/*
 * Picks the screen that follows the welcome page, then finishes the welcome activity. There are
 * three routes: an explicit target class, stacked behind HomeActivity for a preview; HomeActivity
 * opened with a stored app link; or HomeActivity carrying the launch intent's extras and data.
 */
package app.ui;

import android.content.Intent;

import com.torlanix.WelcomePageActivity;

public final class WelcomeRouteRunnable implements Runnable {

    private WelcomePageActivity activity;

    public WelcomeRouteRunnable(WelcomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (WelcomePageActivity.hasTargetClassExtra(activity)) {
            // A launch from a notification reports the message text to Analytics before
            // navigating.
            if (activity.getIntent().getExtras().containsKey("com.torlanix.gcm.notify.message")){
                String message = activity.getIntent().getExtras().getString("com.torlanix.gcm.message.text");
                Analytics.trackNotification(activity.getString(R.string.analytics_quick_return_launch_action),
                        activity.getString(R.string.analytics_category_notification),
                        message
                );
            }
            if (WelcomePageActivity.hasPreviewExtra(activity)) {
                Intent intent = new Intent(activity, HomeActivity.class);
                Intent parent = new Intent(activity,
                        WelcomePageActivity.getTargetClass(activity));
                parent.putExtras(activity.getIntent());
                // Builds a back stack with the target on top and HomeActivity beneath it, so
                // pressing Back from the target lands on home.
                activity.startActivities(new Intent[]{intent, parent});
                activity.finish();
            } else {
                Intent intent = new Intent(activity,
                        WelcomePageActivity.getTargetClass(activity));
                intent.putExtras(activity.getIntent());
                activity.startActivity(intent);
                activity.finish();
            }
        } else if (WelcomePageActivity.getSettingsStore(activity).hasAppLink()) {
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.setData(WelcomePageActivity.getSettingsStore(activity).getAppLinkUri());
            activity.startActivity(intent);
            activity.finish();
        } else {
            Intent intent = new Intent(activity, HomeActivity.class);
            // With no target and no app link, the launch intent's extras and data are handed on to
            // HomeActivity.
            intent.putExtras(activity.getIntent());
            intent.setData(activity.getIntent().getData());
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
