/*
 * Hides an image while a RecyclerView scrolls toward its end and shows it again when it scrolls
 * back. Moves of 10 pixels or less either way in one callback leave it unchanged.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

final class ViewScrollListener extends RecyclerView.OnScrollListener {

    private ShopIntroFragment owner;
    private ImageView imageView;

    ViewScrollListener(ShopIntroFragment shopIntroFragment, ImageView view) {
        owner = shopIntroFragment;
        imageView = view;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 10){
            // The visibility is checked first so repeated scroll events do not set it again.
            if (imageView.getVisibility() != View.GONE) {
                imageView.setVisibility(View.GONE);
            }
        } else if (dy < -10) {
            if (imageView.getVisibility() != View.VISIBLE) {
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }
}
