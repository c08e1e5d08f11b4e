/*
 * Holds a package-visible enabled flag, false by default, and a one-method action callback.
 */
package app.ui;

public final class ProgressController {
    boolean enabled = false;

    interface Callback {
        void onAction();
    }
}
