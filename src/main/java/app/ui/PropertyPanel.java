/*
 * Builds one row per position in the SKUs' PropertyNameSet strings, keeping each position's values
 * once, in the order first seen. Each value is a tagged TextView whose tap goes through
 * PropertySelectClickListener to its PropertyOption. The option marks its views and calls
 * onSelectionChanged, which pulses a tapped view and tells the listener. getKey joins the picked
 * values back into a key shaped like a PropertyNameSet, for matching against the SKUs.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.data.model.salepage.SalePageData;

import java.util.ArrayList;
import java.util.List;

/**
 * The property values of a sale page's SKUs, one row per property (the parts of each SKU's
 * PropertyNameSet, split at ":"): a tap picks a value. Each row starts with its first value
 * picked, and the listener hears every change.
 */
public class PropertyPanel extends LinearLayout {

    /**
     * Told when the picked values change.
     */
    public interface Listener {
        void onPropertyChanged();
    }

    /** Set once a tapped value's animation starts. */
    boolean characterPress;
    private final ArrayList<PropertyOption> options = new ArrayList<>();
    private Listener listener;

    public PropertyPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * A second call replaces all rows and options, so the panel always reflects the latest SKU
     * list.
     */
    public void setSkus(List<SalePageData.Sku> skus, Listener listener) {
        // Set before the rows are built, so the first pick of each row already calls the listener,
        // once per row.
        this.listener = listener;
        removeAllViews();
        options.clear();
        for (SalePageData.Sku sku : skus) {
            // E.g. the SKUs "Red:S" and "Blue:S" give row 0 with Red and Blue, and row 1 with only
            // S.
            String[] parts = sku.PropertyNameSet.split(":");
            for (int i = 0; i < parts.length; i++) {
                // A SKU with more parts than any seen so far adds rows; one with fewer parts adds
                // nothing to the later rows.
                if (options.size() <= i) {
                    options.add(new PropertyOption(this));
                }
                if (!options.get(i).names.contains(parts[i])) {
                    options.get(i).names.add(parts[i]);
                }
            }
        }
        for (PropertyOption option : options) {
            LinearLayout row = new LinearLayout(getContext());
            for (String name : option.names) {
                TextView value = new TextView(getContext());
                value.setText(name);
                // The tag is the value itself, which notifySelectionChanged compares with
                // propName.
                value.setTag(name);
                TextColorHelper.setSelectableTextColor(value, 0xFFEE8AA2, 0xFF666666);
                value.setPadding(24, 16, 24, 16);
                value.setOnClickListener(new PropertySelectClickListener(this, option));
                row.addView(value);
                option.views.add(value);
            }
            addView(row);
            // Each row starts on its first value; clicked is still false then, so no pulse plays.
            option.setPropName(option.names.get(0));
            option.notifySelectionChanged();
        }
    }

    /**
     * The picked values joined by ":", as in the PropertyNameSet of the SKU they name.
     */
    public String getKey() {
        ArrayList<String> names = new ArrayList<>();
        for (PropertyOption option : options) {
            names.add(option.propName);
        }
        // E.g. Red picked in row 0 and S in row 1 give "Red:S".
        return TextUtils.join(":", names);
    }

    /**
     * A tapped value gives a short pulse.
     */
    void onSelectionChanged(PropertyOption option) {
        if (option.clicked) {
            // names and views are filled in the same order, so the value's index in names finds
            // its view.
            View picked = option.views.get(option.names.indexOf(option.propName));
            ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(picked,
                    PropertyValuesHolder.ofFloat("scaleX", 1f, 1.2f, 1f), PropertyValuesHolder.ofFloat("scaleY", 1f, 1.2f, 1f));
            pulse.setDuration(200);
            pulse.addListener(new AnimationStartListener(this));
            pulse.start();
        }
        // The listener is whatever the last setSkus call passed, and may be null.
        if (listener != null) {
            listener.onPropertyChanged();
        }
    }
}
