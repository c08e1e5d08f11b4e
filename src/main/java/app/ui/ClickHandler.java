/*
 * Row click listener that calls PageScreen.beforeShow on its owner before the owner's presenter
 * shows.
 */
package app.ui;

import android.view.View;

final class ClickHandler implements View.OnClickListener {
    private PageScreen owner;

    ClickHandler(PageScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        PageScreen.beforeShow(this.owner);
        this.owner.presenter.show();
    }
}
