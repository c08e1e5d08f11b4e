/*
 * Keeps one LoadingDialog from construction and overwrites its url field with each benefits
 * result. No view is redrawn here, so only code that reads url afterwards sees the value.
 */
package app.ui;

import com.torlanix.data.model.login.VipMemberBenefitsModel;

/**
 * Passes the Data of the benefits response on to the loading dialog.
 */
public final class MemberRightUrlListener implements ApiRequestHelper.VipBenefitsListener
{

    //
    // Private: vars
    //
    private LoadingDialog dialog;

    //
    // Public
    //
    MemberRightUrlListener(LoadingDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onVipBenefitsReceived(VipMemberBenefitsModel data)
    {
        dialog.url = data.Data;
    }
}
