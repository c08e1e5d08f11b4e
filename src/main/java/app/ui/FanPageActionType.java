/*
 * An immutable event: feed is the post and kind is one of the int constants below.
 */
package app.ui;

import com.torlanix.data.model.fanpage.FBData;

/**
 * A tap on a fan page post, posted on the event bus: the post and what to do with it.
 */
public final class FanPageActionType {
    public static final int SHARE = 0;
    public static final int OPEN_FANPAGE = 1;
    public static final int OPEN_LINK = 2;
    public static final int OPEN_DIALOG = 3;
    public static final int OPEN_ITEM = 4;
    /**
     * The other names some callers use: opening a post's video is opening the item, following
     * the page is opening it.
     */
    public static final int OPEN = OPEN_ITEM;
    /**
     * As aliases these share values, so a subscriber comparing kind cannot tell OPEN from
     * OPEN_ITEM or FOLLOW from OPEN_FANPAGE.
     */
    public static final int FOLLOW = OPEN_FANPAGE;

    public final FBData feed;
    public final int kind;

    public FanPageActionType(FBData feed, int kind) {
        this.feed = feed;
        this.kind = kind;
    }
}
