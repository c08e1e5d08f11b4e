package com.torlanix.data.model.theme;

/**
 * The theme's data.
 */
public class ShopThemeData {
}
