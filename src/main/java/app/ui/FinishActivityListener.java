/*
 * Dialog button handler that closes the whole screen, whichever button was clicked, by finishing
 * the activity hosting the given ClickableFragment.
 */
package app.ui;

import android.content.DialogInterface;

final class FinishActivityListener implements DialogInterface.OnClickListener
{

    //
    // Private: vars
    //
    private ClickableFragment fragment;

    //
    // Public
    //
    FinishActivityListener(ClickableFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        fragment.getActivity().finish();
    }
}
