/*
 * Builds two index-aligned lists, display names and [type, id] pairs, then shows the names in a
 * dialog whose tapped index selects the pair posted to EventBus. The shown dialog is kept in a
 * static field so clearCache can dismiss it later.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;

import com.torlanix.data.model.newo2o.CityAreaListRoot;
import com.torlanix.event.NewStoreTreeEvent;

import java.util.ArrayList;
import java.util.HashMap;

import de.greenrobot.event.EventBus;

/**
 * The store picker: nearby stores, each city and its areas, and overseas stores. A pick posts a
 * NewStoreTreeEvent with the list type (0 nearby, 1 city, 2 area, 3 overseas) and the id.
 */
public final class StoreTreeHelper {
    private static AlertDialog dialog;

    public static void show(Context context, CityAreaListRoot cityAreaList) {
        ArrayList<String> names = new ArrayList<>();
        // Entry i here belongs to name i: one city A (id 5) with area B (id 7) gives names
        // nearest, A, A B, overseas and pairs {0,0}, {1,5}, {2,7}, {3,0}, so tapping the third
        // item posts type 2 and id 7.
        ArrayList<int[]> picks = new ArrayList<>();
        names.add(context.getString(R.string.nyi_shopstore_nearest));
        picks.add(new int[] {0, 0});
        // A city with an empty AreaList adds only its own row.
        for (CityAreaListRoot.City city : cityAreaList.Data.CityList) {
            names.add(city.Name);
            picks.add(new int[] {1, city.Id});
            for (CityAreaListRoot.City area : city.AreaList) {
                names.add(city.Name + " " + area.Name);
                picks.add(new int[] {2, area.Id});
            }
        }
        names.add(context.getString(R.string.nyi_shopstore_oversea));
        picks.add(new int[] {3, 0});
        dialog = new AlertDialog.Builder(context)
                .setItems(names.toArray(new String[0]), (d, which) -> {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("com.torlanix.storetree.store_type", picks.get(which)[0]);
                    map.put("com.torlanix.storetree.store_id", picks.get(which)[1]);
                    EventBus.getDefault().post(new NewStoreTreeEvent(map));
                })
                .show();
    }

    /**
     * Closes the picker if it is open.
     */
    public static void clearCache() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
