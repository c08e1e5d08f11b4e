/*
 * Chooses the source from the arguments, sets up the list with CouponListAdapter and
 * CouponClickHandler, then requests the list once per view. The member's list is narrowed by
 * PhpCouponFilter.filterUsable before it shows; the shop list shows as sent. The empty text shows
 * only when the final list is empty.
 */
package app.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.torlanix.data.model.php.PhpCouponItem;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;

/**
 * A list of coupons: the shop's ("com.torlanix.coupon.shopList") or those the member can still use
 * ("com.torlanix.coupon.myList"), named by the argument "com.torlanix.coupon.sourceType". A tap
 * opens the coupon's page.
 */
public final class CouponListFragment extends BaseNavigationFragment {
    String sourceType;
    private CouponListAdapter adapter;
    private TextView emptyView;
    private Subscription subscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // No arguments or no source type both mean the shop list, and any value other than the
        // my-list key also falls through to it.
        sourceType = args != null ? args.getString("com.torlanix.coupon.sourceType", "com.torlanix.coupon.shopList")
                : "com.torlanix.coupon.shopList";
        View view = inflater.inflate(R.layout.coupon_list, container, false);
        emptyView = (TextView) view.findViewById(R.id.coupon_list_empty);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.coupon_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        adapter = new CouponListAdapter();
        adapter.listener = new CouponClickHandler(this);
        recyclerView.setAdapter(adapter);
        // The same flag picks "my" or "shop" for the call, which also takes 428 as is, and decides
        // whether the answer is filtered.
        boolean isMyList = sourceType.equals("com.torlanix.coupon.myList");
        Observable<ArrayList<PhpCouponItem>> list = ShoppingApi.instance.eCouponService
                .getCouponList(428, isMyList ? "my" : "shop").compose(new IoMainTransformer());
        subscription = list.subscribe(coupons -> {
            // The adapter's list is replaced, not appended to, so each answer shows on its own.
            adapter.coupons = isMyList ? new PhpCouponFilter().filterUsable(coupons) : coupons;
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(adapter.coupons.isEmpty() ? View.VISIBLE : View.GONE);
        }, error -> Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_LONG).show());
        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops a late answer from touching the adapter and empty view after the view is gone.
        subscription.unsubscribe();
        super.onDestroyView();
    }
}
