/*
 * Recycler view holder that shows one LayoutItem's picture and treats a tap on the image as an
 * item click. bind passes the item and position to the base holder, then loads the picture from
 * the normalized path with "http:" in front of it. onClick sends an analytics event labelled with
 * the bound position, then hands over to the base click handling.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

public final class ImageViewHolder extends BaseRecyclerAdapter.BaseViewHolder
    implements android.view.View.OnClickListener
{

    private ImageView image;

    public ImageViewHolder(ImageView imageView, OnItemClickListener listener)
    {
        super(imageView, listener);
        image = imageView;
        // The holder listens for taps itself, so the analytics event in onClick is always sent
        // before onItemClick.
        image.setOnClickListener(this);
    }

    @Override
    public final void bind(DisplayItem homeItem, int position)
    {
        // Assumes every item bound here is a LayoutItem.
        LayoutItem item = (LayoutItem)homeItem;
        super.bind(item, position);
        String url = AppUtils.normalizeUrl(item.data.PicturePath.FullUrl);
        ImageLoader2.with(itemView.getContext()).load((new StringBuilder("http:")).append(url).toString(), image);
    }

    @Override
    public final void onClick(View view)
    {
        ShopApplication.getAppResources();
        ShopApplication.getAppResources();
        // The ad label is the bound row's position.
        Analytics.sendEvent("\u9996\u9801\u7248\u4f4d", "ad_click", String.valueOf(position));
        onItemClick();
    }
}
