/*
 * Header entry of the promotion list; it carries no data, so getItem returns null.
 */
package app.ui;

/**
 * The header over the promotion's sale pages.
 */
final class PromotionHeaderItem implements CartItem2 {
    @Override
    public Object getItem() {
        return null;
    }
}
