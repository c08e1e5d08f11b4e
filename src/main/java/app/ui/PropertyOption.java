/*
 * Holds one row of values for PropertyPanel, with names and views kept in the same order, index
 * for index. notifySelectionChanged marks the view whose tag equals propName and then calls back
 * the panel. The panel reads clicked to decide whether the picked view pulses.
 */
package app.ui;

import android.view.View;

import java.util.ArrayList;

/**
 * One property of a sale page's SKUs, such as the colour: its values, the views that show them
 * and the value picked.
 */
public final class PropertyOption {
    final ArrayList<String> names = new ArrayList<>();
    final ArrayList<View> views = new ArrayList<>();
    private final PropertyPanel panel;
    String propName;
    /** Whether the value was picked by a tap rather than at the start. */
    boolean clicked;

    PropertyOption(PropertyPanel panel) {
        this.panel = panel;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    /**
     * Marks the view of the picked value and tells the panel.
     */
    public void notifySelectionChanged() {
        for (View view : views) {
            // Every view must carry a tag, since views are matched to the picked value by tag.
            view.setSelected(view.getTag().equals(propName));
        }
        panel.onSelectionChanged(this);
    }
}
