/*
 * Click handler that opens the sale page's trades-order list in a WebFragment. The URL is the
 * primary URL followed directly by the TradesOrderListUri path. It is passed under the url key to
 * a ContentRedirector started from the clicked view's context.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.torlanix.data.model.salepage.SalePageData;

public final class TradesOrderClickListener implements View.OnClickListener {
	private SalePageFragment2 holder;
	private SalePageData salePageData;
	
	public TradesOrderClickListener(SalePageFragment2 holder, SalePageData salePageData) {
		this.holder = holder;
		this.salePageData = salePageData;
	}
	
	@Override
	public final void onClick(View v) {
		// No separator is inserted, so the path must join correctly onto the primary URL as it
		// stands.
		String url = ShopManager.getPrimaryUrl() + this.salePageData.TradesOrderListUri.Path;
		Context context = v.getContext();
		Bundle args = new Bundle();
		args.putString("com.torlanix.extra.url", url);
		ContentRedirector redirector = ContentRedirector.create(WebFragment.class);
		redirector.arguments = args;
		redirector.start(context);
	}
}
