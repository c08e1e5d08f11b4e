/*
 * Negative button of the employee confirm dialog. It closes the dialog and builds a new adapter
 * from the fragment's current employees, so the list is shown again.
 */
package app.ui;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener
{
    private RefereeEmployeeFragment fragment;

    DismissClickListener(RefereeEmployeeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.dismiss();
        fragment.adapter = new RefereeEmployeeAdapter(fragment.getActivity(), fragment.employees);
        fragment.setListAdapter(fragment.adapter);
    }
}
