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

    /**
     * The label kept here feeds the click analytics. The picture path is normalized before the
     * scheme is added.
     */
    @Override
    public final void bind(DisplayItem item, int position) {
        LayoutItem layoutItem = (LayoutItem) item;
        super.bind(layoutItem, position);
        this.itemKey = layoutItem.label;
        String src = layoutItem.data.PicturePath.FullUrl;
        src = DialogHelper.normalizeUrl(src);

        ImageLoader2.getInstance(itemView.getContext()).displayImage("http:" + src, this.imageView);
    }

    /**
     * itemKey stays null until bind has run.
     */
    @Override
    public final void onClick(View v) {
        ResourceHelper.getContext();
        ResourceHelper.getContext();
        Analytics.sendEvent("首頁版位", "ad_click", AdTracking.Labels.from(this.itemKey));
        this.onItemClick();
    }
}
