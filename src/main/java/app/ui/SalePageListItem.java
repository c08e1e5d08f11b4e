/*
 * Adapts a SalePageList from the shopping-cart model to the CartSalePageItem row interface, with
 * view type 10007. Cart rows read quantity, prices, SKU, title and image through this one
 * interface. Nearly every getter reads the wrapped list at call time, so changes to that list show
 * up immediately.
 */
package app.ui;

import com.torlanix.data.model.shoppingcart.v4.SalePageGiftList;
import com.torlanix.data.model.shoppingcart.v4.SalePageList;
import com.torlanix.data.model.shoppingcart.v4.SalePagePromotionList;

import java.util.List;

/**
 * A sale page row of the cart. Most getters forward to the wrapped SalePageList, so it must be
 * non-null.
 */
public class SalePageListItem implements CartSalePageItem {

    private SalePageList list;

    /**
     * Stored from the constructor, but getPicUrl returns the wrapped list's own URL, not this
     * field.
     */
    public String picUrl;

    /**
     * Only read by getDividerHeight.
     */
    private int position;

    private int viewType;

    public SalePageListItem(SalePageList list, String picUrl, int position) {
        this.list = list;
        this.viewType = 10007;
        this.picUrl = picUrl;
        this.position = position;
    }

    @Override public double getTotalPayment() {
        return list.getTotalPayment();
    }

    @Override public int getQty() {
        return list.getQty();
    }

    @Override public void setQty(int qty) {
        // Writes through to the wrapped list, so anything else holding the same SalePageList sees
        // the new quantity.
        list.setQty(qty);
    }

    @Override public String getPicUrl() {
        return list.getPicUrl();
    }

    @Override public String getTitle() {
        return list.getTitle();
    }

    @Override public String getSkuPropertyDisplay() {
        return list.getSKUPropertyDisplay();
    }

    @Override public double getTotalDiscount() {
        return list.getTotalDiscount();
    }

    @Override public int getQtyLimit() {
        return list.getQtyLimit();
    }

    @Override public int getSalePageId() {
        return list.getSalePageId().intValue();
    }

    /**
     * position is set only in the constructor, so getDividerHeight keeps returning that value
     * whatever is passed here.
     */
    @Override public void setPosition(int position) {
        // do nothing
    }

    @Override public int getSaleProductSkuId() {
        return list.getSaleProductSKUId();
    }

    /**
     * The cart names an item's SKU by its sale product SKU id alone.
     */
    @Override public int getSkuId() {
        return list.getSaleProductSKUId();
    }

    @Override public int getSelectedSku() {
        // getSaleProductSkuId, getSkuId and getSelectedSku all return the same list value, so the
        // selected SKU is always the one currently in the cart.
        return list.getSaleProductSKUId();
    }

    @Override public List<SalePageList.Sku> getSkuList() {
        return list.getSkuList();
    }

    @Override public int getSalePageGroupSeq() {
        return list.getSalePageGroupSeq();
    }

    @Override public List<SalePageGiftList> getGiftList() {
        // This row exposes no gifts or promotions: both list getters return null, so callers have
        // to check for null before iterating.
        return null;
    }

    @Override public List<SalePagePromotionList> getPromotionList() {
        return null;
    }

    @Override public int getItemType() {
        return viewType;
    }

    @Override public int getDividerHeight() {
        // Returns the position passed to the constructor, not a measured pixel height.
        return position;
    }
}
