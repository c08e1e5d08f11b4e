package app.ui;

import android.content.DialogInterface;

/**
 * Confirm handler for the no-dial alert: closes it, then calls sendTrackingEvent with the host's
 * cellPhone and verifyType.
 */
public final class VerifyCallDialogListener implements DialogInterface.OnClickListener
{
    private DialVerifyClickListener owner;

    VerifyCallDialogListener(DialVerifyClickListener dialVerifyClickListener)
    {
        this.owner = dialVerifyClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.dismiss();
        LoginHandler.access$7400(this.owner.host).sendTrackingEvent(this.owner.host.cellPhone,
                this.owner.host.verifyType);
    }
}
