/*
 * One entry of AreaBlocks.BlockList; Enable reads false when the JSON omits it.
 */
package com.torlanix.data.model.theme;

/**
 * One block of the theme's home content: the component it shows, when enabled.
 */
public class ShopThemeBlock {
    public boolean Enable;
    public ShopThemeComponent Component;
}
