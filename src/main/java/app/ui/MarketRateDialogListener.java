package app.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens this app's store listing when the dialog button is pressed.
 */
final class MarketRateDialogListener implements DialogInterface.OnClickListener {
	private SourceRedirectClickListener listener;

	MarketRateDialogListener(SourceRedirectClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Uri marketUri = Uri.parse("market://details?id=" + this.listener.holder.activity.getPackageName());
		Intent marketIntent = new Intent("android.intent.action.VIEW", marketUri);
		// With no app able to handle market links, the exception is caught and the click does
		// nothing.
		try {
			this.listener.holder.activity.startActivity(marketIntent);
		} catch (ActivityNotFoundException e) {
		}
	}
}
