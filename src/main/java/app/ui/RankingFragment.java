/*
 * Shows a two-column grid of ranked sale pages for one shop. newInstance stores the shop id, title
 * and count as arguments. onResume sends the ranking request while the list is empty.
 * onRequestFinished turns the returned ranking into rows, each with a rank icon from a resource
 * array, and appends them to the adapter.
 */
package app.ui;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.ranking.SaleRanking;

/**
 * The shop's best-selling sale pages, best first, as the server ranks them (request 5000); a tap
 * opens the sale page.
 */
public class RankingFragment extends BaseRequestFragment3 {
    private HomeRecyclerAdapter adapter;

    /**
     * The extra names here are the ones onResume reads back, so the two must stay in step.
     */
    public static RankingFragment newInstance(int shopId, String title, int count) {
        RankingFragment fragment = new RankingFragment();
        Bundle args = new Bundle();
        args.putInt("com.torlanix.extra.shopId", shopId);
        args.putString("com.torlanix.extra.title", title);
        args.putInt("com.torlanix.extra.count", count);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new HomeRecyclerAdapter(recyclerView);
        // The adapter needs the activity before any row is bound.
        adapter.activity = getActivity();
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opened as a page of its own, the screen takes the ranking's title.
        if (getActivity() instanceof ContentRedirectActivity) {
            getActivity().setTitle(getArguments().getString("com.torlanix.extra.title"));
        }
        // An empty adapter means nothing has arrived yet, so coming back to the screen after a
        // load does not fetch the ranking again.
        if (adapter.getItemCount() == 0) {
            sendRequest(NotifyActionFactory.createAppVersionRequest(getArguments().getInt("com.torlanix.extra.shopId"), "weekly", getArguments().getInt("com.torlanix.extra.count")));
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle data) {
        // The request leaves the pending list whatever the result holds.
        pendingRequests.remove(request);
        SaleRanking ranking = data.getParcelable("com.torlanix.extra.hot.salepage.ranking");
        // The activity check skips results that arrive after the fragment has left its activity,
        // where getResources would throw.
        if (ranking != null && getActivity() != null) {
            // The icon array is recycled right after the rows are built, since a TypedArray must
            // be released once it has been read.
            TypedArray icons = getResources().obtainTypedArray(R.array.best_selling_number);
            // Rows are appended after any rows already there; they do not replace them.
            adapter.items.addAll(HomeLayoutFilter.toSaleRankingItems(ranking, icons));
            icons.recycle();
            adapter.notifyDataSetChanged();
        }
    }
}
