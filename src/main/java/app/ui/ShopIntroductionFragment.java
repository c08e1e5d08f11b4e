/*
 * Home tab page that renders the shop's home layout in one RecyclerView on a six-column grid.
 * onResume sends request type 205 while the adapter is empty. onDataLoaded rebuilds the rows in a
 * fixed order: carousel, coupons and promotions, first image, other layouts, info modules, sale
 * ranking, then recommended sale pages. onRecommendLoaded appends further sale page batches. The
 * items list is shared with the adapter, so every change is followed by notifyDataSetChanged.
 */
package app.ui;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.infomodule.InfoModuleItemOfficial;
import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.layout.RecommendSalePageListReturnCode;
import com.torlanix.data.model.promotion.Promotion;
import com.torlanix.data.model.ranking.SaleRanking;
import com.torlanix.data.model.shopinfo.ShopIntroduceEntity;
import com.torlanix.data.model.shopinfo.ShopIntroduction;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public final class ShopIntroductionFragment extends SalePageListFragment
{
    private ShopIntroduceEntity shopIntroduce;
    /**
     * Adapter item count taken when the first sale page batch arrives; it is only set while it is
     * zero or less, so later batches keep the first value.
     */
    private int itemCountOffset;
    RecyclerView recyclerView;
    private HomeRecyclerAdapter adapter;
    /**
     * The same list object is assigned to the adapter in onCreateView, so rows added here are the
     * adapter's rows.
     */
    private ArrayList<ItemData> items;
    /**
     * Turns the layout templates not handled by a fixed section into rows during onDataLoaded.
     */
    private final HomeLayoutFilter itemBuilder = new HomeLayoutFilter(428);
    /**
     * Code of the blog official template from the latest load, or null; it is passed to the info
     * module rows.
     */
    private String blogCode;

    public static final ShopIntroductionFragment newInstance(ShopIntroduction paramShopIntroduction)
    {
        ShopIntroductionFragment localShopIntroductionFragment = new ShopIntroductionFragment();
        Bundle localBundle = new Bundle();
        // onCreate reads the introduction back from this key, so the fragment must be created
        // through newInstance.
        localBundle.putParcelable("com.torlanix.extra.shopIntroduction", paramShopIntroduction);
        localShopIntroductionFragment.setArguments(localBundle);
        return localShopIntroductionFragment;
    }

    @Override
    public final void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        this.items = new ArrayList<>();
        ShopIntroduction localShopIntroduction = (ShopIntroduction) getArguments().getParcelable("com.torlanix.extra.shopIntroduction");
        // Only ShopIntroduceEntity_2 is kept; it is the input for the coupon and promotion fetch.
        this.shopIntroduce = localShopIntroduction.ShopIntroduceEntity_2;
    }

    @Override
    public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
    {
        this.swipeRefreshLayout = (SwipeRefreshLayout) paramLayoutInflater.inflate(R.layout.shop_intro, paramViewGroup, false);
        // With attachToRoot true, inflate returns the swipe layout itself, so localView is that
        // root, and it must implement ScrollableContainer for the cast below.
        View localView = paramLayoutInflater.inflate(R.layout.shop_intro_scrollview, this.swipeRefreshLayout, true);
        setupSwipeRefresh();
        this.recyclerView = (RecyclerView) localView.findViewById(R.id.shop_itro_recyclerview);
        this.recyclerView.setHasFixedSize(true);
        ((ScrollableContainer) localView).setScrollableChild(this.recyclerView);
        // Six spans per row; ProductGridSpanSizeLookup asks the adapter how many spans each row
        // takes.
        GridLayoutManager localGridLayoutManager = new GridLayoutManager(getActivity(), 6);
        this.recyclerView.setLayoutManager(localGridLayoutManager);
        this.recyclerView.addItemDecoration(new SpacingDecoration());
        this.adapter = new HomeRecyclerAdapter(this.recyclerView);
        HomeRecyclerAdapter localAdapter = this.adapter;
        localAdapter.items = this.items;
        localAdapter.notifyDataSetChanged();
        this.recyclerView.setAdapter(this.adapter);
        ProductGridSpanSizeLookup localSpanSizeLookup = new ProductGridSpanSizeLookup();
        localSpanSizeLookup.adapter = this.adapter;
        localSpanSizeLookup.setSpanIndexCacheEnabled(true);
        localGridLayoutManager.setSpanSizeLookup(localSpanSizeLookup);
        ImageView localImageView = (ImageView) localView.findViewById(R.id.fab);
        localImageView.setOnClickListener(new ScrollToTopListener(this));
        ShopApplication.getAppResources();
        ShopApplication.getAppResources();
        ViewPagerHelper.applyStyle(localImageView, -1144158, -1144158);
        // The wrapper forwards scroll events to PagingScrollListener, which also receives the
        // ScrollVisibilityListener for the floating button.
        this.recyclerView.setOnScrollListener(new RecyclerScrollWrapper(new PagingScrollListener(this, new ScrollVisibilityListener(this, localImageView))));
        return localView;
    }

    private boolean fillCouponsAndPromotions(ArrayList<ECouponDetail> paramArrayList, ArrayList<Promotion> paramArrayList1)
    {
        // fetch fills both lists in place; its boolean decides whether the coupon and promotion
        // row is added.
        return new CouponPromoFetcher().fetch(this.shopIntroduce, paramArrayList, paramArrayList1);
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        // Rebinds the rows each time the fragment starts.
        this.recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Requests only when no rows exist; after a view is destroyed the adapter is cleared, so
        // the next resume loads again.
        if (this.adapter.getItemCount() == 0)
        {
            Request localRequest = new Request(205);
            localRequest.setMemoryCacheEnabled(true);
            localRequest.put("com.torlanix.extra.shopId", Integer.toString(428));
            sendRequest(localRequest);
        }
    }

    @Override
    public final void onDestroyView()
    {
        // Clears the rows so a rebuilt view starts empty and onResume requests fresh data.
        this.adapter.clearItems();
        super.onDestroyView();
    }

    @Override
    protected final void onDataLoaded(ArrayList<LayoutTemplateCodeAndData> paramArrayList, List<InfoModuleItemOfficial> paramList, SaleRanking paramSaleRanking, RecommendSalePageListReturnCode paramRecommendSalePageListReturnCode)
    {
        // Clearing first makes a reload replace the rows instead of appending to them.
        this.items.clear();
        HomeRecyclerAdapter localAdapter = this.adapter;
        FragmentActivity localFragmentActivity = getActivity();
        ViewPager localViewPager = (ViewPager) getActivity().findViewById(R.id.main_frame);
        localAdapter.activity = localFragmentActivity;
        localAdapter.viewPager = localViewPager;
        // CollectionUtils.find returns the first matching template or null; each fixed section is
        // added only when its template exists with non-empty Data.
        LayoutTemplateCodeAndData carousel = (LayoutTemplateCodeAndData) CollectionUtils.find(paramArrayList, new CarouselPredicate(this));
        if (carousel != null && carousel.Data != null && !carousel.Data.isEmpty())
        {
            HomeRow carouselSection = new HomeRow(new SectionItem(428, carousel.Code, carousel.Data), 1004);
            this.items.add(carouselSection);
        }
        ArrayList<ECouponDetail> coupons = new ArrayList<>();
        ArrayList<Promotion> promotions = new ArrayList<>();
        if (fillCouponsAndPromotions(coupons, promotions))
        {
            HomeRow couponPromoItem = new HomeRow(new CouponPromoItem(coupons, promotions), 1012);
            this.items.add(couponPromoItem);
        }
        LayoutTemplateCodeAndData image = (LayoutTemplateCodeAndData) CollectionUtils.find(paramArrayList, new ImagePredicate(this));
        if (image != null && image.Data != null && !image.Data.isEmpty())
        {
            // Only the first data entry of the image template becomes a row; any further entries
            // are ignored.
            LayoutTemplateData firstImage = image.Data.get(0);
            ViewTypedItem imageItem = new ViewTypedItem(new LayoutItem(428, image.Code, firstImage));
            this.items.add(imageItem);
        }
        // Layout rows come after the fixed sections and before the info, ranking and sale page
        // sections.
        this.items.addAll(this.itemBuilder.filterLayouts(paramArrayList));
        LayoutTemplateCodeAndData layoutCode = (LayoutTemplateCodeAndData) CollectionUtils.find(paramArrayList, new CidPredicate(this));
        if (layoutCode != null)
        {
            // Stored statically on HomeRecyclerAdapter and read back by addSalePageItems to build
            // sale page rows; when nothing matches, the earlier value stays.
            HomeRecyclerAdapter.setLayoutCode(layoutCode.Code);
        }
        // CollectionUtils.find returns null when nothing matches; without a blog official template
        // there is no blog code.
        LayoutTemplateCodeAndData blog = (LayoutTemplateCodeAndData) CollectionUtils.find(paramArrayList, new BlogOfficialPredicate(this));
        this.blogCode = blog != null ? blog.Code : null;
        this.adapter.notifyDataSetChanged();
        // The info module section gets a header row followed by its items, and is skipped entirely
        // when the list is null or empty.
        if (paramList != null && !paramList.isEmpty())
        {
            List localList = new ArrayList<>();
            localList.add(new HomeRow(new FlagItem("主題推薦", true), 1014));
            localList.addAll(HomeLayoutFilter.toInfoModuleItems(paramList, this.blogCode));
            this.items.addAll(localList);
            this.adapter.notifyDataSetChanged();
        }
        if (paramSaleRanking != null && paramSaleRanking.data != null && !paramSaleRanking.data.isEmpty())
        {
            List localList = new ArrayList<>();
            localList.add(new HomeRow(new FlagItem("熱銷排行榜", true), 1013));
            // The typed array is passed to the ranking row builder and recycled only after its
            // rows are added.
            TypedArray localTypedArray = getResources().obtainTypedArray(R.array.best_selling_number);
            localList.addAll(HomeLayoutFilter.toSaleRankingItems(paramSaleRanking, localTypedArray));
            this.items.addAll(localList);
            this.adapter.notifyDataSetChanged();
            localTypedArray.recycle();
        }
        // The first sale page batch comes with the same load; later batches go through
        // onRecommendLoaded.
        addSalePageItems(paramRecommendSalePageListReturnCode);
    }

    @Override
    protected final void onRecommendLoaded(RecommendSalePageListReturnCode paramRecommendSalePageListReturnCode)
    {
        addSalePageItems(paramRecommendSalePageListReturnCode);
    }

    private void addSalePageItems(RecommendSalePageListReturnCode paramRecommendSalePageListReturnCode)
    {
        // A null or empty batch changes nothing, including the offset and the header.
        if (paramRecommendSalePageListReturnCode != null && paramRecommendSalePageListReturnCode.Data != null && !paramRecommendSalePageListReturnCode.Data.isEmpty())
        {
            List localArrayList = new ArrayList<>();
            if (this.itemCountOffset <= 0)
            {
                this.itemCountOffset = this.adapter.getItemCount();
            }
            // The section header is only added for the first page
            if (this.startIndex == 0)
            {
                localArrayList.add(new HomeRow(new FlagItem("最新推薦商品", false), 1015));
            }
            // Sale page rows use the layout code stored during onDataLoaded.
            localArrayList.addAll(HomeLayoutFilter.toSalePageItems(paramRecommendSalePageListReturnCode.Data, HomeRecyclerAdapter.getLayoutCode()));
            this.items.addAll(localArrayList);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final void resetList()
    {
        // The shared list is emptied through the adapter when the base class resets paging.
        this.adapter.clearItems();
    }

    @Override
    public final void onRefresh()
    {
        // The refresh event is sent to analytics after the base class has started the refresh.
        super.onRefresh();
        String str1 = getString(R.string.ga_shop_intro);
        String str2 = getString(R.string.ga_action_swipe_refresh);
        String str3 = getString(R.string.ga_action_shop_intro_swipe_refresh_label);
        Analytics.sendEvent(str1, str2, str3);
    }
}
