/*
 * Builds its children in code: a vertical layout with the banner carousel on top and a list of
 * titles below it. setPromotions hands the same promotions to both and rebuilds the rows. A tap on
 * a row opens the promotion page through ContentRedirector, passing the promotion's id with
 * fromCart false.
 */
package app.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.torlanix.data.model.promotion.Promotion;

import java.util.ArrayList;

/**
 * The promotions of a category in the brand panel's menu: their banners in a carousel, then their
 * titles one a row; a tap on either opens the promotion's page.
 */
public class PromotionView extends LinearLayout {

    /**
     * One promotion as a row of the list.
     */
    public static final class PromotionItem {
        public final Promotion promotion;

        PromotionItem(Promotion promotion) {
            this.promotion = promotion;
        }
    }

    private final CategoryPromotionCarousel carousel;
    private final PromotionListAdapter adapter = new PromotionListAdapter();

    public PromotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        carousel = new CategoryPromotionCarousel(context);
        addView(carousel);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        addView(list);
        // Set once here, since this view builds and owns the adapter.
        adapter.itemClickListener = new PromotionListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PromotionItem item) {
                ContentRedirector redirector = ContentRedirector.create(PromotionDetailFragment.class);
                // Only the id is passed, so the promotion page fetches the detail itself.
                redirector.arguments = PromotionDetailFragment.createArguments(item.promotion.Id, false);
                redirector.start(getContext());
            }
        };
    }

    public void setPromotions(ArrayList<Promotion> promotions) {
        // The carousel gets the list itself; only the rows are wrapped in PromotionItem.
        carousel.setPromotions(promotions);
        // Cleared first so that a repeated call does not append the promotions twice.
        adapter.items.clear();
        for (Promotion promotion : promotions) {
            adapter.items.add(new PromotionItem(promotion));
        }
        adapter.notifyDataSetChanged();
    }
}
