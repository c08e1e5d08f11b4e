/*
 * Drives the beacon step of a location wizard. It shows the member code and phone from a
 * member-info request, ranges beacons through the AltBeacon manager, and decides success or
 * failure after repeated checks. A Timer runs RangingTask, built with this fragment, every second.
 * countBluetoothCheck posts a sticky LocationWizardConnectEvent from the fifth check on, and that
 * event is handled on the main thread: success arms the confirm button, failure stops ranging and
 * shows a dialog. The beacon service is bound in onStart and unbound in onStop, and
 * BeaconRangeNotifier reaches back into this fragment's package-visible fields.
 */
package app.ui;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.locationwizard.LocationWizardBeaconInfoRoot;
import com.torlanix.data.model.locationwizard.LocationWizardMemberInfoRoot;
import com.torlanix.event.LocationWizardConnectEvent;
import com.torlanix.event.SlidingMenuCloseEvent;

import java.util.Timer;

import de.greenrobot.event.EventBus;

import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Region;

public class LocationWizardBeaconFragment extends BaseFragment implements BeaconConsumer {
    /**
     * Per-application manager, shared with BeaconMatchTask, which stops ranging and unbinds
     * through it after a match.
     */
    BeaconManager beaconManager;
    /**
     * All three identifiers are null, so ranging reports every beacon the parser recognizes; this
     * same instance is passed when ranging stops.
     */
    Region beaconRegion;
    /**
     * Package-visible so BeaconMatchTask can read the member code shown here when it builds the
     * bind request.
     */
    TextView memberCodeText;
    private TextView cellPhoneText;
    private Button confirmButton;
    private TextView hintText;
    private ImageView successImage;
    private ImageView failImage;
    private ProgressBar progressView;
    private TextView failText;
    private Timer rangingTimer;
    private RangingTask rangingTask;
    /**
     * Checks counted by countBluetoothCheck; reset to 0 when checking restarts in onStart or on a
     * sliding-menu close.
     */
    int bluetoothCheckCount = 0;
    /**
     * Set only by the disconnect handler; while non-null, onStart and a menu close do not restart
     * checking.
     */
    private AlertDialog failDialog;
    /**
     * Set by a connect event; once true, onStart and a menu close no longer restart checking.
     */
    private boolean connected = false;
    /**
     * Raised when checking should run; cleared on pause, on a menu-open event once the timer
     * exists, and on any connect event.
     */
    boolean pendingCheck = false;
    /**
     * Set when the 8001 beacon-info response returns API0001; countBluetoothCheck posts a connect
     * event only if this is already true.
     */
    boolean beaconInfoValid = false;
    /**
     * Lets onStart skip restarting checks while the sliding menu is open.
     */
    private boolean slidingMenuOpen;
    /**
     * Attached to the confirm button only when a connect event arrives.
     */
    private BeaconConfirmClickListener confirmClickListener = new BeaconConfirmClickListener(this);

    private static final int whiteColor = Color.parseColor("#FFFFFF");
    /**
     * Wait in milliseconds between scans while the beacon service runs in the background.
     */
    private static final long scanPeriod = 5000L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager is one instance per application, so it outlives this fragment.
        this.beaconManager = BeaconManager.getInstanceForApplication(
                (ShopApplication) this.getActivity().getApplication());
        // Parses frames whose bytes 2–3 hold 0x0215, with a 16-byte first id at 4–19, 2-byte
        // second and third ids at 20–21 and 22–23, and the power byte at 24.
        this.beaconManager.getBeaconParsers().add(
                new BeaconParser()
                        .setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"));

        this.beaconManager.setBackgroundBetweenScanPeriod(scanPeriod);

        this.beaconRegion = new Region("myRangingUniqueId", null, null, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.beacon_main, container, false);
        this.memberCodeText = (TextView)view.findViewById(R.id.member_code_text);
        this.cellPhoneText = (TextView)view.findViewById(R.id.cell_phone_text);
        this.hintText = (TextView)view.findViewById(R.id.text_beacon_hint);
        this.failText = (TextView)view.findViewById(R.id.beacon_fail_text);
        this.confirmButton = (Button)view.findViewById(R.id.confirm_button);
        this.successImage = (ImageView)view.findViewById(R.id.success_image);
        this.failImage = (ImageView)view.findViewById(R.id.fail_image);
        this.progressView = (ProgressBar)view.findViewById(R.id.bluetooth_progressbar);

        ViewPagerHelper.setBackgroundColor(confirmButton, -1144158);

        View midTextBackground = view.findViewById(R.id.mid_text_background);
        ViewPagerHelper.setBackgroundColor(midTextBackground, -1144158);

        // The same rounded white shape is set as the background of both text views.
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(whiteColor);
        shape.setCornerRadius(15.0F);

        // setBackground exists from API 16; older versions need the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            memberCodeText.setBackground(shape);
            cellPhoneText.setBackground(shape);
        } else {
            memberCodeText.setBackgroundDrawable(shape);
            cellPhoneText.setBackgroundDrawable(shape);
        }

        // Request type 8000 is the member-info query; onRequestFinished fills the member code and
        // phone from its result.
        Request request = new Request(8000);
        request.setMemoryCacheEnabled(true);
        this.executeRequest(request);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the title only while the fragment is attached.
        if (this.isAdded()) {
            ActionBarHelper.setTitle(this.activity.getString(R.string.location_wizard_finished_1), this.activity);
        }

        try {
            // A true result starts the checks at once; a false one asks the user to turn Bluetooth
            // on. The catch treats any RuntimeException here as missing BLE support and shows the
            // fail state with a dialog.
            if (BeaconManager.getInstanceForApplication(this.getActivity()).checkAvailability()) {
                this.startRangingTimer();
            } else {
                // onActivityResult ignores the request and result codes, so a refusal still
                // restarts the member-info request and the timer.
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                this.startActivityForResult(enableBtIntent, 0);
            }
        } catch (RuntimeException e) {
            this.showState("fail");
            AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity())
                    .setTitle(this.getString(R.string.location_wizard_bluetooth_no_ble_message_title))
                    .setMessage(this.getString(R.string.location_wizard_bluetooth_no_ble_message_description))
                    .setPositiveButton(this.getString(R.string.string_confirm), null);
            // The confirm button has no listener, so it only closes the dialog and the fail state
            // stays shown.
            builder.show().setCanceledOnTouchOutside(false);
        }

    }

    /**
     * Runs RangingTask at once and then every 1000 ms on the Timer's own thread, not the main
     * thread.
     */
    private void startRangingTimer() {
        this.rangingTimer = new Timer();
        this.rangingTask = new RangingTask(this);
        this.rangingTimer.schedule(this.rangingTask, 0L, 1000L);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Repeats the member-info request, then marks a check pending and starts the timer,
        // whatever the user chose in the enable prompt.
        Request request = new Request(8000);
        request.setMemoryCacheEnabled(true);
        this.executeRequest(request);
        this.pendingCheck = true;
        this.startRangingTimer();
    }

    /**
     * Removing the sticky event keeps the next registerSticky in onStart from delivering the same
     * result again; clearing pendingCheck ends the checking.
     */
    public void onEventMainThread(LocationWizardConnectEvent bluetoothEvent) {
        this.pendingCheck = false;
        EventBus.getDefault().removeStickyEvent(bluetoothEvent);
        if (bluetoothEvent.getCurrentStatus().equals("bluetoothIsConnect")) {
            this.connected = true;
            this.showState("success");
            this.confirmButton.setOnClickListener(this.confirmClickListener);
        } else if (bluetoothEvent.getCurrentStatus().equals("bluetoothIsDisconnect")) {
            // Ranging stops and the service is unbound here, the same steps BeaconMatchTask takes
            // after a match.
            try {
                this.beaconManager.stopRangingBeaconsInRegion(this.beaconRegion);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            this.beaconManager.unbind(this);

            this.showState("fail");
            AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity())
                    .setTitle(this.getString(R.string.location_wizard_bluetooth_no_permission_message_title))
                    .setMessage(this.getString(R.string.location_wizard_bluetooth_no_permission_message_description))
                    .setPositiveButton(this.getString(R.string.string_confirm), null);
            // Keeping this dialog in failDialog is what stops onStart and a menu close from
            // restarting the checks later.
            this.failDialog = builder.show();
            this.failDialog.setCanceledOnTouchOutside(false);
        }

    }

    /**
     * Any String event sets slidingMenuOpen; only onSlidingMenuOpened, and only once the timer
     * exists, also clears pendingCheck.
     */
    public void onEventMainThread(String state) {
        this.slidingMenuOpen = true;
        if (state.equals("onSlidingMenuOpened") && this.rangingTimer != null) {
            this.pendingCheck = false;
        }

    }

    /**
     * If no result has been reached and no fail dialog shown, closing the menu restarts the checks
     * from a count of 0.
     */
    public void onEventMainThread(SlidingMenuCloseEvent event) {
        this.slidingMenuOpen = false;
        if (!this.connected && this.failDialog == null) {
            this.bluetoothCheckCount = 0;
            this.pendingCheck = true;
        }

    }

    /**
     * A state other than "success" or "fail" only hides the hint and progress.
     */
    private void showState(String state) {
        this.hintText.setVisibility(View.INVISIBLE);
        this.progressView.setVisibility(View.INVISIBLE);
        if (state.equals("success")) {
            this.successImage.setVisibility(View.VISIBLE);
            this.confirmButton.setVisibility(View.VISIBLE);
        } else if (state.equals("fail")) {
            this.failImage.setVisibility(View.VISIBLE);
            this.failText.setVisibility(View.VISIBLE);
        }

    }

    // Counts one check; from the fifth on, posts whether the beacon info was confirmed.
    void countBluetoothCheck() {
        // Example: calls one to four only raise the count to 4; the fifth call and every later one
        // post a sticky event, connect if beaconInfoValid is true by then, disconnect otherwise.
        this.bluetoothCheckCount++;
        if (this.bluetoothCheckCount >= 5L) {
            if (this.beaconInfoValid) {
                EventBus.getDefault().postSticky(new LocationWizardConnectEvent("bluetoothIsConnect"));
            } else {
                EventBus.getDefault().postSticky(new LocationWizardConnectEvent("bluetoothIsDisconnect"));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // rangingTimer stays null when the timer never started, as on the no-BLE path. Cancelling
        // both the timer and the task stops any further ticks.
        if (this.rangingTimer != null) {
            this.rangingTimer.cancel();
            this.rangingTask.cancel();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Sticky registration, with priority 0, delivers a connect event that was posted while the
        // fragment was stopped.
        EventBus.getDefault().registerSticky(this, 0);
        Analytics.trackScreen(this.getString(R.string.beacon_step1));
        Analytics.send();
        // Restarts checking from 0 only when a timer exists, the menu is closed, no fail dialog is
        // shown and no connect result has arrived.
        if (this.rangingTimer != null && !this.slidingMenuOpen && this.failDialog == null && !this.connected) {
            this.bluetoothCheckCount = 0;
            this.pendingCheck = true;
        }

        // Binding leads to onBeaconServiceConnect, which sets the range notifier and starts
        // ranging; onStop reverses both.
        this.beaconManager.bind(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // While unregistered, sticky events wait for the registerSticky in the next onStart.
        EventBus.getDefault().unregister(this);

        try {
            this.beaconManager.stopRangingBeaconsInRegion(this.beaconRegion);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        this.beaconManager.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Halts pending checks; onStart may raise the flag again under its conditions.
        this.pendingCheck = false;
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Handles only requests this fragment still has pending. Removing the request first makes
        // a second completion a no-op. Results that arrive after detach (activity null) are
        // dropped.
        if (this.requests.contains(request)) {
            this.requests.remove(request);
            if (this.activity != null) {
                switch (request.getRequestType()) {
                    case 8000:
                        Parcelable memberInfoParcelable =
                                resultData.getParcelable("com.torlanix.extra.crmCoupon.memberInfo");
                        LocationWizardMemberInfoRoot memberInfo =
                                (LocationWizardMemberInfoRoot) memberInfoParcelable;
                        // Only return code API0001 shows and fills the views; any other code
                        // leaves them as they were.
                        if (memberInfo.getReturnCode().equals(ApiCode.API0001.toString())) {
                            String memberCode = memberInfo.getCrmMemberInfo().getMemberCode();
                            String cellPhone = memberInfo.getCrmMemberInfo().getMemberCellPhone();
                            this.memberCodeText.setVisibility(View.VISIBLE);
                            this.cellPhoneText.setVisibility(View.VISIBLE);
                            this.memberCodeText.setText(memberCode);
                            // A member without a phone number sees the not-set string instead of
                            // an empty field.
                            if (cellPhone != null) {
                                this.cellPhoneText.setText(cellPhone);
                            } else {
                                this.cellPhoneText.setText(this.getString(R.string.string_not_set));
                            }
                        }
                        break;
                    // Beacon-info result: success only raises beaconInfoValid, which
                    // countBluetoothCheck reads.
                    case 8001:
                        Parcelable beaconInfoParcelable =
                                resultData.getParcelable("com.torlanix.extra.locationwizard_beaconInfo");
                        LocationWizardBeaconInfoRoot beaconInfo =
                                (LocationWizardBeaconInfoRoot) beaconInfoParcelable;
                        if (beaconInfo.getReturnCode().equals(ApiCode.API0001.toString())) {
                            this.beaconInfoValid = true;
                        }
                        break;
                    default:
                        break;
                }
            }

        }
    }

    @Override
    public void onBeaconServiceConnect() {
        // The notifier is set before ranging starts, so the first batch reaches
        // BeaconRangeNotifier. A RemoteException leaves ranging off with nothing shown in the UI.
        this.beaconManager.setRangeNotifier(new BeaconRangeNotifier(this));
        try {
            this.beaconManager.startRangingBeaconsInRegion(this.beaconRegion);
        } catch (RemoteException ignored) {
        }
    }

    @Override
    public Context getApplicationContext() {
        // These BeaconConsumer methods delegate to the hosting activity, so the beacon service
        // binding belongs to the activity; each needs the fragment to be attached.
        return this.getActivity().getApplicationContext();
    }

    @Override
    public void unbindService(ServiceConnection connection) {
        this.getActivity().unbindService(connection);
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection connection, int mode) {
        return this.getActivity().bindService(intent, connection, mode);
    }

    /**
     * BeaconMatchTask and BeaconCouponRunnable compare these names with strings from
     * BeaconUtils.getProximity, so renaming a constant breaks matching.
     */
    enum Proximity {
        Unknown,
        Immediate,
        Near,
        Far;
    }
}
