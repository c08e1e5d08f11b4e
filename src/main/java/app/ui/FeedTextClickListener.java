/*
 * On a tap of the post's text, posts a FanPageActionType with OPEN_ITEM and the bound post on the
 * default EventBus.
 */
package app.ui;

import android.view.View;

import com.torlanix.data.model.fanpage.FBData;

import de.greenrobot.event.EventBus;

/**
 * A tap on a post's text opens the post.
 */
final class FeedTextClickListener implements View.OnClickListener {
    private final FanpageViewHolder holder;
    private final FBData data;

    FeedTextClickListener(FanpageViewHolder holder, FBData data) {
        this.holder = holder;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        EventBus.getDefault().post(new FanPageActionType(data, FanPageActionType.OPEN_ITEM));
    }
}
