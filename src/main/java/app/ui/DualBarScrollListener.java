/*
 * Moves two bars, a RelativeLayout and a LinearLayout, along with RecyclerView scrolling, then
 * snaps them once scrolling stops. onScrolled passes each dy to translateView for one or both bars
 * and adds it to scrolledOffset. The linear bar moves alone until its drawn bottom reaches the
 * relative bar's. On idle, onScrollStateChanged reads the bars' translations and either animates
 * them to shown or hidden positions or scrolls the list to settle the gap. The two heights fix
 * both hidden offsets and the scroll range.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public final class DualBarScrollListener extends HidingScrollListener
{
    private View relativeBar;
    private View linearBar;
    private int linearHiddenOffset;
    private int relativeBarHeight;
    private int linearBarHeight;
    private int relativeHiddenOffset;
    /**
     * Running sum of every dy since construction; it can go negative and is compared with bar
     * heights when snapping.
     */
    private int scrolledOffset = 0;

    public DualBarScrollListener(RelativeLayout relativeLayout, int relativeLayoutHeight, LinearLayout linearLayout, int linearLayoutHeight)
    {
        this.relativeBar = relativeLayout;
        this.relativeBarHeight = relativeLayoutHeight;
        this.linearBar = linearLayout;
        this.linearBarHeight = linearLayoutHeight;
        // Limits passed to translateView. With a 100 px relative bar and a 50 px linear bar, the
        // linear limit is -150, the relative limit is -100 and getScrollRange is 150.
        this.linearHiddenOffset = (-(linearLayoutHeight + relativeLayoutHeight));
        this.relativeHiddenOffset = (-relativeLayoutHeight);
    }

    @Override
    public final int getScrollRange()
    {
        return relativeBarHeight + linearBarHeight;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        // Drawn bottom edges in parent coordinates: layout bottom plus current translation.
        float linearBarY = this.linearBar.getBottom() + this.linearBar.getTranslationY();
        float relativeBarY = this.relativeBar.getBottom() + this.relativeBar.getTranslationY();

        if (dy > 0)
        {
            float offset = dy;
            // For forward scrolling (dy > 0), the linear bar moves alone while its bottom, shifted
            // up by dy, stays at or below the relative bar's bottom; past that point both bars
            // move.
            if (linearBarY - offset >= relativeBarY)
            {
                translateView(this.linearBar, dy, this.linearHiddenOffset);
            }
            else
            {
                translateView(this.linearBar, dy, this.linearHiddenOffset);
                translateView(this.relativeBar, dy, this.relativeHiddenOffset);
            }
        }
        else if (this.relativeBar.getTranslationY() == 0.0F)
        {
            // For dy <= 0, only the linear bar moves back while the relative bar is untranslated;
            // otherwise both move.
            translateView(this.linearBar, dy, this.linearHiddenOffset);
        }
        else
        {
            translateView(this.linearBar, dy, this.linearHiddenOffset);
            translateView(this.relativeBar, dy, this.relativeHiddenOffset);
        }
        this.scrolledOffset += dy;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
        // Once scrolling stops, the bars snap to shown or hidden.
        if (newState == RecyclerView.SCROLL_STATE_IDLE)
        {
            Animation linearAnimation = this.linearBar.getAnimation();
            if (linearAnimation != null) {
                linearAnimation.cancel();
            }
            Animation relativeAnimation = this.relativeBar.getAnimation();
            if (relativeAnimation != null)  {
                relativeAnimation.cancel();
            }
            float linearBarY = this.linearBar.getBottom() + this.linearBar.getTranslationY();
            float relativeBarY =
                    this.relativeBar.getBottom() + this.relativeBar.getTranslationY();
            // A relative bar whose drawn bottom is 0 sits at the parent's top edge, so nothing is
            // snapped.
            if (relativeBarY == 0.0F) {
                return;
            }
            // With the relative bar untranslated, only the linear bar snaps. For a 50 px linear
            // bar, a translation of -20 (20 <= 25) or a scrolledOffset of 0 animates it back to 0.
            // At -30 with scrolledOffset 60 (>= 50) it animates to -50. Otherwise, unless the list
            // is at its end, the list scrolls by the gap between the two bottoms.
            if (relativeBar.getTranslationY() == 0.0F) {
                if (this.scrolledOffset == 0 ||
                        Math.abs((int)this.linearBar.getTranslationY()) <= this.linearBarHeight / 2)
                {
                    this.linearBar.animate().translationY(0.0F).setDuration(300L).start();
                }
                else if (this.scrolledOffset >= this.linearBarHeight)
                {
                    this.linearBar.animate().translationY(-this.linearBarHeight)
                            .setDuration(300L).start();
                }
                else if (!isScrolledToEnd(recyclerView)) {
                    recyclerView.smoothScrollBy(0, (int)(linearBarY - relativeBarY));
                }
            } else if (Math.abs((int)relativeBar.getTranslationY()) <= this.relativeBarHeight / 3) {
                this.relativeBar.animate().translationY(0.0F).setDuration(300L).start();
                this.linearBar.animate().translationY(-this.linearBarHeight)
                        .setDuration(300L).start();
            } else {
                // Hidden by more than a third: once scrolledOffset covers both heights, both bars
                // animate to fully hidden. Otherwise the list scrolls by the relative bar's
                // remaining visible part, for example 90 + (-60) = 30 px.
                if (this.scrolledOffset >= this.relativeBarHeight + this.linearBarHeight) {
                    this.relativeBar.animate().translationY(-this.relativeBarHeight).setDuration(300L).start();
                    this.linearBar.animate()
                            .translationY(-(this.relativeBarHeight + this.linearBarHeight))
                            .setDuration(300L).start();
                } else if (!isScrolledToEnd(recyclerView)) {
                    recyclerView.smoothScrollBy(0, (int)(relativeBarHeight + relativeBar.getTranslationY()));
                }
            }
        }
    }
}
