/*
 * Builds a vertical list of tappable text rows, one per sort order, and reports the tapped order
 * to a single listener. The constructor fills the rows from a string array resource, and
 * setOrderByOptionText can replace them later. Each click reads the listener at that moment, so
 * the listener may be set before or after the rows exist.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The sort orders to pick from, one row each in the order of SalePageOrderBy.
 */
public class SearchOrderView extends LinearLayout {
    private FilterChangeListener listener;

    public SearchOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setOrderByOptionText(getResources().getStringArray(R.array.search_priority_items));
    }

    /**
     * removeAllViews runs first, so a second call replaces the rows instead of adding more below
     * them.
     */
    public void setOrderByOptionText(String[] texts) {
        removeAllViews();
        for (int i = 0; i < texts.length; i++) {
            // Row i is bound to the enum constant at the same index. For example, texts[2] is
            // shown on the row that reports values()[2].
            final SalePageOrderBy orderBy = SalePageOrderBy.values()[i];
            TextView option = new TextView(getContext());
            option.setText(texts[i]);
            option.setPadding(24, 24, 24, 24);
            option.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While no listener is set, a tap does nothing.
                    if (listener != null) {
                        listener.onFilterChanged(orderBy);
                    }
                }
            });
            addView(option);
        }
    }

    public void setSearchOrderSubmitListener(FilterChangeListener listener) {
        this.listener = listener;
    }
}
