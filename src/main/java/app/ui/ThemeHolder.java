package app.ui;

import android.content.SharedPreferences;

import com.torlanix.data.model.theme.ShopTheme;

public final class ThemeHolder {

	
	public ShopTheme shopTheme;
	public SharedPreferences preferences;
	
	/**
	 * Mode 0 is private mode, under a fixed file name. shopTheme stays null until assigned.
	 */
	public ThemeHolder(ShopApplication app) {
		preferences = app.getSharedPreferences("com.torlanix.theme.helper.ThemePreference", 0);
	}
}
