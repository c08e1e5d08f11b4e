/*
 * Placeholder menu row: every getter returns 0, null or false and both setters keep nothing, so a
 * click on it finds no action to run.
 */
package app.ui;

public final class EmptyMenuItem implements MenuItem2 {
    public EmptyMenuItem() {
        super();
    }

    @Override
    public final void setChecked(boolean newValue) {
    }

    @Override
    public final int getIconRes() {
        return 0;
    }

    @Override
    public final String getTitle() {
        return null;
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
        return null;
    }

    @Override
    public final String getSubtitle() {
        return null;
    }

    @Override
    public final int getViewType() {
        // 4 matches no case in MenuAdapter, so the default branch gives it the empty layout.
        return 4;
    }
}
