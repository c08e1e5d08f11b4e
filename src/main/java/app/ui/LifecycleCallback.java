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
}
