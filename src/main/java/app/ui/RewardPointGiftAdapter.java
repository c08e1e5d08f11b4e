/*
 * Renders a mixed list of SelectionState items in three layouts chosen by class: RewardPeriodItem,
 * PointCellItem, and any other item, which shows the member's points. Every layout's root must be
 * a TextView, since binding casts itemView to one.
 */
package app.ui;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The point grid's rows: the period header, one cell per point (reached ones filled, gift ones
 * marked and tappable) and the member's points.
 */
final class RewardPointGiftAdapter extends RecyclerView.Adapter<RewardPointGiftAdapter.Holder> {
    /**
     * The rows in display order; callers must notify the adapter after changing them.
     */
    final ArrayList<SelectionState> items = new ArrayList<>();

    @Override
    public int getItemViewType(int position) {
        SelectionState item = items.get(position);
        // These type numbers must match the layouts chosen in onCreateViewHolder.
        return item instanceof RewardPeriodItem ? 0 : item instanceof PointCellItem ? 1 : 2;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.reward_point_period_item : viewType == 1 ? R.layout.reward_point_cell_item : R.layout.reward_point_member_item;
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SelectionState item = items.get(position);
        TextView text = (TextView) holder.itemView;
        if (item instanceof RewardPeriodItem) {
            RewardPeriodItem period = (RewardPeriodItem) item;
            text.setText(text.getContext().getString(R.string.reward_point_period, period.period, period.exchangePeriod));
        } else if (item instanceof PointCellItem) {
            final PointCellItem cell = (PointCellItem) item;
            // Example: a cell with limit 30 shows "30" when it is not enabled, and the gift-cell
            // text with 30 when it is.
            text.setText(cell.isEnabled() ? text.getContext().getString(R.string.reward_point_gift_cell, cell.getLimit()) : String.valueOf(cell.getLimit()));
            // Ready cells get the fixed colour, and all others light grey.
            text.setBackgroundColor(cell.isReady() ? 0xffff2750 : Color.LTGRAY);
            // The listener is set or cleared on every bind, so a recycled view never keeps the
            // action of an earlier cell.
            text.setOnClickListener(cell.action == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cell.action.run();
                }
            });
        } else {
            // For any other item, getLimit supplies the member's points.
            text.setText(text.getContext().getString(R.string.reward_point_member_points, item.getLimit()));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A row or cell: one text.
     */
    static final class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }
}
