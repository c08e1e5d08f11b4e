/*
 * Click listener that keeps its owning presenter; onClick has an empty body, so clicks routed here
 * change nothing.
 */
package app.ui;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
	
	private DialogPresenter owner;
	
	/*package*/ DialogCancelListener(DialogPresenter owner) {
		this.owner = owner;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
	}

}
