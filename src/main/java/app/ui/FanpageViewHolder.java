/*
 * The constructor looks up every view once. A view missing from the inflated layout stays null, so
 * each bind method may be used only on a card whose layout holds the views it writes.
 */
package app.ui;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.data.model.fanpage.FBData;

/**
 * One card of the fan page feed: the author, the post's text, its photo or video, and its link
 * with title and description. A card's layout holds the views of its kind of post.
 */
public final class FanpageViewHolder extends RecyclerView.ViewHolder {
    final ImageView avatar;
    final TextView nameText;
    final TextView messageText;
    final View moreButton;
    final TextView contentText;
    final ImageView photoView;
    final View linkContainer;
    final ViewPager attachmentPager;
    final View videoView;
    /**
     * These two are private; only bindBody and bindFooter write them.
     */
    private final TextView linkTitle;
    private final TextView linkDescription;
    FBData item;

    public FanpageViewHolder(View view) {
        super(view);
        avatar = (ImageView) view.findViewById(R.id.fanpage_avatar);
        nameText = (TextView) view.findViewById(R.id.fanpage_name);
        messageText = (TextView) view.findViewById(R.id.fanpage_message);
        moreButton = view.findViewById(R.id.fanpage_more);
        contentText = (TextView) view.findViewById(R.id.fanpage_content);
        photoView = (ImageView) view.findViewById(R.id.fanpage_photo);
        linkContainer = view.findViewById(R.id.fanpage_link);
        attachmentPager = (ViewPager) view.findViewById(R.id.fanpage_attachments);
        videoView = view.findViewById(R.id.fanpage_video);
        linkTitle = (TextView) view.findViewById(R.id.fanpage_link_title);
        linkDescription = (TextView) view.findViewById(R.id.fanpage_link_description);
    }

    /**
     * The first line of the post's text; empty when it has none.
     */
    static String getMessageText(FBData data) {
        String message = data.getMessage();
        // split with limit 2 stops at the first line break: "Sale today\nDetails" gives "Sale
        // today", text without a break comes back whole, and a null message gives an empty string.
        return message == null ? "" : message.split("\n", 2)[0];
    }

    void bindHeader(FBData data) {
        contentText.setText(data.getMessage());
        // The full message is shown first, then it is handed to FeedLoader.linkify with a
        // FeedLinkCallback for this holder.
        FeedLoader.linkify(contentText, new FeedLinkCallback(this));
    }

    void bindBody(FBData data) {
        linkTitle.setText(data.getName());
    }

    void bindFooter(FBData data) {
        linkDescription.setText(data.getDescription());
    }
}
