/*
 * Callback interface whose one method receives the loaded Bitmap.
 */
package app.ui;

import android.graphics.Bitmap;

/**
 * Receives a picture that ImageLoader2 loaded, on the main thread.
 */
interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
