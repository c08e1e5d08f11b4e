/*
 * Finds the picture and quantity views once in the constructor and exposes them as final fields to
 * the code that fills them.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A cart sale page in the reach-quantity summary strip: its picture and quantity.
 */
final class PromotionSalePageHolder extends RecyclerView.ViewHolder {
    final ImageView imageView;
    final TextView qtyView;

    PromotionSalePageHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.reach_qty_item_pic);
        qtyView = (TextView) itemView.findViewById(R.id.reach_qty_item_qty);
    }
}
