/*
 * Calls the host activity's onBackPressed on tap, so the button behaves exactly like the system
 * back key.
 */
package app.ui;

import android.view.View;

/**
 * The back button of the browse record: goes back.
 */
final class BrowseRecordBackClickListener implements View.OnClickListener {
	private BrowseRecordFragment holder;

	BrowseRecordBackClickListener(BrowseRecordFragment holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		this.holder.getActivity().onBackPressed();
	}
}
