/*
 * Shows one reward activity's gifts in a vertical list, from arguments built by createArguments.
 * On each tap it decides whether the member's points reach the gift's points.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.torlanix.data.model.reward.RewardPointGiftList;

import java.util.ArrayList;

/**
 * A reward-point activity's gifts under a title. A gift the member has the points for shows its
 * barcode to be scanned at the store; the others say how many points are missing.
 */
public class RewardGiftFragment extends Fragment implements RewardGiftsView.GiftClickHandler {
    /**
     * Read from the arguments in onCreateView, so these fields hold values only once the view
     * exists.
     */
    private int memberPoints;
    private ArrayList<RewardPointGiftList> gifts;

    /**
     * The keys written here must match the ones read in onCreateView.
     */
    public static Bundle createArguments(int memberPoints, ArrayList<RewardPointGiftList> gifts, String title, int rewardId) {
        Bundle arguments = new Bundle();
        arguments.putInt("com.torlanix.extra.reward.memberPoints", memberPoints);
        arguments.putParcelableArrayList("com.torlanix.extra.reward.gifts", gifts);
        arguments.putString("com.torlanix.extra.reward.title", title);
        arguments.putInt("rewardpoint.activity.id", rewardId);
        return arguments;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        memberPoints = getArguments().getInt("com.torlanix.extra.reward.memberPoints");
        gifts = getArguments().getParcelableArrayList("com.torlanix.extra.reward.gifts");
        View view = inflater.inflate(R.layout.reward_gift_list, container, false);
        ((TextView) view.findViewById(R.id.reward_gift_list_title)).setText(getArguments().getString("com.torlanix.extra.reward.title"));
        RecyclerView list = (RecyclerView) view.findViewById(R.id.reward_gift_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The fragment itself is the click handler, so taps come back to onGiftClick.
        list.setAdapter(new RewardGiftsView(gifts, this));
        return view;
    }

    @Override
    public void onGiftClick(RewardPointGiftList gift) {
        // Equal points are enough. Example: 120 points against a gift of 150 gives a toast saying
        // 30 are missing; against a gift of 120, the barcode is shown.
        if (memberPoints >= gift.getPoint()) {
            // The gift comes from the same list the adapter shows, so indexOf finds its place; the
            // runnable runs at once, on the calling thread.
            new RewardGiftBarcodeRunnable(this, gifts, gifts.indexOf(gift)).run();
        } else {
            Toast.makeText(getActivity(), getString(R.string.reward_gift_points_missing, gift.getPoint() - memberPoints), Toast.LENGTH_SHORT).show();
        }
    }
}
