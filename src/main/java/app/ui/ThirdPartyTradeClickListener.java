/*
 * Opens the datum's ThirdPartyQueryOrderUrl in WebFragment with the owner's activity; while
 * thirdPartyTradeOrder or its datum is null, taps are dropped without notice.
 */
package app.ui;

import android.view.View;

/**
 * The member zone's third-party orders entry: opens the third party's order list page, once the
 * member is known to have one.
 */
final class ThirdPartyTradeClickListener implements View.OnClickListener {
    private final MemberZoneFragment.MemberZoneHelper owner;

    ThirdPartyTradeClickListener(MemberZoneFragment.MemberZoneHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.thirdPartyTradeOrder != null && owner.thirdPartyTradeOrder.getDatum() != null) {
            WebFragment.open(owner.activity, owner.thirdPartyTradeOrder.getDatum().ThirdPartyQueryOrderUrl);
        }
    }
}
