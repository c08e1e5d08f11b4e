/*
 * Toolbar navigation click handler that calls the owning activity's onBackPressed.
 */
package app.ui;

import android.view.View;

final class NavigateBackClickListener implements View.OnClickListener {

    private BaseActionBarActivity owner;

    NavigateBackClickListener(BaseActionBarActivity m)
    {
        owner = m;
    }

    @Override
    public final void onClick(View v)
    {
        owner.onBackPressed();
    }
}
