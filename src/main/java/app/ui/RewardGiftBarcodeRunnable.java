/*
 * Deferred action for one reward gift. When run, it logs a reward-point barcode event and opens
 * the barcode dialog for the gift at the stored position, using the fragment's current activity.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;

import com.torlanix.data.model.reward.RewardPointGiftList;

import java.util.ArrayList;

public final class RewardGiftBarcodeRunnable implements Runnable {
    private RewardGiftFragment fragment;
    private ArrayList<RewardPointGiftList> giftList;
    private int position;

    RewardGiftBarcodeRunnable(RewardGiftFragment fragment, ArrayList<RewardPointGiftList> giftList, int position) {
        this.fragment = fragment;
        this.giftList = giftList;
        this.position = position;
    }

    @Override
    public final void run() {
        Analytics.trackEvent(this.fragment.getString(R.string.ga_member_category_ui_action), this.fragment.getString(R.string.ga_action_reward_point), this.fragment.getString(R.string.ga_label_reward_gift_barcode));
        FragmentActivity activity = this.fragment.getActivity();
        // position must be a valid index into giftList when this runs; the same entry supplies the
        // name, image URL, barcode and barcode type.
        FbPostActionDialog.showGiftBarcode(activity, this.giftList.get(this.position).getName(), this.giftList.get(this.position).getImageUrl(), this.giftList.get(this.position).getBarCode(), this.giftList.get(this.position).getBarCodeTypeDef());
    }
}
