/*
 * Draws an open chevron as a stroked path scaled to the drawable's bounds; the paint carries the
 * colour, alpha and colour filter, and the 32 by 32 intrinsic size applies when the view gives no
 * size of its own.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A right-pointing chevron in one colour, as drawn at the end of a list row.
 */
public final class ArrowDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ArrowDrawable(int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke width is in pixels and is not scaled by screen density.
        paint.setStrokeWidth(4);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        Path path = new Path();
        // The points sit a third in from each side and a quarter in from top and bottom: with
        // bounds 0,0 to 32,32 the path runs from (10.7, 8) to (21.3, 16) and back to (10.7, 24).
        path.moveTo(bounds.left + bounds.width() / 3f, bounds.top + bounds.height() / 4f);
        path.lineTo(bounds.right - bounds.width() / 3f, bounds.exactCenterY());
        path.lineTo(bounds.left + bounds.width() / 3f, bounds.bottom - bounds.height() / 4f);
        canvas.drawPath(path, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return 32;
    }

    @Override
    public int getIntrinsicHeight() {
        return 32;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the stroke covers only part of the bounds and leaves the
        // rest see-through.
        return PixelFormat.TRANSLUCENT;
    }
}
