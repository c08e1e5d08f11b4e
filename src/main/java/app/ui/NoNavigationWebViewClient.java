/*
 * Keeps a WebView on its loaded content. Every link navigation is cancelled, and the owner's
 * content view is laid out again when a page finishes.
 */
package app.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class NoNavigationWebViewClient extends WebViewClient {
	private WebContentHolder owner;

	NoNavigationWebViewClient(WebContentHolder owner) {
		this.owner = owner;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true means the WebView never follows a tapped link.
		return true;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		owner.contentView.requestLayout();
	}
}
