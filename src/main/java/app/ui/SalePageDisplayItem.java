/*
 * Display item wrapping a short sale page and a label. getData returns the page, the image URL is
 * the page's PicUrl, and the view type and height are both 0.
 */
package app.ui;

import com.torlanix.data.model.salepage.SalePageShort;

public final class SalePageDisplayItem<T extends SalePageShort> implements DisplayItem {
	@Override
	public final Object getData() {
		return this.salePage;
	}

	public SalePageShort salePage;
	public String label;

	public SalePageDisplayItem(T sp, String label) {
		this.salePage = sp;
		this.label = label;
	}

	@Override
	public final int getViewType() {
		return 0;
	}

	@Override
	public final int getHeight() {
		return 0;
	}

	@Override
	public final String getImageUrl() {
		return salePage.PicUrl;
	}
}
