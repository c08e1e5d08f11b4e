/*
 * A login item that supplies the resend button's icon and its done message, with the message read
 * through the base class's context.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;

/**
 * The resend-SMS button.
 */
final class ResendChecksumMode extends BaseLoginItem {
    ResendChecksumMode(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public int getIconResId() {
        return R.drawable.bg_login_resend_checksum_btn;
    }

    @Override
    public String getCompletedMessage() {
        return context.getString(R.string.login_checksum_resend);
    }
}
