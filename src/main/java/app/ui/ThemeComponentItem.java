/*
 * Concrete theme component that adds nothing to ThemeComponentBase.
 */
package app.ui;

import com.torlanix.data.model.theme.ShopThemeComponent;

public final class ThemeComponentItem extends ThemeComponentBase {

    public ThemeComponentItem(ShopThemeComponent component){
        super(component);
    }
}
