/*
 * Holds the activity it was made with in a public final field, fixed for the loader's life.
 */
package app;

import android.app.Activity;

/**
 * The welcome page's loader, kept for the activity it loads for.
 */
public final class PageLoader {
    public final Activity activity;

    public PageLoader(Activity activity) {
        this.activity = activity;
    }
}
