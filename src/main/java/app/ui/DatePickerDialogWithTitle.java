/*
 * Date picker dialog whose title is pinned to one fixed string. setTitle ignores its argument and
 * always applies that text. onDateChanged applies it again after the base handling, so a date
 * change never leaves a different title showing.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.content.ContextWrapper;
import android.widget.DatePicker;

final class DatePickerDialogWithTitle extends DatePickerDialog
{
    private DatePickerFragment owner;

    DatePickerDialogWithTitle(DatePickerFragment owner, ContextWrapper contextWrapper, DatePickerFragment dateSetListener, int year, int month, int dayOfMonth)
    {
        super(contextWrapper, dateSetListener, year, month, dayOfMonth);
        this.owner = owner;
    }

    /**
     * The base handler runs first; the title is then reset to the fixed text.
     */
    @Override
    public final void onDateChanged(DatePicker view, int year, int month, int dayOfMonth)
    {
        super.onDateChanged(view, year, month, dayOfMonth);
        owner.getResources();
        setTitle("日期設定");
    }

    @Override
    public final void setTitle(CharSequence title)
    {
        // The super constructor may set the title before owner is assigned
        if (owner != null)
            owner.getResources();
        super.setTitle("日期設定");
    }
}
