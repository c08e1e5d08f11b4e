/*
 * Dialog button handler that, when clicked, checks Google Play services on the fragment's activity
 * and opens the store action dialog only when the check returns SUCCESS. It reads the fragment's
 * store list and the adapter's current location at click time, so it sees whatever was loaded
 * last. LocationFragment's location menu handler runs the same check.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

final class GooglePlayCheckClickListener implements DialogInterface.OnClickListener {

    private LocationFragment fragment;

    GooglePlayCheckClickListener(LocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        Context context = this.fragment.activity;
        boolean canUseGoogleMap = googleApiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;

        if (canUseGoogleMap) {
            FbPostActionDialog.showDialog(this.fragment.getActivity(), this.fragment.storeList, LocationTracker.ShopType.SHOP_TYPE_LIST.value, this.fragment.storeAdapter.currentLocation);
        }
    }
}
