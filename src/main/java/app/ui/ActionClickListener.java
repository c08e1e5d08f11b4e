package app.ui;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {

    private FbPostAdapter.ItemHolder holder;

    ActionClickListener(final FbPostAdapter.ItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(final View v) {
        // Opens the action dialog for this holder's item.
        FbPostActionDialog.show(this.holder.item);
    }
}
