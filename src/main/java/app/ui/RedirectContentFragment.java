/*
 * Fills a single text view with the app's name, version name and shop id, formatted into one
 * string resource.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The app's info: its name, version and the shop it serves.
 */
public class RedirectContentFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The app_info_text resource must take three format arguments in this order: app name,
        // version name, shop id.
        View view = inflater.inflate(R.layout.app_info, container, false);
        ((TextView) view.findViewById(R.id.app_info_text)).setText(getString(R.string.app_info_text,
                getString(R.string.app_name), ShopManager.getConfig().versionName, ShopManager.getConfig().shopId));
        return view;
    }
}
