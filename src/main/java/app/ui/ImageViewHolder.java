package app.ui;

import android.view.View;
import android.widget.ImageView;

public final class ImageViewHolder extends HomeAdapter.BaseHolder
    implements android.view.View.OnClickListener
{

    private ImageView image;

    public ImageViewHolder(ImageView imageView, OnHomeItemClickListener listener)
    {
        super(imageView, listener);
        image = imageView;
        image.setOnClickListener(this);
    }

    @Override
    public final void bind(HomeItem homeItem)
    {
        // Assumes every item bound here is an AdImageItem.
        AdImageItem item = (AdImageItem)homeItem;
        super.bind(item);
        String url = AppUtils.normalizeUrl(item.data.banner.PicturePath.FullUrl);
        // "http:" is prepended to the normalized path, so the path is expected to be
        // scheme-relative.
        ImageLoader2.getInstance(itemView.getContext()).displayImage((new StringBuilder("http:")).append(url).toString(), image);
    }

    @Override
    public final void onClick(View view)
    {
        ResourceHelper.resources();
        ResourceHelper.resources();
        // The ad label is chosen by the bound item's position.
        Analytics.trackEvent("\u9996\u9801\u7248\u4f4d", "ad_click", TrackingLabels.AdLabel.labelFor(boundItem.getPosition()));
        onItemClicked();
    }
}
