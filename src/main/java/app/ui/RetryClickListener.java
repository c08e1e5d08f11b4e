package app.ui;

import android.content.DialogInterface;

/**
 * Dialog button that hands the retry to RefereeBaseFragment.retry for this fragment.
 */
final class RetryClickListener implements DialogInterface.OnClickListener
{
    private RefereeBaseFragment fragment;

    RetryClickListener(RefereeBaseFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        RefereeBaseFragment.retry(fragment);
    }
}
