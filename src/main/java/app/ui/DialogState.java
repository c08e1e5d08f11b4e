/*
 * One instance, made when the class loads; confirmed starts false and is an unguarded public
 * field.
 */
package app.ui;

/**
 * The answer given to the settings screen's last confirmation dialog.
 */
public final class DialogState {
    private static final DialogState instance = new DialogState();

    public boolean confirmed;

    public static DialogState getInstance() {
        return instance;
    }
}
