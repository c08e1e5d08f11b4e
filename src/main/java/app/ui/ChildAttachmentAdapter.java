/*
 * Pager adapter that builds an ImageView for each attachment when the pager asks for it and
 * removes it when the pager lets it go; the owner fills the public list.
 */
package app.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torlanix.data.model.fanpage.FBChildAttachment;

import java.util.ArrayList;

/**
 * The pictures of a post's several links, one page each; a tap on one opens its link.
 */
public final class ChildAttachmentAdapter extends PagerAdapter {
    /**
     * The owner fills this list and must call notifyDataSetChanged after changing it, as
     * PagerAdapter requires.
     */
    public final ArrayList<FBChildAttachment> items = new ArrayList<>();

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page object, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The picture goes to a FitCenterImageCallback holding this adapter and the image; the
        // click listener keeps the position, so a tap acts on the attachment at that index.
        ImageLoader2.with(container.getContext()).load(items.get(position).picture, new FitCenterImageCallback(this, image));
        image.setOnClickListener(new FbAttachmentClickListener(this, position));
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
