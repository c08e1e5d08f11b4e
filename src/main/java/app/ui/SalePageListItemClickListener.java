package app.ui;

import android.view.View;

import com.torlanix.event.salepagelistevent.SalePageListClickEvent;

/**
 * Holds the position given at construction, so the listener must be rebuilt if the row moves after
 * binding.
 */
final class SalePageListItemClickListener implements View.OnClickListener {

    private SalePageListAdapter.SalePageItem item;
    private int position;

    SalePageListItemClickListener(SalePageListAdapter.SalePageItem item, int position) {
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Subscribers get the item's id, title and captured position.
        AppEventBus.getInstance().post(
                new SalePageListClickEvent(item.salePageId, item.salePageTitle, position)
        );
    }
}
