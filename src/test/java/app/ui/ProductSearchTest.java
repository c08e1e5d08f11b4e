package app.ui;

import static com.torlanix.AppRun.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torlanix.AppRun;
import com.torlanix.category.newcategory.SalePageCategoryAdapter;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/**
 * The sale page search, opened as a keyword opens it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductSearchTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    /** The data file's products, and 45 more whose titles hold "收納", by ATM to stores or by credit card to homes. */
    @Before
    public void fillShop() throws Exception {
        JsonObject fresh = new Gson().fromJson(new String(Files.readAllBytes(ShopServer.DATA_FILE.toPath()), StandardCharsets.UTF_8), JsonObject.class);
        JsonArray products = fresh.getAsJsonArray("products");
        for (int i = 1; i <= 45; i++) {
            JsonObject product = new JsonObject();
            product.addProperty("SalePageId", 5000 + i);
            product.addProperty("CategoryId", 11);
            product.addProperty("Title", "收納小物 " + i);
            product.addProperty("Price", 100 + i);
            product.addProperty("Picture", "product_" + (5000 + i));
            product.add("PayTypes", new Gson().toJsonTree(new String[] {i % 2 == 0 ? "ATM" : "CreditCard"}));
            product.add("ShippingTypes", new Gson().toJsonTree(new String[] {i % 2 == 0 ? "Store" : "Home"}));
            products.add(product);
        }
        synchronized (AppRun.server) {
            AppRun.server.data.add("products", products);
        }
    }

    /** Puts the data file's products back for the tests that follow. */
    @After
    public void reset() throws Exception {
        JsonObject fresh = new Gson().fromJson(new String(Files.readAllBytes(ShopServer.DATA_FILE.toPath()), StandardCharsets.UTF_8), JsonObject.class);
        synchronized (AppRun.server) {
            AppRun.server.data.add("products", fresh.get("products"));
        }
        AppRun.reset();
    }

    /** Opens the search for the keyword over Home, the way the app does, through a redirect. */
    private static SalePageSearchFragment search(String keyword) {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        FbPostActionDialog.openSearch(home.get(), keyword);
        home.pause().stop();
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        while (!ContentRedirectActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(home.get()).getNextStartedActivity();
        }
        ContentRedirectActivity page = Robolectric.buildActivity(ContentRedirectActivity.class, intent).setup().get();
        return (SalePageSearchFragment) page.getSupportFragmentManager().findFragmentById(R.id.content_redirect_container);
    }

    private static View row(SalePageSearchFragment search, int position) {
        search.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        search.recyclerView.layout(0, 0, 480, 800);
        return search.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent nextStarted(Fragment fragment) throws Exception {
        return AppRun.nextStarted(fragment.getActivity());
    }

    @Test
    public void searchShowsFortyAtATimeWithFiltersAndOrderAndOpensAResult() throws Exception {
        SalePageSearchFragment search = search("收納");
        assertTrue(await(() -> search.adapter.getItemCount() == 41));
        assertEquals("搜尋：收納", ((AppCompatActivity) search.getActivity()).getSupportActionBar().getTitle().toString());
        assertEquals("共 46 件商品", ((TextView) row(search, 0)).getText().toString());
        assertTrue(await(() -> search.loadingView.getVisibility() == View.VISIBLE));

        search.firstButton.performClick();
        assertEquals(View.VISIBLE, search.filterView.getVisibility());
        FilterView filters = (FilterView) search.filterView.view;
        ((EditText) ((ViewGroup) filters.getChildAt(1)).getChildAt(1)).setText("150");
        filters.getChildAt(filters.getChildCount() - 1).performClick();
        assertEquals(View.GONE, search.filterView.getVisibility());
        assertTrue(await(() -> search.adapter.getItemCount() == 41
                && ((SalePageCategoryAdapter.CountSalePageShort) search.adapter.salePages.get(0)).count == 45));

        search.secondButton.performClick();
        ((ViewGroup) search.orderView.view).getChildAt(2).performClick();
        assertEquals("價格高到低", search.secondButton.getText().toString());
        assertTrue(await(() -> search.adapter.getItemCount() == 41 && search.adapter.salePages.get(1).SalePageId == 5045));

        row(search, 1).performClick();
        Intent page = nextStarted(search);
        assertEquals(SalePageFragment2.class.getName(), page.getComponent().getClassName());
        assertEquals(5045, page.getIntExtra("com.torlanix.product.extra.salePageId", 0));
        assertEquals("收納", page.getStringExtra("com.torlanix.product.extra.source"));

        // Only 木質收納盒 is paid by credit card and shipped to a store.
        ((EditText) ((ViewGroup) filters.getChildAt(1)).getChildAt(1)).setText("");
        ((ViewGroup) filters.getChildAt(5)).getChildAt(1).performClick();
        ((ViewGroup) filters.getChildAt(7)).getChildAt(2).performClick();
        filters.getChildAt(8).performClick();
        assertTrue(await(() -> search.adapter.getItemCount() == 2 && search.adapter.salePages.get(1).SalePageId == 1003));
    }

    @Test
    public void loadMoreAsksEachPageOnceUnderOneCountRow() throws Exception {
        SalePageSearchFragment search = search("收納");
        assertTrue(await(() -> search.adapter.getItemCount() == 41));
        search.recyclerView.scrollBy(0, 100000);
        assertTrue(await(() -> search.adapter.getItemCount() == 47));
        search.recyclerView.scrollBy(0, 100000);
        assertTrue(await(() -> search.getString(R.string.search_no_more).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(47, search.adapter.getItemCount());
        assertEquals(46, search.adapter.salePages.stream().filter(page -> page.SalePageId > 0).map(page -> page.SalePageId).distinct().count());
    }

    @Test
    public void nothingFoundShowsHotKeywordTagsThatSearchAgain() throws Exception {
        SalePageSearchFragment search = search("雨傘");
        assertTrue(await(() -> search.tagLayout.getChildCount() == 4));
        assertEquals(View.VISIBLE, search.emptyImage.getVisibility());
        assertEquals(View.VISIBLE, search.tagBar.getVisibility());
        TextView tag = (TextView) search.tagLayout.getChildAt(1);
        assertEquals("馬克杯", tag.getText().toString());
        tag.performClick();
        Intent again = nextStarted(search);
        assertEquals(SalePageSearchFragment.class.getName(), again.getStringExtra("com.torlanix.extra.targetName"));
        assertEquals("馬克杯", again.getBundleExtra("com.torlanix.extra.targetArguments").getString("com.torlanix.extra.searchWord"));
    }
}
