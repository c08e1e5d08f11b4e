/*
 * OK button of the dialog shown when the employee list call fails; it closes the activity hosting
 * the employee fragment.
 */
package app.ui;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener
{
    private RefereeEmployeeFragment fragment;

    FinishClickListener(RefereeEmployeeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        fragment.getActivity().finish();
    }
}
