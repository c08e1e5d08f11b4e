package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlanix.data.model.theme.ShopTheme;

public final class ThemeHolder {

	
	public ShopTheme shopTheme;
	public SharedPreferences preferences;
	
	/**
	 * Private preferences under a fixed file name. shopTheme stays null until assigned.
	 */
	public ThemeHolder(ShopApplication app) {
		preferences = app.getSharedPreferences("com.torlanix.theme.helper.ThemePreference", Context.MODE_PRIVATE);
	}
}
