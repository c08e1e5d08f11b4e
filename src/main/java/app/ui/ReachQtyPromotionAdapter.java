/*
 * Shows a list of CartItem2 rows. It picks a holder and layout for each row from the class of the
 * row's object, and binds each holder with the item the row wraps, not with the row itself.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for CartItem2 rows; its view types 0 to 5 are local and unrelated to the 100xx item
 * types.
 */
public final class ReachQtyPromotionAdapter extends RecyclerView.Adapter {

    /**
     * The rows are read by position in every adapter call; after changing the list, the caller
     * must notify the adapter.
     */
    List<CartItem2> items = new ArrayList<>();

    /**
     * Handed to each PromotionCardHolder when it is created, so it must be set before the first
     * type 0 row is built; a later change does not reach holders already made.
     */
    PromotionCardHolder.PromotionClickCallback itemListener;

    /**
     * The same holds for SalePageHolder and type 2 rows.
     */
    SalePageHolder.SalePageSelectCallback salePageListener;

    /**
     * Every holder made by onCreateViewHolder, the footer and empty ones included, must be a
     * PromotionBaseHolder, or this cast throws ClassCastException.
     */
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PromotionBaseHolder) holder).bind(items.get(position).getItem());
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Example: an EmptyItem row gets type 5 from getItemViewType, so it gets the empty-item
        // layout and an EmptyItemHolder.
        if (viewType == 3) {
            View view = layoutInflater.inflate(R.layout.shopping_cart2_reach_qty_summary_item, parent, false);
            return new ReachQtySummaryHolder(view);
        } else if (viewType == 5) {
            View view = layoutInflater.inflate(R.layout.shopping_cart2_empty_item, parent, false);
            return new EmptyItemHolder(view);
        } else if (viewType == 0) {
            View view = layoutInflater.inflate(R.layout.shopping_cart2_promotion_item, parent, false);
            return new PromotionCardHolder(view, itemListener);
        } else if (viewType == 1) {
            TextView textView = (TextView) layoutInflater.inflate(R.layout.shopping_cart2_promotion_header_item, parent, false);
            return new PromotionHeaderHolder(textView);
        } else if (viewType == 2) {
            View view = layoutInflater.inflate(R.layout.shopping_cart2_sale_page_item, parent, false);
            return new SalePageHolder(view, salePageListener);
        }
        // Type 4 and any unmatched type get a footer holder built on a plain TextView.
        return new ReachQtyFooterHolder(this, new TextView(parent.getContext()));
    }

    /**
     * Must agree with onCreateViewHolder; the instanceof checks run in order, and anything
     * unmatched maps to 4.
     */
    @Override public int getItemViewType(int position) {
        // If one of these classes extends another, the earlier check wins, so reordering the
        // checks can change a row's type.
        if (items.get(position) instanceof PromotionInfoItem) {
            return 0;
        } else if (items.get(position) instanceof PromotionHeaderItem) {
            return 1;
        } else if (items.get(position) instanceof SalePageItem) {
            return 2;
        } else if (items.get(position) instanceof ReachQtyPromotionWrapper) {
            return 3;
        } else if (items.get(position) instanceof EmptyItem) {
            return 5;
        } else {
            return 4;
        }
    }

    @Override public int getItemCount() {
        return items.size();
    }
}
