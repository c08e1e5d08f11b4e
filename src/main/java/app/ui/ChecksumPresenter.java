/*
 * Links the checksum page to the request executor. Each step method has the api build a request
 * from the phone number and a second value, then hands it to the shared RequestExecutor with this
 * presenter as listener. Answers return through onRequestFinished, which reads the result extra
 * that matches the request type and drives the InfoView. The three verifying types share
 * onVerified, while the SMS-sending type has its own branch. Every failure callback ends in the
 * same generic error on the view.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.login.models.ContentDirectToEvent;

import de.greenrobot.event.EventBus;

/**
 * Runs one step of the checksum page with the server, through the request its api makes:
 * sending the SMS code, checking the typed code or checking the verifying call. The answer is
 * shown on the page; a verified phone keeps the member's login and lets the login go on.
 */
public final class ChecksumPresenter implements RequestManager.RequestListener {
    private final FragmentActivity activity;
    private final InfoView view;
    private final RequestFactory api;

    ChecksumPresenter(FragmentActivity activity, InfoView view, RequestFactory api) {
        this.activity = activity;
        this.view = view;
        this.api = api;
    }

    /**
     * Passes null as the third argument, as checkDialVerification does; only confirm sends the
     * app's version name there.
     */
    void sendSms(String cellPhone, String verifyType) {
        RequestExecutor.getInstance(activity).execute(api.createRequest(cellPhone, verifyType, null), this);
    }

    void confirm(String cellPhone, String code) {
        RequestExecutor.getInstance(activity).execute(api.createRequest(cellPhone, code, ShopManager.getConfig().versionName), this);
    }

    void checkDialVerification(String cellPhone, String verifyType) {
        RequestExecutor.getInstance(activity).execute(api.createRequest(cellPhone, verifyType, null), this);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        switch (request.getRequestType()) {
            case 624:
                // The parcel is read without a null check, so a finished request of this type must
                // carry a LoginReturnCode under this key.
                LoginReturnCode sent = resultData.getParcelable("com.torlanix.extra.newloginbase.resendVerifyCode");
                // On API0001 the resend countdown starts and the page content shows; API0003 shows
                // a warning instead of an error, and any other code shows the server's message as
                // an error.
                if (ApiCode.API0001.name().equals(sent.ReturnCode)) {
                    view.startResendCountdown();
                    view.showContent();
                } else if (ApiCode.API0003.name().equals(sent.ReturnCode)) {
                    // The day's SMS are used up.
                    view.showWarning(sent.Message);
                } else {
                    view.showError(sent.Message);
                }
                break;
            // The three verifying answers arrive under different extras but are handled alike by
            // onVerified.
            case 603:
                onVerified(resultData.<LoginReturnCode>getParcelable("com.torlanix.extra.newloginbase.fbConfirmVerifyCode"));
                break;
            case 604:
                onVerified(resultData.<LoginReturnCode>getParcelable("com.torlanix.extra.newloginbase.verifyPhone"));
                break;
            case 625:
                onVerified(resultData.<LoginReturnCode>getParcelable("com.torlanix.extra.newloginbase.confirmPhoneDialVerify"));
                break;
            // Any other request type reaching this listener is ignored.
            default:
                break;
        }
    }

    /**
     * API0001: the phone is verified and the answer carries the member's auth token. API0002:
     * wrong code (or no call seen yet). Anything else is the server's own message.
     */
    private void onVerified(LoginReturnCode answer) {
        if (ApiCode.API0001.name().equals(answer.ReturnCode)) {
            // The login is stored before the view and the EventBus are told, so it is already in
            // place when they react.
            LoadingDialog.saveLogin(activity, answer.Auth);
            view.onSuccess();
            EventBus.getDefault().post(new ContentDirectToEvent());
        } else if (ApiCode.API0002.name().equals(answer.ReturnCode)) {
            // Both failure branches mark the step as failed first; API0002 then shows its message
            // with showText, every other code with showMessage.
            view.onFailure();
            view.showText(answer.Message);
        } else {
            view.onFailure();
            view.showMessage(answer.Message);
        }
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
        // All three error callbacks show the same request error; the status code and result data
        // are not looked at.
        view.showRequestError();
    }

    @Override
    public void onRequestDataError(Request request) {
        view.showRequestError();
    }

    @Override
    public void onRequestCustomError(Request request, Bundle resultData) {
        view.showRequestError();
    }
}
