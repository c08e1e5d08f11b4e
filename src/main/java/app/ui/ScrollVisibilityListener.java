package app.ui;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

/**
 * Toggles the scroll-to-top button from the vertical scroll distance.
 */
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
        // Scrolls of 10 px or less either way leave the button unchanged, so small jitters do not
        // flicker it. Visibility is only set when it actually changes.
        if (paramInt2 > 10) {
            if (this.button.getVisibility() != 8)
                this.button.setVisibility(8);
        } else if ((paramInt2 < -10) &&
                (this.button.getVisibility() != 0))
            this.button.setVisibility(0);
    }
}
