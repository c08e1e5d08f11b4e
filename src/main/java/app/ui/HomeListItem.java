/*
 * List entry that wraps one LayoutItem for the home list. It always reports view type 1002, which
 * HomeRecyclerAdapter renders with AdBannerViewHolder, and it exposes the wrapped item as its
 * display item. Two nested holders are also defined: one finds a BannerView under home_banner, the
 * other binds nothing.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HomeListItem implements ItemData {

    public LayoutItem data;

    public HomeListItem() {
    }

    public HomeListItem(LayoutItem data) {
        this.data = data;
    }

    @Override
    public int getViewType() {
        // Fixed for every instance, whatever the wrapped data holds.
        return 1002;
    }

    public LayoutItem getData() {
        return data;
    }

    @Override
    public DisplayItem getDisplayItem() {
        return getData();
    }

    public static final class BannerViewHolder extends RecyclerView.ViewHolder {

        BannerView banner;

        public BannerViewHolder(View itemView) {
            super(itemView);
            // The layout must place its carousel under this id.
            this.banner = (BannerView) itemView.findViewById(R.id.home_banner);
        }
    }

    public static final class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
