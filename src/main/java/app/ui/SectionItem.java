/*
 * Display item that groups a list of layout templates under a label. getData returns that list,
 * and there is no image URL and a height of 0.
 */
package app.ui;

import com.torlanix.data.model.layout.LayoutTemplateData;

import java.util.ArrayList;

public final class SectionItem<T extends ArrayList<LayoutTemplateData>> implements DisplayItem {

	@Override
	public final Object getData() {
		return this.templates;
	}
	
	public ArrayList<LayoutTemplateData> templates;
	public String label;
	/**
	 * The view type given to the constructor.
	 */
	public int viewType = 428;
	
	
	public SectionItem(int viewType, String label, T data1) {
		this.viewType = viewType;
		this.label = label;
		this.templates = data1;
	}
	@Override
	public final int getViewType() {
		return viewType;
	}
	
	@Override
	public final int getHeight() {
		return 0;
	}
	
	@Override
	public final String getImageUrl() {
		return null;
	}
}
