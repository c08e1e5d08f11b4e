/*
 * Menu entry that shows only fixed text. It reports no icon, an empty subtitle, no action and view
 * type 1, is never checked, and ignores calls to change its subtitle or checked state.
 */
package app.ui;

import android.support.annotation.NonNull;

public final class SimpleListItem implements MenuItem2 {

    private String text;

    public SimpleListItem(@NonNull String text) {
        this.text = text;
    }

    @Override
    public final int getIconRes() {
        return 0;
    }

    @Override
    public final String getTitle() {
        return this.text;
    }

    @Override
    public final String getSubtitle() {
        return "";
    }

    @Override
    public final void setSubtitle(String subtitle) {

    }

    @Override
    public final boolean isChecked() {
        return false;
    }

    @Override
    public final void setChecked(boolean checked) {

    }

    @Override
    public final Runnable getAction() {
        return null;
    }

    @Override
    public final int getViewType() {
        return 1;
    }
}
