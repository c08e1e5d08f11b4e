/*
 * For each beacon in the collection, checks whether its first identifier matches one fixed UUID
 * and whether its distance maps to Immediate or Near proximity. For each match it builds a
 * "CouponRedeem" location request from the beacon's identifiers, the coupon code typed into the
 * owner's activity, and that activity's shop and zone ids. It then runs the request through the
 * activity and calls BeaconActivity.refreshOffset.
 */
package app.ui;

import java.util.Collection;
import java.util.Iterator;

import org.altbeacon.beacon.Beacon;

import com.foxykeep.datadroid.requestmanager.Request;

final class BeaconCouponRunnable implements Runnable
{
    private BeaconCouponCallback owner;
    private Collection beacons;
    
    BeaconCouponRunnable (BeaconCouponCallback owner, Collection beacons)
    {
        this.owner = owner;
        this.beacons = beacons;
    }
    
    @Override
    public final void run()   
    {
        // An empty collection sends nothing.
        if (beacons.size() > 0) {
            Iterator iter = beacons.iterator(); 
            while (iter.hasNext()) {
                Beacon beacon = (Beacon)iter.next();
                // Upper-casing the identifier makes the match against the upper-case constant
                // below independent of the identifier's letter case.
                String beaconUuid = String.valueOf(beacon.getId1()).toUpperCase();
                String beaconMajor = String.valueOf(beacon.getId2());
                String beaconMinor = String.valueOf(beacon.getId3());
                String beaconId = String.valueOf(beacon.getId3());
                // The coupon text is read again for every beacon, so each request carries whatever
                // the view holds at that moment.
                String couponCode = owner.activity.couponCodeView.getText().toString();
                if (beaconUuid.equals("0B50238D-D3EF-4586-B3A0-12B31B3B3077"))
                {
                    // getProximity turns the distance into a name that is compared with the enum
                    // constants' names rather than with the constants themselves.
                    String distanceName = BeaconUtils.getProximity(beacon.getDistance());
                    if (distanceName.equals(LocationWizardBeaconFragment.Proximity.Immediate.name())
                        || distanceName.equals(LocationWizardBeaconFragment.Proximity.Near.name()))
                    {
                        Request locationWizardReq = NotifyActionFactory.createLocationWizardRequest(beaconUuid, beaconMajor, beaconMinor, beaconId, couponCode, "CouponRedeem", owner.activity.shopId, owner.activity.zoneId);
                        owner.activity.executeRequest(locationWizardReq);
                        // The request and the refresh run once per matching beacon, so two close
                        // beacons with this UUID cause two requests.
                        BeaconActivity.refreshOffset(owner.activity);
                    }
                }
            }
        }
    }
}
