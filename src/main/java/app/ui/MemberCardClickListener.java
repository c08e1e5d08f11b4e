/*
 * Opens LocationMemberFragment through ContentRedirector, started from the activity held by the
 * MemberZoneHelper. The clicked view is not used.
 */
package app.ui;

import android.view.View;

/**
 * The member zone's member card entry: opens the member's card barcode
 * (LocationMemberFragment).
 */
final class MemberCardClickListener implements View.OnClickListener {
    private final MemberZoneFragment.MemberZoneHelper owner;

    MemberCardClickListener(MemberZoneFragment.MemberZoneHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ContentRedirector.create(LocationMemberFragment.class).start(owner.activity);
    }
}
