/*
 * onCreateView reads the coupon id, wires the use and more buttons, and subscribes to the coupon's
 * detail. The subscriber fills the views and stores the coupon in couponItem, which the share menu
 * and the use dialog read later.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.torlanix.data.model.php.PhpCouponItem;

import rx.Observable;
import rx.Subscription;

/**
 * A coupon's page, loaded by the id in "com.torlanix.coupon.couponId": its title, shop and how many
 * are left, a button to use it (after a confirmation) and a menu to share it.
 */
public final class CouponDetailFragment extends BaseNavigationFragment {
    /**
     * Null until the detail answer arrives.
     */
    PhpCouponItem couponItem;
    /**
     * Set again from the arguments on each onCreateView.
     */
    int couponId;
    private TextView titleView;
    private TextView infoView;
    private Button useButton;
    private Subscription subscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        couponId = getArguments().getInt("com.torlanix.coupon.couponId");
        View view = inflater.inflate(R.layout.coupon_detail, container, false);
        titleView = (TextView) view.findViewById(R.id.coupon_detail_title);
        infoView = (TextView) view.findViewById(R.id.coupon_detail_info);
        useButton = (Button) view.findViewById(R.id.coupon_detail_use);
        useButton.setOnClickListener(new UseCouponClickListener(this));
        View more = view.findViewById(R.id.coupon_detail_more);
        more.setOnClickListener(new ContextMenuClickListener(this));
        // The more button opens a context menu whose only item is share.
        registerForContextMenu(more);
        Observable<PhpCouponItem> detail = ShoppingApi.instance.eCouponService.getCouponDetail(couponId)
                .compose(new IoMainTransformer());
        // On success the coupon is stored and the views are filled; on failure only a toast shows
        // and couponItem stays null, so sharing does nothing.
        subscription = detail.subscribe(coupon -> {
            couponItem = coupon;
            titleView.setText(coupon.content.title);
            // Coupons left is count_limit minus usage_limit; for example, 100 and 37 give 63 as
            // the format's second argument after the shop title.
            infoView.setText(getString(R.string.coupon_left, coupon.shop.title,
                    coupon.coupon.count_limit - coupon.coupon.usage_limit));
            // A coupon the member has used cannot be used again.
            useButton.setEnabled(coupon.coupon.user_usage_status);
        }, error -> Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_LONG).show());
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing stops a late answer from writing to views that are gone.
        subscription.unsubscribe();
        super.onDestroyView();
    }

    /**
     * Asks whether to use the coupon; yes goes on to the using page, at the store to its redeem at the
     * store's beacon.
     */
    void showECoupon() {
        // The neutral button builds the beacon intent from couponItem, so this dialog must only be
        // shown after the detail has loaded.
        new AlertDialog.Builder(getActivity()).setTitle(R.string.coupon_use).setMessage(R.string.coupon_use_confirm)
                .setPositiveButton(R.string.ok, new CouponDetailClickListener(this))
                .setNeutralButton(R.string.coupon_use_at_store, (dialog, which) -> startActivity(new Intent(getActivity(), BeaconActivity.class)
                        .putExtra(BeaconActivity.EXTRA_COUPON_CODE, couponItem.coupon.serial_number)
                        .putExtra(BeaconActivity.EXTRA_COUPON_ID, couponItem.coupon.id)
                        .putExtra(BeaconActivity.EXTRA_USER_COUPON_ID, couponItem.coupon.user_coupon_id)))
                .setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Adds the share item each time the menu opens, in group 0 with order 0.
        menu.add(0, R.id.coupon_detail_share, 0, R.string.coupon_share);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Other items are left to other handlers, and sharing waits until the coupon has loaded.
        if (item.getItemId() != R.id.coupon_detail_share || couponItem == null) {
            return false;
        }
        // The shared text is the shop title, a space, then the coupon title.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, couponItem.shop.title + " " + couponItem.content.title);
        startActivity(Intent.createChooser(share, getString(R.string.coupon_share)));
        return true;
    }
}
