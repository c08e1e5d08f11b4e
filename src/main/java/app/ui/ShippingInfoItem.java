/*
 * A cart list row that keeps the delivery type, the FreeShippingGap copied from it and the cart's
 * groups. It reports a fixed view type and a 14 dp divider to the cart list.
 */
package app.ui;

import com.torlanix.data.model.shoppingcart.v4.DeliveryTypeList;
import com.torlanix.data.model.shoppingcart.v4.SalePageGroupList;

import java.util.List;

/**
 * A shipping row: the picked delivery type that is not yet free, the amount still to add, and the
 * cart's groups.
 */
final class ShippingInfoItem implements CartListItem {
    final DeliveryTypeList shippingInfo;
    final double shippingFee;
    final List<SalePageGroupList> salePageGroups;

    ShippingInfoItem(DeliveryTypeList shippingInfo, List<SalePageGroupList> salePageGroups) {
        this.shippingInfo = shippingInfo;
        // The double is copied once, so later changes to shippingInfo.FreeShippingGap do not reach
        // shippingFee. A null shippingInfo throws here.
        this.shippingFee = shippingInfo.FreeShippingGap;
        this.salePageGroups = salePageGroups;
    }

    @Override
    public int getItemType() {
        return 10014;
    }

    @Override
    public int getDividerHeight() {
        return CartDataWrapper.dp(14);
    }
}
