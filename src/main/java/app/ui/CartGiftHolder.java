/*
 * Binds a CartGiftItem to a gift row of view type 10010. It loads the picture with ImageLoader2,
 * shows the title after a fixed label, and makes the row's foreground open FreeGiftActivity for
 * that gift.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A free gift row of the cart; a tap opens the gift's page.
 */
final class CartGiftHolder extends BaseCartAdapter.BaseViewHolder<CartListItem> {
    private final ImageView picView;
    private final TextView titleText;

    CartGiftHolder(View itemView) {
        super(itemView);
        picView = (ImageView) itemView.findViewById(R.id.cart_item_pic);
        titleText = (TextView) itemView.findViewById(R.id.cart_item_title);
    }

    @Override
    public void bind(CartListItem listItem) {
        final CartGiftItem item = (CartGiftItem) listItem;
        // The URL is "http:" joined directly to PicUrl.
        ImageLoader2.with(itemView.getContext()).load("http:" + item.gift.PicUrl, picView);
        titleText.setText("贈品：" + item.gift.Title);
        // The listener is set on every bind and replaces the previous one, so a recycled holder
        // opens the gift it now shows. The gift's id travels as an Intent extra.
        itemView.findViewById(R.id.swipe_cart_foreground).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), FreeGiftActivity.class);
                intent.putExtra("com.torlanix.promote.freeGiftSalePageId", item.gift.FreeGiftSalePageId);
                v.getContext().startActivity(intent);
            }
        });
    }
}
