/*
 * The callback takes no arguments, so the host has to keep any state it needs itself.
 */
package app.ui;

/**
 * Owner of a dialog that is told when the user confirms it.
 */
interface DialogHost {
    void onConfirm();
}
