/*
 * Robolectric tests for the store features: the store list and map on Home's Location tab,
 * choosing a referee store and employee, beacon check-in and coupon redemption, the member
 * barcode, geofence notifications and the store search request. Helpers set up the device first
 * (location provider and fix, Bluetooth, a registered device or a logged-in member), then open the
 * screen and poll with AppRun.await for answers from the local server. Beacons are handed straight
 * to the ranging callbacks that the screens registered, and geofence entries go straight to the
 * geofence service, so each test decides what the device sees and when. After each test the server
 * is reset and the beacon library's singleton is cleared, so the next test binds a new manager to
 * its own application.
 */
package app.ui;

import static app.ui.MemberScreensTest.app;
import static app.ui.MemberScreensTest.idle;
import static app.ui.MemberScreensTest.open;
import static app.ui.MemberScreensTest.shown;
import static com.torlanix.AppRun.click;
import static com.torlanix.AppRun.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingEvent;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torlanix.AppRun;
import com.torlanix.WelcomePageActivity;
import com.torlanix.o2oshop.geofence.O2ORefreshGeofencesReceiver;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.distance.CurveFittedDistanceCalculator;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StoreScreensTest {
    /**
     * id1 given to every ranged beacon; it must match the value the app ranges for, or the app
     * ignores the beacon.
     */
    private static final String BEACON_UUID = "0b50238d-d3ef-4586-b3a0-12b31b3b3077";

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    @After
    public void reset() throws Exception {
        AppRun.reset();
        // The beacon library keeps its manager for the process, bound to the first application.
        Field manager = BeaconManager.class.getDeclaredField("sInstance");
        manager.setAccessible(true);
        // Clearing the static instance makes the next getInstanceForApplication build a new
        // manager for the current test's application.
        manager.set(null, null);
    }

    /** The device's location provider: GPS on or off, and a fix when a place is given. */
    private static void device(boolean gps, double... place) {
        // Location permissions are always granted, so only the GPS flag and whether a fix is given
        // change between tests.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        // The network provider is always off, so GPS is the only provider the app can use.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // The varargs are latitude then longitude; with no arguments the device has GPS but no
        // fix.
        if (place.length > 0) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(place[0]);
            fix.setLongitude(place[1]);
            // The fix is stamped with the current time, as a fresh reading would be.
            fix.setTime(System.currentTimeMillis());
            shadowOf(manager).simulateLocation(fix);
        }
    }

    /** The store list as the Location tab hosts it, in Home's content area, once its rows are in. */
    private static LocationFragment locationTab(HomeActivity home, int rows) throws Exception {
        LocationFragment fragment = LocationFragment.newInstance(428);
        // commitNow adds the fragment and creates its view at once, so the await below can read
        // the adapter right away.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.home_content, fragment).commitNow();
        // Callers pass the row count they expect, and this waits until the answer has filled the
        // adapter to that count.
        assertTrue(AppRun.await(() -> fragment.storeAdapter.getItemCount() == rows));
        return fragment;
    }

    private static String row(LocationFragment fragment, int position) {
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.shop_list);
        // In Robolectric a RecyclerView creates no child views until it is measured and laid out;
        // a 1600 pixel tall list lays out the first rows, and getChildAt counts only the rows on
        // screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return ((TextView) list.getChildAt(position).findViewById(R.id.location_name)).getText().toString();
    }

    private static RefereeLocationFragment refereeStores(boolean workerMode, String guid) throws Exception {
        // The referee screens read the device guid from these preferences, and the server keeps
        // the chosen referee under that guid.
        app().getSharedPreferences("com.torlanix.shared.preference", 0).edit().putString("com.torlanix.app.guid", guid).commit();
        Bundle arguments = new Bundle();
        arguments.putBoolean("com.torlanix.isshow.worker", workerMode);
        RefereeLocationFragment fragment = (RefereeLocationFragment) shown(open(RefereeLocationFragment.class, arguments));
        // The wait ends either when the list has loaded or when a dialog shows, as it does when
        // GPS is off.
        assertTrue(AppRun.await(() -> fragment.listLoaded || dialogShown()));
        return fragment;
    }

    private static boolean dialogShown() {
        // getLatestDialog is null until some dialog has been created, and a dismissed dialog is
        // still the latest, so both checks are needed.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    private static ArrayList<String> names(RefereeLocationFragment fragment) {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < fragment.adapter.getCount(); i++) {
            // The items include section header rows such as "全部門市", which is why the tests compare
            // these headers along with the store names.
            names.add(fragment.adapter.items.get(i).Name);
        }
        return names;
    }

    /** Hands a beacon to the ranging callbacks, as the device's scan does: iBeacon, 428/minor. */
    private static void rangeBeacon(String minor) {
        // The distance calculator is static in the beacon library and must be set before a beacon
        // is built and ranged.
        Beacon.setDistanceCalculator(new CurveFittedDistanceCalculator(0.42093, 6.9476, 0.54992));
        Beacon beacon = new Beacon.Builder().setId1(BEACON_UUID).setId2("428").setId3(minor).setTxPower(-59).setRssi(-55).build();
        // Only the notifiers registered on the manager of the current application get the beacon,
        // so a screen has to have started ranging first; the region is passed as null.
        for (RangeNotifier notifier : BeaconManager.getInstanceForApplication(app()).getRangingNotifiers()) {
            notifier.didRangeBeaconsInRegion(Collections.singletonList(beacon), null);
        }
    }

    private static boolean beaconCall(String requestType, String member) {
        for (JsonElement call : AppRun.server.data.getAsJsonArray("beaconCalls")) {
            JsonObject fields = call.getAsJsonObject();
            // The member argument is matched against the call's "memberid" field; for CouponRedeem
            // calls the tests pass the coupon code there.
            if (fields.get("requestType").getAsString().equals(requestType) && fields.get("memberid").getAsString().equals(member)) {
                return true;
            }
        }
        return false;
    }

    /** The registered device of a member logged in as the login dialog leaves it: the server knows the token, the app keeps it. */
    private static void logIn(String cellPhone) {
        registered();
        // The server's member record gets the same auth token that the app saves below, so later
        // requests from this member are recognised.
        AppRun.server.data.getAsJsonObject("members").getAsJsonObject(cellPhone).addProperty("Auth", "auth-" + cellPhone);
        // The activity is only built, not set up; it serves only as the context for saving the
        // login.
        LoadingDialog.saveLogin(Robolectric.buildActivity(HomeActivity.class).get(), "auth-" + cellPhone);
    }

    /** The device as the launch leaves it: registered, with its uAUTH kept. */
    private static void registered() {
        // Only the uAUTH cookie is written to the session preferences; with it the device counts
        // as registered.
        UserSession.getInstance(app()).prefs.edit().putString("com.torlanix.cookie.uauth", "device-uauth").commit();
    }

    private static void bluetooth(boolean on) {
        shadowOf(app()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        // Bluetooth LE is declared present, so only the enabled flag decides whether the screen
        // has to ask for Bluetooth.
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
    }

    @Test
    public void locationTabListsNearbyStoresByDistanceAndPicksACityOrOverseas() throws Exception {
        device(true, 25.0416, 121.5438);
        LocationFragment fragment = locationTab(Robolectric.buildActivity(HomeActivity.class).setup().get(), 3);
        // With a fix, the title reads "附近門市" and the rows are sorted by distance from the fix.
        assertEquals("附近門市", ((TextView) fragment.getView().findViewById(R.id.nyi_shop_list_text_title)).getText().toString());
        assertEquals("台北大安店", row(fragment, 0));
        assertEquals("台北信義店", row(fragment, 1));

        fragment.getView().findViewById(R.id.nyi_shop_list_text_settings_location).performClick();
        // The location button opens a list dialog; item 4 is a city with one store, as the one-row
        // wait below shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        assertTrue(AppRun.await(() -> fragment.storeAdapter.getItemCount() == 1));
        assertEquals("台中市", ((TextView) fragment.getView().findViewById(R.id.nyi_shop_list_text_title)).getText().toString());
        assertEquals("台中西屯店", row(fragment, 0));

        fragment.getView().findViewById(R.id.nyi_shop_list_text_settings_location).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6);
        // The overseas list is awaited on its title rather than on a row count.
        assertTrue(AppRun.await(() -> "海外門市".equals(((TextView) fragment.getView().findViewById(R.id.nyi_shop_list_text_title)).getText().toString())));
        assertEquals("東京澀谷店", row(fragment, 0));
    }

    @Test
    public void aNearbyStoreWithoutCoordinatesIsListedFirst() throws Exception {
        // Store 2 loses its latitude, and the next assertion shows that such a store comes before
        // the nearest stores with coordinates.
        AppRun.server.data.getAsJsonArray("stores").get(2).getAsJsonObject().remove("Latitude");
        device(true, 25.0416, 121.5438);
        LocationFragment fragment = locationTab(Robolectric.buildActivity(HomeActivity.class).setup().get(), 3);
        assertEquals("台中西屯店", row(fragment, 0));
        assertEquals("台北大安店", row(fragment, 1));
    }

    @Test
    public void storeMapShowsTheStoresAndOpensATappedOneInTheMapApp() throws Exception {
        device(true, 25.0416, 121.5438);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        locationTab(home, 3);
        // The map is a dialog opened from Home's location menu item, so it is read back as the
        // latest dialog.
        shadowOf(home).clickMenuItem(R.id.action_location);
        LocationTracker map = (LocationTracker) ShadowDialog.getLatestDialog();
        ViewGroup markers = (ViewGroup) map.findViewById(R.id.store_map);
        // Three store markers and then the user's own position, which comes last.
        assertEquals(4, markers.getChildCount());
        assertEquals("我的位置", ((TextView) markers.getChildAt(3)).getText().toString());

        TextView daan = (TextView) markers.getChildAt(0);
        // The first tap on a marker only opens its info window, with the store name on the first
        // line and its address on the second.
        daan.performClick();
        assertEquals(View.VISIBLE, map.infoWindow.getVisibility());
        assertEquals("台北大安店\n台北市大安區忠孝東路四段 2 號", ((TextView) map.infoWindow).getText().toString());
        // A second tap on the same marker hands the store to a map app through a geo URI.
        daan.performClick();
        // The map app is started from queued main-looper work, so the looper is idled before the
        // started intent is read.
        idle();
        Intent mapApp = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mapApp.getAction());
        // The geo URI starts with the same coordinates that device() gave as the fix.
        assertTrue(mapApp.getDataString().startsWith("geo:25.0416,121.5438?q="));
    }

    @Test
    public void withoutAFixTheStoreListStillLoadsAndItsSnackbarOpensLocationSettings() throws Exception {
        device(true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        locationTab(home, 3);
        // Without a fix, six seconds of main-looper time let the location wait run out and show
        // the snackbar, while the list still loads all 3 stores.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        TextView hint = (TextView) home.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("無法取得您的位置，請檢查定位設定後重試", hint.getText().toString());
        home.findViewById(android.support.design.R.id.snackbar_action).performClick();
        // The snackbar action opens the system location settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void refereeStoreIsSearchedSortedByDistanceConfirmedAndStored() throws Exception {
        device(true, 25.0416, 121.5438);
        RefereeLocationFragment fragment = refereeStores(false, "guid-store");
        // With a fix, the nearest store comes first under its own header, then every other store
        // under "全部門市".
        assertEquals(Arrays.asList("離您最近", "台北大安店", "全部門市", "台北信義店", "台中西屯店"), names(fragment));

        Toolbar toolbar = (Toolbar) fragment.getActivity().findViewById(R.id.content_redirect_toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView();
        // Searching replaces the sections with a "搜尋結果" header over the matches, and clearing the
        // query brings the full list back.
        search.setQuery("信義", false);
        assertEquals(Arrays.asList("搜尋結果", "台北信義店"), names(fragment));
        search.setQuery("", false);

        // Position 1 is the nearest store, just below its header.
        shadowOf(fragment.getListView()).performItemClick(1);
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        // Confirming saves the store locally and also on the server, under the guid set above.
        assertTrue(AppRun.await(() -> "台北大安店".equals(PreferenceManager.getDefaultSharedPreferences(app()).getString("newrefereeStore", null))));
        assertEquals("台北大安店", AppRun.server.data.getAsJsonObject("referees").getAsJsonObject("guid-store").get("LocationName").getAsString());
        Intent home = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Home is reopened with CLEAR_TOP and SINGLE_TOP together, and the referee screen
        // finishes.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());
        assertTrue(fragment.getActivity().isFinishing());
    }

    @Test
    public void theReselectedStoreRowsWhiteBackgroundDoesNotStayOnItsRecycledView() throws Exception {
        device(true, 25.0416, 121.5438);
        RefereeLocationFragment fragment = refereeStores(false, "guid-store");
        shadowOf(fragment.getListView()).performItemClick(1);
        // The dialog is declined, but the tapped row keeps its white background as the current
        // choice.
        click(dialog(), DialogInterface.BUTTON_NEGATIVE);
        View row = fragment.adapter.getView(1, null, fragment.getListView());
        assertEquals(Color.WHITE, ((ColorDrawable) row.getBackground()).getColor());
        // Passing the white row as the recycled view for another position must clear its
        // background, not carry the white over.
        assertEquals(null, fragment.adapter.getView(3, row, fragment.getListView()).getBackground());
    }

    @Test
    public void workerModeGoesToTheEmployeesAndTheChosenEmployeeIsStored() throws Exception {
        device(false);
        // With GPS off the screen shows a dialog, which is what ends the wait in refereeStores.
        RefereeLocationFragment stores = refereeStores(true, "guid-employee");
        click(dialog(), DialogInterface.BUTTON_NEGATIVE);
        // Without a location there is no nearest-store section, only the header and every store.
        assertEquals(Arrays.asList("全部門市", "台北信義店", "台北大安店", "台中西屯店"), names(stores));
        shadowOf(stores.getListView()).performItemClick(1);
        // In worker mode, tapping a store opens the employee screen through a redirect instead of
        // asking to confirm.
        Intent employees = shadowOf(stores.getActivity()).getNextStartedActivity();

        ContentRedirectActivity screen = Robolectric.buildActivity(ContentRedirectActivity.class, employees).setup().get();
        RefereeEmployeeFragment fragment = (RefereeEmployeeFragment) shown(screen);
        assertTrue(AppRun.await(() -> fragment.adapter != null));
        assertEquals("林志豪", fragment.adapter.employees.get(2).FullName);
        // Position 2 is the employee checked just above, and confirming saves that employee's name
        // together with the store chosen before.
        shadowOf(fragment.getListView()).performItemClick(2);
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppRun.await(() -> "林志豪".equals(PreferenceManager.getDefaultSharedPreferences(app()).getString("newrefereeName", null))));
        assertEquals("台北信義店", PreferenceManager.getDefaultSharedPreferences(app()).getString("newrefereeStore", null));
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void beaconCheckInAsksForBluetoothThenBindsTheMemberAtTheStoreBeacon() throws Exception {
        logIn("0933000001");
        bluetooth(false);
        ContentRedirectActivity screen = open(LocationWizardBeaconFragment.class, null);
        LocationWizardBeaconFragment fragment = (LocationWizardBeaconFragment) shown(screen);
        // With Bluetooth off, the screen asks for it through startActivityForResult with the
        // system enable request.
        Intent prompt = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, prompt.getAction());

        bluetooth(true);
        // Bluetooth is switched on before the OK result is delivered, so the screen goes on to
        // load the member and start ranging.
        shadowOf(screen).receiveResult(prompt, Activity.RESULT_OK, null);
        // The member code comes from the server for the logged-in member.
        assertTrue(AppRun.await(() -> "M428101".contentEquals(fragment.memberCodeText.getText())));
        assertEquals("0933000001", ((TextView) screen.findViewById(R.id.cell_phone_text)).getText().toString());
        rangeBeacon("1");
        // Ranging the store beacon makes the app send a BindMember call for that member code,
        // which the server records.
        assertTrue(AppRun.await(() -> beaconCall("BindMember", "M428101")));
        assertTrue(AppRun.await(() -> screen.findViewById(R.id.success_image).getVisibility() == View.VISIBLE));
        screen.findViewById(R.id.confirm_button).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void couponIsRedeemedAtTheStoreBeacon() throws Exception {
        bluetooth(true);
        Intent intent = new Intent(app(), BeaconActivity.class).putExtra(BeaconActivity.EXTRA_COUPON_CODE, "C428-7")
                .putExtra(BeaconActivity.EXTRA_COUPON_ID, 7).putExtra(BeaconActivity.EXTRA_USER_COUPON_ID, 70);
        // The coupon's code, id and user coupon id travel in the intent extras; the activity
        // starts ranging once set up.
        BeaconActivity activity = Robolectric.buildActivity(BeaconActivity.class, intent).setup().get();
        rangeBeacon("2");
        // Minor "2" is the beacon this coupon is redeemed at; the redeem result is shown in a
        // dialog.
        assertTrue(AppRun.await(() -> dialogShown()));
        assertTrue(beaconCall("CouponRedeem", "C428-7"));
        AlertDialog dialog = dialog();
        assertEquals("優惠券已使用", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeDrawerLogsAVisitorInForTheCheckInAndACouponPageItsRedeemAtTheStoreBeacon() throws Exception {
        registered();
        // The server answers the third-party login as the member with this phone, so the visitor
        // becomes that member.
        AppRun.server.data.getAsJsonObject("login").getAsJsonObject("ThirdPartyAuth").addProperty("SignedIn", "0933000002");
        bluetooth(true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LinearLayout drawer = (LinearLayout) home.findViewById(R.id.home_drawer);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            if ("門市報到".equals(((TextView) drawer.getChildAt(i)).getText().toString())) {
                drawer.getChildAt(i).performClick();
            }
        }
        // A visitor logs in first; the check-in is then that member's.
        idle();
        // For a visitor, the check-in entry starts nothing and opens the login dialog instead.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        View thirdParty = ((LoadingDialog) home.getSupportFragmentManager().findFragmentByTag("login")).getView().findViewById(R.id.login_third_party);
        assertTrue(AppRun.await(() -> thirdParty.isShown()));
        thirdParty.performClick();
        // Once the third-party login ends, the check-in screen that was asked for is started.
        assertTrue(AppRun.await(() -> shadowOf(home).peekNextStartedActivity() != null));
        ContentRedirectActivity checkIn = Robolectric.buildActivity(ContentRedirectActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(AppRun.await(() -> "M428102".contentEquals(((LocationWizardBeaconFragment) shown(checkIn)).memberCodeText.getText())));
        assertEquals("0933000002", ((TextView) checkIn.findViewById(R.id.cell_phone_text)).getText().toString());
        rangeBeacon("1");
        assertTrue(AppRun.await(() -> beaconCall("BindMember", "M428102")));

        Bundle coupon = new Bundle();
        coupon.putInt("com.torlanix.coupon.couponId", 501);
        ContentRedirectActivity page = open(CouponDetailFragment.class, coupon);
        // The use button is enabled only after the coupon detail has loaded.
        assertTrue(AppRun.await(() -> page.findViewById(R.id.coupon_detail_use).isEnabled()));
        page.findViewById(R.id.coupon_detail_use).performClick();
        // The neutral button of the use dialog starts BeaconActivity for this coupon.
        click(dialog(), DialogInterface.BUTTON_NEUTRAL);
        Robolectric.buildActivity(BeaconActivity.class, shadowOf(page).getNextStartedActivity()).setup();
        rangeBeacon("2");
        // The redeem call carries the coupon's gift code.
        assertTrue(AppRun.await(() -> dialogShown() && beaconCall("CouponRedeem", "GIFT-501-9001")));
        // The server records the coupon id and the user coupon id, both sent as strings.
        assertTrue(AppRun.server.data.getAsJsonArray("beaconCalls").toString().contains("\"couponId\":\"501\",\"usercouponId\":\"9001\""));
        assertEquals("優惠券已使用", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void locationMemberShowsTheMemberBarcodeAndTracksItsTap() throws Exception {
        logIn("0912345678");
        ContentRedirectActivity screen = open(LocationMemberFragment.class, null);
        TextView code = (TextView) screen.findViewById(R.id.location_member_code);
        assertTrue(AppRun.await(() -> "M428001".contentEquals(code.getText())));
        ImageView barcode = (ImageView) screen.findViewById(R.id.location_member_barcode);
        // The barcode is drawn into a bitmap of non-zero width once the member code has loaded.
        assertTrue(((BitmapDrawable) barcode.getDrawable()).getBitmap().getWidth() > 0);
        barcode.performClick();
        // Tapping the barcode records an analytics event, which Analytics keeps as its last event.
        assertEquals("ui_action/location_member/barcode點擊偵測", Analytics.getLastEvent());
    }

    /** Play services' geofence entry for the store, handed to the app's geofence service. */
    private static Notification enterStore(String... locationIds) {
        Intent entry = new Intent(app(), GeofenceIntentService.class)
                .putExtra(GeofencingEvent.EXTRA_TRANSITION, Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra(GeofencingEvent.EXTRA_REQUEST_IDS, locationIds);
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // All notifications are cancelled first, so a notification left from an earlier entry
        // cannot be read as this entry's.
        manager.cancelAll();
        // onHandleIntent is called directly on the created service, so the entry is handled before
        // this returns, with no service start in between.
        Robolectric.buildIntentService(GeofenceIntentService.class, entry).create().get().onHandleIntent(entry);
        // Returns the notification posted under this id, or null when the entry posted none.
        return shadowOf(manager).getNotification(134217728);
    }

    private static void refreshGeofences(long models) throws Exception {
        // The broadcast makes the receiver fetch the geo models and store them in the local
        // database.
        app().sendBroadcast(new Intent(O2ORefreshGeofencesReceiver.REFRESH_ACTION).setClass(app(), O2ORefreshGeofencesReceiver.class));
        assertTrue(AppRun.await(() -> {
            // A new manager is opened and closed on every poll, so each poll reads the current row
            // count without leaving a database open.
            GeoModelDbManager db = new GeoModelDbManager(app());
            long count = db.geoModelDao.count();
            db.database.close();
            // The wait ends only when the stored count equals models; if the database already held
            // that many rows, it would end before any reload.
            return count == models;
        }));
    }

    @Test
    public void launchLoadsTheGeoModelsAndRegistersAGeofenceForEachWhoseEntryNotifies() throws Exception {
        // The recorded geofences are static and outlive a test, so they are cleared before the
        // launch registers its own.
        GeofencingClient.geofences.clear();
        Robolectric.buildActivity(WelcomePageActivity.class).setup();
        assertTrue(AppRun.await(() -> GeofencingClient.geofences.containsKey("1")));
        // The launch fetched the geo models from the server before registering a geofence for
        // model "1".
        assertTrue(AppRun.server.calls.contains("webapi/o2o/geomodels"));
        // The geofence's pending intent goes to the app's geofence service, which enterStore calls
        // directly below.
        assertEquals(GeofenceIntentService.class.getName(), shadowOf(GeofencingClient.geofences.get("1")).getSavedIntent().getComponent().getClassName());
        assertEquals("歡迎光臨信義店，出示會員條碼享九折", enterStore("1").extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void geofenceEntryNotifiesAndTheTapOpensTheO2OEntry() throws Exception {
        refreshGeofences(1);
        Notification notification = enterStore("1");
        assertEquals("歡迎光臨信義店，出示會員條碼享九折", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The notification's tap intent launches the welcome page, which then starts a redirect to
        // the O2O entry screen for that store.
        WelcomePageActivity welcome = Robolectric.buildActivity(WelcomePageActivity.class, shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
        ContentRedirectActivity screen = Robolectric.buildActivity(ContentRedirectActivity.class, AppRun.nextStarted(welcome)).setup().get();
        assertTrue(shown(screen) instanceof O2OEntryFragment);
        assertEquals("台北信義店", ((TextView) screen.findViewById(R.id.o2o_entry_location)).getText().toString());
    }

    @Test
    public void geofenceNotifiesOncePerFrequencyAndOnlyWithinTheCampaignPeriod() throws Exception {
        refreshGeofences(1);
        assertTrue(enterStore("1") != null);
        // A second entry right after the first posts nothing, because the model's frequency has
        // not elapsed.
        assertEquals(null, enterStore("1"));

        JsonObject campaign = AppRun.server.data.getAsJsonArray("geoModels").get(0).getAsJsonObject();
        // An endTime of 1000 puts the campaign's end in the past.
        campaign.addProperty("endTime", 1000L);
        GeoModelDbManager db = new GeoModelDbManager(app());
        // The stored models are deleted so that the refresh below has to reload them with the new
        // end time; otherwise the count would already be 1 and the wait would pass without a
        // reload.
        db.geoModelDao.deleteAll();
        db.database.close();
        refreshGeofences(1);
        // With the campaign ended, entering the store posts no notification.
        assertEquals(null, enterStore("1"));
    }

    @Test
    public void geofencesEnteredTogetherKeepTheFrequencyOfTheNotifiedOneWhenTheLastHasEnded() throws Exception {
        // The model is copied through Gson, so changing the copy leaves the original model 1
        // untouched.
        JsonObject ended = new Gson().fromJson(AppRun.server.data.getAsJsonArray("geoModels").get(0), JsonObject.class);
        ended.addProperty("id", 2);
        ended.addProperty("lbsId", 2);
        ended.addProperty("locationId", 2);
        ended.addProperty("endTime", 1000L);
        AppRun.server.data.getAsJsonArray("geoModels").add(ended);
        refreshGeofences(2);
        // Both geofences are entered together; the live one notifies while the ended one, listed
        // last, does not.
        assertTrue(enterStore("1", "2") != null);
        // Model 1's frequency still holds for the next joint entry, even though the last model in
        // the entry has ended.
        assertEquals(null, enterStore("1", "2"));
    }

    @Test
    public void storeSearchAnswersTheStoresWhoseNameHasTheKeyword() throws Exception {
        // Request type 11004 is run straight through AppRun.execute, with no screen involved, and
        // returns the matching stores as a list.
        Request search = new Request(11004).put("com.torlanix.extra.keyword", "台北");
        ArrayList<?> stores = AppRun.execute(search).getParcelableArrayList("com.torlanix.extra.searchShop");
        // Two stores have the keyword in their name, and the first one returned is 台北信義店.
        assertEquals(2, stores.size());
        assertEquals("台北信義店", ((Map<?, ?>) stores.get(0)).get("Name"));
    }
}
