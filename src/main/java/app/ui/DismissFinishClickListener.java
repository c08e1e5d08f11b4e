/*
 * Dialog button handler that dismisses the dialog and then finishes the activity hosting the given
 * ContentRedirectScreen fragment.
 */
package app.ui;

import android.content.DialogInterface;

final class DismissFinishClickListener implements DialogInterface.OnClickListener {

    private ContentRedirectScreen fragment;

    DismissFinishClickListener(final ContentRedirectScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        this.fragment.getActivity().finish();
    }
}
