/*
 * Login step that finishes a third-party registration: it shows the next-button drawable and
 * reports the checksum-completed string as its done message.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;

/**
 * The done button of a third-party registration.
 */
final class PlatformCompleteMode extends BaseLoginItem {
    PlatformCompleteMode(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public int getIconResId() {
        return R.drawable.bg_login_next_btn;
    }

    @Override
    public String getCompletedMessage() {
        return context.getString(R.string.login_checksum_completed);
    }
}
