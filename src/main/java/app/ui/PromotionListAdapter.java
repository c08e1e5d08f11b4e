/*
 * Adapts the items list to rows made of plain text views built in code, each row showing its
 * promotion's title. Items are stored as Object and cast back to PromotionView.PromotionItem on
 * bind, so only such items may be added. Taps go through a PromotionItemClickListener made once
 * per holder and given that holder and this adapter.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The titles of a category's promotions, one a row; a tap goes to the item click listener.
 */
public final class PromotionListAdapter extends RecyclerView.Adapter<PromotionListAdapter.PromotionViewHolder> {

    /**
     * Told which promotion was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(PromotionView.PromotionItem item);
    }

    /**
     * A promotion's row: its title.
     */
    public static final class PromotionViewHolder extends RecyclerView.ViewHolder {
        PromotionViewHolder(View view) {
            super(view);
        }
    }

    final ArrayList<Object> items = new ArrayList<>();
    OnItemClickListener itemClickListener;

    @Override
    public PromotionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // setPadding takes pixels, so these values do not scale with screen density.
        row.setPadding(24, 16, 24, 16);
        PromotionViewHolder holder = new PromotionViewHolder(row);
        row.setOnClickListener(new PromotionItemClickListener(holder, this));
        return holder;
    }

    @Override
    public void onBindViewHolder(PromotionViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(((PromotionView.PromotionItem) items.get(position)).promotion.Title);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
