/*
 * Reserves room under every row in getItemOffsets and paints the line into that room in onDraw, so
 * both must use the same height.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A thin (1 dp) grey line under each row of a list.
 */
public final class ListDividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height;

    public ListDividerDecoration(Context context) {
        paint.setColor(0xFFDDDDDD);
        // One dp in pixels, rounded, never below 1: density 0.75 rounds to 1, 1.4 rounds to 1, 2.0
        // gives 2, and 0.4 would round to 0 and is lifted to 1.
        height = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Drawn from each child's bottom edge downward, across the child's width, inside the
            // gap reserved by the offsets.
            canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
        }
    }
}
