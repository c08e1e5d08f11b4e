package app.ui;

/**
 * Callbacks a hosted page receives when shown, hidden, selected, dismissed or refreshed.
 */
public interface LifecycleCallback {

	void onShow();

	void onHide();

	void onSelect();

	void onDismiss();

	void onRefresh();

	/**
	 * The host's action bar for a login page: its own title, no share or cart menu.
	 */
	void resetTitle();

	void hideShareMenu();

	void hideCartMenu();
}
