/*
 * Binds the refrigerated-goods (冷藏商品) section header. The title and icon views are looked up once
 * in the constructor, and each bind sets the fixed title and styles the icon.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/*
 * item '冷藏商品 Header' 的 ViewHolder
 */

public final class RefrigeratedHeaderViewHolder extends BaseCartAdapter.BaseViewHolder {

    private TextView titleText;
    private ImageView iconView;

    public RefrigeratedHeaderViewHolder(View itemView) {
        super(itemView);
        titleText = (TextView) itemView.findViewById(R.id.shipping_header_text);
        iconView = (ImageView) itemView.findViewById(R.id.shipping_header_icon);
    }

    @Override
    public void bind(CartListItem item) {
        // The cast means only a RefrigeratedHeaderItem can be bound here; any other CartListItem
        // throws ClassCastException.
        super.bind((RefrigeratedHeaderItem) item);
        titleText.setText("冷藏商品");
        ViewPagerHelper.applyStyle(iconView, -14439209, -14439209);
    }
}
