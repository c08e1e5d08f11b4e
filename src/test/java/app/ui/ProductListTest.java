/*
 * Opens the category product list and the browse record from a running HomeActivity through
 * ContentRedirector, the way the app's redirects do. The tests then drive paging, list modes,
 * sorting, the category tree popup and the promotion rows, checking adapters and started intents.
 * Before each test, addProducts appends 45 free-shipping products to category 11 in the shared
 * server data, and AppRun.reset removes them afterwards. openFromHome keeps the last opened screen
 * in the static field shown. row measures and lays out a RecyclerView at a fixed 480 by 800 so
 * that view holders exist before a position is read.
 */
package app.ui;

import static com.torlanix.AppRun.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torlanix.AppRun;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A category's product list (pages, modes, sorting, the category tree, its promotions) and the
 * browse record, opened the way the app opens them, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductListTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    /** 45 more products in category 11 so that it has two pages. */
    @Before
    public void fillCategory() {
        // The lambda ignores the index and marks every added product IsFreeFee; that flag is what
        // the 免運 tag in list mode reflects.
        addProducts((i, product) -> product.addProperty("IsFreeFee", true));
    }

    @After
    public void reset() throws Exception {
        AppRun.reset();
    }

    /**
     * Adds 45 products to category 11: "收納小物 1" to "收納小物 45", sale pages 5001 to 5045 at
     * 101 to 145; more gives each its further fields.
     */
    static void addProducts(BiConsumer<Integer, JsonObject> more) {
        // Holds the server object's lock while the products array changes, the same lock other
        // tests take when they edit server data.
        synchronized (AppRun.server) {
            JsonArray products = AppRun.server.data.getAsJsonArray("products");
            for (int i = 1; i <= 45; i++) {
                JsonObject product = new JsonObject();
                // Worked values: i = 1 gives SalePageId 5001, Price 101 and Picture product_5001,
                // and i = 45 gives 5045, 145 and product_5045.
                product.addProperty("SalePageId", 5000 + i);
                product.addProperty("CategoryId", 11);
                product.addProperty("Title", "收納小物 " + i);
                product.addProperty("Price", 100 + i);
                product.addProperty("Picture", "product_" + (5000 + i));
                // more runs before the product is appended, so every field it sets is already
                // present when the array gains the product.
                more.accept(i, product);
                products.add(product);
            }
        }
    }

    /** Opens the screen from Home the way the app's redirects do, and returns its fragment. */
    private static Fragment open(Class<?> screen, Bundle arguments) {
        // Starting the redirector from Home, instead of building the screen's intent by hand,
        // gives the screen the same extras the app's redirects produce.
        return openFromHome(home -> {
            ContentRedirector redirector = ContentRedirector.create(screen);
            redirector.arguments = arguments;
            redirector.start(home);
        });
    }

    /** The screen that openFromHome opened last, so a test can pause and resume it. */
    static ActivityController<ContentRedirectActivity> shown;

    /** Starts Home, has start open a screen from it through a redirect, and returns that screen's fragment. */
    static Fragment openFromHome(Consumer<HomeActivity> start) {
        // setup takes Home through create, start and resume, so it is a running activity that can
        // start others.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        start.accept(home);
        // The screen covers Home, which stops.
        controller.pause().stop();
        // Home may start other activities of its own, so started intents are skipped until the one
        // for ContentRedirectActivity. If none is found, getNextStartedActivity returns null and
        // the loop fails with a NullPointerException.
        Intent intent = shadowOf(home).getNextStartedActivity();
        while (!ContentRedirectActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(home).getNextStartedActivity();
        }
        // The screen is built from that exact intent and kept in shown, so a test can later pause
        // or resume it.
        shown = Robolectric.buildActivity(ContentRedirectActivity.class, intent).setup();
        // Returns whatever fragment the redirect placed in the container; the caller casts it to
        // the class it asked for.
        return shown.get().getSupportFragmentManager().findFragmentById(R.id.content_redirect_container);
    }

    private CategorySalePageListFragment openCategory(int categoryId) throws Exception {
        // newInstance is used only to build the arguments; the fragment actually tested is the one
        // the redirect creates.
        CategorySalePageListFragment list = (CategorySalePageListFragment) open(CategorySalePageListFragment.class,
                CategorySalePageListFragment.newInstance(categoryId, CategoryType.Shop).getArguments());
        // More than one item means the header row and at least one product have loaded.
        assertTrue(await(() -> list.adapter.getItemCount() > 1));
        return list;
    }

    static View row(RecyclerView list, int position) {
        // Under Robolectric the list has no size until it is measured and laid out, so
        // findViewHolderForAdapterPosition would return null. Even after the fixed 480 by 800
        // layout, a position that does not fit returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Intent nextStarted(Fragment fragment) throws Exception {
        return AppRun.nextStarted(fragment.getActivity());
    }

    @Test
    public void categoryListLoadsFortyAtATimeInEachModeAndRefreshes() throws Exception {
        CategorySalePageListFragment list = openCategory(11);
        // 41 items are one full-width header at position 0 plus the first page of 40 products.
        assertTrue(await(() -> list.adapter.getItemCount() == 41));
        assertEquals("生活雜貨", ((TextView) list.getView().findViewById(R.id.txt_title)).getText().toString());
        assertTrue(list.adapter.isFullWidth(0));
        assertEquals("帆布托特包", ((TextView) row(list.recyclerView, 1).findViewById(R.id.product_title)).getText().toString());


        // Scrolling far past the end loads the next page. The category now has 48 products, so the
        // second page adds the other 8 and the count becomes 49, header included.
        list.recyclerView.scrollBy(0, 100000);
        assertTrue(await(() -> list.adapter.getItemCount() == 49));
        // Back to the top so that the low positions can be bound again after the mode changes.
        list.recyclerView.scrollToPosition(0);

        list.getView().findViewById(R.id.list_mode_list).performClick();
        assertEquals(1, ((GridLayoutManager) list.recyclerView.getLayoutManager()).getSpanCount());
        // In list mode row 4 shows the 免運 tag, which the products added in fillCategory carry
        // through IsFreeFee.
        assertEquals("免運", ((TextView) row(list.recyclerView, 4).findViewById(R.id.product_tags)).getText().toString());
        list.getView().findViewById(R.id.list_mode_small).performClick();
        assertEquals(2, ((GridLayoutManager) list.recyclerView.getLayoutManager()).getSpanCount());
        // The small-mode row layout has no product_tags view, so findViewById returns null.
        assertEquals(null, row(list.recyclerView, 4).findViewById(R.id.product_tags));

        // Refreshing empties the list down to the header alone, then reloads the first page of 40.
        list.onRefresh();
        assertEquals(1, list.adapter.getItemCount());
        assertTrue(await(() -> list.adapter.getItemCount() == 41));
    }

    /** Scrolling stops with the title bar (56 px) hidden by 30: the list scrolls on by the 26 px left of it. */
    @Test
    public void stoppedScrollFinishesHidingTheTitleBar() {
        // Holds the dy of the last smoothScrollBy call so the test can read what the listener
        // asked for.
        int[] scrolled = new int[1];
        // canScrollVertically always returns true, so the list never looks like it is at an end.
        // smoothScrollBy is captured instead of animating.
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication()) {
            @Override
            public boolean canScrollVertically(int direction) {
                return true;
            }

            @Override
            public void smoothScrollBy(int dx, int dy) {
                scrolled[0] = dy;
            }
        };
        RelativeLayout titleBar = new RelativeLayout(RuntimeEnvironment.getApplication());
        titleBar.layout(0, 0, 480, 56);
        LinearLayout header = new LinearLayout(RuntimeEnvironment.getApplication());
        header.layout(0, 56, 480, 104);
        // Trace: the first scroll of 48 is taken up by the 48-high header and leaves the title bar
        // in place. The next 30 moves the bar to -30, and on idle the listener asks for 56 - 30 =
        // 26 more.
        DualBarScrollListener bars = new DualBarScrollListener(titleBar, 56, header, 48);
        bars.onScrolled(list, 0, 48);
        bars.onScrolled(list, 0, 30);
        bars.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(-30, (int) titleBar.getTranslationY());
        assertEquals(26, scrolled[0]);
    }

    @Test
    public void sortOrderReloadsTheListInThatOrder() throws Exception {
        CategorySalePageListFragment list = openCategory(11);
        View sort = list.getView().findViewById(R.id.btn_sort);
        sort.performClick();
        // The sort button shows searchBar. Child 3 of its content view is the option whose label,
        // 價格低到高, the button then takes.
        assertEquals(View.VISIBLE, list.searchBar.getVisibility());
        ((ViewGroup) list.searchBar.contentView).getChildAt(3).performClick();
        assertEquals("價格低到高", ((TextView) sort).getText().toString());
        // The reload replaces the list with 40 products in that order, so the added 5001 at 101
        // and 5002 at 102 come first.
        assertTrue(await(() -> list.adapter.salePages.size() == 40 && list.adapter.salePages.get(0).SalePageId == 5001));
        assertEquals(5002, list.adapter.salePages.get(1).SalePageId);
    }

    @Test
    public void categoryTreeOpensThePickedCategory() throws Exception {
        CategorySalePageListFragment list = openCategory(11);
        // Tapping the header opens the category tree in an AlertDialog whose view is the
        // ExpandableListView.
        list.getView().findViewById(R.id.fragment_header).performClick();
        assertTrue(await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        ExpandableListView tree = (ExpandableListView) shadowOf(popup).getView();
        CategoryTreeAdapter adapter = (CategoryTreeAdapter) tree.getExpandableListAdapter();
        assertEquals(1, adapter.getGroupCount());
        assertEquals("全部商品", ((CategoryNode) adapter.getGroup(0)).getSideBarTitle());

        // getGroupView is called directly to get a view wired to the adapter's click handling.
        // Tapping it expands group 0, whose child 1 is category 12.
        adapter.getGroupView(0, false, null, tree).performClick();
        assertTrue(tree.isGroupExpanded(0));
        View child = adapter.getChildView(0, 1, true, null, tree);
        assertEquals("零食飲料", ((TextView) child.findViewById(R.id.tv_child_title)).getText().toString());
        child.performClick();
        // The picked category opens as a new redirect with its id inside the target arguments
        // bundle, and the popup is dismissed.
        Intent opened = nextStarted(list);
        assertEquals(CategorySalePageListFragment.class.getName(), opened.getStringExtra("com.torlanix.extra.targetName"));
        assertEquals(12, opened.getBundleExtra("com.torlanix.extra.targetArguments").getInt("com.torlanix.extra.categoryId"));
        assertTrue(!popup.isShowing());
    }

    @Test
    public void tappingAProductOpensItsPage() throws Exception {
        CategorySalePageListFragment list = openCategory(11);
        // Position 2 is sale page 1002; the page intent also carries category 11, the list it was
        // opened from.
        row(list.recyclerView, 2).performClick();
        Intent page = nextStarted(list);
        assertEquals(SalePageFragment2.class.getName(), page.getComponent().getClassName());
        assertEquals(1002, page.getIntExtra("com.torlanix.product.extra.salePageId", 0));
        assertEquals(11, page.getIntExtra("com.torlanix.product.extra.categoryId", 0));
    }

    @Test
    public void categoryPromotionsOpenThePromotionPage() throws Exception {
        CategorySalePageListFragment list = openCategory(11);
        PromotionView promotions = (PromotionView) list.getView().findViewById(R.id.promotion_view);
        // Child 1 of the PromotionView is the promotion row list. The first promotion is reached
        // further down through child 0. All of these are lookups by position, so they depend on
        // the view's child order.
        RecyclerView rows = (RecyclerView) promotions.getChildAt(1);
        assertEquals(2, rows.getAdapter().getItemCount());
        View second = row(rows, 1);
        assertEquals("零食買二送一", ((TextView) second).getText().toString());
        second.performClick();
        Intent opened = nextStarted(list);
        assertEquals(PromotionDetailFragment.class.getName(), opened.getStringExtra("com.torlanix.extra.targetName"));
        assertEquals(802, opened.getBundleExtra("com.torlanix.extra.targetArguments").getInt("com.torlanix.promotion.id"));

        ((ViewGroup) ((ViewGroup) promotions.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
        // The nested first child opens promotion 801. That page is then shown to check its rule
        // text and its four list rows.
        opened = nextStarted(list);
        assertEquals(801, opened.getBundleExtra("com.torlanix.extra.targetArguments").getInt("com.torlanix.promotion.id"));
        // Built straight from the intent instead of through Home, since only the page content is
        // checked.
        ContentRedirectActivity page = Robolectric.buildActivity(ContentRedirectActivity.class, opened).setup().get();
        TextView rule = (TextView) page.findViewById(R.id.promotion_detail_rule);
        assertTrue(await(() -> rule.getText().toString().equals("全館購物滿 $1000 現折 $100")));
        assertEquals(4, ((ViewGroup) page.findViewById(R.id.promotion_detail_list)).getChildCount());
    }

    @Test
    public void browseRecordShowsTheSalePagesSeenLatestFirst() throws Exception {
        // Showing sale pages 1003 and then 2001 is what fills the browse record, so 2001 comes
        // first as the latest seen.
        ProductPageTest.show(ProductPageTest.pageIntent(1003, -1));
        ProductPageTest.show(ProductPageTest.pageIntent(2001, -1));
        Bundle arguments = new Bundle();
        // ListMode.s is passed as a serializable extra under the key the record fragment reads its
        // list mode from.
        arguments.putSerializable("com.torlanix.extra.listMode", ListMode.s);
        BrowseRecordFragment record = (BrowseRecordFragment) open(BrowseRecordFragment.class, arguments);
        assertTrue(await(() -> record.adapter.getItemCount() == 2));
        assertEquals("手工餅乾禮盒", ((TextView) row(record.recyclerView, 0).findViewById(R.id.product_title)).getText().toString());
        assertEquals("木質收納盒", ((TextView) row(record.recyclerView, 1).findViewById(R.id.product_title)).getText().toString());

        row(record.recyclerView, 1).performClick();
        Intent page = nextStarted(record);
        assertEquals(SalePageFragment2.class.getName(), page.getComponent().getClassName());
        assertEquals(1003, page.getIntExtra("com.torlanix.product.extra.salePageId", 0));

        // The banner's back button finishes the whole hosting activity, not just the fragment.
        record.getView().findViewById(R.id.favorite_radio_banner_back).performClick();
        assertTrue(record.getActivity().isFinishing());
    }
}
