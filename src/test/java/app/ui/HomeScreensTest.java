/*
 * Robolectric tests that drive the shop's Home activity against the local test server that AppRun
 * starts once per class and resets after each test. Most tests call startHome, which waits until
 * the first tab's list holds every row. They then read row view types or bound rows through
 * rowTypes and row, and tap rows through open or openProduct, which read the next started intent.
 * Several tests edit AppRun.server.data before Home starts, so the server answers with a changed
 * home, theme or product set. AppRun.reset undoes those edits.
 */
package app.ui;

import static app.ui.MemberScreensTest.arguments;
import static app.ui.MemberScreensTest.target;
import static com.torlanix.AppRun.awaitWithClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torlanix.AppRun;
import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;
import com.torlanix.data.model.mallapp.PromoteAppHomeList;
import com.torlanix.data.model.theme.ShopTheme;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    /** The rows of the layout-template home from the stand-in shop's data. */
    private static final List<Integer> HOME_ROWS = Arrays.asList(1004, 1012, 1003, 1002, 1005, 1006, 1006, 1007, 1008, 1008,
            1014, 1009, 1009, 1013, 1010, 1010, 1010, 1010, 1015, 1011, 1011, 1011, 1011, 1011, 1011);

    /**
     * Set by each test that builds Home; tabs, homeList and the open helpers all read the
     * fragments and started intents from it.
     */
    private HomeActivity home;

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    @After
    public void reset() throws Exception {
        AppRun.reset();
    }

    private HomeTabFragment tabs() {
        // Home places its tab fragment in the home_content container, and every helper that needs
        // the pager or the tab strip reaches it through this lookup.
        return (HomeTabFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_content);
    }

    /** Starts Home and waits until its first tab has every row, the coupon strip's pictures included. */
    private RecyclerView startHome() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waiting only for a non-empty pager is not enough, because rows arrive from several
        // requests. The wait lasts until type 1011 rows appear, which in HOME_ROWS only come last,
        // so the tests can compare the full row list.
        assertTrue(awaitWithClock(() -> tabs().pagerAdapter.getCount() > 0 && homeList() != null && rowTypes(homeList()).contains(1011)));
        return homeList();
    }

    private RecyclerView homeList() {
        // The first pager page is always cast to ShopIntroductionFragment; when the theme is on it
        // is a ShopIntroFragment instead, so the theme test reads the pager directly.
        ShopIntroductionFragment tab = (ShopIntroductionFragment) tabs().pagerAdapter.fragments.get(0);
        return tab.recyclerView;
    }

    /**
     * Reads only the adapter's view types, so it needs no layout pass and sees rows that are off
     * screen.
     */
    private static List<Integer> rowTypes(RecyclerView list) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            types.add(list.getAdapter().getItemViewType(i));
        }
        return types;
    }

    private static View row(RecyclerView list, int position) {
        // Rows off screen have no view holder; the scroll and the looper idle make the list lay
        // them out, so findViewHolderForAdapterPosition does not return null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the view and answers the screen it opens through ContentRedirectActivity. */
    private Intent open(View view) throws Exception {
        view.performClick();
        // Clicks in Home start the next screen on the activity, and AppRun.nextStarted takes it
        // from there; the action check fails the test if the tap opened anything other than the
        // redirect screen.
        Intent intent = AppRun.nextStarted(home);
        assertEquals("com.torlanix.CONTENT_REDIRECT", intent.getAction());
        return intent;
    }

    /** Taps the view; the sale page screen opens: its sale page id. */
    private int openProduct(View view) throws Exception {
        view.performClick();
        Intent intent = AppRun.nextStarted(home);
        assertEquals(SalePageFragment2.class.getName(), intent.getComponent().getClassName());
        // Returns 0 when the intent has no sale page id extra, so an assertion against a real id
        // fails.
        return intent.getIntExtra("com.torlanix.product.extra.salePageId", 0);
    }

    private static JsonObject homeData() {
        return AppRun.server.data.getAsJsonObject("home");
    }

    /**
     * The tab titles must match ShopConfig.tabTitles in order, and each page must be its own
     * fragment class. The CRM code check shows that loading Home's tabs also saves the shop's
     * online CRM code to shared preferences; the test without CategoryId checks that it stays
     * unset.
     */
    @Test
    public void homeHasOneTabPerModuleEachWithItsScreen() throws Exception {
        startHome();
        SlidingTabLayout strip = (SlidingTabLayout) tabs().getView().findViewById(R.id.home_tabs);
        List<String> titles = new ArrayList<>();
        List<Class<?>> screens = new ArrayList<>();
        for (int i = 0; i < tabs().pagerAdapter.getCount(); i++) {
            titles.add(strip.getTabView(i).getText().toString());
            screens.add(tabs().pagerAdapter.getItem(i).getClass());
        }
        assertEquals(new ArrayList<>(ShopConfig.tabTitles.values()), titles);
        assertEquals(Arrays.asList(ShopIntroductionFragment.class, CategorySalePageListFragment.class, RankingFragment.class,
                InfoModuleFragment.class, FanPageFragment.class, LocationFragment.class), screens);
        assertEquals("CRM428", home.getSharedPreferences("com.torlanix.shared.preference", 0).getString("com.torlanix.shop.onlineCRMCode", null));
    }

    /**
     * The link's o and m query values are expected to set the product tab's sort button label, a
     * price order where the first product costs at least as much as the second, and a one-column
     * grid.
     */
    @Test
    public void homeLinkGivesTheProductTabItsOrderAndMode() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("shop428://ref/428?o=h&m=l"))).setup().get();
        // The product tab is the second pager page; its view must exist before its adapter and
        // sort button can be read.
        assertTrue(awaitWithClock(() -> tabs().pagerAdapter.getCount() > 1 && tabs().pagerAdapter.fragments.get(1).getView() != null));
        CategorySalePageListFragment list = (CategorySalePageListFragment) tabs().pagerAdapter.fragments.get(1);
        assertTrue(awaitWithClock(() -> list.adapter.salePages.size() > 1));
        assertEquals("價格高到低", ((TextView) list.getView().findViewById(R.id.btn_sort)).getText().toString());
        assertTrue(list.adapter.salePages.get(0).Price >= list.adapter.salePages.get(1).Price);
        assertEquals(1, ((GridLayoutManager) list.recyclerView.getLayoutManager()).getSpanCount());
    }

    /**
     * Checks sample rows by position in HOME_ROWS: index 8 is a 1008 row with hotspot text, 10 a
     * 1014 header, 14 a 1010 product and 19 the first 1011 product. After the top button, a
     * refresh must rebuild the same 25 rows and end the swipe spinner.
     */
    @Test
    public void homeTabShowsTheLayoutBlocksRefreshesAndScrollsToTop() throws Exception {
        RecyclerView list = startHome();
        assertEquals(HOME_ROWS, rowTypes(list));
        assertEquals("本週熱賣：綜合堅果罐", ((TextView) row(list, 8).findViewById(R.id.hotspot_text)).getText().toString());
        assertEquals("主題推薦", ((TextView) row(list, 10).findViewById(R.id.home_header_title)).getText().toString());
        assertEquals("手工餅乾禮盒", ((TextView) row(list, 14).findViewById(R.id.product_title)).getText().toString());
        assertEquals("綜合堅果罐", ((TextView) row(list, 19).findViewById(R.id.product_title)).getText().toString());

        homeList().getRootView().findViewById(R.id.fab).performClick();
        assertTrue(awaitWithClock(() -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 0));

        ShopIntroductionFragment tab = (ShopIntroductionFragment) tabs().pagerAdapter.fragments.get(0);
        tab.onRefresh();
        assertTrue(awaitWithClock(() -> rowTypes(list).contains(1011)));
        assertEquals(HOME_ROWS, rowTypes(list));
        assertFalse(tab.swipeRefreshLayout.isRefreshing());
    }

    /**
     * Builds the activity through a controller so recreate can be called on the same activity
     * while the home tab still lists request type 207 as pending.
     */
    @Test
    public void homeRecreatedWhileItsRecommendedProductsLoadShowsItsBlocks() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        // Home is recreated while its recommended products (207) are asked for and not answered.
        assertTrue(AppRun.await(() -> shownHomeTab() != null && shownHomeTab().pendingRequests.stream().anyMatch(request -> request.getRequestType() == 207)));
        home = controller.recreate().get();
        assertTrue(awaitWithClock(() -> shownHomeTab().recyclerView != null && rowTypes(shownHomeTab().recyclerView).contains(1011)));
        assertEquals(HOME_ROWS, rowTypes(shownHomeTab().recyclerView));
    }

    /** The home tab that the pager shows (after a recreate, the one restored). */
    private ShopIntroductionFragment shownHomeTab() {
        List<Fragment> shown = tabs().getChildFragmentManager().getFragments();
        // Returns null while the tab fragment has no child fragments yet, so the wait keeps
        // polling instead of throwing.
        return shown.isEmpty() ? null : (ShopIntroductionFragment) shown.get(0);
    }

    /**
     * Adds 52 products with ids 3000 to 3051 in category 11 before Home loads. Home starts with 19
     * fixed rows plus 6 recommended rows, so 58 products are available. The first page shows 50 of
     * them, giving 25 − 6 + 50 = 69 rows. Scrolling past the end loads the other 8, giving 77 = 25
     * + 52.
     */
    @Test
    public void scrollingToTheEndLoadsTheNextPageOfRecommendedProducts() throws Exception {
        JsonArray products = AppRun.server.data.getAsJsonArray("products");
        for (int i = 0; i < 52; i++) {
            JsonObject product = new Gson().fromJson("{\"CategoryId\": 11, \"Title\": \"加購品\", \"Price\": 10, \"Picture\": \"extra\"}", JsonObject.class);
            product.addProperty("SalePageId", 3000 + i);
            products.add(product);
        }
        RecyclerView list = startHome();
        assertEquals(HOME_ROWS.size() - 6 + 50, list.getAdapter().getItemCount());
        // Brings a row near the end into layout first, so the following scrollBy reaches the
        // list's end and triggers the next page.
        row(list, list.getAdapter().getItemCount() - 8);
        list.scrollBy(0, 10000);
        assertTrue(awaitWithClock(() -> list.getAdapter().getItemCount() == HOME_ROWS.size() + 52));
    }

    /**
     * The theme flag and ShopTheme are set on the shared theme holder before Home is built, so the
     * first page becomes a ShopIntroFragment fed by ShopIntroAdapter. Its 20 item view-type names
     * line up one to one with the 20 row types asserted after them.
     */
    @Test
    public void themeHomeBuildsTheThemeBlocks() throws Exception {
        ShopApplication.getThemeHolder().preferences.edit().putBoolean("com.torlanix.theme.helper.ThemeEnable", true).commit();
        ShopApplication.getThemeHolder().shopTheme = new Gson().fromJson(homeData().get("theme"), ShopTheme.class);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(awaitWithClock(() -> tabs().pagerAdapter.getCount() > 0
                && ((ShopIntroFragment) tabs().pagerAdapter.fragments.get(0)).recyclerView.getAdapter().getItemCount() > 0));
        ShopIntroAdapter adapter = (ShopIntroAdapter) ((ShopIntroFragment) tabs().pagerAdapter.fragments.get(0)).recyclerView.getAdapter();
        List<String> blocks = new ArrayList<>();
        for (ShopItem item : adapter.items) {
            blocks.add(item.getViewType());
        }
        assertEquals(Arrays.asList("SpCarousel", "PromotionFlipper", "SpBanner", "SpThemeAPd", "SpThemeAPd",
                "SectionHeader_SpBlog", "SpBlog", "SpBlog", "SectionHeader_HotSaleRank", "HotSaleRank", "HotSaleRank", "HotSaleRank", "HotSaleRank",
                "SectionHeader_SpRcmdCatOfficial", "SpRcmdCatOfficial", "SpRcmdCatOfficial", "SpRcmdCatOfficial", "SpRcmdCatOfficial",
                "SpRcmdCatOfficial", "SpRcmdCatOfficial"), blocks);
        assertEquals(Arrays.asList(1004, 1012, 1002, 1006, 1006, 1014, 1009, 1009, 1013, 1010, 1010, 1010, 1010, 1015,
                1011, 1011, 1011, 1011, 1011, 1011), rowTypes(((ShopIntroFragment) tabs().pagerAdapter.fragments.get(0)).recyclerView));
    }

    /**
     * Positions follow HOME_ROWS. Row 3 (1002) opens sale page 2001. Row 4 (1005) opens category
     * 11. Row 9 (1008) opens a web page. Row 0 (1004) is a ViewPager whose first child opens sale
     * page 1001.
     */
    @Test
    public void tappingALayoutBlockOpensItsTarget() throws Exception {
        RecyclerView list = startHome();
        assertEquals(2001, openProduct(row(list, 3)));
        Intent themeAd = open(row(list, 4));
        assertEquals(CategorySalePageListFragment.class.getName(), target(themeAd));
        assertEquals(11, arguments(themeAd).getInt("com.torlanix.extra.categoryId"));
        Intent text = open(row(list, 9));
        assertEquals(WebFragment.class.getName(), target(text));
        assertEquals("https://www.example.com/news", arguments(text).getString("com.torlanix.extra.url"));
        assertEquals(1001, openProduct(((ViewPager) row(list, 0)).getChildAt(0)));
    }

    /**
     * Both the tile in row 11 and the header link in row 10 open InfoModuleFragment. Each intent
     * is then fed to a new ContentRedirectActivity to check that the module title loads and that
     * the see-all list fills with 3 entries.
     */
    @Test
    public void infoModuleTileAndSeeAllOpenTheirPages() throws Exception {
        RecyclerView list = startHome();
        Intent tile = open(row(list, 11));
        assertEquals(InfoModuleFragment.class.getName(), target(tile));
        ContentRedirectActivity page = Robolectric.buildActivity(ContentRedirectActivity.class, tile).setup().get();
        InfoModuleFragment module = (InfoModuleFragment) page.getSupportFragmentManager().findFragmentById(R.id.content_redirect_container);
        assertTrue(awaitWithClock(() -> module.getView().findViewById(R.id.title) != null));
        assertEquals("春季新品上市", ((TextView) module.getView().findViewById(R.id.title)).getText().toString());

        Intent seeAll = open(row(list, 10).findViewById(R.id.home_header_more));
        assertEquals(InfoModuleFragment.class.getName(), target(seeAll));
        ContentRedirectActivity all = Robolectric.buildActivity(ContentRedirectActivity.class, seeAll).setup().get();
        InfoModuleFragment modules = (InfoModuleFragment) all.getSupportFragmentManager().findFragmentById(R.id.content_redirect_container);
        RecyclerView moduleList = (RecyclerView) ((ViewGroup) modules.getView()).getChildAt(0);
        assertTrue(awaitWithClock(() -> moduleList.getAdapter().getItemCount() == 3));
    }

    /**
     * Rows 14 and 19 are the first ranking and the first recommended product. The header link on
     * row 13 opens the ranking page, whose fragment view is itself the RecyclerView and fills with
     * 6 rows.
     */
    @Test
    public void productsAndTheRankingPageOpenFromHome() throws Exception {
        RecyclerView list = startHome();
        assertEquals(2001, openProduct(row(list, 14)));
        assertEquals(2003, openProduct(row(list, 19)));

        Intent ranking = open(row(list, 13).findViewById(R.id.home_header_more));
        assertEquals(RankingFragment.class.getName(), target(ranking));
        ContentRedirectActivity page = Robolectric.buildActivity(ContentRedirectActivity.class, ranking).setup().get();
        RecyclerView rows = (RecyclerView) page.getSupportFragmentManager().findFragmentById(R.id.content_redirect_container).getView();
        assertTrue(awaitWithClock(() -> rows.getAdapter().getItemCount() == 6));
        assertEquals("熱銷排行榜", page.getTitle().toString());
    }

    /**
     * Row 1 (1012) is the coupon strip; it only turns visible once its data arrives, so the wait
     * comes before reading the three titles and the third banner's background.
     */
    @Test
    public void couponAndPromotionStripShowsAtMostThreeBanners() throws Exception {
        RecyclerView list = startHome();
        View strip = row(list, 1);
        assertTrue(awaitWithClock(() -> strip.getVisibility() == View.VISIBLE));
        assertEquals("滿千折百", ((TextView) strip.findViewById(R.id.home_strip_title1)).getText().toString());
        assertEquals("首次下載禮", ((TextView) strip.findViewById(R.id.home_strip_title2)).getText().toString());
        assertEquals("全館滿千折百", ((TextView) strip.findViewById(R.id.home_strip_title3)).getText().toString());
        assertNotNull(strip.findViewById(R.id.home_strip_banner3).getBackground());
    }

    @Test
    public void brandMenuSlidesOpenAndShutAndItsLinkOpensTheShopSite() throws Exception {
        // NavigationConfig is a shared singleton, so its value is saved here and restored in
        // finally; otherwise later tests would run with the brand menu on.
        boolean enabled = NavigationConfig.getInstance().enabled;
        NavigationConfig.getInstance().setEnabled(true);
        try {
            home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            View menu = tabs().getView().findViewById(R.id.navigator_bar);
            CheckBox toggle = (CheckBox) home.getSupportActionBar().getCustomView().findViewById(R.id.brand_checkbox);
            assertEquals(View.VISIBLE, menu.getVisibility());
            toggle.performClick();
            // Each click starts an animation; the wait runs the clock until the menu has changed
            // visibility and the checkbox is enabled again.
            assertTrue(awaitWithClock(() -> menu.getVisibility() == View.INVISIBLE && toggle.isChecked() && toggle.isEnabled()));
            toggle.performClick();
            assertTrue(awaitWithClock(() -> menu.getVisibility() == View.VISIBLE && !toggle.isChecked() && toggle.isEnabled()));
            Intent site = open(menu.findViewById(R.id.shop_navigator_navButton));
            assertEquals(WebFragment.class.getName(), target(site));
            assertEquals(AppRun.server.url(), arguments(site).getString("com.torlanix.extra.url"));
        } finally {
            NavigationConfig.getInstance().setEnabled(enabled);
        }
    }

    @Test
    public void promoteAppListReachesTheScreenThatAsksForIt() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs request 1102 through AppRun and reads the parsed list back from the result bundle,
        // with the icon URL checked only by its path suffix.
        PromoteAppHomeList list = AppRun.execute(new Request(1102)).getParcelable("com.torlanix.extra.promoteAppHomeList");
        assertEquals("小樹商城", list.Data.get(0).AppName);
        assertTrue(list.Data.get(0).IconUrl.endsWith("/images/app_mall.png"));
    }

    /**
     * Removes the MobileHome_SpBlogOfficial layout before Home loads. HOME_ROWS index 10 to 12
     * (1014, 1009, 1009) disappear, so everything from index 13 on moves up three places to index
     * 10.
     */
    @Test
    public void homeWithoutABlogTemplateStillShowsItsOtherBlocks() throws Exception {
        JsonArray layouts = homeData().getAsJsonArray("layouts");
        JsonElement blog = null;
        for (JsonElement layout : layouts) {
            if (layout.getAsJsonObject().get("Code").getAsString().equals("MobileHome_SpBlogOfficial")) {
                blog = layout;
            }
        }
        layouts.remove(blog);
        List<Integer> rows = rowTypes(startHome());
        assertFalse(rows.contains(1014) || rows.contains(1009));
        assertEquals(HOME_ROWS.subList(13, HOME_ROWS.size()), rows.subList(10, rows.size()));
    }

    /**
     * Without infoModules in the home data the info module call fails. The ranking and product
     * rows must still load in the same shifted order as with no blog template, and a network-error
     * toast is shown.
     */
    @Test
    public void aFailedInfoModuleCallStillLoadsTheRankingAndProducts() throws Exception {
        homeData().remove("infoModules");
        List<Integer> rows = rowTypes(startHome());
        assertFalse(rows.contains(1014) || rows.contains(1009));
        assertEquals(HOME_ROWS.subList(13, HOME_ROWS.size()), rows.subList(10, rows.size()));
        assertEquals(home.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Without CategoryId the tab fragment ends with no pending requests, no tabs and no saved CRM
     * code.
     */
    @Test
    public void anIntroductionWithoutItsShopPartLeavesHomeWithoutTabs() throws Exception {
        homeData().remove("CategoryId");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(awaitWithClock(() -> tabs().requests.isEmpty()));
        assertEquals(0, tabs().pagerAdapter.getCount());
        assertNull(home.getSharedPreferences("com.torlanix.shared.preference", 0).getString("com.torlanix.shop.onlineCRMCode", null));
    }

    @Test
    public void layoutFilterGivesItsItemsTheValueItWasMadeWith() {
        LayoutTemplateCodeAndData banner = new Gson().fromJson("{\"Code\": \"MobileHome_SpBanner\", \"Data\": [{}]}", LayoutTemplateCodeAndData.class);
        // The width given to HomeLayoutFilter ends up as the view type of each item it returns,
        // here 360.
        ArrayList rows = new HomeLayoutFilter(360).filterLayouts(new ArrayList<>(Arrays.asList(banner)));
        assertEquals(360, ((HomeListItem) rows.get(0)).getData().getViewType());
    }

    @Test
    public void bannerImageMeasuredWithoutAWidthTakesTheScreenWidth() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View image = LayoutInflater.from(home).inflate(R.layout.item_home_scale_image, null);
        // An UNSPECIFIED spec of size 0 gives the view no width to fill, so the asserted width
        // comes from the screen size and the height from 160dp converted with the display density.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        image.measure(unspecified, unspecified);
        Point screen = new Point();
        home.getWindowManager().getDefaultDisplay().getSize(screen);
        assertEquals(screen.x, image.getMeasuredWidth());
        assertEquals(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, home.getResources().getDisplayMetrics())),
                image.getMeasuredHeight());
    }
}
