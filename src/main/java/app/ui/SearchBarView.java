package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The panel of sort orders below a list's bars; its content is its first child.
 */
public class SearchBarView extends FrameLayout {
    public android.view.View contentView;

    public SearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = getChildAt(0);
    }

    /**
     * Places the panel this many pixels below the top, under the bars.
     */
    public void setOffset(int offset) {
        setTranslationY(offset);
    }
}
