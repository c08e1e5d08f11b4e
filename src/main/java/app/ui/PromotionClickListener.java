package app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.torlanix.data.model.promotion.PromotionDetail;

/**
 * Opens the promotion's rule page through the content redirect action, passing the detail as a
 * parcelable.
 */
final class PromotionClickListener implements PromotionCardHolder.PromotionClickCallback {
    private ReachQtyPromotionFragment fragment;

    PromotionClickListener(ReachQtyPromotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPromotionClick(PromotionDetail detail) {
        FragmentActivity activity = this.fragment.getActivity();
        Bundle args = new Bundle();
        // The receiving fragment must read the detail under this same key.
        args.putParcelable("com.torlanix.shoppingcart.reachqty.promote.rule", detail);
        RedirectStarter starter = new RedirectStarter();
        starter.fragmentClass = PromotionDetailFragment.class;
        starter.action = "com.torlanix.CONTENT_REDIRECT";
        // The same enter and exit pair is used in SalePageClickListener; changing one should keep
        // both in step.
        starter.enterAnim = 2130968609;
        starter.exitAnim = 2130968606;
        starter.args = args;
        starter.start(activity);
    }
}
