/*
 * Feeds the horizontal strip in the summary card, one item per SalePageList with its picture and a
 * quantity label. The list starts empty, and ReachQtySummaryHolder replaces it as a whole before
 * it notifies.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.data.model.shoppingcart.v4.SalePageList;

import java.util.ArrayList;
import java.util.List;

public final class PromotionSalePageAdapter extends RecyclerView.Adapter {
    public List<SalePageList> salePages;

    public PromotionSalePageAdapter() {
        this.salePages = new ArrayList<SalePageList>();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PromotionSalePageHolder viewHolder = (PromotionSalePageHolder) holder;
        SalePageList item = this.salePages.get(position);
        ImageLoader2.with(viewHolder.itemView.getContext()).load("http:" + item.getPicUrl(), viewHolder.imageView);
        viewHolder.qtyView.setText("數量:" + item.getQty().toString());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shoppingcart3_reach_qty_item, parent, false);
        return new PromotionSalePageHolder(view);
    }

    @Override
    public final int getItemCount() {
        return this.salePages.size();
    }
}
