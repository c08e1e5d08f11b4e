/*
 * Dialog button listener that ends the member's session through the MemberZoneFragment it was
 * built with, whichever button index arrives.
 */
package app.ui;

import android.content.DialogInterface;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    private MemberZoneFragment owner;

    DialogConfirmListener(MemberZoneFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Dismisses first, then logs the member out.
        dialog.dismiss();
        this.owner.logout();
    }
}
