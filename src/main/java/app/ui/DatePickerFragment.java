/*
 * Opens a date dialog seeded from a yyyy/MM/dd argument and hands the chosen date back to the
 * target ProfileFragment in that same form.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

/**
 * Picks the member's birthday for the VIP form (its target fragment), starting at the date in
 * "com.torlanix.extra.date" (yyyy/MM/dd) or 1990/01/01.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int year = 1990;
        int month = 0;
        int day = 1;
        // Anything that does not split into exactly three parts, such as the empty default, keeps
        // the defaults. The fragment must be given arguments.
        String[] date = getArguments().getString("com.torlanix.extra.date", "").split("/");
        if (date.length == 3) {
            year = AppUtils.parseInt(date[0]);
            // The dialog counts months from 0, so "2001/07/15" gives month 6, and onDateSet adds
            // the 1 back.
            month = AppUtils.parseInt(date[1]) - 1;
            day = AppUtils.parseInt(date[2]);
        }
        return new DatePickerDialogWithTitle(this, getActivity(), this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        ((ProfileFragment) getTargetFragment()).setBirthday(String.format("%04d/%02d/%02d", year, month + 1, dayOfMonth));
    }
}
