/*
 * Inflates the coupon_using layout and fills its two text views straight from the arguments, with
 * no server call.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The member's copy of a coupon whose serial numbers the shop's own system gives: its title and
 * the member's coupon number, as handed in the arguments.
 */
public final class CouponInfoFragment extends BaseNavigationFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.coupon_using, container, false);
        // Arguments are read without a null check, so the fragment must be created with them; a
        // missing user coupon id reads as 0 and is shown as such.
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.coupon_using_title)).setText(args.getString("com.torlanix.coupon.title"));
        ((TextView) view.findViewById(R.id.coupon_using_text)).setText(
                getString(R.string.coupon_info_number, args.getInt("com.torlanix.user.coupon.id")));
        return view;
    }
}
