/*
 * Click listener bound to a MemberZoneHelper; each click starts the RewardPointFragment screen
 * from that helper's activity.
 */
package app.ui;

import android.view.View;

/**
 * The member zone's points entry: opens the shop's reward-point activities.
 */
final class ListClickListener implements View.OnClickListener {
    private final MemberZoneFragment.MemberZoneHelper owner;

    ListClickListener(MemberZoneFragment.MemberZoneHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ContentRedirector.create(RewardPointFragment.class).start(owner.activity);
    }
}
