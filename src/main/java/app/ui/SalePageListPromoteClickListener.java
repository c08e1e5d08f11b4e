package app.ui;

import android.view.View;

import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.event.salepagelistevent.SalePageListClickEvent;

import de.greenrobot.event.EventBus;

/**
 * Promote rows (sale pages on promotion) post the same SalePageListClickEvent as regular rows, so
 * the event type alone does not tell them apart.
 */
public final class SalePageListPromoteClickListener implements View.OnClickListener {

    private SalePageShort item;
    private int position;

    public SalePageListPromoteClickListener(SalePageShort item, int position) {
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        EventBus.getDefault().post(
                new SalePageListClickEvent(item.SalePageId, item.Title, position)
        );
    }

}
