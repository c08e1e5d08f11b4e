/*
 * Menu row with an icon, a title and an optional action; it has no subtitle or checked state, so
 * getSubtitle returns null, isChecked returns false, and both setters keep nothing.
 */
package app.ui;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class SimpleMenuItem implements MenuItem2 {
    private Runnable action;
    private int icon;
    private String title;

    public SimpleMenuItem(@DrawableRes int resId, @NonNull String title, @Nullable Runnable action) {
        super();
        this.icon = resId;
        this.title = title;
        this.action = action;
    }

    @Override
    public final void setChecked(boolean newValue) {
    }

    @Override
    public final int getIconRes() {
        return this.icon;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final void setSubtitle(String newTitle) {
    }

    @Override
    public final boolean isChecked() {
        return false;
    }

    @Override
    public final Runnable getAction() {
        return this.action;
    }

    @Override
    public final String getSubtitle() {
        return null;
    }

    /**
     * 3 makes MenuAdapter use menu_row_image_text and ImageTextHolder, which shows only icon and
     * title.
     */
    @Override
    public final int getViewType() {
        return 3;
    }
}
