/*
 * Loads one reward activity and passes the result to a child fragment. onCreateView adds
 * RewardPointGiftFragment and calls reload. onRequestFinished casts that child to Callback and
 * hands it the member data and the activity data, or shows the server's message instead.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.reward.MemberRewardPointDatum;
import com.torlanix.data.model.reward.RewardPointDetailDatum;
import com.torlanix.data.model.reward.RewardPointDetailRoot;

/**
 * One reward-point activity, by the id in "rewardpoint.activity.id": loads it with the member's
 * points (request 10001) and hands both to its point grid (RewardPointGiftFragment).
 */
public class RewardPointDetailFragment extends RequestFragment {
    /**
     * Gets the activity and the member's points in it once they are loaded.
     */
    public interface Callback {
        void setRewardPointData(MemberRewardPointDatum datum, RewardPointDetailDatum detailDatum);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reward_point_detail, container, false);
        // After a re-creation, the child fragment manager restores the child itself, so adding it
        // again would stack a second one.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().add(R.id.reward_point_detail_content, new RewardPointGiftFragment()).commit();
        }
        // Every new view loads the data again.
        reload();
        return view;
    }

    /**
     * Loads the activity and the member's points again.
     */
    void reload() {
        Request request = new Request(10001);
        // The shop id is a fixed string, and the activity id is sent as text.
        request.put("com.torlanix.extra.shopId", "428");
        request.put("rewardpoint.activity.id", String.valueOf(getArguments().getInt("rewardpoint.activity.id")));
        executeRequest(request);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Results of requests this fragment is not waiting for are ignored, since remove returns
        // false for them.
        if (pendingRequests.remove(request)) {
            RewardPointDetailRoot detail = resultData.getParcelable("com.torlanix.extra.rewardpoint.detail");
            // Success means ReturnCode equals the text of ApiCode.API0001; the child in
            // reward_point_detail_content must then implement Callback, or the cast throws.
            if (ApiCode.API0001.toString().equals(detail.ReturnCode)) {
                ((Callback) getChildFragmentManager().findFragmentById(R.id.reward_point_detail_content)).setRewardPointData(detail.MemberData, detail.Data);
            } else {
                Toast.makeText(getActivity(), detail.Message, Toast.LENGTH_LONG).show();
            }
        }
    }
}
