/*
 * Display item over a layout template that keeps the view type it was built with. Its height comes
 * from the template's picture height and its image URL from the template's picture path.
 */
package app.ui;

import com.torlanix.data.model.layout.LayoutTemplateData;

public final class LayoutItem<T extends LayoutTemplateData> implements DisplayItem<Object> {

	@Override
	public final Object getData() {
		return this.data;
	}

	private int viewType;
	public String label;
	public LayoutTemplateData data;
	
	public LayoutItem(int viewType, String label, T template) {
		this.viewType = viewType;
		this.label = label;
		this.data = template;
	}
	@Override
	public final int getViewType() {
		return this.viewType;
	}

	@Override
	public final int getHeight() {
		return data.PicHeight;
	}
	
	@Override
	public final String getImageUrl() {
		return data.PicturePath.FullUrl;
	}
}
