/*
 * Turns a tapped mode button into a mode number for its owner, going by the button's place among
 * its siblings.
 */
package app.ui;

import android.view.View;

/**
 * A list mode button was checked: the list takes that mode, the buttons being in the order of
 * ListMode.
 */
final class RadioBannerClickListener implements View.OnClickListener {
    /**
     * A list whose mode the buttons switch: 0 big pictures, 1 small grid, 2 list.
     */
    interface Owner {
        void switchListMode(int mode);
    }

    private final Owner owner;

    RadioBannerClickListener(Owner owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The view's parent must be a RadioBannerGroup and its index a valid ListMode ordinal;
        // otherwise the cast or the array lookup throws.
        ListMode mode = ListMode.values()[((RadioBannerGroup) view.getParent()).indexOfChild(view)];
        // ListMode.b gives 0, ListMode.s gives 1 and every other constant gives 2.
        owner.switchListMode(mode == ListMode.b ? 0 : mode == ListMode.s ? 1 : 2);
    }
}
