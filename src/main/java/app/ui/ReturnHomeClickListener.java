/*
 * Dialog button handler that closes the owning fragment's activity and starts HomeActivity.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class ReturnHomeClickListener implements DialogInterface.OnClickListener {

	private HostFragment owner;

	ReturnHomeClickListener(HostFragment m)
	{
		owner = m;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// finish only schedules the close, so getActivity still returns the activity and it can
		// start the intent below.
		owner.getActivity().finish();

		Context activity = owner.getActivity();
		Intent intent = new Intent(activity, HomeActivity.class);
		// Clears any activities above an existing HomeActivity in the task.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
}
