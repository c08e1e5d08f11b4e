/*
 * Shows keyword search results for one shop as a paged recycler grid with filter, sort and
 * list-mode controls. The first resume fires requests for sale pages, pay and shipping types, and
 * categories, all held in one CompositeSubscription that onPause clears; the shown subscribers
 * write this class's package-level fields directly. Sale pages arrive 40 at a time through
 * loadSalePages, with offset and totalCount steering paging, while readiness flags decide when the
 * content view appears. An empty result with no rows yet switches to a hot-keyword suggestion
 * view.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.torlanix.category.newcategory.SalePageCategoryAdapter;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.data.model.salepage.SalePageShortBySearch;
import com.torlanix.data.model.search.SalePageBySearch;
import com.torlanix.data.model.search.SearchQueryHelper;
import com.torlanix.data.model.search.ShopSalePageBySearch;
import com.torlanix.event.salepagelistevent.SalePageListClickEvent;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import rx.subscriptions.CompositeSubscription;

public class SalePageSearchFragment extends BaseListFragment
        implements PagingScrollListener.PagingListener, SwipeRefreshLayout.OnRefreshListener, RadioBannerClickListener.Owner {
    LinearLayout tabBar;
    /**
     * Readiness flags: loadingView becomes visible only when viewReady, salePagesLoaded and
     * categoriesLoaded are all true; CategoriesSubscriber sets categoriesLoaded and
     * HotKeywordSubscriber sets hotKeywordsLoaded.
     */
    boolean salePagesLoaded = false;
    boolean categoriesLoaded = false;
    boolean viewReady = false;
    boolean hotKeywordsLoaded = false;
    // the price range is taken from the first result only
    boolean priceRangeSet = false;
    ProgressBar progressBar;
    View loadingView;
    RadioBannerGroup radioBanner;
    ImageView emptyImage;

    RecyclerView.ItemDecoration itemDecoration;
    SearchQueryHelper searchQueryHelper;
    /**
     * Server total of matches; 0 until a non-empty page arrives, and again after onRefresh.
     */
    int totalCount;
    /**
     * Index of the next page to request: loadSalePages adds 40 per call, onRefresh resets it to 0,
     * and onPause resets it while salePagesLoaded is false.
     */
    private int offset;

    View tagBar;
    FlowLayout tagLayout;

    Button filterButton;
    Button orderButton;

    RelativeLayout resultContainer;

    SearchFieldHolder filterView;
    SearchFieldHolder orderView;
    /**
     * Its salePages list is appended to in place; when results exist, its first entry is the count
     * header added with the first page.
     */
    SalePageCategoryAdapter adapter;
    ScrollRecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;

    /**
     * Packs the keyword and category type into arguments with fixed list mode s, order c, category
     * id -1 and shop id 428.
     */
    public static final SalePageSearchFragment newInstance(String keyword,
            CategoryType categoryType, int desiredShopCategoryId) {
        ListMode mode = ListMode.s;
        SalePageOrderBy orderBy = SalePageOrderBy.c;
        SalePageSearchFragment f = new SalePageSearchFragment();

        Bundle b = new Bundle();
        b.putBoolean("com.torlanix.extra.historyMode", false);
        b.putString("com.torlanix.extra.searchWord", keyword);
        b.putInt("com.torlanix.extra.categoryId", -1);
        b.putSerializable("com.torlanix.extra.categoryType", categoryType);
        b.putSerializable("com.torlanix.extra.listMode", mode);
        b.putSerializable("com.torlanix.extra.orderBy", orderBy);
        b.putInt("com.torlanix.extra.shopId", 428);
        f.setArguments(b);

        return f;
    }

    ListMode listMode;
    /**
     * Holds every in-flight request so onPause can cancel them all at once.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Window w = activity.getWindow();
        // Pan mode keeps the layout size when the keyboard opens and shifts the window so the
        // focused field stays visible.
        w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String keyword = getArguments().getString("com.torlanix.extra.searchWord");
        // Falls back to shop 428 when the argument is missing.
        int shopId = getArguments().getInt("com.torlanix.extra.shopId", 428);

        listMode = (ListMode) getArguments().getSerializable("com.torlanix.extra.listMode");
        // Default list mode when the arguments carry none; onStart also uses it to index the radio
        // banner.
        if (null == listMode) {
            listMode = ListMode.s;
        }

        itemDecoration = new SpacingItemDecoration();

        searchQueryHelper = new SearchQueryHelper();
        searchQueryHelper.setShopId(shopId);
        searchQueryHelper.setKeyword(keyword);
        // The helper is the single query state shared by paging, the filter view and the category
        // request.
        searchQueryHelper.setOrderBy(SalePageOrderBy.c);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_salepage_search, container, false);

        loadingView = view.findViewById(R.id.search_content);
        // Invisible rather than gone, so it keeps its layout space until the readiness flags are
        // all set.
        loadingView.setVisibility(View.INVISIBLE);

        emptyImage = (ImageView) view.findViewById(R.id.search_empty_image);
        emptyImage.setImageResource(R.drawable.search_empty);

        resultContainer = (RelativeLayout) view.findViewById(R.id.search_result_container);

        radioBanner = (RadioBannerGroup) view.findViewById(R.id.radio_recycler_banner);
        radioBanner.setRadioBannerOnClickListener(new RadioBannerClickListener(this));
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        recyclerView = (ScrollRecyclerView) view.findViewById(R.id.recycler_view);
        // Two columns to match the default list mode s, which switchListMode maps to span 2.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new SalePageCategoryAdapter();
        recyclerView.setAdapter(adapter);

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.datadroid_swipe_refresh_layout);
        // 70dp converted to pixels, e.g. 210 px at a display density of 3.0, so the refresh
        // spinner starts that far down.
        int offset = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, ShopApplication.getAppResources().getDisplayMetrics()));
        swipeRefresh.setProgressViewOffset(false, 0, offset);
        swipeRefresh.setOnRefreshListener(this);

        tabBar = (LinearLayout) view.findViewById(R.id.tab_bar);
        recyclerView.setTabBar(tabBar);

        view.findViewById(R.id.common_state_loading_scroll).setVisibility(View.GONE);
        tagBar = view.findViewById(R.id.search_tag_bar);
        tagLayout = (FlowLayout) view.findViewById(R.id.search_tag_layout);
        filterButton = (Button) view.findViewById(R.id.item_filter_switch_listmode);
        orderButton = (Button) view.findViewById(R.id.item_order_switch_listmode);
        filterView = (SearchFieldHolder) view.findViewById(R.id.filter_view);
        orderView = (SearchFieldHolder) view.findViewById(R.id.sort_view);

        tabBar.getViewTreeObserver().addOnPreDrawListener(new LayoutPreDrawListener(this));
        filterButton.setOnClickListener(new FilterButtonClickListener(this));
        orderButton.setText(R.string.search_order_button);
        orderButton.setOnClickListener(new OrderButtonClickListener(this));

        // filterListener and orderListener are field initializers, so they are already non-null
        // here.
        FilterView field = (FilterView) filterView.view;
        field.setSearchQueryHelper(searchQueryHelper);
        field.setSearchFilterSubmitListener(filterListener);

        SearchOrderView orderField = (SearchOrderView) orderView.view;
        orderField.setSearchOrderSubmitListener(orderListener);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (null != listMode) {
            // Assumes the banner's children are ordered like the ListMode constants, so the
            // ordinal selects the matching radio.
            radioBanner.check(radioBanner.getChildAt(listMode.ordinal()).getId());
        }
        // Registered with priority 0 from onStart to onStop, so click events arrive only while the
        // fragment is started.
        EventBus.getDefault().register(this, 0);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String title = "";
        // Without a keyword the title stays empty.
        if (searchQueryHelper.hasKeyword()) {
            title = getString(R.string.search_title_prefix) + searchQueryHelper.getKeyword();
        }

        if (isAdded()) {
            ActionBarHelper.setTitle(title, getActivity());
        }

        final int toolbarElevation = getResources().getDimensionPixelSize(R.dimen.search_tab_bar_height);
        SingleBarScrollListener singleBarScrollListener = new SingleBarScrollListener(tabBar, toolbarElevation);
        // The fragment is the paging listener, so onLoadMore is driven through this scroll chain.
        recyclerView.setOnScrollListener(new RecyclerScrollWrapper(new PagingScrollListener(this, singleBarScrollListener)));

    }

    @Override
    public void onResume() {
        super.onResume();
        // After the first loadSalePages call, offset is never below 40 unless onPause cancelled
        // that call before its response, so this block runs once per first search.
        if (adapter.getItemCount() == 0 && offset <= 0) {
            progressBar.setVisibility(View.VISIBLE);
            // A first search starts at score threshold 0.80 with research on; onSalePagesLoaded
            // later replaces the threshold with the server's value and turns research off.
            searchQueryHelper.setScoreThreshold(0.80);
            searchQueryHelper.setIsResearch(true);
            loadSalePages(0, 40);
            // Pay and shipping types are requested for shop 428, whatever shop id the arguments
            // hold.
            subscriptions.add(ShoppingApi.instance.webApiService.getShopPayTypeAndShippingTypeList(428, "f")
                    .compose(new IoMainTransformer())
                    .subscribe(new PayShippingSubscriber(this)));

            int shopId = searchQueryHelper.getShopId();
            String keyword = searchQueryHelper.getKeyword();
            String minPrice = searchQueryHelper.getMinPrice();
            String maxPrice = searchQueryHelper.getMaxPrice();
            String payType = searchQueryHelper.getPayType();
            String shippingType = searchQueryHelper.getShippingType();
            double scoreThreshold = searchQueryHelper.getScoreThreshold();
            boolean isResearch = searchQueryHelper.getIsResearch();
            // Categories are requested with the same filters and threshold as the first sale-page
            // search, read from the helper after they were set above.
            subscriptions.add(ShoppingApi.instance.webApiService.getShopCategoryListBySearch(shopId, keyword, minPrice, maxPrice, payType, shippingType, scoreThreshold, isResearch)
                    .compose(new IoMainTransformer())
                    .subscribe(new CategoriesSubscriber(this)));
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * The start index sent is the offset argument, while the field offset grows by 40 on every
     * call, even when there is no keyword and nothing is sent. E.g. after onRefresh,
     * loadSalePages(0, 40) requests items 0 to 39 and leaves offset at 40, so the next onLoadMore
     * requests from 40.
     */
    private void loadSalePages(int offset, int maxCount) {
        if (searchQueryHelper.hasKeyword()) {
            searchQueryHelper.setStartIndex(offset);
            searchQueryHelper.setMaxCount(40);
            subscriptions.add(ShoppingApi.searchSalePages(
                    searchQueryHelper.getShopId(), searchQueryHelper.getKeyword(),
                    searchQueryHelper.getOrderByString(), searchQueryHelper.getStartIndex(),
                    searchQueryHelper.getMaxCount(), searchQueryHelper.getDisplayScore(),
                    searchQueryHelper.getShopCategoryId(), searchQueryHelper.getMinPrice(),
                    searchQueryHelper.getMaxPrice(), searchQueryHelper.getPayType(),
                    searchQueryHelper.getShippingType(), searchQueryHelper.getScoreThreshold(),
                    searchQueryHelper.getIsResearch())
                    .subscribe(new SalePageSubscriber(this)));
        }
        this.offset += 40;
    }

    /**
     * EventBus delivers this on the main thread because of its onEventMainThread name; the first
     * four positions count as top results for analytics, then the tapped page opens with the
     * search keyword.
     */
    public void onEventMainThread(final SalePageListClickEvent e) {
        final SalePageShort item = e.getSalePageShort();
        final int index = e.getIndex();
        if (index < 4) {
            Analytics.sendEvent(getString(R.string.ga_category_search), getString(R.string.ga_action_search_top), getString(R.string.ga_label_search_top));
        } else {
            Analytics.sendEvent(getString(R.string.ga_category_search), getString(R.string.ga_action_search_other), getString(R.string.ga_label_search_other));
        }
        FragmentActivity activity = getActivity();
        Bundle bundle = SalePageFragment2.createArguments(item.SalePageId, -1,
                CategoryType.Shop, searchQueryHelper.getKeyword());
        SalePageFragment2.start(activity, bundle);
    }

    /**
     * Restarts paging from index 0 with an empty list; the score threshold, research flag, loaded
     * flags and price range from earlier responses are kept.
     */
    @Override
    public void onRefresh() {
        emptyImage.setVisibility(View.GONE);
        tagBar.setVisibility(View.GONE);

        offset = 0;
        totalCount = 0;
        // Emptying the list also makes the next result page get the count header again.
        adapter.salePages.clear();
        adapter.notifyDataSetChanged();
        loadSalePages(0, 40);
    }

    @Override
    public final void onLoadMore() {
        // totalCount is the server's TotalSize. For example, with 45 matches the third page's
        // offset goes from 80 down to 45, and the request starts at 45.
        if (offset > totalCount) {
            offset = totalCount;
        }
        loadSalePages(offset, 40);
    }

    @Override
    public void onPause() {
        super.onPause();
        // clear() unsubscribes every request yet keeps the CompositeSubscription usable for the
        // next onResume, unlike unsubscribe().
        subscriptions.clear();
        // A first search cancelled before its response is made again on the next resume.
        if (!salePagesLoaded) {
            offset = 0;
        }
    }

    void showLoadingViewIfReady() {
        if (viewReady && salePagesLoaded && categoriesLoaded) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mode 0 is one column with no spacing (ListMode b), 1 is two columns with 8dp spacing (s),
     * and any other value is one column with dividers (l); the current decoration is removed first
     * so decorations do not stack.
     */
    @Override
    public void switchListMode(int mode) {
        recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.invalidateItemDecorations();
        if (mode == 0) {
            itemDecoration = new SpacingItemDecoration();
            ((SpacingItemDecoration) itemDecoration).spacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, ShopApplication.getAppResources().getDisplayMetrics()));
            ((SpacingItemDecoration) itemDecoration).hasHeaderPicture = true;
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setViewSpan(1);
            adapter.displayMode = 0;
            listMode = ListMode.b;
        } else if (mode == 1) {
            itemDecoration = new SpacingItemDecoration();
            ((SpacingItemDecoration) itemDecoration).spacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, ShopApplication.getAppResources().getDisplayMetrics()));
            ((SpacingItemDecoration) itemDecoration).hasHeaderPicture = true;
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setViewSpan(2);
            adapter.displayMode = 1;
            listMode = ListMode.s;
        } else {
            itemDecoration = new ListDividerDecoration(getActivity());
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setViewSpan(1);
            adapter.displayMode = 2;
            listMode = ListMode.l;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Each result page goes through here: its server threshold is kept for later pages, its items
     * are copied into SalePageShort rows behind an optional count header, and an empty page shows
     * either a no-more message or, with no rows yet, the no-result view plus hot keywords.
     */
    void onSalePagesLoaded(ShopSalePageBySearch result) {
        searchQueryHelper.setScoreThreshold(result.Data.CurrentScoreThreshold);
        // From here on, paging requests send research false.
        searchQueryHelper.setIsResearch(false);
        SalePageBySearch data = result.Data;
        ArrayList<SalePageShortBySearch> salePages = data.SalePageList;
        resultContainer.setVisibility(View.VISIBLE);
        if (salePages != null && !salePages.isEmpty()) {
            // The server's TotalSize: onLoadMore clamps offset against this value.
            totalCount = data.TotalSize;
            swipeRefresh.setVisibility(View.VISIBLE);
            // Raw list so the count item, not a SalePageShort, can be inserted at index 0.
            ArrayList pageItems = new ArrayList<>();
            for (SalePageShortBySearch page : salePages) {
                SalePageShort item = new SalePageShort();
                item.ShopId = page.ShopId;
                item.SalePageId = page.Id;
                item.Title = page.Title;
                item.SubTitle = page.SubTitle;
                item.Price = page.Price;
                item.IsFav = page.IsFav;
                item.SellingStartDateTime = page.SellingStartDateTime;
                item.Sort = page.Sort;
                item.PV = page.PV;
                item.PicUrl = page.PicUrl;
                item.PicList = page.PicList;
                item.SuggestPrice = page.SuggestPrice;
                item.ImageCount = page.ImageCount;
                item.IsFreeFee = page.IsFreeFee;
                item.IsHasStoreDelivery = page.IsHasStoreDelivery;
                item.IsHasLowTemperature = page.IsHasLowTemperature;
                item.IsHasPromotion = page.IsHasPromotion;
                item.IsInstallment = page.IsInstallment;
                item.IsZeroInstallmentRate = page.IsZeroInstallmentRate;
                item.WebSiteDefSet = page.WebSiteDefSet;
                item.Tags = page.Tags;
                pageItems.add(item);
            }
            SalePageCategoryAdapter.CountSalePageShort countItem = new SalePageCategoryAdapter.CountSalePageShort();
            countItem.count = result.Data.TotalSize;
            // The count item goes in front of the first page only.
            if (adapter.salePages.isEmpty()) pageItems.add(0, countItem);
            // Header on, matching the count item, for both the view and a spacing decoration.
            recyclerView.setHasHeaderPicture(true);
            if (itemDecoration instanceof SpacingItemDecoration) {
                ((SpacingItemDecoration) itemDecoration).hasHeaderPicture = true;
            }
            adapter.salePages.addAll(pageItems);
            adapter.notifyDataSetChanged();
        } else {
            CharSequence message;
            // Rows already shown mean this page ran past the end of the results.
            if (adapter.getItemCount() > 0) {
                message = getText(R.string.search_no_more);
            } else {
                // Hot keywords for shop 428 fill the tag bar shown with the empty image.
                subscriptions.add(ShoppingApi.instance.webApiService.getShopHotKeywordList(428, 12)
                        .compose(new IoMainTransformer())
                        .subscribe(new HotKeywordSubscriber(this)));
                emptyImage.setVisibility(View.VISIBLE);
                swipeRefresh.setVisibility(View.GONE);
                message = getText(R.string.search_no_result);
            }
            AppUtils.showMessage(getActivity(), message);
        }
        // Re-checks the radio matching listMode after each response.
        radioBanner.check(radioBanner.getChildAt(listMode.ordinal()).getId());
        if (!priceRangeSet && data.PriceRange != null) {
            priceRangeSet = true;
            ((FilterView) filterView.view).setPriceRange(data.PriceRange);
        }
    }

    void setFieldCallbacks(int position) {
        filterView.setCallback(new FilterFieldCallback(this, position));
        orderView.setCallback(new OrderFieldCallback(this, position));
    }

    /**
     * Created at construction, before onCreateView and onResume hand them out;
     * HotKeywordSubscriber attaches tagClickListener to every tag.
     */
    CopyTextClickListener tagClickListener = new CopyTextClickListener(this);
    private FilterListener filterListener = new FilterListener(this);
    private OrderListener orderListener = new OrderListener(this);
}
