/*
 * Menu row with an icon, title, changeable subtitle and optional action; it never reports checked,
 * and setChecked keeps nothing.
 */
package app.ui;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class SubtitleMenuItem implements MenuItem2 {
    private Runnable action;
    private int icon;
    private String subtitle;
    private String title;

    public SubtitleMenuItem(@DrawableRes int resId, @NonNull String title, @NonNull String subtitle, @Nullable Runnable action) {
        super();
        this.icon = resId;
        this.title = title;
        this.subtitle = subtitle;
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
    public final String getSubtitle() {
        return this.subtitle;
    }

    /**
     * Unlike the other menu items here, it stores the new subtitle; the row shows it on its next
     * bind.
     */
    @Override
    public final void setSubtitle(String newSubtitle) {
        this.subtitle = newSubtitle;
    }

    @Override
    public final boolean isChecked() {
        return false;
    }

    @Override
    public final Runnable getAction() {
        return this.action;
    }

    /**
     * 2 makes MenuAdapter use menu_row_image_two_text and ImageTwoTextHolder.
     */
    @Override
    public final int getViewType() {
        return 2;
    }
}
