/*
 * On click, builds a ContentRedirector for ProfileFragment and starts it from the helper's
 * activity. The activity is read at click time, not when the listener is made.
 */
package app.ui;

import android.view.View;

/**
 * The member zone's VIP member entry: opens the VIP form (ProfileFragment).
 */
final class VipMemberButtonClickListener implements View.OnClickListener {
    private final MemberZoneFragment.MemberZoneHelper owner;

    VipMemberButtonClickListener(MemberZoneFragment.MemberZoneHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ContentRedirector.create(ProfileFragment.class).start(owner.activity);
    }
}
