/*
 * Scans one batch of ranged beacons for the first one whose upper-cased first identifier equals a
 * fixed UUID and whose distance BeaconUtils.getProximity classes as Immediate or Near. For that
 * beacon it sends a BindMember location-wizard request through the owning fragment, then stops
 * ranging and unbinds the beacon service. All of its state comes from the fragment reached through
 * BeaconRangeNotifier: the member code text view, the beacon manager and the region.
 */
package app.ui;

import android.os.RemoteException;

import java.util.Collection;
import java.util.Iterator;

import org.altbeacon.beacon.Beacon;

final class BeaconMatchTask implements Runnable {
    /**
     * Beacons from one ranging callback; each element is cast to Beacon as it is read.
     */
    private Collection beacons;
    private BeaconRangeNotifier notifier;

    BeaconMatchTask(BeaconRangeNotifier notifier, Collection beacons) {
        this.notifier = notifier;
        this.beacons = beacons;
    }

    @Override
    public final void run() {
        // An empty batch does nothing, so ranging keeps running.
        if (this.beacons.size() > 0) {
            Iterator iterator = this.beacons.iterator();

            while (iterator.hasNext()) {
                Beacon beacon = (Beacon) iterator.next();
                // Upper-casing lets the identifier compare against the upper-case constant below
                // whatever case it prints in.
                String uuid = String.valueOf(beacon.getId1()).toUpperCase();
                String major = String.valueOf(beacon.getId2());
                String minor = String.valueOf(beacon.getId3());
                String deviceId = String.valueOf(beacon.getId3());
                // The member code is read from the fragment's text view at match time, so it is
                // whatever the member-info response put there, or whatever the view held before
                // that.
                String memberCode = this.notifier.fragment.memberCodeText.getText().toString();
                if (uuid.equals("0B50238D-D3EF-4586-B3A0-12B31B3B3077")
                        && (BeaconUtils.getProximity(beacon.getDistance())
                                .equals(LocationWizardBeaconFragment.Proximity.Immediate.name())
                        || BeaconUtils.getProximity(beacon.getDistance())
                                .equals(LocationWizardBeaconFragment.Proximity.Near.name()))) {
                    // Only the first matching beacon in one batch sends a request; the loop then
                    // stops.
                    this.notifier.fragment.executeRequest(NotifyActionFactory.createLocationWizardRequest(uuid,
                            major, minor, deviceId, memberCode, "BindMember", 0, 0));

                    try {
                        // Stopping ranging and unbinding after the request keeps later callbacks
                        // from sending the bind request again.
                        this.notifier.fragment.beaconManager.stopRangingBeaconsInRegion(
                                this.notifier.fragment.beaconRegion);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }

                    this.notifier.fragment.beaconManager.unbind(this.notifier.fragment);
                    break;
                }
            }
        }

    }
}
