/*
 * Display contract for an info screen: one call per thing to show, plus error, warning and empty
 * states, dialing and a resend countdown.
 */
package app.ui;

public interface InfoView extends ActionListener {
    void showTitle(String str);
    void showContent();
    void showLink(String link);
    void showText(String data);
    void showMessage(String message);
    void enableDial(String phoneNumber);
    void showImage(String imageUrl);
    void showError(String message);
    void showWarning(String message);
    void showRequestError();
    void showEmpty();
    void showSubtitle(String title);
    void startResendCountdown();
}
