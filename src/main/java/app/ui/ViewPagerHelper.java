package app.ui;

import android.content.res.ColorStateList;
import android.support.v4.widget.ImageViewCompat;
import android.widget.ImageView;

/**
 * Colours the app's views from the shop's colours.
 */
public final class ViewPagerHelper {
    /**
     * Tints the image: one colour, another while pressed.
     */
    public static void applyStyle(ImageView view, int color, int pressedColor) {
        ImageViewCompat.setImageTintList(view, new ColorStateList(
                new int[][] {{android.R.attr.state_pressed}, {}}, new int[] {pressedColor, color}));
    }
}
