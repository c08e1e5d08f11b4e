package app.ui;

import android.content.DialogInterface;

import com.torlanix.data.model.trace.TraceSalePage;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
	
	private DialogPresenter owner;
	private TraceSalePage page;
	
	/*package*/ ConfirmDialogListener(DialogPresenter owner, TraceSalePage page) {
		this.owner = owner;
		this.page = page;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Every button routed here has the owner drop the traced sale page, by its id and shop id.
		// which is not checked.
		owner.execute(NotifyActionFactory.createTraceDeleteRequest(page.SalePageId, page.ShopId));
	}

}
