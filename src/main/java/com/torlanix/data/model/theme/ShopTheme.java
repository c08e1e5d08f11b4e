/*
 * Gson target of the theme answer; Data is null when the JSON has none.
 */
package com.torlanix.data.model.theme;

/**
 * The shop's theme with its return code.
 */
public class ShopTheme {
    public String ReturnCode;
    public String Message;
    public ShopThemeData Data;
}
