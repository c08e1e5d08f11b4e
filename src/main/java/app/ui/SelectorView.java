/*
 * A checkbox that stores the id it was last set for, together with a mode number. setCheckedWithId
 * records the id and sets the checked state in one call.
 */
package app.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

/**
 * A check mark that selects an item by its id; the mode says how it shows.
 */
public class SelectorView extends AppCompatCheckBox {
    private int mode;
    private int checkedId;

    public SelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setCheckedWithId(int id, boolean checked) {
        checkedId = id;
        setChecked(checked);
    }
}
