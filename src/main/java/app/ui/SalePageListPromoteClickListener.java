package app.ui;

import android.view.View;

import com.torlanix.event.salepagelistevent.SalePageListClickEvent;

/**
 * Promote rows post the same SalePageListClickEvent as regular rows, so the event type alone
 * doesn't tell them apart.
 */
final class SalePageListPromoteClickListener implements View.OnClickListener {

    private SalePageListAdapter.PromoteItem item;
    private int position;

    SalePageListPromoteClickListener(SalePageListAdapter.PromoteItem item, int position) {
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        AppEventBus.getInstance().post(
                new SalePageListClickEvent(item.salePageId, item.salePageTitle, position)
        );
    }

}
