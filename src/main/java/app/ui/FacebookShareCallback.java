/*
 * Receives the outcome of a Facebook share and acts on none of it: success, cancel and error all
 * return without effect. The raw FacebookCallback type is why onSuccess takes an Object.
 */
package app.ui;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

final class FacebookShareCallback implements FacebookCallback {
    private ShareContentBuilder builder;

    FacebookShareCallback(ShareContentBuilder shareContentBuilder) {
        builder = shareContentBuilder;
    }

    @Override
    public final void onSuccess(Object obj) {
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onError(FacebookException facebookexception) {
    }
}
