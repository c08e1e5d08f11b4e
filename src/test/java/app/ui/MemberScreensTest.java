/*
 * Drives the member-area screens under Robolectric and checks them against the data of the server
 * that AppRun runs. Each test may first edit AppRun.server.data, then opens a
 * ContentRedirectActivity the way Home does. It waits with AppRun.await until the server's answer
 * has reached the views, then taps views and checks one of several results: the next started
 * intent's target fragment name and argument bundle, a dialog, a toast, or what the server
 * recorded. The server is shared by the whole class and reset after every test, so every test
 * starts from the same data. The helpers build on each other: open, then layOut, then the row and
 * list lookups.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torlanix.AppRun;
import com.torlanix.data.model.reward.RewardPointGiftList;
import com.torlanix.event.SideBarMemberZoneBadgeEvent;

import java.util.ArrayList;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

/**
 * The member's screens as Home's drawer opens them (ContentRedirector, then ContentRedirectActivity),
 * against the stand-in server, with this shop's own settings.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberScreensTest {
    /**
     * Runs once for the class, before any activity is built, so every screen's first request
     * already has a server to reach.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    /**
     * Runs after each test, since tests change the server's data and the saved login in place and
     * never undo those edits themselves.
     */
    @After
    public void reset() throws Exception {
        AppRun.reset();
    }

    /**
     * The Robolectric application; every preference read and write below goes through its context.
     */
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs everything queued on the main looper, so work that a click posts (dialogs, toasts,
     * started activities) has happened before a test asserts on it.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the member's JSON object itself, keyed by cell phone, not a copy, so addProperty on
     * it changes the server's data directly.
     */
    static JsonObject member(String cellPhone) {
        return AppRun.server.data.getAsJsonObject("members").getAsJsonObject(cellPhone);
    }

    /**
     * Logs the member in as a new process finds a login: the server knows the token, the app has it
     * stored, and the in-memory token is still empty.
     */
    static void logIn(String cellPhone) {
        // The token is derived from the phone, so each member gets a distinct token; the logout
        // test later expects exactly this string back from savedAuth.
        String auth = "auth-" + cellPhone;
        member(cellPhone).addProperty("Auth", auth);
        // commit writes synchronously, so the cookie is stored before the screen built next reads
        // it.
        UserSession.getInstance(app()).prefs.edit().putString("com.torlanix.cookie.auth", auth).commit();
    }

    /** Logs in as far as the app's own check goes: it keeps an auth cookie, as a login leaves it. */
    static void logIn() {
        // Leaves the server's member data untouched, so only code that checks the stored cookie
        // treats this as a login.
        UserSession.getInstance(app()).prefs.edit().putString("com.torlanix.cookie.auth", "member-auth").commit();
    }

    static String savedAuth() {
        // Null when no cookie is stored, which the logout test reads as the app being logged out.
        return UserSession.getInstance(app()).prefs.getString("com.torlanix.cookie.auth", null);
    }

    /** Opens the screen the way Home's drawer does. */
    static ContentRedirectActivity open(Class<?> target, Bundle arguments) {
        // setup runs create, start and resume, so Home is a live activity that can start another
        // one.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ContentRedirector redirector = ContentRedirector.create(target);
        // The arguments may be null; several screens below open without any.
        redirector.arguments = arguments;
        redirector.start(home);
        // The redirector does not show the fragment itself: it starts an intent on Home, which
        // Robolectric records instead of launching, so the screen is built here from that recorded
        // intent.
        return open(shadowOf(home).getNextStartedActivity());
    }

    /** Builds the screen a started intent asks for. */
    static ContentRedirectActivity open(Intent intent) {
        // Builds and resumes the redirect activity for any intent, including one that a tapped
        // screen started.
        return Robolectric.buildActivity(ContentRedirectActivity.class, intent).setup().get();
    }

    static Fragment shown(ContentRedirectActivity screen) {
        // The fragment the redirect activity placed in its container.
        return screen.getSupportFragmentManager().findFragmentById(R.id.content_redirect_container);
    }

    /** Lays the screen out on a phone-sized window, so lists make their rows. */
    static void layOut(ContentRedirectActivity screen) {
        // Robolectric does no real layout, so RecyclerView and ListView children stay absent until
        // the window is measured and laid out by hand; a tall height lets every row of the short
        // lists used here be created.
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
    }

    static String text(View view) {
        // Throws ClassCastException when the view is not a TextView, which fails the test.
        return ((TextView) view).getText().toString();
    }

    static String text(ContentRedirectActivity screen, int id) {
        return text(screen.findViewById(id));
    }

    /** The page the screen opened next: its fragment class name (null when none). */
    static String target(Intent intent) {
        // Null-safe because getNextStartedActivity returns null when nothing was started.
        return intent == null ? null : intent.getStringExtra("com.torlanix.extra.targetName");
    }

    /**
     * The bundle the redirect activity hands to its fragment as arguments.
     */
    static Bundle arguments(Intent intent) {
        return intent.getBundleExtra("com.torlanix.extra.targetArguments");
    }

    /** Taps the view, again until the screen starts something (a tap does nothing until its data is in). */
    static Intent tapUntilStarted(ContentRedirectActivity screen, View view) throws Exception {
        // A one-element array because the lambda may only capture effectively final locals but
        // must hand the intent back.
        Intent[] started = new Intent[1];
        // The condition taps again each time it is checked, because a tap before the screen's data
        // arrives starts nothing.
        assertTrue(AppRun.await(() -> {
            view.performClick();
            idle();
            // getNextStartedActivity consumes the recorded intent, so a second read returns null
            // unless something new was started.
            started[0] = shadowOf(screen).getNextStartedActivity();
            return started[0] != null;
        }));
        return started[0];
    }

    /**
     * One tap with no waiting; returns null when the tap starts nothing.
     */
    static Intent tap(ContentRedirectActivity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Idles first, so a dialog that the click only posted is already shown.
     */
    static AlertDialog latestAlert() {
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String message(AlertDialog dialog) {
        // android.R.id.message is the platform AlertDialog's message text view.
        return text(dialog.findViewById(android.R.id.message));
    }

    /**
     * Idles first so a toast posted by the click is counted; ShadowToast keeps the latest text
     * until reset.
     */
    static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * An exact match on the request path that the server recorded.
     */
    static boolean called(String call) {
        return AppRun.server.calls.contains(call);
    }

    /** The member zone once the member's data is in. */
    static ContentRedirectActivity memberZone(String name) throws Exception {
        // The greeting in the header's first child only becomes the member's name followed by the
        // suffix once the member data has loaded, so waiting on it means the rest of the zone is
        // filled in.
        ContentRedirectActivity screen = open(MemberZoneFragment.class, null);
        ViewGroup header = (ViewGroup) screen.findViewById(R.id.member_zone_header_view);
        assertTrue(AppRun.await(() -> (name + " 您好").equals(text(header.getChildAt(0)))));
        return screen;
    }

    /** Counts the drawer's badge updates. */
    public static final class BadgeCounter {
        int count;

        public void onEvent(SideBarMemberZoneBadgeEvent event) {
            count++;
        }
    }

    @Test
    public void memberZoneShowsTheMemberAndItsEntriesOpenTheirScreens() throws Exception {
        logIn("0933000001");
        BadgeCounter badge = new BadgeCounter();
        EventBus.getDefault().register(badge);
        // The badge counter is registered before the screen opens, so the event that loading the
        // member posts is caught.
        ContentRedirectActivity screen = memberZone("陳小華");
        ViewGroup header = (ViewGroup) screen.findViewById(R.id.member_zone_header_view);
        // The header's second child holds the card name and card number.
        assertEquals("小樹會員卡  M428101", text(header.getChildAt(1)));
        // Exactly one badge event per load; a second event would mean the member data was handled
        // twice.
        assertEquals(1, badge.count);
        // Loading the member also stores the card id in MemberCardPreference, where other code
        // reads it.
        assertEquals(42801L, new MemberCardPreference().getMemberCardId().longValue());
        // This shop has no VIP card module: the card, VIP and present rows stay hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.loading).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.vip_menu_member_entry).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.member_card_entry).getVisibility());

        // These three entries start their screens on the first tap, without waiting for more data.
        assertEquals(MemberConsumeFragment.class.getName(), target(tap(screen, R.id.card_history_entry)));
        Intent stores = tap(screen, R.id.card_navigation_entry);
        assertEquals(LocationFragment.class.getName(), target(stores));
        // The store list is filtered by the app's shop id, 428, passed as a bundle argument.
        assertEquals(428, arguments(stores).getInt("com.torlanix.o2oshop.shoplist.ShopId"));
        assertEquals(RewardPointFragment.class.getName(), target(tap(screen, R.id.landmark_list_entry)));
        // The benefits entry needs a URL from a later answer, so it is tapped until it starts
        // something.
        Intent benefits = tapUntilStarted(screen, screen.findViewById(R.id.benefits_entry));
        assertEquals(WebFragment.class.getName(), target(benefits));
        // The page URL is the server's base URL followed by the rights path.
        assertEquals(AppRun.server.url() + "member/rights", arguments(benefits).getString("com.torlanix.extra.url"));
    }

    @Test
    public void aVipInfoErrorShowsItsMessageAndTakesTheLoadingDown() throws Exception {
        logIn("0933000001");
        // The server knows no VIP data of this shop: its answer is an error code without a datum.
        AppRun.server.data.getAsJsonObject("shop").addProperty("ShopId", 429);
        ContentRedirectActivity screen = open(MemberZoneFragment.class, null);
        // The error arrives after the request finishes, so the test waits on the toast text rather
        // than reading it once.
        assertTrue(AppRun.await(() -> "查無此商店".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, screen.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void logOutAsksFirstThenEndsTheLoginOnTheServerAndInTheApp() throws Exception {
        logIn("0933000002");
        ContentRedirectActivity screen = memberZone("林大同");
        // The menu item only opens a confirmation; nothing is ended until the positive button is
        // pressed.
        shadowOf(screen).clickMenuItem(R.id.action_logout);
        AlertDialog confirm = latestAlert();
        assertEquals("登出後需重新登入才能使用會員功能，確定要登出嗎？", message(confirm));
        // Cancelling must keep the login: the stored cookie is still the token that logIn saved.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("auth-0933000002", savedAuth());

        shadowOf(screen).clickMenuItem(R.id.action_logout);
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen finishes only after logout completes, so waiting on isFinishing also waits
        // for the server call.
        assertTrue(AppRun.await(screen::isFinishing));
        assertFalse(member("0933000002").has("Auth"));
        assertNull(savedAuth());
        // The in-memory token is cleared to an empty string, not to null.
        assertEquals("", ApiConfig.getInstance().authToken);
    }

    /** The reward-point activities' list once its rows are in. */
    static RecyclerView rewardList(ContentRedirectActivity screen) throws Exception {
        // Waits for exactly one activity row from the server, then lays out so the row view
        // exists.
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.nyi_reward_point_recycler);
        assertTrue(AppRun.await(() -> list.getAdapter().getItemCount() == 1));
        layOut(screen);
        return list;
    }

    @Test
    public void rewardPointsListOpensTheDetailOrAsksToLogInFirst() throws Exception {
        // No login yet: the row tap must ask to log in instead of opening the detail.
        ContentRedirectActivity screen = open(RewardPointFragment.class, null);
        RecyclerView list = rewardList(screen);
        View row = list.getChildAt(0);
        assertEquals("春季集點送", text(row.findViewById(R.id.reward_point_item_name)));
        assertEquals("2030/01/01~2030/06/30", text(row.findViewById(R.id.reward_point_item_period)));

        row.performClick();
        idle();
        // The login dialog fragment is tagged "login" and carries the target fragment and its
        // arguments, so the detail can open once login succeeds.
        LoadingDialog login = (LoadingDialog) screen.getSupportFragmentManager().findFragmentByTag("login");
        assertNotNull(login);
        assertEquals(RewardPointDetailFragment.class.getName(), login.getArguments().getString("targetName"));
        assertEquals(1, login.getArguments().getBundle("targetArguments").getInt("rewardpoint.activity.id"));
        // Dismissed so the second tap is not blocked by the dialog.
        login.dismiss();

        logIn("0933000001");
        // With a stored login the tap starts the detail at once; no idle is needed before reading
        // the intent.
        row.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(RewardPointDetailFragment.class.getName(), target(detail));
        assertEquals(1, arguments(detail).getInt("rewardpoint.activity.id"));
        // Tab key 0 picks the detail's first tab.
        assertEquals(0, arguments(detail).getInt("rewardpointFragment.tab.key"));
    }

    /** The point grid of reward activity 1, once loaded. */
    static RecyclerView pointGrid(ContentRedirectActivity screen, int rows) throws Exception {
        // The adapter stays null until the grid's data has loaded, so it is checked for null
        // before its count.
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.reward_point_gift_list);
        assertTrue(AppRun.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == rows));
        layOut(screen);
        return grid;
    }

    /**
     * Arguments for reward activity 1, the only activity the reward list shows.
     */
    static Bundle rewardOne() {
        Bundle arguments = new Bundle();
        arguments.putInt("rewardpoint.activity.id", 1);
        return arguments;
    }

    @Test
    public void rewardGiftsShowThePointGridTheGiftListsAndAGiftsBarcode() throws Exception {
        logIn("0933000001");
        ContentRedirectActivity screen = open(RewardPointDetailFragment.class, rewardOne());
        // 30 points, gifts at 10, 30 and 40: a header, cells 1 to 40, then the member's points.
        RecyclerView grid = pointGrid(screen, 42);
        assertEquals("集點期間 2030/01/01~2030/06/30\n兌換期間 2030/07/01~2030/07/31", text(grid.findViewHolderForAdapterPosition(0).itemView));
        // Position 30 is the 30-point cell, marked as a gift cell.
        assertEquals("30 禮", text(grid.findViewHolderForAdapterPosition(30).itemView));
        assertEquals("門市兌換贈品", text(screen, R.id.reward_point_gift_redeem));

        // Tapping a gift cell opens the gift lists at that point, titled with the point value; one
        // gift sits at 30 points.
        Intent pointGifts = tapUntilStarted(screen, grid.findViewHolderForAdapterPosition(30).itemView);
        assertEquals(RewardGiftFragment.class.getName(), target(pointGifts));
        assertEquals("30 點贈品", arguments(pointGifts).getString("com.torlanix.extra.reward.title"));
        ArrayList<RewardPointGiftList> gifts = arguments(pointGifts).getParcelableArrayList("com.torlanix.extra.reward.gifts");
        assertEquals(1, gifts.size());

        // The footer opens every gift list: the ones at 10, 30 and 40 points give 3 rows.
        Intent allGifts = tapUntilStarted(screen, screen.findViewById(R.id.reward_point_gift_footer));
        assertEquals("全部贈品", arguments(allGifts).getString("com.torlanix.extra.reward.title"));
        ContentRedirectActivity giftList = open(allGifts);
        layOut(giftList);
        RecyclerView rows = (RecyclerView) giftList.findViewById(R.id.reward_gift_list);
        assertEquals(3, rows.getChildCount());
        assertEquals("環保購物袋", text(rows.getChildAt(0).findViewById(R.id.reward_gift_item_name)));

        // The member has 30 points, so the 10-point gift opens a barcode dialog with the gift's
        // code and a barcode image.
        rows.getChildAt(0).performClick();
        AlertDialog barcode = latestAlert();
        assertEquals("環保購物袋", shadowOf(barcode).getTitle().toString());
        assertEquals("GIFT0010", text(barcode.findViewById(R.id.reward_gift_barcode_code)));
        assertNotNull(((ImageView) barcode.findViewById(R.id.reward_gift_barcode_image)).getDrawable());

        // The third row's gift costs 40 points: 40 − 30 = 10 points short, shown as a toast
        // instead of a barcode.
        rows.getChildAt(2).performClick();
        assertEquals("還差 10 點才能兌換", toast());
    }

    @Test
    public void twoGiftListsAtOnePointShareItsCellAndTheGridKeepsItsPlaces() throws Exception {
        JsonArray lists = AppRun.server.data.getAsJsonArray("rewards").get(0).getAsJsonObject().getAsJsonArray("RewardPointGiftLists");
        // A copy of the 30-point gift list with a new id and name, so two lists share one point
        // value.
        JsonObject bottle = new Gson().fromJson(lists.get(1), JsonObject.class);
        bottle.addProperty("Id", 14);
        bottle.addProperty("Name", "保溫瓶");
        // set returns the 40-point list that it replaces, and add appends it again: the order
        // becomes 10, 30, 30, 40.
        lists.add(lists.set(2, bottle));
        logIn("0933000001");
        ContentRedirectActivity screen = open(RewardPointDetailFragment.class, rewardOne());
        // Still 42 items: the duplicate point value adds no cell, and the 40-point cell keeps its
        // place.
        RecyclerView grid = pointGrid(screen, 42);
        assertEquals("40 禮", text(grid.findViewHolderForAdapterPosition(40).itemView));
        Intent pointGifts = tapUntilStarted(screen, grid.findViewHolderForAdapterPosition(30).itemView);
        // The shared 30-point cell now hands both gift lists to the gift screen.
        assertEquals(2, arguments(pointGifts).getParcelableArrayList("com.torlanix.extra.reward.gifts").size());
    }

    @Test
    public void aMemberShortOfTheFirstGiftGetsTheMissingPointsAndNoRedeem() throws Exception {
        JsonObject points = new JsonObject();
        // Points are keyed by reward activity id as a string; 5 points in activity 1.
        points.addProperty("1", 5);
        member("0933000002").add("Points", points);
        logIn("0933000002");
        ContentRedirectActivity screen = open(RewardPointDetailFragment.class, rewardOne());
        pointGrid(screen, 42);
        // The first gift costs 10 points: 10 − 5 = 5 missing, shown in place of the redeem text.
        assertEquals("還差 5 點可兌換贈品", text(screen, R.id.reward_point_gift_redeem));
        // With no gift reachable the footer cannot be tapped.
        assertFalse(screen.findViewById(R.id.reward_point_gift_footer).isClickable());
    }

    static ListView inbox(ContentRedirectActivity screen, int messages) throws Exception {
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        // The list wraps its adapter in HeaderViewListAdapter for the intro header, so the count
        // is messages + 1.
        assertTrue(AppRun.await(() -> list.getAdapter() instanceof HeaderViewListAdapter && list.getAdapter().getCount() == messages + 1));
        return list;
    }

    static View messageRow(ListView list, int position) {
        // Builds the row straight from the wrapped adapter, whose positions skip the header and
        // need no layout pass.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(position, null, list);
    }

    @Test
    public void pushInboxShowsTheMessagesAndATapOpensItsTarget() throws Exception {
        ContentRedirectActivity screen = open(NotifyFragment.class, null);
        ListView list = inbox(screen, 3);
        assertEquals("歡迎光臨小樹雜貨店，生活雜貨與零食飲料一次買齊。", text(screen, R.id.page_notify_list_intro_text));
        View first = messageRow(list, 0);
        assertEquals("春季新品上市，帆布托特包到貨", text(first.findViewById(R.id.page_notify_list_item_content_text)));
        assertTrue(text(first.findViewById(R.id.page_notify_list_item_date_text)).startsWith("2030."));
        assertEquals("送您一張全館九折券", text(messageRow(list, 1).findViewById(R.id.page_notify_list_item_content_text)));

        // The header is the list's first row.
        list.performItemClick(null, 1, 0);
        Intent salePage = shadowOf(screen).getNextStartedActivity();
        // The sale page is started as its own activity, not through the redirect, so its class is
        // read from the component.
        assertEquals(SalePageFragment2.class.getName(), salePage.getComponent().getClassName());
        // The sale page id travels as an int extra; 0 means it was missing.
        assertEquals(1001, salePage.getIntExtra("com.torlanix.product.extra.salePageId", 0));
        // Position 2 is the second message, a coupon, opened through the redirect with its coupon
        // id.
        list.performItemClick(null, 2, 0);
        Intent coupon = shadowOf(screen).getNextStartedActivity();
        assertEquals(CouponDetailFragment.class.getName(), target(coupon));
        assertEquals(501, arguments(coupon).getInt("com.torlanix.coupon.couponId"));
    }

    @Test
    public void aMessageWhoseDateDoesNotParseKeepsItsRowButHidesTheDate() throws Exception {
        JsonArray messages = AppRun.server.data.getAsJsonArray("notifyMessages");
        JsonObject undated = new JsonObject();
        undated.addProperty("Type", "ShopAct");
        undated.addProperty("Content", "春季新品上市，帆布托特包到貨");
        // An empty date string cannot be parsed.
        undated.addProperty("DateTime", "");
        // Appended last, so its row is the fourth message, index 3.
        messages.add(undated);
        ContentRedirectActivity screen = open(NotifyFragment.class, null);
        View row = messageRow(inbox(screen, 4), 3);
        assertEquals("春季新品上市，帆布托特包到貨", text(row.findViewById(R.id.page_notify_list_item_content_text)));
        // INVISIBLE, not GONE, so the row keeps the date's space while hiding it.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.page_notify_list_item_date_text).getVisibility());
    }

    @Test
    public void theInboxShowsTheIntroductionOfTheShopTheAppIsSetUpFor() throws Exception {
        // Both the server's shop and the app's configured shop move to 429, so the intro must come
        // from the shop the app is set up for.
        AppRun.server.data.getAsJsonObject("shop").addProperty("ShopId", 429);
        ShopManager.getConfig().shopId = 429;
        ContentRedirectActivity screen = open(NotifyFragment.class, null);
        inbox(screen, 3);
        assertEquals("歡迎光臨小樹雜貨店，生活雜貨與零食飲料一次買齊。", text(screen, R.id.page_notify_list_intro_text));

        // An introduction without its shop part still shows the messages.
        AppRun.server.data.getAsJsonObject("home").remove("CategoryId");
        ListView list = (ListView) open(NotifyFragment.class, null).findViewById(android.R.id.list);
        assertTrue(AppRun.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
    }

    @Test
    public void theInboxOfAResumedScreenAsksForEveryMessageOnTheServer() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ContentRedirector.create(NotifyFragment.class).start(home);
        // Keeps the controller so the test can drive the screen's lifecycle after the first load.
        ActivityController<ContentRedirectActivity> controller = Robolectric.buildActivity(ContentRedirectActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        inbox(controller.get(), 3);
        JsonArray messages = AppRun.server.data.getAsJsonArray("notifyMessages");
        // Appending the first message again gives the server 4 messages.
        messages.add(messages.get(0));
        // A full pause to resume cycle; the inbox must reload and show all 4 rather than keep its
        // first 3.
        controller.pause().stop().restart().start().resume();
        inbox(controller.get(), 4);
    }

    /** The settings screen once the push profile is in. */
    static ContentRedirectActivity settings() throws Exception {
        ContentRedirectActivity screen = open(NotifySettingFragment.class, null);
        // First waits for the profile request to be made, then for its answer to reach the rows.
        assertTrue(AppRun.await(() -> called("webapi/notify/profile")));
        assertTrue(AppRun.await(() -> {
            // Lays out on every check because the rows change once the profile arrives.
            layOut(screen);
            View row = settingsRow(screen, "降價通知");
            // The price-drop switch starts off in the server's profile, so an unchecked box shows
            // the profile has been applied.
            return row != null && !((CheckBox) row.findViewById(R.id.menu_row_checkbox)).isChecked();
        }));
        return screen;
    }

    /** The settings row with the title. */
    static View settingsRow(ContentRedirectActivity screen, String title) {
        // Lays out again on each lookup, since a click may rebind the rows; returns null when no
        // laid-out row has the title.
        layOut(screen);
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.notify_setting_rv);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView titleView = (TextView) rows.getChildAt(i).findViewById(R.id.menu_row_title);
            if (titleView != null && title.equals(titleView.getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    static boolean pushSwitch(String type) {
        for (JsonElement profile : AppRun.server.data.getAsJsonArray("pushProfile")) {
            // Reads the switch state straight from the server's stored push profile, by type.
            if (type.equals(profile.getAsJsonObject().get("type").getAsString())) {
                return profile.getAsJsonObject().get("switchValue").getAsBoolean();
            }
        }
        // An unknown type fails the test instead of reading as switched off.
        throw new AssertionError(type);
    }

    @Test
    public void theSettingsRowsShowBeforeThePushProfileIsIn() throws Exception {
        // No waiting for the profile: the rows must exist from the start.
        ContentRedirectActivity screen = open(NotifySettingFragment.class, null);
        assertNotNull(settingsRow(screen, "降價通知"));
        assertNotNull(settingsRow(screen, "優惠活動通知"));
    }

    @Test
    public void eachPushSwitchPostsTheProfile() throws Exception {
        ContentRedirectActivity screen = settings();
        assertTrue(((CheckBox) settingsRow(screen, "優惠活動通知").findViewById(R.id.menu_row_checkbox)).isChecked());

        // Each tap flips one switch and posts the whole profile; the wait ends when the server
        // holds the new value.
        settingsRow(screen, "降價通知").performClick();
        assertTrue(AppRun.await(() -> pushSwitch("TraceList")));
        assertTrue(((CheckBox) settingsRow(screen, "降價通知").findViewById(R.id.menu_row_checkbox)).isChecked());
        settingsRow(screen, "優惠活動通知").performClick();
        assertTrue(AppRun.await(() -> !pushSwitch("Activity")));
        settingsRow(screen, "電子券通知").performClick();
        assertTrue(AppRun.await(() -> !pushSwitch("ECoupon")));
        // Switches that were not tapped keep their values after the later posts.
        assertTrue(pushSwitch("TraceList"));
        assertTrue(pushSwitch("CustomerService"));
    }

    @Test
    public void settingsRowsOpenSyncProfileAppInfoLicensesAndFacebook() throws Exception {
        // The app's device guid; the server gets a matching device record so the name sync has a
        // device to write to.
        app().getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE).edit().putString("com.torlanix.app.guid", "guid-member-sync").commit();
        AppRun.server.data.getAsJsonObject("devices").add("guid-member-sync", new JsonObject());
        ContentRedirectActivity screen = settings();

        settingsRow(screen, "同步會員名稱").performClick();
        Intent sync = shadowOf(screen).getNextStartedActivity();
        assertEquals(SyncProfileFragment.class.getName(), target(sync));
        ContentRedirectActivity syncScreen = open(sync);
        ((EditText) syncScreen.findViewById(R.id.sync_profile_name)).setText("小華");
        syncScreen.findViewById(R.id.sync_profile_send).performClick();
        // The sync answer arrives later, so the test waits on the toast text.
        assertTrue(AppRun.await(() -> "已同步會員名稱".equals(ShadowToast.getTextOfLatestToast())));
        // The sent name ends up on the device record keyed by the app's guid.
        assertEquals("小華", AppRun.server.data.getAsJsonObject("devices").getAsJsonObject("guid-member-sync").get("Name").getAsString());

        settingsRow(screen, "關於 App").performClick();
        Intent info = shadowOf(screen).getNextStartedActivity();
        assertEquals(RedirectContentFragment.class.getName(), target(info));
        // The app info page states the shop number the app is set up for.
        assertTrue(text(open(info), R.id.app_info_text).contains("商店編號 428"));

        settingsRow(screen, "授權資訊").performClick();
        assertEquals(LicensesFragment.class.getName(), target(shadowOf(screen).getNextStartedActivity()));

        settingsRow(screen, "取消 Facebook 粉絲團分享").performClick();
        Intent facebook = shadowOf(screen).getNextStartedActivity();
        // The Facebook row hands off to a VIEW intent on the Facebook host instead of a fragment.
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertEquals("www.facebook.com", facebook.getData().getHost());
    }

    @Test
    public void settingsRowsClearTheImageCacheAndTheSearchHistory() throws Exception {
        // One saved search term, so clearing has something to remove.
        app().getSharedPreferences("com.torlanix.searchview.searchResult", Context.MODE_PRIVATE).edit().putString("0", "馬克杯").commit();
        ContentRedirectActivity screen = settings();
        settingsRow(screen, "清除搜尋紀錄").performClick();
        assertEquals("已清除", toast());
        // Clearing empties the whole search preference file, not just one key.
        assertTrue(app().getSharedPreferences("com.torlanix.searchview.searchResult", Context.MODE_PRIVATE).getAll().isEmpty());

        // Without this reset the earlier toast's text would satisfy the next check even if no new
        // toast appeared.
        ShadowToast.reset();
        settingsRow(screen, "清除圖片快取").performClick();
        assertEquals("已清除", toast());
    }

    /** Picks the date in the VIP form's birthday dialog. */
    static void pickBirthday(ContentRedirectActivity screen, int year, int month, int day) {
        screen.findViewById(R.id.member_profile_birthday).performClick();
        idle();
        // The birthday field opens a DatePickerDialog, the latest dialog shown.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 8 is passed as 7 and the field shows 08.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The VIP form once the member's data is in. */
    static ContentRedirectActivity vipForm(String name) throws Exception {
        ContentRedirectActivity screen = open(ProfileFragment.class, null);
        // The name field fills only once the member data has loaded.
        assertTrue(AppRun.await(() -> name.equals(text(screen, R.id.member_profile_name))));
        return screen;
    }

    @Test
    public void vipFormPostsTheProfileAndRefusesAnEmptyBirthday() throws Exception {
        logIn("0933000002");
        ContentRedirectActivity screen = vipForm("林大同");
        assertEquals("男", text(screen, R.id.member_profile_gender));
        assertEquals("0933000002", text(screen, R.id.member_profile_phone));

        // The birthday is still empty, so saving is refused with a toast.
        screen.findViewById(R.id.member_profile_save).performClick();
        assertEquals("請填寫姓名與生日", toast());
        // The refusal happens before any request; the server never sees an update call.
        assertFalse(called("webapi/vip/update"));

        pickBirthday(screen, 1988, 8, 8);
        assertEquals("1988/08/08", text(screen, R.id.member_profile_birthday));
        screen.findViewById(R.id.member_profile_gender).performClick();
        idle();
        // The gender choice opens a dialog whose radio group is found by walking its views.
        RadioGroup genders = findRadios(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        ((RadioButton) genders.getChildAt(1)).performClick();
        idle();
        assertEquals("女", text(screen, R.id.member_profile_gender));
        screen.findViewById(R.id.member_profile_save).performClick();
        // The form closes only after a successful save, so the wait also covers the update
        // request.
        assertTrue(AppRun.await(screen::isFinishing));
        assertEquals("會員資料已更新", ShadowToast.getTextOfLatestToast());
        assertEquals("1988/08/08", member("0933000002").get("Birthday").getAsString());
        // The female option is stored as gender 2.
        assertEquals(2, member("0933000002").get("Gender").getAsInt());
    }

    /**
     * Depth-first search that returns the first RadioGroup in view order, or null when there is
     * none.
     */
    static RadioGroup findRadios(View view) {
        if (view instanceof RadioGroup) {
            return (RadioGroup) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RadioGroup found = findRadios(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void consumptionRecordsShowEachRecordWithItsPlace() throws Exception {
        logIn("0933000001");
        ContentRedirectActivity screen = open(MemberConsumeFragment.class, null);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.member_consume_list);
        // The adapter is only set once the records arrive.
        assertTrue(AppRun.await(() -> list.getAdapter() != null));
        layOut(screen);
        // Two records, one per row after layout.
        assertEquals(2, list.getChildCount());
        // A record row is a ConsumeIconView whose first child is the place icon and second the
        // place and amount text.
        ConsumeIconView store = (ConsumeIconView) list.getChildAt(0);
        assertEquals("台北信義店 NT$590", text(store.getChildAt(1)));
        assertEquals("線上商店 NT$350", text(((ViewGroup) list.getChildAt(1)).getChildAt(1)));
        // getCreatedFromResId names the drawable resource that the icon was set from.
        assertEquals(R.drawable.memeber_zone_consume_online, shadowOf(((ImageView) store.getChildAt(0)).getDrawable()).getCreatedFromResId());
    }
}
