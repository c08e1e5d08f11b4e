/*
 * Moves one bar along with RecyclerView scrolling and snaps it once scrolling stops. onScrolled
 * adds each dy to scrolledDistance and passes it to translateView with -barHeight as the limit. On
 * idle, onScrollStateChanged shows, hides or settles the bar based on its translation and that
 * running distance.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

public final class SingleBarScrollListener extends HidingScrollListener
{
    private View bar;
    private int barHeight;
    /**
     * Sum of every dy since construction; it can be negative.
     */
    private int scrolledDistance;

    public SingleBarScrollListener(LinearLayout bar, int barHeight)
    {
        this.bar = bar;
        this.scrolledDistance = 0;
        this.barHeight = barHeight;
    }
    @Override
    public final int getScrollRange()
    {
        return this.barHeight;
    }
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        this.scrolledDistance += dy;
        translateView(this.bar, dy, -barHeight);
    }
    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
        // Acts only when the scroll comes to rest.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        Animation animation = this.bar.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
        float barY = this.bar.getBottom() + this.bar.getTranslationY();
        // A drawn bottom of 0 means the bar is already at the parent's top edge, so nothing
        // happens. With a 60 px bar, a translation of -25 (25 <= 30) animates back to 0, and -40
        // with scrolledDistance >= 60 animates to -60. Otherwise, unless the list is at its end,
        // the list scrolls by barY.
        if (barY != 0.0F)
        {
            int absBarY = Math.abs((int)this.bar.getTranslationY());
            if (absBarY <= this.barHeight / 2)
            {
                this.bar.animate().translationY(0.0F).setDuration(300L).start();
                return;
            }
            if (this.scrolledDistance >= this.barHeight)
            {
                this.bar.animate().translationY(-this.barHeight).setDuration(300L).start();
                return;
            }
            if (!isScrolledToEnd(recyclerView)) {
                recyclerView.smoothScrollBy(0, (int)barY);
            }
        }
    }
}
