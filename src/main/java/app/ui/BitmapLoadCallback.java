/*
 * Sizes the article banner from the loaded bitmap's proportions before showing it.
 */
package app.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Shows a loaded banner of an info module article at the screen's width.
 */
final class BitmapLoadCallback implements BitmapCallback {
    private InfoModuleDetailAdapter.DetailViewHolder target;

    BitmapLoadCallback(InfoModuleDetailAdapter.DetailViewHolder holder) {
        this.target = holder;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        ImageView bannerImageView = (ImageView) target.rootView.findViewById(R.id.info_detail_banner);

        final int userScreenWidth = DialogHelper.getScreenWidth();
        final int bitmapWidth = bitmap.getWidth();
        final int bitmapHeight = bitmap.getHeight();
        double widthRatio;
        // The factor that stretches the bitmap's width to the screen width. A zero-width bitmap
        // would make this infinite.
        widthRatio = (double) userScreenWidth / bitmapWidth;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerImageView
                .getLayoutParams();
        // The bitmap's scaled height plus 100. For example, a 1080 screen and a 540×300 bitmap
        // give a ratio of 2.0 and a height of 100 + 600 = 700.
        params.height = 100 + (int) (widthRatio * bitmapHeight);

        bannerImageView.setLayoutParams(params);
        bannerImageView.setImageBitmap(bitmap);
    }
}
