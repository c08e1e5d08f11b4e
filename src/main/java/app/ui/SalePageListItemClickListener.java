/*
 * Posts a SalePageListClickEvent to the default EventBus. The event carries the sale page's id and
 * title plus the row position given at construction.
 */
package app.ui;

import android.view.View;

import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.event.salepagelistevent.SalePageListClickEvent;

import de.greenrobot.event.EventBus;

public final class SalePageListItemClickListener implements View.OnClickListener {

    private SalePageShort item;
    private int position;

    public SalePageListItemClickListener(SalePageShort item, int position) {
        this.item = item;
        // The position is fixed when the listener is made, so a new listener is needed each time
        // the row is rebound.
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        EventBus.getDefault().post(
                new SalePageListClickEvent(item.SalePageId, item.Title, position)
        );
    }
}
