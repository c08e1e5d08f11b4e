package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

/**
 * OK handler that saves the last insert result to preferences and returns to HomeActivity.
 * fragment.insertResponse and its datum must be set before the dialog is shown.
 */
final class StoreConfirmClickListener implements DialogInterface.OnClickListener
{
    private RefereeLocationFragment fragment;

    StoreConfirmClickListener(RefereeLocationFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        fragment.prefs.preferences.edit().putString("newrefereeStore", fragment.insertResponse.getDatum().LocationName).commit();

        // The name is stored only when present. Otherwise an earlier saved name is kept.
        if (fragment.insertResponse.getDatum().Name != null)
        {
            fragment.prefs.preferences.edit().putString("newrefereeName", fragment.insertResponse.getDatum().Name).commit();
        }

        // finish() only schedules the close, so the activity is still usable for the launch below.
        fragment.getActivity().finish();
        FragmentActivity activity = fragment.getActivity();
        Intent home = new Intent(activity, HomeActivity.class);
        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(home);
    }
}
