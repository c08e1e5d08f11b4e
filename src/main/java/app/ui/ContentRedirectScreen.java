/*
 * The dialog is built in onResume, so it appears again each time the fragment resumes; both
 * buttons get listeners that hold this fragment.
 */
package app.ui;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;

/**
 * Shown by ContentRedirectActivity when the screen it was asked for can't be made: a dialog
 * says so and closes the activity.
 */
public class ContentRedirectScreen extends Fragment {
    @Override
    public void onResume() {
        super.onResume();
        new AlertDialog.Builder(getActivity()).setMessage(R.string.content_not_found)
                .setPositiveButton(R.string.ok, new DismissFinishClickListener(this))
                .setNegativeButton(R.string.cancel, new DialogDismissFinishListener(this))
                .show();
    }
}
