/*
 * RecyclerView adapter for the cart. Rows live in the items list, which starts empty and is
 * package-visible so that callers can fill it. Each row's getItemType also serves as its view
 * type, and onCreateViewHolder maps that code to a holder and a layout. Item and promotion holders
 * get this adapter so their buttons reach actionListener, while group headers call
 * actionListener.onDeleteAll directly. Swipe deletion comes through deleteItem, which lets the
 * listener decide and redraws the rows it cannot delete.
 */
package app.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The cart list: one row per CartListItem, its holder picked by the item's type.
 */
public final class CartAdapter extends BaseCartAdapter {

    /**
     * What the member does on the cart's rows.
     */
    public interface OnCartActionListener {
        void onIncreaseQuantity(CartSalePageItem item);

        void onDecreaseQuantity(CartSalePageItem item);

        void onChangeSku(CartSalePageItem item);

        void onPromotionClick(int promotionId, String promotionType);

        void onSalePageClick(CartSalePageItem item);

        void onMoreClick();

        void onTrackClick();

        void onDeleteAll(RecyclerView.ViewHolder holder);
    }

    /**
     * A tap on a shipping row.
     */
    public interface DeliveryListener {
        void onDeliveryClick();
    }

    /**
     * getItemCount and every lookup read this list directly, so after changing it the caller must
     * notify the adapter for rows to update.
     */
    ArrayList<CartListItem> items = new ArrayList<>();
    /**
     * Set after construction. The swipe path and the row buttons call it without a null check, so
     * it must be assigned before rows are shown.
     */
    OnCartActionListener actionListener;
    private final DeliveryListener deliveryListener;
    private final LayoutInflater inflater;

    /**
     * A host activity that is a DeliveryListener gets the shipping row taps.
     */
    CartAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        // Any other context leaves deliveryListener null, and shipping info rows are then built
        // with null.
        deliveryListener = context instanceof DeliveryListener ? (DeliveryListener) context : null;
    }

    CartListItem getItem(int position) {
        return items.get(position);
    }

    /**
     * A swiped row: the action listener deletes what it can; any other row is put back.
     */
    void deleteItem(RecyclerView.ViewHolder holder) {
        // The position and the item are read before the listener runs, so the check below uses the
        // row as it was when swiped.
        int position = holder.getAdapterPosition();
        CartListItem item = getItem(position);
        actionListener.onDeleteAll(holder);
        // These three types are the ones CartActionListener.onDeleteAll acts on. For any other
        // row, notifyItemChanged redraws it in place, which brings a swiped row back.
        if (!(item instanceof SalePageListItem || item instanceof InvalidItemGroup || item instanceof BonusItemGroup)) {
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // For example, a CartGiftItem returns 10010 and gets a CartGiftHolder, and a
        // BonusItemGroup returns 10009 and gets the group header with its delete button.
        switch (viewType) {
            case 10004:
            case 10007:
                return new CartItemHolder(inflater.inflate(R.layout.cart_item_row, parent, false), this);
            case 10005:
                // 10005 and 10006 share one layout; only the holder class differs.
                return new FrozenHeaderViewHolder(inflater.inflate(R.layout.cart_shipping_header, parent, false));
            case 10006:
                return new RefrigeratedHeaderViewHolder(inflater.inflate(R.layout.cart_shipping_header, parent, false));
            case 10008:
            case 10009: {
                final EmptyViewHolder holder = new EmptyViewHolder(inflater.inflate(R.layout.cart_group_header, parent, false));
                // The click passes the holder rather than a position, so onDeleteAll reads the
                // row's position at the time of the tap.
                holder.itemView.findViewById(R.id.cart_group_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onDeleteAll(holder);
                    }
                });
                return holder;
            }
            case 10010:
                return new CartGiftHolder(inflater.inflate(R.layout.cart_gift_row, parent, false));
            case 10012:
                return new PromotionAppliedViewHolder(inflater.inflate(R.layout.cart_divider_label, parent, false));
            case 10013:
                return new PromotionUnappliedViewHolder(inflater.inflate(R.layout.cart_divider_label, parent, false));
            case 10014:
                return new ShippingInfoViewHolder(inflater.inflate(R.layout.cart_shipping_info, parent, false), deliveryListener);
            case 10015:
                return new ShoppingCartSummaryViewHolder(inflater.inflate(R.layout.cart_summary, parent, false));
            case 10017:
                return new CartPromotionHolder(inflater.inflate(R.layout.cart_promotion_row, parent, false), this);
            default:
                // Any other code, such as 10011, gets a bare empty View, so a row whose type has
                // no case here shows nothing.
                return new EmptyViewHolder(new View(parent.getContext()));
        }
    }
}
