/*
 * Builds a redirector for LocationFragment and copies in the arguments that
 * LocationFragment.newInstance makes for a fixed id. It then starts the redirector from the
 * helper's activity.
 */
package app.ui;

import android.view.View;

/**
 * The member zone's store navigation entry: opens the store list with its map.
 */
final class NavigationClickListener implements View.OnClickListener {
    private final MemberZoneFragment.MemberZoneHelper owner;

    NavigationClickListener(MemberZoneFragment.MemberZoneHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ContentRedirector redirector = ContentRedirector.create(LocationFragment.class);
        // Only the argument bundle of this new instance is kept; the instance itself is dropped.
        redirector.arguments = LocationFragment.newInstance(428).getArguments();
        redirector.start(owner.activity);
    }
}
