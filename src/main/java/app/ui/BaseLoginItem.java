/*
 * Subclasses give one login button mode its icon resource and completion message, using the stored
 * activity as context.
 */
package app.ui;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

/**
 * What a login button shows in one of its modes: its background and its text.
 */
public abstract class BaseLoginItem {
    protected Context context;

    public BaseLoginItem(FragmentActivity activity) {
        this.context = activity;
    }

    public abstract int getIconResId();

    public abstract String getCompletedMessage();
}
