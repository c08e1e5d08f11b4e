/*
 * Wraps a v4 SalePageList as a cart list item, using the list's own picture URL and the given
 * spacing.
 */
package app.ui;

import com.torlanix.data.model.shoppingcart.v4.SalePageList;

/**
 * A sale page of the cart that cannot be checked out.
 */
final class UnMappingCartItem extends SalePageListItem {
    UnMappingCartItem(SalePageList list, int spacing) {
        super(list, list.getPicUrl(), spacing);
    }

    @Override
    public int getItemType() {
        return 10004;
    }
}
