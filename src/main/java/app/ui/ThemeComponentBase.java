/*
 * Wraps a theme component, exposing its view path and an ad code read from its config map.
 */
package app.ui;

import com.torlanix.data.model.theme.ShopThemeComponent;

import java.util.HashMap;

public abstract class ThemeComponentBase {

    private ShopThemeComponent component;
    private HashMap<String,String> configMap;

    public ThemeComponentBase(ShopThemeComponent component){
        this.component = component;
        configMap = component.ConfigList;
    }

    public final String getViewPath(){
        return component.ViewPath;
    }

    public String getAdCode(){
        // A present AdCode key wins even if it maps to null; otherwise the view path is used.
        if(configMap.containsKey("AdCode")){
            return configMap.get("AdCode");
        } else {
            return component.ViewPath;
        }
    }
}
