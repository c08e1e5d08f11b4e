/*
 * Dialog button handler that opens the e-coupon target in HomeActivity by building a website link.
 * The dialog's arguments are not used; the link and the starting activity come from the owning
 * fragment.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class ECouponDialogListener implements DialogInterface.OnClickListener {

    private HostFragment owner;

    ECouponDialogListener(HostFragment m)
    {
        owner = m;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1)
    {
        String targetType = TargetType.MyECoupon.name();
        int refId = 428;
        String url = String.format("%s://%s/ref/%d/%s", "http",
                ServerAddress.getWebsiteDomain(), refId, targetType);
        Activity activity = owner.getActivity();
        Intent intent = new Intent();
        // If HomeActivity is already in the task, the activities above it are closed and it
        // receives the link.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setData(Uri.parse(url));
        intent.setClass(activity, HomeActivity.class);
        activity.startActivity(intent);
    }
}
