/*
 * Closes the activity hosting the given location fragment when its dialog button is pressed;
 * nothing is saved or started.
 */
package app.ui;

import android.content.DialogInterface;

final class FinishActivityClickListener implements DialogInterface.OnClickListener
{
    private RefereeLocationFragment fragment;

    FinishActivityClickListener(RefereeLocationFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        fragment.getActivity().finish();
    }
}
