/*
 * Click listener for one PropertyOption. A click on an unselected view stores the view's tag as
 * the option's property name, marks the option clicked and notifies the change. Clicks on an
 * already selected view are ignored.
 */
package app.ui;

import android.view.View;

public final class PropertySelectClickListener
    implements android.view.View.OnClickListener
{

    private PropertyPanel owner;
    private PropertyOption item;

    PropertySelectClickListener(PropertyPanel panel, PropertyOption option)
    {
        owner = panel;
        item = option;
    }

    @Override
    public final void onClick(View view)
    {
        if (!view.isSelected())
        {
            String s = view.getTag().toString();
            item.setPropName(s);
            item.setClicked(true);
            item.notifySelectionChanged();
        }
    }
}
