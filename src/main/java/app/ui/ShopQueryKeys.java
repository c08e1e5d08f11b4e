/*
 * Three extra-name constants. EXTRA_SHOP_ID has the same text as ShopRequestKeys.EXTRA_SHOP_ID, so
 * the two name one extra.
 */
package app.ui;

/**
 * Extra names of the shop query request.
 */
final class ShopQueryKeys {
    static final String EXTRA_SHOP_ID = "com.torlanix.extra.shop.id";
    static final String EXTRA_FIRST_TEXT = "com.torlanix.extra.first.text";
    static final String EXTRA_SECOND_TEXT = "com.torlanix.extra.second.text";
}
