/*
 * Contract MenuAdapter reads from each row: the view type picks layout and holder, getters fill
 * it, and getAction runs on click.
 */
package app.ui;

public interface MenuItem2 {
    public abstract Runnable getAction();

    public abstract int getIconRes();

    public abstract String getSubtitle();

    public abstract String getTitle();

    public abstract int getViewType();

    public abstract boolean isChecked();

    public abstract void setChecked(boolean checked);

    public abstract void setSubtitle(String text);
}
