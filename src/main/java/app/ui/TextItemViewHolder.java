/*
 * Shows a home layout item as a text link. bind colours the title according to its DisplayDef,
 * tags the view with the item's data and keeps the label. A tap sends an ad_click event with that
 * label before the base holder's onItemClick.
 */
package app.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public final class TextItemViewHolder extends BaseRecyclerAdapter.BaseViewHolder implements View.OnClickListener {
    private TextView textView;
    private String itemKey;

    public TextItemViewHolder(View itemView, HomeRecyclerAdapter listener) {
        super(itemView, listener);
        itemView.setOnClickListener(this);
        this.textView = (TextView) this.itemView.findViewById(R.id.hotspot_text);
    }

    @Override
    public final void bind(DisplayItem item, int position) {
        LayoutItem layoutItem = (LayoutItem) item;
        super.bind(layoutItem, position);
        this.itemKey = layoutItem.label;

        // DisplayDef must be non-null because equals is called on it. Only the exact value
        // "HighLight" gets the fixed highlight colour; any other value gets black.
        if (layoutItem.data.DisplayDef.equals("HighLight")) {
            ShopApplication.getInstance();
            textView.setTextColor(-3661787);
        } else {
            ShopApplication.getInstance();
            textView.setTextColor(Color.BLACK);
        }
        textView.setText(layoutItem.data.Title);
        // The view's tag holds the item's data, so the tapped view carries the data it shows.
        textView.setTag(layoutItem.data);
    }

    @Override
    public final void onClick(View v) {
        ShopApplication.getInstance();
        ShopApplication.getInstance();
        Analytics.sendEvent("首頁版位", "ad_click", this.itemKey);
        this.onItemClick();
    }
}
