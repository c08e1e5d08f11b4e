package app.ui;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * Image view that always takes the full display width as its own width, whatever width the parent
 * allows.
 */
public class ScreenWidthImageView extends ImageView
{
    public ScreenWidthImageView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    @Override
    protected void onMeasure(int spec1, int spec2) {
        int imageWidth = Math.round(View.MeasureSpec.getSize(spec1));
        int imageHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160.0F,
                getContext().getResources().getDisplayMetrics()));

        Display display = ((WindowManager) getContext().getSystemService(
            Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int width = size.x;
        // The height scales a 160 dp base by the integer ratio of display width to spec width. For
        // example, a 1080 px display with a 540 px spec gives 2 × 160 dp. A spec of size 0, as an
        // unspecified one, gives 160 dp.
        int ratio = imageWidth > 0 ? width / imageWidth : 1;

        int height = imageHeight * ratio;
        setMeasuredDimension(width, height);
    }
}
