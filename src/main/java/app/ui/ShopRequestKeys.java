/*
 * Holds one extra name, the same text as ShopQueryKeys.EXTRA_SHOP_ID.
 */
package app.ui;

/**
 * Extra names of its request.
 */
final class ShopRequestKeys {
    static final String EXTRA_SHOP_ID = "com.torlanix.extra.shop.id";
}
