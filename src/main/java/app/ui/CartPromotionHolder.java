/*
 * Binds a CartPromotionItem to its title and sends taps on the row's foreground view to the
 * adapter's action listener. A null promotion marks the more-promotions row, which shows fixed
 * text and calls onMoreClick. Any other row shows the promotion's title and passes its id and
 * TypeDef to onPromotionClick.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

/**
 * A promotion row of the cart, or the row that opens more promotions.
 */
final class CartPromotionHolder extends BaseCartAdapter.BaseViewHolder<CartListItem> {
    private final CartAdapter adapter;
    private final TextView titleText;

    CartPromotionHolder(View itemView, CartAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        titleText = (TextView) itemView.findViewById(R.id.cart_item_title);
    }

    @Override
    public void bind(CartListItem listItem) {
        final CartPromotionItem item = (CartPromotionItem) listItem;
        // The null check here and the one in onClick must agree, so the text and the tap action
        // always describe the same kind of row.
        titleText.setText(item.promotion == null ? "看更多優惠活動" : item.promotion.Title);
        // The listener goes on the swipe foreground view. That view is looked up on each bind
        // rather than kept in a field.
        itemView.findViewById(R.id.swipe_cart_foreground).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.promotion == null) {
                    adapter.actionListener.onMoreClick();
                } else {
                    adapter.actionListener.onPromotionClick(item.promotion.PromotionId, item.promotion.TypeDef);
                }
            }
        });
    }
}
