/*
 * Wraps one Dialog given at construction. The static beforeShow hook takes the screen as a
 * parameter and does nothing.
 */
package app.ui;

import android.app.Dialog;

/**
 * A screen part whose dialog ({@link #presenter}) {@link ClickHandler} shows on a click.
 */
class PageScreen {
    final Dialog presenter;

    PageScreen(Dialog presenter) {
        this.presenter = presenter;
    }

    /**
     * The step ClickHandler runs before it shows the presenter; a plain screen has nothing to
     * prepare.
     */
    static void beforeShow(PageScreen screen) {
    }
}
