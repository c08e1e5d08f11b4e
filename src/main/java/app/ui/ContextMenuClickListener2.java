/*
 * Opens the clicked view's context menu on a plain click.
 */
package app.ui;

import android.view.View;

final class ContextMenuClickListener2 implements View.OnClickListener {

	private HostFragment owner;

	ContextMenuClickListener2(HostFragment m)
	{
		owner = m;
	}

	@Override
	public final void onClick(View v)
	{
		v.showContextMenu();
	}
}
