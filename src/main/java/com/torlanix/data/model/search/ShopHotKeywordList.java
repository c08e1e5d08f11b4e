/*
 * Holds a return code and the hot keywords as a plain list of strings.
 */
package com.torlanix.data.model.search;

import java.util.ArrayList;

/**
 * The words searched most in the shop.
 */
public class ShopHotKeywordList {
    public String ReturnCode;
    public ArrayList<String> Data;
}
