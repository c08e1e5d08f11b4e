package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view whose height is its width (without horizontal padding) divided by 3.2.
 */
public class RatioImageView extends ImageView{

  public RatioImageView(Context context, AttributeSet attrs){
    super(context, attrs);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
    float horizontalPadding = getPaddingLeft() + getPaddingRight();
    // The spec size is used whatever its mode, and the height spec is ignored. With 720 and 20 +
    // 20 padding, the width is 680 and the height is round(212.5) = 213.
    int width = Math.round(MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding);
    int height = Math.round(width / 3.2f);

    setMeasuredDimension(width, height);
  }

}
