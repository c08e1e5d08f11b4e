/*
 * Closes all dialogs through DialogHelper, feeds each touch event to the owner's gesture detector,
 * and returns true so the event counts as consumed.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

final class TouchEventForwarder implements View.OnTouchListener {
    private GestureHolder owner;

    TouchEventForwarder(GestureHolder owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        DialogHelper.dismissAll();
        this.owner.gestureDetector.onTouchEvent(event);
        return true;
    }
}
