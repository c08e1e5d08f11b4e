/*
 * Binds a PromotionDetail to the card's title and rule views, which are found once in the
 * constructor, and hands that detail to the callback on a tap.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.torlanix.data.model.promotion.PromotionDetail;

/**
 * The promotion's card: its title and rule; a tap opens the rule page.
 */
final class PromotionCardHolder extends PromotionBaseHolder {

    /**
     * A tap on the promotion's card.
     */
    interface PromotionClickCallback {
        void onPromotionClick(PromotionDetail detail);
    }

    private final PromotionClickCallback callback;
    private final TextView titleText;
    private final TextView ruleText;

    PromotionCardHolder(View itemView, PromotionClickCallback callback) {
        super(itemView);
        this.callback = callback;
        titleText = (TextView) itemView.findViewById(R.id.promotion_title);
        ruleText = (TextView) itemView.findViewById(R.id.promotion_rule);
    }

    @Override
    public void bind(Object value) {
        // The value must be a PromotionDetail; any other type throws ClassCastException here.
        final PromotionDetail detail = (PromotionDetail) value;
        titleText.setText(detail.Title);
        ruleText.setText(detail.Rule);
        // The click listener is replaced on every bind, so a recycled card reports the detail it
        // was bound to last, not an earlier one.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onPromotionClick(detail);
            }
        });
    }
}
