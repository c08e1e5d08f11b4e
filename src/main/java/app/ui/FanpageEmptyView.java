/*
 * A LinearLayout that inflates fanpage_empty_layout into itself from each of its three
 * constructors. This makes it usable both when built in code and when inflated from XML, with or
 * without a default style attribute.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public class FanpageEmptyView extends LinearLayout
{
    public FanpageEmptyView(Context context)
    {
        super(context);
        // Passing attachToRoot as true adds the layout's contents as children of this view.
        LayoutInflater.from(getContext()).inflate(R.layout.fanpage_empty_layout, this, true);
    }

    public FanpageEmptyView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.fanpage_empty_layout, this, true);
    }

    public FanpageEmptyView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.fanpage_empty_layout, this, true);
    }
}
