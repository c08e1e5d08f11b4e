/*
 * Handles a dialog button press for the coupon shown in CouponDetailFragment by opening the next
 * coupon screen through ContentRedirector. The fragment's couponItem decides the route. A
 * "torlanix" origin with ServerUrls.hasKeyLambda() true opens CouponInfoFragment; anything else
 * opens CouponUsingFragment.
 */
package app.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.torlanix.data.model.php.PhpCouponItem;

final class CouponDetailClickListener implements DialogInterface.OnClickListener {
    private CouponDetailFragment fragment;

    CouponDetailClickListener(CouponDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The pressed button index is ignored, so every button wired to this listener takes the same
     * route.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The origin type is compared ignoring case; a coupon without one is used on the spot.
        if ("torlanix".equalsIgnoreCase(fragment.couponItem.coupon.serial_number_origin_type)) {
            // This branch reads both ids and the title from couponItem. The two
            // CouponUsingFragment branches use the fragment's own couponId instead. Those two
            // branches build identical arguments and always mark the coupon as not already used.
            if (ServerUrls.hasKeyLambda()) {
                FragmentActivity activity = fragment.getActivity();
                PhpCouponItem item = fragment.couponItem;
                Bundle args = new Bundle();
                args.putInt("com.torlanix.coupon.id", item.coupon.id);
                args.putInt("com.torlanix.user.coupon.id", item.coupon.user_coupon_id);
                args.putString("com.torlanix.coupon.title", item.content.title);
                ContentRedirector starter = ContentRedirector.create(CouponInfoFragment.class);
                starter.arguments = args;
                starter.start(activity);

            } else {
                FragmentActivity activity = fragment.getActivity();
                int couponId = fragment.couponId;
                Bundle args = new Bundle();
                args.putInt("com.torlanix.coupon.couponId", couponId);
                args.putBoolean("com.torlanix.coupon.using.is.already.used", false);
                ContentRedirector starter = ContentRedirector.create(CouponUsingFragment.class);
                starter.arguments = args;
                starter.start(activity);
            }
        } else {
            FragmentActivity activity = fragment.getActivity();
            int couponId = fragment.couponId;
            Bundle args = new Bundle();
            args.putInt("com.torlanix.coupon.couponId", couponId);
            args.putBoolean("com.torlanix.coupon.using.is.already.used", false);
            ContentRedirector starter = ContentRedirector.create(CouponUsingFragment.class);
            starter.arguments = args;
            starter.start(activity);
        }

    }
}
