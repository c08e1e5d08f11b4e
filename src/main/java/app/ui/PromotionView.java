package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.data.model.promotion.Promotion;

import java.util.ArrayList;

/**
 * The promotions of a category, one title a row, in the brand panel's menu.
 */
public class PromotionView extends LinearLayout {
    public PromotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setPromotions(ArrayList<Promotion> promotions) {
        removeAllViews();
        for (Promotion promotion : promotions) {
            TextView row = new TextView(getContext());
            row.setText(promotion.Title);
            addView(row);
        }
    }
}
