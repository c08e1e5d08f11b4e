/*
 * Reacts to a ToggleView on a ClickableFragment. Any toggle makes the fragment's action view
 * clickable again. When the toggle finishes, the toggle view's panel is closed if the fragment is
 * ready.
 */
package app.ui;

import android.view.View;

final class ClickableStateListener implements ToggleView.Listener
{
    //
    // Private: vars
    //
    private ClickableFragment fragment;

    //
    // Public
    //
    ClickableStateListener(ClickableFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onToggle(boolean isExpanded)
    {
        fragment.actionView.setClickable(true);
    }

    @Override
    public void onFinish()
    {
        if (fragment.isReady())
        {
            ToggleView toggleView = fragment.toggleView;
            if (toggleView.panel != null) toggleView.panel.close();
        }
        // The hint view is hidden on every finish, whether or not the fragment was ready.
        fragment.hintView.setVisibility(View.GONE);
    }
}
