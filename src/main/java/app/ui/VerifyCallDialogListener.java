package app.ui;

import android.content.DialogInterface;

/**
 * Confirm handler for the no-dial alert: closes it, then asks whether the call came in, with the
 * host's cellPhone and verifyType.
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
        this.owner.host.verifyPresenter.checkDialVerification(this.owner.host.cellPhone,
                this.owner.host.verifyType);
    }
}
