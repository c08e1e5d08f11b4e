/*
 * Builds the cart list's rows from one server cart, with each method returning one section as its
 * own list. The sections are grouped sale pages with temperature headers, sold-out pages, unmapped
 * pages, promotions, gifts, shipping notices and the summary. The cart data is read once in the
 * constructor. Every row size goes through dp, which converts density-independent pixels using the
 * app's display metrics.
 */
package app.ui;

import android.util.TypedValue;

import com.torlanix.data.model.shoppingcart.v4.DeliveryTypeList;
import com.torlanix.data.model.shoppingcart.v4.PromotionList;
import com.torlanix.data.model.shoppingcart.v4.SalePageGiftList;
import com.torlanix.data.model.shoppingcart.v4.SalePageGroupList;
import com.torlanix.data.model.shoppingcart.v4.SalePageList;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.data.model.shoppingcart.v4.TemperatureTypeDef;

import org.apache.commons.collections.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a cart into the rows of the cart list, section by section.
 */
final class CartDataWrapper {
    final ShoppingCartV4 shoppingCart;
    private final ShoppingCartData data;

    CartDataWrapper(ShoppingCartV4 shoppingCart) {
        this.shoppingCart = shoppingCart;
        this.data = shoppingCart.getShoppingCartData();
    }

    /**
     * applyDimension multiplies by the screen density and the result is rounded; at density 2.0,
     * dp(14) gives 28 px and dp(1) gives 2.
     */
    static int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                ShopApplication.getAppResources().getDisplayMetrics()));
    }

    /**
     * Each group's sale pages, the refrigerated and frozen ones under their header.
     */
    List<CartListItem> getGroupItems() {
        List<CartListItem> items = new ArrayList<>();
        for (SalePageGroupList group : data.getSalePageGroupList()) {
            // Only Refrigerator and Freezer groups get a header; a group of any other temperature
            // type lists its pages straight after the previous group.
            if (TemperatureTypeDef.Refrigerator.name().equals(group.getTemperatureTypeDef())) {
                items.add(new RefrigeratedHeaderItem());
            } else if (TemperatureTypeDef.Freezer.name().equals(group.getTemperatureTypeDef())) {
                items.add(new FrozenHeaderItem());
            }
            for (SalePageList salePage : group.getSalePageList()) {
                items.add(new SalePageListItem(salePage, salePage.getPicUrl(), dp(1)));
            }
        }
        return items;
    }

    /**
     * The sold-out sale pages under the header that clears them.
     */
    List<CartListItem> getSoldOutItems() {
        List<CartListItem> items = new ArrayList<>();
        List<CartItem> soldOut = new ArrayList<>();
        // The same SoldOutCartItem objects go into the group and into the rows, so the header
        // holds exactly the items listed below it.
        for (SalePageList salePage : data.getSoldoutSalePageList()) {
            soldOut.add(new SoldOutCartItem(salePage, dp(1)));
        }
        // An empty sold-out list yields no rows at all, not a header alone.
        if (!soldOut.isEmpty()) {
            items.add(new InvalidItemGroup(soldOut));
            items.addAll(soldOut);
        }
        return items;
    }

    List<CartListItem> getUnMappingItems() {
        List<CartListItem> items = new ArrayList<>();
        // Unmapped pages get rows of their own but no header.
        for (SalePageList salePage : data.getUnMappingCheckoutSalePageList()) {
            items.add(new UnMappingCartItem(salePage, dp(1)));
        }
        return items;
    }

    /**
     * The promotions the cart meets, then those it does not, then the row for more.
     */
    List<CartListItem> getPromotionItems() {
        List<CartListItem> applied = new ArrayList<>();
        List<CartListItem> unapplied = new ArrayList<>();
        // Example: two matched promotions and one unmatched give the applied header, P1, P2, the
        // unapplied header, P3, and then the more row.
        for (PromotionList promotion : data.getPromotionList()) {
            (promotion.IsMatched ? applied : unapplied).add(new CartPromotionItem(promotion));
        }
        List<CartListItem> items = new ArrayList<>();
        if (!applied.isEmpty()) {
            items.add(new PromotionAppliedItem());
            items.addAll(applied);
        }
        if (!unapplied.isEmpty()) {
            items.add(new PromotionUnappliedItem());
            items.addAll(unapplied);
        }
        // The more row, a CartPromotionItem with no promotion, follows only when some promotion
        // exists; an empty promotion list yields no rows.
        if (!items.isEmpty()) {
            items.add(new CartPromotionItem(null));
        }
        return items;
    }

    List<CartListItem> getGiftItems() {
        List<CartListItem> items = new ArrayList<>();
        for (SalePageGiftList gift : data.getGiftList()) {
            items.add(new CartGiftItem(gift));
        }
        return items;
    }

    /**
     * A row for each picked delivery type that the cart does not yet ship free with.
     */
    @SuppressWarnings("unchecked")
    List<CartListItem> getShippingItems() {
        List<CartListItem> items = new ArrayList<>();
        // select keeps the delivery types that OverPricePredicate accepts and returns a raw
        // collection, hence the cast and the suppression. Each row also gets the whole group list.
        for (Object type : CollectionUtils.select(data.getDeliveryTypeList(), new OverPricePredicate(this))) {
            items.add(new ShippingInfoItem((DeliveryTypeList) type, data.getSalePageGroupList()));
        }
        return items;
    }

    List<CartListItem> getTotalItems() {
        List<CartListItem> items = new ArrayList<>();
        // Always exactly one summary row, spaced 14 dp.
        items.add(new ShoppingCartSummaryItem(data, dp(14)));
        return items;
    }
}
