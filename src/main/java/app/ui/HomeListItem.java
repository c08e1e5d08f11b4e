package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Wraps one LayoutItem as a home-list entry. Every instance reports view type 1002, whatever its
 * data.
 */
public class HomeListItem implements ItemData {

    public LayoutItem data;

    public HomeListItem() {
    }

    public HomeListItem(LayoutItem data) {
        this.data = data;
    }

    @Override
    public int getViewType() {
        // Must match the 1002 branch in HomeRecyclerAdapter, which creates a ScaleImageViewHolder
        // for it.
        return 1002;
    }

    public LayoutItem getData() {
        return data;
    }

    @Override
    public DisplayItem getDisplayItem() {
        // Returns the wrapped LayoutItem itself. This is null if the no-argument constructor was
        // used and data was never set.
        return getData();
    }

    public static final class BannerViewHolder extends RecyclerView.ViewHolder {

        BannerView banner;

        public BannerViewHolder(View itemView) {
            super(itemView);
            // Banner and promote holders look up the same view id, so both layouts must place
            // their main view under that id.
            this.banner = (BannerView) itemView.findViewById(2131690155);
        }
    }

    public static final class PromoteViewHolder extends RecyclerView.ViewHolder {

        PromoteView promoteView;

        public PromoteViewHolder(View itemView, PromoteAdapter.OnPromoteItemClickListener listener) {
            super(itemView);
            promoteView = (PromoteView) itemView.findViewById(2131690155);
            // The click listener is set once, at creation. Rebinding the holder to other data
            // doesn't replace it.
            promoteView.setOnPromoteItemClickListener(listener);
        }
    }

    public static final class ProductViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView title;
        TextView price;
        TagView tagView;
        RatingView ratingView;
        PromoteAdapter.OnPromoteItemClickListener listener;

        public ProductViewHolder(View itemView, PromoteAdapter.OnPromoteItemClickListener listener) {
            super(itemView);

            this.image = (ImageView) itemView.findViewById(R.id.home_item_product_image);
            this.title = (TextView) itemView.findViewById(R.id.home_item_title);
            this.price = (TextView) itemView.findViewById(R.id.home_item_price);
            ShopApplication.getAppResources();
            // Colours are fixed ARGB ints, not resource lookups. -55472 is used for both the price
            // text and one of the star colours.
            this.price.setTextColor(-55472);
            this.tagView = (TagView) itemView.findViewById(R.id.home_item_tag_view);
            this.ratingView = (RatingView) itemView.findViewById(R.id.home_item_rating_view);
            ShopApplication.getAppResources();
            ShopApplication.getAppResources();
            RatingViewHelper.setStarColors(this.ratingView, -3443318, -55472);
            ShopApplication.getAppResources();
            // -1 is 0xFFFFFFFF, opaque white.
            this.ratingView.setTextColor(-1);
            this.listener = listener;
        }
    }

    public static final class ItemTextViewHolder extends RecyclerView.ViewHolder {

        TextView text;
        PromoteAdapter.OnPromoteItemClickListener listener;

        public ItemTextViewHolder(View itemView, PromoteAdapter.OnPromoteItemClickListener listener) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.home_item_text);
            this.listener = listener;
        }
    }

    /**
     * A holder for a view with nothing to bind.
     */
    public static final class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static final class PromoteListViewHolder extends RecyclerView.ViewHolder {

        PromoteListView promoteView;
        PromoteAdapter.OnPromoteItemClickListener listener;

        PromoteListViewHolder(View itemView, PromoteAdapter.OnPromoteItemClickListener listener) {
            super(itemView);
            promoteView = (PromoteListView) itemView.findViewById(R.id.home_item_promote_list);
            this.listener = listener;
        }
    }
}
