/*
 * Holds a TabPagerAdapter field and nests ModuleType, whose constant names are the module keys.
 * Nothing here fills the adapter.
 */
package app.ui;

/**
 * Fills the home tabs: the adapter they go into, and the module keys a tab can have.
 */
public final class PageFactory {
    TabPagerAdapter adapter;

    /**
     * The module keys of ShopConfig.tabTitles.
     */
    public enum ModuleType {
        Home,
        SalePageList,
        HotSaleRanking,
        InfoModule,
        Blog,
        FanPage,
        Location
    }
}
