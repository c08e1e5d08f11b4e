/*
 * Flips a menu row's checkbox when the row is clicked. It writes the new state both to the
 * adapter's item at the holder's position and to the widget, then passes the click on to the
 * holder.
 */
package app.ui;

import android.view.View;

final class CheckboxClickListener implements View.OnClickListener {

    private MenuAdapter.CheckBoxHolder holder;
    private MenuAdapter adapter;

    CheckboxClickListener(final MenuAdapter.CheckBoxHolder checkboxHolder,
                          final MenuAdapter menuAdapter){
        this.holder = checkboxHolder;
        this.adapter = menuAdapter;
    }

    @Override
    public final void onClick(final View v) {
        boolean checked = this.holder.checkBox.isChecked();
        this.adapter.items.get(this.holder.getPosition()).setChecked(!checked);
        this.holder.checkBox.setChecked(!checked);

        this.holder.onClick(v);
    }
}
