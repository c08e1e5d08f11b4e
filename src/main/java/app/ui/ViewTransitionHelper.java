/*
 * Plays a show or hide animation on one view and remembers which was played last, skipping a call
 * when the view is unset or already in the requested state.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

public class ViewTransitionHelper {
    private static final int SHOW = 1;
    private static final int HIDE = 2;

    /**
     * Starts as SHOW, so show() does nothing until hide() has run; the state changes when an
     * animation starts, not when it ends.
     */
    public int state = SHOW;
    public View view;

    public void setView(LinearLayout linearLayout) {
        view = linearLayout;
    }

    public void show(Context context) {
        if (null == view) {
            return;
        }

        if (getState() == SHOW) {
            return;
        }

        Animation showAnimation = AnimationUtils.loadAnimation(context, R.anim.transition_show);
        view.startAnimation(showAnimation);
        state = SHOW;
    }

    public void hide(Context context) {
        if (null == view) {
            return;
        }

        if (getState() == HIDE) {
            return;
        }

        Animation fadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.transition_hide);
        view.startAnimation(fadeOutAnim);
        state = HIDE;
    }

    public int getState() {
        return state;
    }
}
