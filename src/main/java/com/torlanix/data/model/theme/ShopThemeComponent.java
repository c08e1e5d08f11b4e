/*
 * Gson target for a block's component. ConfigList maps setting names to string values and is null
 * when the JSON omits it.
 */
package com.torlanix.data.model.theme;

import java.util.HashMap;

/**
 * A theme component: its name ("SpBanner", "HotSaleRank", ...), view path and settings ("AdCode").
 */
public class ShopThemeComponent {
    public String ComponentName;
    public String ViewPath;
    public HashMap<String, String> ConfigList;
}
