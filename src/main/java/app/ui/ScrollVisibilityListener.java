/*
 * Scroll listener that shows or hides the scroll-to-top button in ShopIntroductionFragment from
 * the vertical scroll distance; it reacts only to onScrolled and leaves scroll state changes
 * empty.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

final class ScrollVisibilityListener extends RecyclerView.OnScrollListener {
    private ShopIntroductionFragment fragment;
    private ImageView button;

    ScrollVisibilityListener(ShopIntroductionFragment paramShopIntroductionFragment, ImageView redButton) {
        super();
        this.fragment = paramShopIntroductionFragment;
        this.button = redButton;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView paramRecyclerView, int paramInt) {
    }

    // Hides the button while scrolling down and shows it again while scrolling up
    @Override
    public final void onScrolled(RecyclerView paramRecyclerView, int paramInt1, int paramInt2) {
        // Only moves larger than 10 pixels count, so a dy between -10 and 10 changes nothing; for
        // example, dy 4 or -8 leaves the button as it was. Checking the current visibility first
        // skips redundant setVisibility calls.
        if (paramInt2 > 10) {
            if (this.button.getVisibility() != View.GONE)
                this.button.setVisibility(View.GONE);
        } else if ((paramInt2 < -10) &&
                (this.button.getVisibility() != View.VISIBLE))
            this.button.setVisibility(View.VISIBLE);
    }
}
