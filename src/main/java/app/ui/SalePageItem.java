/*
 * Cart entry that wraps a SalePageShort, which getItem returns as it was given.
 */
package app.ui;

import com.torlanix.data.model.salepage.SalePageShort;

public final class SalePageItem implements CartItem2 {

    private SalePageShort salePage;

    @Override public Object getItem() {
        return salePage;
    }

    public SalePageItem(SalePageShort salePageShort) {
        this.salePage = salePageShort;
    }
}
