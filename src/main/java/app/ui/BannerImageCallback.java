/*
 * Fills up to three banner slots in a shared BannerViewHolder as their images arrive. Each call
 * sets the slot's title, makes its title and banner views visible, and swaps in the bitmap as the
 * banner background. The holder's loadedCount carries over from call to call, and the container is
 * shown once the number of calls reaches expectedCount.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;

public final class BannerImageCallback implements ImageLoadListener {

    /**
     * One holder serves every callback for the same banner row, so its counters persist between
     * calls.
     */
    private BannerViewHolder holder;

    BannerImageCallback(BannerViewHolder bannerViewHolder) {
        holder = bannerViewHolder;
    }

    @Override
    public final void onImageLoaded(Bitmap bmp, String title, int position) {
        BannerViewHolder viewHolder = holder;
        if (bmp != null) {
            // setBackground exists from API 16 (Jelly Bean). Older devices take the
            // setBackgroundDrawable path.
            boolean useBackground = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
            // Positions are 1-based. Any other value fills no slot but is still counted below.
            switch (position) {
                case 1:
                    viewHolder.title1.setVisibility(View.VISIBLE);
                    viewHolder.banner1.setVisibility(View.VISIBLE);
                    viewHolder.title1.setText(title);
                    if (useBackground) {
                        viewHolder.banner1.setBackground(null);
                        viewHolder.banner1.setBackground(new BitmapDrawable(bmp));
                    } else {
                        // noinspection deprecation
                        viewHolder.banner1.setBackgroundDrawable(null);
                        // noinspection deprecation
                        viewHolder.banner1.setBackgroundDrawable(new BitmapDrawable(bmp));
                    }
                    break;
                case 2:
                    viewHolder.title2.setVisibility(View.VISIBLE);
                    viewHolder.banner2.setVisibility(View.VISIBLE);
                    viewHolder.title2.setText(title);
                    if (useBackground) {
                        viewHolder.banner2.setBackground(null);
                        viewHolder.banner2.setBackground(new BitmapDrawable(bmp));
                    } else {
                        // noinspection deprecation
                        viewHolder.banner2.setBackgroundDrawable(null);
                        // noinspection deprecation
                        viewHolder.banner2.setBackgroundDrawable(new BitmapDrawable(bmp));
                    }
                    break;
                case 3:
                    viewHolder.title3.setVisibility(View.VISIBLE);
                    viewHolder.banner3.setVisibility(View.VISIBLE);
                    viewHolder.title3.setText(title);
                    if (useBackground) {
                        viewHolder.banner3.setBackground(null);
                        viewHolder.banner3.setBackground(new BitmapDrawable(bmp));
                    } else {
                        // noinspection deprecation
                        viewHolder.banner3.setBackgroundDrawable(null);
                        // noinspection deprecation
                        viewHolder.banner3.setBackgroundDrawable(new BitmapDrawable(bmp));
                    }
                    break;
            }
        }

        // This runs even when bmp is null, so a failed load still advances the count, and that
        // slot simply stays as it was.
        ++viewHolder.loadedCount;

        // This is an equality check. With expectedCount 3, the third call shows the container, and
        // a fourth call changes nothing.
        if (viewHolder.expectedCount == viewHolder.loadedCount) {
            viewHolder.container.setVisibility(View.VISIBLE);
        }
    }
}
