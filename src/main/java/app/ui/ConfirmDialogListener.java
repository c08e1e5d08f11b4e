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
		// Every button routed here requests the sale page by its id and shop id through the owner.
		// which is not checked.
		owner.execute(NotifyActionFactory.createSalePageRequest(page.SalePageId, page.ShopId));
	}

}
