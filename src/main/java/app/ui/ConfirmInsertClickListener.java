/*
 * OK handler for the employee error dialog. It saves the last insert reply's location name to
 * preferences, and also its name when that is not null. It then closes the hosting activity and
 * brings HomeActivity to the front. fragment.insertResult must be set before the dialog is shown.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

final class ConfirmInsertClickListener implements DialogInterface.OnClickListener
{
    private RefereeEmployeeFragment fragment;

    ConfirmInsertClickListener(RefereeEmployeeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        fragment.preferences.preferences.edit().putString("newrefereeStore", fragment.insertResult.getDatum().LocationName).commit();

        if (fragment.insertResult.getDatum().Name != null)
        {
            fragment.preferences.preferences.edit().putString("newrefereeName", fragment.insertResult.getDatum().Name).commit();
        }

        // finish() only schedules the close, so getActivity() on the next line still returns the
        // activity that starts HomeActivity.
        fragment.getActivity().finish();
        FragmentActivity activity = fragment.getActivity();
        Intent home = new Intent(activity, HomeActivity.class);
        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(home);
    }
}
