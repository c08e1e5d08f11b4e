/*
 * Binds the promotion-applied divider row by writing a fixed label into the divider_label view,
 * which is found once at construction.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

public final class PromotionAppliedViewHolder extends BaseCartAdapter.BaseViewHolder {

    private TextView labelText;

    public PromotionAppliedViewHolder(View itemView) {
        super(itemView);
        labelText = (TextView) itemView.findViewById((R.id.divider_label));
    }

    @Override public void bind(CartListItem item) {
        // Only a PromotionAppliedItem can be bound here; other items throw ClassCastException.
        super.bind((PromotionAppliedItem) item);
        labelText.setText("已符合折扣活動");
    }
}
