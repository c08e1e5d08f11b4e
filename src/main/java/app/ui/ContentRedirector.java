/*
 * Builds an Intent for ContentRedirectActivity and starts it from a context, or from a requesting
 * fragment so the result comes back. The Intent carries the target class name, an optional
 * argument bundle, flags and an action. create sets the target, the redirect action and a slide-in
 * transition. start copies into the Intent only the values that have been set. The redirected flag
 * is only stored and returned through the CachedPage methods, and start never reads it.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

public final class ContentRedirector implements CachedPage {

	private Class<?> targetClass;
	public Bundle arguments = null;
	private String action;
	/**
	 * -1 means unset, and start then leaves the Intent's default flags alone.
	 */
	private int flags = -1;
	private int enterAnimRes = -1;
	private int exitAnimRes = -1;
	private boolean redirectFlag = false;
	public int requestCode = -1;
	public Fragment requestFragment = null;

	@Override
	public final void start(Context ctx) {
		Intent it = new Intent(ctx, ContentRedirectActivity.class);

		if (this.targetClass != null)
			it.putExtra("com.torlanix.extra.targetName", targetClass.getName());

		if (this.arguments != null) {
			it.putExtra("com.torlanix.extra.targetArguments", arguments);
		}

		if (flags != -1) {
			it.setFlags(flags);
		}

		if (action != null) {
			it.setAction(action);
		}

		// Under low memory, HomeActivity is started with CLEAR_TOP and a toast is shown, and the
		// target Intent is still started afterwards.
		if (NotificationHelper.isLowMemory()) {
			Intent homeIntent = new Intent(ctx, HomeActivity.class);
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			ctx.startActivity(homeIntent);
			Toast.makeText(ctx, "Low Memory", Toast.LENGTH_SHORT).show();
		}
		
		
		// A requesting fragment hears the result under the request code.
		if (requestFragment != null) {
			requestFragment.startActivityForResult(it, requestCode);
		} else {
			ctx.startActivity(it);
		}

		// The transition is applied only when both animations are set and the context is an
		// Activity. Other contexts start without it. It follows the start, which it
		// applies to.
		if (enterAnimRes != -1 && exitAnimRes != -1) {
			if (ctx instanceof Activity)
				((Activity) ctx).overridePendingTransition(enterAnimRes,
						exitAnimRes);
		}
	}
	
	@Override
	public final boolean isRedirected() {
		return redirectFlag;
	}
	
	@Override
	public final CachedPage setRedirected(boolean flag) {
		this.redirectFlag = flag;
		return this;
	}

	/**
	 * Arguments, flags and request code keep their defaults, so callers set the public fields
	 * before calling start.
	 */
	public static final ContentRedirector create(Class<?> targetClass) {
		ContentRedirector redirector = new ContentRedirector();
		redirector.targetClass = targetClass;
		redirector.action = "com.torlanix.CONTENT_REDIRECT";
		redirector.enterAnimRes = R.anim.from_right_to_center;
		redirector.exitAnimRes = R.anim.hold_main;
		return redirector;
	}
}
