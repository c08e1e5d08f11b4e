/*
 * Click handler for a fan page follow button. It posts a FanPageActionType carrying the item's
 * FBData and FOLLOW on the default EventBus for a subscriber to handle.
 */
package app.ui;

import android.view.View;

import com.torlanix.data.model.fanpage.FBData;

import de.greenrobot.event.EventBus;

final class FanpageFollowClickListener implements View.OnClickListener {
	private FanpageViewHolder holder;
	private FBData fbData;

	FanpageFollowClickListener(FanpageViewHolder holder, FBData fbData) {
		this.holder = holder;
		this.fbData = fbData;
	}

	@Override
	public final void onClick(View v) {
		EventBus.getDefault().post(new FanPageActionType(this.fbData, FanPageActionType.FOLLOW));
	}
}
