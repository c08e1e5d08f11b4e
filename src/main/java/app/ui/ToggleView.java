/*
 * Holds a SlidingDrawer reference and declares the listener contract; onToggle receives whether
 * the panel is expanded, onFinish receives nothing.
 */
package app.ui;

import android.widget.SlidingDrawer;

/**
 * A sliding panel that opens and closes; its listener hears each toggle and the end of it.
 */
final class ToggleView {
    SlidingDrawer panel;

    interface Listener {
        void onToggle(boolean isExpanded);

        void onFinish();
    }
}
