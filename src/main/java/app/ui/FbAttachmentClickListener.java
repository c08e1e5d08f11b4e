package app.ui;

import android.view.View;

import com.torlanix.data.model.fanpage.FBChildAttachment;

final class FbAttachmentClickListener implements View.OnClickListener {
    private ChildAttachmentAdapter owner;
    private int position;

    FbAttachmentClickListener(ChildAttachmentAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    /**
     * Posts the link of the attachment at the position captured when this listener was made. The
     * position must still be valid in owner.attachments at click time.
     */
    @Override
    public final void onClick(View v) {
      EventDispatcher.getInstance().post(
        new FanPageFeedEvent(
          ((FBChildAttachment) owner.attachments.get(position)).link));
    }
}
