/*
 * Implements FeedLoader.Callback by passing each link that FeedLoader reports to the default
 * EventBus. The link is wrapped in a FanPageFeedEvent, so a subscriber opens it.
 */
package app.ui;

import de.greenrobot.event.EventBus;

/**
 * Opens the links tapped in a post's text, through the event bus.
 */
final class FeedLinkCallback implements FeedLoader.Callback {

    private FanpageViewHolder owner;

    FeedLinkCallback(final FanpageViewHolder owner) {
        this.owner = owner;
    }

    /**
     * Each tapped link is posted on the event bus as a feed event.
     */
    @Override
    public final void onLinkClicked(final String link) {
        EventBus.getDefault().post(new FanPageFeedEvent(link));
    }
}
