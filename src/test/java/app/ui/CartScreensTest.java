/*
 * Robolectric tests that drive the cart screens against the server AppRun starts once for the
 * class and resets after each test. Each test fills the server's cart with items(), opens a
 * screen, acts on rows found by the text they show, and waits with awaitWithClock until the
 * server's JSON or the screen shows the outcome. The shared CartDataStore is cleared before each
 * test, and MemberScreensTest supplies logIn and the intent readers target and arguments. Items
 * are set before a screen opens so that its first load sees them.
 */
package app.ui;

import static app.ui.MemberScreensTest.arguments;
import static app.ui.MemberScreensTest.logIn;
import static app.ui.MemberScreensTest.target;
import static com.torlanix.AppRun.awaitWithClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torlanix.AppRun;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The cart opened as the cart icon opens it, its changes, its promotion and free-gift pages and
 * the checkout, against the stand-in server's cart. The screen is tall so every cart row shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class CartScreensTest {
    /**
     * Set by openCart and by the tests that build the cart screen themselves; fragment(), row()
     * and the checkout helpers all read through it.
     */
    private ShoppingCartActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    /** Forgets the last cart. */
    @Before
    public void freshCart() {
        // Both the state and the cached JSON go, so no screen can start from a cart that an
        // earlier test left in the singleton.
        CartDataStore.getInstance().state = CartDataStore.CartStateEnum.EMPTY;
        CartDataStore.getInstance().jsonData = null;
    }

    @After
    public void reset() throws Exception {
        AppRun.reset();
    }

    private static JsonObject cart() {
        // Returns the server's cart JSON itself, not a copy, so tests change the server's answers
        // by editing it in place.
        return AppRun.server.data.getAsJsonObject("cart");
    }

    /** Fills the server's cart: sale page id, SKU id and quantity for each item. */
    private static void items(int... values) {
        JsonArray items = new JsonArray();
        // Values come in threes, and a length that is not a multiple of 3 throws on the last,
        // partial item. For example, items(1001, 10011, 1) gives one item with SKU 10011 and
        // quantity 1.
        for (int i = 0; i < values.length; i += 3) {
            JsonObject item = new JsonObject();
            item.addProperty("salePageId", values[i]);
            item.addProperty("skuId", values[i + 1]);
            item.addProperty("qty", values[i + 2]);
            items.add(item);
        }
        // Replaces any earlier items array outright.
        cart().add("items", items);
    }

    /** The server's cart item of the sale page, or null. */
    private static JsonObject serverItem(int salePageId) {
        // Locks the server object while reading, so the read does not interleave with code that
        // holds the same lock while it changes the cart.
        synchronized (AppRun.server) {
            for (JsonElement item : cart().getAsJsonArray("items")) {
                // The first item of that sale page wins, so a second item of the same page with
                // another SKU is never returned.
                if (item.getAsJsonObject().get("salePageId").getAsInt() == salePageId) {
                    return item.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static boolean traced(int salePageId) {
        synchronized (AppRun.server) {
            // Reads the Trace array under the member key the test data uses; it throws if that
            // member or array is missing.
            for (JsonElement entry : AppRun.server.data.getAsJsonObject("members").getAsJsonObject("0912345678").getAsJsonArray("Trace")) {
                if (entry.getAsJsonObject().get("SalePageId").getAsInt() == salePageId) {
                    return true;
                }
            }
        }
        return false;
    }

    private ShoppingCartFragment fragment() {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        // Null while the container holds another fragment, such as CheckoutFragment after
        // checkout.
        return fragment instanceof ShoppingCartFragment ? (ShoppingCartFragment) fragment : null;
    }

    /** Whether the cart screen shows a cart it has finished loading. */
    private boolean cartShown() {
        // All three must hold: a fragment that is not resumed, or that still shows its loading
        // view, counts as not shown.
        return fragment() != null && fragment().isResumed() && fragment().loadingView.getVisibility() == View.GONE;
    }

    private ShoppingCartActivity openCart(Intent intent) throws Exception {
        activity = Robolectric.buildActivity(ShoppingCartActivity.class, intent).setup().get();
        // Fails the test if the cart never finishes loading within awaitWithClock's wait.
        assertTrue(awaitWithClock(this::cartShown));
        return activity;
    }

    private ShoppingCartActivity openCart() throws Exception {
        return openCart(new Intent(RuntimeEnvironment.getApplication(), ShoppingCartActivity.class));
    }

    /** Loads the cart again as the server has it now and waits until it shows. */
    private void awaitCart(BooleanSupplier condition) throws Exception {
        // Nothing here starts a load. The step before must already have changed the cart, and this
        // only waits for a loaded screen that also passes the condition.
        assertTrue(awaitWithClock(() -> cartShown() && condition.getAsBoolean()));
    }

    /** Every shown text under the view, in order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden subtree adds nothing: INVISIBLE and GONE both fail this check, so text inside a
        // collapsed section never matches.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // A TextView's own text comes before its children's, which gives depth-first order.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private RecyclerView list() {
        return (RecyclerView) fragment().getView().findViewById(R.id.v4_shopping_cart_recyclerView);
    }

    /** The cart row that shows the text. */
    private RecyclerView.ViewHolder row(String text) {
        RecyclerView list = list();
        // Only rows the RecyclerView has laid out are its children, so a row off screen gives
        // null; the first matching row wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildViewHolder(list.getChildAt(i));
            }
        }
        return null;
    }

    private boolean shows(String text) {
        // Searches the whole fragment view, rows and summary alike.
        return texts(fragment().getView()).contains(text);
    }

    private static AlertDialog dialog() {
        // This is the latest dialog Robolectric saw, which may already be dismissed, so callers
        // check isShowing where that matters.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    private boolean loginShown() {
        Fragment login = activity.getSupportFragmentManager().findFragmentByTag("login");
        // The login prompt is found by its "login" tag and counts only while it is added.
        return login instanceof LoadingDialog && login.isAdded();
    }

    /** The cart icon Home's action bar shows (Home inflates the cart menu into its toolbar). */
    private static View cartIcon(HomeActivity home) {
        Toolbar toolbar = (Toolbar) home.findViewById(R.id.home_toolbar);
        // Inflates only when the item is missing, so repeated calls never add a second cart item.
        if (toolbar.getMenu().findItem(R.id.action_cart) == null) {
            home.getMenuInflater().inflate(R.menu.menu_cart, toolbar.getMenu());
        }
        // The badge lives inside the item's action view.
        return toolbar.getMenu().findItem(R.id.action_cart).getActionView();
    }

    @Test
    public void cartIconOpensTheCartAndAGuestIsAskedToLogIn() throws Exception {
        items(1001, 10011, 1);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A guest taps the icon. The intent that starts is caught instead of run, and then opened
        // by hand.
        cartIcon(home).performClick();
        Intent intent = AppRun.nextStarted(home);
        assertEquals(ShoppingCartActivity.class.getName(), intent.getComponent().getClassName());

        openCart(intent);
        assertTrue(shows("帆布托特包"));
        // The cart shows the item first and the login prompt comes after, so a guest still sees
        // what the cart holds.
        assertTrue(awaitWithClock(this::loginShown));
    }

    @Test
    public void cartBadgeShowsTheItemCount() throws Exception {
        logIn();
        items(1001, 10011, 1, 2001, 20011, 2);
        // The badge is read after the cart has loaded: quantities 1 and 2 give 3, not the 2 items.
        openCart();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView badge = (TextView) cartIcon(home).findViewById(R.id.cart_shoppingcart_counter);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());
    }

    /** Whether the screen's toolbar shows the cart icon with the count on its badge. */
    private static boolean badgeShows(Activity screen, int toolbarId, String count) {
        MenuItem item = ((Toolbar) screen.findViewById(toolbarId)).getMenu().findItem(R.id.action_cart);
        // False while the item is missing or hidden, so a wait keeps polling until the menu is
        // inflated with the count.
        return item != null && item.isVisible()
                && count.equals(((TextView) item.getActionView().findViewById(R.id.cart_shoppingcart_counter)).getText().toString());
    }

    @Test
    public void aRedirectedScreenShowsTheCartIconAndBadge() throws Exception {
        // Only the stored count is set and no cart is loaded, so the badge's 2 must come from
        // CartPreferences alone.
        new CartPreferences.Store(RuntimeEnvironment.getApplication()).preferences.edit().putInt(CartPreferences.Store.COUNT_KEY, 2).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        FbPostActionDialog.openSearch(home, "收納");
        // The search opens inside ContentRedirectActivity, whose toolbar must also carry the cart
        // icon.
        ContentRedirectActivity search = Robolectric.buildActivity(ContentRedirectActivity.class, AppRun.nextStarted(home)).setup().get();
        assertTrue(awaitWithClock(() -> badgeShows(search, R.id.content_redirect_toolbar, "2")));
    }

    @Test
    public void addingOnASalePageCountsInTheBadges() throws Exception {
        SalePageFragment2 page = Robolectric.buildActivity(SalePageFragment2.class, ProductPageTest.pageIntent(1003, -1)).setup().get();
        assertTrue(awaitWithClock(() -> page.pageState.salePage != null));
        // Adding opens a quantity picker for a result; its intent is taken and run as
        // CheckoutActivity.
        page.findViewById(R.id.add_to_cart_button).performClick();
        assertTrue(awaitWithClock(() -> shadowOf(page).peekNextStartedActivityForResult() != null));
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, pick).setup().get();
        ((EditText) checkout.findViewById(R.id.checkout_quantity)).setText("2");
        checkout.findViewById(R.id.checkout_add).performClick();
        assertTrue(awaitWithClock(() -> shadowOf(checkout).getResultCode() == Activity.RESULT_OK));
        // Robolectric does not deliver the result by itself, so the OK result is handed to the
        // sale page, which then shows the quantity 2 typed above on its badge.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, null);
        assertTrue(awaitWithClock(() -> badgeShows(page, R.id.salepage_toolbar, "2")));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A new Home screen reads the same count, so the count outlives the sale page.
        assertEquals("2", ((TextView) cartIcon(home).findViewById(R.id.cart_shoppingcart_counter)).getText().toString());
    }

    @Test
    public void cartShowsGroupsPromotionsGiftSummaryShippingLimitAndSoldOut() throws Exception {
        logIn();
        // A limit of 1000 against the $1,130 total checked below puts the cart over the limit,
        // which brings up the limit warning among the texts.
        cart().addProperty("shippingLimit", 1000);
        // Five items, one of each, which the summary counts as 共5項商品.
        items(1001, 10011, 1, 2001, 20011, 1, 2003, 20031, 1, 1002, 10021, 1, 2002, 20021, 1);
        openCart();
        List<String> texts = texts(fragment().getView());
        for (String text : new String[] {"帆布托特包", "冷凍商品", "手工餅乾禮盒", "冷藏商品", "綜合堅果罐", "已售完商品", "陶瓷馬克杯",
                "已售完", "冷泡茶組", "無法結帳", "已符合折扣活動", "零食任選 2 件 9 折", "滿 $1000 加價購", "未符合折扣活動",
                "生活雜貨滿 $1500 折 $150", "看更多優惠活動", "贈品：帆布小提袋", "共5項商品", "-$60", "購物車金額超過運送上限 $1,000，請調整商品"}) {
            // Each text is checked on its own, so a failure names the missing text along with
            // every text that was found.
            assertTrue(text + " in " + texts, texts.contains(text));
        }
        assertEquals(StringHelper.DOLLAR_SIGN + "1,130", ((TextView) fragment().getView().findViewById(R.id.cart_item_total_text)).getText().toString());
    }

    @Test
    public void changingAQuantityReachesTheServer() throws Exception {
        logIn();
        items(1001, 10011, 1);
        openCart();
        row("帆布托特包").itemView.findViewById(R.id.cart_item_plus).performClick();
        // The server must reach 2 first; the reloaded cart then shows $1,180, twice the $590 that
        // the checkout test shows for one 帆布托特包.
        assertTrue(awaitWithClock(() -> serverItem(1001).get("qty").getAsInt() == 2));
        awaitCart(() -> shows(StringHelper.DOLLAR_SIGN + "1,180"));
        assertEquals("2", ((TextView) row("帆布托特包").itemView.findViewById(R.id.cart_item_qty)).getText().toString());
    }

    @Test
    public void aQuantityOverTheLimitShowsAToastAndZeroAsksToRemove() throws Exception {
        logIn();
        // Item 1001 starts at quantity 2 with SKU 10012, whose row shows 黑色, and 2 is also its
        // limit.
        items(1001, 10012, 2, 2003, 20031, 1);
        openCart();
        row("黑色").itemView.findViewById(R.id.cart_item_plus).performClick();
        // The toast is read right after the click with no wait, so the limit check happens on the
        // tap itself.
        assertEquals("最多可購買 2 件", ShadowToast.getTextOfLatestToast());

        row("綜合堅果罐").itemView.findViewById(R.id.cart_item_minus).performClick();
        // A minus tap at quantity 1 asks before removing, and the dialog's message is the item's
        // title.
        assertEquals("綜合堅果罐", message(dialog()));
        // No button is pressed. After the looper runs, both quantities are unchanged, so neither
        // the plus at the limit nor the open dialog reached the server.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, serverItem(1001).get("qty").getAsInt());
        assertEquals(1, serverItem(2003).get("qty").getAsInt());
    }

    @Test
    public void anItemIsRemovedByTheDialogAndBySwipeAndCancelKeepsIt() throws Exception {
        logIn();
        items(1001, 10011, 1, 2003, 20031, 1);
        openCart();
        row("綜合堅果罐").itemView.findViewById(R.id.cart_item_minus).performClick();
        // The positive button removes the item.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(awaitWithClock(() -> serverItem(2003) == null));
        awaitCart(() -> !shows("綜合堅果罐"));

        // onSwiped is called directly instead of through a drag, and it brings the same confirm
        // dialog as the minus tap.
        ItemTouchHelper.Callback swipe = new SwipeDeleteCallback(fragment().adapter);
        swipe.onSwiped(row("帆布托特包"), ItemTouchHelper.START);
        // The negative button cancels. The looper then runs any posted work, and the item must
        // still be on the server and on screen.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(serverItem(1001));
        assertTrue(shows("帆布托特包"));

        swipe.onSwiped(row("帆布托特包"), ItemTouchHelper.START);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(awaitWithClock(() -> serverItem(1001) == null));
        // With both items gone, the cart shows its empty layout.
        awaitCart(() -> fragment().getView().findViewById(R.id.cart_empty_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void keepForLaterMovesTheItemToTheTraceList() throws Exception {
        logIn();
        items(1001, 10011, 1, 2003, 20031, 1);
        openCart();
        row("綜合堅果罐").itemView.findViewById(R.id.cart_item_minus).performClick();
        // The neutral button keeps the item for later: it leaves the cart and joins the member's
        // trace list.
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertTrue(awaitWithClock(() -> serverItem(2003) == null && traced(2003)));
        awaitCart(() -> !shows("綜合堅果罐") && shows("帆布托特包"));
    }

    @Test
    public void soldOutItemsAreClearedIntoTheFavourites() throws Exception {
        logIn();
        items(1001, 10011, 1, 1002, 10021, 1);
        openCart();
        // The delete button sits on the sold-out group's header row.
        row("已售完商品").itemView.findViewById(R.id.cart_group_delete).performClick();
        // The message counts one sold-out item, 1002, the item the server later clears and traces.
        assertEquals("購物車中有 1 項商品已售完，要移至收藏並清除嗎？", message(dialog()));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(awaitWithClock(() -> serverItem(1002) == null && traced(1002)));
        awaitCart(() -> !shows("已售完商品") && shows("帆布托特包"));
    }

    @Test
    public void changingTheSkuReachesTheServer() throws Exception {
        logIn();
        items(1001, 10011, 1);
        openCart();
        // The row is found by its SKU text 米白, which belongs to SKU 10011.
        row("米白").itemView.findViewById(R.id.cart_item_sku).performClick();
        // Item 1 is the second SKU in the list, 10012, which then shows as 黑色.
        shadowOf(dialog()).clickOnItem(1);
        assertTrue(awaitWithClock(() -> serverItem(1001).get("skuId").getAsInt() == 10012));
        awaitCart(() -> row("黑色") != null);
    }

    @Test
    public void promotionsAndItemsOpenTheirPages() throws Exception {
        logIn();
        items(1001, 10011, 1, 2003, 20031, 1);
        openCart();
        // Promotion rows take the tap on their swipe_cart_foreground view.
        row("滿 $1000 加價購").itemView.findViewById(R.id.swipe_cart_foreground).performClick();
        Intent bonus = AppRun.nextStarted(activity);
        assertEquals(PromotionDetailFragment.class.getName(), target(bonus));
        // The bonus promotion carries id 902 and the reach-quantity one carries 901, each under a
        // key of its own.
        assertEquals(902, arguments(bonus).getInt("com.torlanix.promotion.id"));

        row("零食任選 2 件 9 折").itemView.findViewById(R.id.swipe_cart_foreground).performClick();
        Intent reachQty = AppRun.nextStarted(activity);
        assertEquals(ReachQtyPromotionFragment.class.getName(), target(reachQty));
        assertEquals(901, arguments(reachQty).getInt("com.torlanix.shoppingcart.reachqty.promotion.id"));

        row("看更多優惠活動").itemView.findViewById(R.id.swipe_cart_foreground).performClick();
        Intent more = AppRun.nextStarted(activity);
        assertEquals(ShoppingRedirectFragment.class.getName(), target(more));

        row("帆布托特包").itemView.findViewById(R.id.cart_item_pic).performClick();
        Intent product = AppRun.nextStarted(activity);
        assertEquals(SalePageFragment2.class.getName(), product.getComponent().getClassName());
        assertEquals(1001, product.getIntExtra("com.torlanix.product.extra.salePageId", 0));

        // The caught intents are run afterwards to check what those pages show; the bonus detail
        // lists 木質收納盒 at $420.
        ContentRedirectActivity detail = Robolectric.buildActivity(ContentRedirectActivity.class, bonus).setup().get();
        assertTrue(awaitWithClock(() -> texts(detail.findViewById(R.id.content_redirect_container)).contains("木質收納盒  " + StringHelper.DOLLAR_SIGN + "420")));
        assertTrue(texts(detail.findViewById(R.id.content_redirect_container)).contains("購物滿 $1000 可加價購木質收納盒"));

        ContentRedirectActivity promotions = Robolectric.buildActivity(ContentRedirectActivity.class, more).setup().get();
        assertTrue(awaitWithClock(() -> texts(promotions.findViewById(R.id.content_redirect_container)).contains("生活雜貨滿 $1500 折 $150")));
    }

    @Test
    public void aBonusPageThatComesBackReloadsTheCart() throws Exception {
        logIn();
        items(1001, 10011, 1, 2003, 20031, 1);
        // The controller is kept so the test can stop and restart the cart by hand.
        ActivityController<ShoppingCartActivity> cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup();
        activity = cart.get();
        assertTrue(awaitWithClock(this::cartShown));
        row("滿 $1000 加價購").itemView.findViewById(R.id.swipe_cart_foreground).performClick();
        Intent bonus = AppRun.nextStarted(activity);
        // The promotion page covers the cart, as on a device: the cart stops, which drops the
        // loads still on their way, and the result comes as it starts again.
        cart.pause().stop();
        // Item 1003 is added while the cart is stopped, so only a reload after the return can show
        // it.
        items(1001, 10011, 1, 2003, 20031, 1, 1003, 10031, 1);
        cart.restart();
        // Even a cancelled result must reload the cart, and the new row proves that it did.
        shadowOf(activity).receiveResult(bonus, Activity.RESULT_CANCELED, null);
        cart.resume();
        awaitCart(() -> row("木質收納盒") != null);
    }

    @Test
    public void theCartMenuShowsEachItemAsItsFlagSays() {
        // A bare PopupMenu gives a real Menu without any screen around it.
        Menu menu = new PopupMenu(RuntimeEnvironment.getApplication(), new View(RuntimeEnvironment.getApplication())).getMenu();
        MenuItem cartItem = menu.add(Menu.NONE, R.id.action_cart, 0, "cart");
        MenuItem secondaryItem = menu.add(Menu.NONE, 2131689610, 0, "secondary");
        // With the flags true and then false, the cart item stays visible and the other item is
        // hidden.
        new CartMenuController(menu).hideCartItems(true, false);
        assertTrue(cartItem.isVisible());
        assertFalse(secondaryItem.isVisible());
    }

    /** The reach-quantity promotion page, as the cart's ReachQty promotion opens it. */
    private static Intent reachQtyPage() {
        // Carries the same extras a cart row sets: the fragment's class name and a bundle holding
        // promotion id 901.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentRedirectActivity.class);
        intent.putExtra("com.torlanix.extra.targetName", ReachQtyPromotionFragment.class.getName());
        Bundle arguments = new Bundle();
        arguments.putInt("com.torlanix.shoppingcart.reachqty.promotion.id", 901);
        intent.putExtra("com.torlanix.extra.targetArguments", arguments);
        return intent;
    }

    private static ReachQtyPromotionFragment reachQty(ContentRedirectActivity page) {
        return (ReachQtyPromotionFragment) page.getSupportFragmentManager().findFragmentById(R.id.content_redirect_container);
    }

    @Test
    public void reachQtyPageShowsSummaryRuleAndSalePagesInPagesOf50() throws Exception {
        // Quantities 1 and 2 give the 共3件 summary.
        items(2001, 20011, 1, 2003, 20031, 2);
        JsonArray products = AppRun.server.data.getAsJsonArray("products");
        JsonArray ids = cart().getAsJsonArray("promotions").get(0).getAsJsonObject().getAsJsonArray("SalePageIds");
        // Adds 55 sale pages, ids 3100 to 3154, to the products and to the first promotion's ids,
        // so the promotion's pages run past one page of 50.
        for (int i = 0; i < 55; i++) {
            JsonObject product = new Gson().fromJson("{\"CategoryId\": 12, \"Title\": \"零食\", \"Price\": 50, \"Picture\": \"snack\"}", JsonObject.class);
            product.addProperty("SalePageId", 3100 + i);
            products.add(product);
            ids.add(3100 + i);
        }
        // The count is taken before opening, so only this page's detail calls are compared at the
        // end.
        long detailCalls = AppRun.server.calls.stream().filter("webapi/promotion/detail"::equals).count();
        ContentRedirectActivity page = Robolectric.buildActivity(ContentRedirectActivity.class, reachQtyPage()).setup().get();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerView);
        // Four rows that are not sale pages come before the first 50 sale pages.
        assertTrue(awaitWithClock(() -> list.getAdapter().getItemCount() == 4 + 50));
        List<String> texts = texts(list);
        for (String text : new String[] {"共3件", "3件", "零食任選 2 件 9 折", "零食飲料任選 2 件 9 折，3 件 85 折", "數量:2", "手工餅乾禮盒"}) {
            assertTrue(text + " in " + texts, texts.contains(text));
        }
        assertEquals("$782", texts.get(texts.indexOf("共3件") + 1));
        // Rows keep the size their layouts give them: the spacer under the summary is 8dp high.
        assertEquals(Math.round(8 * page.getResources().getDisplayMetrics().density), list.findViewHolderForAdapterPosition(1).itemView.getHeight());

        // Scrolling near the end makes the page ask for its next page of sale pages.
        list.scrollToPosition(list.getAdapter().getItemCount() - 10);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollBy(0, 10000);
        // The second page brings the last 8, so the promotion has 58 sale pages: the 55 added plus
        // 3 it already had.
        assertTrue(awaitWithClock(() -> list.getAdapter().getItemCount() == 4 + 58));
        // A further scroll past the end must not ask again, so exactly two detail calls are made,
        // one per page.
        list.scrollBy(0, 10000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(detailCalls + 2, AppRun.server.calls.stream().filter("webapi/promotion/detail"::equals).count());
    }

    @Test
    public void reachQtyPageGoesHomeOnApi5003AndApi5009() throws Exception {
        items(2001, 20011, 1);
        for (String code : new String[] {"API5003", "API5009"}) {
            // Reset on each round so the page loads the cart afresh, and the status left from the
            // last round is removed so the first load succeeds.
            CartDataStore.getInstance().state = CartDataStore.CartStateEnum.EMPTY;
            cart().remove("status");
            ActivityController<ContentRedirectActivity> controller = Robolectric.buildActivity(ContentRedirectActivity.class, reachQtyPage()).setup();
            assertTrue(awaitWithClock(() -> reachQty(controller.get()).adapter.getItemCount() > 0));
            JsonObject status = new JsonObject();
            status.addProperty("ReturnCode", code);
            status.addProperty("Message", "購物車暫時無法使用");
            cart().add("status", status);
            // Pausing and resuming makes the page check the cart again, and the cart now answers
            // with the code.
            controller.pause().resume();
            assertTrue(awaitWithClock(() -> dialog() != null && dialog().isShowing() && "購物車暫時無法使用".equals(message(dialog()))));
            // API5003 is answered with the positive button and API5009 with the negative one, and
            // both must lead Home with FLAG_ACTIVITY_CLEAR_TOP.
            dialog().getButton("API5003".equals(code) ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
            Intent home = AppRun.nextStarted(controller.get());
            assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
            assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            // Dismissed so that the next round's wait cannot pass on this old dialog, which would
            // otherwise still be showing with the same message.
            dialog().dismiss();
        }
    }

    /** How many times the app has asked the server for the cart. */
    private static long cartGets() {
        // Counts the server's recorded calls to the cart path.
        return AppRun.server.calls.stream().filter("webapi/shoppingcart/get"::equals).count();
    }

    @Test
    public void theReachQtyPageFromTheCartChecksTheCartAgainAndApi5004IsRetriedOnce() throws Exception {
        logIn();
        items(2001, 20011, 1);
        openCart();
        row("零食任選 2 件 9 折").itemView.findViewById(R.id.swipe_cart_foreground).performClick();
        ActivityController<ContentRedirectActivity> controller = Robolectric.buildActivity(ContentRedirectActivity.class, AppRun.nextStarted(activity)).setup();
        RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.recyclerView);
        assertTrue(awaitWithClock(() -> texts(list).contains("手工餅乾禮盒")));
        // Every row showing 手工餅乾禮盒 is clicked, which opens its sale page.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("手工餅乾禮盒")) {
                list.getChildAt(i).performClick();
            }
        }
        assertEquals(SalePageFragment2.class.getName(), AppRun.nextStarted(controller.get()).getComponent().getClassName());
        JsonObject status = new JsonObject();
        status.addProperty("ReturnCode", "API5003");
        status.addProperty("Message", "購物車暫時無法使用");
        cart().add("status", status);
        // Coming back to the page from the sale page runs the cart check again, and that check now
        // gets API5003.
        controller.pause().stop().restart().start().resume();
        assertTrue(awaitWithClock(() -> dialog() != null && dialog().isShowing() && "購物車暫時無法使用".equals(message(dialog()))));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(HomeActivity.class.getName(), AppRun.nextStarted(controller.get()).getComponent().getClassName());

        // The same status object is already in the cart, so changing its code switches the
        // server's answer to API5004.
        status.addProperty("ReturnCode", "API5004");
        long gets = cartGets();
        // Opening the cart screen is enough to start its loads.
        Robolectric.buildActivity(ShoppingCartActivity.class).setup();
        // A 1.5-second wait lets any retry arrive; exactly three more cart gets are expected, so
        // one more or one fewer fails the test.
        long until = System.currentTimeMillis() + 1500;
        awaitWithClock(() -> System.currentTimeMillis() > until);
        assertEquals(gets + 3, cartGets());
    }

    @Test
    public void freeGiftPageShowsTitleDescriptionAndPictures() throws Exception {
        logIn();
        // At 2 × $590 = $1,180 the cart passes the $800 line in the gift's description, which one
        // item at $590 would not.
        items(1001, 10011, 2);
        openCart();
        row("贈品：帆布小提袋").itemView.findViewById(R.id.swipe_cart_foreground).performClick();
        Intent intent = AppRun.nextStarted(activity);
        assertEquals(FreeGiftActivity.class.getName(), intent.getComponent().getClassName());
        // The gift page is opened with free-gift sale page 3001.
        assertEquals(3001, intent.getIntExtra("com.torlanix.promote.freeGiftSalePageId", 0));

        FreeGiftActivity gift = Robolectric.buildActivity(FreeGiftActivity.class, intent).setup().get();
        TextView title = (TextView) gift.findViewById(R.id.freegift_title);
        assertTrue(awaitWithClock(() -> "帆布小提袋".equals(title.getText().toString())));
        assertEquals(List.of("購物滿 $800 送帆布小提袋", "數量有限，送完為止"), texts(gift.findViewById(R.id.freegift_description_layout)));
        // 1/2 marks the first of two pictures.
        assertEquals("1/2", ((TextView) gift.findViewById(R.id.freegift_page_indicator)).getText().toString());
    }

    @Test
    public void pickingAShippingTypeReachesTheCart() throws Exception {
        logIn();
        items(2003, 20031, 1);
        openCart();
        // With only 綜合堅果罐 at $320 in the cart, home delivery shows a gap of $680.
        assertTrue(shows("再湊" + StringHelper.DOLLAR_SIGN + "680"));
        row("享宅配免運優惠").itemView.performClick();
        // Item 1 of the shipping dialog is the type the server then records as SevenEleven.
        shadowOf(dialog()).clickOnItem(1);
        assertTrue(awaitWithClock(() -> "SevenEleven".equals(cart().get("shipping").getAsString())));
        // The gap drops to $179 for the same $320, so the 7-11 line sits at $499 against $1000 for
        // home delivery.
        awaitCart(() -> shows("享7-11 取貨免運優惠") && shows("再湊" + StringHelper.DOLLAR_SIGN + "179"));
    }

    /** Taps checkout and waits for the checkout page. */
    private CheckoutFragment checkout() throws Exception {
        fragment().getView().findViewById(R.id.shopping_cart_checkout_btn).performClick();
        // The checkout page replaces the cart fragment in the same container.
        assertTrue(awaitWithClock(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof CheckoutFragment
                && activity.getSupportFragmentManager().findFragmentById(R.id.fragment).isResumed()));
        return (CheckoutFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    /** The pay type item that shows the name. */
    private static View payType(CheckoutFragment page, String name) {
        ViewGroup payTypes = (ViewGroup) page.getView().findViewById(R.id.checkout_pay_types);
        for (int i = 0; i < payTypes.getChildCount(); i++) {
            // Only PaymentItemView children count; any other view in the list is skipped.
            if (payTypes.getChildAt(i) instanceof PaymentItemView && texts(payTypes.getChildAt(i)).contains(name)) {
                return payTypes.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void pickingAPayTypeAndAnInstallmentBankReachesTheCart() throws Exception {
        logIn();
        items(1001, 10011, 1);
        openCart();
        CheckoutFragment page = checkout();
        payType(page, "信用卡分期付款").performClick();
        // One tap on the item records the pay type on the server.
        assertTrue(awaitWithClock(() -> "CreditCardInstallment".equals(cart().get("payType").getAsString())));
        // The item then shows its bank count.
        assertTrue(awaitWithClock(() -> texts(payType(page, "信用卡分期付款")).contains("3家銀行")));
        payType(page, "信用卡分期付款").findViewById(R.id.credit_card_pay_item_installment_count_text_view).performClick();
        // Item 1 is the second bank in the dialog.
        shadowOf(dialog()).clickOnItem(1);
        // toString gives the element's JSON text with its quotes, hence the quoted expected value.
        assertTrue(awaitWithClock(() -> "\"台新銀行\"".equals(cart().get("bank").toString())));

        // With no listener set on the list, a tap on the bank count is dropped.
        ((PayTypeListView) page.getView().findViewById(R.id.checkout_pay_types)).setOnCheckoutViewItemClickListener(null);
        // This tap only has to finish without throwing.
        payType(page, "信用卡分期付款").findViewById(R.id.credit_card_pay_item_installment_count_text_view).performClick();
    }

    @Test
    public void checkoutShowsTheCartAndSendsTheOrder() throws Exception {
        logIn();
        items(1001, 10011, 1, 2003, 20031, 1);
        openCart();
        CheckoutFragment page = checkout();
        List<String> texts = texts(page.getView());
        // Each line is the title, x and the quantity, then two spaces and the amount.
        assertTrue(texts.toString(), texts.contains("帆布托特包 x1  " + StringHelper.DOLLAR_SIGN + "590"));
        assertTrue(texts.contains("綜合堅果罐 x1  " + StringHelper.DOLLAR_SIGN + "320"));
        assertTrue(texts.contains("配送方式：宅配"));
        // $910 is $590 plus $320.
        assertTrue(texts.contains("應付金額 $910"));

        page.getView().findViewById(R.id.checkout_send).performClick();
        assertTrue(awaitWithClock(() -> texts(page.getView()).contains("訂單已送出，訂單編號 TG000001")));
        JsonObject order = cart().getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals(2, order.getAsJsonArray("Items").size());
        // The stored order matches the screen: 2 items and 910 in total, and the server's cart is
        // emptied.
        assertEquals(910, order.get("Total").getAsInt());
        assertEquals(0, cart().getAsJsonArray("items").size());
        // The default of -1 means an unset count cannot pass; only a count stored as 0 after the
        // order does.
        assertTrue(awaitWithClock(() -> new CartPreferences.Store(activity).preferences.getInt(CartPreferences.Store.COUNT_KEY, -1) == 0));
    }

    @Test
    public void aGuestWhoSkipsTheLoginSeesTheCartButIsAskedAgainAtCheckout() throws Exception {
        items(1001, 10011, 1);
        activity = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        assertTrue(awaitWithClock(this::loginShown));
        ((LoadingDialog) activity.getSupportFragmentManager().findFragmentByTag("login")).dismiss();
        assertTrue(awaitWithClock(() -> cartShown() && shows("帆布托特包") && !loginShown()));

        fragment().getView().findViewById(R.id.shopping_cart_checkout_btn).performClick();
        assertTrue(awaitWithClock(this::loginShown));
        // Checkout stops at the prompt, and the container still does not hold CheckoutFragment.
        assertFalse(activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof CheckoutFragment);
    }
}
