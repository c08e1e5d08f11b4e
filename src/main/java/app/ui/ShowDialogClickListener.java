package app.ui;

import android.content.DialogInterface;

/**
 * Opens the cart fragment on top of the host activity. The pressed button index is ignored, so
 * every button does the same thing.
 */
final class ShowDialogClickListener implements DialogInterface.OnClickListener {

    private ECouponListFragment fragment;

    ShowDialogClickListener(ECouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        CartFragmentLauncher b = CartFragmentLauncher.create();
        b.addToBackStack = true;
        b.fragment = CartFragment.newInstance(1);
        b.enterAnim = 2130968593;
        b.exitAnim = 2130968604;
        b.popEnterAnim = 2130968594;
        b.popExitAnim = 2130968603;
        b.containerId = 2131689621;
        // getActivity() is read at click time and returns null once the fragment has been
        // detached.
        b.launch(this.fragment.getActivity());
    }
}
