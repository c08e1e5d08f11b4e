/*
 * Forwards a tap on a promotion row to the adapter's itemClickListener, looking the item up by the
 * holder's position. Taps are dropped while no listener is set.
 */
package app.ui;

import android.view.View;

final class PromotionItemClickListener implements View.OnClickListener {

    private PromotionListAdapter.PromotionViewHolder holder;
    private PromotionListAdapter adapter;

    PromotionItemClickListener(PromotionListAdapter.PromotionViewHolder holder, PromotionListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {

        // adapter is the holder's enclosing adapter
        if (adapter.itemClickListener == null) {
            return;
        }

        // The position is read at click time, so it follows the row even if it has moved since
        // binding.
        int pos = holder.getPosition();
        PromotionView.PromotionItem promotionItem = (PromotionView.PromotionItem) adapter.items.get(pos);
        adapter.itemClickListener.onItemClick(promotionItem);
	}
}
