package app.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * A tap on a fan page card opens the action dialog of its post.
 */
final class ActionClickListener implements View.OnClickListener {

    private FanpageViewHolder holder;

    ActionClickListener(final FanpageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(final View v) {
        // Opens the action dialog for this holder's item.
        FbPostActionDialog.create(this.holder.item, true).show((FragmentActivity) v.getContext());
    }
}
