/*
 * Shows an alert dialog with a title, message and OK button. The nested builder collects the
 * values, removes any dialog already shown under the shared tag, and passes title and message to
 * the fragment through its arguments; onCreateDialog reads them back and attaches the builder's
 * listener to OK.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public final class MessageDialogFragment extends DialogFragment
{
    /**
     * Passed directly rather than through the arguments bundle, so only the instance built by
     * show() holds it.
     */
    private DialogInterface.OnClickListener listener;

    public static final class MessageDialogBuilder
    {
        public FragmentActivity activity;
        public DialogInterface.OnClickListener listener;
        public String message, title;

        public MessageDialogBuilder(FragmentActivity fragmentActivity)
        {
            this.activity = fragmentActivity;
            // Title defaults to a string resource; set title before show() to replace it.
            this.title = fragmentActivity.getString(R.string.message_dialog_title);
        }

        public final void show()
        {
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Removing the fragment under the same tag in the same transaction keeps at most one
            // such dialog shown.
            Fragment prev = fm.findFragmentByTag("com.torlanix.dialog.errorDialog");
            if (null != prev)
            {
                ft.remove(prev);
            }
            // Lets the back button reverse this transaction.
            ft.addToBackStack(null);

            MessageDialogFragment newFragment = new MessageDialogFragment();
            newFragment.listener = this.listener;

            Bundle args = new Bundle();
            args.putString("title", this.title);
            args.putString("message", this.message);
            newFragment.setArguments(args);

            newFragment.show(ft, "com.torlanix.dialog.errorDialog");
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Expects the bundle built by show(); a fragment shown any other way has no title or
        // message.
        Bundle args = this.getArguments();

        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setTitle(args.getString("title"));
        builder.setMessage(args.getString("message"));
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        // Cancelable, so back can close the dialog without the OK listener running.
        setCancelable(true);

        // With a null listener, OK still closes the dialog.
        builder.setPositiveButton(this.getString(R.string.ok), listener);
        return builder.create();
    }
}
