/*
 * Opens PromotionDetailFragment for a tapped promotion card through ContentRedirector, started
 * from the fragment's current activity, passing the PromotionDetail as a Parcelable argument under
 * a fixed key.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.torlanix.data.model.promotion.PromotionDetail;

final class PromotionClickListener implements PromotionCardHolder.PromotionClickCallback {
    private ReachQtyPromotionFragment fragment;

    PromotionClickListener(ReachQtyPromotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPromotionClick(PromotionDetail detail) {
        FragmentActivity activity = this.fragment.getActivity();
        Bundle args = new Bundle();
        args.putParcelable("com.torlanix.shoppingcart.reachqty.promote.rule", detail);
        ContentRedirector redirector = ContentRedirector.create(PromotionDetailFragment.class);
        redirector.arguments = args;
        redirector.start(activity);
    }
}
