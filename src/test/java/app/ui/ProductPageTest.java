/*
 * Builds SalePageFragment2 screens from intents and waits until their sale page has loaded from
 * the server AppRun starts, then checks what each page shows and what its buttons start. Adding to
 * the cart goes through CheckoutActivity, started for a result. The test reads the added item back
 * from the server's cart data before handing RESULT_OK back to the page. Tests that change server
 * data, such as a product status or a member's Trace list, do so under the server's lock, and
 * reset restores it after every test. pageIntent and show are also used by the browse record test
 * in ProductListTest.
 */
package app.ui;

import static com.torlanix.AppRun.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torlanix.AppRun;
import com.torlanix.WelcomePageActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The sale page screen, from a push and from a list, its extras, and adding to the cart through
 * the SKU picker, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductPageTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    @After
    public void reset() throws Exception {
        AppRun.reset();
    }

    static Intent pageIntent(int salePageId, int categoryId) {
        // The extras come from createArguments, so the page reads the same keys a redirect would
        // give it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SalePageFragment2.class);
        intent.putExtras(SalePageFragment2.createArguments(salePageId, categoryId, CategoryType.Shop, null));
        return intent;
    }

    /** Shows the sale page screen of the intent once its sale page has come. */
    static SalePageFragment2 show(Intent intent) throws Exception {
        SalePageFragment2 page = Robolectric.buildActivity(SalePageFragment2.class, intent).setup().get();
        // The page is usable only once its load has set pageState.salePage; await fails the test
        // if that never happens.
        assertTrue(await(() -> page.pageState.salePage != null));
        return page;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static AlertDialog clickOk() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so whatever the positive button posted has run before the caller
        // checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void pushOfASalePageOpensItsPageOverHome() throws Exception {
        // A push opens WelcomePageActivity with the redirect target class and the sale page
        // extras, as a notification would.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), WelcomePageActivity.class);
        push.putExtra(RedirectExtras.REDIRECT_ACTIVITY_KEY, SalePageFragment2.class);
        push.putExtra(RedirectExtras.REDIRECT_HAS_PARENT_KEY, true);
        push.putExtra("com.torlanix.product.extra.salePageId", 2001);
        push.putExtra("com.torlanix.product.extra.categoryId", -1);
        push.putExtra("com.torlanix.product.extra.categoryType", CategoryType.Shop);
        WelcomePageActivity welcome = Robolectric.buildActivity(WelcomePageActivity.class, push).setup().get();
        // The first recorded start is the sale page. The has-parent flag makes the welcome screen
        // start Home too, which is read as the next start.
        Intent target = AppRun.nextStarted(welcome);
        Intent home = shadowOf(welcome).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        SalePageFragment2 page = show(target);
        assertEquals("手工餅乾禮盒", text(page, R.id.salepage_title));
        assertEquals("$280", text(page, R.id.salepage_price));
        assertEquals("熱賣中", text(page, R.id.salepage_status));
        assertEquals(1, ((android.view.ViewGroup) page.findViewById(R.id.salepage_pictures)).getChildCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.salepage_add_to_cart).getVisibility());
    }

    @Test
    public void addToCartPicksSkuAndQuantityAndTheCartHoldsIt() throws Exception {
        SalePageFragment2 page = show(pageIntent(1001, -1));
        assertEquals("米白 / 黑色", text(page, R.id.salepage_sku));
        page.findViewById(R.id.add_to_cart_button).performClick();
        assertTrue(await(() -> shadowOf(page).peekNextStartedActivityForResult() != null));
        // The cart add is started for a result so the page can react when CheckoutActivity
        // returns.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(CheckoutActivity.class.getName(), pick.getComponent().getClassName());

        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, pick).setup().get();
        // 5 is the stock of the default SKU. Picking the property tagged 黑色 switches to a SKU with
        // 2 left, so a quantity of 3 is rejected and 2 is accepted.
        assertEquals("可購買數量：5", text(checkout, R.id.checkout_stock));
        checkout.findViewById(R.id.checkout_properties).findViewWithTag("黑色").performClick();
        assertEquals("可購買數量：2", text(checkout, R.id.checkout_stock));
        ((EditText) checkout.findViewById(R.id.checkout_quantity)).setText("3");
        checkout.findViewById(R.id.checkout_add).performClick();
        assertEquals("請輸入正確的數量", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        ((EditText) checkout.findViewById(R.id.checkout_quantity)).setText("2");
        checkout.findViewById(R.id.checkout_add).performClick();
        JsonArray items = AppRun.server.data.getAsJsonObject("cart").getAsJsonArray("items");
        // The add reaches the server asynchronously, so the test waits for both the cart item and
        // the RESULT_OK.
        assertTrue(await(() -> items.size() == 1 && shadowOf(checkout).getResultCode() == Activity.RESULT_OK));
        assertEquals(1001, items.get(0).getAsJsonObject().get("salePageId").getAsInt());
        // skuId 10012 is the SKU the 黑色 tag selected, and qty is the 2 entered.
        assertEquals(10012, items.get(0).getAsJsonObject().get("skuId").getAsInt());
        assertEquals(2, items.get(0).getAsJsonObject().get("qty").getAsInt());
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.checkout_done).getVisibility());

        // The result of a separately built activity is not delivered on its own, so it is handed
        // to the page here; the page then shows its message bar.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.salepage_message).getVisibility());
        page.findViewById(R.id.salepage_message_close).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.salepage_message).getVisibility());
    }

    @Test
    public void emptyQuantityShowsTheErrorAndAddsNothing() throws Exception {
        // The checkout opens directly with the loaded sale page as its extra, testing only the
        // quantity check.
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), CheckoutActivity.class);
        pick.putExtra("com.torlanix.extra.salePage", show(pageIntent(1003, -1)).pageState.salePage);
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, pick).setup().get();
        ((EditText) checkout.findViewById(R.id.checkout_quantity)).setText("");
        checkout.findViewById(R.id.checkout_add).performClick();
        assertEquals("請輸入正確的數量", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // An empty requestList shows that no add request was made for the blank quantity.
        assertTrue(checkout.requestList.isEmpty());
    }

    @Test
    public void pagesNotOnSaleShowTheirStateAndAStatusChangeStopsTheAdd() throws Exception {
        // Sale page 1002 comes sold out from the server, so the button is disabled and relabelled
        // before any tap.
        SalePageFragment2 soldOut = show(pageIntent(1002, -1));
        assertEquals("已售完", text(soldOut, R.id.salepage_status));
        assertFalse(soldOut.findViewById(R.id.add_to_cart_button).isEnabled());
        assertEquals("已售完", text(soldOut, R.id.add_to_cart_button));

        SalePageFragment2 page = show(pageIntent(1003, -1));
        assertTrue(page.findViewById(R.id.add_to_cart_button).isEnabled());
        synchronized (AppRun.server) {
            // The third products entry is marked SoldOut after 1003 has loaded. The click then
            // finds the new status, disables the button and starts no checkout.
            AppRun.server.data.getAsJsonArray("products").get(2).getAsJsonObject().addProperty("Status", "SoldOut");
        }
        page.findViewById(R.id.add_to_cart_button).performClick();
        assertTrue(await(() -> !page.findViewById(R.id.add_to_cart_button).isEnabled()));
        assertEquals("已售完", text(page, R.id.add_to_cart_button));
        assertNull(shadowOf(page).getNextStartedActivityForResult());
    }

    @Test
    public void saleNotStartedGoesIntoTheCalendarOnce() throws Exception {
        SalePageFragment2 page = show(pageIntent(2002, -1));
        // Sale page 2002 has not started selling, so the add button says so and the calendar
        // button is shown.
        assertEquals("尚未開賣", text(page, R.id.add_to_cart_button));
        View calendar = page.findViewById(R.id.salepage_calendar);
        assertEquals(View.VISIBLE, calendar.getVisibility());
        calendar.performClick();
        // The calendar click posts its confirm dialog, so the looper is idled before clickOk reads
        // the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        clickOk();
        Intent event = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, event.getAction());
        assertEquals("冷泡茶組", event.getStringExtra(CalendarContract.Events.TITLE));
        // The begin time extra is the sale start the server gives for 2002, in milliseconds.
        assertEquals(1798761600000L, event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertFalse(calendar.isEnabled());
        assertEquals("已加入行事曆", text(page, R.id.salepage_calendar));

        // A fresh page for the same sale page already has the calendar button disabled, so the
        // added state outlives the first screen.
        SalePageFragment2 again = show(pageIntent(2002, -1));
        assertFalse(again.findViewById(R.id.salepage_calendar).isEnabled());
    }

    @Test
    public void tracedPageIsTakenOffTheTraceListAfterTheConfirm() throws Exception {
        // The trace marker needs a signed-in member. The member gets an auth value on the server,
        // the same value is stored as the app's auth cookie, and 1001 is added to the member's
        // Trace list.
        JsonObject member = AppRun.server.data.getAsJsonObject("members").getAsJsonObject("0912345678");
        JsonObject traced = new JsonObject();
        traced.addProperty("SalePageId", 1001);
        traced.addProperty("ShopId", 428);
        synchronized (AppRun.server) {
            member.addProperty("Auth", "member-auth");
            member.getAsJsonArray("Trace").add(traced);
        }
        UserSession.getInstance(RuntimeEnvironment.getApplication()).prefs.edit().putString("com.torlanix.cookie.auth", "member-auth").commit();
        SalePageFragment2 page = show(pageIntent(1001, -1));
        View marker = page.findViewById(R.id.salepage_traced);
        assertTrue(await(() -> marker.getVisibility() == View.VISIBLE));

        marker.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first confirm is declined and the trace stays. The second is accepted, and the
        // marker hides once the server's Trace list is empty.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(1, member.getAsJsonArray("Trace").size());
        marker.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        clickOk();
        assertTrue(await(() -> marker.getVisibility() == View.GONE));
        assertEquals(0, member.getAsJsonArray("Trace").size());
    }

    @Test
    public void pageExtrasOpenTheNextPageTheHelpAndTheTradesOrders() throws Exception {
        // Opened with category 11 so the page can step to the next sale page in that category; no
        // previous one is shown.
        SalePageFragment2 page = show(pageIntent(1001, 11));
        View next = page.findViewById(R.id.salepage_next);
        assertTrue(await(() -> next.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, page.findViewById(R.id.salepage_prev).getVisibility());
        next.performClick();
        Intent nextPage = shadowOf(page).getNextStartedActivity();
        assertEquals(1002, nextPage.getIntExtra("com.torlanix.product.extra.salePageId", 0));
        assertEquals(11, nextPage.getIntExtra("com.torlanix.product.extra.categoryId", 0));

        page.findViewById(R.id.salepage_help).performClick();
        assertEquals(page.getString(R.string.salepage_help_content),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        page.findViewById(R.id.salepage_trades_order).performClick();
        Intent trades = shadowOf(page).getNextStartedActivity();
        assertEquals(WebFragment.class.getName(), trades.getStringExtra("com.torlanix.extra.targetName"));
        // The trades order link opens WebFragment at the server's base url plus
        // salepage/tradesorder/ and the sale page id.
        assertEquals(AppRun.server.url() + "salepage/tradesorder/1001",
                trades.getBundleExtra("com.torlanix.extra.targetArguments").getString("com.torlanix.extra.url"));
    }
}
