/*
 * Click handler that smoothly scrolls the owning fragment's recycler view back to position 0;
 * ShopIntroductionFragment attaches it to its floating button.
 */
package app.ui;

import android.view.View;

final class ScrollToTopListener implements View.OnClickListener {
    private ShopIntroductionFragment fragment;

    ScrollToTopListener(ShopIntroductionFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onClick(View paramView) {
        this.fragment.recyclerView.smoothScrollToPosition(0);
    }
}
