/*
 * Model for a checkbox menu row holding an icon resource, title, subtitle, checked flag and
 * optional click action, all set by the constructor; MenuAdapter renders it with CheckBoxHolder,
 * which copies isChecked into the row's CheckBox on every bind.
 */
package app.ui;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class CheckableMenuItem implements MenuItem2 {
    private Runnable action;
    private boolean checked;
    private int icon;
    private String subtitle;
    private String title;

    public CheckableMenuItem(@DrawableRes int resId, @NonNull String title, @NonNull String subtitle, boolean isChecked, @Nullable Runnable action) {
        super();
        this.icon = resId;
        this.title = title;
        this.subtitle = subtitle;
        this.checked = isChecked;
        this.action = action;
    }

    @Override
    public final void setChecked(boolean newValue) {
        this.checked = newValue;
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
        return this.checked;
    }

    @Override
    public final Runnable getAction() {
        return this.action;
    }

    @Override
    public final String getSubtitle() {
        return this.subtitle;
    }

    @Override
    public final int getViewType() {
        // 0 makes MenuAdapter inflate menu_row_checkbox.
        return 0;
    }
}
