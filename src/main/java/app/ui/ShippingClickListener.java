/*
 * Click handler for the shipping-info block that passes every click to the holder's
 * DeliveryListener.onDeliveryClick.
 */
package app.ui;

import android.view.View;

// 配送資訊區塊的點擊
final class ShippingClickListener implements View.OnClickListener {

    private ShippingInfoViewHolder holder;

    ShippingClickListener(ShippingInfoViewHolder holder) {
        this.holder = holder;
    }

    @Override public void onClick(View v) {
        // The listener is read when the click happens, so the call goes to whatever listener the
        // holder holds at that moment.
        holder.listener.onDeliveryClick();
    }
}
