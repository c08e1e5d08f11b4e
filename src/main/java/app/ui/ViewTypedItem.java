/*
 * List entry of fixed view type 1003 whose display item is the wrapped LayoutItem, which is null
 * after the no-argument constructor.
 */
package app.ui;

public class ViewTypedItem implements ItemData {
	public LayoutItem template;
	
	public ViewTypedItem() {}

	public ViewTypedItem(LayoutItem template) {
		this.template = template;
	}
	
	@Override
	public int getViewType() {
		return 1003;
	}

	public LayoutItem getTemplate() {
		return template;
	}
	
	@Override
	public DisplayItem getDisplayItem() {
		return getTemplate();
	}
}
