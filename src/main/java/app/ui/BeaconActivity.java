/*
 * Shows the coupon code from the intent and ranges beacons while the screen is visible: onStart
 * binds to the beacon service, onBeaconServiceConnect sets a BeaconCouponCallback and starts
 * ranging, and onStop, through refreshOffset, stops ranging and unbinds. The redeem answer arrives
 * in onRequestFinished, which shows a dialog with either the redeemed text or the server's
 * message.
 */
package app.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.RemoteException;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.locationwizard.LocationWizardBeaconInfoRoot;

import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Region;

/**
 * Redeems a coupon at a store: shows the coupon's code and ranges beacons; at the store's beacon
 * the coupon is redeemed (a CouponRedeem request) and the answer shown. The intent names the code,
 * the coupon id and the member's coupon id.
 */
public class BeaconActivity extends BaseRequestActivity implements BeaconConsumer {
    public static final String EXTRA_COUPON_CODE = "com.torlanix.extra.couponCode";
    public static final String EXTRA_COUPON_ID = "com.torlanix.extra.locationwizard.couponId";
    public static final String EXTRA_USER_COUPON_ID = "com.torlanix.extra.locationwizard.usercouponId";

    TextView couponCodeView;
    /** The coupon id. */
    int shopId;
    /** The member's coupon id. */
    int zoneId;
    private BeaconManager beaconManager;
    /**
     * Null identifiers make the region match any beacon the parser recognises.
     */
    private final Region region = new Region("couponRangingId", null, null, null);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beacon_coupon);
        couponCodeView = (TextView) findViewById(R.id.beacon_coupon_code);
        couponCodeView.setText(getIntent().getStringExtra(EXTRA_COUPON_CODE));
        // A missing extra gives 0 for either id.
        shopId = getIntent().getIntExtra(EXTRA_COUPON_ID, 0);
        zoneId = getIntent().getIntExtra(EXTRA_USER_COUPON_ID, 0);
        beaconManager = BeaconManager.getInstanceForApplication(this);
        // The layout tells the manager which advertisements to parse as beacons; the manager is
        // shared by the whole application.
        beaconManager.getBeaconParsers().add(new BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binding here and unbinding in onStop keeps ranging to the time the screen is visible.
        beaconManager.bind(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        refreshOffset(this);
    }

    @Override
    public void onBeaconServiceConnect() {
        beaconManager.setRangeNotifier(new BeaconCouponCallback(this));
        try {
            // If the service call fails, the exception is dropped and ranging simply does not
            // start.
            beaconManager.startRangingBeaconsInRegion(region);
        } catch (RemoteException ignored) {
        }
    }

    /**
     * Stops ranging, so a redeem request goes out once.
     */
    static void refreshOffset(BeaconActivity activity) {
        try {
            activity.beaconManager.stopRangingBeaconsInRegion(activity.region);
        } catch (RemoteException ignored) {
        }
        activity.beaconManager.unbind(activity);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // remove is true only for a request still in requestList, so each answer is handled once
        // and answers to other requests are ignored.
        if (requestList.remove(request)) {
            LocationWizardBeaconInfoRoot answer = resultData.getParcelable("com.torlanix.extra.locationwizard_beaconInfo");
            // The answer counts as redeemed only when its return code equals the text of
            // ApiCode.API0001.
            String message = ApiCode.API0001.toString().equals(answer.getReturnCode())
                    ? getString(R.string.beacon_coupon_redeemed) : answer.Message;
            // Not cancelable, so the dialog closes only through OK and its
            // FinishBeaconClickListener.
            new AlertDialog.Builder(this).setMessage(message)
                    .setPositiveButton(R.string.ok, new FinishBeaconClickListener(this)).setCancelable(false).show();
        }
    }
}
