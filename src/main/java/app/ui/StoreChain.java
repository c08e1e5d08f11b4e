package app.ui;

/**
 * 各個通路種類。
 *
 */
public enum StoreChain {
    /**
     * Home is first, so its ordinal is 0. Reordering shifts every ordinal.
     */
    Home,
    /**
     * 全家。
     */
    Family,
    /**
     * 7-Eleven。
     */
    SevenEleven
}
