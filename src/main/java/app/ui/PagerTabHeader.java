/*
 * A LinearLayout that only stores the activity passed to setup in its public callback field. The
 * field is null until setup runs and then keeps the activity until it is replaced.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The header over a tabbed pager; it keeps its activity while the screen is started.
 */
public class PagerTabHeader extends LinearLayout {
    public Activity callback;

    public PagerTabHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Activity activity) {
        callback = activity;
    }
}
