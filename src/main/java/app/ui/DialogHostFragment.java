/*
 * show stores the message resource id in the arguments and adds the fragment under the tag
 * "error"; onCreateDialog reads the id back when it builds the dialog.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

/**
 * An error dialog over a screen: back to Home, or close the screen.
 */
public class DialogHostFragment extends DialogFragment {
    public static void show(FragmentActivity activity, int messageRes) {
        DialogHostFragment fragment = new DialogHostFragment();
        Bundle args = new Bundle();
        // Keeping the id in the arguments lets the framework rebuild the dialog with the same
        // message after the fragment is recreated.
        args.putInt("message", messageRes);
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), "error");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setMessage(getArguments().getInt("message"))
                .setPositiveButton(R.string.return_home, new DialogIntentClickListener(this))
                .setNegativeButton(R.string.close, new CloseScreenClickListener(this))
                .create();
    }
}
