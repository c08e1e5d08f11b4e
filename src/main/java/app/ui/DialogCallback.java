/*
 * Declares three dialog callbacks: a plain message, an error, and one with an action.
 */
package app.ui;

public interface DialogCallback {

    void showDialog(String msg, String msgCode);

    void showErrorDialog(String errorMsg, String plainMsg);

    void showDialogWithAction(String msg, String myecOrderCode, String message);
}
