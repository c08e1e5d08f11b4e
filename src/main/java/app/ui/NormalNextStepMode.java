/*
 * The BaseLoginItem for the normal flow. It supplies the next-button drawable and reads the
 * next-step text from resources through the context the base class keeps.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;

/**
 * The next button of a phone registration.
 */
final class NormalNextStepMode extends BaseLoginItem {
    NormalNextStepMode(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public int getIconResId() {
        return R.drawable.bg_login_next_btn;
    }

    @Override
    public String getCompletedMessage() {
        return context.getString(R.string.login_checksum_nextstep);
    }
}
