/*
 * Writes fields of a VipMemberDataRoot into the same private login file that LoginPreference
 * opens. Each save is one asynchronous apply.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlanix.data.model.memberzone.VipMemberDataRoot;

/**
 * The VIP member's data the app keeps with the login: the status type, the name and the code.
 */
public final class MemberPrefsStore {
    public final SharedPreferences prefs;

    public MemberPrefsStore(Context context) {
        prefs = context.getSharedPreferences("com.torlanix.login", Context.MODE_PRIVATE);
    }

    public void saveMemberData(VipMemberDataRoot vipData) {
        // Stores only the status type definition, under its own key, so it can be saved without
        // the name and code.
        prefs.edit().putString("com.login.member.statustype", vipData.getDatum().getVipMember().getStatusTypeDef()).apply();
    }

    public void saveMemberInfo(VipMemberDataRoot vipData) {
        // Name and code go in one edit, so both keys are written together.
        prefs.edit()
                .putString("com.login.member.name", vipData.getDatum().getVipMemberInfo().getFullName())
                .putString("com.login.member.code", vipData.getDatum().getVipMember().MemberCode)
                .apply();
    }
}
