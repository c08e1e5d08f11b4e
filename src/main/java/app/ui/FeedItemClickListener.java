/*
 * On a tap of the post's more button, posts a FanPageActionType with OPEN_DIALOG and the bound
 * post on the default EventBus, where a subscriber decides what to show.
 */
package app.ui;

import android.view.View;

import com.torlanix.data.model.fanpage.FBData;

import de.greenrobot.event.EventBus;

/**
 * The "more" button of a post asks for its action dialog.
 */
final class FeedItemClickListener implements View.OnClickListener {
    private final FanpageViewHolder holder;
    private final FBData data;

    FeedItemClickListener(FanpageViewHolder holder, FBData data) {
        this.holder = holder;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        EventBus.getDefault().post(new FanPageActionType(data, FanPageActionType.OPEN_DIALOG));
    }
}
