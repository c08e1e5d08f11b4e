/*
 * Shows the shop home overview in a six-span grid inside a pull-to-refresh layout, and supplies
 * the adapter hooks that ShopIntroBaseFragment calls. The view is set up in onCreateView; onResume
 * starts the load only when the adapter is empty, onItemsLoaded hands the built list to the
 * adapter, and scrolling drives paging and the scroll-to-top button.
 */
package app.ui;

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
import com.torlanix.data.model.shopinfo.ShopIntroduction;

import java.util.ArrayList;

/**
 * 首頁總覽
 */
public final class ShopIntroFragment extends ShopIntroBaseFragment {

    /**
     * 行為為 new
     * 
     * @param shopIntroduction
     *            ShopIntroduction
     * @return ShopIntroFragment
     */
    public static final ShopIntroFragment newInstance(final ShopIntroduction shopIntroduction) {
        // Use this factory rather than the constructor: ShopIntroBaseFragment.onCreate reads the
        // ShopIntroduction from these arguments.
        ShopIntroFragment fragment = new ShopIntroFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("com.torlanix.extra.shopIntroduction", shopIntroduction);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * ui元件配置
     */
    RecyclerView recyclerView;
    private ShopIntroAdapter recyclerAdapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.swipeRefreshLayout = (SwipeRefreshLayout) inflater.inflate(R.layout.shop_intro, container, false);

        // root
        View root = inflater.inflate(R.layout.shop_intro_scrollview, this.swipeRefreshLayout, true);
        this.setupSwipeRefresh();

        // card List
        this.recyclerView = (RecyclerView) root.findViewById(R.id.shop_itro_recyclerview);
        this.recyclerView.setHasFixedSize(true);

        // header
        ((ScrollableContainer) root).setScrollableChild(this.recyclerView);

        //v7 recyclerView extension  grid layout
        GridLayoutManager lLayout = new GridLayoutManager(getActivity(), 6);
        // Six spans per row; the span size lookup decides how many each item takes.
        this.recyclerView.setLayoutManager(lLayout);

        //item decoration
        this.recyclerView.addItemDecoration(new SpacingDecoration());

        // build adapter and set
        this.recyclerAdapter = new ShopIntroAdapter(this.recyclerView);
        this.recyclerView.setAdapter(this.recyclerAdapter);

        //recyclerView GridLayout, config item list Style by span size
        ProductGridSpanSizeLookup spanSizeLookup = new ProductGridSpanSizeLookup();
        // The lookup sizes items from the same adapter the grid shows.
        spanSizeLookup.adapter = this.recyclerAdapter;
        spanSizeLookup.setSpanIndexCacheEnabled(true);
        lLayout.setSpanSizeLookup(spanSizeLookup);


        // scroll to top buttons
        ImageView fab = (ImageView) root.findViewById(R.id.fab);
        fab.setOnClickListener(new ScrollToTopClickListener(this));

        ShopApplication.getAppResources();
        ShopApplication.getAppResources();
        ViewPagerHelper.applyStyle(fab, -1144158, -1144158);

        // attach scroll listener
        PagingScrollListener pageWrapper =
                new PagingScrollListener(this, new ViewScrollListener(this, fab));
        // PagingScrollListener gets this fragment as its PagingListener, whose onLoadMore sends
        // the next page request, and a ViewScrollListener that also receives the button.
        RecyclerScrollWrapper recyclerWrapper = new RecyclerScrollWrapper(pageWrapper);

        this.recyclerView.setOnScrollListener(recyclerWrapper);

        return root;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Redraws rows from the current item list when the fragment becomes visible again.
        this.recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Only an empty adapter starts the 205 load, so returning to a filled fragment keeps its
        // rows; this sends the same request as onRefresh without clearing.
        if (this.recyclerAdapter.getItemCount() == 0) {
            Request request = new Request(205);
            request.setMemoryCacheEnabled(true);
            request.put("com.torlanix.extra.shopId", Integer.toString(428));
            this.sendRequest(request);
        }
    }

    @Override
    public final void onDestroyView() {
        // Cleared before super, which resets startIndex, so a rebuilt view loads from the start.
        this.recyclerAdapter.clear();
        super.onDestroyView();
    }

    @Override
    protected final void onItemsLoaded(ArrayList<ShopItem> items) {
        ShopIntroAdapter adapter = this.recyclerAdapter;
        FragmentActivity activity = getActivity();
        // The pager is looked up in the hosting activity, not in this fragment's view.
        ViewPager pager = (ViewPager) getActivity().findViewById(R.id.main_frame);
        adapter.activity = activity;
        adapter.viewPager = pager;
        // The adapter receives the builder's own list, so later appendRecommendPages calls add
        // rows to it directly.
        adapter.items = items;
        this.recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    protected final void notifyAdapterChanged() {
        // Used after 208 pages are appended to the shared list.
        this.recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    protected final void clearAdapter() {
        this.recyclerAdapter.clear();
    }

    @Override
    public final void onRefresh() {
        // The analytics event is sent after the reload has been started.
        super.onRefresh();

        // track refresh action
        Analytics.sendEvent(
                getString(R.string.ga_shop_intro_refresh),
                getString(R.string.ga_action_swipe_refresh),
                getString(R.string.ga_action_shop_intro_swipe_refresh_label));
    }

}
