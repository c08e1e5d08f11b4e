/*
 * Receives each ranging result from the beacon library and posts it to the activity's main thread
 * as a BeaconCouponRunnable. The runnable gets this callback, so it can reach the activity through
 * the activity field.
 */
package app.ui;

import java.util.Collection;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

/**
 * Hands each batch of ranged beacons of the coupon screen to BeaconCouponRunnable on the main
 * thread.
 */
final class BeaconCouponCallback implements RangeNotifier {
    final BeaconActivity activity;

    BeaconCouponCallback(BeaconActivity activity) {
        this.activity = activity;
    }

    @Override
    public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
        // Every batch is posted, including an empty one.
        activity.runOnUiThread(new BeaconCouponRunnable(this, beacons));
    }
}
