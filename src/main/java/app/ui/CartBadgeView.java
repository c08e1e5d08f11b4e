/*
 * A TextView whose ValueAnimator drives scaleX and scaleY together. Callers set fromValue,
 * toValue, interpolator and animationOffset, call setAnimation to load them, and then start
 * animator themselves.
 */
package app.ui;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The cart count badge; it scales in when it shows and out when it hides.
 */
public class CartBadgeView extends TextView {
    public static final float VISIBLE_VALUE = 1f;
    public static final float HIDE_START_VALUE = 1f;
    public static final float HIDDEN_VALUE = 0f;
    public float fromValue;
    public float toValue;
    public TimeInterpolator interpolator;
    public long animationOffset;
    public final ValueAnimator animator = new ValueAnimator();

    public CartBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator.addUpdateListener(animation -> {
            float scale = (Float) animation.getAnimatedValue();
            setScaleX(scale);
            setScaleY(scale);
        });
    }

    /**
     * Only configures the animator; nothing is started here. Each 200 ms run waits animationOffset
     * milliseconds before it starts.
     */
    public void setAnimation() {
        animator.setFloatValues(fromValue, toValue);
        animator.setInterpolator(interpolator);
        animator.setStartDelay(animationOffset);
        animator.setDuration(200);
    }
}
