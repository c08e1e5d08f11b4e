package app.ui;

import android.os.Bundle;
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
            ContentRedirector redirector = ContentRedirector.create(WebFragment.class);
            redirector.arguments = new Bundle();
            redirector.arguments.putString("com.torlanix.extra.url", owner.thirdPartyTradeOrder.getDatum().ThirdPartyQueryOrderUrl);
            redirector.start(owner.activity);
        }
    }
}
