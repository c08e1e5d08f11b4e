/*
 * Handles the scroll-to-top button by smooth-scrolling the fragment's recycler view back to its
 * first item, position 0.
 */
package app.ui;

import android.view.View;

final class ScrollToTopClickListener implements View.OnClickListener {

    private ShopIntroFragment fragment;

    ScrollToTopClickListener(ShopIntroFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onClick(View view) {
        this.fragment.recyclerView.smoothScrollToPosition(0);
    }

}
