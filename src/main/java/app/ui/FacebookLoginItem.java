/*
 * Facebook login option: supplies its button drawable and the completed-message string, read
 * through the context held by the base item.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;

public final class FacebookLoginItem extends BaseLoginItem
{
    public FacebookLoginItem(FragmentActivity fragmentActivity)
    {
        super(fragmentActivity);
    }

    @Override
    public final int getIconResId()
    {
        return R.drawable.bg_facebook_login_btn;
    }

    @Override
    public final String getCompletedMessage()
    {
        return context.getString(R.string.login_fb_checksum_completed);
    }
}
