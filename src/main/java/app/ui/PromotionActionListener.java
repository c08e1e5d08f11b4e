package app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.torlanix.data.model.shoppingcart.v4.PromotionTypeDef;

/**
 * PromotionActionListener
 *
 * Handles the actions on the shopping cart list items.
 */
public final class PromotionActionListener implements CartListBinder.OnCartActionListener {
    private ShoppingCartFragment fragment;

    PromotionActionListener(ShoppingCartFragment f) {
        this.fragment = f;
    }

    @Override
    public void onIncreaseQuantity(CartSalePageItem promotion) {
        ShoppingCartFragment.access$8600(fragment);
        AlertHelper.sendEvent(fragment.getString(R.string.title_warning),
                fragment.getString(R.string.stock_update_check),
                fragment.getString(R.string.pos_ok));

        ShoppingCartFragment.access$6800(fragment, promotion);

    }

    @Override
    public void onDecreaseQuantity(CartSalePageItem promotion) {
        ShoppingCartFragment.access$8600(fragment);
        AlertHelper.sendEvent(fragment.getString(R.string.title_warning),
                fragment.getString(R.string.stock_update_check),
                fragment.getString(R.string.pos_ok));

        ShoppingCartFragment.access$8300(fragment, promotion);

    }

    @Override
    public void onChangeSku(CartSalePageItem promotion) {
        AlertHelper.sendEvent(fragment.getString(R.string.title_warning),
                fragment.getString(R.string.stock_update_check),
                fragment.getString(2131231170));

        // Opens the SKU dialog with the item's currently selected SKU.
        fragment.showSkuDialog(promotion, promotion.getSelectedSku(), -1);

    }

    @Override
    public void onPromotionClick(int promotionID, String promotionType) {
        // The switch throws NullPointerException if findEnumByName returns null for an unknown
        // promotionType.
        PromotionTypeDef promotionTypeDef = SharedPrefsHelper.findEnumByName(promotionType, PromotionTypeDef.values());
        switch (promotionTypeDef) {
            // Bonus and BonusPlus open the promotion detail for a result; requestCode 1001
            // identifies that result for the requesting fragment.
            case Bonus:
            case BonusPlus:{
                FragmentActivity activity = fragment.getActivity();
                Bundle bundle = PromotionDetailFragment.createBundle(promotionID, true);
                RedirectForResultStarter FragmentPage = new RedirectForResultStarter();
                FragmentPage.fragmentClass = PromotionDetailFragment.class;
                FragmentPage.action = "com.torlanix.CONTENT_REDIRECT";
                FragmentPage.enterAnim = R.anim.slide_in_from_right;
                FragmentPage.exitAnim = R.anim.slide_out_to_left;
                FragmentPage.arguments = bundle;
                FragmentPage.requestCode = 1001;
                FragmentPage.requestFragment = (fragment);
                FragmentPage.start(activity);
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
                RedirectStarter starter = new RedirectStarter();
                starter.fragmentClass = ReachQtyPromotionFragment.class;
                starter.action = "com.torlanix.CONTENT_REDIRECT";
                starter.enterAnim = R.anim.slide_in_from_right;
                starter.exitAnim = R.anim.slide_out_to_left;
                starter.arguments = bundle;
                starter.start(activity);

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
    public void onSalePageClick(CartSalePageItem promotion) {
        AlertHelper.sendEvent(fragment.getString(R.string.title_warning),
                fragment.getString(R.string.stock_update_check),
                fragment.getString(R.string.cart_bonus_addsalepage_msg));
        FragmentActivity activity = fragment.getActivity();
        // Opens the sale page of this cart item with slide animations and no redirect action.
        Bundle bundle = SalePageFragment.createBundle(promotion.getSalePageId(), -1, CategoryType.Shop);
        FragmentPage FragmentPage = new FragmentPage();
        FragmentPage.enterAnim = R.anim.slide_in_from_right;
        FragmentPage.exitAnim = R.anim.slide_out_to_left;
        FragmentPage.fragmentClass = SalePageFragment.class;
        FragmentPage.arguments = (bundle);
        FragmentPage.start(activity);

    }

    @Override
    public void onMoreClick() {
        // Opens ShoppingRedirectFragment with no arguments.
        FragmentActivity activity = fragment.getActivity();
        RedirectStarter starter = new RedirectStarter();
        starter.fragmentClass = ShoppingRedirectFragment.class;
        starter.action = "com.torlanix.CONTENT_REDIRECT";
        starter.enterAnim = R.anim.slide_in_from_right;
        starter.exitAnim = R.anim.slide_out_to_left;
        starter.start(activity);

    }

    @Override
    public void onTrackClick() {
        AlertHelper.sendEvent(fragment.getString(R.string.title_warning),
                fragment.getString(R.string.stock_update_check),
                fragment.getString(2131231178));

    }

    @Override
    public void onDeleteAll(RecyclerView.ViewHolder holder) {
        // The adapter position can be RecyclerView.NO_POSITION (-1) while a layout is pending;
        // getItem then receives -1.
        int adapterPosition = holder.getAdapterPosition();
        CartListItem listItem = fragment.adapter.getItem(adapterPosition);
        // Each deletable group type has its own confirm method and code: 10008 invalid items,
        // 10009 bonus items, 10016 a sale page; other items are ignored.
        if (listItem instanceof InvalidItemGroup) {
            ShoppingCartFragment.access$4500(fragment);
            fragment.confirmDeleteInvalidItems(((InvalidItemGroup) listItem), 10008, adapterPosition);
        } else if (listItem instanceof BonusItemGroup) {
            ShoppingCartFragment.access$4500(fragment);
            fragment.confirmDeleteBonusItems((BonusItemGroup) listItem, 10009, adapterPosition);
        } else if (listItem instanceof SalePageListItem) {
            ShoppingCartFragment.access$4500(fragment);
            fragment.confirmDeleteSalePageItem(((SalePageListItem) listItem), 10016, adapterPosition);
        }
    }
}
