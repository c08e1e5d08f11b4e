/*
 * Display item holding a text and a checked state in public fields. Its view type and height are
 * 0, and its data and image URL are null.
 */
package app.ui;

public final class FlagItem implements DisplayItem<Object> {
	
	public String text;
	public boolean checked;
	public FlagItem(String text, boolean checked) {
		this.text = text;
		this.checked = checked;
	}
	
	@Override
	public final int getViewType() {
		return 0;
	}

	@Override
	public final Object getData() {
		return null;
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
