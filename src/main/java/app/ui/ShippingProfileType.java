/*
 * Each constant carries a fixed display string. Ordinals follow the declaration order, so
 * inserting a constant shifts the ordinals of those after it.
 */
package app.ui;

/**
 * The shipping types, with the name the cart shows for each.
 */
public enum ShippingProfileType {
    Family("全家取貨"),
    SevenEleven("7-11 取貨"),
    Home("宅配"),
    LocationPickup("門市自取"),
    FamilyPickup("全家取貨付款"),
    SevenElevenPickup("7-11 取貨付款");

    public final String displayName;

    ShippingProfileType(String displayName) {
        this.displayName = displayName;
    }
}
