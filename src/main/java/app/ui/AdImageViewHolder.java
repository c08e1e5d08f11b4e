/*
 * Shows a home layout item as a tappable image and reports taps. bind keeps the item's label and
 * loads its normalized picture path, and onClick sends an ad_click event with that label, then
 * calls the base holder's onItemClick.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

public final class AdImageViewHolder extends BaseRecyclerAdapter.BaseViewHolder implements View.OnClickListener {
    private ImageView imageView;
    private String itemKey;

    public AdImageViewHolder(ImageView itemView, HomeRecyclerAdapter listener) {
        super(itemView, listener);
        this.imageView = itemView;
        this.imageView.setOnClickListener(this);
    }

    @Override
    public final void bind(DisplayItem item, int position) {
        LayoutItem layoutItem = (LayoutItem) item;
        super.bind(layoutItem, position);
        this.itemKey = layoutItem.label;
        String src = layoutItem.data.PicturePath.FullUrl;
        // The path goes through AppUtils.normalizeUrl before "http:" is prefixed, unlike
        // AdBannerViewHolder, which prefixes the raw path.
        src = AppUtils.normalizeUrl(src);

        ImageLoader2.with(itemView.getContext()).load("http:" + src, this.imageView);
    }

    @Override
    public final void onClick(View v) {
        ShopApplication.getInstance();
        ShopApplication.getInstance();
        Analytics.sendEvent("首頁版位", "ad_click", this.itemKey);
        this.onItemClick();
    }
}
