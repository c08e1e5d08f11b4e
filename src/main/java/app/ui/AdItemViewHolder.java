/*
 * Binds one ad product to a list row: a thumbnail, a single-line title and a dollar-prefixed
 * price. On a click it reports the ad to analytics and then passes the click on to the base
 * holder. The constructor looks up the views and fixes their styling once, so bind only has to set
 * content each time a row is reused. productId is stored at bind time so that onClick, which gets
 * no item, can send it.
 */
package app.ui;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class AdItemViewHolder extends BaseRecyclerAdapter.BaseViewHolder implements View.OnClickListener {
    /**
     * Set on each bind from the item's label; it is the value sent with the click event.
     */
    private String productId;
    private ImageView thumbnail;
    private TextView priceView;
    private TextView titleView;

    @Override
    public final void bind(DisplayItem item, int position) {
        LayoutItem layoutItem = (LayoutItem)item;
        super.bind(layoutItem, position);
        this.productId = layoutItem.label;
        ImageLoader2.with(this.itemView.getContext()).load("http:" + layoutItem.data.PicturePath.FullUrl, this.thumbnail);
        this.titleView.setText(layoutItem.data.Title);
        TextView priceText = this.priceView;
        ShopApplication.getAppResources();
        // The price is formatted by StringHelper and shown after a literal dollar sign.
        priceText.setText("$" + StringHelper.formatNumber(layoutItem.data.Price));
    }

    public AdItemViewHolder(View view, HomeRecyclerAdapter adapter) {
        super(view, adapter);
        // The holder itself handles clicks on the whole row view.
        view.setOnClickListener(this);
        this.thumbnail = (ImageView)view.findViewById(R.id.product_image);
        // 10dp becomes pixels for the screen density.
        // For example, at density 2.0 this gives 20 px.
        int leftPadding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, ShopApplication.getAppResources().getDisplayMetrics()));
        // Same 10dp conversion for the right side; top and bottom padding of the text area stay 0.
        int rightPadding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, ShopApplication.getAppResources().getDisplayMetrics()));
        view.findViewById(R.id.product_text_area).setPadding(leftPadding, 0, rightPadding, 0);
        this.titleView = (TextView)view.findViewById(R.id.product_title);
        // Long titles are kept to one line.
        this.titleView.setSingleLine();
        this.priceView = (TextView)view.findViewById(R.id.product_price);
        ShopApplication.getAppResources();
        this.priceView.setTextColor(-55472);
    }

    @Override
    public final void onClick(View view) {
        ShopApplication.getInstance();
        ShopApplication.getInstance();
        // The event carries the product id saved by the last bind, then the click goes to the base
        // holder's item-click handling.
        Analytics.sendEvent("\u9996\u9801\u7248\u4f4d", "ad_click", this.productId);
        this.onItemClick();
    }
}
