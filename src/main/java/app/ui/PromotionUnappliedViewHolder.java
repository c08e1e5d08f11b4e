/*
 * Binds the promotion-unapplied divider row by writing a fixed label into the divider_label view,
 * which is found once at construction.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

public final class PromotionUnappliedViewHolder extends BaseCartAdapter.BaseViewHolder {

    private TextView labelText;

    public PromotionUnappliedViewHolder(View itemView) {
        super(itemView);
        labelText = (TextView) itemView.findViewById((R.id.divider_label));
    }

    @Override public void bind(CartListItem item) {
        // Only a PromotionUnappliedItem can be bound here; other items throw ClassCastException.
        super.bind((PromotionUnappliedItem) item);
        labelText.setText("未符合折扣活動");
    }
}
