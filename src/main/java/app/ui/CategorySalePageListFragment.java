/*
 * Shows the sale pages of one shop category as a paged list, with an ad header, a sort control, a
 * branding panel and a promotion panel. Arguments from newInstance fix the category, type, list
 * mode and sort. onResume sends the first ad and page requests, and onRequestFinished routes each
 * reply by request type to showLayoutTemplates or showSalePageList. loadedCount and totalCount
 * hold the paging state, and changeOrderBy and onRefresh reset them with the adapter's items.
 * EventBus events, received only while the fragment is started, open pages and drive the branding
 * checkbox.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.category.newcategory.SalePageCategoryAdapter;
import com.torlanix.data.model.category.SalePageList;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.promotion.Promotion;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.event.CategoryTreeEvent;
import com.torlanix.event.SalePageHeadClickEvent;
import com.torlanix.event.SalePageToggleEvent;
import com.torlanix.event.ShowCategoryTreeEvent;
import com.torlanix.event.salepagelistevent.SalePageListClickEvent;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * 商品列表 秀出商品清單
 */
public class CategorySalePageListFragment 
        extends BaseRequestFragment3 
        implements PagingScrollListener.PagingListener, RadioBannerClickListener.Owner
{
    /**
     * Panel that receives the promotion list from each sale-page response; it is also the branding
     * panel's menu view.
     */
    private PromotionView promotionView;
    
    /**
     * Empty-state picture. It is shown when a reply has no items or its status is Hide, and hidden
     * when the promotion banner is shown.
     */
    private ImageView headerImage;
    
    /** 顯示品牌標題以及會有促銷訊息 */
    private BrandingPanel brandingPanel;
    
    /** 分類標籤列扣住 */
    LinearLayout headerLayout;
    
    /** 分類標籤列 */
    RelativeLayout titleBar;
    
    /**
     * Created once in onCreate. showLayoutTemplates flags it when a header picture arrives.
     */
    RecyclerView.ItemDecoration itemDecoration;

    /** 商品列表 */
    ScrollRecyclerView recyclerView;
    
    /** 商品分類Adaptor */
    SalePageCategoryAdapter adapter;
    
    /** 切換按鈕 */
    private RadioBannerGroup radioGroup;
    
    /** 分類名稱 */
    private TextView titleText;
    
    /** 排序 */
    private Button orderByButton;

    /**
     * Branding state built from the activity in onCreate. It is bound into the panel when the
     * toggle becomes visible.
     */
    private BrandingState filterHelper;
    
    /** 推廣訊息 */
    private RelativeLayout promotionBanner;
    
    /** 等待圈圈 */
    private ProgressBar progressBar;
    
    /** 搜尋 */
    SearchBarView searchBar;
    
    /** 捲動軸 */
    HidingScrollListener scrollListener;
    
    /** 顯示模式 */
    ListMode listMode;
    
    /**
     * Default sort. onCreateView replaces it with the orderBy argument when that argument is
     * non-null.
     */
    SalePageOrderBy orderBy = SalePageOrderBy.c;

    /**
     * Mirrors the branding checkbox visibility so onActivityCreated can re-apply it to a newly
     * inflated panel. onDestroyView resets it to false.
     */
    private boolean showToggle = false;
    /**
     * Once set, later SalePageToggleEvents are ignored for the life of this instance. Nothing here
     * resets it, not even a new view.
     */
    private boolean toggleHandled = false;
    /**
     * Set only for a top-level fragment. The first completed sale-page response clears it and
     * sends the category tracking event, so that event goes out once per fragment. It is saved
     * with the instance state.
     */
    private boolean gaTrackingPending = false;
    
    /**
     * -1 means the height is not known yet. updateSearchBarOffset does nothing until both values
     * are set.
     */
    int headerOffset = -1;
    /**
     * Follows the same -1 rule as headerOffset. updateSearchBarOffset adds the two together.
     */
    int footerOffset = -1;
    
    /**
     * Read from the arguments in onCreate. It is used for the ad code, the page requests, the
     * detail arguments, the tree popup and tracking.
     */
    int categoryId;
    /**
     * In this class it only decides whether the options menu is enabled. Ad requests and layout
     * templates use a fixed shop value.
     */
    private int shopId;
    
    /**
     * Start offset for the next page. It grows by 40 when a request is sent, not when the reply
     * arrives, and onLoadMore clamps it to totalCount.
     */
    int loadedCount;
    /**
     * Item count from the last non-empty reply, and 0 before that or after a reset. Example: if
     * onLoadMore runs before any reply, loadedCount 40 is clamped to 0 and offset 0 is requested
     * again.
     */
    int totalCount;
    
    private CategoryType categoryType = CategoryType.Shop;
    
    /**
     * Set to true in onActivityCreated when there is no parent fragment. Nothing here sets it back
     * to false.
     */
    private boolean isTopLevel;
    /**
     * Kept from onAttach so that the category tree popup has an activity to show in.
     */
    Activity hostActivity;
    
    /**
     * Made with the fragment, so the sort view of each new view gets the same listener instance.
     */
    private QueryFilterListener orderBySubmitListener = new QueryFilterListener(this);
    
    /**
     * listMode is left null, so the list mode comes from the server's listmode field in
     * showSalePageList.
     */
    public static final CategorySalePageListFragment newInstance(int categoryId, CategoryType type)
    {
        return newInstance(categoryId, type, null, SalePageOrderBy.c);
    }
    
    /**
     * No shopId is stored here, so onCreate always falls back to its default.
     */
    public static final CategorySalePageListFragment newInstance(int categoryId, CategoryType type, ListMode listMode, SalePageOrderBy orderBy)
    {
        final CategorySalePageListFragment fragment = new CategorySalePageListFragment();
        Bundle extras = new Bundle();
        // Instances made here always have history mode off.
        extras.putBoolean("com.torlanix.extra.historyMode", false);
        extras.putInt("com.torlanix.extra.categoryId", categoryId);
        extras.putSerializable("com.torlanix.extra.categoryType", type);
        // putSerializable accepts null, so a missing list mode is stored as null and read back as
        // null in onCreate.
        extras.putSerializable("com.torlanix.extra.listMode", listMode);
        extras.putSerializable("com.torlanix.extra.orderBy", orderBy);
        fragment.setArguments(extras);
        return fragment;
    }
    
    /** 設定搜尋列位移(上下兩列高度都已取得時) */
    void updateSearchBarOffset()
    {
        // Needs both heights. Example: header 120 px plus footer 48 px gives an offset of 168.
        if (headerOffset != -1 && footerOffset != -1)
        {
            searchBar.setOffset(headerOffset + footerOffset);
        }
    }
    
    /**
     * Shows the list in the mode: 0 big pictures, 1 small grid, 2 list.
     */
    @Override
    public void switchListMode(int mode)
    {
        // Example: mode 1 maps to ListMode.s with two columns. Any mode other than 0 or 1 maps to
        // ListMode.l with one column.
        listMode = mode == 0 ? ListMode.b : mode == 1 ? ListMode.s : ListMode.l;
        recyclerView.setViewSpan(mode == 1 ? 2 : 1);
        adapter.displayMode = mode;
        // The whole data set is marked changed, so every visible row is rebound in the new mode.
        adapter.notifyDataSetChanged();
    }
    
    /** 取消進行中的列表請求並依新排序重新載入 */
    void changeOrderBy(SalePageOrderBy newOrderBy)
    {
        // Only requests of the listed types are cancelled. Any other pending request keeps running
        // and still delivers its result.
        if (!pendingRequests.isEmpty())
        {
            // After each removal the index steps back by one, so the element that shifted into
            // slot i is still checked.
            for (int i = 0; i < pendingRequests.size(); i++)
            {
                Request req = pendingRequests.get(i);
                int requestType = req.getRequestType();
                if (requestType == 302 || requestType == 401 || requestType == 300 || requestType == 301)
                {
                    // Forgotten, so its result is dropped.
                    pendingRequests.remove(i--);
                }
            }
        }
        // Paging restarts at offset 0 under the new order. totalCount is set again from the next
        // response.
        orderBy = newOrderBy;
        // orderBy is set before loadSalePages, which reads it to pick the sort of the new request.
        loadedCount = 0;
        totalCount = 0;
        
        // showSalePageList appends, so the old items must go first or the new order would be added
        // after them.
        adapter.salePages.clear();
        adapter.notifyDataSetChanged();
        // Ads are requested again along with the first page, so the header template can be
        // replaced.
        loadCategoryAds();
        loadSalePages(0, 40, false);
    }
    
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The activity is kept here because the tree popup needs one, and getActivity is not read
        // for it.
        hostActivity = activity;
    }

    /**
     * 1.讀取Argument
     * 2.顯示Loading的對話窗
     * 3.讀取config,
     * 4.宣告使用的物件
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Arguments must exist, so create this fragment through newInstance.
        categoryType = (CategoryType) getArguments().getSerializable("com.torlanix.extra.categoryType");
        categoryId = getArguments().getInt("com.torlanix.extra.categoryId");
        
        // Any non-zero value here, including this default, enables the options menu in
        // onActivityCreated.
        shopId = getArguments().getInt("com.torlanix.extra.shopId", 428);

        // A null mode also makes onStart skip checking a radio button.
        listMode = (ListMode)getArguments().getSerializable("com.torlanix.extra.listMode");
        
        // filterHelper and itemDecoration are also made once per fragment instance, not once per
        // view.
        filterHelper = new BrandingState(getActivity());
        brandingPanel = new BrandingPanel();
        itemDecoration = new SpacingItemDecoration();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        
        View view = inflater.inflate(R.layout.salepagelist_fragment_halftop, container, false);
        
        headerImage = (ImageView) view.findViewById(R.id.header_image);
        // Starts with the no-items picture. showSalePageList decides later whether it stays
        // visible.
        headerImage.setImageResource(R.drawable.list_nm_no_items);
        
        promotionBanner = (RelativeLayout) view.findViewById(R.id.promo_layout);
        
        radioGroup = (RadioBannerGroup) view.findViewById(R.id.seg_mode);
        // The radio group reports its clicks through a RadioBannerClickListener that holds this
        // fragment.
        radioGroup.setRadioBannerOnClickListener(new RadioBannerClickListener(this));
        
        progressBar = (ProgressBar) view.findViewById(R.id.pro_ramp);
        
        recyclerView = (ScrollRecyclerView)view.findViewById(R.id.recyclerView);
        
        // Two-column grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // A new adapter is created with each view, so any earlier items belong to the old adapter.
        adapter = new SalePageCategoryAdapter();
        recyclerView.setAdapter(adapter);        
        
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
        // 70 dp converted to pixels for the refresh spinner. At density 2.0 this gives 140 px.
        // setupSwipeRefresh repeats this offset.
        swipeRefreshLayout.setProgressViewOffset(false, 0, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, ShopApplication.getAppResources().getDisplayMetrics())));
        // The base setup is called directly, which skips this class's override and its repeat of
        // the same offset.
        super.setupSwipeRefresh();
        
        headerLayout = (LinearLayout) view.findViewById(R.id.detail_pager_header_layout);
        promotionView = (PromotionView) view.findViewById(R.id.promotion_view);
        // brandingPanel outlives the view because it is created in onCreate. These view references
        // are set here and cleared in onDestroyView.
        brandingPanel.root = view.findViewById(R.id.promo_layout);
        brandingPanel.menuView = promotionView;
        brandingPanel.handle = (HandleLayout) view.findViewById(R.id.promo_panel_handle);
        // The handle below the menu slides with it.
        brandingPanel.panelView = brandingPanel.handle;
        // Touches on the handle reach the branding panel through NavigatorTouchListener.
        brandingPanel.handle.setOnTouchListener(new NavigatorTouchListener(brandingPanel));
        
        
        
        titleText = (TextView) view.findViewById(R.id.txt_title);
        titleText.setTextColor(0xFF333333);
        
        // 商品分類名
        titleBar = (RelativeLayout) view.findViewById(R.id.fragment_header);
        // The same colors are set again through ViewPagerHelper on the next lines.
        titleBar.setBackgroundColor(0xFFFCE4EC);
        
        ViewPagerHelper.setTextColors(titleText, 0xFF333333, 0xFF333333);
        ViewPagerHelper.setBackgroundColor(titleBar, 0xFFFCE4EC);
        // Taps on the title bar go to TitleBarClickListener, which holds this fragment.
        titleBar.setOnClickListener(new TitleBarClickListener(this));
        
        // The filter button is hidden, so this screen offers only sorting.
        view.findViewById(R.id.btn_filter).setVisibility(View.GONE);
        
        orderByButton = (Button) view.findViewById(R.id.btn_sort);
        
        searchBar = (SearchBarView) view.findViewById(R.id.search_bar);
        
        // Pre-draw listeners run before each draw of these views, once they are laid out.
        headerLayout.getViewTreeObserver().addOnPreDrawListener(new HeaderPreDrawListener(this));
        
        titleBar.getViewTreeObserver().addOnPreDrawListener(new TitleBarPreDrawListener(this));
        
        // Null keeps the default sort and label. A non-null value also sends a sort tracking event
        // through updateOrderByText.
        SalePageOrderBy orderBy = (SalePageOrderBy)getArguments().getSerializable("com.torlanix.extra.orderBy");
        if(orderBy != null)
        {
          this.orderBy = orderBy;
          updateOrderByText(orderBy);
        } else {
            orderByButton.setText(R.string.search_priority_default);
        }
        // The sort button and the sort view's submit listener both hold this fragment.
        orderByButton.setOnClickListener(new OrderByClickListener(this));
        
        // 設置點擊動作（選項文字由 SearchOrderView 建構時填入）
        SearchOrderView orderView = (SearchOrderView) searchBar.contentView;
        orderView.setSearchOrderSubmitListener(orderBySubmitListener);
        
        return view;
    }
    
    /**
     * Sets the button label and sends a sort tracking event for each known order. Any other value
     * leaves the label unchanged and sends nothing.
     */
    void updateOrderByText(SalePageOrderBy orderBy)
    {
        // onCreateView calls this for a non-null orderBy argument, so each new view created with
        // that argument sends one sort event.
        if (orderBy == SalePageOrderBy.c)
        {
            orderByButton.setText(R.string.search_priority_default);
            Analytics.sendEvent(getString(R.string.category_name_product), 
                    getString(R.string.category_action_sort), 
                    getString(R.string.category_action_sort_default)
                    );
        }
        else if (orderBy == SalePageOrderBy.n)
        {
            orderByButton.setText(R.string.search_priority_newest);
            Analytics.sendEvent(getString(R.string.category_name_product), 
                    getString(R.string.category_action_sort), 
                    getString(R.string.category_action_sort_newest)
                    );
        }
        else if (orderBy == SalePageOrderBy.h)
        {
            orderByButton.setText(R.string.search_priority_highprice);
            Analytics.sendEvent(getString(R.string.category_name_product), 
                    getString(R.string.category_action_sort), 
                    getString(R.string.category_action_sort_highprice)
                    );
        }
        else if (orderBy == SalePageOrderBy.l)
        {
            orderByButton.setText(R.string.search_priority_lowprice);
            Analytics.sendEvent(getString(R.string.category_name_product), 
                    getString(R.string.category_action_sort), 
                    getString(R.string.category_action_sort_lowprice)
                    );
        }
    }
    
    @Override
    protected final void setupSwipeRefresh() {
        swipeRefreshLayout.setProgressViewOffset(false, 0, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, ShopApplication.getAppResources().getDisplayMetrics())));
        super.setupSwipeRefresh();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Radio children are laid out in ListMode ordinal order, so the child index equals the
        // ordinal.
        if (listMode != null) radioGroup.check(radioGroup.getChildAt(listMode.ordinal()).getId());
        
        // Registered from onStart to onStop, so events only arrive while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Unregistered after super.onStop, which pairs with the register in onStart.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        
        // Dimension resources in pixels. The title bar height and the header image height are
        // passed to the scroll listeners.
        final int listHeight = getResources().getDimensionPixelSize(R.dimen.salepagelist_title_bar_height);
        final int gridHeight = getResources().getDimensionPixelSize(R.dimen.salepagelist_header_image_height);
        
        // With no parent fragment, this fragment shows its own title bar, the branding panel and
        // the options menu, and it tracks the first load. When nested, the title bar is hidden and
        // only the header reacts to scrolling.
        if (getParentFragment() == null)
        {
            isTopLevel = true;
            
            if (shopId != 0) 
            {
                // The options menu appears only when shopId is non-zero.
                setHasOptionsMenu(true);
            }
            
            // The panel must be inflated before the checkbox is used below, because onDestroyView
            // leaves checkBox null.
            View panelView = brandingPanel.inflate(R.layout.brand_panel_halftop, R.id.brand_checkbox);
            // Applies the stored toggle state to the newly inflated checkbox.
            if (showToggle)
            {
                brandingPanel.checkBox.setVisibility(View.VISIBLE);
                brandingPanel.setTextVisibility(View.VISIBLE);
            }
            else
            {
                brandingPanel.checkBox.setVisibility(View.GONE);
                brandingPanel.setTextVisibility(View.GONE);
            }
            
            TextView textView = (TextView) panelView.findViewById(R.id.brand_title);
            textView.setTextColor(0xFFFFFFFF);
            
            textView.setText("商品分類");
            
            // Skipped when the fragment is no longer attached to its activity.
            if (isAdded()) ActionBarHelper.setCustomView(panelView, (AppCompatActivity) getActivity());
            
            // Set on every onActivityCreated of a top-level fragment. onViewStateRestored runs
            // after this and can restore a saved false, so a recreated fragment that already
            // tracked does not track again.
            gaTrackingPending = true;

            // The dual listener moves both the title bar and the header, each with its own height.
            scrollListener = new DualBarScrollListener(titleBar, listHeight, headerLayout, gridHeight);
            
        }
        else
        {
            titleBar.setVisibility(View.GONE);
            scrollListener = new SingleBarScrollListener(headerLayout, gridHeight);
        }
        // The title bar's elevation of 5 is higher than the header's 1, so it draws above the
        // header.
        ViewCompat.setElevation(titleBar, 5.0F);
        ViewCompat.setElevation(headerLayout, 1.0F);
        
    
        
        // The paging listener wraps the bar listener, so one scroll callback drives both the bars
        // and load-more.
        recyclerView.setOnScrollListener(new RecyclerScrollWrapper(new PagingScrollListener(this, scrollListener)));
    }

    @Override
    public void onResume()
    {
        super.onResume();
        
        // Fetches only when nothing is shown and nothing has been requested. A second resume
        // before the first reply sees loadedCount 40 and does not send the request again.
        if (adapter.getItemCount() == 0 && loadedCount <= 0)
        {
            // The progress bar is hidden again in onRequestFinished when any tracked request
            // finishes.
            progressBar.setVisibility(View.VISIBLE);
            
            loadCategoryAds();
            loadSalePages(0, 40, false);
        }
        
        // Runs on every resume and rebinds the rows, even when nothing was fetched.
        adapter.notifyDataSetChanged();
    }

    final void loadCategoryAds()
    {
        // No ad request is sent for a categoryId of zero or below.
        if (categoryId > 0)
        {
            // Example: category 12 gives the ad code SpCatAd_ShopCategory_12.
            String param1 = "SpCatAd_ShopCategory_" + categoryId;
            // The shop is passed as a fixed string, not from shopId.
            Request req = NotifyActionFactory.createAdRequest(param1, null, "428");
            sendRequest(req);
        }
    }
    
    /**
     * The page size is always 40; the count and shouldWipe arguments are not used, so
     * pull-to-refresh sends the same request as any other load.
     */
    final void loadSalePages(int start, int count, boolean shouldWipe)
    {
        // The sort is mapped by ordinal, so SalePageOrderBy and ProductSortOrder must list their
        // values in the same order. An ordinal beyond ProductSortOrder's values throws
        // ArrayIndexOutOfBoundsException.
        Request req = NotifyActionFactory.createCategoryProductsRequest(categoryId, ProductSortOrder.values()[orderBy.ordinal()], start, 40);
        sendRequest(req);
        // Example: after the first page loadedCount is 40, so the next onLoadMore requests start
        // 40.
        loadedCount += 40;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);

        if (savedInstanceState != null)
        {
            // Only the tracking flag is saved. Paging state and items are not part of the instance
            // state here.
            savedInstanceState.putBoolean("com.torlanix.salepagelistfragment.ga", gaTrackingPending);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null)
        {
            // Restores the pending flag so tracking still fires after recreation if it had not
            // been sent yet.
            gaTrackingPending = savedInstanceState.getBoolean("com.torlanix.salepagelistfragment.ga");
        }
    }

    @Override
    public void onDestroyView()
    {
        // Clears the panel's view references so they do not outlive this view. showToggle goes
        // back to false, so the new panel starts with the toggle hidden.
        if (brandingPanel != null)
        {
            brandingPanel.menuView = null;
            brandingPanel.handle = null;
            brandingPanel.inflater = null;
            brandingPanel.root = null;
            brandingPanel.checkBox = null;
            brandingPanel.panelView = null;
            brandingPanel.titleView = null;
            brandingPanel.subtitleView = null;
            
            showToggle = false;
        }

        super.onDestroyView();
    }
    
    public void onEventMainThread(SalePageListClickEvent event)
    {
        SalePageShort salePageShort = event.getSalePageShort();
        
        // Events arrive only between onStart and onStop, and the fragment is attached then, so the
        // activity is available.
        FragmentActivity activity = getActivity();
        // Always opens the detail with CategoryType.Shop, whatever this list's categoryType is.
        Bundle extras = SalePageFragment2.createArguments(salePageShort.SalePageId,categoryId,CategoryType.Shop, null);
        SalePageFragment2.start(activity, extras);
        
    }
    
    public void onEventMainThread(SalePageHeadClickEvent event)
    {
        // A target of no known kind opens nothing.
        FbPostActionDialog.openLayoutTemplate(getActivity(), 428, event.getLayoutTemplateData());
    }
    
    @Override
    public void onRefresh()
    {
        // The refresh is tracked before the reset and the reloads.
        Analytics.sendEvent(getString(R.string.category_name_product), 
                getString(R.string.category_action_page), 
                getString(R.string.category_action_page_refresh)
                );
        // Same reset as changeOrderBy.
        loadedCount = 0;
        totalCount = 0;
        
        adapter.salePages.clear();
        adapter.notifyDataSetChanged();
        loadCategoryAds();
        loadSalePages(0, 40, true);
    }

    @Override
    public final void onLoadMore()
    {
        // Clamp example: totalCount 55 and loadedCount 80 give a start of 55.
        if (loadedCount > totalCount) loadedCount = totalCount;
        // The start offset comes from loadedCount, and loadSalePages then raises it by another 40.
        loadSalePages(loadedCount, 40, false);
    }
    
    /**
     * 顯示或關閉勾選框
     */
    public void onEventMainThread(SalePageToggleEvent event)
    {
        // toggleHandled is set even when the checkbox is null. A toggle that arrives while there
        // is no panel is therefore lost and never re-applied.
        if (!toggleHandled)
        {
            toggleHandled = true;
            
            boolean toggleVisible = event.getShouldSalePageToggleVisible();
            if (toggleVisible)
            {
                // checkBox is null when the panel was not inflated, as in a nested fragment, or
                // after onDestroyView.
                if (brandingPanel.checkBox != null)
                {
                    // The branding state is bound before the checkbox is shown.
                    brandingPanel.bindState(filterHelper);
                    brandingPanel.checkBox.setVisibility(View.VISIBLE);
                    brandingPanel.setTextVisibility(View.VISIBLE);
                    showToggle = true;
                }
            }
            else
            {
                if (brandingPanel.checkBox != null)
                {
                    brandingPanel.checkBox.setVisibility(View.GONE);
                    brandingPanel.setTextVisibility(View.GONE);
                    // showToggle follows the checkbox only when there was a checkbox to change.
                    showToggle = false;
                }
            }
        }
    }
    
    public void onEventMainThread(ShowCategoryTreeEvent event)
    {
        // Uses the activity stored in onAttach.
        new CategoryTreePopup(hostActivity, categoryId).show();
    }
    
    public void onEventMainThread(CategoryTreeEvent event)
    {
        // A map without the id key is ignored, and the popup stays open.
        if (event.getMap().containsKey("com.torlanix.categorytree.category_id"))
        {
            // The map value must be an Integer. A null value throws when it is unboxed.
            int selectedCategoryId = (Integer) event.getMap().get("com.torlanix.categorytree.category_id");
            FragmentActivity activity = getActivity();
            ContentRedirector launcher = ContentRedirector.create(CategorySalePageListFragment.class);
            // Only the arguments of a new instance are used: a fresh bundle for the chosen
            // category with CategoryType.Shop, no list mode and the default sort.
            launcher.arguments = newInstance(selectedCategoryId, CategoryType.Shop).getArguments();
            launcher.start(activity);
            // The popup is dismissed after the launch is started.
            CategoryTreePopup.dismiss();
        }
    }
    
    @Override
    public final void onRequestFinished(Request req, final Bundle result) {
        // A request is handled only once, because it is removed before any work is done. This path
        // also sends the one-time tracking event.
        if (pendingRequests.contains(req))
        {
            pendingRequests.remove(req);
            
            // With no swipe layout, no view exists. The reply is then dropped, even though it has
            // already left pendingRequests.
            if (swipeRefreshLayout != null)
            {
                swipeRefreshLayout.setRefreshing(false);
                // Any tracked request that finishes, including the ad reply, hides both spinners.
                progressBar.setVisibility(View.GONE);
                
                SalePageList salePageList = null;
                
                
                // Only types 201 and 300 are handled. The other tracked types only stop the
                // spinners.
                switch(req.getRequestType())
                {
                    case 201:
                        ArrayList<LayoutTemplateData> layoutTemplateDatas = result.getParcelableArrayList("com.torlanix.extra.layoutTemplateData");
                        showLayoutTemplates(layoutTemplateDatas);
                        return;
                    case 300:
                        salePageList = result.getParcelable("com.torlanix.extra.salePageList");
                        // The list is shown before tracking, and tracking reads the name from the
                        // same reply.
                        showSalePageList(salePageList);
                        
                        if (gaTrackingPending)
                        {
                            gaTrackingPending = false;
                            // An empty name is tracked when the response has no list.
                            String categoryName = salePageList != null ? salePageList.name : "";
                            Analytics.sendEvent(getString(R.string.ga_shop_category), String.valueOf(categoryId), categoryName);
                            Analytics.send();
                        }
                        break;
                }
                
                
            }
        }
    }
    
    private void showSalePageList(SalePageList salePageList)
    {
        // A null or empty result shows the header image as the empty state.
        if(salePageList != null && salePageList.count > 0)
        {
            titleText.setText(salePageList.name);
            // Updated from every page, so the latest server count bounds onLoadMore.
            totalCount = salePageList.count;
            
            // When the status is "Hide", the promotion banner is left as it was.
            if(salePageList.statusdef != null && salePageList.statusdef.equals("Hide"))
            {
                // With status Hide the empty-state image shows, yet the items below are still
                // added.
                headerImage.setVisibility(View.VISIBLE);
            }
            else
            {
                promotionBanner.setVisibility(View.VISIBLE);
                headerImage.setVisibility(View.GONE);
            }
            
            ArrayList<Promotion> promotionList = new ArrayList<Promotion>();
            // promotionDetailList must be non-null here, or addAll throws.
            promotionList.addAll(salePageList.promotionDetailList);
            
            // A price or quantity condition turns on the panel title, and a total-price free gift
            // turns on the subtitle.
            brandingPanel.showTitle = hasCouponPromotion(promotionList);
            brandingPanel.showSubtitle = hasFreeGiftPromotion(promotionList);
            
            // This fragment's own SalePageToggleEvent handler receives this event, but it acts
            // only on the first one.
            SalePageToggleEvent event = new SalePageToggleEvent(promotionList);
            EventBus.getDefault().post(event);
            
            // Appends to the current items. Callers clear the adapter before loading from offset
            // 0.
            if(salePageList.data != null && salePageList.data.size() > 0)
            {
                // Items are added only when the reply carries data. A reply with a count but no
                // data still updates the title, the totals and the promotions.
                adapter.salePages.addAll(salePageList.data);
                adapter.notifyDataSetChanged();
                
            }
            
            // The server's list mode is applied only when no mode was passed in the arguments.
            if(listMode == null && salePageList.listmode != null && !salePageList.listmode.isEmpty())
            {
                // ListMode.parse must return non-null here, or the ordinal call throws. Once
                // listMode is set, later pages keep this mode because the null check fails.
                listMode = ListMode.parse(salePageList.listmode);
                radioGroup.check(radioGroup.getChildAt(listMode.ordinal()).getId());
            }
            // The promotion panel is refreshed from every non-empty reply, so it shows the
            // promotions of the latest page.
            promotionView.setPromotions(promotionList);
        }
        else
        {
            headerImage.setVisibility(View.VISIBLE);
        }
    }
    
    /** 是否有滿額贈品的促銷 */
    private static boolean hasFreeGiftPromotion(ArrayList<Promotion> promotionList)
    {
        // True only when a single promotion has both the TotalPrice condition and the FreeGift
        // discount.
        for (Promotion promotion : promotionList)
        {
            String conditionType = promotion.PromotionConditionType;
            String discountType = promotion.PromotionConditionDiscountType;
            // Example: one promotion with TotalPrice and a different discount, next to another
            // with FreeGift under another condition, gives false.
            if ("TotalPrice".equals(conditionType) && "FreeGift".equals(discountType))
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * True if any promotion meets either the price condition or the quantity condition.
     */
    private static boolean hasCouponPromotion(ArrayList<Promotion> promotionList)
    {
        for (Promotion promotion : promotionList)
        {
            // Each promotion's condition type and discount type are checked by
            // PromotionConditions, and the loop stops at the first match.
            if (PromotionConditions.isPriceCondition(promotion.PromotionConditionType, promotion.PromotionConditionDiscountType)
                    || PromotionConditions.isQuantityCondition(promotion.PromotionConditionType, promotion.PromotionConditionDiscountType))
            {
                return true;
            }
        }
        return false;
    }
    
    private void showLayoutTemplates(ArrayList<LayoutTemplateData> layoutTemplateDatas)
    {
        // Only the first template is used. A null or empty list leaves the header unchanged.
        if(layoutTemplateDatas != null && layoutTemplateDatas.size() > 0)
        {
            // The recycler view is told about the header picture before the adapter receives the
            // template.
            recyclerView.setHasHeaderPicture(true);
            // Marks the decoration so spacing accounts for the header picture.
            if(itemDecoration instanceof SpacingItemDecoration)
            {
                SpacingItemDecoration decoration = (SpacingItemDecoration)itemDecoration;
                decoration.hasHeaderPicture = true;
            }
            adapter.setLayoutTemplate(layoutTemplateDatas.get(0));
        }
    }
}
