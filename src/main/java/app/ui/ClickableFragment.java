/*
 * Base fragment holding three views for its listeners to reach.
 */
package app.ui;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment with an action view, a hint view and a toggle panel, as its listeners use them.
 */
class ClickableFragment extends Fragment {
    View actionView;
    View hintView;
    ToggleView toggleView;

    /**
     * True while the fragment is attached and has its view.
     */
    boolean isReady() {
        // getView is null before onCreateView and after onDestroyView, so this lets listeners skip
        // work outside that window.
        return isAdded() && getView() != null;
    }
}
