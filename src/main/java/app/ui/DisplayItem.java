package app.ui;

/**
 * @param <T> type of the wrapped data
 */
public interface DisplayItem<T> {
	/**
	 * Most items here return 0 when they have no specific view type or height.
	 */
	public int getViewType();
	public T getData();
	public int getHeight();
	public String getImageUrl();
}
