/*
 * Forwards the outcome of a Facebook login to the helper's loginListener, mapping success, cancel
 * and error to the matching call; with no listener set, the outcome is dropped.
 */
package app.ui;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

final class FacebookLoginCallback implements FacebookCallback
{
    private FacebookLoginHelper owner;

    FacebookLoginCallback(FacebookLoginHelper facebookLoginManager)
    {
        this.owner = facebookLoginManager;
    }

    /**
     * The login result object is ignored; only the fact of success is passed on.
     */
    @Override
    public final void onSuccess(Object o)
    {
        if (this.owner.loginListener != null)
        {
            this.owner.loginListener.onLoginSuccess();
        }
    }

    @Override
    public final void onCancel()
    {
        if (this.owner.loginListener != null)
        {
            this.owner.loginListener.onLoginCancel();
        }
    }

    @Override
    public final void onError(FacebookException e)
    {
        if (this.owner.loginListener != null)
        {
            this.owner.loginListener.onLoginError();
        }
    }
}
