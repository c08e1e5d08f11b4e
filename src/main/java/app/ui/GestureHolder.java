/*
 * Wraps a GestureDetector built from a context and a listener, so that TouchEventForwarder can
 * pass touch events to it.
 */
package app.ui;

import android.content.Context;
import android.view.GestureDetector;

/**
 * Holds the gesture detector that {@link TouchEventForwarder} feeds with the touches of a view.
 */
class GestureHolder {
    final GestureDetector gestureDetector;

    GestureHolder(Context context, GestureDetector.OnGestureListener listener) {
        gestureDetector = new GestureDetector(context, listener);
    }
}
