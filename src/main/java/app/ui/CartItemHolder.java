/*
 * Fills one reused cart row from a SalePageListItem and sends the row's taps to the adapter's
 * action listener. The constructor looks up every child view once. bind then sets the texts and
 * the picture and chooses between the quantity controls and the state label. A holder is rebound
 * to other items, so bind sets both visibilities and the click listeners on every call. This lets
 * a row that showed a blocked item show its buttons again.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A sale page row of the cart: picture, title, SKU, amount and quantity with its buttons. Rows
 * that cannot be checked out show why instead of the buttons. The row swipes to delete.
 */
final class CartItemHolder extends BaseCartAdapter.BaseViewHolder<CartListItem> {
    private final CartAdapter adapter;
    private final ImageView picView;
    private final TextView titleText;
    private final TextView skuText;
    private final TextView paymentText;
    private final TextView qtyText;
    private final TextView stateText;
    private final View qtyLayout;
    private final View minusButton;
    private final View plusButton;

    CartItemHolder(View itemView, CartAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        picView = (ImageView) itemView.findViewById(R.id.cart_item_pic);
        titleText = (TextView) itemView.findViewById(R.id.cart_item_title);
        skuText = (TextView) itemView.findViewById(R.id.cart_item_sku);
        paymentText = (TextView) itemView.findViewById(R.id.cart_item_payment);
        qtyText = (TextView) itemView.findViewById(R.id.cart_item_qty);
        stateText = (TextView) itemView.findViewById(R.id.cart_item_state);
        qtyLayout = itemView.findViewById(R.id.cart_item_qty_layout);
        minusButton = itemView.findViewById(R.id.cart_item_minus);
        plusButton = itemView.findViewById(R.id.cart_item_plus);
    }

    @Override
    public void bind(CartListItem listItem) {
        // The cast requires the adapter to bind only SalePageListItem rows to this holder. Any
        // other CartListItem throws ClassCastException here.
        final SalePageListItem item = (SalePageListItem) listItem;
        ImageLoader2.with(itemView.getContext()).load("http:" + item.getPicUrl(), picView);
        titleText.setText(item.getTitle());
        skuText.setText(item.getSkuPropertyDisplay());
        // The total payment goes through StringHelper.formatNumber and gets StringHelper's dollar
        // sign in front.
        paymentText.setText(StringHelper.DOLLAR_SIGN + StringHelper.formatNumber(item.getTotalPayment()));
        qtyText.setText(String.valueOf(item.getQty()));
        // One listener instance serves both the picture and the title, so either tap opens the
        // same sale page.
        View.OnClickListener openSalePage = new CartSalePageClickListener(adapter, item);
        picView.setOnClickListener(openSalePage);
        titleText.setOnClickListener(openSalePage);
        // Sold-out and unmappable items show the state label instead of the quantity controls. The
        // sold-out class gets its own text, and every other blocked item gets the second text.
        if (item instanceof SoldOutCartItem || item instanceof UnMappingCartItem) {
            qtyLayout.setVisibility(View.GONE);
            stateText.setVisibility(View.VISIBLE);
            stateText.setText(item instanceof SoldOutCartItem ? "已售完" : "無法結帳");
            // The SKU listener is cleared because a reused holder may still carry one from an item
            // that could be checked out. The early return skips the plus and minus listeners,
            // whose layout is hidden.
            skuText.setOnClickListener(null);
            return;
        }
        // Both visibilities are reset because this holder may last have shown a blocked item.
        qtyLayout.setVisibility(View.VISIBLE);
        stateText.setVisibility(View.GONE);
        minusButton.setOnClickListener(new CartDecreaseClickListener(adapter, item));
        // Increase and SKU change call the action listener directly, while decrease goes through
        // CartDecreaseClickListener.
        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.actionListener.onIncreaseQuantity(item);
            }
        });
        skuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.actionListener.onChangeSku(item);
            }
        });
    }
}
