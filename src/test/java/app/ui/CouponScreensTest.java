/*
 * Exercises the e-coupon wallet, the e-coupon list with its pick, code and refresh paths, the shop
 * coupon list and pages, and the coupon-using screen, each opened in a ContentRedirectActivity
 * through MemberScreensTest.open. Tests change AppRun.server's JSON (ecouponPicks, coupons, shop)
 * to set up state or to see what a pick recorded. They wait with AppRun.await for asynchronous
 * loads and then read dialogs, toasts and started intents. Flows that pick a coupon call logIn
 * first; without it a pick leads to the login dialog. AppRun.reset runs after each test.
 */
package app.ui;

import static app.ui.MemberScreensTest.logIn;
import static app.ui.MemberScreensTest.open;
import static app.ui.MemberScreensTest.shown;
import static com.torlanix.AppRun.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torlanix.AppRun;
import com.torlanix.event.ECouponLoginEvent;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

/**
 * The e-coupon wallet and list, the coupon pages and the coupon code, opened as the drawer opens
 * them, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponScreensTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    @After
    public void reset() throws Exception {
        AppRun.reset();
    }

    /** Counts the wallet's coupon-count events. */
    public static final class CountCatcher {
        /**
         * Holds the latest count sent as a string, or null until an event arrives.
         */
        public String count;

        public void onEvent(ECouponLoginEvent event) {
            count = event.getEcouponNumber();
        }
    }

    private static RecyclerView list(ContentRedirectActivity activity, int id) {
        RecyclerView list = (RecyclerView) activity.findViewById(id);
        // Measuring and laying out at 1080 by 3000 pixels turns the adapter's rows into child
        // views; without it getChildCount stays 0 and row() finds nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        return list;
    }

    /** The row whose first text view shows the title. */
    private static View row(RecyclerView list, int titleId, String title) {
        // Only attached children are scanned, so a row beyond the laid-out height is not found and
        // ends in the AssertionError below.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(titleId)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static Button pickButton(ContentRedirectActivity activity, String title) {
        // The list is laid out again on each call, so a status changed by a reload is read from
        // freshly bound rows.
        return (Button) row(list(activity, R.id.ecoupon_list_recylcer_view), R.id.ecoupon_item_title, title).findViewById(R.id.ecoupon_item_button);
    }

    /** Waits for the dialog with the title and returns it. */
    private static AlertDialog awaitDialog(String title) throws Exception {
        // The title must match too, so an older dialog still showing does not end the wait;
        // String.valueOf turns a null title into the text "null" instead of throwing.
        assertTrue(AppRun.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && title.equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle()))));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity activity, int id) {
        // Searches from the decor view, so views in the activity's whole window are found.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(android.app.Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    private static JsonArray picks() {
        // Returns the server's own array, so adding to it changes what the server reports as
        // picked.
        return AppRun.server.data.getAsJsonArray("ecouponPicks");
    }

    private static JsonObject coupon(int id) {
        // Returns the nested coupon object of the entry whose id matches, or null when none does.
        for (JsonElement item : AppRun.server.data.getAsJsonArray("coupons")) {
            if (item.getAsJsonObject().get("id").getAsInt() == id) {
                return item.getAsJsonObject().getAsJsonObject("coupon");
            }
        }
        return null;
    }

    private static ContentRedirectActivity openECouponList() throws Exception {
        ContentRedirectActivity activity = open(ECouponListFragment.class, null);
        // The wait needs rows and a hidden progress bar, so the list is loaded and no longer
        // loading.
        assertTrue(AppRun.await(() -> ((RecyclerView) activity.findViewById(R.id.ecoupon_list_recylcer_view)).getAdapter().getItemCount() > 0
                && activity.findViewById(R.id.logo_wall_progress_bar).getVisibility() == View.GONE));
        return activity;
    }

    @Test
    public void walletShowsTheMembersECouponsAndTellsTheirCount() throws Exception {
        CountCatcher catcher = new CountCatcher();
        // Registered before the wallet opens so the count event from its first load is caught.
        EventBus.getDefault().register(catcher);
        ContentRedirectActivity activity = open(ECouponFragment.class, null);
        ListView wallet = (ListView) activity.findViewById(android.R.id.list);
        assertTrue(AppRun.await(() -> wallet.getAdapter() != null && wallet.getAdapter().getCount() == 1));
        // Wallet rows are plain strings: the title, a newline, then the discount.
        assertTrue(((String) wallet.getAdapter().getItem(0)).startsWith("生日禮\n折抵 150 元"));
        assertEquals("1", catcher.count);
    }

    @Test
    public void memberPicksAnECouponThenTheDialogOpensTheCartAndTheWalletReloads() throws Exception {
        // Picking needs a member; without logIn the pick goes to login, as the visitor test shows.
        logIn();
        ContentRedirectActivity walletActivity = open(ECouponFragment.class, null);
        ListView wallet = (ListView) walletActivity.findViewById(android.R.id.list);
        assertTrue(AppRun.await(() -> wallet.getAdapter() != null && wallet.getAdapter().getCount() == 1));

        ContentRedirectActivity activity = openECouponList();
        // The lottery coupon is of a type the app does not support.
        assertEquals(4, list(activity, R.id.ecoupon_list_recylcer_view).getAdapter().getItemCount());
        // A coupon already picked shows a disabled button with the picked label.
        assertEquals("已領取", pickButton(activity, "生日禮").getText().toString());
        assertFalse(pickButton(activity, "生日禮").isEnabled());
        Button pick = pickButton(activity, "滿千折百");
        assertEquals("領取", pick.getText().toString());
        pick.performClick();
        AlertDialog done = awaitDialog("領取成功");
        assertEquals("已領取「滿千折百」，結帳時可折抵", text(done, android.R.id.message));
        // The pick records coupon 301 in the server's picks.
        assertTrue(picks().toString().contains("301"));
        // The wallet opened earlier reloads after the pick, going from one coupon to two.
        assertTrue(AppRun.await(() -> wallet.getAdapter().getCount() == 2));

        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's positive button opens the shopping cart.
        assertEquals("app.ui.ShoppingCartActivity", AppRun.nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void visitorIsSentToLoginInsteadOfPicking() throws Exception {
        ContentRedirectActivity activity = openECouponList();
        pickButton(activity, "滿千折百").performClick();
        // Idling runs the fragment transaction that adds the login dialog before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("login") instanceof LoadingDialog);
        // A visitor's tap records no pick on the server.
        assertFalse(picks().toString().contains("301"));
    }

    @Test
    public void firstDownloadCouponIsGivenOnceAndMarkedOnTheDevice() throws Exception {
        logIn();
        ContentRedirectActivity activity = openECouponList();
        pickButton(activity, "首次下載禮").performClick();
        awaitDialog("領取成功").dismiss();
        // A store built on the same activity reads the preferences where the first-download flag
        // is kept.
        ECouponStore store = new ECouponStore(activity);
        assertTrue(store.preferences.getBoolean("com.ecoupon.is.firstdownload.picked", false));

        // A second pick is refused as not qualified, and its dialog only closes.
        store.preferences.edit().clear().commit();
        pickButton(activity, "首次下載禮").performClick();
        AlertDialog refused = awaitDialog("不符合領取資格");
        assertEquals("您已領取過這張電子券", text(refused, android.R.id.message));
        assertTrue(store.preferences.getBoolean("com.ecoupon.is.firstdownload.picked", false));
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal's button only closes the dialog, so no activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pullToRefreshShowsNewStatusesAndStopsTheSpinner() throws Exception {
        ContentRedirectActivity activity = openECouponList();
        assertEquals("領取", pickButton(activity, "滿千折百").getText().toString());
        // Coupon 301 is marked picked on the server without the list knowing, so only a reload can
        // show the new status.
        picks().add(301);
        ECouponListFragment list = (ECouponListFragment) shown(activity);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getView();
        // The spinner is set by hand and onRefresh called directly, as a pull would do; the wait
        // checks the reload clears it.
        swipe.setRefreshing(true);
        list.onRefresh();
        assertTrue(AppRun.await(() -> !swipe.isRefreshing()));
        assertTrue(AppRun.await(() -> "已領取".equals(pickButton(activity, "滿千折百").getText().toString())));
    }

    @Test
    public void aFailedFirstLoadGivesWayToTheCouponsOnRefresh() throws Exception {
        JsonObject shop = AppRun.server.data.getAsJsonObject("shop");
        JsonElement shopId = shop.get("ShopId");
        // A ShopId of "0" makes the first load fail into the empty layout; the original element is
        // put back before the refresh.
        shop.addProperty("ShopId", "0");
        ContentRedirectActivity activity = open(ECouponListFragment.class, null);
        View empty = activity.findViewById(R.id.ecopon_empty_layout);
        assertTrue(AppRun.await(() -> empty.getVisibility() == View.VISIBLE));
        shop.add("ShopId", shopId);
        ECouponListFragment list = (ECouponListFragment) shown(activity);
        list.onRefresh();
        assertTrue(AppRun.await(() -> list(activity, R.id.ecoupon_list_recylcer_view).getAdapter().getItemCount() > 0));
        // The empty layout is hidden once coupons arrive.
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void codeIsTypedInCapitalsAndPicksItsCoupon() throws Exception {
        logIn();
        ContentRedirectActivity activity = openECouponList();
        Button enter = pickButton(activity, "春季序號券");
        assertEquals("輸入序號", enter.getText().toString());
        enter.performClick();
        AlertDialog input = dialog();
        EditText code = (EditText) input.findViewById(R.id.ecoupon_code_edit);
        code.setText("spring100");
        // The field turns typed letters into capitals, so "spring100" reads "SPRING100".
        assertEquals("SPRING100", code.getText().toString());
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A wrong code only shows a toast, so the same button can open the dialog again.
        assertTrue(AppRun.await(() -> "序號錯誤，請重新輸入".equals(ShadowToast.getTextOfLatestToast())));

        pickButton(activity, "春季序號券").performClick();
        input = dialog();
        ((EditText) input.findViewById(R.id.ecoupon_code_edit)).setText("spring200");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.await(() -> "已領取「春季序號券」，結帳時可折抵".equals(ShadowToast.getTextOfLatestToast())));
        // The right code records coupon 303 as picked.
        assertTrue(picks().toString().contains("303"));
    }

    @Test
    public void couponFromTheShopListOpensItsPageAndIsUsedOnce() throws Exception {
        ContentRedirectActivity activity = open(CouponListFragment.class, null);
        assertTrue(AppRun.await(() -> ((RecyclerView) activity.findViewById(R.id.coupon_list_recycler_view)).getAdapter().getItemCount() == 4));
        RecyclerView coupons = list(activity, R.id.coupon_list_recycler_view);
        // None of the free-shipping coupons are left, so its page does not open.
        row(coupons, R.id.coupon_item_title, "限量免運券").performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        row(coupons, R.id.coupon_item_title, "新品八五折").performClick();
        Intent redirect = shadowOf(activity).getNextStartedActivity();
        // The row passes its coupon id, 504, in the target arguments.
        assertEquals(504, redirect.getBundleExtra("com.torlanix.extra.targetArguments").getInt("com.torlanix.coupon.couponId"));

        ContentRedirectActivity page = open(redirect);
        assertTrue(AppRun.await(() -> "新品八五折".equals(text(page, R.id.coupon_detail_title)) && page.findViewById(R.id.coupon_detail_use).isEnabled()));
        // The info line shows the shop name and the number of coupons left.
        assertEquals("小樹雜貨店・剩 15 張", text(page, R.id.coupon_detail_info));
        page.findViewById(R.id.coupon_detail_use).performClick();
        // The coupon names no serial-number origin, so it is used on the spot.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Using the coupon opens CouponUsingFragment, which shows its serial and a success title
        // once loaded.
        ContentRedirectActivity using = open(AppRun.nextStarted(page));
        assertTrue(shown(using) instanceof CouponUsingFragment);
        assertTrue(AppRun.await(() -> "序號：NEW-504".equals(text(using, R.id.coupon_using_text))));
        assertEquals("使用成功", text(using, R.id.coupon_using_title));
        // The use is recorded on the server's coupon 504, which now reports a false
        // user_usage_status.
        assertFalse(coupon(504).get("user_usage_status").getAsBoolean());

        ContentRedirectActivity again = open(redirect);
        assertTrue(AppRun.await(() -> "新品八五折".equals(text(again, R.id.coupon_detail_title))));
        // Reopening the same intent shows the use button disabled after the coupon has been used.
        assertFalse(again.findViewById(R.id.coupon_detail_use).isEnabled());
    }

    @Test
    public void myCouponListShowsOnlyCouponsTheMemberCanStillUse() throws Exception {
        Bundle args = new Bundle();
        // This source type asks for the member's own list, which holds only the one coupon still
        // usable.
        args.putString("com.torlanix.coupon.sourceType", "com.torlanix.coupon.myList");
        ContentRedirectActivity activity = open(CouponListFragment.class, args);
        assertTrue(AppRun.await(() -> ((RecyclerView) activity.findViewById(R.id.coupon_list_recycler_view)).getAdapter().getItemCount() > 0));
        RecyclerView coupons = list(activity, R.id.coupon_list_recycler_view);
        assertEquals(1, coupons.getAdapter().getItemCount());
        assertEquals("全館九折", text(coupons.getChildAt(0), R.id.coupon_item_title));
    }

    @Test
    public void eCouponPageOffersTheWalletOrHomeAfterAPick() throws Exception {
        logIn();
        Bundle args = new Bundle();
        // bundle.id names the e-coupon the page shows, here 301.
        args.putInt("bundle.id", 301);
        ContentRedirectActivity page = open(HostFragment.class, args);
        assertTrue(AppRun.await(() -> page.findViewById(R.id.ecoupon_detail_pick).isEnabled()));
        assertEquals("滿千折百", text(page, R.id.ecoupon_detail_title));
        page.findViewById(R.id.ecoupon_detail_pick).performClick();
        AlertDialog done = awaitDialog("領取成功");
        // After a pick, the positive button is labeled for the member's wallet.
        assertEquals("我的電子券", done.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent wallet = AppRun.nextStarted(page);
        assertEquals(HomeActivity.class.getName(), wallet.getComponent().getClassName());
        assertEquals("http://127.0.0.1/ref/428/MyECoupon", wallet.getDataString());
        // Home is started with a deep link to the wallet and exactly FLAG_ACTIVITY_CLEAR_TOP, no
        // other flags.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, wallet.getFlags());

        args.putInt("bundle.id", 302);
        ContentRedirectActivity second = open(HostFragment.class, args);
        assertTrue(AppRun.await(() -> second.findViewById(R.id.ecoupon_detail_pick).isEnabled()));
        second.findViewById(R.id.ecoupon_detail_pick).performClick();
        // The first dialog is still the one held in done, so the wait asks for a different one
        // that is showing.
        assertTrue(AppRun.await(() -> ShadowDialog.getLatestDialog() != done && ShadowDialog.getLatestDialog().isShowing()));
        AlertDialog latest = dialog();
        assertEquals("已領取「首次下載禮」，結帳時可折抵", text(latest, android.R.id.message));
        // The negative button finishes this page and starts HomeActivity.
        latest.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isFinishing());
        assertEquals(HomeActivity.class.getName(), AppRun.nextStarted(second).getComponent().getClassName());
    }
}
