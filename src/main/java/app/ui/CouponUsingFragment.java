/*
 * Either shows the used text at once, with no call, or calls useCoupon once per view and shows the
 * server's message. The serial appears only when the answer's code is API0001.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.data.model.apiresponse.ReturnCode;

import rx.Observable;
import rx.Subscription;

/**
 * Uses the coupon named by "com.torlanix.coupon.couponId" at the server, unless
 * "com.torlanix.coupon.using.is.already.used" says it was used, and shows its serial number.
 */
public final class CouponUsingFragment extends BaseNavigationFragment {
    private Subscription subscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.coupon_using, container, false);
        final TextView statusView = (TextView) view.findViewById(R.id.coupon_using_title);
        final TextView serialView = (TextView) view.findViewById(R.id.coupon_using_text);
        if (getArguments().getBoolean("com.torlanix.coupon.using.is.already.used")) {
            statusView.setText(R.string.coupon_used);
            // Returning early leaves subscription null, which onDestroyView checks before
            // unsubscribing.
            return view;
        }
        // Arguments must be present; a missing coupon id reads as 0.
        Observable<ReturnCode> use = ShoppingApi.instance.eCouponService
                .useCoupon(getArguments().getInt("com.torlanix.coupon.couponId")).compose(new IoMainTransformer());
        // The server's message shows whatever the code; a network failure puts the error text in
        // the status view and leaves the serial view as laid out.
        subscription = use.subscribe(answer -> {
            statusView.setText(answer.Message);
            if (ApiCode.API0001.toString().equals(answer.ReturnCode)) {
                serialView.setText(getString(R.string.coupon_serial, answer.Data));
            }
        }, error -> statusView.setText(R.string.network_error));
        return view;
    }

    @Override
    public void onDestroyView() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
