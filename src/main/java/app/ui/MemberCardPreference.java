/*
 * Reads and writes one long in its own private preference file, which it fetches from the
 * ShopApplication instance on every call rather than keeping it in a field.
 */
package app.ui;

import android.content.Context;

/**
 * The member card id the app keeps; -1 when there is none.
 */
public final class MemberCardPreference {
    public final Long getMemberCardId() {
        return ShopApplication.getInstance().getSharedPreferences("com.torlanix.membercard", Context.MODE_PRIVATE)
                .getLong("com.torlanix.membercard.id", -1L);
    }

    /**
     * Keeps the id of the card the member holds.
     */
    public final void trackCard(long id) {
        // apply() writes to disk in the background, but the in-memory preferences hold the new id
        // at once, so a getMemberCardId right after returns it.
        ShopApplication.getInstance().getSharedPreferences("com.torlanix.membercard", Context.MODE_PRIVATE).edit()
                .putLong("com.torlanix.membercard.id", id).apply();
    }
}
