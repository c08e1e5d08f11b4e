/*
 * Receives the cart list's row actions from CartAdapter and carries them out on the
 * ShoppingCartFragment given at construction. Each action first records analytics and, for some
 * actions, a cart click. It then asks the fragment to change quantities or show dialogs, or it
 * opens another screen through ContentRedirector or SalePageFragment2. Every analytics event
 * shares the same first two resource strings and differs only in the third. Deletion looks up the
 * adapter's current item at the holder's position, so the adapter must still hold that row when
 * onDeleteAll runs.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.torlanix.data.model.shoppingcart.v4.PromotionTypeDef;

/**
 * CartActionListener
 *
 * Handles the actions on the shopping cart list items.
 */
public final class CartActionListener implements CartAdapter.OnCartActionListener {
    private ShoppingCartFragment fragment;

    CartActionListener(ShoppingCartFragment f) {
        this.fragment = f;
    }

    @Override
    public void onIncreaseQuantity(CartSalePageItem item) {
        // Quantity changes track a cart click before logging. The SKU change, sale page, more and
        // track actions do not call trackCartClick.
        fragment.trackCartClick();
        Analytics.sendEvent(fragment.getString(R.string.title_warning),
                fragment.getString(R.string.stock_update_check),
                fragment.getString(R.string.pos_ok));

        fragment.increaseQuantity(item);

    }

    @Override
    public void onDecreaseQuantity(CartSalePageItem item) {
        fragment.trackCartClick();
        Analytics.sendEvent(fragment.getString(R.string.title_warning),
                fragment.getString(R.string.stock_update_check),
                fragment.getString(R.string.pos_ok));

        fragment.decreaseQuantity(item);

    }

    @Override
    public void onChangeSku(CartSalePageItem item) {
        Analytics.sendEvent(fragment.getString(R.string.title_warning),
                fragment.getString(R.string.stock_update_check),
                fragment.getString(R.string.ga_gtm_change_sku));

        // Opens the SKU dialog with the item's currently selected SKU.
        fragment.showSkuDialog(item, item.getSelectedSku(), -1);

    }

    @Override
    public void onPromotionClick(int promotionID, String promotionType) {
        // The switch throws NullPointerException if findEnumByName returns null for an unknown
        // promotionType.
        PromotionTypeDef promotionTypeDef = UserSession.findEnumByName(promotionType, PromotionTypeDef.values());
        // Constants with no case of their own fall to default and do nothing.
        switch (promotionTypeDef) {
            // Bonus and BonusPlus open the promotion detail for a result; requestCode 1001
            // identifies that result for the requesting fragment.
            case Bonus:
            case BonusPlus:{
                FragmentActivity activity = fragment.getActivity();
                ContentRedirector redirector = ContentRedirector.create(PromotionDetailFragment.class);
                redirector.arguments = PromotionDetailFragment.createArguments(promotionID, true);
                redirector.requestCode = 1001;
                redirector.requestFragment = fragment;
                redirector.start(activity);
                break;
            }
            // These types, like OneOf, open nothing on click.
            case FlatDiscount:
            case PieceFlatDiscount:
            case DiscountNoOverlap:
                break;
            // ReachQty opens its page without expecting a result, passing the id under the
            // reachqty key.
            case ReachQty:{
                FragmentActivity activity = fragment.getActivity();
                Bundle bundle = new Bundle();
                bundle.putInt("com.torlanix.shoppingcart.reachqty.promotion.id", promotionID);
                ContentRedirector redirector = ContentRedirector.create(ReachQtyPromotionFragment.class);
                redirector.arguments = bundle;
                redirector.start(activity);

            }
            // This break sits outside the block but still ends the ReachQty case.
            break;
            case OneOf:
                break;
            default:
                break;
        }
    }

    @Override
    public void onSalePageClick(CartSalePageItem item) {
        Analytics.sendEvent(fragment.getString(R.string.title_warning),
                fragment.getString(R.string.stock_update_check),
                fragment.getString(R.string.cart_bonus_addsalepage_msg));
        FragmentActivity activity = fragment.getActivity();
        // Opens the sale page of this cart item.
        SalePageFragment2.start(activity, SalePageFragment2.createArguments(item.getSalePageId(), -1, CategoryType.Shop, null));

    }

    @Override
    public void onMoreClick() {
        // Opens ShoppingRedirectFragment with no arguments.
        FragmentActivity activity = fragment.getActivity();
        ContentRedirector.create(ShoppingRedirectFragment.class).start(activity);

    }

    @Override
    public void onTrackClick() {
        // This action only logs; it opens nothing and counts no cart click.
        Analytics.sendEvent(fragment.getString(R.string.title_warning),
                fragment.getString(R.string.stock_update_check),
                fragment.getString(R.string.ga_gtm_track));

    }

    @Override
    public void onDeleteAll(RecyclerView.ViewHolder holder) {
        // The adapter position can be RecyclerView.NO_POSITION (-1) while a layout is pending;
        // getItem then receives -1.
        int adapterPosition = holder.getAdapterPosition();
        // A row that is none of the three types is left alone and nothing is tracked;
        // CartAdapter.deleteItem then redraws that row.
        CartListItem listItem = fragment.adapter.getItem(adapterPosition);
        // Each deletable group type has its own confirm method and code: 10008 invalid items,
        // 10009 bonus items, 10016 a sale page; other items are ignored.
        if (listItem instanceof InvalidItemGroup) {
            fragment.trackCartClick();
            fragment.confirmDeleteInvalidItems(((InvalidItemGroup) listItem), 10008, adapterPosition);
        } else if (listItem instanceof BonusItemGroup) {
            fragment.trackCartClick();
            fragment.confirmDeleteBonusItems((BonusItemGroup) listItem, 10009, adapterPosition);
        } else if (listItem instanceof SalePageListItem) {
            fragment.trackCartClick();
            fragment.confirmDeleteSalePageItem(((SalePageListItem) listItem), 10016, adapterPosition);
        }
    }
}
