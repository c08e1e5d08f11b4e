package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

/**
 * OK handler that saves the last insert result to preferences and returns to HomeActivity.
 * fragment.insertResult and its datum must be set before the dialog is shown.
 */
final class StoreConfirmClickListener implements DialogInterface.OnClickListener
{
    private RefereeBaseFragment fragment;

    StoreConfirmClickListener(RefereeBaseFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        fragment.preferences.sharedPreferences.edit().putString("newrefereeStore", fragment.insertResult.getDatum().LocationName).commit();

        // The name is stored only when present. Otherwise an earlier saved name is kept.
        if (fragment.insertResult.getDatum().Name != null)
        {
            fragment.preferences.sharedPreferences.edit().putString("newrefereeName", fragment.insertResult.getDatum().Name).commit();
        }

        // finish() only schedules the close, so the activity is still usable for the launch below.
        fragment.getActivity().finish();
        FragmentActivity activity = fragment.getActivity();
        ActivityLauncher launcher = new ActivityLauncher();
        launcher.enterAnim = R.anim.fade_in;
        launcher.exitAnim = R.anim.fade_out;
        launcher.activityClass = HomeActivity.class;
        launcher.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        launcher.launch(activity);
    }
}
