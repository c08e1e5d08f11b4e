/*
 * Names the three kinds of price an item can carry.
 */
package app.ui;

public enum PriceType {
    Fixed,
    Free,
    OverPrice;
}
