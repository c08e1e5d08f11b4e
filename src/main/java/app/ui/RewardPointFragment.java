/*
 * Fetches the reward point list with a single memory-cached request of type 10000, sent from
 * onCreateView, and shows it in a RecyclerView through RewardPointsView. The adapter is created in
 * onActivityCreated over an initially empty list. onRequestFinished later replaces its items with
 * the server list or shows the empty hint. A failed return code shows the server message in a
 * dialog whose retry re-sends the same request.
 */
package app.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.reward.RewardPointList;
import com.torlanix.data.model.reward.RewardPointRoot;

import java.util.ArrayList;

/**
 * Lists reward point entries and opens the detail screen on tap. Users with a stored auth cookie
 * go straight to the detail screen; other users log in first.
 */
public class RewardPointFragment extends BaseFragment implements RewardPointsView.PointClickHandler
{
	/**
	 * Starts empty so the adapter has a list before the response arrives; it is replaced by the
	 * response's list.
	 */
	private ArrayList<RewardPointList> rewardPointLists = new ArrayList<>();
	private RecyclerView recyclerView;
	private RewardPointsView adapter;
	private View emptyView;

	private RewardPointRoot rewardPointRoot;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.nyi_fragment_reward_point, container, false);
		this.recyclerView = (RecyclerView) view.findViewById(R.id.nyi_reward_point_recycler);
		this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
		this.emptyView = view.findViewById(R.id.emptyListHint);

		Request request = new Request(10000);
		request.setMemoryCacheEnabled(true);
		request.put("com.torlanix.extra.shopId", "428");
		this.executeRequest(request);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		if (this.isAdded())
			ActionBarHelper.setTitle(this.activity.getString(R.string.nyi_message_reward_point), this.activity);
		// Init list view adapter
		this.adapter = new RewardPointsView(this.rewardPointLists, this);
		this.recyclerView.setAdapter(this.adapter);
	}

    @Override
	public void onStart()
    {
        super.onStart();
        Analytics.trackScreen(this.getString(R.string.ga_reward_point_list));
        Analytics.send();
    }

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater)
	{
		super.onCreateOptionsMenu(menu, menuInflater);
		this.optionsMenu.hideCartItems(false, false);
	}

	@Override
	public final void onItemClick(RewardPointList item)
    {
        // CartDataStore.isLoggedIn decides the path; both paths pass tab 0 and the item id under
        // the same keys.
        boolean hasCookie = CartDataStore.isLoggedIn();
        if (hasCookie)
        {
            FragmentActivity activity = this.getActivity();
            int id = item.getId();
            Bundle bundle = new Bundle();
            bundle.putInt("rewardpointFragment.tab.key", 0);
            bundle.putInt("rewardpoint.activity.id", id);
            ContentRedirector redirectStarter = ContentRedirector.create(RewardPointDetailFragment.class);
            redirectStarter.arguments = bundle;
            // The detail fragment opens through ContentRedirector with those arguments.
            redirectStarter.start(activity);
        } else
        {
            Bundle bundle = new Bundle();
            bundle.putInt("rewardpointFragment.tab.key", 0);
            bundle.putInt("rewardpoint.activity.id", item.getId());
            // LoadingDialog receives the detail fragment's class name and the same bundle.
            LoadingDialog.newInstance(RewardPointDetailFragment.class.getName(), bundle).show(this.getActivity());
        }
	}

	@Override
	public void onRequestFinished(Request request, Bundle resultData)
	{
		int requestType = request.getRequestType();
		switch (requestType)
		{
			case 10000:
				this.rewardPointRoot = resultData.getParcelable("com.torlanix.extra.getrewardpoint.list");
				// Only a return code equal to ApiCode.API0001 counts as success; any other code
				// shows the empty hint and an error dialog.
				if (ApiCode.API0001.toString().equals(rewardPointRoot.getReturnCode()))
				{
					// A null or empty list leaves the adapter untouched and shows the empty hint.
					if (this.rewardPointRoot.getRewardPointListDatum().getRewardPointLists() != null &&
							this.rewardPointRoot.getRewardPointListDatum().getRewardPointLists().size() > 0)
					{
						this.rewardPointLists = this.rewardPointRoot.getRewardPointListDatum().getRewardPointLists();
                        // The adapter gets the response list itself rather than a copy, then
                        // redraws.
                        this.adapter.items = this.rewardPointLists;
						this.adapter.notifyDataSetChanged();
						this.emptyView.setVisibility(View.GONE);
					} else
					{
						this.emptyView.setVisibility(View.VISIBLE);
					}
				}
                else
				{
					this.emptyView.setVisibility(View.VISIBLE);
					AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
					builder.setMessage(this.rewardPointRoot.getMessage());
					// Retry re-executes the same request object; the dialog cannot be cancelled,
					// so retry is the only way to close it.
					builder.setPositiveButton(R.string.common_retry, (dialog, which) -> executeRequest(request));
					builder.setCancelable(false);
					builder.show();
				}
		}
	}
}
