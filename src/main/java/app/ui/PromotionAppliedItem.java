/*
 * Marker row in the cart list for items that meet a discount promotion. It has view type 10012 and
 * a divider height of 14dp.
 */
package app.ui;

import android.util.TypedValue;

public final class PromotionAppliedItem implements CartListItem {

    private int viewType = 10012;

    @Override public int getItemType() {
        return viewType;
    }

    @Override public int getDividerHeight() {
        return Math.round(TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 14, ShopApplication.getAppResources().getDisplayMetrics()));
    }
}
