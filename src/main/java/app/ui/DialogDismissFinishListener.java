/*
 * Dialog click handler that closes the dialog and then finishes the activity hosting the
 * ContentRedirectScreen.
 */
package app.ui;

import android.content.DialogInterface;

final class DialogDismissFinishListener implements DialogInterface.OnClickListener {
	private ContentRedirectScreen fragment;

	DialogDismissFinishListener(ContentRedirectScreen fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.fragment.getActivity().finish();
	}
}
