package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * The list mode buttons; a tap on any of them goes to one listener.
 */
public class RadioBannerGroup extends RadioGroup {
    public RadioBannerGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadioBannerOnClickListener(View.OnClickListener listener) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(listener);
        }
    }
}
