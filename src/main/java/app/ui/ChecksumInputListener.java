/*
 * Watches the checksum code field. After each change it shows the fragment's next button and hides
 * its status button when a code is typed, or the reverse when the field is empty. It writes the
 * fragment's button fields directly, so they must be set before the first text change.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Offers the next button only while a code is typed; with an empty code the disabled status
 * button stands in its place.
 */
final class ChecksumInputListener implements TextWatcher {
    private final LoginChecksumFragment fragment;

    ChecksumInputListener(LoginChecksumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed first, so a field holding only spaces counts as empty.
        boolean hasCode = s.toString().trim().length() > 0;
        fragment.nextButton.setVisibility(hasCode ? View.VISIBLE : View.GONE);
        fragment.statusButton.setVisibility(hasCode ? View.GONE : View.VISIBLE);
    }
}
