/*
 * createView inflates the wallet and keeps its empty view, which setMemberList and showEmpty both
 * use, so createView must run first. Each of those two methods then replaces the fragment's list
 * adapter.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.ecoupon.ECouponMemberList;
import com.torlanix.data.model.ecoupon.ECouponShopECoupon;

import java.util.ArrayList;

/**
 * The wallet's view: one line per e-coupon the member holds, or a line saying there are none.
 */
public final class ECouponPresenter {
    private final ECouponFragment fragment;
    private TextView emptyView;

    public ECouponPresenter(ECouponFragment fragment) {
        this.fragment = fragment;
    }

    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.ecoupon_wallet, container, false);
        emptyView = (TextView) view.findViewById(android.R.id.empty);
        return view;
    }

    public void setMemberList(ECouponMemberList memberList) {
        ArrayList<String> lines = new ArrayList<>();
        // Coupons are flattened shop by shop, in order, one line each, so two shops holding two
        // and one coupons give three lines. Both lists must be non-null.
        for (ECouponShopECoupon shop : memberList.ECouponList) {
            for (ECouponDetail coupon : shop.ECouponList) {
                // Each line is the title, a line break, and then the same info text that the
                // coupon list rows show.
                lines.add(coupon.Title + "\n" + fragment.getString(R.string.ecoupon_item_info, (int) coupon.DiscountPrice, coupon.EndDateTime));
            }
        }
        emptyView.setText(R.string.ecoupon_wallet_empty);
        fragment.setListAdapter(new ArrayAdapter<>(fragment.getActivity(), android.R.layout.simple_list_item_1, lines));
    }

    public void showEmpty() {
        emptyView.setText(R.string.ecoupon_wallet_empty);
        fragment.setListAdapter(new ArrayAdapter<>(fragment.getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>()));
    }
}
