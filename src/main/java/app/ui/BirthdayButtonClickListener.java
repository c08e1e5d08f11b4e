/*
 * Handles the birthday-gift button by branching on the source type in the holder's birthday
 * present status. A Coupon type starts the coupon route. A second type, compared against a string
 * built at run time from a byte table, opens HostFragment with the id and a false shopping-cart
 * flag. Any other type shows a confirm dialog. SourceId is parsed to an int once and is used by
 * both navigation branches.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Birthday gift button. Depending on the source type it opens the coupon's page, redirects to an
 * e-coupon page, or asks the user to set a birthday.
 */
final class BirthdayButtonClickListener implements View.OnClickListener {
    /**
     * Input for decodeString, which reads it from index 4 onward.
     */
    private static final byte[] ENCODED_BYTES = {50, 101, -114, -70, 21, -25, 13, 24, 20, 20};
    /**
     * Supplies the activity and the birthday present status, both read on each click.
     */
    final MemberZoneFragment.MemberZoneHelper itemHolder;

    BirthdayButtonClickListener(MemberZoneFragment.MemberZoneHelper itemHolder) {
        this.itemHolder = itemHolder;
    }

    @Override
    public final void onClick(View v) {
        Analytics.trackEvent("ui_action", "member", "生日禮btn_已填資料");
        // Stays 0 when SourceId is null or not a number, because Integer.valueOf then throws; both
        // navigation branches then use id 0.
        int couponId = 0;

        try {
            couponId = Integer.valueOf(this.itemHolder.birthdayPresentStatus.Data.SourceId);
        } catch (NumberFormatException e) {
            new StringBuilder("NumberFormatException ").append(e);
        }

        // SourceType is the receiver of equals here, so a null type throws rather than falling
        // through to the dialog.
        if (this.itemHolder.birthdayPresentStatus.Data.SourceType.equals("Coupon")) {
            FragmentActivity activity = this.itemHolder.activity;
            FbPostActionDialog.createCouponRoute(couponId).start(activity);

        } else if (this.itemHolder.birthdayPresentStatus.Data.SourceType.equals(decodeString().intern())) {
            FragmentActivity activity = this.itemHolder.activity;
            int eCouponId = couponId;
            Bundle bundle = new Bundle();
            bundle.putInt("bundle.id", eCouponId);
            bundle.putBoolean("bundle.isshoppingcart", false);
            // The redirector carries the bundle as the arguments of the HostFragment it starts.
            ContentRedirector starter = ContentRedirector.create(HostFragment.class);
            starter.arguments = bundle;
            starter.start(activity);

        } else {
            AppDialog.Builder dialog = new AppDialog.Builder(this.itemHolder.activity);
            dialog.message = dialog.context.getString(R.string.error_birthday_unset);
            // Both dialog buttons get listeners built around this click listener.
            BirthdayConfirmListener confirmListener = new BirthdayConfirmListener(this);
            dialog.positiveText = dialog.context.getString(R.string.string_confirm);
            dialog.positiveListener = confirmListener;
            DialogDismissListener cancelListener = new DialogDismissListener(this);
            dialog.negativeText = dialog.context.getString(R.string.string_cancel);
            dialog.negativeListener = cancelListener;
            dialog.cancelable = false;
            dialog.show();

        }
    }

    // Builds the compared source type from the encoded bytes.
    private static String decodeString() {
        // Builds seven bytes. The first is fixed, and each later one adds 19 to the running value
        // and subtracts the next table entry, starting at entry 4, so entries 4 to 9 are consumed.
        byte[] decoded = new byte[7];
        int value = 69;
        int position = 4;
        decoded[0] = (byte) value;
        for (int index = 1; index < decoded.length; index++) {
            value = value - ENCODED_BYTES[position] + 19;
            position++;
            decoded[index] = (byte) value;
        }
        // This constructor maps each byte to a char whose high byte is 0, so each char is the
        // byte's unsigned value from 0 to 255.
        return new String(decoded, 0);
    }
}
