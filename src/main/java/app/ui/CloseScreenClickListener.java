/*
 * Dialog button listener bound to a DialogHostFragment; the button index is not looked at, so
 * every button it is set on acts the same.
 */
package app.ui;

import android.content.DialogInterface;

final class CloseScreenClickListener implements DialogInterface.OnClickListener {

	private DialogHostFragment owner;

	CloseScreenClickListener(DialogHostFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Closes the whole hosting activity, not only the dialog.
		owner.getActivity().finish();
	}
}
