/*
 * Supplies the call-verify option's icon and the message shown when it completes, reading the
 * string through the inherited context.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;

/**
 * The verify-by-call button.
 */
final class DialVerifyMode extends BaseLoginItem {
    DialVerifyMode(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public int getIconResId() {
        return R.drawable.bg_login_dial_verify_btn;
    }

    @Override
    public String getCompletedMessage() {
        return context.getString(R.string.login_checksum_dial_verify);
    }
}
