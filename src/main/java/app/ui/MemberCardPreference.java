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
}
