/*
 * Card data for a reach-quantity promotion (滿件優惠). It keeps the whole cart and the
 * ReachQtyPromotionList entry whose id matches the id given at construction. The constructor and
 * updateCart run the same lookup, so after updateCart the promotion field points at the matching
 * entry of the new cart.
 */
package app.ui;

import com.torlanix.data.model.shoppingcart.v4.ReachQtyPromotionList;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;

import java.util.List;

/*
 * 滿件優惠的卡片資料
 */
public final class ReachQtyPromotionWrapper implements CartItem2 {

    public ReachQtyPromotionList promotion;

    public ShoppingCartV4 cart;

    private int promotionId;

    /**
     * Returns the wrapper itself, so the card gets both the promotion and the cart from one
     * object.
     */
    @Override public Object getItem() {
        return this;
    }

    public ReachQtyPromotionWrapper(int promotionId, ShoppingCartV4 cart) {
        this.promotionId = promotionId;
        this.cart = cart;

        List<ReachQtyPromotionList> promotionList = cart.getShoppingCartData().getReachQtyPromotionList();
        for (ReachQtyPromotionList promotion : promotionList) {
            // The Long id is compared to the int id after widening, and the first match wins. If
            // no entry matches, promotion stays null after construction.
            if (promotion.getPromotionId().longValue() == promotionId) {
                this.promotion = promotion;
                return;
            }
        }
    }

    public void updateCart(ShoppingCartV4 cart) {
        this.cart = cart;

        List<ReachQtyPromotionList> promotionList = cart.getShoppingCartData().getReachQtyPromotionList();
        for (ReachQtyPromotionList promotion : promotionList) {
            // If the new cart has no match, cart is still replaced but promotion keeps the entry
            // from the old cart.
            if (promotion.getPromotionId().longValue() == promotionId) {
                this.promotion = promotion;
                return;
            }
        }
    }
}
