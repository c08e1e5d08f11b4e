/*
 * Forwards a click on a gift view to GiftClickHandler.onGiftClick, passing the gift fixed at
 * construction, so each instance serves exactly one gift.
 */
package app.ui;

import android.view.View;

import com.torlanix.data.model.reward.RewardPointGiftList;

final class RewardGiftClickListener implements View.OnClickListener {
    private RewardGiftsView.GiftListener giftListener;
    private RewardGiftsView.GiftClickHandler giftCallback;
    private RewardPointGiftList gift;

    RewardGiftClickListener(final RewardGiftsView.GiftListener listener, final RewardGiftsView.GiftClickHandler callback, final RewardPointGiftList gift) {
        this.giftListener = listener;
        this.giftCallback = callback;
        this.gift = gift;
    }

    @Override
    public final void onClick(final View v) {
        // With a null handler, the click does nothing.
        if (this.giftCallback != null) {
            this.giftCallback.onGiftClick(this.gift);
        }
    }
}
