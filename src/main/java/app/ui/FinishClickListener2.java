package app.ui;

import android.content.DialogInterface;

final class FinishClickListener2 implements DialogInterface.OnClickListener {

	private DialogHostFragment owner;

	FinishClickListener2(DialogHostFragment m)
	{
		owner = m;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Closes the whole hosting activity, not only the dialog.
		owner.getActivity().finish();
	}
}
