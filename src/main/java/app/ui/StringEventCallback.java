package app.ui;

final class StringEventCallback implements FeedLoader.Callback {

    private FanpageViewHolder owner;

    StringEventCallback(final FanpageViewHolder owner) {
        this.owner = owner;
    }

    /**
     * Each message is posted on the event bus as a feed event.
     */
    @Override
    public final void onMessage(final String order) {
        EventBus.getInstance().post(new FanPageFeedEvent(order));
    }
}
