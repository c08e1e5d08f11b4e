/*
 * Each factory keeps one row type and wraps every block in a LayoutItem, then a HomeRow of that
 * type, inside a ShopItem named by the block's component name; the LayoutItem's first argument is
 * the same fixed value for every block.
 */
package app.ui;

import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.theme.ShopThemeBlock;

/**
 * Makes the theme item of one layout entry, as the home row of its kind of block (1002 banner,
 * 1003 image, 1005 theme ad, 1006 product ad, 1007 hot-spot ad, 1008 hot-spot text).
 */
public final class ThemeBlockFactory {
    private final int rowType;

    public ThemeBlockFactory(int rowType) {
        this.rowType = rowType;
    }

    public ShopItem create(ShopThemeBlock block, LayoutTemplateData data) {
        LayoutItem item = new LayoutItem(428, block.Component.ComponentName, data);
        return new ShopItem(new HomeRow(item, rowType), block.Component.ComponentName);
    }
}
