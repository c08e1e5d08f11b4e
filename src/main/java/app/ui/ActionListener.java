/*
 * Callback contract with two no-argument hooks, one for failure and one for success.
 */
package app.ui;

public interface ActionListener {

	public void onFailure();

	public void onSuccess();
}
