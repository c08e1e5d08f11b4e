/*
 * Fills one list row with a sale page's image, title, price and check mark, and records a tap
 * before passing it on to the base holder's click handling. The constructor looks up the views
 * once and makes the holder its own row click listener. Each bind then refills the views and
 * stores the sale page id. onClick sends that id with the tracking event, so a click always
 * reports the page last bound to this row.
 */
package app.ui;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.data.model.salepage.SalePageShort;

public final class SelectableSalePageViewHolder extends BaseRecyclerAdapter.BaseViewHolder implements View.OnClickListener {
    private ImageView imageView;
    private SelectorView selectorView;
    private TextView titleView;
    private TextView priceView;
    private int salePageId;

	@Override
    public final void bind(DisplayItem listItem, int position) {
        // The cast assumes the row is a SalePageDisplayItem; any other DisplayItem throws a
        // ClassCastException here.
        SalePageDisplayItem item = (SalePageDisplayItem) listItem;
        super.bind(item, position);
        SalePageShort salePage = item.salePage;
        // This is kept for onClick, since the holder keeps no other reference to the bound page.
        salePageId = salePage.SalePageId;
        ImageLoader2.with(this.itemView.getContext()).load("http:" + item.salePage.PicUrl, this.imageView);
        this.titleView.setText(item.salePage.Title);
        // The price is shown as "$" followed by the formatted number.
        this.priceView.setText("$" + StringHelper.formatNumber(salePage.Price));
        // Every bind leaves the check mark unchecked for the new id, so a recycled row never keeps
        // the previous page's check.
        this.selectorView.setCheckedWithId(salePage.SalePageId, false);
    }

    public SelectableSalePageViewHolder(View view, OnItemClickListener clickListener) {
        super(view, clickListener);
        // The holder takes the row's clicks itself, so its own onClick runs and then hands over to
        // the base callback.
        view.setOnClickListener(this);
        this.imageView = (ImageView) view.findViewById(R.id.product_image);
        // 10 dp of horizontal padding, e.g. 20 px per side at density 2.0.
        view.findViewById(R.id.product_text_area).setPadding(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, ShopApplication.getAppResources().getDisplayMetrics())), 0, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, ShopApplication.getAppResources().getDisplayMetrics())), 0);
        this.titleView = (TextView) view.findViewById(R.id.product_title);
        this.priceView = (TextView) view.findViewById(R.id.product_price);
        this.selectorView = (SelectorView) view.findViewById(2131689823);
        this.selectorView.setMode(0);
        this.selectorView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onClick(View v) {
        // The click is tracked with the sale page id as JSON before the click callback runs.
        Analytics.trackEvent("首頁版位", "ad_click", ShopManager.gson.toJson(this.salePageId));
        this.onItemClick();
    }
}
