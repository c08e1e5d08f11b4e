/*
 * Callbacks for a code being changed, selected, cleared or failing.
 */
package app.ui;

public interface ShopCodeCallback extends ActionListener {
    void onCodeChanged(String code);

    void onCodeSelected(String code);

    void onCodeCleared(String code);

    void onCodeFailed(String code);
}
