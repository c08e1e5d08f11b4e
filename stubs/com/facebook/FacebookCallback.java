// Stand-in for the Facebook SDK's FacebookCallback: the outcome of a Facebook request, as
// reported by the LoginManager stand-in (see README).
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
