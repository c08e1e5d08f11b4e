/*
 * Fetches pictures over HTTP with HttpURLConnection and decodes them with BitmapFactory. The
 * blocking load returns a bitmap or null. The two asynchronous loads run it on a new thread each
 * time and post only a non-null result to the main looper, where the view or callback is updated.
 * with returns a new loader on each call, and the loaders hold no state of their own.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the pictures that the server names into image views.
 */
public final class ImageLoader2 {
    private static Context context;
    private static int placeholder;

    public static void init(Context appContext, int placeholderResId) {
        context = appContext;
        placeholder = placeholderResId;
    }

    public static ImageLoader2 with(Context context) {
        return new ImageLoader2();
    }

    /**
     * Downloads and decodes the picture; blocks, so call it off the main thread. Null when it
     * cannot be had.
     */
    public Bitmap load(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Both timeouts are 15 seconds, so a server that does not answer fails after about 15
            // s to connect or 15 s of read stall.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // try-with-resources closes the stream, and finally drops the connection, on success
            // and on failure alike.
            try (InputStream in = connection.getInputStream()) {
                // decodeStream returns null for data it cannot decode, and that null is passed on
                // unchanged.
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Downloads the picture off the main thread and shows it in the view; a picture that cannot be
     * had leaves the view as it is.
     */
    public void load(final String url, final ImageView view) {
        // Delegates to the callback form with the view's setImageBitmap, so the view is only
        // touched on the main thread.
        load(url, view::setImageBitmap);
    }

    /**
     * Downloads the picture off the main thread and hands it to the callback on the main thread;
     * a picture that cannot be had is not handed over.
     */
    public void load(final String url, final BitmapCallback callback) {
        // Starts one new thread per call, with no cache, so every call downloads the picture
        // again.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(url);
                if (bitmap != null) {
                    // Views may only be changed on the main thread, hence the post to the main
                    // looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onBitmapLoaded(bitmap);
                        }
                    });
                }
            }
        }).start();
    }
}
