/*
 * A ViewPager that treats any inner ViewPager as scrollable when it checks its children, so
 * horizontal drags over an inner pager move that pager and not the outer one.
 */
package app.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class NestedViewPager extends ViewPager{

  public NestedViewPager(Context context, AttributeSet attrs){
    super(context, attrs);
  }

  // Let a nested pager take the scroll.
  @Override
  protected boolean canScroll(View v, boolean checkV, int delta, int x, int y){
    if (v != this && v instanceof ViewPager){
      return true;
    }
    return super.canScroll(v, checkV, delta, x, y);
  }
}
