package app.ui;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Launches the mall app and finishes the host activity.
 */
final class OpenMallClickListener implements DialogInterface.OnClickListener {

    private ShopActivityHost activity;

    OpenMallClickListener(ShopActivityHost activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A launch intent from getLaunchIntentForPackage already carries FLAG_ACTIVITY_NEW_TASK,
        // which is needed to start it from the application context. The host activity is finished
        // afterwards. Without the mall app there is nothing to launch, and the host stays.
        Intent launchIntent = ShopApplication.getInstance().getPackageManager().getLaunchIntentForPackage("com.torlanix.mall");
        if (launchIntent != null) {
            ShopApplication.getInstance().startActivity(launchIntent);
            this.activity.hostActivity.finish();
        }
    }
}
