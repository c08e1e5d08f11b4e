/*
 * Binds each gift's name, formatted points and picture into a row, and gives the row a click
 * listener that sends that gift to the handler.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.data.model.reward.RewardPointGiftList;

import java.util.ArrayList;

/**
 * The rows of a gift list: each gift's picture, name and points; a tap goes to the handler.
 */
public final class RewardGiftsView extends RecyclerView.Adapter<RewardGiftsView.GiftListener> {
    /**
     * The list is kept as given, not copied, so changes the caller makes show once the adapter is
     * notified.
     */
    private final ArrayList<RewardPointGiftList> gifts;
    private final GiftClickHandler handler;

    /**
     * Gets the tapped gift.
     */
    public interface GiftClickHandler {
        void onGiftClick(RewardPointGiftList gift);
    }

    public RewardGiftsView(ArrayList<RewardPointGiftList> gifts, GiftClickHandler handler) {
        this.gifts = gifts;
        this.handler = handler;
    }

    @Override
    public GiftListener onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row inflates reward_gift_item, whose ids the GiftListener constructor looks up.
        return new GiftListener(LayoutInflater.from(parent.getContext()).inflate(R.layout.reward_gift_item, parent, false));
    }

    @Override
    public void onBindViewHolder(GiftListener holder, int position) {
        RewardPointGiftList gift = gifts.get(position);
        holder.name.setText(gift.getName());
        holder.point.setText(holder.point.getContext().getString(R.string.reward_gift_points, gift.getPoint()));
        // On every bind, ImageLoader2 loads the picture into the recycled view.
        ImageLoader2.with(holder.picture.getContext()).load(gift.getImageUrl(), holder.picture);
        // A new listener is set on each bind, so a recycled row reports the gift it shows now, not
        // one from an earlier position.
        holder.itemView.setOnClickListener(new RewardGiftClickListener(holder, handler, gift));
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    /**
     * One gift's row.
     */
    public static final class GiftListener extends RecyclerView.ViewHolder {
        final ImageView picture;
        final TextView name;
        final TextView point;

        /**
         * The three views are found once here and reused for every gift bound to this row.
         */
        GiftListener(View view) {
            super(view);
            picture = (ImageView) view.findViewById(R.id.reward_gift_item_picture);
            name = (TextView) view.findViewById(R.id.reward_gift_item_name);
            point = (TextView) view.findViewById(R.id.reward_gift_item_point);
        }
    }
}
