/*
 * A wrapping row layout. onMeasure works out the width and height the rows need when this view
 * wraps its content, then onLayout places each visible child at a running x offset and breaks to a
 * new row when the next child plus the gap would pass the measured width. Both passes use the one
 * childMargin gap, horizontally between children and vertically between rows, and both skip GONE
 * children.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out children left to right, wrapping to a new row when a child no longer fits.
 */
public class FlowLayout extends ViewGroup{

  /**
   * Gap in pixels, converted from 10dp with the display density; for example, density 2.0 gives
   * 20px. getResources works in this initializer because field initializers run after the View
   * super constructor.
   */
  private int childMargin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, getResources().getDisplayMetrics()));

  /**
   * Lets XML attributes on children produce this class's margin-carrying LayoutParams, which
   * measureChildWithMargins in onMeasure needs.
   */
  @Override
  public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs){
    return new LayoutParams(getContext(), attrs);
  }

  @Override
  protected ViewGroup.LayoutParams generateDefaultLayoutParams(){
    return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  public FlowLayout(Context context){
    super(context);
  }

  public FlowLayout(Context context, AttributeSet attrs){
    super(context, attrs);
  }

  public FlowLayout(Context context, AttributeSet attrs, int defStyle){
    super(context, attrs, defStyle);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b){
    // Positions are relative to this view and start at (0,0). For example, with width 300, gap 20
    // and children 100 wide, the children go at x 0 and 120, and the third one
    // (240+100+20=360>300) opens a new row.
    int width = getMeasuredWidth();
    int left = 0;
    int top = 0;
    int childCount = getChildCount();
    int rowHeight = 0;
    for (int index = 0; index < childCount; index++){
      View child = getChildAt(index);
      // GONE children take no space and never start a new row.
      if (child.getVisibility() == View.GONE){
        continue;
      }
      int childWidth = child.getMeasuredWidth();
      int childHeight = child.getMeasuredHeight();
      // Child won't fit, begin a new row.
      if (left + childWidth + childMargin > width){
        left = 0;
        // The next row starts one gap below the tallest child of the row just ended.
        top += childMargin + rowHeight;
        rowHeight = 0;
      }
      if (childHeight > rowHeight){
        rowHeight = childHeight;
      }
      child.layout(left, top, left + childWidth, top + childHeight);
      left += childMargin + childWidth;
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    boolean wrapWidth = false;
    boolean wrapHeight = false;
    ViewGroup.LayoutParams layoutParams = getLayoutParams();
    // Wrapping applies only when the parent leaves the size open (AT_MOST or UNSPECIFIED) and this
    // view's own params ask for WRAP_CONTENT. getLayoutParams must be set before measuring.
    if ((widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) && layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT){
      wrapWidth = true;
    }
    if ((heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) && layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT){
      wrapHeight = true;
    }
    int rowWidth = 0;
    int widthNeeded = 0;
    int heightNeeded = 0;
    int measuredHeight = getMeasuredHeight();
    // These are the sizes that super.onMeasure set from the specs, and the row-break test below
    // uses this width.
    int measuredWidth = getMeasuredWidth();
    int childCount = getChildCount();
    if (!wrapHeight && !wrapWidth){
      // Neither dimension wraps, so children are measured only so that onLayout can read their
      // sizes, and this view keeps the sizes from super.onMeasure.
      measureChildren(widthMeasureSpec, heightMeasureSpec);
    }else{
      boolean first = true;
      for (int index = 0; index < childCount; index++){
        View child = getChildAt(index);
        if (child.getVisibility() != View.GONE){
          // No width or height is marked as used, so each child may take the whole spec, less the
          // margins from its own params.
          measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
          if (first){
            if (wrapHeight){
              // The height needed starts from the height of the first child shown.
              heightNeeded = child.getMeasuredHeight();
            }
            first = false;
          }
          int childWidth = child.getMeasuredWidth();
          int childHeight = child.getMeasuredHeight();
          // The new row's height comes from the child that opens it. With width 300, gap 20 and
          // three children 100 wide, rowWidth goes 120, 240, then resets to 120 as heightNeeded
          // grows by 20 plus the third child's height.
          if (rowWidth + childWidth + childMargin > measuredWidth){
            // Begin a new row.
            rowWidth = childWidth + childMargin;
            heightNeeded += childMargin + childHeight;
          }else{
            rowWidth += childMargin + childWidth;
          }
          // Sums every child and gap as if they sat on one row; the total is capped below.
          widthNeeded += childMargin + childWidth;
        }
      }
      // For example, three 100px children with 20px gaps need 360 but report 300 when 300 was
      // measured. A measured width of 0 skips the cap.
      if (measuredWidth != 0 && widthNeeded > measuredWidth){
        widthNeeded = measuredWidth;
      }
    }
    int height = wrapHeight ? heightNeeded : measuredHeight;
    // resolveSize then fits each value to its spec: at most the spec size under AT_MOST, exactly
    // the spec size under EXACTLY.
    setMeasuredDimension(resolveSize(wrapWidth ? widthNeeded : measuredWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
  }

  /**
   * The value is in pixels, not dp. It takes effect at the next measure and layout pass, since
   * nothing here requests one.
   */
  public void setChildMargin(int margin){
    childMargin = margin;
  }

  /**
   * Params with margins, so that measureChildWithMargins can read child margins; onLayout places
   * children without them.
   */
  public static final class LayoutParams extends ViewGroup.MarginLayoutParams{
    public LayoutParams(Context context, AttributeSet attrs){
      super(context, attrs);
    }

    public LayoutParams(int width, int height){
      super(width, height);
    }
  }
}
