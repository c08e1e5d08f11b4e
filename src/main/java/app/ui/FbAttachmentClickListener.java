package app.ui;

import android.view.View;

import com.torlanix.data.model.fanpage.FBChildAttachment;

import de.greenrobot.event.EventBus;

/**
 * A tap on one link of a post with several opens that link.
 */
final class FbAttachmentClickListener implements View.OnClickListener {
    private ChildAttachmentAdapter owner;
    private int position;

    FbAttachmentClickListener(ChildAttachmentAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    /**
     * Posts the link of the attachment at the position captured when this listener was made. The
     * position must still be valid in owner.items at click time.
     */
    @Override
    public final void onClick(View v) {
      EventBus.getDefault().post(
        new FanPageFeedEvent(
          ((FBChildAttachment) owner.items.get(position)).link));
    }
}
