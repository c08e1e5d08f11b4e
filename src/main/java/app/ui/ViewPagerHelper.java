/*
 * Static styling helpers that keep no state; each call changes only the view, drawable or menu
 * item passed in. A colour pair becomes a pressed/normal ColorStateList in pressed(), which the
 * image, text and drawable tints share. Backgrounds build the same two states as a
 * StateListDrawable instead. The tab style and the button text use fixed ARGB colours rather than
 * arguments.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.ImageViewCompat;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Colours the app's views from the shop's colours.
 */
public final class ViewPagerHelper {
    /**
     * Tints the image: one colour, another while pressed.
     */
    public static void applyStyle(ImageView view, int color, int pressedColor) {
        // ImageViewCompat applies the tint list also on platforms that predate the built-in image
        // tint.
        ImageViewCompat.setImageTintList(view, pressed(color, pressedColor));
    }

    /**
     * One colour, another while pressed.
     */
    private static ColorStateList pressed(int color, int pressedColor) {
        // States are matched in order. The pressed entry must come before the empty set, which
        // matches every state; swapped, the pressed colour would never show.
        return new ColorStateList(new int[][] {{android.R.attr.state_pressed}, {}}, new int[] {pressedColor, color});
    }

    /**
     * Colours the text: one colour, another while pressed.
     */
    public static void setTextColors(TextView view, int color, int pressedColor) {
        view.setTextColor(pressed(color, pressedColor));
    }

    /**
     * Styles the home tabs: padded titles, the indicator and the selected title in the shop's
     * colour.
     */
    public static void applyTabStyle(SlidingTabLayout tabs) {
        tabs.setCustomTabView(R.layout.home_tab, R.id.home_tab_title);
        // The indicator and the first TabColors value share one fixed colour, written here rather
        // than read from the shop's config.
        tabs.setSelectedIndicatorColors(0xFFEE8AA2);
        tabs.setTabTextColors(new SlidingTabLayout.TabColors(0xFFEE8AA2, 0xFF666666));
    }

    /**
     * The drawable, tinted with one colour, another while pressed.
     */
    public static Drawable getTintedDrawable(Context context, int drawableId, int color, int pressedColor) {
        // mutate() gives this drawable its own state, so the tint does not spread to other users
        // of the same resource. wrap lets DrawableCompat tint it on older platforms.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableId).mutate());
        DrawableCompat.setTintList(drawable, pressed(color, pressedColor));
        return drawable;
    }

    /**
     * White text on the button's own background.
     */
    public static void applyButtonStyle(TextView button) {
        // Only the text colour is set; the background keeps what the layout gives it, in every
        // state.
        button.setTextColor(0xFFFFFFFF);
    }

    public static void setBackgroundColor(View view, int color) {
        view.setBackgroundColor(color);
    }

    /**
     * Colours the background: one colour, another while pressed.
     */
    public static void setBackgroundColors(View view, int color, int pressedColor) {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        // Added after the pressed state because the empty set matches any state and
        // StateListDrawable takes the first match.
        background.addState(new int[] {}, new ColorDrawable(color));
        view.setBackground(background);
    }

    /**
     * Tints the menu item's icon.
     */
    public static void setMenuItemColor(MenuItem item, int color) {
        // mutate keeps the tint from reaching other items sharing the same icon. An item without
        // an icon makes getIcon return null, and this call then fails.
        Drawable icon = DrawableCompat.wrap(item.getIcon().mutate());
        DrawableCompat.setTint(icon, color);
        item.setIcon(icon);
    }
}
