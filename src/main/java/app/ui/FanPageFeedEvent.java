package app.ui;

import com.torlanix.data.model.fanpage.FBData;

/**
 * Asks for a fan page post's video to be played.
 */
public final class FanPageFeedEvent {
    public final FBData data;

    public FanPageFeedEvent(FBData data) {
        this.data = data;
    }
}
