/*
 * Loads the map asynchronously, then adds a marker for each store with numeric coordinates and
 * wires the marker and info-window listeners. A tapped marker's title and snippet fill the info
 * bar. The location service starts in onStart and stops in onStop. Its listener is a
 * LocationCallback built over this dialog, and once the map is ready it is also fed the location
 * passed in. The handler runs openInMapApp on the main looper for messages whose obj is a Marker.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.torlanix.data.model.newo2o.LocationListDataList;

import java.util.ArrayList;

/**
 * The store map dialog: a marker for each store and one for the device, and an info bar for the
 * tapped marker. In the list mode a tap on a marker's info window opens that place in the map app.
 */
public final class LocationTracker extends Dialog {
    /**
     * The list mode shows a store list; the detail mode one store.
     */
    public enum ShopType {
        SHOP_TYPE_LIST(0),
        SHOP_TYPE_DETAIL(1);

        /**
         * The int form callers pass in; the constructor maps it back to a mode.
         */
        public final int value;

        ShopType(int value) {
            this.value = value;
        }
    }

    final ShopType mode;
    final View infoWindow;
    final Handler handler = new Handler(Looper.getMainLooper(), this::openInMapApp);
    boolean locationReceived;
    private final ArrayList<LocationListDataList> stores;
    private final LocationService locationService;
    private Location location;
    /**
     * Null until getMapAsync calls back; notifyLocation uses it, so it must not run before
     * showStores.
     */
    private GoogleMap map;

    LocationTracker(Context context, ArrayList<LocationListDataList> stores, int listType, Location currentLocation) {
        super(context);
        setContentView(R.layout.dialog_store_map);
        this.stores = stores;
        // Any value other than the detail value, including unknown ones, falls back to list mode.
        this.mode = listType == ShopType.SHOP_TYPE_DETAIL.value ? ShopType.SHOP_TYPE_DETAIL : ShopType.SHOP_TYPE_LIST;
        this.infoWindow = findViewById(R.id.store_map_info);
        this.locationService = LocationService.create(context);
        this.locationService.listener = new LocationCallback(this);
        this.location = currentLocation;
        ((MapView) findViewById(R.id.store_map)).getMapAsync(this::showStores);
    }

    private void showStores(GoogleMap map) {
        this.map = map;
        for (LocationListDataList store : stores) {
            // Stores whose coordinates don't parse are skipped here instead of making parseDouble
            // below throw.
            if (!LocationViewHolder.hasPosition(store)) {
                continue;
            }
            LatLng position = new LatLng(Double.parseDouble(store.getLatitude()), Double.parseDouble(store.getLongitude()));
            map.addMarker(new MarkerOptions().position(position).title(store.Name).snippet(store.Address));
        }
        map.setOnMarkerClickListener(marker -> {
            ((TextView) infoWindow).setText(marker.getTitle() + "\n" + marker.getSnippet());
            infoWindow.setVisibility(View.VISIBLE);
            infoWindow.setClickable(true);
            // Returning false keeps the map's default handling, so the info window still opens and
            // the camera moves to the marker.
            return false;
        });
        map.setOnInfoWindowClickListener(new MapInfoWindowClickListener(this));
        map.setOnInfoWindowCloseListener(new InfoWindowCloseListener(this));
        // A location passed in goes through the same listener as live fixes, but only now that the
        // map exists and markers can be added.
        if (location != null) {
            locationService.listener.onLocationChanged(location);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Updates begin when the dialog starts and end in onStop, so they don't outlive it.
        locationService.startLocating();
    }

    @Override
    protected void onStop() {
        super.onStop();
        locationService.stopLocating();
    }

    void storeLocation(Location location) {
        this.location = location;
    }

    /**
     * Marks the device on the map.
     */
    void notifyLocation(Location location) {
        // Each call adds another marker; earlier device markers stay on the map.
        map.addMarker(new MarkerOptions().position(new LatLng(location.getLatitude(), location.getLongitude()))
                .title(getContext().getString(R.string.nyi_shopstore_my_location)).snippet(""));
    }

    void setReady(boolean ready) {
        locationReceived = ready;
    }

    private boolean openInMapApp(Message message) {
        Marker marker = (Marker) message.obj;
        // Builds a geo URI from the marker position with its encoded title as the query. For
        // example, a marker at 25.0, 121.5 titled A B gives geo:25.0,121.5?q=A%20B.
        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + marker.getPosition().latitude + ","
                + marker.getPosition().longitude + "?q=" + Uri.encode(marker.getTitle()))));
        // True tells the handler the message was consumed.
        return true;
    }
}
