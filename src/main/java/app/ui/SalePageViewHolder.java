package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.data.model.salepage.SalePageShort;

/**
 * A recommended sale page: its picture, title and price.
 */
public final class SalePageViewHolder extends BaseRecyclerAdapter.BaseViewHolder implements View.OnClickListener {
    private final ImageView imageView;
    private final TextView titleView;
    private final TextView priceView;
    private String label;

    public SalePageViewHolder(View view, OnItemClickListener listener) {
        super(view, listener);
        view.setOnClickListener(this);
        imageView = (ImageView) view.findViewById(2131689819);
        titleView = (TextView) view.findViewById(2131689821);
        priceView = (TextView) view.findViewById(2131689824);
    }

    @Override
    public void bind(DisplayItem item, int position) {
        SalePageDisplayItem salePageItem = (SalePageDisplayItem) item;
        super.bind(salePageItem, position);
        label = salePageItem.label;
        SalePageShort salePage = salePageItem.salePage;
        ImageLoader2.with(itemView.getContext()).load("http:" + AppUtils.normalizeUrl(salePage.PicUrl), imageView);
        titleView.setText(salePage.Title);
        priceView.setText("$" + StringHelper.formatNumber(salePage.Price));
    }

    @Override
    public void onClick(View view) {
        Analytics.sendEvent("首頁版位", "ad_click", label);
        onItemClick();
    }
}
