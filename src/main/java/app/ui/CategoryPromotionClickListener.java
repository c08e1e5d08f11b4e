/*
 * Click handler for one banner. It logs an ad click, builds the detail arguments from the
 * promotion id with false as the second argument, and starts PromotionDetailFragment through
 * ContentRedirector.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.torlanix.data.model.promotion.Promotion;

/**
 * Opens the detail page for one promotion shown in a category carousel, after logging an ad click.
 */
final class CategoryPromotionClickListener implements View.OnClickListener {
    private CategoryPromotionCarousel carousel;

    private Promotion promotion;

    CategoryPromotionClickListener(CategoryPromotionCarousel carousel, Promotion promotion) {
        this.carousel = carousel;
        this.promotion = promotion;
    }

    @Override
    public final void onClick(View v) {
        // The tracking event is sent before the launch on every click.
        Analytics.trackEvent("ui_action", "ad_click", "\u5206\u985e\u9801\u6d3b\u52d5\u8f2a\u64ad");
        // The carousel's own context launches the fragment, so this listener needs no activity
        // reference.
        Context context = carousel.getContext();
        Bundle bundle = PromotionDetailFragment.createArguments(promotion.Id, false);
        ContentRedirector launcher = ContentRedirector.create(PromotionDetailFragment.class);
        // The arguments are set on the launcher before start is called.
        launcher.arguments = bundle;
        launcher.start(context);
    }
}
