/*
 * ConfirmDialogBuilder collects a title, message, button labels and listeners. Its show method
 * replaces any dialog already tagged com.torlanix.dialog.questionDialog with a new one added to
 * the back stack. newInstance puts the strings into the fragment's arguments and the listeners
 * into its fields, and onCreateDialog builds an AlertDialog from both. Button labels default to
 * the app's ok and cancel strings.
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

/**
 * Encapsulates the details for a confirmation dialog.
 */
public final class ConfirmDialogFragment extends DialogFragment {
    /**
     * The listeners are held in fields rather than in the arguments, so they are set only on
     * instances made by newInstance.
     */
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    private static ConfirmDialogFragment newInstance(String title, String message, String positiveText,
            DialogInterface.OnClickListener positiveListener, String negativeText,
            DialogInterface.OnClickListener negativeListener) {
        final ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        final Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("positiveButtonText", positiveText);
        args.putString("negativeButtonText", negativeText);
        fragment.setArguments(args);
        fragment.positiveListener = positiveListener;
        fragment.negativeListener = negativeListener;
        return fragment;
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());
        builder.setTitle(args.getString("title"));
        builder.setMessage(args.getString("message"));
        // Lets the back key dismiss the dialog without calling either listener.
        setCancelable(true);
        builder.setPositiveButton(args.getString("positiveButtonText"),
                this.positiveListener);
        builder.setNegativeButton(args.getString("negativeButtonText"),
                this.negativeListener);
        return builder.create();
    }

    public static final class ConfirmDialogBuilder {
        public String title;
        public String message;
        public String positiveText;
        public DialogInterface.OnClickListener positiveListener;
        public String negativeText;
        public DialogInterface.OnClickListener negativeListener;
        public FragmentActivity activity;

        /**
         * Only the button texts get defaults. title, message and both listeners stay null unless
         * the caller sets them before show.
         */
        public ConfirmDialogBuilder(FragmentActivity activty) {
            this.activity = activty;
            positiveText = activty.getString(R.string.ok);
            negativeText = activty.getString(R.string.cancel);
        }

        public final void show() {
            FragmentManager fm = activity.getSupportFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();
            Fragment prev = fm
                    .findFragmentByTag("com.torlanix.dialog.questionDialog");
            // Removing the previous dialog in the same transaction keeps a single dialog with this
            // tag on screen.
            if (prev != null) {
                ft.remove(prev);
            }
            // Adding to the back stack lets back pop this transaction.
            ft.addToBackStack(null);
            newInstance(title, message, positiveText, this.positiveListener, negativeText,
                    this.negativeListener).show(ft, "com.torlanix.dialog.questionDialog");
        }

    }
}
