/*
 * Keeps the text of an `InputDialog` field in upper case: after each edit, any lowercase text is
 * replaced with its upper-case form.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class UpperCaseTextWatcher implements TextWatcher {
    private InputDialog.ViewHolder holder;

    UpperCaseTextWatcher(InputDialog.ViewHolder viewHolder) {
        holder = viewHolder;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Rewrites only when the text is not already upper case. `setText` fires
        // `afterTextChanged` again, and this check stops that second pass from looping.
        if (!editable.toString().toUpperCase().equals(editable.toString())) {
            holder.editText.setText(editable.toString().toUpperCase());
            // After the replacement, moves the cursor to the end of the text, where typing
            // continues.
            holder.editText.setSelection(editable.length());
        }
    }
}
