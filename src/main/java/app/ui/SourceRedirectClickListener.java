/*
 * Click handler for the member zone's open-card present. It sends an analytics event, parses
 * SourceId and branches on SourceType. A coupon type starts the coupon route. A type equal to
 * decodeString's result starts HostFragment with the id and the shopping-cart flag set to false.
 * Any other type shows a dialog that cannot be cancelled, whose negative button uses
 * MarketRateDialogListener.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

/**
 * The member zone's open-card present, routed by its SourceType: a coupon opens the coupon page,
 * the decoded type opens the e-coupon page, and anything else asks to update the app.
 */
final class SourceRedirectClickListener implements View.OnClickListener {

    /**
     * decodeString reads only the entries at indices 4 through 9.
     */
    private static final byte[] ENCODED_BYTES = {41, 65, -44, -53, -21, 25, -13, -24, -20, -20};

    final MemberZoneFragment.MemberZoneHelper holder;

    SourceRedirectClickListener(MemberZoneFragment.MemberZoneHelper itemHolder)
    {
        super();
        holder = itemHolder;
    }

    @Override
    public final void onClick(View view)
    {
        Analytics.trackEvent(holder.activity.getString(R.string.ga_shop_intro), holder.activity.getString(R.string.ga_action_member_zone), holder.activity.getString(R.string.ga_label_open_card_present));
        int sourceId;
        try
        {
            // A null or non-numeric SourceId throws NumberFormatException, which the catch turns
            // into 0 instead of failing the click.
            sourceId = Integer.valueOf(holder.openCardPresentStatus.Data.SourceId);
        }
        catch (NumberFormatException e)
        {
            (new StringBuilder("NumberFormatException ")).append(e);
            sourceId = 0;
        }
        // SourceType must not be null, since equals is called on it in both checks.
        if (holder.openCardPresentStatus.Data.SourceType.equals("Coupon"))
        {
            FbPostActionDialog.createCouponRoute(sourceId).start(holder.activity);
            return;
        }
        if (!holder.openCardPresentStatus.Data.SourceType.equals(decodeString().intern()))
        {
            AppDialog.Builder builder = new AppDialog.Builder(holder.activity);
            builder.message = builder.context.getString(R.string.source_update_app);
            builder.positiveText = builder.context.getString(R.string.ok);
            builder.positiveListener = null;
            builder.negativeText = builder.context.getString(R.string.source_update_app_go);
            builder.negativeListener = new MarketRateDialogListener(this);
            builder.cancelable = false;
            builder.show();
            return;
        } else
        {
            Bundle bundle = new Bundle();
            bundle.putInt("bundle.id", sourceId);
            bundle.putBoolean("bundle.isshoppingcart", false);
            ContentRedirector route = ContentRedirector.create(HostFragment.class);
            route.arguments = bundle;
            route.start(holder.activity);
            return;
        }
    }

    // Rebuilds a 7-character string from ENCODED_BYTES.
    private static String decodeString()
    {
        // The first byte is 69. Each later byte is the previous value plus ENCODED_BYTES[index]
        // plus 19, with index starting at 4, and the cast keeps the low 8 bits. String(bytes, 0)
        // uses hibyte 0, so each char equals its byte's unsigned value.
        byte[] decoded = new byte[7];
        int value = 69;
        int index = 4;
        int count = 0;
        while (true)
        {
            decoded[count] = (byte)value;
            if (++count == 7)
            {
                return new String(decoded, 0);
            }
            value = ENCODED_BYTES[index] + value + 19;
            index++;
        }
    }
}
