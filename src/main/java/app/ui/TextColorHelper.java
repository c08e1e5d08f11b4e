/*
 * Builds a two-entry ColorStateList; entries are tried in order, so a selected view gets
 * selectedColor and the empty state set catches every other state.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.widget.TextView;

/**
 * Text colours that follow a view's selected state.
 */
public final class TextColorHelper {
    public static void setSelectableTextColor(TextView view, int selectedColor, int color) {
        view.setTextColor(new ColorStateList(new int[][] {{android.R.attr.state_selected}, {}}, new int[] {selectedColor, color}));
    }
}
