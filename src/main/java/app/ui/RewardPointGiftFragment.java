/*
 * Fragment that shows a member's reward-point progress as a five-column grid. A period header
 * comes first, then a cell for each point value, then a member-point cell, with a footer button
 * below that opens the full gift list. Data arrives through setRewardPointData, the
 * RewardPointDetailFragment.Callback method. It formats the date ranges, rebuilds the adapter's
 * rows and enables or greys out the footer depending on whether the member can afford the first
 * gift list. A gift cell runs showGiftsForPoint, and pull to refresh asks the parent
 * RewardPointDetailFragment to reload.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.reward.MemberRewardPointDatum;
import com.torlanix.data.model.reward.RewardPointDetailDatum;
import com.torlanix.data.model.reward.RewardPointGiftList;

import java.util.ArrayList;

import org.apache.commons.collections.CollectionUtils;

public class RewardPointGiftFragment extends BaseRequestFragment3 implements View.OnClickListener, RewardPointDetailFragment.Callback
{
    private String periodText;
    /**
     * Highest point value that gets a cell. buildGiftItems sets it, and it never exceeds 50.
     */
    private int maxPoint;
    /**
     * Count of gift lists matching the point currently being built in buildGiftItems' loop.
     */
    private int matchCount;
    private String startDateText;
    private String endDateText;
    private String exchangeStartText;
    private String exchangeEndText;
    private String exchangeRangeText;
    private RewardPointGiftAdapter adapter;
    /**
     * Rows in adapter order: the period header at index 0, point cells for points 1 to maxPoint,
     * then the member-point item.
     */
    ArrayList<SelectionState> items;
    MemberRewardPointDatum memberDatum;
    private TextView redeemText;
    private RewardPointItemDecoration decoration;
    RewardPointDetailDatum detail;
    private RelativeLayout footerLayout;
    /**
     * True from onRefresh until the next setRewardPointData, which then stops the spinner.
     */
    private boolean refreshPending;
    private RecyclerView recyclerView;

    @Override
    public final void onRequestFinished(Request request, Bundle bundle)
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
    {
        View view = inflater.inflate(R.layout.fragment_reward_point_gift, container, false);
        recyclerView = (RecyclerView)view.findViewById(R.id.reward_point_gift_list);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5);
        layoutManager.setSpanSizeLookup(new GiftSpanSizeLookup(this));
        decoration = new RewardPointItemDecoration();
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is created in the constructor, so it exists here; buildGiftItems fills it
        // later.
        recyclerView.setAdapter(adapter);
        redeemText = (TextView)view.findViewById(R.id.reward_point_gift_redeem);
        footerLayout = (RelativeLayout)view.findViewById(R.id.reward_point_gift_footer);
        ShopApplication.getAppResources();
        // The footer starts in the same colour it gets when redeeming is allowed in
        // setRewardPointData.
        footerLayout.setBackgroundColor(-55472);
        swipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.reward_point_gift_refresh);
        setupSwipeRefresh();
        return view;
    }

    public RewardPointGiftFragment()
    {
        adapter = new RewardPointGiftAdapter();
        maxPoint = 0;
        refreshPending = false;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Analytics.setScreenName(getString(R.string.ga_screen_reward_point_gift));
        Analytics.sendScreenView();
    }

    /**
     * Must run after onCreateView, because it writes to footerLayout and redeemText. Also needs at
     * least one gift list, since get(0) is read.
     */
    @Override
    public final void setRewardPointData(MemberRewardPointDatum datum, RewardPointDetailDatum detailDatum)
    {
        SwipeRefreshLayout refreshLayout = swipeRefreshLayout;
        detail = detailDatum;
        memberDatum = datum;
        startDateText = DateFormatUtil.format(detail.getStartDate(), "yyyy/MM/dd");
        endDateText = DateFormatUtil.format(detail.getEndDate(), "yyyy/MM/dd");
        exchangeStartText = DateFormatUtil.format(detail.getExchangeStartDate(), "yyyy/MM/dd");
        exchangeEndText = DateFormatUtil.format(detail.getExchangeEndDate(), "yyyy/MM/dd");
        periodText = (new StringBuilder()).append(startDateText).append("~").append(endDateText).toString();
        exchangeRangeText = (new StringBuilder()).append(exchangeStartText).append("~").append(exchangeEndText).toString();
        // periodText and exchangeRangeText must be set before this call, because buildGiftItems
        // puts them into the header row.
        buildGiftItems(datum);
        footerLayout.setOnClickListener(this);
        // Only the first gift list's point is compared, so that list acts as the redeem threshold.
        // For example, 60 points against 50 enables the footer, while 30 against 50 takes the else
        // branch.
        if ((memberDatum.getMemberRewardPoint() >= detail.getRewardPointGiftLists().get(0).getPoint()))
        {
            redeemText.setText("\u9580\u5e02\u514c\u63db\u8d08\u54c1");
            footerLayout.setClickable(true);
            ShopApplication.getAppResources();
            footerLayout.setBackgroundColor(-55472);
            redeemText.setTextColor(-1);
        } else
        {
            // The missing amount is the first gift's point minus the member's points, e.g. 50 - 30
            // = 20.
            redeemText.setText(ShopApplication.getInstance().getString(R.string.reward_point_redeem_missing, new Object[] {
                Integer.valueOf(detail.getRewardPointGiftLists().get(0).getPoint() - memberDatum.getMemberRewardPoint())
            }));
            getResources();
            footerLayout.setBackgroundColor(-1710619);
            getResources();
            redeemText.setTextColor(-10066330);
            footerLayout.setClickable(false);
        }
        // The spinner is stopped only for a refresh started by onRefresh; data that arrives
        // otherwise leaves the refresh layout alone.
        if (refreshPending && refreshLayout != null)
        {
            refreshLayout.setRefreshing(false);
            refreshPending = false;
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
    }

    private void buildGiftItems(MemberRewardPointDatum datum)
    {
        // The header is added first, so items.size() is 1 when the loop starts and the cells begin
        // at point 1.
        items = new ArrayList();
        items.add(0, new RewardPeriodItem(periodText, exchangeRangeText));
        int memberPoint = datum.getMemberRewardPoint();
        ArrayList<RewardPointGiftList> giftLists = detail.getRewardPointGiftLists();
        // The last gift list is taken as the highest threshold. For example, member 12 with last
        // gift 20 gives 20, and member 25 with last gift 20 gives 25. A member or last gift at 50
        // or above gives 50.
        if (memberPoint < 50 && giftLists.get(giftLists.size() - 1).getPoint() < 50)
        {
            if (memberPoint >= giftLists.get(giftLists.size() - 1).getPoint())
            {
                maxPoint = memberPoint;
            } else
            {
                maxPoint = giftLists.get(giftLists.size() - 1).getPoint();
            }
        } else
        {
            maxPoint = 50;
        }
        // The start value is read only once, so the cells cover 1 to maxPoint inclusive; maxPoint
        // 20 gives 20 cells.
        for (int point = items.size(); point <= maxPoint; point++)
        {
            int currentPoint = datum.getMemberRewardPoint();
            ArrayList<RewardPointGiftList> pointGiftLists = detail.getRewardPointGiftLists();
            // A point with one or more matching gift lists becomes a gift cell with a click action.
            // A point with no match becomes a plain cell.
            matchCount = CollectionUtils.countMatches(pointGiftLists, new GiftPointMatcher(this, point));
            // The first boolean records whether the member's points have reached this point. Gift
            // cells get the full gift list, not just the matching entries.
            if (matchCount == 0)
            {
                if (point <= currentPoint)
                {
                    items.add(new PointCellItem(point, true, false, null, null));
                } else
                {
                    items.add(new PointCellItem(point, false, false, null, null));
                }
            } else
            {
                if (point <= currentPoint)
                {
                    items.add(new PointCellItem(point, true, true, new ShowPointGiftsRunnable(this, point), pointGiftLists));
                } else
                {
                    items.add(new PointCellItem(point, false, true, new ShowPointGiftsRunnable(this, point), pointGiftLists));
                }
            }
        }

        // The member-point row is always last, after every point cell.
        items.add(items.size(), new MemberPointItem(datum.getMemberRewardPoint()));
        RewardPointGiftAdapter giftAdapter = adapter;
        ArrayList<SelectionState> itemList = items;
        // The adapter's list is replaced in place, so the RecyclerView keeps the adapter it got in
        // onCreateView.
        giftAdapter.items.clear();
        giftAdapter.items.addAll(itemList);
        giftAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    // Opens the gift list narrowed to the gifts of the given point level.
    static void showGiftsForPoint(RewardPointGiftFragment fragment, int point)
    {
        Analytics.trackEvent(fragment.getString(R.string.ga_member_category_ui_action), fragment.getString(R.string.ga_action_reward_point), fragment.getString(R.string.ga_label_reward_point_gift_cell));
        ArrayList<RewardPointGiftList> gifts = new ArrayList<>();
        // The copy matters because CollectionUtils.filter removes non-matching elements in place.
        // Filtering detail's list directly would drop gifts for other cells and for the footer.
        gifts.addAll(fragment.detail.getRewardPointGiftLists());
        CollectionUtils.filter(gifts, new GiftPointMatcher(fragment, point));
        FragmentActivity activity = fragment.getActivity();
        FbPostActionDialog.createGiftListRoute(fragment.memberDatum.getMemberRewardPoint(), gifts, fragment.getString(R.string.reward_point_gifts_of, Integer.valueOf(point)), fragment.detail.getId()).start(activity);
    }

    @Override
    public void onClick(View view)
    {
        Analytics.trackEvent(getString(R.string.ga_member_category_ui_action), getString(R.string.ga_action_reward_point), getString(R.string.ga_label_reward_point_redeem));
        FragmentActivity activity = getActivity();
        // The footer passes every gift list unfiltered, with the all-gifts title, unlike
        // showGiftsForPoint.
        FbPostActionDialog.createGiftListRoute(memberDatum.getMemberRewardPoint(), detail.getRewardPointGiftLists(), getString(R.string.reward_gift_all), detail.getId()).start(activity);
    }

    @Override
    public void onRefresh()
    {
        // Set before reload so that setRewardPointData can stop the spinner. If the parent is not
        // a RewardPointDetailFragment, nothing reloads and the flag stays set.
        refreshPending = true;
        Fragment fragment = getParentFragment();
        if (fragment instanceof RewardPointDetailFragment)
        {
            ((RewardPointDetailFragment)fragment).reload();
        }
    }
}
