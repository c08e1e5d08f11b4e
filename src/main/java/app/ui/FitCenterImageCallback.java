package app.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows a loaded picture of a post's link whole, centred in its page.
 */
final class FitCenterImageCallback implements BitmapCallback {
    private ChildAttachmentAdapter owner;
    private ImageView imageView;

    FitCenterImageCallback(ChildAttachmentAdapter owner,
            ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        // FIT_CENTER keeps the bitmap's aspect ratio, fits it inside the view and centers it.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
    }
}
