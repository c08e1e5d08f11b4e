/*
 * Wraps one blocking request to the auth URL in Observable.fromCallable, parses the body with the
 * shared Gson into a LoginThirdPartyReturnCode, and routes it by return code to exactly one
 * Callback method.
 */
package app.ui;

import android.content.Context;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.torlanix.data.model.login.LoginThirdPartyReturnCode;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The third party's login: asks the third party's login page at the auth URL, off the main
 * thread, and tells the callback on the main thread how it ended; a failed call is logged.
 */
public final class ThirdPartyLoginHelper {
    /**
     * Told how the third party's login ended.
     */
    public interface Callback {
        void onTokenReceived(LoginThirdPartyReturnCode returnCode);

        void onLoginSuccess(LoginThirdPartyReturnCode returnCode);

        void onLoginError(LoginThirdPartyReturnCode returnCode);

        void onLoginFailed(LoginThirdPartyReturnCode returnCode);

        /**
         * logIn never calls onRelogin.
         */
        void onRelogin();
    }

    /**
     * API0001: the member is known to the shop, the token is the auth; API0002: the third party's
     * token, to register a phone with; API0003: not signed in at the third party; else an error.
     */
    static void logIn(final Context context, final String authUrl, final Callback callback) {
        // fromCallable runs the request only on subscription, and IoMainTransformer decides the
        // threads for the request and for onNext.
        Observable.fromCallable(new Callable<LoginThirdPartyReturnCode>() {
            @Override
            public LoginThirdPartyReturnCode call() throws ConnectionException {
                // A ConnectionException or a parse failure ends the stream with an error, so no
                // Callback method is called for it.
                return ShopManager.gson.fromJson(new NetworkConnection(context, authUrl).execute().body, LoginThirdPartyReturnCode.class);
            }
        }).compose(new IoMainTransformer()).subscribe(new BaseSubscriber() {
            @Override
            public void onNext(Object answer) {
                LoginThirdPartyReturnCode returnCode = (LoginThirdPartyReturnCode) answer;
                // Each test calls equals on the enum's name, so a null return code matches none
                // and reaches onLoginError.
                if (ApiCode.API0001.name().equals(returnCode.getReturnCode())) {
                    callback.onLoginSuccess(returnCode);
                } else if (ApiCode.API0002.name().equals(returnCode.getReturnCode())) {
                    callback.onTokenReceived(returnCode);
                } else if (ApiCode.API0003.name().equals(returnCode.getReturnCode())) {
                    callback.onLoginFailed(returnCode);
                } else {
                    callback.onLoginError(returnCode);
                }
            }
        });
    }
}
