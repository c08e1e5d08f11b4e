/*
 * At click time, reads the phone number and the code currently typed from the fragment, and passes
 * both to the fragment's registerPresenter.confirm.
 */
package app.ui;

import android.view.View;

/**
 * Sends the typed code to be checked.
 */
final class NextClickListener implements View.OnClickListener {
    private final LoginChecksumFragment fragment;

    NextClickListener(LoginChecksumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.registerPresenter.confirm(fragment.cellPhone, fragment.checksumInput.getCode());
    }
}
