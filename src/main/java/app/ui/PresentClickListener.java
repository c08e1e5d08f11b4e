/*
 * On a tap, starts the profile form through ContentRedirector in the helper's activity; the helper
 * is held only to reach that activity.
 */
package app.ui;

import android.view.View;

/**
 * The member zone's open-card present of a member who is not a VIP yet: opens the VIP form
 * to fill first (ProfileFragment).
 */
final class PresentClickListener implements View.OnClickListener {
    private final MemberZoneFragment.MemberZoneHelper owner;

    PresentClickListener(MemberZoneFragment.MemberZoneHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ContentRedirector.create(ProfileFragment.class).start(owner.activity);
    }
}
