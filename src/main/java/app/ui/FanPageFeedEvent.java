/*
 * An immutable event holding only the link, which is set once in the constructor.
 */
package app.ui;

/**
 * Asks for a link of a fan page post to be opened: a video link plays, any other link opens.
 */
public final class FanPageFeedEvent {
    public final String link;

    public FanPageFeedEvent(String link) {
        this.link = link;
    }
}
