/*
 * Each constant keeps the server's string in type, spelled the same as the constant's name.
 */
package app.ui;

/**
 * A member's VIP status as the server names it: Normal has not opened the card yet, LocationVip
 * opened it at a store.
 */
public enum MemberStatusType {
    Normal("Normal"),
    LocationVip("LocationVip");

    public final String type;

    MemberStatusType(String type) {
        this.type = type;
    }
}
