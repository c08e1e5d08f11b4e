/*
 * Wraps one pay type of the cart's list and copies its IsSelected flag once, so later changes to
 * the pay type do not reach isSelected.
 */
package app.ui;

import com.torlanix.data.model.shoppingcart.v4.DisplayPayTypeList;

/**
 * A pay type of the pay type list and whether it is picked.
 */
public final class PayTypeItem {
    final DisplayPayTypeList payType;
    final boolean isSelected;

    PayTypeItem(DisplayPayTypeList payType) {
        this.payType = payType;
        this.isSelected = payType.IsSelected;
    }
}
