/*
 * Receives each ranging result and posts the beacons to the main thread as a BeaconMatchTask, but
 * only while the fragment has an activity. A batch that arrives after the fragment detaches is
 * dropped.
 */
package app.ui;

import java.util.Collection;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

/**
 * Hands each batch of ranged beacons to BeaconMatchTask on the main thread, while the check-in
 * screen is attached.
 */
final class BeaconRangeNotifier implements RangeNotifier {
    final LocationWizardBeaconFragment fragment;

    BeaconRangeNotifier(LocationWizardBeaconFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
        // getActivity is null before attach and after detach, so without this check runOnUiThread
        // would be called on null.
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new BeaconMatchTask(this, beacons));
        }
    }
}
