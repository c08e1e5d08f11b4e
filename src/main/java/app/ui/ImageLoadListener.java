/*
 * Implementers receive the bitmap together with the banner's title and its position, counted from
 * 1, so the first banner arrives as 1.
 */
package app.ui;

import android.graphics.Bitmap;

/**
 * Told when a banner's picture has been loaded (null when it could not be), with the banner's
 * title and its 1-based place.
 */
public interface ImageLoadListener {
    void onImageLoaded(Bitmap bitmap, String title, int position);
}
