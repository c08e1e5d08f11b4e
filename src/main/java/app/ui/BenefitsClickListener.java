/*
 * Forwards a tap on the benefits entry to the presenter held by the MemberZoneHelper given at
 * construction.
 */
package app.ui;

import android.view.View;

/**
 * The member zone's benefits entry: opens the member-rights page, as the menu item does.
 */
final class BenefitsClickListener implements View.OnClickListener {
    private final MemberZoneFragment.MemberZoneHelper owner;

    BenefitsClickListener(MemberZoneFragment.MemberZoneHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.presenter.openBenefits();
    }
}
