/*
 * Opens MemberConsumeFragment through ContentRedirector with no arguments, started from the
 * activity of the MemberZoneHelper given at construction.
 */
package app.ui;

import android.view.View;

/**
 * The member zone's card history entry: opens the member card's consumption records.
 */
final class OpenCardClickListener implements View.OnClickListener {
    private final MemberZoneFragment.MemberZoneHelper owner;

    OpenCardClickListener(MemberZoneFragment.MemberZoneHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ContentRedirector.create(MemberConsumeFragment.class).start(owner.activity);
    }
}
