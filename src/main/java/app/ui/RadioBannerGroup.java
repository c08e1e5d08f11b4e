/*
 * Reroutes RadioGroup's checked-change event to an ordinary click listener and hands it the
 * checked button view.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * The list mode buttons; checking one, by a tap or by the list itself, goes to one listener with
 * the button checked.
 */
public class RadioBannerGroup extends RadioGroup {
    public RadioBannerGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadioBannerOnClickListener(final View.OnClickListener listener) {
        // This replaces any checked-change listener set before, so only the last one given is
        // called.
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The id is looked up among this group's views; when the check is cleared,
                // RadioGroup reports -1 and the lookup yields null.
                listener.onClick(findViewById(checkedId));
            }
        });
    }
}
