/*
 * Abstract base whose constructor gets a LayoutInflater from the given context. Subclasses supply
 * button creation, view recycling, the item count and the list of views.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import java.util.List;

/**
 * Base for producing and recycling buttons.
 */
public abstract class ButtonFactory {

    private LayoutInflater inflater;

    public abstract void recycleView(View v);
    public abstract int getItemCount();
    public abstract Button createButton(LayoutInflater inflater, int id);
    public abstract List<View> getViews();

    public ButtonFactory(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

}
