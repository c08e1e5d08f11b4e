/*
 * A vertical LinearLayout that builds its two TextViews in code: a larger name line set by
 * setUserName and a card line set by setData. The two setters are independent, so either can be
 * called alone or again to refresh.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.data.model.memberzone.VipMemberDataRoot;

/**
 * The member zone's header: the member's name and the member card with the member's code.
 */
public final class MemberZoneHeaderView extends LinearLayout {
    private final TextView nameView;
    private final TextView cardView;

    public MemberZoneHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        nameView = new TextView(context);
        // The unit is scaled pixels, the TextView default.
        nameView.setTextSize(20);
        cardView = new TextView(context);
        addView(nameView);
        addView(cardView);
    }

    public void setUserName(String name) {
        nameView.setText(name);
    }

    public void setData(VipMemberDataRoot data) {
        VipMemberDataRoot.VipMemberDatum datum = data.getDatum();
        // Joins the card's name and the member code with two spaces; for example, card "Gold" and
        // code "123" give "Gold  123".
        cardView.setText(datum.getVipShopMemberCard().Name + "  " + datum.getVipMember().MemberCode);
    }
}
