/*
 * Adds the selected SKU value and the list of SKUs to choose from to a cart item.
 */
package app.ui;

import com.torlanix.data.model.shoppingcart.v4.SalePageList;

import java.util.List;

/**
 * A cart row whose quantity and SKU the member can change.
 */
public interface CartSalePageItem extends CartItem {
    int getSelectedSku();

    List<SalePageList.Sku> getSkuList();
}
