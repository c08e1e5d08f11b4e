package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.data.model.reward.RewardPointList;

import java.util.ArrayList;

/**
 * The rows of the reward-point activities: each one's name and period; a tap goes to the
 * handler.
 */
public final class RewardPointsView extends RecyclerView.Adapter<RewardPointsView.PointListener> {
    ArrayList<RewardPointList> items;
    private final PointClickHandler handler;

    /**
     * Gets the tapped activity.
     */
    public interface PointClickHandler {
        void onItemClick(RewardPointList item);
    }

    public RewardPointsView(ArrayList<RewardPointList> items, PointClickHandler handler) {
        this.items = items;
        this.handler = handler;
    }

    @Override
    public PointListener onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PointListener(LayoutInflater.from(parent.getContext()).inflate(R.layout.reward_point_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PointListener holder, int position) {
        RewardPointList item = items.get(position);
        holder.name.setText(item.Name);
        holder.period.setText(item.Period);
        holder.itemView.setOnClickListener(new RewardPointClickListener(holder, handler, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * One activity's row.
     */
    public static final class PointListener extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView period;

        PointListener(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.reward_point_item_name);
            period = (TextView) view.findViewById(R.id.reward_point_item_period);
        }
    }
}
