/*
 * A startable page with a redirect flag; setRedirected returns a CachedPage, so calls can chain.
 */
package app.ui;

import android.content.Context;

/**
 * A screen to open, which remembers whether it was opened by a redirect.
 */
public interface CachedPage {
    void start(Context context);

    boolean isRedirected();

    CachedPage setRedirected(boolean flag);
}
