/*
 * A ViewPager that, once given its enclosing pager, asks that pager at each intercept check to
 * leave the gesture alone, so sideways swipes move the banner instead of the tabs.
 */
package app.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The home carousel: pictures swiped sideways inside the home tabs' own pager, which leaves the
 * swipe to it.
 */
public class BannerView extends ViewPager {
    private ViewPager parentViewPager;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentViewPager(ViewPager viewPager) {
        parentViewPager = viewPager;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (parentViewPager != null) {
            // The request holds until the gesture ends; with no parent set, the view acts as a
            // plain ViewPager.
            parentViewPager.requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(event);
    }
}
