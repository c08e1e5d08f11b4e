/*
 * Turns a tap on a store row into a detail-mode map dialog for just that store. It takes the
 * activity from the fragment and the device location the store adapter holds at tap time.
 */
package app.ui;

import com.torlanix.data.model.newo2o.LocationListDataList;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A tap on a store row shows that store on the map.
 */
final class LocationListCallback implements LocationListAdapter.OnItemClickListener {
    private LocationFragment fragment;

    LocationListCallback(LocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(LocationListDataList data) {
        // The dialog takes a list of stores, so the tapped one is wrapped in a list of one.
        ArrayList<LocationListDataList> store = new ArrayList<>(Collections.singletonList(data));
        FbPostActionDialog.showDialog(this.fragment.getActivity(), store, LocationTracker.ShopType.SHOP_TYPE_DETAIL.value, this.fragment.storeAdapter.currentLocation);
    }
}
