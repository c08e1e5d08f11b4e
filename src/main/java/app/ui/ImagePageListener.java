/*
 * Implemented in InfoModuleDetailFragment to remember which album picture is shown, so a rebind
 * can return to it.
 */
package app.ui;

/**
 * Told which picture of an album's pager is shown.
 */
interface ImagePageListener {
    void onPageChanged(int position);
}
