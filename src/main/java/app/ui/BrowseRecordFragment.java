/*
 * Shows recently browsed sale pages. On each resume it reads a comma-separated id list from
 * preferences, reverses it, and issues request 302 for those ids. onRequestFinished then replaces
 * the adapter's items with the returned list. A radio banner switches layouts through
 * switchListMode. Taps arrive as SalePageListClickEvent on EventBus, which is registered between
 * onStart and onStop, and open the tapped page.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.category.newcategory.SalePageCategoryAdapter;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.event.salepagelistevent.SalePageListClickEvent;

import java.util.ArrayList;
import java.util.Collections;

import de.greenrobot.event.EventBus;

/**
 * Lists the sale pages stored in the "com.torlanix.browse.record" preference as a two-column grid.
 * The list is rebuilt every time the fragment resumes.
 */
public class BrowseRecordFragment extends BaseFragment implements RadioBannerClickListener.Owner {

    /**
     * Made visible while request 302 is outstanding and hidden when its result arrives.
     */
    private ProgressBar progressBar;
    ScrollRecyclerView recyclerView;
    SalePageCategoryAdapter adapter;
    RecyclerView.ItemDecoration itemDecoration;
    ImageView emptyImage;
    /**
     * onStart checks the radio banner child at this enum's ordinal, so the enum order must match
     * the banner's child order.
     */
    ListMode listMode;
    private RadioBannerGroup radioBanner;
    private SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MODE_MULTI_PROCESS makes Android re-check the file on disk, so ids written by another
        // process can be seen.
        prefs = getActivity().getSharedPreferences("com.torlanix.shared.preference", Context.MODE_MULTI_PROCESS);
        // The arguments must carry this key. If it is absent, listMode is null and the ordinal()
        // call in onStart throws.
        listMode = (ListMode) getArguments().getSerializable("com.torlanix.extra.listMode");

        itemDecoration = new SpacingItemDecoration();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_browse_list, container, false);
        emptyImage = (ImageView) view.findViewById(R.id.cart_empty);

        final LinearLayout headerLayout = (LinearLayout) view.findViewById(R.id.favorite_radio_banner_layout);
        radioBanner = (RadioBannerGroup) view.findViewById(R.id.favorite_radio_banner);
        ImageView divider = (ImageView) view.findViewById(R.id.favorite_radio_banner_bottom_line);
        // theme color
        ViewPagerHelper.applyStyle(divider, -1144158, -1144158);

        radioBanner.setRadioBannerOnClickListener(new RadioBannerClickListener(this));

        view.findViewById(R.id.favorite_radio_banner_back).setOnClickListener(new BrowseRecordBackClickListener(this));
        TextView brandName = (TextView) view.findViewById(R.id.row_jigsaw_banner_header_brandname);
        // primary color
        brandName.setTextColor(-1487478);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        recyclerView = (ScrollRecyclerView) view.findViewById(R.id.salepage_list_recyclerview);
        // Two columns by default. switchListMode later changes the span through setViewSpan.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new SalePageCategoryAdapter();
        recyclerView.setAdapter(adapter);

        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh is off, so the list reloads only on resume.
        swipeRefreshLayout.setEnabled(false);

        SingleBarScrollListener scrollListener =
                new SingleBarScrollListener(headerLayout, getResources().getDimensionPixelSize(R.dimen.jigsaw_radio_banner_content_height));
        recyclerView.setOnScrollListener(new RecyclerScrollWrapper(scrollListener));

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Analytics.setScreenName(getString(R.string.screen_favorite_list));
        Analytics.sendScreenView();

        // Re-syncs the banner with listMode on each start, including a mode set earlier by
        // switchListMode.
        radioBanner.check(radioBanner.getChildAt(listMode.ordinal()).getId());
        // Registered with priority 0. Since onStop unregisters it, taps reach onEventMainThread
        // only while the fragment is started.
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
        if (isAdded()) {
            // The isAdded check skips setting the title once the fragment is detached.
            getActivity().setTitle(R.string.tab_item_browse_record);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        String str = prefs.getString("com.torlanix.browse.record", null);
        ArrayList<Integer> ids = null;
        if (str != null) {
            // Blank entries are skipped, and the others must be plain integers for parseInt. For
            // example, "12,,34" gives [12, 34], which is then reversed to [34, 12].
            String[] ary = str.split(",");
            ids = new ArrayList<>();
            for (int i = 0; i < ary.length; i++) {
                if (!"".equals(ary[i].trim())) {
                    ids.add(Integer.parseInt(ary[i]));
                }
            }
            // The last stored id comes first.
            Collections.reverse(ids);
        }
        // A missing preference, or one holding only blank entries, shows the empty image and sends
        // no request.
        if (ids != null && ids.size() > 0) {
            Request request = new Request(302);
            request.setMemoryCacheEnabled(true);
            // toString gives "[34, 12]", and stripping whitespace and brackets leaves "34,12".
            request.put("com.torlanix.extra.ids", ids.toString().replaceAll("[\\s\\[\\]]", ""));
            executeRequest(request);
            progressBar.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
        }
        else {
            emptyImage.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Only requests this fragment still tracks are handled. Because the request is removed
        // here, a repeat callback for it is ignored.
        if (requests.contains(request)) {
            requests.remove(request);
            // Before onCreateView there are no views, so a result arriving then is dropped.
            if (progressBar == null) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            switch (request.getRequestType()) {
                case 302: {
                    progressBar.setVisibility(View.GONE);

                    ArrayList<SalePageShort> salePageList = resultData
                            .getParcelableArrayList("com.torlanix.extra.salePageListByIds");

                    // The adapter ends up holding exactly the returned pages, in the order the
                    // result gives them.
                    adapter.salePages.clear();
                    adapter.notifyDataSetChanged();
                    adapter.salePages.addAll(salePageList);
                    adapter.notifyDataSetChanged();

                    break;
                }
            }
        }
    }

    /**
     * Shows the list in the mode: 0 big pictures, 1 small grid, 2 list.
     */
    @Override
    public void switchListMode(int mode) {
        // Any mode other than 0 or 1 maps to ListMode.l.
        listMode = mode == 0 ? ListMode.b : mode == 1 ? ListMode.s : ListMode.l;
        // Only the small grid uses two items per row.
        recyclerView.setViewSpan(mode == 1 ? 2 : 1);
        adapter.displayMode = mode;
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens the tapped sale page.
     */
    public void onEventMainThread(SalePageListClickEvent event) {
        // EventBus calls onEventMainThread on the main thread, so touching the activity here is
        // allowed.
        SalePageShort salePageShort = event.getSalePageShort();
        FragmentActivity activity = getActivity();

        Bundle args = SalePageFragment2.createArguments(salePageShort.SalePageId, -1,
                CategoryType.Shop, null);

        SalePageFragment2.start(activity, args);
    }
}
