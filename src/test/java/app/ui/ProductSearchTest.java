/*
 * Robolectric tests for the sale page search fragment, run against the local server that AppRun
 * starts once per class and resets after every test. Before each test, extra products are added
 * with alternating pay and shipping types so the filters have something to split. Each test opens
 * the search the way Home does, through a redirect, and then polls with await until the adapter
 * holds the expected rows. The helpers imported from ProductListTest open screens, read rows and
 * pop started intents; shown is the controller of the screen that is currently open.
 */
package app.ui;

import static app.ui.ProductListTest.addProducts;
import static app.ui.ProductListTest.nextStarted;
import static app.ui.ProductListTest.openFromHome;
import static app.ui.ProductListTest.row;
import static app.ui.ProductListTest.shown;
import static com.torlanix.AppRun.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanix.AppRun;
import com.torlanix.category.newcategory.SalePageCategoryAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The sale page search, opened as a keyword opens it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductSearchTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    /** 45 more products whose titles hold "收納", by ATM to stores or by credit card to homes. */
    @Before
    public void fillShop() {
        // The callback gets each new product's index and its JSON: even indexes pay by ATM and
        // ship to a store, odd ones pay by credit card and ship to a home, so the pay and shipping
        // filters below each match about half of them.
        addProducts((i, product) -> {
            product.add("PayTypes", new Gson().toJsonTree(new String[] {i % 2 == 0 ? "ATM" : "CreditCard"}));
            product.add("ShippingTypes", new Gson().toJsonTree(new String[] {i % 2 == 0 ? "Store" : "Home"}));
        });
    }

    @After
    public void reset() throws Exception {
        AppRun.reset();
    }

    /** Opens the search for the keyword over Home, the way the app does, through a redirect. */
    private static SalePageSearchFragment search(String keyword) {
        // The cast holds because openFromHome returns the fragment that the redirect ends up
        // hosting.
        return (SalePageSearchFragment) openFromHome(home -> FbPostActionDialog.openSearch(home, keyword));
    }

    @Test
    public void searchShowsFortyAtATimeWithFiltersAndOrderAndOpensAResult() throws Exception {
        SalePageSearchFragment search = search("收納");
        // 41 rows is the count row plus the first page of 40 results.
        assertTrue(await(() -> search.adapter.getItemCount() == 41));
        assertEquals("搜尋：收納", ((AppCompatActivity) search.getActivity()).getSupportActionBar().getTitle().toString());
        // Row 0 is the count row; 46 is the 45 added products plus the one that matches the
        // keyword already.
        assertEquals("共 46 件商品", ((TextView) row(search.recyclerView, 0)).getText().toString());
        // The loading view is still visible because 40 of 46 results leaves a page to fetch.
        assertTrue(await(() -> search.loadingView.getVisibility() == View.VISIBLE));

        search.filterButton.performClick();
        assertEquals(View.VISIBLE, search.filterView.getVisibility());
        FilterView filters = (FilterView) search.filterView.view;
        ((EditText) ((ViewGroup) filters.getChildAt(1)).getChildAt(1)).setText("150");
        // The last child of the filter panel is its apply button, and pressing it hides the panel.
        filters.getChildAt(filters.getChildCount() - 1).performClick();
        assertEquals(View.GONE, search.filterView.getVisibility());
        assertTrue(await(() -> search.adapter.getItemCount() == 41
                && ((SalePageCategoryAdapter.CountSalePageShort) search.adapter.salePages.get(0)).count == 45));

        search.orderButton.performClick();
        ((ViewGroup) search.orderView.view).getChildAt(2).performClick();
        assertEquals("價格高到低", search.orderButton.getText().toString());
        // Row 1 is the first product after the count row, so 5045 is the highest priced match.
        assertTrue(await(() -> search.adapter.getItemCount() == 41 && search.adapter.salePages.get(1).SalePageId == 5045));

        // Opening a result passes its id and, as the source, the keyword that found it.
        row(search.recyclerView, 1).performClick();
        Intent page = nextStarted(search);
        assertEquals(SalePageFragment2.class.getName(), page.getComponent().getClassName());
        assertEquals(5045, page.getIntExtra("com.torlanix.product.extra.salePageId", 0));
        assertEquals("收納", page.getStringExtra("com.torlanix.product.extra.source"));

        // Only 木質收納盒 is paid by credit card and shipped to a store.
        ((EditText) ((ViewGroup) filters.getChildAt(1)).getChildAt(1)).setText("");
        ((ViewGroup) filters.getChildAt(5)).getChildAt(1).performClick();
        ((ViewGroup) filters.getChildAt(7)).getChildAt(2).performClick();
        // Child 8 is the same apply button as the last child used above; 2 rows means the count
        // row plus one product.
        filters.getChildAt(8).performClick();
        assertTrue(await(() -> search.adapter.getItemCount() == 2 && search.adapter.salePages.get(1).SalePageId == 1003));
    }

    @Test
    public void loadMoreAsksEachPageOnceUnderOneCountRow() throws Exception {
        SalePageSearchFragment search = search("收納");
        // The first page gives 41 rows, the count row plus 40 results.
        assertTrue(await(() -> search.adapter.getItemCount() == 41));
        search.recyclerView.scrollBy(0, 100000);
        // Scrolling to the end loads the second page: 41 plus the remaining 6 results gives 47,
        // with no second count row added.
        assertTrue(await(() -> search.adapter.getItemCount() == 47));
        search.recyclerView.scrollBy(0, 100000);
        // A further scroll finds no more pages, so a toast says so and nothing is appended.
        assertTrue(await(() -> search.getString(R.string.search_no_more).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(47, search.adapter.getItemCount());
        // 46 distinct positive ids among 47 rows leaves a single other row, the count row, so no
        // page was appended twice.
        assertEquals(46, search.adapter.salePages.stream().filter(page -> page.SalePageId > 0).map(page -> page.SalePageId).distinct().count());
    }

    @Test
    public void leavingBeforeTheFirstAnswerSearchesAgainOnReturn() throws Exception {
        SalePageSearchFragment search;
        // The server answers nothing while the test holds it, so the screen is left before its answers come.
        synchronized (AppRun.server) {
            search = search("收納");
            // Pausing and resuming while the server is held means both happen before any answer
            // arrives.
            shown.pause().resume();
        }
        // After the lock is released the answers still reach the resumed screen: a full first page
        // and a visible loading view.
        assertTrue(await(() -> search.adapter.getItemCount() == 41));
        assertTrue(await(() -> search.loadingView.getVisibility() == View.VISIBLE));
    }

    @Test
    public void tagLayoutMeasuresATagAddedWithoutParams() {
        FlowLayout tags = new FlowLayout(RuntimeEnvironment.getApplication());
        tags.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tag = new TextView(RuntimeEnvironment.getApplication());
        tag.setText("馬克杯");
        tags.addView(tag);
        // The width is exact and the height is only an upper bound, so the layout must work out
        // its own height from the tag, even though the tag was added with no layout params.
        tags.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        // A single tag fits on one line, so the layout is exactly as tall as the tag.
        assertEquals(tag.getMeasuredHeight(), tags.getMeasuredHeight());
    }

    @Test
    public void nothingFoundShowsHotKeywordTagsThatSearchAgain() throws Exception {
        SalePageSearchFragment search = search("雨傘");
        // A keyword with no results fills the tag layout with 4 hot keyword tags.
        assertTrue(await(() -> search.tagLayout.getChildCount() == 4));
        assertEquals(View.VISIBLE, search.emptyImage.getVisibility());
        assertEquals(View.VISIBLE, search.tagBar.getVisibility());
        TextView tag = (TextView) search.tagLayout.getChildAt(1);
        assertEquals("馬克杯", tag.getText().toString());
        tag.performClick();
        // Tapping a tag does not search in place; it starts a new redirect to the search screen,
        // with the tag text as the search word.
        Intent again = nextStarted(search);
        assertEquals(SalePageSearchFragment.class.getName(), again.getStringExtra("com.torlanix.extra.targetName"));
        assertEquals("馬克杯", again.getBundleExtra("com.torlanix.extra.targetArguments").getString("com.torlanix.extra.searchWord"));
    }
}
