package app.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;

public class AdTrackingPrefs {
	public SharedPreferences mPreferences;
	
	public AdTrackingPrefs(FragmentActivity activity) {
		// Load default preferences
		mPreferences = PreferenceManager.getDefaultSharedPreferences(activity);

	}

	/**
	 * Leaves mPreferences null, so saveAdTrackingId then throws NullPointerException; only the
	 * activity constructor supports saving.
	 */
	public AdTrackingPrefs() {
	}

	public static String getShopPackageName(int shopId) {
		//For main shop
		if (AppUtils.isMainShop(shopId)) {
			return "com.torlanix.mall"; 
		}
		// The id is zero-padded to at least six digits: 123 gives "com.torlanix.shop.s000123", and
		// 1234567 stays "s1234567".
		final StringBuilder packageName = new StringBuilder();
		packageName.append("com.torlanix.shop.s");
		packageName.append(String.format("%06d", shopId));
		return packageName.toString();
	}
	public final void saveAdTrackingId(String adTrackId) {
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putString("AdTrackingHelper.adtrackid", adTrackId);
		
		// Expiry time: 24 hours from now
		editor.putLong("AdTrackingHelper.timekey", System.currentTimeMillis() + 86400000L);
		// commit() writes synchronously on the calling thread.
		editor.commit();
	}
}
