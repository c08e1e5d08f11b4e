/*
 * Contract for a cart sale page row. CartDataStore uses it to write getQty into the stored cart
 * and to match entries by id.
 */
package app.ui;

import com.torlanix.data.model.shoppingcart.v4.SalePageGiftList;
import com.torlanix.data.model.shoppingcart.v4.SalePagePromotionList;

import java.util.List;

/**
 * A sale page row of the cart: what the row shows and the ids the cart calls send.
 */
public interface CartItem extends CartListItem {
    double getTotalPayment();

    int getQty();

    void setQty(int qty);

    String getPicUrl();

    String getTitle();

    String getSkuPropertyDisplay();

    double getTotalDiscount();

    int getQtyLimit();

    /**
     * This id and getSaleProductSkuId together identify the item's entries in the stored cart
     * JSON.
     */
    int getSalePageId();

    void setPosition(int position);

    int getSaleProductSkuId();

    int getSkuId();

    int getSalePageGroupSeq();

    List<SalePageGiftList> getGiftList();

    List<SalePagePromotionList> getPromotionList();
}
