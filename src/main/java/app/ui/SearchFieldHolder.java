package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A panel of the search (its filters or its orders) that opens under the tab bar; its content is
 * its first child. The callback hears each open and close.
 */
public class SearchFieldHolder extends FrameLayout {

    /**
     * Told when the panel opens or closes.
     */
    interface Callback {
        void onToggle(SearchFieldHolder holder, boolean shown);
    }

    public View view;
    private Callback callback;

    public SearchFieldHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        view = getChildAt(0);
    }

    void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Opens a closed panel, closes an open one.
     */
    void toggle() {
        boolean show = getVisibility() != VISIBLE;
        setVisibility(show ? VISIBLE : GONE);
        if (callback != null) {
            callback.onToggle(this, show);
        }
    }
}
