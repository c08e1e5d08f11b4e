package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.data.model.salepage.SalePageShort;

/**
 * A sale page of the promotion: picture, title and price; a tap opens it.
 */
final class SalePageHolder extends PromotionBaseHolder {

    /**
     * A tap on a sale page, and a retry of the cart.
     */
    interface SalePageSelectCallback {
        void onSalePageSelected(SalePageShort salePage);

        void onRetry();
    }

    private final SalePageSelectCallback callback;
    private final ImageView picView;
    private final TextView titleText;
    private final TextView priceText;

    SalePageHolder(View itemView, SalePageSelectCallback callback) {
        super(itemView);
        this.callback = callback;
        picView = (ImageView) itemView.findViewById(R.id.sale_page_pic);
        titleText = (TextView) itemView.findViewById(R.id.sale_page_title);
        priceText = (TextView) itemView.findViewById(R.id.sale_page_price);
    }

    @Override
    public void bind(Object value) {
        final SalePageShort salePage = (SalePageShort) value;
        ImageLoader2.with(itemView.getContext()).load("http:" + salePage.PicUrl, picView);
        titleText.setText(salePage.Title);
        priceText.setText(StringHelper.DOLLAR_SIGN + StringHelper.formatNumber(salePage.Price));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSalePageSelected(salePage);
            }
        });
    }
}
